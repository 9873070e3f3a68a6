/*
 * Shows up to size upcoming appointments from rows of strings: doctor name parts at 0 and 1,
 * qualification at 2, specialisation at 3, provider name at 4, area at 5, a numeric date at 6 and
 * time at 7. getCount caps the count at size. getView swaps the details layout for "No Upcoming
 * Appointments" when index 0 is empty, while the remaining fields are filled for every row.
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

public class ListAdapterUpcomingAppointments extends BaseAdapter {

    private int colors[] = new int[]{0x30e0e0e0, 0x30bdbdbd};
    Activity context;
    DatabaseAdapter dbHelper = new DatabaseAdapter(context);
    ArrayList<ArrayList<String>> listOfLists;
    /**
     * Maximum number of rows to display, given by the caller.
     */
    int size;

    private class ViewHolder {
        TextView DocName, docSpecialisation, docQualification, HCSP_Name, hcspArea,date,time,noText;
        LinearLayout backgroundLayout;
    }

    public ListAdapterUpcomingAppointments(Activity context, ArrayList<ArrayList<String>> listOfLists,int size) {
        this.context = context;
        this.listOfLists = listOfLists;
        this.size = size;
    }

    /**
     * Returns the smaller of the list length and size; for example, 4 rows with size 2 gives 2,
     * and 1 row with size 2 gives 1.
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
            view = inflater.inflate(R.layout.upcomingappointments_listitem, null);

            holder.DocName = (TextView) view.findViewById(R.id.DocName);
            holder.docSpecialisation = (TextView) view.findViewById(R.id.DocSpecialisation);
            holder.docQualification = (TextView) view.findViewById(R.id.DocQualification);
            holder.HCSP_Name = (TextView) view.findViewById(R.id.hcspName);
            holder.hcspArea = (TextView) view.findViewById(R.id.hcspArea);
            holder.date = (TextView)view.findViewById(R.id.date);
            holder.time = (TextView)view.findViewById(R.id.time);
            holder.backgroundLayout = (LinearLayout)view.findViewById(R.id.backgroundlayout);
            holder.noText = (TextView) view.findViewById(R.id.noText);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        if (listOfLists.get(position).get(0).length() > 0) {
            // The name is index 0 and index 1 joined by a space, so "A" and "B" show as "A B".
            holder.DocName.setText(listOfLists.get(position).get(0) + " " + listOfLists.get(position).get(1));
            holder.backgroundLayout.setVisibility(View.VISIBLE);
            holder.noText.setVisibility(View.GONE);
        }else{
            holder.backgroundLayout.setVisibility(View.GONE);
            holder.noText.setVisibility(View.VISIBLE);
            // The placeholder text is set in code, and noText is hidden again for real rows.
            holder.noText.setText("No Upcoming Appointments");

        }
        // Filled for placeholder rows too, so each row needs eight entries or get throws
        // IndexOutOfBoundsException.
        holder.docQualification.setText(listOfLists.get(position).get(2));
        holder.docSpecialisation.setText(listOfLists.get(position).get(3));
        // A comma is added only after a non-empty provider name, so the line reads "Name, Area"
        // and an empty name leaves no stray comma.
        if (listOfLists.get(position).get(4).length() > 0) {
            holder.HCSP_Name.setText(listOfLists.get(position).get(4) + ", ");
        } else {
            holder.HCSP_Name.setText(listOfLists.get(position).get(4));
        }
        holder.hcspArea.setText(listOfLists.get(position).get(5));
        if (listOfLists.get(position).get(6).length()>0){
            // Index 6 must be numeric; the formatted date is cut to its first five characters,
            // which throws StringIndexOutOfBoundsException if it is shorter.
            holder.date.setText((CommonUtils.getDateCurrentTimeZone(Long.parseLong(listOfLists.get(position).get(6)))).substring(0,5));
        }else {
            // Cleared rather than left alone, so a recycled view does not keep the previous row's
            // date.
            holder.date.setText("");
        }
        holder.time.setText(listOfLists.get(position).get(7));

        return view;
    }


}
