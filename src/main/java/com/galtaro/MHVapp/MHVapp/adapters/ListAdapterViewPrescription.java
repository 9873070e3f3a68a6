/*
 * Renders prescriptions as list rows, each built from a row of strings read by fixed index plus
 * the drug list at the same position. A row whose first value is empty shows only the banner view.
 * Any other row shows the doctor name, prescription id, date and condition, inflates one child
 * view per drug, and tints three icons green or grey. The condition and test icons follow whether
 * indexes 6 and 7 are empty, and the attachment icon follows whether the local database returns
 * any attachments for indexes 5 and 3.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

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

    Activity context;
    /**
     * One inner list per prescription: 0 doctor name, 3 prescription id, 4 date, 5 passed with the
     * id to the attachment lookup, 6 condition, 7 prescribed test. An empty index 0 marks a banner
     * row.
     */
    ArrayList<ArrayList<String>> listOfListsPrescription ;
    ArrayList<String> listdrug = new ArrayList<String>();
    DatabaseAdapter dbHelper;
    int startPos =0 ;
    String filterText;

    /**
     * Drugs per prescription, indexed by the same position as the prescription rows; each drug
     * holds its name, the value shown as prescribed-from, and the intake type. Every non-banner
     * row needs an entry here at its position.
     */
    ArrayList<ArrayList<ArrayList<String>>> listOfListsDrugs ;
    ArrayList<ArrayList<String>> listOfListsTest ;


    private int[] colors = new int[]{0x30E0E0E0, 0x30BDBDBD};

    private class ViewHolder {
        TextView Morning;
        TextView afternoon;
        TextView evening;
        TextView intakeon;
        TextView presDoctorName;
        TextView presDoctorQualification;
        TextView presDoctorSpecialisation;
        TextView PresPrescriptionID;
        TextView presCondition;
        TextView PresDate;
        TextView DrugName;
        TextView DrugDays;
        TextView intakeType;
        TextView presPrescribedTest;
        Button cancelButton;
        ImageView doctorImage;
        LinearLayout drugListLayout;
        ImageView PrescribedConditionIcon;
        ImageView PrescribedTestIcon;
        ImageView attachmentIcon;

        TextView label1,label2,label3,bannerView;

        LinearLayout prescriptionLayout;
        LinearLayout prscriptionFilter;

    }

    public ListAdapterViewPrescription(Activity context, ArrayList<ArrayList<String>> list, ArrayList<ArrayList<ArrayList<String>>> drugsList, ArrayList<ArrayList<String>> testList,String filter) {
        this.context = context;
        listOfListsPrescription = list;
        listOfListsDrugs= drugsList;
        listOfListsTest = testList;
        filterText=filter;
        // Shared by all rows; getView opens and closes it around each attachment query.
        dbHelper = new DatabaseAdapter(context);
    }

    @Override
    public int getCount() {
        // Counts banner rows as well as prescription rows.
        return listOfListsPrescription.size();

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.viewprescription_listitem, null);

            holder.prescriptionLayout = (LinearLayout) convertView.findViewById(R.id.prescriptionLayout);
            holder.presDoctorName = (TextView) convertView.findViewById(R.id.prescribedBy);
            holder.PresPrescriptionID = (TextView) convertView.findViewById(R.id.presPrescriptionID);
            holder.presCondition = (TextView) convertView.findViewById(R.id.presCondition);
            holder.PresDate = (TextView) convertView.findViewById(R.id.presDate);
            holder.drugListLayout  = (LinearLayout) convertView.findViewById(R.id.DrugList);
            holder.PrescribedConditionIcon  = (ImageView) convertView.findViewById(R.id.PrescribedConditionIcon);
            holder.PrescribedTestIcon = (ImageView) convertView.findViewById(R.id.PrescribedTestIcon);
            holder.attachmentIcon = (ImageView) convertView.findViewById(R.id.attachmentIcon);


            holder.label1          = (TextView) convertView.findViewById(R.id.label1);
            holder.label2          = (TextView) convertView.findViewById(R.id.label2);
            holder.label3          = (TextView) convertView.findViewById(R.id.label3);
            holder.bannerView      = (TextView) convertView.findViewById(R.id.bannerView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(listOfListsPrescription.get(position).get(0).equals("")){
            // Both visibilities are set in each branch because a recycled row may carry the other
            // state.
            holder.prescriptionLayout.setVisibility(View.GONE);
            holder.bannerView.setVisibility(View.VISIBLE);
        }
        else{   // else need to show actual list
            holder.prescriptionLayout.setVisibility(View.VISIBLE);
            holder.bannerView.setVisibility(View.GONE);
            String itemValue    = listOfListsPrescription.get(position).get(0);
            filterText = "";

            holder.presDoctorName.setText(itemValue);

            // prescription drugs list from here
            holder.drugListLayout.removeAllViews();

            // The container was emptied just above, so a recycled row does not keep the previous
            // prescription's drugs. One item view is then inflated per drug and filled from that
            // drug's indexes 0, 1 and 2.
            for(int i = 0; i < listOfListsDrugs.get(position).size();i++){
                LinearLayout drugLayout = (LinearLayout) inflater.inflate(R.layout.prescription_drugs_listitem, null);
                TextView DrugName =  (TextView) drugLayout.findViewById(R.id.presDrugName);
                TextView DrugDays = (TextView) drugLayout.findViewById(R.id.presPrescribedfrom);
                TextView intakeType = (TextView) drugLayout.findViewById(R.id.presIntakeType);
                DrugName.setText(listOfListsDrugs.get(position).get(i).get(0));
                DrugDays.setText(listOfListsDrugs.get(position).get(i).get(1));
                intakeType.setText(listOfListsDrugs.get(position).get(i).get(2));
                holder.drugListLayout.addView(drugLayout);
            }

            holder.PresPrescriptionID.setText(listOfListsPrescription.get(position).get(3));
            holder.PresDate.setText(listOfListsPrescription.get(position).get(4));
            holder.presCondition.setText(listOfListsPrescription.get(position).get(6));

            //label coloring
            if (!listOfListsPrescription.get(position).get(6).equals("")) {
                holder.PrescribedConditionIcon.setImageDrawable(changeTint(holder.PrescribedConditionIcon,R.color.layout_header_green));
            }
            else {
                holder.PrescribedConditionIcon.setImageDrawable(changeTint(holder.PrescribedConditionIcon,R.color.grey));
            }
            if (!listOfListsPrescription.get(position).get(7).equals("")) {
                holder.PrescribedTestIcon.setImageDrawable(changeTint(holder.PrescribedTestIcon,R.color.layout_header_green));
            }
            else {
                holder.PrescribedTestIcon.setImageDrawable(changeTint(holder.PrescribedTestIcon,R.color.grey));
            }

            dbHelper.open();
            // Attachments are looked up by indexes 5 and 3 of the row, with the database opened
            // just for this query.
            Cursor attachmentsCursor = dbHelper.fetchPrescriptionAttachments(listOfListsPrescription.get(position).get(5),listOfListsPrescription.get(position).get(3));
            dbHelper.close();

            // Any returned attachment turns the icon green; the cursor is closed once counted.
            if (attachmentsCursor.getCount() > 0) {
                holder.attachmentIcon.setImageDrawable(changeTint(holder.attachmentIcon,R.color.layout_header_green));
            }
            else {
                holder.attachmentIcon.setImageDrawable(changeTint(holder.attachmentIcon,R.color.grey));
            }
            attachmentsCursor.close();
        }
        return convertView;

    }

    /**
     * Tints a mutated copy of the view's current drawable with the given colour resource and
     * returns the tinted drawable.
     */
    private Drawable changeTint(ImageView img,int color){
        Drawable whiteIcon = img.getDrawable();
        // Mutating the wrapped drawable gives it its own state, so the tint does not spread to
        // other views that share the same drawable resource.
        Drawable drawableCompat = DrawableCompat.wrap(img.getDrawable()).mutate();
        // color is a resource id, resolved to a colour value before tinting.
        DrawableCompat.setTint(drawableCompat,context.getResources().getColor(color));
        return drawableCompat;
    }

}
