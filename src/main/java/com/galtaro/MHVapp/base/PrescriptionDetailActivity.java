/*
 * Shows one stored prescription and lets the user open its attachments or cancel it. onCreate
 * reads the prescription header, its tests and its drugs from DatabaseAdapter, and adds one
 * inflated row per drug to a container layout. Choosing an attachment either opens a copy already
 * in an external-storage folder or starts a DownloadTask. Cancelling posts the id in one
 * AsyncTask; on success, and only while online, a second task fetches prescriptions again with the
 * session credentials and then finishes with RESULT_OK. getAttachments must run before the
 * attachment listener is registered, and both tasks share the progress dialog field bar.
 */
package com.galtaro.MHVapp.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.DetailedPrescriptionDrugsAdapter;
import com.galtaro.MHVapp.adapters.ListAdapterPrescriptionAttachments;
import com.galtaro.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrescriptionDetailActivity extends AppCompatActivity implements ViewPrescriptionFragment.OnFragmentInteractionListener {

    CommonUtils common;
    Button cancelPrescription;
    SessionManager session;
    Button viewAttachment;
    LinearLayout attachmentLayout;
    ImageLoader imageLoader;
    /**
     * Prescription id from the intent, used to fetch the header row in getPrescription and sent as
     * the "id" parameter when cancelling.
     */
    String presID;
    TextView attachmentCount;
    Context context;
    /**
     * Shared progress dialog for both background tasks: each task's onPreExecute assigns a new
     * dialog and its onPostExecute dismisses it. The cancel task dismisses its own dialog before
     * it starts the refresh task, so the two never hold the field at the same time.
     */
    ProgressDialog bar;
    /**
     * userID and PrescriptionID come from the intent and select the attachment rows. userID also
     * selects drug rows, but those are matched with the id read from the database, not with this
     * field.
     */
    String userID;
    String PrescriptionID;
    TextView docName;
    TextView docSpecialisation;
    TextView docQualification;
    LinearLayout testLayout;
    LinearLayout conditionLayout;
    LinearLayout notesToLayout;
    TextView docPrescribedTest;
    TextView docPrescriptionID;
    TextView docPrescriptionDate;
    TextView userCondition;
    LinearLayout docNotesLayout;
    TextView docNotesTitle;
    JustifiedTextView notesTo;
    JustifiedTextView docNotes;
    Intent mIntent;
    /**
     * Inflated with no parent in onCreate; the attachment click handler only works once
     * onCreateOptionsMenu has taken the spinner from this layout.
     */
    View viewLayout ;
    ProgressBar spinner;
    /**
     * One adapter is shared by onCreate, onCreateOptionsMenu, the row readers and the refresh
     * task, and each of them opens it before its queries.
     */
    DatabaseAdapter dbHelper;
    ListView mAttachmentList;
    /**
     * listOfLists receives a placeholder row only when no prescription row is found.
     * listOfListsDrugs receives each 13-entry drug row that getPrescription builds.
     */
    ArrayList<ArrayList<String>> listOfLists = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<String>> listOfListsDrugs =  new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<String>> listOfListsTest =  new ArrayList<ArrayList<String>>();
    DetailedPrescriptionDrugsAdapter mDetailedDrugsAdapter;
    /**
     * Built in getAttachments from attachmentListofList itself, so a dialog position indexes the
     * same entry in that list.
     */
    ListAdapterPrescriptionAttachments mattachments;
    Fragment fragment = null;

    ArrayList<String> attachmentList = null;
    /**
     * Each inner list holds two values from an attachment row, column 4 and then column 7, which
     * match takes as the URL path and the file name.
     */
    ArrayList<ArrayList<String>> attachmentListofList = null;
    /**
     * Container that gets one inflated row per drug, in the order addDrugLayout is called.
     */
    LinearLayout drugListLayout;
    private ProgressDialog progress;
    /**
     * Profile picture address set in onCreateOptionsMenu from column 3 of the user row marked as
     * showing.
     */
    String url ="";
    /**
     * A single set of time-of-day header icons for the whole drug list. addDrugLayout hides a
     * slot's icons when a drug leaves that slot empty, and nothing shown here makes them visible
     * again.
     */
    ImageView early_morning_icon1, morning_icon1, late_morning_icon1, afternoon_icon1, late_afternoon_icon1, evening_icon1,
            night_icon1, late_night_icon1;
    LinearLayout early_morning_icon2, morning_icon2, late_morning_icon2, afternoon_icon2, late_afternoon_icon2, evening_icon2,
            night_icon2, late_night_icon2;
    TextView label1,label2,label3,label4;
    /**
     * Used by both background tasks to send the form posts and to parse the JSON they return.
     */
    ServerUtils server;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_detail);
        context = PrescriptionDetailActivity.this;
        dbHelper = new DatabaseAdapter(context);
        server = new ServerUtils(context);
        // Non-cancelable spinner dialog shown while an attachment is being looked up. Every path
        // through match and the click handler dismisses it.
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait!!");
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The action bar is hidden because the layout has its own title bar, whose drawer icon is
        // turned into a back arrow just below.
        getSupportActionBar().hide();
        final ImageView drawer = (ImageView) findViewById(R.id.drawer);
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewLayout = getLayoutInflater().inflate(R.layout.progressbarlayout, null, false);
        // The library requires ImageLoader to be initialised with a configuration before
        // displayImage is used in onCreateOptionsMenu.
        imageLoader = ImageLoader.getInstance();
        drugListLayout = (LinearLayout) findViewById(R.id.DrugList);
        mIntent = getIntent();
        // Extras that are missing come back as null and are passed on to the database queries as
        // null.
        userID = mIntent.getStringExtra("userID");
        PrescriptionID = mIntent.getStringExtra("PrescriptionID");
        presID = mIntent.getStringExtra("presID");
        session = new SessionManager(context);
        common= new CommonUtils();
        Log.i("presID", ""+presID);

        docName = (TextView) findViewById(R.id.detprescribedBy);
        docSpecialisation = (TextView) findViewById(R.id.detpresdocSpecialisation);
        docPrescriptionID = (TextView) findViewById(R.id.detpresPrescriptionID);
        docPrescribedTest = (TextView) findViewById(R.id.detpresPrescribedTest);
        userCondition = (TextView) findViewById(R.id.detpresCondition);
        docPrescriptionDate = (TextView) findViewById(R.id.detPrescriptionDate);
        cancelPrescription = (Button) findViewById(R.id.CancelPrescription);
        attachmentLayout = (LinearLayout) findViewById(R.id.attachmentsLayout);
        testLayout = (LinearLayout) findViewById(R.id.testLayout);
        conditionLayout = (LinearLayout) findViewById(R.id.conditionLayout);
        attachmentCount = (TextView) findViewById(R.id.attachmentsCount);
        notesToLayout = (LinearLayout) findViewById(R.id.notesToLayout);
        docNotesLayout = (LinearLayout) findViewById(R.id.docNotesLayout);
        docNotesTitle = (TextView) findViewById(R.id.docNotesTitle);
        notesTo = (JustifiedTextView) findViewById(R.id.notesTo);
        docNotes = (JustifiedTextView) findViewById(R.id.docNotes);
        early_morning_icon1 = (ImageView) findViewById(R.id.early_morning_icon1);
        morning_icon1 = (ImageView) findViewById(R.id.morning_icon1);
        late_morning_icon1 = (ImageView) findViewById(R.id.late_morning_icon1);
        afternoon_icon1 = (ImageView) findViewById(R.id.afternoon_icon1);
        late_afternoon_icon1 = (ImageView) findViewById(R.id.late_afternoon_icon1);
        evening_icon1 = (ImageView) findViewById(R.id.evening_icon1);
        night_icon1 = (ImageView) findViewById(R.id.night_icon1);
        late_night_icon1 = (ImageView) findViewById(R.id.late_night_icon1);
        early_morning_icon2 = (LinearLayout) findViewById(R.id.early_morning_icon2);
        morning_icon2 = (LinearLayout) findViewById(R.id.morning_icon2);
        late_morning_icon2 = (LinearLayout) findViewById(R.id.late_morning_icon2);
        afternoon_icon2 = (LinearLayout) findViewById(R.id.afternoon_icon2);
        late_afternoon_icon2 = (LinearLayout) findViewById(R.id.late_afternoon_icon2);
        evening_icon2 = (LinearLayout) findViewById(R.id.evening_icon2);
        night_icon2 = (LinearLayout) findViewById(R.id.night_icon2);
        late_night_icon2 = (LinearLayout) findViewById(R.id.late_night_icon2);
        label1=  (TextView)findViewById(R.id.label1);
        label2=  (TextView)findViewById(R.id.label2);
        label3=  (TextView)findViewById(R.id.label3);
        label4=  (TextView)findViewById(R.id.label4);
        // Order matters: getAttachments creates attachmentListofList and the adapter mattachments,
        // which the size check and the dialog below both use. getPrescription then fills the
        // header and the drug rows.
        getAttachments();
        getPrescription();
        // The tap listener is attached only when there is at least one attachment. With none,
        // tapping the attachments area does nothing.
        if (attachmentListofList.size() > 0)  {
            attachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
                    final View alertView = getLayoutInflater().inflate(R.layout.titlebar, null);
                    final TextView builderTitle = (TextView) alertView.findViewById(R.id.title);
                    final TextView close = (TextView) alertView.findViewById(R.id.close);
                    builderTitle.setText("Attachments");
                    builderSingle.setCustomTitle(alertView);
                    // The dialog shows mattachments, which is built from attachmentListofList, so
                    // which is a valid index into that list.
                    builderSingle.setAdapter(mattachments,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int which) {
                                   // spinner is assigned in onCreateOptionsMenu, so this handler
                                   // depends on the options menu having been created first.
                                   spinner.setVisibility(View.VISIBLE);
                                    spinner.setIndeterminate(true);
                                    progress.show();
                                    // The folder is touched only when storage is MEDIA_MOUNTED;
                                    // otherwise the dialog is closed and the user is told storage
                                    // is unavailable.
                                    if (isExternalStorageWritable()){
                                        try {
                                            // Entry 0 becomes the path appended to the download
                                            // base URL and entry 1 the local file name. Any
                                            // exception thrown here closes the progress dialog and
                                            // shows the exception text in a toast.
                                            match(which, attachmentListofList.get(which).get(0).toString(), attachmentListofList.get(which).get(1).toString());


                                        }catch(Exception e){
                                            progress.dismiss();
                                            Toast.makeText(context,""+e.toString(),Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        progress.dismiss();
                                        Toast.makeText(context, "Storage not available", Toast.LENGTH_LONG).show();
                                    }

                                }
                            });
                    // show returns the dialog so that the custom title's close text can dismiss
                    // it.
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
        // The request is sent only from the YES button of the confirmation; NO cancels the dialog
        // and nothing is posted.
        cancelPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setTitle("Are You Sure You Want Cancel This Prescription ?");
                builder.setIcon(R.drawable.mhvlogo_small);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which)
                    {
                        sendCancelPrescriptionRequest(presID);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which)
                    {
                        dialog.cancel();
                    }
                });
                // With a null cancel listener, backing out of the dialog simply closes it and
                // sends no request.
                builder.setOnCancelListener(null);
                builder.show();

            }

        });
        final TextView fname = (TextView)findViewById(R.id.fragmentName);
        final TextView uname = (TextView)findViewById(R.id.userName);
        fname.setText("Prescription Details");
        // Walks every stored user. A row whose column 7 equals "true" sets the header name to
        // columns 4 and 5 joined by a space. If several rows match, the last one wins; if none
        // match, the header keeps its layout text.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {
                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", ""+isshowing);
                    Log.i("userid", ""+userid);
                    if (isshowing.equals("true")){
                        uname.setText(usersCur.getString(4)+" "+usersCur.getString(5));
                    }
                    usersCur.moveToNext();
                }
            }
        };
        usersCur.close();
        dbHelper.close();
    }

    /**
     * Returns true only for MEDIA_MOUNTED. Read-only mounts and unmounted storage report other
     * states and give false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(state)) {
        return true;
    }
        return false;
}

    /**
     * Opens the attachment if a file with exactly fileName already sits in the app's folder on
     * external storage; otherwise it downloads base URL plus url into fileName. Names are compared
     * case-sensitively, so with "a.pdf" stored, a request for "a.pdf" opens it and a request for
     * "A.pdf" downloads.
     */
    public void match(int position, String url , String fileName){
        File mfile = new File(Environment.getExternalStorageDirectory()+"/myHealthValet/");
        // mkdir creates only the last folder and its result is ignored; a failure shows up as a
        // null from listFiles below.
        if(!mfile.exists()) { // create the folder if it does not exist
            mfile.mkdir();
        }
        File[] list = mfile.listFiles();
        // An empty folder cannot contain the file, so the download starts without scanning names.
        // listFiles gives null when the folder could not be made or read.
        if (list == null || list.length == 0) {
            DownloadTask downloadTask = new DownloadTask(context);
            downloadTask.execute("https://ww.service.example/login/"+url, fileName);
            // The dialog is dismissed right after the task starts, without waiting for the
            // download to finish.
            progress.dismiss();

        }else{
            progress.dismiss();
            // Built from the same folder and name as the entries compared below, so a matching
            // name means this path exists.
            File file = new File(Environment.getExternalStorageDirectory()+"/myHealthValet/"+fileName);
            boolean found = false;
        for (int i = 0; i < list.length; i++) {
            if (list[i].getName().equals(fileName)) {
                found = true;
                try {
                    // If openFile throws an IOException, the user gets a toast and no download is
                    // attempted, because found is already true.
                    CommonUtils.openFile(context, file);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to open attachment", Toast.LENGTH_SHORT).show();
                }
                // Stops at the first entry whose name matches.
                break;
            }
        }
            // download only when the file is not stored yet
            if (!found) {
                DownloadTask downloadTask = new DownloadTask(context);
                downloadTask.execute("https://ww.service.example/login/"+url, fileName);
                progress.dismiss();

            }

        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_prescription_detail, menu);
        ImageView mImageView = (ImageView) findViewById(R.id.profile_pic);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {
                    String isshowing = usersCur.getString(7);
                    // url is overwritten for every matching row, so the last user marked "true"
                    // decides the picture.
                    if (isshowing.equals("true")) {
                        url = "https://ww.service.example/login/"+usersCur.getString(3);
                    }

                    Log.i("url", ""+url);
                    Log.i("urlsting", ""+isshowing);
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();
        ;
        // The picture is cached in memory and on disk, the view is cleared before loading, the
        // default user drawable appears on failure, and the bitmap is drawn with rounded corners
        // of radius 200.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.user)
                .displayer(new RoundedBitmapDisplayer(200))
                .build();
        spinner = (ProgressBar)viewLayout.findViewById(R.id.progressBar);
        // The spinner is made visible when loading starts and hidden again on failure or
        // completion.
        imageLoader.displayImage(url, mImageView, options,  new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);
            }
        }
        );

        return true;
    }
    /**
     * Holds the text views of one inflated drug row. addDrugLayout makes a new holder for each row
     * and does not reuse it.
     */
    static class ViewHolder {
        TextView label1;
        TextView DrugName;
        TextView DrugDays;
        TextView EarlyMorning;
        TextView Morning;
        TextView LateMorning;
        TextView afternoon;
        TextView LateAfternoon;
        TextView evening;
        TextView night;
        TextView LateNight;
        TextView intakeType;
        TextView intakeon;
        TextView presRemarks;


    }
    /**
     * Reads the attachment rows for userID and PrescriptionID into two-value lists, builds the
     * dialog adapter from them and writes the count text. The database is opened here and stays
     * open for getPrescription, which opens and closes it again.
     */
    private void getAttachments(){
        dbHelper.open();
        final Cursor attachmentsCursor = dbHelper.fetchPrescriptionAttachments(userID, PrescriptionID );
        Log.i("userID", ""+userID);
        Log.i("PrescriptionID", ""+PrescriptionID);
        Log.i("attachmentsCursor.getCount()", ""+attachmentsCursor.getCount());
        // A fresh list is created on every call, so onCreate's size check never sees null, even
        // when there are no attachments.
        attachmentListofList = new ArrayList<ArrayList<String>>();
        if (attachmentsCursor.getCount() > 0) {
            if (attachmentsCursor.moveToFirst()) {
                while (attachmentsCursor.isAfterLast() == false) {
                    // A new inner list for each row keeps the rows from sharing entries; the field
                    // ends up pointing at the last row's list.
                    attachmentList = new ArrayList<String>();
                    attachmentList.add(attachmentsCursor.getString(4));
                    attachmentList.add(attachmentsCursor.getString(7));
                    attachmentListofList.add(attachmentList);
                    attachmentsCursor.moveToNext();
                }
            }
        }
        attachmentsCursor.close();
        Log.i("attachmentList", ""+attachmentList);

        mattachments = new ListAdapterPrescriptionAttachments(this, attachmentListofList);
        // Singular below two: 0 gives "0 Attachment", 1 gives "1 Attachment", 3 gives "3
        // Attachments".
        attachmentCount.setText(attachmentListofList.size() < 2 ? ("" + attachmentListofList.size() + " Attachment") : ("" + attachmentListofList.size() + " Attachments"));

    }

    /**
     * Loads every prescription row for presID and fills the header views from each in turn, so if
     * there are several rows the last one's values stay on screen. For each row it also loads that
     * row's tests and drug rows, and it puts in placeholder rows when there are no drugs or no
     * prescription.
     */
    private void getPrescription(){
        dbHelper.open();
        String DoctorFName = "";
        String DoctorLName = "";
        String prescriptionUserCode = "";
        String prescriptionFromDate = "";
        listOfLists = new ArrayList<ArrayList<String>>();
        listOfListsDrugs =  new ArrayList<ArrayList<String>>();
        listOfListsTest =  new ArrayList<ArrayList<String>>();
        String DoctorName="";
        // This local hides the field of the same name; it is filled from column 9 and is the id
        // used for the display, the test lookup and the drug lookup.
        String PrescriptionID="";
        String prescriptionUserCondition="";
        String prescriptionisActive="";
        String DoctorSpecialisation="";
        String prescriptionDrugName = "";
        String prescriptionDuration = "";
        String prescriptionInMorning = "";
        String prescriptionInAfternoon = "";
        String prescriptionInEvening = "";
        String prescriptionInEarlyMorning = "";
        String prescriptionInLateMorning = "";
        String prescriptionInLateAfternoon = "";
        String prescriptionInNight = "";
        String prescriptionInLateNight = "";
        String prescriptionDrugType = "";
        String prescriptionIntake = "";
        String prescriptionRemarks= "";
        String NotesBy="";
        String UserNotes="";
        String DoctorNotes="";

        final Cursor prescriptionCursor = dbHelper.fetchPrescriptionBypresID(presID);
        Log.i("prescriptionCursor count", ""+prescriptionCursor.getCount());
        if (prescriptionCursor.moveToFirst()) {
            while (!prescriptionCursor.isAfterLast()){
                ArrayList<String> simplePrescription = new ArrayList<String>();
                DoctorFName = "";
                DoctorLName = "";
                // Capitalises the first letter and lowercases the rest, for example "aBC" becomes
                // "Abc". An empty value stays empty.
                if (prescriptionCursor.getString(4).length()>0){
                    DoctorFName = prescriptionCursor.getString(4).substring(0, 1).toUpperCase() + prescriptionCursor.getString(4).substring(1).toLowerCase();
                }
                if(prescriptionCursor.getString(5).length()>0){
                    DoctorLName = prescriptionCursor.getString(5).substring(0, 1).toUpperCase() + prescriptionCursor.getString(5).substring(1).toLowerCase();
                }
                prescriptionUserCode = prescriptionCursor.getString(2);
                prescriptionFromDate = prescriptionCursor.getString(3);
                // When both parts are empty, DoctorName is a single space and the header reads
                // "Dr. ".
                DoctorName = DoctorFName+" "+DoctorLName;
                prescriptionUserCondition = prescriptionCursor.getString(6);
                prescriptionisActive = prescriptionCursor.getString(7);
                DoctorSpecialisation = prescriptionCursor.getString(8);
                PrescriptionID = prescriptionCursor.getString(9);
                NotesBy = prescriptionCursor.getString(12);
                UserNotes = prescriptionCursor.getString(13);
                DoctorNotes = prescriptionCursor.getString(14);
                docName.setText("Dr."+DoctorName);
                docSpecialisation.setText(DoctorSpecialisation);
                docPrescriptionID.setText(PrescriptionID);
                // getTestList also makes testLayout visible when at least one test exists.
                docPrescribedTest.setText(getTestList(prescriptionUserCode, PrescriptionID));
                // The condition layout is shown only for a non-empty condition. Otherwise the text
                // becomes "Not Available" and the layout keeps the visibility set in the XML.
                if (prescriptionUserCondition.length()>0){
                    userCondition.setText(prescriptionUserCondition);
                    conditionLayout.setVisibility(View.VISIBLE);
                }
                else{
                userCondition.setText("Not Available");
                    }
                // Each notes block, together with its divider view, is revealed only when its text
                // is not empty, and the stored HTML is rendered with Html.fromHtml.
                if (!UserNotes.equals("")){
                    findViewById(R.id.v1).setVisibility(View.VISIBLE);
                    notesToLayout.setVisibility(View.VISIBLE);
                    notesTo.setText(Html.fromHtml(UserNotes));
                }

                if (!DoctorNotes.equals("")){
                    findViewById(R.id.v2).setVisibility(View.VISIBLE);
                    docNotesLayout.setVisibility(View.VISIBLE);
                    docNotesTitle.setText(NotesBy);
                    docNotes.setText(Html.fromHtml(DoctorNotes));
                }

                // Column 3 is parsed as a long before CommonUtils formats it. Long.parseLong
                // throws NumberFormatException for an empty or non-numeric value, and nothing here
                // catches it.
                docPrescriptionDate.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(prescriptionFromDate)));
                // Drug rows are matched on the userID field and the id read from this prescription
                // row.
                final Cursor prescriptionDrugCursor = dbHelper.fetchPrescriptionDrugs(userID, PrescriptionID);
                if (prescriptionDrugCursor.getCount() > 0) {
                    if (prescriptionDrugCursor.moveToFirst()) {
                        while (!prescriptionDrugCursor.isAfterLast()) {
                            ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                            prescriptionDrugName = prescriptionDrugCursor.getString(3);
                            prescriptionDuration = prescriptionDrugCursor.getString(4);
                            prescriptionInEarlyMorning = prescriptionDrugCursor.getString(5);
                            prescriptionInMorning = prescriptionDrugCursor.getString(6);
                            prescriptionInLateMorning = prescriptionDrugCursor.getString(7);
                            prescriptionInAfternoon = prescriptionDrugCursor.getString(8);
                            prescriptionInLateAfternoon = prescriptionDrugCursor.getString(9);
                            prescriptionInEvening = prescriptionDrugCursor.getString(10);
                            prescriptionInNight = prescriptionDrugCursor.getString(11);
                            prescriptionInLateNight = prescriptionDrugCursor.getString(12);
                            prescriptionDrugType = prescriptionDrugCursor.getString(13);
                            prescriptionIntake = prescriptionDrugCursor.getString(14);
                            prescriptionRemarks = prescriptionDrugCursor.getString(15);
                            // The order of the list is fixed: 0 name, 1 duration, 2 to 9 the eight
                            // dose slots from early morning to late night, 10 the type in
                            // parentheses (for example "Tablet" becomes "(Tablet)"), 11 intake and
                            // 12 remarks. addDrugLayout reads by these indexes, so both must
                            // change together.
                            simplePrescriptionDrugs.add(prescriptionDrugName);
                            simplePrescriptionDrugs.add(prescriptionDuration);
                            simplePrescriptionDrugs.add(prescriptionInEarlyMorning);
                            simplePrescriptionDrugs.add(prescriptionInMorning);
                            simplePrescriptionDrugs.add(prescriptionInLateMorning);
                            simplePrescriptionDrugs.add(prescriptionInAfternoon);
                            simplePrescriptionDrugs.add(prescriptionInLateAfternoon);
                            simplePrescriptionDrugs.add(prescriptionInEvening);
                            simplePrescriptionDrugs.add(prescriptionInNight);
                            simplePrescriptionDrugs.add(prescriptionInLateNight);
                            simplePrescriptionDrugs.add("(" + prescriptionDrugType + ")");
                            simplePrescriptionDrugs.add(prescriptionIntake);
                            simplePrescriptionDrugs.add(prescriptionRemarks);
                            addDrugLayout(simplePrescriptionDrugs);
                            listOfListsDrugs.add(simplePrescriptionDrugs);
                            prescriptionDrugCursor.moveToNext();

                        }
                    }

                

                } else{
                    // The placeholder has the same 13 entries as a real row, so every index
                    // addDrugLayout reads exists. Its "-" values are not empty, so no slot icons
                    // are hidden for it.
                    ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                    simplePrescriptionDrugs.add("No prescription");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    simplePrescriptionDrugs.add("-");
                    addDrugLayout(simplePrescriptionDrugs);
                    listOfListsDrugs.add(simplePrescriptionDrugs);

                }
                prescriptionDrugCursor.close();
                prescriptionCursor.moveToNext();

            }
        }

        else {
            // Used only when presID matches no row. The header views then keep their layout
            // defaults and no drug rows are added.
            ArrayList<String> simplePrescription = new ArrayList<String>();
            simplePrescription.add("No Prescription Added yet");
            simplePrescription.add("-");
            simplePrescription.add("-");
            simplePrescription.add("-");
            simplePrescription.add("-");
            simplePrescription.add("-");
            simplePrescription.add("-");
            simplePrescription.add("-");
            listOfLists.add(simplePrescription);
        };
        prescriptionCursor.close();
        dbHelper.close();

        }
    /**
     * Inflates one drug row, fills it from the 13-entry list and appends it to drugListLayout. For
     * each of the eight dose slots, an empty string hides that row's text view and also the shared
     * header icons for the slot. The text is set even when the view is hidden.
     */
    private void addDrugLayout(ArrayList<String> drug){
        final LinearLayout drugLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.viewprescription_drugs_listitem, null);
        final ViewHolder holder = new ViewHolder();
        holder.DrugName = (TextView) drugLayout.findViewById(R.id.presDrugName);
        holder.DrugDays = (TextView) drugLayout.findViewById(R.id.presPrescribedfrom);
        holder.EarlyMorning = (TextView) drugLayout.findViewById(R.id.presEarlyMorning);
        holder.Morning = (TextView) drugLayout.findViewById(R.id.presMorning);
        holder.LateMorning = (TextView) drugLayout.findViewById(R.id.presLateMorning);
        holder.afternoon = (TextView) drugLayout.findViewById(R.id.presAfternoon);
        holder.LateAfternoon = (TextView) drugLayout.findViewById(R.id.presLateAfternoon);
        holder.evening = (TextView) drugLayout.findViewById(R.id.presEvening);
        holder.night = (TextView) drugLayout.findViewById(R.id.presNight);
        holder.LateNight = (TextView) drugLayout.findViewById(R.id.presLateNight);
        holder.intakeType = (TextView) drugLayout.findViewById(R.id.presIntakeType);
        holder.intakeon = (TextView) drugLayout.findViewById(R.id.presIntake);
        holder.presRemarks = (TextView) drugLayout.findViewById(R.id.Remarks);
        holder.DrugName.setText(drug.get(0));
        holder.DrugDays.setText(drug.get(1));
        // The same check repeats for indexes 2 to 9. A value of "-", as in the placeholder, counts
        // as filled and keeps the slot visible.
        if(drug.get(2).equals("")){
            early_morning_icon1.setVisibility(View.GONE);
            early_morning_icon2.setVisibility(View.GONE);
            holder.EarlyMorning.setVisibility(View.GONE);
        }
        holder.EarlyMorning.setText(drug.get(2));
        if(drug.get(3).equals("")){
            morning_icon1.setVisibility(View.GONE);
            morning_icon2.setVisibility(View.GONE);
            holder.Morning.setVisibility(View.GONE);
        }
        holder.Morning.setText(drug.get(3));
        if(drug.get(4).equals("")){
            late_morning_icon1.setVisibility(View.GONE);
            late_morning_icon2.setVisibility(View.GONE);
            holder.LateMorning.setVisibility(View.GONE);
        }
        holder.LateMorning.setText(drug.get(4));
        if(drug.get(5).equals("")){
            afternoon_icon1.setVisibility(View.GONE);
            afternoon_icon2.setVisibility(View.GONE);
            holder.afternoon.setVisibility(View.GONE);
        }

        holder.afternoon.setText(drug.get(5));
        if(drug.get(6).equals("")){
            late_afternoon_icon1.setVisibility(View.GONE);
            late_afternoon_icon2.setVisibility(View.GONE);
            holder.LateAfternoon.setVisibility(View.GONE);
        }

        holder.LateAfternoon.setText(drug.get(6));
        if(drug.get(7).equals("")){
            evening_icon1.setVisibility(View.GONE);
            evening_icon2.setVisibility(View.GONE);
            holder.evening.setVisibility(View.GONE);
        }
        holder.evening.setText(drug.get(7));
        if(drug.get(8).equals("")){
            night_icon1.setVisibility(View.GONE);
            night_icon2.setVisibility(View.GONE);
            holder.night.setVisibility(View.GONE);
        }
        holder.night.setText(drug.get(8));
        if(drug.get(9).equals("")) {
            late_night_icon1.setVisibility(View.GONE);
            late_night_icon2.setVisibility(View.GONE);
            holder.LateNight.setVisibility(View.GONE);
        }
            holder.LateNight.setText(drug.get(9));
        // Index 10 already carries its parentheses, added when the row was built.
        holder.intakeType.setText(drug.get(10));
        holder.intakeon.setText(drug.get(11));
        holder.presRemarks.setText(drug.get(12));
        drugListLayout.addView(drugLayout);

    }

    /**
     * Joins the test names from column 3, each followed by a comma: "CBC" and "X-Ray" give
     * "CBC,X-Ray,". With no test rows the result is "Diagnosis not prescribed". At least one test
     * also makes testLayout visible.
     */
    private String getTestList(String usercode, String Id){
        final Cursor prescriptionTestCursor = dbHelper.fetchPrescriptionTest(usercode, Id);
        String prescriptionTestName;
        ArrayList<String> simplePrescriptionTest = new ArrayList<String>();
        String Tests ="";
        if (prescriptionTestCursor.getCount() > 0) {
            if (prescriptionTestCursor.moveToFirst()) {
                while (!prescriptionTestCursor.isAfterLast()) {
                prescriptionTestName = prescriptionTestCursor.getString(3);
                simplePrescriptionTest.add(prescriptionTestName);
                prescriptionTestCursor.moveToNext();

            }
                if (!simplePrescriptionTest.isEmpty()) {
                    for (String s : simplePrescriptionTest)
                    {
                        Tests = Tests + s + ",";
                    }
                    testLayout.setVisibility(View.VISIBLE);
                }
        else{
                    Tests="Diagnosis not prescribed";}
            }
        }else{
                Tests="Diagnosis not prescribed";

            }
        prescriptionTestCursor.close();
        return Tests;
    }

    /**
     * Flattens seven columns from every drug row into one list and joins all the values, each
     * followed by a comma. With no rows it uses a "No prescription" entry and six "-" entries,
     * giving "No prescription,-,-,-,-,-,-,". The list is also appended to listOfListsDrugs.
     */
    private String getDrugList(String usercode, String Id){
        final Cursor prescriptionDrugCursor = dbHelper.fetchPrescriptionDrugs(usercode, Id);
        String prescriptionDrugName;
        String prescriptionDuration;
        String prescriptionInMorning;
        String prescriptionInAfternoon;
        String prescriptionInEvening;
        String prescriptionDrugType;
        String prescriptionIntake;
        ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
        if (prescriptionDrugCursor.getCount() > 0) {
            if (prescriptionDrugCursor.moveToFirst()) {
                while (!prescriptionDrugCursor.isAfterLast()) {
                prescriptionDrugName = prescriptionDrugCursor.getString(3);
                prescriptionDuration = prescriptionDrugCursor.getString(4);
                prescriptionInMorning = prescriptionDrugCursor.getString(5);
                prescriptionInAfternoon = prescriptionDrugCursor.getString(6);
                prescriptionInEvening = prescriptionDrugCursor.getString(7);
                prescriptionDrugType = prescriptionDrugCursor.getString(8);
                prescriptionIntake = prescriptionDrugCursor.getString(9);

                simplePrescriptionDrugs.add(prescriptionDrugName);
                simplePrescriptionDrugs.add(prescriptionDuration);
                simplePrescriptionDrugs.add(prescriptionInMorning);
                simplePrescriptionDrugs.add(prescriptionInAfternoon);
                simplePrescriptionDrugs.add(prescriptionInEvening);
                simplePrescriptionDrugs.add(prescriptionDrugType);
                simplePrescriptionDrugs.add(prescriptionIntake);
                listOfListsDrugs.add(simplePrescriptionDrugs);
                prescriptionDrugCursor.moveToNext();

        }} }
        else {

            simplePrescriptionDrugs.add("No prescription");
            simplePrescriptionDrugs.add("-");
            simplePrescriptionDrugs.add("-");
            simplePrescriptionDrugs.add("-");
            simplePrescriptionDrugs.add("-");
            simplePrescriptionDrugs.add("-");
            simplePrescriptionDrugs.add("-");
            listOfListsDrugs.add(simplePrescriptionDrugs);
        };
        String drugs = "";
        if (!simplePrescriptionDrugs.isEmpty()) {
            for (String s : simplePrescriptionDrugs)
            {
                drugs = drugs + s + ",";
            }
            drugs = ""+ drugs;
            Log.i("drugs", ""+ drugs);
        }else{
            drugs = "[]";
        }
        return drugs;
    }
    /**
     * Runs the cancellation off the main thread. On a "success" result it refreshes the
     * prescriptions when a connection exists; on any other result it shows a toast.
     */
    private void sendCancelPrescriptionRequest(String givenPrescriptionId) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            DatabaseAdapter dbHelper = new DatabaseAdapter(context);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                bar = new ProgressDialog(context);
                bar.setIndeterminate(true);
                bar.setMessage("Cancelling Prescription");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // params[0] carries givenPrescriptionId, as passed to execute below.
                String paramAppointmentId = params[0];

                BasicNameValuePair prescriptionIDBasicNameValuePair = new BasicNameValuePair("id", paramAppointmentId);
                List<NameValuePair> prescripitonNameValuePairList = new ArrayList<NameValuePair>();
                prescripitonNameValuePairList.add(prescriptionIDBasicNameValuePair);
                // The id is sent as the single form field "id" to the cancel endpoint named by
                // ServerApi.
                String CancelPrescriptionJson = server.postRequestCalling("https://www.service.example/login/api-19/"+ ServerApi.cancelPrescription, prescripitonNameValuePairList);
                Log.i("CancelPrescriptionJson", ""+CancelPrescriptionJson);
                String resultCheckLogin = server.cancelPrescription(CancelPrescriptionJson);
                // The parser's result is compared by reference (==) with the literals. A match
                // with "failure" maps to "not success", which shows the server-error toast; any
                // other value maps to "failure", which shows "Cannot Cancel Prescription".
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                // After a successful cancel, the stored email and password are used to fetch
                // prescriptions again. A connectivity status of 0 is treated as offline and only
                // shows the toast.
                if (result.equals("success")) {
                    HashMap<String, String> userDetails = session.getUserDetails();
                    String sessionUser = userDetails.get("email");
                    String sessionPwd = userDetails.get("pwd");
                    int Networkstatus = NetworkUtils.getConnectivityStatus(context);
                    if(Networkstatus != 0){
                        // This second task dismisses bar itself, and on success it finishes the
                        // activity.
                        sendPostRequestPrescription(sessionUser, sessionPwd);
                    }else{


                        Toast toast = Toast.makeText(context, "Your data connectivity is not enabled. Please enable wifi or mobile data.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }

                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(context, "Cannot Cancel Prescription, \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(context, "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }

        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenPrescriptionId);
    }


    /**
     * Posts the credentials together with fixed "d" and "role" values of "1", and passes the reply
     * to server.getPrescription. On a "success" result it marks the user visible in the database
     * and ends the activity with RESULT_OK.
     */
    private void sendPostRequestPrescription(String givenUsername, String givenPassword) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                bar = new ProgressDialog(context);
                bar.setIndeterminate(true);
                bar.setMessage("Getting Prescriptions");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }


            @Override
            protected String doInBackground(String... params) {
                String paramUsername = params[0];
                String paramPassword = params[1];
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                List<NameValuePair> prescriptionNameValuePairList = new ArrayList<NameValuePair>();
                prescriptionNameValuePairList.add(usernameBasicNameValuePair);
                prescriptionNameValuePairList.add(passwordBasicNameValuePAir);
                prescriptionNameValuePairList.add(dependentBasicNameValuePAir);
                prescriptionNameValuePairList.add(roleBasicNameValuePAir);
                String prescriptionJson = server.postRequestCalling("https://www.service.example/login/api-19/"+ ServerApi.viewPrescription, prescriptionNameValuePairList );
                Log.i("prescriptionJson", ""+prescriptionJson);
                String resultCheckLogin = server.getPrescription(prescriptionJson);
                // Compared by reference, as in the cancel task, and mapped the same way: "failure"
                // becomes "not success", and anything other than the two literals becomes
                // "failure".
                if (resultCheckLogin == "success") {
                    // The database update runs on the background thread before the result reaches
                    // onPostExecute.
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                if (result.equals("success")) {
                    // The intent that started this activity is returned as the result data, so the
                    // caller receives its own extras back along with RESULT_OK.
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(context, "Cannot Retrieve Prescription \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(context, "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }
}
