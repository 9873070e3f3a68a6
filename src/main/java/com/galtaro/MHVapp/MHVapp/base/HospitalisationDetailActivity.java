/*
 * Shows one hospitalisation record from the local database and lets the user open its attachments.
 * onCreate shows the current user's name, fills the detail views, and builds two attachment lists,
 * pre-discharge and post-discharge, each backing a dialog adapter. Tapping an attachment area
 * opens a dialog of that list. Picking an item calls match, which either opens the file from the
 * app folder on external storage or starts a DownloadTask for it. onCreateOptionsMenu loads the
 * profile picture and assigns spinner, which the attachment handlers also use; every database
 * method opens and closes dbHelper itself.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterPrescriptionAttachments;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HospitalisationDetailActivity extends AppCompatActivity {
    Button ViewAttachment;
    Button ViewPostDischargeAttachment;
    TextView condition, hospitalName, doctorName, FromDate, ToDate;
    JustifiedTextView Notes;
    String caseId, HospitalisationID;
    /**
     * Tapping attachmentsLayout or postDischargeAttachmentsLayout opens that list's dialog; the
     * post-discharge layout is only made visible when it has entries.
     */
    LinearLayout attachmentsLayout, postDischargeAttachmentsLayout;
    /**
     * Each inner list holds an attachment's url at index 0 and its file name at index 1. The outer
     * lists are rebuilt on every call to preDischargeAttachments or postDischargeAttachments, and
     * the dialog adapters show them in the same order, so a dialog position indexes straight into
     * them.
     */
    ArrayList<String> preattachmentsList, postattachmentsList;
    ArrayList<ArrayList<String>> preattachmentsListofList, postattachmentsListofList;
    View viewLayout;
    DatabaseAdapter dbHelper;
    Context context;
    /**
     * Profile picture address built in onCreateOptionsMenu; the url parameter of match shadows
     * this field inside that method.
     */
    String url = "";
    TextView patientName;
    ImageLoader imageLoader;
    /**
     * Taken from viewLayout in onCreateOptionsMenu, not from the activity layout; shown by the
     * image listener and by the attachment pick handlers.
     */
    ProgressBar spinner;
    /**
     * Shared blocking dialog: shown when an attachment is picked and dismissed on every path
     * through match and its callers' catch blocks.
     */
    private ProgressDialog progress;
    ListAdapterPrescriptionAttachments mattachments, postmattachments;
    /**
     * Intent extras used as the lookup key for the hospitalisation row in
     * getHospitalisationDetail.
     */
    String fromDate, toDate;
    LinearLayout conditionLayout;
    TextView preAttachmentCount, postDischargeAttachmentsCount;
    TextView label1, label2, label3, label4, label5, label6, label7, label8, label9;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its custom fonts apply to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalisation_detail);
        context = this;
        dbHelper = new DatabaseAdapter(context);
        // setCancelable(false) keeps the user from dismissing the dialog with back or an outside
        // tap; only code calls dismiss on it.
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait!!");
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        getSupportActionBar().hide();


        ImageView drawer = (ImageView) findViewById(R.id.drawer);
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Inflated without a parent, so it is never shown in the activity; it only supplies the
        // ProgressBar picked up later.
        viewLayout = this.getLayoutInflater().inflate(R.layout.progressbarlayout, null, false);
        imageLoader = ImageLoader.getInstance();
        Intent mIntent = getIntent();
        // The "hospitalisationId" extra keys both attachment queries, while the two date extras
        // key the detail query.
        caseId = mIntent.getStringExtra("caseId");
        fromDate = mIntent.getStringExtra("fromDate");
        toDate = mIntent.getStringExtra("toDate");
        HospitalisationID = mIntent.getStringExtra("hospitalisationId");
        Log.i("Date", fromDate + "----" + toDate);
        condition = (TextView) findViewById(R.id.detHospitalisationCondition);
        hospitalName = (TextView) findViewById(R.id.detHospitalisationName);
        doctorName = (TextView) findViewById(R.id.detHospitalisationDocName);
        FromDate = (TextView) findViewById(R.id.detHospitalisationFromdate);
        ToDate = (TextView) findViewById(R.id.detHospitalisationTodate);
        Notes = (JustifiedTextView) findViewById(R.id.hospitalisationNotes);
        attachmentsLayout = (LinearLayout) findViewById(R.id.attachmentsLayout);
        postDischargeAttachmentsLayout = (LinearLayout) findViewById(R.id.postDischargeAttachmentsLayout);
        conditionLayout = (LinearLayout) findViewById(R.id.conditionLayout);
        preAttachmentCount = (TextView) findViewById(R.id.attachmentsCount);
        postDischargeAttachmentsCount = (TextView) findViewById(R.id.postDischargeAttachmentsCount);

        label1 = (TextView) findViewById(R.id.label1);
        label2 = (TextView) findViewById(R.id.label2);
        label3 = (TextView) findViewById(R.id.label3);
        label4 = (TextView) findViewById(R.id.label4);
        label5 = (TextView) findViewById(R.id.label5);
        label6 = (TextView) findViewById(R.id.label6);
        label7 = (TextView) findViewById(R.id.label7);
        label8 = (TextView) findViewById(R.id.label8);
        label9 = (TextView) findViewById(R.id.label9);
        TextView fname = (TextView) findViewById(R.id.fragmentName);
        TextView uname = (TextView) findViewById(R.id.userName);
        fname.setText("Hospitalisation Details");
        dbHelper.open();
        // Walks every user row to find the one marked for display.
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                String isshowing;
                String userid;
                while (!usersCur.isAfterLast()) {
                    isshowing = usersCur.getString(7);
                    userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    // Column 7 holds the text "true" for the user being shown. If several rows
                    // carry it, each overwrites the view, so the last one's name (columns 4 and 5
                    // joined by a space) stays.
                    if (isshowing.equals("true")) {
                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                    }
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();


        // These three calls must come before the size checks below, because they are what assign
        // preattachmentsListofList and postattachmentsListofList and the adapters used in the
        // dialogs.
        getHospitalisationDetail();
        preDischargeAttachments();
        postDischargeAttachments();
        // The pre-discharge layout only gets a click listener when at least one attachment exists,
        // so tapping it with none does nothing.
        if (preattachmentsListofList.size() > 0) {
            attachmentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(HospitalisationDetailActivity.this.context);
                    View alertView = getLayoutInflater().inflate(R.layout.titlebar, null);
                    TextView builderTitle = (TextView) alertView.findViewById(R.id.title);
                    TextView close = (TextView) alertView.findViewById(R.id.close);
                    builderTitle.setText("Attachments");
                    builderSingle.setCustomTitle(alertView);


                    // The dialog shows mattachments, so the clicked position matches the same
                    // index in preattachmentsListofList.
                    builderSingle.setAdapter(mattachments, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int position) {
                            spinner.setVisibility(View.VISIBLE);
                            spinner.setIndeterminate(true);
                            progress.show();
                            // Downloads and local lookups need mounted external storage; otherwise
                            // the dialog is dismissed and a toast explains why.
                            if (isExternalStorageWritable()) {
                                try {
                                    // Any exception from match, such as a bad index or a file
                                    // error, is shown as a toast with its text; progress is
                                    // dismissed here because match may throw before reaching its
                                    // own dismiss.
                                    match(position, preattachmentsListofList.get(position).get(0).toString(), preattachmentsListofList.get(position).get(1).toString());
                                } catch (Exception e) {
                                    progress.dismiss();
                                    Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                progress.dismiss();
                                Toast.makeText(context, "Storage not available", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    // show() builds and displays the dialog in one step; the close text in the
                    // custom title bar then dismisses it.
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
        // Unlike the pre-discharge list, the listener below is set whether or not the list is
        // empty; only the layout's visibility depends on the count.
        if (postattachmentsListofList.size() > 0) {
            postDischargeAttachmentsLayout.setVisibility(View.VISIBLE);
        }
        postDischargeAttachmentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(HospitalisationDetailActivity.this.context);
                View alertView = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) alertView.findViewById(R.id.title);
                TextView close = (TextView) alertView.findViewById(R.id.close);
                builderTitle.setText("Post Discharge Attachments");
                builderSingle.setCustomTitle(alertView);


                builderSingle.setAdapter(postmattachments, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        spinner.setVisibility(View.VISIBLE);
                        spinner.setIndeterminate(true);
                        progress.show();
                        if (isExternalStorageWritable()) {
                            try {
                                // Same flow as the pre-discharge handler, but indexing
                                // postattachmentsListofList to match postmattachments.
                                match(position, postattachmentsListofList.get(position).get(0).toString(), postattachmentsListofList.get(position).get(1).toString());
                            } catch (Exception e) {
                                progress.dismiss();
                                Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            progress.dismiss();
                            Toast.makeText(context, "Storage not available", Toast.LENGTH_LONG).show();
                        }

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
        });
    }

    /**
     * Returns true only for the MEDIA_MOUNTED state; read-only media, MEDIA_MOUNTED_READ_ONLY,
     * gives false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    // Opens the attachment if it is already stored locally, otherwise downloads it
    public void match(int position, String url, String fileName) {
        // All attachments are kept in one fixed folder under the external storage root, created on
        // first use with mkdir.
        File mfile = new File(Environment.getExternalStorageDirectory()+"/myHealthValet/");
        if(!mfile.exists())                      {
            mfile.mkdir();
        }
        Log.i("list[i]","mfile "+mfile.toString());
        File[] list = mfile.listFiles();
        Log.i("list[i]","list  "+list);
        // An empty folder cannot hold the file, so it is downloaded straight away without
        // scanning.
        // listFiles gives null when the folder could not be made or read.
        if (list == null || list.length == 0) {
            DownloadTask downloadTask = new DownloadTask(context);
            // The stored url is relative and is appended to the portal base address; the file name
            // is passed so the download can be saved under it.
            downloadTask.execute("https://portal.example/login/"+url, fileName);
            // Progress is dismissed as soon as the download is started, not when it finishes.
            progress.dismiss();
        }else {
            progress.dismiss();
            // Points at the same folder and name the loop searches for, so a name match means this
            // path exists.
            File file = new File(Environment.getExternalStorageDirectory() + "/myHealthValet/" + fileName);
            boolean found = false;

            // Names are compared exactly and case-sensitively; for example, a stored "Scan.pdf"
            // does not match a requested "scan.pdf", so that file is downloaded again.
            for (int i2 =0; i2 < list.length; i2++) {

                if (list[i2].getName().equals(fileName)) {
                    Log.i("list[i]",""+i2+" "+list[i2]);
                    Log.i("list[i]", "attachmentsListofList" + fileName);
                    found = true;
                    try {
                        CommonUtils.openFile(context, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to open attachment", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Reached when the folder has files but none with this name; the file is then fetched
            // the same way as for an empty folder.
            if (!found) {
                DownloadTask downloadTask = new DownloadTask(context);
                downloadTask.execute("https://portal.example/login/" + url, fileName);
                progress.dismiss();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hospitalisation_detail, menu);
        // Looks up the profile picture in the activity layout, not in the inflated menu.
        ImageView mImageView = (ImageView) findViewById(R.id.profile_pic);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                String isshowing;
                while (!usersCur.isAfterLast()) {
                    isshowing = usersCur.getString(7);
                    // Only the flagged user's column 3 builds the picture address. If no row is
                    // flagged, url keeps its earlier value.
                    if (isshowing.equals("true")) {
                        url = "https://portal.example/login/" + usersCur.getString(3);

                    }
                    Log.i("url", "" + url);
                    Log.i("urlsting", "" + isshowing);
                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        // Caches the picture in memory and on disc, clears the view before loading, shows the
        // default user drawable on failure, and rounds the bitmap with radius 200.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.user)
                .displayer(new RoundedBitmapDisplayer(200)).build();

        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        // The listener only toggles spinner: visible when loading starts, gone on either failure
        // or success.
        imageLoader.displayImage(url, mImageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);
            }
        });

        // Returning true lets the inflated menu be displayed.
        return true;
    }

    public void getHospitalisationDetail() {
        dbHelper.open();
        // The row is found by the from and to dates from the intent, not by hospitalisationId.
        Cursor hospitalisationCursor = dbHelper.fetchHospitalisationdatabyDate(fromDate, toDate);
        if (hospitalisationCursor.getCount() > 0) {
            hospitalisationCursor.getString(3);
            hospitalisationCursor.getString(4);
            String HospitalName = hospitalisationCursor.getString(7);
            // Columns 8 and 9 hold numeric timestamps that CommonUtils turns into date strings in
            // the device's time zone.
            String from_Date = CommonUtils.getDateCurrentTimeZone(hospitalisationCursor.getLong(8));
            String to_Date = CommonUtils.getDateCurrentTimeZone(hospitalisationCursor.getLong(9));
            String DoctorFName = "";
            String DoctorLName = "";
            try {
                // This upper-cases the first letter and lower-cases the rest, so "sMITH" becomes
                // "Smith". An empty or missing value gives an empty name.
                DoctorFName = capitalise(hospitalisationCursor.getString(10));
                DoctorLName = capitalise(hospitalisationCursor.getString(11));

            } catch (Exception e) {
                e.printStackTrace();
            }
            String hospitalisedFor = hospitalisationCursor.getString(12);
            String dischargeNotes;

            // An empty notes column is replaced by "Not Available", so the notes view is never
            // left blank.
            if (hospitalisationCursor.getString(13).length() > 0) {
                dischargeNotes = hospitalisationCursor.getString(13);
            } else {
                dischargeNotes = "Not Available";
            }
            FromDate.setText(from_Date);
            ToDate.setText(to_Date);
            // The condition text is set either way, but its layout is only made visible when the
            // text is non-empty.
            if (!hospitalisedFor.equals("")) {
                conditionLayout.setVisibility(View.VISIBLE);
            }
            condition.setText(hospitalisedFor);
            hospitalName.setText(HospitalName);
            // The two capitalised names are joined by a space, passed through toTitleCase and
            // prefixed with "Dr. ".
            doctorName.setText("Dr. " + CommonUtils.toTitleCase(DoctorFName + " " + DoctorLName));
            // Html.fromHtml lets notes stored with markup render as styled text; the "Not
            // Available" fallback passes through as plain text.
            Notes.setText(Html.fromHtml(dischargeNotes));

        }
        hospitalisationCursor.close();
        dbHelper.close();
    }

    /**
     * A one-letter name works too: "a" becomes "A", since substring(1) of a single character is
     * empty. Case changes use the default locale.
     */
    private String capitalise(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }


    void preDischargeAttachments() {
        dbHelper.open();

        // Pre-discharge attachments are looked up by the hospitalisation id from the intent.
        Cursor attachmentsCursor = dbHelper.fetchPreDischargeAttachments(HospitalisationID);

        preattachmentsListofList = new ArrayList<>();

        if (attachmentsCursor.getCount() > 0) {
            if (attachmentsCursor.moveToFirst()) {
                String Attachmentsurl;
                String AttachmentsName;
                while (!attachmentsCursor.isAfterLast()) {
                    // A fresh inner list is made for each row so that entries do not share one
                    // list object.
                    preattachmentsList = new ArrayList<>();
                    // Column 5 gives the url and column 8 the file name; this order is what match
                    // expects from get(0) and get(1).
                    Attachmentsurl = attachmentsCursor.getString(5);
                    AttachmentsName = attachmentsCursor.getString(8);
                    preattachmentsList.add(Attachmentsurl);
                    preattachmentsList.add(AttachmentsName);

                    preattachmentsListofList.add(preattachmentsList);
                    attachmentsCursor.moveToNext();
                }
            }
        }

        attachmentsCursor.close();
        dbHelper.close();

        // The adapter is rebuilt from the new list so the dialog and the position lookups stay in
        // step.
        mattachments = new ListAdapterPrescriptionAttachments(this, preattachmentsListofList);
        // Any count under 2 uses the singular label, so 0 gives "0 Attachment", 1 gives "1
        // Attachment" and 3 gives "3 Attachments".
        preAttachmentCount.setText(preattachmentsListofList.size() < 2 ? preattachmentsListofList.size() + " Attachment" : preattachmentsListofList.size() + " Attachments");
    }


    void postDischargeAttachments() {
        dbHelper.open();

        // Same id key as the pre-discharge query, but returns the post-discharge rows, read with
        // the same columns 5 and 8.
        Cursor attachmentsCursor = dbHelper.fetchPostDischargeAttachments(HospitalisationID);

        postattachmentsListofList = new ArrayList<>();

        if (attachmentsCursor.getCount() > 0) {
            if (attachmentsCursor.moveToFirst()) {
                String Attachmentsurl;
                String AttachmentsName;
                while (!attachmentsCursor.isAfterLast()) {
                    postattachmentsList = new ArrayList<>();
                    Attachmentsurl = attachmentsCursor.getString(5);
                    AttachmentsName = attachmentsCursor.getString(8);
                    postattachmentsList.add(Attachmentsurl);
                    postattachmentsList.add(AttachmentsName);


                    postattachmentsListofList.add(postattachmentsList);
                    attachmentsCursor.moveToNext();
                }
            }
        }

        attachmentsCursor.close();
        dbHelper.close();

        // The post-discharge dialog shows this adapter, so its positions index
        // postattachmentsListofList.
        postmattachments = new ListAdapterPrescriptionAttachments(this, postattachmentsListofList);
        // Uses the same under-2 rule: 1 gives "1 Post Discharge Attachment" and 2 gives "2 Post
        // Discharge Attachments".
        postDischargeAttachmentsCount.setText(postattachmentsListofList.size() < 2 ? postattachmentsListofList.size() + " Post Discharge Attachment" : postattachmentsListofList.size() + " Post Discharge Attachments");
    }
}
