/*
 * Shows a blood pressure chart for the user flagged as shown in the local database, and lets the
 * user refetch readings for a date range or switch to another stored user. onCreateView counts the
 * stored reading row, and when one exists bpGraph draws the systolic and diastolic series with
 * AChartEngine and copies the row's range into the from and to date fields. The date fields open
 * two static picker dialogs that write back through static fields, and the request button checks
 * the range before an AsyncTask posts it with the shown user's credentials. Picking a user from
 * the profile-image dialog clears every shown flag and posts for that user, then either reloads
 * the fragment or restores the previous flag. Database calls are wrapped in open and close around
 * each query or update.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * The host activity must implement OnFragmentInteractionListener, which onAttach checks, and must
 * be an AppCompatActivity with a support action bar, because onCreate and onCreateView cast
 * getActivity() to reach it.
 */
public class BloodPressureFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; onButtonPressed forwards only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    View viewLayout;
    DatabaseAdapter dbHelper;
    String sessionUser, sessionPwd;
    /**
     * Credentials of the user whose column 7 equals "true", found in onCreateView; the date-range
     * request sends them and restoreShownUser flags this user again. Both stay null when no row is
     * flagged.
     */
    String depuserName, depPass;
    /**
     * Profile picture address built in onCreateOptionsMenu from the flagged user's column 3; while
     * empty, the default drawable is shown.
     */
    String url = "";
    SessionManager session;
    View rootView;
    ServerUtils server;
    LinearLayout layout;
    /**
     * Rebuilt by each call to bpGraph or emptyGraph, together with chartView, the chart last added
     * to layout, which repaint removes before the next chart is added.
     */
    XYMultipleSeriesRenderer mRenderer;
    Canvas canvas;
    Paint paint;
    GraphicalView chartView;
    /*listView*/
    ListView profil;
    /**
     * Rows for the user dialog, each holding id, password and display name in that order; the
     * placeholder row has empty second and third entries.
     */
    ArrayList<ArrayList<String>> profilelistofList;
    ArrayList<String> proflist;
    ListofListSimpleAdapeter listAdapter;
    Context context;
    ImageLoader imageLoader;
    String user;
    String userName;
    String password;
    int timesCalled = 1;
    ProgressBar spinner;
    View switcherLayout;
    LinearLayout userlistLayout;
    /**
     * These views and values are static so that the static nested picker dialogs can write the
     * chosen dates straight into the fragment; they point at the views of the most recently
     * created fragment view.
     */
    static TextView fromdate;
    static TextView todate;
    static Button requestButtoon;
    /**
     * Calendar parts of the two dates, with zero-based months as Calendar.MONTH gives them; they
     * set the date each picker opens on.
     */
    static int fromday, frommonth, fromyear, today, tomonth, toyear;
    static final int DATE_PICKER_ID = 999;
    static String selectedtodate;
    static String selectedfromdate;
    /**
     * On a successful fetch a new instance is stored here and committed under this tag to replace
     * the container.
     */
    Fragment fragment = null;
    static String tag;
    int imageId = 0;
    /**
     * Cleared before each picker is shown; both onDateSet methods ignore the chosen date while it
     * is true.
     */
    static boolean fired;
    /**
     * Progress dialog shown by either request task and dismissed in its onPostExecute.
     */
    ProgressDialog bar;
    LinearLayout bpLayout;


    public BloodPressureFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Blood Pressure Graph");
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helpers are created here, so any method that uses dbHelper, server or rootView must
        // run after onCreateView.
        context = getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());
        rootView = inflater.inflate(R.layout.fragment_blood_pressure, container, false);
        fromdate = (TextView) rootView.findViewById(R.id.BP_fromdate);
        todate = (TextView) rootView.findViewById(R.id.BP_todate);
        requestButtoon = (Button) rootView.findViewById(R.id.BP_graphrequest);
        setHasOptionsMenu(true);
        imageLoader = ImageLoader.getInstance();
        HashMap<String, String> user = session.getUserDetails();
        sessionUser = user.get("email");
        sessionPwd = user.get("pwd");
        bpLayout = (LinearLayout) rootView.findViewById(R.id.bpLayout);
        // Inflated only so onCreateOptionsMenu can find its progress bar; it is never attached to
        // rootView.
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        // Only the row count is needed here; bpGraph opens the database again and reads the row
        // itself.
        dbHelper.open();
        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
        int bpCount = BloodPressureCursor.getCount();
        BloodPressureCursor.close();
        dbHelper.close();
        if (bpCount > 0) {
            bpGraph();
        } else {
            Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        // Walks every stored user. The row whose column 7 reads "true" sets the subtitle and
        // header name from columns 4 and 5 and supplies the credentials used by later requests; if
        // several rows were flagged, the last one wins.
        TextView uname = (TextView) rootView.findViewById(R.id.userName);
        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);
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
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " + usersCur.getString(5));
                        depuserName = userid;
                        depPass = usersCur.getString(2);

                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                        fname.setText("Blood Pressure Graph");
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();
        ////////date picker////////////
        fromyear = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        toyear = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        Log.e("times", "y: " + fromyear + "m: " + frommonth);
        // The listeners are registered after the fields are filled, so the first picker opens on
        // the seeded date.
        clickFunction();
        return rootView;
    }


    /**
     * Wires the two date fields to their picker dialogs and the request button to the range check
     * and the date-range request.
     */
    void clickFunction() {
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field opens its own picker class, because the two pickers write to
                // different static fields.
                fired = false;
                DialogFragment picker = new DatePickerFragment();
                picker.show(getFragmentManager(), "datePicker");
            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fired = false;
                DialogFragment picker = new DatePickerFragment2();
                picker.show(getFragmentManager(), "datePicker");
            }
        });
        requestButtoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of 0 is taken as no connection; any other value lets the request go
                // ahead.
                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());
                // Compares the displayed dates by year, month and day. It is zero only when both
                // dates are the same and negative when the to date is before the from date.
                Calendar toCal = CommonUtils.calendarDate2(todate.getText().toString());
                Calendar fromCal = CommonUtils.calendarDate2(fromdate.getText().toString());
                // Counts every month as 31 days, so the value keeps the right sign but is not an
                // exact day count. For example, 28 Feb 2020 to 1 Mar 2020 gives (0 * 12 + 2 - 1) *
                // 31 + 1 - 28 = 4.
                int interval = ((toCal.get(Calendar.YEAR) - fromCal.get(Calendar.YEAR)) * 12 + toCal.get(Calendar.MONTH) - fromCal.get(Calendar.MONTH)) * 31 + toCal.get(Calendar.DAY_OF_MONTH) - fromCal.get(Calendar.DAY_OF_MONTH);
                Log.i("todate", "" + todate.getText().toString());
                Log.i("fromdate", "" + fromdate.getText().toString());
                Log.i("interval", "" + interval);
                if (Networkstatus != 0) {
                    // The request goes ahead only when both fields are non-empty.
                    if (!fromdate.getText().toString().isEmpty() && !todate.getText().toString().isEmpty()) {
                        if (interval == 0) {
                            Toast toast = Toast.makeText(getActivity(), "Please choose a greater period", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        } else if (interval < 0) {
                            Toast toast = Toast.makeText(getActivity(), "Cannot fetch graph for the dates", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        } else {
                            // CommonUtils converts both field texts into the server's date format;
                            // the credentials come from the user found flagged in onCreateView.
                            sendPostRequestBloodPressureGraph(depuserName, depPass, CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()), CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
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
     * Passes the URI to the host while it is attached; with no listener the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.user_profile_menu, menu);
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawer from the start edge only when it is closed, so repeated taps do
                // nothing more.
                DrawerLayout _drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!_drawer.isDrawerOpen(GravityCompat.START)) {
                    _drawer.openDrawer(GravityCompat.START);
                }
            }
        });
////////////profile pic ///////////////////
        dbHelper.open();
        // The picture address is built from column 3 of the flagged user; if several are flagged,
        // the last one read wins.
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    if (isshowing.equals("true")) {
                        url = "https://ww.portal.example/login/" + usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        ///////profile pic as image view/////
        ImageView mImageView;
        mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        // If there is no URL or loading fails, the default user drawable is shown instead.
        if (url.isEmpty()) {
            mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.user));
        } else {
            // Picasso loads the picture asynchronously, rounds it with a 200-pixel corner radius
            // and a 1-pixel margin, and falls back to the default user drawable on error.
            Picasso.with(context)
                    .load(url).error(context.getResources().getDrawable(R.drawable.user))
                    .transform(new RoundedCornersTransformation(200, 1))
                    .into(mImageView);
        }

        ///////onclick of dependents///////////
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());
                if (usersCur.getCount() > 0) {
                    // A fresh list is built on each tap, so users added since the last tap are
                    // shown.
                    profilelistofList = new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()) {
                        while (!usersCur.isAfterLast()) {
                            proflist = new ArrayList<String>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) + " " + usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // Only rows with an empty flag are listed, which leaves out the user
                            // being shown now.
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
                    // When no other user exists, a single placeholder row keeps the dialog from
                    // being empty; its empty name makes the item click handler ignore it.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }
                    // The adapter renders each inner list as one row of the dialog.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                    dbHelper.close();
                }
                usersCur.close();
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

                // A custom title bar replaces the standard one; its close label dismisses the
                // dialog through the reference kept below.
                View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");

                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        // Tapping the placeholder row does nothing, since only it has an empty
                        // name.
                        if (profilelistofList.get(position).get(2).isEmpty()) {
                            return;
                        }
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);
                        dbHelper.open();
                        // Clears the flag of every stored user before the request. A successful
                        // request sets "true" on the chosen user; a failed one flags the previous
                        // user again.
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount() > 0) {
                            if (usersCur.moveToFirst()) {
                                while (!usersCur.isAfterLast()) {
                                    String isshowing = usersCur.getString(7);
                                    String userid = usersCur.getString(1);
                                    Log.i("isshowing", "" + isshowing);
                                    Log.i("userid", "" + userid);
                                    if (isshowing.equals("true")) {
                                        dbHelper.updateUservisible(userid, "");
                                    } else {
                                        dbHelper.updateUservisible(userid, "");
                                    }
                                    usersCur.moveToNext();
                                }
                            }
                        }
                        usersCur.close();
                        dbHelper.close();
                        // Uses the two-argument overload, which sends the chosen user's
                        // credentials without a date range.
                        sendPostRequestBloodPressureGraph(userName, password);
                    }
                });
                // show() returns the created dialog, which the close label needs in order to
                // dismiss it.
                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Draws the stored readings. Columns 7, 8 and 9 of the reading row hold JSON arrays of
     * systolic values, diastolic values and date labels, and columns 10 and 11 hold the range
     * shown in the date fields. Each reading is plotted at its array index, with the dates as
     * custom x labels.
     */
    void bpGraph() {
        XYSeries series = new XYSeries("Systolic");
        XYSeries series1 = new XYSeries("Diastolic");
        dbHelper.open();
        // Removing the previous chart first keeps redraws from stacking charts, since the new one
        // is inserted at index 0.
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
        if (BloodPressureCursor.getCount() > 0) {
            String systolicArray = BloodPressureCursor.getString(7);
            String diastolicArray = BloodPressureCursor.getString(8);
            String dateArray = BloodPressureCursor.getString(9);
            // The date fields are set from the stored row, so they show the range the data was
            // fetched for.
            fromdate.setText(BloodPressureCursor.getString(10));
            todate.setText(BloodPressureCursor.getString(11));
            BloodPressureCursor.close();
            dbHelper.close();
            try {
                JSONArray systolic = new JSONArray(systolicArray);
                JSONArray diastolic = new JSONArray(diastolicArray);
                JSONArray date = new JSONArray(dateArray);
                // An empty systolic array falls through to emptyGraph, which draws a placeholder
                // chart.
                if (systolic.length() > 0) {
                    double ymix = systolic.getDouble(0);
                    double ymax = systolic.getDouble(0);

                    //for diastolic
                    double ymin_value = diastolic.getDouble(0);
                    double ymax_value = diastolic.getDouble(0);
                    for (int i = 0; i < diastolic.length(); i++) {
                        series1.add(i, diastolic.getDouble(i));
                        if (ymin_value > diastolic.getDouble(i)) ymin_value = diastolic.getDouble(i);
                        if (ymax_value < diastolic.getDouble(i)) ymax_value = diastolic.getDouble(i);
                        // for range including both systolic and diastolic
                        if (ymin_value > ymix) ymin_value = ymix;
                        if (ymax_value < ymax) ymax_value = ymax;
                    }
                    for (int i = 0; i < systolic.length(); i++) {
                        series.add(i, systolic.getDouble(i));
                        if (ymin_value > systolic.getDouble(i)) ymin_value = systolic.getDouble(i);
                        if (ymax_value < systolic.getDouble(i)) ymax = systolic.getDouble(i);
                        // for range including both systolic and diastolic
                        if (ymin_value > ymix) ymin_value = ymix;
                        if (ymax_value < ymax) ymax_value = ymax;
                    }
                    // One label per date index; setXLabels(0) below hides the numeric x labels, so
                    // only these texts show.
                    for (int j = 0; j < date.length(); j++) {
                        mRenderer.addXTextLabel(j, date.getString(j));
                    }
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(series);
                    GraphDataset.addSeries(series1);
                    // The x axis runs from -0.5 to the number of systolic readings, which leaves
                    // half a step before the first point.
                    int maxLength = systolic.length();
                    XYSeriesRenderer renderer = new XYSeriesRenderer();
                    renderer.setLineWidth(3);
                    // The systolic line uses circle points and the diastolic line diamond points
                    // with a faint fill below it, so the two series can be told apart.
                    renderer.setColor(Color.parseColor("#2BB99E"));
                    renderer.setDisplayBoundingPoints(true);
                    renderer.setPointStyle(PointStyle.CIRCLE);
                    renderer.setPointStrokeWidth(5);
                    renderer.setDisplayChartValues(true);
                    renderer.setChartValuesTextSize(22f);
                    XYSeriesRenderer renderer1 = new XYSeriesRenderer();
                    renderer1.setLineWidth(3);
                    renderer1.setColor(Color.parseColor("#AD235E"));
                    renderer1.setDisplayBoundingPoints(true);
                    renderer1.setPointStyle(PointStyle.DIAMOND);
                    renderer1.setPointStrokeWidth(5);
                    renderer1.setFillBelowLine(true);
                    renderer1.setFillBelowLineColor(Color.parseColor("#11FFFFFF"));
                    renderer1.setDisplayChartValues(true);
                    renderer1.setChartValuesTextSize(22f);
                    mRenderer.addSeriesRenderer(renderer);
                    mRenderer.addSeriesRenderer(renderer1);
                    mRenderer.setMarginsColor(Color.alpha(40));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setGridColor(android.graphics.Color.LTGRAY);
                    mRenderer.setXLabelsColor(android.graphics.Color.LTGRAY);
                    // Pads the combined range by 10 units above and below so the extreme points
                    // and their value labels stay inside the plot.
                    ymax = ymax_value + 10;
                    Log.i("ymax", "" + (int) ymax);
                    ymix = ymin_value - 10;
                    Log.i("ymin", "" + (int) ymix);
                    mRenderer.setYAxisMax(ymax);
                    mRenderer.setYAxisMin(ymix);
                    Log.i("ymax", "" + ymax_value);
                    Log.i("ymix", "" + ymin_value);
                    mRenderer.setXAxisMax(maxLength);
                    mRenderer.setXLabels(0);
                    mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                    mRenderer.setXAxisMin(-0.5);
                    mRenderer.setShowCustomTextGrid(true);
                    mRenderer.setLegendTextSize(25);
                    mRenderer.setXLabelsAngle(-45f);
                    mRenderer.setLabelsTextSize(22f);
                    mRenderer.setYLabelsPadding(5f);
                    mRenderer.setYLabelsColor(0, Color.parseColor("#ffffff"));
                    // AChartEngine reads the margins in the order top, left, bottom, right.
                    mRenderer.setMargins(new int[]{50, 50, -70, 50});
                    mRenderer.setYLabelsPadding(5f);
                    mRenderer.setZoomEnabled(true);
                    mRenderer.setZoomButtonsVisible(true);
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                    // Builds a cubic-smoothed line chart with smoothness 0.1 from both series and
                    // their renderers.
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0.1f);
                    layout = (LinearLayout) rootView.findViewById(R.id.bp_graph);
                    // Index 0 places the chart first in the graph container.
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
            Toast toast = Toast.makeText(getActivity(), "Cannot create graph for user at the moment.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Works only after a chart has been drawn, because layout is assigned together with chartView.
     */
    private void repaint() {
        if (chartView != null)
            layout.removeView(chartView);
    }

    /**
     * Puts "true" back on the user found in onCreateView, undoing the flag clearing done before a
     * user-switch request that failed; it does nothing when no user was flagged.
     */
    private void restoreShownUser() {
        if (depuserName != null) {
            dbHelper.open();
            dbHelper.updateUservisible(depuserName, "true");
            dbHelper.close();
        }
    }

    /**
     * Redraws from the stored data. When a reading row exists it empties the graph container and
     * calls bpGraph; when none exists it empties the container and deletes the stored blood
     * pressure data.
     */
    void defaultchart2() {
        dbHelper.open();
        Cursor len = dbHelper.fetchBloodPressureData();
        dbHelper.close();
        if (len.getCount() > 0) {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.bp_graph);
            layout.removeAllViews();
            dbHelper.open();
            Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
            dbHelper.close();
            if (BloodPressureCursor.getCount() > 0) {
                bpGraph();
            } else {
                emptyGraph();
                Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        } else {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.bp_graph);
            layout.removeAllViews();
            dbHelper.open();
            dbHelper.deleteBloodPressureData();
            dbHelper.close();
        }
    }

    /**
     * Draws a placeholder: one white point at (0, 0) labelled "0", so with the 10-unit padding the
     * y axis runs from -10 to 10 and the x axis from -0.5 to 1. The date fields are still filled
     * from the stored row.
     */
    public void emptyGraph() {
        XYSeries series = new XYSeries("Systolic");

        dbHelper.open();
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
        if (BloodPressureCursor.getCount() > 0) {
            // Fixed one-element arrays stand in for the stored ones, so the placeholder shows a
            // single zero point whatever the row holds.
            String systolicArray = "[0]";
            String dateArray = "[0]";
            fromdate.setText(BloodPressureCursor.getString(10));
            todate.setText(BloodPressureCursor.getString(11));
            dbHelper.close();
            try {
                JSONArray systolic = new JSONArray(systolicArray);
                JSONArray date = new JSONArray(dateArray);
                if (systolic.length() > 0) {
                    double ymix = systolic.getDouble(0);
                    double ymax = systolic.getDouble(0);
                    for (int i = 0; i < systolic.length(); i++) {
                        series.add(i, systolic.getDouble(i));
                    }
                    for (int j = 0; j < date.length(); j++) {
                        mRenderer.addXTextLabel(j, date.getString(j));
                    }
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(series);
                    int maxLength = systolic.length();
                    XYSeriesRenderer renderer = new XYSeriesRenderer();
                    renderer.setLineWidth(3);
                    renderer.setColor(Color.parseColor("#FFFFFF"));
                    renderer.setDisplayBoundingPoints(true);
                    renderer.setPointStrokeWidth(5);
                    renderer.setDisplayChartValues(true);
                    renderer.setChartValuesTextSize(22f);
                    mRenderer.addSeriesRenderer(renderer);
                    mRenderer.setMarginsColor(Color.alpha(40));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setGridColor(android.graphics.Color.LTGRAY);
                    mRenderer.setXLabelsColor(android.graphics.Color.LTGRAY);
                    ymax += 10;
                    Log.i("ymax", "" + (int) ymax);
                    ymix -= 10;
                    Log.i("ymin", "" + (int) ymix);
                    mRenderer.setYAxisMax(ymax);
                    mRenderer.setYAxisMin(ymix);
                    mRenderer.setXAxisMax(maxLength);
                    mRenderer.setXLabels(0);
                    mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                    mRenderer.setXAxisMin(-0.5);
                    mRenderer.setShowCustomTextGrid(true);
                    mRenderer.setLegendTextSize(25);
                    mRenderer.setXLabelsAngle(-45f);
                    mRenderer.setLabelsTextSize(22f);
                    mRenderer.setYLabelsPadding(5f);
                    mRenderer.setYLabelsColor(0, getResources().getColor(R.color.layout_maroon));
                    mRenderer.setMargins(new int[]{50, 50, -70, 50});
                    mRenderer.setYLabelsPadding(5f);
                    mRenderer.setZoomEnabled(true);
                    mRenderer.setZoomButtonsVisible(true);
                    mRenderer.setMarginsColor(Color.parseColor("#fffffff0"));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0.1f);
                    layout = (LinearLayout) rootView.findViewById(R.id.bp_graph);
                    layout.addView(chartView, 0);
                    canvas = new Canvas();
                    paint = new Paint();
                } else {

                    Toast.makeText(getActivity(), "Cannot create graph for user at the moment", Toast.LENGTH_LONG).show();

                }
            } catch (JSONException e) {

                e.printStackTrace();

            }
        } else {
            Toast toast = Toast.makeText(getActivity(), "Cannot create graph for user at the moment.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

     /**
      * Posts a date-range request for the given user. The form sends userName, password, fromdate
      * and todate, plus d and role both set to "1".
      */
     public  void  sendPostRequestBloodPressureGraph( String givenUsername, String givenPassword, String fromDate, String toDate){
        class SendPostReqAsyncTask extends AsyncTask<String, Void,String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be cancelled, so it blocks input until onPostExecute dismisses
                // it.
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
                BasicNameValuePair dependentBasicNameValuePAir=new BasicNameValuePair("d","1");
                BasicNameValuePair roleBasicNameValuePAir=new BasicNameValuePair("role","1");
                List<NameValuePair> BPNameValuePairList = new ArrayList<NameValuePair>();
                BPNameValuePairList.add(usernameBasicNameValuePair);
                BPNameValuePairList.add(passwordBasicNameValuePAir);
                BPNameValuePairList.add(fromDateBasicNameValuePair);
                BPNameValuePairList.add(todateBasicNameValuePAir);
                BPNameValuePairList.add(dependentBasicNameValuePAir);
                BPNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("BPNameValuePairList",""+usernameBasicNameValuePair+fromDateBasicNameValuePair+todateBasicNameValuePAir);
                // postRequestCalling returns the response body, and getBloodPressureGrapData
                // interprets it and returns a status string.
                String BloodPressureJson = server.postRequestCalling("https://www.portal.example/login/api-19/"+ ServerApi.bloodPressureGraph, BPNameValuePairList);
                Log.i("BP","https://www.portal.example/login/api-19/" + ServerApi.bloodPressureGraph.toString());
                Log.i("BloodPressureJson",""+BloodPressureJson);
                String resultCheckLogin = server.getBloodPressureGrapData(BloodPressureJson);
                Log.i("BloodPressureJson",""+resultCheckLogin);
                // Maps the parser status to this task's result: "success" flags the user and
                // returns "success", "failure" returns "not success", and any other value returns
                // "failure".
                if(resultCheckLogin == "success"){
                    dbHelper.open();
                    // Flags the requesting user as shown from the worker thread, before the
                    // fragment is replaced, so the new instance finds that user in onCreateView.
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";
                }
                else if(resultCheckLogin == "failure")
                    return "not success";
                else
                    return "failure";

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                if(result.equals("success")){
                    // Replaces the container with a fresh instance tagged "bloodpressure", which
                    // rebuilds itself from the database in onCreateView. Popping the back stack
                    // inclusively clears every earlier entry, so back does not return to them.
                    fragment = new BloodPressureFragment();
                    tag = "bloodpressure";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // This instance then also redraws its own graph container when a reading
                        // row exists.
                        dbHelper.open();
                        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
                        dbHelper.close();
                        if(BloodPressureCursor.getCount()>0)
                            defaultchart2();
                        else{
                            Toast toast=Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                            toast.show();
                        }
                    } else Log.e("MainActivity", "Error in creating fragment");
                }
                else if(result.equals("failure")){
                    Toast toast=Toast.makeText(getActivity(), "Cannot get Prescription.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                    toast.show();
                }else if(result.equals("not success")){
                    Toast toast=Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                    toast.show();
                }
            }
        }
        // The execute arguments must stay in the order doInBackground reads them: username,
        // password, from date, to date.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /*On Click of Profile Image*/
    public  void sendPostRequestBloodPressureGraph(String givenUsername, String givenPassword){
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

            @Override
            protected String doInBackground(String... params) {
                String paramUsername = params[0];
                String paramPassword = params[1];
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                // Same extra fields as the date-range request, d and role both "1".
                BasicNameValuePair dependentBasicNameValuePAir=new BasicNameValuePair("d","1");
                BasicNameValuePair roleBasicNameValuePAir=new BasicNameValuePair("role","1");
                List<NameValuePair> bloodPressureNameValuePairList = new ArrayList<NameValuePair>();
                bloodPressureNameValuePairList.add(usernameBasicNameValuePair);
                bloodPressureNameValuePairList.add(passwordBasicNameValuePAir);
                bloodPressureNameValuePairList.add(dependentBasicNameValuePAir);
                bloodPressureNameValuePairList.add(roleBasicNameValuePAir);
                String BloodPressureJson = server.postRequestCalling("https://www.portal.example/login/api-19/"+ ServerApi.bloodPressureGraph, bloodPressureNameValuePairList);
                Log.i("BloodPressureJson",""+BloodPressureJson);
                String resultCheckLogin = server.getBloodPressureGrapData(BloodPressureJson);
                Log.i("BloodPressureJson",""+resultCheckLogin);
                // Same status mapping as the date-range request; only a "success" status flags the
                // picked user.
                if(resultCheckLogin == "success"){
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";
                }
                else if(resultCheckLogin == "failure")
                    return "not success";
                else
                    return "failure";
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                if(result.equals("success")){
                    // On success the container is replaced with a fresh instance that slides in
                    // from the right; it shows the user flagged in doInBackground. Unlike the
                    // date-range request, the back stack is left as it is.
                    fragment = new BloodPressureFragment();
                    tag = "bloodpressure";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    } else Log.e("MainActivity", "Error in creating fragment");
                }
                else if(result.equals("failure")){
                    // Both failure results restore the previous flag, so one user stays marked as
                    // shown after a failed switch.
                    restoreShownUser();
                    Toast toast=Toast.makeText(getActivity(), "Cannot get graph data.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                    toast.show();
                }else if(result.equals("not success")){
                    restoreShownUser();
                    Toast toast=Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                    toast.show();
                }

            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }

    /**
     * Implemented by the host activity to receive URIs from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Picker for the from date. It is a static nested class, so it reaches the fragment only
     * through the static fields.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        DatePickerDialog datepick;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create a new instance of DatePickerDialog and return it
             datepick=new DatePickerDialog(getActivity(), this, fromyear, frommonth, fromday);
            // Future dates cannot be chosen.
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datepick;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (fired)
                return;
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            // Calendar.set takes the picker's zero-based month unchanged; picking 5 March 2021
            // arrives as (2021, 2, 5) and shows "05-03-2021".
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            // Storing the chosen parts makes the next opening start on this date.
            fromyear = year;
            frommonth = month;
            fromday = day;
            fromdate.setText(formattedDate);
            selectedfromdate = formattedDate;
            // Moves the open dialog's picker to the chosen date.
            datepick.updateDate(year,month,day);
        }
    }

    /**
     * Picker for the to date, built like the from picker but writing the to-date fields.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datepick = new DatePickerDialog(getActivity(), this, toyear, tomonth, today);
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datepick;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (fired)
                return;
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            toyear = year;
            tomonth = month;
            today = day;
            todate.setText(formattedDate);
            // Reads back the text just set, so it holds the same dd-MM-yyyy string as
            // formattedDate.
            selectedtodate = todate.getText().toString();
        }
    }



}
