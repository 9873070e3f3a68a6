/*
 * Shows at most size HTML-formatted strings as dashboard rows. When built with empty set, each row
 * hides its divider and background layout and shows the string in a separate noText view instead.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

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

    ArrayList<String> simplelist;
    DatabaseAdapter dbHelper;
    Activity context;
    int size;
    boolean empty;

    public ListAdapterDashboard(Activity ctx, ArrayList<String> simplest,int size, boolean empty) {
        this.context = ctx;
        this.simplelist = simplest;
        dbHelper = new DatabaseAdapter(context);
        this.size = size;
        this.empty = empty;

    }

    /**
     * The count is the smaller of the list size and the size cap. For example, 8 strings with size
     * 5 show 5 rows, and 3 strings with size 5 show 3. The later branches only run when the list
     * is shorter than the cap.
     */
    public int getCount() {
        if(simplelist.size() >= size){
            return size;
        }
        if(simplelist.size() <= size){
            return simplelist.size();
        }
        else {
            return simplelist.size();

        }

    }

    public Object getItem(int arg0) {

        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {


        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder viewHolder=null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.listadapter_dashboard, null);
            viewHolder.simpleText = (TextView) view.findViewById(R.id.simpleTextView);
            viewHolder.v1 = (View) view.findViewById(R.id.v1);
            viewHolder.backgroundLayout = (LinearLayout) view.findViewById(R.id.backgroundlayout);
            viewHolder.noText = (TextView) view.findViewById(R.id.noText);
            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder)view.getTag();
            // A reused row gets v1 made visible again, which undoes a hide from an earlier bind.
            viewHolder.v1.setVisibility(View.VISIBLE);
        }



        // empty is fixed at construction, so every row of one adapter is in the same mode and
        // reused rows need no reset of the background and noText views.
        if(empty){
            viewHolder.v1.setVisibility(View.GONE);
          viewHolder.backgroundLayout.setVisibility(View.GONE);
            viewHolder.noText.setVisibility(View.VISIBLE);
            viewHolder.noText.setText(Html.fromHtml(simplelist.get(position)));
        }

       // simpleText is bound in both modes. Html.fromHtml parses each entry as HTML, so tags in
       // the strings render as styling rather than literal text.
       viewHolder.simpleText.setText(Html.fromHtml(simplelist.get(position)));


        return view;
    }

    private class ViewHolder
    {
        TextView simpleText;
        View v1;
        LinearLayout backgroundLayout;
        TextView noText;

    }

}
