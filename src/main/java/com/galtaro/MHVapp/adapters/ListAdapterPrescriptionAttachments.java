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

/* Adapter for the attachments dialogs. Rows are [server path, file name]; the file name is shown. */
public class ListAdapterPrescriptionAttachments extends BaseAdapter {
    Activity context;
    ArrayList<ArrayList<String>> listOfLists;

    public ListAdapterPrescriptionAttachments(Activity context, ArrayList<ArrayList<String>> listOfLists) {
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
        viewHolder.backgroundLayout.setVisibility(LinearLayout.VISIBLE);
        viewHolder.noText.setVisibility(TextView.GONE);
        viewHolder.simpleText.setText(listOfLists.get(position).get(1));
        return convertView;
    }

    private class ViewHolder {
        LinearLayout backgroundLayout;
        TextView simpleText;
        TextView noText;
    }
}
