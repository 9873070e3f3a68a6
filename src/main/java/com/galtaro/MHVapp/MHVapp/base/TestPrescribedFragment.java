/*
 * Shows the active user's prescribed tests from the local database as a searchable list, and lets
 * the user switch to a dependent's records through a dialog opened from the profile picture.
 * getTestList and getTestListFiltered both rebuild listOfListsDiagnosis as seven-entry rows (date,
 * case id, prescription id, test id, prescriber, lab name, logo URL) and install a fresh adapter,
 * and the row click handler reads that same list by position. Which user is active is a "true"
 * flag in column 7 of the users table, read to fill the header and the profile picture. Choosing a
 * dependent clears the flag on every user row and posts that dependent's credentials in an
 * AsyncTask. Depending on the parsed result, it then flags the dependent and replaces this
 * fragment with a new instance, or restores the previous flag.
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
import android.text.TextUtils;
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
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterTestPrescribed;
import com.galtaro.MHVapp.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.MHVapp.adapters.ProfileAdapter;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.AddSearchMenu;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TestPrescribedFragment extends Fragment implements SearchView.OnQueryTextListener {

    TextView uname;
    View rootView;
    ListView mDiagnosisList;
    ListofListSimpleAdapeter listAdapter;
    /**
     * Rows currently on screen, in adapter order; index 5 holds the lab name, or "No Records
     * Available" in the placeholder row added when a query returns nothing.
     */
    ArrayList<ArrayList<String>> listOfListsDiagnosis;
    CommonUtils common;
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    Fragment fragment = null;
    ProgressDialog bar;
    ListView list;
    int imageId;
    DatabaseAdapter dbHelper;
    SessionManager session;
    /**
     * Dependents offered in the switch dialog, each row being user id, password and full name;
     * read by position when a dialog entry is tapped.
     */
    ArrayList<ArrayList<String>> profilelistofList;
    /**
     * Profile picture path built from column 3 of the flagged user; stays empty when no row is
     * flagged, and then the default drawable is loaded instead.
     */
    String url = "";
    ProfileAdapter simplelist;
    ArrayList<String> proflist;
    Context context;
    SearchView sv;
    View userlistLayout;
    String user;
    String userName;
    String password;
    String PrescriptionID;
    ServerUtils server;
    /**
     * Current search text, or null when the box is empty; null selects the unfiltered query.
     */
    String mCurFilter;
    String prescriptionUserCode;
    ListAdapterTestPrescribed mTestPrescribedAdapter;
    /**
     * Id (column 1) of the user whose flag was "true" before a dependent switch, kept so
     * restoreVisibleUser can put the flag back when the server call does not succeed; null when no
     * user was flagged.
     */
    String previousVisibleUser;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title call casts the host to AppCompatActivity and uses its support action bar
        // without checks, so the host must provide both.
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Tests");
        getArguments();
    }


    @SuppressLint("ResourceType")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each step below opens and closes dbHelper itself, so the database is not held open
        // between them.
        rootView = inflater.inflate(R.layout.fragment_test_prescribed, container, false);
        context = getActivity();
        dbHelper = new DatabaseAdapter(getActivity());
        server=new ServerUtils(context);
        mDiagnosisList = (ListView) rootView.findViewById(R.id.TestPrescribedlist);
        uname = (TextView) rootView.findViewById(R.id.userName);
        setHasOptionsMenu(true);


        // Loaded before the click listener is set; the listener reads listOfListsDiagnosis at
        // click time, so it sees whatever list the last load or search produced.
        getTestList();

        //Item click for the list to get details
        mDiagnosisList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets prescription id, date and test id from indices 2, 0 and
                // 3; either id may be "N/A" when its column was empty.
                Intent detailView = new Intent(getActivity(), TestPrescribedDetailActivity.class);
                detailView.putExtra("PrescriptionID", listOfListsDiagnosis.get(position).get(2));
                detailView.putExtra("date", listOfListsDiagnosis.get(position).get(0));
                detailView.putExtra("testID", listOfListsDiagnosis.get(position).get(3));
                // The placeholder row carries "No Records Available" at index 5, so tapping it
                // starts nothing; the log line below still runs for every tap.
                if (!"No Records Available".equals(listOfListsDiagnosis.get(position).get(5))) {
                    // Drops focus from the search view before leaving the screen.
                    onWindowFocusChanged(true);
                    startActivity(detailView);
                }
                Log.i("Detail view", "" + listOfListsDiagnosis.get(position).get(2) + "-----"+listOfListsDiagnosis.get(position).get(3));

            }
        });

        TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        // Scans every user row; the one whose column 7 is "true" supplies first and last name
        // (columns 4 and 5) for the header. If several rows are flagged the last one wins, and if
        // none is, the header keeps its layout text.
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                do {
                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);


                    if (isshowing.equals("true")) {

                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                        fname.setText("Test List");

                    }
                }
                while (usersCur.moveToNext());
            }
        }
        usersCur.close();
        dbHelper.close();
        return rootView;


    }

    /**
     * Passes the URI to the host only while attached; mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Forwards the focus change to the host activity and, on gaining focus, clears focus from the
     * search view so it stops holding input.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.getActivity().onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            sv.clearFocus();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentInteractionListener; otherwise attaching
        // fails with a ClassCastException naming the activity.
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.prescription_menu, menu);
        // The search view, drawer button and profile picture live in the fragment's own layout
        // rather than the inflated menu, so they are found through rootView; this fragment
        // receives the query changes.
        sv = (SearchView) rootView.findViewById(R.id.search);
         new AddSearchMenu(rootView,sv, "Health Plan, Test Name, Test Date");
        sv.setOnQueryTextListener(this);
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                // Opens the drawer from the start edge only when it is closed; a tap while it is
                // open does nothing.
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }

            }
        });

        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();
        // Uses column 3 of the flagged user, appended to the portal prefix, as the picture path;
        // with several flagged rows the last one is used.
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                do {
                    String isshowing = usersCur.getString(7);
                    if (isshowing.equals("true")) {
                        url = "https://ww.app-portal.example/login/" + usersCur.getString(3);
                        Log.i("url-", "" + url);
                        Log.i("urlsting", "" + isshowing);
                    }
                }
                while (usersCur.moveToNext());
            }
        }
        usersCur.close();

        final ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url)).error(context.getResources().getDrawable(R.drawable.user)).transform(new RoundedCornersTransformation(200, 1)).into(mImageView);
        // Tapping the picture opens a dependents dialog listing users whose column 7 is empty,
        // which excludes the flagged user.
        mImageView.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              dbHelper.open();
                                              Cursor usersCur = dbHelper.fetchAllUsers();
                                              Log.i("usersCur.getCount", "" + usersCur.getCount());
                                              if (usersCur.getCount() > 0) {
                                                  profilelistofList = new ArrayList<ArrayList<String>>();
                                                  if (usersCur.moveToFirst()) {
                                                      do {
                                                          proflist = new ArrayList<String>();
                                                          Log.i("usersCur", "" + usersCur.getString(1));
                                                          String id = usersCur.getString(1);
                                                          String password = usersCur.getString(2);
                                                          String users = usersCur.getString(4) + " " + usersCur.getString(5);
                                                          String isshowing = usersCur.getString(7);
                                                          // Only unflagged rows are offered, so the active
                                                          // user cannot switch to themself; each entry stores
                                                          // id, password and "first last" name.
                                                          if (isshowing.length() == 0) {
                                                              proflist.add(id);
                                                              proflist.add(password);
                                                              proflist.add(users);
                                                              profilelistofList.add(proflist);

                                                          }
                                                      }
                                                      while (usersCur.moveToNext());
                                                  }
                                                  Log.i("profilelist", "" + proflist);
                                                  // With no dependents, a single message row is shown
                                                  // whose name slot (index 2) is empty, so the click
                                                  // handler below cannot act on it.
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
                                              // The custom title from R.layout.titlebar provides
                                              // the "Dependents" heading and a close text that
                                              // dismisses the dialog.
                                              AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                                              View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                                              TextView builderTitle = (TextView) view.findViewById(R.id.title);
                                              TextView close = (TextView) view.findViewById(R.id.close);
                                              builderTitle.setText("Dependents");
                                              builderSingle.setCustomTitle(view);
                                              builderSingle.setAdapter(
                                                      listAdapter,
                                                      new DialogInterface.OnClickListener() {
                                                          @Override
                                                          public void onClick(DialogInterface dialogInterface, final int i) {
                                                              // Returns early for the placeholder row; real rows
                                                              // always hold at least the space between first and
                                                              // last name, so their length is at least 1 and they
                                                              // pass.
                                                              if (profilelistofList.get(i).get(2).length() == 0) {
                                                                  return;
                                                              }
                                                              // Reset so a user id saved by an earlier switch is
                                                              // not restored by this one when no row is currently
                                                              // flagged.
                                                              previousVisibleUser = null;
                                                              userName = profilelistofList.get(i).get(0);
                                                              password = profilelistofList.get(i).get(1);
                                                              user = profilelistofList.get(i).get(2);
                                                              Log.i("userName", "" + userName);
                                                              dbHelper.open();
                                                              Cursor usersCur = dbHelper.fetchAllUsers();
                                                              if (usersCur.getCount() > 0) {
                                                                  if (usersCur.moveToFirst()) {
                                                                      do {
                                                                          String isshowing = usersCur.getString(7);
                                                                          String userid = usersCur.getString(1);
                                                                          Log.i("isshowing", "" + isshowing);
                                                                          Log.i("userid", "" + userid);


                                                                          // Both branches clear the flag, so after this loop
                                                                          // no user is visible. The chosen user only gets
                                                                          // "true" when the request below returns
                                                                          // success; otherwise the previously visible user
                                                                          // gets it back.
                                                                          if (isshowing.equals("true")) {
                                                                              previousVisibleUser = userid;
                                                                              dbHelper.updateUservisible(userid, "");

                                                                          } else {
                                                                              dbHelper.updateUservisible(userid, "");

                                                                          }
                                                                      }
                                                                      while (usersCur.moveToNext());
                                                                  }
                                                              }
                                                              usersCur.close();
                                                              dbHelper.close();
                                                              // The third argument is sent as the "d" form field;
                                                              // the request runs asynchronously, so this handler
                                                              // returns before the flags are settled.
                                                              sendPostDiagnosisRecord(userName, password, "1");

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
                                      }

        );

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView itself.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke reruns a database query: empty text reloads the full list, any other
        // text goes to fetchTestByprescription. For example, typing "a" then deleting it calls
        // getTestListFiltered("a") and then getTestList().
        mCurFilter = !TextUtils.isEmpty(newText) ? newText : null;
        if(mCurFilter == null){
            getTestList();
        }else{
            getTestListFiltered(mCurFilter);
        }
        return false;
    }

    /*
    Function used to get all the populated list of Tests
     */
    private void getTestList() {
        // Builds one row per cursor record: column 10 is the date, columns 8, 7 and 9 give case
        // id, prescription id and test id with "N/A" substituted for an empty string, columns 11
        // and 12 are prescriber and lab, and column 13 is appended to the portal prefix for the
        // logo. For example, a record with an empty column 8 yields caseid "N/A".
        dbHelper.open();
        // A new list object each time, so the adapter built below never shares rows with an
        // earlier load.
        listOfListsDiagnosis = new ArrayList<>();
        Cursor testCursor = dbHelper.fetchDiagnosisData();
        Log.i("testCursor count", "" + testCursor.getCount());
        if (testCursor.moveToFirst()) {
            while (!testCursor.isAfterLast()) {
                String prescriptionId;
                String caseid;
                String testId;
                ArrayList<String> simpleTest = new ArrayList<>();
                String date = testCursor.getString(10);
                if (testCursor.getString(8).length() > 0) {
                    caseid = testCursor.getString(8);
                } else {
                    caseid = "N/A";
                }
                if (testCursor.getString(7).length() > 0) {
                    prescriptionId = testCursor.getString(7);
                } else {
                    prescriptionId = "N/A";
                }
                if (testCursor.getString(9).length() > 0) {
                    testId = testCursor.getString(9);
                } else {
                    testId = "N/A";
                }
                String prescribedBy = testCursor.getString(11);
                String labName = testCursor.getString(12);
                String corporateLogo = "https://ww.app-portal.example/login/" + testCursor.getString(13);
                simpleTest.add(date);
                simpleTest.add(caseid);
                simpleTest.add(prescriptionId);
                simpleTest.add(testId);
                simpleTest.add(prescribedBy);
                simpleTest.add(labName);
                simpleTest.add(corporateLogo);
                this.listOfListsDiagnosis.add(simpleTest);
                Log.i("Simpletest", "" + simpleTest);
                testCursor.moveToNext();
            }
        } else {
            // With no records, a six-entry placeholder is shown instead; the click handler checks
            // its index 5 text and does not open details.
            ArrayList<String> simpleTest = new ArrayList<>();
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("No Records Available");
            this.listOfListsDiagnosis.add(simpleTest);
        }
        // A new adapter is set on each load rather than the old one being updated.
        mTestPrescribedAdapter = new ListAdapterTestPrescribed(getActivity(), this.listOfListsDiagnosis);
        mDiagnosisList.setAdapter(mTestPrescribedAdapter);
        mDiagnosisList.setTextFilterEnabled(true);
        mTestPrescribedAdapter.notifyDataSetChanged();
        // The cursor can be closed once the rows have been copied into strings.
        testCursor.close();


        dbHelper.close();
    }

    /*
    Function used to get the list to populate based on the filter passed
     */
    private void getTestListFiltered(String Filter) {
        // Same row layout as getTestList but read from fetchTestByprescription with the search
        // text; the placeholder row appears when nothing matches, and rows are not logged.
        dbHelper.open();
        listOfListsDiagnosis = new ArrayList<>();
        Cursor testCursor = dbHelper.fetchTestByprescription(Filter);
        Log.i("testCursor count", "" + testCursor.getCount());
        if (testCursor.moveToFirst()) {
            while (!testCursor.isAfterLast()) {
                String prescriptionId;
                String testId;
                String caseid;
                ArrayList<String> simpleTest = new ArrayList<>();
                String date = testCursor.getString(10);
                if (testCursor.getString(8).length() > 0) {
                    caseid = testCursor.getString(8);
                } else {
                    caseid = "N/A";
                }
                if (testCursor.getString(7).length() > 0) {
                    prescriptionId = testCursor.getString(7);
                } else {
                    prescriptionId = "N/A";
                }
                if (testCursor.getString(9).length() > 0) {
                    testId = testCursor.getString(9);
                } else {
                    testId = "N/A";
                }
                String prescribedBy = testCursor.getString(11);
                String labName = testCursor.getString(12);
                String corporateLogo = "https://ww.app-portal.example/login/" + testCursor.getString(13);
                simpleTest.add(date);
                simpleTest.add(caseid);
                simpleTest.add(prescriptionId);
                simpleTest.add(testId);
                simpleTest.add(prescribedBy);
                simpleTest.add(labName);
                simpleTest.add(corporateLogo);
                this.listOfListsDiagnosis.add(simpleTest);
                testCursor.moveToNext();
            }
        } else {
            ArrayList<String> simpleTest = new ArrayList<>();
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("No Records Available");
            this.listOfListsDiagnosis.add(simpleTest);
        }
        mTestPrescribedAdapter = new ListAdapterTestPrescribed(getActivity(), this.listOfListsDiagnosis);
        mDiagnosisList.setAdapter(mTestPrescribedAdapter);
        mDiagnosisList.setTextFilterEnabled(true);
        mTestPrescribedAdapter.notifyDataSetChanged();
        testCursor.close();


        dbHelper.close();
    }

    private void restoreVisibleUser() {
        // Puts the "true" flag back on the user saved before a switch, and does nothing when no
        // user was flagged then. It is called from doInBackground, so this database write runs off
        // the main thread.
        if (previousVisibleUser != null) {
            dbHelper.open();
            dbHelper.updateUservisible(previousVisibleUser, "true");
            dbHelper.close();
        }
    }

    /*
    AysncTask used to populate the list based on dependent or self id used
     */
    public void sendPostDiagnosisRecord(String givenUsername, String givenPassword, String givenDependent) {

        // Links the dialog choice to the server: a non-cancelable progress dialog covers the wait,
        // the background step posts and parses, and the result string chooses between reloading
        // the fragment and showing a toast.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Created on the main thread before the background step; onPostExecute dismisses
                // the same dialog through the bar field.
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

                // Parameters arrive in execute order: username, password, dependent flag.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramDependent = params[2];


                // Sent as four form fields, userName, password, d and role, with role fixed at
                // "1".
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", paramDependent);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");


                List<NameValuePair> cMonitoringNameValuePairList = new ArrayList<NameValuePair>();
                cMonitoringNameValuePairList.add(usernameBasicNameValuePair);
                cMonitoringNameValuePairList.add(passwordBasicNameValuePAir);
                cMonitoringNameValuePairList.add(dependentBasicNameValuePAir);
                cMonitoringNameValuePairList.add(roleBasicNameValuePAir);

                String DiagnosisJson = server.postRequestCalling("https://www.app-portal.example/login/api-19/" + ServerApi.testDetails, cMonitoringNameValuePairList);

                Log.i("DiagnosisJson", "" + DiagnosisJson);
                // The raw response goes to getDiagnosisData, whose returned status string decides
                // the branch below.
                String resultCheckLogin = server.getDiagnosisData(DiagnosisJson);
                Log.i("BloodPressureJson result", "" + resultCheckLogin);

                // The first branch flags the chosen user and returns "success". A "failure" status
                // returns "not success", and any other status returns "failure". Both non-success
                // paths restore the previously visible user.
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    // Flags the chosen user by id, the same column 1 value the switch loop
                    // cleared, so the next header and picture load finds this user.
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    restoreVisibleUser();
                    return "not success";
                } else {
                    restoreVisibleUser();
                    return "failure";
                }
            }


            @Override
            protected void onPostExecute(String result) {

                super.onPostExecute(result);

                // Dismissed before acting on the result, so the dialog is gone whether a reload or
                // a toast follows.
                bar.dismiss();
                if (result.equals("success")) {


                    // A new instance replaces this one in R.id.container under the tag
                    // "diagnosis", so onCreateView runs again and the header, picture and list are
                    // reread for the newly flagged user.
                    fragment = new TestPrescribedFragment();
                    String tag = "diagnosis";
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
                    // Here "failure" means the status was neither success nor failure; "not
                    // success" below comes from a server "failure".
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Test Details\n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }

        }

        // A new task is created for each call, since an AsyncTask instance can be executed only
        // once.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, givenDependent);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
