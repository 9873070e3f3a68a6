/*
 * Shows the prescribed tests stored in the local database as a list, filters it as search text
 * changes, and opens a detail screen when a row is tapped. Every real row is a seven-string list:
 * date, case id, prescription id, test id, two further text columns, and a logo address. The click
 * handler and the adapter both index into this shape. The options menu wires the search view, the
 * drawer button and the profile picture. Tapping the picture offers the other stored profiles;
 * picking one posts that profile's credentials in a background task, and its result either
 * rebuilds this screen or shows a toast.
 */
package com.galtaro.MHVapp.base;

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
import android.support.v4.view.GravityCompat;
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

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListAdapterTestPrescribed;
import com.galtaro.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.adapters.ProfileAdapter;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.AddSearchMenu;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implementing the query listener lets every change of search text rebuild the list through
 * onQueryTextChange.
 */
public class TestPrescribedFragment extends Fragment implements  SearchView.OnQueryTextListener{

    /**
     * The host activity, cast in onAttach and set back to null in onDetach, so onButtonPressed
     * does nothing while detached.
     */
    private OnFragmentInteractionListener mListener;
    Fragment fragment=null;
    ProgressDialog bar;
    SessionManager session;
    ServerUtils server;
    /**
     * Rows currently shown. They are replaced on each reload, and the click handler reads the same
     * list the adapter was given, so list positions map straight to rows.
     */
    ArrayList<ArrayList<String>> listOfListsDiagnosis;
    View rootView;
    Context context;
    ListAdapterTestPrescribed mTestPrescribedAdapter;
    ListView mDiagnosisList;
    String PrescriptionID;
    DatabaseAdapter dbHelper;
    String mCurFilter;
    ArrayList<ArrayList<String>> profilelistofList;
    ArrayList<String> proflist;
    TextView uname;
    ListofListSimpleAdapeter listAdapter;
    ProfileAdapter simplelist;
    View userlistLayout;
    ListView list;
    String userName;
    String password;
    int imageId;
    CommonUtils common;
    String user;
    /**
     * Profile picture address; while it is empty, the bundled user drawable is loaded instead.
     */
    String url="";
    SearchView sv;
    /**
     * Id of the profile whose flag was "true" before a switch, or null if none was. The background
     * task puts "true" back on it when the result is not "success".
     */
    String previousVisibleUser;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Tests");
        getArguments();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onCreateOptionsMenu finds the search view, drawer button and profile picture through
        // rootView, so it relies on this assignment.
        rootView = inflater.inflate(R.layout.fragment_test_prescribed, container, false);
        context = getActivity();
        // One helper is shared by every method, and each use opens it and closes it again.
        dbHelper = new DatabaseAdapter(getActivity());
        server = new ServerUtils(context);
        mDiagnosisList = (ListView) rootView.findViewById(R.id.TestPrescribedlist);


        uname=(TextView)rootView.findViewById(R.id.userName);

        // This makes the framework call onCreateOptionsMenu, which is where sv gets its value.
        setHasOptionsMenu(true);
        getTestList();


        // Columns 2, 0 and 3 of the tapped row are passed as prescription id, date and test id.
        mDiagnosisList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent detailView=new Intent(getActivity(), TestPrescribedDetailActivity.class);
                detailView.putExtra("PrescriptionID", listOfListsDiagnosis.get(position).get(2));
                detailView.putExtra("date",listOfListsDiagnosis.get(position).get(0));
                detailView.putExtra("testID",listOfListsDiagnosis.get(position).get(3));

                // The empty-result placeholder has "No Records Available" at index 5, so tapping
                // it opens nothing. A real row whose sixth value holds the same text is skipped
                // too.
                if(!listOfListsDiagnosis.get(position).get(5).equals("No Records Available")){
                    // Clears focus from the search view before leaving. This needs sv, which is
                    // only set once the options menu has been created.
                    onWindowFocusChanged(true);
                    startActivity(detailView);
                }
                Log.i("Detail view", listOfListsDiagnosis.get(position).get(2) + "-----" + listOfListsDiagnosis.get(position).get(3));
            }
        });
        TextView fname=(TextView)rootView.findViewById(R.id.fragmentName);
        // Shows the name (columns 4 and 5, joined by a space) of each user whose column 7 is
        // "true". If several are flagged, the last one read wins.
        dbHelper.open();
        Cursor usersCur =dbHelper.fetchAllUsers();
        if(usersCur.getCount() > 0){
            if (usersCur.moveToFirst()){

                while( usersCur.isAfterLast() == false ){
                    String isshowing=usersCur.getString(7);
                    String userid=usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    if(isshowing.equals("true")){
                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                        fname.setText("Test List");
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();


        return rootView;
    }


    /**
     * Forwards the uri to the host activity, but only while attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * This is not a Fragment callback. It passes the focus change on to the activity and, when
     * focus is gained, drops focus from the search view.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.getActivity().onWindowFocusChanged(hasFocus);
        if(hasFocus)
        {
            sv.clearFocus();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, and the exception names the
            // activity.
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

    public interface OnFragmentInteractionListener {

        public void onFragmentInteraction(Uri uri);
    }

    /**
     * After inflating the menu resource, it wires views that belong to the fragment layout rather
     * than to the menu.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.prescription_menu, menu);


        sv = (SearchView) rootView.findViewById(R.id.search);
        new AddSearchMenu(rootView,
                sv, "Health Plan, Test Name, Test Date");
        // Text changes are routed to onQueryTextChange in this class.
        sv.setOnQueryTextListener(this);
        ImageButton drawerButton=(ImageButton)rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens from the start edge, and only when it is closed; a tap while it
                // is already open does nothing.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        // The flagged user's column 3 is appended to a fixed base address to form the picture
        // address. If no user is flagged, url keeps its earlier value, which is empty on a new
        // fragment.
        dbHelper.open();
        Cursor usersCur =dbHelper.fetchAllUsers();
        dbHelper.close();
        if(usersCur.getCount() > 0){
            if (usersCur.moveToFirst()){

                while( usersCur.isAfterLast() == false ){
                    String isshowing=usersCur.getString(7);
                    if(isshowing.equals("true")){
                        url = "https://ww.portal.example/login/"+usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();

        ImageView mImageView =(ImageView) rootView.findViewById(R.id.profile_pic);
        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url)).error(context.getResources().getDrawable(R.drawable.user)).transform(new RoundedCornersTransformation(200,1)).into(mImageView);

        mImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dbHelper.open();
                Cursor usersCur =dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());
                if(usersCur.getCount()>0){
                    // Only users whose flag is empty are collected, so the profile shown now is
                    // left out. Each row is id, password, name; for example, with three stored
                    // users and one flagged, the dialog lists two.
                    profilelistofList =new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()){
                        while(usersCur.isAfterLast()== false ) {
                            proflist =new ArrayList<String>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id=usersCur.getString(1);
                            String password=usersCur.getString(2);
                            String users=usersCur.getString(4)+" "+usersCur.getString(5);
                            String isshowing=usersCur.getString(7);

                            if(isshowing.length()==0){
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }

                            usersCur.moveToNext();
                        }
                    }
                    Log.i("profilelist", ""+proflist);
                    // With nothing collected, one placeholder row is added whose name column is
                    // empty. The pick handler checks that empty name and returns.
                    if(profilelistofList.isEmpty()){
                        profilelistofList =new ArrayList<ArrayList<String>>();
                        proflist =new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }

                    listAdapter = new ListofListSimpleAdapeter(getActivity(),profilelistofList);

                    usersCur.close();
                    dbHelper.close();
                }

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

                View builderView=getLayoutInflater().inflate(R.layout.titlebar, null);
                final TextView builderTitle=(TextView)builderView.findViewById(R.id.title);
                final TextView close=(TextView) builderView.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(builderView);
                // Picking an entry first resets every stored profile's visibility flag to empty,
                // then logs in as the chosen one. The flag goes back to "true" for that username
                // only after the server call returns "success"; otherwise the previously shown
                // profile gets it back.
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A real name is never empty, because it always contains the joining
                        // space. So only the placeholder stops here, before the database is
                        // touched.
                        if (profilelistofList.get(which).get(2).length() == 0) {
                            return;
                        }
                        // Reset, so that an id left over from an earlier pick is not restored by
                        // mistake.
                        previousVisibleUser = null;
                        userName = profilelistofList.get(which).get(0);
                        password = profilelistofList.get(which).get(1);
                        user=profilelistofList.get(which).get(2);
                        Log.i("userName", "" + userName);
                        dbHelper.open();
                        Cursor usersCur =dbHelper.fetchAllUsers();
                        if(usersCur.getCount() > 0){
                            if (usersCur.moveToFirst()){
                                while( usersCur.isAfterLast() == false ) {
                                    String isshowing=usersCur.getString(7);
                                    String userid=usersCur.getString(1);
                                    Log.i("isshowing", "" + isshowing);
                                    Log.i("userid", "" + userid);
                                    // Both branches clear the flag; the test only records which id
                                    // was visible. If several are flagged, the last one read is
                                    // the one recorded.
                                    if(isshowing.equals("true")){
                                        previousVisibleUser = userid;
                                        dbHelper.updateUservisible(userid,"");
                                    }else{
                                        dbHelper.updateUservisible(userid,"");
                                    }
                                    usersCur.moveToNext();
                                }
                            }
                        }
                        usersCur.close();
                        dbHelper.close();
                        // Sends the chosen row's stored credentials, with "1" as the third
                        // parameter.
                        sendPostDiagnosisRecord(userName,password,"1");
                    }
                });

                // show() returns the dialog so the custom close label in the title can dismiss it.
                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

            }
        });

    }
    /**
     * Returns false and does nothing on submit, because filtering already happens on each text
     * change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {


        // Empty or null text reloads the full list; any other text runs the filtered query.
        mCurFilter = !TextUtils.isEmpty(newText) ? newText : null;
        if (mCurFilter==null){
            getTestList();
        }else {
            getTestListFiltered(mCurFilter);
        }
        return false;
    }

    /**
     * Reads every row from fetchDiagnosisData. Cursor columns 10, 8, 7, 9, 11, 12 and 13 fill row
     * indices 0 to 6. Empty case, prescription or test ids become "N/A"; for example, an empty
     * column 8 puts "N/A" at index 1.
     */
    private void getTestList(){
        dbHelper.open();
        listOfListsDiagnosis=new ArrayList<ArrayList<String>> ();
        Cursor testCursor= dbHelper.fetchDiagnosisData();
        Log.i("testCursor count",""+testCursor.getCount());
        if (testCursor.moveToFirst()) {
            while (testCursor.isAfterLast() == false) {
                ArrayList<String> simpleTest = new ArrayList<String>();
                String date = testCursor.getString(10);
                String caseid, pressId, testId;
                if (testCursor.getString(8).length() > 0) {
                    caseid = testCursor.getString(8);
                } else {
                    caseid = "N/A";
                }
                if (testCursor.getString(7).length() > 0) {
                    pressId = testCursor.getString(7);
                } else {
                    pressId = "N/A";
                }
                if (testCursor.getString(9).length() > 0) {
                    testId = testCursor.getString(9);
                } else {
                    testId = "N/A";
                }

                String prebytest = testCursor.getString(11);
                String corpratetest = testCursor.getString(12);
                // The logo address is column 13 appended to a fixed base, so an empty column
                // yields the base alone.
                String logoNTest = "https://ww.portal.example/login/" + testCursor.getString(13);


                simpleTest.add(date);
                simpleTest.add(caseid);
                simpleTest.add(pressId);
                simpleTest.add(testId);
                simpleTest.add(prebytest);
                simpleTest.add(corpratetest);
                simpleTest.add(logoNTest);

                listOfListsDiagnosis.add(simpleTest);

                Log.i("Simpletest", "" + simpleTest);
                testCursor.moveToNext();
            }
        }else{
            // With no rows, one six-value placeholder is added, carrying the marker text at index
            // 5 that the click handler checks.
            ArrayList<String> simpleTest = new ArrayList<String>();
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("No Records Available");
            listOfListsDiagnosis.add(simpleTest);

        }
        // A new adapter is built on each reload rather than updating the old one.
        mTestPrescribedAdapter =new ListAdapterTestPrescribed(getActivity(),listOfListsDiagnosis);
        mDiagnosisList.setAdapter(mTestPrescribedAdapter);
        mDiagnosisList.setTextFilterEnabled(true);
        mTestPrescribedAdapter.notifyDataSetChanged();
        testCursor.close();
        dbHelper.close();

    }

    /**
     * Same row mapping as getTestList. Rows come from fetchTestByprescription, which decides which
     * columns the filter text matches.
     */
    private void getTestListFiltered(String Filter){
        dbHelper.open();
        listOfListsDiagnosis=new ArrayList<ArrayList<String>> ();
        Cursor testCursor= dbHelper.fetchTestByprescription(Filter);
        Log.i("testCursor count",""+testCursor.getCount());
        if (testCursor.moveToFirst()) {
            while (testCursor.isAfterLast() == false) {
                ArrayList<String> simpleTest = new ArrayList<String>();
                String date = testCursor.getString(10);
                String caseid, pressId, testId;
                if (testCursor.getString(8).length() > 0) {
                    caseid = testCursor.getString(8);
                } else {
                    caseid = "N/A";
                }
                if (testCursor.getString(7).length() > 0) {
                    pressId = testCursor.getString(7);
                } else {
                    pressId = "N/A";
                }
                if (testCursor.getString(9).length() > 0) {
                    testId = testCursor.getString(9);
                } else {
                    testId = "N/A";
                }

                String prebytest = testCursor.getString(11);
                String corpratetest = testCursor.getString(12);
                String logoNTest = "https://ww.portal.example/login/" + testCursor.getString(13);


                simpleTest.add(date);
                simpleTest.add(caseid);
                simpleTest.add(pressId);
                simpleTest.add(testId);
                simpleTest.add(prebytest);
                simpleTest.add(corpratetest);
                simpleTest.add(logoNTest);

                listOfListsDiagnosis.add(simpleTest);

                testCursor.moveToNext();
            }
        }else{
            ArrayList<String> simpleTest = new ArrayList<String>();
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("");
            simpleTest.add("No Records Available");
            listOfListsDiagnosis.add(simpleTest);

        }
        mTestPrescribedAdapter =new ListAdapterTestPrescribed(getActivity(),listOfListsDiagnosis);
        mDiagnosisList.setAdapter(mTestPrescribedAdapter);
        mDiagnosisList.setTextFilterEnabled(true);
        mTestPrescribedAdapter.notifyDataSetChanged();
        testCursor.close();
        dbHelper.close();
    }

    /**
     * Runs a local AsyncTask: onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker thread. It shares bar, server, dbHelper and previousVisibleUser
     * with the fragment.
     */
    public void sendPostDiagnosisRecord(String givenUsername, String givenPassword,String givenDependent){
        class SendPostReqAsyncTask extends AsyncTask<String,Void,String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
                // dismisses it.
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

                // Parameter order matches the execute call at the end of this method: username,
                // password, dependent.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramDependent=params[2];

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", paramDependent);
                // The role is always sent as "1".
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> cMonitoringNameValuePairList = new ArrayList<NameValuePair>();

                cMonitoringNameValuePairList.add(usernameBasicNameValuePair);
                cMonitoringNameValuePairList.add(passwordBasicNameValuePAir);
                cMonitoringNameValuePairList.add(dependentBasicNameValuePAir);
                cMonitoringNameValuePairList.add(roleBasicNameValuePAir);

                // ServerApi.testDetails is appended to a fixed endpoint. The reply is then turned
                // into a status string by getDiagnosisData.
                String DiagnosisJson=server.postRequestCalling("https://www.portal.example/login/api-19/"+ServerApi.testDetails,cMonitoringNameValuePairList);

                Log.i("DiagnosisJson","" +DiagnosisJson);
                String resultCheckLogin=server.getDiagnosisData(DiagnosisJson);

                Log.i("BloodPressureJson result", "" + resultCheckLogin);

                // This puts the previous profile's flag back when the status is anything but
                // "success". Without it, a failed switch would leave every profile with an empty
                // flag.
                if (!"success".equals(resultCheckLogin) && previousVisibleUser != null) {
                    dbHelper.open();
                    dbHelper.updateUservisible(previousVisibleUser, "true");
                    dbHelper.close();
                }
                if(resultCheckLogin=="success")
                {
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";
                }
                else if(resultCheckLogin=="failure")
                {
                    return "not success";
                }

                // Any status other than the two checked above maps to "failure".
                return "failure";
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // The dialog is dismissed before branching, so it closes whatever the result is.
                bar.dismiss();
                if(result.equals("success")){

                    // A new instance replaces this one in the container under tag "diagnosis". Its
                    // header, picture and list are then rebuilt from the database.
                    fragment = new TestPrescribedFragment();
                    String tag="diagnosis";
                    if (fragment != null) {
                        FragmentManager fragmentManager =getFragmentManager();
                        FragmentTransaction ft= fragmentManager.beginTransaction();
                        // Custom animations apply only to operations added after them, so this
                        // call has to come before replace.
                        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        ft.replace(R.id.container, fragment,tag);
                        ft.commit();

                    } else {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                }
                else if(result.equals("failure")){
                    // "failure" and "not success" each show a different centred toast. Any other
                    // result shows nothing.
                    Toast toast=Toast.makeText(getActivity(), "Cannot Retrieve Test Details\n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else if(result.equals("not success")){
                    Toast toast=Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, givenDependent);
    }
}
