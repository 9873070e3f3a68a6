/*
 * Shows one person's fasting, random and post-prandial blood sugar readings as a line chart, and
 * lets the user pick a date range or switch between the people stored on the device. On creation
 * it reads the locally stored sugar row and draws either the full chart or a one-point
 * placeholder. It also reads the user table, where a flag column marks the person currently shown.
 * A range request or a person switch posts to the server in a background task, and on success the
 * fragment replaces itself with a fresh instance that redraws from the table. The two date-picker
 * dialogs share state with the fragment through static fields, and `onCreateView` sets that state
 * up before the pickers can open.
 */
package com.galtaro.MHVapp.MHVapp.base;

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
 * Fragment whose chart and header both come from the local database, refreshed by replacing itself
 * after a successful server request.
 */
public class BloodSugarFragment extends Fragment {
    ListView profil;
    int timesCalled = 1;
    DatabaseAdapter dbHelper;
    ImageLoader imageLoader;
    View switcherLayout;
    LinearLayout bsLayout;
    int imageId;
    String sessionUser;
    String sessionPwd;
    String userName;
    /**
     * Rows for the dependents dialog, each holding id, password and display name in that order;
     * rebuilt on every tap of the profile picture.
     */
    ArrayList<ArrayList<String>> profilelistofList;
    ArrayList<String> proflist;
    String user;
    LinearLayout userlistLayout;

    /**
     * Id and password of the user row flagged "true" when the view was built; the date-range
     * request and the restore after a failed switch both use them. Both stay null if no row
     * carried the flag.
     */
    String depuserName;
    String depPass;
    Fragment fragment = null;
    static String tag;
    View viewLayout;
    ProgressBar spinner;
    View rootView;
    Context context;
    /**
     * Starts empty and is set only when a shown user is found, so an empty value selects the
     * default drawable for the profile picture.
     */
    String url = "";
    String password;
    ListofListSimpleAdapeter listAdapter;
    static Button requestButtoon;
    /**
     * Progress dialog shared by both request methods; each task creates it before the request and
     * dismisses it in `onPostExecute`.
     */
    ProgressDialog bar;
    /**
     * The chart currently inside the graph layout; kept so `repaint` can remove it before a new
     * one is added. It and `layout` are always set together.
     */
    GraphicalView chartView;
    LinearLayout layout;


    Canvas canvas;
    Paint paint;
    /**
     * Rebuilt at the start of each drawing method, so text labels and series renderers from an
     * earlier chart never carry over.
     */
    XYMultipleSeriesRenderer mRenderer;

    private OnFragmentInteractionListener mListener;

    /**
     * Sets the action bar title as soon as the fragment is created, before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Blood Sugar Graph");
        getArguments();
    }

    /**
     * Static so that the static date-picker dialog classes can read and write them without holding
     * a reference to this fragment. The text views point into the most recently created view; the
     * year, month and day fields seed each picker's initial date, with the month 0-based as in
     * `Calendar`.
     */
    static TextView fromdate;
    static TextView todate;
    static String selectedfromdate;
    static String selectedtodate;
    static int fromyear;
    static int frommonth;
    static int fromday;
    static int toyear;
    static int tomonth;
    static int today;
    static boolean fired;
    static final int DATE_PICKER_ID = 999;

    SessionManager session;
    ServerUtils server;

    /**
     * Builds the view in a fixed order: sessions and helpers first, then the chart, then the
     * shown-user header, then the picker seed dates, and finally the click handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();

        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());

        rootView = inflater.inflate(R.layout.fragment_blood_sugar, container, false);

        fromdate = (TextView) rootView.findViewById(R.id.BS_fromdate);
        todate = (TextView) rootView.findViewById(R.id.BS_todate);
        requestButtoon = (Button) rootView.findViewById(R.id.BS_graphrequest);

        // The session's stored email and password are kept, but the requests below use the
        // database row's credentials instead.
        HashMap<String, String> userDetails = session.getUserDetails();
        sessionUser = userDetails.get("email");
        sessionPwd = userDetails.get("pwd");

        setHasOptionsMenu(true);

        imageLoader = ImageLoader.getInstance();

        bsLayout = (LinearLayout) rootView.findViewById(R.id.bsLayout);
        // Inflated without being attached; `onCreateOptionsMenu` looks up the progress bar inside
        // it.
        viewLayout = inflater.inflate(R.layout. progressbarlayout, container, false);

        // This cursor is only used to count rows. `bsGraph` runs its own query, so closing the
        // database here before the chart is drawn is fine.
        dbHelper.open();
        Cursor BloodSugarCursor = dbHelper.fetchBloodSugarData();
        dbHelper.close();

        if(BloodSugarCursor.getCount()>0)
        {
            // Must run before the seed dates are parsed below, because it fills both date fields
            // from the stored row; with no row they keep whatever text the layout gives them.
            bsGraph();
        }
        else
        {
            Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        BloodSugarCursor.close();

        TextView uname = (TextView) rootView.findViewById(R.id.userName);
        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);

        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        // Columns used: 1 is the user id, 2 the password, 4 and 5 the first and last name, and 7
        // the visibility flag. If several rows say "true", the last one wins.
        if(usersCur.getCount()>0){
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    if(isshowing.equals("true"))
                    {
                        ( (AppCompatActivity)getActivity() ).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " + usersCur.getString(5));
                        depuserName = userid;
                        depPass = usersCur.getString(2);
                        uname.setText(usersCur.getString(4) +" "+ usersCur.getString(5));
                        fname.setText("Blood Sugar Graph");
                    }
                    usersCur.moveToNext();
                }
            }
        }

        usersCur.close();
        dbHelper.close();

        // Each line parses the same text again; year, month (0-based) and day become the date a
        // picker shows when it first opens.
        fromyear = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        toyear = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        clickFunction();
        return rootView;
    }

    /**
     * Passes the URI to the host activity, and does nothing while the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Wires the two date fields to their pickers and the request button to the range request;
     * `onCreateView` calls it once the static text views have been assigned.
     */
    void clickFunction() {
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(final View v) {
                // Reset before each picker opens, since `onDateSet` ignores the chosen date while
                // this flag is set.
                fired=false;

                DialogFragment picker = new DatePickerFragment();
                picker.show(getFragmentManager(), "datePicker");

            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(final View v) {
                fired=false;

                DialogFragment picker = new DatePickerFragment2();
                picker.show(getFragmentManager(), "datePicker");

            }
        });
        // Validates connectivity and the two dates, then asks the server for the shown user's
        // chart over that range.
        requestButtoon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A status of zero is treated as no connection; any other value lets the request
                // go ahead.
                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());
                // A `compareTo` result: zero means both dates are equal, a negative value means
                // the to-date comes before the from-date, and a positive value is the only case
                // that sends a request.
                int interval = (CommonUtils.convertDate(todate.getText().toString()).compareTo(CommonUtils.convertDate(fromdate.getText().toString())));

                Log.i("todate",""+todate.getText().toString());
                Log.i("fromdate",""+fromdate.getText().toString());
                Log.i("interval",""+interval);
                if (Networkstatus != 0) {

                    // If either field is empty nothing happens and no message appears; the
                    // interval computed above is simply not used.
                    if(!fromdate.getText().toString().isEmpty() && !todate.getText().toString().isEmpty())
                    {
                        if (interval == 0) {
                            Toast toast = Toast.makeText(getActivity(), "Please choose a greater period", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }
                        else if (interval < 0) {
                            Toast toast = Toast.makeText(getActivity(), "Cannot fetch graph for the dates", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }
                        else {
                            // Sends the ids stored from the flagged row, not the session's; both
                            // dates are converted to the server's format first.
                            sendPostRequestBloodSugarGraph(depuserName, depPass, CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()), CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                        }
                    }
                }
                else {
                    Toast toast = Toast.makeText(getActivity(), "No network connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        });
    }

    /**
     * Fails fast with a `ClassCastException` naming the activity when the host does not implement
     * the listener, so `mListener` is never a wrong type.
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
     * Dropping the reference stops `onButtonPressed` from calling into an activity that is gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback the host activity must implement; `onAttach` enforces this.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * Also sets up the header: the drawer button, the profile picture and the dependents dialog,
     * all of which rely on `rootView` from `onCreateView`.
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

                // The drawer belongs to the activity's layout, not this fragment's, so it is
                // looked up through `getActivity()` each time the button is clicked.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);

                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }

            }
        });
        // The database is closed before the cursor is read; the loop only uses this cursor's rows.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();
        if(usersCur.getCount()>0){
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    if(isshowing.equals("true"))
                    {
                        // The picture path is column 3 of the flagged row. Once set, `url` keeps
                        // its value for the life of this instance.
                        url = "https://ww.portal.example/login/"+usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting",""+isshowing);
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();

        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        if (url.isEmpty()) {
            mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.user));
        } else {
            // Loads the picture with rounded corners of radius 200 and margin 1, and falls back to
            // the default drawable if the load fails.
            Picasso.with(context)
                    .load(url)
                    .error(context.getResources().getDrawable(R.drawable.user))
                    .transform(new RoundedCornersTransformation(200, 1))
                    .into(mImageView);
        }

        // Opens a dialog listing every user not currently shown; choosing one switches the chart
        // to that user.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount",""+usersCur.getCount());
                if(usersCur.getCount()>0){
                    // A fresh list is built only when the table has rows. With an empty table, the
                    // adapter from an earlier tap, or null, is what the dialog shows.
                    profilelistofList = new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()) {
                        while (!usersCur.isAfterLast()) {
                            proflist = new ArrayList<String>();
                            Log.i("usersCur",""+usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4)+" "+usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // An empty flag marks a user who is not being shown, so the current
                            // user is left out of the list.
                            if(isshowing.length() == 0)
                            {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }
                            usersCur.moveToNext();
                        }
                    }
                    Log.i("profilelist",""+ proflist);
                    // The placeholder row has an empty name at index 2, which makes the selection
                    // handler return without doing anything.
                    if(profilelistofList.isEmpty())
                    {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }
                    listAdapter  = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                }
                usersCur.close();
                dbHelper.close();

                // Custom title view holding the "Dependents" heading and a close control that
                // dismisses the dialog.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                LayoutInflater layoutInflater = getLayoutInflater();
                View view = layoutInflater.inflate( R.layout.titlebar,null);
                TextView builderTitle = (TextView)view.findViewById(R.id.title);
                final TextView close = (TextView)view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);

                builderSingle.setAdapter(
                        listAdapter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Index `i` is the tapped row in `profilelistofList`, in the same
                                // order the adapter was given.
                                userName = profilelistofList.get(i).get( 0 );
                                password = profilelistofList.get(i).get( 1 );
                                user = profilelistofList.get(i).get( 2 );
                                Log.i("userName",""+ userName);
                                // Stops the placeholder row from starting a request.
                                if (user.isEmpty()) {
                                    return;
                                }
                                dbHelper.open();
                                Cursor usersCur = dbHelper.fetchAllUsers();
                                if(usersCur.getCount()>0){
                                    if (usersCur.moveToFirst()) {
                                        while (!usersCur.isAfterLast()) {
                                            String isshowing = usersCur.getString(7);
                                            String userid = usersCur.getString(1);
                                            Log.i("isshowing", "" + isshowing);
                                            Log.i("userid", "" + userid);
                                            // Both branches write an empty flag, so after this
                                            // loop no row is marked shown until the request's
                                            // outcome sets one.
                                            if(isshowing.equals("true"))
                                            {
                                                dbHelper.updateUservisible(userid,"");
                                            }
                                            else
                                            {
                                                dbHelper.updateUservisible(userid,"");
                                            }
                                            usersCur.moveToNext();
                                        }
                                    }
                                }
                                usersCur.close();
                                dbHelper.close();

                                // The two-argument overload asks for the chosen user's default
                                // graph with no date range.
                                sendPostRequestBloodSugarGraph(userName, password);
                            }
                        });
                // `show()` returns the dialog, which the close control needs in order to dismiss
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
     * Draws three smoothed series from the stored row: columns 7, 8 and 9 hold JSON arrays of
     * fasting, random and post-prandial values, column 10 the x-axis labels, and columns 11 and 12
     * the range dates.
     */
    void bsGraph() {

        String fastingSugarArray, randomSugarArray, ppSugarArray, dateArray;

        XYSeries fSugarseries = new XYSeries("Fasting Sugar");
        XYSeries rSugarseries = new XYSeries("Random Sugar");
        XYSeries ppSugarseries = new XYSeries("PostPrandial Sugar");

        // `repaint` removes any earlier chart before a new renderer is built, so only one chart is
        // in the layout at a time.
        dbHelper.open();
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor BloodSugarCursor = dbHelper.fetchBloodSugarData();
        if(BloodSugarCursor.getCount()>0)
        {
            // The cursor is read without moving it first; the row position comes from
            // `fetchBloodSugarData`.
            fastingSugarArray = BloodSugarCursor.getString(7);
            randomSugarArray = BloodSugarCursor.getString(8);
            ppSugarArray = BloodSugarCursor.getString(9);
            dateArray = BloodSugarCursor.getString(10);
            fromdate.setText(BloodSugarCursor.getString(11));
            todate.setText(BloodSugarCursor.getString(12));

            // The cursor and database are closed before any parsing, so the JSON work below holds
            // no open database.
            BloodSugarCursor.close();
            dbHelper.close();

            try {
                // A column that is not a valid JSON array throws here and leads to the "Cannot
                // draw graph" toast.
                JSONArray fastingSugar = new JSONArray(fastingSugarArray);
                JSONArray randomSugar = new JSONArray(randomSugarArray);
                JSONArray ppSugar = new JSONArray(ppSugarArray);
                JSONArray date = new JSONArray(dateArray);

                /* To fetch ymax and ymin dynamically*/
                if(fastingSugar.length()>0)
                {
                    // Fasting and post-prandial values share one running range (ymin1/ymax1), and
                    // random values use another (ymin/ymax). The two are merged on each pass. For
                    // fasting [90, 110], random [120, 150] and post-prandial [140, 180], the end
                    // result is ymin 90 and ymax 180.
                    double ymin1 = fastingSugar.getDouble(0);
                    double ymax1 = fastingSugar.getDouble(0);
                    int i;

                    // Reading index 0 also throws if the random list is empty, before any point is
                    // added.
                    double ymin = randomSugar.getDouble(0);
                    double ymax = randomSugar.getDouble(0);

                    // fails early when the post-prandial list is empty
                    ppSugar.getDouble(0);
                    ppSugar.getDouble(0);

                    // All three series are indexed by the fasting array's length. A shorter random
                    // or post-prandial array throws JSONException, which is logged and reported, so no
                    // chart is added.
                    for (i = 0; i < fastingSugar.length(); i++) {
                        // The x value is the index, so point i sits over the text label i added
                        // below.
                        fSugarseries.add(i, fastingSugar.getDouble(i));
                        rSugarseries.add(i, randomSugar.getDouble(i));
                        ppSugarseries.add(i, ppSugar.getDouble(i));

                        if (ymin1 > fastingSugar.getDouble(i))
                        {
                            ymin1 = fastingSugar.getDouble(i);
                        }
                        if (ymax1 < fastingSugar.getDouble(i))
                        {
                            ymax1 = fastingSugar.getDouble(i);
                        }

                        if (ymin > randomSugar.getDouble(i))
                        {
                            ymin = randomSugar.getDouble(i);
                        }
                        if (ymax < randomSugar.getDouble(i))
                        {
                            ymax = randomSugar.getDouble(i);
                        }

                        if (ymin1 > ppSugar.getDouble(i))
                        {
                            ymin1 = ppSugar.getDouble(i);
                        }
                        if (ymax1 < ppSugar.getDouble(i))
                        {
                            ymax1 = ppSugar.getDouble(i);
                        }

                        // Merging each pass keeps ymin/ymax the overall extremes of all three
                        // series.
                        if (ymin > ymin1)
                        {
                            ymin = ymin1;
                        }
                        if (ymax < ymax1)
                        {
                            ymax = ymax1;
                        }

                    }

                    int j;
                    // Labels are placed at 0 to date.length()-1 independently of the value count,
                    // so a shorter date list leaves later points without a label.
                    for (j = 0; j < date.length(); j++) {
                        mRenderer.addXTextLabel(j, date.getString(j));
                    }
                    // Series order here must match the renderer order below, because the chart
                    // pairs renderer i with series i.
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(fSugarseries);
                    GraphDataset.addSeries(rSugarseries);
                    GraphDataset.addSeries(ppSugarseries);
                    // Sets the right edge of the x axis; with 5 values the axis runs from -0.5 to
                    // 5, leaving space on both sides of the points.
                    int valcount = fastingSugar.length();//no of values

                    // Each series gets its own color and point shape (circle, diamond, triangle)
                    // and shows its values next to its points.
                    XYSeriesRenderer fastingRenderer = new XYSeriesRenderer();
                    fastingRenderer.setLineWidth(3);
                    fastingRenderer.setColor(getResources().getColor(R.color.layout_maroon));
                    fastingRenderer.setDisplayBoundingPoints(true);
                    fastingRenderer.setPointStyle(PointStyle.CIRCLE); //Dots
                    fastingRenderer.setPointStrokeWidth(5);
                    fastingRenderer.setDisplayChartValues(true);//Display points
                    fastingRenderer.setChartValuesTextSize(22);

                    XYSeriesRenderer randomRenderer = new XYSeriesRenderer();
                    randomRenderer.setLineWidth(3);
                    randomRenderer.setColor(getResources().getColor(R.color.layout_header_strip));
                    randomRenderer.setDisplayBoundingPoints(true);
                    randomRenderer.setPointStyle(PointStyle.DIAMOND); //Dots
                    randomRenderer.setPointStrokeWidth(5);
                    randomRenderer.setFillBelowLine(true);
                    randomRenderer.setFillBelowLineColor(Color.parseColor("#11FFFFFF"));
                    randomRenderer.setDisplayChartValues(true);//Display points
                    randomRenderer.setChartValuesTextSize(22);

                    XYSeriesRenderer ppRenderer = new XYSeriesRenderer();
                    ppRenderer.setLineWidth(3);
                    ppRenderer.setColor(Color.BLUE);
                    ppRenderer.setDisplayBoundingPoints(true);
                    ppRenderer.setPointStyle(PointStyle.TRIANGLE); //Dots
                    ppRenderer.setPointStrokeWidth(5);
                    ppRenderer.setFillBelowLine(true);
                    ppRenderer.setFillBelowLineColor(Color.parseColor("#11FFFFFF"));
                    ppRenderer.setDisplayChartValues(true);//Display points
                    ppRenderer.setChartValuesTextSize(22);


                    mRenderer.addSeriesRenderer(fastingRenderer);
                    mRenderer.addSeriesRenderer(randomRenderer);
                    mRenderer.addSeriesRenderer(ppRenderer);

                    // The margin color is set again further down, and that later value is the one
                    // in effect.
                    mRenderer.setMarginsColor(Color.alpha(50));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setGridColor(Color.LTGRAY);
                    // Ten units of headroom on each side: with ymin 90 and ymax 180 the y axis
                    // spans 80 to 190.
                    mRenderer.setYAxisMax(ymax + 10);
                    Log.i("ymax", "" + (int) (ymax + 10));
                    mRenderer.setYAxisMin(ymin- 10);
                    Log.i("ymin", "" + (int) (ymin - 10));
                    mRenderer.setXLabelsColor(Color.WHITE);

                    Log.i("ymax", ""+ymax);
                    Log.i("ymix", ""+ymin);
                    mRenderer.setXAxisMax(valcount);//max value count

                    // Zero numeric x labels, so only the custom date labels added above appear.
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
                    mRenderer.setYLabelsColor(0, Color.parseColor("#ffffff")); // white
                    // Order is top, left, bottom, right; the bottom value is negative.
                    mRenderer.setMargins(new int[] {50, 50, -70, 50}); // top, left, bottom, right
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                    // Cubic line chart with smoothness 0.1.
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0.1f);
                    layout = (LinearLayout) rootView.findViewById(R.id.bs_graph);
                    // Index 0 places the chart ahead of any other child of the graph layout.
                    layout.addView(chartView, 0);
                    canvas=new Canvas();
                    paint=new Paint();
                }
                else
                {
                    // An empty fasting array draws the one-point placeholder, which queries the
                    // table again for the range dates.
                    emptyGraph();
                }
            } catch (JSONException e) {
                // Any parse failure, including the early reads and a short random or post-prandial
                // array, ends here with no chart added.
                e.printStackTrace();
                Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }

        }
        else
        {
            // No stored row: the user is pointed to the graph button elsewhere in the app.
            BloodSugarCursor.close();
            dbHelper.close();
            Toast toast = Toast.makeText(getActivity(), "please click the graph button in your portfolio." , Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }
    /**
     * `layout` is assigned together with `chartView`, so it is non-null whenever this removal
     * runs.
     */
    private void repaint()
    {
        if (chartView != null)
            layout.removeView(chartView);
    }
    /**
     * Puts back the flag of the user shown when the view was built, after a failed switch has
     * cleared every row's flag; does nothing if no user was flagged then.
     */
    private void restoreShownUser()
    {
        if (depuserName != null) {
            dbHelper.open();
            dbHelper.updateUservisible(depuserName, "true");
            dbHelper.close();
        }
    }
    /**
     * This clears the graph area and redraws it. With rows in the sugar table it draws the full
     * chart; otherwise it draws the placeholder chart.
     */
    void defaultchart2() {
        dbHelper.open();
        Cursor len = dbHelper.fetchBloodSugarData();
        // Only the count is needed here; the drawing method runs its own query.
        boolean hasRows = len.getCount()>0;
        len.close();
        dbHelper.close();

        // Both branches clear every child of the graph layout first, so no old chart stays behind
        // whichever chart is drawn.
        if(hasRows)
        {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.bs_graph);
            layout.removeAllViews();
            bsGraph();
        }
        else
        {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.bs_graph);
            layout.removeAllViews();
            emptyGraph();
        }
    }

    /**
     * Draws a placeholder chart with one point at (0, 0) and a single label, while still filling
     * the date fields from the stored row. It needs a row to exist, as `bsGraph` does.
     */
    public void emptyGraph() {

        String fastingSugarArray, dateArray;

        XYSeries fSugarseries = new XYSeries("Fasting Sugar");

        dbHelper.open();
        repaint();
        // The same renderer setup as `bsGraph`, but with a single white series.
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor BloodSugarCursor = dbHelper.fetchBloodSugarData();
        if(BloodSugarCursor.getCount()>0)
        {
            // Fixed one-element arrays replace the stored data, so the loops below run once.
            fastingSugarArray = "[0]";
            dateArray = "[0]";
            fromdate.setText(BloodSugarCursor.getString(11));
            todate.setText(BloodSugarCursor.getString(12));

            BloodSugarCursor.close();
            dbHelper.close();

            try {
                // Parsing fixed literals cannot throw here, but `JSONArray` still requires the
                // catch.
                JSONArray fastingSugar = new JSONArray(fastingSugarArray);
                JSONArray date = new JSONArray(dateArray);

                /* To fetch ymax and ymin dynamically*/
                if(fastingSugar.length()>0)
                {
                    double ymin = fastingSugar.getDouble(0);
                    double ymax = fastingSugar.getDouble(0);
                    int i;

                    for (i = 0; i < fastingSugar.length(); i++) {
                        fSugarseries.add(i, fastingSugar.getDouble(i));

                        if (ymin > fastingSugar.getDouble(i))
                        {
                            ymin = fastingSugar.getDouble(i);
                        }
                        if (ymax < fastingSugar.getDouble(i))
                        {
                            ymax = fastingSugar.getDouble(i);
                        }

                    }

                    int j;
                    for (j = 0; j < date.length(); j++) {
                        mRenderer.addXTextLabel(j, date.getString(j));
                    }
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(fSugarseries);
                    int valcount = fastingSugar.length();//no of values

                    XYSeriesRenderer fastingRenderer = new XYSeriesRenderer();
                    fastingRenderer.setLineWidth(3);
                    fastingRenderer.setColor(Color.parseColor("#FFFFFF"));
                    fastingRenderer.setDisplayBoundingPoints(true);
                    fastingRenderer.setPointStyle(PointStyle.CIRCLE); //Dots
                    fastingRenderer.setPointStrokeWidth(5);
                    fastingRenderer.setDisplayChartValues(true);//Display points
                    fastingRenderer.setChartValuesTextSize(22);


                    mRenderer.addSeriesRenderer(fastingRenderer);

                    mRenderer.setMarginsColor(Color.alpha(50));
                    mRenderer.setPanEnabled(true, true);
                    mRenderer.setShowGridY(true);
                    mRenderer.setShowGrid(true);
                    mRenderer.setShowGridX(true);
                    mRenderer.setGridColor(Color.LTGRAY);
                    // With the single value 0, the y axis runs from -10 to 10.
                    mRenderer.setYAxisMax(ymax + 10);
                    Log.i("ymax", "" + (int) (ymax + 10));
                    mRenderer.setYAxisMin(ymin- 10);
                    Log.i("ymin", "" + (int) (ymin - 10));
                    mRenderer.setXLabelsColor(Color.WHITE);

                    // One value puts the x axis from -0.5 to 1, so the point sits near the middle
                    // of the chart.
                    mRenderer.setXAxisMax(valcount);//max value count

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
                    mRenderer.setYLabelsColor(0, Color.parseColor("#ffffff")); // white
                    mRenderer.setMargins(new int[] {50, 50, -70, 50}); // top, left, bottom, right
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                    // The layout is looked up again before adding, so this also works when
                    // `bsGraph` never assigned `layout`.
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0.1f);
                    layout = (LinearLayout) rootView.findViewById(R.id.bs_graph);
                    layout.addView(chartView, 0);
                    canvas=new Canvas();
                    paint=new Paint();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else
        {
            BloodSugarCursor.close();
            dbHelper.close();
            Toast toast = Toast.makeText(getActivity(), "please click the graph button in your portfolio." , Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Parses text in day-month-year form with dashes, for example "05-03-" followed by a
     * four-digit year.
     */
    Date convertDate(String date) {
        String dateString = date;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // If parsing fails, the current date and time are returned instead, so the caller never
        // gets null.
        Date convertedDate = new Date();
        try {
            convertedDate = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Requests the chart for an explicit date range, using credentials the caller passes in, and
     * on success rebuilds the screen.
     */
    public void sendPostRequestBloodSugarGraph(String givenUsername, String givenPassword, String fromDate, String toDate){

        // Local task so it can use this fragment's fields (`bar`, `server`, `fragment`) directly.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Built on the UI thread before the request starts; since it cannot be cancelled,
                // it stays up until `onPostExecute` dismisses it.
                bar = new ProgressDialog(getActivity());

                bar.setIndeterminate(true);
                bar.setMessage("Getting Details");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params)
            {
                // The parameters are positional: username, password, from-date and to-date, in the
                // order `execute` passes them below.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // Both flags are sent as the fixed value "1" on every request.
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

                // Runs on the background thread; the response string goes straight to the parser
                // below.
                String BloodSugarJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.bloodSugarGraph, bloodSugarNameValuePairList);
                //above function is to send post request on given url and along with namevalue pairs
                Log.i("BloodSugarJson", "" + BloodSugarJson);//Log is to check the string output on logcat
                Log.i("BP", "" + "https://www.portal.example/login/api-19/" + ServerApi.bloodSugarGraph.toString());
                String resultCheckLogin;
                // The parser returns a status string that is mapped onto the three results
                // `onPostExecute` handles.
                resultCheckLogin = server.getBloodSugarGrapData(BloodSugarJson);
                Log.i("BloodSugarJson result", "" + resultCheckLogin);
                // The names change in the mapping: a parser "failure" becomes "not success"
                // (server error toast), and any other non-success value becomes "failure"
                // (cannot-retrieve toast).
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);

                // Dismissed before the result is checked, so the dialog closes on every outcome.
                bar.dismiss();
                if (result.equals("success")) {

                    //if result is success fragment is called

                    fragment = new BloodSugarFragment();
                    // This tag differs from the one the two-argument request uses for the same
                    // fragment class.
                    tag = "bloodpressure";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                        // Clears the whole back stack once the replacement is committed, so Back
                        // does not return to the old chart.
                        fragmentManager.popBackStack(null,  FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // Redraws this instance's graph area from the table; the replacement
                        // fragment reads the table again in its own `onCreateView`.
                        defaultchart2();
                    } else {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else if (result.equals("failure")) {

                    // Reached when the parser reported anything other than success or failure.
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

        // Arguments are passed in the order `doInBackground` reads them by index.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Requests the chosen user's graph without dates and, depending on the result, sets the
     * shown-user flag or puts it back. The dialog's selection handler calls it after clearing
     * every flag.
     */
    public void sendPostRequestBloodSugarGraph(String givenUsername, String givenPassword){

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // This dialog object replaces any earlier one kept in `bar`.
                bar = new ProgressDialog(getActivity());

                bar.setIndeterminate(true);
                bar.setMessage("Getting Details");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params)
            {

                // Only two positional parameters here; reading index 2 or 3 would throw.
                String paramUsername = params[0];
                String paramPassword = params[1];
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> bloodSugarNameValuePairList = new ArrayList<>();

                bloodSugarNameValuePairList.add(usernameBasicNameValuePair);
                bloodSugarNameValuePairList.add(passwordBasicNameValuePAir);
                bloodSugarNameValuePairList.add(dependentNameValuePair);
                bloodSugarNameValuePairList.add(roleBasicNameValuePAir);

                String BloodSugarJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.bloodSugarGraph, bloodSugarNameValuePairList);
                //above function is to send post request on given url and along with namevalue pairs
                Log.i("BloodSugarJson", "" + BloodSugarJson);//Log is to check the string output on logcat
                String resultCheckLogin;
                // The same status mapping as the range request: parser "failure" becomes "not
                // success" and any other non-success value becomes "failure".
                resultCheckLogin = server.getBloodSugarGrapData(BloodSugarJson);
                Log.i("BloodSugarJson result", "" + resultCheckLogin);
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    // This is the second half of switching users. The dialog click has already
                    // cleared the visibility flag on every row, and only a successful request
                    // marks the chosen user "true". If the request does not succeed, the
                    // previously shown user is marked "true" again.
                    dbHelper.updateUservisible( paramUsername, "true");
                    dbHelper.close();
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    // Both non-success paths restore the earlier user, so a failed switch never
                    // leaves the table with no shown user when one was shown before.
                    restoreShownUser();
                    return "not success";
                } else {
                    restoreShownUser();
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);

                bar.dismiss();
                //if result is success fragment is called

                if (result.equals("success")) {

                    // The new instance reads the just-flagged user in `onCreateView`, which is how
                    // the header and chart switch to them.
                    fragment = new BloodSugarFragment();
                    tag = "bloodsugar";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Slides the new chart in; unlike the range request, the back stack is
                        // left as it is and no redraw happens on this instance.
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    } else {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else if (result.equals("failure")) {

                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve BloodSugar Graph, \n", Toast.LENGTH_SHORT);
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
     * Picker for the end date; it opens on the stored to-date and writes the result back into the
     * shared static fields and the to-date text view.
     */
    public static class DatePickerFragment2 extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The month seed is 0-based, which is what `DatePickerDialog` expects, so no
            // conversion is needed.
            DatePickerDialog datepick = new DatePickerDialog(getActivity(), this,
                    toyear, tomonth, today);
            // Set maximum date to current date
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());

            // Dates after the present moment cannot be chosen, so the range never ends in the
            // future.
            return datepick;

        }

        /**
         * Writes the chosen date both as text and as the seed values, so reopening the picker
         * starts on the last chosen date.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // While the shared flag is set, the chosen date is discarded; the click handlers clear
            // it before each picker opens.
            if(fired){
                return;
            }
            // `Calendar` months are 0-based like the picker's, so day 5 of month index 2 formats
            // as "05-03-" followed by the year.
            Calendar c = Calendar.getInstance();
            c.set(year,month,day);
            // Same day-month-year pattern that `convertDate` parses, so the text round-trips.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            todate.setText(formattedDate);

            // Store the values
            toyear = year;
            // Storing these means a later `onCreateDialog` opens on the date just chosen.
            tomonth = month;
            today = day;
            selectedtodate = todate.getText().toString();


        }
    }

    /**
     * Picker for the start date; it mirrors the end-date picker but reads and writes the from-date
     * fields and text view.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Opens on the stored from-date, which `onCreateView` parsed from the text the chart
            // put into the field.
            DatePickerDialog datepick = new DatePickerDialog(getActivity(), this,
                    fromyear, frommonth, fromday);
            // Set maximum date to current date
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());

            return datepick;
        }

        /**
         * Stores the seed values before updating the text, the reverse of the end-date picker's
         * order; neither step reads the other's result.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Same shared guard as the end-date picker; both read one static flag.
            if(fired){
                return;
            }
            // Only the year, month and day are set; the time of day comes from `getInstance()` and
            // does not show in the formatted date.
            Calendar c = Calendar.getInstance();
            c.set(year,month,day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            // Store the values
            fromyear = year;
            // The 0-based month is stored as is, matching what `onCreateDialog` passes back to the
            // picker.
            frommonth = month;
            fromday = day;
            fromdate.setText(formattedDate);
            selectedfromdate = fromdate.getText().toString();

        }
    }


}
