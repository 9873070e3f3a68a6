/*
 * Fetches a vaccination schedule from the server with the login name and password carried by the
 * launching Intent, and shows it as fixed rows for age groups from birth to five years. onCreate
 * binds every row's text views and then starts an AsyncTask. Its doInBackground posts the
 * credentials and passes the reply to getVaccination, which fills one list of six-string entries
 * per age group in the *ListofList fields. onPostExecute runs on the UI thread and writes those
 * entries into the views by fixed position, then shows either the schedule or the warning text.
 * The per-group click handlers read the same lists to toast one entry's text, so they depend on
 * getVaccination having filled the positions they ask for.
 */
package com.galtaro.MHVapp.base;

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

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One instance fetches once, from its own onCreate. The *ListofList fields start empty for each
 * instance and are only ever appended to, never cleared. Every read of them, in onPostExecute and
 * in the click handlers, uses fixed indexes counted from the start of the list. If getVaccination
 * were run twice on the same instance, the second reply's entries would go after the first
 * reply's, and the screen would still show the first ones.
 */
public class VaccinationDetailActivity extends AppCompatActivity {

    /**
     * Holds the activity itself. It is set at the top of onCreate, before ServerUtils is built and
     * before the task starts, because the progress dialog, the toasts and the action bar cast all
     * go through it.
     */
    Context context;
    /**
     * Created and shown in onPreExecute, then dismissed at the start of onPostExecute. It stays
     * null until the task's onPreExecute has run.
     */
    ProgressDialog bar;
    /**
     * Hidden only on the "failure" result, where it hides the whole schedule area. The success
     * path toggles the scroll view and the warning instead.
     */
    LinearLayout vaccLayout;
    /**
     * Built in onCreate with the activity as its context. Its postRequestCalling is called from
     * doInBackground, so it runs off the UI thread.
     */
    ServerUtils server;
    /**
     * Hidden in onCreate before the request starts. On a "success" result it is shown only when
     * the first Birth entry has a non-empty vaccination date, and it stays hidden on every other
     * result.
     */
    ScrollView scroll;
    /**
     * Made visible on a "failure" result, when the parsed lists are too short, and when the first
     * Birth entry has no date. The "not success" result leaves it exactly as the layout set it.
     */
    TextView vaccWarn;
    //birth
    TextView birthVaccName1, birthVaccName2, birthVaccName3, birthVaccName4;
    /**
     * Each date view is written only when its entry's date string is non-empty. Otherwise it keeps
     * whatever text the layout gave it.
     */
    TextView birthVaccDate1, birthVaccDate2, birthVaccDate3, birthVaccDate4;
    /**
     * Filled from the due date of Birth entry 0 only. Due dates of the other Birth entries are
     * parsed but never shown.
     */
    TextView birthVaccDue;
    /**
     * Holds one inner list per element of the JSON "Birth" array, in array order. Inner index 0
     * feeds the date views, 1 and 2 feed the name views, 3 and 4 feed the birthClick toasts, and 5
     * of entry 0 feeds the due view. Unlike the other groups, Birth builds each inner list in a
     * local variable.
     */
    ArrayList<ArrayList<String>> birthListofList = new ArrayList<ArrayList<String>>();

    //six weeks
    TextView sixWeekVaccName1, sixWeekVaccName2, sixWeekVaccName3, sixWeekVaccName4, sixWeekVaccName5;
    /**
     * Five date slots, matching five name slots, so both onPostExecute and sixweekClick read
     * entries 0 to 4 of sixWeeksListofList.
     */
    TextView sixWeekDate1, sixWeekDate2, sixWeekDate3, sixWeekDate4, sixWeekDate5;
    TextView sixWeekDue;
    /**
     * Filled from the "6 WEEKS" JSON array. Its element order is the order the server sends, and
     * that order alone decides which row each vaccine lands in.
     */
    ArrayList<ArrayList<String>> sixWeeksListofList = new ArrayList<ArrayList<String>>();
    /**
     * Reassigned to a fresh list for every parsed entry, so after the loop it is the same object
     * as the last element of sixWeeksListofList. It stays null if the group is absent or its array
     * is empty.
     */
    ArrayList<String> sixWeeksList = null;

    //ten weeks
    TextView tenweekVaccName1, tenweekVaccName2, tenweekVaccName3, tenweekVaccName4, tenweekVaccName5, tenweekVaccName6;
    TextView tenweekVaccDate1, tenweekVaccDate2, tenweekVaccDate3, tenweekVaccDate4, tenweekVaccDate5, tenweekVaccDate6;
    /**
     * Ten-week rows have six name and six date slots but a single due view, filled from entry 0's
     * due date.
     */
    TextView tenweekVaccDue;
    /**
     * Filled from the "10 WEEKS" array. tenweekClick and onPostExecute both read entries 0 to 5 of
     * it.
     */
    ArrayList<ArrayList<String>> tenWeeksListofList = new ArrayList<ArrayList<String>>();
    /**
     * Like sixWeeksList, this is rebuilt for every entry and ends up pointing at the last entry
     * added. It stays null when the group has no entries.
     */
    ArrayList<String> tenWeeksList = null;

    //fourteen weeks
    TextView fourteenweekVaccName1, fourteenweekVaccName2, fourteenweekVaccName3;
    /**
     * The fourteen-week group is declared across two lines but has six name slots in total,
     * matching the six date slots declared below.
     */
    TextView fourteenweekVaccName4, fourteenweekVaccName5, fourteenweekVaccName6;
    TextView fourteenweekVaccDate1, fourteenweekVaccDate2, fourteenweekVaccDate3;
    TextView fourteenweekVaccDate4, fourteenweekVaccDate5, fourteenweekVaccDate6;
    TextView fourteenweekVaccDue;
    /**
     * Filled from the "14 WEEKS" array and logged once that array has been read. It needs six
     * entries to cover every slot.
     */
    ArrayList<ArrayList<String>> fourteenWeeksListofList = new ArrayList<ArrayList<String>>();
    ArrayList<String> fourteenWeeksList = null;

    //six months
    TextView sixMonthVaccName1, sixMonthVaccName2, sixMonthVaccName3;
    /**
     * Three date slots, matching three name slots, so both onPostExecute and sixmonthClick read
     * entries 0 to 2 of sixMonthsListofList.
     */
    TextView sixMonthVaccDate1, sixMonthVaccDate2, sixMonthVaccDate3;
    TextView sixMonthVaccDue;
    /**
     * Filled from the "6 MONTHS" array. Its due view uses entry 0's index 5.
     */
    ArrayList<ArrayList<String>> sixMonthsListofList = new ArrayList<ArrayList<String>>();
    ArrayList<String> sixMonthsList = null;

    //nine months
    TextView nineMonthsVaccName1;
    /**
     * Nine-month, twelve-month and four-year groups each have one slot, so each reads only entry 0
     * of its list.
     */
    TextView nineMonthsVaccDate1;
    TextView nineMonthsVaccDue;
    /**
     * Filled from the "9 MONTHS" array. Any entries after the first are parsed but never displayed
     * or toasted.
     */
    ArrayList<ArrayList<String>> nineMonthsListofList = new ArrayList<ArrayList<String>>();
    ArrayList<String> nineMonthsList = null;

    //twelve months
    TextView twelveMonthsVaccName1;
    TextView twelveMonthsVaccDate1;
    TextView twelveMonthsVaccDue;
    /**
     * Filled from the "12 MONTHS" array. The field name is used here as spelled by both
     * getVaccination and twelvemonthClick.
     */
    ArrayList<ArrayList<String>> tweleveMonthsListofList = new ArrayList<ArrayList<String>>();
    ArrayList<String> tweleveMonthsList = null;

    //fifteen months
    TextView fifteenMonth1, fifteenMonth2, fifteenMonth3;
    /**
     * Fifteen-month date slots, matching the three name views fifteenMonth1 to fifteenMonth3.
     */
    TextView fifteenMonthDate1, fifteenMonthDate2, fifteenMonthDate3;
    TextView fifteenmonthDue;
    /**
     * Filled from the "15 MONTHS" array. Entries 0 to 2 are read.
     */
    ArrayList<ArrayList<String>> fifteenMonthsListofList = new ArrayList<ArrayList<String>>();
    ArrayList<String> fifteenMonthsList = null;

    //eighteen months
    TextView eighteenMonth1, eighteenMonth2, eighteenMonth3, eighteenMonth4;
    /**
     * Four eighteen-month date slots, matching four name views.
     */
    TextView eighteenMonthDate1, eighteenMonthDate2, eighteenMonthDate3, eighteenMonthDate4;
    TextView eighteenmonthDue;
    /**
     * Filled from the "18 MONTHS" array. Entries 0 to 3 are read by onPostExecute and by
     * eighteenmonthClick.
     */
    ArrayList<ArrayList<String>> eighteenMonthsListofList = new ArrayList<ArrayList<String>>();
    ArrayList<String> eighteenMonthsList = null;

    //Two years
    TextView twoyears1, twoyears2;
    TextView twoyearsDate1, twoyearsDate2;
    TextView twoyearsDue;
    /**
     * Filled from the "2 YEARS" array. Two entries are read.
     */
    ArrayList<ArrayList<String>> twoYearsListofList = new ArrayList<ArrayList<String>>();
    ArrayList<String> twoYearsList = null;

    //four years
    TextView fourYearsVaccName1;
    TextView fourYearsVaccDate1;
    TextView fourYearsVaccDue;
    /**
     * Filled from the "4 YEARS" array. Only entry 0 is read.
     */
    ArrayList<ArrayList<String>> fourYearsListofList = new ArrayList<ArrayList<String>>();
    ArrayList<String> fourYearsList = null;

    //five years
    TextView fiveyears1, fiveyears2;
    TextView fiveyearsDate1, fiveyearsDate2;
    TextView fiveyearsDue;
    /**
     * Filled from the "5 YEARS" array. Entries 0 and 1 are read.
     */
    ArrayList<ArrayList<String>> fiveYearsListofList = new ArrayList<ArrayList<String>>();
    ArrayList<String> fiveYearsList = null;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the Calligraphy library's wrapper, which applies its font
        // settings to views inflated through this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. Otherwise every lookup would
        // return null, and the later setText calls would throw NullPointerException.
        setContentView(R.layout.activity_vaccination_detail);
        context = this;
        server = new ServerUtils(context);

        // Both extras are read once and handed straight to the request. getStringExtra returns
        // null for an absent key, and that null is then sent as the parameter value.
        Intent vacc = getIntent();
        String name = vacc.getStringExtra("userName");
        String pass = vacc.getStringExtra("password");
        ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD235E")));
        // Logs the user name under the tag "name". The "" + prefix turns a null extra into the
        // text "null" instead of failing.
        Log.i("name", "" + name);

        scroll = (ScrollView) findViewById(R.id.scrollView4);
        vaccWarn = (TextView) findViewById(R.id.VaccWarn);
        vaccLayout = (LinearLayout) findViewById(R.id.vaccLayout);
        // The schedule stays hidden while the request is in flight, so half-filled rows are never
        // shown. onPostExecute decides whether to reveal it.
        scroll.setVisibility(ScrollView.GONE);
        //birth
        birthVaccName1 = (TextView) findViewById(R.id.birthvacc1);
        birthVaccName2 = (TextView) findViewById(R.id.birthvacc2);
        birthVaccName3 = (TextView) findViewById(R.id.birthvacc3);
        birthVaccName4 = (TextView) findViewById(R.id.birthvacc4);
        birthVaccDate1 = (TextView) findViewById(R.id.birthvaccDate1);
        birthVaccDate2 = (TextView) findViewById(R.id.birthvaccDate2);
        birthVaccDate3 = (TextView) findViewById(R.id.birthvaccDate3);
        birthVaccDate4 = (TextView) findViewById(R.id.birthvaccDate4);
        birthVaccDue = (TextView) findViewById(R.id.birthDue);
        //six weeks
        sixWeekVaccName1 = (TextView) findViewById(R.id.sixweekvacc1);
        sixWeekVaccName2 = (TextView) findViewById(R.id.sixweekvacc2);
        sixWeekVaccName3 = (TextView) findViewById(R.id.sixweekvacc3);
        sixWeekVaccName4 = (TextView) findViewById(R.id.sixweekvacc4);
        sixWeekVaccName5 = (TextView) findViewById(R.id.sixweekvacc5);
        sixWeekDate1 = (TextView) findViewById(R.id.sixweekvaccDate1);
        sixWeekDate2 = (TextView) findViewById(R.id.sixweekvaccDate2);
        sixWeekDate3 = (TextView) findViewById(R.id.sixweekvaccDate3);
        sixWeekDate4 = (TextView) findViewById(R.id.sixweekvaccDate4);
        sixWeekDate5 = (TextView) findViewById(R.id.sixweekvaccDate5);
        sixWeekDue = (TextView) findViewById(R.id.sixWeekDue);
        //ten weeks
        tenweekVaccName1 = (TextView) findViewById(R.id.tenweekvacc1);
        tenweekVaccName2 = (TextView) findViewById(R.id.tenweekvacc2);
        tenweekVaccName3 = (TextView) findViewById(R.id.tenweekvacc3);
        tenweekVaccName4 = (TextView) findViewById(R.id.tenweekvacc4);
        tenweekVaccName5 = (TextView) findViewById(R.id.tenweekvacc5);
        tenweekVaccName6 = (TextView) findViewById(R.id.tenweekvacc6);
        tenweekVaccDate1 = (TextView) findViewById(R.id.tenweekvaccDate1);
        tenweekVaccDate2 = (TextView) findViewById(R.id.tenweekvaccDate2);
        tenweekVaccDate3 = (TextView) findViewById(R.id.tenweekvaccDate3);
        tenweekVaccDate4 = (TextView) findViewById(R.id.tenweekvaccDate4);
        tenweekVaccDate5 = (TextView) findViewById(R.id.tenweekvaccDate5);
        tenweekVaccDate6 = (TextView) findViewById(R.id.tenweekvaccDate6);
        tenweekVaccDue = (TextView) findViewById(R.id.tenWeeksDue);
        //fourteen weeks
        fourteenweekVaccName1 = (TextView) findViewById(R.id.fourteenweekvacc1);
        fourteenweekVaccName2 = (TextView) findViewById(R.id.fourteenweekvacc2);
        fourteenweekVaccName3 = (TextView) findViewById(R.id.fourteenweekvacc3);
        fourteenweekVaccName4 = (TextView) findViewById(R.id.fourteenweekvacc4);
        fourteenweekVaccName5 = (TextView) findViewById(R.id.fourteenweekvacc5);
        fourteenweekVaccName6 = (TextView) findViewById(R.id.fourteenweekvacc6);
        fourteenweekVaccDate1 = (TextView) findViewById(R.id.fourteenweekvaccDate1);
        fourteenweekVaccDate2 = (TextView) findViewById(R.id.fourteenweekvaccDate2);
        fourteenweekVaccDate3 = (TextView) findViewById(R.id.fourteenweekvaccDate3);
        fourteenweekVaccDate4 = (TextView) findViewById(R.id.fourteenweekvaccDate4);
        fourteenweekVaccDate5 = (TextView) findViewById(R.id.fourteenweekvaccDate5);
        fourteenweekVaccDate6 = (TextView) findViewById(R.id.fourteenweekvaccDate6);
        fourteenweekVaccDue = (TextView) findViewById(R.id.fourteenWeeksDue);
        //six months
        sixMonthVaccName1 = (TextView) findViewById(R.id.sixmonthvacc1);
        sixMonthVaccName2 = (TextView) findViewById(R.id.sixmonthvacc2);
        sixMonthVaccName3 = (TextView) findViewById(R.id.sixmonthvacc3);
        sixMonthVaccDate1 = (TextView) findViewById(R.id.sixmonthvaccDate1);
        sixMonthVaccDate2 = (TextView) findViewById(R.id.sixmonthvaccDate2);
        sixMonthVaccDate3 = (TextView) findViewById(R.id.sixmonthvaccDate3);
        sixMonthVaccDue = (TextView) findViewById(R.id.sixMonthsDue);
        //nine Months
        nineMonthsVaccName1 = (TextView) findViewById(R.id.ninemonthvacc1);
        nineMonthsVaccDate1 = (TextView) findViewById(R.id.ninemonthvaccDate1);
        nineMonthsVaccDue = (TextView) findViewById(R.id.nineMonthsDue);
        nineMonthsVaccName1 = (TextView) findViewById(R.id.ninemonthvacc1);
        nineMonthsVaccDate1 = (TextView) findViewById(R.id.ninemonthvaccDate1);
        nineMonthsVaccDue = (TextView) findViewById(R.id.nineMonthsDue);
        //twelve months
        twelveMonthsVaccName1 = (TextView) findViewById(R.id.twelvemonthvacc1);
        twelveMonthsVaccDate1 = (TextView) findViewById(R.id.twelvemonthvaccDate1);
        twelveMonthsVaccDue = (TextView) findViewById(R.id.twelveMonthsDue);
        //fifteen months
        fifteenMonth1 = (TextView) findViewById(R.id.fifteenmonthvacc1);
        fifteenMonth2 = (TextView) findViewById(R.id.fifteenmonthvacc2);
        fifteenMonth3 = (TextView) findViewById(R.id.fifteenmonthvacc3);
        fifteenMonthDate1 = (TextView) findViewById(R.id.fifteenmonthvaccDate1);
        fifteenMonthDate2 = (TextView) findViewById(R.id.fifteenmonthvaccDate2);
        fifteenMonthDate3 = (TextView) findViewById(R.id.fifteenmonthvaccDate3);
        fifteenmonthDue = (TextView) findViewById(R.id.fifteenMonthsDue);
        //eighteen months
        eighteenMonth1 = (TextView) findViewById(R.id.eighteenmonthvacc1);
        eighteenMonth2 = (TextView) findViewById(R.id.eighteenmonthvacc2);
        eighteenMonth3 = (TextView) findViewById(R.id.eighteenmonthvacc3);
        eighteenMonth4 = (TextView) findViewById(R.id.eighteenmonthvacc4);
        eighteenMonthDate1 = (TextView) findViewById(R.id.eighteenmonthvaccDate1);
        eighteenMonthDate2 = (TextView) findViewById(R.id.eighteenmonthvaccDate2);
        eighteenMonthDate3 = (TextView) findViewById(R.id.eighteenmonthvaccDate3);
        eighteenMonthDate4 = (TextView) findViewById(R.id.eighteenmonthvaccDate4);
        eighteenmonthDue = (TextView) findViewById(R.id.eighteenMonthDue);
        //two years
        twoyears1 = (TextView) findViewById(R.id.twoyearvacc1);
        twoyears2 = (TextView) findViewById(R.id.twoyearvacc2);
        twoyearsDate1 = (TextView) findViewById(R.id.twoyearvaccDate1);
        twoyearsDate2 = (TextView) findViewById(R.id.twoyearvaccDate2);
        twoyearsDue = (TextView) findViewById(R.id.twoYearsDue);
        //four years
        fourYearsVaccName1 = (TextView) findViewById(R.id.fouryearvacc1);
        fourYearsVaccDate1 = (TextView) findViewById(R.id.fouryearvaccDate1);
        fourYearsVaccDue = (TextView) findViewById(R.id.fourYearsDue);
        //five years
        fiveyears1 = (TextView) findViewById(R.id.fiveyearvacc1);
        fiveyears2 = (TextView) findViewById(R.id.fiveyearvacc2);
        fiveyearsDate1 = (TextView) findViewById(R.id.fiveyearvaccDate1);
        fiveyearsDate2 = (TextView) findViewById(R.id.fiveyearvaccDate2);
        fiveyearsDue = (TextView) findViewById(R.id.fiveYearsDue);
        // Started last, after every view field is bound, because onPostExecute writes to all of
        // them. The call only queues the task, so onCreate returns before any reply arrives.
        sendPostRequestVaccination(name, pass);
    }

    /**
     * Toasts text from birthListofList for the clicked view. A "virus" id shows inner index 3 and
     * a "vinfo" id shows inner index 4 of the entry whose number the id carries. For example,
     * birthvinfo2 reads birthListofList.get(1).get(4). Ids not listed fall through and do nothing.
     * The method relies on at least four Birth entries having been parsed before the click;
     * otherwise get throws IndexOutOfBoundsException, which is not caught here.
     */
    public void birthClick(View v) {
        switch (v.getId()) {
            case R.id.birthvirus1:
                // Entry 0, index 3: the prevent text of the first Birth vaccine. Each case below
                // differs only in the entry number and whether it reads index 3 or index 4.
                Toast toast = Toast.makeText(context, "" + birthListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                // Each toast is centred vertically with no offset. The same gravity is used for
                // every toast in this activity.
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.birthvinfo1:
                Toast toast1 = Toast.makeText(context, "" + birthListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
            case R.id.birthvirus2:
                Toast toast2 = Toast.makeText(context, "" + birthListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;
            case R.id.birthvinfo2:
                Toast toast3 = Toast.makeText(context, "" + birthListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;
            case R.id.birthvirus3:
                Toast toast4 = Toast.makeText(context, "" + birthListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;
            case R.id.birthvinfo3:
                Toast toast5 = Toast.makeText(context, "" + birthListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;
            case R.id.birthvirus4:
                Toast toast6 = Toast.makeText(context, "" + birthListofList.get(3).get(3).toString(), Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast6.show();
                break;
            case R.id.birthvinfo4:
                Toast toast7 = Toast.makeText(context, "" + birthListofList.get(3).get(4).toString(), Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast7.show();
                break;
        }
    }

    /**
     * Same scheme as birthClick over sixWeeksListofList. Ids sixweekvirus1 to sixweekvirus5 show
     * index 3 and sixweekvinfo1 to sixweekvinfo5 show index 4 of entries 0 to 4. A click on the
     * fifth pair needs at least five parsed "6 WEEKS" entries.
     */
    public void sixweekClick(View v) {
        switch (v.getId()) {
            case R.id.sixweekvirus1:
                Toast toast = Toast.makeText(context, "" + sixWeeksListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.sixweekvinfo1:
                Toast toast1 = Toast.makeText(context, "" + sixWeeksListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
            case R.id.sixweekvirus2:
                Toast toast2 = Toast.makeText(context, "" + sixWeeksListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;
            case R.id.sixweekvinfo2:
                Toast toast3 = Toast.makeText(context, "" + sixWeeksListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;
            case R.id.sixweekvirus3:
                Toast toast4 = Toast.makeText(context, "" + sixWeeksListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;
            case R.id.sixweekvinfo3:
                Toast toast5 = Toast.makeText(context, "" + sixWeeksListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;
            case R.id.sixweekvirus4:
                Toast toast6 = Toast.makeText(context, "" + sixWeeksListofList.get(3).get(3).toString(), Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast6.show();
                break;
            case R.id.sixweekvinfo4:
                Toast toast7 = Toast.makeText(context, "" + sixWeeksListofList.get(3).get(4).toString(), Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast7.show();
                break;
            case R.id.sixweekvirus5:
                Toast toast8 = Toast.makeText(context, "" + sixWeeksListofList.get(4).get(3).toString(), Toast.LENGTH_SHORT);
                toast8.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast8.show();
                break;
            case R.id.sixweekvinfo5:
                Toast toast9 = Toast.makeText(context, "" + sixWeeksListofList.get(4).get(4).toString(), Toast.LENGTH_SHORT);
                toast9.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast9.show();
                break;
        }
    }

    /**
     * Same scheme over tenWeeksListofList, with six pairs of ids mapping to entries 0 to 5. For
     * example, tenweekvirus6 reads tenWeeksListofList.get(5).get(3).
     */
    public void tenweekClick(View v) {
        switch (v.getId()) {
            case R.id.tenweekvirus1:
                Toast toast = Toast.makeText(context, "" + tenWeeksListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.tenweekvinfo1:
                Toast toast1 = Toast.makeText(context, "" + tenWeeksListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
            case R.id.tenweekvirus2:
                Toast toast2 = Toast.makeText(context, "" + tenWeeksListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;
            case R.id.tenweekvinfo2:
                Toast toast3 = Toast.makeText(context, "" + tenWeeksListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;
            case R.id.tenweekvirus3:
                Toast toast4 = Toast.makeText(context, "" + tenWeeksListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;
            case R.id.tenweekvinfo3:
                Toast toast5 = Toast.makeText(context, "" + tenWeeksListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;
            case R.id.tenweekvirus4:
                Toast toast6 = Toast.makeText(context, "" + tenWeeksListofList.get(3).get(3).toString(), Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast6.show();
                break;
            case R.id.tenweekvinfo4:
                Toast toast7 = Toast.makeText(context, "" + tenWeeksListofList.get(3).get(4).toString(), Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast7.show();
                break;
            case R.id.tenweekvirus5:
                Toast toast8 = Toast.makeText(context, "" + tenWeeksListofList.get(4).get(3).toString(), Toast.LENGTH_SHORT);
                toast8.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast8.show();
                break;
            case R.id.tenweekvinfo5:
                Toast toast9 = Toast.makeText(context, "" + tenWeeksListofList.get(4).get(4).toString(), Toast.LENGTH_SHORT);
                toast9.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast9.show();
                break;
            case R.id.tenweekvirus6:
                Toast toast10 = Toast.makeText(context, "" + tenWeeksListofList.get(5).get(3).toString(), Toast.LENGTH_SHORT);
                toast10.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast10.show();
                break;
            case R.id.tenweekvinfo6:
                Toast toast11 = Toast.makeText(context, "" + tenWeeksListofList.get(5).get(4).toString(), Toast.LENGTH_SHORT);
                toast11.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast11.show();
                break;
        }
    }

    /**
     * Same scheme over fourteenWeeksListofList, with six pairs of ids mapping to entries 0 to 5.
     */
    public void fourteenweekClick(View v) {
        switch (v.getId()) {
            case R.id.fourteenweekvirus1:
                Toast toast = Toast.makeText(context, "" + fourteenWeeksListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.fourteenweekvinfo1:
                Toast toast1 = Toast.makeText(context, "" + fourteenWeeksListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
            case R.id.fourteenweekvirus2:
                Toast toast2 = Toast.makeText(context, "" + fourteenWeeksListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;
            case R.id.fourteenweekvinfo2:
                Toast toast3 = Toast.makeText(context, "" + fourteenWeeksListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;
            case R.id.fourteenweekvirus3:
                Toast toast4 = Toast.makeText(context, "" + fourteenWeeksListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;
            case R.id.fourteenweekvinfo3:
                Toast toast5 = Toast.makeText(context, "" + fourteenWeeksListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;
            case R.id.fourteenweekvirus4:
                Toast toast6 = Toast.makeText(context, "" + fourteenWeeksListofList.get(3).get(3).toString(), Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast6.show();
                break;
            case R.id.fourteenweekvinfo4:
                Toast toast7 = Toast.makeText(context, "" + fourteenWeeksListofList.get(3).get(4).toString(), Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast7.show();
                break;
            case R.id.fourteenweekvirus5:
                Toast toast8 = Toast.makeText(context, "" + fourteenWeeksListofList.get(4).get(3).toString(), Toast.LENGTH_SHORT);
                toast8.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast8.show();
                break;
            case R.id.fourteenweekvinfo5:
                Toast toast9 = Toast.makeText(context, "" + fourteenWeeksListofList.get(4).get(4).toString(), Toast.LENGTH_SHORT);
                toast9.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast9.show();
                break;
            case R.id.fourteenweekvirus6:
                Toast toast10 = Toast.makeText(context, "" + fourteenWeeksListofList.get(5).get(3).toString(), Toast.LENGTH_SHORT);
                toast10.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast10.show();
                break;
            case R.id.fourteenweekvinfo6:
                Toast toast11 = Toast.makeText(context, "" + fourteenWeeksListofList.get(5).get(4).toString(), Toast.LENGTH_SHORT);
                toast11.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast11.show();
                break;
        }
    }

    /**
     * Same scheme over sixMonthsListofList, with three pairs of ids mapping to entries 0 to 2.
     */
    public void sixmonthClick(View v) {
        switch (v.getId()) {
            case R.id.sixmonthvirus1:
                Toast toast = Toast.makeText(context, "" + sixMonthsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.sixmonthvinfo1:
                Toast toast1 = Toast.makeText(context, "" + sixMonthsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
            case R.id.sixmonthvirus2:
                Toast toast2 = Toast.makeText(context, "" + sixMonthsListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;
            case R.id.sixmonthvinfo2:
                Toast toast3 = Toast.makeText(context, "" + sixMonthsListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;
            case R.id.sixmonthvirus3:
                Toast toast4 = Toast.makeText(context, "" + sixMonthsListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;
            case R.id.sixmonthvinfo3:
                Toast toast5 = Toast.makeText(context, "" + sixMonthsListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;
        }
    }

    /**
     * Only one pair of ids is handled, both reading entry 0 of nineMonthsListofList. Index 3 goes
     * with the virus id and index 4 with the info id.
     */
    public void ninemonthClick(View v) {
        switch (v.getId()) {
            case R.id.ninemonthvirus1:
                Toast toast = Toast.makeText(context, "" + nineMonthsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.ninemonthvinfo1:
                Toast toast1 = Toast.makeText(context, "" + nineMonthsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
        }
    }

    /**
     * Reads entry 0 of tweleveMonthsListofList. twelvemonthvirus1 shows index 3 and
     * twelvemonthvinfo1 shows index 4.
     */
    public void twelvemonthClick(View v) {
        switch (v.getId()) {
            case R.id.twelvemonthvirus1:
                Toast toast = Toast.makeText(context, "" + tweleveMonthsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.twelvemonthvinfo1:
                Toast toast1 = Toast.makeText(context, "" + tweleveMonthsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
        }
    }

    /**
     * Same scheme over fifteenMonthsListofList, with three pairs of ids mapping to entries 0 to 2.
     */
    public void fifteenmonthClick(View v) {
        switch (v.getId()) {
            case R.id.fifteenmonthvirus1:
                Toast toast = Toast.makeText(context, "" + fifteenMonthsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.fifteenmonthvinfo1:
                Toast toast1 = Toast.makeText(context, "" + fifteenMonthsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
            case R.id.fifteenmonthvirus2:
                Toast toast2 = Toast.makeText(context, "" + fifteenMonthsListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;
            case R.id.fifteenmonthvinfo2:
                Toast toast3 = Toast.makeText(context, "" + fifteenMonthsListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;
            case R.id.fifteenmonthvirus3:
                Toast toast4 = Toast.makeText(context, "" + fifteenMonthsListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;
            case R.id.fifteenmonthvinfo3:
                Toast toast5 = Toast.makeText(context, "" + fifteenMonthsListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;
        }
    }

    /**
     * Same scheme over eighteenMonthsListofList, with four pairs of ids mapping to entries 0 to 3.
     */
    public void eighteenmonthClick(View v) {
        switch (v.getId()) {
            case R.id.eighteenmonthvirus1:
                Toast toast = Toast.makeText(context, "" + eighteenMonthsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.eighteenmonthvinfo1:
                Toast toast1 = Toast.makeText(context, "" + eighteenMonthsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
            case R.id.eighteenmonthvirus2:
                Toast toast2 = Toast.makeText(context, "" + eighteenMonthsListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;
            case R.id.eighteenmonthvinfo2:
                Toast toast3 = Toast.makeText(context, "" + eighteenMonthsListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;
            case R.id.eighteenmonthvirus3:
                Toast toast4 = Toast.makeText(context, "" + eighteenMonthsListofList.get(2).get(3).toString(), Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast4.show();
                break;
            case R.id.eighteenmonthvinfo3:
                Toast toast5 = Toast.makeText(context, "" + eighteenMonthsListofList.get(2).get(4).toString(), Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast5.show();
                break;
            case R.id.eighteenmonthvirus4:
                Toast toast6 = Toast.makeText(context, "" + eighteenMonthsListofList.get(3).get(3).toString(), Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast6.show();
                break;
            case R.id.eighteenmonthvinfo4:
                Toast toast7 = Toast.makeText(context, "" + eighteenMonthsListofList.get(3).get(4).toString(), Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast7.show();
                break;
        }
    }

    /**
     * Same scheme over twoYearsListofList, with two pairs of ids mapping to entries 0 and 1.
     */
    public void twoyearClick(View v) {
        switch (v.getId()) {
            case R.id.twoyearvirus1:
                Toast toast = Toast.makeText(context, "" + twoYearsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.twoyearvinfo1:
                Toast toast1 = Toast.makeText(context, "" + twoYearsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
            case R.id.twoyearvirus2:
                Toast toast2 = Toast.makeText(context, "" + twoYearsListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;
            case R.id.twoyearvinfo2:
                Toast toast3 = Toast.makeText(context, "" + twoYearsListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;
        }
    }

    /**
     * Reads entry 0 of fourYearsListofList. Index 3 goes with fouryearvirus1 and index 4 with
     * fouryearvinfo1.
     */
    public void fouryearClick(View v) {
        switch (v.getId()) {
            case R.id.fouryearvirus1:
                Toast toast = Toast.makeText(context, "" + fourYearsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.fouryearvinfo1:
                Toast toast1 = Toast.makeText(context, "" + fourYearsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
        }
    }

    /**
     * Same scheme over fiveYearsListofList, with two pairs of ids mapping to entries 0 and 1.
     */
    public void fiveyearClick(View v) {
        switch (v.getId()) {
            case R.id.fiveyearvirus1:
                Toast toast = Toast.makeText(context, "" + fiveYearsListofList.get(0).get(3).toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                break;
            case R.id.fiveyearvinfo1:
                Toast toast1 = Toast.makeText(context, "" + fiveYearsListofList.get(0).get(4).toString(), Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.show();
                break;
            case R.id.fiveyearvirus2:
                Toast toast2 = Toast.makeText(context, "" + fiveYearsListofList.get(1).get(3).toString(), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.show();
                break;
            case R.id.fiveyearvinfo2:
                Toast toast3 = Toast.makeText(context, "" + fiveYearsListofList.get(1).get(4).toString(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast3.show();
                break;
        }
    }

    /**
     * Declares a local AsyncTask class and runs one instance of it. The credentials travel as
     * execute arguments, which doInBackground reads as params[0] and params[1]. Everything else
     * the task needs (context, bar, server and the lists) is reached through the enclosing
     * activity's fields.
     */
    private void sendPostRequestVaccination(String givenUsername, String givenPassword) {

        // The String result is a status word built in doInBackground: "success", "not success" or
        // "failure". onPostExecute branches on that word, and a value other than these three would
        // leave the screen untouched apart from dismissing the dialog.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before doInBackground. The dialog must exist here, because
                // onPostExecute dismisses it without a null check.
                super.onPreExecute();
                bar = new ProgressDialog(context);
                // Indeterminate and not cancelable, so the spinner stays up until onPostExecute
                // dismisses it, whatever the outcome.
                bar.setIndeterminate(true);
                bar.setMessage("Getting Vaccination");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // The order of the params is fixed by the execute call at the end of
                // sendPostRequestVaccination: user name first, then password.
                String paramUsername = params[0];
                String paramPassword = params[1];
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                // The "d" parameter is built by string concatenation and so carries the text "1",
                // the same value as the literal "role" parameter below.
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "" + 1);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                // Four form fields are posted, in this order: userName, password, d, role.
                List<NameValuePair> currentValuesNameValuePairList = new ArrayList<>();
                currentValuesNameValuePairList.add(usernameBasicNameValuePair);
                currentValuesNameValuePairList.add(passwordBasicNameValuePAir);
                currentValuesNameValuePairList.add(dependentBasicNameValuePAir);
                currentValuesNameValuePairList.add(roleBasicNameValuePAir);
                // Runs on the background thread. The endpoint is a fixed base address followed by
                // ServerApi.vaccinationDetails. Whatever string comes back, null included, goes to
                // getVaccination unchanged.
                String vaccinationJSON = server.postRequestCalling("https://www.vaccinehub.example/login/api-19/" + ServerApi.vaccinationDetails, currentValuesNameValuePairList);
                // Logs the raw reply under the tag "profileJson" before parsing.
                Log.i("profileJson", "" + vaccinationJSON);
                // Parsing also happens on the background thread. The lists are therefore fully
                // written before onPostExecute reads them, since AsyncTask runs onPostExecute
                // after doInBackground returns.
                String resultCheckLogin = getVaccination(vaccinationJSON);
                // Maps the parse result to the task result. The word "success" stays "success".
                // The word "failure", meaning status was not "1", becomes "not success". A null,
                // from a null reply or a JSONException, becomes "failure". For example, a reply
                // whose status is "0" ends up on the "Server Response Error" toast, while
                // malformed JSON ends up hiding vaccLayout.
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
                // The dialog is dismissed before any branch runs, so every outcome clears the
                // spinner, including unexpected result words.
                bar.dismiss();
                // This branch reads every group by position with no size checks. It needs at least
                // 4 Birth entries, 5 for 6 WEEKS, 6 for 10 WEEKS, 6 for 14 WEEKS, 3 for 6 MONTHS,
                // 1 for 9 MONTHS, 1 for 12 MONTHS, 3 for 15 MONTHS, 4 for 18 MONTHS, 2 for 2
                // YEARS, 1 for 4 YEARS and 2 for 5 YEARS. A missing or shorter group throws
                // IndexOutOfBoundsException, which is caught below and shows the warning instead.
                // Extra entries are parsed but never shown.
                if (result.equals("success")) {
                    // Only IndexOutOfBoundsException is caught here, so only short or missing
                    // groups are handled by this block.
                    try {
                    //birth
                    birthVaccName1.setText(birthListofList.get(0).get(1) + "(" + birthListofList.get(0).get(2) + ")");
                    birthVaccName2.setText(birthListofList.get(1).get(1) + "(" + birthListofList.get(1).get(2) + ")");
                    birthVaccName3.setText(birthListofList.get(2).get(1) + "(" + birthListofList.get(2).get(2) + ")");
                    birthVaccName4.setText(birthListofList.get(3).get(1) + "(" + birthListofList.get(3).get(2) + ")");

                    // An empty date string means that slot is left with its layout text. A
                    // non-empty one is parsed by Long.parseLong and formatted by
                    // CommonUtils.getDateCurrentTimeZone.
                    if (birthListofList.get(0).get(0).length() > 0) {
                        birthVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(birthListofList.get(0).get(0))));
                    }
                    if (birthListofList.get(1).get(0).length() > 0) {
                        birthVaccDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(birthListofList.get(1).get(0))));
                    }
                    if (birthListofList.get(2).get(0).length() > 0) {
                        birthVaccDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(birthListofList.get(2).get(0))));
                    }
                    if (birthListofList.get(3).get(0).length() > 0) {
                        birthVaccDate4.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(birthListofList.get(3).get(0))));
                    }

                    // The group's single due view takes entry 0's index 5. Every later group
                    // follows the same rule.
                    if (birthListofList.get(0).get(5).length() > 0) {
                        birthVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(birthListofList.get(0).get(5))));
                    }
                    //six weeks
                    sixWeekVaccName1.setText(sixWeeksListofList.get(0).get(1) + "(" + sixWeeksListofList.get(0).get(2) + ")");
                    sixWeekVaccName2.setText(sixWeeksListofList.get(1).get(1) + "(" + sixWeeksListofList.get(1).get(2) + ")");
                    sixWeekVaccName3.setText(sixWeeksListofList.get(2).get(1) + "(" + sixWeeksListofList.get(2).get(2) + ")");
                    sixWeekVaccName4.setText(sixWeeksListofList.get(3).get(1) + "(" + sixWeeksListofList.get(3).get(2) + ")");
                    sixWeekVaccName5.setText(sixWeeksListofList.get(4).get(1) + "(" + sixWeeksListofList.get(4).get(2) + ")");

                    if (sixWeeksListofList.get(0).get(0).length() > 0) {
                        sixWeekDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(0).get(0))));
                    }
                    if (sixWeeksListofList.get(1).get(0).length() > 0) {
                        sixWeekDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(1).get(0))));
                    }
                    if (sixWeeksListofList.get(2).get(0).length() > 0) {
                        sixWeekDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(2).get(0))));
                    }
                    if (sixWeeksListofList.get(3).get(0).length() > 0) {
                        sixWeekDate4.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(3).get(0))));
                    }
                    if (sixWeeksListofList.get(4).get(0).length() > 0) {
                        sixWeekDate5.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(4).get(0))));
                    }
                    if (sixWeeksListofList.get(0).get(5).length() > 0) {
                        sixWeekDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixWeeksListofList.get(0).get(5))));
                    }
                    //ten weeks
                    tenweekVaccName1.setText(tenWeeksListofList.get(0).get(1) + "(" + tenWeeksListofList.get(0).get(2) + ")");
                    tenweekVaccName2.setText(tenWeeksListofList.get(1).get(1) + "(" + tenWeeksListofList.get(1).get(2) + ")");
                    tenweekVaccName3.setText(tenWeeksListofList.get(2).get(1) + "(" + tenWeeksListofList.get(2).get(2) + ")");
                    tenweekVaccName4.setText(tenWeeksListofList.get(3).get(1) + "(" + tenWeeksListofList.get(3).get(2) + ")");
                    tenweekVaccName5.setText(tenWeeksListofList.get(4).get(1) + "(" + tenWeeksListofList.get(4).get(2) + ")");
                    tenweekVaccName6.setText(tenWeeksListofList.get(5).get(1) + "(" + tenWeeksListofList.get(5).get(2) + ")");

                    if (tenWeeksListofList.get(0).get(0).length() > 0) {
                        tenweekVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(0).get(0))));
                    }
                    if (tenWeeksListofList.get(1).get(0).length() > 0) {
                        tenweekVaccDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(1).get(0))));
                    }
                    if (tenWeeksListofList.get(2).get(0).length() > 0) {
                        tenweekVaccDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(2).get(0))));
                    }
                    if (tenWeeksListofList.get(3).get(0).length() > 0) {
                        tenweekVaccDate4.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(3).get(0))));
                    }
                    if (tenWeeksListofList.get(4).get(0).length() > 0) {
                        tenweekVaccDate5.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(4).get(0))));
                    }
                    if (tenWeeksListofList.get(5).get(0).length() > 0) {
                        tenweekVaccDate6.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(5).get(0))));
                    }
                    if (tenWeeksListofList.get(0).get(5).length() > 0) {
                        tenweekVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tenWeeksListofList.get(0).get(5))));
                    }
                    //fourteen weeks

                    fourteenweekVaccName1.setText(fourteenWeeksListofList.get(0).get(1) + "(" + fourteenWeeksListofList.get(0).get(2) + ")");
                    fourteenweekVaccName2.setText(fourteenWeeksListofList.get(1).get(1) + "(" + fourteenWeeksListofList.get(1).get(2) + ")");
                    fourteenweekVaccName3.setText(fourteenWeeksListofList.get(2).get(1) + "(" + fourteenWeeksListofList.get(2).get(2) + ")");
                    fourteenweekVaccName4.setText(fourteenWeeksListofList.get(3).get(1) + "(" + fourteenWeeksListofList.get(3).get(2) + ")");
                    fourteenweekVaccName5.setText(fourteenWeeksListofList.get(4).get(1) + "(" + fourteenWeeksListofList.get(4).get(2) + ")");
                    fourteenweekVaccName6.setText(fourteenWeeksListofList.get(5).get(1) + "(" + fourteenWeeksListofList.get(5).get(2) + ")");

                    if (fourteenWeeksListofList.get(0).get(0).length() > 0) {
                        fourteenweekVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(0).get(0))));
                    }
                    if (fourteenWeeksListofList.get(1).get(0).length() > 0) {
                        fourteenweekVaccDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(1).get(0))));
                    }
                    if (fourteenWeeksListofList.get(2).get(0).length() > 0) {
                        fourteenweekVaccDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(2).get(0))));
                    }
                    if (fourteenWeeksListofList.get(3).get(0).length() > 0) {
                        fourteenweekVaccDate4.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(3).get(0))));
                    }
                    if (fourteenWeeksListofList.get(4).get(0).length() > 0) {
                        fourteenweekVaccDate5.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(4).get(0))));
                    }
                    if (fourteenWeeksListofList.get(5).get(0).length() > 0) {
                        fourteenweekVaccDate6.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(5).get(0))));
                    }
                    if (fourteenWeeksListofList.get(0).get(5).length() > 0) {
                        fourteenweekVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourteenWeeksListofList.get(0).get(5))));
                    }
                    //six months

                    sixMonthVaccName1.setText(sixMonthsListofList.get(0).get(1) + "(" + sixMonthsListofList.get(0).get(2) + ")");
                    sixMonthVaccName2.setText(sixMonthsListofList.get(1).get(1) + "(" + sixMonthsListofList.get(1).get(2) + ")");
                    sixMonthVaccName3.setText(sixMonthsListofList.get(2).get(1) + "(" + sixMonthsListofList.get(2).get(2) + ")");
                    if (sixMonthsListofList.get(0).get(0).length() > 0) {
                        sixMonthVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixMonthsListofList.get(0).get(0))));
                    }
                    if (sixMonthsListofList.get(1).get(0).length() > 0) {
                        sixMonthVaccDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixMonthsListofList.get(1).get(0))));
                    }
                    if (sixMonthsListofList.get(2).get(0).length() > 0) {
                        sixMonthVaccDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixMonthsListofList.get(2).get(0))));
                    }
                    if (sixMonthsListofList.get(0).get(5).length() > 0) {
                        sixMonthVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(sixMonthsListofList.get(0).get(5))));
                    }
                    //nine months
                    nineMonthsVaccName1.setText(nineMonthsListofList.get(0).get(1) + "(" + nineMonthsListofList.get(0).get(2) + ")");
                    if (nineMonthsListofList.get(0).get(0).length() > 0) {
                        nineMonthsVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(nineMonthsListofList.get(0).get(0))));
                    }
                    if (nineMonthsListofList.get(0).get(5).length() > 0) {
                        nineMonthsVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(nineMonthsListofList.get(0).get(5))));
                    }
                    //twelve months
                    twelveMonthsVaccName1.setText(tweleveMonthsListofList.get(0).get(1) + "(" + tweleveMonthsListofList.get(0).get(2) + ")");
                    if (tweleveMonthsListofList.get(0).get(0).length() > 0) {
                        twelveMonthsVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tweleveMonthsListofList.get(0).get(0))));
                    }
                    if (tweleveMonthsListofList.get(0).get(5).length() > 0) {
                        twelveMonthsVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(tweleveMonthsListofList.get(0).get(5))));
                    }
                    //fifteen months
                    fifteenMonth1.setText(fifteenMonthsListofList.get(0).get(1) + "(" + fifteenMonthsListofList.get(0).get(2) + ")");
                    fifteenMonth2.setText(fifteenMonthsListofList.get(1).get(1) + "(" + fifteenMonthsListofList.get(1).get(2) + ")");
                    fifteenMonth3.setText(fifteenMonthsListofList.get(2).get(1) + "(" + fifteenMonthsListofList.get(2).get(2) + ")");
                    if (fifteenMonthsListofList.get(0).get(0).length() > 0) {
                        fifteenMonthDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fifteenMonthsListofList.get(0).get(0))));
                    }
                    if (fifteenMonthsListofList.get(1).get(0).length() > 0) {
                        fifteenMonthDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fifteenMonthsListofList.get(1).get(0))));
                    }
                    if (fifteenMonthsListofList.get(2).get(0).length() > 0) {
                        fifteenMonthDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fifteenMonthsListofList.get(2).get(0))));
                    }
                    if (fifteenMonthsListofList.get(0).get(5).length() > 0) {
                        fifteenmonthDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fifteenMonthsListofList.get(0).get(5))));
                    }
                    //eighteen months
                    eighteenMonth1.setText(eighteenMonthsListofList.get(0).get(1) + "(" + eighteenMonthsListofList.get(0).get(2) + ")");
                    eighteenMonth2.setText(eighteenMonthsListofList.get(1).get(1) + "(" + eighteenMonthsListofList.get(1).get(2) + ")");
                    eighteenMonth3.setText(eighteenMonthsListofList.get(2).get(1) + "(" + eighteenMonthsListofList.get(2).get(2) + ")");
                    eighteenMonth4.setText(eighteenMonthsListofList.get(3).get(1) + "(" + eighteenMonthsListofList.get(3).get(2) + ")");
                    if (eighteenMonthsListofList.get(0).get(0).length() > 0) {
                        eighteenMonthDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(eighteenMonthsListofList.get(0).get(0))));
                    }
                    if (eighteenMonthsListofList.get(1).get(0).length() > 0) {
                        eighteenMonthDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(eighteenMonthsListofList.get(1).get(0))));
                    }
                    if (eighteenMonthsListofList.get(2).get(0).length() > 0) {
                        eighteenMonthDate3.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(eighteenMonthsListofList.get(2).get(0))));
                    }
                    if (eighteenMonthsListofList.get(3).get(0).length() > 0) {
                        eighteenMonthDate4.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(eighteenMonthsListofList.get(3).get(0))));
                    }
                    if (eighteenMonthsListofList.get(0).get(5).length() > 0) {
                        eighteenmonthDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(eighteenMonthsListofList.get(0).get(5))));
                    }
                    //two years
                    twoyears1.setText(twoYearsListofList.get(0).get(1) + "(" + twoYearsListofList.get(0).get(2) + ")");
                    twoyears2.setText(twoYearsListofList.get(1).get(1) + "(" + twoYearsListofList.get(1).get(2) + ")");
                    if (twoYearsListofList.get(0).get(0).length() > 0) {
                        twoyearsDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(twoYearsListofList.get(0).get(0))));
                    }
                    if (twoYearsListofList.get(1).get(0).length() > 0) {
                        twoyearsDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(twoYearsListofList.get(1).get(0))));
                    }
                    if (twoYearsListofList.get(0).get(5).length() > 0) {
                        twoyearsDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(twoYearsListofList.get(0).get(5))));
                    }
                    //four years
                    fourYearsVaccName1.setText(fourYearsListofList.get(0).get(1) + "(" + fourYearsListofList.get(0).get(2) + ")");
                    if (fourYearsListofList.get(0).get(0).length() > 0) {
                        fourYearsVaccDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourYearsListofList.get(0).get(0))));
                    }
                    if (fourYearsListofList.get(0).get(5).length() > 0) {
                        fourYearsVaccDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fourYearsListofList.get(0).get(5))));
                    }
                    //five years
                    fiveyears1.setText(fiveYearsListofList.get(0).get(1) + "(" + fiveYearsListofList.get(0).get(2) + ")");
                    fiveyears2.setText(fiveYearsListofList.get(1).get(1) + "(" + fiveYearsListofList.get(1).get(2) + ")");
                    if (fiveYearsListofList.get(0).get(0).length() > 0) {
                        fiveyearsDate1.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fiveYearsListofList.get(0).get(0))));
                    }
                    if (fiveYearsListofList.get(1).get(0).length() > 0) {
                        fiveyearsDate2.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fiveYearsListofList.get(1).get(0))));
                    }
                    if (fiveYearsListofList.get(0).get(5).length() > 0) {
                        fiveyearsDue.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(fiveYearsListofList.get(0).get(5))));
                    }

                    // Reached only when every group had enough entries. Whether the schedule is
                    // shown depends solely on Birth entry 0 having a date: a non-empty date shows
                    // the scroll view and hides the warning, and an empty one does the reverse,
                    // even if other groups carry dates.
                    if (birthListofList.get(0).get(0).length() > 0) {
                        scroll.setVisibility(ScrollView.VISIBLE);
                        vaccWarn.setVisibility(TextView.GONE);
                    } else {
                        scroll.setVisibility(ScrollView.GONE);
                        vaccWarn.setVisibility(TextView.VISIBLE);
                    }
                    } catch (IndexOutOfBoundsException e) {
                        // Any group shorter than its slot count lands here. For example, a "Birth"
                        // array with three entries fills three name views, throws at entry 3, and
                        // then hides the schedule behind the warning and a toast.
                        e.printStackTrace();
                        scroll.setVisibility(View.GONE);
                        vaccWarn.setVisibility(View.VISIBLE);
                        Toast toast = Toast.makeText(context, "Cannot Retrieve Vaccination Details\n", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    // A null parse result hides the whole vaccLayout rather than only the scroll
                    // view, and shows the warning text.
                    vaccLayout.setVisibility(View.GONE);
                    vaccWarn.setVisibility(TextView.VISIBLE);
                    Toast toast = Toast.makeText(context, "Cannot Retrieve Vaccination Details\n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    // A reply with a status other than "1" only raises a toast. The scroll view
                    // stays hidden from onCreate, and the warning keeps its layout visibility.
                    Toast toast = Toast.makeText(context, "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        // A fresh task instance is created for each call, since an AsyncTask instance can be
        // executed only once.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);

    }

    // Each vaccine entry is stored as: date, name, full name, prevent info, important info, due date.
    public String getVaccination(String DataJsonString) {

        // A null reply skips parsing entirely and reaches the final return null, which
        // doInBackground turns into "failure".
        if (DataJsonString != null) {
            try {
                // Any JSONException raised below, whether from bad syntax or a missing key, jumps
                // to the catch and makes the method return null. Entries already appended to the
                // lists by then stay in them.
                JSONObject GraphDataObject = new JSONObject(DataJsonString);
                // Both "status" and "message" must be present, because getString throws
                // JSONException when a key is absent.
                String status = GraphDataObject.getString("status");
                // The message value is read and discarded. The call only forces the key to exist.
                GraphDataObject.getString("message");

                // Only the exact status string "1" leads to parsing. Any other status returns
                // "failure", leaving every list empty.
                if (status.equals("1")) {
                    // The nested objects "result" and "vaccination_details" are both required once
                    // the status is "1". If either is missing, getJSONObject throws and the method
                    // returns null.
                    JSONObject VaccinationObj = GraphDataObject.getJSONObject("result").getJSONObject("vaccination_details");

                    // Each age-group key is optional. An absent key leaves that group's list
                    // empty, and onPostExecute then falls into its IndexOutOfBoundsException
                    // handler.
                    if (VaccinationObj.has("Birth")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("Birth");
                        // Entries are appended in array order, and that order alone decides which
                        // row and which toast each entry feeds.
                        for (int i = 0; i < vaccineData.length(); i++) {
                            ArrayList<String> birthList = new ArrayList<String>();
                            JSONObject vaccineDataObj = vaccineData.getJSONObject(i);
                            // All six keys, spelled exactly as here, are required on every entry.
                            // One missing key aborts the whole parse through the JSONException
                            // catch.
                            String vaccinationDate = vaccineDataObj.getString("vacinationdate");
                            String vaccinationName = vaccineDataObj.getString("vacc_name");
                            String vaccineFullName = vaccineDataObj.getString("vacc_full_name");
                            String preventInfo = vaccineDataObj.getString("prevent_info");
                            String impInfo = vaccineDataObj.getString("imp_info");
                            String dueDate = vaccineDataObj.getString("due_date");

                            // The add order fixes the inner indexes that onPostExecute and the
                            // click handlers use. Inserting or reordering an add here would shift
                            // every one of them.
                            birthList.add(vaccinationDate);
                            birthList.add(vaccinationName);
                            birthList.add(vaccineFullName);
                            birthList.add(preventInfo);
                            birthList.add(impInfo);
                            birthList.add(dueDate);
                            birthListofList.add(birthList);
                        }
                    }
                    // Logs the Birth list whether or not the "Birth" key was present, so an empty
                    // list is logged as [].
                    Log.i("birthListofList", "" + birthListofList);
                    // Group keys match exactly, including case and the space, such as "6 WEEKS".
                    // The remaining groups repeat the Birth pattern, but they store each entry
                    // through the shared field rather than a local variable.
                    if (VaccinationObj.has("6 WEEKS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("6 WEEKS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            sixWeeksList = new ArrayList<String>();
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
                    // The ten-week group follows the same pattern and needs six entries for full
                    // display.
                    if (VaccinationObj.has("10 WEEKS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("10 WEEKS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            tenWeeksList = new ArrayList<String>();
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
                    // The fourteen-week group follows the same pattern. It is the only group
                    // besides Birth whose list is logged after parsing.
                    if (VaccinationObj.has("14 WEEKS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("14 WEEKS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            fourteenWeeksList = new ArrayList<String>();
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
                        // This log runs only when the "14 WEEKS" key is present.
                        Log.i("fourteenWeeksListofList", "" + fourteenWeeksListofList);
                    }
                    // The six-month group follows the same pattern and needs three entries.
                    if (VaccinationObj.has("6 MONTHS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("6 MONTHS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            sixMonthsList = new ArrayList<String>();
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
                    // The nine-month group follows the same pattern. Only its first entry is later
                    // used.
                    if (VaccinationObj.has("9 MONTHS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("9 MONTHS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            nineMonthsList = new ArrayList<String>();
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
                    // The twelve-month group fills tweleveMonthsListofList, the name that
                    // onPostExecute and twelvemonthClick read.
                    if (VaccinationObj.has("12 MONTHS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("12 MONTHS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            tweleveMonthsList = new ArrayList<String>();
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
                    // The fifteen-month group follows the same pattern and needs three entries.
                    if (VaccinationObj.has("15 MONTHS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("15 MONTHS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            fifteenMonthsList = new ArrayList<String>();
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
                    // The eighteen-month group follows the same pattern and needs four entries.
                    if (VaccinationObj.has("18 MONTHS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("18 MONTHS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            eighteenMonthsList = new ArrayList<String>();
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
                    // The two-year group follows the same pattern and needs two entries.
                    if (VaccinationObj.has("2 YEARS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("2 YEARS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            twoYearsList = new ArrayList<String>();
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
                    // The four-year group follows the same pattern. Only entry 0 is later used.
                    if (VaccinationObj.has("4 YEARS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("4 YEARS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            fourYearsList = new ArrayList<String>();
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
                    // The five-year group follows the same pattern and needs two entries.
                    if (VaccinationObj.has("5 YEARS")) {
                        JSONArray vaccineData = VaccinationObj.getJSONArray("5 YEARS");
                        for (int i = 0; i < vaccineData.length(); i++) {
                            fiveYearsList = new ArrayList<String>();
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
                    // Returned whenever the status is "1" and parsing threw nothing, even if no
                    // group key was present at all. In that case every list is empty, and
                    // onPostExecute fails at the first Birth read and shows the warning.
                    return "success";
                }
                // Reached only when the status is not "1". doInBackground turns this into "not
                // success".
                return "failure";
            } catch (JSONException e) {
                // The stack trace is printed and execution falls through to return null, which
                // doInBackground reports as "failure".
                e.printStackTrace();
            }
        }
        // Reached for a null reply or after a JSONException. doInBackground turns this null into
        // "failure".
        return null;
    }
}
