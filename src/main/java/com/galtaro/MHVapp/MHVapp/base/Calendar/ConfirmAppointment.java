/*
 * Final confirmation screen of the appointment flow: an activity that shows the hospital, doctor,
 * date, time, type and referrer passed in its Intent. It lets the user pick a patient from the
 * locally stored users in a spinner and posts the appointment to the server. onCreate reads the
 * stored profile and the Intent, fills the views, then builds the spinner through loadSpinnerData.
 * Choosing a spinner entry looks up that user's id in the local database and stores it in
 * spinnerid, and the confirm button sends that id along with the other values. When the server's
 * answer can be read, this activity and the earlier activities of the flow are finished.
 */
package com.galtaro.MHVapp.MHVapp.base.Calendar;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.ImageApplication;
import com.galtaro.MHVapp.MHVapp.Server.Responses.ConfirmAppointmentResponse;
import com.galtaro.MHVapp.MHVapp.Server.Responses.ResponsesInterface;
import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.base.Doctors.DoctorListActivity;
import com.galtaro.MHVapp.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.utils.ServerApi;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAppointment extends AppCompatActivity {
    private String hospitalName;
    private String hospitalId;
    private String doctorName;
    private String doctorId;
    private String date;
    private String time;
    private String appointmentType;
    String spinnerName;
    String spinnerid;
    private String addedId;
    private String addedRole;
    private String usersId;
    private String referrerName;
    private String PatientName;
    private String PatientId;
    private TextView hospitalNameView;
    private TextView doctorNameView;
    private TextView dateTimeView;
    private TextView appointmentTypeView;
    private Spinner patientNameView;
    private TextView referrerNameView;
    private Button cancelAppointment;
    private Button confirmAppointment;
    Context context;
    /**
     * Static reference to the running instance, set in onCreate and used as the Activity that
     * hosts the offline Crouton message.
     */
    private static Activity staticContext;
    DatabaseAdapter dbHelper;
    /**
     * Request body, rebuilt on each confirm press; kept as a field so the response callback can
     * log it.
     */
    Map<String,String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_appointment);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle("Confirm Appointment");

        int newcolor = Color.parseColor("#AD235E");
        actionBar.setBackgroundDrawable(new ColorDrawable(newcolor));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        context=this;
        staticContext=this;
        dbHelper=new DatabaseAdapter(context);
        dbHelper.open();
        // The displayed doctor name comes from the locally stored profile, not the Intent; with no
        // profile row doctorName stays null.
        Cursor profileCursor=dbHelper.fetchProfile();
        if (profileCursor.getCount()>0){
            doctorName=profileCursor.getString(1);
        }
        profileCursor.close();
        dbHelper.close();
        Intent confirm=getIntent();
        hospitalName=confirm.getStringExtra("hospitalName");
        hospitalId=confirm.getStringExtra("hospitalId");
        doctorId=confirm.getStringExtra("doctorId");
        date=confirm.getStringExtra("eventDate");
        time=confirm.getStringExtra("eventTime");
        appointmentType=confirm.getStringExtra("subject");
        referrerName=confirm.getStringExtra("referredBy");
        PatientName=confirm.getStringExtra("userName");
        PatientId=confirm.getStringExtra("userId");

        //Static Data
        addedId=doctorId;
        // addedId reuses the doctor id from the Intent and addedRole is a fixed value; both go
        // into the request unchanged.
        addedRole="1";


        hospitalNameView=(TextView)findViewById(R.id.hospital);
        doctorNameView=(TextView)findViewById(R.id.doctor);
        dateTimeView=(TextView)findViewById(R.id.dateTime);
        appointmentTypeView=(TextView)findViewById(R.id.type);
        patientNameView=(Spinner)findViewById(R.id.user);
        referrerNameView=(TextView)findViewById(R.id.referrerName);
        cancelAppointment=(Button)findViewById(R.id.cancel);
        confirmAppointment=(Button)findViewById(R.id.confirm);
        hospitalNameView.setText(hospitalName);
        doctorNameView.setText(doctorName+" / "+doctorId);
        dateTimeView.setText(date+" "+time);
        appointmentTypeView.setText(appointmentType);
        // Must run after patientNameView is found, since it attaches its adapter to that spinner.
        loadSpinnerData();
        patientNameView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                spinnerName= patientNameView.getSelectedItem().toString();
                Log.i("Spinner Val","Spinner"+spinnerName);
                // Spinner entries are built in loadSpinnerData as two columns joined by one space.
                // Splitting at the last space recovers them as first and last name.
                int splitAt=spinnerName.lastIndexOf(' ');
                // For example, "Anna Maria Lopez" splits at index 10 into "Anna Maria" and
                // "Lopez". Every entry built by loadSpinnerData contains at least one space, so
                // splitAt is never -1.
                String fname=spinnerName.substring(0,splitAt);
                String lname=spinnerName.substring(splitAt+1);
                Log.i("First Name","Fname"+fname);
                Log.i("Last Name","Lname"+lname);

                dbHelper.open();
                Cursor usersCur=dbHelper.fetchIdByUser(fname,lname);
                // If several users share the name, the loop leaves spinnerid at the last row's
                // second column; with no match spinnerid keeps its earlier value.
                if(usersCur.getCount()>0)
                    if(usersCur.moveToFirst())
                        while (!usersCur.isAfterLast()) {
                            spinnerid=usersCur.getString(1);
                            Log.i("userid", "" + spinnerid);
                            usersCur.moveToNext();
                        }
                usersCur.close();
                dbHelper.close();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        referrerNameView.setText(referrerName);
        cancelAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes this screen; nothing is sent.
                ConfirmAppointment.this.finish();
            }
        });
        confirmAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers the case where the spinner never reported a selection, for example when
                // no users are stored and loadSpinnerData attached no adapter.
                if (spinnerid == null) {
                    Toast.makeText(context, "Please select a patient", Toast.LENGTH_LONG).show();
                    return;
                }
                params=new HashMap<>();
                params.put("subject",appointmentType);
                // The date from the Intent is converted by CommonUtils.changeDatetoServerFormat
                // and joined to the time with one space.
                params.put("eventTime", CommonUtils.changeDatetoServerFormat(date)+" "+time);
                // spinnerid stays null until the spinner reports a selection; a null one is
                // refused above, and whatever it holds is sent as userId.
                params.put("userId",spinnerid);
                params.put("doctorHospId",hospitalId);
                params.put("doctorId",doctorId);
                params.put("addedId",addedId);
                params.put("addedRole",addedRole);
                params.put("referedBy",referrerName);
                Log.i("subject",""+appointmentType);
                Log.i("eventTime", CommonUtils.changeDatetoServerFormat(date)+" "+time);
                Log.i("userId",""+spinnerid);
                Log.i("doctorHospId",""+hospitalId);
                Log.i("doctorId",""+doctorId);
                Log.i("addedId",""+addedId);
                Log.i("addedRole",""+addedRole);
                Log.i("referedBy",""+referrerName);
                // A connectivity status of 0 is treated as offline and shows a Crouton alert
                // instead of sending; any other value sends the request.
                int status=NetworkUtils.getConnectivityStatus(context);
                if(status!=0){
                    ConfirmAppointmentResponse confirmAppointmentResponse=new ConfirmAppointmentResponse();
                    // Posts params to ServerApi.confirmAppointmentURL; the answer arrives in
                    // getResult as parsed JSON plus a success flag.
                    confirmAppointmentResponse.ConfirmAppointmentResponse(context, ServerApi.confirmAppointmentURL, params, new ResponsesInterface<JSONObject>() {
                        @Override
                        public void getResult(JSONObject jsonObject, boolean success) {
                            try{
                                // A missing status or message key throws JSONException, which only
                                // prints the stack trace, so no activity is finished in that case.
                                int status=jsonObject.getInt("status");
                                String message=jsonObject.getString("message");
                                Log.i("message",""+message);
                                Log.i("message2",ServerApi.confirmAppointmentURL+params);
                                if(status==1){
                                    Toast.makeText(context," "+message,Toast.LENGTH_LONG).show();
                                    // Only a status of 1 touches appointmentsShouldRefresh,
                                    // setting it to the callback's success flag; other statuses
                                    // leave it unchanged.
                                    if (success)
                                        ImageApplication.getInstance().appointmentsShouldRefresh = true;
                                    else ImageApplication.getInstance().appointmentsShouldRefresh = false;

                                } else
                                {
                                    Toast.makeText(context," "+message,Toast.LENGTH_LONG).show();
                                }
                                // Whatever the status, this activity is closed, along with
                                // AddAppointment through its static staticContext and
                                // DoctorListActivity whenever its static context is still set.
                                ConfirmAppointment.this.finish();
                                AddAppointment.staticContext.finish();
                                if (DoctorListActivity.context != null) {
                                    DoctorListActivity.context.finish();
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else {
                    Crouton.makeText(staticContext, "Device not connected to internet", Style.ALERT).show();
                }
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                FragmentManager fm= getFragmentManager();
                // Uses the framework FragmentManager; when its back stack is empty, onBackPressed
                // finishes this activity.
                if(fm.getBackStackEntryCount()>0){
                    Log.i("MainActivity","popping backstack");
                    fm.popBackStack();
                } else {
                    Log.i("MainActivity","nothing on backstack, calling super");
                    super.onBackPressed();
                }
                return true;
        }


        return super.onOptionsItemSelected(item);
    }
    /**
     * Fills the patient spinner with columns 4 and 5 of every stored user, joined by a space,
     * which is the format the selection listener splits. The adapter is attached only when the
     * cursor has rows, so with no users the spinner stays empty and spinnerid stays null, and
     * confirming is refused.
     */
    private void loadSpinnerData() {
        // database handler
        dbHelper.open();
        // Spinner Drop down elements
        ArrayList<String> dependantsList = new ArrayList<String>();
        String users;
        Cursor usersCur=dbHelper.fetchAllUsers();
        if(usersCur.getCount()>0){
            if(usersCur.moveToFirst())
                while (!usersCur.isAfterLast()) {
                    users = usersCur.getString(4)+" "+usersCur.getString(5);
                    Log.i("usersCur",""+users);
                    dependantsList.add(users);
                    usersCur.moveToNext();
                }

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dependantsList);
            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            patientNameView.setAdapter(dataAdapter);
        }

        // The cursor and the database are closed whether or not any rows were found.
        usersCur.close();
        dbHelper.close();
    }
}
