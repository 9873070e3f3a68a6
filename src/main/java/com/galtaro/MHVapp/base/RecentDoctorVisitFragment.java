/*
 * Shows the doctor visits stored in the local database for the user whose row is flagged "true",
 * and lets the user pick a date range and ask the server to refresh those records. onCreateView
 * fills the list through getRecentDoctorList, reads the flagged user's id and password into
 * depuserName and depPass, seeds the static picker fields from the date text views and wires the
 * click handlers. The options menu adds a drawer button and a profile picture; tapping the picture
 * opens a dependents dialog whose choice starts a request without dates. The two static
 * date-picker dialogs share state with the fragment only through the static fields. Both request
 * methods run an AsyncTask that posts form pairs, parses the reply and, on success, flags that
 * user "true" and reloads the list.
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
import com.galtaro.MHVapp.adapters.ListAdapterRecDotorVisit;
import com.galtaro.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.adapters.ProfileAdapter;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Host activities must implement OnFragmentInteractionListener and be AppCompatActivity instances
 * with a support action bar, because onAttach casts to the first and onCreate and onCreateView
 * cast to the second.
 */
public class RecentDoctorVisitFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;
    ListofListSimpleAdapeter listAdapter;
    ListView list;
    Fragment fragment = null;
    Context context;
    DatabaseAdapter dbHelper;
    SessionManager session;
    ServerUtils server;
    String sessionPwd, sessionUser; // session user details
    ProgressDialog bar;
    View rootView, switcherLayout, viewLayout, profilview;
    ListView mRecentDoctorVIsitList;
    /**
     * Static so the static nested picker dialogs can write to them; each onCreateView call
     * replaces them with the views of the newest instance.
     */
    static TextView fromdate, todate;
    static Button requestButtoon;
    /**
     * fromyear and today are picker seeds like the fields below; today holds the day of month of
     * the "to" date, not the current date, and the month fields use zero-based Calendar months.
     */
    static int fromyear, today;

    static int frommonth;
    static int tomonth;
    static int fromday;
    static int toyear;
    static String tag;
    static String selectedfromdate;
    static String selectedtodate;
    /**
     * Cleared before each picker is shown; both onDateSet methods return without changing anything
     * while it is true.
     */
    static boolean fired;
    ListAdapterRecDotorVisit mRecDocVisitListAdapter;
    /**
     * Each inner list is date, hospital and doctor name from getRecentDoctorList, or a single row
     * of five "N/A" values when no record is stored.
     */
    ArrayList<ArrayList<String>> listOfListsDocVisit;
    LinearLayout recDocVisitLayout;
    TextView docWarn;
    String userName;
    /**
     * depuserName and depPass come from the user row flagged "true" in onCreateView and are the
     * credentials the request button sends.
     */
    String password, user, depuserName, depPass;
    String mCurFilter;
    /**
     * Profile picture address built in onCreateOptionsMenu; it stays empty when no row is flagged
     * "true", which selects the default drawable.
     */
    String url = "";
    ProgressBar spinner;
    ListView profil;
    ProfileAdapter simplelist;
    ImageLoader imageLoader;
    /**
     * Dependents for the dialog, each entry holding user id, password and display name in that
     * order, which the dialog's click handler reads back by index.
     */
    ArrayList<ArrayList<String>> profilelistofList;
    ArrayList<String> proflist;
    int imageId;
    LinearLayout userlistLayout;


    public RecentDoctorVisitFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Recent Doctor Visit");

        // getInstance is a static method, so calling it through the still-null field does not
        // throw.
        imageLoader = imageLoader.getInstance();

        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment manager attaches it once
        // onCreateView returns it.
        rootView = inflater.inflate(R.layout.fragment_recent_doctor_visit, container, false);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        context = getActivity();

        //  Creating instance of DatabaseAdapter class
        dbHelper = new DatabaseAdapter(getActivity());
        //  session instance for user
        session = new SessionManager(getActivity());
        //  Creating instance of ServerUtils class
        server = new ServerUtils(getActivity());
        //  To get username and password of current session
        HashMap<String, String> user = session.getUserDetails();
        // The session map is read under the keys "email" and "pwd".
        sessionUser = user.get("email");  // user name
        sessionPwd = user.get("pwd");  // session pwd
        mRecentDoctorVIsitList = (ListView) rootView.findViewById(R.id.recentDoctorVisitlist);
        imageLoader = ImageLoader.getInstance();

        fromdate = (TextView) rootView.findViewById(R.id.RD_fromdate);
        todate = (TextView) rootView.findViewById(R.id.RD_todate);
        requestButtoon = (Button) rootView.findViewById(R.id.RD_datarequest);


        // Without this onCreateOptionsMenu is never called, and the drawer button and profile
        // picture would get no click handlers.
        setHasOptionsMenu(true);

        recDocVisitLayout = (LinearLayout) rootView.findViewById(R.id.recDocVisitLayout);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        // All the views getRecentDoctorList touches (list, layout, warning and both date fields)
        // are looked up before it runs, since it writes to them straight away.
        docWarn = (TextView) rootView.findViewById(R.id.docWarn);

        // getting data to the list when oncreateveiw is called

        getRecentDoctorList();
        final TextView uname = (TextView) rootView.findViewById(R.id.userName);
        final TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);
        dbHelper.open();
        // Columns used from the users cursor: 1 user id, 2 password, 4 and 5 the name parts, 7 the
        // visibility flag.
        Cursor usersCur = dbHelper.fetchAllUsers();


        // The loop does not stop at a match, so if several rows carry "true" the last one sets the
        // subtitle and depuserName and depPass.
        if ((usersCur.getCount() > 0)) {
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
                        fname.setText("Recent Doctor Visit");
                    }
                    usersCur.moveToNext();
                }
            }
        }
        // The cursor is closed before the database so no open cursor outlives its connection.
        usersCur.close();
        dbHelper.close();

        // Parses the dates getRecentDoctorList just wrote into the text views to seed the pickers;
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects.
        fromyear = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        toyear = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        // Runs after the seeds above are set so a picker opened right away starts on the shown
        // date.
        clickFunction();
        return rootView;
    }

    /**
     * Forwards the uri to the host only while attached; after onDetach the call does nothing.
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
            // A host that does not implement the interface fails here with a ClassCastException
            // that names the activity.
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
     * On Create Options Menu to add menu items on action bar
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.user_profile_menu, menu);
        // The progress bar comes from viewLayout, which is inflated but not added to rootView.
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        final ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        // The drawer is opened from the start edge only if it is closed; the activity layout must
        // contain drawer_layout or getActivity().findViewById returns null.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();

        if ((usersCur.getCount() > 0)) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    // Like onCreateView, every row is scanned and the last row flagged "true"
                    // decides the URL, built from column 3.
                    if (isshowing.equals("true")) {
                        url = "https://ww.app-portal.example/login/" + usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();
        // Picasso loads the default user drawable when url is empty, otherwise the URL, falls back
        // to the same drawable on error, and rounds the corners with radius 80 and margin 2.
        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);

        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url))
                .error(context.getResources().getDrawable(R.drawable.user))
                .transform(new RoundedCornersTransformation(80, 2))
                .into(mImageView);


        // Tapping the picture rebuilds the dependents list from the database each time and shows
        // it in a dialog.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());
                if ((usersCur.getCount() > 0)) {
                    profilelistofList = new ArrayList<ArrayList<String>>();

                    if (usersCur.moveToFirst()) {
                        while (!usersCur.isAfterLast()) {

                            proflist = new ArrayList<String>();
                            Log.i("usersCur", "" + usersCur.getString(1));

                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) + " " + usersCur.getString(5);

                            String isshowing = usersCur.getString(7);

                            // Only rows with an empty flag are offered, so the user currently
                            // shown (flag "true") is left out of the dependents list.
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
                    // An empty result gets a single message row so the dialog never shows an empty
                    // list.
                    if (profilelistofList.isEmpty()) {

                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);


                    }
                    // The adapter is only rebuilt when the users table has rows; with an empty
                    // table the dialog keeps whatever listAdapter held before.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                }
                usersCur.close();
                dbHelper.close();
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

                // The custom title carries a close text view whose listener is set after show,
                // once the dialog exists.
                View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");

                builderSingle.setCustomTitle(view);

                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        // position indexes profilelistofList directly because the adapter was
                        // built from that same list in the same order.
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();

                        if ((usersCur.getCount() > 0)) {
                            if (usersCur.moveToFirst()) {
                                // Each row's flag is written as empty whether it was "true" or
                                // not, so after the loop no row is flagged; the request task flags
                                // the chosen user "true" only when the server call succeeds.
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
                        // Uses the two-argument request, which sends no date range.
                        sendPostRequestDoctorVisit(userName, password);
                    }
                });
                // show returns the dialog so the close text's listener can dismiss it.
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
     * Loads the stored doctor visit records into the list and shows the
     * warning text when there are none.
     */
    private void getRecentDoctorList() {

        // Visit cursor columns used: 7 visit date, 8 and 9 doctor name parts, 10 hospital, 11 and
        // 12 the stored from and to dates.
        dbHelper.open();

        listOfListsDocVisit = new ArrayList<ArrayList<String>>();
        Cursor visitDataCursor = dbHelper.fetchDoctorVisitData();
        Log.i("visitDataCursor count", "" + visitDataCursor.getCount());
        if (visitDataCursor.moveToFirst()) {

            while (!visitDataCursor.isAfterLast()) {


                ArrayList<String> simpleRecord = new ArrayList<String>();


                // Each row overwrites both date fields, so after the loop they show the range
                // stored on the last row.
                fromdate.setText(visitDataCursor.getString(11));
                todate.setText(visitDataCursor.getString(12));
                String date = visitDataCursor.getString(7);
                String hospital = null;
                // An empty hospital becomes "N/A" so the row never shows a blank cell.
                if (visitDataCursor.getString(10).length() > 0) {
                    hospital = visitDataCursor.getString(10);
                } else {
                    hospital = "N/A";
                }
                String doctorName = null;
                // Only column 8 is checked; when it has text the name is columns 8 and 9 joined by
                // one space, for example first part "Ann" and second part "Lee" give "Ann Lee".
                if (visitDataCursor.getString(8).length() > 0) {
                    doctorName = visitDataCursor.getString(8) + " " + visitDataCursor.getString(9);
                } else {
                    doctorName = "N/A";
                }
                simpleRecord.add(date);
                simpleRecord.add(hospital);
                simpleRecord.add(doctorName);

                listOfListsDocVisit.add(simpleRecord);
                Log.i("Simpletest", "" + simpleRecord);
                visitDataCursor.moveToNext();
            }
            // With at least one record the list layout is shown and the warning hidden.
            recDocVisitLayout.setVisibility(View.VISIBLE);
            docWarn.setVisibility(View.GONE);
        } else {
            // With no records a placeholder row of five "N/A" values is still handed to the
            // adapter, but the list layout is hidden and the warning shown instead.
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
        // A fresh adapter is created on every call, so reloading after a request replaces the
        // whole list.
        mRecDocVisitListAdapter = new ListAdapterRecDotorVisit(getActivity(), listOfListsDocVisit);
        mRecentDoctorVIsitList.setAdapter(mRecDocVisitListAdapter);

        mRecentDoctorVIsitList.setTextFilterEnabled(true);
        mRecDocVisitListAdapter.notifyDataSetChanged();
        // The cursor is closed only after the adapter has been filled from it.
        visitDataCursor.close();
        dbHelper.close();

    }


    void clickFunction() {

        // Both pickers are shown under the same "datePicker" tag through the fragment's own
        // fragment manager.
        fromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fired = false;
                DialogFragment picker = new DatePickerFragment();
                picker.show(RecentDoctorVisitFragment.this.getFragmentManager(), "datePicker");
            }
        });
        todate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fired = false;
                DialogFragment picker = new DatePickerFragment2();
                picker.show(RecentDoctorVisitFragment.this.getFragmentManager(), "datePicker");

            }
        });
        requestButtoon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());
                // getConnectivityStatus returning 0 is treated as no connection and leads to the
                // toast below.
                if (!(Networkstatus == 0)) {

                    // The request is sent when at least one of the two fields has text; both are
                    // converted with changeDatetoServerFormat before sending.
                    if (!fromdate.getText().toString().isEmpty() || !todate.getText().toString().isEmpty()) {


                        // Uses the credentials of the user flagged "true" when onCreateView ran,
                        // not the session credentials.
                        sendPostRequestDoctorVisit(depuserName, depPass, CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()), CommonUtils.changeDatetoServerFormat(todate.getText().toString()));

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
     * Declared static so the framework can recreate the dialog with no reference to the fragment;
     * it reaches the fragment's state only through the static fields.
     */
    public static class DatePickerFragment2 extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Opens on the last chosen or seeded "to" date, with tomonth zero-based as
            // DatePickerDialog expects.
            return new DatePickerDialog(getActivity(), this, toyear, tomonth,
                    today);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (fired) {
                return;
            }
            Calendar c = Calendar.getInstance();
            // DatePicker months are zero-based while the MM pattern is one-based, so year Y, month
            // 2, day 5 is written as "05-03-Y".
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            // Storing the choice back into the seeds makes the next opening of this picker start
            // on the same date.
            toyear = year;
            tomonth = month;
            today = day;
            todate.setText(formattedDate);
            selectedtodate = todate.getText().toString();

        }
    }


    /**
     * Same as the "to" picker but reads and writes the from fields; it is also static, so it
     * shares state only through those static fields.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Opens on the last chosen or seeded "from" date, month zero-based.
            return new DatePickerDialog(getActivity(), this, fromyear,
                    frommonth, fromday);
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
            // Updates the seeds before the text so reopening starts on the date just picked.
            fromyear = year;
            frommonth = month;
            fromday = day;
            fromdate.setText(formattedDate);
            selectedfromdate = fromdate.getText().toString();
        }
    }


    // This function is to queue Post in server  on checking recent doctor visit record in server
    public void sendPostRequestDoctorVisit(String givenUsername,
                                           String givenPassword, String fromDate, String toDate) {


        // Local task class: onPreExecute and onPostExecute run on the main thread, doInBackground
        // on a worker thread, and the params must be username, password, from date and to date in
        // that order.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Stored in the field bar so onPostExecute can dismiss it; it is non-cancelable,
                // so the user waits for the reply.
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
                // Six form fields are sent: userName, password, fromdate, todate, d and role, with
                // d and role fixed at "1".
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair(
                        "userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair(
                        "password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair(
                        "fromdate", paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair(
                        "todate", paramtoDate);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair(
                        "d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair(
                        "role", "1");
                List<NameValuePair> DocVisitNameValuePairList = new ArrayList<NameValuePair>();
                DocVisitNameValuePairList
                        .add(usernameBasicNameValuePair);
                DocVisitNameValuePairList
                        .add(passwordBasicNameValuePAir);
                DocVisitNameValuePairList
                        .add(fromDateBasicNameValuePair);
                DocVisitNameValuePairList
                        .add(todateBasicNameValuePAir);
                DocVisitNameValuePairList
                        .add(dependentBasicNameValuePAir);
                DocVisitNameValuePairList
                        .add(roleBasicNameValuePAir);
                Log.i("DocVisitName", usernameBasicNameValuePair + ""
                        + fromDateBasicNameValuePair + "" + todateBasicNameValuePAir);


                // Network call and reply parsing run here, off the main thread.
                String DoctorVisitJson = server.postRequestCalling(
                        "https://www.app-portal.example/login/api-19/" + ServerApi.recentDoctorVisit,
                        DocVisitNameValuePairList);
                Log.i("DoctorVisitJson", DoctorVisitJson + "");
                String resultCheckLogin = null;
                // parse the server response
                resultCheckLogin = server.getRecentDoctorVisitData(DoctorVisitJson);

                Log.i("DoctorVisitJson result", resultCheckLogin + "");
                // Result mapping: a parser "success" becomes "success", a parser "failure" becomes
                // "not success" (server error toast), and anything else becomes "failure" (cannot
                // retrieve toast).
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    // Flags the requested user "true" so later reads of the users table treat them
                    // as the one shown.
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

                // The progress dialog is dismissed before any branch, so it closes whatever the
                // result.
                bar.dismiss();
                if (result.equals("success")) {

                    // Reloads the list in place from the database the parser just updated.
                    getRecentDoctorList();
                    fragment = new RecentDoctorVisitFragment();

                    tag = "doctorvisit";


                    if (fragment == null) {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }

                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(),
                            "Cannot Retrieve Doctor Visit Record" + "\n",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

                    toast.show();
                } else if (result.equals("not success")) {


                    Toast toast = Toast.makeText(
                            getActivity(), "Server Response Error.. Please Try Again.",
                            Toast.LENGTH_SHORT);

                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                }


            }
        }

        // Argument order must match the params indexes in doInBackground.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(new String[]{givenUsername,
                givenPassword, fromDate, toDate});


    } // end of post method


    // This function is to queue Post in server  on checking recent doctor visit record in server
    public void sendPostRequestDoctorVisit(String givenUsername,
                                           String givenPassword) {


        // Same flow as the four-argument task but without date fields; on success it swaps in a
        // new instance of this fragment instead of only reloading.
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
                // Four form fields are sent: userName, password, d and role, with d and role fixed
                // at "1".
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair(
                        "userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair(
                        "password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair(
                        "d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair(
                        "role", "1");
                List<NameValuePair> doctorVisitNameValuePairList = new ArrayList<NameValuePair>();
                doctorVisitNameValuePairList
                        .add(usernameBasicNameValuePair);
                doctorVisitNameValuePairList
                        .add(passwordBasicNameValuePAir);
                doctorVisitNameValuePairList
                        .add(dependentBasicNameValuePAir);
                doctorVisitNameValuePairList
                        .add(roleBasicNameValuePAir);
                // Posts to the same endpoint as the dated request, so only the missing date fields
                // set the two requests apart.
                String doctorVisitJson = server.postRequestCalling(
                        "https://www.app-portal.example/login/api-19/" + ServerApi.recentDoctorVisit,
                        doctorVisitNameValuePairList);

                Log.i("doctorVisitJson", doctorVisitJson + "");
                String resultCheckLogin = null;
                // parse the server response
                resultCheckLogin = server.getRecentDoctorVisitData(doctorVisitJson);

                Log.i("doctorVisitJson result", resultCheckLogin + "");
                // Same mapping as the dated request: parser "success" flags the user and returns
                // "success", parser "failure" returns "not success", anything else "failure".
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
                    //  starting the fragment on success of Post Request---DoctorVisit
                    fragment = new RecentDoctorVisitFragment();

                    tag = "doctorvisit";


                    // Replaces the container content with a new instance under tag "doctorvisit"
                    // using push-left animations; the new instance reads the user just flagged
                    // "true" in its onCreateView.
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(
                                R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                        // Also reloads this instance's list, which stays in use until the
                        // transaction takes effect.
                        getRecentDoctorList();
                    } else {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }

                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(),
                            "Cannot Retrieve Doctor Visit Record" + " ",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

                    toast.show();
                } else if (result.equals("not success")) {


                    Toast toast = Toast.makeText(
                            getActivity(), "Server Response Error.. Please Try Again.",
                            Toast.LENGTH_SHORT);

                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                }


            }
        }

        // Only username and password are passed, matching params[0] and params[1] in
        // doInBackground.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(new String[]{givenUsername,
                givenPassword});


    } // end of post method


}
