/*
 * Turns upcoming appointments into upcomingappointments_listitem rows, showing no more rows than
 * the size given to the constructor. getView reuses recycled rows through a ViewHolder tag. When
 * entry 0 is empty it shows "No Upcoming Appointments" in place of the detail layout; otherwise it
 * joins entries 0 and 1 as the doctor's name. Entries 2 to 7 are written for every row, so each
 * inner list needs eight entries, even for the placeholder.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.R;

import java.util.ArrayList;

public class ListAdapterUpcomingAppointments extends BaseAdapter {

	Activity context;
	ArrayList<ArrayList<String>> listOfLists;
	DatabaseAdapter dbHelper = new DatabaseAdapter(context);
	private int[] colors = new int[] {0x30e0e0e0,	0x30bdbdbd};
	/**
	 * The largest number of rows getCount reports. It is set once, in the constructor.
	 */
	int size;

	public ListAdapterUpcomingAppointments(Activity context,ArrayList<ArrayList<String>> listOfLists2,int size) {
		this.context = context;
		listOfLists=listOfLists2;
		this.size = size;
	}
	@Override
	public int getCount() {
		// Gives the smaller of the list size and the limit. With 4 appointments and a size of 2 it
		// returns 2; with 1 appointment it returns 1.
		if (listOfLists.size()>=size) {//show at most size rows
			return size;
		} else if (listOfLists.size()<= size){
			return listOfLists.size();
		}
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
			convertView = inflater.inflate(R.layout.upcomingappointments_listitem, null);
			holder.DocName = (TextView)convertView.findViewById(R.id.DocName);
			holder.docSpecialisation = (TextView)convertView.findViewById(R.id.DocSpecialisation);
			holder.docQualification = (TextView)convertView.findViewById(R.id.DocQualification);
			holder.HCSP_Name = (TextView)convertView.findViewById(R.id.hcspName);
			holder.hcspArea= (TextView) convertView.findViewById(R.id.hcspArea);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.backgroundLayout=(LinearLayout)convertView.findViewById(R.id.backgroundlayout);
			holder.noText = (TextView) convertView.findViewById(R.id.noText);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Entries 0 and 1 are joined with a single space to form the displayed doctor name.
		if (listOfLists.get(position).get(0).length() > 0) {
			holder.DocName.setText(listOfLists.get(position).get(0)+" "+listOfLists.get(position).get(1));
			holder.backgroundLayout.setVisibility(View.VISIBLE);
			holder.noText.setVisibility(View.GONE);
		}else{
			holder.backgroundLayout.setVisibility(View.GONE);
			holder.noText.setVisibility(View.VISIBLE);
			holder.noText.setText("No Upcoming Appointments");
		}

		// These fields are set outside the placeholder branch, so a placeholder row still needs
		// entries 2 to 7, or get throws IndexOutOfBoundsException.
		holder.docQualification.setText(listOfLists.get(position).get(2));
		holder.docSpecialisation.setText(listOfLists.get(position).get(3));
		// A non-empty HCSP name is followed by ", " so that it reads "name, area" next to the area
		// view. An empty name adds no separator.
		if (listOfLists.get(position).get(4).length() > 0) {
			holder.HCSP_Name.setText(listOfLists.get(position).get(4)+", ");
		}else{
			holder.HCSP_Name.setText(listOfLists.get(position).get(4));
		}
		holder.hcspArea.setText(listOfLists.get(position).get(5));

		// An empty entry 6 clears the date. Otherwise the formatted date keeps only its first five
		// characters through substring(0,5), so the formatted string must be at least five
		// characters long.
		if (listOfLists.get(position).get(6).length() > 0) {
			holder.date.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(listOfLists.get(position).get(6))).substring(0,5));
		}else{
			holder.date.setText("");
		}
		// The time in entry 7 is shown exactly as stored, with no formatting.
		holder.time.setText(listOfLists.get(position).get(7));


		return convertView;
	}
	private class ViewHolder {
		TextView DocName,HCSP_Name,hcspArea,date,time,docQualification,noText,docSpecialisation;
		LinearLayout backgroundLayout;


	}

}
