/*
 * Binds dashboard graph rows, each an inner list of strings holding a label, a values text and an
 * optional answer shown in parentheses. An empty answer hides the v1 view instead of showing the
 * parenthesised text.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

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
  /**
   * Each inner list is read at indexes 0, 1 and 2, so every inner list needs at least three
   * entries.
   */
  ArrayList<ArrayList<String>> listOfList;

  public ListAdapterDashGraphDashboard(Activity act,
      ArrayList<ArrayList<String>> medList) {
    this.listOfList = medList;
    this.context = act;
  }
  @Override
  public int getCount() {
    return this.listOfList.size();
  }
  @Override
  public Object getItem(int i) {
    return null;
  }
  @Override
  public long getItemId(int i) {
    return 0;
  }
  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    LayoutInflater inflater = context.getLayoutInflater();
    ViewHolder viewHolder=null;
    if (view == null) {
      viewHolder = new ViewHolder();
      view = inflater.inflate(R.layout.listadapter_dashboard_graph, null);
      viewHolder.dashText = (TextView) view.findViewById(R.id.dashText);
      viewHolder.values = (TextView) view.findViewById(R.id.values);
      viewHolder.answer = (TextView) view.findViewById(R.id.answer);
      viewHolder.v1 = (View) view.findViewById(R.id.v1);
      view.setTag(viewHolder);
    } else {
      viewHolder=(ViewHolder)view.getTag();
      // A reused row gets v1 made visible again before binding, because the row it last showed may
      // have had an empty answer that hid it.
      viewHolder.v1.setVisibility(View.VISIBLE);

    }

    viewHolder.dashText.setText(listOfList.get(position).get(0));
    viewHolder.values.setText(listOfList.get(position).get(1));

    // Example: an answer of "Yes" displays "( Yes )", while "" leaves the answer text untouched
    // and hides v1.
    if(!"".equals(listOfList.get(position).get(2))) {
      viewHolder.answer.setText("( " + listOfList.get(position).get(2)  + " )");
    }else{
      viewHolder.v1.setVisibility(View.GONE);
    }
    return view;
  }


  private class ViewHolder
  {
    TextView dashText;
    TextView values;
    TextView answer;
    View v1;
  }

}
