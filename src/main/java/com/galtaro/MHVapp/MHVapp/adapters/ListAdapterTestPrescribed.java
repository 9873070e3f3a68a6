/*
 * Turns prescribed diagnostic tests into diagnosis_listitem rows, caching child views in a
 * ViewHolder stored in each row's tag. When entry 0 is empty, the row collapses to a banner.
 * Otherwise entry 0 is an integer timestamp formatted as a date, and entries 1 to 5 fill case ID,
 * prescription ID, test ID, prescriber (in title case) and lab. Entry 6 is an image address that
 * Picasso loads into the corporate logo view.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListAdapterTestPrescribed extends BaseAdapter {

	Activity context;
	ArrayList<ArrayList<String>> listOfListsTests;
	DatabaseAdapter dbHelper = new DatabaseAdapter(context);
	private int[] colors = new int[] {0x30e0e0e0,	0x30bdbdbd};

	public ListAdapterTestPrescribed(Activity context,ArrayList<ArrayList<String>> listOfLists2) {
		this.context = context;
		listOfListsTests=listOfLists2;
	}
	@Override
	public int getCount() {
		return listOfListsTests.size();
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
			convertView = inflater.inflate(R.layout.diagnosis_listitem, null);
			holder.testDate=(TextView)convertView.findViewById(R.id.TestPrescribedDate);
			holder.testCaseID = (TextView)convertView.findViewById(R.id.TestPrescribedcaseId);
			holder.testPrescriptionId = (TextView)convertView.findViewById(R.id.TestPrescribedID);
			holder.testTestID= (TextView) convertView.findViewById(R.id.TestPrescribedTestId);
			holder.testPrescribedBy= (TextView) convertView.findViewById(R.id.TestPrescribedBy);
			holder.testLab = (TextView)convertView.findViewById(R.id.TestLab);
			holder.label1 = (TextView)convertView.findViewById(R.id.label1);
			holder.testLayout= (ConstraintLayout) convertView.findViewById(R.id.backgroundlayout);
			holder.corporateLogo=(ImageView) convertView.findViewById(R.id.corporateLogo);
			holder.bannerView = (TextView)convertView.findViewById(R.id.bannerView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A non-empty date marks a real record. Each branch sets both the layout and the banner
		// visibility, because recycled rows can arrive in either state.
		if (listOfListsTests.get(position).get(0).length() > 0) {
			holder.testLayout.setVisibility(View.VISIBLE);
			holder.bannerView.setVisibility(View.GONE);
			// Long.parseLong throws NumberFormatException unless entry 0 is a plain integer.
			holder.testDate.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(listOfListsTests.get(position).get(0))));
			holder.testCaseID.setText(listOfListsTests.get(position).get(1));
			holder.testPrescriptionId.setText(listOfListsTests.get(position).get(2));
			holder.testTestID.setText(listOfListsTests.get(position).get(3));
			holder.testPrescribedBy.setText(CommonUtils.toTitleCase(listOfListsTests.get(position).get(4)));
			holder.testLab.setText(listOfListsTests.get(position).get(5));
			// Picasso cancels any earlier request into the same ImageView. Because of this, a logo
			// still loading for the row's previous record does not overwrite the new one.
			Picasso.with(context).load(listOfListsTests.get(position).get(6)).into(holder.corporateLogo);
		}else{
			holder.testLayout.setVisibility(View.GONE);
			holder.bannerView.setVisibility(View.VISIBLE);
		}

		return convertView;

	}
	/**
	 * Child views of one row, stored in the row view's tag when the row is inflated.
	 */
	private class ViewHolder {
		TextView testDate,testCaseID,testPrescriptionId,testTestID,testPrescribedBy,testLab,label1,bannerView;
		ImageView corporateLogo;
		ConstraintLayout testLayout;

	}

}
