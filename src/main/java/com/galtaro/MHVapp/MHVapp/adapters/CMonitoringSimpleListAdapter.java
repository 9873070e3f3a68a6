/*
 * Adapts rows of strings into ListView items inflated from constantmonitoring_listitem. A row
 * whose first value is empty shows only the banner view. Otherwise its first value is parsed as a
 * long timestamp, formatted by CommonUtils.getDateCurrentTimeZone, and joined by a comma to the
 * row's second value. Inflated items are recycled through a ViewHolder kept in the view's tag.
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

public class CMonitoringSimpleListAdapter extends BaseAdapter {
	
	Activity context;
	
	/**
	 * A non-empty first value requires a second value at index 1.
	 */
	ArrayList<ArrayList<String>> cMonitoringlistOfLists;
	
	//constructor
	public CMonitoringSimpleListAdapter(Activity ctx, ArrayList<ArrayList<String>> cMonitoringlistofList){
		context = ctx;
		cMonitoringlistOfLists = cMonitoringlistofList;		
		 dbHelper = new DatabaseAdapter(context);
	}		
	
	  private int[] colors = new int[] { 0x30e0e0e0, 0x30bdbdbd };
	  
	    
		 @Override
			public int getCount()
			{
				// One item per inner list; getItem and getItemId return fixed placeholders, so row
				// data is read only from this list.
				return cMonitoringlistOfLists.size();
			}
			
		 private class ViewHolder
		    {
			 LinearLayout cMonLayout;
			 TextView simpleText, bannerView;  
		    }
		 DatabaseAdapter dbHelper;

			
			@Override
			public Object getItem(int arg0)
			{
				return null;
			}

			@Override
			public long getItemId(int arg0)
			{
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				
				LayoutInflater vi = context.getLayoutInflater();
				ViewHolder viewHolder = null;

				if (convertView == null)
				{
					viewHolder = new ViewHolder();
					
					convertView = vi.inflate(R.layout.constantmonitoring_listitem, null);
					
					viewHolder.cMonLayout  = (LinearLayout) convertView.findViewById(R.id.cMonLayout);
					
					viewHolder.simpleText = (TextView) convertView.findViewById(R.id.cMonitoringsimpleText);					
					viewHolder.bannerView = (TextView) convertView.findViewById(R.id.bannerView);
					
					convertView.setTag(viewHolder);
				}
				else
				{
					viewHolder = (ViewHolder) convertView.getTag();
				}
				
				// An empty first value marks a banner row
				if (cMonitoringlistOfLists.get(position).get(0).equals(""))
				{
					// Both visibilities are reset on each call because a recycled item may have
					// shown the other kind of row.
					viewHolder.cMonLayout.setVisibility(View.GONE);
					viewHolder.bannerView.setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.cMonLayout.setVisibility(View.VISIBLE);
					viewHolder.bannerView.setVisibility(View.GONE);
					
					if (cMonitoringlistOfLists.get(position).get(0).length()>0)
					{
						// Long.parseLong throws NumberFormatException for a non-numeric value such
						// as "12a"; for a row ["1500000000000", "98"] the text is the formatted
						// date, a comma, then 98.
						long timestamp = Long.parseLong(cMonitoringlistOfLists.get(position).get(0));
						viewHolder.simpleText.setText(CommonUtils.getDateCurrentTimeZone(timestamp) +","+ cMonitoringlistOfLists.get(position).get(1));
					}
				      

					else
					{
						viewHolder.simpleText.setText("No Records Available");
					}
				}
				return convertView;
			}		 
}
