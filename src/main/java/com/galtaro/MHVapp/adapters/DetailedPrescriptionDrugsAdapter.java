/*
 * Shows one prescribed drug per row, binding the first eight strings of each inner list in fixed
 * order to the name, days, morning, afternoon, evening, intake type, intake time and remarks
 * views. Each inner list must hold at least eight entries, or getView throws
 * IndexOutOfBoundsException. Rows are recycled through a holder stored as the view tag, so child
 * lookups run only when a row is first inflated.
 */
package com.galtaro.MHVapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.R;

import java.util.ArrayList;

public class DetailedPrescriptionDrugsAdapter extends BaseAdapter {

	Activity context;
	ArrayList<ArrayList<String>> listOfListsDrugs;
	DatabaseAdapter dbHelper;
	ArrayList<String> listdrug = new ArrayList<String>();

	public DetailedPrescriptionDrugsAdapter(Activity context,
                                            ArrayList<ArrayList<String>> listOfLists) {
		dbHelper=new DatabaseAdapter(this.context);
		this.context = context;
		listOfListsDrugs = listOfLists;
	}

	@Override
	public int getCount() {
		// One row per inner drug list.
		return listOfListsDrugs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();
		// A fresh view is inflated only when the list has none to recycle; otherwise the cached
		// holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.viewprescription_drugs_listitem, null);
			holder.DrugName = (TextView) convertView.findViewById(R.id.presDrugName);
			holder.DrugDays = (TextView) convertView.findViewById(R.id.presPrescribedfrom);
			holder.Morning = (TextView) convertView.findViewById(R.id.presMorning);
			holder.afternoon = (TextView) convertView.findViewById(R.id.presAfternoon);
			holder.evening = (TextView) convertView.findViewById(R.id.presEvening);
			holder.intakeType = (TextView) convertView.findViewById(R.id.presIntakeType);
			holder.intakeon = (TextView) convertView.findViewById(R.id.presIntake);
			holder.presRemarks=(TextView)convertView.findViewById(R.id.Remarks);
			holder.label1=(TextView)convertView.findViewById(R.id.label1);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions are fixed, and entries past index 7 are ignored; for example,
		// ["Drug","5","1","0","1","Tablet","After food","None"] sets days to "5", morning "1",
		// afternoon "0", evening "1", intake type "Tablet", intake time "After food" and remarks
		// "None".
		holder.DrugName.setText((listOfListsDrugs.get(position).get(0)));
		holder.DrugDays.setText(listOfListsDrugs.get(position).get(1));
		holder.Morning.setText(listOfListsDrugs.get(position).get(2));
		holder.afternoon.setText(listOfListsDrugs.get(position).get(3));
		holder.evening.setText(listOfListsDrugs.get(position).get(4));
		holder.intakeType.setText(listOfListsDrugs.get(position).get(5));
		holder.intakeon.setText(listOfListsDrugs.get(position).get(6));
		// Every bound view is overwritten on each call, so a recycled row never keeps text from an
		// earlier position.
		holder.presRemarks.setText(listOfListsDrugs.get(position).get(7));

		return convertView;
	}

	/**
	 * Caches the row's child views between getView calls for the same recycled row.
	 */
	private class ViewHolder {
		Button cancelButton;
		TextView DrugName,DrugDays,Morning,afternoon,evening,intakeType,intakeon,label1;
		ImageView doctorImage;
		TextView PresPrescriptionID, presDoctorName, presDoctorQualification, presDoctorSpecialisation, presCondition, presPrescribedTest,presRemarks;
		LinearLayout Drugs;

	}

}
