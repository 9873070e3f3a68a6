/*
 * Shows a month calendar for one doctor, paints days by booking level, and on a tapped date loads
 * that day's consulting locations, then replaces the calendar with the second booking page.
 * onCreate reads the user id and doctor details, then builds or restores the CaldroidFragment and
 * adds it under the tag "calendar". The listener drives the rest: onChangeMonth asks the server
 * for the month's slots and colors blocked, below-30, above-30 and above-60 days, then overlays
 * ranges stored in the local database. onSelectDate posts the doctor id and date and hands the
 * parsed locations to AddAppointmentPage2 in a bundle. Back handling pops fragments while more
 * than one back stack entry exists.
 */
package com.galtaro.MHVapp.base.Calendar;

import android.graphics.drawable.ColorDrawable;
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

import com.galtaro.MHVapp.ImageApplication;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.Server.Model.ConsultingLocationOnDateObject;
import com.galtaro.MHVapp.Server.Responses.AddAppointmentClinicsResponse;
import com.galtaro.MHVapp.Server.Responses.ResponsesInterface;
import com.galtaro.MHVapp.Server.Responses.SlotsForEachMonthResponse;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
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

public class AddAppointment extends AppCompatActivity implements AddAppointmentPage2.OnFragmentInteractionListener
{

    /**
     * Wraps the base context with Calligraphy so views inflated later by setContentView get the
     * library's font handling; this must happen before onCreate inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Opened and closed around each group of reads, so no connection stays open between calls.
     */
    DatabaseAdapter dbHelper;
    /**
     * Created fresh in onCreate, but swapped for the fragment found under the tag "calendar" when
     * the activity is restored.
     */
    private CaldroidFragment caldroidFragment;
    private LinearLayout calendarLayout;
    /**
     * Midnight of the current day in local time, set once in onCreate; onSelectDate refuses dates
     * earlier than it.
     */
    Calendar todayTime;
    /**
     * Holds whichever fragment transaction was started last; it is reassigned for the first add
     * and for each switch to page two.
     */
    FragmentTransaction calendar;
    private TextView selectedDate;
    /**
     * Recreated on every month response; slotDates collects the raw seconds strings that
     * below30Date paints.
     */
    ArrayList<String> slotDates, above30Dates, above60Dates;
    SessionManager session;
    HashMap<String, String> userDetails;
    String uid, doctId, doctorName, doctorQualification, doctorSpecilisation, doctorMobile,
            doctorEmail, doctorImage;
    Map<String, String> dashboardParams;
    /**
     * Static handle to the running instance, used to anchor Crouton alerts and to finish the
     * activity from the clinic response callback.
     */
    public static Activity staticContext;
    Context context;
    Bundle extras;
    /**
     * Request body for the clinic lookup, rebuilt on each date tap with the doctor id and the
     * server-format date.
     */
    Map<String, String> params;

    /**
     * Paints ranges stored locally on top of whatever the server response painted. In each of the
     * three tables, column 1 holds the start and column 2 the end, both in seconds. Each row
     * becomes a day count that the matching helper paints inclusively. Nothing happens before the
     * fragment exists.
     */
    private void setCustomResourceForDates() {
        if (caldroidFragment != null) {
            long blocketoDate = 0;
            long BlockedfromDate = 0;
            int diff = 0;

            long above30ToDate = 0;
            long above30FromDate = 0;
            int above30Diff = 0;

            long above60ToDate = 0;
            long above60FromDate = 0;
            int above60Diff = 0;

            // All three cursors are fetched while the database is open and stay open through all
            // three loops; they are closed together only after painting ends.
            dbHelper.open();
            Cursor DataCursor = dbHelper.fetchBlockedDates();
            Cursor above30Cur = dbHelper.fetchAbove30Dates();
            Cursor above60Cur = dbHelper.fetchAbove60Dates();

            // stored dates are in seconds; 86400 seconds per day
            if (DataCursor.moveToFirst()) {
                while (DataCursor.isAfterLast() == false) {
                    BlockedfromDate = DataCursor.getLong(1);
                    blocketoDate = DataCursor.getLong(2);

                    // The int cast applies to the seconds difference before the division. Example:
                    // from 1,000,000 to 1,172,800 gives 172,800 / 86,400 = 2, and blockDate then
                    // paints three days.
                    diff = (int) (blocketoDate - BlockedfromDate) / 86400;
                    Log.i("result", "fromdate " + BlockedfromDate);
                    Log.i("result", "todate " + blocketoDate);
                    Log.i("result", "diff " + ((blocketoDate - BlockedfromDate) / 86400));

                    blockDate(diff, BlockedfromDate);

                    DataCursor.moveToNext();
                }
            }
            if (above30Cur.moveToFirst()) {
                while (above30Cur.isAfterLast() == false) {
                    above30FromDate = above30Cur.getLong(1);
                    above30ToDate = above30Cur.getLong(2);

                    // Same inclusive day count as for blocked rows, here for ranges painted with
                    // the above-30 color.
                    above30Diff = (int) (above30ToDate - above30FromDate) / 86400;
                    Log.i("result", "fromdate " + above30FromDate);
                    Log.i("result", "todate " + above30ToDate);
                    Log.i("result", "diff " + ((above30ToDate - above30FromDate) / 86400));

                    above30Date(above30Diff, above30FromDate);

                    above30Cur.moveToNext();
                }
            }
            if (above60Cur.moveToFirst()) {
                while (above60Cur.isAfterLast() == false) {
                    above60FromDate = above60Cur.getLong(1);
                    above60ToDate = above60Cur.getLong(2);

                    // Same inclusive day count, here for ranges painted with the above-60 color.
                    above60Diff = (int) (above60ToDate - above60FromDate) / 86400;
                    Log.i("result", "fromdate " + above60FromDate);
                    Log.i("result", "todate " + above60ToDate);
                    Log.i("result", "diff " + ((above60ToDate - above60FromDate) / 86400));

                    above60Date(above60Diff, above60FromDate);

                    above60Cur.moveToNext();
                }
            }
            // Closing waits until every loop has finished, because the cursors were opened up
            // front.
            DataCursor.close();
            above30Cur.close();
            above60Cur.close();
            dbHelper.close();

        }
    }

    /**
     * Setup runs in a set order: the session gives the user id, the header is configured,
     * todayTime is fixed to midnight, the doctor extras are read, and then the calendar fragment
     * is either restored or given fresh arguments. The listener is attached before the fragment is
     * added, so the first month callback reaches onChangeMonth.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_appointment);
        context = AddAppointment.this;
        staticContext = AddAppointment.this;
        // The user id comes from the session's "id" entry and is later forwarded to page two as
        // "userId".
        session = new SessionManager(staticContext);
        userDetails = session.getUserDetails();
        uid = userDetails.get("id");

        getSupportActionBar().hide();
        ImageView drawer = (ImageView) findViewById(R.id.drawer);
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        // The header arrow routes through onBackPressed, so it pops page two before it leaves the
        // activity.
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView fname = (TextView) findViewById(R.id.fragmentName);
        final TextView uname = (TextView) findViewById(R.id.userName);
        uname.setText("Add Appointment");
        fname.setText("Choose a Date");
        uname.setAllCaps(false);
        ImageView imageView = (ImageView) findViewById(R.id.profile_pic);
        imageView.setVisibility(View.GONE);
        // Zeroing the time fields makes today itself selectable. Any moment from 00:00 today
        // compares greater than or equal to this value.
        todayTime = Calendar.getInstance();
        todayTime.setTime(Calendar.getInstance().getTime());
        todayTime.set(Calendar.HOUR_OF_DAY, 00);
        todayTime.set(Calendar.MINUTE, 00);
        todayTime.set(Calendar.SECOND, 00);
        todayTime.set(Calendar.MILLISECOND, 0);


        dbHelper = new DatabaseAdapter(context);
        caldroidFragment = new CaldroidFragment();

        calendarLayout = (LinearLayout) findViewById(R.id.caldroid);
        selectedDate = (TextView) findViewById(R.id.selectedDate);

        // Get the arguments (Doctor ID)
        Bundle docid = getIntent().getExtras();
        // The doctor fields are filled only when the intent carries extras. Without extras they
        // stay null, and the null doctor id is sent in both requests.
        if (docid != null) {
            doctId = getIntent().getStringExtra("DoctorID");
            doctorName = getIntent().getStringExtra("DoctorName");
            doctorQualification = getIntent().getStringExtra("DoctorQualification");
            doctorSpecilisation = getIntent().getStringExtra("DoctorSpecilication");
            doctorMobile = getIntent().getStringExtra("DoctorMobile");
            doctorEmail = getIntent().getStringExtra("DoctorEmail");
            doctorImage = getIntent().getStringExtra("DoctorImage");

        }
        // On restore the fragment manager has already recreated the calendar under the tag
        // "calendar". Reusing it keeps the displayed month. The saved state is then applied under
        // the same key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("calendar");
            if (restored instanceof CaldroidFragment) {
                caldroidFragment = (CaldroidFragment) restored;
            }
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Java's Calendar.MONTH counts from 0, so 1 is added to give the 1-to-12 month that
            // the Caldroid arguments use.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.SHOW_NAVIGATION_ARROWS, true);
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            // minDate is the first day of the current month, and maxDate is the last day two
            // months ahead; both are only logged or computed here.
            cal.set(cal.DATE, 1);
            Date minDate = cal.getTime();

            Log.i("minDate", "5  " + minDate);
            cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, 2);
            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date maxDate = cal.getTime();

            caldroidFragment.setArguments(args);


        }
        Log.i("Add1DID", uid);

        // The listener must be set on whichever fragment instance survived the restore branch, or
        // date taps and month changes would go nowhere.
        caldroidFragment.refreshView();
        caldroidFragment.setCaldroidListener(listener);
        // The fragment is added only when no fragment with the tag exists, so a restored activity
        // does not stack a second calendar. The add goes on the back stack, which makes the bare
        // calendar count as one entry.
        if (getSupportFragmentManager().findFragmentByTag("calendar") == null) {
            calendar = getSupportFragmentManager().beginTransaction();
            calendar.addToBackStack(null);
            calendar.add(R.id.caldroid, caldroidFragment, "calendar");
            calendar.commit();
        }
    }

    /**
     * Receives the calendar's callbacks. A date tap leads to a clinic lookup and, on a non-empty
     * result, to page two. A month change leads to a slot lookup and repainting.
     */
    final CaldroidListener listener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {
            // The tapped date is displayed before the connectivity and past-date checks, so it
            // updates even when no request follows.
            selectedDate.setText(CommonUtils.getDateCurrentTimeZone2(date.getTime()));
            final int connectivity = NetworkUtils.getConnectivityStatus(context);
            // A status of 0 from NetworkUtils means no connection, and only a Crouton alert is
            // shown.
            if (connectivity != 0)
            {
                // extras is a new bundle for each tap and params is a field replaced on each tap.
                // The response callback fills this tap's extras after the request returns.
                final Bundle extras = new Bundle();
                extras.putString("Date", CommonUtils.getDateCurrentTimeZone2(date.getTime()));
                params = new HashMap<>();
                params.put("doctorId", doctId);

                // The displayed date string is converted to the server's date format, so the
                // request and the label describe the same local day.
                params.put("appointmentDate", CommonUtils.changeDatetoServerFormat(CommonUtils.getDateCurrentTimeZone2(date.getTime())));
                Log.i(" date", "val  " + CommonUtils.getDateCurrentTimeZone2(date.getTime()) + " " + CommonUtils.getDateCurrentTimeZone2(todayTime.getTime().getTime()));
                Log.i(" date", "val 2 " + CommonUtils.changeDatetoServerFormat(CommonUtils.getDateCurrentTimeZone2(date.getTime())));
                // Example: with todayTime at midnight today, tapping yesterday gives a smaller
                // millisecond value and only the "future date" toast appears; tapping today or
                // later sends the request.
                if (date.getTime() >= todayTime.getTime().getTime()) {
                    AddAppointmentClinicsResponse addAppointmentClinicsResponse = new AddAppointmentClinicsResponse();
                    // The request completes asynchronously, and getResult runs once with the
                    // parsed reply.
                    addAppointmentClinicsResponse.AddAppointmentClinicsResponse(context, ServerApi.doctorClinicVisitURL, params, new ResponsesInterface<JSONObject>() {
                        @Override
                        public void getResult(JSONObject obj, boolean refresh)
                        {
                            // A null reply is ignored without any message, and the calendar stays
                            // on screen.
                            if (obj != null)
                            {
                                try
                                {
                                    Log.i(" appjson", "val 2 " + obj);
                                    // The server message is toasted for every non-null reply
                                    // before the result array is read. A missing "message" or
                                    // "result" key throws and drops straight to the catch, with no
                                    // navigation.
                                    String message = obj.getString("message");
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    JSONArray result = obj.getJSONArray("result");
                                    List<ConsultingLocationOnDateObject> LocationList = new ArrayList<ConsultingLocationOnDateObject>();
                                    for (int i = 0; i < result.length(); i++)
                                    {
                                        JSONObject resultObj = result.getJSONObject(i);
                                        String areaName = resultObj.getString("areaName");
                                        String hospName = resultObj.getString("hcsp_name");
                                        // The phone is optional and defaults to an empty string.
                                        // Every other field read below is required, and one
                                        // missing key aborts the whole callback.
                                        String hospPhone = "";
                                        try
                                        {
                                            hospPhone = resultObj.getString("phone");

                                        }
                                        catch (Exception e)
                                        {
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
                                        LocationOnDateObject.setSlotTime(resultObj.getString("slotTime"));
                                        LocationList.add(LocationOnDateObject);
                                    }
                                    // The list is an ArrayList, which implements Serializable, so
                                    // it can be stored in the bundle.
                                    extras.putSerializable("locationlist", (Serializable) LocationList);

                                    // Page two receives the user id and every doctor detail
                                    // through this bundle rather than from the activity.
                                    extras.putString("userId", uid);
                                    extras.putString("doctorId", doctId);
                                    extras.putString("doctorName", doctorName);
                                    extras.putString("doctorQualification", doctorQualification);
                                    extras.putString("doctorSpecilisation", doctorSpecilisation);
                                    extras.putString("doctorMobile", doctorMobile);
                                    extras.putString("doctorEmail", doctorEmail);
                                    extras.putString("doctorImage", doctorImage);
                                    Log.i("DOC ID", "doctorId " + doctId);
                                    // Only a non-empty result opens page two. Replacing the
                                    // calendar container and pushing the change onto the back
                                    // stack lets back return to the calendar. An empty result
                                    // toasts and finishes the whole activity.
                                    if (result.length() > 0) {
                                        Fragment newFragment = new AddAppointmentPage2();
                                        newFragment.setArguments(extras);

                                        calendar = getSupportFragmentManager().beginTransaction();
                                        calendar.addToBackStack(null);
                                        calendar.replace(R.id.caldroid, newFragment);
                                        calendar.commit();
                                    } else {
                                        Toast toast = Toast.makeText(getApplicationContext(), "Appointment Not Available", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                        toast.show();
                                        staticContext.finish();
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, "please select future date", Toast.LENGTH_LONG).show();

                }
            }
            else
            {
                Crouton.makeText(staticContext, "Device not connected to internet", Style.ALERT).show();
            }
        }

        // Called with the month and year now shown. The request asks for that month's slots and
        // every coloring group, and the lists are rebuilt from each reply.
        @Override
        public void onChangeMonth(int month, int year) {
            dashboardParams = new HashMap<>();
            dashboardParams.put("doctorId", doctId);
            dashboardParams.put("slotMonth", String.valueOf(month));
            dashboardParams.put("slotYear", String.valueOf(year));

            final int connectivity = NetworkUtils.getConnectivityStatus(context);
            if (connectivity != 0) {
                SlotsForEachMonthResponse slotsForEachMonthResponse = new SlotsForEachMonthResponse();
                slotsForEachMonthResponse.SlotsForEachMonthResponse(context, ServerApi.slotForEachMonthURL, dashboardParams, new ResponsesInterface<JSONObject>() {
                    @Override
                    public void getResult(JSONObject obj, boolean refresh) {

                        slotDates = new ArrayList<>();
                        above30Dates = new ArrayList<>();
                        above60Dates = new ArrayList<>();
                        // "status", "message", "result" and "slotDates" are read before the status
                        // check, so a reply missing any of them throws even when it reports
                        // failure.
                        int status;
                        try {
                            status = obj.getInt("status");
                            String message = obj.getString("message");
                            JSONObject resultObj = obj.getJSONObject("result");
                            JSONArray slots = resultObj.getJSONArray("slotDates");
                            // Only status 1 paints anything. The order is server blocked ranges,
                            // slot days, above-30 ranges, above-60 ranges, and then the database
                            // ranges.
                            if (status == 1) {
                                JSONArray blockedDatesArray = resultObj.getJSONArray("blockedDates");
                                for (int j = 0; j < blockedDatesArray.length(); j++) {
                                    JSONObject blockedDatesArrayObject = blockedDatesArray.getJSONObject(j);

                                    String fromdate = blockedDatesArrayObject.getString("fromdate");
                                    String todate = blockedDatesArrayObject.getString("todate");
                                    // Ranges with an empty start or end are skipped. Both values
                                    // are seconds strings, turned into an inclusive day count the
                                    // same way as in setCustomResourceForDates.
                                    if (fromdate.length() > 0 && todate.length() > 0) {
                                        ArrayList<String> blockDates = new ArrayList<>();
                                        int diff = (int) (Long.parseLong(todate) - Long.parseLong(fromdate)) / 86400;
                                        blockDates.add(fromdate);
                                        blockDates.add(todate);
                                        if (fromdate.length() > 0 && todate.length() > 0) {
                                            blockDate(diff, Long.parseLong(fromdate));
                                        }
                                    }
                                }
                                // Each slot element is taken by its string form and must be a
                                // whole number of seconds, because below30Date parses it with
                                // Long.parseLong.
                                for (int i = 0; i < slots.length(); i++) {
                                    slotDates.add(slots.get(i).toString());
                                }

                                if (slotDates.size() > 0) {
                                    below30Date(slotDates);
                                }
                                // Above-30 ranges follow the same rule: both bounds must be
                                // non-empty, and the painting covers from the start through the
                                // start plus the day count.
                                JSONArray above30DatesArray = resultObj.getJSONArray("above30Percent");
                                for (int j = 0; j < above30DatesArray.length(); j++) {
                                    JSONObject above30DatesArrayObject = above30DatesArray.getJSONObject(j);

                                    String fromdate = above30DatesArrayObject.getString("fromdate");
                                    String todate = above30DatesArrayObject.getString("todate");
                                    if (fromdate.length() > 0 && todate.length() > 0) {
                                        ArrayList<String> above30Dates = new ArrayList<>();
                                        int diff = (int) (Long.parseLong(todate) - Long.parseLong(fromdate)) / 86400;
                                        above30Dates.add(fromdate);
                                        above30Dates.add(todate);
                                        if (fromdate.length() > 0 && todate.length() > 0) {
                                            above30Date(diff, Long.parseLong(fromdate));
                                        }
                                    }
                                }

                                // Above-60 ranges are handled the same way and painted with the
                                // above-60 color.
                                JSONArray above60DatesArray = resultObj.getJSONArray("above60Percent");
                                for (int j = 0; j < above60DatesArray.length(); j++) {
                                    JSONObject above60DatesArrayObject = above60DatesArray.getJSONObject(j);

                                    String fromdate = above60DatesArrayObject.getString("fromdate");
                                    String todate = above60DatesArrayObject.getString("todate");
                                    if (fromdate.length() > 0 && todate.length() > 0) {
                                        ArrayList<String> above60Dates = new ArrayList<>();
                                        int diff = (int) (Long.parseLong(todate) - Long.parseLong(fromdate)) / 86400;
                                        above60Dates.add(fromdate);
                                        above60Dates.add(todate);
                                        if (fromdate.length() > 0 && todate.length() > 0) {
                                            above60Date(diff, Long.parseLong(fromdate));
                                        }
                                    }
                                }
                                // The local database ranges are painted after the server data, and
                                // refreshView then redraws the grid so all the new colors appear.
                                setCustomResourceForDates();
                                caldroidFragment.refreshView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
            } else {
                // no internet
                Crouton.makeText(staticContext, "Device not connected to internet", Style.ALERT).show();
            }
        }

        // Long presses do nothing.
        @Override
        public void onLongClickDate(Date date, View view) {

        }

    };

    /**
     * Checks whether a moment falls inside any blocked range stored locally. Each bound is
     * converted from seconds to milliseconds and then moved 19,800,000 ms earlier, and both ends
     * count as inside. Example: a row from 100,000 to 186,400 seconds gives 80,200,000 to
     * 166,600,000 ms, so a date at 100,000,000 ms returns true.
     */
    boolean isBlocked(Date date) {
        boolean isBlocked = false;
        dbHelper.open();
        Cursor DataCursor = dbHelper.fetchBlockedDates();
        if (DataCursor.moveToFirst()) {
            while (DataCursor.isAfterLast() == false) {
                long BlockedfromDate = DataCursor.getLong(1) * 1000L - 19800000L;
                long BlockedtoDate = DataCursor.getLong(2) * 1000L - 19800000L;

                // Reading stops at the first row whose range holds the date.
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
     * Paints count + 1 consecutive days starting at blockedDate, which is in seconds. A count of 0
     * paints one day and a negative count paints none. Calendar.add steps by calendar days in the
     * local zone rather than by fixed 86,400-second blocks. Example: count 2 paints the start day
     * and the two days after it.
     */
    void blockDate(int count, long blockedDate) {
        for (int i = 0; i <= count; i++) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(blockedDate * 1000);
            Log.i("I", "val  " + i);
            cal.add(Calendar.DATE, i);
            Date blockedDate2 = cal.getTime();
            Log.i("blocked date", "val  " + blockedDate2);
            caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(getResources().getColor(R.color.blocked)), blockedDate2);
            caldroidFragment.setTextColorForDate(R.color.white, blockedDate2);
        }

    }

    /**
     * Paints each single day in the list. Every entry is parsed as seconds and multiplied by 1000
     * to get the Date that Caldroid keys on.
     */
    void below30Date(ArrayList<String> slots) {
        for(int i=0; i<slots.size(); i++)
        {
            Date below30Date = new Date(Long.parseLong(slots.get(i)) * 1000L);
            caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(getResources().getColor(R.color.below30)), below30Date);
            caldroidFragment.setTextColorForDate(R.color.white, below30Date);
        }


    }

    /**
     * Same inclusive day walk as blockDate, starting at above30Date in seconds, but with the
     * above-30 background.
     */
    void above30Date(int count, long above30Date) {
        for (int i = 0; i <= count; i++) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(above30Date * 1000);
            Log.i("I", "val  " + i);
            cal.add(Calendar.DATE, i);
            Date above30Date2 = cal.getTime();
            Log.i("above30 date", "val  " + above30Date2);
            caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(getResources().getColor(R.color.above30)), above30Date2);
            caldroidFragment.setTextColorForDate(R.color.white, above30Date2);
        }

    }

    /**
     * Same inclusive day walk, starting at above60Date in seconds, with the above-60 background.
     */
    void above60Date(int count, long above60Date) {
        for (int i = 0; i <= count; i++) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(above60Date * 1000);
            Log.i("I", "val  " + i);
            cal.add(Calendar.DATE, i);
            Date above60Date2 = cal.getTime();
            Log.i("above30 date", "val  " + above60Date2);
            caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(getResources().getColor(R.color.above60)), above60Date2);
            caldroidFragment.setTextColorForDate(R.color.white, above60Date2);
        }

    }

    /**
     * Required by AddAppointmentPage2's listener interface; the activity takes no action on these
     * callbacks.
     */
    @Override
    public void onFragmentInteraction(Uri uri)
    {

    }

    /**
     * The home button follows the same back stack rule as onBackPressed but leaves the header text
     * unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if(id == android.R.id.home)
        {
            final FragmentManager fm = getSupportFragmentManager();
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
     * The calendar itself is one back stack entry, so a count above 1 means page two is on top.
     * Example: calendar plus page two gives 2, which pops to the calendar. A lone calendar gives
     * 1, which pops it and lets the activity handle back.
     */
    @Override
    public void onBackPressed()
    {

        final FragmentManager fm = getSupportFragmentManager();
        Log.e("back", "" + fm.getBackStackEntryCount());
        if (fm.getBackStackEntryCount() > 1) {
            {
                Log.i("MainActivity", "popping backstack..");
                // Restores the "Choose a Date" label that onCreate set for the calendar view.
                final TextView uname = (TextView) findViewById(R.id.fragmentName);
                uname.setText("Choose a Date");
                fm.popBackStack();
            }
        } else {
            Log.i("MainActivity", "nothing on backstack, calling super..");
            fm.popBackStack();
            super.onBackPressed();
        }

    }

    /**
     * Writes the calendar state under the same key that onCreate reads when it restores.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
    }

    /**
     * A returning APPOINTMENT_SUCCESS with RESULT_OK only marks this activity's result as OK for
     * its caller; the activity does not finish here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ImageApplication.APPOINTMENT_SUCCESS && resultCode == RESULT_OK){
            setResult(RESULT_OK);
        }
    }
}
