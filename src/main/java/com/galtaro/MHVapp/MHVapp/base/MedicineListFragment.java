/*
 * Shows the locally stored medicine list for the profile currently marked as showing, and lets the
 * user refresh it from the server for a date range or switch to a dependent profile. onCreateView
 * reads the session, loads the cached medicine rows, finds the user row whose column 7 is "true"
 * to get the credentials used for requests, seeds the picker date parts from the date fields, and
 * wires the click handlers. The two date pickers are static nested classes, so they share state
 * with the fragment only through the static fields: the date TextViews, the year/month/day parts
 * and the fired flag. Each server request runs as an AsyncTask that posts form pairs, passes the
 * reply to server.getMedicineListData, marks the requested user visible on success and then
 * reloads the list from the database. onCreateOptionsMenu loads the profile picture and builds the
 * dependents dialog that triggers the request without dates.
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

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterMedicineList;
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

public class MedicineListFragment extends Fragment {

    /**
     * Host callback, set in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    Fragment fragment = null;
    /**
     * Mirror the text of the date fields each time a picker sets a date.
     */
    static String selectedfromdate,selectedtodate;
    /**
     * Static so the static picker dialogs can write into them; they point at the views of
     * whichever instance ran onCreateView most recently.
     */
    static TextView fromdate,todate;
    ExpandableListView lvexp;
    static TextView medWarn;
    String user,password;
    Context context;
    /**
     * Zero-based Calendar fields (January is 0), the same convention DatePickerDialog uses, so
     * they are passed to it unchanged.
     */
    static int fromyear, frommonth, fromday;
    static int toyear, tomonth, today;
    /**
     * Checked in both onDateSet methods; each date field's click handler resets it to false before
     * showing a picker.
     */
    static boolean fired;
    static String tag;
    ProgressBar spinner;
    static Button requestButtoon;
    DatabaseAdapter dbHelper;
    /**
     * depuserName and depPass come from the user row marked "true" and are the credentials the
     * request button sends; they stay null if no row is marked.
     */
    String sessionUser,sessionPwd,depuserName,depPass;
    ServerUtils server;
    SessionManager session;
    View rootView,viewLayout,switcherLayout;
    ListView list,profil;
    ListofListSimpleAdapeter listAdapter;
    ImageLoader imageLoader;
    int imageId;
    HashMap<String, ArrayList<String>> listDataChild;
    LinearLayout medlistLayout;
    ListView mMedicineList;
    ProfileAdapter simplelist;
    /**
     * One progress dialog field shared by both request tasks; each onPreExecute replaces it and
     * each onPostExecute dismisses the current one.
     */
    ProgressDialog bar;
    LinearLayout userlistLayout;
    /**
     * Each inner list of listOfListsMedicine is one medicine record with seven fixed positions;
     * profilelistofList holds one [id, password, full name] entry per dependent.
     */
    ArrayList<ArrayList<String>> listOfListsMedicine,listoflistPres,profilelistofList;
    ArrayList<String> proflist;
    ListAdapterMedicineList mMedicineListAdapter;
    String url="",userName,mCurFilter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Medicine List");
        imageLoader = ImageLoader.getInstance();
        getArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_medicine_list, container, false);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);

        context = getActivity();

        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());

        // Session details are read by the keys "email" and "pwd".
        HashMap<String, String> user = session.getUserDetails();
        sessionUser = user.get("email");
        sessionPwd= user.get("pwd");

        setHasOptionsMenu(true);
        mMedicineList = (ListView)rootView.findViewById(R.id.Medicinelist);
        fromdate = (TextView)rootView.findViewById(R.id.MD_fromdate);
        todate = (TextView)rootView.findViewById(R.id.MD_todate);
        requestButtoon = (Button)rootView.findViewById(R.id.MD_datarequest);
        medlistLayout = (LinearLayout)rootView.findViewById(R.id.medlistLayout);
        medWarn = (TextView) rootView.findViewById(R.id.medWarn);
        // Inflated with attachToRoot false; this layout only supplies the ProgressBar that
        // onCreateOptionsMenu looks up.
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        setHasOptionsMenu(true);
        // Runs before the date parts are parsed below, because it copies the stored from and to
        // dates into the two TextViews that those lines read.
        getMedicineList();

        TextView uname = (TextView) rootView.findViewById(R.id.userName);
        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);
        dbHelper.open();
        // Scans every user row; the one whose column 7 is exactly "true" gives the subtitle and
        // header name (columns 4 and 5) and the request credentials (columns 1 and 2). If several
        // rows are "true", the last one wins. Column 7 must not be null, because equals is called
        // on it.
        Cursor usersCur = dbHelper.fetchAllUsers();
        if ((usersCur.getCount()) > 0) {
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
                        fname.setText("Medicine List");
                    }
                    usersCur.moveToNext();
                }
            }
        }
        // Cursor and database are closed here; onCreateOptionsMenu and the click handlers open
        // them again as needed.
        usersCur.close();
        dbHelper.close();

        // Each part parses the text again through CommonUtils.calendarDate2. MONTH is zero-based,
        // so a date in March gives frommonth 2, the value DatePickerDialog expects.
        fromyear = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.YEAR);
        frommonth = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.MONTH);
        fromday = CommonUtils.calendarDate2(fromdate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        toyear = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.YEAR);
        tomonth = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.MONTH);
        today = CommonUtils.calendarDate2(todate.getText().toString()).get(Calendar.DAY_OF_MONTH);
        // Must run after the static views above are bound, since the listeners are set on them.
        clickFunction();


        return rootView;
    }

    /**
     * Forwards a Uri to the host only while a listener is attached; otherwise the call does
     * nothing.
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
            // The host activity must implement OnFragmentInteractionListener; the rethrown
            // exception names the activity so the failure is easy to trace.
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
     * Date dialog for the from field; it reads and writes only static fragment state, so it needs
     * no reference to the fragment instance.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Open the picker on the last chosen from date
            return new DatePickerDialog(getActivity(), this, fromyear, frommonth, fromday);
        }

        /**
         * Builds a Calendar from the picked values and formats it as dd-MM-yyyy. MM is one-based,
         * so a picked month index of 0 shows as 01.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {


            // Leaves the field and the stored parts unchanged while fired is true.
            if (fired)
                return;

            Calendar c = Calendar.getInstance();
            c.set(year, month, day);

                /**format the picked date */
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            // Saved so the next time this picker opens it starts on the date just chosen.
            fromyear = year;
            frommonth = month;
            fromday = day;

            fromdate.setText(formattedDate);
            selectedfromdate = fromdate.getText().toString();
        }
    }

    /**
     * Date dialog for the to field, the counterpart of DatePickerFragment.
     */
    public static class DatePickerFragment2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Open the picker on the last chosen to date
            return new DatePickerDialog(getActivity(), this, toyear, tomonth, today);
        }
        /**
         * Same formatting as the from picker, but it stores into the to parts and todate.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {

            if (fired)
                return;

            Calendar c = Calendar.getInstance();
            c.set(year, month, day);

                /**format the picked date */
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());
            toyear = year;
            tomonth = month;
            today = day;


            todate.setText(formattedDate);                   //setting picked date ..
            selectedtodate=todate.getText().toString();


        }
    }
    /**
     * Binds the from and to fields to their pickers and the request button to the date-range
     * request.
     */
    void clickFunction() {
        fromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fired = false;
                DialogFragment picker = new DatePickerFragment();
                // Both pickers are shown under the same "datePicker" tag.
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
                // A status of 0 is treated as no connection and only shows a toast.
                int Networkstatus = NetworkUtils.getConnectivityStatus(getActivity());
                if (Networkstatus != 0) {
                    /**validate the dates and do the fetching on server */
                    if (!(fromdate.getText().toString().isEmpty()) || !(todate.getText().toString().isEmpty())) {
                        /**parsing the date format to server */
                        sendPostRequestMedicineList(depuserName,depPass, CommonUtils.changeDatetoServerFormat(fromdate.getText().toString()),
                                CommonUtils.changeDatetoServerFormat(todate.getText().toString()));
                    }

                } else {
                    Toast toast = Toast.makeText(getActivity(), "No network connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.user_profile_menu, menu);

        // Looks up the ProgressBar in the separately inflated viewLayout, not in rootView.
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);

        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        // Opens the activity's navigation drawer from the start edge, and only when it is not
        // already open.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });

        // Builds the picture url from column 3 of the row marked "true". url is assigned only
        // here, so it keeps its previous value when no row is marked, and stays empty on a first
        // run with none.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if ((usersCur.getCount()) > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    if (isshowing.equals("true")) {

                        url = "https://ww.mediportal.example/login/" + usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();


        // An empty url loads the bundled user drawable; a failed load also falls back to that
        // drawable. Both results are drawn with rounded corners (radius 80, margin 2).
        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url))
                .error(context.getResources().getDrawable(R.drawable.user)).transform(new RoundedCornersTransformation(80, 2))
                .into(mImageView);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects dependents, meaning rows whose column 7 is empty (not the showing
                // profile), as [id, password, full name]. The selection handler reads these
                // indexes 0, 1 and 2.
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());

                if ((usersCur.getCount()) > 0) {
                    profilelistofList = new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()) {
                        do {

                            proflist = new ArrayList<String>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) + " " + usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            if (isshowing.length()== 0){
                                proflist.add(id);                   //userName//
                                proflist.add(password);             //password//
                                proflist.add(users);                //user Name//
                                profilelistofList.add(proflist);
                            }

                        } while (usersCur.moveToNext());

                    }
                    // Logs only the last inner list built in the loop.
                    Log.i("profilelist", "" + proflist);
                    // With no dependents, a single entry holding a message and two empty strings
                    // is shown so the dialog is not empty.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);

                    }
                    // Rebuilt only when the users table has rows; otherwise listAdapter keeps
                    // whatever it held before.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                }
                usersCur.close();
                dbHelper.close();

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                // Custom title view with its own close text, wired after the dialog is shown.
                View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                String alId = "Dependents";
                builderTitle.setText(alId);
                builderSingle.setCustomTitle(view);

                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {

                        // Takes the credentials and display name of the tapped entry by its
                        // position in profilelistofList, which matches the adapter order.
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);

                        /* Hide every profile; the selected one is marked
                           visible once its data has been fetched
                        */
                        dbHelper.open();
                        // After this loop no row is marked "true"; a row becomes visible again
                        // only when the request below succeeds for that user.
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if ((usersCur.getCount()) > 0) {
                            if (usersCur.moveToFirst()) {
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

                        // Uses the request without dates; on success it replaces this fragment
                        // with a new instance.
                        sendPostRequestMedicineList(userName,password);
                    }

                });
                // show() returns the dialog, which the close handler needs in order to dismiss it.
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
     * Rebuilds the list from every cached medicine row and switches between the list layout and
     * the warning text depending on whether any rows exist.
     */
    @SuppressLint("LongLogTag")
    private void getMedicineList() {
        dbHelper.open();
        listOfListsMedicine = new ArrayList<ArrayList<String>>();
        listoflistPres = new ArrayList<ArrayList<String>>();
        listDataChild = new HashMap<String, ArrayList<String>>();
        Cursor MedicineDataCursor = dbHelper.fetchMedicineListData();
        Log.i("MedicineDataCursor count", "" + MedicineDataCursor.getCount());
        // Each row overwrites the date fields from columns 15 and 16, so the last row's dates
        // remain. With no rows the fields keep their previous text.
        if (MedicineDataCursor.moveToFirst()) {
            do {
                ArrayList<String> simplemedicineRecord = new ArrayList<>();
                ArrayList<ArrayList<String>> listofmedicineRecord = new ArrayList<>();
                ArrayList<String> simpleRecord = new ArrayList<>();
                fromdate.setText(MedicineDataCursor.getString(15));
                todate.setText(MedicineDataCursor.getString(16));
                String prescriptionID, Days, DrugName, DrugId, doctorName, ConformancePercent,Date;
                // Empty columns become "N/A", except the conformance value, which becomes an empty
                // string. Every column read here must be non-null, because length() is called on
                // it.
                if (MedicineDataCursor.getString(7).length()>0) {
                    prescriptionID = MedicineDataCursor.getString(7);
                } else {
                    prescriptionID = "N/A";

                }
                if (MedicineDataCursor.getString(8).length()>0) {
                    Days = MedicineDataCursor.getString(8);
                } else {
                    Days = "N/A";
                }
                if (MedicineDataCursor.getString(9).length()>0) {
                    DrugName = MedicineDataCursor.getString(9);
                } else {
                    DrugName = "N/A";
                }
                if (MedicineDataCursor.getString(14).length()>0) {
                    DrugId = MedicineDataCursor.getString(14);
                } else {
                    DrugId = "N/A";
                }
                if (MedicineDataCursor.getString(12).length()>0) {
                    doctorName = MedicineDataCursor.getString(12);
                } else {
                    doctorName = "N/A";
                }
                if (MedicineDataCursor.getString(13).length()>0) {
                    ConformancePercent = MedicineDataCursor.getString(13);
                } else {
                    ConformancePercent = "";
                }
                if (MedicineDataCursor.getString(10).length()>0) {
                    Date = MedicineDataCursor.getString(10);
                } else {
                    Date = "N/A";
                }
                // Fixed record order: prescription id, days, drug name, drug id, doctor name,
                // conformance, date.
                simpleRecord.add(prescriptionID);
                simpleRecord.add(Days);
                simpleRecord.add(DrugName);
                simpleRecord.add(DrugId);
                simpleRecord.add(doctorName);
                simpleRecord.add(ConformancePercent);
                simpleRecord.add(Date);
                listOfListsMedicine.add(simpleRecord);

            } while (MedicineDataCursor.moveToNext());
            medlistLayout.setVisibility(View.VISIBLE);
            medWarn.setVisibility(View.GONE);
        } else {
            // With no cached rows, one all-"N/A" record is still added, while the list layout is
            // hidden and the warning is shown instead.
            ArrayList<String> simpleRecord = new ArrayList<String>();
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

        // A new adapter is created on every call, so the list always shows the latest read.
        mMedicineListAdapter = new ListAdapterMedicineList(getActivity(),listOfListsMedicine);
        mMedicineList.setAdapter(mMedicineListAdapter);
        mMedicineList.setTextFilterEnabled(true);
        mMedicineListAdapter.notifyDataSetChanged();
        // Closed only after the adapter is built, because the records were copied into lists
        // first.
        MedicineDataCursor.close();
        dbHelper.close();

        }
    /**
     * Requests the medicine list for the given credentials and date range on a background thread,
     * then updates the UI on the main thread.
     */
    public void sendPostRequestMedicineList(String givenUsername, String givenPassword, String fromDate ,String toDate){

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Non-cancelable, so the user cannot act until onPostExecute dismisses it.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details For");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat
                        .getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {

                // Positions follow the execute call below: user name, password, from date, to
                // date.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramfromDate = params[2];
                String paramtoDate = params[3];

                // Form fields sent: userName, password, fromdate, todate, and the fixed values d=1
                // and role=1.
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair fromDateBasicNameValuePair = new BasicNameValuePair("fromdate",paramfromDate);
                BasicNameValuePair todateBasicNameValuePAir = new BasicNameValuePair("todate",paramtoDate);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d","1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role","1");
                List<NameValuePair> MedicineListNameValuePairList = new ArrayList<NameValuePair>();

                MedicineListNameValuePairList.add(usernameBasicNameValuePair);
                MedicineListNameValuePairList.add(passwordBasicNameValuePAir);
                MedicineListNameValuePairList.add(fromDateBasicNameValuePair);
                MedicineListNameValuePairList.add(todateBasicNameValuePAir);
                MedicineListNameValuePairList.add(dependentBasicNameValuePAir);
                MedicineListNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("cMonitoringName", "" + usernameBasicNameValuePair + fromDateBasicNameValuePair + todateBasicNameValuePAir);
                // The endpoint is the fixed base path plus ServerApi.medicineList; the blocking
                // network call runs here, off the main thread.
                String MedicineListJson = server.postRequestCalling("https://www.mediportal.example/login/api-19/"+ ServerApi.medicineList,MedicineListNameValuePairList);
                Log.i("MedicineListJson", "" + MedicineListJson);

                String resultCheckLogin = server.getMedicineListData(MedicineListJson);
                Log.i("MedicineListJson result",""+resultCheckLogin);

                // The "success" branch marks the user visible in the database and returns
                // "success"; the "failure" branch returns "not success"; any other result returns
                // "failure".
                if(resultCheckLogin==("success")){
                    dbHelper.open();
                    // Marking this user "true" makes the next user scans pick up its credentials,
                    // name and picture.
                    dbHelper.updateUservisible(paramUsername,"true");
                    dbHelper.close();
                    return("success");
                }
                else if(resultCheckLogin==("failure")){
                    return "not success";
                }
                else{
                    return("failure");
                }

            }
            @Override
            protected void onPostExecute(String result){

                super.onPostExecute(result);
                // Dismisses the shared dialog field before handling the result.
                bar.dismiss();
                // On success the list and date fields are reloaded in place from the database.
                if(result.equals("success")){
                        getMedicineList();
                        fragment = new MedicineListFragment();
                        tag="medicinelist";
                    if (fragment == null) {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                }
                else if(result.equals("failure")){
                    Toast toast = Toast.makeText(getActivity(),
                            "Cannot Retrieve MedicineList \n" , Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();


                }else if (result.equals("not success")){
                    Toast toast = Toast.makeText(getActivity(),
                            "Server Response Error.. Please Try Again." , Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            }

        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername,givenPassword,fromDate,toDate);
    }
    /**
     * Requests the medicine list without a date range; used after a dependent is chosen in the
     * profile dialog.
     */
    public void sendPostRequestMedicineList(String givenUsername, String givenPassword){
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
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

                // Positions follow the execute call below: user name, password.
                String paramUsername = params[0];
                String paramPassword = params[1];

                // Same form as the date-range request, minus fromdate and todate.
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d","1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role","1");
                List<NameValuePair> MedicineNameValuePairList = new ArrayList<NameValuePair>();

                MedicineNameValuePairList.add(usernameBasicNameValuePair);
                MedicineNameValuePairList.add(passwordBasicNameValuePAir);
                MedicineNameValuePairList.add(dependentBasicNameValuePAir);
                MedicineNameValuePairList.add(roleBasicNameValuePAir);
                String doctorVisitJson = server.postRequestCalling("https://www.mediportal.example/login/api-19/"+ ServerApi.medicineList ,MedicineNameValuePairList);
                Log.i("doctorVisitJson", "" + doctorVisitJson);

                // Its branches map results exactly as in the date-range task.
                String resultCheckLogin = server.getMedicineListData(doctorVisitJson);
                Log.i("doctorVisitJson result",""+resultCheckLogin);


                if(resultCheckLogin==("success")){
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername,"true");
                    dbHelper.close();
                    return("success");
                }
                else if(resultCheckLogin==("failure")){
                    return "not success";
                }
                else{
                    return("failure");
                }

            }
            @Override
            protected void onPostExecute(String result){

                super.onPostExecute(result);

                bar.dismiss();
                if(result.equals("success")){
                    // On success the container shows a fresh MedicineListFragment under tag
                    // "medicinelist" with a slide-left animation, so the newly visible user's
                    // name, picture and credentials are read again.
                    fragment = new MedicineListFragment();
                    tag="medicinelist";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_left_out);
                        fragmentTransaction.replace(R.id.container, fragment,tag);
                        // commit() is scheduled, not run at once, so the getMedicineList call that
                        // follows still works on this instance's views.
                        fragmentTransaction.commit();
                        getMedicineList();
                    }
                    else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                }
                else if(result.equals("failure")){
                    Toast toast = Toast.makeText(getActivity(),
                            "Cannot Retrieve MedicineList.., \n",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
                else if (result.equals("not success")){
                    Toast toast = Toast.makeText(getActivity(),
                            "Server Response Error.. Please Try Again." , Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            }

        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername,givenPassword);
    }

    /**
     * Must be implemented by the host activity; onAttach throws otherwise.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
