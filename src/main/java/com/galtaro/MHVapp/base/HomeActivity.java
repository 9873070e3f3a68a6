/*
 * Runs the signed-in home screen: a navigation drawer of fixed labels, and a container that holds
 * one screen at a time. Most drawer clicks pass their label to open. open reads the active user's
 * stored credentials and posts them in a background task through fetch and post. Only when the
 * result is "success" does it swap in the fragment that screen(item) builds. Settings is the one
 * reply parsed here, into settingsArgs, which screen attaches to the new SettingsFragment. Reports
 * and Logout skip the fetch.
 */
package com.galtaro.MHVapp.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts every drawer screen in R.id.container. Choosing a screen fetches the shown user's data
 * into the local database first, as that screen's own dependant switch does, then shows it.
 */
public class HomeActivity extends AppCompatActivity implements
        HealthboardFragment.OnFragmentInteractionListener,
        DashboardFragment.OnFragmentInteractionListener,
        UserProfileFragment.OnFragmentInteractionListener,
        ViewAppointmentFragment.OnFragmentInteractionListener,
        ViewPrescriptionFragment.OnFragmentInteractionListener,
        TestPrescribedFragment.OnFragmentInteractionListener,
        ConstantMonitoringFragment.OnFragmentInteractionListener,
        HospitalisationRecordFragment.OnFragmentInteractionListener,
        BloodPressureFragment.OnFragmentInteractionListener,
        BloodSugarFragment.OnFragmentInteractionListener,
        WeightChartFragment.OnFragmentInteractionListener,
        RecentDoctorVisitFragment.OnFragmentInteractionListener,
        MedicineListFragment.OnFragmentInteractionListener,
        ConformanceFragment.OnFragmentInteractionListener,
        SettingsFragment.OnFragmentInteractionListener {

    /**
     * The drawer labels double as the keys for open, fetch and screen. The drawer adapter is built
     * from this array, so a click position indexes it directly. Renaming or adding a label needs
     * matching cases in fetch and screen, or the label falls through to their Settings default.
     */
    private static final String[] ITEMS = {"Health Board", "Dashboard", "Profile", "Appointments",
            "Prescriptions", "Tests Prescribed", "Constant Monitoring", "Hospitalisation",
            "Blood Pressure", "Blood Sugar", "Weight", "Recent Doctor Visits", "Medicine List",
            "Conformance", "Reports", "Settings", "Logout"};

    private DrawerLayout drawerLayout;
    private ServerUtils server;
    private DatabaseAdapter dbHelper;
    private SessionManager session;
    /**
     * Progress dialog of the running fetch, kept as a field so onDestroy can dismiss it.
     */
    private ProgressDialog bar;
    /** Set in onDestroy; a fetch finishing later leaves this instance alone. */
    private boolean destroyed;
    /** The arguments SettingsFragment reads, filled by parseSettings. */
    private Bundle settingsArgs;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login fills these statics; after a process restart they are gone, so log in again.
        if (ServerUtils.templateid == null || LoginActivity.profile_id == null) {
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            // Returns before setContentView, so none of the fields below are set on this path.
            return;
        }
        setContentView(R.layout.activity_home);
        server = new ServerUtils(this);
        dbHelper = new DatabaseAdapter(this);
        session = new SessionManager(getApplicationContext());
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ITEMS));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                String item = ITEMS[position];
                if (item.equals("Reports")) {
                    show(new MountainChartFragment()); // fetches by itself
                } else if (item.equals("Logout")) {
                    logout();
                } else {
                    open(item);
                }
            }
        });
        // Login has already stored the health board data.
        if (savedInstanceState == null) {
            // Only a fresh start adds this screen; when the activity is recreated, the fragment
            // manager restores whatever the container last held.
            show(new HealthboardFragment());
        }
    }

    /**
     * A plain commit throws if it runs after the activity has saved its state; it is called only
     * from onCreate and from drawer clicks.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** Fetches the data of drawer item {@code item} for the shown user, then shows its screen. */
    private void open(final String item) {
        // If several stored users are marked "true" in column 7, the last one wins; if none is,
        // both values stay null and are passed to the task as null.
        String userName = null, password = null;
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        for (boolean more = usersCur.moveToFirst(); more; more = usersCur.moveToNext()) {
            if ("true".equals(usersCur.getString(7))) {
                userName = usersCur.getString(1);
                password = usersCur.getString(2);
            }
        }
        // The cursor and database are closed before the task starts, because the background work
        // needs only the two strings.
        usersCur.close();
        dbHelper.close();

        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                // The dialog cannot be cancelled, so the user waits for the fetch; the label goes
                // into the message, for example "Getting Weight".
                bar = new ProgressDialog(HomeActivity.this);
                bar.setIndeterminate(true);
                bar.setMessage("Getting " + item);
                bar.setCancelable(false);
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // Every endpoint gets the same fields: the stored credentials plus fixed d=1 and
                // role=1.
                List<NameValuePair> fields = new ArrayList<NameValuePair>();
                fields.add(new BasicNameValuePair("userName", params[0]));
                fields.add(new BasicNameValuePair("password", params[1]));
                fields.add(new BasicNameValuePair("d", "1"));
                fields.add(new BasicNameValuePair("role", "1"));
                return fetch(item, fields);
            }

            @Override
            protected void onPostExecute(String result) {
                // After onDestroy, the dialog has already been dismissed there, and a fragment
                // transaction on the destroyed activity would throw, so the result is dropped.
                if (destroyed) {
                    return;
                }
                bar.dismiss();
                // Only the exact string "success" shows the screen; the fragment is created only
                // now, after the parser has stored the reply.
                if ("success".equals(result)) {
                    // The activity may have saved its state while the fetch ran.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, screen(item)).commitAllowingStateLoss();
                } else {
                    // The parsers give "failure" when the server answered with another status,
                    // null when there was no usable reply.
                    Toast toast = Toast.makeText(HomeActivity.this, "failure".equals(result)
                            ? "Server Response Error.. Please Try Again." : "Cannot Retrieve " + item,
                            Toast.LENGTH_SHORT);
                    // For Settings, a reply with status 2 shows the retry message, while status 3
                    // or a missing reply shows "Cannot Retrieve Settings".
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }.execute(userName, password);
    }

    /** Posts to the endpoint of drawer item {@code item} and stores the reply with its parser. */
    private String fetch(String item, List<NameValuePair> fields) {
        // Runs on the background thread. A Java string switch compares with equals, so labels must
        // match exactly, and any label not listed, Settings included, takes the default.
        switch (item) {
            case "Health Board": return server.getHealthBoard(post("www.portal.example", ServerApi.healthboard, fields));
            case "Dashboard": return server.getDashBoard(post("www.patient-records.example", ServerApi.dashboard, fields));
            case "Profile": return server.getProfile(post("www.mhv.example", ServerApi.profile, fields));
            case "Appointments": return server.getAppointments(post("www.clinicportal.example", ServerApi.viewAppointment, fields));
            case "Prescriptions": return server.getPrescription(post("www.healthapp.example", ServerApi.viewPrescription, fields));
            case "Tests Prescribed": return server.getDiagnosisData(post("www.portal.example", ServerApi.testDetails, fields));
            case "Constant Monitoring": return server.getConstantMonitoring(post("www.portal.example", ServerApi.constantMonitoring, fields));
            case "Hospitalisation": return server.getHospitalisationData(post("www.records-portal.example", ServerApi.hospitalisationDetails, fields));
            case "Blood Pressure": return server.getBloodPressureGrapData(post("www.app-backend.example", ServerApi.bloodPressureGraph, fields));
            case "Blood Sugar": return server.getBloodSugarGrapData(post("www.vitals-portal.example", ServerApi.bloodSugarGraph, fields));
            case "Weight": return server.getWeightGrapData(post("www.vitals.example", ServerApi.weightGraph, fields));
            case "Recent Doctor Visits": return server.getRecentDoctorVisitData(post("www.app-portal.example", ServerApi.recentDoctorVisit, fields));
            case "Medicine List": return server.getMedicineListData(post("www.medportal.example", ServerApi.medicineList, fields));
            // Conformance is the only parser that receives an extra string argument alongside the
            // reply.
            case "Conformance": return server.getConformanceData(post("www.portal.example", ServerApi.conformanceGraph, fields), "conformance_details");
            default: return parseSettings(post("www.health-portal.example", ServerApi.settings, fields));
        }
    }

    private String post(String host, String endpoint, List<NameValuePair> fields) {
        // Builds an https address from the host, a fixed /login/api-19/ path and the endpoint,
        // then posts the fields and returns the reply text that the parsers in fetch take as
        // input.
        return server.postRequestCalling("https://" + host + "/login/api-19/" + endpoint, fields);
    }

    /**
     * Called only after a successful fetch, on the main thread.
     */
    private Fragment screen(String item) {
        switch (item) {
            case "Health Board": return new HealthboardFragment();
            case "Dashboard": return new DashboardFragment();
            case "Profile": return new UserProfileFragment();
            case "Appointments": return new ViewAppointmentFragment();
            case "Prescriptions": return new ViewPrescriptionFragment();
            case "Tests Prescribed": return new TestPrescribedFragment();
            case "Constant Monitoring": return new ConstantMonitoringFragment();
            case "Hospitalisation": return new HospitalisationRecordFragment();
            case "Blood Pressure": return new BloodPressureFragment();
            case "Blood Sugar": return new BloodSugarFragment();
            case "Weight": return new WeightChartFragment();
            case "Recent Doctor Visits": return new RecentDoctorVisitFragment();
            case "Medicine List": return new MedicineListFragment();
            case "Conformance": return new ConformanceFragment();
            default:
                // settingsArgs holds what the latest Settings fetch stored, because open reaches
                // this point only after parseSettings returned "success".
                Fragment settings = new SettingsFragment();
                settings.setArguments(settingsArgs);
                return settings;
        }
    }

    /**
     * Reads a user_settings.php reply into settingsArgs as SettingsFragment's own fetch does
     * (a reminder value other than 1 counts as 0). Returns "success", "failure" for status 2, or
     * null when the reply is missing or unusable.
     */
    private String parseSettings(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject reply = new JSONObject(json);
            int status = reply.getInt("status");
            // Example: status 2 returns "failure", status 0 or 3 returns null, and only status 1
            // goes on to read the result object.
            if (status != 1) {
                return status == 2 ? "failure" : null;
            }
            JSONObject result = reply.getJSONObject("result");
            Bundle args = new Bundle();
            args.putInt("cal", result.getInt("is_calendar"));
            args.putInt("pres", result.getInt("is_prescription"));
            // optJSONArray gives null for a missing or non-array value, and the loop condition
            // then stops before the first pass; when several entries carry the key, the last one
            // wins.
            JSONArray options = result.optJSONArray("view_hide_options");
            for (int i = 0; options != null && i < options.length(); i++) {
                if (options.getJSONObject(i).has("Vaccination Details")) {
                    args.putString("vaccineFlag", options.getJSONObject(i).getString("Vaccination Details"));
                }
            }
            JSONArray vaccination = result.optJSONArray("vaccination_details");
            // 1 when at least one vaccination entry exists; a missing or empty array gives 0.
            args.putInt("is_vaccinated", vaccination != null && vaccination.length() > 0 ? 1 : 0);
            putFlags(args, vaccination, "10 days before", "_10days", "7 days before", "_7days",
                    "5 days before", "_5days", "1 day before", "_1day");
            // These two arrays are read with getJSONArray, so a reply missing either one throws
            // JSONException and the method returns null instead of "success".
            putFlags(args, result.getJSONArray("calendar_setting_time"), "15 min before", "_15mins",
                    "30 min before", "_30mins", "60 min before", "_60mins", "90 mins before", "_90mins",
                    "120 mins before", "_120mins", "1 day before", "_1days");
            putFlags(args, result.getJSONArray("medicine_intake"), "15 min", "_15min", "30 min", "_30min",
                    "60 min", "_60min", "90 mins", "_90min", "120 mins", "_120min");
            // settingsArgs changes only when a reply parses completely, so a failed fetch leaves
            // the previous arguments in place.
            settingsArgs = args;
            return "success";
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** keys: pairs of (reply key, argument key); a later entry overrides an earlier one. */
    private static void putFlags(Bundle args, JSONArray entries, String... keys) throws JSONException {
        // Example: with keys ("15 min", "_15min"), an entry {"15 min": 2} stores _15min = 0, and a
        // later entry {"15 min": 1} overwrites it with 1. Reply keys absent from an entry leave
        // their argument untouched, and a null array stores nothing.
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            // k steps by two, so keys must hold an even count; with an odd count, keys[k + 1]
            // throws ArrayIndexOutOfBoundsException for any entry that has the last key.
            for (int k = 0; k < keys.length; k += 2) {
                if (entry.has(keys[k])) {
                    args.putInt(keys[k + 1], entry.getInt(keys[k]) == 1 ? 1 : 0);
                }
            }
        }
    }

    /** Tells the server in the background, then ends the session and returns to login. */
    private void logout() {
        // The user details are read here, on the main thread, before logoutUser below ends the
        // session.
        final HashMap<String, String> user = session.getUserDetails();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<NameValuePair> fields = new ArrayList<NameValuePair>();
                fields.add(new BasicNameValuePair("userName", user.get(SessionManager.KEY_EMAIL)));
                fields.add(new BasicNameValuePair("password", user.get(SessionManager.KEY_PWD)));
                fields.add(new BasicNameValuePair("token", user.get(SessionManager.KEY_TOKEN)));
                fields.add(new BasicNameValuePair("deviceId", user.get(SessionManager.KEY_DEVICE_ID)));
                fields.add(new BasicNameValuePair("role", "1"));
                // The reply is ignored; this request only informs the server.
                post("www.portal.example", ServerApi.logout, fields);
                return null;
            }
        }.execute();
        // Runs right away, without waiting for the post, so the screen closes without waiting on
        // the network.
        session.logoutUser();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to the fragment that asked (ViewPrescriptionFragment).
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Dismissing here keeps the dialog from leaking the window of the destroyed activity.
        if (bar != null && bar.isShowing()) {
            bar.dismiss();
        }
        super.onDestroy();
    }
}
