/*
 * Shows at most size hospitalisation rows, each an inner list with hospital at index 0, date at 1
 * and condition at 2. getCount caps the list length at size. getView shows "Record not added yet"
 * in place of the details layout when index 0 is empty, yet still sets the date and condition
 * texts from indices 1 and 2.
 */
package com.galtaro.MHVapp.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.R;

import java.util.ArrayList;

public class ListAdapterHospitalisation_Dashboard extends BaseAdapter {

    private int colors[] = new int[]{0x30e0e0e0, 0x30bdbdbd};
    Activity context;
    DatabaseAdapter dbHelper = new DatabaseAdapter(context);
    ArrayList<ArrayList<String>> listOfLists ;
    /**
     * Maximum number of rows to display, given by the caller.
     */
    int size;
    private class ViewHolder {
        TextView condition,date,hosp,noText;
        LinearLayout backgroundLayout;
    }

    public ListAdapterHospitalisation_Dashboard(Activity context, ArrayList<ArrayList<String>> listOfLists,int size) {
        this.context = context;
        this.listOfLists = listOfLists;
        this.size = size;
    }

    /**
     * Returns the smaller of the list length and size. For example, 7 rows with size 3 gives 3, 2
     * rows with size 3 gives 2, and equal values give size.
     */
    public int getCount() {
        if (listOfLists.size()>=size){
            return size;
        }
        if (listOfLists.size()<=size){
            return listOfLists.size();
        }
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

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.hospitalisation_listlayout, null);

            holder.condition = (TextView) view.findViewById(R.id.condition);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.hosp = (TextView) view.findViewById(R.id.hscp);
            holder.backgroundLayout = (LinearLayout) view.findViewById(R.id.backgroundlayout);
            holder.noText = (TextView)view.findViewById(R.id.noText);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // The condition is hidden on reuse and shown again below only when the condition is
            // non-empty, so a recycled view does not keep the last row's state.
            holder.condition.setVisibility(View.GONE);
        }

        Log.i("hospitalisation","count" + listOfLists);
        // An empty hospital name at index 0 marks a placeholder row.
        if (listOfLists.get(position).get(0).length() > 0){

        holder.hosp.setText(listOfLists.get(position).get(0));
        holder.backgroundLayout.setVisibility(View.VISIBLE);
        holder.noText.setVisibility(View.GONE);
        }else {
            holder.backgroundLayout.setVisibility(View.GONE);
            holder.noText.setVisibility(View.VISIBLE);
            // The placeholder text is set here rather than in the layout, and the noText view is
            // hidden again for real rows.
            holder.noText.setText("Record not added yet");
        }
        // Set for placeholder rows too, so every row needs at least three entries or get throws
        // IndexOutOfBoundsException.
        holder.date.setText(listOfLists.get(position).get(1));
        if (!listOfLists.get(position).get(2).equals("")) {
            holder.condition.setVisibility(View.VISIBLE);
        }
        holder.condition.setText(listOfLists.get(position).get(2));
        return view;
    }


}
