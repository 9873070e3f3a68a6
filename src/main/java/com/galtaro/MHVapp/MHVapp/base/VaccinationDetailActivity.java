/*
 * Shows a vaccination schedule grouped by age period, from birth to five years. onCreate binds
 * fixed rows of text views and hides the schedule, then starts a local AsyncTask. The task posts
 * the credentials from the starting intent to a vaccination-details endpoint and calls
 * getVaccination on the worker thread, which turns the JSON reply into one list of six-string
 * records per period. onPostExecute then reads those lists by fixed position on the UI thread to
 * fill names, given dates and each period's due date, and chooses between the schedule and a
 * warning. The per-period click handlers read the same lists to show a record's fields in a toast,
 * so they only work after a successful parse.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class VaccinationDetailActivity extends AppCompatActivity {

    /**
     * Holds this activity itself. The local task class uses it to build the progress dialog and
     * the toasts, and onCreate casts it back to AppCompatActivity to reach the support action bar,
     * which works because the object really is this AppCompatActivity.
     */
    Context context;
    /**
     * Created anew in each task's onPreExecute and dismissed in the same task's onPostExecute,
     * both on the UI thread. It stays null until the first request starts, so nothing may touch it
     * earlier.
     */
    ProgressDialog bar;
    /**
     * Built in onCreate before the request is started, because doInBackground calls
     * postRequestCalling on it from the worker thread and would otherwise meet a null field.
     */
    ServerUtils server;

    /**
     * The fallback view shown instead of the schedule. onPostExecute sets it opposite to scroll on
     * the success path and opposite to vaccLayout on the failure path; on the not-success path it
     * keeps whatever visibility the layout gives it.
     */
    TextView vaccWarn;
    /**
     * Hidden in onCreate and made visible only on the success path of onPostExecute, and there
     * only when the first birth record has a given date. Rows therefore never appear half-filled
     * while the request is running.
     */
    ScrollView scroll;
    /**
     * Birth rows, tied to list indexes by hand: NameN shows record N-1 as name(full name) and
     * DateN shows record N-1's given date. The one birthVaccDue view shows only record 0's due
     * date. Changing the row count means changing these fields, the lookups in onCreate, the reads
     * in onPostExecute and the cases in birthClick together.
     */
    TextView birthVaccName1,birthVaccName2,birthVaccName3,birthVaccName4;
    TextView birthVaccDate1,birthVaccDate2,birthVaccDate3,birthVaccDate4;
    TextView birthVaccDue;

    /**
     * Six-week rows use the same pattern with five records. The count must match the five name and
     * date reads in onPostExecute and the five pairs of cases in sixweekClick.
     */
    TextView sixWeekVaccName1,sixWeekVaccName2,sixWeekVaccName3,sixWeekVaccName4,sixWeekVaccName5;
    TextView sixWeekDate1,sixWeekDate2,sixWeekDate3,sixWeekDate4,sixWeekDate5;
    TextView sixWeekDue;

    /**
     * Ten-week rows hold six records. onPostExecute reads indexes 0 to 5 of tenWeeksListofList
     * into these views in order, and tenweekClick has a matching pair of cases for each.
     */
    TextView tenweekVaccName1,tenweekVaccName2,tenweekVaccName3,tenweekVaccName4,tenweekVaccName5,tenweekVaccName6;
    TextView tenweekVaccDate1,tenweekVaccDate2,tenweekVaccDate3,tenweekVaccDate4,tenweekVaccDate5,tenweekVaccDate6;
    TextView tenweekVaccDue;

    /**
     * Fourteen-week rows also hold six records and pair by index with fourteenWeeksListofList, in
     * the same way as the ten-week rows.
     */
    TextView fourteenweekVaccName1,fourteenweekVaccName2,fourteenweekVaccName3,fourteenweekVaccName4,fourteenweekVaccName5,fourteenweekVaccName6;
    TextView fourteenweekVaccDate1,fourteenweekVaccDate2,fourteenweekVaccDate3,fourteenweekVaccDate4,fourteenweekVaccDate5,fourteenweekVaccDate6;
    TextView fourteenweekVaccDue;

    /**
     * Six-month rows hold three records, read from indexes 0 to 2 of sixMonthsListofList.
     */
    TextView sixMonthVaccName1,sixMonthVaccName2,sixMonthVaccName3;
    TextView sixMonthVaccDate1,sixMonthVaccDate2,sixMonthVaccDate3;
    TextView sixMonthVaccDue;

    /**
     * The nine-month period has a single row, so only index 0 of nineMonthsListofList is ever
     * read, for its name, date and due date.
     */
    TextView nineMonthsVaccName1;
    TextView nineMonthsVaccDate1;
    TextView nineMonthsVaccDue;

    /**
     * Single twelve-month row, fed from index 0 of tweleveMonthsListofList.
     */
    TextView twelveMonthsVaccName1;
    TextView twelveMonthsVaccDate1;
    TextView twelveMonthsVaccDue;

    /**
     * Fifteen-month rows hold three records. The name views here drop the VaccName part of the
     * naming used above but play the same role.
     */
    TextView fifteenMonth1,fifteenMonth2,fifteenMonth3;
    TextView fifteenMonthDate1,fifteenMonthDate2,fifteenMonthDate3;
    TextView fifteenmonthDue;

    /**
     * Eighteen-month rows hold four records, read from indexes 0 to 3 of eighteenMonthsListofList.
     */
    TextView eighteenMonth1,eighteenMonth2,eighteenMonth3,eighteenMonth4;
    TextView eighteenMonthDate1,eighteenMonthDate2,eighteenMonthDate3,eighteenMonthDate4;
    TextView eighteenmonthDue;

    /**
     * Two-year rows hold two records, read from indexes 0 and 1 of twoYearsListofList.
     */
    TextView twoyears1,twoyears2;
    TextView twoyearsDate1,twoyearsDate2;
    TextView twoyearsDue;

    /**
     * Single four-year row, read from index 0 of fourYearsListofList.
     */
    TextView fourYearsVaccName1;
    TextView fourYearsVaccDate1;
    TextView fourYearsVaccDue;

    /**
     * Five-year rows hold two records, read from indexes 0 and 1 of fiveYearsListofList.
     */
    TextView fiveyears1,fiveyears2;
    TextView fiveyearsDate1,fiveyearsDate2;
    TextView fiveyearsDue;


    // Each entry holds: date, name, full name, prevent info, important info, due date
    ArrayList<ArrayList<String>> birthListofList = new ArrayList<>();

    /**
     * Filled from the "6 WEEKS" array in reply order, so index i is array element i. It is read by
     * onPostExecute and sixweekClick, and nothing in this class clears it.
     */
    ArrayList<ArrayList<String>> sixWeeksListofList = new ArrayList<>();
    /**
     * Working reference that getVaccination replaces for each parsed six-week record. After
     * parsing it points at the last record added to sixWeeksListofList. It stays null when the key
     * is absent or its array is empty.
     */
    ArrayList<String> sixWeeksList= null;

    /**
     * Filled from the "10 WEEKS" array; the field below plays the same working role for it during
     * parsing.
     */
    ArrayList<ArrayList<String>> tenWeeksListofList = new ArrayList<>();
    ArrayList<String> tenWeeksList= null;

    /**
     * Filled from the "14 WEEKS" array; after parsing the field below points at its last record,
     * if any.
     */
    ArrayList<ArrayList<String>> fourteenWeeksListofList = new ArrayList<>();
    ArrayList<String> fourteenWeeksList= null;

    /**
     * Filled from the "6 MONTHS" array and read at indexes 0 to 2.
     */
    ArrayList<ArrayList<String>> sixMonthsListofList = new ArrayList<>();
    ArrayList<String> sixMonthsList= null;

    /**
     * Filled from the "9 MONTHS" array; only index 0 is read.
     */
    ArrayList<ArrayList<String>> nineMonthsListofList = new ArrayList<>();
    ArrayList<String> nineMonthsList= null;

    /**
     * Filled from the "12 MONTHS" array; only index 0 is read.
     */
    ArrayList<ArrayList<String>> tweleveMonthsListofList = new ArrayList<>();
    ArrayList<String> tweleveMonthsList= null;

    /**
     * Filled from the "15 MONTHS" array and read at indexes 0 to 2.
     */
    ArrayList<ArrayList<String>> fifteenMonthsListofList = new ArrayList<>();
    ArrayList<String> fifteenMonthsList= null;

    /**
     * Filled from the "18 MONTHS" array and read at indexes 0 to 3.
     */
    ArrayList<ArrayList<String>> eighteenMonthsListofList = new ArrayList<>();
    ArrayList<String> eighteenMonthsList= null;

    /**
     * Filled from the "2 YEARS" array and read at indexes 0 and 1.
     */
    ArrayList<ArrayList<String>> twoYearsListofList = new ArrayList<>();
    ArrayList<String> twoYearsList= null;

    /**
     * Filled from the "4 YEARS" array; only index 0 is read.
     */
    ArrayList<ArrayList<String>> fourYearsListofList = new ArrayList<>();
    ArrayList<String> fourYearsList= null;

    /**
     * Filled from the "5 YEARS" array and read at indexes 0 and 1.
     */
    ArrayList<ArrayList<String>> fiveYearsListofList = new ArrayList<>();
    ArrayList<String> fiveYearsList= null;

    /**
     * Hidden only on the failure path of onPostExecute, which is taken when the reply is null or
     * cannot be parsed. The success and not-success paths never change it.
     */
    LinearLayout vaccLayout;


    /**
     * Wraps the base context with CalligraphyContextWrapper so that views inflated later by
     * setContentView go through Calligraphy's font handling. It has to happen here, because
     * attachBaseContext runs before onCreate and the base context cannot be swapped afterwards.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Binds every row view, hides the schedule and starts the request as its last step, so every
     * view onPostExecute writes to already exists when the task returns. Each new instance,
     * including one the system recreates, starts with empty lists and issues its own request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination_detail);

        context = this;
        server = new ServerUtils(context);

        // The starting intent is expected to carry "userName" and "password" string extras. If one
        // is missing, getStringExtra returns null and that null is passed on unchanged into the
        // request parameters.
        Intent vacc = getIntent();

        String name = vacc.getStringExtra("userName");
        String pass = vacc.getStringExtra("password");

        ((AppCompatActivity)context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD235E")));
        // Logs only the user name at info level; the password is read but not logged.
        Log.i("name",""+name);
        // The scroll view, the warning text and the outer layout are the three views whose
        // visibility onPostExecute switches between.
        scroll = (ScrollView)findViewById(R.id.scrollView4);
        vaccWarn = (TextView)findViewById(R.id.VaccWarn);
        vaccLayout = (LinearLayout)findViewById(R.id.vaccLayout);
        // Hidden at once so nothing of the schedule shows while the request is running. Only the
        // success path of onPostExecute, with a birth date present, makes it visible again.
        scroll.setVisibility(View.GONE);
        // Each lookup must find a TextView with that id in activity_vaccination_detail. A missing
        // id leaves the field null, and the matching setText in onPostExecute then throws
        // NullPointerException, which the catch there does not cover.
        birthVaccName1 = (TextView)findViewById(R.id.birthvacc1);
        birthVaccName2 = (TextView)findViewById(R.id.birthvacc2);
        birthVaccName3 = (TextView)findViewById(R.id.birthvacc3);
        birthVaccName4 = (TextView)findViewById(R.id.birthvacc4);
        birthVaccDate1 = (TextView)findViewById(R.id.birthvaccDate1);
        birthVaccDate2 = (TextView)findViewById(R.id.birthvaccDate2);
        birthVaccDate3 = (TextView)findViewById(R.id.birthvaccDate3);
        birthVaccDate4 = (TextView)findViewById(R.id.birthvaccDate4);
        birthVaccDue = (TextView)findViewById(R.id.birthDue);



        // Six-week lookups: five name views, five date views and one due view, in the same order
        // as the indexes onPostExecute reads.
        sixWeekVaccName1 = (TextView)findViewById(R.id.sixweekvacc1);
        sixWeekVaccName2 = (TextView)findViewById(R.id.sixweekvacc2);
        sixWeekVaccName3 = (TextView)findViewById(R.id.sixweekvacc3);
        sixWeekVaccName4 = (TextView)findViewById(R.id.sixweekvacc4);
        sixWeekVaccName5 = (TextView)findViewById(R.id.sixweekvacc5);
        sixWeekDate1 = (TextView)findViewById(R.id.sixweekvaccDate1);
        sixWeekDate2 = (TextView)findViewById(R.id.sixweekvaccDate2);
        sixWeekDate3 = (TextView)findViewById(R.id.sixweekvaccDate3);
        sixWeekDate4 = (TextView)findViewById(R.id.sixweekvaccDate4);
        sixWeekDate5 = (TextView)findViewById(R.id.sixweekvaccDate5);
        sixWeekDue = (TextView)findViewById(R.id.sixWeekDue);

        // Ten-week lookups for six rows; note that the due view's id is tenWeeksDue while the row
        // ids use the lower-case tenweek prefix.
        tenweekVaccName1 = (TextView)findViewById(R.id.tenweekvacc1);
        tenweekVaccName2 = (TextView)findViewById(R.id.tenweekvacc2);
        tenweekVaccName3 = (TextView)findViewById(R.id.tenweekvacc3);
        tenweekVaccName4 = (TextView)findViewById(R.id.tenweekvacc4);
        tenweekVaccName5 = (TextView)findViewById(R.id.tenweekvacc5);
        tenweekVaccName6 = (TextView)findViewById(R.id.tenweekvacc6);
        tenweekVaccDate1 = (TextView)findViewById(R.id.tenweekvaccDate1);
        tenweekVaccDate2 = (TextView)findViewById(R.id.tenweekvaccDate2);
        tenweekVaccDate3 = (TextView)findViewById(R.id.tenweekvaccDate3);
        tenweekVaccDate4 = (TextView)findViewById(R.id.tenweekvaccDate4);
        tenweekVaccDate5 = (TextView)findViewById(R.id.tenweekvaccDate5);
        tenweekVaccDate6 = (TextView)findViewById(R.id.tenweekvaccDate6);
        tenweekVaccDue = (TextView)findViewById(R.id.tenWeeksDue);

        // Fourteen-week lookups for six rows, following the same id scheme as the ten-week block.
        fourteenweekVaccName1 = (TextView)findViewById(R.id.fourteenweekvacc1);
        fourteenweekVaccName2 = (TextView)findViewById(R.id.fourteenweekvacc2);
        fourteenweekVaccName3 = (TextView)findViewById(R.id.fourteenweekvacc3);
        fourteenweekVaccName4 = (TextView)findViewById(R.id.fourteenweekvacc4);
        fourteenweekVaccName5 = (TextView)findViewById(R.id.fourteenweekvacc5);
        fourteenweekVaccName6 = (TextView)findViewById(R.id.fourteenweekvacc6);
        fourteenweekVaccDate1 = (TextView)findViewById(R.id.fourteenweekvaccDate1);
        fourteenweekVaccDate2 = (TextView)findViewById(R.id.fourteenweekvaccDate2);
        fourteenweekVaccDate3 = (TextView)findViewById(R.id.fourteenweekvaccDate3);
        fourteenweekVaccDate4 = (TextView)findViewById(R.id.fourteenweekvaccDate4);
        fourteenweekVaccDate5 = (TextView)findViewById(R.id.fourteenweekvaccDate5);
        fourteenweekVaccDate6 = (TextView)findViewById(R.id.fourteenweekvaccDate6);
        fourteenweekVaccDue = (TextView)findViewById(R.id.fourteenWeeksDue);

        // Six-month lookups for three rows plus the due view.
        sixMonthVaccName1 = (TextView)findViewById(R.id.sixmonthvacc1);
        sixMonthVaccName2 = (TextView)findViewById(R.id.sixmonthvacc2);
        sixMonthVaccName3 = (TextView)findViewById(R.id.sixmonthvacc3);
        sixMonthVaccDate1 = (TextView)findViewById(R.id.sixmonthvaccDate1);
        sixMonthVaccDate2 = (TextView)findViewById(R.id.sixmonthvaccDate2);
        sixMonthVaccDate3 = (TextView)findViewById(R.id.sixmonthvaccDate3);
        sixMonthVaccDue = (TextView)findViewById(R.id.sixMonthsDue);

        // Nine-month lookups for the single row and its due view.
        nineMonthsVaccName1 = (TextView)findViewById(R.id.ninemonthvacc1);
        nineMonthsVaccDate1 = (TextView)findViewById(R.id.ninemonthvaccDate1);
        nineMonthsVaccDue = (TextView)findViewById(R.id.nineMonthsDue);

        nineMonthsVaccName1 = (TextView)findViewById(R.id.ninemonthvacc1);
        nineMonthsVaccDate1 = (TextView)findViewById(R.id.ninemonthvaccDate1);
        nineMonthsVaccDue = (TextView)findViewById(R.id.nineMonthsDue);

        // Twelve-month lookups for the single row and its due view.
        twelveMonthsVaccName1 = (TextView)findViewById(R.id.twelvemonthvacc1);
        twelveMonthsVaccDate1 = (TextView)findViewById(R.id.twelvemonthvaccDate1);
        twelveMonthsVaccDue = (TextView)findViewById(R.id.twelveMonthsDue);

        // Fifteen-month lookups. The ids follow the fifteenmonthvaccN scheme even though the
        // fields are named fifteenMonthN.
        fifteenMonth1 = (TextView)findViewById(R.id.fifteenmonthvacc1);
        fifteenMonth2 = (TextView)findViewById(R.id.fifteenmonthvacc2);
        fifteenMonth3 = (TextView)findViewById(R.id.fifteenmonthvacc3);
        fifteenMonthDate1 = (TextView)findViewById(R.id.fifteenmonthvaccDate1);
        fifteenMonthDate2 = (TextView)findViewById(R.id.fifteenmonthvaccDate2);
        fifteenMonthDate3 = (TextView)findViewById(R.id.fifteenmonthvaccDate3);
        fifteenmonthDue = (TextView)findViewById(R.id.fifteenMonthsDue);

        // Eighteen-month lookups for four rows; the due id is eighteenMonthDue, singular, unlike
        // the other plural due ids.
        eighteenMonth1 = (TextView)findViewById(R.id.eighteenmonthvacc1);
        eighteenMonth2 = (TextView)findViewById(R.id.eighteenmonthvacc2);
        eighteenMonth3 = (TextView)findViewById(R.id.eighteenmonthvacc3);
        eighteenMonth4 = (TextView)findViewById(R.id.eighteenmonthvacc4);
        eighteenMonthDate1 = (TextView)findViewById(R.id.eighteenmonthvaccDate1);
        eighteenMonthDate2 = (TextView)findViewById(R.id.eighteenmonthvaccDate2);
        eighteenMonthDate3 = (TextView)findViewById(R.id.eighteenmonthvaccDate3);
        eighteenMonthDate4 = (TextView)findViewById(R.id.eighteenmonthvaccDate4);
        eighteenmonthDue = (TextView)findViewById(R.id.eighteenMonthDue);

        // Two-year lookups for two rows plus the due view.
        twoyears1 = (TextView)findViewById(R.id.twoyearvacc1);
        twoyears2 = (TextView)findViewById(R.id.twoyearvacc2);
        twoyearsDate1 = (TextView)findViewById(R.id.twoyearvaccDate1);
        twoyearsDate2 = (TextView)findViewById(R.id.twoyearvaccDate2);
        twoyearsDue = (TextView)findViewById(R.id.twoYearsDue);

        // Four-year lookups for the single row and its due view.
        fourYearsVaccName1 = (TextView)findViewById(R.id.fouryearvacc1);
        fourYearsVaccDate1 = (TextView)findViewById(R.id.fouryearvaccDate1);
        fourYearsVaccDue = (TextView)findViewById(R.id.fourYearsDue);

        // Five-year lookups for two rows plus the due view.
        fiveyears1 = (TextView)findViewById(R.id.fiveyearvacc1);
        fiveyears2 = (TextView)findViewById(R.id.fiveyearvacc2);
        fiveyearsDate1 = (TextView)findViewById(R.id.fiveyearvaccDate1);
        fiveyearsDate2 = (TextView)findViewById(R.id.fiveyearvaccDate2);
        fiveyearsDue = (TextView)findViewById(R.id.fiveYearsDue);

        // Started only after every lookup, so onPostExecute never writes to an unbound field. The
        // call returns at once; the network work runs on AsyncTask's worker thread, and the
        // results come back to the UI thread later.
        sendPostRequestVaccination(name, pass);

    }

    /**
     * Click handler shared by the birth rows' two info views per record. An id ending in virusN
     * shows field 3 of record N-1 and an id ending in vinfoN shows field 4, in a short toast
     * centred vertically. Example: a tap on birthvinfo2 shows birthListofList.get(1).get(4). There
     * is no size check, so a tap before parsing finishes or on a row past the parsed count throws
     * IndexOutOfBoundsException.
     */
    public void birthClick(View v){
        // Ids not listed fall through the switch, so any other view given this handler does
        // nothing.
        switch(v.getId()) {
            case R.id.birthvirus1:
                // CENTER_VERTICAL with zero offsets puts the toast in the middle of the screen
                // rather than at its default position. The same placement is used for every toast
                // in this class.
                Toast toast = Toast.makeText(context,""+birthListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.birthvinfo1:
                Toast toast1 = Toast.makeText(context,""+birthListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;

            case R.id.birthvirus2:
                Toast toast2 = Toast.makeText(context,""+birthListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;

            case R.id.birthvinfo2:
                Toast toast3 = Toast.makeText(context,""+birthListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;

            case R.id.birthvirus3:
                Toast toast4 = Toast.makeText(context,""+birthListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;

            case R.id.birthvinfo3:
                Toast toast5 = Toast.makeText(context,""+birthListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;

            case R.id.birthvirus4:
                Toast toast6 = Toast.makeText(context,""+birthListofList.get(3).get(3).toString(), Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast6.show();
                break;

            case R.id.birthvinfo4:
                Toast toast7 = Toast.makeText(context,""+birthListofList.get(3).get(4).toString(), Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast7.show();
                break;
        }
    }

    /**
     * Same scheme as birthClick over five six-week records. Example: sixweekvirus5 shows
     * sixWeeksListofList.get(4).get(3). The list must hold at least five records before a tap on
     * the fifth row.
     */
    public void sixweekClick(View v){
        // Each case reads one fixed pair of indexes, so adding a sixth six-week row needs two new
        // cases here as well as the view fields.
        switch(v.getId()) {
            case R.id.sixweekvirus1:
                Toast toast = Toast.makeText(context,""+sixWeeksListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.sixweekvinfo1:
                Toast toast1 = Toast.makeText(context,""+sixWeeksListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;

            case R.id.sixweekvirus2:
                Toast toast2 = Toast.makeText(context,""+sixWeeksListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;

            case R.id.sixweekvinfo2:
                Toast toast3 = Toast.makeText(context,""+sixWeeksListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;

            case R.id.sixweekvirus3:
                Toast toast4 = Toast.makeText(context,""+sixWeeksListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;

            case R.id.sixweekvinfo3:
                Toast toast5 = Toast.makeText(context,""+sixWeeksListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;

            case R.id.sixweekvirus4:
                Toast toast6 = Toast.makeText(context,""+sixWeeksListofList.get(3).get(3).toString(), Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast6.show();
                break;

            case R.id.sixweekvinfo4:
                Toast toast7 = Toast.makeText(context,""+sixWeeksListofList.get(3).get(4).toString(), Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast7.show();
                break;

            case R.id.sixweekvirus5:
                Toast toast8 = Toast.makeText(context,""+sixWeeksListofList.get(4).get(3).toString(), Toast.LENGTH_SHORT);
                toast8.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast8.show();
                break;

            case R.id.sixweekvinfo5:
                Toast toast9 = Toast.makeText(context,""+sixWeeksListofList.get(4).get(4).toString(), Toast.LENGTH_SHORT);
                toast9.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast9.show();
                break;
        }
    }

    /**
     * Same scheme over six ten-week records. Example: tenweekvinfo6 shows
     * tenWeeksListofList.get(5).get(4), the record read last by onPostExecute for this period.
     */
    public void tenweekClick(View v){
        switch(v.getId()) {
            case R.id.tenweekvirus1:
                Toast toast = Toast.makeText(context,""+tenWeeksListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.tenweekvinfo1:
                Toast toast1 = Toast.makeText(context,""+tenWeeksListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;

            case R.id.tenweekvirus2:
                Toast toast2 = Toast.makeText(context,""+tenWeeksListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;

            case R.id.tenweekvinfo2:
                Toast toast3 = Toast.makeText(context,""+tenWeeksListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;

            case R.id.tenweekvirus3:
                Toast toast4 = Toast.makeText(context,""+tenWeeksListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;

            case R.id.tenweekvinfo3:
                Toast toast5 = Toast.makeText(context,""+tenWeeksListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;

            case R.id.tenweekvirus4:
                Toast toast6 = Toast.makeText(context,""+tenWeeksListofList.get(3).get(3).toString(), Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast6.show();
                break;

            case R.id.tenweekvinfo4:
                Toast toast7 = Toast.makeText(context,""+tenWeeksListofList.get(3).get(4).toString(), Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast7.show();
                break;

            case R.id.tenweekvirus5:
                Toast toast8 = Toast.makeText(context,""+tenWeeksListofList.get(4).get(3).toString(), Toast.LENGTH_SHORT);
                toast8.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast8.show();
                break;

            case R.id.tenweekvinfo5:
                Toast toast9 = Toast.makeText(context,""+tenWeeksListofList.get(4).get(4).toString(), Toast.LENGTH_SHORT);
                toast9.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast9.show();
                break;

            case R.id.tenweekvirus6:
                Toast toast10 = Toast.makeText(context,""+tenWeeksListofList.get(5).get(3).toString(), Toast.LENGTH_SHORT);
                toast10.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast10.show();
                break;

            case R.id.tenweekvinfo6:
                Toast toast11 = Toast.makeText(context,""+tenWeeksListofList.get(5).get(4).toString(), Toast.LENGTH_SHORT);
                toast11.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast11.show();
                break;
        }
    }

    /**
     * Same scheme over six fourteen-week records. Example: fourteenweekvirus1 shows
     * fourteenWeeksListofList.get(0).get(3), the first record's field 3.
     */
    public void fourteenweekClick(View v){
        switch(v.getId()) {
            case R.id.fourteenweekvirus1:
                Toast toast = Toast.makeText(context,""+fourteenWeeksListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.fourteenweekvinfo1:
                Toast toast1 = Toast.makeText(context,""+fourteenWeeksListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;

            case R.id.fourteenweekvirus2:
                Toast toast2 = Toast.makeText(context,""+fourteenWeeksListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;

            case R.id.fourteenweekvinfo2:
                Toast toast3 = Toast.makeText(context,""+fourteenWeeksListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;

            case R.id.fourteenweekvirus3:
                Toast toast4 = Toast.makeText(context,""+fourteenWeeksListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;

            case R.id.fourteenweekvinfo3:
                Toast toast5 = Toast.makeText(context,""+fourteenWeeksListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;

            case R.id.fourteenweekvirus4:
                Toast toast6 = Toast.makeText(context,""+fourteenWeeksListofList.get(3).get(3).toString(), Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast6.show();
                break;

            case R.id.fourteenweekvinfo4:
                Toast toast7 = Toast.makeText(context,""+fourteenWeeksListofList.get(3).get(4).toString(), Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast7.show();
                break;

            case R.id.fourteenweekvirus5:
                Toast toast8 = Toast.makeText(context,""+fourteenWeeksListofList.get(4).get(3).toString(), Toast.LENGTH_SHORT);
                toast8.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast8.show();
                break;

            case R.id.fourteenweekvinfo5:
                Toast toast9 = Toast.makeText(context,""+fourteenWeeksListofList.get(4).get(4).toString(), Toast.LENGTH_SHORT);
                toast9.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast9.show();
                break;

            case R.id.fourteenweekvirus6:
                Toast toast10 = Toast.makeText(context,""+fourteenWeeksListofList.get(5).get(3).toString(), Toast.LENGTH_SHORT);
                toast10.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast10.show();
                break;

            case R.id.fourteenweekvinfo6:
                Toast toast11 = Toast.makeText(context,""+fourteenWeeksListofList.get(5).get(4).toString(), Toast.LENGTH_SHORT);
                toast11.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast11.show();
                break;
        }
    }

    /**
     * Same scheme over three six-month records. Example: sixmonthvinfo3 shows
     * sixMonthsListofList.get(2).get(4).
     */
    public void sixmonthClick(View v){
        switch(v.getId()) {
            case R.id.sixmonthvirus1:
                Toast toast = Toast.makeText(context,""+sixMonthsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.sixmonthvinfo1:
                Toast toast1 = Toast.makeText(context,""+sixMonthsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;

            case R.id.sixmonthvirus2:
                Toast toast2 = Toast.makeText(context,""+sixMonthsListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;

            case R.id.sixmonthvinfo2:
                Toast toast3 = Toast.makeText(context,""+sixMonthsListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;

            case R.id.sixmonthvirus3:
                Toast toast4 = Toast.makeText(context,""+sixMonthsListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;

            case R.id.sixmonthvinfo3:
                Toast toast5 = Toast.makeText(context,""+sixMonthsListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;
        }
    }

    /**
     * Single-row period: both cases read record 0, virus1 giving field 3 and vinfo1 giving field
     * 4.
     */
    public void ninemonthClick(View v){
        switch(v.getId()) {
            case R.id.ninemonthvirus1:
                Toast toast = Toast.makeText(context,""+nineMonthsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.ninemonthvinfo1:
                Toast toast1 = Toast.makeText(context,""+nineMonthsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
        }
    }

    /**
     * Single-row period fed from tweleveMonthsListofList. A tap throws IndexOutOfBoundsException
     * if the "12 MONTHS" key was absent from the reply.
     */
    public void twelvemonthClick(View v){
        switch(v.getId()) {
            case R.id.twelvemonthvirus1:
                Toast toast = Toast.makeText(context,""+tweleveMonthsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.twelvemonthvinfo1:
                Toast toast1 = Toast.makeText(context,""+tweleveMonthsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
        }
    }

    /**
     * Same scheme over three fifteen-month records. Example: fifteenmonthvirus2 shows
     * fifteenMonthsListofList.get(1).get(3).
     */
    public void fifteenmonthClick(View v){
        switch(v.getId()) {
            case R.id.fifteenmonthvirus1:
                Toast toast = Toast.makeText(context,""+fifteenMonthsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.fifteenmonthvinfo1:
                Toast toast1 = Toast.makeText(context,""+fifteenMonthsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;

            case R.id.fifteenmonthvirus2:
                Toast toast2 = Toast.makeText(context,""+fifteenMonthsListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;

            case R.id.fifteenmonthvinfo2:
                Toast toast3 = Toast.makeText(context,""+fifteenMonthsListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;

            case R.id.fifteenmonthvirus3:
                Toast toast4 = Toast.makeText(context,""+fifteenMonthsListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;

            case R.id.fifteenmonthvinfo3:
                Toast toast5 = Toast.makeText(context,""+fifteenMonthsListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;
        }
    }

    /**
     * Same scheme over four eighteen-month records. Example: eighteenmonthvinfo4 shows
     * eighteenMonthsListofList.get(3).get(4).
     */
    public void eighteenmonthClick(View v){
        switch(v.getId()) {
            case R.id.eighteenmonthvirus1:
                Toast toast = Toast.makeText(context,""+eighteenMonthsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.eighteenmonthvinfo1:
                Toast toast1 = Toast.makeText(context,""+eighteenMonthsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;

            case R.id.eighteenmonthvirus2:
                Toast toast2 = Toast.makeText(context,""+eighteenMonthsListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;

            case R.id.eighteenmonthvinfo2:
                Toast toast3 = Toast.makeText(context,""+eighteenMonthsListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;

            case R.id.eighteenmonthvirus3:
                Toast toast4 = Toast.makeText(context,""+eighteenMonthsListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;

            case R.id.eighteenmonthvinfo3:
                Toast toast5 = Toast.makeText(context,""+eighteenMonthsListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;

            case R.id.eighteenmonthvirus4:
                Toast toast6 = Toast.makeText(context,""+eighteenMonthsListofList.get(3).get(3).toString(), Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast6.show();
                break;

            case R.id.eighteenmonthvinfo4:
                Toast toast7 = Toast.makeText(context,""+eighteenMonthsListofList.get(3).get(4).toString(), Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast7.show();
                break;
        }
    }

    /**
     * Same scheme over two two-year records. Example: twoyearvirus2 shows
     * twoYearsListofList.get(1).get(3).
     */
    public void twoyearClick(View v){
        switch(v.getId()) {
            case R.id.twoyearvirus1:
                Toast toast = Toast.makeText(context,""+twoYearsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.twoyearvinfo1:
                Toast toast1 = Toast.makeText(context,""+twoYearsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;

            case R.id.twoyearvirus2:
                Toast toast2 = Toast.makeText(context,""+twoYearsListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;

            case R.id.twoyearvinfo2:
                Toast toast3 = Toast.makeText(context,""+twoYearsListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;

        }
    }

    /**
     * Single-row four-year period; both cases read record 0 of fourYearsListofList.
     */
    public void fouryearClick(View v){
        switch(v.getId()) {
            case R.id.fouryearvirus1:
                Toast toast = Toast.makeText(context,""+fourYearsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.fouryearvinfo1:
                Toast toast1 = Toast.makeText(context,""+fourYearsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
        }
    }

    /**
     * Same scheme over two five-year records. Example: fiveyearvinfo2 shows
     * fiveYearsListofList.get(1).get(4).
     */
    public void fiveyearClick(View v){
        switch(v.getId()) {
            case R.id.fiveyearvirus1:
                Toast toast = Toast.makeText(context,""+fiveYearsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;

            case R.id.fiveyearvinfo1:
                Toast toast1 = Toast.makeText(context,""+fiveYearsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;

            case R.id.fiveyearvirus2:
                Toast toast2 = Toast.makeText(context,""+fiveYearsListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;

            case R.id.fiveyearvinfo2:
                Toast toast3 = Toast.makeText(context,""+fiveYearsListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;
        }
    }

    /**
     * Wraps the network call in a local AsyncTask class so it runs off the UI thread. The task
     * works directly on the activity's fields instead of taking them as parameters: bar, server
     * and context, and through getVaccination every period list.
     */
    private void sendPostRequestVaccination(String givenUsername, String givenPassword) {

        // Takes the credentials as varargs, reports no progress, and passes one status word to
        // onPostExecute: "success", "not success" or "failure".
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            /**
             * Runs on the UI thread before doInBackground, so the dialog is already showing while
             * the request is in flight.
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Indeterminate and not cancelable, so the back key does not close it and the user
                // stays on the spinner until onPostExecute dismisses it.
                bar = new ProgressDialog(context);
                bar.setIndeterminate(true);
                bar.setMessage("Getting Vaccination");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            /**
             * Runs on the worker thread. It sends the form, parses the reply into the period
             * lists, and reduces the outcome to one of three words for onPostExecute.
             */
            @Override
            protected String doInBackground(String... params) {

                // Positions follow the argument order of the execute call at the end of
                // sendPostRequestVaccination: username first, password second.
                String paramUsername = params[0];
                String paramPassword = params[1];

                // Four form fields are sent: the two credentials, plus "d" and "role", both fixed
                // at "1".
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                // The list order sets the order of the fields in the request.
                List<NameValuePair> currentValuesNameValuePairList = new ArrayList<NameValuePair>();
                currentValuesNameValuePairList.add(usernameBasicNameValuePair);
                currentValuesNameValuePairList.add(passwordBasicNameValuePAir);
                currentValuesNameValuePairList.add(dependentBasicNameValuePAir);
                currentValuesNameValuePairList.add(roleBasicNameValuePAir);


                // Blocks this worker thread until ServerUtils hands back the response text. The
                // path is ServerApi.vaccinationDetails appended to the fixed base URL. If the
                // result is null, getVaccination returns null and this task reports "failure".
                String vaccinationJSON = server.postRequestCalling("https://www.health-portal.example/login/api-19/"+ServerApi.vaccinationDetails, currentValuesNameValuePairList);
                // Logs the whole response text at info level, which helps when matching parse
                // failures to the reply.
                Log.i("profileJson", "" + vaccinationJSON);

                // Parsing happens here on the worker thread, and AsyncTask runs onPostExecute only
                // after doInBackground returns, so the lists are complete before the UI reads
                // them. The == tests below work only because getVaccination returns the literals
                // "success" and "failure", and equal string literals are interned to one object; a
                // string built at run time with the same characters would fail them.
                String resultCheckLogin = getVaccination(vaccinationJSON);
                // A parsed non-success status maps to "not success"; a missing or unparsable response maps to "failure"
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            /**
             * Runs on the UI thread with the word from doInBackground. result is never null,
             * because every path above returns a literal, so the equals calls are safe to make
             * directly on it.
             */
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Dismissed first so the dialog closes whichever branch follows, including when
                // the success branch throws.
                bar.dismiss();

                // This branch assumes every period arrived with at least a fixed number of
                // entries: birth 4, six weeks 5, ten weeks 6, fourteen weeks 6, six months 3, nine
                // months 1, twelve months 1, fifteen months 3, eighteen months 4, two years 2,
                // four years 1, five years 2. If a period key is absent or its array is short, the
                // list is empty or too small. The first get on it then throws
                // IndexOutOfBoundsException, which is caught below and shows the warning instead.
                // Entries beyond these counts are ignored.
                if (result.equals("success")) {
                    // Views are filled period by period in order, so an IndexOutOfBoundsException
                    // part-way leaves earlier periods set and later ones untouched. The catch then
                    // hides the whole scroll view anyway.
                    try {

                    // Each name row reads name(full name). For example, a record with name "X" and
                    // full name "Y" shows X(Y).
                    birthVaccName1.setText(birthListofList.get(0).get(1)+"("+birthListofList.get(0).get(2)+")");
                    birthVaccName2.setText(birthListofList.get(1).get(1)+"("+birthListofList.get(1).get(2)+")");
                    birthVaccName3.setText(birthListofList.get(2).get(1)+"("+birthListofList.get(2).get(2)+")");
                    birthVaccName4.setText(birthListofList.get(3).get(1)+"("+birthListofList.get(3).get(2)+")");

                    // A date view is set only when field 0 is non-empty, so a record with no given
                    // date keeps the text the layout gives the view. A non-empty value must be a
                    // decimal long for Long.parseLong, and CommonUtils.getDateCurrentTimeZone
                    // turns it into the text shown.
                    if(birthListofList.get(0).get(0).length()>0)
                        birthVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(birthListofList.get(0).get(0))));
                    if(birthListofList.get(1).get(0).length()>0)
                        birthVaccDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(birthListofList.get(1).get(0))));
                    if(birthListofList.get(2).get(0).length()>0)
                        birthVaccDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(birthListofList.get(2).get(0))));
                    if(birthListofList.get(3).get(0).length()>0)
                        birthVaccDate4.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(birthListofList.get(3).get(0))));
                    // Only record 0's due date is shown for the whole period. Due dates on later
                    // records are parsed and stored but never displayed.
                    if(birthListofList.get(0).get(5).length()>0)
                        birthVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(birthListofList.get(0).get(5))));

                    // Six-week block: five name rows, five conditional dates, then record 0's due
                    // date, in the same steps as the birth block.
                    sixWeekVaccName1.setText(sixWeeksListofList.get(0).get(1)+"("+sixWeeksListofList.get(0).get(2)+")");
                    sixWeekVaccName2.setText(sixWeeksListofList.get(1).get(1)+"("+sixWeeksListofList.get(1).get(2)+")");
                    sixWeekVaccName3.setText(sixWeeksListofList.get(2).get(1)+"("+sixWeeksListofList.get(2).get(2)+")");
                    sixWeekVaccName4.setText(sixWeeksListofList.get(3).get(1)+"("+sixWeeksListofList.get(3).get(2)+")");
                    sixWeekVaccName5.setText(sixWeeksListofList.get(4).get(1)+"("+sixWeeksListofList.get(4).get(2)+")");

                    if(sixWeeksListofList.get(0).get(0).length()>0)
                        sixWeekDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(0).get(0))));
                    if(sixWeeksListofList.get(1).get(0).length()>0)
                        sixWeekDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(1).get(0))));
                    if(sixWeeksListofList.get(2).get(0).length()>0)
                        sixWeekDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(2).get(0))));
                    if(sixWeeksListofList.get(3).get(0).length()>0)
                        sixWeekDate4.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(3).get(0))));
                    if(sixWeeksListofList.get(4).get(0).length()>0)
                        sixWeekDate5.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(4).get(0))));
                    if(sixWeeksListofList.get(0).get(5).length()>0)
                        sixWeekDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(0).get(5))));

                    // Ten-week block: six name rows, six conditional dates and the due date. This
                    // period and the fourteen-week period read the most records, six each.
                    tenweekVaccName1.setText(tenWeeksListofList.get(0).get(1)+"("+tenWeeksListofList.get(0).get(2)+")");
                    tenweekVaccName2.setText(tenWeeksListofList.get(1).get(1)+"("+tenWeeksListofList.get(1).get(2)+")");
                    tenweekVaccName3.setText(tenWeeksListofList.get(2).get(1)+"("+tenWeeksListofList.get(2).get(2)+")");
                    tenweekVaccName4.setText(tenWeeksListofList.get(3).get(1)+"("+tenWeeksListofList.get(3).get(2)+")");
                    tenweekVaccName5.setText(tenWeeksListofList.get(4).get(1)+"("+tenWeeksListofList.get(4).get(2)+")");
                    tenweekVaccName6.setText(tenWeeksListofList.get(5).get(1)+"("+tenWeeksListofList.get(5).get(2)+")");

                    if(tenWeeksListofList.get(0).get(0).length()>0)
                        tenweekVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(0).get(0))));
                    if(tenWeeksListofList.get(1).get(0).length()>0)
                        tenweekVaccDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(1).get(0))));
                    if(tenWeeksListofList.get(2).get(0).length()>0)
                        tenweekVaccDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(2).get(0))));
                    if(tenWeeksListofList.get(3).get(0).length()>0)
                        tenweekVaccDate4.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(3).get(0))));
                    if(tenWeeksListofList.get(4).get(0).length()>0)
                        tenweekVaccDate5.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(4).get(0))));
                    if(tenWeeksListofList.get(5).get(0).length()>0)
                        tenweekVaccDate6.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(5).get(0))));
                    if(tenWeeksListofList.get(0).get(5).length()>0)
                        tenweekVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(0).get(5))));

                    // Fourteen-week block, with the same six-row shape as the ten-week block.
                    fourteenweekVaccName1.setText(fourteenWeeksListofList.get(0).get(1)+"("+fourteenWeeksListofList.get(0).get(2)+")");
                    fourteenweekVaccName2.setText(fourteenWeeksListofList.get(1).get(1)+"("+fourteenWeeksListofList.get(1).get(2)+")");
                    fourteenweekVaccName3.setText(fourteenWeeksListofList.get(2).get(1)+"("+fourteenWeeksListofList.get(2).get(2)+")");
                    fourteenweekVaccName4.setText(fourteenWeeksListofList.get(3).get(1)+"("+fourteenWeeksListofList.get(3).get(2)+")");
                    fourteenweekVaccName5.setText(fourteenWeeksListofList.get(4).get(1)+"("+fourteenWeeksListofList.get(4).get(2)+")");
                    fourteenweekVaccName6.setText(fourteenWeeksListofList.get(5).get(1)+"("+fourteenWeeksListofList.get(5).get(2)+")");

                    if(fourteenWeeksListofList.get(0).get(0).length()>0)
                        fourteenweekVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(0).get(0))));
                    if(fourteenWeeksListofList.get(1).get(0).length()>0)
                        fourteenweekVaccDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(1).get(0))));
                    if(fourteenWeeksListofList.get(2).get(0).length()>0)
                        fourteenweekVaccDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(2).get(0))));
                    if(fourteenWeeksListofList.get(3).get(0).length()>0)
                        fourteenweekVaccDate4.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(3).get(0))));
                    if(fourteenWeeksListofList.get(4).get(0).length()>0)
                        fourteenweekVaccDate5.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(4).get(0))));
                    if(fourteenWeeksListofList.get(5).get(0).length()>0)
                        fourteenweekVaccDate6.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(5).get(0))));
                    if(fourteenWeeksListofList.get(0).get(5).length()>0)
                        fourteenweekVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(0).get(5))));

                    // Six-month block: three rows and the due date.
                    sixMonthVaccName1.setText(sixMonthsListofList.get(0).get(1)+"("+sixMonthsListofList.get(0).get(2)+")");
                    sixMonthVaccName2.setText(sixMonthsListofList.get(1).get(1)+"("+sixMonthsListofList.get(1).get(2)+")");
                    sixMonthVaccName3.setText(sixMonthsListofList.get(2).get(1)+"("+sixMonthsListofList.get(2).get(2)+")");

                    if(sixMonthsListofList.get(0).get(0).length()>0)
                        sixMonthVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixMonthsListofList.get(0).get(0))));
                    if(sixMonthsListofList.get(1).get(0).length()>0)
                        sixMonthVaccDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixMonthsListofList.get(1).get(0))));
                    if(sixMonthsListofList.get(2).get(0).length()>0)
                        sixMonthVaccDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixMonthsListofList.get(2).get(0))));
                    if(sixMonthsListofList.get(0).get(5).length()>0)
                        sixMonthVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixMonthsListofList.get(0).get(5))));

                    // Nine-month block: the name, the date and the due date all come from record
                    // 0.
                    nineMonthsVaccName1.setText(nineMonthsListofList.get(0).get(1)+"("+nineMonthsListofList.get(0).get(2)+")");
                    if(nineMonthsListofList.get(0).get(0).length()>0)
                        nineMonthsVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(nineMonthsListofList.get(0).get(0))));
                    if(nineMonthsListofList.get(0).get(5).length()>0)
                        nineMonthsVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(nineMonthsListofList.get(0).get(5))));

                    // Twelve-month block, read from tweleveMonthsListofList record 0.
                    twelveMonthsVaccName1.setText(tweleveMonthsListofList.get(0).get(1)+"("+tweleveMonthsListofList.get(0).get(2)+")");
                    if(tweleveMonthsListofList.get(0).get(0).length()>0)
                        twelveMonthsVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tweleveMonthsListofList.get(0).get(0))));
                    if(tweleveMonthsListofList.get(0).get(5).length()>0)
                        twelveMonthsVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tweleveMonthsListofList.get(0).get(5))));

                    // Fifteen-month block: three rows and the due date.
                    fifteenMonth1.setText(fifteenMonthsListofList.get(0).get(1)+"("+fifteenMonthsListofList.get(0).get(2)+")");
                    fifteenMonth2.setText(fifteenMonthsListofList.get(1).get(1)+"("+fifteenMonthsListofList.get(1).get(2)+")");
                    fifteenMonth3.setText(fifteenMonthsListofList.get(2).get(1)+"("+fifteenMonthsListofList.get(2).get(2)+")");

                    if(fifteenMonthsListofList.get(0).get(0).length()>0)
                        fifteenMonthDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fifteenMonthsListofList.get(0).get(0))));
                    if(fifteenMonthsListofList.get(1).get(0).length()>0)
                        fifteenMonthDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fifteenMonthsListofList.get(1).get(0))));
                    if(fifteenMonthsListofList.get(2).get(0).length()>0)
                        fifteenMonthDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fifteenMonthsListofList.get(2).get(0))));
                    if(fifteenMonthsListofList.get(0).get(5).length()>0)
                        fifteenmonthDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fifteenMonthsListofList.get(0).get(5))));

                    // Eighteen-month block: four rows and the due date.
                    eighteenMonth1.setText(eighteenMonthsListofList.get(0).get(1)+"("+eighteenMonthsListofList.get(0).get(2)+")");
                    eighteenMonth2.setText(eighteenMonthsListofList.get(1).get(1)+"("+eighteenMonthsListofList.get(1).get(2)+")");
                    eighteenMonth3.setText(eighteenMonthsListofList.get(2).get(1)+"("+eighteenMonthsListofList.get(2).get(2)+")");
                    eighteenMonth4.setText(eighteenMonthsListofList.get(3).get(1)+"("+eighteenMonthsListofList.get(3).get(2)+")");

                    if(eighteenMonthsListofList.get(0).get(0).length()>0)
                        eighteenMonthDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(eighteenMonthsListofList.get(0).get(0))));
                    if(eighteenMonthsListofList.get(1).get(0).length()>0)
                        eighteenMonthDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(eighteenMonthsListofList.get(1).get(0))));
                    if(eighteenMonthsListofList.get(2).get(0).length()>0)
                        eighteenMonthDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(eighteenMonthsListofList.get(2).get(0))));
                    if(eighteenMonthsListofList.get(3).get(0).length()>0)
                        eighteenMonthDate4.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(eighteenMonthsListofList.get(3).get(0))));
                    if(eighteenMonthsListofList.get(0).get(5).length()>0)
                        eighteenmonthDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(eighteenMonthsListofList.get(0).get(5))));

                    // Two-year block: two rows and the due date.
                    twoyears1.setText(twoYearsListofList.get(0).get(1)+"("+twoYearsListofList.get(0).get(2)+")");
                    twoyears2.setText(twoYearsListofList.get(1).get(1)+"("+twoYearsListofList.get(1).get(2)+")");

                    if(twoYearsListofList.get(0).get(0).length()>0)
                        twoyearsDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(twoYearsListofList.get(0).get(0))));
                    if(twoYearsListofList.get(1).get(0).length()>0)
                        twoyearsDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(twoYearsListofList.get(1).get(0))));
                    if(twoYearsListofList.get(0).get(5).length()>0)
                        twoyearsDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(twoYearsListofList.get(0).get(5))));

                    // Four-year block: one row and the due date.
                    fourYearsVaccName1.setText(fourYearsListofList.get(0).get(1)+"("+fourYearsListofList.get(0).get(2)+")");
                    if(fourYearsListofList.get(0).get(0).length()>0)
                        fourYearsVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourYearsListofList.get(0).get(0))));
                    if(fourYearsListofList.get(0).get(5).length()>0)
                        fourYearsVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourYearsListofList.get(0).get(5))));

                    // Five-year block: two rows and the due date. It is the last period filled
                    // before the visibility choice.
                    fiveyears1.setText(fiveYearsListofList.get(0).get(1)+"("+fiveYearsListofList.get(0).get(2)+")");
                    fiveyears2.setText(fiveYearsListofList.get(1).get(1)+"("+fiveYearsListofList.get(1).get(2)+")");

                    if(fiveYearsListofList.get(0).get(0).length()>0)
                        fiveyearsDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fiveYearsListofList.get(0).get(0))));
                    if(fiveYearsListofList.get(1).get(0).length()>0)
                        fiveyearsDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fiveYearsListofList.get(1).get(0))));
                    if(fiveYearsListofList.get(0).get(5).length()>0)
                        fiveyearsDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fiveYearsListofList.get(0).get(5))));


                    // Whether the schedule shows depends only on the first birth record's given
                    // date. With "" there the warning appears, even though every row above was
                    // filled; with any non-empty value the whole schedule appears, whatever the
                    // other periods hold.
                    if(birthListofList.get(0).get(0).length()>0){
                        scroll.setVisibility(View.VISIBLE);
                        vaccWarn.setVisibility(View.GONE);
                    }else{
                        scroll.setVisibility(View.GONE);
                        vaccWarn.setVisibility(View.VISIBLE);
                    }



                    } catch (IndexOutOfBoundsException e) {
                        // Reached when any period list is shorter than the rows read above. Rows
                        // already set keep their text but stay out of sight, because scroll is
                        // hidden here.
                        e.printStackTrace();
                        scroll.setVisibility(View.GONE);
                        vaccWarn.setVisibility(View.VISIBLE);
                        Toast toast = Toast.makeText(context, "Cannot Retrieve Vaccination Details\n", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    // On this path vaccLayout is hidden, not scroll, which is already hidden from
                    // onCreate. It covers a null reply and any reply that failed JSON parsing,
                    // including one that lost a required key part-way through a period.
                    vaccLayout.setVisibility(View.GONE);
                    vaccWarn.setVisibility(View.VISIBLE);
                    Toast toast = Toast.makeText(context, "Cannot Retrieve Vaccination Details\n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    // The reply parsed but its status was not "1". Only a toast appears; scroll
                    // stays hidden from onCreate, and vaccWarn keeps the visibility the layout
                    // gives it.
                    Toast toast = Toast.makeText(context, "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        // A new task object for each call, since an AsyncTask instance may be executed only once.
        // execute uses AsyncTask's default executor.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        // This argument order sets params[0] and params[1] in doInBackground.
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }

    /**
     * Returns "success" when status is "1" and every present period parses, "failure" for any
     * other status, and null when the input is null or any required key is missing or of the wrong
     * type. It only appends to the lists and never clears them. A second call on the same instance
     * would add new records after the first call's, and index 0 would still hold the older data.
     */
    public String getVaccination(String DataJsonString) {
        // A null input skips parsing entirely; doInBackground maps the null result to "failure".
        if (DataJsonString != null) {
            try {

                // new JSONObject throws JSONException for text that is not a JSON object, such as
                // an HTML error page. That lands in the catch below and returns null.
                JSONObject GraphDataObject = new JSONObject(DataJsonString);
                String status = GraphDataObject.getString("status");
                // The value is discarded, but getString throws when the key is absent. A reply
                // without "message" therefore returns null, even when status is "1".
                GraphDataObject.getString("message");



                // status has to equal "1" exactly. A string such as "01" or " 1" takes the failure
                // branch and leaves every list empty.
                if (status.equals("1")) {

                    // Both "result" and "vaccination_details" must be objects. getJSONObject
                    // throws when either is absent or of another type, and that returns null
                    // before any list is touched.
                    JSONObject VaccinationObj = GraphDataObject.getJSONObject("result").getJSONObject("vaccination_details");
                    // Each period key is optional and must match exactly, including case and the
                    // space in keys such as "6 WEEKS". A key spelled differently counts as absent
                    // and leaves its list empty.
                    if(VaccinationObj.has("Birth")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("Birth");
                        // Records are appended in array order, so birthListofList.get(i) is array
                        // element i. With three elements, indexes 0 to 2 exist, and
                        // onPostExecute's get(3) for the fourth birth row throws.
                        for (int i = 0; i < vaccineData.length(); i++) {
                            // A new list for each record. Reusing one list would make every index
                            // of the outer list point at the same record, holding the last
                            // element's values six times over.
                            ArrayList<String> birthList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            // getString requires all six keys. If element i lacks one, the
                            // JSONException leaves records 0 to i-1 already in the list, and the
                            // method returns null.
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");
                            // The order of these add calls is what the readers rely on when they
                            // use get(0), get(3), get(4) and get(5). Reordering the calls changes
                            // what every reader shows.
                            birthList.add(vaccinationDate);
                            birthList.add(vaccinationName);
                            birthList.add(vaccineFullName);
                            birthList.add(preventInfo);
                            birthList.add(impInfo);
                            birthList.add(dueDate);
                            birthListofList.add(birthList);

                        }
                    }
                    // Logs whether or not the key was present, so an empty [] in the log means the
                    // birth period held no records.
                    Log.i("birthListofList",""+birthListofList);
                    // From here every period repeats the birth loop. The one difference is that
                    // each record is assigned to the period's field rather than to a local
                    // variable, so the field ends up pointing at the last record.
                    if(VaccinationObj.has("6 WEEKS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("6 WEEKS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            // Replaced for each element; the previous record stays reachable
                            // through sixWeeksListofList.
                            sixWeeksList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);

                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            sixWeeksList.add(vaccinationDate);
                            sixWeeksList.add(vaccinationName);
                            sixWeeksList.add(vaccineFullName);
                            sixWeeksList.add(preventInfo);
                            sixWeeksList.add(impInfo);
                            sixWeeksList.add(dueDate);
                            sixWeeksListofList.add(sixWeeksList);
                        }
                    }
                    // Ten-week records go to tenWeeksListofList in array order; onPostExecute
                    // expects at least six.
                    if(VaccinationObj.has("10 WEEKS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("10 WEEKS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            tenWeeksList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);

                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            tenWeeksList.add(vaccinationDate);
                            tenWeeksList.add(vaccinationName);
                            tenWeeksList.add(vaccineFullName);
                            tenWeeksList.add(preventInfo);
                            tenWeeksList.add(impInfo);
                            tenWeeksList.add(dueDate);
                            tenWeeksListofList.add(tenWeeksList);
                        }
                    }
                    // Fourteen-week records go to fourteenWeeksListofList; onPostExecute expects
                    // at least six.
                    if(VaccinationObj.has("14 WEEKS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("14 WEEKS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            fourteenWeeksList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            fourteenWeeksList.add(vaccinationDate);
                            fourteenWeeksList.add(vaccinationName);
                            fourteenWeeksList.add(vaccineFullName);
                            fourteenWeeksList.add(preventInfo);
                            fourteenWeeksList.add(impInfo);
                            fourteenWeeksList.add(dueDate);
                            fourteenWeeksListofList.add(fourteenWeeksList);
                        }
                        // Logged only when the key is present, after all of its records have been
                        // appended.
                        Log.i("fourteenWeeksListofList", "" + fourteenWeeksListofList);
                    }
                    // Six-month records go to sixMonthsListofList; onPostExecute expects at least
                    // three.
                    if(VaccinationObj.has("6 MONTHS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("6 MONTHS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            sixMonthsList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            sixMonthsList.add(vaccinationDate);
                            sixMonthsList.add(vaccinationName);
                            sixMonthsList.add(vaccineFullName);
                            sixMonthsList.add(preventInfo);
                            sixMonthsList.add(impInfo);
                            sixMonthsList.add(dueDate);
                            sixMonthsListofList.add(sixMonthsList);
                        }
                    }
                    // Nine-month records go to nineMonthsListofList; only the first is displayed.
                    if(VaccinationObj.has("9 MONTHS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("9 MONTHS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            nineMonthsList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            nineMonthsList.add(vaccinationDate);
                            nineMonthsList.add(vaccinationName);
                            nineMonthsList.add(vaccineFullName);
                            nineMonthsList.add(preventInfo);
                            nineMonthsList.add(impInfo);
                            nineMonthsList.add(dueDate);
                            nineMonthsListofList.add(nineMonthsList);
                        }
                    }
                    // Twelve-month records go to tweleveMonthsListofList; only the first is
                    // displayed.
                    if(VaccinationObj.has("12 MONTHS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("12 MONTHS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            tweleveMonthsList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            tweleveMonthsList.add(vaccinationDate);
                            tweleveMonthsList.add(vaccinationName);
                            tweleveMonthsList.add(vaccineFullName);
                            tweleveMonthsList.add(preventInfo);
                            tweleveMonthsList.add(impInfo);
                            tweleveMonthsList.add(dueDate);
                            tweleveMonthsListofList.add(tweleveMonthsList);
                        }
                    }
                    // Fifteen-month records go to fifteenMonthsListofList; onPostExecute expects
                    // at least three.
                    if(VaccinationObj.has("15 MONTHS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("15 MONTHS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            fifteenMonthsList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            fifteenMonthsList.add(vaccinationDate);
                            fifteenMonthsList.add(vaccinationName);
                            fifteenMonthsList.add(vaccineFullName);
                            fifteenMonthsList.add(preventInfo);
                            fifteenMonthsList.add(impInfo);
                            fifteenMonthsList.add(dueDate);
                            fifteenMonthsListofList.add(fifteenMonthsList);
                        }
                    }
                    // Eighteen-month records go to eighteenMonthsListofList; onPostExecute expects
                    // at least four.
                    if(VaccinationObj.has("18 MONTHS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("18 MONTHS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            eighteenMonthsList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            eighteenMonthsList.add(vaccinationDate);
                            eighteenMonthsList.add(vaccinationName);
                            eighteenMonthsList.add(vaccineFullName);
                            eighteenMonthsList.add(preventInfo);
                            eighteenMonthsList.add(impInfo);
                            eighteenMonthsList.add(dueDate);
                            eighteenMonthsListofList.add(eighteenMonthsList);
                        }
                    }
                    // Two-year records go to twoYearsListofList; onPostExecute expects at least
                    // two.
                    if(VaccinationObj.has("2 YEARS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("2 YEARS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            twoYearsList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            twoYearsList.add(vaccinationDate);
                            twoYearsList.add(vaccinationName);
                            twoYearsList.add(vaccineFullName);
                            twoYearsList.add(preventInfo);
                            twoYearsList.add(impInfo);
                            twoYearsList.add(dueDate);
                            twoYearsListofList.add(twoYearsList);
                        }
                    }
                    // Four-year records go to fourYearsListofList; only the first is displayed.
                    if(VaccinationObj.has("4 YEARS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("4 YEARS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            fourYearsList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            fourYearsList.add(vaccinationDate);
                            fourYearsList.add(vaccinationName);
                            fourYearsList.add(vaccineFullName);
                            fourYearsList.add(preventInfo);
                            fourYearsList.add(impInfo);
                            fourYearsList.add(dueDate);
                            fourYearsListofList.add(fourYearsList);
                        }
                    }
                    // Five-year records go to fiveYearsListofList; onPostExecute expects at least
                    // two.
                    if(VaccinationObj.has("5 YEARS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("5 YEARS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            fiveYearsList = new ArrayList<>();

                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            fiveYearsList.add(vaccinationDate);
                            fiveYearsList.add(vaccinationName);
                            fiveYearsList.add(vaccineFullName);
                            fiveYearsList.add(preventInfo);
                            fiveYearsList.add(impInfo);
                            fiveYearsList.add(dueDate);
                            fiveYearsListofList.add(fiveYearsList);
                        }
                    }

                    // Returned once every present key has parsed. It says nothing about how many
                    // records arrived, so an empty vaccination_details object still gives
                    // "success", and the short lists are only caught later in onPostExecute.
                    return "success";
                } else{
                    // Any status other than "1" returns here without reading "result" and leaves
                    // every list untouched.
                    return "failure";
                }
            } catch (JSONException e) {
                // A JSONException from anywhere above, even half-way through one period's array,
                // ends in null. Records appended before the throw stay in their lists.
                e.printStackTrace();
                return null;
            }

        } else {
            // Returned for a null input; the caller treats it the same as a parse error.
            return null;
        }
    }
}
