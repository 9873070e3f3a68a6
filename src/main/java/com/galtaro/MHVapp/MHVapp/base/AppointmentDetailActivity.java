/*
 * Shows one stored appointment, chosen by the "appointmentId" intent extra, and lets the user
 * cancel it. onCreate binds the views and sets the action bar subtitle from the local users table.
 * It then calls getAppointments, which fills the views from the appointment row and sets
 * DoctorImageurl before the doctor photo is requested. The Cancel button asks for confirmation,
 * then runs sendCancelAppointmentRequest, which posts the id off the UI thread and, on success,
 * updates the local row and turns the button into a disabled "Cancelled" state.
 * onCreateOptionsMenu adds an action-bar picture of the user whose shown flag is "true".
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppointmentDetailActivity extends AppCompatActivity {
    TextView mDate;
    TextView mTime;
    TextView mdocFname;
    TextView mdocLname;
    TextView mdocQualification;
    TextView mdocSpecialisation;
    TextView mdocEmail;
    TextView mdocMobile;
    TextView mdocWaitingTime;
    TextView mdocHcspName;
    TextView mdocAddress1;
    TextView mdocAddress2;
    TextView mdocCountry;
    TextView mdocState;
    TextView mdocCity;
    TextView mdocArea;
    TextView mdocSpecialities;
    TextView mdocpinCode;
    ImageView imageView;
    TextView label1;
    TextView label2;
    TextView label3;

    Context context;
    /**
     * Copied from the launching intent's extras in onCreate; only appointmentId drives the
     * database lookups and the cancel request, the other three are only logged.
     */
    String date,time,email,appointmentId;

    /**
     * Created in the cancel task's onPreExecute and dismissed in its onPostExecute; it is a field
     * so both callbacks reach the same dialog.
     */
    ProgressDialog bar;
    Button CancelAppointment;
    DatabaseAdapter dbHelper;
    ServerUtils server;
    /**
     * Set by getAppointments from column 7 of the appointment row, so it only holds the doctor's
     * picture address after that call has run.
     */
    String DoctorImageurl = "";
    ImageLoader imageLoader;
    ProgressBar spinner;
    /**
     * Profile picture address built in onCreateOptionsMenu from the shown user's row.
     */
    String url = "";
    View viewLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_detail);
        viewLayout = getLayoutInflater().inflate( R.layout.progressbarlayout,null,false);

        context = this;
        dbHelper = new DatabaseAdapter(context);
        server = new ServerUtils(context);

        Intent mIntent = getIntent();
        date = mIntent.getStringExtra("date");
        time = mIntent.getStringExtra("time");
        email = mIntent.getStringExtra("email");
        appointmentId = mIntent.getStringExtra("appointmentId");
        Log.i("dateapp",""+date);
        Log.i("timeapp",""+time);
        Log.i("emailapp",""+email);
        ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD235E")));
        ((AppCompatActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) context).getSupportActionBar().setHomeButtonEnabled(true);

        mDate = (TextView) findViewById(R.id.detAppointmentDate);
        mTime = (TextView)findViewById(R.id.detAppointmentTime);
        mdocFname = (TextView)findViewById(R.id.appdetDoctorFName);
        mdocLname = (TextView)findViewById(R.id.appdetDoctorLName);
        mdocQualification = (TextView)findViewById(R.id.appdetDoctorQualification);
        mdocSpecialisation = (TextView)findViewById(R.id.appdetDoctorSpecialisation);
        mdocEmail = (TextView)findViewById(R.id.appdetDoctorEmail);
        mdocMobile = (TextView) findViewById(R.id.appdetDoctorMobile);
        mdocWaitingTime = (TextView) findViewById(R.id.detAvgWaiting);
        mdocHcspName = (TextView) findViewById(R.id.appdetHospitalName);
        mdocAddress1 = (TextView) findViewById(R.id.appdetAddressLine1);
        mdocAddress2 = (TextView) findViewById(R.id.appdetAddressLine2);
        mdocCountry = (TextView) findViewById(R.id.appdetCountry);
        mdocState = (TextView) findViewById(R.id.appdetState);
        mdocCity = (TextView) findViewById(R.id.appdetCity);
        mdocArea = (TextView) findViewById(R.id.appdetArea);
        mdocSpecialities = (TextView) findViewById(R.id.appdetSpecialities);
        mdocpinCode = (TextView) findViewById(R.id.appdetPincode);
        CancelAppointment = (Button) findViewById(R.id.detappointmentCancel);
        label1 = (TextView) findViewById(R.id.timetxt);
        label2 = (TextView) findViewById(R.id.datetxt);
        label3 = (TextView) findViewById(R.id.waitingtxt);


        // Opened here and closed right after the users cursor is read, because getAppointments
        // opens and closes the adapter again on its own.
        dbHelper.open();

        // Show the name of the currently shown user as the action bar subtitle
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                // Walks every user row; any row whose column 7 holds "true" sets the subtitle to
                // columns 4 and 5 joined by a space, so if several rows are flagged the last one
                // wins.
                while (!usersCur.isAfterLast()) {

                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    if (isshowing.equals("true")) {
                        getSupportActionBar().setSubtitle(usersCur.getString(4) +" "+usersCur.getString(5));
                    }
                    usersCur.moveToNext();
                }

            }
        }
        usersCur.close();
        dbHelper.close();
        imageLoader = ImageLoader.getInstance();
        imageView = (ImageView) findViewById(R.id.detDoctorImg);
        // The doctor photo is cached in memory and on disk, cleared from the view before each
        // load, and replaced by the doc drawable when loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.doc)
                .build();

        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        // Must come before displayImage below, because this call is what fills DoctorImageurl from
        // the database.
        getAppointments();
        // The callbacks toggle the spinner field: visible while the image loads, gone on failure
        // or completion.
        imageLoader.displayImage(DoctorImageurl,imageView,options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                AppointmentDetailActivity.this.spinner.setVisibility(view.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                AppointmentDetailActivity.this.spinner.setVisibility(view.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                AppointmentDetailActivity.this.spinner.setVisibility(view.GONE);
            }
        });
        // click to cancel btn
        CancelAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only YES sends the request; NO just dismisses the dialog, so nothing changes on
                // the server or locally unless the user confirms.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Are You Sure You Want Cancel This Appointment ?");
                builder.setIcon(R.drawable.mhvlogo_small);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendCancelAppointmentRequest(appointmentId);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.setOnCancelListener(null);
                builder.show();
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_appointment_detail, menu);
        // Adds an always-shown action item whose view is an 80 by 80 pixel ImageView, filled below
        // with the shown user's picture.
        MenuItem Imageitem = menu.add("ProfileImage");
        Imageitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        ImageView mImageView=new ImageView(this);
        mImageView.getId();
        LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(80, 80);
        mImageView.setLayoutParams(parms);
        Imageitem.setActionView(mImageView);

        // The adapter is opened and closed again within this method, separately from its use in
        // onCreate.
        dbHelper.open();

        Cursor usersCur = dbHelper.fetchAllUsers();



        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                // Builds url from column 3 of each row whose column 7 is "true"; with several such
                // rows the last wins, and with none url keeps the value it already had.
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    if(isshowing.equals("true")) {
                        url = "https://ww.portal.example/login/"+usersCur.getString(3);
                    }
                    Log.i("url",""+url);
                    Log.i("urlsting",""+isshowing);
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();
        // Same caching as the doctor photo, but falls back to the user drawable and draws the
        // bitmap with rounded corners of radius 100.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.user) //image on fail get
                .displayer(new RoundedBitmapDisplayer(100))
                .build();

        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        imageLoader.displayImage(url,mImageView,options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                AppointmentDetailActivity.this.spinner.setVisibility(view.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                AppointmentDetailActivity.this.spinner.setVisibility(view.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                AppointmentDetailActivity.this.spinner.setVisibility(view.GONE);
            }
        });

        return true;
    }

    /**
     * Reads the row for appointmentId, copies its columns into the views, then sets the Cancel
     * button from the status columns. The cursor is read without being moved, so this needs
     * fetchAppointmentsByID to return it already on the row; with zero rows only the cursor and
     * adapter are closed.
     */
    public void getAppointments() {

            dbHelper.open();
            Cursor appointmentCursor = dbHelper.fetchAppointmentsByID(appointmentId);

         Log.i("appointmentCursor count","" +appointmentCursor.getCount());
            if (appointmentCursor.getCount() > 0) {
                    // Uppercases only the first letter and lowercases the rest, e.g. "jOHN"
                    // becomes "John"; each name needs at least one character, since substring(0,
                    // 1) throws on an empty string.
                    String DoctorFName = appointmentCursor.getString(3).substring(0, 1).toUpperCase() + appointmentCursor.getString(3).substring(1).toLowerCase();
                    String DoctorLName = appointmentCursor.getString(4).substring(0, 1).toUpperCase() + appointmentCursor.getString(4).substring(1).toLowerCase();
                    // Column 1 is a long timestamp that CommonUtils turns into a display date;
                    // column 2, the time, is shown as stored.
                    String Appointment_Date = CommonUtils.getDateCurrentTimeZone(appointmentCursor.getLong(1));
                    String Appointment_Time = appointmentCursor.getString(2);
                    String DoctorQualification = appointmentCursor.getString(5);
                    String DoctorSpecialisation = appointmentCursor.getString(6);
                    DoctorImageurl = appointmentCursor.getString(7);
                    String DoctorEmail = appointmentCursor.getString(8);
                    String DoctorMobile = appointmentCursor.getString(9);
                    String Appointment_Waiting;
                    // An empty waiting time is shown as "N/A"; e.g. "" gives "N/A", while "15" is
                    // shown as it is.
                    if (appointmentCursor.getString(10).length() > 0) {
                        Appointment_Waiting = appointmentCursor.getString(10);
                    } else
                        Appointment_Waiting = "N/A";
                String Appointment_HcspName = (appointmentCursor.getString(11).toUpperCase());

                String Appointment_Address1 = appointmentCursor.getString(12);
                String Appointment_Address2 = appointmentCursor.getString(13);
                String Appointment_Country = appointmentCursor.getString(14);
                String Appointment_State = appointmentCursor.getString(15);
                String Appointment_City = appointmentCursor.getString(16);
                String Appointment_area = appointmentCursor.getString(17);
                String Appointment_HcspSpecialities = appointmentCursor.getString(18);

                String pincode = appointmentCursor.getString(24);

                mDate.setText(Appointment_Date);
                mTime.setText(Appointment_Time);
                // The "Dr." prefix and the trailing space make the first-name and last-name views
                // read as one name.
                mdocFname.setText("Dr."+DoctorFName+" ");
                mdocLname.setText(DoctorLName);
                mdocQualification.setText(DoctorQualification);
                mdocSpecialisation.setText(DoctorSpecialisation);
                mdocEmail.setText(DoctorEmail);
                mdocMobile.setText(DoctorMobile);
                mdocWaitingTime.setText(Appointment_Waiting);
                mdocHcspName.setText(Appointment_HcspName);
                mdocAddress1.setText(Appointment_Address1);
                mdocAddress2.setText(Appointment_Address2);
                mdocCountry.setText(Appointment_Country);
                mdocState.setText(Appointment_State);
                mdocCity.setText(Appointment_City);
                mdocArea.setText(Appointment_area);
                mdocpinCode.setText(pincode);
                mdocSpecialities.setText(Appointment_HcspSpecialities);

                // Column 21 is the status. "0" gives a disabled grey "Cancelled" button. "1"
                // checks column 23: "Visited" gives a disabled "Visited" button, anything else an
                // enabled "Cancel". Any other status leaves the button as the layout defines it.
                if(appointmentCursor.getString(21).equals("0"))
                {
                    CancelAppointment.setEnabled(false);
                    CancelAppointment.setText("Cancelled");
                    CancelAppointment.setTextSize(14);
                    CancelAppointment.setBackgroundColor(Color.parseColor("#BFBBBB"));
                }
                else if(appointmentCursor.getString(21).equals("1"))
                {

                    if(appointmentCursor.getString(23).equals("Visited"))
                    {
                        CancelAppointment.setText("Visited");
                        CancelAppointment.setTextSize(14);
                        CancelAppointment.setEnabled(false);
                        // Both disabled and not clickable, so a visited appointment cannot open
                        // the confirmation dialog.
                        CancelAppointment.setClickable(false);
                        CancelAppointment.setBackground(getResources().getDrawable(R.color.layout_maroon));
                    }
                    else {
                        CancelAppointment.setText("Cancel");
                        CancelAppointment.setTextSize(14);
                        CancelAppointment.setEnabled(true);
                        CancelAppointment.setClickable(true);
                        CancelAppointment.setBackground(getResources().getDrawable(R.drawable.appointmentbtn));
                    }
                    }
                }
            appointmentCursor.close();
            dbHelper.close();


            }



    /**
     * Runs the cancellation for the given id as an AsyncTask. onPreExecute shows a blocking
     * dialog, doInBackground makes the network call and sorts the reply into one of three strings,
     * and onPostExecute, back on the UI thread, updates the local row and the button or shows a
     * toast.
     */
    private void sendCancelAppointmentRequest(String givenappointmentID) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            /**
             * The task keeps its own adapter, which is opened and closed only inside
             * onPostExecute.
             */
            DatabaseAdapter dbHelper = new DatabaseAdapter(context);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                bar = new ProgressDialog(context);
                bar.setIndeterminate(true);
                bar.setMessage("Getting Profile For");
                // Not cancelable, so the user cannot leave the dialog while the request runs;
                // onPostExecute dismisses it for every result.
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());

                bar.show();

            }

            @Override
            protected String doInBackground(String... params) {
                // The id passed to execute, sent as the single form field "id".
                String paramAppointmentId = params[0];

                BasicNameValuePair AppointmentIDBasicNameValuePair = new BasicNameValuePair("id", paramAppointmentId);

                List<NameValuePair> appointmentsNameValuePairList = new ArrayList<NameValuePair>();
                appointmentsNameValuePairList.add(AppointmentIDBasicNameValuePair);

                String CancelappointmentJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.cancelAppointment, appointmentsNameValuePairList);
                Log.i("CancelappointmentJson", "" + CancelappointmentJson);
                // The parsed reply is compared with the literals "success" and "failure": the
                // first yields "success", the second "not success", and anything else "failure";
                // onPostExecute switches on these three strings.
                String resultCheckLogin = server.cancelAppointment(CancelappointmentJson);
                if (resultCheckLogin == "success")
                    return "success";
                else if (resultCheckLogin == "failure")
                    return "not success";
                else
                    return "failure";

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                if (result.equals("success")) {

                    // updateAppointmentStaus is applied to the local row, which is then read
                    // again; the button becomes a disabled "Cancelled" only if column 21 now reads
                    // "0".
                    dbHelper.open();
                    dbHelper.updateAppointmentStaus(appointmentId);
                    Cursor appointmentCursor = dbHelper.fetchAppointmentsByID(appointmentId);
                    if (appointmentCursor.getCount() > 0) {

                        if(appointmentCursor.getString(21).equals("0"))
                        {
                            AppointmentDetailActivity.this.CancelAppointment.setEnabled(false);
                            AppointmentDetailActivity.this.CancelAppointment.setText("Cancelled");
                            AppointmentDetailActivity.this.CancelAppointment.setTextSize(15);
                        }

                    }
                    appointmentCursor.close();
                    dbHelper.close();
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(context, "Cannot Cancel Appointment.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(context, "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }

        }

        // A new task instance is made on each confirmation, since an AsyncTask can be executed
        // only once.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenappointmentID);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button closes this screen
        int id = item.getItemId();

        switch (id)
        {
            // The action bar's Up arrow, enabled in onCreate, simply finishes this screen.
            case  android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
