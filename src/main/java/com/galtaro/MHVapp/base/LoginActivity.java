/*
 * Runs the login screen. It signs the user in against a remote login endpoint and, on success,
 * fetches the user list and health board before opening HomeActivity. onCreate wires the views and
 * starts push-messaging registration when no registration id exists. The submit button, the
 * keyboard Go action, and onResume's auto-login for a saved session all end in
 * sendPostRequestLogin. That method runs the network calls on a background thread, keeps the
 * result in shared fields (message, MHVID, profile_id), and reports back on the UI thread. The
 * progress dialog field bar is shared between that task and onPause.
 */
package com.galtaro.MHVapp.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.FileUtilities;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Many fields are shared between the UI thread and the background login task. userName and
 * userPassword must be set before a login task starts, because the task saves them into the
 * session instead of its own arguments.
 */
public class LoginActivity extends Activity {

    ConstraintLayout constraintLayout;
    /**
     * Public static, so these two fields point at this activity's most recently inflated fields
     * from anywhere in the process.
     */
    public static EditText userEmailTxtLogin;
    public static EditText pwdTextLogin ;
    Context context;
    ServerUtils server;
    ProgressDialog bar ;
    SessionManager session;
    String userName;
    String userPassword;
    String sessionUser;
    String sessionPwd;
    Button submitButton;
    CommonUtils common;
    /**
     * Holds the Settings.Secure ANDROID_ID, which is sent as deviceId for logins started from the
     * submit button.
     */
    private String android_id ;
    DatabaseAdapter dbHelper;
    /**
     * Last "message" value read from a login response by checkLoginFromJson, shown in the failure
     * toast.
     */
    String message;
    /**
     * user_id from the last successful login response; it becomes the userName for the follow-up
     * requests and is stored in the session.
     */
    String MHVID;
    /**It is an identification of the application to the google servers,
     * when we are sending the notification. ( GCM Code )
     */
    volatile String regId;
    TextView  registerButton  ;
    String sessiontoken;
    String sessionDeviceId;
    /**
     * Static, so it keeps the profile id from the last successful login across instances of this
     * activity.
     */
    public static  String profile_id;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its font handling to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Writes check=1 to this private preference file on every creation; commit writes
        // synchronously before continuing.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
        SharedPreferences.Editor e1 =sp.edit();
        e1.putInt("check",1);
        e1.commit();
        Log.i("check123","check");

        constraintLayout = (ConstraintLayout) findViewById(R.id.bg);
        // Tapping the background moves focus to the R.id.lin layout and closes the soft keyboard,
        // so no field keeps the cursor.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout linearLayout = (LinearLayout)findViewById(R.id.lin);
                linearLayout.requestFocus();

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(constraintLayout.getWindowToken(),0);
            }
        });
        context = this;
        common = new CommonUtils();
        dbHelper = new DatabaseAdapter(this);
        server = new ServerUtils(context);
        session = new SessionManager(getApplicationContext());
        android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        registerButton = (TextView) findViewById(R.id.userRegister);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.portal.example/login/"+ServerApi.quickSignUp));
                startActivity(browserIntent);
            }
        });




        //****************** GCM ***************************//
        /*** Getting the Package Information.*/
        PackageManager manager = context.getPackageManager();
        try {
            manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Check device for Play Services APK.
        if (checkPlayServices()) {
            // If this check succeeds, proceed with normal processing.
            // Otherwise, prompt user to get valid Play Services APK.
            regId = GCMRegistrar.getRegistrationId(this);
            // An empty id starts registration on a background thread. Until that thread stores a
            // new id, regId stays empty and the submit handler takes its GCM-failure branch. regId
            // is volatile because that thread writes it while the UI thread reads it.
            if (regId.isEmpty()) {
                registerInBackground();
            }
        } else {
            Log.i("", "No valid Google Play Services APK found.");
        }


        userEmailTxtLogin = (EditText)findViewById(R.id.LoginUserName);
        pwdTextLogin = (EditText)findViewById(R.id.LoginUserPassword);
        submitButton = (Button)findViewById(R.id.LoginSubmitButton);

        pwdTextLogin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // return true if the input method has handled the
                // event, false if it has NOT handled the event
                boolean handled = false;

                // Only the Go key on the password field is handled; it reuses the submit button's
                // click handler, so the same checks apply.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitButton.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        /*** User Login Submit Button.*/
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = userEmailTxtLogin.getText().toString();
                userPassword = pwdTextLogin.getText().toString();

                if (userName.length() > 0 && userPassword.length() > 0) {
                    // A status of 0 is treated as no connection; any other value lets the login go
                    // ahead.
                    int Networkstatus = NetworkUtils.getConnectivityStatus(context);
                    if (Networkstatus != 0) {
                        // The login needs a push registration id. Without one, the activity shows
                        // a toast and closes itself with finish().
                        if(regId != null && regId.length() > 0){
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(constraintLayout.getWindowToken(), 0);
                            // Uses the fresh ANDROID_ID as deviceId, unlike the onResume path,
                            // which resends the deviceId stored in the session.
                            sendPostRequestLogin(userName, userPassword,regId,android_id);

                            Log.i("token","r4egid"+regId);

                        }else{
                            Toast toast = Toast.makeText(context, "Failed to register with GCM. Please re-launch app again when data connectivity is available", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                            finish();
                        }
                    } else {
                        Toast toast = Toast.makeText(context, "Your data connectivity is not enabled. Please enable wifi or mobile data.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(context, "Enter a valid username and password", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        });
    }

    private void writeToFile(String data) {
        FileUtilities fileUtilities = new FileUtilities(context);
        fileUtilities.write("token",data);
    }
    /**Registers the application with GCM servers asynchronously.*/

    private void registerInBackground() {
        // Blocking registration runs off the UI thread. On IOException, regId keeps its old value
        // and only the returned message records the error. The gcm instance is created once and
        // reused.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regId = gcm.register(GOOGLE_NOTIFICATION_SERVER_ID);
                    msg = "Device registered, registration ID=" + regId;
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }
        }.execute(null, null, null);
    }

    /**
     * GCM Constants
     */
    GoogleCloudMessaging gcm;
    /**
     * Request code passed to the Play Services error dialog so a result for it can be told apart
     * from others.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String GOOGLE_NOTIFICATION_SERVER_ID = "YOUR_GCM_SENDER_ID";


    /*** Check the device to make sure it has the Google Play Services APK.*/
    private boolean checkPlayServices() {
        // Returns true only when Play Services reports SUCCESS. A user-recoverable error shows the
        // resolution dialog, and any other error logs and finishes the activity. Both of those
        // cases return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // onResume runs after onCreate and on every return to this screen, so a saved session
        // triggers an automatic login each time.
        super.onResume();

        /***
         * If user is already login, redirect directly to HomeActivity
         */

        if(session.isLoggedIn()){
            HashMap<String, String>user = session.getUserDetails();
            sessionUser = user.get("email");
            sessionPwd = user.get("pwd");
            sessiontoken = user.get("token");
            sessionDeviceId = user.get("deviceId");
            // The fields are copied from the session because the login task saves userName and
            // userPassword into the new session when it succeeds.
            userName = sessionUser;
            userPassword = sessionPwd;

            // Clearing and then appending replaces whatever the user had typed with the saved
            // credentials.
            userEmailTxtLogin.setText("");
            pwdTextLogin.setText("");
            userEmailTxtLogin.append(""+sessionUser);
            pwdTextLogin.append(""+sessionPwd);

            Log.i("sessionregIdLogin",""+sessiontoken);

            // Unlike the submit button, this path checks that the saved user name is an email
            // address before logging in.
            if (common.emailValidator(userName)) {

                int Networkstatus = NetworkUtils.getConnectivityStatus(context);
                if(Networkstatus != 0) {
                    if(sessiontoken != null && sessiontoken.length() > 0){
                        // Resends the saved token and deviceId, not the current regId and
                        // ANDROID_ID. The early return leaves onResume once the task is started.
                        sendPostRequestLogin(sessionUser, sessionPwd,sessiontoken,sessionDeviceId);

                        return;
                    }
                    else{
                        Toast toast = Toast.makeText(context, "Failed to register with GCM. Please re-launch app again when data connectivity is available", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                }
                else{
                    Toast toast = Toast.makeText(context, "Your data connectivity is not enabled. Please enable wifi or mobile data.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
            else{
                Toast toast = Toast.makeText(context, "Please enter the valid email", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog so it is not left attached to a paused window. Nulling bar makes a
        // later onPostExecute skip its dismiss step.
        if(bar!=null&&bar.isShowing()){
            bar.dismiss();
        }
        bar = null;
    }
    /**** send Post Request to the server for Login function */
    private void sendPostRequestLogin(String givenUsername,String givenPassword,String regID, final String deviceId) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A new non-cancelable, indeterminate dialog is built for each task, replacing
                // whatever bar held before.
                bar = new ProgressDialog(context);
                bar.setMessage("Logging In..");
                bar.setIndeterminate(true);
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }
            @Override
            protected String doInBackground(String... params) {
                // The order of execute's arguments fixes these indexes: user name, password, then
                // registration token.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramtoken = params[2];
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair tokenBasicNameValuePAir = new BasicNameValuePair("token", paramtoken);
                // type and role are always sent as "1".
                BasicNameValuePair typeBasicNameValuePAir = new BasicNameValuePair("type", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                BasicNameValuePair deviceIdBasicNameValuePAir = new BasicNameValuePair("deviceId", deviceId);
                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                nameValuePairList.add(usernameBasicNameValuePair);
                nameValuePairList.add(passwordBasicNameValuePAir);
                nameValuePairList.add(tokenBasicNameValuePAir);
                nameValuePairList.add(typeBasicNameValuePAir);
                nameValuePairList.add(roleBasicNameValuePAir);
                nameValuePairList.add(deviceIdBasicNameValuePAir);

                Log.i("login","https://www.portal.example/login/api-19/"+ServerApi.login);

                String jsonResLogin = server.postRequestCalling("https://www.portal.example/login/api-19/"+ServerApi.login, nameValuePairList);

                Log.i("loginJsonsss",""+jsonResLogin);

                // Besides returning 1, 2 or 0, this call sets the message and MHVID fields that
                // the rest of this method and onPostExecute read.
                int resultCheckLogin = checkLoginFromJson(jsonResLogin);

                Log.i("profileJsonString", " currentValuesJson1");

                if (resultCheckLogin  == 1) {
                    try {
                        // Reads result.id into the static profile_id. If parsing fails, profile_id
                        // keeps its previous value and the flow still continues.
                        JSONObject js = new JSONObject(jsonResLogin);
                        js = js.getJSONObject("result");
                        profile_id = js.getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Saves the fields userName and userPassword, which both entry paths set
                    // before starting the task, together with the token and deviceId actually
                    // sent.
                    session.createLoginSession(MHVID,userName, userPassword, paramtoken,deviceId);

                    Log.i("profileJsonString", " currentValuesJson2");

                    // The follow-up requests identify the user by MHVID rather than the typed
                    // name, and add the profile id.
                    BasicNameValuePair UserNameBasicNameValuePair = new BasicNameValuePair("userName", MHVID+"");
                    BasicNameValuePair PasswordBasicNameValuePair = new BasicNameValuePair("password", userPassword+"");
                    BasicNameValuePair roleBasicNameValuePAir1 = new BasicNameValuePair("role", "1");
                    BasicNameValuePair id   = new BasicNameValuePair("id",profile_id);
                    List<NameValuePair> currentValuesNameValuePairList = new ArrayList<NameValuePair>();
                    currentValuesNameValuePairList.add(UserNameBasicNameValuePair);
                    currentValuesNameValuePairList.add(PasswordBasicNameValuePair);
                    currentValuesNameValuePairList.add(roleBasicNameValuePAir1);
                    currentValuesNameValuePairList.add(id);
                    Log.i("profileJsonString", " currentValuesJson3");

                    // The same parameter list is posted to the user-list and health-board
                    // endpoints one after the other. Each response is handed to server to handle,
                    // and "success" is only returned after both calls finish.
                    String currentValuesJson1 = server.postRequestCalling("https://www.portal.example/login/api-19/"+ServerApi.userList, currentValuesNameValuePairList);

                    server.getUserlist(currentValuesJson1);

                    String currentValuesJson = server.postRequestCalling("https://www.portal.example/login/api-19/"+ServerApi.healthboard, currentValuesNameValuePairList);
                    Log.i("profileJsonString", ""+currentValuesJson);

                    server.getHealthBoard(currentValuesJson);
                    Log.i("id",profile_id);
                    Log.i("currentValuesJson1", " currentValuesJson1"+ currentValuesJson1);

                    return "success";
                }else if(resultCheckLogin  == 2){
                    return "not success";
                } else {
                    return "failure";
                }
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // bar may already be null if onPause ran while the request was in flight.
                if(bar!=null&&bar.isShowing()){
                    bar.dismiss();
                }
                // Success opens HomeActivity with a left slide animation; this activity stays on
                // the back stack.
                if (result.equals("success")) {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else if(result.equals("failure")){
                    // Appends the server's message. If the response could not be parsed, message
                    // still holds whatever an earlier response set.
                    Toast toast = Toast.makeText(context, "Login failed.., \n"+message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if(result.equals("not success")){
                    Toast toast = Toast.makeText(context, "Server Response Error.. Please Try Again." ,Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, regID);
    }

    /**
     * Returns 1 only when status is 1 and result.user_id exists, storing that id in MHVID. It
     * returns 2 when status is 2, and 0 for null input, invalid JSON, missing keys or any other
     * status. For example, {"status":3,"message":"x"} sets message to "x" and returns 0.
     */
    public int checkLoginFromJson(String loginJson) {
        if (loginJson != null) {
            try {
                JSONObject loginJsonObject = new JSONObject(loginJson.toString());
                int status = loginJsonObject.getInt("status");
                // message is read before the status branches, so it is updated for every parsed
                // response that has one. If status is missing or not a number, message keeps its
                // old value.
                message = loginJsonObject.getString("message");
                if (status == 1) {
                    JSONObject resultJsonObject = loginJsonObject.getJSONObject("result");
                    MHVID = resultJsonObject.getString("user_id");
                    return 1;
                } else if(status == 2){
                    return 2;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return 0;
    }


    @Override
    public void onBackPressed() {
        // After the normal back handling finishes this activity, a HOME intent brings the launcher
        // to the front.
        super.onBackPressed();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);

    }

}
