/*
 * Turns medicine prescription rows into medicine_listitem views, reusing recycled rows through a
 * ViewHolder stored in the view's tag. There is no placeholder case: every row is shown in full,
 * so each inner list needs at least seven entries.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.R;

import java.util.ArrayList;

public class ListAdapterMedicineList extends BaseAdapter {

	Activity context;
	ArrayList<ArrayList<String>> listOfLists;
	DatabaseAdapter dbHelper = new DatabaseAdapter(context);
	private int[] colors = new int[] {0x30e0e0e0,	0x30bdbdbd};

	public ListAdapterMedicineList(Activity context,ArrayList<ArrayList<String>> listOfLists2) {
		this.context = context;
		listOfLists=listOfLists2;
	}
	@Override
	public int getCount() {
		return listOfLists.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.medicine_listitem, null);
			holder.prescriptionId= (TextView) convertView.findViewById(R.id.medicinePrescriptionId);
			holder.DoctorName = (TextView)convertView.findViewById(R.id.medicineDocName);
			holder.MedicineName = (TextView)convertView.findViewById(R.id.medicineName);
			holder.Days = (TextView) convertView.findViewById(R.id.medicineDays);
			holder.conformancePercentage = (TextView) convertView.findViewById(R.id.medicineConformancePercentage);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Entry 6 is shown wrapped as "From[value]".
		holder.prescriptionId.setText("From["+listOfLists.get(position).get(6)+"]");
		// Entry 1 gets "Days" appended with no space, so "5" is shown as "5Days".
		holder.Days.setText(listOfLists.get(position).get(1) +"Days");
		holder.MedicineName.setText(listOfLists.get(position).get(2));
		// Entry 4 is title-cased by CommonUtils and prefixed with "Dr." with no space.
		holder.DoctorName.setText("Dr."+CommonUtils.toTitleCase(listOfLists.get(position).get(4)));
		// A conformance value gets a percent sign, so "80" shows as "80%". An empty value clears
		// the view explicitly, so a recycled row does not keep the previous percentage.
		if (listOfLists.get(position).get(5).length() > 0) {
			holder.conformancePercentage.setText(listOfLists.get(position).get(5)+"%");
		}else{
			holder.conformancePercentage.setText("");
		}
		return convertView;

	}
	private class ViewHolder {
		TextView DoctorName,MedicineName,Days,conformancePercentage,prescriptionId;

	}

}
