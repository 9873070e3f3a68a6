/*
 * Shows the cached medicine list for the user whose row is marked shown in the local database, and
 * fetches new data from the server on request. onCreateView fills the list through getMedicineList
 * and reads the shown user's credentials into depuserName and depPass. It also seeds the static
 * picker fields from the two date texts, then clickFunction wires the pickers and the request
 * button. onCreateOptionsMenu loads the avatar, whose tap opens a dependents dialog that starts a
 * request without dates. Both AsyncTasks post to the medicine-list endpoint and pass the reply to
 * ServerUtils.getMedicineListData. On success they mark the requested user shown and reload the
 * list. The static DatePicker classes reach the screen only through static fields, so they act on
 * whichever instance last assigned them.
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
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListAdapterMedicineList;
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
 * The host must be an AppCompatActivity with a support action bar that also implements
 * OnFragmentInteractionListener; onCreate and onAttach cast to both.
 */
public class MedicineListFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    View rootView;
    ListofListSimpleAdapeter listAdapter;
    ServerUtils server;
    String userName, password, user;
    ProfileAdapter simplelist;
    ArrayList<ArrayList<String>> profilelistofList;
    ArrayList<String> proflist;
    View profilview;
    DatabaseAdapter dbHelper;
    Context context;
    View viewLayout;

    LinearLayout medlistLayout;
    LinearLayout userlistLayout;
    ProgressDialog bar;
    /**
     * Shared by both date pickers: each tap on a date field clears it, and while it is true
     * onDateSet drops the picked date.
     */
    static boolean fired;
    ListAdapterMedicineList mMedicineListAdapter;
    ExpandableListView lvexp;
    View switcherLayout;
    Fragment fragment = null;
    ListView list;
    /**
     * Static so the static picker fragments can write the chosen date back; they refer to the
     * views of the most recently created instance.
     */
    static TextView fromdate, todate, medWarn;
    static String tag, selectedfromdate, selectedtodate;
    /**
     * Picker start values in Calendar terms, so months are zero-based: a text whose month is 03 is
     * stored as month 2.
     */
    static int fromyear, frommonth, fromday, toyear, tomonth, today;
    static Button requestButtoon;
    ImageLoader imageLoader;
    int imageId;
    /**
     * Credentials of the shown user, set in onCreateView and sent by the request button; they stay
     * null when no row is marked "true".
     */
    String depuserName, depPass;
    SessionManager session;
    String sessionUser, sessionPwd;
    String mCurFilter;
    ListView mMedicineList;
    ListView profil;
    /**
     * Each inner list of listOfListsMedicine holds seven display strings in the order built in
     * getMedicineList.
     */
    ArrayList<ArrayList<String>> listOfListsMedicine, listoflistPres;
    HashMap<String, ArrayList<String>> listDataChild;
    ProgressBar spinner;
    /**
     * An empty value makes the avatar load the bundled user drawable instead of a remote image.
     */
    String url = "";

    public MedicineListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast below requires an AppCompatActivity host whose support action bar is already
        // set.
        super.onCreate(savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Medicine List");
        imageLoader = ImageLoader.getInstance();

        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // All views are inflated and found before getMedicineList runs, because that method writes
        // into the list, the date fields and the two layouts.
        rootView = inflater.inflate(R.layout.fragment_medicine_list, container, false);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        context = getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());
        // SessionManager returns the stored user as a map read by the keys "email" and "pwd".
        HashMap<String, String> user = session.getUserDetails();
        sessionUser = user.get("email");
        sessionPwd = user.get("pwd");
        setHasOptionsMenu(true);


        mMedicineList = (ListView) rootView.findViewById(R.id.Medicinelist);
        fromdate = (TextView) rootView.findViewById(R.id.MD_fromdate);
        todate = (TextView) rootView.findViewById(R.id.MD_todate);
        requestButtoon = (Button) rootView.findViewById(R.id.MD_datarequest);
        medlistLayout = (LinearLayout) rootView.findViewById(R.id.medlistLayout);
        medWarn = (TextView) rootView.findViewById(R.id.medWarn);

        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);


        setHasOptionsMenu(true);


        // Runs before the dates are parsed below, since it copies the cached date range into
        // fromdate and todate.
        getMedicineList();

        TextView uname = (TextView) rootView.findViewById(R.id.userName);
        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);
        // Scans every cached user; a row whose column 7 equals "true" supplies the subtitle, the
        // header name and the request credentials. If several rows match, the last one read wins.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {

                while (usersCur.isAfterLast() == false) {

                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);

                    if (isshowing.equals("true")) {
                        String dependent = usersCur.getString(4) + " " + usersCur.getString(5);
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(dependent);

                        depuserName = userid;
                        depPass = usersCur.getString(2);
                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                        fname.setText("Medicine List");
                    }


                    usersCur.moveToNext();
                }
            }
        }


        usersCur.close();
        dbHelper.close();
        // Seeds the pickers' start date from whatever text getMedicineList left in the date
        // fields, parsing each text once per Calendar field.
        fromyear = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        toyear = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);

        // Wired after the start values are set so the first picker opens on the cached range.
        clickFunction();


        return rootView;
    }

    /**
     * Forwards the uri to the host only while attached; after onDetach the listener is null and
     * nothing happens.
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
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        mListener = null;
    }




    /**
     * Needs fromdate, todate and requestButtoon already found in onCreateView.
     */
    void clickFunction() {

        fromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared before the dialog opens so that the date picked in it is applied.
                fired = false;
                DialogFragment picker = new DatePickerFragment();
                // Both pickers share the tag "datePicker" on the fragment manager.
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
                // A status of 0 from NetworkUtils is treated as no connection and only shows a
                // toast.
                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());
                if (Networkstatus == 0) {
                    Toast toast = Toast.makeText(getActivity(), "No network connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (!fromdate.getText().toString().isEmpty() || !todate.getText().toString().isEmpty()
                        ) {
                    // Reached when at least one date field has text; both texts are converted by
                    // CommonUtils.changeDatetoServerFormat and sent with the shown user's
                    // credentials through the four-argument overload. With both fields empty the
                    // tap does nothing.
                    sendPostRequestMedicineList(depuserName, depPass, CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                            CommonUtils.changeDatetoServerFormat(todate.getText().toString()));


                }
            }
        });

    }


    /**
     * Besides inflating the menu, this wires the drawer button and the avatar and picks the avatar
     * URL, so these steps repeat each time the options menu is created.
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
                // Opens the drawer only when it is closed; the activity layout must contain
                // drawer_layout.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(Gravity.START))
                    ;
                else
                    drawer.openDrawer(Gravity.START);
            }
        });
        // Builds the avatar URL from column 3 of the row marked "true"; the last match wins, and
        // with no match url keeps its earlier value, which starts empty.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {

                while (usersCur.isAfterLast() == false) {


                    String isshowing = usersCur.getString(7);

                    if (isshowing.equals("true")) {
                        url = "https://ww.medportal.example/login/" + usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);
                    }

                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();
        // Loads the bundled drawable when no URL is known, otherwise the remote image, falling
        // back to the same drawable on error before rounding its corners.
        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url))
                .error(context.getResources().getDrawable(R.drawable.user))
                .transform(new RoundedCornersTransformation(80, 2))
                .into(mImageView);


        mImageView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The dependent list is rebuilt from the database on each tap, so it reflects the
                // current shown flags.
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

                            // Only users not currently shown are offered as dependents
                            if (isshowing.length() == 0) {

                                // Entry order matters: the item click below reads index 0 as the
                                // user name, 1 as the password and 2 as the display name.
                                proflist.add(id);

                                proflist.add(password);

                                proflist.add(users);

                                profilelistofList.add(proflist);


                            }
                            usersCur.moveToNext();
                        }
                    }
                    Log.i("profilelist", "" + proflist);

                    // With no dependents, one placeholder row with two empty strings keeps the
                    // dialog from being empty; a tap on it goes through the same click handler as
                    // any other row.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();

                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);

                    }


                    // Built only when the user table has rows; otherwise listAdapter keeps
                    // whatever it held before.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                }
                usersCur.close();
                dbHelper.close();


                // The dialog uses a custom title bar whose close label dismisses it once it is
                // shown.
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

                View view = getLayoutInflater().inflate(R.layout.titlebar, null);

                final TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");


                builderSingle.setCustomTitle(view);


                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {

                        // position indexes profilelistofList, the same list the adapter was built
                        // from.
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);
                        // Clears the shown flag on every cached user, so no row is marked shown
                        // until the request succeeds and the task sets "true" for the chosen user
                        // name.
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount() > 0) {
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

                        // The two-argument overload sends no date range.
                        sendPostRequestMedicineList(userName, password);

                    }

                }
                );

                // show() returns the dialog, which the close label needs in order to dismiss it.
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
     * Rebuilds the list from the cached medicine rows. Each row becomes seven strings, with empty
     * columns shown as "N/A" except the conformance value, which stays empty. The database is
     * opened here and closed at the end.
     */
    @SuppressLint("LongLogTag")
    private void getMedicineList() {


        dbHelper.open();

        // New lists each call, so a reload never appends to the previous contents.
        listOfListsMedicine = new ArrayList<ArrayList<String>>();
        listoflistPres = new ArrayList<ArrayList<String>>();
        listDataChild = new HashMap<String, ArrayList<String>>();


        Cursor MedicineDataCursor = dbHelper.fetchMedicineListData();
        ArrayList<String> simpleRecord;
        ArrayList<ArrayList<String>> listOflistPres;
        String Days, DrugId, DrugName, ConformancePercent, PrescriptionId, Date, doctorName;
        Log.i("MedicineDataCursor count", "" + MedicineDataCursor.getCount());
        if (MedicineDataCursor.moveToFirst()) {

            while (!MedicineDataCursor.isAfterLast()) {
                listOflistPres = new ArrayList<ArrayList<String>>();
                ArrayList<String> listOfTheRecord = new ArrayList<String>();
                simpleRecord = new ArrayList<String>();

                // Every row overwrites the date fields, so the values from columns 15 and 16 of
                // the last row remain on screen.
                fromdate.setText(MedicineDataCursor.getString(15));
                todate.setText(MedicineDataCursor.getString(16));

                if ((MedicineDataCursor.getString(7)).length() > 0) {
                    PrescriptionId = MedicineDataCursor.getString(7);
                } else {
                    PrescriptionId = "N/A";
                }
                if ((MedicineDataCursor.getString(8)).length() > 0) {
                    Days = MedicineDataCursor.getString(8);
                } else {
                    Days = "N/A";
                }
                if ((MedicineDataCursor.getString(9)).length() > 0) {
                    DrugName = MedicineDataCursor.getString(9);
                } else {
                    DrugName = "N/A";
                }
                if ((MedicineDataCursor.getString(14)).length() > 0) {
                    DrugId = MedicineDataCursor.getString(14);
                } else {
                    DrugId = "N/A";
                }
                if ((MedicineDataCursor.getString(12)).length() > 0) {
                    doctorName = MedicineDataCursor.getString(12);
                } else {
                    doctorName = "N/A";
                }
                // An empty conformance column becomes an empty string rather than "N/A", unlike
                // the other fields.
                if ((MedicineDataCursor.getString(13)).length() > 0) {
                    ConformancePercent = MedicineDataCursor.getString(13);
                } else {
                    ConformancePercent = "";
                }
                if ((MedicineDataCursor.getString(10)).length() > 0) {
                    Date = MedicineDataCursor.getString(10);
                } else {
                    Date = "N/A";
                }


                // Record order is prescription id, days, drug name, drug id, doctor name,
                // conformance, date.
                simpleRecord.add(PrescriptionId);
                simpleRecord.add(Days);
                simpleRecord.add(DrugName);
                simpleRecord.add(DrugId);
                simpleRecord.add(doctorName);
                simpleRecord.add(ConformancePercent);
                simpleRecord.add(Date);
                listOfListsMedicine.add(simpleRecord);


                MedicineDataCursor.moveToNext();

            }

            // With at least one row, the list layout is shown and the warning hidden.
            medlistLayout.setVisibility(View.VISIBLE);
            medWarn.setVisibility(View.GONE);


        } else {

            // With an empty cursor, a placeholder record of seven "N/A" values is added while the
            // list layout is hidden and the warning shown. The date fields keep their previous
            // text.
            simpleRecord = new ArrayList<String>();
            simpleRecord.add("N/A");
            simpleRecord.add("N/A");
            simpleRecord.add("N/A");
            simpleRecord.add("N/A");
            simpleRecord.add("N/A");
            simpleRecord.add("N/A");
            simpleRecord.add("N/A");


            listOfListsMedicine.add(simpleRecord);
            medlistLayout.setVisibility(View.GONE);
            medWarn.setVisibility(View.VISIBLE);
        }

        // A new adapter is set on each call, replacing the previous one.
        mMedicineListAdapter = new ListAdapterMedicineList(getActivity(), listOfListsMedicine);
        mMedicineList.setAdapter(mMedicineListAdapter);

        mMedicineList.setTextFilterEnabled(true);
        mMedicineListAdapter.notifyDataSetChanged();


        // Closed only after the adapter is built, since the loop above reads from the cursor.
        MedicineDataCursor.close();
        dbHelper.close();


    }


    /**
     * Fetches the list for a date range. params must be user name, password, from date and to
     * date, in that order.
     */
    private class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Stored in the shared bar field, so onPostExecute dismisses whichever dialog bar
            // holds at that moment.
            bar = new ProgressDialog(getActivity());
            bar.setIndeterminate(true);
            bar.setMessage("Getting Details For");
            // Not cancelable, so the user cannot dismiss it while the request runs.
            bar.setCancelable(false);
            bar.setProgressPercentFormat(NumberFormat
                    .getPercentInstance());
            bar.show();
        }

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

            // Fixed "d" and "role" values go with each request, alongside the credentials and
            // dates.
            BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
            BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");



            List<NameValuePair> MedicineListNameValuePairList = new ArrayList<>();
            MedicineListNameValuePairList.add(usernameBasicNameValuePair);
            MedicineListNameValuePairList.add(passwordBasicNameValuePAir);
            MedicineListNameValuePairList.add(fromDateBasicNameValuePair);
            MedicineListNameValuePairList.add(todateBasicNameValuePAir);
            MedicineListNameValuePairList.add(dependentBasicNameValuePAir);
            MedicineListNameValuePairList.add(roleBasicNameValuePAir);

            Log.i("cMonitoringName", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);
            // Blocking network call, done here on the background thread; the endpoint is the base
            // path joined with ServerApi.medicineList.
            String MedicineListJson = server.postRequestCalling("https://www.medportal.example/login/api-19/" + ServerApi.medicineList, MedicineListNameValuePairList);
            Log.i("MedicineListJson", "" + MedicineListJson);
            // The parser's answer is mapped: "success" marks the user shown and returns "success";
            // "failure" becomes "not success"; anything else becomes "failure". onPostExecute
            // picks its toast from these three strings.
            String resultCheckLogin = server.getMedicineListData(MedicineListJson);
            Log.i("MedicineListJson result", "" + resultCheckLogin);
            if (resultCheckLogin == "success") {
                dbHelper.open();

                // Marking the requested user shown makes later database scans pick them up for the
                // header, the avatar and the button's credentials.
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

                // Reloads this instance's list and dates from the database on the main thread.
                getMedicineList();


                fragment = new MedicineListFragment();
                tag = "medicinelist";
                if (fragment != null) {

                } else {
                    Log.e("MainActivity", "Error in creating fragment");
                }


            } else if (result.equals("failure")) {


                // "failure" here means the parser returned neither "success" nor "failure".
                Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve MedicineList \n", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();


            } else if (result.equals("not success")) {
                // "not success" means the parser itself reported "failure".
                Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }
        }
    }


    public void sendPostRequestMedicineList(String givenUsername, String givenPassword,
                                            String fromDate, String toDate) {

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, fromDate, toDate);
    }

    /**
     * Same exchange as SendPostReqAsyncTask but with no date range; params are user name and
     * password only. On success it swaps in a fresh fragment.
     */
    private class SendPostReqAsyncTask2 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces any dialog already in bar, as in the other task.
            bar = new ProgressDialog(getActivity());
            bar.setIndeterminate(true);
            bar.setMessage("Getting Details");
            bar.setCancelable(false);
            bar.setProgressPercentFormat(NumberFormat
                    .getPercentInstance());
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


            List<NameValuePair> MedicineNameValuePairList = new ArrayList<>();
            MedicineNameValuePairList.add(usernameBasicNameValuePair);
            MedicineNameValuePairList.add(passwordBasicNameValuePAir);

            MedicineNameValuePairList.add(dependentBasicNameValuePAir);
            MedicineNameValuePairList.add(roleBasicNameValuePAir);


            // The endpoint and the parser are the same as in the dated request; only the posted
            // pairs differ.
            String doctorVisitJson = server.postRequestCalling("https://www.medportal.example/login/api-19/" + ServerApi.medicineList, MedicineNameValuePairList);
            Log.i("doctorVisitJson", "" + doctorVisitJson);
            String resultCheckLogin = server.getMedicineListData(doctorVisitJson);
            Log.i("doctorVisitJson result", "" + resultCheckLogin);
            // Same result mapping as the dated task.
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
                // A new instance is put in the container so its onCreateView reads the newly shown
                // user and the cached dates again.
                fragment = new MedicineListFragment();
                tag = "medicinelist";
                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.setCustomAnimations(R.anim.push_left_in,
                            R.anim.push_left_out);
                    ft.replace(R.id.container, fragment, tag);
                    ft.commit();

                    // Also refreshes this instance's views; commit only schedules the replacement,
                    // so this runs before the old views are removed.
                    getMedicineList();
                } else {
                    Log.e("MainActivity", "Error in creating fragment");
                }


            } else if (result.equals("failure")) {


                // Same "failure" meaning as in the dated task.
                Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve MedicineList.., \n", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();


            } else if (result.equals("not success")) {
                Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }
        }
    }

    /**
     * Used by the dependents dialog; the server is asked without dates.
     */
    public void sendPostRequestMedicineList(String givenUsername, String givenPassword) {

        SendPostReqAsyncTask2 sendPostReqAsyncTask = new SendPostReqAsyncTask2();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }


    /*Code for displaying DatePicker and Setup the Desired Format*/

    public static class DatePickerFragment2 extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        /**
         * Opens on the to-date last picked or parsed in onCreateView.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create a new instance of DatePickerDialog and return it

            return new DatePickerDialog(getActivity(), this, toyear, tomonth,
                    today);

        }

        /**
         * Writes back through static fields because this class holds no reference to the list
         * fragment.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Ignores the pick while fired is set; opening the dialog from the to-date field
            // clears it.
            if (fired)
                return;
            // Calendar.getInstance keeps the current time of day; only the date part is formatted
            // below.
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            // Zero-padded day and month: day 5 of month index 2 prints as "05-03-" followed by the
            // four-digit year.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());


            // Stored so reopening the picker starts on the chosen day.
            toyear = year;
            tomonth = month;
            today = day;

            todate.setText(formattedDate);
            // Copies the shown text, so it always matches the field after a pick.
            selectedtodate = todate.getText().toString();
        }

    }


    /*Code for displaying DatePicker and Setup the Desired Format*/

    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        /**
         * Opens on the from-date last picked or parsed in onCreateView.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create a new instance of DatePickerDialog and return it

            return new DatePickerDialog(getActivity(), this, fromyear, frommonth,
                    fromday);

        }

        /**
         * Mirrors DatePickerFragment2 but writes the from-date fields.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Skipped while fired is set, exactly as in the to-date picker.
            if (fired)
                return;
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());


            // Kept so the next opening starts on this date.
            fromyear = year;
            frommonth = month;
            fromday = day;

            // The text uses the same dd-MM-yyyy form that the request button converts for the
            // server.
            fromdate.setText(formattedDate);
            selectedfromdate = fromdate.getText().toString();
        }

    }


    /**
     * The host receives the uri passed to onButtonPressed through this callback.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
