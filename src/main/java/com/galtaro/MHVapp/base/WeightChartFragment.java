/*
 * Draws a line chart of weight readings cached in a local database, lets the user pick a from and
 * to date, and asks a server to refresh the readings for the shown user or a chosen dependent.
 * onCreateView reads the user row whose column 7 holds "true", keeps its id and password, and
 * builds the chart through weightGraph when a cached chart row exists. The two date pickers are
 * static nested dialog fragments, so they share state with the fragment only through static
 * TextViews and static year, month and day fields. The request button and the dependents dialog
 * each start an AsyncTask that posts to the server. On success the task flags the requested user
 * as visible and replaces this fragment with a fresh instance, which redraws from whatever is then
 * stored.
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

public class WeightChartFragment extends Fragment
{
    /**
     * Host callback, assigned in onAttach and cleared in onDetach, so onButtonPressed forwards
     * only while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    Fragment fragment=null;
    /**
     * Static so the static DatePickerFragment classes can write the picked text. Each onCreateView
     * overwrites them, so only the newest instance's views are reached.
     */
    static TextView fromdate,todate;
    /**
     * Start date for the from-picker. The month is zero-based, as Calendar.MONTH and
     * DatePickerDialog both use it.
     */
    static int fromyear,frommonth,fromday;
    /**
     * Start date for the to-picker, with the same zero-based month rule.
     */
    static int toyear,tomonth,today;
    GraphicalView chartView;
    int timesCalled = 1;
    Canvas canvas;
    Paint paint;
    LinearLayout layout;
    LinearLayout weightLayout;
    View viewLayout;

    Button requestButtoon;
    View rootView;
    String userName,sessionUser,sessionPwd;
    String  password;
    /**
     * Cleared to false before a picker opens. Both onDateSet methods return without writing while
     * it is true.
     */
    static boolean fired;
    /**
     * Chart renderer, replaced by a new instance each time weightGraph or emptyGraph builds a
     * chart.
     */
    XYMultipleSeriesRenderer mRenderer;
    /**
     * Id of the user row flagged "true" when the view was created. The request button sends it,
     * and sendPostRequestWeightChart1 re-flags it when a dependent switch fails.
     */
    String  depuserName;
    /**
     * Password read from column 2 of that same flagged row.
     */
    String  depPass;
    ProgressBar spinner;
    DatabaseAdapter dbHelper;
    /**
     * Profile picture address. It stays empty when no row is flagged "true", and an empty value
     * selects the bundled default drawable.
     */
    String url="";
    View switcherLayout;
    LinearLayout userlistLayout;
    ListofListSimpleAdapeter listAdapter;
    ImageLoader imageLoader;
    /**
     * Fragment tag used when a successful request replaces this fragment.
     */
    static String tag;
    static String selectedfromdate,selectedtodate;
    String user;
    ListView profil;
    ArrayList<String> proflist;
    /**
     * Entries for the dependents dialog, each holding id, password and display name in that order.
     * The dialog click handler reads them by list position.
     */
    ArrayList<ArrayList<String>> profilelistofList;

    static final int DATE_PICKER_ID = 999;

    int imageId;
    Context context;
    /**
     * Progress dialog shared by both request tasks. The most recently started task overwrites it,
     * and onPostExecute dismisses it.
     */
    ProgressDialog bar;
    ServerUtils server;
    SessionManager session;


    /**
     * Casting to AppCompatActivity requires the host to be one and to have a support action bar.
     * Otherwise the title call fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Weight Graph");

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the view, wires the helpers, draws the cached chart if one exists, and seeds the
        // picker start dates from the field texts.
        context = getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());
        rootView=inflater.inflate(R.layout.fragment_weight_chart, container, false);
        fromdate=(TextView)rootView.findViewById(R.id.W_fromdate);
        todate=(TextView)rootView.findViewById(R.id.W_todate);
        requestButtoon=(Button)rootView.findViewById(R.id.W_graphrequest);
        HashMap<String,String> userDetails = session.getUserDetails();

        //getting User email and password from hashmap using userdetails
        sessionUser = userDetails.get("email");
        // Session credentials are read here but not used by the requests in this class. Those send
        // depuserName and depPass instead.
        sessionPwd = userDetails.get("pwd");

        setHasOptionsMenu(true);
        imageLoader=ImageLoader.getInstance();
        weightLayout=(LinearLayout)rootView.findViewById(R.id.weightLayout);
        // Inflated only so that onCreateOptionsMenu can find its progress bar. It is never
        // attached to the layout here.
        viewLayout=inflater.inflate(R.layout.progressbarlayout, container, false);


        // Only the row count matters at this point. The cursor is closed before weightGraph opens
        // its own.
        dbHelper.open();
        Cursor WeightCursor = dbHelper.fetchWeightChartData();
        dbHelper.close();
        boolean hasWeight = WeightCursor.getCount() > 0;
        WeightCursor.close();
        // With no cached chart row, no chart is built and only the toast appears.
        if (hasWeight) {
            weightGraph();

        }else
        {
            Toast toast = Toast.makeText(getActivity(),"Cannot draw graph ",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL ,0, 0);

            toast.show();
        }

        final TextView uname = (TextView) rootView.findViewById(R.id.userName);
        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);
        dbHelper.open();
        // Column 7 holds the visibility flag, 1 the user id, 2 the password, and 4 and 5 the text
        // joined with a space to form the shown name.
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount()>0) {
            if (usersCur.moveToFirst()) {

                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    // The loop does not stop at a match, so if several rows hold "true", the last
                    // one sets the subtitle and the credentials.
                    if (isshowing.equals("true")) {

                        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4)+" "+usersCur.getString(5));
                        depuserName =userid;
                        depPass=usersCur.getString(2);

                        uname.setText(usersCur.getString(4)+" "+usersCur.getString(5));
                        fname.setText("Weight Graph");

                    }
                    usersCur.moveToNext();
                }

            }


        }
        usersCur.close();
        dbHelper.close();

        // Each field text is parsed three times through CommonUtils.calendarDate2, once per
        // component. These texts are the range that weightGraph copied from the cached row, or the
        // layout's own text when no chart was drawn.
        fromyear = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        toyear = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);


        // Must run after the two date fields and the request button are assigned, because it
        // attaches listeners to them.
        clickFunction();

        return rootView;
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails at attach time when the host does not implement the listener, rather than later at the
     * first callback.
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

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
    /**
     * Also wires the drawer button and the profile picture. It relies on onCreateView having
     * already set rootView and viewLayout.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.user_profile_menu, menu);
        spinner=(ProgressBar)viewLayout.findViewById(R.id.progressBar);
        final ImageButton drawerButton= (ImageButton)rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                // Opens the drawer only when it is closed, so a repeated tap does not restart the
                // opening animation.
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }

            }
        });

        // Looks for the row flagged "true" and builds the picture address from its column 3. If
        // several rows are flagged, the last one wins.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();
        if (usersCur.getCount()>0) {
            if (usersCur.moveToFirst()) {

                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);

                    if (isshowing.equals("true")) {
                        url = "https://ww.vitals.example/login/" + usersCur.getString(3);

                        Log.i("url-", url);
                        Log.i("urlsting",""+isshowing);

                    }
                    usersCur.moveToNext();

                }

            }
        }
        usersCur.close();

        ImageView mImageView=(ImageView)rootView.findViewById(R.id.profile_pic);

        // An empty address shows the default drawable directly. Otherwise Picasso loads the image
        // with rounded corners of radius 200 and margin 1, falling back to the same drawable on
        // error.
        if (url.isEmpty()) {
            mImageView.setImageResource(R.drawable.user);
        } else {
            Picasso.with(context)
                    .load(url)
                    .error(context.getResources().getDrawable(R.drawable.user))
                    .transform(new RoundedCornersTransformation(200, 1))
                    .into(mImageView);
        }
        // A tap on the picture lists every non-shown user as a dependent in a dialog. Picking one
        // hides all users and starts a fetch for that user.
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());
                if (usersCur.getCount()>0) {
                    // The list and adapter are rebuilt only when the user table has rows. With an
                    // empty table both keep whatever they held before.
                    profilelistofList=new ArrayList<ArrayList<String>>();

                    if (usersCur.moveToFirst()) {

                        while (!usersCur.isAfterLast()) {
                            proflist = new ArrayList<String>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) +" " + usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // Only rows with an empty flag are listed, so the shown user is left
                            // out. For example, flags "true", "" and "" give two entries.
                            if(isshowing.length()==0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }
                            usersCur.moveToNext();
                        }

                    }
                    Log.i("profilelist",""+proflist);
                    // The placeholder has an empty password and an empty name. The click handler
                    // returns early on an empty name, so tapping it does nothing.
                    if(profilelistofList.isEmpty()){
                        profilelistofList=new ArrayList<ArrayList<String>>();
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

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                // Custom title view whose close text dismisses the dialog once it is shown.
                View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle=(TextView)view.findViewById(R.id.title);
                final TextView close=(TextView)view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);



                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {

                        // The position indexes profilelistofList directly, because the adapter was
                        // built from that same list in the same order.
                        userName=profilelistofList.get(position).get(0);
                        password=profilelistofList.get(position).get(1);
                        user=profilelistofList.get(position).get(2);
                        if (user.isEmpty()) {
                            return;
                        }
                        Log.i("userName",""+ userName);

                        // hide every stored user; the chosen one is made visible after a successful fetch,
                        // the shown one again otherwise
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount()>0) {
                            if (usersCur.moveToFirst()) {

                                while (!usersCur.isAfterLast()) {
                                    String isshowing = usersCur.getString(7);
                                    String userid = usersCur.getString(1);
                                    Log.i("isshowing", "" + isshowing);
                                    Log.i("userid", "" + userid);
                                    // Both branches write an empty flag, so after this loop no row
                                    // is flagged until sendPostRequestWeightChart1 restores one.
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
                        // Fetches for the picked dependent with no date range, unlike the request
                        // button.
                        sendPostRequestWeightChart1(userName,password);


                    }
                });


                // show() returns the dialog that the close listener needs, so that listener can
                // only be attached after showing.
                final AlertDialog alertDialog =  builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        alertDialog.dismiss();
                    }

                });

            }
        });

    }

    /**
     * Wires the two date fields to their pickers and the request button to a validated server
     * fetch.
     */
    void clickFunction()
    {
        fromdate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Resets the flag so the picker's onDateSet will write its date.
                fired = false ;
                DialogFragment newFragment = new DatePickerFragment();
                // Both pickers share the "datePicker" tag, so each is told apart only by its
                // class.
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });
        todate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                fired = false ;
                DialogFragment newFragment = new DatePickerFragment2();
                newFragment.show(getFragmentManager(), "datePicker");

            }
        });

        requestButtoon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // A status of 0 is treated as no connection and leads to the long toast below.
                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());
                // The sign of comparing the to-date with the from-date drives the checks below.
                // Equal dates give 0, which asks for a longer period, and a to-date before the
                // from-date gives a negative value, which is refused.
                int interval=CommonUtils.convertDate(todate.getText().toString()).compareTo(CommonUtils.convertDate(fromdate.getText().toString()));
                Log.i("todate.getText().toString()",""+todate.getText().toString());
                Log.i("fromdate.getText().toString()",""+fromdate.getText().toString());
                Log.i("interval",""+interval);
                if(Networkstatus!=0) {
                    // If either field is empty, nothing happens and no toast is shown.
                    if ((!fromdate.getText().toString().isEmpty()) && (!todate.getText().toString().isEmpty())) {
                        if (interval==0) {
                            Toast toast = Toast.makeText(getActivity(), "Please choose a greater period",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL ,0, 0);

                            toast.show();
                        } else if (interval<0) {
                            Toast toast = Toast.makeText(getActivity(), "Cannot fetch graph for the dates",Toast.LENGTH_SHORT);

                            toast.setGravity(Gravity.CENTER_VERTICAL ,0, 0);

                            toast.show();
                        }else{
                            // Sends the flagged user's credentials, with both dates rewritten by
                            // CommonUtils.changeDatetoServerFormat.
                            sendPostRequestWeightChart(depuserName,depPass, CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                    CommonUtils.changeDatetoServerFormat(todate.getText().toString()));



                        }


                    }
                }else{
                    Toast toast = Toast.makeText(getActivity(), "No network connection",Toast.LENGTH_LONG);

                    toast.setGravity(Gravity.CENTER_VERTICAL ,0, 0);

                    toast.show();
                }

            }
        });
    }
    /**
     * Parses dd-MM-yyyy text. On a parse failure it returns the current time, because the result
     * starts as new Date() and the exception is only printed.
     */
    Date convertDate(String date){

        String dateString = date;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date convertedDate = new Date();
        try {
            convertedDate = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;

    }




    /**
     * Reads the cached row: column 7 is a JSON array of weights, 8 a JSON array of date labels,
     * and 9 and 10 the range texts. Weight i is plotted at x = i and date j is labelled at x = j.
     */
    void weightGraph()
    {
        XYSeries series = new XYSeries("weight");
        dbHelper.open(); // open the database
        // Removes any chart already shown, so calling this twice does not stack two charts.
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor WeightCursor = dbHelper.fetchWeightChartData();
        if (WeightCursor.getCount() > 0) {
            String weightArray = WeightCursor.getString(7);
            String dateArray = WeightCursor.getString(8);
            fromdate.setText(WeightCursor.getString(9));
            todate.setText(WeightCursor.getString(10));
            // The strings are already copied out, so the cursor and database are closed before
            // parsing.
            WeightCursor.close();
            dbHelper.close(); // close the connection
            try {
                JSONArray weight = new JSONArray(weightArray);
                JSONArray date = new JSONArray(dateArray);
                Log.i("weight12345", "    " + weightArray );
                // An empty weight array falls back to emptyGraph, which plots a single zero point
                // instead.
                if(weight.length() > 0)
                {
                    double yaxmin = weight.getDouble(0);
                    double ymax = weight.getDouble(0);
                    // One pass adds each point and tracks the minimum and maximum. For example,
                    // weights 70, 72.5 and 68 give min 68 and max 72.5.
                    for (int i = 0; i < weight.length(); i++) {
                        series.add(i, weight.getDouble(i));
                        if(yaxmin > weight.getDouble(i))
                        {
                            yaxmin = weight.getDouble(i);
                        }
                        if (ymax < weight.getDouble(i)) {
                            ymax = weight.getDouble(i);
                        }

                    }
      /* chaging the x-axis values into string array values. */
                    for(int j = 0;j< date.length();j++)
                    {
                        // Labels line up with points only when both arrays have the same length.
                        // Extra dates label empty slots, and extra weights go unlabelled.
                        mRenderer.addXTextLabel(j,date.getString(j));
                    }

                    Log.i("SEries", "" + series.toString());
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(series);
                    Log.i("GraphDataset", "GraphDataset"+GraphDataset.toString());

                    int valcount = weight.length();
                    XYSeriesRenderer renderer = new XYSeriesRenderer();
                    renderer.setLineWidth(3f);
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
                    mRenderer.setPanEnabled(true,true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setXLabelsColor(Color.LTGRAY);
                    mRenderer.setGridColor(Color.LTGRAY);

                    // Pads the y range by 10 on each side. With min 68 and max 72.5, the axis runs
                    // from 58 to 82.5.
                    double yaxmaximum = ymax + 10;
                    Log.i("ymax", "" + (int) yaxmaximum);
                    double yaxminimum = yaxmin - 10;
                    Log.i("ymin", "" + (int) yaxminimum);
                    mRenderer.setYAxisMax(yaxmaximum);
                    mRenderer.setYAxisMin(yaxminimum);
                    // The x axis runs from -0.5 to valcount, so three points at x 0, 1 and 2 leave
                    // a margin on both ends.
                    mRenderer.setXAxisMax(valcount);
                    // Zero numeric x labels leaves only the date text labels added above.
                    mRenderer.setXLabels(0);
                    mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                    mRenderer.setXAxisMin(-0.5);
                    mRenderer.setShowCustomTextGrid(true);

                    mRenderer.setZoomEnabled(true);
                    mRenderer.setZoomButtonsVisible(true);
                    mRenderer.setLegendTextSize(25);
                    mRenderer.setXLabelsAngle(-45);
                    mRenderer.setLabelsTextSize(22);
                    mRenderer.setYLabelsPadding(5f);
                    mRenderer.setYLabelsColor(0,Color.parseColor("#ffffff"));
                    // achartengine reads the margins as top, left, bottom and right.
                    mRenderer.setMargins(new int[]{50,50,-70,50});
                    // This overrides the earlier setMarginsColor value.
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));

                    // Builds a cubic line chart with smoothness 0 from the one-series dataset.
                    chartView = ChartFactory.getCubeLineChartView(getActivity(),
                            GraphDataset, mRenderer, (float) 0);
                    layout = (LinearLayout) rootView.findViewById(R.id.weight_graph);
                    // Index 0 places the chart first inside weight_graph. repaint later removes it
                    // through the same layout field.
                    layout.addView(chartView, 0);
                    canvas = new Canvas();
                    paint = new Paint();
                }
                else
                {
                    emptyGraph();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        else
        {
            // Without a cached row there is nothing to plot, so the user is asked to choose a
            // range.
            WeightCursor.close();
            dbHelper.close();
            Toast toast = Toast.makeText(getActivity(),"please select date range.",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL ,0, 0);
            toast.show();
        }

    }
    /**
     * Removes the current chart from the layout it was added to. It does nothing before the first
     * chart exists.
     */
    private void repaint()
    {

        if(chartView != null)
        {
            layout.removeView(chartView);
        }
    }


    /**
     * Clears the chart container, then redraws when a cached row exists. Otherwise it deletes
     * chart data and calls emptyGraph, which with no row only shows its toast.
     */
    void defaultchart2()
    {

        dbHelper.open();
        Cursor len = dbHelper.fetchWeightChartData();
        dbHelper.close();
        int lenCount = len.getCount();
        len.close();
        if (lenCount > 0) {
            LinearLayout parent = (LinearLayout) rootView.findViewById(R.id.weight_graph );
            parent.removeAllViews();
            weightGraph();
        }
        else
        {
            LinearLayout parent = (LinearLayout) rootView.findViewById(R.id.weight_graph );
            parent.removeAllViews();
            dbHelper.open();
            dbHelper.deleteWeightChartData();
            dbHelper.close();
            emptyGraph();
        }

    }
    /**
     * Builds the same chart as weightGraph but from a fixed single zero point in white, keeping
     * the cached range texts. The point 0 gives a y axis from -10 to 10 and an x axis from -0.5 to
     * 1.
     */
    public void emptyGraph()
    {
        XYSeries series = new XYSeries("weight");
        dbHelper.open(); // open the database
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor WeightCursor = dbHelper.fetchWeightChartData();
        if (WeightCursor.getCount() > 0 ) {
            // Fixed placeholder arrays: one weight of 0 labelled "0".
            String weightArray = "[0]";
            String dateArray = "[0]";
            fromdate.setText(WeightCursor.getString(9));
            todate.setText(WeightCursor.getString(10));
            WeightCursor.close();
            dbHelper.close(); // close the connection
            try
            {
                JSONArray weight = new JSONArray(weightArray);
                JSONArray date = new JSONArray(dateArray);
                Log.i("weight12345", "    " + weightArray );
                if(weight.length() > 0)
                {
                    double yaxmin = weight.getDouble(0);
                    double ymax = weight.getDouble(0);
                    for (int i = 0; i < weight.length(); i++) {
                        series.add(i, weight.getDouble(i));
                        if(yaxmin > weight.getDouble(i))
                        {
                            yaxmin = weight.getDouble(i);
                        }
                        if (ymax < weight.getDouble(i)) {
                            ymax = weight.getDouble(i);
                        }

                    }
      /* chaging the x-axis values into string array values. */
                    for(int j = 0;j< date.length();j++)
                    {
                        mRenderer.addXTextLabel(j,date.getString(j));
                    }

                    Log.i("SEries", "" + series.toString());
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(series);
                    Log.i("GraphDataset", "GraphDataset"+GraphDataset.toString());

                    int valcount = weight.length();
                    XYSeriesRenderer renderer = new XYSeriesRenderer();
                    renderer.setLineWidth(3f);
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
                    mRenderer.setPanEnabled(true,true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setXLabelsColor(Color.LTGRAY);
                    mRenderer.setGridColor(Color.LTGRAY);

                    double yaxmaximum = ymax + 10;
                    Log.i("ymax", "" + (int) yaxmaximum);
                    double yaxminimum = yaxmin - 10;
                    Log.i("ymin", "" + (int) yaxminimum);
                    mRenderer.setYAxisMax(yaxmaximum);
                    mRenderer.setYAxisMin(yaxminimum);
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
                    mRenderer.setYLabelsPadding(5f);
                    mRenderer.setYLabelsColor(0,Color.parseColor("#ffffff"));
                    mRenderer.setMargins(new int[]{50,50,-70,50});
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));


                    chartView = ChartFactory.getCubeLineChartView(getActivity(),
                            GraphDataset, mRenderer,(float) 0);
                    layout = (LinearLayout) rootView.findViewById(R.id.weight_graph);
                    layout.addView(chartView, 0);
                    canvas = new Canvas();
                    paint = new Paint();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        else
        {
            WeightCursor.close();
            dbHelper.close();
            Toast toast = Toast.makeText(getActivity(),"please select date range.",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL ,0, 0);
            toast.show();
        }

    }

    /**
     * Static so the framework can recreate it without an outer instance. It reaches the fragment
     * only through the static date fields and TextViews.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            DatePickerDialog datepick  = new DatePickerDialog(getActivity(), this, fromyear, frommonth, fromday);
            // Capping the picker at now stops future dates from being chosen.
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datepick;
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (fired) {
                return;
            }

            // The picker's zero-based month goes straight into Calendar.set. The text is written
            // in dd-MM-yyyy, the same pattern convertDate parses.
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            // Storing the picked values makes the next opening start at this date.
            fromyear = year;
            frommonth = month;
            fromday = day;
            fromdate.setText(formattedDate);
            selectedfromdate=fromdate.getText().toString();
        }


    }
    /**
     * Same as DatePickerFragment, but it opens at the to-date and writes the to field.
     */
    public static class DatePickerFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Opens at the stored to-date, capped at the current time like the from-picker.
            DatePickerDialog datepick  = new DatePickerDialog(getActivity(), this, toyear, tomonth, today);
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
            toyear = year;
            tomonth = month;
            today = day;
            // Written in dd-MM-yyyy so the request button's checks and server formatting read both
            // fields alike.
            todate.setText(formattedDate);
            selectedtodate=todate.getText().toString();
        }


    }

    /**
     * Posts a ranged weight-chart request off the UI thread. The execute arguments must keep the
     * order username, password, from-date, to-date, because doInBackground reads them by index.
     */
    public void sendPostRequestWeightChart(String givenUsername, String givenPassword, String fromDate, String toDate) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread. The non-cancelable dialog blocks input until
                // onPostExecute dismisses it.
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
                // Both of these fields are sent with the fixed value "1".
                BasicNameValuePair dependentsBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> WeightChartNameValuePairList = new ArrayList<NameValuePair>();

                WeightChartNameValuePairList.add(usernameBasicNameValuePair);

                WeightChartNameValuePairList.add(passwordBasicNameValuePAir);
                WeightChartNameValuePairList.add(fromDateBasicNameValuePair);
                WeightChartNameValuePairList.add(todateBasicNameValuePAir);
                WeightChartNameValuePairList.add(dependentsBasicNameValuePAir);
                WeightChartNameValuePairList.add(roleBasicNameValuePAir);

                Log.i("WeightChartNameValuePairList",""+usernameBasicNameValuePair+""+fromDateBasicNameValuePair+""+todateBasicNameValuePAir);


                // Blocking post, done on the background thread. The address is the fixed base
                // followed by ServerApi.weightGraph.
                String WeightChartJson = server.postRequestCalling("https://www.vitals.example/login/api-19/" + ServerApi.weightGraph, WeightChartNameValuePairList);
                Log.i("WeightChartJson",""+WeightChartJson);
                // The parser's result selects the outcome. "success" flags the user visible and
                // returns "success", "failure" returns "not success", and anything else returns
                // "failure".
                String resultCheckLogin = server.getWeightGrapData(WeightChartJson);
                Log.i("WeightChartJson result",""+resultCheckLogin);

                if(resultCheckLogin=="success"){
                    dbHelper.open();
                    // The visibility update happens here, before onPostExecute, so the fragment
                    // created there already sees this user as shown.
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";} else if (resultCheckLogin== "failure") {
                    return "not success";
                }
                else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed first, so the dialog closes on every outcome.
                bar.dismiss();
                if (result.equals("success")) {

                    // The new instance's onCreateView reads the refreshed database and redraws
                    // from it.
                    fragment = new WeightChartFragment();
                    tag="weightchart";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container, fragment, tag);
                        fragmentTransaction.commit();
                        // Inclusive pop with a null name empties the back stack. defaultchart2
                        // then redraws this instance's container.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        defaultchart2();
                    } else {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }


                } else if (result.equals("failure")) {
                    // Reached when the parser returned something other than "success" or
                    // "failure".
                    Toast toast = Toast.makeText(getActivity(),"Cannot Retrieve weight graph.., \n",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL ,0, 0);
                    toast.show();


                } else if (result.equals("not success")) {
                    // Reached when the parser returned "failure".
                    Toast toast = Toast.makeText(getActivity(),"Server Response Error.. Please Try Again.",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL ,0, 0);
                    toast.show();
                }

            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword,fromDate,toDate);
    }
    /**
     * Dependent switch: like sendPostRequestWeightChart but with no date range. It also restores
     * the previously shown user when the fetch does not succeed.
     */
    public void sendPostRequestWeightChart1(String givenUsername, String givenPassword) {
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


                String paramUsername = params[0];
                String paramPassword = params[1];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);

                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> WeightNameValuePairList = new ArrayList<NameValuePair>();
                WeightNameValuePairList.add(usernameBasicNameValuePair);
                WeightNameValuePairList.add(passwordBasicNameValuePAir);
                WeightNameValuePairList.add(dependentBasicNameValuePAir);
                WeightNameValuePairList.add(roleBasicNameValuePAir);

                String weightChartJson = server.postRequestCalling("https://www.vitals.example/login/api-19/" + ServerApi.weightGraph, WeightNameValuePairList);
                Log.i("weightChartJson",""+weightChartJson);
                String resultCheckLogin = server.getWeightGrapData(weightChartJson);
                Log.i("weightChartJson result",""+resultCheckLogin);

                // The dialog cleared every flag, so on any non-success the user shown before is
                // flagged again. This is skipped when no user was flagged at view creation.
                if (!"success".equals(resultCheckLogin) && depuserName != null) {
                    dbHelper.open();
                    dbHelper.updateUservisible(depuserName, "true");
                    dbHelper.close();
                }
                // The same three-way mapping as in sendPostRequestWeightChart. On success the
                // picked dependent becomes the flagged user.
                if(resultCheckLogin=="success"){
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";} else if (resultCheckLogin== "failure") {
                    return "not success";
                }
                else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                if (result.equals("success")) {

                    fragment = new WeightChartFragment();
                    tag="weightchart";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Slides the new instance in. Unlike the ranged request, this neither
                        // clears the back stack nor calls defaultchart2.
                        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        fragmentTransaction.replace(R.id.container, fragment, tag);
                        fragmentTransaction.commit();



                    } else {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }


                } else if (result.equals("failure")) {
                    // Shown when the parser returned something other than "success" or "failure".
                    Toast toast = Toast.makeText(getActivity(),"Cannot Retreive Weight Graph\n",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL ,0, 0);
                    toast.show();


                } else if (result.equals("not success")) {
                    // Shown when the parser returned "failure".
                    Toast toast = Toast.makeText(getActivity(),"Server Response Error.. Please Try Again.",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL ,0, 0);
                    toast.show();
                }

            }


        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }


}
