/*
 * Shows notification settings for the profile marked visible in the local user table and lets the
 * user switch to another stored profile. onCreateView turns the 0/1 integers and the vaccination
 * flag string in its arguments into the checked states of three switches and fifteen radio
 * buttons, and finds the visible row by its column 7 holding "true". onCreateOptionsMenu loads
 * that row's profile picture and, when the picture is tapped, lists the rows whose column 7 is
 * empty. Picking one clears every row's flag and starts a background request. On success the
 * chosen row is flagged "true" and a new instance of this fragment replaces the current one, with
 * the parsed settings as its arguments; any other result restores the previously visible row.
 */
package com.galtaro.MHVapp.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requires the hosting activity to implement OnFragmentInteractionListener and to be an
 * AppCompatActivity with an action bar, because onAttach and onCreateView cast it to those types.
 */
public class SettingsFragment extends Fragment {

    /**
     * Progress dialog created in onPreExecute of the settings request and dismissed in
     * onPostExecute; because it is not cancelable, the screen stays blocked until the server call
     * ends.
     */
    ProgressDialog bar;
    View rootView;
    private OnFragmentInteractionListener mListener;
    TextView label1;
    TextView label2;
    TextView label3;
    LinearLayout settingsLayout;
    Context context;
    /**
     * Raw value from the arguments; only the exact string "1" checks the vaccination switch, so
     * null or any other text leaves it off.
     */
    String vaccineFlag;


    /**
     * Appointment and prescription master flags from the arguments; 1 checks the matching switch
     * and anything else clears it.
     */
    int calendar;
    int prescription;
    /**
     * Is 1 when the server sent a vaccination_details array with at least one entry; it decides
     * whether the vaccination section is shown.
     */
    int isVaccinated = 0;
    Switch cal;
    Switch pres;
    Switch vaccinationNotificationSwitch;
    RadioButton btn1;
    RadioButton btn2;
    RadioButton btn3;
    RadioButton btn4;
    RadioButton btn5;
    RadioButton btn6;
    RadioButton btn7;
    RadioButton btn8;
    RadioButton btn9;
    RadioButton btn10;
    RadioButton btn11;
    RadioButton btn12;
    RadioButton btn13;
    RadioButton btn14;
    RadioButton btn15;
    /**
     * Appointment reminder flags for radio buttons btn1 to btn6, in the same order.
     */
    int _15mins;
    int _30mins;
    int _60mins;
    int _90mins;
    int _120mins;
    int _1days;
    /**
     * Prescription reminder flags for btn7 to btn11; the background task also writes these fields
     * directly when a profile is switched.
     */
    int _15min;
    int _30min;
    int _60min;
    int _90min;
    int _120min;
    /**
     * Vaccination reminder flags for btn12 to btn15, in the same order.
     */
    int _10days;
    int _7days;
    int _5days;
    int _1day;
    SessionManager session;
    DatabaseAdapter dbHelper;
    ServerUtils server;
    String sessionUser;
    String sessionPwd;
    /**
     * Id (column 1) and password (column 2) of the row flagged visible when the view was built;
     * onPostExecute uses the id to mark that row visible again if a switch fails.
     */
    String depuserName, depPass;
    LinearLayout vaccinationLayout ;
    View viewLayout;
    Fragment fragment = null;
    String tag;
    /**
     * Profile picture address; it stays empty unless a visible row is found, and an empty value
     * selects the bundled default image.
     */
    String url = "";
    ArrayList<String> proflist;
    int imageId;
    ListView profil;
    ProgressBar spinner;
    ImageLoader imageLoader;

    LinearLayout userlistLayout;
    View switcherLayout;

    ListofListSimpleAdapeter listAdapter;
    /**
     * Holds one inner list per hidden profile, with id, password and display name in that order;
     * the dialog click handler reads positions 0, 1 and 2.
     */
    ArrayList<ArrayList<String>> profilelistofList;

    String selectedtodate,selectedfromdate;
    /**
     * Id, password and name of the profile picked in the dialog; userName is kept on the fragment
     * so onPostExecute can clear its visible flag again on failure.
     */
    String userName,password,user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        vaccinationLayout = (LinearLayout) rootView.findViewById(R.id.vaccinationLayout);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Settings");
        context = getActivity();


        label1 = (TextView) rootView.findViewById(R.id.label1);
        label2 = (TextView) rootView.findViewById(R.id.label2);
        label3 = (TextView) rootView.findViewById(R.id.label3);

        // Whoever creates this fragment must set its arguments, as onPostExecute below does;
        // getArguments returns null otherwise, and the reads below would throw.
        Bundle args = getArguments();


        // Bundle.getInt returns 0 for a missing key, so an absent flag shows as unchecked.
        calendar = args.getInt("cal");
        prescription = args.getInt("pres");
        _15mins = args.getInt("_15mins");
        _30mins = args.getInt("_30mins");

        _60mins = args.getInt("_60mins");
        _90mins = args.getInt("_90mins");
        _120mins = args.getInt("_120mins");
        _1days = args.getInt("_1days");
        vaccineFlag=args.getString("vaccineFlag");

        _15min = args.getInt("_15min");
        _30min = args.getInt("_30min");

        _60min = args.getInt("_60min");
        _90min = args.getInt("_90min");
        _120min = args.getInt("_120min");
        _10days = args.getInt("_10days");
        _7days = args.getInt("_7days");
        _5days = args.getInt("_5days");
        _1day = args.getInt("_1day");

        isVaccinated = args.getInt("is_vaccinated");
        // The vaccination options are hidden entirely unless the server reported vaccination
        // details for this profile.
        if(isVaccinated == 1){
            vaccinationLayout.setVisibility(View.VISIBLE);
        }else{
            vaccinationLayout.setVisibility(View.GONE);
        }


        dbHelper = new DatabaseAdapter(getActivity());
        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());

        setHasOptionsMenu(true);

        imageLoader = ImageLoader.getInstance();
        // Details of the logged-in account from the session store, keyed by "email" and "pwd".
        HashMap<String, String> user = session.getUserDetails();
        sessionUser = user.get("email");
        sessionPwd = user.get("pwd");

        settingsLayout = (LinearLayout)rootView.findViewById(R.id.settingsLayout);
        // The progress layout is inflated without being attached to the container;
        // onCreateOptionsMenu looks up the spinner inside it.
        viewLayout=inflater.inflate(R.layout.progressbarlayout,container,false);


        cal = (Switch)rootView.findViewById(R.id.appointmentNotificationSwitch);
        pres=(Switch)rootView.findViewById(R.id.prescriptionNotificationSwitch);
        vaccinationNotificationSwitch = (Switch)rootView.findViewById(R.id.vaccinationNotificationSwitch);

        btn1 = (RadioButton) rootView.findViewById(R.id.radioButton);
        btn2 = (RadioButton) rootView.findViewById(R.id.radioButton2);
        btn3 = (RadioButton) rootView.findViewById(R.id.radioButton3);
        btn4 = (RadioButton) rootView.findViewById(R.id.radioButton4);
        btn5 = (RadioButton) rootView.findViewById(R.id.radioButton5);
        btn6 = (RadioButton) rootView.findViewById(R.id.radioButton6);
        btn7 = (RadioButton) rootView.findViewById(R.id.radioButton7);
        btn8 = (RadioButton) rootView.findViewById(R.id.radioButton8);
        btn9 = (RadioButton) rootView.findViewById(R.id.radioButton9);
        btn10 = (RadioButton) rootView.findViewById(R.id.radioButton10);
        btn11 = (RadioButton) rootView.findViewById(R.id.radioButton11);
        btn12 = (RadioButton) rootView.findViewById(R.id.radioButton12);
        btn13 = (RadioButton) rootView.findViewById(R.id.radioButton13);
        btn14 = (RadioButton) rootView.findViewById(R.id.radioButton14);
        btn15 = (RadioButton) rootView.findViewById(R.id.radioButton15);

        final TextView  uname= (TextView) rootView.findViewById(R.id.userName);
        final TextView fname = (TextView) rootView.findViewById(R.id.fragmentName);

        // The database is opened only for this scan and is closed right after the cursor.
        dbHelper.open();

        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    // Column 7 holds the visibility flag: the string "true" marks the profile
                    // currently shown and an empty string marks a hidden one. Calling equals on
                    // the value assumes the column is never null.
                    String isshowing= usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", ""+isshowing);
                    Log.i("userid", ""+userid);

                    if(isshowing.equals("true")) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4)+" "+usersCur.getString(5));
                        depuserName=userid;
                        depPass=usersCur.getString(2);
                        uname.setText(usersCur.getString(4)+" "+usersCur.getString(5));
                        fname.setText("Settings");
                    }



                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();

        // The literal is on the left so that a null flag compares false instead of throwing.
        if("1".equals(vaccineFlag)){
            vaccinationNotificationSwitch.setChecked(true);
        }else {
            vaccinationNotificationSwitch.setChecked(false);
        }

        if(calendar==1){
            cal.setChecked(true);
        }else {
            cal.setChecked(false);
        }

        if(prescription==1){
            pres.setChecked(true);
        }else {
            pres.setChecked(false);
        }

        Log.i("calendar", ""+calendar);
        Log.i("prescription", ""+prescription);

        Log.i("15", ""+_15mins);
        Log.i("30", ""+_30mins);
        Log.i("60", ""+_60mins);
        Log.i("90", ""+_90mins);
        Log.i("120", ""+_120mins);
        Log.i("1", ""+_1days);



        //appointment
        if(_15mins==1){
            // Only the value 1 checks a button, while 0 or any other number clears it; the same
            // rule holds for every radio button below.
            btn1.setChecked(true);
        }else{
            btn1.setChecked(false);
        }
        if(_30mins==1){
            btn2.setChecked(true);
        }else{
            btn2.setChecked(false);
        }
        if(_60mins==1){
            btn3.setChecked(true);
        }else{
            btn3.setChecked(false);
        }
        if(_90mins==1){
            btn4.setChecked(true);
        }else{
            btn4.setChecked(false);
        }
        if(_120mins==1){
            btn5.setChecked(true);
        }else{
            btn5.setChecked(false);
        }
        if(_1days==1){
            btn6.setChecked(true);
        }else{
            btn6.setChecked(false);
        }


        //Prescription

        if(_15min==1){
            btn7.setChecked(true);
        }else{
            btn7.setChecked(false);
        }
        if(_30min==1){
            btn8.setChecked(true);
        }else{
            btn8.setChecked(false);
        }
        if(_60min==1){
            btn9.setChecked(true);
        }else{
            btn9.setChecked(false);
        }
        if(_90min==1){
            btn10.setChecked(true);
        }else{
            btn10.setChecked(false);
        }
        if(_120min==1){
            btn11.setChecked(true);
        }else{
            btn11.setChecked(false);
        }

        //vaccination
        if (_10days==1){
            btn12.setChecked(true);
        }else{
            btn12.setChecked(false);
        }
        if (_7days==1){
            btn13.setChecked(true);
        }else{
            btn13.setChecked(false);
        }
        if (_5days==1){
            btn14.setChecked(true);
        }else{
                btn14.setChecked(false);
        }
        if (_1day==1){
            btn15.setChecked(true);
        }else{
            btn15.setChecked(false);
        }




        return rootView;
    }

    /**
     * Forwards a URI to the host activity, and does nothing once onDetach has cleared the
     * listener.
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
            // The cast fails at attach time when the activity does not implement the interface,
            // and the exception is rethrown with a message naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer references the detached activity.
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


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Besides inflating the menu, this method wires up the drawer button and the profile
        // picture, so that setup runs each time the options menu is created.
        inflater.inflate(R.menu.user_profile_menu, menu);

        spinner=(ProgressBar) viewLayout.findViewById(R.id.progressBar);

        final ImageButton drawerButton = (ImageButton)rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DrawerLayout drawer = (DrawerLayout) (getActivity().findViewById(R.id.drawer_layout));
                // Opens the navigation drawer from the start edge only when it is closed; a tap
                // while it is open does nothing.
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }

            }

        });

        dbHelper.open();

        Cursor usersCur = dbHelper.fetchAllUsers();

        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {

                    String isshowing= usersCur.getString(7);
                    if(isshowing.equals("true")) {

                        // The picture address is built from column 3 of the visible row; if
                        // several rows are flagged "true", the last one wins.
                        url = "https://ww.health-portal.example/login/"+usersCur.getString(3);

                        Log.i("url-",url);
                        Log.i("urlsting", ""+isshowing);
                    }

                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();



        ImageView mImageView = (ImageView)rootView.findViewById(R.id.profile_pic);

        // With no visible row the address stays empty and the default drawable is used. Picasso
        // also falls back to that drawable if loading fails, and it rounds the corners with radius
        // 200 and margin 1.
        if (url.length() == 0) {
            mImageView.setImageResource(R.drawable.user);
        } else {
            Picasso.with(context)
                    .load(url)
                    .error(context.getResources().getDrawable(R.drawable.user))
                    .transform(new RoundedCornersTransformation(200, 1))
                    .into(mImageView);
        }


        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dependent list is rebuilt from the database on every tap, so it reflects any
                // switches made since the menu was created.
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", ""+usersCur.getCount());
                if (usersCur.getCount() > 0) {
                    profilelistofList = new ArrayList<ArrayList<String>>();

                    if (usersCur.moveToFirst()) {
                        while (!usersCur.isAfterLast()) {
                            proflist=new ArrayList<String>();
                            Log.i("usersCur", ""+usersCur.getString(1));

                            String id=usersCur.getString(1);
                            String password=usersCur.getString(2);
                            String users=usersCur.getString(4)+" "+usersCur.getString(5);
                            String isshowing= usersCur.getString(7);
                            // Only rows with an empty flag are offered, so the row currently shown
                            // (flag "true") is left out.
                            if(isshowing.length()==0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }
                            usersCur.moveToNext();
                        }
                    }
                    Log.i("profilelist", ""+proflist);
                    // With no hidden rows, a single placeholder row is shown; its message sits in
                    // slot 0, and slots 1 and 2 are empty strings.
                    if(profilelistofList.isEmpty()) {
                        profilelistofList=new ArrayList<ArrayList<String>>();
                        proflist=new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");

                        profilelistofList.add(proflist);
                    }
                    listAdapter = new ListofListSimpleAdapeter(getActivity(),profilelistofList);
                }
                usersCur.close();
                dbHelper.close();


                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                // A custom title view replaces the standard dialog title so that it can carry its
                // own close control.
                View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle=(TextView)view.findViewById(R.id.title);
                TextView close=(TextView)view.findViewById(R.id.close);
                builderTitle.setText("Dependents");

                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        // position indexes profilelistofList directly, so the adapter rows must
                        // stay in the same order as the list.
                        userName=profilelistofList.get(position).get(0);
                        password=profilelistofList.get(position).get(1);
                        user=profilelistofList.get(position).get(2);


                        Log.i("userName", ""+userName);

                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount() > 0) {
                            if (usersCur.moveToFirst()) {
                                while (!usersCur.isAfterLast()) {
                                    String isshowing= usersCur.getString(7);
                                    String userid = usersCur.getString(1);
                                    Log.i("isshowing", ""+isshowing);
                                    Log.i("userid", ""+userid);

                                    // every user is hidden; the chosen one is marked visible after the server replies
                                    if(isshowing.equals("true")) {
                                        dbHelper.updateUservisible(userid,"");
                                    } else {
                                        dbHelper.updateUservisible(userid,"");
                                    }



                                    usersCur.moveToNext();
                                }
                            }
                        }
                        usersCur.close();
                        dbHelper.close();


                        // The request runs asynchronously: this handler returns while it is in
                        // flight, and the dialog closes because a list item was chosen.
                        sendPostRequestSettings(userName, password);




                    }

                });

                final AlertDialog alertDialog= builderSingle.show();

                // The close label needs the shown dialog instance, so its listener is attached
                // only after show().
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
     * Fetches the settings of the given profile and, on success, rebuilds this screen with them.
     * The task is defined locally so that it can reach the fragment's fields, dbHelper, server and
     * the picked userName.
     */
    private void  sendPostRequestSettings(String givenUsername, String givenPassword) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            /**
             * These fields shadow the fragment fields with the same names. Each task run therefore
             * starts them at 0 or null and passes only the server's values to the new fragment.
             * The prescription flags have no copies here.
             */
            int _10days;
            int _120mins;
            int _15mins;
            int _1day;
            int _1days;
            int _30mins;
            int _5days;
            int _60mins;
            int _7days;
            int _90mins;
            int calendar;
            int prescription;
            String vaccineflag;
            int isVaccinated = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Built on the main thread before the request; setCancelable(false) keeps it on
                // screen until onPostExecute dismisses it.
                bar = new ProgressDialog(getActivity());
                bar.setMessage("Getting settings");
                bar.setIndeterminate(true);
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();

            }

            @Override
            protected String doInBackground(String... params) {

                // params holds the username and password in that order, as passed to execute
                // below.
                String paramUsername = params[0];
                String paramPassword = params[1];

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                // Every request sends d and role as "1" along with the credentials.
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");



                List<NameValuePair> SettingsNameValuePairList = new ArrayList<NameValuePair>();
                SettingsNameValuePairList.add(usernameBasicNameValuePair);
                SettingsNameValuePairList.add(passwordBasicNameValuePAir);
                SettingsNameValuePairList.add(dependentBasicNameValuePAir);
                SettingsNameValuePairList.add(roleBasicNameValuePAir);




                // A blocking network call is allowed here because doInBackground runs off the main
                // thread; the path comes from ServerApi.settings.
                String settingsJson = server.postRequestCalling("https://www.health-portal.example/login/api-19/" + ServerApi.settings,SettingsNameValuePairList );
                Log.i("logout", ""+settingsJson);

                try {
                    JSONObject settingsJsonObject = new JSONObject(settingsJson.toString());
                    // getInt and getString throw JSONException when a key is missing, and the
                    // catch below turns that into "failure".
                    int status    = settingsJsonObject.getInt("status");
                    String message =settingsJsonObject.getString("message");

                    if (status == 1) {

                        dbHelper.open();
                        // The picked profile is flagged visible as soon as the server accepts it,
                        // before the rest of the reply is parsed. If parsing then throws, the
                        // result is "failure" and onPostExecute clears the flag again.
                        dbHelper.updateUservisible(paramUsername, "true");
                        dbHelper.close();



                        JSONObject resultobj=settingsJsonObject.getJSONObject("result");

                        String id=resultobj.getString("id");

                        // is_calendar, is_prescription, calendar_setting_time and medicine_intake
                        // are read with get methods, so they are required. The vaccination data is
                        // optional and is guarded by has checks.
                        calendar= resultobj.getInt("is_calendar");
                        prescription=resultobj.getInt("is_prescription");
                        if(resultobj.has("view_hide_options")) {
                            JSONArray vaccination = resultobj.getJSONArray("view_hide_options");
                            // If several entries carry "Vaccination Details", the last one's value
                            // is kept; with none, vaccineflag stays null and the new fragment's
                            // switch ends up unchecked.
                            for (int i = 0; i < vaccination.length(); i++) {
                                JSONObject vaccination1 = vaccination.getJSONObject(i);

                                if (vaccination1.has("Vaccination Details")){
                                    vaccineflag = vaccination1.getString("Vaccination Details");
                                }


                            }
                        }



                        if(resultobj.has("vaccination_details")) {
                            JSONArray vaccinationsettingArray = resultobj.getJSONArray("vaccination_details");

                            for (int i = 0; i < vaccinationsettingArray.length(); i++) {
                                // Because this is set inside the loop, an empty
                                // vaccination_details array leaves isVaccinated at 0 and the
                                // section hidden.
                                isVaccinated = 1;
                                JSONObject vaccinationsettingArrayObj = vaccinationsettingArray.getJSONObject(i);
                                if (vaccinationsettingArrayObj.has("10 days before")) {
                                    _10days = vaccinationsettingArrayObj.getInt("10 days before");

                                    // Each value is normalized to 0 or 1, so a reply value of 2 or
                                    // -1 becomes 0 and only 1 survives. Later array entries
                                    // overwrite earlier ones for the same key.
                                    if (_10days == 1) {
                                        _10days = 1;
                                    } else {
                                        _10days = 0;
                                    }
                                }
                                if (vaccinationsettingArrayObj.has("7 days before")) {
                                    _7days = vaccinationsettingArrayObj.getInt("7 days before");
                                    if (_7days == 1) {
                                        _7days = 1;
                                    } else {
                                        _7days = 0;
                                    }
                                }
                                if (vaccinationsettingArrayObj.has("5 days before")) {
                                    _5days = vaccinationsettingArrayObj.getInt("5 days before");
                                    if (_5days == 1) {
                                        _5days = 1;
                                    } else {
                                        _5days = 0;
                                    }
                                }
                                if (vaccinationsettingArrayObj.has("1 day before")) {
                                    _1day = vaccinationsettingArrayObj.getInt("1 day before");
                                    if (_1day == 1) {
                                        _1day = 1;
                                    } else {
                                        _1day = 0;
                                    }
                                }

                            }
                        }
                        // Each object may hold any subset of the keys below; a key absent from
                        // every object leaves the task's field at 0.
                        JSONArray appointmentSetting= resultobj.getJSONArray("calendar_setting_time");

                        for(int i=0; i<appointmentSetting.length();i++){
                            JSONObject appointmentSettingObj=appointmentSetting.getJSONObject(i);
                            if(appointmentSettingObj.has("15 min before")){
                            _15mins=appointmentSettingObj.getInt("15 min before");


                            if(_15mins==1){
                                _15mins=1;
                            } else {
                                _15mins=0;
                            }

                        }
                            if(appointmentSettingObj.has("30 min before")){
                                _30mins=appointmentSettingObj.getInt("30 min before");
                            if(_30mins==1){
                                _30mins=1;
                            } else {
                                _30mins=0;
                            }
                        }
                            if(appointmentSettingObj.has("60 min before")){
                                _60mins=appointmentSettingObj.getInt("60 min before");
                            if(_60mins==1){
                                _60mins=1;
                            } else {
                                _60mins=0;
                            }}
                            if(appointmentSettingObj.has("90 mins before")){
                                _90mins=appointmentSettingObj.getInt("90 mins before");
                            if(_90mins==1){
                                _90mins=1;
                            } else {
                                _90mins=0;
                            }}
                            if(appointmentSettingObj.has("120 mins before")){
                                _120mins=appointmentSettingObj.getInt("120 mins before");
                            if(_120mins==1){
                                _120mins=1;
                            } else {
                                _120mins=0;
                            }}
                            if(appointmentSettingObj.has("1 day before")) {
                                // This key text is the same as the vaccination "1 day before"
                                // entry, but it is read from a different array into _1days, not
                                // _1day.
                                _1days = appointmentSettingObj.getInt("1 day before");
                                if (_1days == 1) {
                                    _1days = 1;
                                } else {
                                    _1days = 0;
                                }

                            }

                        }


                        // prescription reminders are stored on the fragment itself
                        JSONArray PrescripitonSetting= resultobj.getJSONArray("medicine_intake");

                        // Unlike in the appointment loop, a prescription key absent from every
                        // object keeps the value this fragment already had.
                        for(int i=0; i<PrescripitonSetting.length();i++){
                            JSONObject PrescripitonSettingObj=PrescripitonSetting.getJSONObject(i);
                            if(PrescripitonSettingObj.has("15 min")){
                                _15min=PrescripitonSettingObj.getInt("15 min");


                                if(_15min==1){
                                    _15min=1;
                                } else {
                                    _15min=0;
                                }

                            }
                            if(PrescripitonSettingObj.has("30 min")){
                                _30min=PrescripitonSettingObj.getInt("30 min");
                                if(_30min==1){
                                    _30min=1;
                                } else {
                                    _30min=0;
                                }
                            }
                            if(PrescripitonSettingObj.has("60 min")){
                                _60min=PrescripitonSettingObj.getInt("60 min");
                                if(_60min==1){
                                    _60min=1;
                                } else {
                                    _60min=0;
                                }}
                            if(PrescripitonSettingObj.has("90 mins")){
                                _90min=PrescripitonSettingObj.getInt("90 mins");
                                if(_90min==1){
                                    _90min=1;
                                } else {
                                    _90min=0;
                                }}
                            if(PrescripitonSettingObj.has("120 mins")){
                                _120min=PrescripitonSettingObj.getInt("120 mins");
                                if(_120min==1){
                                    _120min=1;
                                } else {
                                    _120min=0;
                                }}

                        }


                        return "success";

                    } else if (status == 2) {
                        return "not success";
                    } else {
                        return "failure";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached only after a JSONException; every other path returns inside the try.
                return "failure";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // onPostExecute runs on the main thread, so the dialog, the database and the
                // fragment transaction are all handled here.
                bar.dismiss();

                // On any non-success result, the picked row is hidden again and the row that was
                // visible when this screen was built is flagged "true" again. depuserName is null
                // when no row was visible, and then no row ends up visible.
                if (!result.equals("success")) {
                    // Restore the profile that was showing before the switch was attempted.
                    dbHelper.open();
                    dbHelper.updateUservisible(userName, "");
                    if (depuserName != null) {
                        dbHelper.updateUservisible(depuserName, "true");
                    }
                    dbHelper.close();
                }

                if (result.equals("success")) {
                    // A fresh fragment is built instead of updating this one, so its onCreateView
                    // reapplies every switch, every button and the subtitle for the newly visible
                    // profile.
                    fragment = new SettingsFragment();
                    tag = "settings";

                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager
                                .beginTransaction();
                       // The key names must match the reads in onCreateView exactly; a mismatched
                       // key would read there as 0 or null without any error.
                       Bundle args = new Bundle();
                        args.putInt("cal", calendar);
                        args.putInt("pres", prescription);
                        args.putInt("_15mins", _15mins);
                        args.putInt("_30mins", _30mins);
                        args.putInt("_60mins", _60mins);
                        args.putInt("_90mins", _90mins);
                        args.putInt("_120mins", _120mins);
                        args.putInt("_1days", _1days);
                        args.putInt("_15min", _15min);
                        args.putInt("_30min", _30min);
                        args.putInt("_60min", _60min);
                        args.putInt("_90min", _90min);
                        args.putInt("_120min", _120min);
                        // May be null when the reply had no "Vaccination Details" entry.
                        args.putString("vaccineFlag", vaccineflag);
                        args.putInt("_10days", _10days);
                        args.putInt("_7days", _7days);
                        args.putInt("_5days", _5days);
                        args.putInt("_1day", _1day);
                        args.putInt("is_vaccinated",isVaccinated);

                        Log.i("cal12",""+calendar);
                        Log.i("cal12",""+prescription);


                        fragment.setArguments(args);


                        transaction.setCustomAnimations(R.anim.push_left_in,
                                R.anim.push_left_out);
                        // Replaces whatever fragment sits in R.id.container, using a push-left
                        // animation and the tag "settings".
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    }
                } else if (result.equals("failure")) {
                    // "failure" covers statuses other than 1 and 2 as well as replies that could
                    // not be parsed.
                    Toast toast = Toast.makeText(getActivity(),
                            " Cannot Retrieve Settings \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(),
                            "Server Response Error.. Please Try Again.",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        // Each call builds a new task, because an AsyncTask instance can execute only once.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }

}
