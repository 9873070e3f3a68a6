/*
 * Shows the detail screen for one prescribed test: its header fields, a grouped list of results,
 * the user's name and picture, and any attachments. onCreate reads the prescription ID, date and
 * test ID from the launching intent. It calls getTest when the prescription ID is "N/A" and
 * getTestList otherwise; each fills the header from a database cursor on the UI thread and starts
 * a background task that nests the result rows by three key columns and hands the nested map to
 * the list adapter. getAttachments then loads pairs of server path and file name, and a tap on the
 * attachments area opens a dialog whose item clicks go to match, which opens a saved copy from
 * external storage or starts a DownloadTask. The shared dbHelper is opened and closed around each
 * block of queries, and the listadapter field is written by a background task and read in that
 * task's onPostExecute.
 */
package com.galtaro.MHVapp.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.LruCache;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListAdapterPrescriptionAttachments;
import com.galtaro.MHVapp.adapters.ListAdaptertestPrescribedDetail;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity started with the extras PrescriptionID, date and testID. It keeps no saved instance
 * state, so everything on screen is rebuilt from the intent and the database in onCreate.
 */
public class TestPrescribedDetailActivity extends AppCompatActivity {

    /**
     * Shared database helper. Callers open it before querying and close it when done, and the
     * background tasks create their cursors while it is open.
     */
    DatabaseAdapter dbHelper;
    Context context;
    /**
     * Intent extras set in onCreate. prescriptionId chooses between getTest and getTestList, and
     * testID keys both the test row queries and the attachments query.
     */
    String prescriptionId, date, testID;
    ListView TestslistView;
    /**
     * Adapter over attachmentsListofList, built in getAttachments and shown in the attachments
     * dialog. Its positions are that list's indices, which match relies on.
     */
    ListAdapterPrescriptionAttachments mattachments;
    /**
     * Assigned on the background thread by the tasks in getTest and getTestList, and attached to
     * TestslistView in their onPostExecute, which runs only after doInBackground has returned.
     */
    ListAdaptertestPrescribedDetail listadapter;
    /**
     * Header text views filled from the first matching test or prescription row. attachmentCount
     * shows how many attachments getAttachments found.
     */
    TextView testTestID, testDate, testCaseID, testPrescriptionId, testPrescribedBy, testLab, label1, label2, label3, label4, label5, label6, label7, attachmentCount;
    ImageView corporateLogo;
    CommonUtils common;
    ImageLoader imageLoader;
    /**
     * Inflated without a parent in onCreate; onCreateOptionsMenu takes its progress bar for the
     * picture load.
     */
    View viewLayout;
    ProgressBar spinner;
    /**
     * Clickable area that opens the attachments dialog. It gets a listener only when there is at
     * least one attachment.
     */
    ConstraintLayout attachmentLayout;
    /**
     * Inline progress bar shown when an attachment is tapped, and hidden again by match or by the
     * storage-failure path.
     */
    ProgressBar loader;
    /**
     * Modal spinner shared by the attachment click handler and match. Because it is not
     * cancelable, only code can close it, so match and the error paths each dismiss it.
     */
    private ProgressDialog progress;
    /**
     * Profile picture address. It stays empty until onCreateOptionsMenu finds a showing user row,
     * and it keeps its last value across calls.
     */
    String url = "";
    /**
     * Filled by getAttachments. Each inner list holds two strings: the server path at index 0 and
     * the file name at index 1. It is null before getAttachments runs, so onCreate must call that
     * method before checking its size.
     */
    ArrayList<ArrayList<String>> attachmentsListofList = null;
    /**
     * Holds the inner list being built. getAttachments replaces it with a new list for each row,
     * so the lists already added are not shared.
     */
    ArrayList<String> attachmentsList = null;

    /**
     * Wraps the base context with Calligraphy so that views inflated by this activity go through
     * its font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Sets up the screen in a fixed order: window feature, content view, helpers, views, user
     * name, header and results list, then attachments. The attachment listener is wired last
     * because it depends on the list that getAttachments builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView; the platform throws if a
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_prescribed_detail);
        // Kept as a field so the anonymous listeners, dialogs and helpers below can reach the
        // activity.
        context = this;
        dbHelper = new DatabaseAdapter(context);
        common = new CommonUtils();
        // One progress dialog is built here and reused for every attachment tap, instead of a new
        // one per click.
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait!!");
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        viewLayout = getLayoutInflater().inflate(R.layout.progressbarlayout, null, false);
        // Universal Image Loader's singleton must be initialized with a configuration before
        // displayImage is used on it.
        imageLoader = ImageLoader.getInstance();
        loader = (ProgressBar) findViewById(R.id.progressLayout);
        // The standard action bar is hidden. The layout's own header supplies the title, the user
        // name and the drawer icon, which is reused as a back arrow.
        getSupportActionBar().hide();
        ImageView drawer = (ImageView) findViewById(R.id.drawer);
        // The drawer icon becomes a left arrow that acts as back. It routes through onBackPressed,
        // so an open drawer is closed before the screen is left.
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The caller must pass PrescriptionID, because it is compared with "N/A" below without a
        // null check. date and testID go to the queries as given.
        Intent mIntent = getIntent();
        prescriptionId = mIntent.getStringExtra("PrescriptionID");
        date = mIntent.getStringExtra("date");
        testID = mIntent.getStringExtra("testID");
        Log.i("Detail view", prescriptionId + "-----" + testID);
        testDate = (TextView) findViewById(R.id.detTestPrescribedDate);
        testCaseID = (TextView) findViewById(R.id.detTestPrescribedcaseId);
        testPrescriptionId = (TextView) findViewById(R.id.detTestPrescribedID);
        testTestID = (TextView) findViewById(R.id.detTestPrescribedTestId);
        testPrescribedBy = (TextView) findViewById(R.id.detTestPrescribedBy);
        testLab = (TextView) findViewById(R.id.TestLab);
        corporateLogo = (ImageView) findViewById(R.id.corporateLogo);
        TestslistView = (ListView) findViewById(R.id.TestslistView);
        attachmentCount = (TextView) findViewById(R.id.attachmentsCount);
        attachmentLayout = (ConstraintLayout) findViewById(R.id.attachmentsLayout);
        label1 = (TextView) findViewById(R.id.label1);
        label2 = (TextView) findViewById(R.id.label2);
        label3 = (TextView) findViewById(R.id.label3);
        label4 = (TextView) findViewById(R.id.label4);
        label5 = (TextView) findViewById(R.id.label5);
        label6 = (TextView) findViewById(R.id.label6);
        label7 = (TextView) findViewById(R.id.label7);
        TextView fname = (TextView) findViewById(R.id.fragmentName);
        TextView uname = (TextView) findViewById(R.id.userName);
        fname.setText("Test Details");
        // Finds the user whose column 7 holds "true" and shows columns 4 and 5 as the name. The
        // loop does not stop at the first match, so when several rows are marked the last one
        // wins; with none, the name view keeps its layout text.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    if (isshowing.equals("true")) {
                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                    }
                    usersCur.moveToNext();
                }
            }
        }
        // The cursor and database are closed before getTest or getTestList, which open the helper
        // again themselves.
        usersCur.close();
        dbHelper.close();
        // A prescription ID of "N/A" means the header is looked up by test ID and date; otherwise
        // it is looked up by the prescription ID. Both paths fill the same views.
        if (prescriptionId.equals("N/A")) {
            getTest();
        } else {
            getTestList();
        }

        // Must run before the size check below, because attachmentsListofList is null until this
        // call fills it.
        getAttachments();
        // With no attachments the area gets no listener, so tapping it does nothing. With one or
        // more attachments it opens a dialog listing them.
        if (attachmentsListofList.size() > 0) {
            attachmentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
                    // The custom title carries a close label, which is the only way to dismiss the
                    // dialog from its own views, since the builder sets no buttons.
                    View alertView = getLayoutInflater().inflate(R.layout.titlebar, null);
                    TextView builderTitle = (TextView) alertView.findViewById(R.id.title);
                    TextView close = (TextView) alertView.findViewById(R.id.close);

                    builderTitle.setText("Attachments");
                    builderSingle.setCustomTitle(alertView);
                    // Each tapped position indexes attachmentsListofList, because mattachments was
                    // built over that same list in getAttachments.
                    builderSingle.setAdapter(mattachments, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int position) {
                            // The progress indicators are shown before the storage check. match()
                            // dismisses them, and the catch dismisses the dialog when match()
                            // throws, and so does the storage-failure path.
                            loader.setVisibility(View.VISIBLE);
                            loader.setIndeterminate(true);
                            progress.show();
                            if (isExternalStorageWritable()) {
                                try {
                                    match(position);
                                } catch (Exception e) {
                                    progress.dismiss();
                                    // Any runtime exception from match ends here and is shown as
                                    // its toString() text, class name included.
                                    Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                progress.dismiss();
                                loader.setVisibility(View.GONE);
                                Toast.makeText(context, "Storage not available", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    // show() returns the dialog, and the close label needs that reference to
                    // dismiss it. So the close listener can only be wired after show.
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
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts. A read-only mount, or storage that is removed or unmounted,
        // returns false, so the click handler shows its storage message instead of calling match.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Opens attachment i from the app's folder on external storage if a file of the same name is
     * there; otherwise it starts a DownloadTask with the server address and file name. i must be a
     * valid index into attachmentsListofList. For example, with saved files a.pdf and b.pdf,
     * asking for b.pdf opens it, while asking for c.pdf finds no matching name and downloads. Both
     * paths hide the loader and dismiss the progress dialog.
     */
    public void match(int i) {
        // mkdir creates only the last folder level, which is enough here because its parent is the
        // storage root. Its result is not checked, so a failure shows up later as a null list.
        File mfile = new File(android.os.Environment.getExternalStorageDirectory() + "/myHealthValet/");
        if (!mfile.exists())
            mfile.mkdir();

        Log.i("list[i]", "mfile " + mfile.toString());

        File[] list = mfile.listFiles();
        Log.i("list[i]", "list  " + list);
        // An empty folder means nothing was saved yet, so the file is downloaded, and the server
        // path is appended to the portal base.
        // listFiles gives null when the folder could not be made or read.
        if (list == null || list.length == 0) {
            // execute returns without waiting for the task, so the indicators below are hidden as
            // soon as the task has started. The first argument is the base address plus the stored
            // server path, and the second is the attachment's file name.
            DownloadTask downloadTask = new DownloadTask(context);
            downloadTask.execute("https://portal.clinic.example/login/" + attachmentsListofList.get(i).get(0).toString(), attachmentsListofList.get(i).get(1).toString());
            progress.dismiss();
            loader.setVisibility(View.GONE);
            loader.setIndeterminate(true);
        } else {
            loader.setVisibility(View.GONE);
            loader.setIndeterminate(false);
            progress.dismiss();
            // Built before the loop from the attachment's name. It is opened only when the folder
            // holds an entry with that exact, case-sensitive name.
            File file = new File(android.os.Environment.getExternalStorageDirectory() + "/myHealthValet/" + attachmentsListofList.get(i).get(1).toString());
            boolean found = false;
            // Names in one folder are unique, so at most one entry matches, but the loop still
            // scans to the end.
            for (int x = 0; x < list.length; x++) {
                if (list[x].getName().equals(attachmentsListofList.get(i).get(1).toString())) {
                    Log.i("list[i]", x + " " + list[x]);
                    Log.i("list[i]", "attachmentsListofList" + attachmentsListofList.get(i).get(1).toString());
                    found = true;
                    try {
                        CommonUtils.openFile(context, file);
                    } catch (IOException e) {
                        // A failure to open is reported with a toast. found stays true, so no
                        // download starts for a file that exists but could not be opened.
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to open attachment", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Downloads only when no saved file has the attachment's name.
            if (!found) {
                DownloadTask downloadTask = new DownloadTask(context);
                downloadTask.execute("https://portal.clinic.example/login/" + attachmentsListofList.get(i).get(0).toString(), attachmentsListofList.get(i).get(1).toString());
                progress.dismiss();
                loader.setVisibility(View.GONE);
                loader.setIndeterminate(false);
            }
        }
    }

    /**
     * Inflates the menu, then loads the showing user's picture into the profile image. The picture
     * path comes from column 3 of the user row whose column 7 is "true", appended to the base
     * address. With no such row, url keeps its previous value, which starts empty. Returning true
     * lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_diagnosis_detail, menu);
        // profile_pic is looked up in the activity layout, not in the menu that was just inflated.
        ImageView mImageView = (ImageView) findViewById(R.id.profile_pic);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (!usersCur.isAfterLast()) {
                    String isshowing = usersCur.getString(7);
                    if (isshowing.equals("true")) {
                        url = "https://portal.clinic.example/login/" + usersCur.getString(3);
                    }

                    Log.i("url", "" + url);

                    Log.i("urlsting", "" + isshowing);
                    usersCur.moveToNext();

                }
            }

        }
        usersCur.close();
        dbHelper.close();

        // Caches the image in memory and on disk, clears the view before loading, draws the image
        // with rounded corners of radius 200 pixels, and falls back to the default user drawable
        // when loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).showImageOnFail(R.drawable.user).displayer(new RoundedBitmapDisplayer(200)).build();
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        // The listener only toggles the spinner: visible when loading starts, gone when it fails
        // or completes.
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
        return true;
    }

    /**
     * Back first closes an open start drawer; otherwise it does the usual back. If the layout has
     * no drawer_layout, findViewById returns null and the call throws, and the catch falls back to
     * the usual back so the screen can still be left.
     */
    @Override
    public void onBackPressed() {
        try {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * Used when the test has no prescription. Fills the header from fetchTestList for testID and
     * date, or from fetchTestPrescriptionByDate when that query is empty, and in either case
     * starts a background task that builds the nested result map. When neither query matches, the
     * header keeps its layout text and no adapter is set.
     */
    private void getTest() {
        dbHelper.open();
        Cursor testCursor = dbHelper.fetchTestList(testID, date);
        Cursor testDateCursor = dbHelper.fetchTestPrescriptionByDate(date);
        Log.i("testCursor count", "" + testCursor.getCount());
        String testdate, caseid, testprescriptionId, testId, prescribedBy;
        // Empty text in columns 7, 8 and 9 is replaced by placeholder text. The prescription ID
        // placeholder is "Prescription ID - N/A" rather than plain "N/A".
        if (testCursor.getCount() > 0) {
            // Here column 10 is read as a number and formatted by
            // CommonUtils.getDateCurrentTimeZone. The fallback branch shows column 10 as stored
            // text instead.
            testdate = CommonUtils.getDateCurrentTimeZone(testCursor.getLong(10));
            if (testCursor.getString(8).length() > 0)
                caseid = testCursor.getString(8);
            else caseid = "N/A";

            if (testCursor.getString(7).length() > 0)
                testprescriptionId = testCursor.getString(7);
            else testprescriptionId = "Prescription ID - N/A";

            if (testCursor.getString(9).length() > 0)
                testId = testCursor.getString(9);
            else testId = "N/A";
            prescribedBy = testCursor.getString(11);
            testDate.setText(testdate);
            testCaseID.setText(caseid);
            testPrescriptionId.setText(testprescriptionId);
            testTestID.setText(testId);
            testLab.setText(testCursor.getString(12));
            testPrescribedBy.setText(common.toTitleCase(prescribedBy));
            // The lab logo path in column 13 is appended to the base address, and Picasso loads it
            // into corporateLogo in the background.
            Picasso.with(context).load("https://portal.clinic.example/login/" + testCursor.getString(13)).into(corporateLogo);

            // The three cursors are field initializers, so they are created along with the task
            // here, on the UI thread, before dbHelper.close() at the end of this method. Three
            // cursors over the same query are needed because the grouping nests three loops, and
            // one cursor has a single position that the inner loops would move out from under the
            // outer one.
            new AsyncTask() {
                ProgressDialog progressDialog;
                Cursor testListCursor = dbHelper.fetchTestList(testID, date);
                Cursor testListCursor1 = dbHelper.fetchTestList(testID, date);
                Cursor testListCursor2 = dbHelper.fetchTestList(testID, date);

                @Override
                protected void onPreExecute() {
                    // Created in onPreExecute so it appears on the UI thread before the background
                    // work starts. It is dismissed in onPostExecute once the adapter has been
                    // attached.
                    progressDialog = new ProgressDialog(TestPrescribedDetailActivity.this);
                    progressDialog.setMessage("Getting Details");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }

                @Override
                protected void onPostExecute(Object o) {
                    // Runs on the UI thread after doInBackground has assigned listadapter, so the
                    // field is set by the time it is read here.
                    TestslistView.setAdapter(listadapter);
                    progressDialog.dismiss();
                }

                @Override
                protected Object doInBackground(Object[] arg0) {
                    // The first pass collects the distinct values of column 19, the top-level
                    // group keys. The LinkedHashSet drops repeats but keeps the order in which
                    // values first appear.
                    LinkedHashSet<String> hashGroup = new LinkedHashSet<>();
                    // Result shape: group (column 19), then subgroup (column 20), then a key from
                    // column 21, then a list of rows. Each row is columns 14, 15 and 16 plus the
                    // reference range. All three map levels here are LinkedHashMaps, so they keep
                    // cursor order, unlike the TreeMaps in the other tasks.
                    LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, ArrayList<ArrayList<String>>>>> hashSetGroup = new LinkedHashMap<>();
                    if (testListCursor.getCount() > 0) {
                        if (testListCursor.moveToFirst()) {
                            while (!testListCursor.isAfterLast()) {
                                hashGroup.add(testListCursor.getString(19));
                                testListCursor.moveToNext();
                            }
                        }
                    }
                    Log.e("ll", hashGroup.toString());
                    // For each group the whole cursor is scanned again. Each row of the group
                    // starts a scan of cursor1, and each matching cursor1 row starts a scan of
                    // cursor2, so the work can grow with the cube of the row count. The same
                    // entries are rebuilt and put again, with content equal to what an earlier
                    // pass stored.
                    for (String name : hashGroup) {
                        LinkedHashMap<String, LinkedHashMap<String, ArrayList<ArrayList<String>>>> hashSetSubGroup = new LinkedHashMap<>();
                        LinkedHashMap<String, ArrayList<ArrayList<String>>> hashSetSubSubGroup;
                        String subGroupName;
                        if (testListCursor.moveToFirst()) {
                            while (!testListCursor.isAfterLast()) {
                                // Only rows of the current group start the inner scans; rows of
                                // other groups just advance the cursor.
                                if (name.equals(testListCursor.getString(19))) {
                                    hashSetSubSubGroup = new LinkedHashMap<>();
                                    if (testListCursor1.moveToFirst()) {
                                        while (!testListCursor1.isAfterLast()) {
                                            // cursor1 picks rows in the same subgroup and group as
                                            // the outer row. Each one names a column 21 key, whose
                                            // rows are then collected from cursor2.
                                            if (testListCursor.getString(20).equals(testListCursor1.getString(20)) && name.equals(testListCursor1.getString(19))) {
                                                subGroupName = testListCursor.getString(20);
                                                ArrayList<ArrayList<String>> testGroupName = new ArrayList<>();
                                                HashSet<ArrayList<String>> testGroupNameHashset = new LinkedHashSet<>();

                                                if (testListCursor2.moveToFirst()) {
                                                    while (!testListCursor2.isAfterLast()) {
                                                        // A cursor2 row joins the list when its group,
                                                        // subgroup and column 21 key all match. Its first
                                                        // three values are taken unchanged.
                                                        if (subGroupName.equals(testListCursor2.getString(20)) && testListCursor1.getString(21).equals(testListCursor2.getString(21)) && name.equals(testListCursor2.getString(19))) {
                                                            ArrayList<String> arrayList = new ArrayList<>();
                                                            arrayList.add(testListCursor2.getString(14));
                                                            arrayList.add(testListCursor2.getString(15));
                                                            arrayList.add(testListCursor2.getString(16));
                                                            String range = testListCursor2.getString(17);
                                                            String gender = testListCursor2.getString(18);
                                                            // Keeps only the part of the reference range text
                                                            // that fits the row's gender. The gender must be
                                                            // exactly "male" or "female" in lowercase.
                                                            // contains() is case-sensitive, so text with only
                                                            // "Female" does not pass the "Male" test. For "Male:
                                                            // 13-17<br>Female: 12-15." with gender "male", the
                                                            // value runs from after "Male: " to the next "<br"
                                                            // or the end, without a final period, giving
                                                            // "13-17". With gender "female" it is taken the same
                                                            // way after "Female: ", giving "12-15". Any other
                                                            // gender, or text without the matching label, is
                                                            // kept whole.
                                                            if (gender.equals("male") && range.contains("Male"))
                                                                arrayList.add(rangeFor(range, "Male: "));
                                                            else if (gender.equals("female") && range.contains("Female"))
                                                                arrayList.add(rangeFor(range, "Female: "));
                                                            else {
                                                                arrayList.add(range);
                                                            }
                                                            testGroupName.add(arrayList);

                                                            // Sorting after every add gives the same final order
                                                            // as one sort at the end. The comparison is by the
                                                            // first value as plain strings, so "10" sorts before
                                                            // "9" and uppercase letters sort before lowercase.
                                                            Collections.sort(testGroupName, new Comparator<ArrayList<String>>() {
                                                                @Override
                                                                public int compare(ArrayList<String> lhs,
                                                                                   ArrayList<String> rhs) {
                                                                    return lhs.get(0).compareTo(rhs.get(0));
                                                                }
                                                            });
                                                            // Later matches put the same list object under the
                                                            // same key again, so the map still ends up holding
                                                            // that one list.
                                                            hashSetSubSubGroup.put(testListCursor2.getString(21), testGroupName);
                                                        }
                                                        testListCursor2.moveToNext();
                                                    }
                                                }
                                                // Passing the list through a LinkedHashSet removes
                                                // rows whose four values are all equal. The list is
                                                // cleared and refilled in place because the map
                                                // already holds this same list object, so the map
                                                // entry sees the trimmed rows. The set keeps
                                                // insertion order, so the refill keeps the sort
                                                // above.
                                                testGroupNameHashset.addAll(testGroupName);
                                                testGroupName.clear();
                                                testGroupName.addAll(testGroupNameHashset);
                                                // Stores this outer row's inner map under its
                                                // subgroup. Later rows of the same subgroup replace
                                                // it with an equal map.
                                                hashSetSubGroup.put(testListCursor.getString(20), hashSetSubSubGroup);
                                            }
                                            testListCursor1.moveToNext();
                                        }
                                    }
                                    // hashSetSubGroup is created once per group, so each row of
                                    // the group puts the same object again under the same name.
                                    hashSetGroup.put(name, hashSetSubGroup);
                                }
                                testListCursor.moveToNext();
                            }
                        }
                    }

                    Log.e("listss1", hashSetGroup.toString());
                    // The cursors are closed in the background after their last read, and the
                    // adapter then receives the finished map.
                    testListCursor.close();
                    testListCursor1.close();
                    testListCursor2.close();
                    listadapter = new ListAdaptertestPrescribedDetail(TestPrescribedDetailActivity.this, hashSetGroup);
                    return null;
                }
            }.execute();
        } else if (testDateCursor.getCount() > 0) {
            // Unlike the first branch, column 10 is shown as stored, without time-zone formatting.
            testdate = testDateCursor.getString(10);
            if (testDateCursor.getString(8).length() > 0)
                caseid = testDateCursor.getString(8);
            else caseid = "N/A";

            if (testDateCursor.getString(7).length() > 0)
                testprescriptionId = testDateCursor.getString(7);
            else testprescriptionId = "Prescription ID - N/A";

            if (testDateCursor.getString(9).length() > 0)
                testId = testDateCursor.getString(9);
            else testId = "N/A";

            prescribedBy = testDateCursor.getString(11);
            testDate.setText(testdate);
            testCaseID.setText(caseid);
            testPrescriptionId.setText(testprescriptionId);
            testTestID.setText(testId);
            testLab.setText(testDateCursor.getString(12));
            testPrescribedBy.setText(common.toTitleCase(prescribedBy));
            Picasso.with(context).load("https://portal.clinic.example/login/" + testDateCursor.getString(13)).into(corporateLogo);

            // Same three-cursor setup as the first task, but over fetchTestPrescriptionList. The
            // cursors are created here, while the helper is still open.
            new AsyncTask() {
                ProgressDialog progressDialog;
                Cursor testListCursor = dbHelper.fetchTestPrescriptionList(prescriptionId, testID, date);
                Cursor testListCursor1 = dbHelper.fetchTestPrescriptionList(prescriptionId, testID, date);
                Cursor testListCursor2 = dbHelper.fetchTestPrescriptionList(prescriptionId, testID, date);

                @Override
                protected void onPreExecute() {
                    progressDialog = new ProgressDialog(TestPrescribedDetailActivity.this);
                    progressDialog.setMessage("Getting Details");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }

                @Override
                protected void onPostExecute(Object o) {
                    TestslistView.setAdapter(listadapter);
                    progressDialog.dismiss();
                }

                @Override
                protected Object doInBackground(Object[] arg0) {
                    LinkedHashSet<String> hashGroup = new LinkedHashSet<>();
                    // Here the subgroup and column 21 levels are TreeMaps, so within a group their
                    // keys come out in natural string order instead of cursor order. The top level
                    // still keeps first-seen order.
                    LinkedHashMap<String, TreeMap<String, TreeMap<String, ArrayList<ArrayList<String>>>>> hashSetGroup = new LinkedHashMap<>();
                    if (testListCursor.getCount() > 0) {
                        if (testListCursor.moveToFirst()) {
                            while (!testListCursor.isAfterLast()) {
                                hashGroup.add(testListCursor.getString(19));
                                testListCursor.moveToNext();
                            }
                        }
                    }
                    Log.e("ll", "2");
                    for (String name : hashGroup) {
                        TreeMap<String, TreeMap<String, ArrayList<ArrayList<String>>>> hashSetSubGroup = new TreeMap<>();
                        TreeMap<String, ArrayList<ArrayList<String>>> hashSetSubSubGroup;
                        if (testListCursor.moveToFirst()) {
                            while (!testListCursor.isAfterLast()) {
                                if (name.equals(testListCursor.getString(19))) {
                                    hashSetSubSubGroup = new TreeMap<>();
                                    if (testListCursor1.moveToFirst()) {
                                        while (!testListCursor1.isAfterLast()) {
                                            // Unlike the first task, cursor1 is matched on
                                            // subgroup only. A cursor1 row from another group
                                            // still runs the cursor2 scan, but the group test on
                                            // cursor2 keeps other groups' rows out, and a list
                                            // that gets no rows is never stored.
                                            if (testListCursor.getString(20).equals(testListCursor1.getString(20))) {
                                                ArrayList<ArrayList<String>> testGroupName = new ArrayList<>();
                                                if (testListCursor2.moveToFirst()) {
                                                    while (!testListCursor2.isAfterLast()) {
                                                        // A new row list is made for every cursor2 row, but
                                                        // it is added only when the row matches.
                                                        ArrayList<String> hashset = new ArrayList<>();
                                                        if (testListCursor.getString(20).equals(testListCursor2.getString(20)) && testListCursor1.getString(21).equals(testListCursor2.getString(21)) && name.equals(testListCursor2.getString(19))) {
                                                            hashset.add(testListCursor2.getString(14));
                                                            hashset.add(testListCursor2.getString(15));
                                                            hashset.add(testListCursor2.getString(16));
                                                            String range = testListCursor2.getString(17);
                                                            String gender = testListCursor2.getString(18);
                                                            if (gender.equals("male") && range.contains("Male"))
                                                                hashset.add(rangeFor(range, "Male: "));
                                                            else if (gender.equals("female") && range.contains("Female"))
                                                                hashset.add(rangeFor(range, "Female: "));
                                                            else {
                                                                hashset.add(range);
                                                            }
                                                            // Rows are not de-duplicated in this task, so two
                                                            // cursor rows with equal values both appear in the
                                                            // list.
                                                            testGroupName.add(hashset);

                                                            Collections.sort(testGroupName, new Comparator<ArrayList<String>>() {
                                                                @Override
                                                                public int compare(ArrayList<String> lhs,
                                                                                   ArrayList<String> rhs) {
                                                                    return lhs.get(0).compareTo(rhs.get(0));
                                                                }
                                                            });
                                                            hashSetSubSubGroup.put(testListCursor2.getString(21), testGroupName);
                                                        }
                                                        testListCursor2.moveToNext();
                                                    }
                                                }
                                                // Replaced by an equal map for each further outer
                                                // row of the subgroup, as in the first task.
                                                hashSetSubGroup.put(testListCursor.getString(20), hashSetSubSubGroup);
                                            }
                                            testListCursor1.moveToNext();
                                        }
                                    }
                                    hashSetGroup.put(name, hashSetSubGroup);
                                }
                                testListCursor.moveToNext();
                            }
                        }
                    }
                    testListCursor.close();
                    testListCursor1.close();
                    testListCursor2.close();
                    listadapter = new ListAdaptertestPrescribedDetail(TestPrescribedDetailActivity.this, hashSetGroup);
                    return null;
                }
            }.execute();
        }
        // Only the header cursors and the helper are closed here. The task's own cursors are
        // closed at the end of its doInBackground.
        testCursor.close();
        testDateCursor.close();
        dbHelper.close();


    }

    /**
     * Used when a prescription ID is given. It works like getTest, but the header comes from
     * fetchTestPrescriptionById, falling back to the first row for the date. Both branches build
     * the list from fetchTestPrescriptionList, so the branches differ only in where the header
     * comes from and how column 10 is shown.
     */
    private void getTestList() {
        dbHelper.open();
        Cursor testCursor = dbHelper.fetchTestPrescriptionById(prescriptionId);
        Cursor testDateCursor = dbHelper.fetchTestPrescriptionByDate(date);
        Log.i("testCursor count", "" + testCursor.getCount());
        String testdate, caseid, testprescriptionId, testId, prescribedBy;
        if (testCursor.getCount() > 0) {
            // Same timestamp formatting as getTest. This branch is taken whenever the prescription
            // ID matched at least one row.
            testdate = CommonUtils.getDateCurrentTimeZone(testCursor.getLong(10));
            if (testCursor.getString(8).length() > 0)
                caseid = testCursor.getString(8);
            else caseid = "N/A";

            if (testCursor.getString(7).length() > 0)
                testprescriptionId = testCursor.getString(7);
            else testprescriptionId = "Prescription ID - N/A";

            if (testCursor.getString(9).length() > 0)
                testId = testCursor.getString(9);
            else testId = "N/A";
            prescribedBy = testCursor.getString(11);
            testDate.setText(testdate);
            testCaseID.setText(caseid);
            testPrescriptionId.setText(testprescriptionId);
            testTestID.setText(testId);
            testLab.setText(testCursor.getString(12));
            testPrescribedBy.setText(common.toTitleCase(prescribedBy));
            Picasso.with(context).load("https://portal.clinic.example/login/" + testCursor.getString(13)).into(corporateLogo);

            // Same grouping as the TreeMap task in getTest. Groups keep first-seen order,
            // subgroups and column 21 keys are sorted, and rows are sorted by their first value
            // and not de-duplicated.
            new AsyncTask() {
                ProgressDialog progressDialog;
                Cursor testListCursor = dbHelper.fetchTestPrescriptionList(prescriptionId, testID, date);
                Cursor testListCursor1 = dbHelper.fetchTestPrescriptionList(prescriptionId, testID, date);
                Cursor testListCursor2 = dbHelper.fetchTestPrescriptionList(prescriptionId, testID, date);

                @Override
                protected void onPreExecute() {
                    progressDialog = new ProgressDialog(TestPrescribedDetailActivity.this);
                    progressDialog.setMessage("Getting Details");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }

                @Override
                protected void onPostExecute(Object o) {
                    TestslistView.setAdapter(listadapter);
                    progressDialog.dismiss();
                }

                @Override
                protected Object doInBackground(Object[] arg0) {
                    LinkedHashSet<String> hashGroup = new LinkedHashSet<>();
                    LinkedHashMap<String, TreeMap<String, TreeMap<String, ArrayList<ArrayList<String>>>>> hashSetGroup = new LinkedHashMap<>();
                    if (testListCursor.getCount() > 0) {
                        if (testListCursor.moveToFirst()) {
                            while (!testListCursor.isAfterLast()) {
                                hashGroup.add(testListCursor.getString(19));
                                testListCursor.moveToNext();
                            }
                        }
                    }
                    Log.e("ll", "3");
                    for (String name : hashGroup) {
                        TreeMap<String, TreeMap<String, ArrayList<ArrayList<String>>>> hashSetSubGroup = new TreeMap<>();
                        TreeMap<String, ArrayList<ArrayList<String>>> hashSetSubSubGroup;
                        if (testListCursor.moveToFirst()) {
                            while (!testListCursor.isAfterLast()) {
                                if (name.equals(testListCursor.getString(19))) {
                                    hashSetSubSubGroup = new TreeMap<>();
                                    if (testListCursor1.moveToFirst()) {
                                        while (!testListCursor1.isAfterLast()) {
                                            if (testListCursor.getString(20).equals(testListCursor1.getString(20))) {
                                                ArrayList<ArrayList<String>> testGroupName = new ArrayList<>();
                                                if (testListCursor2.moveToFirst()) {
                                                    while (!testListCursor2.isAfterLast()) {
                                                        ArrayList<String> hashset = new ArrayList<>();
                                                        if (testListCursor.getString(20).equals(testListCursor2.getString(20)) && testListCursor1.getString(21).equals(testListCursor2.getString(21)) && name.equals(testListCursor2.getString(19))) {
                                                            hashset.add(testListCursor2.getString(14));
                                                            hashset.add(testListCursor2.getString(15));
                                                            hashset.add(testListCursor2.getString(16));
                                                            String range = testListCursor2.getString(17);
                                                            String gender = testListCursor2.getString(18);
                                                            // Same gender-specific range cut as in getTest. Each
                                                            // part ends at the next "<br" or the end of the text,
                                                            // without a final period.
                                                            if (gender.equals("male") && range.contains("Male"))
                                                                hashset.add(rangeFor(range, "Male: "));
                                                            else if (gender.equals("female") && range.contains("Female"))
                                                                hashset.add(rangeFor(range, "Female: "));
                                                            else {
                                                                hashset.add(range);
                                                            }
                                                            testGroupName.add(hashset);

                                                            Collections.sort(testGroupName, new Comparator<ArrayList<String>>() {
                                                                @Override
                                                                public int compare(ArrayList<String> lhs,
                                                                                   ArrayList<String> rhs) {
                                                                    return lhs.get(0).compareTo(rhs.get(0));
                                                                }
                                                            });
                                                            hashSetSubSubGroup.put(testListCursor2.getString(21), testGroupName);
                                                        }
                                                        testListCursor2.moveToNext();
                                                    }
                                                }
                                                hashSetSubGroup.put(testListCursor.getString(20), hashSetSubSubGroup);
                                            }
                                            testListCursor1.moveToNext();
                                        }
                                    }
                                    hashSetGroup.put(name, hashSetSubGroup);
                                }
                                testListCursor.moveToNext();
                            }
                        }
                    }
                    testListCursor.close();
                    testListCursor1.close();
                    testListCursor2.close();
                    listadapter = new ListAdaptertestPrescribedDetail(TestPrescribedDetailActivity.this, hashSetGroup);
                    return null;
                }
            }.execute();
        } else if (testDateCursor.getCount() > 0) {
            testdate = testDateCursor.getString(10);
            if (testDateCursor.getString(8).length() > 0)
                caseid = testDateCursor.getString(8);
            else caseid = "N/A";

            if (testDateCursor.getString(7).length() > 0)
                testprescriptionId = testDateCursor.getString(7);
            else testprescriptionId = "Prescription ID - N/A";

            if (testDateCursor.getString(9).length() > 0)
                testId = testDateCursor.getString(9);
            else testId = "N/A";

            prescribedBy = testDateCursor.getString(11);
            testDate.setText(testdate);
            testCaseID.setText(caseid);
            testPrescriptionId.setText(testprescriptionId);
            testTestID.setText(testId);
            testLab.setText(testDateCursor.getString(12));
            testPrescribedBy.setText(common.toTitleCase(prescribedBy));
            Picasso.with(context).load("https://portal.clinic.example/login/" + testDateCursor.getString(13)).into(corporateLogo);
            // Identical to the task above; only the header source differs between the two
            // branches.
            new AsyncTask() {
                ProgressDialog progressDialog;
                Cursor testListCursor = dbHelper.fetchTestPrescriptionList(prescriptionId, testID, date);
                Cursor testListCursor1 = dbHelper.fetchTestPrescriptionList(prescriptionId, testID, date);
                Cursor testListCursor2 = dbHelper.fetchTestPrescriptionList(prescriptionId, testID, date);

                @Override
                protected void onPreExecute() {
                    progressDialog = new ProgressDialog(TestPrescribedDetailActivity.this);
                    progressDialog.setMessage("Getting Details");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }

                @Override
                protected void onPostExecute(Object o) {
                    TestslistView.setAdapter(listadapter);
                    progressDialog.dismiss();
                }

                @Override
                protected Object doInBackground(Object[] arg0) {
                    LinkedHashSet<String> hashGroup = new LinkedHashSet<>();
                    LinkedHashMap<String, TreeMap<String, TreeMap<String, ArrayList<ArrayList<String>>>>> hashSetGroup = new LinkedHashMap<>();
                    if (testListCursor.getCount() > 0) {
                        if (testListCursor.moveToFirst()) {
                            while (!testListCursor.isAfterLast()) {
                                hashGroup.add(testListCursor.getString(19));
                                testListCursor.moveToNext();
                            }
                        }
                    }
                    Log.e("ll", "4");
                    for (String name : hashGroup) {
                        TreeMap<String, TreeMap<String, ArrayList<ArrayList<String>>>> hashSetSubGroup = new TreeMap<>();
                        TreeMap<String, ArrayList<ArrayList<String>>> hashSetSubSubGroup;
                        if (testListCursor.moveToFirst()) {
                            while (!testListCursor.isAfterLast()) {
                                if (name.equals(testListCursor.getString(19))) {
                                    hashSetSubSubGroup = new TreeMap<>();
                                    if (testListCursor1.moveToFirst()) {
                                        while (!testListCursor1.isAfterLast()) {
                                            if (testListCursor.getString(20).equals(testListCursor1.getString(20))) {
                                                ArrayList<ArrayList<String>> testGroupName = new ArrayList<>();
                                                if (testListCursor2.moveToFirst()) {
                                                    while (!testListCursor2.isAfterLast()) {
                                                        ArrayList<String> hashset = new ArrayList<>();
                                                        if (testListCursor.getString(20).equals(testListCursor2.getString(20)) && testListCursor1.getString(21).equals(testListCursor2.getString(21)) && name.equals(testListCursor2.getString(19))) {
                                                            hashset.add(testListCursor2.getString(14));
                                                            hashset.add(testListCursor2.getString(15));
                                                            hashset.add(testListCursor2.getString(16));
                                                            String range = testListCursor2.getString(17);
                                                            String gender = testListCursor2.getString(18);
                                                            if (gender.equals("male") && range.contains("Male"))
                                                                hashset.add(rangeFor(range, "Male: "));
                                                            else if (gender.equals("female") && range.contains("Female"))
                                                                hashset.add(rangeFor(range, "Female: "));
                                                            else {
                                                                hashset.add(range);
                                                            }
                                                            testGroupName.add(hashset);

                                                            Collections.sort(testGroupName, new Comparator<ArrayList<String>>() {
                                                                @Override
                                                                public int compare(ArrayList<String> lhs,
                                                                                   ArrayList<String> rhs) {
                                                                    return lhs.get(0).compareTo(rhs.get(0));
                                                                }
                                                            });
                                                            hashSetSubSubGroup.put(testListCursor2.getString(21), testGroupName);
                                                        }
                                                        testListCursor2.moveToNext();
                                                    }
                                                }
                                                hashSetSubGroup.put(testListCursor.getString(20), hashSetSubSubGroup);
                                            }
                                            testListCursor1.moveToNext();
                                        }
                                    }
                                    hashSetGroup.put(name, hashSetSubGroup);
                                }
                                testListCursor.moveToNext();
                            }
                        }
                    }
                    testListCursor.close();
                    testListCursor1.close();
                    testListCursor2.close();
                    listadapter = new ListAdaptertestPrescribedDetail(TestPrescribedDetailActivity.this, hashSetGroup);
                    return null;
                }
            }.execute();
        }
        // Header cursors and helper are closed here; the background task closes its own cursors
        // when it finishes.
        testCursor.close();
        testDateCursor.close();
        dbHelper.close();


    }

    /**
     * Returns the text after label up to the next "<br" or the end, dropping one final period, or
     * returns range unchanged when label is absent. For "Male: 13-17<br>Female: 12-15." with
     * "Male: ", start is 0 + 6 = 6 and "<br" is at 11, giving "13-17". With "Female: ", start is
     * 15 + 8 = 23 and no "<br" follows, so the value runs to the end and "12-15." loses its period
     * to give "12-15".
     */
    private static String rangeFor(String range, String label) {
        int start = range.indexOf(label);
        // Callers only check contains("Male") or contains("Female"), which is looser than the full
        // label with its colon and space. So text such as "Male 13-17" reaches this guard and is
        // kept whole.
        if (start < 0) {
            return range;
        }
        start += label.length();
        // Searching from start means an earlier "<br" cannot end the value. The search is
        // case-sensitive, so "<BR" does not count as a break.
        int end = range.indexOf("<br", start);
        String value = range.substring(start, end < 0 ? range.length() : end);
        // Spaces around the value are not trimmed, and only one final period is removed.
        return value.endsWith(".") ? value.substring(0, value.length() - 1) : value;
    }

    public void cacheFile() {
        int cacheSize = 1024 * 1024 * 4;

        LruCache mLruCache = new LruCache(cacheSize) {
            protected int sizeOf(String p1, Bitmap p2) {
                return p2.getByteCount();
            }
        };
    }

    /**
     * Loads the attachments for testID into attachmentsListofList in cursor order, as pairs of the
     * server path from column 3 and the file name from column 7. It then builds the dialog adapter
     * over that list and sets the count label. The list is replaced on each call, and an empty
     * result leaves it empty rather than null.
     */
    public void getAttachments() {
        dbHelper.open();
        Cursor attachmentsCursor = dbHelper.fetchDiagnosisAttachmentsById(testID);
        attachmentsListofList = new ArrayList<ArrayList<String>>();
        if (attachmentsCursor.getCount() > 0) {
            if (attachmentsCursor.moveToFirst()) {
                while (!attachmentsCursor.isAfterLast()) {
                    attachmentsList = new ArrayList<String>();
                    String Attachmentsurl = attachmentsCursor.getString(3);
                    String Attachmentsname = attachmentsCursor.getString(7);
                    attachmentsList.add(Attachmentsurl);
                    attachmentsList.add(Attachmentsname);
                    attachmentsListofList.add(attachmentsList);
                    attachmentsCursor.moveToNext();
                }
            }
        }
        attachmentsCursor.close();
        // The adapter gets the same list object, so dialog positions and the indices used by match
        // line up.
        mattachments = new ListAdapterPrescriptionAttachments(this, attachmentsListofList);
        // The singular is used below two: 0 gives "0 Attachment", 1 gives "1 Attachment" and 3
        // gives "3 Attachments".
        attachmentCount.setText(attachmentsListofList.size() < 2 ? attachmentsListofList.size() + " Attachment" : attachmentsListofList.size() + " Attachments");
    }
}
