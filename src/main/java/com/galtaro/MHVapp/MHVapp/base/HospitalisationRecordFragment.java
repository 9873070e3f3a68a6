/*
 * Shows the hospitalisation records held in the local database for whichever stored user is
 * flagged as showing, and lets the viewer switch to another stored profile. onCreateView reads the
 * user table to label the screen, then getHospitalisationList fills a list of seven-field rows
 * that backs the ListView; tapping a row opens a detail activity. onCreateOptionsMenu loads the
 * profile picture and wires a dependents dialog. Picking an entry clears every user's showing flag
 * and calls sendPostRequestHospitalisation, whose background task posts the credentials, flags the
 * chosen user or restores the previous one, and on success replaces this fragment with a fresh
 * instance.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterHospitalisation;
import com.galtaro.MHVapp.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.MHVapp.adapters.ProfileAdapter;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HospitalisationRecordFragment extends Fragment {
    /**
     * Credentials of the entry picked in the dependents dialog, handed to the background request.
     */
    String userName, password;
    /**
     * Id of the user whose showing flag was "true" before a switch, or null if none was; the
     * background task restores that flag when the fetch does not succeed.
     */
    String previousUser;
    ListView list;
    ListView profil;
    DatabaseAdapter dbHelper;
    ArrayList<ArrayList<String>> profilelistofList;
    ArrayList<String> proflist;
    ProfileAdapter simplelist;
    /**
     * Each inner list holds, by index: 0 from date, 1 to date, 2 case id, 3 hospital, 4 prescriber
     * name, 5 condition, 6 hospitalisation id; the row click listener reads indices 0, 1, 2 and 6.
     */
    ArrayList<ArrayList<String>> listOfListsHospitalisation;
    ListofListSimpleAdapeter listAdapter;
    ImageLoader imageLoader;
    int imageId;
    Context context;
    /**
     * Stays empty unless a showing user is found in onCreateOptionsMenu; an empty value makes the
     * picture load the bundled drawable instead.
     */
    String url = "";
    View viewLayout;
    ProgressBar spinner;
    CommonUtils common;
    SessionManager session;
    String mCurFilter;
    ServerUtils server;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the background task.
     */
    ProgressDialog bar;
    Fragment fragment = null;
    String user;
    View rootView;
    ListView mHospitalisationList;
    ListAdapterHospitalisation mHospitalisationListAdapter;
    View userlistLayout;
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;

    public HospitalisationRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Hospitalisation Record");
        imageLoader = ImageLoader.getInstance();
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_hospitalisation_record, container, false);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        context = getActivity();
        // The database helper is opened and closed around each query rather than held open for the
        // fragment's lifetime.
        dbHelper = new DatabaseAdapter(getActivity());
        server = new ServerUtils(context);
        mHospitalisationList = (ListView) rootView.findViewById(R.id.hospitalisationRecordList);
        setHasOptionsMenu(true);
        TextView uname = (TextView) rootView.findViewById(R.id.userName);
        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);
        dbHelper.open();
        // Every user row is scanned; if more than one has "true" in column 7, the last one wins.
        // Example: rows with column 7 values "" and "true" put the second row's columns 4 and 5,
        // joined by a space, into the subtitle and name label.
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {
                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    if (isshowing.equals("true")) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " + usersCur.getString(5));
                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                        fname.setText("Hospitalisation Record");
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();
        // Must come after mHospitalisationList is looked up, because getHospitalisationList sets
        // its adapter.
        getHospitalisationList();
        mHospitalisationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detailView = new Intent(getActivity(), HospitalisationDetailActivity.class);
                // The position indexes listOfListsHospitalisation directly because the adapter was
                // built from that same list, placeholder row included.
                detailView.putExtra("caseId", listOfListsHospitalisation.get(position).get(2));
                detailView.putExtra("fromDate", listOfListsHospitalisation.get(position).get(0));
                detailView.putExtra("toDate", listOfListsHospitalisation.get(position).get(1));
                detailView.putExtra("hospitalisationId", listOfListsHospitalisation.get(position).get(6));
                // The placeholder row for an empty list carries "No records" in its id slot
                if (!listOfListsHospitalisation.get(position).get(6).equals("No records")) {
                    startActivity(detailView);
                }
            }
        });
        return rootView;
    }

    /**
     * Forwards the uri to the host only while mListener is set, that is, between onAttach and
     * onDetach.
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
            // The cast fails unless the host implements OnFragmentInteractionListener; the
            // exception is rethrown with a message naming the activity.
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu
        inflater.inflate(R.menu.user_profile_menu, menu);
        // The progress bar comes from the separately inflated progress layout, not from rootView.
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        // Relies on rootView and dbHelper having been set in onCreateView, which runs before the
        // options menu is built.
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is looked up in the host activity's layout on each click and opened
                // only when it is not already open.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        dbHelper.open();
        // The picture URL is built from column 3 of the showing user's row; as with the labels,
        // the last showing row wins.
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {
                    String isshowing = usersCur.getString(7);
                    if (isshowing.equals("true")) {
                        url = "https://ww.records.example/login/" + usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();
        // An empty url loads the bundled user drawable; a failed remote load falls back to the
        // same drawable, and either image is given rounded corners.
        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url))
                .error(context.getResources().getDrawable(R.drawable.user))
                .transform(new RoundedCornersTransformation(200, 1))
                .into(mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.open();
                // Builds the dependents list from rows whose showing column is empty, so the user
                // currently shown is never offered; each entry holds id, password and display
                // name.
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
                    // With no other users, a single placeholder entry is shown whose id and
                    // password slots are empty strings.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }
                    // The adapter is rebuilt only when the user table has rows.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                    dbHelper.close();
                }
                usersCur.close();
                // The dialog uses a custom title view whose close text dismisses it; that listener
                // is attached after show() because it needs the returned dialog.
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                final TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(listAdapter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int position) {
                                // The position indexes profilelistofList in the same order the
                                // adapter displays it.
                                userName = profilelistofList.get(position).get(0);
                                password = profilelistofList.get(position).get(1);
                                user = profilelistofList.get(position).get(2);
                                Log.i("userName", "" + userName);
                                previousUser = null;
                                // Every user's showing flag is cleared to "" while the one that
                                // was "true" is remembered in previousUser, so no user is showing
                                // until the background task flags one.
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
                                                previousUser = userid;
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
                                // Passes "1" as the dependent value; the request runs
                                // asynchronously, so this click handler returns before any result.
                                sendPostRequestHospitalisation(userName, password, "1");
                            }
                        });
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

    @SuppressLint("LongLogTag")
    private void getHospitalisationList() {
        // Reads every stored hospitalisation row into listOfListsHospitalisation, replacing the
        // previous list, and binds it to the ListView.
        dbHelper.open();
        listOfListsHospitalisation = new ArrayList<ArrayList<String>>();
        String hospital = "";
        String caseid = "";
        Cursor hospitalisationDataCursor = dbHelper.fetchHospitalisationData();
        Log.i("hospitalisationDataCursor count", "" + hospitalisationDataCursor.getCount());
        if (hospitalisationDataCursor.moveToFirst()) {
            while (hospitalisationDataCursor.isAfterLast() == false) {
                ArrayList<String> simpleRecord = new ArrayList<String>();
                String fromDate = hospitalisationDataCursor.getString(8);
                String toDate = hospitalisationDataCursor.getString(9);
                // Columns 1 and 7 become the case id and hospital, with an empty string when the
                // column is empty.
                if (hospitalisationDataCursor.getString(1).length() > 0) {
                    caseid = hospitalisationDataCursor.getString(1);
                } else {
                    caseid = "";
                }
                if (hospitalisationDataCursor.getString(7).length() > 0) {
                    hospital = hospitalisationDataCursor.getString(7);
                } else {
                    hospital = "";
                }
                String hospitalisationID = hospitalisationDataCursor.getString(14);
                // The prescriber is columns 10 and 11 joined by a space; for example "A" and "B"
                // give "A B".
                String prescribedBy = hospitalisationDataCursor.getString(10) + " " + hospitalisationDataCursor.getString(11);
                String condition = hospitalisationDataCursor.getString(12);
                simpleRecord.add(fromDate);
                simpleRecord.add(toDate);
                simpleRecord.add(caseid);
                simpleRecord.add(hospital);
                simpleRecord.add(prescribedBy);
                simpleRecord.add(condition);
                simpleRecord.add(hospitalisationID);
                listOfListsHospitalisation.add(simpleRecord);
                Log.i("Simpletest", "" + simpleRecord);
                hospitalisationDataCursor.moveToNext();
            }
        } else {
            // With no rows, a single placeholder row is added whose index 6 is "No records", the
            // value the click listener checks to skip opening the detail screen.
            ArrayList<String> simpleRecord = new ArrayList<String>();
            simpleRecord.add("");
            simpleRecord.add("N/A");
            simpleRecord.add("N/A");
            simpleRecord.add("N/A");
            simpleRecord.add("N/A");
            simpleRecord.add("");
            simpleRecord.add("No records");
            listOfListsHospitalisation.add(simpleRecord);
        }
        // The adapter receives the list of strings, so the cursor can be closed afterwards without
        // affecting what is displayed.
        mHospitalisationListAdapter = new ListAdapterHospitalisation(getActivity(), listOfListsHospitalisation);
        mHospitalisationList.setAdapter(mHospitalisationListAdapter);
        mHospitalisationList.setTextFilterEnabled(true);
        mHospitalisationListAdapter.notifyDataSetChanged();
        hospitalisationDataCursor.close();
        dbHelper.close();
    }

    /* Fetches the hospitalisation details of the chosen user from the server by POST request and reloads this fragment on success */
    public void sendPostRequestHospitalisation(String givenUsername, String givenPassword, String givenDependent) {

        // A local AsyncTask: onPreExecute and onPostExecute run on the UI thread, while
        // doInBackground performs the network call and the database updates off it.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A non-cancelable dialog blocks further input until onPostExecute dismisses it.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Details For");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {

                // Parameters are positional and match the argument order passed to execute.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramDependent = params[2];
                String HospitalisationJson;

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", paramDependent);
                // Four form fields are sent; role is always "1", while d carries the dependent
                // value from the caller.
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                List<NameValuePair> hospitalisationNameValuePairList = new ArrayList<NameValuePair>();
                hospitalisationNameValuePairList.add(usernameBasicNameValuePair);
                hospitalisationNameValuePairList.add(passwordBasicNameValuePAir);
                hospitalisationNameValuePairList.add(dependentBasicNameValuePAir);
                hospitalisationNameValuePairList.add(roleBasicNameValuePAir);
                // The response string from postRequestCalling is passed to getHospitalisationData,
                // whose returned status string selects one of the three outcomes below.
                HospitalisationJson = server.postRequestCalling("https://www.records.example/login/api-19/" + ServerApi.hospitalisationDetails, hospitalisationNameValuePairList);
                Log.i("HospitalisationJson", "" + HospitalisationJson);
                String resultCheckLogin = server.getHospitalisationData(HospitalisationJson);
                Log.i("HospitalisationJson result", "" + resultCheckLogin);

                // On "success" the posted username is flagged as showing, so the fresh fragment
                // created in onPostExecute labels and lists that user.
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";
                }
                // Otherwise the previous user's flag is restored; if previousUser is null, every
                // user stays unflagged.
                if (previousUser != null) {
                    dbHelper.open();
                    dbHelper.updateUservisible(previousUser, "true");
                    dbHelper.close();
                }
                // Mapping of outcomes: "failure" from the parser returns "not success" and shows
                // the server-error toast; any other non-success value returns "failure" and shows
                // the cannot-retrieve toast.
                if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The progress dialog is dismissed before branching, so it closes on every
                // outcome.
                bar.dismiss();
                if (result.equals("success")) {
                    // Replacing this fragment with a new instance reruns onCreateView, which
                    // rereads the updated showing flags and reloads the list for the chosen user.
                    fragment = new HospitalisationRecordFragment();
                    String tag = "hospitalisation";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        // The new fragment goes into the container view with tag "hospitalisation"
                        // and a slide-in animation.
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Hospitalisation Record \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }
        // Each call creates a new task, since an AsyncTask instance can be executed only once.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, givenDependent);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the uri it receives; the host activity must implement it,
         * as onAttach enforces.
         */
        public void onFragmentInteraction(Uri uri);
    }
}
