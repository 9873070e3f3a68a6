/*
 * Shows one health metric as a chart for the user the local database flags as shown, over a date
 * range held in two text fields. Choosing a metric in the spinner or pressing the request button
 * calls one of nine request methods. Each runs a background task that posts the chosen credentials
 * and range to a server endpoint and lets ServerUtils handle the reply; if stored data is then
 * found, cfGraph draws it. Picking a dependent from the profile picture rewrites the shown flags,
 * swaps the credential fields and clicks the request button. Date fields, credentials, the chart
 * container and the last chart view are fields these callbacks share.
 */
package com.galtaro.MHVapp.base;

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

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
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
 * The date views, the request button and the date parts are static. All instances share them, and
 * they refer to the views of the latest onCreateView. The other fields belong to one instance and
 * carry views, helpers, credentials and the current chart between listeners and background tasks.
 */
public class MountainChartFragment extends Fragment {
    static final int DATE_PICKER_ID = 999;
    View rootView;
    TextView fname, emptyg;
    /**
     * Holds the start date as day-month-year text. onCreateView fills it with six months before
     * today, and the picker refills it with zero-padded parts. The picker, the request paths and
     * the server conversion split or parse this text, so its shape must stay as they expect.
     */
    static TextView fromdate;
    /**
     * End date counterpart of fromdate. It is set to today when the view is built, and its picker
     * limits it to dates no later than the current moment.
     */
    static TextView todate;
    /**
     * fromyear to today are Calendar parts copied from the two date fields at the end of
     * onCreateView, so the months are zero-based. The field named today holds the end date's day
     * of month. They are not recomputed when a picker changes the text.
     */
    static int fromyear;
    static int frommonth;
    static int fromday;
    static String selectedfromdate;
    static String selectedtodate;
    static String tag;

    static int toyear;
    static int tomonth;
    static int today;
    static boolean fired;
    int timesCalled = 1;
    int imageId;

    LinearLayout bpLayout, chartLayout;
    LinearLayout userlistLayout;
    Context context;
    View viewLayout, switcherLayout;
    Canvas canvas;
    Fragment fragment = null;
    DatabaseAdapter dbHelper;
    ServerUtils server;
    ProgressDialog bar;
    ImageLoader imageLoader;
    String sessionUser, sessionPwd;
    SessionManager session;
    Spinner chartSpinner;

    /**
     * mRenderer is rebuilt by each cfGraph or wGraph call. chartView keeps the last AChartEngine
     * view those methods added, so repaint can take it out of layout before another chart is
     * drawn.
     */
    XYMultipleSeriesRenderer mRenderer;
    GraphicalView chartView;

    /**
     * Container that repaint removes chartView from. The spinner and request paths point it at
     * chartLayout, and so does cfGraph; wGraph points it at the weight_graph container instead.
     */
    LinearLayout layout;
    ProgressBar spinner;
    IxveVioSurface chartSurface;

    Paint paint;

    ListView profil;
    ListofListSimpleAdapeter listAdapter;
    ArrayList<String> proflist;
    ArrayList<ArrayList<String>> profilelistofList;
    /**
     * depuserName and depPass are the credentials that every chart request in both switches posts.
     * onCreateView takes them from the row flagged "true", the dependent pick replaces them, and
     * they stay null if no row carries the flag. userName, user and password hold the last
     * dependent picked in the dialog.
     */
    String depuserName, depPass, userName, user, password;

    static Button requestButtoon;
    /**
     * Stays empty unless a shown user row is found; in that case Picasso loads the bundled user
     * drawable instead of a remote picture.
     */
    String url = "";

    /**
     * ServerUtils is created here and again in onCreateView; the background tasks use whichever
     * instance the field holds when their doInBackground runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        server = new ServerUtils(getActivity());
    }

    /**
     * Order matters here. rootView and the looked-up views must exist before loadSpinnerData and
     * clickFunction attach listeners. The credentials and dates are filled after the spinner is
     * set up because the spinner's first selection callback normally arrives once it is laid out,
     * after this method returns, and that callback reads both. The database stays open from the
     * user scan until the end of the method.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());

        // One layout serves all nine metrics; only the title text and the chart inside chartLayout
        // change between them.
        rootView = inflater.inflate(R.layout.fragment_blood_pressure, container, false);

        fromdate = (TextView) rootView.findViewById(R.id.BP_fromdate);
        todate = (TextView) rootView.findViewById(R.id.BP_todate);
        requestButtoon = (Button) rootView.findViewById(R.id.BP_graphrequest);
        chartSpinner = (Spinner) rootView.findViewById(R.id.chartSpinner);
        chartLayout = (LinearLayout) rootView.findViewById(R.id.chartLayout);
        imageLoader = ImageLoader.getInstance();

        // The session's email and pwd are kept in sessionUser and sessionPwd. The chart requests
        // in this class send depuserName and depPass instead.
        HashMap<String, String> user = session.getUserDetails();
        sessionUser = user.get("email");
        sessionPwd = user.get("pwd");

        // A first chart surface is made here, but bpGraph replaces it with a fresh one each time
        // it draws.
        chartSurface = new IxveVioSurface(context);
        emptyg = (TextView)rootView.findViewById(R.id.emptyg);
        // The no-data label starts hidden. Each new selection or request hides it again, and
        // emptyGraph shows it.
        emptyg.setVisibility(View.GONE);

        final TextView uname = (TextView) rootView.findViewById(R.id.userName);
        final TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);
        // Needs rootView, chartSpinner and context, which are all assigned above.
        loadSpinnerData();

        dbHelper.open();
        // In each user row, column 1 is the user id and 2 the password. Column 3 is a path
        // appended to the portal address for the profile picture, 4 and 5 are two name parts shown
        // joined by a space, and 7 is the shown flag compared against "true".
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    // Every matching row overwrites the subtitle, credentials, picture address and
                    // name label, so if several rows carry "true" the last one in cursor order
                    // wins.
                    if (isshowing.equals("true")) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " + usersCur.getString(5));
                        depuserName = userid;
                        depPass = usersCur.getString(2);
                        url = "https://ww.mhv-portal.example/login/" + usersCur.getString(3);
                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                        fname.setText("Blood Pressure Graph");
                    }
                    usersCur.moveToNext();
                }
            }
        }
        // Only the cursor closes here; the database connection is closed after the picture and
        // dialog listeners are set up.
        usersCur.close();

        // Both picker listeners write this same pattern, a two-digit day and month plus a
        // four-digit year, and each picker parses the other field with it when it opens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        todate.setText(date);

        // Calendar.add moves back six months and clamps the day to the target month's length. The
        // 31st of a month whose six-months-earlier month has 30 days becomes the 30th.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -6);
        Date date1 = calendar.getTime();
        String date2 = df.format(date1);
        fromdate.setText(date2.toString());

        // The listeners are attached after both date fields have text, because the pickers split
        // that text on '-' as soon as they open.
        clickFunction();

        // The ternary loads the bundled user drawable when url is empty and the remote picture
        // otherwise. The same drawable serves as the error image, and the picture is cropped with
        // corner radius 80 and margin 2 before it lands in the view.
        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url))
                .error(context.getResources().getDrawable(R.drawable.user))
                .transform(new RoundedCornersTransformation(80, 2))
                .into(mImageView);
        // Tapping the picture lists the other users from the database as dependents and lets one
        // of them be picked as the shown user.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.open();
                // The rows are read again on each tap, so users added or flags changed since the
                // view was built appear in the list.
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());
                if (usersCur.getCount() > 0) {
                    profilelistofList = new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()) {
                        while (!usersCur.isAfterLast()) {
                            proflist = new ArrayList<String>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) + " " + usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // Only rows whose shown flag is empty are listed, so the currently
                            // shown user is left out. Each entry holds id, password and display
                            // name in that order, and the pick handler reads them by index 0, 1
                            // and 2.
                            if (isshowing.length() == 0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }
                            usersCur.moveToNext();
                        }
                    }
                    Log.i("profilelist", "" + proflist);
                    // When no row qualifies, a single placeholder entry keeps the same three-slot
                    // shape, with its message in slot 0 and empty strings after it, so the adapter
                    // can still show one row.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }

                    // The dialog below takes this adapter; it is rebuilt only when the user table
                    // has rows.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                }
                usersCur.close();
                dbHelper.close();

                // The dialog uses a custom title view that carries a close label, because the list
                // adapter fills the dialog body and no buttons are added.
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                final TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {

                        // position follows the order of profilelistofList, the list the adapter
                        // was built from.
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        // The qualified name is needed because the local HashMap named user in
                        // onCreateView is in scope here and would shadow the field.
                        MountainChartFragment.this.user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount() > 0) {
                            if (usersCur.moveToFirst()) {
                                while (!usersCur.isAfterLast()) {
                                    String isshowing = usersCur.getString(7);
                                    String userid = usersCur.getString(1);
                                    Log.i("isshowing", "" + isshowing);
                                    Log.i("userid", "" + userid);
                                    if (userid.equals(userName)) {
                                        // The picked row is marked shown and every other row is
                                        // cleared.
                                        dbHelper.updateUservisible(userid, "true");
                                    } else {
                                        dbHelper.updateUservisible(userid, "");
                                    }
                                    usersCur.moveToNext();
                                }
                            }
                        }
                        // Cursor and database are closed before the view updates and the new
                        // request, which opens the database again on its own.
                        usersCur.close();
                        dbHelper.close();
                        // The picked user's charts load from now on, starting with the current metric.
                        depuserName = userName;
                        depPass = password;
                        uname.setText(MountainChartFragment.this.user);
                        // performClick runs the request listener at once, so its network check,
                        // date-field check and spinner lookup apply just as for a tap.
                        requestButtoon.performClick();
                    }


                });
                // show returns the dialog, so the close listener is attached after it to have an
                // instance to dismiss.
                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
        // Closes the connection opened for the user scan; the picture and dialog listeners open
        // their own when they run.
        dbHelper.close();

        // Each call parses the field text again and takes one part. For a field with day 05 and
        // month 03, the day becomes 5 and the month 2, because Calendar months count from 0.
        fromyear = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        toyear = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        // The drawer button sits inside the included header view, while the drawer belongs to the
        // host activity, so the two are looked up in different view trees. The drawer opens from
        // the start edge only if it is not already open.
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.layout).findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        return rootView;
    }

    /**
     * The nine labels are listed in the order that the switch cases here and in the request button
     * listener expect. Adding, removing or reordering one means changing all three places
     * together.
     */
    private void loadSpinnerData() {
        fname = (TextView) rootView.findViewById(R.id.fragmentName);
        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add("Blood Pressure");
        spinnerArray.add("Blood Sugar F/PP");
        spinnerArray.add("Blood Sugar Random");
        spinnerArray.add("HbA1C");
        spinnerArray.add("Weight");
        spinnerArray.add("BMI");
        spinnerArray.add("Cholesterol");
        spinnerArray.add("Haemoglobin");
        spinnerArray.add("A/G Ratio");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, spinnerArray);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        chartSpinner.setAdapter(dataAdapter);
        // Runs on every selection, including the first one the spinner reports once it is shown,
        // so a chart request goes out without the user pressing anything.
        chartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // layout is pointed back at chartLayout before repaint, because wGraph may have
                // left it on another container.
                layout = (LinearLayout) rootView.findViewById(R.id.chartLayout);
                // The old chart view is removed and the header strip colour restored before the
                // request, so the container shows no stale chart while the request runs.
                repaint();
                layout.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                emptyg.setVisibility(View.GONE);

                // Unlike the request button, this path sends the request without checking
                // connectivity or whether the date fields have text. The date text is converted by
                // CommonUtils.changeDatetoServerFormat in each case.
                switch (i) {
                    case 0:
                        // Every case has the same shape: set the title, then pass the current
                        // credentials and converted range to that metric's request method.
                        fname.setText("Blood Pressure Graph");
                        sendPostRequestBloodPressureGraph(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        break;
                    case 1:
                        fname.setText("Blood Sugar F/PP Graph");
                        sendPostRequestBloodSugarGraph(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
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

            // Nothing happens when the selection clears; whatever chart is in the container stays
            // there.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Draws the systolic readings from the stored blood pressure row as a IxveVio mountain series
     * on a date x axis.
     */
    private void bpGraph() {
        // Opens the database for the fetch below; the branch that reads the row closes it once the
        // three columns are copied out.
        dbHelper.open();

        // Any previous chart is cleared and a new surface is built, so the axes and modifiers
        // added below go onto a surface that has none yet.
        chartLayout.removeAllViews();
        chartSurface = new IxveVioSurface(context);
        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();

        // The same pen outlines the mountain line and the point markers, so changing it restyles
        // both at once.
        PenStyle penStyle = new SolidPenStyle(getResources().getColor(R.color.layout_maroon), true, 2, new float[]{20, 20});
        FastMountainRenderableSeries lineSeries1 = new FastMountainRenderableSeries();
        lineSeries1.setStrokeStyle(penStyle);

        BrushStyle brushStyle = new LinearGradientBrushStyle(10, 10, 10, 10, getResources().getColor(R.color.chart_green), 0x88090E11);
        lineSeries1.setAreaStyle(brushStyle);

        IPointMarker pointMarker = new EllipsePointMarker();
        pointMarker.setStrokeStyle(penStyle);
        // Each reading gets a 30 by 30 ellipse marker.
        pointMarker.setSize(30, 30);
        lineSeries1.setPointMarker(pointMarker);

        FastMountainRenderableSeries lineSeries2 = new FastMountainRenderableSeries();
        // Columns 7, 8 and 9 of the row hold systolic readings, diastolic readings and dates as
        // JSON array text, and all three are parsed below.
        if (BloodPressureCursor.getCount() > 0) {
            String systolicArray = BloodPressureCursor.getString(7);
            String diastolicArray = BloodPressureCursor.getString(8);
            String dateArray = BloodPressureCursor.getString(9);
            dbHelper.close();

            JSONArray SystolicArray, DiastolicArray, DateArray;

            try {
                // Malformed text in any of the three arrays throws here and lands in the catch,
                // which only prints the trace, so chartLayout stays empty.
                SystolicArray = new JSONArray(systolicArray);
                DiastolicArray = new JSONArray(diastolicArray);
                DateArray = new JSONArray(dateArray);

                // The axes go onto the surface before the data series: the date axis is the x
                // axis, and the numeric one sits on the left.
                final DateAxis xAxis = new DateAxis(context);
                AxisCollection xAxes = chartSurface.getXAxes();
                xAxes.add(xAxis);
                xAxis.setAxisTitle("X Axis");

                NumericAxis yAxis = new NumericAxis(context);
                AxisCollection yAxes = chartSurface.getYAxes();
                yAxes.add(yAxis);
                yAxis.setAxisAlignment(AxisAlignment.Left);
                yAxis.setAxisTitle("Y Axis");

                DateValues xValues = new DateValues(DateArray.length());
                DoubleValues sysyValues = new DoubleValues(SystolicArray.length());


                // With no systolic readings, the no-data label is shown and the method returns
                // before the surface is placed into chartLayout, so the container stays empty.
                if (SystolicArray.length() > 0) {
                    for (int i = 0; i < SystolicArray.length(); i++) {
                        sysyValues.add(SystolicArray.getDouble(i));
                    }
                } else {
                    emptyGraph();
                    return;
                }

                // Dates are epoch milliseconds; each one is logged in the device time zone and
                // stored as a Date. The append below pairs x and y by index, so the nth date goes
                // with the nth systolic reading.
                for (int i = 0; i < DateArray.length(); i++) {
                    Log.e("date", CommonUtils.getDateCurrentTimeZone(DateArray.getLong(i)));
                    xValues.add(new Date(DateArray.getLong(i)));
                }

                XyDataSeries<Date, Double> series1 = new XyDataSeries<Date, Double>(Date.class, Double.class);
                series1.append(xValues, sysyValues);

                lineSeries1.setDataSeries(series1);

                // Pinch zoom, drag pan and zoom-to-extents are added to the surface, along with an
                // empty modifier group.
                final PinchZoomModifier zoomModifier = new PinchZoomModifier();
                final ZoomPanModifier panModifier = new ZoomPanModifier();
                ChartModifierCollection chartModifiers = chartSurface.getChartModifiers();
                chartModifiers.add(zoomModifier);
                chartModifiers.add(panModifier);
                final ZoomExtentsModifier zoomExtentsModifier = new ZoomExtentsModifier();
                chartModifiers.add(zoomExtentsModifier);
                final ModifierGroup cursorModifier = new ModifierGroup();
                chartModifiers.add(cursorModifier);

                // The surface becomes visible only here, after all data and modifiers are in
                // place.
                chartLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                chartLayout.addView(chartSurface);

            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else {
            // Shown when the blood pressure table has no row.
            Toast toast = Toast.makeText(getActivity(), "Cannot create graph for user at the moment.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Only clears the chart container; nothing is drawn afterwards.
     */
    private void bsGraph() {
        chartLayout.removeAllViews();
    }

    /**
     * Draws the conformance row with AChartEngine. Column 12 holds the values and column 8 the
     * labels, both as JSON array text. Point i is plotted at x = i with the label from the same
     * index. The chart goes into chartLayout at position 0 and into chartView. Every request
     * method's success path with stored data ends here.
     */
    private void cfGraph() {
        XYSeries GraphSeries = new XYSeries("Graph");
        dbHelper.open();
        // repaint runs before mRenderer is replaced, taking the previous chart view out of
        // whatever container layout points at.
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();

        Cursor ConformanceCursor = dbHelper.fetchConformanceData();

        if (ConformanceCursor.getCount() > 0) {
            String ConformanceArray = ConformanceCursor.getString(12);
            String dateArray = ConformanceCursor.getString(8);
            Log.i("Array", "" + ConformanceArray);

            // The database closes once both strings are copied out of the row.
            dbHelper.close();

            JSONArray array, date;

            try {
                array = new JSONArray(ConformanceArray);
                date = new JSONArray(dateArray);
                Log.i("array12345", "    " + ConformanceArray);

                if (array.length() > 0) {
                    // ymax starts at 10, grows to the largest reading, and gets 2 added further
                    // down. Readings 4, 12 and 7 give a top of 14, and readings that all stay
                    // below 10 give 12.
                    double yaxmin = -10, ymax = 10;
                    for (int i = 0; i < array.length(); i++) {
                        GraphSeries.add(i, array.getDouble(i));
                        if (yaxmin > array.getDouble(i)) {
                            yaxmin = array.getDouble(i);
                        }
                        if (ymax < array.getDouble(i)) {
                            ymax = array.getDouble(i);
                        }
                    }

                    // Labels are placed at the same indices as the readings. setXLabels(0) below
                    // hides the numeric x labels, so only these text labels show.
                    for (int i = 0; i < date.length(); i++) {
                        mRenderer.addXTextLabel(i, date.getString(i));
                    }

                    Log.i("SEries", "" + GraphSeries.toString());
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();

                    GraphDataset.addSeries(GraphSeries);
                    Log.i("GraphDataset", "GraphDataset" + GraphDataset.toString());

                    // X runs from -0.5 to the number of readings, which leaves half a step of
                    // space before the first point. Five readings at x 0 to 4 are drawn over -0.5
                    // to 5.
                    int valcount = array.length();
                    XYSeriesRenderer graphRenderer = new XYSeriesRenderer();
                    graphRenderer.setLineWidth(3.0f);
                    graphRenderer.setColor(Color.parseColor("#2BB99E"));
                    graphRenderer.setDisplayBoundingPoints(true);
                    graphRenderer.setPointStyle(PointStyle.CIRCLE);
                    graphRenderer.setPointStrokeWidth(10);
                    graphRenderer.setFillPoints(true);
                    graphRenderer.setDisplayChartValues(true);
                    graphRenderer.setChartValuesTextSize(22);
                    mRenderer.setSelectableBuffer(11);
                    mRenderer.setPointSize(5);
                    mRenderer.addSeriesRenderer(graphRenderer);
                    mRenderer.setMarginsColor(Color.alpha(40));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setXLabelsColor(Color.LTGRAY);
                    mRenderer.setGridColor(Color.LTGRAY);

                    ymax = ymax + 2;
                    Log.i("ymax", "" + (int) ymax);
                    yaxmin = yaxmin - 2;
                    Log.i("ymin", "" + (int) yaxmin);

                    // The y minimum is fixed at 0 whatever the readings are; only the top follows
                    // the data.
                    mRenderer.setYAxisMax(ymax);
                    mRenderer.setYAxisMin(0);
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
                    mRenderer.setBackgroundColor(Color.parseColor("#ffffff"));

                    // The cube line chart view is built from the one-series dataset and the
                    // renderer prepared above.
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0);

                    // The view is inserted first in chartLayout and kept in chartView, so the next
                    // repaint can find and remove it.
                    layout = (LinearLayout) rootView.findViewById(R.id.chartLayout);

                    layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    layout.addView(chartView, 0);

                    canvas = new Canvas();
                    paint = new Paint();

                } else {
                    // An empty value array shows the no-data label instead of a chart.
                    emptyGraph();
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else {
            // Shown when the conformance table has no row; nothing is drawn in that case.
            Toast toast = Toast.makeText(getActivity(), "please click the graph button in your portfolio.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Draws the weight row the way cfGraph draws its row, with these differences. Values come from
     * column 7 and labels from column 8, and columns 9 and 10 replace the text of both date
     * fields. The y range is fitted to the readings, and the chart lands in the weight_graph
     * container, which layout then points to.
     */
    private void wGraph() {
        XYSeries GraphSeries = new XYSeries("weight");
        dbHelper.open();
        // repaint uses whichever container layout held before this call.
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();

        Cursor WeightCursor = dbHelper.fetchWeightChartData();

        if (WeightCursor.getCount() > 0) {
            String ConformanceArray = WeightCursor.getString(7);
            String dateArray = WeightCursor.getString(8);
            // The stored range overwrites the date fields, so the next request posts those dates.
            fromdate.setText(WeightCursor.getString(9));
            todate.setText(WeightCursor.getString(10));

            dbHelper.close();

            JSONArray array, date;

            try {
                array = new JSONArray(ConformanceArray);
                date = new JSONArray(dateArray);
                Log.i("weight12345", "    " + ConformanceArray);

                if (array.length() > 0) {
                    // Both bounds start at the first reading, so the range fits the data. After
                    // the 10-unit padding below, weights 60, 72 and 65 give a y axis from 50 to
                    // 82.
                    double yaxmin = array.getDouble(0), ymax = array.getDouble(0);
                    for (int i = 0; i < array.length(); i++) {
                        GraphSeries.add(i, array.getDouble(i));
                        if (yaxmin > array.getDouble(i)) {
                            yaxmin = array.getDouble(i);
                        }
                        if (ymax < array.getDouble(i)) {
                            ymax = array.getDouble(i);
                        }
                    }

                    for (int i = 0; i < date.length(); i++) {
                        mRenderer.addXTextLabel(i, date.getString(i));
                    }

                    Log.i("SEries", "" + GraphSeries.toString());
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();

                    GraphDataset.addSeries(GraphSeries);
                    Log.i("GraphDataset", "GraphDataset" + GraphDataset.toString());

                    int valcount = array.length();
                    XYSeriesRenderer graphRenderer = new XYSeriesRenderer();
                    graphRenderer.setLineWidth(3.0f);
                    graphRenderer.setColor(Color.parseColor("#2BB99E"));
                    graphRenderer.setDisplayBoundingPoints(true);
                    graphRenderer.setPointStyle(PointStyle.CIRCLE);
                    graphRenderer.setPointStrokeWidth(10);
                    graphRenderer.setFillPoints(true);
                    graphRenderer.setDisplayChartValues(true);
                    graphRenderer.setChartValuesTextSize(22);
                    mRenderer.setSelectableBuffer(11);
                    mRenderer.setPointSize(5);
                    mRenderer.addSeriesRenderer(graphRenderer);
                    mRenderer.setMarginsColor(Color.alpha(40));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setXLabelsColor(Color.LTGRAY);
                    mRenderer.setGridColor(Color.LTGRAY);

                    ymax = ymax + 10;
                    Log.i("ymax", "" + (int) ymax);
                    yaxmin = yaxmin - 10;
                    Log.i("ymin", "" + (int) yaxmin);

                    mRenderer.setYAxisMax(ymax);
                    mRenderer.setYAxisMin(yaxmin);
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
                    // The plot background uses the header strip colour here, where cfGraph uses
                    // white.
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));

                    chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0);

                    // From here on layout refers to weight_graph until a spinner or request path
                    // sets it back.
                    layout = (LinearLayout) rootView.findViewById(R.id.weight_graph);

                    layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    layout.addView(chartView, 0);

                    canvas = new Canvas();
                    paint = new Paint();

                } else {
                    emptyGraph();
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else {
            // Shown when the weight table has no row.
            Toast toast = Toast.makeText(getActivity(), "please select date range.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * chartView is set only by cfGraph and wGraph, and each of them also assigns layout, so layout
     * is non-null whenever chartView is. Before any chart exists, this does nothing.
     */
    private void repaint() {
        if (chartView != null)
            layout.removeView(chartView);
    }

    /**
     * Wires the two date fields and the request button. The pickers bound each other's ranges so
     * the start stays at least a day before the end, and the button sends the request for the
     * current metric.
     */
    void clickFunction() {
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final TextView fro = (TextView) v;
                // The field text splits on '-' into day, month and year. The month is lowered by
                // one for the picker's zero-based months, so text with day 07 and month 11 opens
                // on day 7, month index 10.
                String arr[] = fro.getText().toString().split("-");
                int mYear = Integer.parseInt(arr[2]);
                int mMonth = Integer.parseInt(arr[1]) - 1;
                int mDay = Integer.parseInt(arr[0]);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                String day;
                                // Day and month are padded to two digits to keep the shape that
                                // the split above and the date parsers rely on. Day 3 of month
                                // index 0 becomes 03-01 followed by the year.
                                if (dayOfMonth < 10) {
                                    day = "0" + Integer.toString(dayOfMonth);
                                } else
                                    day = Integer.toString(dayOfMonth);
                                String month;
                                if ((monthOfYear + 1) < 10)
                                    month = "0" + Integer.toString(monthOfYear + 1);
                                else
                                    month = Integer.toString(monthOfYear + 1);

                                fro.setText(day + "-" + month + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                // If the end date fails to parse, the current time serves as the bound instead.
                Date date1 = Calendar.getInstance().getTime();
                try {
                    date1 = new SimpleDateFormat("dd-MM-yyyy").parse(todate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // the start date must lie at least one day before the end date
                datePickerDialog.getDatePicker().setMaxDate(date1.getTime() - 86400000);
                datePickerDialog.show();
            }
        });

        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same split as the start picker: day, month with one subtracted, then year.
                final TextView fro = (TextView) v;
                String arr[] = fro.getText().toString().split("-");
                int mYear = Integer.parseInt(arr[2]);
                int mMonth = Integer.parseInt(arr[1]) - 1;
                int mDay = Integer.parseInt(arr[0]);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                String day;
                                if (dayOfMonth < 10) {
                                    day = "0" + Integer.toString(dayOfMonth);
                                } else
                                    day = Integer.toString(dayOfMonth);
                                String month;
                                if ((monthOfYear + 1) < 10)
                                    month = "0" + Integer.toString(monthOfYear + 1);
                                else
                                    month = Integer.toString(monthOfYear + 1);

                                fro.setText(day + "-" + month + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                // The end date cannot go past the current moment.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                // If the start date fails to parse, the current time is used as the base for the
                // minimum.
                Date date1 = Calendar.getInstance().getTime();
                try {
                    date1 = new SimpleDateFormat("dd-MM-yyyy").parse(fromdate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The minimum is one day, 86400000 ms, after the start date, mirroring the start
                // picker's maximum, so the two fields cannot hold the same day.
                datePickerDialog.getDatePicker().setMinDate((date1.getTime() + 86400000));
                datePickerDialog.show();
            }
        });

        // Sends the request for the spinner's current metric with the current fields. The
        // dependent pick also reaches this listener through performClick.
        requestButtoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of 0 leads to the no-network toast; any other value lets the request go
                // ahead.
                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());

                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-mm-yyyy");

                Date startDate = null, endDate = null;
                try {
                    startDate = outputFormat.parse(fromdate.getText().toString());
                    endDate = outputFormat.parse(todate.getText().toString());

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Log.i("startdate", Long.toString(startDate.getTime()));
                Log.i("enddate", Long.toString(endDate.getTime()));

                long interval = endDate.getTime() - startDate.getTime();
                int i = (int) interval;
                Log.i("boolen", (Boolean.valueOf(endDate.before(startDate))).toString());
                emptyg.setVisibility(View.GONE);

                Log.i("todate", "" + todate.getText().toString());
                Log.i("fromdate", "" + fromdate.getText().toString());
                Log.i("interval", "" + interval);

                if (Networkstatus != 0) {
                    // The request goes ahead when at least one of the two date fields has text.
                    if (!fromdate.getText().toString().isEmpty() || !todate.getText().toString().isEmpty()) {
                        // The position maps to the same order as spinnerArray and the spinner
                        // listener's switch.
                        int pos = chartSpinner.getSelectedItemPosition();
                        // Same reset as the spinner path: back to chartLayout, remove the old
                        // chart, restore the strip colour.
                        layout = (LinearLayout) rootView.findViewById(R.id.chartLayout);
                        repaint();
                        layout.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));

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
                                        CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                        CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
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
     * Only reveals the no-data label. Callers return or skip drawing themselves, and the next
     * selection or request hides the label again.
     */
    private void emptyGraph() {
        emptyg.setVisibility(View.VISIBLE);
    }

    /**
     * Each call defines and starts a new one-shot task: a blocking dialog on the main thread, the
     * post and parse on a background thread, then a toast or chart back on the main thread. The
     * eight methods after it repeat this shape with a different endpoint, reply key and messages.
     */
    public void sendPostRequestConformanceGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog goes into the shared bar field and cannot be cancelled, so it blocks
                // the screen until onPostExecute dismisses it.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details For");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            /**
             * Params arrive in execute order: user name, password, start date, end date.
             */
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
                // Besides the four params, the request sends d and role, both fixed to 1, as do
                // all nine request methods.
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("ConformanceNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                //String to place our result in
                String result;

                // The post runs here on the background thread, to the endpoint formed from the
                // portal base address and ServerApi.conformanceGraph.
                String conformanceJson = server.postRequestCalling("https://www.mhv-portal.example/login/api-19/" + ServerApi.conformanceGraph, ConformanceNameValuePairList);
                Log.i("conformanceJson", "" + conformanceJson);
                // ServerUtils gets the raw reply and the key of the details block, and its return
                // value decides the task result.
                String resultCheckLogin = server.getConformanceData(conformanceJson, "conformance_details");
                Log.i("conformanceJson result", "" + resultCheckLogin);
                // The parser's "success" maps to "success", its "failure" to "not success", and
                // anything else, null included, to "failure". onPostExecute shows the server error
                // toast for "not success" and the retrieval toast for "failure".
                if (resultCheckLogin == "success") {
                    result = "success";
                } else if (resultCheckLogin == "failure") {
                    result = "not success";
                } else {
                    result = "failure";
                }
                return result;
            }

            /**
             * On success, the conformance row is fetched and, if present, cfGraph redraws from the
             * database. An empty fetch clears the conformance store and reports that the graph
             * cannot be drawn.
             */
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                if (result.equals("success")) {
                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0)
                        cfGraph();
                    else {
                        dbHelper.open();
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Conformance Details.., " + "\n" +
                            "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        // A fresh task object is needed per call because an AsyncTask instance runs only once.
        // Tasks started with execute share one serial background thread, so quick repeated
        // requests queue behind each other.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Requests the Blood Sugar F/PP series from ServerApi.bloodSugarGraph and parses the reply
     * under sugarlevel_details. On success it draws through cfGraph, and its empty branch clears
     * the blood sugar store.
     */
    public void sendPostRequestBloodSugarGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Same blocking dialog as the other requests, held in the shared bar field until
                // onPostExecute dismisses it.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            /**
             * Reads the four params in execute order and builds the same six-field form the other
             * requests send.
             */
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
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> bloodSugarNameValuePairList = new ArrayList<>();
                bloodSugarNameValuePairList.add(usernameBasicNameValuePair);
                bloodSugarNameValuePairList.add(passwordBasicNameValuePAir);
                bloodSugarNameValuePairList.add(fromDateBasicNameValuePair);
                bloodSugarNameValuePairList.add(todateBasicNameValuePAir);
                bloodSugarNameValuePairList.add(dependentNameValuePair);
                bloodSugarNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("bloodSugarNameValuePair", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                //String to place our result in
                String result;

                // The endpoint comes from ServerApi.bloodSugarGraph, and the line after it logs
                // the same address.
                String BloodSugarJson = server.postRequestCalling("https://www.mhv-portal.example/login/api-19/" + ServerApi.bloodSugarGraph, bloodSugarNameValuePairList);
                Log.i("BloodSugarJson", "" + BloodSugarJson);
                Log.i("BP", "https://www.mhv-portal.example/login/api-19/" + ServerApi.bloodSugarGraph.toString());
                // The sugar reply is parsed under sugarlevel_details, the key that the random
                // sugar and HbA1C requests also use.
                String resultCheckLogin = server.getConformanceData(BloodSugarJson, "sugarlevel_details");
                Log.i("BloodSugarJson result", "" + resultCheckLogin);
                if (resultCheckLogin == "success") {
                    result = "success";
                } else if (resultCheckLogin == "failure") {
                    result = "not success";
                } else {
                    result = "failure";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                // The success check and the draw both read the conformance row, through
                // fetchConformanceData and cfGraph; only the empty branch touches the blood sugar
                // store.
                if (result.equals("success")) {
                    dbHelper.open();
                    Cursor BloodSugarCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (BloodSugarCursor.getCount() > 0)
                        cfGraph();
                    else {
                        dbHelper.open();
                        dbHelper.deleteBloodSugarData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve BloodSugar graph.., " + "\n" +
                            "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        // Starts the task with the arguments in the order doInBackground reads them.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Requests the blood pressure series and parses it under bloodpressure_details. As the
     * spinner's first entry, this is the request the first selection normally sends. On success it
     * also marks the posted user as shown.
     */
    public void sendPostRequestBloodPressureGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog replaces whatever bar held before, so bar always refers to the most
                // recently started request's dialog.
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
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> BPNameValuePairList = new ArrayList<>();
                BPNameValuePairList.add(usernameBasicNameValuePair);
                BPNameValuePairList.add(passwordBasicNameValuePAir);
                BPNameValuePairList.add(fromDateBasicNameValuePair);
                BPNameValuePairList.add(todateBasicNameValuePAir);
                BPNameValuePairList.add(dependentBasicNameValuePAir);
                BPNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("BPNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                //String to place our result in
                String result;

                // The endpoint comes from ServerApi.bloodPressureGraph; the raw reply is logged
                // before parsing.
                String BloodPressureJson = server.postRequestCalling("https://www.mhv-portal.example/login/api-19/" + ServerApi.bloodPressureGraph, BPNameValuePairList);
                Log.i("BP", "https://www.mhv-portal.example/login/api-19/" + ServerApi.bloodPressureGraph.toString());
                Log.i("BloodPressureJson", "" + BloodPressureJson);
                String resultCheckLogin = server.getConformanceData(BloodPressureJson, "bloodpressure_details");
                Log.i("BloodPressureJson", "" + resultCheckLogin);
                // Only a "success" from the parser writes the shown flag. The database is opened
                // and closed around that single write on the background thread.
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    // Marking paramUsername as "true" makes onCreateView pick this user as the
                    // shown one the next time the view is built. In this class the dependent pick,
                    // this request and the weight request set the flag.
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    result = "success";
                } else if (resultCheckLogin == "failure") {
                    result = "not success";
                } else {
                    result = "failure";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                // As in the other requests, the redraw goes through fetchConformanceData and
                // cfGraph; an empty fetch clears the stored blood pressure data.
                if (result.equals("success")) {
                    dbHelper.open();
                    Cursor BloodPressureCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (BloodPressureCursor.getCount() > 0)
                        cfGraph();
                    else {
                        dbHelper.open();
                        dbHelper.deleteBloodPressureData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot get Prescription.., " + "\n" +
                            "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        // Starts the task; the caller returns at once while the dialog stays up.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Requests the weight series under weight_details and, like the blood pressure request, flags
     * the posted user as shown on success. The redraw after it goes through cfGraph.
     */
    public void sendPostRequestWeightChart(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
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
                BasicNameValuePair dependentsBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> WeightChartNameValuePairList = new ArrayList<>();
                WeightChartNameValuePairList.add(usernameBasicNameValuePair);
                WeightChartNameValuePairList.add(passwordBasicNameValuePAir);
                WeightChartNameValuePairList.add(fromDateBasicNameValuePair);
                WeightChartNameValuePairList.add(todateBasicNameValuePAir);
                WeightChartNameValuePairList.add(dependentsBasicNameValuePAir);
                WeightChartNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("WeightChartNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                //String to place our result in
                String result;

                // The endpoint comes from ServerApi.weightGraph.
                String WeightChartJson = server.postRequestCalling("https://www.mhv-portal.example/login/api-19/" + ServerApi.weightGraph, WeightChartNameValuePairList);
                Log.i("WeightChartJson", "" + WeightChartJson);
                String resultCheckLogin = server.getConformanceData(WeightChartJson, "weight_details");
                Log.i("WeightChartJson result", "" + resultCheckLogin);
                // A parsed "success" writes the shown flag before the result is returned, so the
                // flag is set even if the later draw finds no data.
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    result = "success";
                } else if (resultCheckLogin == "failure") {
                    result = "not success";
                } else {
                    result = "failure";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                // The draw check reads the conformance row; an empty fetch clears the stored
                // weight data.
                if (result.equals("success")) {
                    dbHelper.open();
                    Cursor WeightChartCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (WeightChartCursor.getCount() > 0)
                        cfGraph();
                    else {
                        dbHelper.open();
                        dbHelper.deleteWeightChartData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve weight graph.., " + "\n" +
                            "", Toast.LENGTH_SHORT);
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
     * Requests the Blood Sugar Random series from ServerApi.bloodsugarrandomGraph. Its reply
     * shares the sugarlevel_details key with the F/PP request, and its empty branch clears the
     * conformance store.
     */
    public void sendPostRequestBloodSugarRandomGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Same non-cancelable dialog, held in bar until onPostExecute dismisses it.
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
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("BloodsugarRandomNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                //String to place our result in
                String result;

                String conformanceJson = server.postRequestCalling("https://www.mhv-portal.example/login/api-19/" + ServerApi.bloodsugarrandomGraph, ConformanceNameValuePairList);
                Log.i("BloodsugarRandomJson", "" + conformanceJson);
                // Same reply key as the F/PP sugar request; the parser's status word decides the
                // result below.
                String resultCheckLogin = server.getConformanceData(conformanceJson, "sugarlevel_details");
                Log.i("BloodsugarRandomJson result", "" + resultCheckLogin);
                if (resultCheckLogin == "success") {
                    result = "success";
                } else if (resultCheckLogin == "failure") {
                    result = "not success";
                } else {
                    result = "failure";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                // A non-empty conformance row leads to cfGraph; otherwise the conformance store is
                // cleared and a toast appears.
                if (result.equals("success")) {
                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0)
                        cfGraph();
                    else {
                        dbHelper.open();
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Bloodsugar Random Details.., " + "\n" +
                            "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        // Starts the task with user name, password, start and end in that order.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Requests the HbA1C series from ServerApi.Hba1CGraph and parses the reply under
     * sugarlevel_details, the key the two sugar requests use. Success and empty handling match the
     * conformance request.
     */
    public void sendPostRequestHbA1CGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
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
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("HBA1CValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                //String to place our result in
                String result;

                String conformanceJson = server.postRequestCalling("https://www.mhv-portal.example/login/api-19/" + ServerApi.Hba1CGraph, ConformanceNameValuePairList);
                Log.i("HbA1CJson", "" + conformanceJson);
                // The parser receives the sugar key even though the endpoint differs from the
                // sugar requests.
                String resultCheckLogin = server.getConformanceData(conformanceJson, "sugarlevel_details");
                Log.i("HbA1CJson result", "" + resultCheckLogin);
                if (resultCheckLogin == "success") {
                    result = "success";
                } else if (resultCheckLogin == "failure") {
                    result = "not success";
                } else {
                    result = "failure";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                // The draw again reads the conformance row; the empty branch clears the
                // conformance store.
                if (result.equals("success")) {
                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0)
                        cfGraph();
                    else {
                        dbHelper.open();
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve HbA1C Details.., " + "\n" +
                            "", Toast.LENGTH_SHORT);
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
     * Requests the BMI series from ServerApi.BMIGraph and parses the reply under bmi_details.
     * Success draws through cfGraph, and an empty fetch clears the conformance store.
     */
    public void sendPostRequestBMIGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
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
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("BMINameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                //String to place our result in
                String result;

                String conformanceJson = server.postRequestCalling("https://www.mhv-portal.example/login/api-19/" + ServerApi.BMIGraph, ConformanceNameValuePairList);
                Log.i("BMIJson", "" + conformanceJson);
                // The BMI reply is parsed under bmi_details; the status word maps to the three
                // result strings as in the other requests.
                String resultCheckLogin = server.getConformanceData(conformanceJson, "bmi_details");
                Log.i("BMIJson result", "" + resultCheckLogin);
                if (resultCheckLogin == "success") {
                    result = "success";
                } else if (resultCheckLogin == "failure") {
                    result = "not success";
                } else {
                    result = "failure";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                // Same draw-or-clear handling as the conformance request.
                if (result.equals("success")) {
                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0)
                        cfGraph();
                    else {
                        dbHelper.open();
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve BMI Details.., " + "\n" +
                            "", Toast.LENGTH_SHORT);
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
     * Requests the cholesterol series from ServerApi.CholestrolGraph and parses it under
     * cholesterol_details. Success draws through cfGraph, and an empty fetch clears the
     * conformance store.
     */
    public void sendPostRequestCholestrolGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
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
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("CholestrolNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                //String to place our result in
                String result;

                String conformanceJson = server.postRequestCalling("https://www.mhv-portal.example/login/api-19/" + ServerApi.CholestrolGraph, ConformanceNameValuePairList);
                Log.i("cholestrolJson", "" + conformanceJson);
                // The cholesterol reply is handed to the parser with its own details key.
                String resultCheckLogin = server.getConformanceData(conformanceJson, "cholesterol_details");
                Log.i("cholestrolJson result", "" + resultCheckLogin);
                if (resultCheckLogin == "success") {
                    result = "success";
                } else if (resultCheckLogin == "failure") {
                    result = "not success";
                } else {
                    result = "failure";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                // Same draw-or-clear handling as the conformance request.
                if (result.equals("success")) {
                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0)
                        cfGraph();
                    else {
                        dbHelper.open();
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Cholestrol Details.., " + "\n" +
                            "", Toast.LENGTH_SHORT);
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
     * Requests the haemoglobin series from ServerApi.HaemoglobinGraph and parses it under
     * haemoglobin_details. Its success and empty handling match the conformance request.
     */
    public void sendPostRequestHaemoglobinGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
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
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("HaemoglobinNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                //String to place our result in
                String result;

                String conformanceJson = server.postRequestCalling("https://www.mhv-portal.example/login/api-19/" + ServerApi.HaemoglobinGraph, ConformanceNameValuePairList);
                Log.i("HaemoglobinJson", "" + conformanceJson);
                // The haemoglobin reply is handed to the parser with its own details key.
                String resultCheckLogin = server.getConformanceData(conformanceJson, "haemoglobin_details");
                Log.i("HaemoglobinJson result", "" + resultCheckLogin);
                if (resultCheckLogin == "success") {
                    result = "success";
                } else if (resultCheckLogin == "failure") {
                    result = "not success";
                } else {
                    result = "failure";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                // Same draw-or-clear handling as the conformance request.
                if (result.equals("success")) {
                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0)
                        cfGraph();
                    else {
                        dbHelper.open();
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Haemoglobin Details.., " + "\n" +
                            "", Toast.LENGTH_SHORT);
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
     * Requests the A/G Ratio series from ServerApi.AGratioGraph and parses it under
     * agratio_details. It is the spinner's last entry, at position 8, and its success and empty
     * handling match the conformance request.
     */
    public void sendPostRequestAGratioGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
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
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("agratioNameValuePairList", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);

                //String to place our result in
                String result;

                String conformanceJson = server.postRequestCalling("https://www.mhv-portal.example/login/api-19/" + ServerApi.AGratioGraph, ConformanceNameValuePairList);
                Log.i("agratioJson", "" + conformanceJson);
                // The reply is parsed under agratio_details; the status word maps to the three
                // result strings as in the other requests.
                String resultCheckLogin = server.getConformanceData(conformanceJson, "agratio_details");
                Log.i("agratioJson result", "" + resultCheckLogin);
                if (resultCheckLogin == "success") {
                    result = "success";
                } else if (resultCheckLogin == "failure") {
                    result = "not success";
                } else {
                    result = "failure";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                // Same draw-or-clear handling as the conformance request.
                if (result.equals("success")) {
                    dbHelper.open();
                    Cursor ConformanceCursor = dbHelper.fetchConformanceData();
                    dbHelper.close();

                    if (ConformanceCursor.getCount() > 0)
                        cfGraph();
                    else {
                        dbHelper.open();
                        dbHelper.deleteConformanceData();
                        dbHelper.close();
                        Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve agratio Details.., " + "\n" +
                            "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        // Starts the task; it queues behind any earlier request still running on the shared
        // background thread.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }



}
