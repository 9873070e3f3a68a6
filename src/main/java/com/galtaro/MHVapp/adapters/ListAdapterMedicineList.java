/*
 * Binds medicine records to list rows using fixed indices of each inner list: 1 days, 2 medicine
 * name, 4 doctor, 5 conformance percentage and 6 prescription reference; indices 0 and 3 are not
 * read. There is no placeholder branch, so every row is rendered as a record.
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

public class ListAdapterMedicineList extends BaseAdapter {

    private int colors[] = new int[]{0x30e0e0e0, 0x30bdbdbd};
    Activity context;
    DatabaseAdapter dbHelper = new DatabaseAdapter(context);
    ArrayList<ArrayList<String>> listOfLists;

    public ListAdapterMedicineList(Activity context, ArrayList<ArrayList<String>> listOfLists) {
        this.context = context;
        this.listOfLists = listOfLists;
    }

    public int getCount() {
        // Every inner list becomes a row, and each needs at least seven entries.
        return listOfLists.size();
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
            view = inflater.inflate(R.layout.medicine_listitem, null);

            holder.prescriptionId = (TextView) view.findViewById(R.id.medicinePrescriptionId);
            holder.DoctorName = (TextView) view.findViewById(R.id.medicineDocName);
            holder.MedicineName = (TextView) view.findViewById(R.id.medicineName);
            holder.Days = (TextView) view.findViewById(R.id.medicineDays);
            holder.conformancePercentage = (TextView) view.findViewById(R.id.medicineConformancePercentage);

            // Storing the holder on the view lets recycled views skip the findViewById lookups.
            view.setTag(holder);

        } else holder = (ViewHolder) view.getTag();

        // For example, index 6 holding "12" shows as "From[12]".
        holder.prescriptionId.setText("From[" + listOfLists.get(position).get(6) + "]");
        // The suffix is appended with no space, so "5" shows as "5Days".
        holder.Days.setText(listOfLists.get(position).get(1)+ "Days");
        holder.MedicineName.setText(listOfLists.get(position).get(2));
        // The doctor name is title-cased behind "Dr." with no space.
        holder.DoctorName.setText("Dr." + CommonUtils.toTitleCase(listOfLists.get(position).get(4)));
        // A non-empty value such as "80" shows as "80%"; an empty one sets empty text, so a
        // recycled view does not keep the previous percentage.
        if (listOfLists.get(position).get(5).length() > 0)
            holder.conformancePercentage.setText(listOfLists.get(position).get(5) + "%");
        else holder.conformancePercentage.setText("");


        return view;
    }


    private class ViewHolder {
        TextView prescriptionId, DoctorName, MedicineName, Days, conformancePercentage;
    }
}
