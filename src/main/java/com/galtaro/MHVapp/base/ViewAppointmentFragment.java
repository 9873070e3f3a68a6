/*
 * Shows the current account's appointments from the local database in a searchable,
 * pull-to-refresh list, and lets the user call, mail, message, locate or cancel each one.
 * getAppointments or getAppointmentsFilter turn appointment rows into 24-string lists, and
 * ListAdapterViewAppointments1 binds those lists by fixed index, so the row builders and the
 * adapter must agree on that layout. The current user is the row whose column 7 holds "true" in
 * the users table. onResume, the swipe listener and the dependents dialog each find that user and
 * call sendPostRequestAppointment, whose background task posts to the server, marks the user
 * visible on success and replaces this fragment with a fresh instance. Cancelling posts the
 * appointment id, then updates the stored status and rebuilds the list.
 */
package com.galtaro.MHVapp.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.ImageApplication;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.base.Doctors.DoctorListActivity;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.AddSearchMenu;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The host activity must implement OnFragmentInteractionListener, which onAttach enforces. The
 * fragment itself receives search text through the SearchView.OnQueryTextListener callbacks
 * further down.
 */
public class ViewAppointmentFragment extends Fragment implements SearchView.OnQueryTextListener {
    ListView mViewAppointmentsList;
    DatabaseAdapter dbHelper;
    FloatingActionButton fab;
    View viewLayout;
    ProgressDialog bar;
    ListAdapterViewAppointments1 viewAppointments;
    SearchView sv;
    private OnFragmentInteractionListener mListener;
    /**
     * Holds the current search text. onQueryTextChange sets it to the literal "" for empty input
     * and then tests for that same literal to choose the unfiltered list.
     */
    String mCurFilter = "";
    /**
     * Holds the rows currently shown. Each rebuild assigns a new list object rather than clearing
     * this one, so an adapter made from the previous list keeps its own reference until it is
     * swapped out.
     */
    ArrayList<ArrayList<String>> listOfLists = new ArrayList<ArrayList<String>>();
    Context context;
    View rootView;
    ServerUtils server;
    /**
     * Holds the visible user's profile picture address. Because it is static it outlives fragment
     * instances, and it keeps its last value when no user is marked visible. When it is empty, the
     * header loads the default avatar.
     */
    static String url = "";
    ImageLoader imageLoader;
    int imageId;
    String userName, password, user, userId, userPass;
    /**
     * Each inner list holds id, password and display name, in that order. The dependents dialog's
     * click handler reads them back by indices 0, 1 and 2.
     */
    ArrayList<String> proflist;
    ArrayList<ArrayList<String>> profilelistofList;
    ListofListSimpleAdapeter listAdapter;
    CommonUtils common;
    int startPos = 0;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar spinner;
    ListView list;
    ListView profil;
    View userlistLayout;
    /**
     * Holds the replacement instance that onPostExecute creates after a successful appointment
     * fetch.
     */
    Fragment fragment = null;


    /**
     * Both parameters are ignored and the returned fragment carries no arguments. All of its state
     * comes from the database when its view is created.
     */
    public static ViewAppointmentFragment newInstance(String param1, String param2) {
        ViewAppointmentFragment fragment = new ViewAppointmentFragment();

        return fragment;
    }

    public ViewAppointmentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("View Appointments");
        // Universal Image Loader is used as a shared singleton, and the row adapter takes its own
        // reference the same way.
        imageLoader = ImageLoader.getInstance();
        getArguments();
    }

    /**
     * Fetches from the server only while the application-wide appointmentsShouldRefresh flag is
     * set. dbHelper is available here because onCreateView runs before onResume.
     */
    public void onResume() {
        super.onResume();
        if (ImageApplication.getInstance().appointmentsShouldRefresh) {
            // fetchUserId opens and closes the database itself, so it is called before
            // dbHelper.open() here. A null result means the users table is empty, and no request
            // is made.
            if (fetchUserId() != null) {
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                if (usersCur.getCount() > 0) {
                    if (usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false) {
                            // Column 7 of the users table is the visibility flag. Only a user
                            // marked "true" is fetched for, and columns 1 and 2 supply the login
                            // id and password sent to the server.
                            String isshowing = usersCur.getString(7);
                            String userid = usersCur.getString(1);
                            String pass = usersCur.getString(2);
                            Log.i("isshowing", "" + isshowing);
                            if (isshowing.equals("true")) {
                                Log.i("USername", "UserNAME" + fetchUserId().get("ID"));
                                Log.i("useridchk", "" + userid);

                                // A dependent flag of "1" and a null refresh argument mean a
                                // successful fetch also writes "true" for this user again.
                                sendPostRequestAppointment(userid, pass, "1", null);
                            }
                            usersCur.moveToNext();
                        }
                    }
                }
                usersCur.close();
                dbHelper.close();
            }
        }
        //false for subsequent fragment resumes
        ImageApplication.getInstance().appointmentsShouldRefresh = false;
    }

    /**
     * Order matters here. dbHelper, server and mViewAppointmentsList must all be set before
     * getAppointments runs, because it reads the database and attaches its adapter to that list
     * view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu would not be called, and the search box, drawer button
        // and profile picture would stay unwired.
        setHasOptionsMenu(true);
        context = getActivity();
        common = new CommonUtils();
        dbHelper = new DatabaseAdapter(getActivity());
        server = new ServerUtils(context);
        rootView = inflater.inflate(R.layout.fragment_view_appointment, container, false);

        // This layout is inflated but never added to the hierarchy. It serves only as the source
        // of the ProgressBar that onCreateOptionsMenu looks up.
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        mViewAppointmentsList = (ListView) rootView.findViewById(R.id.viewAppointmentList);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                i = new Intent(getActivity(), DoctorListActivity.class);
                startActivity(i);

            }
        });

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        TextView uname = (TextView) rootView.findViewById(R.id.userName);
        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);

        // Fills the list from stored appointments straight away, so the screen shows cached data
        // before any server fetch completes.
        getAppointments();
        dbHelper.open();

        Cursor usersCur = dbHelper.fetchAllUsers();
                if (usersCur.getCount() > 0) {
                    if (usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false) {
                            String isshowing = usersCur.getString(7);
                            String userid = usersCur.getString(1);
                            Log.i("isshowing", "" + isshowing);
                            Log.i("userid", "" + userid);
                            // The visible user's first and last names, from columns 4 and 5,
                            // become both the action bar subtitle and the header text. If several
                            // rows were marked "true", the last one read would win.
                            if (isshowing.equals("true")) {
                                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " + usersCur.getString(5));
                               uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                               fname.setText("Appointments");
                            }
                            usersCur.moveToNext();
                        }
                    }
                }

                usersCur.close();
                dbHelper.close();

        // Swipe refresh repeats the visible-user lookup from onResume but does not check the
        // refresh flag, so every pull triggers a request when a visible user exists.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Records whether a request was started. Only the task's onPostExecute clears the
                // swipe spinner, so without a request the spinner has to be stopped here or it
                // would stay on.
                boolean requested = false;
                if (fetchUserId() != null) {
                    dbHelper.open();

                    Cursor usersCur = dbHelper.fetchAllUsers();
                    if (usersCur.getCount() > 0) {
                        if (usersCur.moveToFirst()) {
                            while (usersCur.isAfterLast() == false) {
                                String isshowing = usersCur.getString(7);
                                String userid = usersCur.getString(1);
                                String pass =usersCur.getString(2);
                                Log.i("isshowing", "" + isshowing);
                                if (isshowing.equals("true")) {
                                    Log.i("USername", "UserNAME" + fetchUserId().get("ID"));
                                    Log.i("useridchk", "" + userid);

                                    sendPostRequestAppointment(userid, pass, "1", null);
                                    requested = true;
                                }
                                usersCur.moveToNext();
                            }
                        }
                    }

                    usersCur.close();
                    dbHelper.close();
                }
                if (!requested) {
                    swipeRefresh.setRefreshing(false);
                }
            }

        });


        return rootView;
    }

    /**
     * Returns the id and password from columns 1 and 2 of the first users row, regardless of which
     * user is visible, or null when the table is empty. The callers here use it only as a check
     * that some user is stored, and for logging.
     */
    public Map<String, String> fetchUserId() {
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        Log.i("usersCur.getCount", "" + usersCur.getCount());
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                Log.i("usersCur", "" + usersCur.getString(1));
                String id = usersCur.getString(1);
                String password = usersCur.getString(2);
                Map<String, String> user = new HashMap<>();
                user.put("ID", id);
                user.put("PWD", password);
                // Closes the cursor and the database before the early return, so both exit paths
                // release them.
                usersCur.close();
                dbHelper.close();
                return user;
            }
        }
        usersCur.close();
        dbHelper.close();
        return null;
    }





    /**
     * Forwards to the host only while attached, because mListener is null before onAttach and
     * after onDetach.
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Treats timestamp as seconds and multiplies by 1000. It then adds the default zone's offset
     * for that instant and formats the result as 12-hour hh:mm. With a UTC default zone, 3600
     * becomes 01:00. Any exception produces an empty string.
     */
    public String getTimeCurrentTimeZone(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
            Date currenTimeZone = (Date) calendar.getTime();
            return sdf.format(currenTimeZone);

        } catch (Exception e) {
        }
        return "";
    }



    /**
     * Rebuilds listOfLists from every stored appointment and installs a brand-new adapter instead
     * of updating the old one. With no rows it adds a single placeholder row whose first cell is
     * "No Appointments", which the adapter detects in order to show a banner.
     */
    public void getAppointments() {
        dbHelper.open();
        // A fresh list object, so the previous adapter's data stays untouched until the new
        // adapter replaces it below.
        listOfLists = new ArrayList<ArrayList<String>>();
        Cursor appointmentCursor = dbHelper.fetchAppointments();
        Log.i("appointmentCursor count", appointmentCursor.getCount() + "");
        if (appointmentCursor.moveToFirst()) {
            while (appointmentCursor.isAfterLast() == false) {
                ArrayList<String> simpleAppointment = new ArrayList<String>();
                // Capitalises the first letter and lowercases the rest, so "sMITH" becomes
                // "Smith". The first-name and last-name columns must be non-empty, or substring(0,
                // 1) throws.
                String DoctorFName = appointmentCursor.getString(3).substring(0, 1).toUpperCase() + appointmentCursor.getString(3).substring(1).toLowerCase();
                String DoctorLName = appointmentCursor.getString(4).substring(0, 1).toUpperCase() + appointmentCursor.getString(4).substring(1).toLowerCase();
                String DoctorName = DoctorFName + " " + DoctorLName;
                String DoctorQualification = appointmentCursor.getString(5);
                String DoctorSpecialisation = appointmentCursor.getString(6);
                String Appointment_Time = appointmentCursor.getString(2);
                // Reads column 1 as a long here, whereas getAppointmentsFilter parses the same
                // column from a string.
                String Appointment_Date = CommonUtils.getDateCurrentTimeZone(appointmentCursor.getLong(1));
                String Appointment_Waiting = appointmentCursor.getString(10);
                String DoctorImage = appointmentCursor.getString(7);
                String DoctorEmail = appointmentCursor.getString(8);
                String DoctorMobile = appointmentCursor.getString(9);
                // Column 11 feeds both HospitalName at index 9 and Appointment_HcspName at index
                // 15, so those two cells always hold the same text.
                String HospitalName = appointmentCursor.getString(11);
                String latitude = appointmentCursor.getString(19);
                String longitude = appointmentCursor.getString(20);
                String AppointmentStatus = appointmentCursor.getString(21);
                String AppointmentId = appointmentCursor.getString(22);
                String visitedStatus = appointmentCursor.getString(23);

                String Appointment_HcspName = appointmentCursor.getString(11);
                String Appointment_Address1 = appointmentCursor.getString(12);
                String Appointment_Address2 = appointmentCursor.getString(13);
                String Appointment_Country = appointmentCursor.getString(14);
                String Appointment_State = appointmentCursor.getString(15);
                String Appointment_City = appointmentCursor.getString(16);
                String Appointment_area = appointmentCursor.getString(17);
                String Appointment_HcspSpecialities = appointmentCursor.getString(18);
                String pincode = appointmentCursor.getString(24);

                // The stored value is only a file name. Prefixing the server's profile-image path
                // produces the URL that the adapter hands to the image loader from index 6.
                String DoctorImageUrl = "https://ww.clinicportal.example/login/img/profile_images/" + DoctorImage;
                // This index order is the contract with ListAdapterViewAppointments1.getView and
                // its click handlers, which read cells by these numbers. The "Dr. " prefix is
                // stored as part of cell 0.
                simpleAppointment.add("Dr. " + DoctorName);//0
                simpleAppointment.add(DoctorQualification);//1
                simpleAppointment.add(DoctorSpecialisation);//2
                simpleAppointment.add(Appointment_Time);//3
                simpleAppointment.add(Appointment_Date);//4
                simpleAppointment.add(Appointment_Waiting);//5
                simpleAppointment.add(DoctorImageUrl);//6
                simpleAppointment.add(DoctorEmail);//7
                simpleAppointment.add(DoctorMobile);//8
                simpleAppointment.add(HospitalName);//9
                simpleAppointment.add(AppointmentStatus);//10
                simpleAppointment.add(AppointmentId);//11
                simpleAppointment.add(visitedStatus);//12
                simpleAppointment.add(latitude);//13
                simpleAppointment.add(longitude);//14
                simpleAppointment.add(Appointment_HcspName);//15
                simpleAppointment.add(Appointment_Address1);//16
                simpleAppointment.add(Appointment_Address2);//17
                simpleAppointment.add(Appointment_Country);//18
                simpleAppointment.add(Appointment_State);//19
                simpleAppointment.add(Appointment_City);//20
                simpleAppointment.add(Appointment_area);//21
                simpleAppointment.add(Appointment_HcspSpecialities);//22
                simpleAppointment.add(pincode);//23
                listOfLists.add(simpleAppointment);
                appointmentCursor.moveToNext();

            }
        } else {
            // The placeholder has 24 cells, covering indices 0 to 23, so index reads in getView
            // stay in range. Its status cell 10 is "-", which matches neither "0" nor "1".
            ArrayList<String> simpleAppointment = new ArrayList<String>();
            simpleAppointment.add("No Appointments");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            listOfLists.add(simpleAppointment);
        }

        // A new adapter is built on every reload, and notifyDataSetInvalidated then asks the list
        // to redraw from scratch.
        viewAppointments = new ListAdapterViewAppointments1(getActivity(), listOfLists);
        mViewAppointmentsList.setAdapter(viewAppointments);
        mViewAppointmentsList.setTextFilterEnabled(true);
        viewAppointments.notifyDataSetInvalidated();
        appointmentCursor.close();
        dbHelper.close();

    }

    /**
     * Besides inflating the menu, this wires views that live in the fragment layout: the search
     * box, the drawer button and the profile picture. It therefore depends on rootView having been
     * set in onCreateView.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.appointmentmenu, menu);
        // The SearchView is looked up in the fragment's own layout, not in the menu inflated
        // above.
        sv = (SearchView) rootView.findViewById(R.id.search);
        new AddSearchMenu(rootView, sv, "Doctor Name, Hospital Name");
        sv.setOnQueryTextListener(this);
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer belongs to the host activity's layout. It is opened only when it is
                // not already open.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();

        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {
                    String isshowing = usersCur.getString(7);
                    if (isshowing.equals("true")) {
                        // Column 3 of the visible user is appended to the server login path to
                        // form the profile picture address. With several visible rows, the last
                        // one read wins.
                        url = "https://ww.clinicportal.example/login/" + usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();

        // Picasso loads the default user drawable when no address is known and the remote picture
        // otherwise. It falls back to the same drawable on error and rounds the corners with
        // radius 200 and margin 1.
        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url)).error(context.getResources().getDrawable(R.drawable.user)).
                transform(new RoundedCornersTransformation(200, 1)).into(mImageView);

        // Tapping the picture opens the dependents dialog. It lists the users that are not
        // currently visible, and choosing one switches the screen to that user's appointments.
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());
                if (usersCur.getCount() > 0) {
                    profilelistofList = new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false) {
                            proflist = new ArrayList<String>();

                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) + " " + usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // An empty flag marks a user other than the visible one, so the user
                            // marked "true" is left out of this list.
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

                    // When no other users exist, the dialog shows one row whose name cell is
                    // empty. The click handler ignores that row because cell 2 is empty.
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
                }

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        // Rows with an empty display name are placeholders, so tapping one does
                        // nothing.
                        if (profilelistofList.get(position).get(2).length() == 0) {
                            return;
                        }
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);

                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount() > 0) {
                            if (usersCur.moveToFirst()) {
                                while (usersCur.isAfterLast() == false) {
                                    String isshowing = usersCur.getString(7);
                                    String userid = usersCur.getString(1);
                                    Log.i("isshowing", "" + isshowing);
                                    Log.i("userid", "" + userid);

                                    // Both branches clear the flag, so every stored user ends up
                                    // not visible. The selected user becomes visible again only
                                    // when sendPostRequestAppointment succeeds and writes "true"
                                    // for that id.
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


                        sendPostRequestAppointment(userName, password, "1", null);


                    }
                });
                // show() returns the dialog, which lets the close text in the custom title dismiss
                // it.
                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
    }

    /**
     * Runs on every keystroke and rebuilds the list from the database each time. An empty or null
     * query maps to the literal "", so the test below selects the full list. Returning true marks
     * the event as handled.
     */
    public boolean onQueryTextChange(String newText) {
        mCurFilter = !TextUtils.isEmpty(newText) ? newText : "";
        Log.i("mCurFilter",""+mCurFilter);
        if(mCurFilter == ""){
            getAppointments();
        }else {
            getAppointmentsFilter(mCurFilter);
        }
        return true;
    }

    /**
     * Forwards to the activity and clears the search box's focus once focus returns. sv is
     * assigned in onCreateOptionsMenu, so this expects the menu to exist already.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.getActivity().onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            sv.clearFocus();
        }
    }


    /**
     * Returning false leaves submit handling to the SearchView, since filtering already happens as
     * the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Uses the same 24-cell row layout as getAppointments, but reads rows from
     * fetchAppointmentsByName with the query text. When nothing matches, it adds one placeholder
     * row whose cell 0 is "Match Not Found".
     */
    public void getAppointmentsFilter(String filter) {
        dbHelper.open();
        listOfLists = new ArrayList<ArrayList<String>>();
        Cursor appointmentCursor = dbHelper.fetchAppointmentsByName(filter);
        Log.i("appointmentCursor count", appointmentCursor.getCount() + "");
        if (appointmentCursor.getCount() > 0) {
            if (appointmentCursor.moveToFirst()) {
                while (appointmentCursor.isAfterLast() == false) {
                    ArrayList<String> simpleAppointment = new ArrayList<String>();
                    String DoctorFName = appointmentCursor.getString(3).substring(0, 1).toUpperCase() + appointmentCursor.getString(3).substring(1).toLowerCase();
                    String DoctorLName = appointmentCursor.getString(4).substring(0, 1).toUpperCase() + appointmentCursor.getString(4).substring(1).toLowerCase();
                    String DoctorName = DoctorFName + " " + DoctorLName;
                    String DoctorQualification = appointmentCursor.getString(5);
                    String DoctorSpecialisation = appointmentCursor.getString(6);
                    String Appointment_Time = appointmentCursor.getString(2);
                    // Column 1 is read as text and parsed, so a non-numeric value throws
                    // NumberFormatException.
                    String Appointment_Date = CommonUtils.getDateCurrentTimeZone(Long.parseLong(appointmentCursor.getString(1)));
                    String Appointment_Waiting = appointmentCursor.getString(10);
                    String DoctorImage = appointmentCursor.getString(7);
                    String DoctorEmail = appointmentCursor.getString(8);
                    String DoctorMobile = appointmentCursor.getString(9);
                    String HospitalName = appointmentCursor.getString(11);
                    String latitude = appointmentCursor.getString(19);
                    String longitude = appointmentCursor.getString(20);
                    String AppointmentStatus = appointmentCursor.getString(21);
                    String AppointmentId = appointmentCursor.getString(22);
                    String visitedStatus = appointmentCursor.getString(23);

                    String Appointment_HcspName = appointmentCursor.getString(11);
                    String Appointment_Address1 = appointmentCursor.getString(12);
                    String Appointment_Address2 = appointmentCursor.getString(13);
                    String Appointment_Country = appointmentCursor.getString(14);
                    String Appointment_State = appointmentCursor.getString(15);
                    String Appointment_City = appointmentCursor.getString(16);
                    String Appointment_area = appointmentCursor.getString(17);
                    String Appointment_HcspSpecialities = appointmentCursor.getString(18);
                    String pincode = appointmentCursor.getString(24);

                    String DoctorImageUrl = "https://ww.clinicportal.example/login/img/profile_images/" + DoctorImage;
                    simpleAppointment.add("Dr. " + DoctorName);
                    simpleAppointment.add(DoctorQualification);
                    simpleAppointment.add(DoctorSpecialisation);
                    simpleAppointment.add(Appointment_Time);
                    simpleAppointment.add(Appointment_Date);
                    simpleAppointment.add(Appointment_Waiting);
                    simpleAppointment.add(DoctorImageUrl);
                    simpleAppointment.add(DoctorEmail);
                    simpleAppointment.add(DoctorMobile);
                    simpleAppointment.add(HospitalName);
                    simpleAppointment.add(AppointmentStatus);
                    simpleAppointment.add(AppointmentId);
                    simpleAppointment.add(visitedStatus);
                    simpleAppointment.add(latitude);//13
                    simpleAppointment.add(longitude);//14
                    simpleAppointment.add(Appointment_HcspName);//15
                    simpleAppointment.add(Appointment_Address1);//16
                    simpleAppointment.add(Appointment_Address2);//17
                    simpleAppointment.add(Appointment_Country);//18
                    simpleAppointment.add(Appointment_State);//19
                    simpleAppointment.add(Appointment_City);//20
                    simpleAppointment.add(Appointment_area);//21
                    simpleAppointment.add(Appointment_HcspSpecialities);//22
                    simpleAppointment.add(pincode);//23
                    listOfLists.add(simpleAppointment);
                    appointmentCursor.moveToNext();

                }
            }
        } else {

            // This placeholder also has 24 cells. Cells 1 to 14 are empty and cells 15 to 23 are
            // "-", so its status cell 10 is empty.
            ArrayList<String> simpleAppointment = new ArrayList<String>();
            simpleAppointment.add("Match Not Found");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");

            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");
            simpleAppointment.add("-");

            listOfLists.add(simpleAppointment);

        }

        viewAppointments = new ListAdapterViewAppointments1(getActivity(), listOfLists);
        mViewAppointmentsList.setAdapter(viewAppointments);
        mViewAppointmentsList.setTextFilterEnabled(true);
        viewAppointments.notifyDataSetChanged();
        appointmentCursor.close();
        dbHelper.close();
    }

    /**
     * Starts a background fetch for one login. The three strings arrive in doInBackground as
     * params[0], params[1] and params[2], and the local class captures refresh. Every call in this
     * fragment passes null for refresh, so each successful fetch writes "true" for the given id.
     */
    private void sendPostRequestAppointment(String givenUsername, String givenPassword, String givenDependent, final String refresh) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The blocking progress dialog appears only when the swipe spinner is not already
                // showing, so the user sees a single indicator.
                if (!swipeRefresh.isRefreshing()) {
                    bar = new ProgressDialog(getActivity());
                    bar.setIndeterminate(true);
                    bar.setMessage("Getting Appointments");
                    bar.setCancelable(false);
                    bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                    bar.show();
                }

            }

            @Override
            protected String doInBackground(String... params) {
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramDependent = params[2];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                // The dependent flag is sent as parameter "d", and the role is fixed at "1".
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", paramDependent);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> appointmentsNameValuePairList = new ArrayList<NameValuePair>();
                appointmentsNameValuePairList.add(usernameBasicNameValuePair);
                appointmentsNameValuePairList.add(passwordBasicNameValuePAir);
                appointmentsNameValuePairList.add(dependentBasicNameValuePAir);
                appointmentsNameValuePairList.add(roleBasicNameValuePAir);

                // The network call runs on the background thread. server.getAppointments then
                // interprets the returned JSON and yields a status string.
                String appointmentsJson = server.postRequestCalling("https://www.clinicportal.example/login/api-19/" + ServerApi.viewAppointment, appointmentsNameValuePairList);
                Log.i("appointmentsJson", "" + appointmentsJson);
                String resultCheckLogin = server.getAppointments(appointmentsJson);

                // A "success" from the parser becomes "success", a "failure" becomes "not
                // success", and any other value becomes "failure". onPostExecute shows a different
                // toast for each of the two failing outcomes.
                if (resultCheckLogin == "success") {

                    if (refresh == null) {
                        dbHelper.open();
                        // Marks the fetched login as the visible user. After the dependents dialog
                        // has cleared every flag, this write is what makes the chosen user
                        // current.
                        dbHelper.updateUservisible(paramUsername, "true");
                        dbHelper.close();
                    }
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                }

                return "failure";
            }

            @Override
            protected void onPostExecute(final String result) {
                super.onPostExecute(result);

                // Mirrors the choice made in onPreExecute: the swipe spinner is stopped if it is
                // active, and otherwise the progress dialog is dismissed.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    bar.dismiss();
                }
                if (result.equals("success")) {
                    // After the list reloads, a new instance replaces this fragment in
                    // R.id.container under tag "viewAppointments", with slide animations. The
                    // header, subtitle and profile picture are then rebuilt for the now visible
                    // user. The new instance's onResume does not fetch again, because this
                    // fragment's onResume already cleared appointmentsShouldRefresh.
                    getAppointments();
                    fragment = new ViewAppointmentFragment();
                    String tag = "viewAppointments";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }


                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Appointments" + "\n", Toast.LENGTH_SHORT);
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
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, givenDependent);
    }

    /**
     * Binds each 24-cell row by fixed index. The cells are: 0 name, 1 qualification, 2
     * specialisation, 3 time, 4 date, 6 image URL, 7 email, 8 mobile, 9 hospital, 10 status, 11
     * appointment id, 12 visited state, 13 and 14 coordinates, and 15 to 23 address parts. Cancel
     * results reach the list through the fragment's viewAppointments and getAppointments.
     */
    public class ListAdapterViewAppointments1 extends BaseAdapter {

        /**
         * Caches a row's view lookups. It is stored as the row view's tag, so recycled rows skip
         * findViewById.
         */
        private class ViewHolder {
            LinearLayout backgroundlayout, appointmentlayout, avgLayout;
            TextView bannerView;
            ImageView doctorImage;
            TextView appDoctorName, appDoctorQualification, appDoctorSpecialisation,
                    appointmentTime, appointmentDate, averageWaiting,
                    appHcspName, appAddress1, appAddress2, appState, appCity, appArea, apppinCode, label1, label2, label3;
            Button cancelButton, callButton, mailButton, smsButton, locateButton;
        }

        private int[] colors = new int[]{0x30E0E0E0, 0x30BDBDBD};
        Activity context;
        ArrayList<ArrayList<String>> listOfLists;
        /**
         * This shared field is reassigned on every getView call. The click handlers do not use it;
         * they read their position from view tags instead.
         */
        ViewHolder holder;
        ImageLoader imageLoader;
        /**
         * Holds the id of the appointment whose cancel dialog was opened last. The cancel task's
         * onPostExecute reads this field, not its own parameter, when it updates the database.
         */
        String appointmentID;
        DatabaseAdapter dbHelper = new DatabaseAdapter(context);
        String url = "https://ww.clinicportal.example/login/img/u2.png";
        ServerUtils server;
        SessionManager session;
        ProgressBar spinner;
        View viewLayout;
        ProgressDialog bar;

        /**
         * Keeps the caller's list by reference. The fragment builds a new list and a new adapter
         * for each reload rather than changing this one.
         */
        public ListAdapterViewAppointments1(Activity context, ArrayList<ArrayList<String>> appointments) {
            this.context = context;
            listOfLists = appointments;
            imageLoader = ImageLoader.getInstance();
            server = new ServerUtils(context);
        }

        /**
         * Both row builders add a placeholder when they find no appointments, so the count they
         * produce is at least one.
         */
        @Override
        public int getCount() {
            return listOfLists.size();
        }

        /**
         * Rows are read directly from listOfLists by position, not through getItem or getItemId.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = context.getLayoutInflater();

            // A new row inflates the item layout and caches its views in a ViewHolder. A recycled
            // row reuses the holder stored in its tag.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.view_appointment_listitem, null);
                // A progress layout is inflated for each new row only to supply the ProgressBar
                // that the image loading callbacks toggle.
                viewLayout = inflater.inflate(R.layout.progressbarlayout, null, false);
                holder.appDoctorName = (TextView) convertView.findViewById(R.id.appDoctorName);
                holder.appDoctorQualification = (TextView) convertView.findViewById(R.id.appDoctorQualification);
                holder.appDoctorSpecialisation = (TextView) convertView.findViewById(R.id.appDoctorSpecialization);
                holder.appointmentTime = (TextView) convertView.findViewById(R.id.AppointmentTime);
                holder.appointmentDate = (TextView) convertView.findViewById(R.id.AppointmentDate);
                holder.appHcspName = (TextView) convertView.findViewById(R.id.appdetHospitalName);

                holder.appAddress1 = (TextView) convertView.findViewById(R.id.appdetAddressLine1);
                holder.appAddress2 = (TextView) convertView.findViewById(R.id.appdetAddressLine2);
                holder.appState = (TextView) convertView.findViewById(R.id.appdetState);
                holder.appCity = (TextView) convertView.findViewById(R.id.appdetCity);
                holder.appArea = (TextView) convertView.findViewById(R.id.appdetArea);
                holder.apppinCode = (TextView) convertView.findViewById(R.id.appdetPincode);

                holder.cancelButton = (Button) convertView.findViewById(R.id.appCancelAppointment);
                holder.label1 = (TextView) convertView.findViewById(R.id.timetxt);
                holder.label2 = (TextView) convertView.findViewById(R.id.datetxt);
                holder.label3 = (TextView) convertView.findViewById(R.id.waitingtxt);
                holder.bannerView = (TextView) convertView.findViewById(R.id.bannerView);
                holder.callButton = (Button) convertView.findViewById(R.id.appCall);
                holder.mailButton = (Button) convertView.findViewById(R.id.appMail);
                holder.smsButton = (Button) convertView.findViewById(R.id.appSMS);
                holder.locateButton = (Button) convertView.findViewById(R.id.appMap);

                holder.doctorImage = (ImageView) convertView.findViewById(R.id.DoctorImage);
                holder.backgroundlayout = (LinearLayout) convertView.findViewById(R.id.backgroundlayout);
                holder.appointmentlayout = (LinearLayout) convertView.findViewById(R.id.appointmentlayout);

                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each button carries its current position as a tag, reset on every bind. Handlers on
            // recycled rows therefore read the row the view now shows.
            holder.callButton.setTag(position);
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();

                    String docMobile = listOfLists.get(pos).get(8);

                    // ACTION_DIAL opens the dialer with the number filled in. The user still has
                    // to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + docMobile));
                    context.startActivity(intent);

                }
            });
            holder.mailButton.setTag(position);
            holder.mailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();

                    String docEmail = listOfLists.get(pos).get(7);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type offers email apps in the chooser. If starting the
                    // chooser throws ActivityNotFoundException, a toast is shown instead.
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{docEmail});
                    try {
                        context.startActivity(Intent.createChooser(intent, "Send email..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast toast = Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                }
            });

            holder.smsButton.setTag(position);
            holder.smsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();

                    String docMobile = listOfLists.get(pos).get(8);
                    // Opens a messaging app addressed to the doctor's mobile number with an empty
                    // body. It calls the fragment's startActivity rather than the adapter's
                    // context.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    StringBuilder uri = new StringBuilder("sms:" + docMobile);
                    sendIntent.putExtra("sms_body", "");
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    sendIntent.setData(Uri.parse(uri.toString()));
                    startActivity(sendIntent);
                }
            });

            holder.locateButton.setTag(position);
            holder.locateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();

                    // MapActivity receives the hospital name, the appointment id and the
                    // coordinates. If either the latitude or the longitude cell is empty, both
                    // fall back to 0.
                    Intent intent = new Intent(context, MapActivity.class);
                    intent.putExtra("HospitalName", listOfLists.get(pos).get(9));
                    intent.putExtra("appointmentID", listOfLists.get(pos).get(11));
                    if (listOfLists.get(pos).get(13).length() > 0 && listOfLists.get(pos).get(14).length() > 0) {
                        intent.putExtra("latitude", Double.parseDouble(listOfLists.get(pos).get(13)));
                        intent.putExtra("longitude", Double.parseDouble(listOfLists.get(pos).get(14)));
                    } else {
                        intent.putExtra("latitude", 0);
                        intent.putExtra("longitude", 0);
                    }
                    Log.i("adapterappointID", listOfLists.get(pos).get(11) + "");
                    context.startActivity(intent);
                }
            });

            holder.cancelButton.setTag(position);
            // Status cell 10 sets the button's state. "0" shows a disabled grey Cancelled button.
            // "1" with cell 12 equal to "Visited" shows a disabled Visited button, and any other
            // "1" row gets an enabled orange Cancel button.
            if (listOfLists.get(position).get(10).equals("0")) {
                holder.cancelButton.setText("Cancelled");
                holder.cancelButton.setEnabled(false);
                holder.cancelButton.setClickable(false);
                holder.cancelButton.setBackgroundDrawable(getResources().getDrawable(R.color.grey));

            } else if (listOfLists.get(position).get(10).equals("1")) {
                if (listOfLists.get(position).get(12).equals("Visited")) {
                    holder.cancelButton.setText("Visited");
                    holder.cancelButton.setEnabled(false);
                    holder.cancelButton.setClickable(false);
                    holder.cancelButton.setBackgroundDrawable(getResources().getDrawable(R.color.layout_header_strip));

                } else {
                    holder.cancelButton.setText("Cancel");
                    holder.cancelButton.setEnabled(true);
                    holder.cancelButton.setClickable(true);
                    holder.cancelButton.setBackgroundDrawable(getResources().getDrawable(R.color.layout_orange));
                }
            }


            // The "No Appointments" row gets a disabled button and no new listener. Every other
            // row gets a listener that stores the id from cell 11 and asks for confirmation before
            // cancelling.
            if (!listOfLists.get(position).get(0).equals("No Appointments")) {
                holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = (Integer) v.getTag();
                        appointmentID = listOfLists.get(pos).get(11);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Are You Sure You Want Cancel This Appointment ?");
                        builder.setIcon(R.drawable.mhvlogo_small);
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // sendCancelAppointmentRequest receives appointmentID. Both this
                                // call and the task's onPostExecute depend on that field still
                                // holding the id chosen here.
                                sendCancelAppointmentRequest(appointmentID);
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.setOnCancelListener(null);
                        builder.show();

                    }
                });
            } else {
                holder.cancelButton.setEnabled(false);
                holder.cancelButton.setClickable(false);
            }
            // Placeholder rows hide the appointment layout and show the banner instead. Only
            // "Match Not Found" also sets the banner's text explicitly.
            if (listOfLists.get(position).get(0).equals("No Appointments")) {

                holder.appointmentlayout.setVisibility(View.GONE);
                holder.bannerView.setVisibility(View.VISIBLE);

            } else {
                String itemValue = listOfLists.get(position).get(0);
                if(itemValue.equals("Match Not Found")){
                    holder.appointmentlayout.setVisibility(View.GONE);
                    holder.bannerView.setVisibility(View.VISIBLE);
                    holder.bannerView.setText("Match Not Found");
                }
                else{

                holder.appointmentlayout.setVisibility(View.VISIBLE);
                holder.bannerView.setVisibility(View.GONE);
                // Binding a real row also resets the fragment's mCurFilter field to an empty
                // string.
                mCurFilter = "";

                holder.appDoctorName.setText(itemValue);

                holder.appDoctorQualification.setText(listOfLists.get(position).get(1));
                holder.appDoctorSpecialisation.setText(listOfLists.get(position).get(2));

                // Only the first five characters of the time are shown, so "10:30:00" becomes
                // "10:30". The cell must therefore hold at least five characters.
                holder.appointmentTime.setText(listOfLists.get(position).get(3).substring(0, 5));
                holder.appointmentDate.setText(listOfLists.get(position).get(4));

                holder.appHcspName.setText(listOfLists.get(position).get(15));

                holder.appAddress1.setText(listOfLists.get(position).get(16) + ", " + listOfLists.get(position).get(17) + ",");
                holder.appAddress2.setText(listOfLists.get(position).get(17) + ",");

                holder.appState.setText(listOfLists.get(position).get(19));
                holder.appCity.setText(listOfLists.get(position).get(20));
                // Joins area, city, pincode and state into one line. Area "Area", city "City",
                // pincode "123456" and state "State" give "Area, City - 123456,State".
                holder.appArea.setText(listOfLists.get(position).get(21) + ", " + listOfLists.get(position).get(20)+" - "+listOfLists.get(position).get(23)+","+listOfLists.get(position).get(19));
                holder.apppinCode.setText(" - " + listOfLists.get(position).get(23)+",");

            }
                Log.i("listOfLists", "" + listOfLists.get(position).get(7));

                // These options cache images in memory and on disk, clear the view before loading,
                // show the doc drawable on failure and round the corners with radius 200.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .resetViewBeforeLoading(true)

                        .showImageOnFail(R.drawable.doc)
                        .displayer(new RoundedBitmapDisplayer(200))

                        .build();
                spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
                // Loads the URL from cell 6. The listener only toggles the spinner taken from the
                // row's progress layout.
                imageLoader.displayImage(listOfLists.get(position).get(6), holder.doctorImage, options, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        spinner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        spinner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        spinner.setVisibility(View.GONE);
                    }
                });
            }

            return convertView;

        }

        /**
         * Posts the appointment id with role "1". On success it updates the stored status through
         * updateAppointmentStaus and rebuilds the list from the database.
         */
        private void sendCancelAppointmentRequest(String givenappointmentID) {
            class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
                /**
                 * The task creates its own DatabaseAdapter from the adapter's activity context.
                 */
                DatabaseAdapter dbHelper = new DatabaseAdapter(context);

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // The dialog is kept in the adapter's bar field so that onPostExecute can
                    // dismiss it. The user cannot cancel it.
                    bar = new ProgressDialog(context);
                    bar.setIndeterminate(true);
                    bar.setMessage("Cancelling Appointment");
                    bar.setCancelable(false);
                    bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                    bar.show();
                }

                @Override
                protected String doInBackground(String... params) {
                    String paramAppointmentId = params[0];

                    BasicNameValuePair AppointmentIDBasicNameValuePair = new BasicNameValuePair("id", paramAppointmentId);
                    BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                    List<NameValuePair> appointmentsNameValuePairList = new ArrayList<NameValuePair>();
                    appointmentsNameValuePairList.add(AppointmentIDBasicNameValuePair);
                    appointmentsNameValuePairList.add(roleBasicNameValuePAir);

                    String CancelappointmentJson = server.postRequestCalling("https://www.clinicportal.example/login/api-19/" + ServerApi.cancelAppointment, appointmentsNameValuePairList);
                    Log.i("CancelappointmentJson", "" + CancelappointmentJson);
                    String resultCheckLogin = server.cancelAppointment(CancelappointmentJson);

                    // Uses the same result mapping as the appointment fetch: the parser's
                    // "failure" becomes "not success", and any unrecognised value becomes
                    // "failure".
                    if (resultCheckLogin == "success") {

                        return "success";
                    } else if (resultCheckLogin == "failure") {
                        return "not success";
                    }

                    return "failure";
                }

                @Override
                protected void onPostExecute(final String result) {
                    super.onPostExecute(result);

                    bar.dismiss();
                    if (result.equals("success")) {

                        dbHelper.open();
                        // Uses the adapter field appointmentID, which was set when the
                        // confirmation dialog opened.
                        dbHelper.updateAppointmentStaus(appointmentID);
                        dbHelper.close();

                        viewAppointments.notifyDataSetChanged();
                        // getAppointments then swaps in a new adapter built from the updated
                        // database, so the cancelled row redraws with the status read back from
                        // storage.
                        getAppointments();


                    } else if (result.equals("failure")) {
                        Toast toast = Toast.makeText(context, "Cannot Cancel Appointment.." + ", " + " \n", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    } else if (result.equals("not success")) {
                        Toast toast = Toast.makeText(context, "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }

                }
            }
            SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
            sendPostReqAsyncTask.execute(givenappointmentID);
        }


    }

    /**
     * The host activity implements this interface. onButtonPressed is the only caller here.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
