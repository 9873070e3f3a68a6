/*
 * Turns hospitalisation summaries into hospitalisation_listlayout rows for a dashboard, showing no
 * more rows than the size passed to the constructor. getView fills hospital, date and an optional
 * condition from entries 0, 1 and 2. When entry 0 is empty, it shows "Record not added yet" in
 * place of the detail layout.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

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
	/**
	 * The largest number of rows getCount reports. It is set once, in the constructor.
	 */
	int size;
	Activity context;
	ArrayList<ArrayList<String>> listOfLists;
	DatabaseAdapter dbHelper = new DatabaseAdapter(context);
	private int[] colors = new int[] {0x30e0e0e0,	0x30bdbdbd};

	public ListAdapterHospitalisation_Dashboard(Activity context,ArrayList<ArrayList<String>> listOfLists2,int size) {
		this.context = context;
		this.listOfLists=listOfLists2;
		this.size = size;
	}
	@Override
	public int getCount() {
		 // Gives the smaller of the list size and the limit. With 5 rows and a size of 3 it
		 // returns 3; with 2 rows and a size of 3 it returns 2.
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
			convertView = inflater.inflate(R.layout.hospitalisation_listlayout, null);
			holder.condition = (TextView)convertView.findViewById(R.id.condition);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.hosp = (TextView) convertView.findViewById(R.id.hscp);
			holder.backgroundLayout=(LinearLayout)convertView.findViewById(R.id.backgroundlayout);
			holder.noText = (TextView) convertView.findViewById(R.id.noText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row starts with the condition hidden, so an old condition does not carry
			// over to a record without one.
			holder.condition.setVisibility(View.GONE);
		}


		Log.i("hospitalisation","count"+listOfLists);
		// Entry 0 is the hospital name. An empty name turns the row into the "Record not added
		// yet" notice.
		if (listOfLists.get(position).get(0).length() > 0) {
			holder.hosp.setText(listOfLists.get(position).get(0));
			holder.backgroundLayout.setVisibility(View.VISIBLE);
			holder.noText.setVisibility(View.GONE);

		}else{
			holder.backgroundLayout.setVisibility(View.GONE);
			holder.noText.setVisibility(View.VISIBLE);
			holder.noText.setText("Record not added yet");
		}
		// The date and condition are set outside the placeholder branch, so even a placeholder row
		// needs at least three entries, or get throws IndexOutOfBoundsException.
		holder.date.setText(listOfLists.get(position).get(1));
		// The condition view is shown only for a non-empty condition; setting its text to an empty
		// string clears it.
		if(!listOfLists.get(position).get(2).equals("")){
			holder.condition.setVisibility(View.VISIBLE);
		}
		holder.condition.setText(listOfLists.get(position).get(2));



		return convertView;
	}
	private class ViewHolder {
		TextView date,hosp,condition ,noText;
		LinearLayout backgroundLayout;


	}

}
