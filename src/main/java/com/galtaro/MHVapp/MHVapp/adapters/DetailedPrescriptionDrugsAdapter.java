/*
 * Binds drug rows, each a list of strings, to items inflated from viewprescription_drugs_listitem.
 * Values 0 to 7 of a row fill, in order, the drug name, the presPrescribedfrom view, the morning,
 * afternoon and evening views, intake type, intake and remarks. Each row therefore needs at least
 * eight values. Inflated items are recycled through a ViewHolder stored as the view's tag.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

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
	ArrayList<String> listdrug = new ArrayList<String>();

	

	public DetailedPrescriptionDrugsAdapter(Activity context, ArrayList<ArrayList<String>> arg1) {
		
		dbHelper = new DatabaseAdapter(this.context);
		this.context = context;
		listOfListsDrugs = arg1;
	}

	@Override
	public int getCount() {
		// One item per inner drug row.
		return listOfListsDrugs.size();
	}

	/**
	 * Only the views looked up in getView are set; the others, such as cancelButton and
	 * doctorImage, stay null.
	 */
	private class ViewHolder {
		TextView presCondition, presPrescribedTest, PresPrescriptionID, presDoctorName, presDoctorSpecialisation,
				presDoctorQualification,DrugName,DrugDays,Morning,afternoon,evening,intakeon,intakeType,label1,presRemarks;
		Button cancelButton;
		ImageView doctorImage;
		LinearLayout Drugs;
	}

	DatabaseAdapter dbHelper;

	@Override
	public Object getItem(int arg0) {
		// Placeholders; row data is read only from listOfListsDrugs by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater vi = context.getLayoutInflater();
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = vi.inflate(R.layout.viewprescription_drugs_listitem, null);
			
			viewHolder.DrugName  = (TextView) convertView.findViewById(R.id.presDrugName);
		viewHolder.DrugDays = (TextView) convertView.findViewById(R.id.presPrescribedfrom);

			viewHolder.Morning = (TextView) convertView.findViewById(R.id.presMorning);
			viewHolder.afternoon = (TextView) convertView.findViewById(R.id.presAfternoon);
			viewHolder.evening = (TextView) convertView.findViewById(R.id.presEvening);
			viewHolder.intakeType = (TextView) convertView.findViewById(R.id.presIntakeType);
			viewHolder.intakeon = (TextView) convertView.findViewById(R.id.presIntake);
			viewHolder.presRemarks = (TextView) convertView.findViewById(R.id.Remarks);
			
			// label1 is looked up but not given text in this adapter.
			viewHolder.label1 = (TextView) convertView.findViewById(R.id.label1);
			

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// All eight texts are rewritten on every call, so a recycled item keeps nothing from its
		// previous row; a row of seven values throws IndexOutOfBoundsException at get(7).
		viewHolder.DrugName.setText(listOfListsDrugs.get(position).get(0));
		viewHolder.DrugDays.setText(listOfListsDrugs.get(position).get(1));
		viewHolder.Morning.setText(listOfListsDrugs.get(position).get(2));
		viewHolder.afternoon.setText(listOfListsDrugs.get(position).get(3));
		viewHolder.evening.setText(listOfListsDrugs.get(position).get(4));
		viewHolder.intakeType.setText(listOfListsDrugs.get(position).get(5));
		viewHolder.intakeon.setText(listOfListsDrugs.get(position).get(6));
		viewHolder.presRemarks.setText(listOfListsDrugs.get(position).get(7));
		
		return convertView;
	}
}
