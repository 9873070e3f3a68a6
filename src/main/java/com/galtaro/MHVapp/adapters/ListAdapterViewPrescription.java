/*
 * Shows a list of prescriptions, pairing each prescription's string list with the drug list at the
 * same position. A row whose first entry is empty shows only a banner view. Other rows show the
 * doctor, prescription ID, date and condition, add one inflated sub-row per drug, and tint three
 * icons green or grey to mark whether a condition, a test and stored attachments exist.
 * Attachments are found by a local database query made while the row is bound.
 */
package com.galtaro.MHVapp.adapters;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.R;

import java.util.ArrayList;

public class ListAdapterViewPrescription extends BaseAdapter {
    DatabaseAdapter dbHelper ;
    Activity context;
    ArrayList<ArrayList<String>> listOfListsPrescription;
    /**
     * Indexed by the same position as the prescriptions; each entry is a list of drugs, and each
     * drug is a list of name, days and intake type.
     */
    ArrayList<ArrayList<ArrayList<String>>> listOfListsDrugs;
    ArrayList<ArrayList<String>> listOfListsTest;
    String filterText;
    ArrayList<String> listdrug=new ArrayList<String>();
    int startPos=0;
    public ListAdapterViewPrescription(Activity context, ArrayList<ArrayList<String>> listOfPrescriptions,ArrayList<ArrayList<ArrayList<String>>> listOfDrugs,ArrayList<ArrayList<String>> listOfTest,String Filtertext) {
        this.context = context;
        this.listOfListsPrescription=listOfPrescriptions;
        this.listOfListsDrugs=listOfDrugs;
        this.listOfListsTest=listOfTest;
        this.filterText=Filtertext;
        dbHelper = new DatabaseAdapter(context);
    }
    @Override
    public int getCount() {
        // The row count follows the prescriptions only, so the drug list must have an entry for
        // every prescription position.
        return listOfListsPrescription.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    private int[] colors = new int[] {0x30E0E0E0, 0x30BDBDBD};



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        ViewHolder holder;
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.viewprescription_listitem, null);
            holder.prescriptionLayout=(LinearLayout) convertView.findViewById(R.id.prescriptionLayout);
            holder.presDoctorName =(TextView)convertView.findViewById(R.id.prescribedBy);
            holder.PresPrescriptionID = (TextView)convertView.findViewById(R.id.presPrescriptionID);
            holder.presCondition =(TextView)convertView.findViewById(R.id.presCondition);
            holder.PresDate = (TextView)convertView.findViewById(R.id.presDate);
            holder.drugListLayout=(LinearLayout)convertView.findViewById(R.id.DrugList);
            holder.PrescribedConditionIcon =(ImageView) convertView.findViewById(R.id.PrescribedConditionIcon);
            holder.PrescribedTestIcon =(ImageView) convertView.findViewById(R.id.PrescribedTestIcon);
            holder.attachmentIcon =(ImageView) convertView.findViewById(R.id.attachmentIcon);
            holder.label1 =(TextView) convertView.findViewById(R.id.label1);
            holder.label2 =(TextView) convertView.findViewById(R.id.label2);
            holder.label3 =(TextView) convertView.findViewById(R.id.label3);
            holder.bannerView =(TextView) convertView.findViewById(R.id.bannerView);
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        // An empty first entry marks a banner row: the prescription layout is hidden and nothing
        // else is bound.
        if(listOfListsPrescription.get(position).get(0).equals("")) {
            holder.prescriptionLayout.setVisibility(LinearLayout.GONE);
            holder.bannerView.setVisibility(TextView.VISIBLE);
        }else{
            // Visibilities are set in both branches because a recycled row may come from the other
            // kind of row.
            holder.prescriptionLayout.setVisibility(LinearLayout.VISIBLE);
            holder.bannerView.setVisibility(TextView.GONE);
            String itemValue = listOfListsPrescription.get(position).get(0);
            filterText = "";
            holder.presDoctorName.setText(itemValue);

            // A recycled row still holds the previous prescription's drug sub-rows, and clearing
            // them first stops them piling up; for example, a row reused from a 3-drug
            // prescription for a 2-drug one would otherwise show 5 drug lines.
            holder.drugListLayout.removeAllViews();


            // Each drug gets a newly inflated sub-row filled from entries 0, 1 and 2 of that
            // drug's list.
            for (int i = 0; i < listOfListsDrugs.get(position).size(); i++) {
                LinearLayout newView = (LinearLayout) inflater.inflate(R.layout.prescription_drugs_listitem, null);
                TextView DrugName = (TextView) newView.findViewById(R.id.presDrugName);
                TextView DrugDays = (TextView) newView.findViewById(R.id.presPrescribedfrom);
                TextView intakeType = (TextView) newView.findViewById(R.id.presIntakeType);


                DrugName.setText(listOfListsDrugs.get(position).get(i).get(0));
                DrugDays.setText(listOfListsDrugs.get(position).get(i).get(1));
                intakeType.setText(listOfListsDrugs.get(position).get(i).get(2));


                holder.drugListLayout.addView(newView);

            }

            holder.PresPrescriptionID.setText(listOfListsPrescription.get(position).get(3));
            holder.PresDate.setText(listOfListsPrescription.get(position).get(4));

            holder.presCondition.setText(listOfListsPrescription.get(position).get(6));


            // The icon colour marks presence: green when the condition text at index 6 is
            // non-empty, grey otherwise; the test icon below uses index 7 the same way.
            if (!listOfListsPrescription.get(position).get(6).equals("")) {
                holder.PrescribedConditionIcon.setImageDrawable(changeTint(holder.PrescribedConditionIcon, R.color.layout_header_green));
            } else {
                holder.PrescribedConditionIcon.setImageDrawable(changeTint(holder.PrescribedConditionIcon, R.color.grey));
            }

            if (!listOfListsPrescription.get(position).get(7).equals("")) {
                holder.PrescribedTestIcon.setImageDrawable(changeTint(holder.PrescribedTestIcon, R.color.layout_header_green));
            } else {
                holder.PrescribedTestIcon.setImageDrawable(changeTint(holder.PrescribedTestIcon, R.color.grey));
            }

            dbHelper.open();
            // Attachments are looked up by indexes 5 and 3 of the prescription; any returned row
            // turns the attachment icon green, and the cursor is closed once it has been counted.
            Cursor attachmentsCursor = dbHelper.fetchPrescriptionAttachments(listOfListsPrescription.get(position).get(5), listOfListsPrescription.get(position).get(3));
            dbHelper.close();
            if (attachmentsCursor.getCount() > 0) {
                holder.attachmentIcon.setImageDrawable(changeTint(holder.attachmentIcon, R.color.layout_header_green));
            } else {
                holder.attachmentIcon.setImageDrawable(changeTint(holder.attachmentIcon, R.color.grey));
            }
            attachmentsCursor.close();
        }
        return convertView;
    }

    /**
     * Applies colour res as a tint to a mutated, wrapped copy of the drawable of img, and returns
     * that tinted drawable.
     */
    private Drawable changeTint(ImageView img, int res) {
        Drawable drawable;
        Drawable imgDr = img.getDrawable();
        // mutate() gives this ImageView its own drawable state, so tinting one row's icon does not
        // recolour the same resource shown in other rows.
        drawable = DrawableCompat.wrap(img.getDrawable().mutate());
        DrawableCompat.setTint(drawable, context.getResources().getColor(res));
        return drawable;
    }

    /**
     * Caches the child views looked up when a row is first inflated.
     */
    private class ViewHolder {
        LinearLayout prescriptionLayout;
        LinearLayout drugListLayout;
        LinearLayout prscriptionFilter;
        ImageView PrescribedTestIcon;
        ImageView PrescribedConditionIcon;
        ImageView attachmentIcon;
        TextView DrugName;
        TextView DrugDays;
        TextView intakeon;
        TextView Morning;
        TextView afternoon;
        TextView evening;
        TextView intakeType;
        TextView presDoctorQualification;
        TextView presDoctorSpecialisation;
        TextView presCondition;
        TextView presDoctorName;
        TextView presPrescribedTest;
        TextView PresDate;
        TextView PresPrescriptionID;

        private ImageView doctorImage;
        private Button cancelButton;
        TextView label1;
        TextView label2;
        TextView label3;
        TextView bannerView;

    }
}
