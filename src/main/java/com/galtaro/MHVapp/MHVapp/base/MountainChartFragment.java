/*
 * Charts one locally stored profile's health readings over a chosen date range. onCreateView takes
 * the user row flagged "true" as the shown profile, copies its credentials into depuserName and
 * depPass, fills the title and picture, and sets the date fields to today and six months earlier.
 * A spinner selection or a press of the request button switches on the spinner position to one of
 * the sendPostRequest methods. That method's AsyncTask posts the credentials and dates, passes the
 * reply to ServerUtils.getConformanceData and, when that reports success, draws the stored rows
 * with cfGraph. Tapping the profile picture lists the other profiles, and picking one moves the
 * "true" flag to it and triggers the request button again.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.modifiers.ModifierGroup;
import com.ixvevio.charting.modifiers.PinchZoomModifier;
import com.ixvevio.charting.modifiers.ZoomExtentsModifier;
import com.ixvevio.charting.modifiers.ZoomPanModifier;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.DateAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries;
import com.ixvevio.core.model.DateValues;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Chart screen for the profile currently flagged as shown. A spinner picks the metric and two date
 * fields pick the range. Each request runs in an AsyncTask whose parser stores the result, and the
 * stored rows are then drawn with AChartEngine (cfGraph, wGraph) or IxveVio (bpGraph).
 */
public class MountainChartFragment extends Fragment {

    static final int DATE_PICKER_ID = 999;
    /**
     * AChartEngine view last built by cfGraph or wGraph. It stays null until one of them has
     * drawn, which is what lets repaint do nothing on the first request; after that, repaint
     * removes this exact view from whichever container layout points at.
     */
    GraphicalView chartView;
    Paint paint;
    Canvas canvas;
    static String selectedfromdate;
    static String selectedtodate;
    static String tag;
    int timesCalled = 1;
    String password;
    String userName;
    /**
     * Read from the session's "email" and "pwd" entries in onCreateView; the chart requests send
     * depuserName and depPass instead of these.
     */
    String sessionUser, sessionPwd;
    SessionManager session;
    /**
     * The local database is opened and closed around each group of calls rather than held open, so
     * every method that reads it calls open first, and the task callbacks open it again on their
     * own.
     */
    DatabaseAdapter dbHelper;
    /**
     * Replaced by a fresh IxveVioSurface on each bpGraph call, so axes, series and modifiers added
     * to an earlier surface are not carried into the next draw.
     */
    IxveVioSurface chartSurface;
    static boolean fired = false;
    /**
     * Renderer rebuilt at the start of cfGraph and wGraph. Both add one x text label per date
     * index, so a fresh instance keeps labels from a previous range from piling up on the new
     * chart.
     */
    XYMultipleSeriesRenderer mRenderer;
    /**
     * Posts form requests and parses the replies; it is created in both onCreate and onCreateView
     * and is called from the tasks' doInBackground, that is, off the UI thread.
     */
    ServerUtils server;
    /**
     * Display name of the profile picked in the dependents dialog, taken from index 2 of the
     * chosen entry.
     */
    String user;
    View rootView;
    int imageId;
    ListView profil;
    /**
     * Profile picture address. It stays empty when no user row is flagged "true", and the Picasso
     * call in onCreateView then loads the bundled user drawable instead of a remote image.
     */
    String url = "";
    Context context;
    /**
     * Credentials of the profile the charts are requested for. They are set from the flagged row
     * in onCreateView and from the dependents dialog, then passed unchanged to every
     * sendPostRequest call; with no flagged row both stay null.
     */
    String depuserName, depPass;
    View switcherLayout;
    /**
     * Message view that emptyGraph makes visible when a stored JSON array has no entries; the
     * spinner listener and the request button hide it again before each new request.
     */
    TextView emptyg, fname;
    ProgressBar spinner;
    /**
     * Progress dialog shared by all the request tasks: each onPreExecute assigns a new dialog to
     * this field and each onPostExecute dismisses whatever dialog the field holds at that moment.
     */
    ProgressDialog bar;
    /**
     * Its selected position, 0 to 8, picks the metric in both the item listener and the request
     * button handler, so the order of labels in loadSpinnerData fixes which request each case
     * sends.
     */
    Spinner chartSpinner;
    /**
     * layout is looked up again before each use: as chartLayout in the listeners and cfGraph, and
     * as weight_graph in wGraph; repaint removes chartView from whichever container it holds at
     * the time.
     */
    LinearLayout layout, bpLayout, userlistLayout;
    View viewLayout;
    LinearLayout chartLayout;
    /**
     * Day, zero-based month and year of both date fields, filled at the end of onCreateView
     * through CommonUtils.calendarDate2; the date pickers read the field text directly rather than
     * these values.
     */
    static int fromday;
    static int frommonth;
    static int fromyear;
    static int today;
    static int tomonth;
    static int toyear;
    ListofListSimpleAdapeter listAdapter;
    ImageLoader imageLoader;
    /**
     * Entries for the dependents dialog. Each inner list holds id, password and display name at
     * indices 0, 1 and 2, and the dialog's click handler reads them back by the clicked position.
     */
    ArrayList<String> proflist;
    ArrayList<ArrayList<String>> profilelistofList;
    Fragment fragment = null;
    /**
     * Static, so they refer to the views of the most recently created instance; onCreateView binds
     * them again each time a view is built.
     */
    static TextView fromdate;
    static TextView todate;
    static Button requestButtoon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView creates the ServerUtils again for the same activity, so this early instance
        // is replaced before any request is sent.
        server = new ServerUtils(getActivity());
    }


    /**
     * Builds the screen in a fixed order: views are bound, loadSpinnerData attaches the metric
     * listener, the user rows choose the shown profile and its credentials, the date fields get
     * today and six months back, clickFunction wires the listeners, and last the date ints are
     * derived from the field text. The final step parses both date fields, so it has to stay after
     * they are filled.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Kept in a field because bpGraph, loadSpinnerData and the Picasso call need a context
        // outside this method.
        context = getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        // Replaces the instance made in onCreate with a new one tied to the same activity.
        server = new ServerUtils(getActivity());
        // The inflated layout supplies every view looked up below, including the date fields, the
        // spinner, chartLayout and the drawer button.
        rootView = inflater.inflate(R.layout.fragment_blood_pressure, container, false);

        // Assigning these static fields redirects the class-wide references to this instance's
        // views.
        fromdate = (TextView) rootView.findViewById(R.id.BP_fromdate);
        todate = (TextView) rootView.findViewById(R.id.BP_todate);
        requestButtoon = (Button) rootView.findViewById(R.id.BP_graphrequest);
        chartSpinner = (Spinner) rootView.findViewById(R.id.chartSpinner);
        chartLayout = (LinearLayout) rootView.findViewById(R.id.chartLayout);
        imageLoader = ImageLoader.getInstance();
        // The session map is read with the keys "email" and "pwd" only, and the values are kept in
        // sessionUser and sessionPwd.
        HashMap<String, String> userDetails = session.getUserDetails();
        sessionUser = userDetails.get("email");
        sessionPwd = userDetails.get("pwd");
        chartSurface = new IxveVioSurface(context);

        emptyg = (TextView) rootView.findViewById(R.id.emptyg);
        // Hidden at start; it appears only when a chart method finds an empty JSON array.
        emptyg.setVisibility(View.GONE);

        TextView uname = (TextView) rootView.findViewById(R.id.userName);
        // This local fname shadows the field; loadSpinnerData binds the field to the same
        // fragmentName view, so both write to one TextView.
        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);

        // Must run after rootView and chartSpinner are bound, since it looks up fragmentName and
        // sets the spinner's adapter and listener.
        loadSpinnerData();

        dbHelper.open();
        // Column 7 holds the shown flag as text, either "true" or empty, column 1 the id, 2 the
        // password, 3 the picture path and 4 and 5 the two name parts joined with a space; the
        // dialog code below relies on the same indices.
        Cursor usersCur = dbHelper.fetchAllUsers();
        // When several rows are flagged "true", the last one in the cursor wins, because each
        // match overwrites depuserName, depPass, url and the title text.
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    // equals is called on the column value directly, so every row is expected to
                    // hold a non-null flag in column 7.
                    if (isshowing.equals("true")) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " + usersCur.getString(5));
                        depuserName = userid;
                        depPass = usersCur.getString(2);
                        // The picture address is the portal's login path followed by the row's
                        // column 3 value.
                        url = "https://ww.portal.example/login/" + usersCur.getString(3);
                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                        fname.setText("Blood Pressure Graph");
                    }
                    usersCur.moveToNext();
                }
            }
        }

        // Only the cursor is closed here; the database stays open until after the picture listener
        // is attached.
        usersCur.close();
        // Both date fields use dd-MM-yyyy, the form that the pickers split on "-" and the request
        // button parses back; day 5 of month 3 is written 05-03 followed by the four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        // The to field starts at today, which is also the latest day the to picker allows.
        todate.setText(date);

        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the year back when needed, so a start in month 2 gives month 8 of the
        // previous year; a day 31 lands on the last day of a shorter target month.
        calendar.add(Calendar.MONTH, -6);
        Date date1 = calendar.getTime();
        String date2 = df.format(date1);
        fromdate.setText(date2.toString());

        // Attaches the two date pickers and the request button handler; the picker listeners read
        // the field text only when tapped.
        clickFunction();

        // Loads the remote picture when a flagged row set url and the bundled user drawable
        // otherwise; a failed load falls back to that drawable too, and the image gets rounded
        // corners of radius 80 with a margin of 2.
        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url))
                .error(context.getResources().getDrawable(R.drawable.user)).transform(new RoundedCornersTransformation(80, 2)).into(mImageView);

        // Tapping the picture opens a dialog of the profiles that are not currently shown; picking
        // one makes it the shown profile and re-runs the chart request for it.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The database was closed at the end of onCreateView, so each tap opens it again
                // and closes it before the dialog is built.
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());
                if (usersCur.getCount() > 0) {
                    // The list and adapter are rebuilt only when the user table has at least one
                    // row; with no rows, the dialog below is given the adapter from the previous
                    // tap, or none on the first.
                    profilelistofList = new ArrayList<ArrayList<String>>();

                    if (usersCur.moveToFirst()) {
                        while (!usersCur.isAfterLast()) {
                            proflist = new ArrayList<String>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) + " " + usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // Only rows with an empty flag are listed, so the profile being shown
                            // is left out; a row flagged "true" has length 4 and is skipped.
                            if (isshowing.length() == 0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);

                                profilelistofList.add(proflist);
                            }
                            usersCur.moveToNext();
                        }
                    }

                    // proflist here is the last entry built in the loop, not the whole list.
                    Log.i("profilelist", "" + proflist);
                    // If no dependent was collected, a single placeholder entry with an empty
                    // id and password replaces the whole list.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();

                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");

                        profilelistofList.add(proflist);
                    }

                    // The adapter is built over the same list object that the click handler
                    // indexes, so positions in the dialog match indices in profilelistofList.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                }


                usersCur.close();
                dbHelper.close();
                // The dialog uses a custom title view whose close text dismisses it, instead of
                // the builder's own buttons.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);

                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);

                // setAdapter turns each adapter row into a clickable item, and the position passed
                // to onClick indexes profilelistofList directly.
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {

                        // Index 0 is the id, except for the placeholder entry, where it holds the
                        // message text; that text matches no user id, so the loop below clears
                        // every row's flag and the request that follows is sent with the message
                        // as the user name and an empty password.
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);

                        // The database was closed before the dialog was shown, so it is reopened
                        // here for the flag updates.
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount() > 0) {
                            if (usersCur.moveToFirst()) {
                                while (!usersCur.isAfterLast()) {
                                    String isshowing = usersCur.getString(7);
                                    String userid = usersCur.getString(1);
                                    Log.i("isshowing", "" + isshowing);
                                    Log.i("userid", "" + userid);
                                    // The picked profile is flagged "true" and every other row is
                                    // cleared, so the next onCreateView shows the picked profile.
                                    if (userid.equals(userName)) {
                                        dbHelper.updateUservisible(userid,
                                                "true");
                                    } else {
                                        dbHelper.updateUservisible(userid,
                                                "");
                                    }
                                    usersCur.moveToNext();
                                }
                            }
                        }
                        usersCur.close();
                        dbHelper.close();
                        // The picked profile's credentials replace the current ones before the
                        // click, because the request button handler reads depuserName and depPass
                        // when it runs.
                        depuserName = userName;
                        depPass = password;
                        // performClick runs the request button's handler synchronously: it reads
                        // the spinner position and both date fields and starts the matching
                        // request for the new profile.
                        requestButtoon.performClick();
                    }
                });
                // show returns the dialog, which the close listener needs in order to dismiss it.
                final AlertDialog alertDialog = builderSingle.show();

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });


        // Closes the database opened before the user scan; the picture listener reopens it on each
        // tap.
        dbHelper.close();

        // Each value parses the same field text again through CommonUtils.calendarDate2.
        // Calendar.MONTH is zero-based, so month 3 in the text is stored as 2.
        fromyear = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        toyear = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        // The drawer button sits inside the included header view, so it is found through
        // R.id.layout rather than directly on rootView.
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.layout).findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer belongs to the hosting activity's layout, so it is looked up there;
                // the button only opens it and never closes it.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });


        return rootView;
    }

    /**
     * Fills the metric spinner with nine fixed labels and attaches the listener that starts a
     * request. The label order must match the case numbers in both switch statements, which map
     * position 0 to blood pressure through position 8 to the A/G ratio.
     */
    private void loadSpinnerData() {
        // Binds the fname field used by both switch statements for the title text.
        fname = (TextView) rootView.findViewById(R.id.fragmentName);
        // Spinner Drop down elements
        List<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Blood Pressure");
        spinnerArray.add("Blood Sugar F/PP");
        spinnerArray.add("Blood Sugar Random");
        spinnerArray.add("HbA1C");
        spinnerArray.add("Weight");
        spinnerArray.add("BMI");
        spinnerArray.add("Cholesterol");
        spinnerArray.add("Haemoglobin");
        spinnerArray.add("A/G Ratio");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, spinnerArray);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        chartSpinner.setAdapter(dataAdapter);
        // Android also reports the initial selection, position 0, once the spinner is laid out, so
        // a blood pressure request can start without any tap.
        chartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // layout is pointed at chartLayout before repaint, so the previous AChartEngine
                // view is removed from that container.
                layout = (LinearLayout) rootView.findViewById(R.id.chartLayout);
                repaint();
                // The header strip colour covers the area while the request runs; cfGraph sets it
                // to white once a chart is added.
                layout.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                emptyg.setVisibility(View.GONE);
                // Each case sets the title and sends its request with the current credentials;
                // CommonUtils.changeDatetoServerFormat converts the dd-MM-yyyy field text into the
                // form the server is sent.
                switch (position) {
                    case 0:
                        fname.setText("Blood Pressure Graph");
                        sendPostRequestBloodPressureGraph(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat (todate.getText().toString()));
                        break;
                    case 1:
                        fname.setText("Blood Sugar F/PP Graph");
                        sendPostRequestBloodSugarGraph(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat (fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat (todate.getText().toString()));
                        break;
                    case 2:
                        fname.setText("Blood Sugar Random Graph");
                        sendPostRequestBloodSugarRandomGraph(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        break;
                    case 3:
                        fname.setText("HbA1C Graph");
                        sendPostRequestHbA1CGraph(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        break;
                    case 4:
                        fname.setText("Weight Graph");
                        sendPostRequestWeightChart(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        break;
                    case 5:
                        fname.setText("BMI Graph");
                        sendPostRequestBMIGraph(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        break;
                    case 6:
                        fname.setText("Cholestrol Graph");
                        sendPostRequestCholestrolGraph(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        break;
                    case 7:
                        fname.setText("Haemoglobin Graph");
                        sendPostRequestHaemoglobinGraph(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        break;
                    case 8:
                        fname.setText("A/G Ratio Graph");
                        sendPostRequestAGratioGraph(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Draws the stored systolic readings as a IxveVio mountain series with a date x axis. If no
     * rows are stored, it shows a toast instead.
     */
    private void bpGraph() {
        // Opened here and closed only in the non-empty branch, after the three JSON strings are
        // read from the cursor.
        dbHelper.open();
        // Removes every child of chartLayout, including AChartEngine views, before a new surface
        // is made.
        chartLayout.removeAllViews();
        chartSurface = new IxveVioSurface(context);

        // Column 7 holds a JSON array of systolic values, column 8 diastolic values and column 9
        // dates as epoch milliseconds, each stored as JSON text in one row.
        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
        // Creating a series of line graph.
        // 1. STROKE STYLE
        // The Stroke art decides how the line will be drawn
        PenStyle penStyle = new SolidPenStyle(getResources().getColor(R.color.layout_maroon), true, 2f, new float[]{20, 20});

        // 2. MOUNTAIN SERIES
        FastMountainRenderableSeries lineSeries = new FastMountainRenderableSeries();
        lineSeries.setStrokeStyle(penStyle);

        // Assigning fade effect to the graph
        BrushStyle brushStyle = new LinearGradientBrushStyle(10, 10, 10, 10, getResources().getColor(R.color.chart_green),
                0x88090E11);
        lineSeries.setAreaStyle(brushStyle);


        // Setting the point marker
        IPointMarker pointMarker = new EllipsePointMarker();
        pointMarker.setStrokeStyle(penStyle);
        // Each data point gets an ellipse marker 30 by 30 in size.
        pointMarker.setSize(30, 30);
        lineSeries.setPointMarker(pointMarker);


        new FastMountainRenderableSeries();

        // Only the cursor's current row is read; several stored rows are not merged into one
        // series.
        if (BloodPressureCursor.getCount() > 0) {
            String systolicArray = BloodPressureCursor.getString(7);
            String diastolicArray = BloodPressureCursor.getString(8);
            String dateArray = BloodPressureCursor.getString(9);
            dbHelper.close();

            try {
                JSONArray systolicabj = new JSONArray(systolicArray);
                // The diastolic array is parsed but not kept, so malformed diastolic JSON still
                // lands in the catch and nothing is drawn.
                new JSONArray(diastolicArray);
                JSONArray dateObj = new JSONArray(dateArray);

                // Creating an X and Y Axis
                DateAxis xAxis = new DateAxis(context);
                AxisCollection xAxes = chartSurface.getXAxes();
                xAxes.add(xAxis);
                xAxis.setAxisTitle("X Axis");

                NumericAxis yAxis = new NumericAxis(context);
                AxisCollection yAxes = chartSurface.getYAxes();
                yAxes.add(yAxis);
                yAxis.setAxisAlignment(AxisAlignment.Left);
                yAxis.setAxisTitle("Y Axis");

                // Individual data points that are kept in the Graph
                DateValues xValues = new DateValues(dateObj.length());
                DoubleValues yValues = new DoubleValues(systolicabj.length());

                // Returning here leaves chartLayout already cleared and shows the empty message;
                // the axes created above are dropped with the unattached surface.
                if (systolicabj.length() <= 0) {
                    emptyGraph();
                    return;
                }

                // Values and dates come from separate arrays and are paired by index, so the i-th
                // date belongs to the i-th systolic value.
                for (int i = 0; i < systolicabj.length(); i++) {
                    yValues.add(systolicabj.getDouble(i));
                }

                for (int i = 0; i < dateObj.length(); i++) {
                    Log.e("date", CommonUtils.getDateCurrentTimeZone(dateObj.getLong(i)));
                    // new Date takes epoch milliseconds, so a stored value of 0 is plotted at the
                    // start of the Unix epoch.
                    xValues.add(new Date(dateObj.getLong(i)));
                }

                XyDataSeries<Date, Double> dataSeries = new XyDataSeries<Date, Double>(Date.class, Double.class);

                // append takes both buffers at once, pairing each x with the y at the same
                // position.
                dataSeries.append(xValues, yValues);
                lineSeries.setDataSeries(dataSeries);

                // Pinch zoom, pan and zoom extents are added to the surface's modifier collection,
                // and the ModifierGroup is added with no children.
                PinchZoomModifier zoomModifier = new PinchZoomModifier();
                ZoomPanModifier panModifier = new ZoomPanModifier();
                ChartModifierCollection chartModifiers = chartSurface.getChartModifiers();
                chartModifiers.add(zoomModifier);
                chartModifiers.add(panModifier);


                ZoomExtentsModifier zoomExtentsModifier = new ZoomExtentsModifier();
                chartModifiers.add(zoomExtentsModifier);

                ModifierGroup cursorModifier = new ModifierGroup();
                chartModifiers.add(cursorModifier);


                // The chart area turns white only after data is ready; the empty and error paths
                // leave the earlier background.
                chartLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                chartLayout.addView(chartSurface);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Shown when the blood pressure table holds no row at all, as opposed to a row with an
            // empty array.
            Toast toast = Toast.makeText(getActivity(), "Cannot create graph for user at the moment.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

    }

    /**
     * Only clears every child of chartLayout, whether an IxveVio surface or an AChartEngine view.
     */
    private void bsGraph() {
        chartLayout.removeAllViews();
    }

    /**
     * Draws the stored conformance row as an AChartEngine cubic line chart: column 12 holds the
     * JSON array of values and column 8 the array of date labels. Values are placed at x = 0, 1, 2
     * and so on by index, and each date string becomes the text label at the same index.
     */
    private void cfGraph() {

        XYSeries series = new XYSeries("Graph");
        dbHelper.open();
        // repaint runs before the new renderer is built, so chartView still refers to the previous
        // chart and is removed from layout.
        repaint();

        mRenderer = new XYMultipleSeriesRenderer();
        // The database is closed only in the non-empty branch, after both JSON strings are read.
        Cursor ConformanceCursor = dbHelper.fetchConformanceData();
        if (ConformanceCursor.getCount() > 0) {
            String ConformanceArray = ConformanceCursor.getString(12);
            String dateArray = ConformanceCursor.getString(8);

            Log.i("Array", "" + ConformanceArray);
            dbHelper.close();

            try {

                JSONArray ConformanceObj = new JSONArray(ConformanceArray);
                JSONArray dateObj = new JSONArray(dateArray);
                Log.i("array12345", "    " + ConformanceArray);

                // An empty value array shows the empty message and returns; the previous chart was
                // already removed by repaint, so the area stays blank.
                if (ConformanceObj.length() <= 0) {
                    emptyGraph();
                    return;
                }

                // Both bounds start at 10 and -10, so the top never drops below 10 before padding:
                // values 3, 7 and 15 raise it to 15 and, with the padding below, to 17, while
                // values 3 and 7 leave it at 10 and give 12. The minimum is tracked and logged,
                // but the axis is fixed at 0 below.
                double yAxisMin, yAxisMax;
                yAxisMin = -10;
                yAxisMax = 10;

                for (int k = 0; k < ConformanceObj.length(); k++) {
                    series.add(k, ConformanceObj.getDouble(k));
                    if (yAxisMin > ConformanceObj.getDouble(k)) {
                        yAxisMin = ConformanceObj.getDouble(k);
                    }
                    if (yAxisMax < ConformanceObj.getDouble(k)) {
                        yAxisMax = ConformanceObj.getDouble(k);
                    }
                }

                // Label i sits under point i; a date array longer than the value array adds labels
                // where no point is drawn.
                for (int i = 0; i < dateObj.length(); i++) {
                    mRenderer.addXTextLabel(i, dateObj.getString(i));
                }

                Log.i("SEries", "" + series.toString());

                XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                GraphDataset.addSeries(series);
                Log.i("GraphDataset", "GraphDataset" + GraphDataset.toString());


                // The x axis runs from -0.5 to the value count, that is, half a step before the
                // first point and one full step after the last; with 5 values the points sit at 0
                // to 4 and the axis spans -0.5 to 5.
                int valcount = ConformanceObj.length();

                // The series renderer shows filled circles and prints each value at its point in
                // 22-unit text.
                XYSeriesRenderer renderer = new XYSeriesRenderer();
                renderer.setLineWidth(3.f);
                renderer.setColor(Color.parseColor("#2BB99E"));
                renderer.setDisplayBoundingPoints(true);
                renderer.setPointStyle(PointStyle.CIRCLE);
                renderer.setPointStrokeWidth(10.f);
                renderer.setFillPoints(true);
                renderer.setDisplayChartValues(true);
                renderer.setChartValuesTextSize(22);

                mRenderer.setSelectableBuffer(11);
                mRenderer.setPointSize(5.0f);
                mRenderer.addSeriesRenderer(renderer);

                // This margin colour is replaced further down by the layout_header_strip colour,
                // so only that later value takes effect.
                mRenderer.setMarginsColor(Color.alpha(40));
                mRenderer.setPanEnabled(true, true);
                mRenderer.setShowGridY(true);
                mRenderer.setShowGrid(true);
                mRenderer.setShowGridX(true);
                mRenderer.setXLabelsColor(Color.LTGRAY);
                mRenderer.setGridColor(Color.LTGRAY);
                // Padding of 2 above the largest value keeps the top point and its printed value
                // inside the plot.
                yAxisMax = yAxisMax + 2;
                Log.i("ymax", "" + (int) yAxisMax);
                yAxisMin = yAxisMin - 2;
                Log.i("ymin", "" + (int) yAxisMin);

                mRenderer.setYAxisMax(yAxisMax);
                mRenderer.setYAxisMin(0);

                mRenderer.setXAxisMax(valcount);
                // No automatic numeric x labels are drawn, so the date text labels added above are
                // the only ones on the x axis.
                mRenderer.setXLabels(0);
                mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                mRenderer.setXAxisMin(-0.5);

                mRenderer.setShowCustomTextGrid(true);
                mRenderer.setZoomEnabled(true);
                mRenderer.setZoomButtonsVisible(true);

                mRenderer.setLegendTextSize(25);

                // Date labels are rotated by -45 degrees so long date strings do not overlap.
                mRenderer.setXLabelsAngle(-45);
                mRenderer.setLabelsTextSize(22);
                mRenderer.setYLabelsPadding(5);


                mRenderer.setYLabelsColor(0, Color.parseColor("#ffffff"));

                // The four margins are given in AChartEngine's order: top, left, bottom, right.
                mRenderer.setMargins(new int[]{50, 50, -70, 50});

                mRenderer.setMarginsColor(getResources().getColor(R.color.layout_header_strip));
                mRenderer.setBackgroundColor(Color.parseColor("#ffffff"));
                // The chart is built from this renderer and dataset, and chartView keeps it so the
                // next repaint can remove it.
                chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0F);
                layout = (LinearLayout) rootView.findViewById(R.id.chartLayout);
                layout.setBackgroundColor(Color.parseColor("#ffffff"));

                // Inserted at index 0, ahead of any other child of chartLayout.
                layout.addView(chartView, 0);
                canvas = new Canvas();
                paint = new Paint();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Shown when the conformance table holds no row at all.
            Toast toast = Toast.makeText(getActivity(), "please click the graph button in your portfolio.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Builds the same kind of chart as cfGraph but from the weight table: column 7 holds the JSON
     * weights and column 8 the date labels, while columns 9 and 10 overwrite the from and to date
     * fields with the stored range. The y range follows the data with 10 units of padding on each
     * side, and the chart goes into the weight_graph container.
     */
    private void wGraph() {

        XYSeries series = new XYSeries("weight");
        dbHelper.open();
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor WeightCursor = dbHelper.fetchWeightChartData();
        if (WeightCursor.getCount() > 0) {
            String weightArray = WeightCursor.getString(7);
            String dateArray = WeightCursor.getString(8);

            // Later taps on the date fields split this text on "-", so the stored values need the
            // dd-MM-yyyy form.
            fromdate.setText(WeightCursor.getString(9));
            todate.setText(WeightCursor.getString(10));

            dbHelper.close();

            try {

                JSONArray weightObj = new JSONArray(weightArray);
                JSONArray dateObj = new JSONArray(dateArray);

                Log.i("weight12345", "    " + weightArray);

                // An empty array shows the empty message and returns after the date fields have
                // already been overwritten.
                if (weightObj.length() <= 0) {
                    emptyGraph();
                    return;
                }

                // Both bounds start at the first weight, so the range comes from the data alone;
                // weights 70, 72 and 68 give 68 to 72 and, after padding, 58 to 82, and a single
                // weight of 70 gives 60 to 80.
                double yAxisMin, yAxisMax;
                yAxisMin = weightObj.getDouble(0);
                yAxisMax = weightObj.getDouble(0);

                for (int k = 0; k < weightObj.length(); k++) {
                    series.add(k, weightObj.getDouble(k));
                    if (yAxisMin > weightObj.getDouble(k)) {
                        yAxisMin = weightObj.getDouble(k);
                    }
                    if (yAxisMax < weightObj.getDouble(k)) {
                        yAxisMax = weightObj.getDouble(k);
                    }
                }


                for (int i = 0; i < dateObj.length(); i++) {
                    mRenderer.addXTextLabel(i, dateObj.getString(i));
                }

                Log.i("SEries", "" + series.toString());
                XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                GraphDataset.addSeries(series);

                Log.i("GraphDataset", "GraphDataset" + GraphDataset.toString());

                // With valcount values the x axis spans -0.5 to valcount, the same layout as
                // cfGraph.
                int valcount = weightObj.length();

                XYSeriesRenderer renderer = new XYSeriesRenderer();
                renderer.setLineWidth(3.f);
                renderer.setColor(Color.parseColor("#2BB99E"));
                renderer.setDisplayBoundingPoints(true);
                renderer.setPointStyle(PointStyle.CIRCLE);
                renderer.setPointStrokeWidth(10.f);
                renderer.setFillPoints(true);
                renderer.setDisplayChartValues(true);
                renderer.setChartValuesTextSize(22);

                mRenderer.setSelectableBuffer(11);
                mRenderer.setPointSize(5.0f);

                mRenderer.addSeriesRenderer(renderer);

                mRenderer.setMarginsColor(Color.alpha(40));
                mRenderer.setPanEnabled(true, true);
                mRenderer.setShowGridY(true);
                mRenderer.setShowGrid(true);
                mRenderer.setShowGridX(true);
                mRenderer.setXLabelsColor(Color.LTGRAY);
                mRenderer.setGridColor(Color.LTGRAY);
                yAxisMax = yAxisMax + 10;
                Log.i("ymax", "" + (int) yAxisMax);
                yAxisMin = yAxisMin - 10;
                Log.i("ymin", "" + (int) yAxisMin);

                mRenderer.setYAxisMax(yAxisMax);
                mRenderer.setYAxisMin(yAxisMin);

                mRenderer.setXAxisMax(valcount);

                mRenderer.setXLabels(0);
                mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                mRenderer.setXAxisMin(-0.5);

                mRenderer.setShowCustomTextGrid(true);
                mRenderer.setZoomEnabled(true);
                mRenderer.setZoomButtonsVisible(true);

                mRenderer.setLegendTextSize(25);

                mRenderer.setXLabelsAngle(-45);
                mRenderer.setLabelsTextSize(22);
                mRenderer.setYLabelsPadding(5);

                mRenderer.setYLabelsColor(0, Color.parseColor("#ffffff"));

                mRenderer.setMargins(new int[]{50, 50, -70, 50});
                mRenderer.setMarginsColor(getResources().getColor(R.color.layout_header_strip));
                // Unlike cfGraph, the plot background here is the header strip colour, while the
                // container itself is set to white below.
                mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));

                chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0F);
                // The weight chart goes into the weight_graph container rather than chartLayout,
                // and layout keeps pointing there until a listener assigns it again.
                layout = (LinearLayout) rootView.findViewById(R.id.weight_graph);
                layout.setBackgroundColor(Color.parseColor("#ffffff"));
                layout.addView(chartView, 0);
                canvas = new Canvas();
                paint = new Paint();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast toast = Toast.makeText(getActivity(), "please select date range.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /*Removes the existing graph view from the layout*/
    private void repaint() {
        // layout must already be assigned whenever chartView is non-null; the listeners set it
        // just before calling, and cfGraph and wGraph rely on the value set by the listener that
        // started the request.
        if (chartView != null) {
            layout.removeView(chartView);
        }
    }

    /**
     * Attaches the from and to pickers and the request button handler. The pickers keep the range
     * ordered: the from picker is capped at the day before the to date, and the to picker runs
     * from the day after the from date up to the current time.
     */
    void clickFunction() {
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The clicked view is the from field itself, and the picked date is written back
                // into it.
                final TextView fro = (TextView) v;

                // date currently shown in the field, as dd-MM-yyyy
                String[] arr = fro.getText().toString().split("-");
                // Index 2 is the year, 1 the month and 0 the day; the month is lowered by one
                // because DatePickerDialog takes zero-based months, so text 07-09 gives day 7 and
                // picker month 8. Text without two dashes throws here.
                int mYear = Integer.parseInt(arr[2]);
                int mMonth = Integer.parseInt(arr[1]) - 1;
                int mDay = Integer.parseInt(arr[0]);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        String day;
                        String month;

                        // Day and month are zero-padded to two digits so the field keeps the
                        // dd-MM-yyyy form; day 7 of picker month 8 is written 07-09.
                        if (dayOfMonth < 10) {
                            day = "0" + Integer.toString(dayOfMonth);
                        } else {
                            day = Integer.toString(dayOfMonth);
                        }
                        int monthNumber = monthOfYear + 1;
                        if (monthNumber < 10) {
                            month = "0" + Integer.toString(monthNumber);
                        } else {
                            month = Integer.toString(monthNumber);
                        }

                        fro.setText(day + "-" + month + "-" + year);
                    }
                }, mYear, mMonth, mDay);


                // If the to field cannot be parsed, date1 keeps the current time, and the cap
                // becomes this time yesterday.
                Date date1 = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    date1 = sdf.parse(todate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // One day is 86,400,000 milliseconds, which still fits in an int before it is
                // subtracted from the long time.
                datePickerDialog.getDatePicker().setMaxDate(date1.getTime() - (1000 * 60 * 60 * 24));

                datePickerDialog.show();
            }
        });

        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The clicked view is the to field, and the picked date is written back into it in
                // the same padded form.
                final TextView fro = (TextView) v;

                // date currently shown in the field, as dd-MM-yyyy
                String[] arr = fro.getText().toString().split("-");
                int mYear = Integer.parseInt(arr[2]);
                int mMonth = Integer.parseInt(arr[1]) - 1;
                int mDay = Integer.parseInt(arr[0]);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        String day;
                        String month;

                        if (dayOfMonth < 10) {
                            day = "0" + Integer.toString(dayOfMonth);
                        } else {
                            day = Integer.toString(dayOfMonth);
                        }
                        int monthNumber = monthOfYear + 1;
                        if (monthNumber < 10) {
                            month = "0" + Integer.toString(monthNumber);
                        } else {
                            month = Integer.toString(monthNumber);
                        }

                        fro.setText(day + "-" + month + "-" + year);
                    }
                }, mYear, mMonth, mDay);

                // The to date may not pass the current moment, so a range can never end in the
                // future.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                Date date1 = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    date1 = sdf.parse(fromdate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The minimum is one day after the from date; if the from field cannot be parsed,
                // date1 keeps the current time and the minimum becomes this time tomorrow.
                datePickerDialog.getDatePicker().setMinDate(date1.getTime() + (1000 * 60 * 60 * 24));
                datePickerDialog.show();
            }
        });

        // Runs the request for the selected metric with the current date fields and credentials;
        // the dependents dialog also triggers it through performClick.
        requestButtoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A status of 0 means no connection here, and every other value is treated as
                // connected.
                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());

                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date startdate = null;
                Date enddate = null;
                try {
                    // If either field fails to parse, its variable stays null and the getTime
                    // logging below throws a NullPointerException.
                    startdate = outputFormat.parse(fromdate.getText().toString());
                    enddate = outputFormat.parse(todate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Log.i("startdate", Long.toString(startdate.getTime()));
                Log.i("enddate", Long.toString(enddate.getTime()));

                // interval is the range in milliseconds, and the int cast wraps past 2,147,483,647
                // ms, about 24.8 days; the default range of about six months is roughly 15.7
                // billion ms.
                long interval = enddate.getTime() - startdate.getTime();
                int timeperiod = (int) interval;

                // Only logged: a to date before the from date does not stop the request.
                Log.i("boolen", Boolean.valueOf(enddate.before(startdate)).toString());


                emptyg.setVisibility(View.GONE);


                Log.i("todate", "" + todate.getText().toString());
                Log.i("fromdate", "" + fromdate.getText().toString());
                Log.i("interval", "" + interval);


                if (Networkstatus != 0) {

                    // The two checks are joined with ||, so the request goes out when either field
                    // has text and is skipped only when both are empty.
                    if (!fromdate.getText().toString().isEmpty() || !todate.getText().toString().isEmpty()) {

                        // The position is read at click time, so the request always matches what
                        // the spinner currently shows.
                        int pos = chartSpinner.getSelectedItemPosition();
                        layout = (LinearLayout) rootView.findViewById(R.id.chartLayout);
                        repaint();
                        layout.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                        // Same mapping as the spinner listener: position 0 is blood pressure and
                        // position 8 the A/G ratio, each with its title text.
                        switch (pos) {
                            case 0:
                                fname.setText("Blood Pressure Graph");
                                sendPostRequestBloodPressureGraph(depuserName, depPass,
                                        CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                        CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                                break;
                            case 1:
                                fname.setText("Blood Sugar F/PP Graph");
                                sendPostRequestBloodSugarGraph(depuserName, depPass,
                                        CommonUtils.changeDatetoServerFormat (fromdate.getText().toString()),
                                        CommonUtils.changeDatetoServerFormat (todate.getText().toString()));
                                break;
                            case 2:
                                fname.setText("Blood Sugar Random Graph");
                                sendPostRequestBloodSugarRandomGraph(depuserName, depPass,
                                        CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                        CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                                break;
                            case 3:
                                fname.setText("HbA1C Graph");
                                sendPostRequestHbA1CGraph(depuserName, depPass,
                                        CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                        CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                                break;
                            case 4:
                                fname.setText("Weight Graph");
                                sendPostRequestWeightChart(depuserName, depPass,
                                        CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                        CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                                break;
                            case 5:
                                fname.setText("BMI Graph");
                                sendPostRequestBMIGraph(depuserName, depPass,
                                        CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                        CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                                break;
                            case 6:
                                fname.setText("Cholestrol Graph");
                                sendPostRequestCholestrolGraph(depuserName, depPass,
                                        CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                        CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                                break;
                            case 7:
                                fname.setText("Haemoglobin Graph");
                                sendPostRequestHaemoglobinGraph(depuserName, depPass,
                                        CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                        CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                                break;
                            case 8:
                                fname.setText("A/G Ratio Graph");
                                sendPostRequestAGratioGraph(depuserName, depPass,
                                        CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                        CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                                break;
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(getActivity(), "No network connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Shows the empty message; the spinner listener and the request button hide it again before
     * each new request.
     */
    private void emptyGraph() {
        emptyg.setVisibility(View.VISIBLE);
    }

    /*
        Fetches the graph data in a background task and draws the graph when it was stored.
    * */
    public void sendPostRequestConformanceGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        // Each request method declares its own local task class, and the nine differ only in
        // endpoint, JSON key, delete call and messages. onPreExecute and onPostExecute run on the
        // UI thread and doInBackground on a worker thread, which does the network call and the
        // parse.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details For");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());

                bar.show();
            }

            @SuppressLint("LongLogTag")
            @Override
            protected String doInBackground(String... params) {

                // The order must match the execute call at the end of the method: user name,
                // password, from date, to date.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];


                // Six form fields are sent: userName, password, fromdate and todate, plus "d" and
                // "role", both fixed at "1".
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<NameValuePair>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("ConformanceNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The endpoint is the portal's api path followed by ServerApi.conformanceGraph;
                // the call blocks this worker thread until the reply arrives.
                String conformanceJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.conformanceGraph, ConformanceNameValuePairList);
                Log.i("conformanceJson", "" + conformanceJson);

                // The raw reply and the "conformance_details" key go to getConformanceData, and
                // its return value alone decides the task's result.
                String resultCheckLogin = server.getConformanceData(conformanceJson, "conformance_details");

                Log.i("conformanceJson result", "" + resultCheckLogin);
                // These compare by reference with the literals, so they match only when
                // getConformanceData hands back those same string objects. A parser "failure"
                // becomes "not success" and any other value, null included, becomes "failure", so
                // the two names swap meaning between here and onPostExecute.
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Dismisses the dialog held by the shared field, which is the one from the most
                // recently started task.
                bar.dismiss();

                // result is always one of the three literals returned above, so equals here never
                // sees null.
                if (result.equals("success")) {


                    // A non-empty conformance table leads to cfGraph, which fetches the rows again
                    // itself.
                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0) {

                        cfGraph();

                    } else {
                        // An empty table is cleared with deleteConformanceData before the toast,
                        // so the next fetch starts from no stored rows.
                        dbHelper.open();
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();


                    }
                } else if (result.equals("failure")) {

                    // A "failure" here comes from any parser result other than the two literals.
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Conformance Details.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {

                    // A "not success" here comes from the parser reporting "failure".
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        // The four arguments become params 0 to 3 in doInBackground.
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Posts the blood sugar request under the "sugarlevel_details" key. The success path reads the
     * conformance table and draws it with cfGraph, and when that table is empty it deletes the
     * blood sugar data.
     */
    public void sendPostRequestBloodSugarGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Replaces the shared dialog field, so this task's onPostExecute dismisses
                // whichever dialog the field holds when it finishes.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());

                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The fixed "d" and "role" fields are sent with the same values as in every other
                // request.
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> bloodSugarNameValuePairList = new ArrayList<NameValuePair>();
                bloodSugarNameValuePairList.add(usernameBasicNameValuePair);
                bloodSugarNameValuePairList.add(passwordBasicNameValuePAir);
                bloodSugarNameValuePairList.add(fromDateBasicNameValuePair);
                bloodSugarNameValuePairList.add(todateBasicNameValuePAir);
                bloodSugarNameValuePairList.add(dependentNameValuePair);
                bloodSugarNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("bloodSugarNameValuePair", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The endpoint is the portal's api path followed by ServerApi.bloodSugarGraph.
                String BloodSugarJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.bloodSugarGraph, bloodSugarNameValuePairList);
                Log.i("BloodSugarJson", "" + BloodSugarJson);

                // Logs the endpoint and the user and date fields again; the password field is left
                // out of this log line.
                Log.i("BP", "https://www.portal.example/login/api-19/" + ServerApi.bloodSugarGraph.toString());
                Log.i("BP", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The "sugarlevel_details" key is also used by the random blood sugar and HbA1C
                // requests.
                String resultCheckLogin = server.getConformanceData(BloodSugarJson, "sugarlevel_details");

                Log.i("BloodSugarJson result", "" + resultCheckLogin);
                // Same reference comparison and mapping as in the conformance task: a parser
                // "failure" becomes "not success", and anything else becomes "failure".
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                bar.dismiss();

                if (result.equals("success")) {

                    dbHelper.open();
                    // The count comes from the conformance table, and cfGraph draws that table.
                    Cursor BloodSugarCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (BloodSugarCursor.getCount() > 0) {

                        cfGraph();

                    } else {
                        dbHelper.open();
                        // The delete targets the blood sugar data, while the emptiness check above
                        // was made on the conformance table.
                        dbHelper.deleteBloodSugarData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();


                    }
                } else if (result.equals("failure")) {

                    // Shown when the parser returned neither literal.
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve BloodSugar graph.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {

                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Posts the blood pressure request under the "bloodpressure_details" key. On success it also
     * updates the profile flag from the worker thread, then draws the conformance table with
     * cfGraph, or deletes the blood pressure data when that table is empty.
     */
    public void sendPostRequestBloodPressureGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Replaces the shared dialog field before the request starts.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());

                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The fixed "d" and "role" fields are sent alongside the credentials and dates.
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");


                List<NameValuePair> BPNameValuePairList = new ArrayList<NameValuePair>();
                BPNameValuePairList.add(usernameBasicNameValuePair);
                BPNameValuePairList.add(passwordBasicNameValuePAir);
                BPNameValuePairList.add(fromDateBasicNameValuePair);
                BPNameValuePairList.add(todateBasicNameValuePAir);
                BPNameValuePairList.add(dependentBasicNameValuePAir);
                BPNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("BPNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The endpoint is the portal's api path followed by ServerApi.bloodPressureGraph.
                String BloodPressureJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.bloodPressureGraph, BPNameValuePairList);
                Log.i("BP", "https://www.portal.example/login/api-19/" + ServerApi.bloodPressureGraph.toString());
                Log.i("BP", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                Log.i("BloodPressureJson", "" + BloodPressureJson);

                // The raw reply and the "bloodpressure_details" key go to getConformanceData,
                // whose return value decides the flag update and the result.
                String resultCheckLogin = server.getConformanceData(BloodPressureJson, "bloodpressure_details");

                Log.i("BloodPressureJson", "" + resultCheckLogin);
                // On a successful parse this profile is flagged "true" again. onCreateView uses
                // that flag to pick whose name, credentials and picture to show. Choosing a
                // dependent flags that profile, and a successful blood pressure or weight fetch
                // sets it again.
                if (resultCheckLogin == "success") {

                    dbHelper.open();
                    // Other rows keep their flags, so if another row is already flagged this
                    // leaves two flagged rows, and onCreateView takes whichever comes last in the
                    // cursor.
                    dbHelper.updateUservisible(paramUsername,"true");
                    dbHelper.close();

                    // The flag update runs before onPostExecute, so the database has been opened
                    // and closed on this worker thread by the time the UI callback opens it again.
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                bar.dismiss();

                if (result.equals("success")) {

                    dbHelper.open();
                    // The count comes from the conformance table, and cfGraph draws that table
                    // rather than the blood pressure data.
                    Cursor BloodPressureCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (BloodPressureCursor.getCount() > 0) {

                        cfGraph();
                    } else {
                        dbHelper.open();
                        // Only the blood pressure data is deleted when the conformance table is
                        // empty.
                        dbHelper.deleteBloodPressureData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }

                } else if (result.equals("failure")) {

                    // Shown when the parser returned neither literal.
                    Toast toast = Toast.makeText(getActivity(), "Cannot get Prescription.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {

                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Posts the weight request under the "weight_details" key. Like the blood pressure task, a
     * successful parse flags the requested user as shown; the success path then draws the
     * conformance table with cfGraph, or deletes the weight data when that table is empty.
     */
    public void sendPostRequestWeightChart(String givenUsername, String givenPassword, String fromDate, String toDate) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Replaces the shared dialog field before the request starts.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());

                bar.show();
            }

            @SuppressLint("LongLogTag")
            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The fixed "d" and "role" fields are sent alongside the credentials and dates.
                BasicNameValuePair dependentsBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> WeightChartNameValuePairList = new ArrayList<NameValuePair>();
                WeightChartNameValuePairList.add(usernameBasicNameValuePair);
                WeightChartNameValuePairList.add(passwordBasicNameValuePAir);
                WeightChartNameValuePairList.add(fromDateBasicNameValuePair);
                WeightChartNameValuePairList.add(todateBasicNameValuePAir);
                WeightChartNameValuePairList.add(dependentsBasicNameValuePAir);
                WeightChartNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("WeightChartNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The endpoint is the portal's api path followed by ServerApi.weightGraph.
                String WeightChartJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.weightGraph, WeightChartNameValuePairList);
                Log.i("WeightChartJson", "" + WeightChartJson);

                // The raw reply and the "weight_details" key go to getConformanceData.
                String resultCheckLogin = server.getConformanceData(WeightChartJson, "weight_details");

                Log.i("WeightChartJson result", "" + resultCheckLogin);
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    // Runs on the worker thread and sets this user's flag to "true" without
                    // clearing the flags of other rows.
                    dbHelper.updateUservisible(paramUsername,"true");
                    dbHelper.close();
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                bar.dismiss();

                if (result.equals("success")) {

                    dbHelper.open();
                    // The count comes from the conformance table, which cfGraph then draws.
                    Cursor WeightChartCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (WeightChartCursor.getCount() > 0) {

                        cfGraph();

                    } else {
                        dbHelper.open();
                        // Only the weight data is deleted when the conformance table is empty.
                        dbHelper.deleteWeightChartData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();


                    }
                } else if (result.equals("failure")) {

                    // Shown when the parser returned neither literal.
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve weight graph.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {

                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Posts the random blood sugar request, also under the "sugarlevel_details" key. On success it
     * draws the conformance table with cfGraph, and when that table is empty it deletes the
     * conformance data.
     */
    public void sendPostRequestBloodSugarRandomGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Replaces the shared dialog field before the request starts.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details ");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());

                bar.show();
            }

            @SuppressLint("LongLogTag")
            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The fixed "d" and "role" fields are sent alongside the credentials and dates.
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<NameValuePair>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("BloodsugarRandomNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The endpoint is the portal's api path followed by
                // ServerApi.bloodsugarrandomGraph.
                String conformanceJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.bloodsugarrandomGraph, ConformanceNameValuePairList);
                Log.i("BloodsugarRandomJson", "" + conformanceJson);

                // Shares the "sugarlevel_details" key with the fasting and HbA1C requests.
                String resultCheckLogin = server.getConformanceData(conformanceJson, "sugarlevel_details");

                Log.i("BloodsugarRandomJson result", "" + resultCheckLogin);
                // Same reference comparison and mapping as in the other tasks.
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                bar.dismiss();
                if (result.equals("success")) {

                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0) {
                        cfGraph();
                    } else {
                        dbHelper.open();
                        // Unlike the fasting blood sugar task, the empty path here clears the
                        // conformance data.
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();


                    }
                } else if (result.equals("failure")) {

                    // Shown when the parser returned neither literal.
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Bloodsugar Random Details.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Posts the HbA1C request under the same "sugarlevel_details" key as both blood sugar
     * requests. On success it draws the conformance table with cfGraph, and when that table is
     * empty it deletes the conformance data.
     */
    public void sendPostRequestHbA1CGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Replaces the shared dialog field before the request starts.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details ");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @SuppressLint("LongLogTag")
            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The fixed "d" and "role" fields are sent alongside the credentials and dates.
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<NameValuePair>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("HBA1CValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The endpoint is the portal's api path followed by ServerApi.Hba1CGraph.
                String conformanceJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.Hba1CGraph, ConformanceNameValuePairList);
                Log.i("HbA1CJson", "" + conformanceJson);

                String resultCheckLogin = server.getConformanceData(conformanceJson, "sugarlevel_details");

                Log.i("HbA1CJson result", "" + resultCheckLogin);
                // Same reference comparison and mapping as in the other tasks.
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                bar.dismiss();
                if (result.equals("success")) {

                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0) {
                        cfGraph();
                    } else {
                        dbHelper.open();
                        // The empty path clears the conformance data before the toast.
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();


                    }
                } else if (result.equals("failure")) {

                    // Shown when the parser returned neither literal.
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve HbA1C Details.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Posts the BMI request under the "bmi_details" key. On success it draws the conformance table
     * with cfGraph, and when that table is empty it deletes the conformance data.
     */
    public void sendPostRequestBMIGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Replaces the shared dialog field before the request starts.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details ");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @SuppressLint("LongLogTag")
            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The fixed "d" and "role" fields are sent alongside the credentials and dates.
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<NameValuePair>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("BMINameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The endpoint is the portal's api path followed by ServerApi.BMIGraph.
                String conformanceJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.BMIGraph, ConformanceNameValuePairList);
                Log.i("BMIJson", "" + conformanceJson);

                String resultCheckLogin = server.getConformanceData(conformanceJson, "bmi_details");

                Log.i("BMIJson result", "" + resultCheckLogin);
                // Same reference comparison and mapping as in the other tasks.
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                bar.dismiss();
                if (result.equals("success")) {

                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0) {
                        cfGraph();
                    } else {
                        dbHelper.open();
                        // The empty path clears the conformance data before the toast.
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();


                    }
                } else if (result.equals("failure")) {

                    // Shown when the parser returned neither literal.
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve BMI Details.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Posts the cholesterol request under the "cholesterol_details" key. On success it draws the
     * conformance table with cfGraph, and when that table is empty it deletes the conformance
     * data.
     */
    public void sendPostRequestCholestrolGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Replaces the shared dialog field before the request starts.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details ");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @SuppressLint("LongLogTag")
            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The fixed "d" and "role" fields are sent alongside the credentials and dates.
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<NameValuePair>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("CholestrolNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The endpoint is the portal's api path followed by ServerApi.CholestrolGraph.
                String conformanceJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.CholestrolGraph, ConformanceNameValuePairList);
                Log.i("cholestrolJson", "" + conformanceJson);

                String resultCheckLogin = server.getConformanceData(conformanceJson, "cholesterol_details");

                Log.i("cholestrolJson result", "" + resultCheckLogin);
                // Same reference comparison and mapping as in the other tasks.
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                bar.dismiss();
                if (result.equals("success")) {

                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0) {
                        cfGraph();
                    } else {
                        dbHelper.open();
                        // The empty path clears the conformance data before the toast.
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();


                    }
                } else if (result.equals("failure")) {

                    // Shown when the parser returned neither literal.
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Cholestrol Details.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Posts the haemoglobin request under the "haemoglobin_details" key. On success it draws the
     * conformance table with cfGraph, and when that table is empty it deletes the conformance
     * data.
     */
    public void sendPostRequestHaemoglobinGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Replaces the shared dialog field before the request starts.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());

                bar.show();
            }

            @SuppressLint("LongLogTag")
            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The fixed "d" and "role" fields are sent alongside the credentials and dates.
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<NameValuePair>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("HaemoglobinNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The endpoint is the portal's api path followed by ServerApi.HaemoglobinGraph.
                String conformanceJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.HaemoglobinGraph, ConformanceNameValuePairList);
                Log.i("HaemoglobinJson", "" + conformanceJson);

                String resultCheckLogin = server.getConformanceData(conformanceJson, "haemoglobin_details");

                Log.i("HaemoglobinJson result", "" + resultCheckLogin);
                // Same reference comparison and mapping as in the other tasks.
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                bar.dismiss();

                if (result.equals("success")) {


                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0) {

                        cfGraph();

                    } else {
                        dbHelper.open();
                        // The empty path clears the conformance data before the toast.
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();


                    }
                } else if (result.equals("failure")) {

                    // Shown when the parser returned neither literal.
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Haemoglobin Details.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {

                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Posts the A/G ratio request under the "agratio_details" key. On success it draws the
     * conformance table with cfGraph, and when that table is empty it deletes the conformance
     * data.
     */
    public void sendPostRequestAGratioGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Replaces the shared dialog field before the request starts.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details ");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @SuppressLint("LongLogTag")
            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The fixed "d" and "role" fields are sent alongside the credentials and dates.
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<NameValuePair>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("agratioNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                // The endpoint is the portal's api path followed by ServerApi.AGratioGraph.
                String conformanceJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.AGratioGraph, ConformanceNameValuePairList);
                Log.i("agratioJson", "" + conformanceJson);

                String resultCheckLogin = server.getConformanceData(conformanceJson, "agratio_details");

                Log.i("agratioJson result", "" + resultCheckLogin);
                // Same reference comparison and mapping as in the other tasks.
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                bar.dismiss();
                if (result.equals("success")) {

                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0) {
                        cfGraph();
                    } else {
                        dbHelper.open();
                        // The empty path clears the conformance data before the toast.
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();


                    }
                } else if (result.equals("failure")) {

                    // Shown when the parser returned neither literal.
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve agratio Details.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        // The task starts here and the method returns at once; the chart or toast appears later
        // from onPostExecute on the UI thread.
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

}
