/*
 * Shows the recent doctor visits of the stored user flagged as shown, lets the user pick a date
 * range or switch to a dependent, and fetches fresh visits from the server on background tasks.
 * onCreateView binds the views, fills the list through getRecentDoctorList, reads the credentials
 * of the user row whose column 7 is "true", and seeds the picker fields from the from/to text. The
 * date pickers are static nested dialogs, so they share state with the fragment only through the
 * static text views and year/month/day fields. A server success sets the requested user's visible
 * flag and reloads the list, while the dependents dialog first clears that flag on every stored
 * user.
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
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterRecDotorVisit;
import com.galtaro.MHVapp.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.MHVapp.adapters.ProfileAdapter;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link RecentDoctorVisitFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class RecentDoctorVisitFragment extends Fragment{
    View rootView,switcherLayout,viewLayout,profilview;
    LinearLayout userlistLayout,recDocVisitLayout;
    Context context;
    DatabaseAdapter dbHelper;
    SessionManager session;
    ServerUtils server;
    Fragment fragment =null;
    /**
     * Static so the static DatePickerFragment classes can write the chosen date into them; as a
     * result every instance of this fragment shares the views bound most recently.
     */
    static TextView fromdate,todate;
    static Button requestButtoon;
    ImageLoader imageLoader;
    /**
     * Copies of the text the pickers last wrote, in dd-MM-yyyy form.
     */
    static String selectedfromdate,selectedtodate;
    /**
     * Set to "doctorvisit" after a successful fetch and used as the tag when the two-argument task
     * replaces the container fragment.
     */
    static String tag;
    /**
     * Initial values for the two pickers; months are zero-based as Calendar returns them, and each
     * picker overwrites its three fields with the date chosen.
     */
    static int fromyear,frommonth,fromday,toyear,tomonth,today;
    /**
     * depuserName and depPass hold the shown user's id and password for the request button; url
     * starts empty so the profile image falls back to the bundled drawable when no user is
     * flagged.
     */
    String user,url="",depuserName,depPass,userName,password,sessionUser,sessionPwd;
    ProfileAdapter simplelist;
    int imageId;
    private OnFragmentInteractionListener mListener;
     String mCurFilter;
    /**
     * Rows of listOfListsDocVisit are date, hospital, doctor name; rows of profilelistofList are
     * id, password, display name.
     */
    ArrayList<ArrayList<String>>listOfListsDocVisit,profilelistofList;
    ListAdapterRecDotorVisit mRecDocVisitListAdapter;
    ListofListSimpleAdapeter listAdapter;
    ListView mRecentDoctorVIsitList,profil,list;
    TextView docWarn;
    /**
     * Checked by both onDateSet handlers, which ignore the callback while it is true; each date
     * click resets it to false before opening a picker.
     */
    static boolean fired;
    /**
     * Shared by both task classes: onPreExecute replaces it and onPostExecute dismisses whatever
     * it refers to at that moment.
     */
    ProgressDialog bar;
    ArrayList<String> proflist;
    ProgressBar spinner;

    public RecentDoctorVisitFragment() {
        // Required empty public constructor
    }

    /**
     * Casts the host to AppCompatActivity to set the title, so the host must be one and must have
     * a support action bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Recent Doctor Visit");
        imageLoader = ImageLoader.getInstance();
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflate calls pass false for attachToRoot, so the views are returned unattached and
        // the framework adds rootView to the container.
        rootView = inflater.inflate(R.layout.fragment_recent_doctor_visit, container, false);
        viewLayout= inflater.inflate(R.layout.progressbarlayout, container, false);
        context=getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        session=new SessionManager(getActivity());
        server=new ServerUtils(getActivity());
        // The session's "email" and "pwd" entries are kept in sessionUser and sessionPwd.
        HashMap<String, String> userDetails = session.getUserDetails();
        sessionUser = userDetails.get("email");
        sessionPwd = userDetails.get("pwd");

        mRecentDoctorVIsitList = (ListView) rootView.findViewById(R.id.recentDoctorVisitlist);
        imageLoader = ImageLoader.getInstance();
        fromdate = (TextView)rootView.findViewById(R.id.RD_fromdate);
        todate = (TextView)rootView.findViewById(R.id.RD_todate);
        requestButtoon = (Button) rootView.findViewById(R.id.RD_datarequest);
        setHasOptionsMenu(true);
        recDocVisitLayout = (LinearLayout)rootView.findViewById(R.id.recDocVisitLayout);
        viewLayout= inflater.inflate(R.layout.progressbarlayout, container, false);
        docWarn=(TextView)rootView.findViewById(R.id.docWarn);

        // Must run after the list, layout, warning and date views are bound, because it writes to
        // all of them. It must also run before the date parsing below, which reads the from/to
        // text that it sets.
        getRecentDoctorList();

        TextView uname=(TextView)rootView.findViewById(R.id.userName);
        TextView fname=(TextView)rootView.findViewById(R.id.fragmentName);

        // Each user row flagged "true" in column 7 sets the subtitle and header name, and its id
        // and password become the credentials for the request button. If several rows are flagged,
        // the last one read wins.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                do {

                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    if (isshowing.equals("true")) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " + usersCur.getString(5));
                        depuserName = userid;
                        depPass = usersCur.getString(2);
                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                        fname.setText("Recent Doctor Visit");
                    }
                    usersCur.moveToNext();
                } while (!usersCur.isAfterLast());
            }
        }
        usersCur.close();
        dbHelper.close();

        // Parses the text left by getRecentDoctorList, which comes from the last visit row's
        // columns 11 and 12, to seed the pickers. Each field parses the same text again.
        fromyear= CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        toyear= CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        // Listeners are wired last, once the static date views and picker seeds are in place.
        clickFunction();

        return rootView;
    }

    /**
     * Forwards the uri only while an activity is attached; after onDetach it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails fast with a ClassCastException naming the activity when the host does not implement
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


    /**
     * Besides inflating the menu, this wires the drawer button and the profile picture, because
     * both live in rootView, which onCreateView has already built by the time this runs.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.user_profile_menu, menu);
        // Looked up in the separately inflated progress layout, not in rootView.
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);

        ImageButton actionButton = (ImageButton)rootView.findViewById(R.id.drawer);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the start drawer only when it is closed, so a second tap does not restart
                // the animation.
                DrawerLayout drawer =   (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        // The image address is built from column 3 of the flagged user. With no flagged user, url
        // keeps its previous value, which is empty on first use.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                do {
                    String isshowing = usersCur.getString(7);
                    if (isshowing.equals("true")) {
                        url = "https://ww.records.example/login/" + usersCur.getString(3);
                        Log.i("url-", "" + url);
                        Log.i("urlsting", "" + isshowing);
                        }
                        usersCur.moveToNext();
                    } while(!usersCur.isAfterLast());
            }
        }
        usersCur.close();
        dbHelper.close();
        // An empty url loads the bundled user image, and a failed remote load falls back to the
        // same drawable through error(). Both results get corners of radius 80 with a margin of 2.
        ImageView mImageView=(ImageView)rootView.findViewById(R.id.profile_pic);

        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url))
                .error(context.getResources().getDrawable(R.drawable.user))
                .transform(new RoundedCornersTransformation(80, 2))
                .into(mImageView);
        // Each tap re-reads the users table and builds the dependents dialog, so users changed
        // since the last tap are listed.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());

                if (usersCur.getCount() > 0) {

                    // Rebuilt on every tap so entries from an earlier tap do not pile up.
                    profilelistofList = new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()) {
                        do {
                            proflist = new ArrayList<String>();

                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = (usersCur.getString(4) + " " + usersCur.getString(5));
                            String isshowing = usersCur.getString(7);
                            // only users that are not currently shown are offered as dependents
                            if (isshowing.length() == 0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);

                                profilelistofList.add(proflist);
                            }

                            usersCur.moveToNext();
                        } while (!usersCur.isAfterLast());

                    }
                    // The placeholder keeps the dialog from being empty. Its password and name slots
                    // are empty strings, and a tap on it does nothing.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();

                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }

                    // The adapter is built only when the users table has rows.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                }
                usersCur.close();
                dbHelper.close();
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                View dialogView = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) dialogView.findViewById(R.id.title);
                TextView close = (TextView) dialogView.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(dialogView);

                // Item positions match profilelistofList indexes, so position i maps straight to
                // the id, password and name at indexes 0, 1 and 2.
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (profilelistofList.get(i).get(2).length() == 0) {
                            return;
                        }
                        // Copied into fields because the anonymous listener cannot assign locals
                        // of the enclosing method.
                        userName = profilelistofList.get(i).get(0);
                        password = profilelistofList.get(i).get(1);
                        user = profilelistofList.get(i).get(2);


                        // clear the visible flag of every stored user before loading the chosen one
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount() > 0) {
                            if (usersCur.moveToFirst()) {
                                do {

                                    String isshowing = usersCur.getString(7);
                                    String userid = usersCur.getString(1);
                                    Log.i("isshowing", "" + isshowing);
                                    if (isshowing.equals("true")) {
                                        // Both branches write an empty flag, so every stored user
                                        // is cleared whatever its previous value.
                                        dbHelper.updateUservisible(userid, "");
                                    } else {
                                        dbHelper.updateUservisible(userid, "");

                                    }
                                    usersCur.moveToNext();
                                } while (!usersCur.isAfterLast());
                            }
                        }
                        usersCur.close();
                        dbHelper.close();
                        // The chosen user gets the "true" flag only inside the task, after the
                        // server reports success. If the request fails, no stored user carries the
                        // flag afterwards.
                        sendPostRequestDoctorVisit(userName, password);
                    }
                });
                // show() returns the dialog, and the close label in the custom title needs that
                // dialog to dismiss it.
                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                    }
                });

            }
        });

    }

    /**
     * Reads every stored visit into listOfListsDocVisit, installs a fresh adapter, and toggles
     * between the list layout and the warning text. It opens and closes the database itself, so
     * callers must not hold it open.
     */
    private void getRecentDoctorList()
    {
        dbHelper.open();
        listOfListsDocVisit = new ArrayList<ArrayList<String>>();
        Cursor visitDataCursor=dbHelper.fetchDoctorVisitData();
        Log.i("visitDataCursor count",""+visitDataCursor.getCount());
            if(visitDataCursor.moveToFirst()) {
                while (!visitDataCursor.isAfterLast()) {
                    ArrayList<String> simpleRecord = new ArrayList<String>();
                    // Each row overwrites both date fields, so after the loop they show the last
                    // row's range.
                    fromdate.setText(visitDataCursor.getString(11));
                    todate.setText(visitDataCursor.getString(12));
                    String date=visitDataCursor.getString(7);
                    String hospital,doctorName;
                    // Column 10 holds the hospital, and a row with an empty value shows "N/A"
                    // instead.
                    if(visitDataCursor.getString(10).length() > 0)
                    {
                        hospital=visitDataCursor.getString(10);
                    }
                    else {
                        hospital="N/A";
                    }
                    if(visitDataCursor.getString(8).length() > 0)
                    {
                        // Columns 8 and 9 are joined with a space, for example "Ann" and "Lee"
                        // give "Ann Lee". The doctor falls back to "N/A" when column 8 is empty,
                        // even if column 9 has a value.
                        doctorName=visitDataCursor.getString(8)+" "+visitDataCursor.getString(9);
                    }
                    else {
                        doctorName="N/A";
                    }
                    simpleRecord.add(date);
                    simpleRecord.add(hospital);
                    simpleRecord.add(doctorName);
                    listOfListsDocVisit.add(simpleRecord);
                    Log.i("Simpletest", "" + simpleRecord);
                    visitDataCursor.moveToNext();
                }
                recDocVisitLayout.setVisibility(View.VISIBLE);
                docWarn.setVisibility(View.GONE);
            }
            else
            {
                // With no rows, a single record of five "N/A" entries keeps the adapter non-empty.
                // The list layout is hidden, so only docWarn is visible.
                ArrayList<String> simpleRecord = new ArrayList<String>();
                simpleRecord.add("N/A");
                simpleRecord.add("N/A");
                simpleRecord.add("N/A");
                simpleRecord.add("N/A");
                simpleRecord.add("N/A");
                listOfListsDocVisit.add(simpleRecord);
                recDocVisitLayout.setVisibility(View.GONE);
                docWarn.setVisibility(View.VISIBLE);
            }
        // A new adapter is created on each call, so a reload replaces the rows instead of
        // appending to them.
        mRecDocVisitListAdapter = new ListAdapterRecDotorVisit(getActivity(), listOfListsDocVisit);
        mRecentDoctorVIsitList.setAdapter(mRecDocVisitListAdapter);
        mRecentDoctorVIsitList.setTextFilterEnabled(true);
        mRecDocVisitListAdapter.notifyDataSetChanged();
        visitDataCursor.close();
        dbHelper.close();
    }

    /**
     * Wires both date fields and the request button; it relies on the static views bound in
     * onCreateView.
     */
    void clickFunction()
    {
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fired = false;
                DialogFragment picker = new DatePickerFragment();
                // Both pickers use the same fragment tag "datePicker".
                picker.show(getFragmentManager(),"datePicker");
            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fired = false;
                DialogFragment picker=new DatePickerFragment2();
                picker.show(getFragmentManager(),"datePicker");
            }
        });
        requestButtoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of 0 is treated as no connection and only shows the toast.
                int Networkstatus= NetworkUtils.getConnectivityStatus(getActivity());
                if(Networkstatus!=0) {
                    // A request is sent when at least one of the two dates has text. Both are
                    // converted by CommonUtils.changeDatetoServerFormat from the dd-MM-yyyy
                    // display form.
                    if (!fromdate.getText().toString().isEmpty() || !todate.getText().toString().isEmpty())
                        sendPostRequestDoctorVisit(depuserName, depPass,
                                CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                }
                else
                {
                    Toast toast= Toast.makeText(getActivity(), "No network connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Fetches visits for one user within a date range on a background task. Parameters are passed
     * to execute in the order user, password, from date, to date, and doInBackground reads them by
     * those indexes.
     */
    public void sendPostRequestDoctorVisit(String givenUsername, String givenPassword, String fromDate, String toDate) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                bar= new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details");
                // Not cancelable, so the user cannot dismiss it; it stays until onPostExecute
                // dismisses it.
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
                BasicNameValuePair passwordBasicNameValuePAir= new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir= new BasicNameValuePair("todate", paramtoDate);
                // The "d" and "role" fields are always sent as "1" in both request variants.
                BasicNameValuePair dependentBasicNameValuePAir= new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir= new BasicNameValuePair("role","1");
                List<NameValuePair> DocVisitNameValuePairList = new ArrayList<NameValuePair>();
                DocVisitNameValuePairList.add(usernameBasicNameValuePair);
                DocVisitNameValuePairList.add(passwordBasicNameValuePAir);
                DocVisitNameValuePairList.add(fromDateBasicNameValuePair);
                DocVisitNameValuePairList.add(todateBasicNameValuePAir);
                DocVisitNameValuePairList.add(dependentBasicNameValuePAir);
                DocVisitNameValuePairList.add(roleBasicNameValuePAir);


                // The network call and the parsing below run here, off the main thread, which is
                // why they are not in onPostExecute.
                String DoctorVisitJson = server.postRequestCalling("https://www.records.example/login/api-19/"+ ServerApi.recentDoctorVisit, DocVisitNameValuePairList);
                Log.i("DoctorVisitJson", "" + DoctorVisitJson);

                // The parser reduces the response to a status string, and the branches below map
                // it to this task's own result codes.
                String resultCheckLogin = server.getRecentDoctorVisitData(DoctorVisitJson);
                Log.i("DoctorVisitJson result", "" + resultCheckLogin);

                // A parser "success" becomes "success", a parser "failure" becomes "not success",
                // and any other value becomes "failure". The toasts in onPostExecute follow this
                // mapping.
                if (resultCheckLogin == "success") {

                    dbHelper.open();
                    // Marks the fetched user as the shown one, so later reads of column 7 pick
                    // this user.
                    dbHelper.updateUservisible(paramUsername, "true" );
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
                    // Reloads from the database, which the parser is expected to have filled,
                    // without replacing the fragment.
                    getRecentDoctorList();
                    fragment = new RecentDoctorVisitFragment();
                    tag = "doctorvisit";

                    if (fragment == null) {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else if (result.equals("failure")) {
                    // Reached when the parser returned something other than "success" or
                    // "failure".
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Doctor Visit Record\n", Toast.LENGTH_SHORT);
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
     * Fetches visits for one user with no date range. The dependents dialog uses it after a user
     * is picked, and on success it swaps in a new instance of this fragment.
     */
    public void sendPostRequestDoctorVisit(String givenUsername, String givenPassword) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                bar= new ProgressDialog(getActivity());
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
                BasicNameValuePair passwordBasicNameValuePAir= new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir= new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir= new BasicNameValuePair("role","1");
                List<NameValuePair> doctorVisitNameValuePairList = new ArrayList<NameValuePair>();
                doctorVisitNameValuePairList.add(usernameBasicNameValuePair);
                doctorVisitNameValuePairList.add(passwordBasicNameValuePAir);
                doctorVisitNameValuePairList.add(dependentBasicNameValuePAir);
                doctorVisitNameValuePairList.add(roleBasicNameValuePAir);

                // Same endpoint and fixed fields as the ranged variant, but without the date
                // fields.
                String doctorVisitJson = server.postRequestCalling("https://www.records.example/login/api-19/"+ ServerApi.recentDoctorVisit, doctorVisitNameValuePairList);
                Log.i("doctorVisitJson", "" + doctorVisitJson);

                String resultCheckLogin = server.getRecentDoctorVisitData(doctorVisitJson);
                Log.i("doctorVisitJson result", "" + resultCheckLogin);

                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true" );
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

                    // A new instance is created so the container is rebuilt around the newly
                    // flagged user. Its onCreateView reads the flag set in doInBackground.
                    fragment = new RecentDoctorVisitFragment();
                    tag = "doctorvisit";

                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The slide animations must be set before replace for them to apply to
                        // this transaction.
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container,fragment,tag);
                        transaction.commit();
                        // Reloads this instance's list as well; the replacement instance loads its
                        // own list in onCreateView.
                        getRecentDoctorList();
                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Doctor Visit Record ", Toast.LENGTH_SHORT);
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
     * Picker for the start date. It is static, as DialogFragment subclasses need a public
     * no-argument constructor for recreation, so it reaches the fragment only through static
     * fields.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Start the picker at the currently selected from date
            return new DatePickerDialog(getActivity(), this,
                    fromyear, frommonth,fromday);

        }

        /**
         * Stores the chosen date in the from fields, so the next opening starts there, and writes
         * it to the shared fromdate view.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
          if(fired)
              return;

            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            // The month arrives zero-based, as Calendar expects, so month 2 and day 7 format as
            // "07-03-" followed by the four-digit year.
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
     * Picker for the end date; it mirrors DatePickerFragment but reads and writes the to fields
     * and the todate view.
     */
    public static class DatePickerFragment2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Start the picker at the currently selected to date
            return new DatePickerDialog(getActivity(), this,
                    toyear, tomonth,today);
        }

        /**
         * Stores the chosen date in the to fields so the next opening starts there, using the same
         * dd-MM-yyyy format as the from picker.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if(fired)
                return;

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

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the uri passed to it, only while the host is attached.
         */
        public void onFragmentInteraction(Uri uri);
    }
}
