/*
 * Shows string rows inflated from listadapter_consult_doctor_dashboard, capped at a limit passed
 * to the constructor. Each row's first value goes to the doctor name view and its second, after
 * two spaces, to the simple text view. An empty first value also hides the background layout and
 * shows a placeholder text.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.R;

import java.util.ArrayList;

public class ListAdapterConsultDoctorDashboard extends BaseAdapter {
	Activity context;
	ArrayList<ArrayList<String>> listOfList;
	/**
	 * Row limit applied in getCount.
	 */
	int size;

	public ListAdapterConsultDoctorDashboard(Activity activity,ArrayList<ArrayList<String>> conDoctors, int i) {
		context = activity;
		listOfList = conDoctors;
		size = i;
	}
	/**
	 * Example: 7 rows with size 5 gives 5, 3 rows gives 3, and equal counts take the first branch.
	 */
	@Override
	public int getCount() {
		// Show at most "size" rows
		if(listOfList.size()>=size)
			return size;
		else if(listOfList.size()<=size)
			return listOfList.size();
		else 
			return listOfList.size();
	}
	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}
	private class ViewHolder
	{
		LinearLayout backgroundLayout;
		TextView simpleText,noText,docName; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{

		LayoutInflater vi = context.getLayoutInflater();
		ViewHolder viewHolder = null;

		if (convertView == null)
		{
			viewHolder = new ViewHolder();

			convertView = vi.inflate(R.layout.listadapter_consult_doctor_dashboard, null);
			viewHolder.simpleText = (TextView) convertView.findViewById (R.id.simpleTextView);
			viewHolder.docName = (TextView) convertView.findViewById (R.id.doctor_name);
			viewHolder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.backgroundlayout);
			viewHolder.noText = (TextView) convertView.findViewById(R.id.noText);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Even a placeholder row needs a value at index 1, which is read below.
		if (listOfList.get(position).get(0).equals(""))
		{
			viewHolder.backgroundLayout.setVisibility(View.GONE);
			viewHolder.noText.setVisibility(View.VISIBLE);
			viewHolder.noText.setText("Not consulted Doctors yet");
		}
		else
		{
			// Both visibilities are set on each call since a recycled item may have shown the
			// placeholder.
			viewHolder.backgroundLayout.setVisibility(View.VISIBLE);
			viewHolder.noText.setVisibility(View.GONE);
		}

		viewHolder.docName.setText( listOfList.get(position).get(0));
		viewHolder.simpleText.setText(" "+ " " + listOfList.get(position).get(1));

		return convertView;
	}
}
