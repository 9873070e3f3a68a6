/*
 * Draws a chart of cached blood sugar readings for whichever local user row is flagged as visible,
 * and lets the user re-request the data for a date range or switch to a dependent. onCreateView
 * reads the cached row through DatabaseAdapter and draws it with bsGraph, falling back to
 * emptyGraph when the fasting array is empty. It also takes the id and password of the user whose
 * flag column holds "true". The date TextViews and the picker seed values are static so the nested
 * static date-picker dialogs can read and write them. Both request overloads post to the server on
 * an AsyncTask and, on success, replace this fragment in the container with a fresh instance that
 * redraws from the local table.
 */
package com.galtaro.MHVapp.base;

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
 * Fragment that owns the chart view, the two date fields, the request button and the dependents
 * dialog; the hosting activity must implement OnFragmentInteractionListener or onAttach throws.
 */
public class BloodSugarFragment extends Fragment {
    View rootView;
    private OnFragmentInteractionListener mListener;
    /**
     * Fragment tag written just before a replacement transaction; shared by every instance because
     * it is static.
     */
    static String tag;
    /**
     * Static so it always points at the button of the most recently created view; clickFunction
     * attaches the request listener to it.
     */
    static Button requestButtoon;
    /**
     * Renderer for the chart currently on screen; bsGraph and emptyGraph each build a new one
     * before drawing.
     */
    XYMultipleSeriesRenderer mRenderer;
    Context context;

    ImageLoader imageLoader;
    int imageId;
    /**
     * The chart view last added to the graph layout; repaint removes exactly this view before a
     * new chart is built.
     */
    GraphicalView chartView;
    LinearLayout layout;
    Paint paint;
    Canvas canvas;
    ListofListSimpleAdapeter listAdapter;
    ListView profil;
    ArrayList<String> proflist;
    ArrayList<ArrayList<String>> profilelistofList;
    LinearLayout userlistLayout;
    String userName;
    String password;
    String user;
    View viewLayout;
    /**
     * Progress dialog shared by both request tasks: created in onPreExecute and dismissed in
     * onPostExecute, so a second request started before the first finishes overwrites the
     * reference.
     */
    ProgressDialog bar;
    ProgressBar spinner;
    /**
     * Static so the static DatePickerFragment classes can write the chosen date straight into the
     * text fields of the current view.
     */
    static TextView fromdate;
    static TextView todate;
    LinearLayout bsLayout;
    View switcherLayout;
    static final int DATE_PICKER_ID = 999;
    ServerUtils server;
    DatabaseAdapter dbHelper;
    /**
     * Seed values for the pickers. onCreateView fills them by parsing the date text, and onDateSet
     * overwrites them so a reopened picker starts at the last chosen date. The month is
     * zero-based, as Calendar and DatePickerDialog both expect.
     */
    static int fromyear;
    static int frommonth;
    static int fromday;
    static int toyear;
    static int tomonth;
    static int today;
    static String selectedfromdate;
    static String selectedtodate;
    int timesCalled = 1;
    SessionManager session;
    String sessionUser;
    String sessionPwd;
    /**
     * Id and password of the user flagged visible when the view was created; used by the
     * date-range request and by restoreVisibleUser. Both stay null if no row is flagged.
     */
    String depuserName;
    String depPass;
    /**
     * Cleared before each picker is shown; both onDateSet handlers return without touching the
     * fields while it is true.
     */
    static boolean fired;

    /**
     * Holds the replacement instance built after a successful request; it is created right before
     * the null check, so that check always passes.
     */
    Fragment fragment = null;

    /**
     * Profile image address for the visible user, built in onCreateOptionsMenu; an empty value
     * means the default user drawable is shown instead.
     */
    String url = "";

    public BloodSugarFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the action bar title; getActivity() must be an AppCompatActivity with a support action
     * bar, or the cast or the call fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Blood Sugar Graph");

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every helper is created here, before anything else touches the database or server,
        // because the later steps in this method and bsGraph use them.
        context = this.getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server=new ServerUtils(getActivity());
        rootView = inflater.inflate(R.layout.fragment_blood_sugar, container, false);

        fromdate = (TextView) rootView.findViewById(R.id.BS_fromdate);
        todate = (TextView) rootView.findViewById(R.id.BS_todate);
        requestButtoon=(Button)rootView.findViewById(R.id.BS_graphrequest);

        // The session email and password are read into fields here, while the requests themselves
        // use the credentials taken from the local user table.
        HashMap<String, String> userDetails = session.getUserDetails();
        sessionUser = userDetails.get("email");
        sessionPwd = userDetails.get("pwd");
        setHasOptionsMenu(true);
        imageLoader = ImageLoader.getInstance();

        bsLayout=(LinearLayout)rootView.findViewById(R.id.bsLayout);
        // Inflated but not attached to any parent; onCreateOptionsMenu later looks up the progress
        // bar inside it.
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);

        // This query only decides between drawing and a toast. bsGraph opens the database again
        // and runs its own query.
        dbHelper.open();
        Cursor BloodSugarCursor = dbHelper.fetchBloodSugarData();
        dbHelper.close();
        // bsGraph also copies the stored from and to dates into the text fields, so it must run
        // before those fields are parsed further down.
        if(BloodSugarCursor.getCount()>0) {
            bsGraph();
        }else{
            Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        BloodSugarCursor.close();

        TextView uname = (TextView) rootView.findViewById(R.id.userName);
        TextView fname = (TextView)rootView.findViewById(R.id.fragmentName);


        // Scans every user row. When several rows are flagged "true", the last one wins for the
        // subtitle, the name labels and depuserName/depPass.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();


        if(usersCur.getCount()>0){
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {

                    // Column 7 holds the visibility flag ("true" for the user being shown, empty
                    // otherwise), column 1 the id, column 2 the password, and columns 4 and 5 the
                    // name parts.
                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", ""+isshowing);
                    Log.i("userid", ""+userid);
                    if (isshowing.equals("true")) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " + usersCur.getString(5));
                        depuserName = userid;
                        depPass = usersCur.getString(2);
                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                        fname.setText("Blood Sugar Graph");
                    }

                    usersCur.moveToNext();
                }
            }
        }

        usersCur.close();
        dbHelper.close();

        // Each value re-parses the field text with CommonUtils.calendarDate2 and keeps one
        // Calendar component; the text is whatever bsGraph or the layout put there.
        fromyear = CommonUtils.calendarDate2(fromdate
                .getText().toString()).get(Calendar.YEAR);

        frommonth = CommonUtils.calendarDate2(fromdate
                .getText().toString()).get(Calendar.MONTH);

        fromday = CommonUtils.calendarDate2(fromdate
                .getText().toString()).get(Calendar.DAY_OF_MONTH);

        toyear = CommonUtils.calendarDate2(todate
                .getText().toString()).get(Calendar.YEAR);

        tomonth = CommonUtils.calendarDate2(todate
                .getText().toString()).get(Calendar.MONTH);

        today = CommonUtils.calendarDate2(todate
                .getText().toString()).get(Calendar.DAY_OF_MONTH);

        // Listeners are attached last, once the date fields and picker seeds hold their starting
        // values.
        clickFunction();
        return rootView;
    }

    /**
     * Forwards a Uri to the activity only while attached; mListener is null between onDetach and
     * the next onAttach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Wires the two date fields to their pickers and the request button to a validated date-range
     * request.
     */
    void clickFunction() {
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before showing so the onDateSet handler of this picker is not skipped.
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

        // Checks, in order: connectivity, then both dates present, then the order of the dates.
        // Only a to-date later than the from-date sends a request.
        requestButtoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A status of 0 is treated as no connection and gives the long toast in the else
                // branch.
                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());

                // Ordering of the to-date against the from-date from compareTo: negative when to
                // is earlier, zero when they are the same day, positive when to is later.
                int interval = CommonUtils.convertDate(todate.getText().toString()).compareTo(CommonUtils.convertDate(fromdate.getText().toString()));

                Log.i("todate", "" + todate.getText().toString());
                Log.i("fromdate", "" +fromdate.getText().toString());
                Log.i("interval", ""+interval);


                if (Networkstatus != 0) {
                    // If either field is empty, nothing happens and no message is shown.
                    if (!fromdate.getText().toString().isEmpty() && !todate.getText().toString().isEmpty()) {
                        // Equal dates are rejected because the range would cover a single day.
                        if (interval==0){
                            Toast toast = Toast.makeText(getActivity(), "Please choose a greater period", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }else if(interval<0){
                            Toast toast = Toast.makeText(getActivity(), "Cannot fetch graph for the dates", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }else {

                            // Sends the credentials of the user flagged visible when the view was
                            // built, with both dates converted by
                            // CommonUtils.changeDatetoServerFormat.
                            sendPostRequestBloodSugarGraph(depuserName,depPass,CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        }

                    }
                }else{
                    Toast toast = Toast.makeText(getActivity(), "No network connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                }


            }
        });
    }

    /**
     * The cast enforces the host contract. A host that does not implement the listener gets a
     * ClassCastException naming the activity.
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

    /**
     * Dropping the reference stops onButtonPressed from calling into a detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Besides inflating the menu, this wires the drawer button, loads the profile picture and
     * attaches the dependents dialog to the picture, so all of these depend on rootView already
     * existing.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.user_profile_menu, menu);
        // The spinner comes from the detached progress layout inflated in onCreateView, so
        // viewLayout must be set before the menu is created.
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                // The drawer only opens when it is closed; a click on an open drawer does nothing.
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        // Same visibility scan as in onCreateView, here used to build the image address from
        // column 3 of the flagged row.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();
        if(usersCur.getCount()>0){
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {

                    String isshowing = usersCur.getString(7);

                    if (isshowing.equals("true")) {
                        url = "https://ww.vitals-portal.example/login/" + usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", ""+isshowing);
                    }
                    usersCur.moveToNext();
                }
            }
        }

        usersCur.close();
        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);


        // Without a flagged user the address stays empty and the default drawable is set directly.
        // Otherwise Picasso loads the image with rounded corners of radius 200 and margin 1, and
        // shows the same default drawable if loading fails.
        if (url.isEmpty()) {
            mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.user));
        } else {
            Picasso.with(context)
                    .load(url)
                    .error(context.getResources().getDrawable(R.drawable.user))
                    .transform(new RoundedCornersTransformation(200, 1))
                    .into(mImageView);
        }


        // Each tap rebuilds the dependents list from the user table and shows it in a dialog.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount",""+ usersCur.getCount());
                if(usersCur.getCount()>0){
                    // The list is rebuilt on every tap, so it reflects flag changes made by
                    // earlier selections.
                    profilelistofList=new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()) {
                        while (!usersCur.isAfterLast()) {

                            proflist = new ArrayList<String>();
                            Log.i("usersCur", ""+usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) + " " + usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // Only rows whose flag is empty, meaning users not currently shown,
                            // become entries, each as [id, password, name].
                            if (isshowing.length() == 0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }

                            usersCur.moveToNext();

                        }
                    }
                    Log.i("profilelist", ""+proflist);
                    // When no other user exists, a single row with empty id and password is listed
                    // as a message; the click handler spots it by its empty third field.
                    if (profilelistofList.isEmpty()){
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist=new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }

                    // The adapter and the close of the database happen only when the table has
                    // rows. With an empty table, listAdapter keeps whatever an earlier tap left in
                    // it.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                    dbHelper.close();
                }

                usersCur.close();
                // A custom title view supplies the heading and a close label. The label is wired
                // after show() because it needs the AlertDialog that show() returns.
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

                LayoutInflater layoutInflater = getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.titlebar, null);

                TextView builderTitle = (TextView)view.findViewById(R.id.title);
                final TextView close = (TextView)view.findViewById(R.id.close);

                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);

                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {

                        // The tapped position indexes the same list the adapter was built from, so
                        // index i maps to that row's [id, password, name].
                        userName = profilelistofList.get(i).get(0);
                        password = profilelistofList.get(i).get(1);
                        user = profilelistofList.get(i).get(2);
                        Log.i("userName", ""+userName);
                        // The placeholder row has an empty name, so tapping it changes nothing.
                        if (user.isEmpty()) {
                            return;
                        }


                        // Both branches below write an empty flag, so every user ends up hidden
                        // before the request. The chosen user is flagged "true" only when the
                        // request succeeds, and restoreVisibleUser re-flags the previous one when
                        // it fails.
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();


                        if (usersCur.getCount() > 0) {
                            if (usersCur.moveToFirst()) {
                                while (!usersCur.isAfterLast()) {

                                    String isshowing = usersCur.getString(7);
                                    String userid = usersCur.getString(1);
                                    Log.i("isshowing", ""+isshowing);
                                    Log.i("userid", ""+userid);

                                    if (isshowing.equals("true")) {
                                        dbHelper.updateUservisible(userid, "");
                                    }else{
                                        dbHelper.updateUservisible(userid, "");
                                    }
                                    usersCur.moveToNext();
                                }
                            }
                        }
                        usersCur.close();
                       dbHelper.close();


                        // The two-argument overload sends no date range.
                        sendPostRequestBloodSugarGraph(userName,password);


                    }
                });


                // show() returns the dialog instance the close label needs in order to dismiss it.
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
     * Builds three line series from the single cached row and replaces any chart already in the
     * graph layout. Columns 7 to 9 are JSON arrays of fasting, random and postprandial values,
     * column 10 the date labels, and columns 11 and 12 the range text.
     */
    void bsGraph() {

        XYSeries fSugarseries = new XYSeries("Fasting Sugar");
        XYSeries rSugarseries = new XYSeries("Random Sugar");
        XYSeries ppSugarseries = new XYSeries("PostPrandial Sugar");

        dbHelper.open();

        // Removes the previous chart view first, so repeated calls do not stack charts in the
        // layout.
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor BloodSugarCursor = dbHelper.fetchBloodSugarData();
        if (BloodSugarCursor.getCount() > 0) {

            String fastingSugarArray = BloodSugarCursor.getString(7);
            String randomSugarArray = BloodSugarCursor.getString(8);
            String ppSugarArray = BloodSugarCursor.getString(9);
            String dateArray = BloodSugarCursor.getString(10);
            // The stored range overwrites the date fields, so onCreateView's picker seeds come
            // from the cached data once it exists.
            fromdate.setText(BloodSugarCursor.getString(11));
            todate.setText(BloodSugarCursor.getString(12));


            // Cursor and database are released before JSON parsing, so the parsing and drawing
            // below hold no database resources.
            BloodSugarCursor.close();
            dbHelper.close();
            try {
                JSONArray fastingSugar = new JSONArray(fastingSugarArray);
                JSONArray randomSugar = new JSONArray(randomSugarArray);
                JSONArray ppSugar = new JSONArray(ppSugarArray);
                JSONArray date = new JSONArray(dateArray);
                // Only the fasting length is checked. The loop reads the random and postprandial
                // arrays at the same indices, and getDouble throws a JSONException for a missing
                // index, which the catch below logs, leaving no chart drawn.
                if (fastingSugar.length() > 0) {
                    // The fasting seeds feed the checks at the end of each pass. The range itself
                    // starts from the first random value.
                    double yaxmin1 = fastingSugar.getDouble(0);
                    double yax1 = fastingSugar.getDouble(0);

                    double yaxmin=randomSugar.getDouble(0);
                    double yax = randomSugar.getDouble(0);


                    // yaxmin / yax collect the lowest and highest value of all three series
                    for (int i = 0; i < fastingSugar.length(); i++) {

                        // The x value is the position in the array, not a time value; dates appear
                        // only as text labels placed at the same positions.
                        fSugarseries.add(i, fastingSugar.getDouble(i));
                        rSugarseries.add(i, randomSugar.getDouble(i));
                        ppSugarseries.add(i, ppSugar.getDouble(i));

                        if (yaxmin > fastingSugar.getDouble(i)) {
                            yaxmin = fastingSugar.getDouble(i);
                        }

                        if (yax < fastingSugar.getDouble(i)) {
                            yax = fastingSugar.getDouble(i);
                        }

                        if (yaxmin > randomSugar.getDouble(i)) {
                            yaxmin = randomSugar.getDouble(i);
                        }
                        if (yax < randomSugar.getDouble(i)) {
                            yax = randomSugar.getDouble(i);
                        }
                        if (yaxmin > ppSugar.getDouble(i)) {
                            yaxmin = ppSugar.getDouble(i);
                        }
                        if (yax < ppSugar.getDouble(i)) {
                            yax = ppSugar.getDouble(i);
                        }

                        // Worked example: fasting [90,110], random [140,120], postprandial
                        // [160,100] starts at 140/140. Index 0 gives min 90 and max 160, and index
                        // 1 changes neither, so the y axis below runs from 80 to 170.
                        if (yaxmin > yaxmin1) {
                            yaxmin = yaxmin1;
                        }
                        if (yax < yax1) {
                            yax = yax1;
                        }

                    }

                    // One text label for each date at index j. Together with setXLabels(0) below,
                    // these are the only x-axis labels shown.
                    for (int j = 0; j < date.length(); j++) {
                        mRenderer.addXTextLabel(j, date.getString(j));
                    }

                    // Series are added in the order fasting, random, postprandial, and the
                    // renderers further down are added in the same order. AChartEngine pairs
                    // series and renderers by position.
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(fSugarseries);
                    GraphDataset.addSeries(rSugarseries);
                    GraphDataset.addSeries(ppSugarseries);
                    // The x axis runs from -0.5 to the reading count. For 5 readings at x 0 to 4
                    // that is -0.5 to 5, leaving room on both sides of the points.
                    int valcount = fastingSugar.length();


                    // Fasting line: maroon, circle points, values printed at each point.
                    XYSeriesRenderer renderer = new XYSeriesRenderer();
                    renderer.setLineWidth(3);
                    renderer.setColor(getResources().getColor(R.color.layout_maroon));
                    renderer.setDisplayBoundingPoints(true);
                    renderer.setPointStyle(PointStyle.CIRCLE);
                    renderer.setPointStrokeWidth(5);
                    renderer.setDisplayChartValues(true);
                    renderer.setChartValuesTextSize(22);

                    // Random line: header-strip colour, diamond points, with a translucent fill
                    // below the line.
                    XYSeriesRenderer renderer1 = new XYSeriesRenderer();
                    renderer1.setLineWidth(3);
                    renderer1.setColor(getResources().getColor(R.color.layout_header_strip));
                    renderer1.setDisplayBoundingPoints(true);
                    renderer1.setPointStyle(PointStyle.DIAMOND);
                    renderer1.setPointStrokeWidth(5);
                    renderer1.setFillBelowLine(true);
                    renderer1.setFillBelowLineColor(Color.parseColor("#11FFFFFF"));
                    renderer1.setDisplayChartValues(true);
                    renderer1.setChartValuesTextSize(22);

                    // Postprandial line: blue, triangle points, same fill below as the random
                    // line.
                    XYSeriesRenderer renderer2 = new XYSeriesRenderer();
                    renderer2.setLineWidth(3);
                    renderer2.setColor(Color.BLUE);
                    renderer2.setDisplayBoundingPoints(true);
                    renderer2.setPointStyle(PointStyle.TRIANGLE);
                    renderer2.setPointStrokeWidth(5);
                    renderer2.setFillBelowLine(true);
                    renderer2.setFillBelowLineColor(Color.parseColor("#11FFFFFF"));
                    renderer2.setDisplayChartValues(true);
                    renderer2.setChartValuesTextSize(22);

                    mRenderer.addSeriesRenderer(renderer);
                    mRenderer.addSeriesRenderer(renderer1);
                    mRenderer.addSeriesRenderer(renderer2);


                    mRenderer.setMarginsColor(Color.alpha(50));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setGridColor(Color.LTGRAY);
                    // The y axis is padded by 10 above the highest and below the lowest reading,
                    // so points and their printed values are not clipped at the edges.
                    double ymax = yax + 10;
                    Log.i("ymax", "" + (int) ymax);

                    double ymin = yaxmin - 10;
                    Log.i("ymin", "" + (int) ymin);
                    mRenderer.setYAxisMax(ymax);
                    mRenderer.setYAxisMin(ymin);
                    mRenderer.setXLabelsColor(Color.WHITE);
                    Log.i("ymax", "" + yax);
                    Log.i("ymix", "" + yaxmin);

                    mRenderer.setXAxisMax(valcount);
                    // A count of 0 turns off AChartEngine's numeric x labels, leaving only the
                    // date text labels.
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
                    // AChartEngine reads margins as top, left, bottom, right. The margin colour
                    // set here replaces the one set a few lines earlier.
                    mRenderer.setMargins(new int[]{50, 50, -70, 50});
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));

                    // A cube line chart draws smoothed curves through the points; 0.1f is the
                    // smoothness passed to ChartFactory.
                    chartView = ChartFactory.getCubeLineChartView(
                            getActivity(), GraphDataset, mRenderer, 0.1f);


                    layout = (LinearLayout) rootView.findViewById(R.id.bs_graph);
                    // Inserted at index 0 so the chart comes before any other child of the graph
                    // layout.
                    layout.addView(chartView, 0);
                    canvas = new Canvas();
                    paint = new Paint();

                } else {
                    // An empty fasting array draws the placeholder chart instead.
                    emptyGraph();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            // No cached row: release the database and ask the user to request the graph first.
            BloodSugarCursor.close();
            dbHelper.close();
            Toast toast = Toast.makeText(getActivity(), "please click the graph button in your portfolio.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Removes only the view this fragment added. layout is assigned whenever chartView is added,
     * so it is non-null whenever chartView is.
     */
    private void repaint() {

        if (chartView != null) {
            layout.removeView(chartView);
        }

    }

    /**
     * Re-flags the user who was visible when this view was created. The request failure paths call
     * it after the dependents dialog has cleared every flag. It does nothing when no user was
     * flagged.
     */
    private void restoreVisibleUser() {
        if (depuserName != null) {
            dbHelper.open();
            dbHelper.updateUservisible(depuserName, "true");
            dbHelper.close();
        }
    }

    /**
     * Redraws the graph area from the current table: the full chart when a row exists, the
     * placeholder otherwise. Both paths first clear every child of the layout.
     */
    void defaultchart2(){


        dbHelper.open();
        Cursor len = dbHelper.fetchBloodSugarData();
        boolean hasRows = len.getCount() > 0;
        len.close();
        dbHelper.close();
        // The row count is read and the cursor closed before branching, so bsGraph and emptyGraph
        // each work on their own query.
        if (hasRows) {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.bs_graph);
            layout.removeAllViews();
            bsGraph();
        }else{

            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.bs_graph);
            layout.removeAllViews();
            dbHelper.open();
            dbHelper.close();
            emptyGraph();

        }
    }


    // Draws a placeholder chart with a single zero point
    public void emptyGraph() {

        // Single-series version of bsGraph fed by literal one-element arrays. It draws one point
        // at (0,0) labelled "0", with a y axis from -10 to 10 and an x axis from -0.5 to 1.
        XYSeries fSugarseries = new XYSeries("Fasting Sugar");

        // The database stays open until the row check below, which closes it in both branches.
        dbHelper.open();

        repaint();
        mRenderer = new XYMultipleSeriesRenderer();

            // Fixed input, so the JSON parsing below cannot fail on missing indices the way
            // bsGraph's can.
            String fastingSugarArray = "[0]";

            String dateArray = "[0]";


            Cursor BloodSugarCursor = dbHelper.fetchBloodSugarData();
            // Even the placeholder needs a cached row for the date range; without one it shows the
            // same toast as bsGraph and draws nothing.
            if(BloodSugarCursor.getCount()>0){

            fromdate.setText(BloodSugarCursor.getString(11));
            todate.setText(BloodSugarCursor.getString(12));


            BloodSugarCursor.close();
            dbHelper.close();
            try {
                JSONArray fastingSugar = new JSONArray(fastingSugarArray);

                JSONArray date = new JSONArray(dateArray);
                if (fastingSugar.length() > 0) {
                    double yaxmin1 = fastingSugar.getDouble(0);
                    double yax1 = fastingSugar.getDouble(0);


                    for (int i = 0; i < fastingSugar.length(); i++) {

                        fSugarseries.add(i, fastingSugar.getDouble(i));


                        if (yaxmin1 > fastingSugar.getDouble(i)) {
                            yaxmin1 = fastingSugar.getDouble(i);
                        }

                        if (yax1 < fastingSugar.getDouble(i)) {
                            yax1 = fastingSugar.getDouble(i);
                        }


                    }

                    // One label "0" at x 0; setXLabels(0) below keeps numeric labels off as in
                    // bsGraph.
                    for (int i = 0; i < date.length(); i++) {
                        mRenderer.addXTextLabel(i, date.getString(i));
                    }

                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(fSugarseries);


                    int valcount = fastingSugar.length();


                    // A single white series; the dataset has one series, so one renderer is added.
                    XYSeriesRenderer renderer = new XYSeriesRenderer();
                    renderer.setLineWidth(3);
                    renderer.setColor(Color.parseColor("#FFFFFF"));

                    renderer.setDisplayBoundingPoints(true);
                    renderer.setPointStyle(PointStyle.CIRCLE);
                    renderer.setPointStrokeWidth(5);
                    renderer.setDisplayChartValues(true);
                    renderer.setChartValuesTextSize(22);

                    mRenderer.addSeriesRenderer(renderer);


                    mRenderer.setMarginsColor(Color.alpha(50));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setGridColor(Color.LTGRAY);
                    // With both min and max at 0, padding by 10 gives the axis from -10 to 10.
                    double ymax = yax1 + 10;
                    Log.i("ymax", "" + (int) ymax);

                    double ymin = yaxmin1 - 10;
                    Log.i("ymin", "" + (int) ymin);
                    mRenderer.setYAxisMax(ymax);
                    mRenderer.setYAxisMin(ymin);
                    mRenderer.setXLabelsColor(Color.WHITE);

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
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));


                    // Built and inserted exactly as in bsGraph, so repaint and defaultchart2 treat
                    // both charts the same way.
                    chartView = ChartFactory.getCubeLineChartView(
                            getActivity(), GraphDataset, mRenderer, 0.1f);


                    layout = (LinearLayout) rootView.findViewById(R.id.bs_graph);
                    layout.addView(chartView, 0);
                    canvas = new Canvas();
                    paint = new Paint();

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            BloodSugarCursor.close();
            dbHelper.close();
            Toast toast = Toast.makeText(getActivity(), "please click the graph button in your portfolio.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }


    /**
     * Parses a dd-MM-yyyy string. If parsing fails, the exception is logged and the current time
     * returned, because convertedDate starts as new Date().
     */
    Date convertDate(String date) {
        String d = date;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date convertedDate = new Date();
        try {

            convertedDate = dateFormat.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }



    /**
     * Requests graph data for the current user over a date range. The four strings are passed to
     * execute in the order doInBackground reads them.
     */
    public void sendPostRequestBloodSugarGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        // A local AsyncTask: onPreExecute and onPostExecute run on the UI thread and
        // doInBackground on a worker thread, so only the server call happens off the UI thread.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details");
                // Not cancelable, so the user cannot leave the dialog before onPostExecute
                // dismisses it.
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // Positions match the execute call: username, password, from date, to date.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // The "d" and "role" fields are always sent as "1".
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
                // The server helper posts the form fields to the blood sugar graph endpoint named
                // by ServerApi and returns the body it received.
                String BloodSugarJson = server.postRequestCalling("https://www.vitals-portal.example/login/api-19/" + ServerApi.bloodSugarGraph, bloodSugarNameValuePairList);

                Log.i("BloodSugarJson", "" + BloodSugarJson);
                Log.i("BP", "https://www.vitals-portal.example/login/api-19/" + ServerApi.bloodSugarGraph.toString());

                // The helper's verdict is mapped to a task result. Only a value that is the same
                // String instance as the literal "success" or "failure" matches, and anything
                // else, null included, becomes "failure".
                String resultCheckLogin = server.getBloodSugarGrapData(BloodSugarJson);
                Log.i("BloodSugarJson result", "" + resultCheckLogin);

                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                }
                return "failure";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The dialog is dismissed before any branch, so it closes whatever the outcome.
                bar.dismiss();
                if(result.equals("success")){
                    // On success this fragment is replaced by a new instance, whose onCreateView
                    // reads the local table again.
                    fragment = new BloodSugarFragment();
                    tag = "bloodpressure";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container, fragment,tag);
                        transaction.commit();
                        // Pops every back-stack entry so the replacement becomes the root of the
                        // container.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // Runs on this replaced instance and redraws into its own rootView, which
                        // is no longer the view in the container.
                        defaultchart2();

                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                }
                else if(result.equals("failure")){
                    // "failure" comes from any verdict other than the two literals, while "not
                    // success" below comes from the literal "failure".
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve BloodSugar graph.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else if(result.equals("not success")){
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }


        // A new task object is needed for each call because an AsyncTask instance can be executed
        // only once.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword,fromDate,toDate);
    }


    /**
     * Requests graph data for a dependent chosen in the dialog, with no date range. On success
     * that dependent becomes the visible user; on failure the previously visible user is flagged
     * again.
     */
    public void sendPostRequestBloodSugarGraph(String givenUsername, String givenPassword) {

        // Same structure as the date-range task, except for how success and failure touch the
        // visibility flags.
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
                // Only two parameters are read, matching the two-argument execute call.
                String paramUsername = params[0];
                String paramPassword = params[1];

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                // Same fixed "d" and "role" fields as the date-range request.
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");


                List<NameValuePair> bloodSugarNameValuePairList = new ArrayList<NameValuePair>();
                bloodSugarNameValuePairList.add(usernameBasicNameValuePair);
                bloodSugarNameValuePairList.add(passwordBasicNameValuePAir);
                bloodSugarNameValuePairList.add(dependentNameValuePair);
                bloodSugarNameValuePairList.add(roleBasicNameValuePAir);

                // Same endpoint as the date-range request, without the fromdate and todate fields.
                String BloodSugarJson = server.postRequestCalling("https://www.vitals-portal.example/login/api-19/" + ServerApi.bloodSugarGraph, bloodSugarNameValuePairList);

                Log.i("BloodSugarJson", "" + BloodSugarJson);
                String resultCheckLogin = server.getBloodSugarGrapData(BloodSugarJson);
                Log.i("BloodSugarJson result", "" + resultCheckLogin);

                // Same verdict mapping as the date-range task.
                if (resultCheckLogin == "success") {
                    // The new user is flagged "true" on the worker thread before returning, so the
                    // replacement fragment finds this user as the visible one.
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                }
                return "failure";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                // On success the fragment is replaced with a slide animation. Unlike the
                // date-range task, the back stack is kept and no redraw runs on this instance.
                if(result.equals("success")){
                    fragment = new BloodSugarFragment();

                    tag ="bloodsugar";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();

                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                }
                else if(result.equals("failure")){
                    // Every flag was cleared when the dependent was picked, so the old visible
                    // user is re-flagged before the error toast.
                    restoreVisibleUser();
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve BloodSugar Graph, \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else if(result.equals("not success")){
                    restoreVisibleUser();
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }


        // One task instance per call, as in the other overload.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Static nested dialog for the from-date. Because it is static, the framework can recreate it,
     * and it talks to the fragment only through the outer static fields.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens at the last from-date seed. Capping the maximum at the current time keeps
            // future days from being picked.
            DatePickerDialog datepick = new DatePickerDialog(getActivity(), this, fromyear,
                    frommonth, fromday);
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());

            return datepick;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Leaves the fields untouched when the flag is set; the click listener always clears
            // it before showing the picker.
            if (fired) {
                return;
            }

            Calendar c = Calendar.getInstance();


            // set changes only the date fields and keeps the current time of day, which the
            // day-only format below discards.
            c.set(year, month, day);
            // The dd-MM-yyyy pattern matches the one convertDate parses.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            String formattedDate = sdf.format(c.getTime());

            // Saving the chosen values means the next picker opens on this date.
            fromyear = year;
            frommonth = month;
            fromday = day;

            // Display Selected date in TextView
            fromdate.setText(formattedDate);
           // Keeps a static copy of the text that was just displayed.
           selectedfromdate=fromdate.getText().toString();

        }
    }


    /**
     * Mirror of DatePickerFragment for the to-date, using the to-date seed fields and the todate
     * field.
     */
    public static class DatePickerFragment2 extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens at the last to-date seed with the same upper limit of the current time.
            DatePickerDialog datepick = new DatePickerDialog(getActivity(), this, toyear,
                    tomonth, today);
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());

            return datepick;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Same early return on the shared flag as the from-date picker.
            if (fired) {
                return;
            }

            Calendar c = Calendar.getInstance();


            // Date fields set as in the from-date picker, with the time of day left in place.
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            String formattedDate = sdf.format(c.getTime());

            // Display Selected date in TextView
            todate.setText(formattedDate);

            // Stored after the text is set, so the next opening starts on this date.
            toyear = year;
            tomonth = month;
            today = day;
            // Static copy of the displayed to-date text.
            selectedtodate=todate.getText().toString();

        }
    }

}
