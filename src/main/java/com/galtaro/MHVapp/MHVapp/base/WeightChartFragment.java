/*
 * Shows a line chart of a user's weight, built from a cached chart row that DatabaseAdapter
 * returns, and lets the user refetch that data from the server for a chosen date range or for
 * another dependent. onCreateView finds the user whose users-table column 7 holds "true" and keeps
 * that user's id and password. It then draws the chart from the cached row's weight and date JSON
 * arrays, and seeds the two date pickers from the row's stored range. onCreateOptionsMenu wires
 * the drawer button and the profile picture, which opens a list of the remaining users. The two
 * AsyncTask helpers post credentials to the weight-graph endpoint. On success they flag the
 * requested user as shown and put a fresh instance of this fragment in the container, and that
 * instance reads the cached row again. Static date fields and the `fired` flag are shared between
 * this fragment and its two nested picker dialogs.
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
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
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
 * The host activity must implement OnFragmentInteractionListener, because onAttach casts to it and
 * fails otherwise. The activity must also be an AppCompatActivity that has a support action bar,
 * because onCreate and onCreateView set the title and subtitle through it.
 */
public class WeightChartFragment extends android.support.v4.app.Fragment {
    /**
     * Rebuilt from scratch by weightGraph and emptyGraph each time a chart is drawn, so no
     * settings carry over between draws.
     */
    XYMultipleSeriesRenderer mRenderer;
    ProgressBar spinner;
    Paint paint;
    ProgressDialog bar;
    private OnFragmentInteractionListener mListener;
    Canvas canvas;
    /**
     * Id and password of the user whose column 7 is "true", taken in onCreateView. They are sent
     * with the date-range request, and sendPostRequestWeightChart1 uses the id to restore the flag
     * when a switch fails.
     */
    String depuserName, depPass;
    LinearLayout layout, userlistLayout;
    GraphicalView chartView;
    DatabaseAdapter dbHelper;
    Context context;
    ServerUtils server;
    ListofListSimpleAdapeter listAdapter;
    ListView profil;
    String user, password, userName;
    ImageLoader imageLoader;
    View rootView, viewLayout;
    String url;
    int timesCalled = 1;
    String sessionUser, sessionPwd;
    SessionManager session;
    View switcherLayout;
    LinearLayout weightLayout;
    Button requestButtoon;
    Fragment fragment = null;
    /**
     * These fields are static so the static nested picker dialogs can read and write them without
     * a fragment reference. Their values are therefore shared by every instance of this fragment
     * and outlive any one of them.
     */
    static TextView fromdate, todate;
    static String tag, selectedfromdate, selectedtodate;
    static int fromyear, toyear, frommonth, tomonth, fromday, today;
    /**
     * Cleared just before each picker opens. Each picker's onDateSet returns without changing
     * anything while this is true.
     */
    static boolean fired;
    static final int DATE_PICKER_ID = 999;

    /**
     * Each inner list holds a user's id, password and "first last" display name, in that order.
     * The dialog click handler reads them back by index 0, 1 and 2.
     */
    ArrayList<String> proflist;
    ArrayList<ArrayList<String>> profilelistofList;

    int imageId;

    /**
     * url starts empty so that onCreateOptionsMenu falls back to the placeholder image when no
     * shown user supplies a photo path.
     */
    public WeightChartFragment() {
        // Required empty public constructor
        url = "";

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the title is set here. The subtitle with the shown user's name needs the users
        // table and is set in onCreateView.
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Weight Graph");
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Kept for Picasso in onCreateOptionsMenu, which loads the profile photo with this
        // context.
        context = getActivity();

        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_weight_chart, container, false);
        fromdate = (TextView) rootView.findViewById(R.id.W_fromdate);
        todate = (TextView) rootView.findViewById(R.id.W_todate);

        requestButtoon = (Button) rootView.findViewById(R.id.W_graphrequest);

        // get user data from session
        HashMap<String, String> user = session.getUserDetails();
        sessionUser = user.get("email");
        sessionPwd = user.get("pwd");

        // Without this call onCreateOptionsMenu would not run, and the drawer button and profile
        // picture wired there would stay inert.
        setHasOptionsMenu(true);
        imageLoader = ImageLoader.getInstance();

        weightLayout = (LinearLayout) rootView.findViewById(R.id.weightLayout);

        // Inflated but never attached. It is kept only so onCreateOptionsMenu can look up the
        // progress bar inside it.
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);

        // This first query only checks whether a cached chart row exists. weightGraph reopens the
        // database and reads the row itself.
        dbHelper.open();
        Cursor WeightCursor = dbHelper.fetchWeightChartData();

        dbHelper.close();
        boolean hasWeight = WeightCursor.getCount() > 0;
        WeightCursor.close();
        // When no row exists, nothing is drawn and the date fields keep whatever text the layout
        // gives them.
        if (hasWeight) {
            weightGraph();
        } else {
            Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        TextView uname = (TextView) rootView.findViewById(R.id.userName);
        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);
        dbHelper.open();

        Cursor usersCur = dbHelper.fetchAllUsers();

        // Columns used here are 1 id, 2 password, 4 and 5 first and last name, and 7 the shown
        // flag. If several rows hold "true", the last one read wins, because each match overwrites
        // the previous one.
        if (usersCur.getCount() > 0 && usersCur.moveToFirst()) {
            do {
                String isshowing = usersCur.getString(7);
                String userid = usersCur.getString(1);

                Log.i("isshowing", "" + isshowing);
                Log.i("userid", "" + userid);
                if (isshowing.equals("true")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " + usersCur.getString(5));
                    depuserName = userid;
                    depPass = usersCur.getString(2);
                    uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                    fname.setText("Weight Graph");
                }

            } while (usersCur.moveToNext());
        }
        usersCur.close();
        dbHelper.close();

        // Splits the date text into year, zero-based month and day for the pickers' starting
        // values. The text was set by weightGraph from cached columns 9 and 10 when a row existed.
        // Calendar.MONTH is zero-based, the same as DatePickerDialog expects.
        fromyear = com.galtaro.MHVapp.MHVapp.utils.CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = com.galtaro.MHVapp.MHVapp.utils.CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = com.galtaro.MHVapp.MHVapp.utils.CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        toyear = com.galtaro.MHVapp.MHVapp.utils.CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = com.galtaro.MHVapp.MHVapp.utils.CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = com.galtaro.MHVapp.MHVapp.utils.CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        // Listeners are wired only after the static start dates above are set, so the first picker
        // opened already has them.
        clickFunction();
        return rootView;
    }


    /**
     * Forwards the uri to the host activity. It does nothing after onDetach has cleared the
     * listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Rethrows the cast failure with a message naming the activity, so a host that lacks the
     * interface fails at attach time rather than later.
     */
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
        // Cleared so onButtonPressed never calls into an activity this fragment has left.
        mListener = null;
    }

    /**
     * Besides inflating the menu, this wires views inside rootView. That works because the options
     * menu is created after onCreateView has set rootView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.user_profile_menu, menu);
        // Looked up in the unattached progress layout, so this bar is not part of the shown
        // screen.
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);

        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                // Opens the drawer only when it is closed. A tap while it is open changes nothing.
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }


            }
        });

        dbHelper.open();

        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();

        // Builds the photo URL from column 3 of the shown user's row. If no row is flagged "true",
        // url keeps its previous value.
        if (usersCur.getCount() > 0 && usersCur.moveToFirst()) {
            do {
                String isshowing = usersCur.getString(7);

                if (isshowing.equals("true")) {
                    url = "https://ww.vendor.example/login/" + usersCur.getString(3);
                    Log.i("url-", url);
                    Log.i("urlsting", "" + isshowing);
                }

            } while (usersCur.moveToNext());
        }
        usersCur.close();

        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        // Empty url means no photo path was found, so the bundled user drawable is shown.
        // Otherwise Picasso loads the photo with rounded corners (radius 200, margin 1) and falls
        // back to the same drawable on error.
        if (url.isEmpty()) {
            mImageView.setImageResource(R.drawable.user);
        } else {
            Picasso.with(context).load(url).error(context.getResources().getDrawable(R.drawable.user)).transform(new RoundedCornersTransformation(200, 1)).into(mImageView);
        }

        // Tapping the picture lists the users who can be switched to, then fetches the one the
        // user picks.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());

                // A fresh list is built on each tap, so users added or removed since the last tap
                // are reflected.
                if (usersCur.getCount() > 0) {
                    profilelistofList = new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()) {
                        do {
                            proflist = new ArrayList<String>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) + " " + usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // Only rows with an empty shown flag are listed, which leaves the
                            // currently shown user out.
                            if (isshowing.length() == 0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }
                        } while (usersCur.moveToNext());

                    }
                    Log.i("profilelist", "" + proflist);

                    // When no other user qualifies, a single row with only a message and empty
                    // name is shown. The click handler's empty-name check at position 2 makes
                    // tapping it do nothing.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }

                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);

                }
                usersCur.close();
                dbHelper.close();

                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                // The custom title carries its own close label, which is wired below once the
                // dialog exists.
                final View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");

                builderSingle.setCustomTitle(view);
                // position indexes profilelistofList directly, because the adapter was built from
                // that same list in the same order.
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        // An empty display name marks the placeholder row, so no flags change and
                        // no request is sent.
                        if (user.isEmpty()) {
                            return;
                        }

                        Log.i("userName", "" + userName);

                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();

                        // Both branches pass an empty value, so every user row has its shown flag
                        // cleared before the request. The chosen user is flagged "true" only if
                        // the fetch succeeds. On other outcomes the background task flags the
                        // previously shown user again.
                        if (usersCur.getCount() > 0 && usersCur.moveToFirst()) {
                            do {
                                String isshowing = usersCur.getString(7);
                                String userid = usersCur.getString(1);
                                Log.i("isshowing", "" + isshowing);
                                Log.i("userid", "" + userid);
                                if (isshowing.equals("true")) {

                                    dbHelper.updateUservisible(userid, "");
                                } else {
                                    dbHelper.updateUservisible(userid, "");
                                }

                            } while (usersCur.moveToNext());
                        }
                        usersCur.close();
                        dbHelper.close();

                        // Requests the chosen dependent's chart with no date range, using the id
                        // and password taken from the list row.
                        sendPostRequestWeightChart1(userName, password);
                    }
                });
                // show() returns the dialog, and the close label needs that reference to dismiss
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

    void clickFunction() {

        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so the picker's onDateSet writes the chosen date.
                fired = false;
                DialogFragment picker = new DatePickerFragment();
                // Both pickers use the same fragment tag, "datePicker".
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
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // A status of 0 is treated as no connectivity, and a toast is shown instead of a
                // request.
                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());
                // The sign of compareTo tells the order of the two dates. For example, a to-date
                // on the same day as the from-date gives 0 ("choose a greater period"), and a
                // to-date before it gives a negative value ("cannot fetch").
                int interval = com.galtaro.MHVapp.MHVapp.utils.CommonUtils.convertDate(todate.getText().toString()).compareTo(com.galtaro.MHVapp.MHVapp.utils.CommonUtils.convertDate(fromdate.getText().toString()));


                Log.i("todate.getText().toString()", "" + todate.getText().toString());
                Log.i("fromdate.getText().toString()", "" + fromdate.getText().toString());

                Log.i("interval", "" + interval);


                if (Networkstatus != 0) {

                    // If either field is empty, the click does nothing and no message is shown.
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
                            // Requests the range for the user taken in onCreateView. Both dates
                            // are converted from the on-screen text to the server's format first.
                            sendPostRequestWeightChart(depuserName, depPass, com.galtaro.MHVapp.MHVapp.utils.CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()), com.galtaro.MHVapp.MHVapp.utils.CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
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
     * Parses day-month-year text with dashes. On a parse failure it logs the stack trace and
     * returns the current time from the initial new Date().
     */
    Date convertDate(String date) {
        String dateString = date;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date convertedDate = new Date();
        try {
            convertedDate = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Draws the cached weights as a line chart. Each point's x is its array index, and the labels
     * come from the date array. For weights [70.5, 72, 69] the y axis runs from 59 to 82 (min -
     * 10, max + 10) and the x axis from -0.5 to 3. An empty weight array falls through to
     * emptyGraph.
     */
    void weightGraph() {
        XYSeries series = new XYSeries("weight");
        dbHelper.open();
        // Removes the previous chart view, if any, so the new one added at index 0 does not stack
        // on an old one.
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();

        Cursor WeightCursor = dbHelper.fetchWeightChartData();

        if (WeightCursor.getCount() > 0) {
            // Column 7 holds a JSON array of weights, 8 a JSON array of date labels, and 9 and 10
            // the from and to date text shown in the two fields.
            String weightArray = WeightCursor.getString(7);
            String dateArray = WeightCursor.getString(8);
            fromdate.setText(WeightCursor.getString(9));
            todate.setText(WeightCursor.getString(10));
            // The cursor and database can be closed here because the needed values are already
            // copied into strings.
            WeightCursor.close();
            dbHelper.close();
            try {

                JSONArray weight = new JSONArray(weightArray);
                JSONArray date = new JSONArray(dateArray);

                Log.i("weight12345", "    " + weightArray);

                double ymax, ymin, yaxmin;
                int valcount;
                if (weight.length() > 0) {

                    yaxmin = weight.getDouble(0);
                    ymax = weight.getDouble(0);

                    for (int i = 0; i < weight.length(); i++) {
                        series.add(i, weight.getDouble(i));
                        if (yaxmin > weight.getDouble(i)) {
                            yaxmin = weight.getDouble(i);
                        }
                        if (ymax < weight.getDouble(i)) {
                            ymax = weight.getDouble(i);
                        }
                    }
                    // Labels are placed by index and independently of the weight count. With fewer
                    // dates than weights, the later points get no label.
                    for (int i = 0; i < date.length(); i++) {
                        mRenderer.addXTextLabel(i, date.getString(i));
                    }
                    Log.i("SEries", "" + series.toString());
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(series);
                    Log.i("GraphDataset", "GraphDataset" + GraphDataset.toString());
                    valcount = weight.length();

                    //Add Weight to the Graph

                    XYSeriesRenderer scaleWeightRenderer = new XYSeriesRenderer();
                    scaleWeightRenderer.setLineWidth((float) 3);
                    scaleWeightRenderer.setColor(Color.parseColor("#2BB99E"));
                    scaleWeightRenderer.setDisplayBoundingPoints(true);
                    scaleWeightRenderer.setPointStyle(PointStyle.CIRCLE);
                    scaleWeightRenderer.setPointStrokeWidth(10);
                    scaleWeightRenderer.setFillPoints(true);
                    scaleWeightRenderer.setDisplayChartValues(true);
                    scaleWeightRenderer.setChartValuesTextSize(22.0f);

                    mRenderer.setSelectableBuffer(11);
                    mRenderer.setPointSize(5);
                    mRenderer.addSeriesRenderer(scaleWeightRenderer);

                    mRenderer.setMarginsColor(Color.alpha(40));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setXLabelsColor(Color.LTGRAY);
                    mRenderer.setGridColor(Color.LTGRAY);
                    ymax = ymax + 10;
                    Log.i("ymax", "" + (int) ymax);
                    ymin = yaxmin - 10;
                    Log.i("ymin", "" + (int) ymin);

                    mRenderer.setYAxisMax(ymax);
                    mRenderer.setYAxisMin(ymin);
                    // valcount is the number of points. With n points at x = 0 to n - 1, a max of
                    // n leaves some space after the last point, as -0.5 does before the first.
                    mRenderer.setXAxisMax(valcount);
                    // Zero numeric x labels means only the date text labels added above appear on
                    // the x axis.
                    mRenderer.setXLabels(0);
                    mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                    mRenderer.setXAxisMin(-0.5);
                    mRenderer.setShowCustomTextGrid(true);
                    mRenderer.setZoomEnabled(true);
                    mRenderer.setZoomButtonsVisible(true);
                    mRenderer.setLegendTextSize(25.0f);
                    mRenderer.setXLabelsAngle(-45);
                    mRenderer.setLabelsTextSize(22.0f);

                    mRenderer.setYLabelsPadding(5.0f);
                    mRenderer.setYLabelsColor(0, Color.parseColor("#ffffff"));

                    // achartengine reads margins in the order top, left, bottom, right.
                    mRenderer.setMargins(new int[]{50, 50, -70, 50});
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));


                    // Builds a cubic line chart view with smoothness 0 from the single weight
                    // series.
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0f);

                    layout = (LinearLayout) rootView.findViewById(R.id.weight_graph);
                    layout.addView(chartView, 0);

                    canvas = new Canvas();

                    paint = new Paint();

                } else {
                    // Reached when the cached weight array is an empty JSON array.
                    emptyGraph();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // No cached row means there is nothing to draw or to fill the date fields with.
            WeightCursor.close();
            dbHelper.close();
            Toast toast = Toast.makeText(getActivity(), "please select date range.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

    }

    /**
     * chartView is only set right after layout is, so a non-null chartView means layout is set
     * too.
     */
    private void repaint() {

        if (chartView != null)
            layout.removeView(chartView);

    }


    /**
     * Redraws from the cached row when one exists. Otherwise it clears the chart area, calls
     * deleteWeightChartData and hands over to emptyGraph.
     */
    void defaultchart2() {
        dbHelper.open();
        Cursor len = dbHelper.fetchWeightChartData();
        dbHelper.close();
        int lenCount = len.getCount();
        len.close();
        if (lenCount > 0) {
            // removeAllViews clears the chart area. weightGraph then adds the new chart at index
            // 0.
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.weight_graph);
            layout.removeAllViews();
            weightGraph();

        } else {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.weight_graph);
            layout.removeAllViews();
            dbHelper.open();
            dbHelper.deleteWeightChartData();
            dbHelper.close();
            emptyGraph();
        }
    }


    /**
     * Draws a placeholder chart with one white point at zero labelled "0", but keeps the date text
     * from the cached row. With that single point the y axis spans -10 to 10 and the x axis -0.5
     * to 1. Like weightGraph, it only draws when a cached row exists.
     */
    public void emptyGraph() {

        XYSeries series = new XYSeries("weight");
        dbHelper.open();
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();

        Cursor WeightCursor = dbHelper.fetchWeightChartData();
        String weightArray, dateArray;
        if (WeightCursor.getCount() > 0) {
            // The arrays are fixed one-element JSON literals here rather than read from the
            // cursor.
            weightArray = "[" + "0" + "]";
            dateArray = "[" + "0" + "]";
                fromdate.setText(WeightCursor.getString(9));
                todate.setText(WeightCursor.getString(10));
                WeightCursor.close();
                dbHelper.close();
                try {

                    JSONArray weight = new JSONArray(weightArray);
                    JSONArray date = new JSONArray(dateArray);

                    Log.i("weight12345", "    " + weightArray);

                    double ymax, ymin, yaxmin;
                    int valcount;
                    if (weight.length() > 0) {

                        yaxmin = weight.getDouble(0);
                        ymax = weight.getDouble(0);

                        for (int i = 0; i < weight.length(); i++) {
                            series.add(i, weight.getDouble(i));
                            if (yaxmin > weight.getDouble(i)) {
                                yaxmin = weight.getDouble(i);
                            }
                            if (ymax < weight.getDouble(i)) {
                                ymax = weight.getDouble(i);
                            }
                        }
                        for (int i = 0; i < date.length(); i++) {
                            mRenderer.addXTextLabel(i, date.getString(i));
                        }
                        Log.i("SEries", "" + series.toString());
                        XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                        GraphDataset.addSeries(series);
                        Log.i("GraphDataset", "GraphDataset" + GraphDataset.toString());
                        valcount = weight.length();

                        //Add Weight to the Graph

                        XYSeriesRenderer scaleWeightRenderer = new XYSeriesRenderer();
                        scaleWeightRenderer.setLineWidth((float) 3);
                        scaleWeightRenderer.setColor(Color.parseColor("#FFFFFF"));
                        scaleWeightRenderer.setDisplayBoundingPoints(true);
                        scaleWeightRenderer.setPointStyle(PointStyle.CIRCLE);
                        scaleWeightRenderer.setPointStrokeWidth(10);
                        scaleWeightRenderer.setFillPoints(true);
                        scaleWeightRenderer.setDisplayChartValues(true);
                        scaleWeightRenderer.setChartValuesTextSize(22.0f);

                        mRenderer.setSelectableBuffer(11);
                        mRenderer.setPointSize(5);
                        mRenderer.addSeriesRenderer(scaleWeightRenderer);

                        mRenderer.setMarginsColor(Color.alpha(40));
                        mRenderer.setPanEnabled(true, true);
                        mRenderer.setShowGridY(true);
                        mRenderer.setShowGrid(true);
                        mRenderer.setShowGridX(true);
                        mRenderer.setXLabelsColor(Color.LTGRAY);
                        mRenderer.setGridColor(Color.LTGRAY);
                        ymax = ymax + 10;
                        Log.i("ymax", "" + (int) ymax);
                        ymin = yaxmin - 10;
                        Log.i("ymin", "" + (int) ymin);

                        mRenderer.setYAxisMax(ymax);
                        mRenderer.setYAxisMin(ymin);
                        mRenderer.setXAxisMax(valcount);
                        mRenderer.setXLabels(0);
                        mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                        mRenderer.setXAxisMin(-0.5);
                        mRenderer.setShowCustomTextGrid(true);
                        mRenderer.setZoomEnabled(true);
                        mRenderer.setZoomButtonsVisible(true);
                        mRenderer.setLegendTextSize(25.0f);
                        mRenderer.setXLabelsAngle(-45);
                        mRenderer.setLabelsTextSize(22.0f);

                        mRenderer.setYLabelsPadding(5.0f);
                        mRenderer.setYLabelsColor(0, Color.parseColor("#ffffff"));

                        mRenderer.setMargins(new int[]{50, 50, -70, 50});
                        mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                        mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));


                        chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0f);

                        layout = (LinearLayout) rootView.findViewById(R.id.weight_graph);
                        layout.addView(chartView, 0);

                        canvas = new Canvas();

                        paint = new Paint();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        } else {
            WeightCursor.close();
            dbHelper.close();
            Toast toast = Toast.makeText(getActivity(), "please select date range.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Picker for the to-date. It opens at the last chosen or loaded to-date, and the maximum date
     * is now, so future days cannot be chosen.
     */
    public static class DatePickerFragment2 extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datepick = new DatePickerDialog(getActivity(), this, toyear, tomonth, today);
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());

            return datepick;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (fired) {
                return;
            }
            Calendar c = Calendar.getInstance();
            // The month from the picker is zero-based, the same as Calendar.set expects. The
            // formatted text uses the same dd-MM-yyyy pattern that convertDate parses.
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            // Storing the pick makes the next opening of this picker start at the same day.
            toyear = year;
            tomonth = month;
            today = day;
            todate.setText(formattedDate);
            selectedtodate = todate.getText().toString();
        }
    }

    /**
     * Picker for the from-date. It follows the same rules as the to-date picker but writes the
     * from fields.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            DatePickerDialog datepick = new DatePickerDialog(getActivity(), this, fromyear, frommonth, fromday);
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());

            return datepick;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (fired) {
                return;
            }
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            fromyear = year;
            frommonth = month;
            fromday = day;
            fromdate.setText(formattedDate);
            selectedfromdate = fromdate.getText().toString();
        }
    }

    /**
     * Fetches weight data for a date range on a background thread. onPreExecute and onPostExecute
     * run on the UI thread and show and dismiss a non-cancelable progress dialog. The server
     * helper's "success" becomes "success", its "failure" becomes "not success", and anything else
     * becomes "failure".
     */
    public void sendPostRequestWeightChart(final String givenUsername, final String givenPassword, final String fromDate, final String toDate) {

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

                // Parameters arrive in the order execute passes them: username, password, from
                // date, to date.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];
                // Create data variable for sent values to server

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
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
                // Server Response
                String WeightChartJson = server.postRequestCalling("https://www.vendor.example/login/api-19/" + ServerApi.weightGraph, WeightChartNameValuePairList);

                Log.i("WeightChartJson", "" + WeightChartJson);

                String resultCheckLogin = server.getWeightGrapData(WeightChartJson);
                Log.i("WeightChartJson result", "" + resultCheckLogin);

                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    // Flags the requested user as shown so the new fragment instance picks that
                    // user in onCreateView.
                    dbHelper.updateUservisible(paramUsername, "true");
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

                // On success a fresh instance replaces this one under the "weightchart" tag.
                // commit() only schedules the change, so this instance's views still exist when
                // defaultchart2 redraws into them right after.
                if (result.equals("success")) {
                    fragment = new WeightChartFragment();
                    tag = "weightchart";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                        // Popping with a null name and the inclusive flag removes every back-stack
                        // entry.
                        fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        defaultchart2();
                    } else {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else if (result.equals("failure")) {
                    // "failure" covers every helper result other than "success" and "failure".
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
     * Fetches a dependent's weight data with no date range after a switch from the profile dialog.
     * It follows the same result mapping as the date-range request.
     */
    public void sendPostRequestWeightChart1(final String givenUsername, final String givenPassword) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details For");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {

                // Only username and password are passed, so the request carries four pairs and no
                // dates.
                String paramUsername = params[0];
                String paramPassword = params[1];
                // Create data variable for sent values to server

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePair = new BasicNameValuePair("role", "1");

                List<NameValuePair> WeightNameValuePairList = new ArrayList<NameValuePair>();

                WeightNameValuePairList.add(usernameBasicNameValuePair);
                WeightNameValuePairList.add(passwordBasicNameValuePAir);
                WeightNameValuePairList.add(dependentBasicNameValuePAir);
                WeightNameValuePairList.add(roleBasicNameValuePair);

                // Server Response
                String weightChartJson = server.postRequestCalling("https://www.vendor.example/login/api-19/" + ServerApi.weightGraph, WeightNameValuePairList);

                Log.i("weightChartJson", "" + weightChartJson);

                String resultCheckLogin = server.getWeightGrapData(weightChartJson);
                Log.i("weightChartJson result", "" + resultCheckLogin);
                // The dialog click cleared every user's shown flag before this request. If the
                // fetch did not succeed, the user shown before the switch is flagged again so the
                // screen still has a shown user.
                if (resultCheckLogin != "success" && depuserName != null) {
                    dbHelper.open();
                    dbHelper.updateUservisible(depuserName, "true");
                    dbHelper.close();
                }

                // On success the dependent just fetched becomes the shown user.
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true");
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
                    fragment = new WeightChartFragment();
                    tag = "weightchart";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The replacement slides in with the push-left animations. Unlike the
                        // date-range request, the back stack is not popped here.
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    } else {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retreive Weight Graph\n", Toast.LENGTH_SHORT);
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
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }


    /**
     * Implemented by the host activity to receive uris forwarded from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
