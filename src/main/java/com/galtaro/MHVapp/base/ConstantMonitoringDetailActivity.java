/*
 * Shows one constant-monitoring record in detail: onCreate wires up the views, reads the date and
 * detailID extras from the launching Intent, and puts the name of the user flagged as showing into
 * the header. It then calls getcMonitoringDetail, which fills the readings from the matching
 * record and adds one inflated row per extra test through extras(). onCreateOptionsMenu later
 * scans the same users table again to build the profile-picture URL and loads it with Universal
 * Image Loader. Each database pass opens dbHelper and closes it afterwards, so the passes do not
 * overlap.
 */
package com.galtaro.MHVapp.base;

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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConstantMonitoringDetailActivity extends AppCompatActivity{
    /**
     * Value views for the record's readings; getcMonitoringDetail fills them only when a matching
     * record is found, so otherwise they keep their layout text.
     */
    TextView cMonPatientName,cMonDateTime,cMonBP_sys_dia,cMonFastingBS,cMonPostPrandialBS,cMonRandomBS,cMonHbA1c,cMonWeight,cMonOtherSymptoms,cMonNotes;
    DatabaseAdapter dbHelper;
    /**
     * detailID and date come from the launching Intent and select the record; url starts empty and
     * stays so if no user row is flagged as showing.
     */
    String detailID,date,url = "";
    EditText selectedDate;
    LinearLayout extrasList;
    /**
     * Static labels looked up in onCreate; no code in this class changes them.
     */
    TextView label1,label2,label3,label4,label5,label6,label7,label8,label9;
    Context context;
    LayoutInflater inflater;
    /**
     * Progress-bar layout inflated with no parent in onCreate; onCreateOptionsMenu takes its
     * spinner from here.
     */
    View viewLayout;
    ImageLoader imageLoader;
    ProgressBar spinner;
    TableLayout table_layout;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constant_monitoring_detail);

        context = this;
        dbHelper = new DatabaseAdapter(context);
        inflater = getLayoutInflater();
        viewLayout = inflater.inflate(R.layout.progressbarlayout, null, false);
        imageLoader = ImageLoader.getInstance();

        // The stock action bar is hidden; the drawer image is reused as a back arrow that calls
        // onBackPressed.
        getSupportActionBar().hide();
        ImageView drawer = (ImageView) findViewById(R.id.drawer);
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Get Intent values
        final Intent mIntent = getIntent();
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
        extrasList = (LinearLayout)findViewById(R.id.extras);

        label1 = (TextView) findViewById(R.id.label1);
        label2 = (TextView) findViewById(R.id.label2);
        label3 = (TextView) findViewById(R.id.label3);
        label4 = (TextView) findViewById(R.id.label4);
        label5 = (TextView) findViewById(R.id.label5);
        label6 = (TextView) findViewById(R.id.label6);
        label7 = (TextView) findViewById(R.id.label7);
        label8 = (TextView) findViewById(R.id.label8);
        label9 = (TextView) findViewById(R.id.label9);
        TextView fname = (TextView) findViewById(R.id.fragmentName);
        TextView uname =  (TextView)findViewById(R.id.userName);
        fname.setText("Constant Monitoring Details");

        // Walks every user row and checks column 7 for the string "true"; if several rows match,
        // the last one's first and last name (columns 4 and 5) ends up in the header.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    if (isshowing.equals("true")) {
                        uname.setText(usersCur.getString(4)+" "+usersCur.getString(5));
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();

        // Runs after dbHelper.close() above, because getcMonitoringDetail opens the adapter again
        // itself.
        getcMonitoringDetail();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.constant_monitoring, menu);


        ImageView mImageView = (ImageView) findViewById(R.id.profile_pic);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                // Same scan as in onCreate, this time building the image URL from column 3 of the
                // showing user; the last matching row wins.
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    if (isshowing.equals("true")) {
                        url = "https://ww.profiles.example/login/"+usersCur.getString(3);
                    }
                    Log.i("url", "" + url);
                    Log.i("urlsting", "" + isshowing);
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();
        // Caches the image in memory and on disk, clears the view before each load, shows the user
        // drawable on failure and rounds the corners with a radius of 100.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.user)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        // The listener shows the spinner when loading starts and hides it on either success or
        // failure.
        imageLoader.displayImage(url,mImageView,options,new SimpleImageLoadingListener(){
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
     * Fills the detail views from the record matching detailID and date, then appends one row per
     * extra test linked to detailID.
     */
    public void getcMonitoringDetail(){
        // Any reading whose column is an empty string keeps "N/A"; for example an empty systolic
        // value with diastolic 80 shows as "N/A/80".
        String BPsys = "N/A",BPdia = "N/A",FastingBS = "N/A",PostPrandialBS = "N/A",RandomBS = "N/A",Hba1c = "N/A",weight = "N/A",otherSymptoms = "N/A",notes="N/A";
        String PatientFName,PatientLName,Date,Time;

        dbHelper.open();
        Cursor cMonitoringCursor = null, cMonitoringCursorExtra = null;
        try {
        cMonitoringCursor = dbHelper.fetchConstantMonitoringByIdandDate(detailID,date);
        Log.i("cMonitoringCursor count",""+cMonitoringCursor.getCount());
        // Reads the cursor's current row; column meanings follow the positions used by
        // fetchConstantMonitoringByIdandDate.
        if (cMonitoringCursor.getCount()>0){


            // Capitalises only the first letter, so "jOHN" becomes "John"; this assumes a name of
            // at least one character.
            PatientFName = cMonitoringCursor.getString(3).substring(0, 1).toUpperCase() + cMonitoringCursor.getString(3).substring(1).toLowerCase();
            PatientLName = cMonitoringCursor.getString(4).substring(0, 1).toUpperCase() + cMonitoringCursor.getString(4).substring(1).toLowerCase();
            // Column 8 holds the date as a number string; it is parsed as a long and formatted by
            // CommonUtils.getDateCurrentTimeZone below.
            Date = cMonitoringCursor.getString(8);
            Time = cMonitoringCursor.getString(9);
            if (cMonitoringCursor.getString(10).length()>0){
                BPsys = cMonitoringCursor.getString(10);
            }
            if (cMonitoringCursor.getString(11).length()>0){
                BPdia = cMonitoringCursor.getString(11);
            }
            if (cMonitoringCursor.getString(12).length()>0){
                FastingBS = cMonitoringCursor.getString(12);
            }
            if (cMonitoringCursor.getString(13).length()>0){
                PostPrandialBS = cMonitoringCursor.getString(13);
            }
            if (cMonitoringCursor.getString(14).length()>0){
                RandomBS = cMonitoringCursor.getString(14);
            }
            if (cMonitoringCursor.getString(15).length()>0){
                Hba1c = cMonitoringCursor.getString(15);
            }
            if (cMonitoringCursor.getString(16).length()>0){
                weight = cMonitoringCursor.getString(16);
            }
            if (cMonitoringCursor.getString(17).length()>0){
                otherSymptoms = cMonitoringCursor.getString(17);
            }
            if (cMonitoringCursor.getString(18).length()>0){
                notes = cMonitoringCursor.getString(18);
            }

            selectedDate.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(Date)));
            cMonPatientName.setText(PatientFName+" "+PatientLName);
            cMonDateTime.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(Date))+",\t\n"+Time);
            cMonBP_sys_dia.setText(BPsys+"/"+BPdia);
            cMonFastingBS.setText(FastingBS);
            cMonPostPrandialBS.setText(PostPrandialBS);
            cMonRandomBS.setText(RandomBS);
            cMonHbA1c.setText(Hba1c);
            cMonWeight.setText(weight);
            cMonOtherSymptoms.setText(otherSymptoms);
            // Notes are indented with three tabs, made scrollable and centred.
            cMonNotes.setText("\t\t\t"+notes);
            cMonNotes.setMovementMethod(new ScrollingMovementMethod());
            cMonNotes.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        //////////////////extras////////////////
        cMonitoringCursorExtra = dbHelper.fetchConstantMonitoringExtrasById(detailID);
        // count starts at the row total and drops by one per row, so colorPos alternates between 0
        // and 1; with 3 rows it is 1, 0, 1, and the last row always gets 1.
        int count = cMonitoringCursorExtra.getCount();
        if (cMonitoringCursorExtra.getCount()>0){
            if (cMonitoringCursorExtra.moveToFirst()){
                while(!cMonitoringCursorExtra.isAfterLast()){
                    int colorPos = count % 2;
                    ArrayList<String> cMonitoringExtralist = new ArrayList<String>();
                    // Column 2 is the test name and column 3 its result; extras() reads them in
                    // that order from the list.
                    String testName = cMonitoringCursorExtra.getString(2);
                    String testResult = cMonitoringCursorExtra.getString(3);
                    cMonitoringExtralist.add(testName);
                    cMonitoringExtralist.add(testResult);
                    extras(cMonitoringExtralist,colorPos);
                    count--;
                    Log.i("cMonitoringExtralist",""+cMonitoringExtralist);
                    cMonitoringCursorExtra.moveToNext();
                }

            }
        }
        } finally {
            if (cMonitoringCursor != null) cMonitoringCursor.close();
            if (cMonitoringCursorExtra != null) cMonitoringCursorExtra.close();
            dbHelper.close();
        }
    }

    /**
     * Inflates one extra-test row, fills it from extra (index 0 name, index 1 result) and appends
     * it to extrasList in cursor order; count must be 0 or 1 because it indexes the two-colour
     * array.
     */
    private void extras(ArrayList<String> extra,int count) {
        LinearLayout commentLayout = (LinearLayout) inflater.inflate(R.layout.constant_monitoring_extra_item, null);
        ViewHolder holder = new ViewHolder();
        Log.i("extra",""+count);
        holder.extraLayout = (LinearLayout)commentLayout.findViewById(R.id.extraLayout);
        holder.testName = (TextView)commentLayout.findViewById(R.id.extraTestName);
        holder.testResult=(TextView)commentLayout.findViewById(R.id.extraTestResult);
        // Alternating row background colours
        int[] colors = {0x99e0e0e0, 0x99bdbdbd};
        holder.extraLayout.setBackgroundColor(colors[count]);
        holder.testName.setText(extra.get(0));
        // An empty result is shown as "Not Updated" rather than left blank.
        if (extra.get(1).length()>0){
            holder.testResult.setText(extra.get(1));
        }else{
            holder.testResult.setText("Not Updated");
        }
        extrasList.addView(commentLayout);
    }

    /**
     * Groups the three views of one extra-test row while it is filled; a new holder is made for
     * every row and is not kept afterwards.
     */
    static class ViewHolder {
        LinearLayout extraLayout;
        TextView testName,testResult;
    }
}
