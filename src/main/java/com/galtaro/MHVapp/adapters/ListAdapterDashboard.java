/*
 * Shows up to a given number of strings, each rendered as HTML in a dashboard row. When the
 * adapter is built with isEmpty true, every row hides its separator and background layout and
 * shows the text in noText. simpleText is still filled in either case.
 */
package com.galtaro.MHVapp.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.R;

import java.util.ArrayList;

public class ListAdapterDashboard extends BaseAdapter {

	Activity context;
	DatabaseAdapter dbHelper;
	ArrayList<String> simplelist;
	int size;
	boolean empty;
	
	public ListAdapterDashboard(Activity context,
			ArrayList<String> simplelist1,int c, boolean isEmpty) {

		this.context = context;
		simplelist = simplelist1;
		dbHelper = new DatabaseAdapter(context);
		size = c;
		empty = isEmpty;
	}

	/**
	 * Returns the smaller of the list size and c. For example, 10 strings with c = 3 give 3 rows,
	 * and 2 strings with c = 5 give 2.
	 */
	@Override
	public int getCount() {
		if(simplelist.size()>=size)
		  return size;	
		else if(simplelist.size()<=size)
		  return simplelist.size();
		else
		  return simplelist.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listadapter_dashboard, null);
			holder.simpleText = (TextView) convertView.findViewById(R.id.simpleTextView);
			holder.v1 = (View)convertView.findViewById(R.id.v1);
			holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.backgroundlayout);
			holder.noText = (TextView) convertView.findViewById(R.id.noText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// v1 is made visible again because a recycled view may have been hidden by the empty
			// case.
			holder.v1.setVisibility(View.VISIBLE);
			
		}
		// The empty flag is fixed at construction, so it applies to every row alike.
		if(empty){
			holder.v1.setVisibility(View.GONE);
			holder.backgroundLayout.setVisibility(View.GONE);
			holder.noText.setVisibility(View.VISIBLE);
			holder.noText.setText(Html.fromHtml(simplelist
					.get(position)));
	  }
		holder.simpleText.setText(Html.fromHtml(simplelist
				.get(position)));
		return convertView;
	}

	private class ViewHolder {
		View v1;
		LinearLayout backgroundLayout;
		TextView simpleText;
		TextView noText;

	}
	
	
}
