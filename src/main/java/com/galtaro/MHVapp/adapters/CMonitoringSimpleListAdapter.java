/*
 * Feeds a list view with one row per inner list, where index 0 holds a numeric timestamp string
 * and index 1 a value shown after it. A row whose first entry is empty shows only the banner view.
 * Any other row shows the text layout, with the timestamp formatted by
 * CommonUtils.getDateCurrentTimeZone and joined to the value by a comma. Row views are recycled
 * through a ViewHolder kept as the view's tag.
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
import com.galtaro.MHVapp.utils.CommonUtils;

import java.util.ArrayList;

public class CMonitoringSimpleListAdapter extends BaseAdapter{
	Activity context;
	ArrayList<ArrayList<String>> cMonitoringlistOfLists;
	DatabaseAdapter dbHelper;
	private int[] colors = new int[] { 0x30E0E0E0, 0x30BDBDBD };
	public CMonitoringSimpleListAdapter(Activity ctx,
			ArrayList<ArrayList<String>> cMonitoringlistofList) {
		context = ctx;
		cMonitoringlistOfLists = cMonitoringlistofList;
		dbHelper = new DatabaseAdapter(context);
	}

	@Override
	public int getCount() {
		// Every inner list becomes one row, banner rows included.
		return cMonitoringlistOfLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read only by position inside getView, so no item object or stable id is
		// supplied.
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
		// Inflation and the findViewById lookups happen only for a fresh row; recycled rows reuse
		// the holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.constantmonitoring_listitem, null);
			holder.cMonLayout=(LinearLayout)convertView.findViewById(R.id.cMonLayout);
			holder.simpleText = (TextView) convertView.findViewById(R.id.cMonitoringsimpleText);
			holder.bannerView=(TextView)convertView.findViewById(R.id.bannerView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty timestamp marks a banner row
		if(cMonitoringlistOfLists.get(position).get(0).equals("")){
			// Both visibilities are set on each path because a recycled view may last have shown
			// the other kind of row.
			holder.cMonLayout.setVisibility(View.GONE);
			holder.bannerView.setVisibility(View.VISIBLE);
		}else{
			holder.cMonLayout.setVisibility(View.VISIBLE);
			holder.bannerView.setVisibility(View.GONE);
			if(cMonitoringlistOfLists.get(position).get(0).length()>0){
				// Long.parseLong throws NumberFormatException unless index 0 is a plain integer;
				// for example, ["1000","72"] shows the formatted time for 1000 followed by ",72".
				holder.simpleText.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(cMonitoringlistOfLists.get(position).get(0)))+","+ cMonitoringlistOfLists.get(position).get(1));
			}else {
				holder.simpleText.setText("No Records Available");
			}

		}
		return convertView;
	}

	/**
	 * Holds a row's child views so they are looked up once per inflated row.
	 */
	private class ViewHolder {
		TextView simpleText,bannerView;
		LinearLayout cMonLayout;
	}
}
