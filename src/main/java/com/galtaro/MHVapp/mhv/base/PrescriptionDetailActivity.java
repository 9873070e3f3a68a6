/*
 * Shows one stored prescription in detail and lets the user open its attachments or cancel it.
 * onCreate reads the ids from the launching intent and fills the screen from the local database.
 * getAttachments builds the attachment pairs and their count, and getPrescription fills the
 * doctor, condition, notes and tests, adding one inflated row per drug through getTestList and
 * addDrugLayout. Picking an attachment goes through match, which opens a copy already in the
 * myHealthValet folder on external storage or starts a DownloadTask. Cancelling posts to the
 * server in a background task; on success a second task reloads the prescriptions with the
 * session's credentials and finishes the activity with RESULT_OK.
 */
package com.galtaro.MHVapp.mhv.base;

import android.app.Activity;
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

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.DetailedPrescriptionDrugsAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterPrescriptionAttachments;
import com.galtaro.MHVapp.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.base.DownloadTask;
import com.galtaro.MHVapp.base.ViewPrescriptionFragment;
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

/**
 * Implements the fragment listener so ViewPrescriptionFragment can call back into this activity.
 * Most views are looked up once in onCreate and kept in fields, because getPrescription and
 * addDrugLayout write into them later.
 */
public class PrescriptionDetailActivity extends AppCompatActivity implements ViewPrescriptionFragment.OnFragmentInteractionListener {
    Context context;
    CommonUtils common;
    SessionManager session;
    /**
     * Header views filled by getPrescription from the prescription row; attachmentCount is set by
     * getAttachments.
     */
    TextView docName, docSpecialisation, docPrescriptionID, docPrescribedTest,userCondition, docPrescriptionDate,
            docQualification,attachmentCount,docNotesTitle;
    /**
     * The launching intent, kept so the same intent can be handed back with RESULT_OK after a
     * successful cancel and reload.
     */
    Intent mIntent;
    /**
     * Sections that keep their layout's default visibility until getPrescription or getTestList
     * finds content for them; drugListLayout receives one inflated row per drug.
     */
    LinearLayout attachmentLayout,testLayout,conditionLayout,drugListLayout,
            notesToLayout,docNotesLayout;
    DatabaseAdapter dbHelper;
    /**
     * Dialog shared by the two network tasks: each task creates a new one in onPreExecute and
     * dismisses it in onPostExecute.
     */
    ProgressDialog bar;
    /**
     * getPrescription resets all three lists. listOfListsDrugs gets one 13-entry list per drug
     * row, and listOfLists gets a placeholder only when no prescription row exists.
     */
    ArrayList<ArrayList<String>> listOfLists = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<String>> listOfListsDrugs = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<String>> listOfListsTest = new ArrayList<ArrayList<String>>();
    /**
     * PrescriptionID and userID key the attachment query, while presID keys the prescription row
     * and the cancel request. All three come from intent extras and are null if the sender left
     * them out.
     */
    String PrescriptionID,userID,presID;
    Fragment fragment = null;
    /**
     * attachmentListofList holds one two-entry list per attachment row and stays null until
     * getAttachments runs. That is why onCreate calls getAttachments before reading its size.
     */
    ArrayList<String> attachmentList = null;
    ArrayList<ArrayList<String>> attachmentListofList = null;
    /**
     * Adapter over attachmentListofList, used as the item list of the attachments dialog.
     */
    ListAdapterPrescriptionAttachments mattachments;
    DetailedPrescriptionDrugsAdapter mDetailedDrugsAdapter;
    ListView mAttachmentList;
    Button viewAttachment,cancelPrescription;
    JustifiedTextView notesTo,docNotes;
    /**
     * Wraps the base context with Calligraphy so its font handling applies to every view this
     * activity inflates. It has to happen here, before onCreate inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Spinner dialog shown when an attachment is picked. It is not cancelable, so it stays up
     * until match or one of the error branches dismisses it.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_detail);
        context = this;
        // A single adapter for the activity: each reader opens it before querying and closes it
        // when done.
        dbHelper = new DatabaseAdapter(context);
        server = new ServerUtils(context);
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait!!");
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The action bar is hidden; the layout's own bar holds the back arrow, the title and the
        // user name set further down.
        getSupportActionBar().hide();
        ImageView drawer = (ImageView) findViewById(R.id.drawer);
        // The drawer icon is reused as a back arrow that calls onBackPressed.
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Inflated without a parent; onCreateOptionsMenu later takes the spinner from this view.
        viewLayout = getLayoutInflater().inflate(R.layout.progressbarlayout, null, false);
        // ImageLoader is a singleton, and it must have been initialized before displayImage runs
        // in onCreateOptionsMenu.
        imageLoader=ImageLoader.getInstance();
        drugListLayout = (LinearLayout) findViewById(R.id.DrugList);
        mIntent = getIntent();
        userID = mIntent.getStringExtra("userID");
        PrescriptionID = mIntent.getStringExtra("PrescriptionID");
        presID = mIntent.getStringExtra("presID");
        session =  new SessionManager(context);
        common = new CommonUtils();
        Log.i("presID", "" + presID);
        docName = (TextView) findViewById(R.id.detprescribedBy);
        docSpecialisation = (TextView) findViewById(R.id.detpresdocSpecialisation);
        docPrescriptionID = (TextView) findViewById(R.id.detpresPrescriptionID);
        docPrescribedTest = (TextView) findViewById(R.id.detpresPrescribedTest);
        userCondition = (TextView) findViewById(R.id.detpresCondition);
        docPrescriptionDate = (TextView) findViewById(R.id.detPrescriptionDate);
        cancelPrescription = (Button) findViewById(R.id.CancelPrescription);
        attachmentLayout = (LinearLayout) findViewById(R.id.attachmentsLayout);
        testLayout = (LinearLayout) findViewById(R.id.testLayout);
        conditionLayout = (LinearLayout)findViewById(R.id.conditionLayout);
        attachmentCount = (TextView)findViewById(R.id.attachmentsCount);
        notesToLayout = (LinearLayout) findViewById(R.id.notesToLayout);
        docNotesLayout = (LinearLayout) findViewById(R.id.docNotesLayout);
        docNotesTitle = (TextView) findViewById(R.id.docNotesTitle);
        notesTo = (JustifiedTextView) findViewById(R.id.notesTo);
        docNotes = (JustifiedTextView) findViewById(R.id.docNotes);
        // Per-slot icons above the drug rows. They must be found before getPrescription runs,
        // because addDrugLayout hides them for empty time slots.
        early_morning_icon1=(ImageView) findViewById(R.id.early_morning_icon1);
        morning_icon1=(ImageView) findViewById(R.id.morning_icon1);
        late_morning_icon1=(ImageView) findViewById(R.id.late_morning_icon1);
        afternoon_icon1=(ImageView) findViewById(R.id.afternoon_icon1);
        late_afternoon_icon1=(ImageView) findViewById(R.id.late_afternoon_icon1);
        evening_icon1=(ImageView) findViewById(R.id.evening_icon1);
        night_icon1=(ImageView) findViewById(R.id.night_icon1);
        late_night_icon1=(ImageView) findViewById(R.id.late_night_icon1);
        early_morning_icon2=(LinearLayout) findViewById(R.id.early_morning_icon2);
        morning_icon2=(LinearLayout) findViewById(R.id.morning_icon2);
        late_morning_icon2=(LinearLayout) findViewById(R.id.late_morning_icon2);
        afternoon_icon2=(LinearLayout) findViewById(R.id.afternoon_icon2);
        late_afternoon_icon2=(LinearLayout) findViewById(R.id.late_afternoon_icon2);
        evening_icon2=(LinearLayout) findViewById(R.id.evening_icon2);
        night_icon2=(LinearLayout) findViewById(R.id.night_icon2);
        late_night_icon2=(LinearLayout) findViewById(R.id.late_night_icon2);
        label1=(TextView) findViewById(R.id.label1);
        label2=(TextView) findViewById(R.id.label2);
        label3=(TextView) findViewById(R.id.label3);
        label4=(TextView) findViewById(R.id.label4);
        // getAttachments must run first: it creates attachmentListofList, which the size check
        // below reads.
        getAttachments();
        // Fills all prescription views and drug rows, which relies on the view and icon lookups
        // above already being done.
        getPrescription();
        // With no attachments the section gets no click listener, so tapping it does nothing.
        if(attachmentListofList.size()>0){
            attachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog uses a custom title bar whose close text dismisses it; its list
                    // items come from mattachments.
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
                    View alertView = getLayoutInflater().inflate(R.layout.titlebar, null);
                    TextView builderTitle = (TextView) alertView.findViewById(R.id.title);
                    TextView close = (TextView) alertView.findViewById(R.id.close);
                    builderTitle.setText("Attachments");
                    builderSingle.setCustomTitle(alertView);
                    // The row index i is the position in attachmentListofList, because
                    // mattachments was built over that same list.
                    builderSingle.setAdapter(mattachments, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    spinner.setVisibility(View.VISIBLE);
                                    spinner.setIndeterminate(true);
                                    progress.show();
                                    if (isExternalStorageWritable()) {
                                        try {
                                            // The pair's first entry is passed as the path
                                            // appended to the download base address and its second
                                            // as the local file name. Any exception, including an
                                            // index out of range, dismisses progress and shows the
                                            // exception text in a toast.
                                            match(i, "" + attachmentListofList.get(i).get(0).toString(), "" + attachmentListofList.get(i).get(1).toString());
                                        } catch (Exception e) {
                                            progress.dismiss();
                                            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        // Without mounted external storage nothing is read or
                                        // downloaded; the user only sees the toast.
                                        progress.dismiss();
                                        Toast.makeText(context, "Storage not available", Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
            );
            // show returns the dialog, which is kept final so the close listener below can dismiss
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
// Asks for confirmation before any network call; only YES starts sendCancelPrescriptionRequest
// with presID.
cancelPrescription.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Are You Sure You Want Cancel This Prescription ?");
        builder.setIcon(R.drawable.mhvlogo_small);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendCancelPrescriptionRequest(presID);
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // With no cancel listener, backing out of the dialog just closes it and sends nothing.
        builder.setOnCancelListener(null);
        builder.show();
    }
});
final TextView fname = (TextView)findViewById(R.id.fragmentName);
final TextView uname = (TextView)findViewById(R.id.userName);
fname.setText("Prescription Details");
dbHelper.open();
// Scans every stored user row. Column 7 holds the visible flag as text, column 1 the id, and
// columns 4 and 5 the first and last name.
Cursor usersCur = dbHelper.fetchAllUsers();
if (usersCur.getCount() > 0 && usersCur.moveToFirst()) {
    // show the name of the user currently marked as visible
    while (!usersCur.isAfterLast()) {
        String isshowing = usersCur.getString(7);
        String userid = usersCur.getString(1);
        Log.i("isshowing",""+isshowing);
        Log.i("userid",""+userid);
        // The flag must be exactly the text true; for example, TRUE does not match. The loop never
        // stops early, so if two rows are flagged, the later row's name overwrites the earlier
        // one.
        if(isshowing.equals("true")){
            uname.setText(usersCur.getString(4)+" "+usersCur.getString(5));
        }
        usersCur.moveToNext();
    }
}
usersCur.close();
// The cursor is closed before the adapter, so the database is not closed under an open cursor.
dbHelper.close();
}
    /**
     * Returns true only for MEDIA_MOUNTED. A read-only mount, a removed card or any other state
     * gives false, and the attachment dialog then reports that storage is not available.
     */
    public boolean isExternalStorageWritable()
    {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
    /**
     * Opens an attachment from the myHealthValet folder on external storage, first downloading it
     * when no file with that name is there. Both branches dismiss progress right after deciding,
     * so that dialog does not stay up while a DownloadTask runs.
     */
    public void match(int pos,String myURL,final String attachment)
    {
        // mkdir creates only this last folder level. If it fails, listFiles returns null and the
        // first branch below starts a download.
        File mfile =new File(Environment.getExternalStorageDirectory() + "/myHealthValet/");
        if(!mfile.exists()){
            mfile.mkdir();
        }
        File[] list = mfile.listFiles();

        // An empty folder cannot contain the file, so the download starts straight away.
        // listFiles gives null when the folder could not be made or read.
        if (list == null || list.length == 0){
            DownloadTask downloadTask = new DownloadTask(context);
            // The download address is the fixed base plus myURL, and attachment is passed to
            // DownloadTask as its second argument.
            downloadTask.execute("https://ww.portal.example/login/"+myURL, attachment);
            progress.dismiss();
        }
        else{
            progress.dismiss();
            File file = new File(Environment.getExternalStorageDirectory() + "/myHealthValet/"+attachment);
            // open the attachment if it was already downloaded, otherwise download it once
            boolean found = false;
            // Names inside one folder are unique, so at most one entry matches and openFile runs
            // at most once, even though the loop scans every entry. For example, with a.pdf and
            // b.jpg in the folder, b.jpg is opened, while c.pdf finds no match and is downloaded
            // below.
            for(int i = 0; i < list.length; i++)
            {
                if(list[i].getName().equals(attachment))
                {
                    found = true;
                    try {
                        // Opens the path built from the folder plus attachment, which is the file
                        // whose name just matched.
                        CommonUtils.openFile(context,file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failure to open is reported with a toast; found stays true, so no
                        // download is started for that file.
                        Toast.makeText(context, "Unable to open attachment", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            // A download starts only when no name matched, so an existing copy is not fetched
            // again.
            if(!found){
                DownloadTask downloadTask = new DownloadTask(context);
                downloadTask.execute("https://ww.portal.example/login/"+myURL, attachment);
                progress.dismiss();
            }
        }
    }
    /**
     * Server helper created in onCreate. Both background tasks use it to send their POST and to
     * parse the reply.
     */
    ServerUtils server;

    View viewLayout;
    ImageLoader imageLoader;
    /**
     * Taken from viewLayout in onCreateOptionsMenu, then toggled by the profile image listener and
     * by the attachment dialog.
     */
    ProgressBar spinner;

    /**
     * Required by ViewPrescriptionFragment.OnFragmentInteractionListener; this activity takes no
     * action on fragment events.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
    /**
     * Besides inflating the menu, loads the visible user's profile picture into profile_pic. The
     * address is the fixed base plus column 3 of the flagged user row. When no row is flagged, url
     * keeps its previous value, which is empty on the first call.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_prescription_detail, menu);
        final ImageView mImageView = (ImageView) findViewById(R.id.profile_pic);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0 && usersCur.moveToFirst()) {
            // pick the profile picture of the user currently marked as visible
            while (!usersCur.isAfterLast()) {
                String isshowing = usersCur.getString(7);
                // As in onCreate, a later flagged row overwrites the address taken from an earlier
                // one.
                if(isshowing.equals("true")){
                    url="https://ww.portal.example/login/"+usersCur.getString(3);
                }
                Log.i("url",""+url);
                Log.i("urlsting",""+isshowing);
                usersCur.moveToNext();
            }
        }
        usersCur.close();
        dbHelper.close();
        // The image is cached in memory and on disk and cleared from the view before loading. On
        // failure it is replaced with the user drawable, and it is drawn with rounded corners of
        // radius 200 pixels.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.user)
                .displayer(new RoundedBitmapDisplayer(200))

                .build();

        // spinner is assigned before displayImage because the listener's onLoadingStarted may
        // already fire during that call.
        spinner=(ProgressBar)viewLayout.findViewById(R.id.progressBar);
        imageLoader.displayImage(url, mImageView, options, new SimpleImageLoadingListener() {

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

        });
        // Returning true lets the inflated menu be shown.
        return true;
    }
    /**
     * Profile picture address built in onCreateOptionsMenu; it starts empty.
     */
    String url="";

    /**
     * Reads the attachment rows for userID and PrescriptionID into attachmentListofList, one list
     * per row holding column 4 first and column 7 second, then builds the dialog adapter and the
     * count label. The database is left open here; getPrescription, which onCreate calls next,
     * opens it again and closes it at its end.
     */
    private void getAttachments(){
        dbHelper.open();
        Cursor attachmentsCursor = dbHelper.fetchPrescriptionAttachments(userID, PrescriptionID);
       Log.i("userID",""+userID);
        Log.i("PrescriptionID",""+PrescriptionID);
        Log.i("attachmentsCursor",""+attachmentsCursor.getCount());
        attachmentListofList = new ArrayList<ArrayList<String>>();
        if (attachmentsCursor.getCount() > 0 && attachmentsCursor.moveToFirst()) {
            // looping through all rows and adding to list
            while (!attachmentsCursor.isAfterLast()) {
                // A fresh list for each row keeps every entry in attachmentListofList pointing at
                // its own row's values.
                attachmentList = new ArrayList<String>();
                String attachmentName = attachmentsCursor.getString(4);
                String attachmentURL = attachmentsCursor.getString(7);
                attachmentList.add(attachmentName);
                attachmentList.add(attachmentURL);
                attachmentListofList.add(attachmentList);
                attachmentsCursor.moveToNext();
            }
        }
        attachmentsCursor.close();
        // attachmentList here holds the last row's pair, or null when there were no rows.
        Log.i("attachmentList",""+attachmentList);
        mattachments = new ListAdapterPrescriptionAttachments(this, attachmentListofList);
        // Fewer than two gives the singular: 0 gives 0 Attachment, 1 gives 1 Attachment, and 3
        // gives 3 Attachments.
        attachmentCount.setText(""+attachmentListofList.size()+(attachmentListofList.size()<2?" Attachment":" Attachments"));
    }
    /**
     * Fills the detail views from the prescription rows for presID and adds that prescription's
     * drug rows to drugListLayout. Every row rewrites the same header views, so with several rows
     * the last row's values remain, while drug rows from all of them accumulate on screen.
     */
    private void getPrescription() {
        dbHelper.open();
        listOfLists = new ArrayList<ArrayList<String>>();
        listOfListsDrugs = new ArrayList<ArrayList<String>>();
        listOfListsTest = new ArrayList<ArrayList<String>>();

        Cursor prescriptionCursor = dbHelper.fetchPrescriptionBypresID(presID);
        Log.i("prescriptionCursor count", ""+prescriptionCursor.getCount());
        if (prescriptionCursor.moveToFirst()) {
            // looping through all rows and adding to list
            while (!prescriptionCursor.isAfterLast()) {
                        ArrayList<String> simplePrescription = new ArrayList<String>();
                        String DoctorName = "";
                        String DoctorFName = "";
                        String DoctorLName = "";
                        // Upper-cases the first letter and lower-cases the rest. An empty name
                        // stays empty, so with both names empty the header reads Dr. followed by a
                        // single space.
                        if(prescriptionCursor.getString(4).length() > 0)
                            DoctorFName = prescriptionCursor.getString(4).substring(0,1).toUpperCase() + prescriptionCursor.getString(4).substring(1).toLowerCase();
                        if(prescriptionCursor.getString(5).length() > 0)
                            DoctorLName = prescriptionCursor.getString(5).substring(0,1).toUpperCase() + prescriptionCursor.getString(5).substring(1).toLowerCase();
                        String userCode = prescriptionCursor.getString(2);
                        String Prescriptionfrom = prescriptionCursor.getString(3);
                        // For example, jOHN and sMITH give John Smith, and the header below then
                        // reads Dr.John Smith, with no space after the dot.
                        DoctorName = DoctorFName + " " + DoctorLName;
                        String Condition = prescriptionCursor.getString(6);
                        String UserName = prescriptionCursor.getString(7);
                        String DoctorSpecialisation = prescriptionCursor.getString(8);
                        // This local PrescriptionID is the row's column 9 and shadows the field
                        // taken from the intent. The test and drug queries below use this stored
                        // value, while getAttachments used the intent's value.
                        String PrescriptionID = prescriptionCursor.getString(9);
                        String NotesBy = prescriptionCursor.getString(12);
                        String UserNotes = prescriptionCursor.getString(13);
                        String DoctorNotes = prescriptionCursor.getString(14);

                        docName.setText("Dr." + DoctorName);
                        docSpecialisation.setText(DoctorSpecialisation);
                        docPrescriptionID.setText(PrescriptionID);
                        // getTestList queries with userCode from column 2, whereas the drug query
                        // below uses userID from the intent.
                        docPrescribedTest.setText(getTestList(userCode,PrescriptionID));
                        // An empty condition shows Not Available and leaves conditionLayout at its
                        // layout default visibility.
                        if(Condition.length()>0){
                            userCondition.setText(Condition);
                            conditionLayout.setVisibility(View.VISIBLE);
                        }else{
                            userCondition.setText("Not Available");
                        }
                        // Each notes section and its divider view (v1 or v2) is shown only for
                        // non-empty text, and that text is rendered as HTML.
                        if(!UserNotes.equals("")){
                            findViewById(R.id.v1).setVisibility(View.VISIBLE);
                            notesToLayout.setVisibility(View.VISIBLE);
                            notesTo.setText(Html.fromHtml(UserNotes));
                        }
                        if(!DoctorNotes.equals("")){
                            findViewById(R.id.v2).setVisibility(View.VISIBLE);
                            docNotesLayout.setVisibility(View.VISIBLE);
                            docNotesTitle.setText(NotesBy);
                            docNotes.setText(Html.fromHtml(DoctorNotes));
                        }

                        // Column 3 must hold a number: Long.parseLong throws NumberFormatException
                        // otherwise, and nothing in this method catches it. The number is passed
                        // to CommonUtils.getDateCurrentTimeZone for display.
                        docPrescriptionDate.setText(CommonUtils.getDateCurrentTimeZone(Long.parseLong(Prescriptionfrom)));
                        /*
                         *Drugs list
                         */
                        Cursor prescriptionDrugCursor = dbHelper.fetchPrescriptionDrugs(userID, PrescriptionID);
                        // Each drug becomes a 13-entry list in the order addDrugLayout reads by
                        // index. Index 0 is the name, 1 the duration, 2 to 9 the eight time slots
                        // from early morning to late night, 10 the type, 11 the intake and 12 the
                        // remarks.
                        if (prescriptionDrugCursor.getCount() > 0) {
                            if (prescriptionDrugCursor.moveToFirst()) {
                                while (!prescriptionDrugCursor.isAfterLast()) {
                                    ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                                    String prescriptionDrugName = prescriptionDrugCursor.getString(3);
                                    String prescriptionDuration = prescriptionDrugCursor.getString(4);
                                    String prescriptionInEarlyMorning = prescriptionDrugCursor.getString(5);
                                    String prescriptionInMorning = prescriptionDrugCursor.getString(6);
                                    String prescriptionInLateMorning = prescriptionDrugCursor.getString(7);
                                    String prescriptionInAfternoon = prescriptionDrugCursor.getString(8);
                                    String prescriptionInLateAfternoon = prescriptionDrugCursor.getString(9);
                                    String prescriptionInEvening = prescriptionDrugCursor.getString(10);
                                    String prescriptionInNight = prescriptionDrugCursor.getString(11);
                                    String prescriptionInLateNight = prescriptionDrugCursor.getString(12);
                                    String prescriptionDrugType = prescriptionDrugCursor.getString(13);
                                    String prescriptionIntake = prescriptionDrugCursor.getString(14);
                                    String prescriptionRemarks = prescriptionDrugCursor.getString(15);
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
                                    // The type is wrapped in parentheses, so Tablet is shown as
                                    // (Tablet).
                                    simplePrescriptionDrugs.add("("+prescriptionDrugType+")");
                                    simplePrescriptionDrugs.add(prescriptionIntake);
                                    simplePrescriptionDrugs.add(prescriptionRemarks);
                                    // The row is added to the screen and to listOfListsDrugs in
                                    // the same step, so both keep the same order.
                                    addDrugLayout(simplePrescriptionDrugs);
                                    listOfListsDrugs.add(simplePrescriptionDrugs);
                                    prescriptionDrugCursor.moveToNext();
                                }
                            }
                        } else {
                            // Placeholder with the same 13 entries. Because - is not empty,
                            // addDrugLayout hides no time slot for it.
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
                        // A new drug cursor is opened for every prescription row, so it is closed
                        // here inside the loop.
                        prescriptionDrugCursor.close();
                  prescriptionCursor.moveToNext();

                }


        } else {
            // With no row for presID, only listOfLists gets this eight-entry placeholder; the
            // views keep their layout defaults and no drug row is added.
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
        }

        prescriptionCursor.close();
        dbHelper.close();
    }
    /**
     * Inflates one drug row, fills it from the 13-entry list and appends it to drugListLayout. An
     * empty time-slot entry hides that row's slot text and also the activity-level icon pair for
     * that slot. Nothing makes those icons visible again, so one drug with an empty morning slot
     * hides the morning icons for all rows.
     */
    private void addDrugLayout(ArrayList<String> drug) {
        LinearLayout drugLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.viewprescription_drugs_listitem, null);
        // The holder only groups this row's views while they are filled; it is not stored on the
        // view.
        ViewHolder holder = new ViewHolder();
        holder.DrugName = (TextView) drugLayout.findViewById(R.id.presDrugName);
        holder.DrugDays = (TextView) drugLayout.findViewById(R.id.presPrescribedfrom);
        holder.EarlyMorning = (TextView) drugLayout.findViewById(R.id.presEarlyMorning);
        holder.Morning = (TextView) drugLayout.findViewById(R.id.presMorning);
        holder.LateMorning= (TextView) drugLayout.findViewById(R.id.presLateMorning);
        holder.afternoon = (TextView) drugLayout.findViewById(R.id.presAfternoon);
        holder.LateAfternoon = (TextView) drugLayout.findViewById(R.id.presLateAfternoon);
        holder.evening = (TextView) drugLayout.findViewById(R.id.presEvening);
        holder.night= (TextView) drugLayout.findViewById(R.id.presNight);
        holder.LateNight= (TextView) drugLayout.findViewById(R.id.presLateNight);
        holder.intakeType = (TextView) drugLayout.findViewById(R.id.presIntakeType);
        holder.intakeon = (TextView) drugLayout.findViewById(R.id.presIntake);
        holder.presRemarks = (TextView) drugLayout.findViewById(R.id.Remarks);

        holder.DrugName.setText(drug.get(0));
        holder.DrugDays.setText(drug.get(1));
        // Index 2 is early morning, and indices 3 to 9 follow in order: morning, late morning,
        // afternoon, late afternoon, evening, night and late night. Each slot's text is set even
        // when the slot has just been hidden.
        if(drug.get(2).equals("")){early_morning_icon1.setVisibility(View.GONE);early_morning_icon2.setVisibility(View.GONE);holder.EarlyMorning.setVisibility(View.GONE);}
        holder.EarlyMorning.setText(drug.get(2));
        if(drug.get(3).equals("")){morning_icon1.setVisibility(View.GONE);morning_icon2.setVisibility(View.GONE);holder.Morning.setVisibility(View.GONE);}
        holder.Morning.setText(drug.get(3));
        if(drug.get(4).equals("")){late_morning_icon1.setVisibility(View.GONE);late_morning_icon2.setVisibility(View.GONE);holder.LateMorning.setVisibility(View.GONE);}
        holder.LateMorning.setText(drug.get(4));
        if(drug.get(5).equals("")){afternoon_icon1.setVisibility(View.GONE);afternoon_icon2.setVisibility(View.GONE);holder.afternoon.setVisibility(View.GONE);}
        holder.afternoon.setText(drug.get(5));
        if(drug.get(6).equals("")){late_afternoon_icon1.setVisibility(View.GONE);late_afternoon_icon2.setVisibility(View.GONE);holder.LateAfternoon.setVisibility(View.GONE);}
        holder.LateAfternoon.setText(drug.get(6));
        if(drug.get(7).equals("")){evening_icon1.setVisibility(View.GONE);evening_icon2.setVisibility(View.GONE);holder.evening.setVisibility(View.GONE);}
        holder.evening.setText(drug.get(7));
        if(drug.get(8).equals("")){night_icon1.setVisibility(View.GONE);night_icon2.setVisibility(View.GONE);holder.night.setVisibility(View.GONE);}
        holder.night.setText(drug.get(8));
        if(drug.get(9).equals("")){late_night_icon1.setVisibility(View.GONE);late_night_icon2.setVisibility(View.GONE);holder.LateNight.setVisibility(View.GONE);}
        holder.LateNight.setText(drug.get(9));
        // Index 10 is the parenthesized type, 11 the intake and 12 the remarks; these are always
        // shown.
        holder.intakeType.setText(drug.get(10));
        holder.intakeon.setText(drug.get(11));
        holder.presRemarks.setText(drug.get(12));
        // Rows are appended in call order, which is cursor order within each prescription row.
        drugListLayout.addView(drugLayout);
    }
    /**
     * Collects column 3 of every test row for usercode and Id and puts a comma after each name, so
     * CBC and ECG give CBC,ECG, with a trailing comma. Only a non-empty result makes testLayout
     * visible, and no rows give Diagnosis not prescribed. It relies on dbHelper already being
     * open, as it is while getPrescription runs.
     */
    private String getTestList(String usercode, String Id){
        Cursor prescriptionTestCursor = dbHelper.fetchPrescriptionTest(usercode, Id);
            ArrayList<String> simplePrescriptionTest = new ArrayList<String>();
        String Tests="";
            if (prescriptionTestCursor.getCount() > 0) {
                if (prescriptionTestCursor.moveToFirst()) {
                    while (!prescriptionTestCursor.isAfterLast()) {
                        String prescriptionTestName = prescriptionTestCursor.getString(3);
                        simplePrescriptionTest.add(prescriptionTestName);
                        prescriptionTestCursor.moveToNext();
                    }
                    if(!simplePrescriptionTest.isEmpty()) {
                        for (String prescriptionTestName : simplePrescriptionTest) {
                            Tests += prescriptionTestName+",";
                        }
                         testLayout.setVisibility(View.VISIBLE);
                    }else {
                        Tests = "Diagnosis not prescribed";
                    }
                }
            }else {
                Tests = "Diagnosis not prescribed";
            }
        return Tests;
    }
    /**
     * Builds one flat list of seven values per drug row (columns 3 to 9) and puts a comma after
     * every value. For example, one drug with Aspirin, 5, 1, 0, 1, Tablet and After food gives
     * Aspirin,5,1,0,1,Tablet,After food, with a trailing comma. With no rows the result is No
     * prescription followed by six dashes, each with a trailing comma.
     */
    private String getDrugList(String usercode, String Id){
        Cursor prescriptionDrugCursor = dbHelper.fetchPrescriptionDrugs(usercode, Id);
        ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
        if (prescriptionDrugCursor.getCount() > 0) {
            if (prescriptionDrugCursor.moveToFirst()) {
                while (!prescriptionDrugCursor.isAfterLast()) {
                    String prescriptionDrugName = prescriptionDrugCursor.getString(3);
                    String prescriptionDuration = prescriptionDrugCursor.getString(4);
                    String prescriptionInMorning = prescriptionDrugCursor.getString(5);
                    String prescriptionInAfternoon = prescriptionDrugCursor.getString(6);
                    String prescriptionInEvening = prescriptionDrugCursor.getString(7);
                    String prescriptionDrugType = prescriptionDrugCursor.getString(8);
                    String prescriptionIntake = prescriptionDrugCursor.getString(9);
                    simplePrescriptionDrugs.add(prescriptionDrugName);
                    simplePrescriptionDrugs.add(prescriptionDuration);
                    simplePrescriptionDrugs.add(prescriptionInMorning);
                    simplePrescriptionDrugs.add(prescriptionInAfternoon);
                    simplePrescriptionDrugs.add(prescriptionInEvening);
                    simplePrescriptionDrugs.add(prescriptionDrugType);
                    simplePrescriptionDrugs.add(prescriptionIntake);
                    // The same list object is appended to listOfListsDrugs once per row, so every
                    // one of those entries holds the values of all rows read so far.
                    listOfListsDrugs.add(simplePrescriptionDrugs);
                    prescriptionDrugCursor.moveToNext();
                }
            }
        } else {
            simplePrescriptionDrugs.add("No prescription");
            simplePrescriptionDrugs.add("-");
            simplePrescriptionDrugs.add("-");
            simplePrescriptionDrugs.add("-");
            simplePrescriptionDrugs.add("-");
            simplePrescriptionDrugs.add("-");
            simplePrescriptionDrugs.add("-");
            listOfListsDrugs.add(simplePrescriptionDrugs);
        }
        String drugs="";
        if(!simplePrescriptionDrugs.isEmpty()) {
            for (String prescriptionDrugName : simplePrescriptionDrugs) {
                drugs += prescriptionDrugName+",";
            }
            drugs = ""+drugs;
            Log.i("drugs", "" + drugs);
        }else{
            drugs = "["+"]";
        }

        return drugs;
    }
    /**
     * Groups the TextViews of one inflated drug row so addDrugLayout can fill them by name.
     */
    static class ViewHolder {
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
        TextView intakeon;
        TextView intakeType;
        TextView presRemarks;
        TextView label1;
    }
    /**
     * Icon views for the eight time slots, found in onCreate. addDrugLayout hides a slot's icon1
     * and icon2 pair whenever a drug leaves that slot empty.
     */
    ImageView early_morning_icon1,morning_icon1,late_morning_icon1,
            afternoon_icon1,late_afternoon_icon1,night_icon1, late_night_icon1
            ,evening_icon1;
    TextView label1,label2,label3,label4;
    LinearLayout early_morning_icon2,morning_icon2,late_morning_icon2,
            afternoon_icon2,
            late_afternoon_icon2,
            evening_icon2, night_icon2,
            late_night_icon2;
    /**
     * Sends the cancel request for the given prescription id on a background thread and, on
     * success, chains to sendPostRequestPrescription to reload the list. The task class is local,
     * so each call creates and runs a fresh instance. onPreExecute and onPostExecute run on the UI
     * thread and own the bar dialog, while doInBackground only does the network call and the
     * parsing.
     */
    private void sendCancelPrescriptionRequest(String givenPrescriptionId) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            /**
             * The task's own adapter, separate from the activity's dbHelper.
             */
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
                // params[0] is the prescription id passed to execute, and it is sent as the id
                // form field.
                String paramAppointmentId = params[0];
                String resultCheckLogin;

                // Preparing post params
                BasicNameValuePair prescriptionIDBasicNameValuePair = new BasicNameValuePair("id", paramAppointmentId);

                List<NameValuePair> prescripitonNameValuePairList = new ArrayList<NameValuePair>();
                prescripitonNameValuePairList.add(prescriptionIDBasicNameValuePair);

                // POSTs to the fixed API base plus ServerApi.cancelPrescription. The raw reply is
                // logged and then parsed by server.cancelPrescription.
                String CancelPrescriptionJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.cancelPrescription, prescripitonNameValuePairList);

                Log.i("CancelPrescriptionJson", "" + CancelPrescriptionJson);

                resultCheckLogin = server.cancelPrescription(CancelPrescriptionJson);

                // Renames the parser's answer for onPostExecute. A match with success stays
                // success, a match with failure becomes not success (the server error toast), and
                // anything else becomes failure (the cannot-cancel toast).
                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else
                    return "failure";

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // bar is dismissed before any follow-up, so sendPostRequestPrescription can
                // replace the field with a new dialog without losing one that is still showing.
                bar.dismiss();
                if (result.equals("success")) {

                    // The reload reuses the email and password saved in the session.
                    HashMap<String, String> userDetails = session.getUserDetails();
                    String sessionUser = userDetails.get("email");
                    String sessionPwd = userDetails.get("pwd");
                    int Networkstatus = NetworkUtils.getConnectivityStatus(context);

                    // A status of 0 from NetworkUtils means no connection. In that case the cancel
                    // has already gone through, but the screen is neither refreshed nor closed.
                    if( Networkstatus != 0 ) {
                        sendPostRequestPrescription(sessionUser, sessionPwd);
                    }else {
                        Toast toast =  Toast.makeText(context,
                                "Your data connectivity is not enabled. Please enable wifi or mobile data.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }


                } else if (result.equals("failure")) {
                    Toast toast =  Toast.makeText(context,
                            "Cannot Cancel Prescription, " + "\n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast =  Toast.makeText(context,
                            "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenPrescriptionId);
    }

    /*
     * Fetches the updated prescriptions with the session credentials
     * and finishes the activity with RESULT_OK on success.
     */
    private void sendPostRequestPrescription(String givenUsername, String givenPassword) {
        // A separate local task class that shares the bar field with the cancel task. It only
        // starts after the cancel task has dismissed its dialog.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Replaces bar with a fresh dialog, because the previous one was already dismissed
                // by the cancel task.
                bar = new ProgressDialog(context);
                bar.setIndeterminate(true);
                bar.setMessage("Getting Prescriptions");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());

                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // params holds the username and then the password, in the order passed to execute
                // below.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String resultCheckLogin;

                // Preparing post params
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir= new BasicNameValuePair("password", paramPassword);
                // The d and role fields are always sent with the fixed value 1.
                BasicNameValuePair dependentBasicNameValuePAir= new BasicNameValuePair("d","1");
                BasicNameValuePair roleBasicNameValuePAir= new BasicNameValuePair("role", "1");

                List<NameValuePair> prescriptionNameValuePairList = new ArrayList<NameValuePair>();
                prescriptionNameValuePairList.add(usernameBasicNameValuePair);
                prescriptionNameValuePairList.add(passwordBasicNameValuePAir);
                prescriptionNameValuePairList.add(dependentBasicNameValuePAir);
                prescriptionNameValuePairList.add(roleBasicNameValuePAir);

                // The reply is parsed by server.getPrescription before the result mapping below.
                String prescriptionJson = server.postRequestCalling("https://www.portal.example/login/api-19/" + ServerApi.viewPrescription, prescriptionNameValuePairList);

                Log.i("prescriptionJson", "" + prescriptionJson);

                resultCheckLogin = server.getPrescription(prescriptionJson);

                // Same mapping as the cancel task: success stays success, failure becomes not
                // success, and anything else becomes failure.
                if (resultCheckLogin == "success") {
                    // On success, the user named by paramUsername is flagged visible, which is the
                    // flag that onCreate and onCreateOptionsMenu look for. This database write
                    // runs on the background thread, before onPostExecute finishes the activity.
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();

                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else
                    return "failure";

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                if (result.equals("success")) {
                    // Hands the launching intent back with RESULT_OK, so the caller learns that
                    // the cancel and reload both succeeded.
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                } else if (result.equals("failure")) {
                    Toast toast =  Toast.makeText(context,
                            "Cannot Retrieve Prescription " + "\n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    Toast toast =  Toast.makeText(context,
                            "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }


            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }

}
