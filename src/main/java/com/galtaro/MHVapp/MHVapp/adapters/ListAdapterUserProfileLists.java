/*
 * Backs a list of profile entries, one string per row, drawing each row from a recycled or newly
 * inflated item view whose child views are cached in a holder stored as the view's tag. Rows whose
 * text contains "You " are shown as a standalone notice with the regular layout hidden. The row
 * count is capped at the list's length when the adapter was built.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.R;

import java.util.ArrayList;

public class ListAdapterUserProfileLists extends BaseAdapter {

    Activity context;
    ArrayList<String> simplelist;
    DatabaseAdapter dbHelper ;

    /**
     * Length of the list at construction; getCount never reports more rows than this.
     */
    int size;

    private class ViewHolder {
        TextView simpleText;
        TextView noText;
        LinearLayout backgroundLayout;
    }

    public ListAdapterUserProfileLists(Activity ctx, ArrayList<String> list, int Size) {
        context = ctx;
        simplelist =list;
        dbHelper= new DatabaseAdapter(context);
        size = list.size();
    }

    @Override
    public int getCount() {
        // Returns the smaller of the current list length and size: built with 5 entries, a list
        // grown to 7 still shows 5 rows, and one shrunk to 3 shows 3.
        if(simplelist.size() >=size){
            return size;
        }
        else if(simplelist.size()<=size){
            return simplelist.size();
        }
        return simplelist.size();
    }

    @Override
    public Object getItem(int i) {
        // No row object is exposed here; getView reads the strings straight from the list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder = null;
        // Inflation and the three view lookups happen only for a new row; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.userprofilelist_listitem, null);
            holder.simpleText = (TextView) convertView.findViewById(R.id.simpleText);
            holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.backgroundlayout);
            holder.noText = (TextView) convertView.findViewById(R.id.noText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // entries containing "You " are shown as a notice instead of a regular item
        if(simplelist.get(position).contains("You ")){
            holder.backgroundLayout.setVisibility(View.GONE);
            holder.noText.setVisibility(View.VISIBLE);
            holder.noText.setText(simplelist.get(position));
        } else {
            // Both visibilities are set in each branch because a recycled row may still carry the
            // notice state of the entry it showed before.
            holder.backgroundLayout.setVisibility(View.VISIBLE);
            holder.noText.setVisibility(View.GONE);
        }
        holder.simpleText.setText(simplelist.get(position));
        return convertView;
    }
}
