/*
 * Binds prescribed-test rows, each an inner list with a numeric date at index 0, case ID at 1,
 * prescription ID at 2, test ID at 3, prescriber at 4, lab at 5 and a logo image location at 6. A
 * row whose index 0 is empty hides the details layout and shows the banner. Otherwise the date is
 * formatted by CommonUtils, the prescriber is title-cased, and Picasso loads the logo into the
 * row's image view.
 */
package com.galtaro.MHVapp.adapters;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListAdapterTestPrescribed extends BaseAdapter {

    private int colors[] = new int[]{0x30e0e0e0, 0x30bdbdbd};
    Activity context;
    DatabaseAdapter dbHelper = new DatabaseAdapter(context);
    /**
     * Rows to render; each inner list needs seven entries whenever its index 0 is non-empty.
     */
    ArrayList<ArrayList<String>> listOfListsTests;

    public ListAdapterTestPrescribed(Activity context, ArrayList<ArrayList<String>> listOfLists) {
        this.context = context;
        this.listOfListsTests = listOfLists;
    }

    public int getCount() {
        return listOfListsTests.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, final ViewGroup parent) {
        final LayoutInflater inflater = context.getLayoutInflater();
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.diagnosis_listitem, null);

            holder.testDate = (TextView) view.findViewById(R.id.TestPrescribedDate);
            holder.testCaseID = (TextView) view.findViewById(R.id.TestPrescribedcaseId);
            holder.testPrescriptionId = (TextView) view.findViewById(R.id.TestPrescribedID);
            holder.testTestID = (TextView) view.findViewById(R.id.TestPrescribedTestId);
            holder.testPrescribedBy = (TextView) view.findViewById(R.id.TestPrescribedBy);
            holder.testLab = (TextView) view.findViewById(R.id.TestLab);
            holder.label1 = (TextView)view.findViewById(R.id.label1);
            holder.testLayout = (ConstraintLayout) view.findViewById(R.id.backgroundlayout);
            holder.corporateLogo =  (ImageView)view.findViewById(R.id.corporateLogo);
            holder.bannerView = (TextView)view.findViewById(R.id.bannerView);

            // Storing the holder on the view lets recycled views skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
  //--------------------Empty list handling----------------------------------------------------------

        if (listOfListsTests.get(position).get(0).length()>0){
            // Visibility is set in both branches, so a recycled row never shows a stale mix of
            // banner and details.
            holder.testLayout.setVisibility(View.VISIBLE);
            holder.bannerView.setVisibility(View.GONE);
        // Index 0 must parse as a long; any other non-empty text throws NumberFormatException.
        holder.testDate.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(listOfListsTests.get(position).get(0))));
        holder.testCaseID.setText(listOfListsTests.get(position).get(1));
        holder.testPrescriptionId.setText(listOfListsTests.get(position).get(2));
        holder.testTestID.setText(listOfListsTests.get(position).get(3));
        holder.testLab.setText(listOfListsTests.get(position).get(5));
        holder.testPrescribedBy.setText(CommonUtils.toTitleCase(listOfListsTests.get(position).get(4)));
        // Picasso loads index 6 asynchronously, and a later load into the same reused ImageView
        // replaces the earlier request for it.
        Picasso.with(context).load(listOfListsTests.get(position).get(6)).into(holder.corporateLogo);

    }
        else {
            // Placeholder rows leave the detail views as they were and read no other index.
            holder.testLayout.setVisibility(View.GONE);
            holder.bannerView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Cached child views of one row, kept in that row view's tag.
     */
    private class ViewHolder {
        ConstraintLayout testLayout;
        ImageView corporateLogo;
        TextView testDate, testCaseID, testPrescriptionId, testTestID, testLab, testPrescribedBy;
        TextView label1;
        TextView bannerView;
    }
}
