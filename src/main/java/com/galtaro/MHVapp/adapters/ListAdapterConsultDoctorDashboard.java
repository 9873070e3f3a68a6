/*
 * Lists consulted doctors on a dashboard, capped at a maximum row count given to the constructor.
 * Each inner list holds a doctor name at index 0 and a detail string at index 1, which is shown
 * after two leading spaces. An empty name marks a placeholder row: the doctor layout is hidden and
 * a "Not consulted Doctors yet" message is shown instead.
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

import java.util.ArrayList;

public class ListAdapterConsultDoctorDashboard extends BaseAdapter {
	Activity context;
	ArrayList<ArrayList<String>> listOfList;
	/**
	 * Maximum number of rows shown, fixed at construction.
	 */
	int size;

	public ListAdapterConsultDoctorDashboard(Activity activity,
			ArrayList<ArrayList<String>> conDoctors, int maxSize) {
		context = activity;
		listOfList = conDoctors;
		size = maxSize;

	}

	// Shows at most size rows
	@Override
	public int getCount() {
		// For example, 10 entries with size 3 give 3 rows, and 2 entries with size 3 give 2; a
		// list exactly size long gives size.
		if (listOfList.size() >= size) {
			return size;
		} else if (listOfList.size() <= size) {
			return listOfList.size();
		}
		return listOfList.size();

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
		// Views are inflated and looked up only for a fresh row; recycled rows take their holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listadapter_consult_doctor_dashboard, null);
			holder.simpleText = (TextView) convertView.findViewById(R.id.simpleTextView);
			holder.docName=(TextView)convertView.findViewById(R.id.doctor_name);
			holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.backgroundlayout);
			holder.noText = (TextView) convertView.findViewById(R.id.noText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both visibilities are reset on each call, since a recycled row may have been the
		// placeholder or a doctor row.
		if(listOfList.get(position).get(0).equals("")){
			holder.backgroundLayout.setVisibility(View.GONE);
			holder.noText.setVisibility(View.VISIBLE);
			holder.noText.setText("Not consulted Doctors yet");
		} else {
			holder.backgroundLayout.setVisibility(View.VISIBLE);
			holder.noText.setVisibility(View.GONE);
		}
			// Name and detail are set even on the placeholder row, so every inner list needs an
			// entry at index 1.
			holder.docName.setText(listOfList.get(position).get(0));
			holder.simpleText.setText("  "+listOfList.get(position).get(1));

		return convertView;
	}

	/**
	 * Caches the row's child views for reuse by recycled rows.
	 */
	private class ViewHolder {
		TextView simpleText;
		LinearLayout backgroundLayout;
		TextView noText;
		TextView docName;

	}
}
