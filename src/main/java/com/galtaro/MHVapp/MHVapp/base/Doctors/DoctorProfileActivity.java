/*
 * Fetches one doctor's profile from the server and shows it on this screen. onCreate reads the
 * doctor id from the launching intent, binds the views with the profile scroll view hidden, sets
 * the image options and then calls getDoctorProfile. That method runs an AsyncTask. onPreExecute
 * shows a blocking progress dialog. doInBackground posts the id and parses the JSON "result"
 * object into activity fields. onPostExecute dismisses the dialog and, on "success", copies those
 * fields into the views and reveals the scroll view. The two threads share data only through these
 * fields, which doInBackground writes before onPostExecute reads them.
 */
package com.galtaro.MHVapp.MHVapp.base.Doctors;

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

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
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
    Context context;
    View viewLayout;
    DatabaseAdapter dbHelper;
    ServerUtils server;
    private String userName;
    private String password;
    ProgressBar spinner;
    SessionManager session;
    ProgressDialog bar;

    String drId;

    ScrollView profileview;
    TextView profile_dr_name, profile_dr_qualification, profile_dr_specialization,emailId,mobile,cui,docSpeciality,regNo;
    JustifiedTextView history,docHighlights;

    ArrayList<String> docArray;
    ArrayList<String> articleArray;

    ImageLoader imageLoader;
    DisplayImageOptions options;
    ImageView imageView;
    String linkcui,apireg;


    String fname;
    String lname;

    String drname,userImg;
    String userId;
    String email;
    String dob;
    String mobNum;
    String qualification;
    String specialization;
    String experience;

    String Speciality;



    /**
     * The base context is wrapped with Calligraphy before super receives it, so custom fonts apply
     * to every view this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_profile);

        // The spinner layout is inflated with no parent and is not attached, so the ProgressBar
        // taken from it at 155 never appears on screen; loading is shown by the ProgressDialog
        // instead.
        viewLayout = getLayoutInflater().inflate(R.layout.progressbarlayout, null, false);
        context=this;
        dbHelper = new DatabaseAdapter(context);
        server = new ServerUtils(context);
        session=new SessionManager(context);

        // The stored session credentials are read here, but the profile request below sends only
        // the doctor id.
        HashMap<String, String> user = session.getUserDetails();
        userName = user.get("email");
        password = user.get("pwd");

        // The doctor id comes from the "doctorId" intent extra and is passed unchanged into the
        // request at 157.
        drId=getIntent().getStringExtra("doctorId");
        Log.i("drId","DoctorId"+drId);

        // The framework action bar is hidden because the layout supplies its own header; the
        // drawer icon in it becomes a back arrow that calls onBackPressed.
        getSupportActionBar().hide();


        ImageView drawer=(ImageView)findViewById(R.id.drawer);
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView fname=(TextView)findViewById(R.id.fragmentName);
        TextView uname=(TextView)findViewById(R.id.userName);
        uname.setText("Doctor Profile");
        fname.setText(" ");
        uname.setAllCaps(false);
        ImageView profilepic=(ImageView)findViewById(R.id.profile_pic);
        profilepic.setVisibility(View.GONE);



        profileview =(ScrollView)findViewById(R.id.profileview);
        // The profile stays invisible until a successful response fills it, so a failed load
        // leaves only the toast visible.
        profileview.setVisibility(View.INVISIBLE);

        profile_dr_name=(TextView)findViewById(R.id.profile_dr_name);
        profile_dr_qualification=(TextView)findViewById(R.id.profile_dr_qualification);
        profile_dr_specialization=(TextView)findViewById(R.id.profile_dr_specialization);
        emailId=(TextView)findViewById(R.id.emailId);
        mobile=(TextView)findViewById(R.id.mobile);
        history=(JustifiedTextView)findViewById(R.id.docDescription);
        cui=(TextView)findViewById(R.id.cui);
        regNo=(TextView)findViewById(R.id.regNo);
        docSpeciality=(TextView)findViewById(R.id.docSpeciality);
        docHighlights=(JustifiedTextView)findViewById(R.id.docHighlights);

        imageLoader = ImageLoader.getInstance();
        imageView = (ImageView)findViewById(R.id.detDoctorImg);

        // The options cache the photo in memory and on disc and clear the view before each load.
        // If a load fails they show R.drawable.doc, and they draw the image with 200-pixel rounded
        // corners.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.doc).displayer(new RoundedBitmapDisplayer(200))
                .build();

        spinner = (ProgressBar)viewLayout.findViewById(R.id.progressBar);

        getDoctorProfile(drId);

    }

    /**
     * Dismissing a dialog that is still showing here avoids a leaked-window error when the
     * activity closes while the request is running.
     */
    @Override
    protected void onDestroy() {
        if (bar != null && bar.isShowing()) {
            bar.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Each call creates and starts a new background task; docId becomes params[0] in
     * doInBackground.
     */
    public void getDoctorProfile(String docId){
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            DatabaseAdapter dbHelper=new DatabaseAdapter(context);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is created on the UI thread and stored in the activity field, so both
                // onPostExecute and onDestroy can dismiss it. It is set as not cancelable, so the
                // user waits until the task ends.
                bar= new ProgressDialog(context);
                bar.setIndeterminate(true);
                bar.setMessage("Getting Profile");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }
            @Override
            protected String doInBackground(String... params) {
                // The returned string chooses the branch in onPostExecute. Only "success" and "not
                // success" are produced here.
                String success = "success";
                String paramDoctorId=params[0];
                BasicNameValuePair DoctorIDBasicNameValuePair=new BasicNameValuePair("doctorId",paramDoctorId);

                List<NameValuePair> doctorIdValuePairList=new ArrayList<NameValuePair>();
                doctorIdValuePairList.add(DoctorIDBasicNameValuePair);

                // docArray is recreated before the request so specialities from an earlier load
                // are not appended twice.
                docArray=new ArrayList<String>();

                String DoctorProfilejson = "";
                // The id is sent as a single form field, "doctorId". If the reply is empty or not
                // JSON, the parse below throws a JSONException and the task reports "not success".
                DoctorProfilejson = server.postRequestCalling("https://www.health-portal.example/login/api-19/"+ ServerApi.doctorProfile, doctorIdValuePairList);
                Log.i("DoctorProfileJson",""+DoctorProfilejson);

                JSONObject DoctorprofileJson=null;

                try {
                    DoctorprofileJson = new JSONObject(DoctorProfilejson);

                    // Every key read from here on is required: getString and getJSONObject throw
                    // if a key is missing, which sends control to the catch block. Fields assigned
                    // before the throw keep their new values, but the views are not updated.
                    JSONObject profileobj=DoctorprofileJson.getJSONObject("result");

                    JSONObject names=profileobj;
                    // Capitalise the first letter of each name, lower-case the rest
                    if(names.getString("first_name").length()>0 || names.getString("last_name").length()>0){
                        fname = names.getString("first_name").length()>0 ? names.getString("first_name").substring(0,1).toUpperCase() + names.getString("first_name").substring(1).toLowerCase() : "";
                        lname = names.getString("last_name").length()>0 ? names.getString("last_name").substring(0,1).toUpperCase() + names.getString("last_name").substring(1).toLowerCase() : "";
                        drname=(fname+" "+lname).trim();
                    }
                    userImg=profileobj.getString("user_image");
                    userId = profileobj.getString("user_id");
                    email = profileobj.getString("email");
                    dob=profileobj.getString("dob");
                    mobNum=profileobj.getString("mob_num");
                    linkcui=profileobj.getString("cui");
                    apireg=profileobj.getString("registration_no");
                    JSONObject docProfile=profileobj.getJSONObject("description");
                    qualification=docProfile.getString("qualification");
                    specialization=docProfile.getString("specialization");
                    // getString on a JSON array returns its JSON text. Speciality therefore holds
                    // the raw array string, while the loop below pulls the readable names.
                    Speciality=docProfile.getString("specialities");
                    experience=docProfile.getString("brief_experience");

                    // Each element must be an object with a "specialities" string, and these
                    // strings are collected in order.
                    JSONArray Array= docProfile.getJSONArray("specialities");
                    for(int i=0; i<Array.length(); i++) {
                        JSONObject arrayobj=Array.getJSONObject(i);
                        String specialities = arrayobj.getString("specialities");
                        docArray.add(specialities);
                    }

                    JSONArray articleArr= docProfile.getJSONArray("articles");
                    // articleArray is created only at this point. Because onPostExecute reads it
                    // only on "success", it is never read after a parse that failed earlier.
                    articleArray=new ArrayList<>();
                    for(int i=0;i<articleArr.length();i++){
                            JSONObject articleobj=articleArr.getJSONObject(i);
                            String articles=articleobj.getString("article");
                            articleArray.add(articles);

                    }

                } catch (JSONException e) {
                    success = "not success";
                    e.printStackTrace();
                }


                return success;
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dialog is dismissed before the result is checked, so it closes on every
                // outcome.
                bar.dismiss();

                if (s.equals("success")) {
                    // The "Dr." prefix has no space, so drname "John" is shown as "Dr.John".
                    profile_dr_name.setText("Dr."+drname);
                    profile_dr_qualification.setText(qualification);
                    profile_dr_specialization.setText((specialization));
                    emailId.setText(email);
                    mobile.setText(mobNum);
                    history.setText(experience);
                    cui.setText(linkcui);
                    regNo.setText(apireg);
                    Log.i("Speciality","DocArray"+docArray);
                    // The separator goes in only when text is already present, so
                    // ["Cardiology","ENT"] becomes "Cardiology, ENT" and an empty list gives "".
                    String SpecialityDoctor="";
                    for(int i=0;i<docArray.size();i++){
                        if(!SpecialityDoctor.isEmpty()){
                            SpecialityDoctor+=", ";
                        }
                        SpecialityDoctor+=docArray.get(i);
                        Log.i("Speciality","SplDoc"+SpecialityDoctor);
                    }
                    docSpeciality.setText(SpecialityDoctor);

                    // Articles are joined with a blank line between them in the same way; for
                    // example ["A","B"] becomes "A\n\nB".
                    String ArticleDoc="";
                    for(int i=0;i<articleArray.size();i++){
                        if(!ArticleDoc.isEmpty()){
                            ArticleDoc+="\n\n";
                        }
                        ArticleDoc+=articleArray.get(i);
                    }

                    // user_image is treated as a path relative to the site root. The loader shows
                    // the fallback drawable on failure, so the callbacks have nothing left to do.
                    imageLoader.displayImage("https://www.health-portal.example/login/"+userImg, imageView, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
                    });
                    docHighlights.setText(ArticleDoc);

                    // The profile is revealed only after every view has been filled.
                    profileview.setVisibility(View.VISIBLE);
                    final Toast toast = Toast.makeText(context, "Retrieved Successfully!!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                }
                else if (s.equals("failure")) {
                    final Toast toast = Toast.makeText(context, "Cannot fetch Doctor Profile.. ", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();


                }else if(s.equals("not success")){
                    final Toast toast = Toast.makeText(context, "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }

        // AsyncTask instances can run only once, so each call to getDoctorProfile builds a new
        // one.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(docId);
    }
}
