/*
 * Shows the profile of one doctor, whose id arrives as the "doctorId" intent extra. onCreate sets
 * up the header and the views, keeps the scroll view hidden, then calls getDoctorProfile. That
 * method runs a local AsyncTask. It shows a blocking progress dialog, posts the id to the server
 * on a background thread and parses the JSON reply into the activity's fields. Back on the UI
 * thread it fills the views from those fields. The profile fields and the dialog are activity
 * state shared between the task's callbacks, and onDestroy also uses the dialog.
 */
package com.galtaro.MHVapp.base.Doctors;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DoctorProfileActivity extends AppCompatActivity {
    /**
     * Inflated with no parent and never added to the layout here, so it only serves as the source
     * for the spinner lookup.
     */
    View viewLayout;
    ScrollView profileview;
    ProgressBar spinner;
    String drId;
    Context context;
    DatabaseAdapter dbHelper;
    ServerUtils server;
    SessionManager session;
    private String userName,password;
    /**
     * Created in onPreExecute and dismissed either in onPostExecute or, if the activity goes away
     * first, in onDestroy.
     */
    ProgressDialog bar;
    TextView regNo,cui,docSpeciality,profile_dr_name, profile_dr_qualification, profile_dr_specialization, emailId, mobile;
    JustifiedTextView history,docHighlights;
    ImageView imageView;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    String userImg,apireg;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
     * AsyncTask makes the background writes visible to onPostExecute.
     */
    String userId, qualification, email, experience, dob, mobNum, specialization, Speciality, fname, lname, drname, linkcui;
    /**
     * Created fresh during parsing, after every required field has parsed, so onPostExecute reads
     * it only on the success path.
     */
    ArrayList<String> articleArray;
    ArrayList<String> docArray;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the font injection set up through CalligraphyContextWrapper
        // applies to every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_doctor_profile);
        viewLayout = getLayoutInflater().inflate(R.layout.progressbarlayout, null, false);
        context = this;
        dbHelper = new DatabaseAdapter(context);
        server = new ServerUtils(context);
        session = new SessionManager(context);
        HashMap<String, String> user = session.getUserDetails();
        userName = user.get("email");
        password = user.get("pwd");
        // Null when the launching intent carries no "doctorId" extra; the value is sent to the
        // server unchanged.
        drId = getIntent().getStringExtra("doctorId");
        Log.i("drId","DoctorId" +drId);
        // The header comes from the layout rather than the action bar, and its drawer icon is
        // turned into a back arrow that calls onBackPressed.
        getSupportActionBar().hide();
        ImageView drawer = (ImageView) findViewById(R.id.drawer);
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView fragmentName = (TextView) findViewById(R.id.fragmentName);
        TextView userNametxt = (TextView) findViewById(R.id.userName);
        userNametxt.setText("Doctor Profile");
        fragmentName.setText(" ");
        userNametxt.setAllCaps(false);
        ImageView profileImage = (ImageView) findViewById(R.id.profile_pic);
        // The header's user picture is not used on this screen.
        profileImage.setVisibility(View.GONE);
        profileview = (ScrollView) findViewById(R.id.profileview);
        // INVISIBLE keeps the layout size but hides stale or empty fields; only the success branch
        // in onPostExecute shows it, so a failed load leaves it hidden.
        profileview.setVisibility(View.INVISIBLE);
        profile_dr_name = (TextView) findViewById(R.id.profile_dr_name);
        profile_dr_qualification = (TextView) findViewById(R.id.profile_dr_qualification);
        profile_dr_specialization = (TextView) findViewById(R.id.profile_dr_specialization);
        emailId = (TextView) findViewById(R.id.emailId);
        mobile = (TextView) findViewById(R.id.mobile);
        history = (JustifiedTextView) findViewById(R.id.docDescription);
        cui = (TextView) findViewById(R.id.cui);
        regNo = (TextView) findViewById(R.id.regNo);
        docSpeciality = (TextView) findViewById(R.id.docSpeciality);
        docHighlights = (JustifiedTextView) findViewById(R.id.docHighlights);
        imageLoader = ImageLoader.getInstance();
        imageView = (ImageView) findViewById(R.id.detDoctorImg);
        // Images are cached in memory and on disk, and the view is cleared before each load. A
        // failed load shows the default doctor drawable, and corners are rounded with a radius of
        // 200 px.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.doc)
                .displayer(new RoundedBitmapDisplayer(200))
                .build();
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        // Runs last because onPostExecute writes into the views found above.
        getDoctorProfile(drId);

    }
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        if (paramMenuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing when the activity is destroyed mid-request
        // keeps its window from leaking.
        if (bar != null && bar.isShowing()) {
            bar.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Each call builds and executes a new task for the given id; the result only reaches the
     * screen through the views and fields of this activity.
     */
    public void getDoctorProfile(String doctorId) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            DatabaseAdapter dbHelper = new DatabaseAdapter(context);
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                bar = new ProgressDialog(context);
                bar.setIndeterminate(true);
                bar.setMessage("Getting Profile");
                // Not cancelable, so the user cannot back out of the dialog; it stays until
                // onPostExecute or onDestroy dismisses it.
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }
            @Override
            protected String doInBackground(String... params) {
                String paramDoctorId = params[0];
                // The request body is a single form pair, doctorId=<id>.
                BasicNameValuePair DoctorIDBasicNameValuePair = new BasicNameValuePair("doctorId", paramDoctorId);
                List<NameValuePair> doctorIdValuePairList = new ArrayList<NameValuePair>();
                doctorIdValuePairList.add(DoctorIDBasicNameValuePair);
                // Reset before the request so a repeated call does not append to specialities from
                // an earlier load.
                docArray = new ArrayList<String>();
                String DoctorProfileJson = server.postRequestCalling("https://www.health-portal.example/login/api-19/" + ServerApi.doctorProfile,doctorIdValuePairList);
                Log.i("DoctorProfileJson",""+DoctorProfileJson);
                // A JSONException is logged and doInBackground returns "not success". Fields read
                // before the failing one keep their new values.
                try {
                    JSONObject jsonObj = new JSONObject(DoctorProfileJson);
                    JSONObject jsonObject = jsonObj.getJSONObject("result");
                    // Default display name: the two names joined by a space and trimmed, e.g.
                    // first "" and last "Rao" gives "Rao" rather than " Rao".
                    drname = (jsonObject.getString("first_name") + " " + jsonObject.getString("last_name")).trim();
                    // Capitalize first and last name only when both are present
                    if(jsonObject.getString("first_name").length()>0 && jsonObject.getString("last_name").length()>0 ) {
                        // Only the first letter is upper-cased and the rest lower-cased, e.g.
                        // "mcDONALD" becomes "Mcdonald". When either name is empty, drname keeps
                        // the names as received.
                        fname = jsonObject.getString("first_name").substring(0, 1).toUpperCase() + jsonObject.getString("first_name").substring(1).toLowerCase();
                        lname = jsonObject.getString("last_name").substring(0, 1).toUpperCase() + jsonObject.getString("last_name").substring(1).toLowerCase();
                        drname = fname + " " + lname;
                    }
                    // getString throws JSONException when a key is absent, so each of these keys
                    // is required for a "success" result.
                    userImg  = jsonObject.getString("user_image");
                    userId = jsonObject.getString("user_id");
                    email = jsonObject.getString("email");
                    dob = jsonObject.getString("dob");
                    mobNum= jsonObject.getString("mob_num");
                    linkcui = jsonObject.getString("cui");
                    apireg =jsonObject.getString("registration_no");
                    // Qualification, specialization, specialities, experience and articles live in
                    // the nested "description" object.
                    JSONObject jsonObjectdescription = jsonObject.getJSONObject("description");
                    qualification = jsonObjectdescription.getString("qualification");
                    specialization = jsonObjectdescription.getString("specialization");
                    Speciality =jsonObjectdescription.getString("specialities");
                    experience = jsonObjectdescription.getString("brief_experience");

                    // optJSONArray gives null when "specialities" is absent or not an array, and
                    // the loop guard then leaves docArray empty; each element must be an object
                    // with its own "specialities" string.
                    JSONArray docListArray = jsonObjectdescription.optJSONArray("specialities");

                    for (int i = 0; docListArray != null && i < docListArray.length(); i++) {
                        JSONObject docObj = docListArray.getJSONObject(i);
                        String docList = docObj.getString("specialities");
                        docArray.add(docList);
                    }
                    // Same pattern as the specialities: a missing or non-array "articles" value
                    // yields an empty list, and each element must carry an "article" string.
                    JSONArray articleListArray = jsonObjectdescription.optJSONArray("articles");
                    articleArray = new ArrayList<String>();
                    for (int i = 0; articleListArray != null && i < articleListArray.length(); i++) {
                        JSONObject articleObj = articleListArray.getJSONObject(i);
                        String articleList = articleObj.getString("article");
                        articleArray.add(articleList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "not success";
                }
                // Reached only when every required key above parsed, which is what lets
                // onPostExecute trust all the fields.
                return "success";
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed before checking the result so the dialog closes whatever the outcome.
                bar.dismiss();
                if (result.equals("success")) {
                    // The prefix has no trailing space, e.g. "Dr.Asha Rao".
                    profile_dr_name.setText("Dr." + drname);
                    profile_dr_qualification.setText(qualification);
                    profile_dr_specialization.setText(specialization);
                    emailId.setText(email);
                    mobile.setText(mobNum);
                    history.setText(experience);
                    cui.setText(linkcui);
                    regNo.setText(apireg);
                    Log.i("Speciality","DocArray"+docArray);
                    // Joins the specialities with ", ", e.g. ["Cardiology", "Neurology"] gives
                    // "Cardiology, Neurology". The separator is only added once the string is
                    // non-empty, so ["", "ENT"] gives "ENT", and an empty list clears the view.
                    String SpecialityDoctor = "";
                    for (int i = 0; i < docArray.size(); i++) {
                        if (!SpecialityDoctor.isEmpty())
                            SpecialityDoctor += ", ";
                        SpecialityDoctor += docArray.get(i);
                        Log.i("Speciality","SplDoc"+SpecialityDoctor);
                    }
                    docSpeciality.setText(SpecialityDoctor);
                    // Articles are joined with a blank line between them (two newlines), using the
                    // same non-empty check as the specialities.
                    String ArticleDoc ="";
                    for (int i = 0; i < articleArray.size(); i++) {
                        if (!ArticleDoc.isEmpty())
                            ArticleDoc += "\n" + "\n";
                        ArticleDoc += articleArray.get(i);
                    }

                    // The stored image path is appended to a fixed base address. The listener
                    // callbacks do nothing, so failures show only through the fallback image set
                    // in the options.
                    imageLoader.displayImage("https://ww.health-portal.example/login/"+userImg,imageView, options,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }
                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                }
                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                }
                            });
                    docHighlights.setText(ArticleDoc);
                    // The profile becomes visible only here, after every view has been filled.
                    profileview.setVisibility(View.VISIBLE);


                    Toast toast = Toast.makeText(context, "Retrieved Successfully!!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(context, "Cannot fetch Doctor Profile.. " , Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(context, "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        // A new instance is needed for every call because an AsyncTask instance can be executed
        // only once.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(doctorId);
    }
}
