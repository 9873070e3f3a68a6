/*
 * Draws a line chart of conformance values kept in the local database, with text labels on the x
 * axis, and fetches new values from a server either for a chosen date range or for another stored
 * user. The user row whose visibility flag is "true" decides which name, picture and credentials
 * are used. Switching users clears every flag, and a background task then sets the chosen user's
 * flag on success or restores the previously shown user otherwise. Both request paths post form
 * fields from an AsyncTask and, on success, put a new instance of this fragment in the container,
 * which redraws from the stored row. The from and to dates pass between the two text views, static
 * Calendar parts and two picker dialogs.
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
 * Shows the conformance graph stored in the local database, lets the user pick a from/to range to
 * request a new graph, and lets the user switch to another stored user. The date views, date parts
 * and button are static so the static nested date pickers can read and write them; they point at
 * the views of the most recently created instance and are cleared when its view is destroyed.
 */
public class ConformanceFragment extends Fragment {
    /**
     * Shared with the static picker classes. Once a picker sets a date the text is in dd-MM-yyyy
     * form, and the request button compares and converts whatever text the two views hold when it
     * is clicked.
     */
    static TextView todate;
    static TextView fromdate;
    /**
     * Set from the host in onAttach and cleared in onDetach, so onButtonPressed forwards a Uri
     * only between those two calls.
     */
    private OnFragmentInteractionListener mListener;
    LinearLayout conformanceLayout;
    View viewLayout;
    Context context;
    ProgressBar spinner;
    XYMultipleSeriesRenderer mRenderer;
    GraphicalView chartView;
    Canvas canvas;
    Paint paint;
    LinearLayout layout;
    int imageId;
    ImageLoader imageLoader;
    LinearLayout userlistLayout;
    ListView profil;
    /**
     * Rows of three strings, rebuilt on each tap of the profile picture: user id, password and
     * display name for every user whose visibility flag is empty, or one placeholder row when
     * there is none. The dialog click handler indexes it by list position, so it must stay the
     * list the adapter was built from.
     */
    ArrayList<ArrayList<String>> profilelistofList;
    ArrayList<String> proflist;
    String user, password, userName;
    ListofListSimpleAdapeter listAdapter;
    /**
     * Picker start values in Calendar form with a zero-based month, so March is held as 2.
     * onCreateView seeds them from the date texts and each onDateSet overwrites its own set, so a
     * reopened picker starts on the last chosen day.
     */
    static int fromyear, frommonth, fromday;
    static int toyear, tomonth, today;
    static String selectedfromdate;
    static String selectedtodate;
    static final int DATE_PICKER_ID = 999;
    /**
     * Each date click resets it to false before its picker is shown; onDateSet leaves the fields
     * untouched while it is true.
     */
    static boolean fired;
    int timesCalled = 1;
    static Button requestButtoon;
    DatabaseAdapter dbHelper;
    /**
     * Credentials of the user flagged "true", found while onCreateView scans the user table. Range
     * requests are sent with them, and a failed user switch uses depuserName to mark that user
     * shown again.
     */
    String depPass, depuserName;
    String sessionUser, sessionPwd;
    SessionManager session;
    View switcherLayout;
    /**
     * One progress dialog shared by both request tasks: each onPreExecute creates and shows a new
     * one and the matching onPostExecute dismisses it.
     */
    ProgressDialog bar;
    Fragment fragment = null;
    static String tag;
    View rootView;
    ServerUtils server;
    /**
     * Profile picture address, rebuilt in onCreateOptionsMenu. It starts empty and stays empty
     * when no row is flagged shown; Picasso rejects an empty path string, so that case is passed
     * to it as null.
     */
    String url = "";
	/**
	 * Titles the action bar. The cast needs a host that is an AppCompatActivity; a host of another
	 * type makes it throw.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Conformance Graph");
        getArguments();
	}
	/**
	 * Builds the view in a fixed order: helpers, then the layout and the static view bindings,
	 * then the graph, which writes the stored from and to dates into the two text views, then the
	 * user scan, and last the picker start values parsed from that text. Parsing the dates before
	 * conformanceGraph would seed the pickers from the layout's initial text instead of the stored
	 * range.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       context = getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());

		rootView = inflater.inflate(R.layout.fragment_conformance, container, false);
        fromdate = (TextView)rootView.findViewById(R.id.Conformance_fromdate);
        todate = (TextView)rootView.findViewById(R.id.Conformance_todate);
        requestButtoon = (Button)rootView.findViewById(R.id.Conformance_graphrequest);

        // get user data from session
        HashMap<String, String> userDetails = session.getUserDetails();
        // Read from the session under the keys "email" and "pwd"; the requests in this class send
        // depuserName and depPass instead.
        sessionUser = userDetails.get("email");
        sessionPwd = userDetails.get("pwd");
        setHasOptionsMenu(true);
     imageLoader = ImageLoader.getInstance();
        conformanceLayout = (LinearLayout)rootView.findViewById(R.id.conformanceLayout);
        // Inflated without being attached, since attachToRoot is false; onCreateOptionsMenu only
        // looks up the progress bar inside it.
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container,false);
        dbHelper.open();
        // Only the row count is used here; conformanceGraph opens the database again and fetches
        // its own cursor to draw.
        Cursor ConformanceCursor = dbHelper.fetchConformanceData();
        dbHelper.close();
        int conformanceCount = ConformanceCursor.getCount();
        ConformanceCursor.close();
        if (conformanceCount > 0) {
            conformanceGraph();
        }
        else{
            Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        final TextView uname = (TextView)rootView.findViewById(R.id.userName);
        final TextView fname = (TextView)rootView.findViewById(R.id.fragmentName);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        // Scans every user row. Column 7 is the visibility flag, column 1 the id, column 2 the
        // password and columns 4 and 5 the name parts. Each row flagged "true" overwrites the
        // subtitle, header and credentials, so with two such rows the later one wins, and with
        // none depuserName and depPass keep their earlier values, null on a new instance.
        if (usersCur.getCount() > 0 && usersCur.moveToFirst()) {
            do {
                String isshowing = usersCur.getString(7);
                String userid = usersCur.getString(1);
                Log.i("isshowing",""+isshowing);
                Log.i("userid",""+userid);
                if (isshowing.equals("true"))
                {
                    ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4)+" "+usersCur.getString(5));
                    depuserName = userid;
                    depPass = usersCur.getString(2);
                    uname.setText(usersCur.getString(4)+" "+usersCur.getString(5));
                    fname.setText("Conformance Graph");
                }
            } while (usersCur.moveToNext());
        }
        usersCur.close();
        dbHelper.close();
        // CommonUtils.calendarDate2 turns the displayed text into a Calendar; it is called once
        // per field, six times in all, and the month comes back zero-based as DatePickerDialog
        // expects.
        fromyear = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        toyear =CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        clickFunction();
        return rootView;
    }

    /**
     * Wires the two date fields to their pickers and the request button to the range request; it
     * has to run after onCreateView has bound the static views.
     */
    void clickFunction(){
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fired = false;
                // DatePickerFragment opens on fromyear, frommonth and fromday and writes back into
                // fromdate; both pickers are shown under the same fragment tag.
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
            @SuppressLint("LongLogTag")
            @Override

            public void onClick(View v) {
                // A status of 0 is treated as no connection and leads only to the toast at the
                // end.
                int Networkstatus =  NetworkUtils.getConnectivityStatus(getActivity());
                // Date.compareTo gives the sign of to minus from. A later to date gives a positive
                // value and sends the request, the same day gives 0 and asks for a longer period,
                // and an earlier to date gives a negative value and a refusal.
                int interval = CommonUtils.convertDate(todate.getText().toString()).compareTo(CommonUtils.convertDate(fromdate.getText().toString()));
                Log.i("todate.getText().toString()",""+todate.getText().toString());
                Log.i("fromdate.getText().toString()",""+fromdate.getText().toString());
                Log.i("interval",""+interval);
                if (Networkstatus != 0) {
                    // When either field is empty nothing is sent and no message is shown.
                    if (!fromdate.getText().toString().isEmpty() && !todate.getText().toString().isEmpty()) {
                        if(interval == 0)
                        {
                            Toast toast = Toast.makeText(getActivity(), "Please choose a greater period", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }
                        else if(interval < 0)
                        {
                            Toast toast = Toast.makeText(getActivity(), "Cannot fetch graph for the dates", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }
                        else
                        {
                            // Sends the shown user's credentials with both dates rewritten by
                            // CommonUtils.changeDatetoServerFormat; the displayed text itself is
                            // left as it is.
                            sendPostRequestConformanceGraph(depuserName, depPass, CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()), CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        }
                    }
                }
                else{
                    Toast toast = Toast.makeText(getActivity(), "No network connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        });
    }
    /**
     * Forwards the Uri to the host only while attached; with mListener null the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
	
	/**
	 * Stores the host as the listener. A host that does not implement
	 * OnFragmentInteractionListener fails here with a ClassCastException naming it, rather than
	 * later in onButtonPressed.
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
		mListener = null;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static views are released only while they still belong to this instance's view.
        if (rootView != null && fromdate == rootView.findViewById(R.id.Conformance_fromdate)) {
            fromdate = null;
            todate = null;
            requestButtoon = null;
        }
    }
    /**
     * Runs because onCreateView called setHasOptionsMenu(true), and it needs rootView and
     * viewLayout from that method. Besides inflating the menu it binds the drawer button, loads
     * the shown user's picture and makes that picture open the dependent chooser.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.user_profile_menu, menu);
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the drawer up in the host's layout on each tap and opens it only when
                // closed, so a tap while it is open does nothing.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        // Finds column 3 of the shown user to build the picture address; as in onCreateView, the
        // last row flagged "true" wins.
        dbHelper.open();
        Cursor usersCur22 = dbHelper.fetchAllUsers();
        dbHelper.close();
        if (usersCur22.getCount() > 0 && usersCur22.moveToFirst()) {
            do {

                String isshowing = usersCur22.getString(7);
                if (isshowing.equals("true"))
                {
                    url = "https://ww.appportal.example/login/"+usersCur22.getString(3);
                    Log.i("url-",url);
                    Log.i("urlsting",""+isshowing);

                }
            } while (usersCur22.moveToNext());
        }
        usersCur22.close();
        ImageView mImageView = (ImageView)rootView.findViewById(R.id.profile_pic);
        // Loads into the profile image with corners of radius 200 and margin 1; when loading fails
        // the user drawable is shown instead.
        Picasso.with(context)
                .load(url.isEmpty() ? null : url)
                .error(context.getResources().getDrawable(R.drawable.user))
                .transform(new RoundedCornersTransformation(200, 1))
                .into(mImageView);
        // Each tap rebuilds the dependent list from the user table, so a switch made since the
        // last tap shows up in the list.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount",""+usersCur.getCount());
                if(usersCur.getCount() >0){
                    profilelistofList = new ArrayList<>();
                    if (usersCur.moveToFirst()) {
                        do {
                            proflist = new ArrayList<>();
                            Log.i("usersCur",""+usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4)+" "+usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // only users not currently shown are offered as dependents
                            if(isshowing.length() == 0){
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }
                        } while (usersCur.moveToNext());
                    }
                    Log.i("profilelist",""+proflist);
                    // The placeholder keeps the three-field row shape with an empty password and
                    // name; the click handler below uses the empty name to ignore it.
                    if(profilelistofList.isEmpty()){
                        profilelistofList = new ArrayList<>();
                        proflist = new ArrayList<>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }
                    // The adapter is built only when the user table has rows; with an empty table
                    // listAdapter keeps its previous value.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                    dbHelper.close();
                }
                usersCur.close();
                // The dialog title comes from the titlebar layout; its close view is wired after
                // show() because dismissing needs the created dialog.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                LayoutInflater mInflater = (LayoutInflater)getLayoutInflater();
                View view = mInflater.inflate(R.layout.titlebar, null);
                final TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);
                // The clicked position indexes profilelistofList directly, which matches because
                // the adapter was built from that same list.
                builderSingle.setAdapter(listAdapter,new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        // The placeholder row has an empty display name and starts no switch.
                        if (profilelistofList.get(position).get(2).isEmpty()) {
                            return;
                        }
                        // Row fields are id, password and display name, in the order they were
                        // added above.
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        // Both branches write an empty flag, so after this loop no user is marked
                        // shown; the task started below sets the flag for the chosen user or
                        // restores it for depuserName.
                        if (usersCur.getCount() > 0 && usersCur.moveToFirst()) {
                            do {
                                String isshowing = usersCur.getString(7);
                                String userid = usersCur.getString(1);
                                Log.i("isshowing",""+isshowing);
                                Log.i("userid",""+userid);
                                if (isshowing.equals("true"))
                                {
                                    dbHelper.updateUservisible(userid, "");
                                }
                                else
                                {
                                    dbHelper.updateUservisible(userid, "");
                                }
                            } while (usersCur.moveToNext());

                        }
                        usersCur.close();
                        dbHelper.close();
                        // Runs after the flags are cleared. On failure the previously shown user is
                        // marked shown again.
                        sendPostRequestConformanceData(userName, password);
                    }
                });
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
     * Draws the stored graph. Column 12 of the conformance row holds a JSON array of values,
     * column 8 a JSON array of x labels, and columns 14 and 15 the from and to dates. The previous
     * chart is removed first and the new one is inserted at the top of the graph layout.
     */
    void conformanceGraph(){
        XYSeries series = new XYSeries("Conformance");
        int valcount;
        double ymax,ymin;
        // The y range starts at -10 to 10 and only widens: values 3, 15 and -2 leave yaxmin at -10
        // and raise yaxmax to 15, so the axis top becomes 17.
        double yaxmin = -10, yaxmax = 10;
        dbHelper.open();
        // Removes the chart from the last draw, if any, before a new renderer and chart are made.
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor ConformanceCursor = dbHelper.fetchConformanceData();
        if (ConformanceCursor.getCount() > 0) {
            String ConformanceArray = ConformanceCursor.getString(12);
            String dateArray = ConformanceCursor.getString(8);
            // The stored range is copied into the date fields before any parsing, so the fields
            // show it even when the JSON below cannot be read.
            fromdate.setText(ConformanceCursor.getString(14));
            todate.setText(ConformanceCursor.getString(15));
            Log.i("ConformanceArray",""+ConformanceArray);
            ConformanceCursor.close();
            dbHelper.close();
            try {
                JSONArray conformance = new JSONArray(ConformanceArray);
                JSONArray date = new JSONArray(dateArray);
                Log.i("conformance12345", "    " + ConformanceArray);
                // An empty values array draws the single-point placeholder instead.
                if (conformance.length() > 0) {
                yaxmin = -10;
                yaxmax = 10;
                // Each value is plotted at x equal to its index, and the label at the same index
                // in the date array names that point; a point with no matching label gets none.
                for (int i = 0; i < conformance.length(); i++) {
                    series.add(i, conformance.getDouble(i));
                    if (yaxmin > conformance.getDouble(i)) {
                        yaxmin = conformance.getDouble(i);
                    }
                    if (yaxmax < conformance.getDouble(i)) {
                        yaxmax = conformance.getDouble(i);
                    }
                }
                for (int i = 0; i < date.length(); i++) {
                    mRenderer.addXTextLabel(i, date.getString(i));
                }
                Log.i("SEries", "" + series.toString());
                XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                GraphDataset.addSeries(series);
                Log.i("GraphDataset", "GraphDataset" + GraphDataset.toString());
                valcount = conformance.length();
                XYSeriesRenderer renderer = new XYSeriesRenderer();
                renderer.setLineWidth(3);
                renderer.setColor(Color.parseColor("#2BB99E"));
                renderer.setDisplayBoundingPoints(true);
                renderer.setPointStyle(PointStyle.CIRCLE);
                renderer.setPointStrokeWidth(10);
                renderer.setFillPoints(true);
                renderer.setDisplayChartValues(true);
                renderer.setChartValuesTextSize(22);
                mRenderer.setSelectableBuffer(11);
                mRenderer.setPointSize(5f);
                mRenderer.addSeriesRenderer(renderer);
                mRenderer.setMarginsColor(Color.alpha(40));
                mRenderer.setPanEnabled(true, true);
                mRenderer.setShowGridY(true);
                mRenderer.setShowGrid(true);
                mRenderer.setShowGridX(true);
                mRenderer.setXLabelsColor(Color.LTGRAY);
                mRenderer.setGridColor(Color.LTGRAY);
                ymin = yaxmin -2;
                ymax = yaxmax +2;
                Log.i("ymax", "" + (int) ymax);
                Log.i("ymin", "" + (int) ymin);
                // The top is the largest value plus 2, never below 12 because yaxmax starts at 10;
                // the bottom is fixed at 0.
                mRenderer.setYAxisMax(ymax);
                mRenderer.setYAxisMin(0);
                // The x axis runs from -0.5 to the value count, so four values sit at 0 to 3 on an
                // axis from -0.5 to 4. setXLabels(0) turns off numeric x labels, leaving only the
                // text labels added above.
                mRenderer.setXAxisMax(valcount);
                mRenderer.setXLabels(0);
                mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                mRenderer.setXAxisMin(-0.5);
                mRenderer.setShowCustomTextGrid(true);
                mRenderer.setZoomEnabled(true);
                mRenderer.setZoomButtonsVisible(true);
                mRenderer.setLegendTextSize(25);
                mRenderer.setXLabelsAngle(-45f);
                mRenderer.setLabelsTextSize(22);
                mRenderer.setYLabelsPadding(5);
                mRenderer.setYLabelsColor(0, Color.parseColor("#ffffff"));
                // Margins are given as top, left, bottom and right; the later setMarginsColor call
                // replaces the earlier one.
                mRenderer.setMargins(new int[]{50, 50, -70, 50});
                mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));

                // A cubic line chart with smoothness 0.
                chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0);
                layout = (LinearLayout) rootView.findViewById(R.id.conformance_graph);
                layout.addView(chartView, 0);
                canvas = new Canvas();
                paint = new Paint();
            }
            else{
                    emptyGraph();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            ConformanceCursor.close();
            Toast toast = Toast.makeText(getActivity(), "please click the graph button in your portfolio.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }
    /**
     * Uses the chart and layout saved by the last draw; before any draw chartView is null and
     * nothing is removed.
     */
    private void repaint() {
        if (chartView != null) {
            layout.removeView(chartView);
        }
    }
    /**
     * Clears every view in the graph layout, then either redraws from the stored row or, when the
     * table has no rows, deletes the conformance data and calls emptyGraph. In that second case
     * emptyGraph also finds no row and ends with its date-range toast.
     */
    void defaultchart2(){
        dbHelper.open();
        Cursor len = dbHelper.fetchConformanceData();
        dbHelper.close();
        int lenCount = len.getCount();
        len.close();
        if(lenCount > 0 ){
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.conformance_graph);
            layout.removeAllViews();
            conformanceGraph();
        }
        else{
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.conformance_graph);
            layout.removeAllViews();
            dbHelper.open();
            dbHelper.deleteConformanceData();
            dbHelper.close();
            emptyGraph();
        }
    }
    /**
     * Draws a placeholder chart with one white point of value 0 labelled "0", keeping the stored
     * from and to dates in the fields. The renderer settings match conformanceGraph, so the axes
     * run from -0.5 to 1 across and from 0 to 2 up.
     */
    public void emptyGraph(){
        XYSeries series = new XYSeries("Conformance");
        int valcount;
        double ymax,ymin;
        double yaxmin , yaxmax;
        dbHelper.open();
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor ConformanceCursor = dbHelper.fetchConformanceData();
        if (ConformanceCursor.getCount() > 0) {
            // placeholder single zero point
            String ConformanceArray = "[0]";
            String dateArray = "[0]";
            fromdate.setText(ConformanceCursor.getString(14));
            todate.setText(ConformanceCursor.getString(15));
            ConformanceCursor.close();
            dbHelper.close();
            try {
                JSONArray conformance = new JSONArray(ConformanceArray);
                JSONArray date = new JSONArray(dateArray);
                Log.i("conformance12345", "    " + ConformanceArray);
                if (conformance.length() > 0) {
                    // Min and max start from the first value, so for the one-point array both are
                    // 0 and ymax becomes 2.
                    yaxmin = conformance.getDouble(0);
                    yaxmax = conformance.getDouble(0);
                    for (int i = 0; i < conformance.length(); i++) {
                        series.add(i, conformance.getDouble(i));
                        if (yaxmin > conformance.getDouble(i)) {
                            yaxmin = conformance.getDouble(i);
                        }
                        if (yaxmax < conformance.getDouble(i)) {
                            yaxmax = conformance.getDouble(i);
                        }
                    }
                    for (int i = 0; i < date.length(); i++) {
                        mRenderer.addXTextLabel(i, date.getString(i));
                    }
                    Log.i("SEries", "" + series.toString());
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(series);
                    Log.i("GraphDataset", "GraphDataset" + GraphDataset.toString());
                    valcount = conformance.length();

                    XYSeriesRenderer renderer = new XYSeriesRenderer();
                    renderer.setLineWidth(3);
                    renderer.setColor(Color.parseColor("#FFFFFF"));
                    renderer.setDisplayBoundingPoints(true);
                    renderer.setPointStyle(PointStyle.CIRCLE);
                    renderer.setPointStrokeWidth(10);
                    renderer.setFillPoints(true);
                    renderer.setDisplayChartValues(true);
                    renderer.setChartValuesTextSize(22);
                    mRenderer.setSelectableBuffer(11);
                    mRenderer.setPointSize(5f);
                    mRenderer.addSeriesRenderer(renderer);
                    mRenderer.setMarginsColor(Color.alpha(40));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setXLabelsColor(Color.LTGRAY);
                    mRenderer.setGridColor(Color.LTGRAY);
                    ymin = yaxmin - 2;
                    ymax = yaxmax + 2;
                    Log.i("ymax", "" + (int) ymax);
                    Log.i("ymin", "" + (int) ymin);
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
                    mRenderer.setXLabelsAngle(-45f);
                    mRenderer.setLabelsTextSize(22);
                    mRenderer.setYLabelsPadding(5);
                    mRenderer.setYLabelsColor(0, Color.parseColor("#ffffff"));
                    mRenderer.setMargins(new int[]{50, 50, -70, 50});
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0);
                    layout = (LinearLayout) rootView.findViewById(R.id.conformance_graph);
                    layout.addView(chartView, 0);
                    canvas = new Canvas();
                    paint = new Paint();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            ConformanceCursor.close();
            Toast toast = Toast.makeText(getActivity(), "please select date range.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Parses dd-MM-yyyy text. On a ParseException the stack trace is printed and the Date created
     * first, holding the current time, is returned.
     */
    Date convertDate(String date){
        String dateString = date;
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy");
        Date convertedDate = new Date();
        try {
            convertedDate = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Fetches a graph for a date range by posting the user name, password, both dates and fixed
     * "d" and "role" values of "1" from a background task. The method returns at once; the outcome
     * arrives in onPostExecute on the main thread.
     */
    public void sendPostRequestConformanceGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {

        // Local task class; its callbacks read and write the fragment's fields bar, fragment and
        // tag.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            /**
             * Runs on the main thread before the request; the dialog is not cancelable, so it
             * stays until onPostExecute dismisses it.
             */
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
            /**
             * Runs off the main thread; params arrive in execute order: user name, password, from
             * date, to date.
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
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<NameValuePair>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(fromDateBasicNameValuePair);
                ConformanceNameValuePairList.add(todateBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("ConformanceNameValuePairList",""+usernameBasicNameValuePair+fromDateBasicNameValuePair+todateBasicNameValuePAir);
                String conformanceJson = server.postRequestCalling("https://www.appportal.example/login/api-19/"+ ServerApi.conformanceGraph, ConformanceNameValuePairList);
                Log.i("conformanceJson",""+conformanceJson);
                // The reply goes to ServerUtils.getConformanceData under the key
                // "conformance_details". Its answer is compared by reference with the literals
                // "success" and "failure": a match returns "success" or "not success", and
                // anything else, null included, returns "failure", which onPostExecute turns into
                // the retrieval error toast.
                String resultCheckLogin = server.getConformanceData(conformanceJson, "conformance_details");
                Log.i("conformanceJson result",""+resultCheckLogin);
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else
                    return "failure";
            }

            /**
             * Dismisses the progress dialog first, then maps the result to a fragment swap or one
             * of two toasts.
             */
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                if (result.equals("success")) {
                    // On success a new instance replaces the container under the tag
                    // "conformance". The commit is asynchronous, so defaultchart2 below redraws
                    // this instance's graph from the database before the swap takes effect.
                    fragment = new ConformanceFragment();
                    tag ="conformance";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();

                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();

                        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back
                        // stack entry, so Back does not return to an earlier screen.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        defaultchart2();
                    }
                    else {

                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");

                    }

                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Conformance Details.., \n", Toast.LENGTH_SHORT);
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
        sendPostReqAsyncTask.execute(givenUsername, givenPassword,fromDate,toDate);

    }

        /**
         * Switches the shown user by posting that user's id and password, with fixed "d" and
         * "role" values and no dates, to the same graph endpoint. On success the chosen user's
         * flag is set in the background before the new fragment is created, so its onCreateView
         * scan finds that user as the shown one.
         */
        public void sendPostRequestConformanceData(String givenUsername, String givenPassword) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            /**
             * Same non-cancelable progress dialog as the range task, with a shorter message.
             */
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
            /**
             * Runs off the main thread, including the database writes below; params arrive as user
             * id then password.
             */
            @Override
            protected String doInBackground(String... params) {
                String paramUsername = params[0];
                String paramPassword = params[1];
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<NameValuePair>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);

                String conformanceJson = server.postRequestCalling("https://www.appportal.example/login/api-19/"+ ServerApi.conformanceGraph, ConformanceNameValuePairList);
                Log.i("conformanceJson",""+conformanceJson);
                String resultCheckLogin = server.getConformanceData(conformanceJson, "conformance_details");
                Log.i("conformanceJson result",""+resultCheckLogin);
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    // paramUsername is the id taken from column 1 of the chosen row, so the flag
                    // is set on that same record.
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";
                }
                // On any other answer the previously shown user is marked shown again.
                if (depuserName != null) {
                    dbHelper.open();
                    dbHelper.updateUservisible(depuserName, "true");
                    dbHelper.close();
                }
                // The same reference comparison as in the range task decides between "not success"
                // and "failure".
                if (resultCheckLogin == "failure") {
                    return "not success";
                } else
                    return "failure";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Unlike the range task, success only replaces the container with a slide
                // animation and leaves the back stack and this instance's chart as they are.
                bar.dismiss();
                if (result.equals("success")) {
                    fragment = new ConformanceFragment();
                    tag ="conformance";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    }
                    else {

                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");

                    }

                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Conformance details\n", Toast.LENGTH_SHORT);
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
     * Static so the framework can recreate the dialog without an outer instance; it reads and
     * writes the enclosing class's static from fields and the fromdate view.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog datepick=  new DatePickerDialog(getActivity(), this,fromyear, frommonth, fromday);
            // Days after the current moment cannot be picked.
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datepick;
        }

        /**
         * The chosen day is set on a Calendar that keeps the current time of day, then formatted
         * as dd-MM-yyyy: month 0 and day 7 become "07-01-" followed by the year. The date parts
         * are stored so the next picker opens on this day.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (fired) {
                return;
            } else {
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
    }
    /**
     * Works like DatePickerFragment for the to date, using toyear, tomonth, today and the todate
     * view.
     */
    public static class DatePickerFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog datepick =new DatePickerDialog(getActivity(), this, toyear, tomonth, today);
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datepick;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (fired) {
                return;
            } else {
                Calendar c = Calendar.getInstance();
                c.set(year, month, day);

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                String formattedDate = sdf.format(c.getTime());
                toyear = year;
                tomonth = month;
                today = day;
                todate.setText(formattedDate);
                selectedtodate = todate.getText().toString();

            }
        }
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
