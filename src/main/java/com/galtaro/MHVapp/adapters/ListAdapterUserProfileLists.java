/*
 * Binds a list of strings to the rows of a list view, one row per entry, up to a cap fixed at
 * construction. Each row shows its string in a text view, but entries containing "You " hide the
 * normal row layout and show the string in a separate message view instead. The views found in a
 * new row are kept in a ViewHolder tag, so recycled rows skip the lookups.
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

//Adapter Class to display the user profile lists
public class ListAdapterUserProfileLists extends BaseAdapter {
    DatabaseAdapter dbHelper;
    ArrayList<String> simplelist;
    Activity context;
    /**
     * Row cap, set to the list length at construction; getCount never reports more rows than this.
     */
    int size;
    public ListAdapterUserProfileLists(Activity context, ArrayList<String> simplelist,int Size)
    {
        this.context = context;
        this.simplelist = simplelist;
        dbHelper =new DatabaseAdapter(context);
        this.size = simplelist.size();
    }
    @Override
    public int getCount() {
        // Returns the smaller of the current list length and size. For example, a list built with
        // 5 entries still shows 5 rows after growing to 7, and one that shrinks to 3 shows 3.
        if(simplelist.size() >= size) {
            return size;
        }else if(simplelist.size() <= size){
            return simplelist.size();
        }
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


    /**
     * Reuses the recycled row when there is one, then picks the placeholder or normal look from
     * the text at this position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater= context.getLayoutInflater();
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.userprofilelist_listitem, null);
            viewHolder.simpleText = (TextView) convertView.findViewById(R.id.simpleText);
            viewHolder.backgroundLayout =(LinearLayout) convertView.findViewById(R.id.backgroundlayout);
            viewHolder.noText =(TextView) convertView.findViewById(R.id.noText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder =(ViewHolder) convertView.getTag();
        }

        //***********************  Entries containing "You " are placeholder messages shown in place of list items ************************//
        if(simplelist.get(position).contains("You ")) {
            viewHolder.backgroundLayout.setVisibility(LinearLayout.GONE);
            viewHolder.noText.setVisibility(TextView.VISIBLE);
            viewHolder.noText.setText(simplelist.get(position));
        } else {
            // Both visibilities are set again here because a recycled row may still be showing a
            // placeholder's message view.
            viewHolder.backgroundLayout.setVisibility(LinearLayout.VISIBLE);
            viewHolder.noText.setVisibility(TextView.GONE);
        }
        // Runs for every row, so placeholder rows also carry their text in the hidden layout.
        viewHolder.simpleText.setText(simplelist.get(position));
        return convertView;
    }

    /**
     * Holds the three child views found once when a row is inflated.
     */
    private class ViewHolder {
        LinearLayout backgroundLayout;
        TextView simpleText;
        TextView noText;
    }
}
