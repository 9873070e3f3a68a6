/*
 * Binds hospitalisation records to list rows, one inner list per row, with start and end times at
 * indices 0 and 1, hospital at 3, doctor at 4 and condition at 5; index 2 is not read. A row whose
 * index 0 is empty shows only the banner view. Otherwise the two times are formatted through
 * CommonUtils and joined with " to ", and the doctor name is title-cased behind a "Dr. " prefix.
 */
package com.galtaro.MHVapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.utils.CommonUtils;

import java.util.ArrayList;

public class ListAdapterHospitalisation extends BaseAdapter {

    private int colors[] = new int[]{0x30e0e0e0, 0x30bdbdbd};
    Activity context;
    DatabaseAdapter dbHelper = new DatabaseAdapter(context);
    ArrayList<ArrayList<String>> listOfLists;

    public ListAdapterHospitalisation(Activity context, ArrayList<ArrayList<String>> listOfLists) {
        this.context = context;
        this.listOfLists = listOfLists;
    }

    public int getCount() {
        return listOfLists.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, final ViewGroup parent) {
        final LayoutInflater inflater = context.getLayoutInflater();
        final ViewHolder holder;

        // A new row view is inflated and its children cached once; later calls reuse the holder
        // from the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.hospitalisation_list_item, null);
            holder.hospitalisationDate = (TextView) view.findViewById(R.id.hospitalisaionDate);
            holder.hospitalisationHospital = (TextView) view.findViewById(R.id.hospitalisaionHospName);
            holder.hospitalisationDocName = (TextView) view.findViewById(R.id.hospitalisaionDocName);
            holder.hospitalisaionCondition = (TextView) view.findViewById(R.id.hospitalisaionCondition);
            holder.hospitalisationLayout = (LinearLayout) view.findViewById(R.id.backgroundlayout);
            holder.label1 = (TextView)view.findViewById(R.id.label1);
            holder.label2 = (TextView)view.findViewById(R.id.label2);
            holder.bannerView = (TextView)view.findViewById(R.id.bannerView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // On a reused view the condition line is hidden first, so a row without a condition
            // does not keep the previous row's visibility; a new view keeps what the layout
            // declares.
            holder.hospitalisaionCondition.setVisibility(View.GONE);
        }

        // A non-empty index 0 means a real record; indices 0 and 1 must then hold numeric strings,
        // since Long.parseLong throws NumberFormatException otherwise.
        if (listOfLists.get(position).get(0).length() > 0) {
            holder.hospitalisationLayout.setVisibility(View.VISIBLE);
            holder.bannerView.setVisibility(View.GONE);
            // Shown as the formatted index 0, then " to ", then the formatted index 1.
            holder.hospitalisationDate.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(listOfLists.get(position).get(0))) + " to " + CommonUtils.getDateCurrentTimeZone(Long.parseLong(listOfLists.get(position).get(1))));
            holder.hospitalisationHospital.setText(listOfLists.get(position).get(3));
            // For example, index 4 is passed through toTitleCase and then gets "Dr. " with a
            // trailing space in front.
            holder.hospitalisationDocName.setText("Dr. " + CommonUtils.toTitleCase(listOfLists.get(position).get(4)));
            // The condition line is made visible only for a non-empty index 5, but its text is set
            // either way.
            if (!listOfLists.get(position).get(5).equals("")) {
                holder.hospitalisaionCondition.setVisibility(View.VISIBLE);
            }
            holder.hospitalisaionCondition.setText(listOfLists.get(position).get(5));
        } else {
            // Placeholder rows hide the details and show the banner, and read no other index.
            holder.hospitalisationLayout.setVisibility(View.GONE);
            holder.bannerView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Cached child views of one row, kept in that row view's tag.
     */
    private class ViewHolder {
        TextView hospitalisationDate, hospitalisationCaseID, hospitalisationHospital, hospitalisaionCondition, hospitalisationDocName;
        TextView label1,label2;
        TextView bannerView;
        LinearLayout hospitalisationLayout;
    }
}
