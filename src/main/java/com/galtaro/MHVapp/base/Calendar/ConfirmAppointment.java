/*
 * Final booking screen. It shows hospital, date and time, appointment type and referrer from
 * Intent extras, takes the doctor's name from the stored profile, and lets the user choose a
 * patient from locally stored users. The local database is opened and closed around each read:
 * profile in onCreate, users in loadSpinnerData, and an id lookup on each spinner selection.
 * Confirm needs a resolved patient id and a network connection, then posts the booking. On any
 * parsed server reply it shows the message and finishes this screen and earlier booking screens
 * through their static references.
 */
package com.galtaro.MHVapp.base.Calendar;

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

import com.galtaro.MHVapp.ImageApplication;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.Server.Responses.ConfirmAppointmentResponse;
import com.galtaro.MHVapp.Server.Responses.ResponsesInterface;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.base.Doctors.DoctorListActivity;
import com.galtaro.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAppointment extends AppCompatActivity {

    private TextView hospitalNameView;
    private TextView doctorNameView;
    private TextView dateTimeView;
    private TextView appointmentTypeView;
    private Spinner patientNameView;
    private Button cancelAppointment;
    private Button confirmAppointment;
    private String PatientId;
    private String PatientName;
    private String hospitalName;
    private String doctorName;
    private String date;
    private String time;
    private String referrerName;
    private TextView referrerNameView;
    private String appointmentType;
    private String hospitalId;
    private String doctorId;
    private String usersId;
    private String addedId;
    private String addedRole;
    /**
     * Rebuilt on every confirm tap, and also logged from the server callback.
     */
    Map<String, String> params;
    /**
     * Static reference to this activity, used as the host for the no-connection Crouton.
     */
    private static Activity staticContext;
    DatabaseAdapter dbHelper;
    String spinnerName;
    Context context;
    /**
     * Holds the id of the patient selected in the spinner. It stays null until a selection is
     * resolved, and confirm refuses to proceed while it is null.
     */
    String spinnerid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_appointment);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Confirm Appointment");
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD235E")));
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        context = this;
        staticContext = this;
        dbHelper = new DatabaseAdapter(context);
        dbHelper.open();
        // Column 1 of the profile row becomes doctorName. With no profile row, doctorName stays
        // null and the doctor line shows "null / id".
        Cursor cursor = dbHelper.fetchProfile();
        if (cursor.getCount() > 0) {
            doctorName = cursor.getString(1);
        }
        cursor.close();

        dbHelper.close();

        Intent mData = getIntent();
        hospitalName = mData.getStringExtra("hospitalName");
        hospitalId = mData.getStringExtra("hospitalId");
        doctorId = mData.getStringExtra("doctorId");
        date = mData.getStringExtra("eventDate");
        time = mData.getStringExtra("eventTime");
        appointmentType = mData.getStringExtra("subject");
        referrerName = mData.getStringExtra("referredBy");
        PatientName = mData.getStringExtra("userName");
        PatientId = mData.getStringExtra("userId");
        // The booking is recorded as added by the doctor, with role "1"; both values are sent with
        // the request.
        addedId = doctorId;
        addedRole = "1";


        hospitalNameView = (TextView) findViewById(R.id.hospital);
        doctorNameView = (TextView) findViewById(R.id.doctor);
        dateTimeView = (TextView) findViewById(R.id.dateTime);
        appointmentTypeView = (TextView) findViewById(R.id.type);
        patientNameView = (Spinner) findViewById(R.id.user);
        referrerNameView = (TextView) findViewById(R.id.referrerName);
        cancelAppointment = (Button) findViewById(R.id.cancel);
        confirmAppointment = (Button) findViewById(R.id.confirm);
        cancelAppointment.setVisibility(View.VISIBLE);

        hospitalNameView.setText(hospitalName);
        // Joins name and id with " / ", e.g. "Name / 12".
        doctorNameView.setText(doctorName + " / " + doctorId);
        dateTimeView.setText(date + " " + time);
        appointmentTypeView.setText(appointmentType);

        // Fills the spinner before the listener is attached. The spinner reports its initial
        // selection after layout, so the listener below still resolves the first entry's id.
        loadSpinnerData();

        // Spinner entries have the form "first last", as built in loadSpinnerData. Splitting at
        // the last space recovers first and last name to look the user up again.
        patientNameView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                spinnerName = patientNameView.getSelectedItem().toString();
                Log.i("Spinner Val", "Spinner" + spinnerName);
                // Example: "A B C" gives fname "A B" and lname "C". A name with no space gives -1
                // here, and substring(0, -1) throws.
                int splitAt = spinnerName.lastIndexOf(' ');
                String fname = spinnerName.substring(0, splitAt);
                String lname = spinnerName.substring(splitAt + 1);
                Log.i("First Name", "Fname" + fname);
                Log.i("Last Name", "Lname" + lname);
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchIdByUser(fname, lname);
                if (usersCur.getCount() > 0) {
                    if (usersCur.moveToFirst()) {
                        // Walks every matching row and keeps column 1 of the last one, so with
                        // duplicate names the last id wins. If nothing matches, spinnerid keeps
                        // its previous value.
                        while (!usersCur.isAfterLast()) {
                            spinnerid = usersCur.getString(1);
                            Log.i("userid", "" + spinnerid);
                            usersCur.moveToNext();

                        }
                    }
                }
                usersCur.close();
                dbHelper.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        referrerNameView.setText(referrerName);

       // Closes the screen without sending anything.
       cancelAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmAppointment.this.finish();

            }
        });


        confirmAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submission until a spinner selection has produced a patient id.
                if (spinnerid == null) {
                    Toast.makeText(context, "Please select a patient", Toast.LENGTH_LONG).show();
                    return;
                }
                params = new HashMap<String, String>();
                params.put("subject", appointmentType);
                // The display date is converted to the server format, then the time is appended
                // after a space.
                params.put("eventTime", CommonUtils.changeDatetoServerFormat(date) + " "+time);
              params.put("userId", spinnerid);
                params.put("doctorHospId", hospitalId);

                params.put("doctorId", doctorId);
                params.put("addedId", addedId);
                params.put("addedRole", addedRole);
                // The server key is spelled "referedBy" and carries the referrer from the Intent.
                params.put("referedBy", referrerName);

                Log.i("subject",""+appointmentType);
                Log.i("eventTime",""+CommonUtils.changeDatetoServerFormat(date) + " "+time);
                Log.i("userId",""+spinnerid);
                Log.i("doctorHospId",""+hospitalId);
                Log.i("doctorId",""+doctorId);
                Log.i("addedId",""+addedId);
                Log.i("addedRole",""+addedRole);
                Log.i("referedBy",""+referrerName);



                // A status of 0 means no connection, and only the Crouton is shown. Any other
                // value sends the request.
                int connectionStats = NetworkUtils.getConnectivityStatus(context);
                if (connectionStats != 0) {
                    ConfirmAppointmentResponse confirmAppointmentResponse = new ConfirmAppointmentResponse();
                    confirmAppointmentResponse.ConfirmAppointmentResponse(context, ServerApi.confirmAppointmentURL, params, new ResponsesInterface<JSONObject>() {
                        @Override
                        public void getResult(JSONObject obj, boolean refresh) {
                            try {
                                // A reply missing "status" or "message" throws a JSONException,
                                // which is caught and printed, and all screens stay open.
                                int status = obj.getInt("status");
                                String message = obj.getString("message");
                                Log.i("message", message);
                                Log.i("message2", ServerApi.confirmAppointmentURL + params);

                                // Status 1 is success. Only then is the app-wide
                                // appointmentsShouldRefresh flag set from the callback's refresh
                                // argument; other statuses leave it unchanged.
                                if (status == 1) {
                                    Toast.makeText(context, " " + message, Toast.LENGTH_LONG).show();
                                    if (refresh)
                                        ImageApplication.getInstance().appointmentsShouldRefresh = true;
                                    else
                                        ImageApplication.getInstance().appointmentsShouldRefresh = false;

                                } else {
                                    Toast.makeText(context, " " + message, Toast.LENGTH_LONG).show();

                                }
                                // Runs for both success and failure. AddAppointment's static
                                // activity is finished unconditionally, while the doctor list is
                                // finished only when its static reference is set.
                                ConfirmAppointment.this.finish();
                                AddAppointment.staticContext.finish();
                                if (DoctorListActivity.context != null) {
                                    DoctorListActivity.context.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Crouton.makeText(staticContext, "Device not connected to internet", Style.ALERT).show();
                }


            }
        });

    }

    /**
     * Home uses the platform FragmentManager's back stack. When that stack is empty, it behaves
     * like Back and closes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                FragmentManager fm = getFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    Log.i("MainActivity", "popping backstack");
                    fm.popBackStack();
                } else {
                    Log.i("MainActivity", "nothing on backstack, calling super");
                    super.onBackPressed();
                }
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Each spinner entry is column 4 and column 5 of a user row joined by a space. The adapter is
     * set only when rows exist; with no users the spinner stays empty, spinnerid stays null and
     * confirm is blocked.
     */
    private void loadSpinnerData() {

        // database handler

        dbHelper.open();

        // Spinner Drop down elements
        ArrayList<String> dependantsList = new ArrayList<String>();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String users = usersCur.getString(4) + " " + usersCur.getString(5);
                    Log.i("usersCur", "" + users);
                    dependantsList.add(users);
                    usersCur.moveToNext();

                }
            }
// Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dependantsList);

// Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
            patientNameView.setAdapter(dataAdapter);
        }
        usersCur.close();

        dbHelper.close();

    }


}
