/*
 * Shows a blood-pressure line chart built from the single cached blood-pressure row in the local
 * database, and lets the user pick a date range or switch to a dependent before fetching fresh
 * data. onCreateView draws the chart through bpGraph when a row exists, then reads the user row
 * flagged "true" in column 7 to get the display name and credentials. It seeds the static date
 * fields and wires the click handlers. The request button and the dependent dialog both start a
 * background POST; on success the container is replaced with a new instance, which rereads the
 * database. The date text views and date parts are static so that the nested picker dialogs can
 * read and write them directly.
 */
package com.galtaro.MHVapp.base;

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

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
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
 * Holds the chart views, the credentials of the user flagged as visible and the date-range
 * controls. The static fields are shared with the two static nested date pickers, so they belong
 * to the class rather than to one fragment instance.
 */
public class BloodPressureFragment extends Fragment {
    Canvas canvas;
    String user;
    int timesCalled=1;
    /**
     * User id of the row flagged visible when onCreateView ran; with depPass it authenticates the
     * date-range request, and restoreVisibleUser uses it to re-flag that user after a failed
     * switch.
     */
    String depuserName;
    LinearLayout userlistLayout;
    ListofListSimpleAdapeter listAdapter;
    ArrayList<ArrayList<String>> profilelistofList;
    DatabaseAdapter dbHelper;
    Context context;
    /**
     * Credentials of the dependent last chosen in the dependents dialog, filled just before the
     * two-argument request is sent.
     */
    String userName, password;
    ProgressDialog bar;
    Paint paint;
    String depPass;
    ImageLoader imageLoader;
    private OnFragmentInteractionListener mListener;
    GraphicalView chartView ;
    /**
     * Static so the nested pickers can write the formatted date straight into the from-date view.
     */
    static TextView fromdate;
    static TextView todate;
    /**
     * Year, zero-based month and day of each end of the range; seeded from the text views in
     * onCreateView and updated by the pickers, they set the date each picker dialog opens on.
     */
    static int today,tomonth,toyear,fromday,frommonth,fromyear;
    ServerUtils server;
    SessionManager session;
    String sessionUser , sessionPwd ;
    /**
     * Cleared by each date-field click before a picker is shown; while it is true, both pickers
     * ignore date-set callbacks.
     */
    static boolean fired;
    XYMultipleSeriesRenderer mRenderer;
    LinearLayout layout;
    Fragment fragment = null;
    View viewLayout;
    /**
     * Profile-image address of the visible user; it stays empty when no user row is flagged, which
     * selects the bundled default picture.
     */
    String url="";
    int imageId;
    LinearLayout bpLayout;
    ListView profil;
    ArrayList<String> proflist ;
    static Button requestButtoon;
    /**
     * Tag given to the fresh instance that replaces this one after a successful request.
     */
    static String tag;
    View rootView;
    View switcherLayout;
    ProgressBar spinner;
    static final int DATE_PICKER_ID = 999;
    /**
     * Last picked dates in dd-MM-yyyy form, kept alongside the text views.
     */
    static String selectedtodate ,selectedfromdate ;
    public BloodPressureFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs an AppCompatActivity host with a support action bar, since the title is set on it
        // directly.
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Blood Pressure Graph");  ;
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the view, draws the cached chart if any, shows the visible user and seeds the
        // picker state; the steps must run in this order because later ones read what earlier ones
        // set.
        context = getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        session  = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());
        rootView = inflater.inflate(R.layout.fragment_blood_pressure, container, false);
        fromdate = (TextView) rootView.findViewById(R.id.BP_fromdate);
        todate = (TextView) rootView.findViewById(R.id.BP_todate);
        requestButtoon =(Button)rootView.findViewById(R.id.BP_graphrequest);
        setHasOptionsMenu(true);
        imageLoader = ImageLoader.getInstance();
        HashMap<String, String> userDetails = session.getUserDetails();
        sessionUser= userDetails.get("email");
        sessionPwd=userDetails.get("pwd");
        bpLayout =(LinearLayout)rootView.findViewById(R.id.bpLayout);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        // Only the row count matters here, so the cursor is closed at once and bpGraph opens its
        // own.
        dbHelper.open();
        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
        dbHelper.close();
        boolean hasBloodPressure = BloodPressureCursor.getCount()>0;
        BloodPressureCursor.close();
        if(hasBloodPressure){
            bpGraph();
        }else{
            Toast toast = Toast.makeText(getActivity(),
                    "Cannot draw graph ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        // Scans every user row: column 7 holds the visibility flag as the text "true", columns 4
        // and 5 the name parts, and columns 1 and 2 the id and password. If several rows were
        // flagged, the last one read wins, because each match overwrites the fields.
        TextView uname=(TextView)rootView.findViewById(R.id.userName);
        TextView fname=(TextView)rootView.findViewById(R.id.fragmentName);
        dbHelper.open();;
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount()>0){
            if (usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {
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
        // Seeds the picker start dates by parsing the text views, which bpGraph may have just
        // filled from columns 10 and 11. Each line parses the whole date again to take one
        // component. The texts must hold a date CommonUtils can parse.
        fromyear =CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth=CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday =CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        toyear =CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth=CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today =CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        Log.e("times","y: "+fromyear+"m: "+frommonth);
        // Must run after the views above are found, since the listeners are attached to them.
        clickFunction();
        return rootView;
    }
    /**
     * Wires the two date fields to their picker dialogs and the request button to the range fetch.
     */
    void clickFunction(){
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so that the picker's date-set callback is accepted.
                fired=false;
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
                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());
                // An empty field gives 0, which the branches below treat like an equal range.
                // Otherwise the sign of compareTo on the converted dates decides: 0 for the same
                // day, negative when the to-date precedes the from-date, and positive for a valid
                // range.
                int interval = (fromdate.getText().toString().isEmpty() || todate.getText().toString().isEmpty()) ? 0 : CommonUtils.convertDate(todate.getText().toString()).compareTo(CommonUtils.convertDate(fromdate.getText().toString()));
                Log.i("todate","" + todate.getText().toString());
                Log.i("fromdate","" + fromdate.getText().toString());
                Log.i("interval","" + interval);
                // A connectivity status of 0 is treated as offline and only shows a message.
                if (Networkstatus != 0) {
                    // If either field is empty, nothing happens and no message is shown.
                    if (!fromdate.getText().toString().isEmpty()&&!todate.getText().toString().isEmpty()) {
                        if (interval == 0) {
                            Toast toast = Toast.makeText(getActivity(),
                                    "Please choose a greater period", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        } else if (interval < 0) {
                            Toast toast = Toast.makeText(getActivity(),
                                    "Cannot fetch graph for the dates", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        } else {
                            // Both dates are reformatted for the server, and the credentials are
                            // those of the visible user read in onCreateView.
                            sendPostRequestBloodPressureGraph(depuserName, depPass, CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()), CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(getActivity(),
                            "No network connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Forwards to the host activity only while attached; mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the host does not implement the callback, so mListener is set
        // for the whole time the fragment is attached.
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
        // Drops the reference so the detached activity is not held.
        mListener = null;
    }
    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.user_profile_menu, menu);
        spinner=(ProgressBar)viewLayout.findViewById(R.id.progressBar);
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) (getActivity()).findViewById(R.id.drawer_layout);
                // Opens the drawer from the start edge only if it is not already open.
                if(!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        dbHelper.open();;
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();
        if (usersCur.getCount()>0) {
            if (usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {
                    String isshowing = usersCur.getString(7);
                    if (isshowing.equals("true")){
                        // The image address ends with column 3 of the flagged row; if several rows
                        // are flagged, the last one sets it.
                        url = "https://ww.app-backend.example/login/" + usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        ImageView mImageView = (ImageView)rootView.findViewById(R.id.profile_pic);
        // No flagged user leaves url empty, so the bundled user drawable is shown instead of a
        // network load.
        if (url.isEmpty()) {
            mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.user));
        } else {
            // Picasso loads in the background, falls back to the same default drawable on error
            // and rounds the corners with radius 200 and margin 1.
            Picasso
                    .with(context)
                    .load(url)
                    .error(context.getResources().getDrawable(R.drawable.user))
                    .transform(new RoundedCornersTransformation(200, 1))
                    .into(mImageView);
        }
        // Builds the dependents list from the database on each tap, so newly added users appear
        // without rebuilding the fragment.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.open();;
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());
                if (usersCur.getCount()>0) {
                    // Each entry is [id, password, display name], and only rows whose flag is
                    // empty qualify.
                    profilelistofList = new ArrayList<>();
                    if (usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false) {
                            proflist = new ArrayList<>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) + " " + usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // Only users not currently shown are offered as dependents
                            if (isshowing.length()==0){
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }
                            usersCur.moveToNext();
                        }
                    }
                    Log.i("profilelist", "" + proflist);
                    // When nothing qualifies, a single placeholder entry carries the message in
                    // slot 0 and empty strings in slots 1 and 2. The empty name in slot 2 is what
                    // the click handler checks to ignore it.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<>();
                        proflist = new ArrayList<>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                    dbHelper.close();
                }
                usersCur.close();
                // Uses the titlebar layout as a custom title so that its close text can dismiss
                // the dialog.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                View view  = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView)view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        // Tapping the placeholder entry, or any entry with an empty name, does
                        // nothing.
                        if (profilelistofList.get(position).get(2).isEmpty()) {
                            return;
                        }
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);
                        // Writes an empty flag to every user (both branches write the same value)
                        // before requesting. The request marks the chosen user "true" on success,
                        // and a failure re-flags the previous user through restoreVisibleUser.
                        dbHelper.open();;
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount()>0){
                            if (usersCur.moveToFirst()) {
                                while (usersCur.isAfterLast() == false) {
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
                        // Uses the two-argument request, which sends no date range.
                        sendPostRequestBloodPressureGraph(userName, password);
                    }
                });
                // show returns the dialog so that the close text in the custom title can dismiss
                // it.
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
     * Builds the two-series chart from the cached blood-pressure row. Columns 7, 8 and 9 hold JSON
     * arrays of systolic values, diastolic values and date labels, and columns 10 and 11 hold the
     * range copied into the date fields. Point i of each series sits at x = i and carries date
     * label i.
     */
    void bpGraph() {
        XYSeries series = new XYSeries("Systolic");
        XYSeries series1 = new XYSeries("Diastolic");
        dbHelper.open();
        // Removes any earlier chart first so that repeated calls replace the chart instead of
        // stacking new ones above it.
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
        if(BloodPressureCursor.getCount()>0){
            String systolicArray = BloodPressureCursor.getString(7);
            String diastolicArray = BloodPressureCursor.getString(8);
            String dateArray = BloodPressureCursor.getString(9);
            fromdate.setText(BloodPressureCursor.getString(10));
            todate.setText(BloodPressureCursor.getString(11));
            // The cursor and database are closed before parsing, because only the copied strings
            // are needed from here on.
            BloodPressureCursor.close();
            dbHelper.close();
            try {
                JSONArray systolic = new JSONArray(systolicArray);
                JSONArray diastolic = new JSONArray(diastolicArray);
                JSONArray date = new JSONArray(dateArray);
                // An empty systolic array draws the placeholder chart from emptyGraph instead.
                if (systolic.length() > 0) {
                    // Seeds the running y-range from the first reading of each series. Example:
                    // diastolic [80, 85] and systolic [120, 130] end with yax 130 and yaxmin 80,
                    // so the axis below runs from 70 to 140.
                    double yaxmin = diastolic.getDouble(0);
                    double yax = diastolic.getDouble(0);
                    double yaxmin1 = systolic.getDouble(0);
                    double yax1 = systolic.getDouble(0);
                    // Track the y-axis range over both series
                    for (int i = 0; i < diastolic.length(); i++) {
                        series1.add(i, diastolic.getDouble(i));
                        if (yaxmin > diastolic.getDouble(i)) {
                            yaxmin = diastolic.getDouble(i);
                        }
                        if (yax < diastolic.getDouble(i)) {
                            yax = diastolic.getDouble(i);
                        }
                        if (yaxmin > yaxmin1) {
                            yaxmin = yaxmin1;
                        }
                        if (yax < yax1) {
                            yax = yax1;
                        }
                    }
                    for (int i = 0; i < systolic.length(); i++) {
                        series.add(i, systolic.getDouble(i));
                        if (yaxmin1 > systolic.getDouble(i)) {
                            yaxmin1 = systolic.getDouble(i);
                        }
                        if (yax < systolic.getDouble(i)) {
                            yax1 = systolic.getDouble(i);
                        }
                        if (yaxmin > yaxmin1) {
                            yaxmin = yaxmin1;
                        }
                        if (yax < yax1) {
                            yax = yax1;
                        }
                    }
                    // The date strings become custom x labels at the same indexes as the readings.
                    for (int j = 0; j < date.length(); j++) {
                        mRenderer.addXTextLabel(j, date.getString(j));
                    }
                    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
                    dataset.addSeries(series);
                    dataset.addSeries(series1);
                    // The systolic count sets the right end of the x axis. With 5 readings the
                    // points lie at 0 to 4 and the axis spans -0.5 to 5, so no point sits on the
                    // edge.
                    int valcount = systolic.length();
                    // Renderer for the systolic series: a teal line with circle points and value
                    // labels.
                    XYSeriesRenderer renderer = new XYSeriesRenderer();
                    renderer.setLineWidth(3);
                    renderer.setColor(Color.parseColor("#2BB99E"));
                    renderer.setDisplayBoundingPoints(true);
                    renderer.setPointStyle(PointStyle.CIRCLE);
                    renderer.setPointStrokeWidth(5);
                    renderer.setDisplayChartValues(true);
                    renderer.setChartValuesTextSize(22);
                    // Renderer for the diastolic series: diamond points, with a faint fill below
                    // the line.
                    XYSeriesRenderer renderer1 = new XYSeriesRenderer();
                    renderer1.setLineWidth(3);
                    renderer1.setColor(Color.parseColor("#AD235E"));
                    renderer1.setDisplayBoundingPoints(true);
                    renderer1.setPointStyle(PointStyle.DIAMOND);
                    renderer1.setPointStrokeWidth(5);
                    renderer1.setFillBelowLine(true);
                    renderer1.setFillBelowLineColor(Color.parseColor("#11FFFFFF"));
                    renderer1.setDisplayChartValues(true);
                    renderer1.setChartValuesTextSize(22);
                    // AChartEngine pairs renderers with series by index, so this order must match
                    // the addSeries order above: systolic first, then diastolic.
                    mRenderer.addSeriesRenderer(renderer);
                    mRenderer.addSeriesRenderer(renderer1);
                    mRenderer.setMarginsColor(Color.alpha(40));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setGridColor(Color.LTGRAY);
                    mRenderer.setXLabelsColor(Color.LTGRAY);
                    // Pads the y axis 10 units beyond the highest and lowest readings.
                    double ymax = yax + 10;
                    Log.i("ymax", "" + (int) ymax);
                    double ymin = yaxmin-10;
                    Log.i("ymin", "" + (int) ymin);
                     mRenderer.setYAxisMax(ymax);
                     mRenderer.setYAxisMin(ymin);
                    Log.i("ymax", "" + yax);
                    Log.i("ymix", "" + yaxmin);
                    mRenderer.setXAxisMax(valcount);
                    // Zero numeric x labels leaves only the date text labels on the x axis.
                    mRenderer.setXLabels(0);
                    mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                    mRenderer.setXAxisMin(-.5);
                    mRenderer.setShowCustomTextGrid(true);
                    mRenderer.setLegendTextSize(25);
                    mRenderer.setXLabelsAngle(-45);
                    mRenderer.setLabelsTextSize(22);
                    mRenderer.setYLabelsPadding(5f);
                    mRenderer.setYLabelsColor(0, Color.parseColor("#ffffff"));
                    // AChartEngine reads the margins as top, left, bottom, right.
                    mRenderer.setMargins(new int[]{50, 50, -70, 50});
                    mRenderer.setYLabelsPadding(5f);
                    mRenderer.setZoomEnabled(true);
                    mRenderer.setZoomButtonsVisible(true);
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                    // A cubic line chart with smoothness 0.1 curves the lines between points.
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), dataset, mRenderer, 0.1f);
                    layout = (LinearLayout)rootView.findViewById(R.id.bp_graph);
                    // Inserted at index 0 of the bp_graph layout; repaint removes this same view
                    // on the next redraw.
                    layout.addView(chartView,0);
                    canvas = new Canvas();
                    paint = new Paint();
                } else {
                    emptyGraph();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // No cached row means no chart, just a centered message.
            BloodPressureCursor.close();
            dbHelper.close();
            Toast toast = Toast.makeText(getActivity(),
                    "Cannot create graph for user at the moment.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }
    /**
     * Re-flags the user that was visible when this fragment was built, after a failed dependent
     * switch has cleared every flag. It does nothing when no user was flagged.
     */
    private void restoreVisibleUser() {
        if (depuserName != null) {
            dbHelper.open();
            dbHelper.updateUservisible(depuserName, "true");
            dbHelper.close();
        }
    }
    /**
     * chartView and layout are assigned together when a chart is added, so the null check on
     * chartView also covers layout.
     */
    private void repaint() {
        if ( chartView != null){
            layout.removeView(chartView);
        }
    }
    /**
     * Redraws from the database. With cached rows it empties the graph container and rebuilds
     * through bpGraph. With none it empties the container and deletes the blood-pressure data.
     */
    void defaultchart2(){
        dbHelper.open();
        Cursor len=dbHelper.fetchBloodPressureData();
        boolean hasRows = len.getCount()>0;
        len.close();
        dbHelper.close();
        if(hasRows){
            LinearLayout layout =(LinearLayout)rootView.findViewById(R.id.bp_graph);;
            layout.removeAllViews();
            dbHelper.open();
            Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
            boolean hasBloodPressure = BloodPressureCursor.getCount()>0;
            BloodPressureCursor.close();
            dbHelper.close();
            if(hasBloodPressure){
                bpGraph();
            }else{
                emptyGraph();
                Toast toast = Toast.makeText(getActivity(),
                        "Cannot draw graph ", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        } else {
            LinearLayout layout =(LinearLayout)rootView.findViewById(R.id.bp_graph);;
            layout.removeAllViews();
            dbHelper.open();;
            dbHelper.deleteBloodPressureData();
            dbHelper.close();
        }
    }
    /**
     * Draws a one-point placeholder chart when the cached row has no readings, still copying the
     * row's range into the date fields. The fixed arrays "[0]" give a single point at (0, 0)
     * labelled "0", and the padding below gives a y axis from -10 to 10.
     */
    public void emptyGraph() {
        XYSeries series = new XYSeries("Systolic");
        dbHelper.open();
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
        if(BloodPressureCursor.getCount()>0){
            String systolicArray = "[0]";
            String dateArray = "[0]";
            fromdate.setText(BloodPressureCursor.getString(10));
            todate.setText(BloodPressureCursor.getString(11));
            BloodPressureCursor.close();
            dbHelper.close();
            try {
                JSONArray systolic = new JSONArray(systolicArray);
                JSONArray date = new JSONArray(dateArray);
                if (systolic.length()>0) {
                    double yaxmin1 = systolic.getDouble(0);
                    double yax1 = systolic.getDouble(0);
                    for (int i = 0; i < systolic.length(); i++) {
                        series.add(i, systolic.getDouble(i));
                    }
                    for (int j = 0; j < date.length(); j++) {
                        mRenderer.addXTextLabel(j, date.getString(j));
                    }
                    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
                    dataset.addSeries(series);
                    int valcount = systolic.length();
                    XYSeriesRenderer renderer = new XYSeriesRenderer();
                    renderer.setLineWidth(3);
                    // A white line with no fill, unlike the coloured series in bpGraph.
                    renderer.setColor(Color.parseColor("#FFFFFF"));
                    renderer.setDisplayBoundingPoints(true);
                    renderer.setPointStrokeWidth(5);
                    renderer.setDisplayChartValues(true);
                    renderer.setChartValuesTextSize(22);
                    mRenderer.addSeriesRenderer(renderer);
                    mRenderer.setMarginsColor(Color.alpha(40));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setGridColor(Color.LTGRAY);
                    mRenderer.setXLabelsColor(Color.LTGRAY);
                    double ymax = yax1 + 10;
                    Log.i("ymax", "" + (int) ymax);
                    double  ymin = yaxmin1-10;
                    Log.i("ymin", ""+ (int) ymin);
                    mRenderer.setYAxisMax(ymax);
                    mRenderer.setYAxisMin(ymin);
                    mRenderer.setXAxisMax(valcount);
                    mRenderer.setXLabels(0);
                    mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                    mRenderer.setXAxisMin(-.5);
                    mRenderer.setShowCustomTextGrid(true);
                    mRenderer.setLegendTextSize(25);
                    mRenderer.setXLabelsAngle(-45);
                    mRenderer.setLabelsTextSize(22);
                    mRenderer.setYLabelsPadding(5f);
                    mRenderer.setYLabelsColor(0,getResources().getColor(R.color.layout_maroon));
                    mRenderer.setMargins(new int[]{50, 50, -70, 50});
                    mRenderer.setYLabelsPadding(5f);
                    mRenderer.setZoomEnabled(true);
                    mRenderer.setZoomButtonsVisible(true);
                    mRenderer.setMarginsColor(Color.parseColor("#fffffff0"));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), dataset, mRenderer, 0.1f);
                    layout = (LinearLayout)rootView.findViewById(R.id.bp_graph);
                    layout.addView(chartView,0);
                    canvas = new Canvas();
                    paint = new Paint();
                }else{
                    Toast.makeText(getActivity(),
                            "Cannot create graph for user at the moment" , Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            BloodPressureCursor.close();
            dbHelper.close();
            Toast toast = Toast.makeText(getActivity(),
                    "Cannot create graph for user at the moment.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }
    /**
     * Fetches graph data for the chosen date range on a background task, then swaps in a fresh
     * instance that reads what was stored.
     */
    public void sendPostRequestBloodPressureGraph(String givenUsername, String givenPassword ,String fromDate, String toDate ) {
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
                // Parameters arrive in the order passed to execute below: user name, password,
                // from-date, to-date.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The d and role fields are sent with the fixed value "1" on every request.
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                List< NameValuePair > BPNameValuePairList = new ArrayList<>();
                BPNameValuePairList.add(usernameBasicNameValuePair);
                BPNameValuePairList.add(passwordBasicNameValuePAir);
                BPNameValuePairList.add( fromDateBasicNameValuePair);
                BPNameValuePairList.add( todateBasicNameValuePAir);
                BPNameValuePairList.add( dependentBasicNameValuePAir);
                BPNameValuePairList.add( roleBasicNameValuePAir);
                Log.i("BPNameValuePairList","" + usernameBasicNameValuePair+ fromDateBasicNameValuePair+ todateBasicNameValuePAir);
                // Posts to the blood-pressure endpoint and hands the raw response to the server
                // helper; the helper's result string decides the outcome.
                String BloodPressureJson = server.postRequestCalling( "https://www.app-backend.example/login/api-19/"+ServerApi.bloodPressureGraph ,BPNameValuePairList );
                Log.i("BP", "" + "https://www.app-backend.example/login/api-19/"+ServerApi.bloodPressureGraph.toString() );
                Log.i("BloodPressureJson","" + BloodPressureJson);
                String resultCheckLogin = server.getBloodPressureGrapData(BloodPressureJson);
                Log.i("BloodPressureJson","" + resultCheckLogin);
                // The helper's "success" flags the requested user visible and returns "success".
                // Its "failure" becomes "not success", and any other result becomes "failure".
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername,"true");
                    dbHelper.close();
                    return "success" ;
                }else if (resultCheckLogin == "failure")
                    return "not success";
                else
                    return "failure";
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                // On success, replaces the container with a new instance tagged "bloodpressure",
                // whose onCreateView reads the fresh data, and then clears the whole back stack.
                if (result.equals("success")){
                    fragment = new  BloodPressureFragment();
                    tag="bloodpressure";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container, fragment,tag);
                        transaction.commit();
                        fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // Also redraws on this instance through defaultchart2 when cached rows
                        // exist.
                        dbHelper.open();
                        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
                        boolean hasBloodPressure = BloodPressureCursor.getCount()>0;
                        BloodPressureCursor.close();
                        dbHelper.close();
                        if(hasBloodPressure){
                            defaultchart2();
                        }else{
                            Toast toast = Toast.makeText(getActivity(),
                                    "Cannot draw graph ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }
                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                }else if (result.equals("failure")){
                    Toast toast = Toast.makeText(getActivity(),
                            "Cannot get Prescription.., \n",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }else if (result.equals("not success")){
                    Toast toast = Toast.makeText(getActivity(),
                            "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }
    /**
     * Switches to a dependent: the same request, but without from-date and to-date fields.
     */
    public void sendPostRequestBloodPressureGraph(String givenUsername, String givenPassword ) {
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
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                List< NameValuePair > bloodPressureNameValuePairList = new ArrayList<>();
                bloodPressureNameValuePairList.add(usernameBasicNameValuePair);
                bloodPressureNameValuePairList.add(passwordBasicNameValuePAir);
                bloodPressureNameValuePairList.add(dependentBasicNameValuePAir);
                bloodPressureNameValuePairList.add(roleBasicNameValuePAir);
                String BloodPressureJson = server.postRequestCalling("https://www.app-backend.example/login/api-19/" + ServerApi.bloodPressureGraph ,bloodPressureNameValuePairList );
                Log.i("BloodPressureJson","" + BloodPressureJson);
                String resultCheckLogin = server.getBloodPressureGrapData(BloodPressureJson);
                Log.i("BloodPressureJson","" + resultCheckLogin);
                // The same result mapping as the date-range request: only "success" flags the
                // requested user visible.
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername,"true");
                    dbHelper.close();
                    return "success" ;
                }else if (resultCheckLogin == "failure")
                    return "not success";
                else
                    return "failure";
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                // On success, replaces the container with a push-left animation; the new instance
                // picks up the user just flagged visible.
                if (result.equals("success")){
                    fragment = new  BloodPressureFragment();
                    tag="bloodpressure";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment,tag);
                        transaction.commit();
                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                }else if (result.equals("failure")){
                    Toast toast = Toast.makeText(getActivity(),
                            "Cannot get graph data.., \n",Toast.LENGTH_SHORT);
                    // The dialog cleared every flag before this request, so the previous user is
                    // re-flagged to keep a visible user.
                    restoreVisibleUser();
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else if (result.equals("not success")){
                    // Same restore as the failure branch, so the header keeps showing the previous
                    // user.
                    restoreVisibleUser();
                    Toast toast = Toast.makeText(getActivity(),
                            "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }
    /**
     * Picker for the from-date. It opens on the stored from-date parts, blocks future dates, and
     * writes the pick back in dd-MM-yyyy form to the text view and the static fields.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements  DatePickerDialog.OnDateSetListener  {
        DatePickerDialog datepick;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
             datepick = new DatePickerDialog(getActivity(), this, fromyear, frommonth, fromday);
            // Setting the maximum to the current time stops the user from choosing a day after
            // today.
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datepick;
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Ignored while fired is true; the click handlers clear it before showing the dialog.
            if (fired) {
                return;
            }
            Calendar c = Calendar.getInstance();
            // Calendar.set takes a zero-based month like the picker does, so month index 2 formats
            // as "03".
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            fromyear=year; frommonth=month;fromday=day;
            fromdate.setText(formattedDate);
            selectedfromdate = formattedDate;
            // Keeps the dialog showing the date just picked.
            datepick.updateDate(year,month,day);
        }
    }
    /**
     * Picker for the to-date, mirroring DatePickerFragment but updating the to-date fields.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on the stored to-date parts, which onCreateView seeds from the to-date text.
            DatePickerDialog datepick =new DatePickerDialog(getActivity(), this, toyear, tomonth, today);
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datepick;
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (fired) {
                return;
            }
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            // Stores the zero-based month, so the next dialog reopens on the same day.
            toyear=year;tomonth=month;today=day;
            todate.setText(formattedDate);
            selectedtodate = todate.getText().toString();
        }
    }
    /**
     * Callback the host activity must implement; onAttach enforces it and onButtonPressed calls
     * it.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
