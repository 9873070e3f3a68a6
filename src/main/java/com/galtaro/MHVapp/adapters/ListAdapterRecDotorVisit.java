/*
 * Binds each visit row of string columns to a list item. Recycled row views are reused through a
 * ViewHolder kept in the view's tag, so the child views are looked up only when a row is first
 * inflated.
 */
package com.galtaro.MHVapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Rows: 0 visit date (already "dd-MM-yyyy"), 1 hospital, 2 doctor name; "N/A" where the server
 * sent nothing.
 */
public class ListAdapterRecDotorVisit extends BaseAdapter {
    Activity context;
    ArrayList<ArrayList<String>> listOfLists;

    /**
     * Keeps a reference to the caller's list rather than a copy, so the caller's later changes
     * show after notifyDataSetChanged.
     */
    public ListAdapterRecDotorVisit(Activity context, ArrayList<ArrayList<String>> listOfLists) {
        this.context = context;
        this.listOfLists = listOfLists;
    }

    public int getCount() {
        return listOfLists.size();
    }

    public Object getItem(int position) {
        return listOfLists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, final ViewGroup parent) {
        final LayoutInflater inflater = context.getLayoutInflater();
        final ViewHolder holder;

        // A null view means no recycled row is available, so one is inflated and given a holder;
        // otherwise the holder stored earlier is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listadapter_rec_doctor_visit, null);

            holder.visitDate = (TextView) view.findViewById(R.id.recVisitDate);
            holder.hospital = (TextView) view.findViewById(R.id.recVisitHospital);
            holder.doctorName = (TextView) view.findViewById(R.id.recVisitDoctor);

            view.setTag(holder);

        } else holder = (ViewHolder) view.getTag();

        // Every row needs at least three entries, or get(2) throws IndexOutOfBoundsException.
        String doctorName = listOfLists.get(position).get(2);
        holder.visitDate.setText(listOfLists.get(position).get(0));
        holder.hospital.setText(listOfLists.get(position).get(1));
        // The N/A placeholder is shown as it is; any other name gets "Dr." added in front with no
        // space, so "N/A" stays "N/A" while any other name becomes "Dr." plus its title-cased
        // form.
        holder.doctorName.setText(doctorName.equals("N/A") ? doctorName : "Dr." + CommonUtils.toTitleCase(doctorName));

        return view;
    }

    private class ViewHolder {
        TextView visitDate, hospital, doctorName;
    }
}
