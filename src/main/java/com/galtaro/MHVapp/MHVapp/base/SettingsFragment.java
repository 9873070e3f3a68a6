/*
 * Shows notification settings for the profile marked as showing in the local user table, and lets
 * the user switch to another stored profile and reload that profile's settings from the server.
 * onCreateView copies the fragment arguments into fields and sets the switches and radio buttons
 * from them. onCreateOptionsMenu wires the header: the drawer button, the profile picture, and a
 * dependents dialog that lists every row not marked as showing. Picking a dependent clears every
 * showing flag and posts that dependent's credentials in an AsyncTask. On success, that task marks
 * the dependent as showing and swaps in a new SettingsFragment whose arguments carry the parsed
 * settings; otherwise it restores the earlier profile and shows a toast.
 */
package com.galtaro.MHVapp.MHVapp.base;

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
import android.support.v4.view.GravityCompat;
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

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link SettingsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class SettingsFragment extends Fragment {


    /**
     * Assigned in onAttach and cleared in onDetach, so onButtonPressed forwards only while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Inflated in onCreateView and reused by onCreateOptionsMenu to find the drawer button and the
     * profile picture, so the menu callback depends on the view already existing.
     */
    View rootView;
    /**
     * Holds the replacement instance that onPostExecute builds after a successful settings
     * request.
     */
    Fragment fragment = null;
    Switch cal, pres;
    /**
     * Each flag is 1 when its option is selected and anything else when it is not. The "mins"
     * fields and _1days drive the appointment reminder buttons, and the "min" fields drive the
     * prescription buttons.
     */
    int calendar, prescription, _15mins, _30mins, _60mins, _90mins, _120mins, _1days, _15min, _30min, _60min, _90min, _120min;

    /**
     * Vaccination reminder flags. isVaccinated equal to 1 makes the vaccination section visible.
     */
    int _10days, _7days, _5days, _1day, isVaccinated = 0;
    /**
     * Only the string "1" turns the vaccination switch on; null or any other value turns it off.
     */
    String vaccineFlag;

    /**
     * From the mapping in onCreateView: btn1 to btn6 show appointment offsets, btn7 to btn11 show
     * prescription offsets, and btn12 to btn15 show vaccination offsets.
     */
    RadioButton btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12, btn13, btn14, btn15;
    Context context;
    /**
     * Column 1 and column 2 of the user row marked as showing when the view was built. depuserName
     * lets onPostExecute restore that row if a profile switch fails.
     */
    String depuserName, depPass;
    Switch vaccinationNotificationSwitch;
    TextView label1, label2, label3;

    DatabaseAdapter dbHelper;
    SessionManager session;
    ServerUtils server;
    /**
     * tag becomes the transaction tag of the replacement fragment; sessionUser and sessionPwd come
     * from the session map.
     */
    String sessionUser, sessionPwd, tag;
    LinearLayout settingsLayout, vaccinationLayout, userlistLayout;
    /**
     * viewLayout is inflated from the progress bar layout without being attached, and the spinner
     * field is read from it.
     */
    View switcherLayout;
    View viewLayout;
    ListView profil;
    ProgressBar spinner;

    /**
     * Rows for the dependents dialog, each holding the user id, the password and the display name,
     * in that order.
     */
    ArrayList<ArrayList<String>> profilelistofList;
    ArrayList<String> proflist;

    /**
     * Created in onPreExecute and dismissed in onPostExecute; the two methods share it through
     * this field.
     */
    ProgressDialog bar;

    ImageLoader imageLoader;
    int imageId;

    /**
     * Rebuilt on each picture click only when the user table has rows; otherwise it keeps its
     * earlier value.
     */
    ListofListSimpleAdapeter listAdapter;
    /**
     * The dependent picked in the dialog. userName is read again in onPostExecute to clear its
     * showing flag when the request does not succeed.
     */
    String userName, password, user;


    /**
     * Arguments are supplied through setArguments, as onPostExecute does, because onCreateView
     * reads them unconditionally.
     */
    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the screen from the fragment arguments and the local user table. Each flag equal to 1
     * checks its control; for example, arguments holding _30mins = 1 and _60mins = 0 check btn2
     * and uncheck btn3.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Its visibility is chosen below from is_vaccinated.
        vaccinationLayout = (LinearLayout) rootView.findViewById(R.id.vaccinationLayout);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Settings");

        // Kept for the Picasso call in onCreateOptionsMenu.
        context = getActivity();

        label1 = (TextView) rootView.findViewById(R.id.label1);
        label2 = (TextView) rootView.findViewById(R.id.label2);
        label3 = (TextView) rootView.findViewById(R.id.label3);

        // getArguments must not be null, so this fragment has to be created with a Bundle. A
        // missing int key reads as 0 and unchecks the matching control. A missing vaccineFlag
        // turns the vaccination switch off.
        Bundle args = getArguments();
        // "cal" drives the appointment switch and "pres" drives the prescription switch; each
        // switch is on only when its value is exactly 1.
        calendar = args.getInt("cal");
        prescription = args.getInt("pres");
        _15mins = args.getInt("_15mins");
        _30mins = args.getInt("_30mins");
        _60mins = args.getInt("_60mins");
        _90mins = args.getInt("_90mins");
        _120mins = args.getInt("_120mins");
        _1days = args.getInt("_1days");
        // Read as a string, unlike the other keys, because the sender stores the raw value taken
        // from the server response.
        vaccineFlag = args.getString("vaccineFlag");

        // Prescription offsets use the singular "min" keys, so they stay separate from the
        // appointment "mins" keys above.
        _15min = args.getInt("_15min");
        _30min = args.getInt("_30min");
        _60min = args.getInt("_60min");
        _90min = args.getInt("_90min");
        _120min = args.getInt("_120min");

        // Vaccination offsets; "_1day" is distinct from the appointment key "_1days".
        _10days = args.getInt("_10days");
        _7days = args.getInt("_7days");
        _5days = args.getInt("_5days");
        _1day = args.getInt("_1day");

        // The sender sets this to 1 when the server returned at least one vaccination_details
        // entry.
        isVaccinated = args.getInt("is_vaccinated");

        if (isVaccinated == 1) {
            vaccinationLayout.setVisibility(View.VISIBLE);
        } else {
            vaccinationLayout.setVisibility(View.GONE);
        }

        // Every use of this adapter in the fragment opens it, reads a cursor, then closes both.
        dbHelper = new DatabaseAdapter(getActivity());

        session = new SessionManager(getActivity());
        server = new ServerUtils(getActivity());
        // Needed so onCreateOptionsMenu runs, which is where the drawer button and profile picture
        // get their listeners.
        setHasOptionsMenu(true);

        imageLoader = ImageLoader.getInstance();

        // Get User detail
        HashMap<String, String> user = session.getUserDetails();
        // Keys "email" and "pwd" of the session's user map.
        sessionUser = user.get("email");
        sessionPwd = user.get("pwd");

        settingsLayout = (LinearLayout) rootView.findViewById(R.id.settingsLayout);
        // Inflated with attachToRoot false, so it is not added to the container here.
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);

        cal = (Switch) rootView.findViewById(R.id.appointmentNotificationSwitch);
        pres = (Switch) rootView.findViewById(R.id.prescriptionNotificationSwitch);
        vaccinationNotificationSwitch = (Switch) rootView.findViewById(R.id.vaccinationNotificationSwitch);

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

        // Header label that receives the showing profile's full name.
        TextView k = (TextView) rootView.findViewById(R.id.userName);
        TextView fragmentNamek = (TextView) rootView.findViewById(R.id.fragmentName);

        // Scans every stored user. The row whose column 7 equals "true" supplies the subtitle, the
        // header name and depuserName/depPass; if several rows match, the last one overwrites the
        // others.
        dbHelper.open();
        Cursor uCur = dbHelper.fetchAllUsers();
        if (uCur.getCount() > 0) {
            if (uCur.moveToFirst()) {
                do {
                    String isshowing = uCur.getString(7);
                    String userid = uCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    if (isshowing.equals("true")) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(uCur.getString(4) + " " + uCur.getString(5));
                        depuserName = userid;
                        depPass = uCur.getString(2);
                        k.setText(uCur.getString(4) + " " + uCur.getString(5));
                        fragmentNamek.setText("Settings");
                    }
                } while (uCur.moveToNext());
            }

        }
        // Cursor and database are closed before the controls are set, so later code reads only
        // fields.
        uCur.close();
        dbHelper.close();

        // Calling equals on the literal keeps a missing (null) flag from throwing.
        if ("1".equals(vaccineFlag)) {
            vaccinationNotificationSwitch.setChecked(true);
        } else {
            vaccinationNotificationSwitch.setChecked(false);
        }

        // Exactly 1 checks a control; 0 or any other value unchecks it.
        if (calendar == 1) {
            cal.setChecked(true);
        } else {
            cal.setChecked(false);
        }
        if (prescription == 1) {
            pres.setChecked(true);
        } else {
            pres.setChecked(false);
        }

        Log.i("calendar", "" + calendar);
        Log.i("prescription", "" + prescription);
        Log.i("15", "" + _15mins);
        Log.i("30", "" + _30mins);
        Log.i("60", "" + _60mins);
        Log.i("90", "" + _90mins);
        Log.i("120", "" + _120mins);
        Log.i("1", "" + _1days);

        // Appointment reminders: 15, 30, 60, 90 and 120 minutes map to btn1 to btn5, and one day
        // before maps to btn6.
        if (_15mins == 1) {
            btn1.setChecked(true);
        } else {
            btn1.setChecked(false);
        }
        if (_30mins == 1) {
            btn2.setChecked(true);
        } else {
            btn2.setChecked(false);
        }

        if (_60mins == 1) {
            btn3.setChecked(true);
        } else {
            btn3.setChecked(false);
        }

        if (_90mins == 1) {
            btn4.setChecked(true);
        } else {
            btn4.setChecked(false);
        }
        if (_120mins == 1) {
            btn5.setChecked(true);
        } else {
            btn5.setChecked(false);
        }
        if (_1days == 1) {
            btn6.setChecked(true);
        } else {
            btn6.setChecked(false);
        }
        // Prescription reminders: 15, 30, 60, 90 and 120 minutes map to btn7 to btn11.
        if (_15min == 1) {
            btn7.setChecked(true);
        } else {
            btn7.setChecked(false);
        }
        if (_30min == 1) {
            btn8.setChecked(true);
        } else {
            btn8.setChecked(false);
        }
        if (_60min == 1) {
            btn9.setChecked(true);
        } else {
            btn9.setChecked(false);
        }
        if (_90min == 1) {
            btn10.setChecked(true);
        } else {
            btn10.setChecked(false);
        }
        if (_120min == 1) {
            btn11.setChecked(true);
        } else {
            btn11.setChecked(false);
        }
        // Vaccination reminders: 10, 7, 5 and 1 days before map to btn12 to btn15.
        if (_10days == 1) {
            btn12.setChecked(true);
        } else {
            btn12.setChecked(false);
        }
        if (_7days == 1) {
            btn13.setChecked(true);
        } else {
            btn13.setChecked(false);
        }
        if (_5days == 1) {
            btn14.setChecked(true);
        } else {
            btn14.setChecked(false);
        }
        if (_1day == 1) {
            btn15.setChecked(true);
        } else {
            btn15.setChecked(false);
        }

        return rootView;
    }

    /**
     * Passes the uri to the host activity if one is attached; otherwise it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails fast when the host activity does not implement the listener, rethrowing with a message
     * that names the activity.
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
        // Dropping the reference means onButtonPressed stops calling into an activity that is
        // gone.
        mListener = null;
    }

    /**
     * A field, not a local, so a URL found in an earlier menu creation remains when a later one
     * finds no showing row.
     */
    String url = "";

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.user_profile_menu, menu);
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);

        // Opens the navigation drawer from the start edge only when it is closed; a second tap
        // leaves it open.
        ImageButton drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        // The picture URL is the login path with column 3 of the showing row appended; with no
        // showing row, url keeps its current value.
        dbHelper.open();
        Cursor uCur = dbHelper.fetchAllUsers();
        if (uCur.getCount() > 0) {
            if (uCur.moveToFirst()) {
                do {
                    String isshowing = uCur.getString(7);
                    if (isshowing.equals("true")) {
                        url = "https://ww.app-server.example/login/" + uCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);

                    }
                } while (uCur.moveToNext());
            }
        }
        uCur.close();
        dbHelper.close();

        ImageView mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);

        // An empty URL shows the default user drawable. Otherwise Picasso loads the image with
        // rounded corners (radius 200, margin 1) and falls back to the same drawable on error.
        if (url.length() == 0) {
            mImageView.setImageResource(R.drawable.user);
        } else {
            Picasso.with(context)
                    .load(url)
                    .error(context.getResources().getDrawable(R.drawable.user))
                    .transform(new RoundedCornersTransformation(200, 1))
                    .into(mImageView);
        }
        // Builds the dependents list from the table each time the picture is tapped, then shows it
        // in a dialog.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.open();
                Cursor uCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + uCur.getCount());
                if (uCur.getCount() > 0) {
                    // A fresh list for each click, so rows from an earlier click do not carry
                    // over.
                    profilelistofList = new ArrayList<ArrayList<String>>();
                    if (uCur.moveToFirst()) {
                        do {
                            proflist = new ArrayList<String>();
                            Log.i("usersCur", "" + uCur.getString(1));
                            String id = uCur.getString(1);
                            String password = uCur.getString(2);
                            String users = uCur.getString(4) + " " + uCur.getString(5);
                            String isshowing = uCur.getString(7);
                            // Only rows with an empty column 7 are listed, which leaves out the
                            // row marked "true" as showing.
                            if (isshowing.length() == 0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }
                        } while (uCur.moveToNext());
                    }
                    Log.i("profilelist", "" + proflist);
                    // With no dependents, one placeholder row is added whose name slot is empty;
                    // the dialog's click handler returns early on it.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                }
                uCur.close();
                dbHelper.close();
                // The dialog uses a custom title bar whose close label dismisses it.
                final android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(getActivity());
                final View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView customTitle = (TextView) view.findViewById(R.id.title);
                TextView closel = (TextView) view.findViewById(R.id.close);
                customTitle.setText("Dependents");

                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(listAdapter,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Reads the chosen row by index; the list and the adapter stay in
                                // the same order.
                                userName = profilelistofList.get(which).get(0);
                                password = profilelistofList.get(which).get(1);
                                user = profilelistofList.get(which).get(2);
                                // True only for the placeholder row, so choosing it sends no
                                // request.
                                if (user.length() == 0) {
                                    return;
                                }

                                Log.i("userName", "" + userName);
                                // Both branches write an empty flag, so every user, including the
                                // one showing, is cleared before the request. onPostExecute then
                                // marks either the chosen user or the earlier one as showing
                                // again.
                                dbHelper.open();
                                Cursor uCur = dbHelper.fetchAllUsers();
                                if (uCur.getCount() > 0) {
                                    if (uCur.moveToFirst()) {
                                        do {
                                            String isshowing = uCur.getString(7);
                                            String userid = uCur.getString(1);
                                            Log.i("isshowing", "" + isshowing);
                                            Log.i("userid", "" + userid);
                                            if (isshowing.equals("true")) {
                                                dbHelper.updateUservisible(userid, "");
                                            } else {
                                                dbHelper.updateUservisible(userid, "");
                                            }
                                        } while (uCur.moveToNext());
                                    }

                                }
                                uCur.close();
                                dbHelper.close();
                                sendPostRequestSettings(userName, password);
                            }
                        });


                // show() returns the dialog, which the close label needs in order to dismiss it.
                final android.app.AlertDialog alertDialog = builderSingle.show();

                closel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                    }
                });

            }
        });


    }

    /**
     * Starts the background request for the given credentials; the results reach the UI only
     * through onPostExecute.
     */
    private void sendPostRequestSettings(String username, String password) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            /**
             * These task fields shadow the fragment fields with the same names. They start at 0,
             * so any option the response omits arrives unchecked in the new fragment, and
             * vaccineflag stays null unless the response supplies it.
             */
            int calendar,prescription, _15mins, _30mins, _60mins, _90mins, _120mins, _1days, _10days, _7days, _5days, _1day, isVaccinated = 0;
            String vaccineflag;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                //this method will be running on UI thread
                bar = new ProgressDialog(getActivity());
                bar.setMessage("Getting settings");
                bar.setIndeterminate(true);
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();

            }

            @Override
            protected String doInBackground(String... params) {
                // Parameters arrive in the order passed to execute: username first, then password.
                String _username = params[0];
                String _password = params[1];

                // The form sends userName, password, "d" set to "1" and "role" set to "1".
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", _username);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", _password);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");

                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                List<NameValuePair> SettingsNameValuePairList = new ArrayList<NameValuePair>();
                SettingsNameValuePairList.add(usernameBasicNameValuePair);
                SettingsNameValuePairList.add(passwordBasicNameValuePAir);
                SettingsNameValuePairList.add(dependentBasicNameValuePAir);
                SettingsNameValuePairList.add(roleBasicNameValuePAir);

                // Posts the form to the settings endpoint and parses the returned string as JSON
                // below.
                String SettingsJsonStr = server.postRequestCalling("https://www.app-server.example/login/api-19/" + ServerApi.settings, SettingsNameValuePairList);
                Log.i("logout", "" + SettingsJsonStr);
                try {
                    JSONObject SettingsJsonObj = new JSONObject(SettingsJsonStr.toString());
                    // Status 1 means success, 2 means "not success", and any other value, or any
                    // missing or malformed required field, ends as "failure". "message" must be
                    // present even though its value is not used.
                    int status = SettingsJsonObj.getInt("status");
                    SettingsJsonObj.getString("message");

                    if (status == 1) {
                        dbHelper.open();
                        // The chosen user is marked as showing before the rest is parsed; if a
                        // later field is missing, the result is "failure" and onPostExecute clears
                        // the mark again.
                        dbHelper.updateUservisible(_username, "true");
                        dbHelper.close();

                        // "result", its "id", "is_calendar" and "is_prescription" are all
                        // required; any of them missing raises JSONException.
                        JSONObject resultobj = SettingsJsonObj.getJSONObject("result");
                        resultobj.getString("id");

                        calendar = resultobj.getInt("is_calendar");
                        prescription = resultobj.getInt("is_prescription");

                        // Optional. Any element with a "Vaccination Details" key sets the flag,
                        // and a later element overrides an earlier one.
                        if (resultobj.has("view_hide_options")) {

                            JSONArray view_hide_options = resultobj.getJSONArray("view_hide_options");
                            for (int i = 0; i < view_hide_options.length(); i++) {
                                JSONObject view_hide_optionsobj = view_hide_options.getJSONObject(i);

                                if (view_hide_optionsobj.has("Vaccination Details")) {
                                    vaccineflag = view_hide_optionsobj.getString("Vaccination Details");
                                }
                            }
                        }

                        // Optional. Any element at all sets isVaccinated to 1, while an empty
                        // array leaves it 0. Each offset key present becomes 1 only when its value
                        // is 1, and later elements override earlier ones.
                        if (resultobj.has("vaccination_details")) {
                            JSONArray vaccinationsettingArray = resultobj.getJSONArray("vaccination_details");
                            for (int k = 0; k < vaccinationsettingArray.length(); k++) {
                                isVaccinated = 1;
                                JSONObject vaccinationsettingArrayObj = vaccinationsettingArray.getJSONObject(k);
                                if (vaccinationsettingArrayObj.has("10 days before")) {
                                    int tenbef = vaccinationsettingArrayObj.getInt("10 days before");
                                    if (tenbef == 1) {
                                        _10days = 1;
                                    } else {
                                        _10days = 0;
                                    }
                                }
                                if (vaccinationsettingArrayObj.has("7 days before")) {
                                    int sevenbef = vaccinationsettingArrayObj.getInt("7 days before");
                                    if (sevenbef == 1) {
                                        _7days = 1;

                                    } else {
                                        _7days = 0;
                                    }
                                }
                                if (vaccinationsettingArrayObj.has("5 days before")) {
                                    int fivebef = vaccinationsettingArrayObj.getInt("5 days before");
                                    if (fivebef == 1) {
                                        _5days = 1;

                                    } else {
                                        _5days = 0;
                                    }
                                }
                                if (vaccinationsettingArrayObj.has("1 day before")) {
                                    int onebef = vaccinationsettingArrayObj.getInt("1 day before");
                                    if (onebef == 1) {
                                        _1day = 1;

                                    } else {
                                        _1day = 0;
                                    }
                                }
                            }
                        }

                        // Required. For example, [{"15 min before":1},{"30 min before":0}] yields
                        // _15mins = 1 and _30mins = 0, and the offsets with no key stay 0. The
                        // keys for 90 and 120 are spelled "mins before".
                        JSONArray appointmentSetting = resultobj.getJSONArray("calendar_setting_time");
                        for (int i = 0; i < appointmentSetting.length(); i++) {
                            JSONObject appointmentSettingObj = appointmentSetting.getJSONObject(i);
                            if (appointmentSettingObj.has("15 min before")) {
                                int fifteenbef = appointmentSettingObj.getInt("15 min before");
                                if (fifteenbef == 1) {
                                    _15mins = 1;
                                } else {
                                    _15mins = 0;
                                }

                            }
                            if (appointmentSettingObj.has("30 min before")) {
                                int thirtybef = appointmentSettingObj.getInt("30 min before");
                                if (thirtybef == 1) {
                                    _30mins = 1;

                                } else {
                                    _30mins = 0;
                                }
                            }
                            if (appointmentSettingObj.has("60 min before")) {
                                int sixtybef = appointmentSettingObj.getInt("60 min before");

                                if (sixtybef == 1) {
                                    _60mins = 1;
                                } else {
                                    _60mins = 0;
                                }
                            }
                            if (appointmentSettingObj.has("90 mins before")) {
                                int ninetybef = appointmentSettingObj.getInt("90 mins before");

                                if (ninetybef == 1) {
                                    _90mins = 1;

                                } else {
                                    _90mins = 0;
                                }
                            }
                            if (appointmentSettingObj.has("120 mins before")) {
                                int onetwentybef = appointmentSettingObj.getInt("120 mins before");

                                if (onetwentybef == 1) {
                                    _120mins = 1;
                                } else {
                                    _120mins = 0;
                                }
                            }
                            // The same "1 day before" key as in the vaccination array, but here it
                            // sets the appointment flag _1days.
                            if (appointmentSettingObj.has("1 day before")) {
                                int onedaybef = appointmentSettingObj.getInt("1 day before");
                                if (onedaybef == 1) {
                                    _1days = 1;
                                } else {
                                    _1days = 0;
                                }
                            }
                        }


                        // Required, with keys "15 min", "30 min", "60 min", "90 mins" and "120
                        // mins"; missing keys leave their flags at 0.
                        JSONArray PrescripitonSetting = resultobj.getJSONArray("medicine_intake");
                        for (int i = 0; i < PrescripitonSetting.length(); i++) {
                            JSONObject PrescripitonSettingObj = PrescripitonSetting.getJSONObject(i);
                            if (PrescripitonSettingObj.has("15 min")) {
                                int fifteenMin = PrescripitonSettingObj.getInt("15 min");
                                if (fifteenMin == 1) {
                                    _15min = 1;
                                } else {
                                    _15min = 0;
                                }

                            }
                            if (PrescripitonSettingObj.has("30 min")) {
                                int thirtymin = PrescripitonSettingObj.getInt("30 min");
                                if (thirtymin == 1) {
                                    _30min = 1;
                                } else {
                                    _30min = 0;
                                }
                            }
                            if (PrescripitonSettingObj.has("60 min")) {
                                int sixtymin = PrescripitonSettingObj.getInt("60 min");
                                if (sixtymin == 1) {
                                    _60min = 1;
                                } else {
                                    _60min = 0;
                                }
                            }
                            if (PrescripitonSettingObj.has("90 mins")) {
                                int ninetymin = PrescripitonSettingObj.getInt("90 mins");
                                if (ninetymin == 1) {
                                    _90min = 1;
                                } else {
                                    _90min = 0;
                                }
                            }
                            if (PrescripitonSettingObj.has("120 mins")) {
                                int onetwentymin = PrescripitonSettingObj.getInt("120 mins");
                                if (onetwentymin == 1) {
                                    _120min = 1;
                                } else {
                                    _120min = 0;
                                }
                            }
                        }

                        // Returned only when every required field parsed; the parsed flags stay in
                        // the task fields for onPostExecute.
                        return "success";
                    } else if (status == 2) {
                        return "not success";
                    } else {
                        return "failure";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "failure";
                }

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                // Covers both "failure" and "not success".
                if (!result.equals("success")) {
                    // Restore the profile that was showing before the switch was attempted.
                    dbHelper.open();
                    dbHelper.updateUservisible(userName, "");
                    // depuserName is null when no row was showing at view creation, and then no
                    // profile is marked as showing again.
                    if (depuserName != null) {
                        dbHelper.updateUservisible(depuserName, "true");
                    }
                    dbHelper.close();
                }
                if (result.equals("success")) {
                    // A new instance, rather than this one, so that onCreateView rebuilds every
                    // control from the freshly parsed values.
                    fragment = new SettingsFragment();
                    tag = "settings";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Each key must match the key that onCreateView reads, or the matching
                        // control comes up unchecked.
                        Bundle bd = new Bundle();
                        bd.putInt("cal", calendar);
                        bd.putInt("pres", prescription);
                        bd.putInt("_15mins", _15mins);
                        bd.putInt("_30mins", _30mins);
                        bd.putInt("_60mins", _60mins);
                        bd.putInt("_90mins", _90mins);
                        bd.putInt("_120mins", _120mins);
                        bd.putInt("_1days", _1days);

                        bd.putInt("_15min", _15min);
                        bd.putInt("_30min", _30min);
                        bd.putInt("_60min", _60min);
                        bd.putInt("_90min", _90min);
                        bd.putInt("_120min", _120min);

                        // Null when the response had no "Vaccination Details", which makes the new
                        // fragment turn the switch off.
                        bd.putString("vaccineFlag", vaccineflag);

                        bd.putInt("_10days", _10days);
                        bd.putInt("_7days", _7days);
                        bd.putInt("_5days", _5days);
                        bd.putInt("_1day", _1day);

                        // Makes the new fragment show the vaccination section only when
                        // vaccination entries came back.
                        bd.putInt("is_vaccinated", isVaccinated);

                        Log.i("cal12", "" + calendar);
                        Log.i("cal12", "" + prescription);

                        fragment.setArguments(bd);
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        // Replaces the container contents under the "settings" tag with a slide-in
                        // animation; the transaction is not added to the back stack.
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), " Cannot Retrieve Settings \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }

        // Credentials are passed as execute arguments in the order doInBackground expects.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(username, password);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the uri it received.
         */
        public void onFragmentInteraction(Uri uri);


    }

}
