/*
 * Shows a month calendar for one doctor, colors its days by how booked they are, and when a date
 * is tapped fetches that doctor's consulting locations for the date and opens a second page with
 * them. onCreate reads the user id from the session and the doctor's details from the launching
 * Intent. It then creates or restores the calendar fragment and registers the listener. Each month
 * change, when online, posts doctorId, month and year and paints blocked, slot, above-30 and
 * above-60 ranges from the reply, then the ranges held in the local database, and then redraws. A
 * tapped date that is today or later posts doctorId and date; a non-empty reply swaps the calendar
 * container for AddAppointmentPage2 on the back stack, and an empty one finishes the activity.
 */
package com.galtaro.MHVapp.MHVapp.base.Calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.ImageApplication;
import com.galtaro.MHVapp.MHVapp.Server.Model.ConsultingLocationOnDateObject;
import com.galtaro.MHVapp.MHVapp.Server.Responses.AddAppointmentClinicsResponse;
import com.galtaro.MHVapp.MHVapp.Server.Responses.ResponsesInterface;
import com.galtaro.MHVapp.MHVapp.Server.Responses.SlotsForEachMonthResponse;
import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.utils.ServerApi;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * This class holds the process when user add the appointment with pick date
 */
public class AddAppointment extends AppCompatActivity implements AddAppointmentPage2.OnFragmentInteractionListener {

    /**
     * Static handle to the running activity, set in onCreate; the response callbacks use it to
     * finish the screen and as the host for Crouton alerts.
     */
    public static Activity staticContext;
    // instance of caldroid fragment
    private CaldroidFragment caldroidFragment;
    private LinearLayout calendarLayout;
    private TextView selectedDate;
    /**
     * Reused for both transactions, the one in onCreate that adds the calendar and the one in
     * onSelectDate that swaps in the second page; only the most recent is held.
     */
    FragmentTransaction calendar;
    SessionManager session;
    /**
     * Filled once in onCreate (uid from the session, the rest from Intent extras) and copied into
     * the arguments of the second page on each successful date lookup; if the Intent had no
     * extras, the doctor fields stay null.
     */
    String uid, doctId, doctorName, doctorQualification, doctorSpecilisation, doctorMobile, doctorEmail, doctorImage;
    HashMap<String, String> userDetails;
    /**
     * Midnight of the day onCreate ran, used as the lower bound for selectable dates.
     */
    Calendar todayTime;
    Context context;
    DatabaseAdapter dbHelper;
    /**
     * Rebuilt as fresh lists at the start of each month-slot response.
     */
    ArrayList<String> slotDates;
    ArrayList<String> above30Dates;
    ArrayList<String> above60Dates;
    /**
     * Request body for the clinic lookup, replaced on every date tap.
     */
    Map<String, String> params;
    Bundle extras;
    /**
     * Request body for the monthly slot lookup, replaced on every month change.
     */
    Map<String, String> dashboardParams;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the activity's views get the library's
        // custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * a instance for the caldroid
     */
    final CaldroidListener listener = new CaldroidListener() {

        // Runs on each tap of a calendar cell: it updates the date label, then, if online and the
        // date is not in the past, asks the server which clinics the doctor attends that day.
        @Override
        public void onSelectDate(final Date date, View view) {


            // Set before the connectivity check, so the label shows the tapped date even when no
            // request is sent.
            selectedDate.setText(CommonUtils.getDateCurrentTimeZone2(date.getTime()));

            int status = NetworkUtils.getConnectivityStatus(context);
            // Status 0 counts as no connection; any other value lets the request go ahead,
            // otherwise a Crouton alert is shown and nothing else happens.
            if (status != 0) {
                // extras is created here for this tap and completed inside the response callback,
                // where the location list and doctor details are added before it becomes the next
                // page's arguments.
                final Bundle extras = new Bundle();
                extras.putString("Date", CommonUtils.getDateCurrentTimeZone2(date.getTime()));
                // appointmentDate is the tapped date formatted for display and then converted to
                // the server format by CommonUtils.
                params = new HashMap<>();
                params.put("doctorId", doctId);
                params.put("appointmentDate", CommonUtils.changeDatetoServerFormat(CommonUtils.getDateCurrentTimeZone2(date.getTime())));

                Log.i(" date", "val  " + CommonUtils.getDateCurrentTimeZone2(date.getTime()) + " " + CommonUtils.getDateCurrentTimeZone2(todayTime.getTime().getTime()));
                Log.i(" date", "val 2 " + CommonUtils.changeDatetoServerFormat(CommonUtils.getDateCurrentTimeZone2(date.getTime())));

                // todayTime is today at 00:00:00.000, so a tap on today passes: for a tap on today
                // at midnight both sides are equal and >= holds, while any earlier day is smaller
                // and gets the "please select future date" toast.
                if (date.getTime() >= todayTime.getTime().getTime()) {

                    final AddAppointmentClinicsResponse addAppointmentClinicsResponse = new AddAppointmentClinicsResponse();
                    // The reply arrives later through getResult; everything after it, including
                    // building the location list and the fragment swap, happens inside that
                    // callback.
                    addAppointmentClinicsResponse.AddAppointmentClinicsResponse(context, ServerApi.doctorClinicVisitURL, params, new ResponsesInterface<JSONObject>() {
                        @Override
                        public void getResult(JSONObject obj, boolean refresh) {
                            if (obj != null) {
                                try {

                                    Log.i(" appjson", "val 2 " + obj);
                                    // The server message is toasted whatever the result holds; a
                                    // missing "message" or "result" key throws JSONException,
                                    // which is caught below so nothing else happens.
                                    String message = obj.getString("message");
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                    JSONArray result = obj.getJSONArray("result");

                                    List<ConsultingLocationOnDateObject> LocationList = new ArrayList<ConsultingLocationOnDateObject>();


                                    // Each element of "result" becomes one
                                    // ConsultingLocationOnDateObject; all fields except phone are
                                    // required, so one element without, say, "latitude" aborts the
                                    // whole loop through the JSONException catch and no page
                                    // opens.
                                    for (int i = 0; i < result.length(); i++) {

                                        JSONObject resultObj = result.getJSONObject(i);
                                        String areaName = resultObj.getString("areaName");
                                        String hospName = resultObj.getString("hcsp_name");
                                        // Phone is optional: it defaults to "" and a failed lookup
                                        // is only printed, not allowed to abort the loop.
                                        String hospPhone = "";
                                        try {
                                            hospPhone = resultObj.getString("phone");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        String hospId = resultObj.getString("hospid");
                                        String consultationTime = resultObj.getString("seeingtimeperpatient");
                                        String consultingId = resultObj.getString("consultationId");
                                        String fromTime = resultObj.getString("fromtime");
                                        String toTime = resultObj.getString("totime");
                                        String addressLine1 = resultObj.getString("address1");
                                        String addressLine2 = resultObj.getString("address2");
                                        String lat = resultObj.getString("latitude");
                                        String lng = resultObj.getString("longitude");

                                        ConsultingLocationOnDateObject LocationOnDateObject = new ConsultingLocationOnDateObject();
                                        LocationOnDateObject.setAreaName(areaName);
                                        LocationOnDateObject.setHospName(hospName);
                                        LocationOnDateObject.setHospPhone(hospPhone);
                                        LocationOnDateObject.setHospId(hospId);
                                        LocationOnDateObject.setConsultingTimeperPatient(consultationTime);
                                        LocationOnDateObject.setConsultationId(consultingId);
                                        LocationOnDateObject.setFromTime(fromTime);
                                        LocationOnDateObject.setToTime(toTime);
                                        LocationOnDateObject.setAddressLine1(addressLine1);
                                        LocationOnDateObject.setAddressLine2(addressLine2);
                                        LocationOnDateObject.setLat(lat);
                                        LocationOnDateObject.setLng(lng);

                                        // slotTime is read straight from the element without a
                                        // local variable; it is required like the other fields.
                                        LocationOnDateObject.setSlotTime(resultObj.getString("slotTime"));
                                        LocationList.add(LocationOnDateObject);
                                    }


                                    // The list is stored as Serializable so AddAppointmentPage2
                                    // can read it back from its arguments; the doctor fields
                                    // follow so that page has everything it needs without reading
                                    // this activity's fields.
                                    extras.putSerializable("locationlist", (Serializable) LocationList);
                                    extras.putString("userId", uid);
                                    extras.putString("doctorId", doctId);
                                    extras.putString("doctorName", doctorName);
                                    extras.putString("doctorQualification", doctorQualification);
                                    extras.putString("doctorSpecilisation", doctorSpecilisation);
                                    extras.putString("doctorMobile", doctorMobile);
                                    extras.putString("doctorEmail", doctorEmail);
                                    extras.putString("doctorImage", doctorImage);
                                    Log.i("DOC ID", "doctorId " + doctId);

                                    // Only a non-empty result opens the second page; the arguments
                                    // are built either way.
                                    if (result.length() > 0) {

                                        Fragment newFragment = new AddAppointmentPage2();
                                        newFragment.setArguments(extras);

                                        // The second page replaces the calendar in the same
                                        // container and is pushed on the back stack, which brings
                                        // the back stack count to two; onBackPressed relies on
                                        // that count to tell the pages apart.
                                        calendar = getSupportFragmentManager().beginTransaction();
                                        calendar.addToBackStack(null);
                                        calendar.replace(R.id.caldroid, newFragment);
                                        calendar.commit();

                                    } else {
                                        // No clinic for that day: a centered toast is shown and
                                        // the activity is finished through the static handle
                                        // rather than returning to the calendar.
                                        Toast toast = Toast.makeText(getApplicationContext(), "Appointment Not Available", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                        toast.show();
                                        staticContext.finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } else {
                    // Past dates only get this toast; no request is made.
                    Toast.makeText(context, "please select future date", Toast.LENGTH_LONG).show();


                }
            } else
                Crouton.makeText(staticContext, "Device not connected to internet", Style.ALERT).show();


        }

        // Called by the calendar when the shown month changes; it fetches the month's slot data
        // for this doctor and repaints the day colors.
        @Override
        public void onChangeMonth(int month, int year) {
            // The month and year are sent as strings exactly as the listener receives them.
            dashboardParams = new HashMap<String, String>();
            dashboardParams.put("doctorId", doctId);
            // take month and year
            dashboardParams.put("slotMonth", String.valueOf(month));
            dashboardParams.put("slotYear", String.valueOf(year));


            // When offline, no request is made and an alert is shown, so the day colors stay as
            // they were.
            int status = NetworkUtils.getConnectivityStatus(context);
            if (status != 0) {

                SlotsForEachMonthResponse slotsForEachMonthResponse = new SlotsForEachMonthResponse();
                slotsForEachMonthResponse.SlotsForEachMonthResponse(context, ServerApi.slotForEachMonthURL, dashboardParams, new ResponsesInterface<JSONObject>() {
                    @Override
                    public void getResult(JSONObject obj, boolean refresh) {


                        // The three lists are reset on every reply so data from an earlier month
                        // does not carry over into this one.
                        slotDates = new ArrayList<String>();
                        above30Dates = new ArrayList<String>();
                        above60Dates = new ArrayList<String>();

                        try {
                            // status, message, result and slotDates are all read before status is
                            // checked, so a reply missing any of them goes straight to the
                            // JSONException catch and paints nothing.
                            int status = obj.getInt("status");
                            String message = obj.getString("message");
                            JSONObject resultObj = obj.getJSONObject("result");
                            JSONArray slots = resultObj.getJSONArray("slotDates");
                            // Only status 1 paints the calendar; any other status leaves the
                            // calendar untouched.
                            if (status == 1) {

                                // Each blockedDates entry holds fromdate and todate as epoch
                                // seconds in strings; entries where either is empty are skipped.
                                JSONArray blockedDatesArray = resultObj.getJSONArray("blockedDates");
                                for (int i = 0; i < blockedDatesArray.length(); i++) {
                                    JSONObject blockedDatesArrayObject = blockedDatesArray.getJSONObject(i);
                                    String fromdate = blockedDatesArrayObject.getString("fromdate");
                                    String todate = blockedDatesArrayObject.getString("todate");

                                    if (fromdate.length() > 0 && todate.length() > 0) {

                                        ArrayList<String> blockDates = new ArrayList<String>();

                                        // Day count between the two bounds: seconds difference
                                        // divided by 86400. Example: fromdate 1000000 and todate
                                        // 1172800 differ by 172800, so count is 2 and blockDate
                                        // paints three days, the start day and the two after it.
                                        int count = (int) (Long.parseLong(todate) - Long.parseLong(fromdate)) / (86400);
                                        blockDates.add(fromdate);
                                        blockDates.add(todate);

                                        if (fromdate.length() > 0 && todate.length() > 0)
                                            blockDate(count, Long.parseLong(fromdate));


                                    }

                                }
                                // slotDates are epoch-second strings, copied one by one so
                                // below30Date can parse each.
                                for (int i = 0; i < slots.length(); i++) {
                                    slotDates.add(slots.get(i).toString());
                                }
                                // Slot days are painted after blocked ranges, then above-30 and
                                // above-60 ranges follow in that order.
                                if (slotDates.size() > 0) {
                                    below30Date(slotDates);
                                }

                                // Same shape and same day-count rule as blockedDates, painted with
                                // the above30 color.
                                JSONArray above30DatesArray = resultObj.getJSONArray("above30Percent");
                                for (int i = 0; i < above30DatesArray.length(); i++) {
                                    JSONObject above30DatesArrayObject = above30DatesArray.getJSONObject(i);
                                    String fromdate = above30DatesArrayObject.getString("fromdate");
                                    String todate = above30DatesArrayObject.getString("todate");


                                    if (fromdate.length() > 0 && todate.length() > 0) {

                                        ArrayList<String> above30Dates = new ArrayList<String>();

                                        int count = (int) (Long.parseLong(todate) - Long.parseLong(fromdate)) / (86400);

                                        above30Dates.add(fromdate);
                                        above30Dates.add(todate);

                                        if (fromdate.length() > 0 && todate.length() > 0)
                                            above30Date(count, Long.parseLong(fromdate));


                                    }

                                }

                                // Same again for above60Percent, painted with the above60 color.
                                JSONArray above60DatesArray = resultObj.getJSONArray("above60Percent");
                                for (int i = 0; i < above60DatesArray.length(); i++) {
                                    JSONObject above60DatesArrayObject = above60DatesArray.getJSONObject(i);
                                    String fromdate = above60DatesArrayObject.getString("fromdate");
                                    String todate = above60DatesArrayObject.getString("todate");


                                    if (fromdate.length() > 0 && todate.length() > 0) {

                                        ArrayList<String> above60Dates = new ArrayList<String>();

                                        int count = (int) (Long.parseLong(todate) - Long.parseLong(fromdate)) / (86400);

                                        above60Dates.add(fromdate);
                                        above60Dates.add(todate);

                                        if (fromdate.length() > 0 && todate.length() > 0)
                                            above60Date(count, Long.parseLong(fromdate));


                                    }

                                }
                                // After the server data, the ranges stored in the local database
                                // are painted too, and only then is the calendar redrawn so all
                                // color changes show together.
                                setCustomResourceForDates();
                                caldroidFragment.refreshView();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            } else
                Crouton.makeText(staticContext, "Device not connected to internet", Style.ALERT).show();

        }

        // Long presses on a date are ignored.
        @Override
        public void onLongClickDate(Date date, View view) {
        }


    };

    /**
     * Paints the date ranges held in the local database: blocked, then above-30, then above-60.
     * Each table row gives its range in epoch seconds in columns 1 and 2. Nothing happens until
     * the calendar fragment exists.
     */
    private void setCustomResourceForDates() {
        if (caldroidFragment != null) {
            // The adapter is opened here and closed at the end, so each call is self-contained and
            // leaves the database closed.
            dbHelper.open();
            Cursor DataCursor = dbHelper.fetchBlockedDates();
            Cursor above30Cur = dbHelper.fetchAbove30Dates();
            Cursor above60Cur = dbHelper.fetchAbove60Dates();


            // moveToFirst returns false on an empty table, so an empty table paints nothing.
            if (DataCursor.moveToFirst()) {
                while (!DataCursor.isAfterLast()) {
                    // Columns 1 and 2 are read as the range start and end in epoch seconds, the
                    // same units blockDate expects.
                    long BlockedfromDate = DataCursor.getLong(1);
                    long BlockedtoDate = DataCursor.getLong(2);

                    // Same day-count rule as for server data: one day per 86400 seconds, with the
                    // end day included by the painting loop.
                    int count = (int) (BlockedtoDate - BlockedfromDate) / (86400);

                    Log.i("result", "fromdate " + BlockedfromDate);
                    Log.i("result", "todate " + BlockedtoDate);
                    Log.i("result", "diff " + (BlockedtoDate - BlockedfromDate) / (86400));
                    blockDate(count, BlockedfromDate);
                    DataCursor.moveToNext();
                }
            }

            // Above-30 rows go through the same steps with the above30 color.
            if (above30Cur.moveToFirst()) {
                while (!above30Cur.isAfterLast()) {

                    long above30FromDate = above30Cur.getLong(1);
                    long above30ToDate = above30Cur.getLong(2);


                    int count = (int) (above30ToDate - above30FromDate) / (86400);

                    Log.i("result", "fromdate " + above30FromDate);
                    Log.i("result", "todate " + above30FromDate);
                    Log.i("result", "diff " + (above30ToDate - above30FromDate) / (86400));
                    above30Date(count, above30FromDate);
                    above30Cur.moveToNext();
                }
            }

            // Above-60 rows go through the same steps with the above60 color.
            if (above60Cur.moveToFirst()) {
                while (!above60Cur.isAfterLast()) {
                    long above60FromDate = above60Cur.getLong(1);
                    long above60ToDate = above60Cur.getLong(2);

                    int count = (int) (above60ToDate - above60FromDate) / (86400);

                    Log.i("result", "fromdate " + above60FromDate);
                    Log.i("result", "todate " + above60FromDate);
                    Log.i("result", "diff " + (above60ToDate - above60FromDate) / (86400));
                    above60Date(count, above60FromDate);
                    above60Cur.moveToNext();
                }
            }


            // All three cursors are closed before the adapter itself is closed.
            DataCursor.close();
            above30Cur.close();
            above60Cur.close();
            dbHelper.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the session, header, date baseline, database adapter and calendar before the
        // calendar fragment is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_appointment);
        context = this;
        // Both fields point to this activity; the listener callbacks use them after onCreate has
        // returned.
        staticContext = this;
        session = new SessionManager(staticContext);
        userDetails = session.getUserDetails();
        // The user id comes from the session's "id" entry and is later passed on to the second
        // page.
        uid = userDetails.get("id");

        // The action bar is hidden; the custom header's left arrow calls onBackPressed instead.
        getSupportActionBar().hide();

        ImageView drawer = (ImageView) findViewById(R.id.drawer);
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));

        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView fname = (TextView) findViewById(R.id.fragmentName);
        TextView uname = (TextView) findViewById(R.id.userName);
        uname.setText("Add Appointment");
        fname.setText("Choose a Date");
        uname.setAllCaps(false);

        ImageView profileImg = (ImageView) findViewById(R.id.profile_pic);

        profileImg.setVisibility(View.GONE);

        // todayTime is truncated to 00:00:00.000 today, so the comparison in onSelectDate lets
        // today through and rejects only earlier days.
        todayTime = Calendar.getInstance();

        todayTime.setTime(Calendar.getInstance().getTime());
        todayTime.set(Calendar.HOUR_OF_DAY, 0);
        todayTime.set(Calendar.MINUTE, 0);
        todayTime.set(Calendar.SECOND, 0);
        todayTime.set(Calendar.MILLISECOND, 0);

        // The adapter is created once here; setCustomResourceForDates and isBlocked open and close
        // it around each use.
        dbHelper = new DatabaseAdapter(context);
        caldroidFragment = new CaldroidFragment();
        calendarLayout = (LinearLayout) findViewById(R.id.caldroid);
        selectedDate = (TextView) findViewById(R.id.selectedDate);

        // Doctor details are read only when the Intent carries extras.
        Bundle docid = getIntent().getExtras();
        if (docid != null) {
            doctId = getIntent().getStringExtra("DoctorID");
            doctorName = getIntent().getStringExtra("DoctorName");
            doctorQualification = getIntent().getStringExtra("DoctorQualification");
            doctorSpecilisation = getIntent().getStringExtra("DoctorSpecilication");
            doctorMobile = getIntent().getStringExtra("DoctorMobile");
            doctorEmail = getIntent().getStringExtra("DoctorEmail");
            doctorImage = getIntent().getStringExtra("DoctorImage");

        }
        // After a configuration change the restored calendar is reused and its state is restored
        // from this key. Otherwise it starts on the current month with arrows, swipe
        // and six-week rows.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("calendar");
            if (restored instanceof CaldroidFragment) {
                caldroidFragment = (CaldroidFragment) restored;
            }
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {

            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so 1 is added before it is passed as the calendar's
            // starting month.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.SHOW_NAVIGATION_ARROWS, true);
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            Date minDate = cal.getTime();
            Log.i("minDate", "5  " + minDate);
            cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, 2);
            cal.set(Calendar.DAY_OF_MONTH,
                    cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date date = cal.getTime();
            caldroidFragment.setArguments(args);
        }

        Log.i("Add1DID", uid);

        // The listener is set on whichever instance is kept, the new one or the restored one, so
        // month and date events reach this activity in both cases.
        caldroidFragment.refreshView();


        caldroidFragment.setCaldroidListener(listener);

        // The fragment is added under the "calendar" tag only when none exists, so a recreated
        // activity does not stack a second calendar. Being on the back stack makes the count one
        // while the calendar shows.
        if (getSupportFragmentManager().findFragmentByTag("calendar") == null) {
            calendar = getSupportFragmentManager().beginTransaction();
            calendar.addToBackStack(null);
            calendar.add(R.id.caldroid, caldroidFragment, "calendar");
            calendar.commit();
        }


    }

    /**
     * Reports whether a date falls inside any blocked range in the local database. It converts
     * each row's seconds to milliseconds and subtracts a fixed 19800000 ms offset before
     * comparing. It stops at the first range that holds the date, and returns false for an empty
     * table.
     */
    boolean isBlocked(Date date) {
        boolean isBlocked = false;
        dbHelper.open();
        Cursor DataCursor = dbHelper.fetchBlockedDates();


        if (DataCursor.moveToFirst()) {
            while (!DataCursor.isAfterLast()) {

                long BlockedfromDate = DataCursor.getLong(1);
                long BlockedtoDate = DataCursor.getLong(2);

                // Both bounds go from epoch seconds to milliseconds and then have the same fixed
                // offset taken off, so the ends of the range are inclusive in the check below.
                BlockedfromDate = (BlockedfromDate * 1000L) - 19800000;
                BlockedtoDate = (BlockedtoDate * 1000L) - 19800000;

                // A match ends the loop at once with true; a row that does not match sets false
                // and the loop moves on to the next row.
                if (date.getTime() >= BlockedfromDate && date.getTime() <= BlockedtoDate) {
                    isBlocked = true;
                    Log.i("date", "123  " + date.getTime() + " " + BlockedfromDate + " " + BlockedtoDate);
                    break;
                } else {
                    Log.i("date", "123  " + date.getTime() + " " + BlockedfromDate + " " + BlockedtoDate);
                    isBlocked = false;
                }


                DataCursor.moveToNext();
            }

        }
        DataCursor.close();
        dbHelper.close();

        Log.i("date", "123  " + isBlocked);
        return isBlocked;

    }

    /**
     * Paints count + 1 consecutive days with the blocked color, starting at start in epoch
     * seconds. count 0 paints only the start day, and a negative count paints nothing.
     */
    void blockDate(int count, long start) {

        // The bound is inclusive, so the end day of the range is painted too.
        for (int i = 0; i <= count; i++) {

            Calendar cal = Calendar.getInstance();
            // A fresh Calendar is set to the start each pass and then moved forward i days, so
            // each day's offset is counted from the start and does not pile up from the previous
            // pass.
            cal.setTimeInMillis(1000 * start);

            Log.i("I", "val  " + i);
            cal.add(Calendar.DATE, i);

            Date blockedDate = cal.getTime();
            Log.i("blocked date", "val  " + blockedDate);

            caldroidFragment.setBackgroundResourceForDate(R.color.blocked,
                    blockedDate);
            caldroidFragment.setTextColorForDate(R.color.white, blockedDate);
        }

    }

    /**
     * Paints each single slot day with the below30 color; each entry is an epoch-second string,
     * and a non-numeric one throws NumberFormatException.
     */
    void below30Date(ArrayList<String> slots) {

        for (int i = 0; i < slots.size(); i++) {

            // Seconds are turned into milliseconds before building the Date.
            Date below30Date = new Date(Long.parseLong(slots.get(i)) * 1000L);
            caldroidFragment.setBackgroundResourceForDate(R.color.below30,
                    below30Date);
            caldroidFragment.setTextColorForDate(R.color.white, below30Date);
        }

    }


    /**
     * Same day-by-day painting as blockDate, using the above30 color.
     */
    void above30Date(int count, long start) {

        for (int i = 0; i <= count; i++) {

            Calendar cal = Calendar.getInstance();

            cal.setTimeInMillis(1000 * start);

            Log.i("I", "val  " + i);
            cal.add(Calendar.DATE, i);

            Date above30Date = cal.getTime();
            Log.i("above30 date", "val  " + above30Date);

            caldroidFragment.setBackgroundResourceForDate(R.color.above30,
                    above30Date);
            caldroidFragment.setTextColorForDate(R.color.white, above30Date);
        }

    }

    /**
     * Same day-by-day painting as blockDate, using the above60 color.
     */
    void above60Date(int count, long start) {

        for (int i = 0; i <= count; i++) {

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(1000 * start);

            Log.i("I", "val  " + i);
            cal.add(Calendar.DATE, i);

            Date above60Date = cal.getTime();
            Log.i("above30 date", "val  " + above60Date);

            caldroidFragment.setBackgroundResourceForDate(R.color.above60,
                    above60Date);
            caldroidFragment.setTextColorForDate(R.color.white, above60Date);
        }

    }


    /**
     * Required by AddAppointmentPage2's listener interface; messages from that page are ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * The home item uses the same back stack rule as onBackPressed but leaves the header text as
     * it is.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                final FragmentManager fm = getSupportFragmentManager();
                // A count above one means the second page is on top, so it is popped back to the
                // calendar; otherwise the calendar entry is popped and the activity leaves through
                // super.
                if (fm.getBackStackEntryCount() > 1) {
                    Log.i("MainActivity", "popping backstack.");
                    fm.popBackStack();
                } else {
                    Log.i("MainActivity", "nothing on backstack, calling super.");
                    fm.popBackStack();
                    super.onBackPressed();
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles back for both pages. With the second page shown (count two) it pops back to the
     * calendar, and with the calendar alone (count one) it pops it and leaves the activity.
     */
    @Override
    public void onBackPressed() {

        final FragmentManager fm = getSupportFragmentManager();
        Log.e("back", fm.getBackStackEntryCount() + "");
        // A count above one can only come from the second page having been pushed in onSelectDate.
        if (fm.getBackStackEntryCount() > 1) {
            Log.i("MainActivity", "popping backstack..");

            // The header is set back to the calendar's title because the popped page may have
            // changed it.
            TextView fname = (TextView) findViewById(R.id.fragmentName);
            fname.setText("Choose a Date");
            fm.popBackStack();
        } else {
            Log.i("MainActivity", "nothing on backstack, calling super..");
            fm.popBackStack();
            super.onBackPressed();
        }
    }




    /**
     * Stores the calendar's state under the same key that onCreate restores from after a
     * configuration change.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
    }

    /**
     * Passes a successful booking back to whatever started this activity by setting RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the APPOINTMENT_SUCCESS request with RESULT_OK sets a result; other results are
        // ignored.
        if (requestCode == ImageApplication.APPOINTMENT_SUCCESS && resultCode == Activity.RESULT_OK) {

            setResult(Activity.RESULT_OK);
        }

    }

}
