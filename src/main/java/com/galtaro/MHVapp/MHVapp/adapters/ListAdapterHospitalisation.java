/*
 * Turns hospitalisation records into hospitalisation_list_item rows, reusing recycled views
 * through a ViewHolder cached in each row's tag. A row whose entry 0 is empty is shown as a
 * banner. Otherwise entries 0 and 1 are integer timestamps, which
 * CommonUtils.getDateCurrentTimeZone formats and which are joined with " to ". Entry 3 is the
 * hospital, entry 4 the doctor's name, title-cased and prefixed with "Dr. ", and entry 5 an
 * optional condition.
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

public class ListAdapterHospitalisation extends BaseAdapter {

	Activity context;
	ArrayList<ArrayList<String>> listOfLists;
	DatabaseAdapter dbHelper = new DatabaseAdapter(context);
	private int[] colors = new int[] {0x30e0e0e0,	0x30bdbdbd};

	public ListAdapterHospitalisation(Activity context,ArrayList<ArrayList<String>> listOfLists2) {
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
			convertView = inflater.inflate(R.layout.hospitalisation_list_item, null);
			holder.hospitalisationDate = (TextView)convertView.findViewById(R.id.hospitalisaionDate);
			holder.hospitalisationHospital = (TextView)convertView.findViewById(R.id.hospitalisaionHospName);
			holder.hospitalisationDocName = (TextView)convertView.findViewById(R.id.hospitalisaionDocName);
			holder.hospitalisaionCondition= (TextView) convertView.findViewById(R.id.hospitalisaionCondition);
			holder.hospitalisationLayout = (LinearLayout)convertView.findViewById(R.id.backgroundlayout);
			holder.label1 = (TextView)convertView.findViewById(R.id.label1);
			holder.label2= (TextView)convertView.findViewById(R.id.label2);
			holder.bannerView = (TextView)convertView.findViewById(R.id.bannerView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row starts with the condition hidden, so an earlier record's condition
			// does not stay visible when the new record has none.
			holder.hospitalisaionCondition.setVisibility(View.GONE);
		}

		// A non-empty start value marks a real record. Long.parseLong throws NumberFormatException
		// if entry 0 or entry 1 is not a plain integer.
		if (listOfLists.get(position).get(0).length() > 0) {
			holder.hospitalisationLayout.setVisibility(View.VISIBLE);
			holder.bannerView.setVisibility(View.GONE);
			holder.hospitalisationDate.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(listOfLists.get(position).get(0))) +" "+"to"+" "+CommonUtils.getDateCurrentTimeZone(Long.parseLong(listOfLists.get(position).get(1))));
			holder.hospitalisationHospital.setText(listOfLists.get(position).get(3));
			holder.hospitalisationDocName.setText("Dr. "+CommonUtils.toTitleCase(listOfLists.get(position).get(4)));
			// The condition view is shown only for a non-empty condition. Its text is set either
			// way, so an empty condition also clears the old text.
			if(!listOfLists.get(position).get(5).equals("")){
				holder.hospitalisaionCondition.setVisibility(View.VISIBLE);
			}
			holder.hospitalisaionCondition.setText(listOfLists.get(position).get(5));
		}else{
			holder.hospitalisationLayout.setVisibility(View.GONE);
			holder.bannerView.setVisibility(View.VISIBLE);
		}


		return convertView;

	}

	/**
	 * Child views of one row, stored in the row view's tag when the row is inflated.
	 */
	private class ViewHolder {
		TextView hospitalisationDate, hospitalisationHospital, hospitalisationDocName,hospitalisaionCondition, hospitalisationCaseID,label1,label2 ,bannerView;
		LinearLayout hospitalisationLayout;
	}

}
