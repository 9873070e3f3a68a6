/*
 * Shows dashboard graph summary rows, each built from a three-string list of label, value and
 * optional answer. A non-empty answer is shown in parentheses. An empty one hides v1. Because a
 * recycled view may come from a row that hid v1, v1 is made visible again before each bind.
 */
package com.galtaro.MHVapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtaro.MHVapp.R;

import java.util.ArrayList;

public class ListAdapterDashGraphDashboard extends BaseAdapter {

	Activity context;
	ArrayList<ArrayList<String>> listOfList;
	public ListAdapterDashGraphDashboard(Activity context,
																			 ArrayList<ArrayList<String>> simplelist1) {

		listOfList=simplelist1;
		this.context=context;
	}
	
	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listadapter_dashboard_graph, null);
			holder.dashText = (TextView) convertView.findViewById(R.id.dashText);
			holder.values = (TextView) convertView.findViewById(R.id.values);
			holder.answer = (TextView) convertView.findViewById(R.id.answer);
			holder.v1 = (View)convertView.findViewById(R.id.v1);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Resets the visibility, since this recycled view may have hidden v1 for an earlier
			// row.
			holder.v1.setVisibility(View.VISIBLE);

		}
	

		holder.dashText.setText(listOfList.get(position).get(0));
		holder.values.setText(listOfList.get(position).get(1));

		// For example, answer "5" is shown as "( 5 )".
		if(!"".equals(listOfList.get(position).get(2))){
			holder.answer.setText("("+" "+listOfList.get(position).get(2)+" "+")");
		}else {
			holder.v1.setVisibility(View.GONE);
		}
		return convertView;
	}
	private class ViewHolder {
		TextView dashText,answer;
		TextView values;
		View v1;


	}
}
