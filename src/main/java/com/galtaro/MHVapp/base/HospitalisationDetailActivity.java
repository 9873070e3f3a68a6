/*
 * Shows one hospitalisation record from the local database, with its lists of attachments from
 * before and after discharge. onCreate reads the dates and hospitalisation id from the launching
 * intent and puts the selected user's name in the header. It then calls getHospitalisationDetail,
 * preDischargeAttachments and postDischargeAttachments, which fill the views, the list-of-list
 * fields and the two adapters. Tapping an attachments row opens a dialog backed by an adapter, and
 * picking an entry calls match, which opens a copy already on external storage or starts a
 * DownloadTask. onCreateOptionsMenu loads the profile picture and sets spinner, which the
 * attachment dialogs also use. Every database read opens dbHelper before its cursor and closes it
 * afterwards.
 */
package com.galtaro.MHVapp.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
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

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListAdapterPrescriptionAttachments;
import com.galtaro.MHVapp.utils.CommonUtils;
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
    ListAdapterPrescriptionAttachments mattachments;
    ListAdapterPrescriptionAttachments postmattachments;
    Context context;
    TextView preAttachmentCount;
    TextView postDischargeAttachmentsCount;
    DatabaseAdapter dbHelper;
    TextView hospitalName;
    TextView doctorName, condition, patientName;
    TextView FromDate, ToDate;
    String fromDate, toDate;
    ProgressBar spinner;
    View viewLayout;
    TextView label1, label2, label3, label4, label5, label6, label7, label8, label9;
    JustifiedTextView Notes;
    LinearLayout attachmentsLayout, postDischargeAttachmentsLayout;
    LinearLayout conditionLayout;
    /**
     * Each inner list holds two entries: index 0 is the attachment's path on the server and index
     * 1 is its file name. The click handlers read them by those indexes.
     */
    ArrayList<String> preattachmentsList = null;
    ArrayList<String> postattachmentsList = null;
    ArrayList<ArrayList<String>> preattachmentsListofList = null;
    ArrayList<ArrayList<String>> postattachmentsListofList = null;
    /**
     * The profile picture address, built in onCreateOptionsMenu. It starts empty and keeps its
     * last value when no user row is marked as showing.
     */
    String url = "";
    ImageLoader imageLoader;
    String caseId;
    Button ViewPostDischargeAttachment, ViewAttachment;
    private ProgressDialog progress;
    String HospitalisationID;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to every
        // view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalisation_detail);
        context = this;
        dbHelper = new DatabaseAdapter(context);
        // The dialog cannot be cancelled, so only code can close it. The attachment click handlers
        // show it, and match or their error branches dismiss it.
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait!!");
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ActionBar actionbar = getSupportActionBar();
        actionbar.hide();
        ImageView drawer = (ImageView) findViewById(R.id.drawer);
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        viewLayout = getLayoutInflater().inflate(R.layout.progressbarlayout, null, false);
        imageLoader = ImageLoader.getInstance();
        // fromDate and toDate select the hospitalisation row in getHospitalisationDetail, and
        // hospitalisationId selects both attachment queries.
        Intent mIntent = getIntent();
        caseId = mIntent.getStringExtra("caseId");
        fromDate = mIntent.getStringExtra("fromDate");
        toDate = mIntent.getStringExtra("toDate");
        HospitalisationID=mIntent.getStringExtra("hospitalisationId");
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
        Cursor usersCur = dbHelper.fetchAllUsers();

        // For each user row whose column 7 equals "true", the name from columns 4 and 5 goes into
        // the header. If several rows match, the last one's name stays.
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                do {
                    String isshowing=usersCur.getString(7);
                    String userid=usersCur.getString(1);
                    Log.i("isshowing",isshowing+"");
                    Log.i("userid",userid+"");
                    if (isshowing.equals("true")) {

                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));

                    }
                    usersCur.moveToNext();
                } while (!usersCur.isAfterLast());
            }
        }
        usersCur.close();
        dbHelper.close();



        // These three calls must come first, because they create preattachmentsListofList,
        // postattachmentsListofList and both adapters. The size checks and dialogs below read
        // those fields.
        getHospitalisationDetail();
        preDischargeAttachments();
        postDischargeAttachments();
        // The listener is attached only when there is at least one attachment from before
        // discharge. With none, tapping the row does nothing.
        if (preattachmentsListofList.size() > 0) {
            attachmentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
                    View view1 = getLayoutInflater().inflate(R.layout.titlebar, null);
                    TextView builderTitle = (TextView) view1.findViewById(R.id.title);
                    TextView close = (TextView) view1.findViewById(R.id.close);
                    builderTitle.setText("Attachments");
                    builderSingle.setCustomTitle(view1);

                    // Dialog rows come from mattachments, which was built from
                    // preattachmentsListofList, so the clicked index i addresses the same entry in
                    // that list.
                    builderSingle.setAdapter(mattachments, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            spinner.setVisibility(View.VISIBLE);
                            spinner.setIndeterminate(true);
                            progress.show();
                            // match creates and reads a folder on external storage, so it runs
                            // only when that storage is mounted for writing.
                            if (isExternalStorageWritable()) {
                                try {
                                    // Any exception from the lookup or from match dismisses the
                                    // progress dialog and shows the exception text in a toast.
                                    match(i, preattachmentsListofList.get(i).get(0).toString(), preattachmentsListofList.get(i).get(1).toString());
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
                    // show returns the dialog, which the Close view in the custom title needs so
                    // it can dismiss it.
                    final AlertDialog alertDialog = builderSingle.show();
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });

                }
            });
        }
        // The post-discharge row is made visible only here. Its click listener below is set in
        // every case.
        if (postattachmentsListofList.size() > 0) {
            postDischargeAttachmentsLayout.setVisibility(View.VISIBLE);
        }
        postDischargeAttachmentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
                View view1 = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view1.findViewById(R.id.title);
                TextView close = (TextView) view1.findViewById(R.id.close);
                builderTitle.setText("Post Discharge Attachments");
                builderSingle.setCustomTitle(view1);

                builderSingle.setAdapter(postmattachments, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        spinner.setVisibility(View.VISIBLE);
                        spinner.setIndeterminate(true);
                        progress.show();
                        if (isExternalStorageWritable()) {
                            try {
                                match(i, postattachmentsListofList.get(i).get(0).toString(), postattachmentsListofList.get(i).get(1).toString());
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
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

            }
        });

    }

    /**
     * Returns true only for MEDIA_MOUNTED. A read-only mount or missing media gives false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    // Opens the attachment if it is already stored locally, otherwise downloads it
    public void match(int i, String url, String attachmentsName) {

        // mkdir creates only the last folder level, directly under the external storage root.
        File mfile = new File(Environment.getExternalStorageDirectory() + "/myHealthValet/");

        if (!mfile.exists()) {
            mfile.mkdir();
        }
        Log.i("list[i]", "mfile " + mfile.toString());
        File list[] = mfile.listFiles();

        Log.i("list[i]", "list  " + list);
        // An empty folder cannot hold the file, so it goes straight to download without scanning.
        // The progress dialog shown by the click handler is dismissed right after the task is
        // started, not when it finishes.
        // listFiles gives null when the folder could not be made or read.
        if (list == null || list.length == 0) {
            DownloadTask downloadTask = new DownloadTask(context);
            downloadTask.execute("https://records.example/login/" + url, attachmentsName);
            progress.dismiss();
        } else {
            progress.dismiss();

            // This path uses the same attachmentsName that the loop compares against, so it points
            // at the matched file.
            File file = new File(Environment.getExternalStorageDirectory() + "/myHealthValet/" + attachmentsName);

            boolean found = false;
            // Names are compared exactly and case-sensitively, so "Scan.pdf" does not match a
            // stored "scan.pdf", and that case falls through to a download.
            for (int j = 0; j < list.length; j++) {
                if (list[j].getName().equals(attachmentsName)) {
                    Log.i("list[i]", j + " " + list[j]);

                    Log.i("list[i]", "attachmentsListofList" + attachmentsName);

                    found = true;
                    try {
                        CommonUtils.openFile(context,file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to open attachment", Toast.LENGTH_SHORT).show();
                    }


                }

            }
            // The task receives the server path appended to the fixed base address, plus the name
            // to save the file under.
            if (!found) {
                DownloadTask downloadTask = new DownloadTask(context);
                downloadTask.execute("https://records.example/login/" + url, attachmentsName);
                progress.dismiss();
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hospitalisation_detail, menu);
        // The profile image is looked up in the activity's layout, not in the inflated menu.
        ImageView mImageView = (ImageView) findViewById(R.id.profile_pic);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                do {
                    String isshowing=usersCur.getString(7);
                    if (isshowing.equals("true")) {

                        // The picture address joins the fixed base address with column 3 of the
                        // row marked as showing.
                        url = "https://records.example/login/" + usersCur.getString(3);

                    }
                    Log.i("url", url + "");

                    Log.i("urlsting", isshowing + "");

                    usersCur.moveToNext();
                } while (!usersCur.isAfterLast());
            }
        }
        usersCur.close();
        dbHelper.close();
        // Images are cached in memory and on disc, and the view is cleared before each load. A
        // failed load shows the default user drawable, and the displayer rounds the corners with
        // radius 200.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.user)
                .displayer(new RoundedBitmapDisplayer(200))
                .build();
        // spinner is assigned only here, and the attachment dialog handlers in onCreate also make
        // it visible.
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        imageLoader.displayImage(url, mImageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
                spinner.setVisibility(View.GONE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);

            }
        });

        return true;
    }

    /**
     * Reads the hospital name from column 7 and the start and end times from columns 8 and 9 as
     * longs, formatted by CommonUtils.getDateCurrentTimeZone. Doctor names come from columns 10
     * and 11, the condition from 12 and the discharge notes from 13.
     */
    public void getHospitalisationDetail() {
        dbHelper.open();
        Cursor hospitalisationCursor = dbHelper.fetchHospitalisationdatabyDate(fromDate, toDate);
        if (hospitalisationCursor.getCount() > 0) {
            hospitalisationCursor.getString(3);
            hospitalisationCursor.getString(4);
            String HospitalName = hospitalisationCursor.getString(7);
            String from_Date = CommonUtils.getDateCurrentTimeZone(hospitalisationCursor.getLong(8));
            String to_Date = CommonUtils.getDateCurrentTimeZone(hospitalisationCursor.getLong(9));
            String DoctorFName="";
            String DoctorLName="";
            try{
                // Each name is normalised to one capital followed by lower case, for example
                // "jOHN" becomes "John". An empty or missing name gives an empty name.
                DoctorFName = capitalise(hospitalisationCursor.getString(10));
                DoctorLName = capitalise(hospitalisationCursor.getString(11));
            }catch (Exception e){e.printStackTrace();}
            String hospitalisedFor = hospitalisationCursor.getString(12);
            String dischargeNotes;
            // Empty discharge notes are replaced with "Not Available" so the notes view is never
            // blank.
            if(hospitalisationCursor.getString(13).length()>0)
                dischargeNotes=hospitalisationCursor.getString(13);
            else
                dischargeNotes="Not Available";
            FromDate.setText(from_Date);
            ToDate.setText(to_Date);
            // The condition text is set in every case, but its row is shown only when the text is
            // non-empty.
            if (!hospitalisedFor.equals("")) {
                conditionLayout.setVisibility(View.VISIBLE);
            }
            condition.setText(hospitalisedFor);
            hospitalName.setText(HospitalName);
            // The capitalised first and last names are joined by a space and passed to
            // CommonUtils.toTitleCase before "Dr. " is added. With both names empty, the joined
            // part is a single space.
            doctorName.setText("Dr. " + CommonUtils.toTitleCase(DoctorFName + " " + DoctorLName));
            // The notes are parsed as HTML, so markup stored in them is rendered instead of shown
            // as text.
            Notes.setText(Html.fromHtml(dischargeNotes));

        }
        hospitalisationCursor.close();
        dbHelper.close();
    }

    /**
     * Upper-cases the first character and lower-cases the rest using the default locale. For
     * example, "mARY" gives "M" + "ary" = "Mary", and "a" gives "A". Null or empty input returns
     * "".
     */
    private String capitalise(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }
    /**
     * Builds a fresh outer list on each call. Each cursor row adds a pair made of column 5 (server
     * path) and column 8 (file name), in cursor order, which is the order the dialog lists them.
     */
    void preDischargeAttachments(){
        dbHelper.open();
        Cursor attachmentsCursor = dbHelper.fetchPreDischargeAttachments(HospitalisationID);

        preattachmentsListofList = new ArrayList<ArrayList<String>>();

        if (attachmentsCursor.getCount() > 0) {
            if (attachmentsCursor.moveToFirst())
                while (!attachmentsCursor.isAfterLast()) {

                    preattachmentsList = new ArrayList<String>();
                    String Attachmentsurl = attachmentsCursor.getString(5);
                    String AttachmentsName = attachmentsCursor.getString(8);
                    preattachmentsList.add(Attachmentsurl);
                    preattachmentsList.add(AttachmentsName);
                    preattachmentsListofList.add(preattachmentsList);
                    attachmentsCursor.moveToNext();
                }
        }
        attachmentsCursor.close();
        dbHelper.close();
        mattachments = new ListAdapterPrescriptionAttachments(HospitalisationDetailActivity.this, preattachmentsListofList);
        // Counts below 2 take the singular. For example, 1 gives "1 Attachment" and 3 gives "3
        // Attachments".
        preAttachmentCount.setText(preattachmentsListofList.size()<2?(preattachmentsListofList.size()+" Attachment"):(preattachmentsListofList.size()+" Attachments"));

    }
    /**
     * Works like preDischargeAttachments, but uses the post-discharge query with the same columns
     * 5 and 8, and fills the post-discharge list, adapter and count.
     */
    void postDischargeAttachments(){
        dbHelper.open();
        Cursor attachmentsCursor = dbHelper.fetchPostDischargeAttachments(HospitalisationID);

        postattachmentsListofList = new ArrayList<ArrayList<String>>();

        if (attachmentsCursor.getCount() > 0) {
            if (attachmentsCursor.moveToFirst())
                while (!attachmentsCursor.isAfterLast()) {

                    postattachmentsList = new ArrayList<String>();
                    String Attachmentsurl = attachmentsCursor.getString(5);
                    String AttachmentsName = attachmentsCursor.getString(8);
                    postattachmentsList.add(Attachmentsurl);
                    postattachmentsList.add(AttachmentsName);
                    postattachmentsListofList.add(postattachmentsList);
                    attachmentsCursor.moveToNext();
                }
        }
        attachmentsCursor.close();
        dbHelper.close();
        postmattachments = new ListAdapterPrescriptionAttachments(HospitalisationDetailActivity.this, postattachmentsListofList);
        // For example, 1 gives "1 Post Discharge Attachment" and 2 gives "2 Post Discharge
        // Attachments".
        postDischargeAttachmentsCount.setText(postattachmentsListofList.size()<2?(postattachmentsListofList.size()+" Post Discharge Attachment"):(postattachmentsListofList.size()+" Post Discharge Attachments"));
    }


}
