/*
 * Shows one chosen column of each string row in a dialog list, and turns a row whose shown column
 * is empty into a disabled message row. Subclasses pick the column by setting shown in their
 * constructor, before any view is built. getView and isEnabled both go through isPlaceholder with
 * that same column, so they agree on which rows are messages.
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

/**
 * Adapter for the "Dependents" dialog. Rows are [user id, password, name]; the name is shown.
 * The no-dependents row carries its message at index 0 with an empty name, is shown as a message
 * and cannot be picked.
 */
public class ListofListSimpleAdapeter extends BaseAdapter {
    Activity context;
    ArrayList<ArrayList<String>> listOfLists;
    /* the column shown in each row */
    int shown = 2;

    public ListofListSimpleAdapeter(Activity context, ArrayList<ArrayList<String>> listOfLists) {
        this.context = context;
        this.listOfLists = listOfLists;
    }

    @Override
    public int getCount() {
        return listOfLists.size();
    }

    @Override
    public Object getItem(int position) {
        return listOfLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView does not deliver clicks for positions reported as disabled, so the message row can
     * never be picked as an entry.
     */
    @Override
    public boolean isEnabled(int position) {
        return !isPlaceholder(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = context.getLayoutInflater();
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.userprofilelist_listitem, null);
            viewHolder.simpleText = (TextView) convertView.findViewById(R.id.simpleText);
            viewHolder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.backgroundlayout);
            viewHolder.noText = (TextView) convertView.findViewById(R.id.noText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both views get their visibility set in each branch because a recycled view may last have
        // shown the other kind of row.
        if (isPlaceholder(position)) {
            viewHolder.backgroundLayout.setVisibility(LinearLayout.GONE);
            viewHolder.noText.setVisibility(TextView.VISIBLE);
            // Example: with shown = 2, a row of [message, "", ""] is a placeholder, and its
            // index-0 text is what appears.
            viewHolder.noText.setText(listOfLists.get(position).get(0));
        } else {
            viewHolder.backgroundLayout.setVisibility(LinearLayout.VISIBLE);
            viewHolder.noText.setVisibility(TextView.GONE);
            viewHolder.simpleText.setText(listOfLists.get(position).get(shown));
        }
        return convertView;
    }

    /**
     * A row is a placeholder only when its shown column is the empty string. Every row must have
     * at least shown + 1 entries: two-column rows work with the attachments subclass (shown = 1)
     * but would throw here with shown = 2.
     */
    private boolean isPlaceholder(int position) {
        return listOfLists.get(position).get(shown).length() == 0;
    }

    private class ViewHolder {
        LinearLayout backgroundLayout;
        TextView simpleText;
        TextView noText;
    }
}
