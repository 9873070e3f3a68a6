/*
 * Shows one stored constant-monitoring entry, chosen by the "date" and "detailID" intent extras,
 * on a screen whose action bar is hidden and whose drawer icon works as a back arrow. onCreate
 * binds the views, puts the flagged user's name in the header and then calls getcMonitoringDetail.
 * That method copies the main record into the text views and appends one inflated row per extra
 * test through extras. onCreateOptionsMenu separately loads a profile picture from a URL built
 * from the flagged user row. The DatabaseAdapter is opened before and closed after each block of
 * queries, so each method reopens it.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConstantMonitoringDetailActivity extends AppCompatActivity {

    LayoutInflater inflater;
    ImageLoader imageLoader;
    ProgressBar spinner;
    Context context;
    View viewLayout;
    /**
     * Stays empty unless some user row has "true" in column 7 when the menu is built.
     */
    String url="";
    DatabaseAdapter dbHelper;
    /**
     * Both come straight from the launching intent and are the lookup keys for the main record;
     * the extras query uses only detailID.
     */
    String date,detailID;
    TextView cMonPatientName,cMonDateTime,cMonBP_sys_dia,cMonFastingBS,
            cMonPostPrandialBS,cMonRandomBS,cMonHbA1c,cMonWeight,cMonOtherSymptoms,cMonNotes,
            label1,label2,label3,label4,label5,label6,label7,label8,label9;
    LinearLayout extrasList;
    TableLayout table_layout;
    EditText selectedDate;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constant_monitoring_detail);
        context = this;
        dbHelper = new DatabaseAdapter(context);
        inflater = getLayoutInflater();
        // Inflated with no parent; the only use in this code is the spinner lookup in
        // onCreateOptionsMenu.
        viewLayout = inflater.inflate(R.layout.progressbarlayout, null, false);
        imageLoader = ImageLoader.getInstance();

        // The layout's own drawer icon replaces the hidden action bar, and it is repurposed as a
        // back arrow that calls onBackPressed.
        getSupportActionBar().hide();
        ImageView drawer = (ImageView)findViewById(R.id.drawer);
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent mIntent = getIntent();

        date = mIntent.getStringExtra("date");
        detailID = mIntent.getStringExtra("detailID");
        cMonPatientName = (TextView) findViewById(R.id.cMonitoringPatientName);
        cMonDateTime = (TextView) findViewById(R.id.cMonitoringDateTime);
        cMonBP_sys_dia = (TextView) findViewById(R.id.cMonitoringBP_sysdia);
        cMonFastingBS = (TextView) findViewById(R.id.cMonitoringFasting_BS);
        cMonPostPrandialBS = (TextView) findViewById(R.id.cMonitoringPostPrandial_BS);
        cMonRandomBS = (TextView) findViewById(R.id.cMonitoringRandom_BS);
        cMonHbA1c = (TextView) findViewById(R.id.cMonitoringHbA1c);
        cMonWeight = (TextView) findViewById(R.id.cMonitoring_HeightWeight);
        cMonOtherSymptoms = (TextView) findViewById(R.id.cMonitoringOtherSymptoms);
        cMonNotes = (TextView) findViewById(R.id.cMonitoringNotes);
        selectedDate = (EditText) findViewById(R.id.cMonitringDateSelect);
        extrasList = (LinearLayout) findViewById(R.id.extras);

        label1= (TextView) findViewById(R.id.label1);
        label2 = (TextView) findViewById(R.id.label2);
        label3= (TextView) findViewById(R.id.label3);
        label4= (TextView) findViewById(R.id.label4);
        label5= (TextView) findViewById(R.id.label5);
        label6= (TextView) findViewById(R.id.label6);
        label7= (TextView) findViewById(R.id.label7);
        label8= (TextView) findViewById(R.id.label8);
        label9= (TextView) findViewById(R.id.label9);
        TextView fname = (TextView) findViewById(R.id.fragmentName);
        TextView uname = (TextView) findViewById(R.id.userName);
        fname.setText("Constant Monitoring Details");
        // Scans every user row; when more than one row has "true" in column 7, the last one's
        // columns 4 and 5 win. A null in column 7 would throw on equals.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();

        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing= usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing",""+isshowing);
                    Log.i("userid",""+userid);
                    if(isshowing.equals("true")){
                        uname.setText(usersCur.getString(4)+" "+usersCur.getString(5));
                    }
                    usersCur.moveToNext();
                }
            }
        }
        // Closing here is needed because getcMonitoringDetail opens the adapter again itself.
        usersCur.close();
        dbHelper.close();
        // Must run after all the findViewById calls above, since it writes straight into those
        // views.
        getcMonitoringDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.constant_monitoring, menu);
        final ImageView mImageView = (ImageView) findViewById(R.id.profile_pic);

        dbHelper.open();
        // Same scan as in onCreate: the last row flagged "true" supplies column 3, which is
        // appended to the base URL.
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();
        if (usersCur.getCount() > 0) {

            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing= usersCur.getString(7);
                    if(isshowing.equals("true")){
                        url = "https://profiles.example/login/"+usersCur.getString(3);
                    }
                    Log.i("url",""+url);
                    Log.i("urlsting",""+isshowing);
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();

        // Images are cached in memory and on disc, and the view is cleared before each load. A
        // failed load shows the bundled user drawable, drawn with a corner radius of 100.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.user)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();

        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);

        // The listener only toggles the spinner: visible while loading, gone on success or
        // failure.
        imageLoader.displayImage(url, mImageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                spinner.setVisibility(View.GONE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);
            }
        });
        return true;
    }

    /**
     * Fills the detail views from the record matching detailID and date, then appends the extra
     * test rows. Both cursors are closed and the adapter is closed at the end.
     */
    public void getcMonitoringDetail() {

        dbHelper.open();
        Cursor cMonitoringCursor = dbHelper.fetchConstantMonitoringByIdandDate(detailID,date);
        Log.i("cMonitoringCursor count",""+cMonitoringCursor.getCount());
        if (cMonitoringCursor.getCount() > 0) {
            // Each value starts as "N/A" and is replaced only when its column is non-empty. For
            // example, an empty systolic column with diastolic "80" shows "N/A/80".
            String BPsys = "N/A";
            String BPdia = "N/A";
            String FastingBS = "N/A";
            String PostPrandialBS = "N/A";
            String RandomBS = "N/A";
            String Hba1c = "N/A";
            String weight = "N/A";
            String otherSymptoms = "N/A";
            String notes = "N/A";

            // Capitalises the first letter and lowercases the rest, so "jOHN" becomes "John". An
            // empty name column would throw, because subSequence(0, 1) needs at least one
            // character.
            String PatientFName = (cMonitoringCursor.getString(3).subSequence(0, 1).toString().toUpperCase() + cMonitoringCursor.getString(3).substring(1).toLowerCase());
            String PatientLName = (cMonitoringCursor.getString(4).subSequence(0, 1).toString().toUpperCase() + cMonitoringCursor.getString(4).substring(1).toLowerCase());
            String Date = cMonitoringCursor.getString(8);
            String Time = cMonitoringCursor.getString(9);

            if(cMonitoringCursor.getString(10).length()>0){
                BPsys = cMonitoringCursor.getString(10);
            }
            if(cMonitoringCursor.getString(11).length()>0){
                BPdia = cMonitoringCursor.getString(11);
            }
            if(cMonitoringCursor.getString(12).length()>0){
                FastingBS = cMonitoringCursor.getString(12);
            }

            if(cMonitoringCursor.getString(13).length()>0){
                PostPrandialBS = cMonitoringCursor.getString(13);
            }

            if(cMonitoringCursor.getString(14).length()>0){
                RandomBS = cMonitoringCursor.getString(14);
            }

            if(cMonitoringCursor.getString(15).length()>0){
                Hba1c = cMonitoringCursor.getString(15);
            }

            if(cMonitoringCursor.getString(16).length()>0){
                weight = cMonitoringCursor.getString(16);
            }

            if(cMonitoringCursor.getString(17).length()>0){
                otherSymptoms = cMonitoringCursor.getString(17);
            }

            if(cMonitoringCursor.getString(18).length()>0){
                notes = cMonitoringCursor.getString(18);
            }

            // Column 8 must hold a string that parses as a long; anything else throws
            // NumberFormatException here.
            selectedDate.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(Date)));

            cMonPatientName.setText((PatientFName +" "+ PatientLName));
            // Date and time are joined by a comma, a tab and a newline, so the time sits on its
            // own line.
            cMonDateTime.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(Date))+",\t\n"+Time);
            cMonBP_sys_dia.setText(BPsys+"/"+BPdia);
            cMonFastingBS.setText(FastingBS);
            cMonPostPrandialBS.setText(PostPrandialBS);
            cMonRandomBS.setText(RandomBS);
            cMonHbA1c.setText(Hba1c);
            cMonWeight.setText(weight);
            cMonOtherSymptoms.setText(otherSymptoms);
            cMonNotes.setText("\t\t\t"+notes);
            // The scrolling movement method lets long notes scroll inside the view instead of
            // being cut off.
            cMonNotes.setMovementMethod(new ScrollingMovementMethod());
            cMonNotes.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        cMonitoringCursor.close();

        // Runs even when no main record matched, so extras can still be listed for the detailID.
        Cursor cMonitoringCursorExtra = dbHelper.fetchConstantMonitoringExtrasById(detailID);
        int count = cMonitoringCursorExtra.getCount();
        if (cMonitoringCursorExtra.getCount() > 0) {
            if (cMonitoringCursorExtra.moveToFirst()) {
                while (!cMonitoringCursorExtra.isAfterLast()) {
                    // count starts at the total row count and drops by one per row, so with 3 rows
                    // the indices are 1, 0, 1. The last row always gets index 1, and the first
                    // row's shade depends on whether the total is odd or even.
                    int colorPos = count%2;
                    // A fresh two-item list per row holds the test name first and the result
                    // second, which is the order extras reads them in.
                    ArrayList<String> cMonitoringExtralist = new ArrayList<String>();
                    String testName = cMonitoringCursorExtra.getString(2);
                    String testResult = cMonitoringCursorExtra.getString(3);
                    cMonitoringExtralist.add(testName);
                    cMonitoringExtralist.add(testResult);
                    extras(cMonitoringExtralist, colorPos);
                    count--;
                    Log.i("cMonitoringExtralist",""+cMonitoringExtralist);
                    cMonitoringCursorExtra.moveToNext();
                }

            }
        }
        cMonitoringCursorExtra.close();
        dbHelper.close();
    }
    /**
     * Inflates one extra-test row, shades it, fills it and appends it to extrasList. The count
     * parameter is really the colour index and must be 0 or 1.
     */
    private void extras(ArrayList<String> extra, int count) {

        LinearLayout commentLayout = (LinearLayout) inflater.inflate(R.layout.constant_monitoring_extra_item, null);
        ViewHolder holder = new ViewHolder();
        Log.i("extra",""+count);
        holder.extraLayout = (LinearLayout) commentLayout.findViewById(R.id.extraLayout);
        holder.testName = (TextView) commentLayout.findViewById(R.id.extraTestName);
        holder.testResult = (TextView) commentLayout.findViewById(R.id.extraTestResult);

        // alternating row background colours
        int[] colors = {0x99E0E0E0, 0x99BDBDBD};
        // Any value other than 0 or 1 would go past the two-entry array and throw.
        holder.extraLayout.setBackgroundColor(colors[count]);
        holder.testName.setText(extra.get(0));
        // An empty result is shown as "Not Updated" rather than a blank cell.
        if(extra.get(1).length() > 0){
            holder.testResult.setText(extra.get(1));
        }
        else {
            holder.testResult.setText("Not Updated");
        }
        // Rows are appended in cursor order below any added before, and nothing here clears the
        // list first.
        extrasList.addView(commentLayout);
    }
    /**
     * Only groups the three view lookups for one row; a new holder is made for each row and none
     * is kept or reused.
     */
    static class ViewHolder {
        LinearLayout extraLayout;
        TextView testName;
        TextView testResult;

    }
}
