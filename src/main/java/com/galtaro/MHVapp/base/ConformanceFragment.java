/*
 * Shows a line chart of conformance values for the user whose stored visible flag is "true", and
 * lets the viewer pick a date range or switch to another stored user. On view creation the stored
 * conformance row is read through DatabaseAdapter and drawn by conformanceGraph, which also fills
 * the two date TextViews that seed the pickers. The picker dialogs are static nested fragments, so
 * they exchange the chosen dates with the fragment through static fields and static views. Both
 * server requests run in AsyncTasks; on success each puts a fresh ConformanceFragment into the
 * container, which draws again from the stored data.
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

/*
* ConformanceFragment.java is used to show conformance graph of selected user
* */
public class ConformanceFragment extends Fragment {
    LinearLayout conformanceLayout;
    LinearLayout userlistLayout;
    Context context;
    /**
     * Tag given to the transaction when this fragment is replaced by a new instance; both request
     * callbacks set it to "conformance" just before replacing.
     */
    static String tag;
    int timesCalled = 1;
    /**
     * Host activity as callback target; assigned in onAttach, which fails if the host does not
     * implement the interface, and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    DatabaseAdapter dbHelper;
    SessionManager session;
    /**
     * Static so the static picker fragments, which have no enclosing instance, can write the
     * chosen dates into them; onDestroyView releases them.
     */
    static TextView fromdate;
    static TextView todate;
    static Button requestButtoon;
    /**
     * Checked first in each picker's onDateSet, where a true value drops the chosen date; each
     * click handler resets it to false before showing a picker.
     */
    static boolean fired;
    View viewLayout;
    /**
     * Progress dialog shared by both request tasks; each task creates it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    ProgressDialog bar;
    /**
     * Values of the row picked in the dependents dialog, taken from list positions 0, 1 and 2 of
     * that row.
     */
    String userName, password, user;
    ListView profil;
    ArrayList<String> proflist;
    /**
     * Rows of the dependents dialog, each holding user id, password and display name in that
     * order; a row whose name is empty is the placeholder shown when no other user is listed.
     */
    ArrayList<ArrayList<String>> profilelistofList;
    Fragment fragment = null;
    GraphicalView chartView;
    /**
     * Rebuilt on every draw, so settings from an earlier chart never carry over.
     */
    XYMultipleSeriesRenderer mRenderer;
    /**
     * Picker seed values with a zero-based month, as Calendar and DatePickerDialog use; parsed
     * from the date texts in onCreateView and replaced by each onDateSet.
     */
    static int fromyear;
    static int frommonth;
    static int fromday;
    static int toyear;
    static int tomonth;
    static int today;
    static String selectedfromdate;
    static String selectedtodate;
    static final int DATE_PICKER_ID = 999;
    ListofListSimpleAdapeter listAdapter;
    ImageLoader imageLoader;
    int imageId;
    ProgressBar spinner;
    /**
     * Container the chart view is added to; set in the same block that sets chartView, so repaint
     * can rely on it whenever chartView is non-null.
     */
    LinearLayout layout;
    Canvas canvas;
    Paint paint;
    View switcherLayout;
    /**
     * Profile picture address built in onCreateOptionsMenu; while it stays empty the default user
     * drawable is shown instead.
     */
    String url = "";
    ServerUtils server;
    /**
     * Id and password of the user marked shown, from columns 1 and 2; sent with the date-range
     * request and restored as shown when a user switch does not succeed.
     */
    String depuserName, depPass;
    String sessionUser, sessionPwd;
    View rootView;

    /**
     * Sets the action bar title, which needs the host to be an AppCompatActivity with a support
     * action bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Conformance Graph");
        getArguments();
    }

    /**
     * Builds the view, draws the stored chart if there is one, fills the header from the shown
     * user, seeds the picker fields and wires the click handlers. The draw has to run before the
     * seeding step, because conformanceGraph writes the stored from and to dates into the
     * TextViews that the seeding then parses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());
        rootView = inflater.inflate(R.layout.fragment_conformance, container, false);
        fromdate = (TextView) rootView.findViewById(R.id.Conformance_fromdate);
        todate = (TextView) rootView.findViewById(R.id.Conformance_todate);
        requestButtoon = (Button) rootView.findViewById(R.id.Conformance_graphrequest);
        HashMap<String, String> userDetails = session.getUserDetails();
        sessionUser = userDetails.get("email");
        sessionPwd = userDetails.get("pwd");
        setHasOptionsMenu(true);
        imageLoader = ImageLoader.getInstance();
        conformanceLayout = (LinearLayout) rootView.findViewById(R.id.conformanceLayout);
        // Progress bar layout inflated separately from rootView; onCreateOptionsMenu looks up its
        // spinner.
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        // Only the row count is needed here, so the cursor is closed before drawing;
        // conformanceGraph opens a cursor of its own.
        dbHelper.open();
        Cursor ConformanceCursor = dbHelper.fetchConformanceData();
        dbHelper.close();
        int conformanceCount = ConformanceCursor.getCount();
        ConformanceCursor.close();
        if (conformanceCount > 0) {
            conformanceGraph();
        } else {
            Toast toast = Toast.makeText(getActivity(), "Cannot draw graph ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        TextView uname = (TextView) rootView.findViewById(R.id.userName);
        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        // Columns used: 1 user id, 2 password, 4 and 5 joined with a space as the display name, 7
        // the visible flag. Every row whose flag is "true" overwrites the subtitle, header and
        // depuserName, so if several rows carry the flag the last one read wins.
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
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
                        fname.setText("Conformance Graph");

                    }
                } while (usersCur.moveToNext());
            }
        }
        usersCur.close();
        dbHelper.close();
        // Each date text is parsed three times, once per Calendar field; MONTH is zero-based,
        // which matches what DatePickerDialog expects when the pickers open.
        fromyear = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        toyear = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        clickFunction();
        return rootView;

    }

    /*
    * set onclick for fromdate for showing datepicker fragment
    * set onclick for todate for showing datepicker fragment
    * set onclick for the request button to fetch the graph for the chosen period
   */
    void clickFunction() {

        // Both pickers are shown under the same "datePicker" tag; fired is reset first so the new
        // dialog's onDateSet keeps the chosen date.
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fired=false;
                DialogFragment picker = new DatePickerFragment();
                picker.show(getFragmentManager(), "datePicker");
            }
        });
        todate.setOnClickListener(new View.OnClickListener()

                                  {
                                      @Override
                                      public void onClick(View v) {
                                          fired=false;
                                          DialogFragment picker = new DatePickerFragment2();
                                          picker.show(getFragmentManager(), "datePicker");
                                      }
                                  }

        );
        requestButtoon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // A status of 0 is handled as no connection and shows the network message; any
                // other value lets the checks below run.
                int Networkstatus = NetworkUtils.getConnectivityStatus(ConformanceFragment.this
                        .getActivity());
                // compareTo returns zero when both dates are equal and a negative value when the
                // end date is earlier; the branches below reject each of these with its own
                // message, so only an end date after the start sends a request.
                int interval = CommonUtils.convertDate(todate.getText().toString()).compareTo(CommonUtils.convertDate(fromdate.getText().toString()));

                Log.i("todate.getText().toString()", "" + todate.getText().toString());
                Log.i("fromdate.getText().toString()", "" + fromdate.getText().toString());
                Log.i("interval", "" + interval);
                if (Networkstatus != 0) {
                    // If either date text is empty, nothing is sent and no message is shown.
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
                            // Sends the shown user's stored credentials rather than the session
                            // ones, with both dates converted by CommonUtils into the server's
                            // format.
                            sendPostRequestConformanceGraph(depuserName, depPass, CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                    CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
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
     * Forwards the Uri to the host only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails fast with a ClassCastException naming the host when it does not implement
     * OnFragmentInteractionListener.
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

    /*
   * @param menu
   * @param menuInflater
   * inflates the menu, sets up the drawer button and the profile picture
   * that opens the list of dependents
   */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.user_profile_menu, menu);
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        // The drawer button and profile picture sit in this fragment's layout, not in the menu, so
        // they are wired each time the menu is created.
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the host activity's drawer from the start edge only when it is not already
                // open.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(Gravity.START)) drawer.openDrawer(Gravity.START);
            }
        });
        // The last row whose flag is "true" sets url from column 3; with no such row, url keeps
        // its earlier value, which starts empty.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                do {
                    String isshowing = usersCur.getString(7);
                    if (isshowing.equals("true")) {
                        url = "https://ww.portal.example/login/" + usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);
                    }
                } while (usersCur.moveToNext());
            }
        }
        usersCur.close();
        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        if (url.length() > 0) {
            // Picasso loads the picture asynchronously with rounded corners and falls back to the
            // user drawable on error.
            Picasso.with(context).load(url).error(context.getResources().getDrawable(R.drawable.user))
                    .transform(new RoundedCornersTransformation(200, 1)).into(mImageView);
        } else {
            mImageView.setImageResource(R.drawable.user);
        }
        mImageView.setOnClickListener(new View.OnClickListener()

                                      {
                                          @Override
                                          public void onClick(View v) {
                                              // Lists each user whose flag is the empty string,
                                              // which leaves out the shown user, as id, password
                                              // and display name.
                                              dbHelper.open();
                                              final Cursor usersCur = dbHelper.fetchAllUsers();
                                              Log.i("usersCur.getCount", "" + usersCur.getCount());
                                              profilelistofList = new ArrayList<ArrayList<String>>();
                                              if (usersCur.getCount() > 0) {
                                                  if (usersCur.moveToFirst()) {
                                                      do {
                                                          proflist = new ArrayList<String>();
                                                          Log.i("usersCur", "" + usersCur.getString(1));
                                                          String id = usersCur.getString(1);
                                                          String password = usersCur.getString(2);
                                                          String users = usersCur.getString(4) + " " + usersCur.getString(5);
                                                          String isshowing = usersCur.getString(7);
                                                          if (isshowing.length() == 0) {
                                                              proflist.add(id);
                                                              proflist.add(password);
                                                              proflist.add(users);
                                                              profilelistofList.add(proflist);
                                                          }
                                                      } while (usersCur.moveToNext());
                                                  }
                                              }
                                                  Log.i("profilelist", "" + proflist);

                                                  // With no such user a single row is shown, holding
                                                  // the message as its id and an empty password and
                                                  // name; the empty name makes the click handler
                                                  // ignore it.
                                                  if (profilelistofList.isEmpty()) {
                                                      profilelistofList = new ArrayList<ArrayList<String>>();
                                                      proflist = new ArrayList<String>();
                                                      proflist.add("You have not added any dependents yet");
                                                      proflist.add("");
                                                      proflist.add("");
                                                      profilelistofList.add(proflist);

                                                  }
                                                  listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                                                  usersCur.close();
                                                  dbHelper.close();

                                              // The custom title view carries the "Dependents"
                                              // heading and a close text that dismisses the
                                              // dialog.
                                              final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                                              View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                                              TextView builderTitle = (TextView) view.findViewById(R.id.title);
                                              final TextView close = (TextView) view.findViewById(R.id.close);
                                              builderTitle.setText("Dependents");
                                              builderSingle.setCustomTitle(view);
                                              final AlertDialog alertDialog;
                                              builderSingle.setAdapter(
                                                      listAdapter,
                                                      new DialogInterface.OnClickListener() {
                                                          @Override
                                                          public void onClick(DialogInterface dialogInterface, int position) {
                                                              // A real row's name always contains at least the
                                                              // joining space, so only the placeholder has an
                                                              // empty name at position 2.
                                                              if (profilelistofList.get(position).get(2).length() == 0) {
                                                                  return;
                                                              }
                                                              userName = profilelistofList.get(position).get(0);
                                                              password = profilelistofList.get(position).get(1);
                                                              user = profilelistofList.get(position).get(2);
                                                              Log.i("userName", "" + userName);

                                                              // Both branches below write an empty flag, so after
                                                              // the loop no user is marked shown;
                                                              // sendPostRequestConformanceData then marks the
                                                              // chosen user on success or restores depuserName
                                                              // otherwise.
                                                              dbHelper.open();

                                                              final Cursor usersCur = dbHelper.fetchAllUsers();
                                                              if (usersCur.getCount() > 0) {
                                                                  if (usersCur.moveToFirst()) {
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

                                                              }
                                                              usersCur.close();
                                                              dbHelper.close();

                                                              sendPostRequestConformanceData(userName, password);
                                                          }
                                                      });

                                              // The close listener is attached after show because
                                              // it needs the dialog instance that show returns.
                                              alertDialog = builderSingle.show();
                                              close.setOnClickListener(new View.OnClickListener()

                                                                     {

                                                                         @Override
                                                                         public void onClick(View view) {

                                                                             alertDialog.dismiss();

                                                                         }
                                                                     }

                                              );

                                          }
                                      }

        );
    }

    /*
           * @see function conformanceGraph()
           *XYSeries series- represents a data set which contains data arranged on a scale in an (x, y) format
           * xy axis-  contains values fetching from database cursor
           * renderer- The renderer is used to visualize the dataset
          */
    void conformanceGraph() {
        XYSeries series = new XYSeries("Conformance");
        dbHelper.open();
        // Removes any chart drawn earlier before a new renderer and series are built.
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        // Columns read: 12 the conformance values as a JSON array, 8 the x-axis labels as a JSON
        // array, 14 and 15 the stored from and to date texts.
        Cursor ConformanceCursor = dbHelper.fetchConformanceData();
        if (ConformanceCursor.getCount() > 0) {
            String ConformanceArray = ConformanceCursor.getString(12);
            String dateArray = ConformanceCursor.getString(8);
            // Writing the stored range into the date texts is what later seeds the picker defaults
            // in onCreateView.
            fromdate.setText(ConformanceCursor.getString(14));
            todate.setText(ConformanceCursor.getString(15));
            Log.i("ConformanceArray", "" + ConformanceArray);
            ConformanceCursor.close();
            dbHelper.close();
            try {
                JSONArray conformance = new JSONArray(ConformanceArray);
                JSONArray date = new JSONArray(dateArray);
                Log.i("conformance12345", "    " + ConformanceArray);
                if (conformance.length() > 0) {
                    // The tracked range starts at -10 and 10, so the axis top is at least 12 after
                    // padding. For values [3, 15, 7] ymax becomes 15 and the axis max 17; yaxmin
                    // stays -10 and is only logged, since the axis minimum is fixed at 0.
                    double yaxmin = -10;
                    double ymax = 10;
                    // Point i is plotted at x = i, so each value sits at its array index.
                    for (int i = 0; i < conformance.length(); i++) {
                        series.add(i, conformance.getDouble(i));
                        if (yaxmin > conformance.getDouble(i)) {
                            yaxmin = conformance.getDouble(i);
                        }
                        if (ymax < conformance.getDouble(i)) {
                            ymax = conformance.getDouble(i);
                        }
                    }
                    // Label i is tied to x = i; if there are fewer labels than values the last
                    // points get none.
                    for (int i = 0; i < date.length(); i++) {
                        mRenderer.addXTextLabel(i, date.getString(i));
                    }
                    Log.i("SEries", "" + series.toString());
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(series);
                    Log.i("GraphDataset", "GraphDataset" + GraphDataset.toString());
                    // valcount sets the right edge of the x axis: with 3 values it spans -0.5 to
                    // 3, leaving half a step before the first point.
                    int valcount = conformance.length();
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
                    mRenderer.setPointSize(5);
                    mRenderer.addSeriesRenderer(renderer);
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
                    mRenderer.setYAxisMax(ymax);
                    mRenderer.setYAxisMin(0);
                    mRenderer.setXAxisMax(valcount);
                    // A count of 0 turns off the numeric x labels, so only the text labels added
                    // above appear.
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
                    // Margins are given in AChartEngine's top, left, bottom, right order.
                    mRenderer.setMargins(new int[]{50, 50, -70, 50});
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                    // The trailing 0f is the smoothness passed to the cubic line chart.
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0f);
                    layout = (LinearLayout) rootView.findViewById(R.id.conformance_graph);
                    // Inserted at index 0 so the chart comes before any other child of the graph
                    // container.
                    layout.addView(chartView, 0);
                    canvas = new Canvas();
                    paint = new Paint();
                } else {
                    // An empty value array draws the placeholder chart instead; emptyGraph reads
                    // the stored row again for the date texts.
                    emptyGraph();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no stored row the user is asked to request a graph first.
            ConformanceCursor.close();
            Toast toast = Toast.makeText(getActivity(), "please click the graph button in your portfolio.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

    }

    /*
       * removes the current chart from the layout
     */
    private void repaint() {
        // Without a previous chart there is nothing to remove and layout may still be unset.
        if (chartView != null) {
            layout.removeView(chartView);
        }
    }

    /*
       * redraws the graph from stored data, or an empty graph when there is none
     */
    void defaultchart2() {
        // Checks for a stored row first; with one, every view in the graph container is removed
        // and the chart drawn anew, otherwise the stored conformance data is deleted and the zero
        // placeholder drawn.
        dbHelper.open();
        Cursor len = dbHelper.fetchConformanceData();
        dbHelper.close();
        int lenCount = len.getCount();
        len.close();
        if (lenCount > 0) {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.conformance_graph);
            // removeAllViews also takes the old chartView out of the container, so the later
            // repaint has nothing left to remove.
            layout.removeAllViews();

            conformanceGraph();

        } else {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.conformance_graph);
            layout.removeAllViews();
            dbHelper.open();
            dbHelper.deleteConformanceData();
            dbHelper.close();
            emptyGraph();
        }
    }

    /*
      * draws a graph with a single zero value
     */
    public void emptyGraph() {
        // Shares the renderer setup of conformanceGraph, with a white line, but plots the literal
        // arrays [0] and [0] in place of the stored columns; from the stored row only the from and
        // to date texts are used.
        XYSeries series = new XYSeries("Conformance");
        dbHelper.open();
        repaint();
        mRenderer = new XYMultipleSeriesRenderer();
        Cursor ConformanceCursor = dbHelper.fetchConformanceData();
        if (ConformanceCursor.getCount() > 0) {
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
                    // Here the range starts from the first value, so for the single 0 the axis max
                    // is 0 + 2 = 2 and the x axis spans -0.5 to 1.
                    double yaxmin = conformance.getDouble(0);
                    double ymax = conformance.getDouble(0);
                    for (int i = 0; i < conformance.length(); i++) {
                        series.add(i, conformance.getDouble(i));
                        if (yaxmin > conformance.getDouble(i)) {
                            yaxmin = conformance.getDouble(i);
                        }
                        if (ymax < conformance.getDouble(i)) {
                            ymax = conformance.getDouble(i);
                        }
                    }
                    for (int i = 0; i < date.length(); i++) {
                        mRenderer.addXTextLabel(i, date.getString(i));
                    }
                    Log.i("SEries", "" + series.toString());
                    XYMultipleSeriesDataset GraphDataset = new XYMultipleSeriesDataset();
                    GraphDataset.addSeries(series);
                    Log.i("GraphDataset", "GraphDataset" + GraphDataset.toString());
                    int valcount = conformance.length();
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
                    mRenderer.setPointSize(5);
                    mRenderer.addSeriesRenderer(renderer);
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
                    mRenderer.setMarginsColor(getResources().getColor(R.color.layout_maroon));
                    mRenderer.setBackgroundColor(getResources().getColor(R.color.layout_header_strip));
                    chartView = ChartFactory.getCubeLineChartView(getActivity(), GraphDataset, mRenderer, 0f);
                    layout = (LinearLayout) rootView.findViewById(R.id.conformance_graph);
                    layout.addView(chartView, 0);
                    canvas = new Canvas();
                    paint = new Paint();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ConformanceCursor.close();
            // Without a stored row no placeholder is drawn and a date range is asked for.
            Toast toast = Toast.makeText(getActivity(), "please select date range.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

    }

    /*
      * parses a dd-MM-yyyy date, falling back to the current date
     */
    Date convertDate(String date) {
        // Starts from the current moment and only replaces it on a successful dd-MM-yyyy parse, so
        // a text that does not match comes back as now and cannot be told apart from today.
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

    /*
        * @param givenUsername
        * @param givenPassword
        * @param fromDate
        * @param toDate
  *     The below class is to send the post request in asynchronous manner
    * String[] arguments sent to the method return the result from server

       */
    public void sendPostRequestConformanceGraph(String givenUsername, String givenPassword, String fromDate, String toDate) {
        // Local task class; the four execute arguments arrive in params as username, password,
        // from date and to date, in that order.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details For");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            @SuppressLint("LongLogTag")
            protected String doInBackground(String... params) {
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate", paramtoDate);
                // Besides the four values the form always carries d=1 and role=1.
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
                // The request runs on the background thread; the response string is handed to
                // getConformanceData with the key "conformance_details".
                String conformanceJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.conformanceGraph, ConformanceNameValuePairList);
                Log.i("conformanceJson", "" + conformanceJson);
                String resultCheckLogin = server.getConformanceData(conformanceJson, "conformance_details");
                Log.i("conformanceJson result", "" + resultCheckLogin);
                // Turns the parsed answer into one of three results for onPostExecute: a match on
                // "success" gives "success", a match on "failure" gives "not success", and
                // anything else, null included, gives "failure".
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
                bar.dismiss();

                // commit only schedules the replacement, so this instance's views are still in
                // place when defaultchart2 redraws them right after; the back stack is cleared
                // entirely before that.
                if (result.equals("success")) {
                    fragment = new ConformanceFragment();
                    tag = "conformance";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        defaultchart2();

                    } else {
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
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);

    }


    /*
        * @param givenUsername
        * @param givenPassword
  *     The below class is to send the post request in asynchronous manner
    * String[] arguments sent to the method return the result from server

       */
    public void sendPostRequestConformanceData(String givenUsername, String givenPassword) {
        // Local task class; params arrive as the chosen user's id and password.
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
                BasicNameValuePair dependentNameValuePair = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                List<NameValuePair> ConformanceNameValuePairList = new ArrayList<>();
                ConformanceNameValuePairList.add(usernameBasicNameValuePair);
                ConformanceNameValuePairList.add(passwordBasicNameValuePAir);
                ConformanceNameValuePairList.add(dependentNameValuePair);
                ConformanceNameValuePairList.add(roleBasicNameValuePAir);
                String conformanceJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.conformanceGraph, ConformanceNameValuePairList);
                Log.i("conformanceJson", "" + conformanceJson);
                String resultCheckLogin = server.getConformanceData(conformanceJson, "conformance_details");
                Log.i("conformanceJson result", "" + resultCheckLogin);
                // On success the chosen user is marked shown before returning, so the new
                // instance's onCreateView takes that user for its header and credentials.
                if (resultCheckLogin == "success") {
                    dbHelper.open();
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
                // Same result mapping as in the date-range task.
                if (resultCheckLogin == "failure") {
                    return "not success";
                }
                return "failure";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                // On success a new instance slides in with the push-left animations; unlike the
                // date-range task this keeps the back stack.
                if (result.equals("success")) {
                    fragment = new ConformanceFragment();
                    tag = "conformance";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    } else {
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

/*
             * Datepicker dialog fragment for the end date
               */
    public static class DatePickerFragment2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Opens at the last end date held in the static fields; a maximum date of the current time
         * keeps future days from being picked.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog datepick = new DatePickerDialog(getActivity(), this, toyear, tomonth, today);
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datepick;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if(fired) {
                return;
            }
            // Calendar.getInstance keeps the current time of day, but only the date part is
            // formatted; the month is zero-based, so a month value of 0 is written as 01.
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            // Storing the choice makes the next end-date picker open on it.
            toyear = year;
            tomonth = month;
            today = day;
            todate.setText(formattedDate);
            selectedtodate = todate.getText().toString();
        }
    }

    /*
              * Datepicker dialog fragment for the start date
                */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens at the last start date held in the static fields; future days cannot be
            // picked.
            DatePickerDialog datepick = new DatePickerDialog(getActivity(), this, fromyear, frommonth, fromday);
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datepick;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if(fired) {
                return;
            }
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            // Storing the choice makes the next start-date picker open on it.
            fromyear = year;
            frommonth = month;
            fromday = day;
            fromdate.setText(formattedDate);
            selectedfromdate = fromdate.getText().toString();
        }


    }

    /**
     * Callback the host activity has to implement; onAttach enforces it and onButtonPressed
     * forwards a Uri through it.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
