/*
 * Shows the detail screen for one prescribed lab test: header fields, a grouped list of result
 * rows, and the test's attached files. onCreate reads the prescription id, date and test id from
 * the launching intent, shows the visible user's name, and then fills the header through getTest
 * when the prescription id is "N/A", or through getTestList otherwise. When a header row is found,
 * either method starts an AsyncTask that nests result rows as group, then subgroup, then key, then
 * rows, and hands the result to the list adapter. getAttachments must run before the attachment
 * panel gets its click handler, because it builds the list that handler reads; a tap then goes to
 * match, which opens a stored copy or starts a download. Each database use opens dbHelper and
 * closes it again before the method returns.
 */
package com.galtaro.MHVapp.MHVapp.base;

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

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterPrescriptionAttachments;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdaptertestPrescribedDetail;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.R;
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

public class TestPrescribedDetailActivity extends AppCompatActivity
{

    /**
     * Header views filled from column 7 (prescription id), 8 (case id), 9 (test id), 10 (date), 11
     * (prescriber), 12 (lab) and 13 (logo path) of whichever header cursor has a row.
     */
    TextView testDate;
    TextView testCaseID;
    TextView testPrescriptionId;
    TextView testTestID;

    TextView testPrescribedBy;
    TextView testLab;
    ImageView corporateLogo;
    String date;
    DatabaseAdapter dbHelper;
    CommonUtils common;
    Context context;
    ProgressBar spinner;

    /**
     * Profile picture address built in onCreateOptionsMenu; it starts empty and keeps its last
     * value when no user row is marked as shown.
     */
    String url ="";
    ImageLoader imageLoader;
    /**
     * Taken from the "PrescriptionID" intent extra; the value "N/A" sends onCreate down the
     * getTest path instead of getTestList.
     */
    String prescriptionId;
    /**
     * Taken from the "testID" intent extra; it picks the header and result rows and the
     * attachments, so all three parts of the screen refer to the same test.
     */
    String testID;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute, so the list
     * view only receives an adapter after the grouping has finished.
     */
    ListAdaptertestPrescribedDetail listadapter;
    ListView TestslistView;
    TextView attachmentCount;
    ConstraintLayout attachmentLayout;
    /**
     * One inner list per attachment: index 0 holds the remote path and index 1 the file name, in
     * that order, as filled by getAttachments. It stays null until getAttachments runs.
     */
    ArrayList<ArrayList<String>> attachmentsListofList = null;
    /**
     * Scratch list for the attachment row being built; getAttachments gives it a new instance for
     * each row, so entries already added to the outer list are not shared.
     */
    ArrayList<String> attachmentsList = null;
    /**
     * Adapter over attachmentsListofList, used as the item list of the attachment dialog.
     */
    ListAdapterPrescriptionAttachments mattachments;
    /**
     * Inline progress bar shown while an attachment tap is handled; match hides it again on each
     * path.
     */
    ProgressBar loader;
    TextView label1,label2,label3,label4,label5,label6,label7;
    /**
     * Blocking, non-cancelable dialog shared by the attachment flow; it is shown on tap and
     * dismissed by match or by the tap handler's error branches.
     */
    private ProgressDialog progress;
    /**
     * Inflated from progressbarlayout with no parent; onCreateOptionsMenu takes the spinner shown
     * during the profile picture load from this view.
     */
    View viewLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to every
        // view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this call comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_prescribed_detail);
        context = this;
        dbHelper = new DatabaseAdapter(context);
        common = new CommonUtils();
        // Created once here and reused for every attachment tap rather than built per tap.
        progress = new ProgressDialog(this);

        progress.setTitle("Please Wait!!");

        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        viewLayout  = getLayoutInflater().inflate(R.layout.progressbarlayout,null,false);
        imageLoader = ImageLoader.getInstance();
        loader = (ProgressBar) findViewById(R.id.progressLayout);
        // The screen draws its own title bar (back arrow, screen name, user name), so the support
        // action bar is hidden.
        getSupportActionBar().hide();
        ImageView drawer = (ImageView) findViewById(R.id.drawer);
        // The drawer icon is turned into a left arrow and acts as a back button through
        // onBackPressed.
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // All three extras come from the caller; prescriptionId and date feed the queries in
        // getTest and getTestList, and testID also feeds getAttachments.
        Intent mIntent = getIntent();
        prescriptionId = mIntent.getStringExtra("PrescriptionID");
        date = mIntent.getStringExtra("date");
        testID = mIntent.getStringExtra("testID");
        Log.i("Detail view",prescriptionId + "-----" + testID);
        testDate = (TextView) findViewById(R.id.detTestPrescribedDate);
        testCaseID= (TextView) findViewById(R.id.detTestPrescribedcaseId);
        testPrescriptionId= (TextView) findViewById(R.id.detTestPrescribedID);
        testTestID= (TextView) findViewById(R.id.detTestPrescribedTestId);

        testPrescribedBy = (TextView) findViewById(R.id.detTestPrescribedBy);
        testLab= (TextView) findViewById(R.id.TestLab);
        corporateLogo= (ImageView) findViewById(R.id.corporateLogo);
        TestslistView = (ListView)findViewById(R.id.TestslistView);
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
        // Scans every user row and puts the first and last name (columns 4 and 5) of the row whose
        // column 7 reads "true" into the title bar; if several rows match, the last one wins.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();
        if (usersCur.getCount()>0 && usersCur.moveToFirst())
        {

            while (!usersCur.isAfterLast())
            {

                String isshowing = usersCur.getString(7);

                String userid = usersCur.getString(1);

                Log.i("isshowing",""+isshowing);
                Log.i("userid",""+userid);


                // The flag is compared as the exact text "true", so "TRUE" or "1" does not count
                // as the shown user.
                if(isshowing.equals("true"))
                {
                    uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));

                }
                usersCur.moveToNext();
            }
        }
        // Both the cursor and the database are closed before the header query methods run, because
        // each of those reopens dbHelper itself.
        usersCur.close();
        dbHelper.close();
        // A prescription id of "N/A" means the test has no prescription, so its header is looked
        // up by test id and date instead of by prescription id.
        if(prescriptionId.equals("N/A"))
        {
            getTest();

        }
        else
        {
            getTestList();
        }
        // Must come before the size check below, because attachmentsListofList is still null until
        // getAttachments creates it.
        getAttachments();
        // With no attachments the panel gets no click listener, so tapping it does nothing.
        if(attachmentsListofList.size()>0) {

            attachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog lists attachments through mattachments; the item index passed to
                    // the click listener is the same index used in attachmentsListofList.
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);

                    // A custom title view supplies the "Attachments" heading and a close control,
                    // since the standard dialog title has no close button.
                    final View alertView = getLayoutInflater().inflate(R.layout.titlebar, null);
                    final TextView builderTitle = (TextView) alertView.findViewById(R.id.title);
                    final TextView close = (TextView) alertView.findViewById(R.id.close);
                    builderTitle.setText("Attachments");
                    builderSingle.setCustomTitle(alertView);
                    builderSingle.setAdapter(mattachments, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Both the inline loader and the blocking dialog are shown before the
                            // storage check, so every branch below has to dismiss the dialog.
                            loader.setVisibility(View.VISIBLE);
                            loader.setIndeterminate(true);
                            // progress is non-cancelable, so it only goes away when match
                            // dismisses it or throws.
                            progress.show();
                            // Without mounted external storage there is nowhere to look for or
                            // save the file, so the tap ends with a message.
                            if(isExternalStorageWritable())
                            {
                                try
                                {
                                    match(which);
                                }
                                catch (Exception e)
                                {
                                    progress.dismiss();
                                    Toast.makeText(context,""+e.toString(),Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                progress.dismiss();
                                Toast.makeText(context,"Storage not available",Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    // show() returns the dialog instance, which the close control needs in order
                    // to dismiss it.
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


    }

    /**
     * Only the fully mounted state counts; a read-only mount returns false because downloads would
     * need to write.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Opens attachment number which from the app's folder on external storage if a file with that
     * name is already there, otherwise downloads it. The index must be valid for
     * attachmentsListofList, and the caller has already shown progress, which each branch here
     * dismisses.
     */
    public void match( final int which)

    {
        // The folder is created on first use; the mkdir result is not checked, and a failed create
        // shows up below as a null listing.
        File mfile = new File(Environment.getExternalStorageDirectory()+"/myHealthValet/");
        if(!mfile.exists())
        {
            mfile.mkdir();
        }
        Log.i("list[i]", "mfile "  +mfile.toString());
        File[] list = mfile.listFiles();
        Log.i("list[i]", "list  "  +list);
        // An empty folder means nothing is stored yet, so the attachment goes straight to
        // download.
        // listFiles gives null when the folder could not be made or read.
        if (list == null || list.length == 0)
        {

            // The download gets the remote path (index 0) appended to a fixed address prefix, plus
            // the local file name (index 1) to save under.
            DownloadTask downloadTask = new DownloadTask(context);
            downloadTask.execute("https://files.example/login/"+attachmentsListofList.get(which).get(0).toString(),attachmentsListofList.get(which).get(1).toString());
            // The dialog is dismissed as soon as the download is started, not when it finishes, so
            // it does not block the screen while the task runs.
            progress.dismiss();
            loader.setVisibility(View.GONE);
            loader.setIndeterminate(true);



        }
        else
        {

            // Progress is cleared before the folder is scanned, since opening a file hands control
            // to another app.
            loader.setVisibility(View.GONE);
            loader.setIndeterminate(false);
            progress.dismiss();
            // Path of the stored copy, built from the attachment's file name; it is only used when
            // the scan below finds that same name.
            File file =  new File(Environment.getExternalStorageDirectory()+"/myHealthValet/"+attachmentsListofList.get(which).get(1).toString());
            // Scans the folder listing. For example, with a.pdf and b.pdf stored and c.pdf
            // requested, index 0 fails, index 1 is the last, and the download starts there, so at
            // most one download starts per tap.
            for(int i=0;i<list.length;i++)
            {
                // Names are compared exactly and are case-sensitive, so "Report.pdf" and
                // "report.pdf" count as different files.
                if(list[i].getName().equals(attachmentsListofList.get(which).get(1).toString()))
                {



                    Log.i("list[i]",i+" "+list[i]);
                    Log.i("list[i]","attachmentsListofList"+attachmentsListofList.get(which).get(1).toString());

                    try
                    {
                        // Opening is left to CommonUtils; an IOException from it leaves the file
                        // in place and only shows a short message.
                        CommonUtils.openFile(context, file);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(context,"Unable to open attachment",Toast.LENGTH_SHORT).show();
                    }
                    // Stops at the first match, so the last-index branch cannot also start a
                    // download.
                    break;
                }
                else if(i==list.length-1)
                {

                    // Reached only when the final entry also failed to match, meaning no stored
                    // copy with this name exists.
                    DownloadTask downloadTask = new DownloadTask(context);
                    downloadTask.execute("https://files.example/login/"+attachmentsListofList.get(which).get(0).toString(),attachmentsListofList.get(which).get(1).toString());
                    progress.dismiss();
                    loader.setVisibility(View.GONE);
                    loader.setIndeterminate(false);

                }
            }

        }

    }

    /**
     * Besides inflating the menu, this loads the profile picture of the user marked as shown into
     * the profile image view.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_diagnosis_detail, menu);
        ImageView mImageView = (ImageView) findViewById(R.id.profile_pic);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();


        // Same scan as in onCreate: a row whose column 7 is "true" sets url from column 3, and a
        // later matching row overwrites an earlier one.
        if (usersCur.getCount()>0 && usersCur.moveToFirst())
        {

            while (!usersCur.isAfterLast())
            {

                String isshowing = usersCur.getString(7);

                if(isshowing.equals("true")) {
                    url = "https://files.example/login/"+usersCur.getString(3);
                }
                Log.i("url",""+url);
                Log.i("urlsting",""+isshowing);
                usersCur.moveToNext();
            }
        }
        usersCur.close();
        dbHelper.close();

        // Images are cached in memory and on disc, the view is cleared before each load, the user
        // drawable is shown on failure, and corners are rounded with a radius of 200.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.user)
                .displayer(new RoundedBitmapDisplayer(200))
                .build();

       // The spinner comes from the view inflated in onCreate, and the listener below shows it
       // when loading starts and hides it on failure or completion.
       spinner = (ProgressBar)viewLayout.findViewById(R.id.progressBar);
        imageLoader.displayImage(url,mImageView, options, new SimpleImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String imageUri, View view)
            {

                spinner.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {

                spinner.setVisibility(View.GONE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {

                spinner.setVisibility(View.GONE);

            }
        });

        // Returning true tells the framework to show the inflated menu.
        return true;

    }
    /**
     * Closes the navigation drawer if it is open and otherwise goes back. If the layout has no
     * drawer_layout, findViewById returns null, the call throws, and the catch falls back to
     * normal back handling.
     */
    @Override
    public void onBackPressed()
    {
        try
        {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
}   catch(Exception e)
        {
            super.onBackPressed();
        }
    }
    /**
     * Fills the header for a test that has no prescription. It prefers the row found by test id
     * and date and falls back to the first row for that date, then builds the result list in the
     * background. It opens dbHelper itself and closes it at the end.
     */
    private void getTest()
    {
        dbHelper.open();
        // Header candidate from the test id and date; the cursor row also supplies the logo path
        // in column 13.
        Cursor testCursor = dbHelper.fetchTestList(testID , date);
        // Fallback header source, queried up front so it is ready if the first cursor is empty.
        Cursor testDateCursor = dbHelper.fetchTestPrescriptionByDate( date);
        Log.i("testCursor count",""+testCursor.getCount());
        // Header fields come from the first cursor that has rows; if neither has any, the header
        // and list stay empty.
        if(testCursor.getCount()>0)
        {
            // In this branch column 10 is read as a number and formatted by CommonUtils for the
            // local time zone; the date-only branch below shows column 10 as raw text instead.
            String testdate = CommonUtils.getDateCurrentTimeZone(testCursor.getLong(10));
            String caseid,testprescriptionId,testId;
            // Empty case ids and test ids show as "N/A", and an empty prescription id shows as
            // "Prescription ID - N/A".
            if(testCursor.getString(8).length()>0)
            {
                caseid = testCursor.getString(8);
            }
            else
            {
                caseid = "N/A";
            }

            if(testCursor.getString(7).length()>0)
            {
                testprescriptionId = testCursor.getString(7);
            }
            else
            {
                testprescriptionId = "Prescription ID - N/A";
            }
            if(testCursor.getString(9).length()>0)
            {
                testId = testCursor.getString(9);
            }
            else
            {
                testId = "N/A";
            }
            String prescribedBy = testCursor.getString(11) ;
            testDate.setText(testdate);
            testCaseID.setText(caseid);
            testPrescriptionId.setText(testprescriptionId);
            testTestID.setText(testId);
            testLab.setText(testCursor.getString(12));
            testPrescribedBy.setText(CommonUtils.toTitleCase(prescribedBy));
            // Picasso fetches the lab logo asynchronously from column 13 appended to a fixed
            // address prefix, so the header does not wait for it.
            Picasso.with(context).load("https://files.example/login/"+testCursor.getString(13)).into(corporateLogo);

            // Builds the result list off the UI thread, with a "Getting Details" dialog shown in
            // onPreExecute and dismissed in onPostExecute, where the adapter is attached.
            new AsyncTask() {
                // Three cursors over the same query let the three nested loops below move their
                // positions independently; they are created when this task object is built, before
                // getTest closes the database.
                Cursor testListCursor = dbHelper.fetchTestList(testID,date);
                Cursor testListCursor1 = dbHelper.fetchTestList(testID,date);
                Cursor testListCursor2 = dbHelper.fetchTestList(testID,date);
                {
                    // Counting runs each query now, while the database is still open.
                    testListCursor.getCount();
                    testListCursor1.getCount();
                    testListCursor2.getCount();
                }
                // Created in onPreExecute on the UI thread, so onPostExecute can dismiss the same
                // instance.
                ProgressDialog progressDialog;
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
                    // Runs on the UI thread after doInBackground has assigned listadapter, so the
                    // list view receives the finished adapter.
                    TestslistView.setAdapter(listadapter);
                    progressDialog.dismiss();
                }

                @Override
                protected Object doInBackground(Object[] objects)
                {
                    // Collects the distinct values of column 19 (group) in the order they first
                    // appear in the cursor.
                    final LinkedHashSet<String> hashGroup = new LinkedHashSet<String>();

                    // Result map: group name, then subgroup (column 20), then key (column 21),
                    // then rows of four strings. LinkedHashMaps keep first-seen order at each
                    // level.
                    final LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,ArrayList<ArrayList<String>>>>> hashSetGroup = new LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,ArrayList<ArrayList<String>>>>>();
                    LinkedHashMap<String,LinkedHashMap<String,ArrayList<ArrayList<String>>>> hashSetSubGroup;
                    LinkedHashMap<String,ArrayList<ArrayList<String>>> hashSetSubSubGroup;

                    // The first pass over the cursor only gathers group names; the grouping passes
                    // below restart it with moveToFirst.
                    if (testListCursor.getCount() > 0 && testListCursor.moveToFirst())
                    {

                        while (!testListCursor.isAfterLast()) {

                            hashGroup.add(testListCursor.getString(19));
                            testListCursor.moveToNext();
                        }
                    }
                    Log.e("ll",hashGroup.toString());

                    // For each group, the outer cursor picks rows of that group, the second cursor
                    // picks rows with the same subgroup, and the third collects every row sharing
                    // group, subgroup and key. Repeated passes rebuild the same entries, so later
                    // puts replace earlier ones with equal content.
                    for (String name : hashGroup)
                    {

                        // A new subgroup map is started for each group, so subgroups from
                        // different groups never share a map.
                        hashSetSubGroup = new LinkedHashMap<String,LinkedHashMap<String,ArrayList<ArrayList<String>>>>();
                        if (testListCursor.moveToFirst())
                        {
                            while (!testListCursor.isAfterLast())
                            {

                                // Only outer rows belonging to the current group drive the inner
                                // loops.
                                if(name.equals(testListCursor.getString(19)))
                                {


                                    // Reset for each outer row, so it collects the keys seen
                                    // across the second cursor's rows for this subgroup.
                                    hashSetSubSubGroup = new LinkedHashMap<String,ArrayList<ArrayList<String>>>();
                                    if (testListCursor1.moveToFirst()) {
                                        while (!testListCursor1.isAfterLast())
                                        {
                                            // The second cursor must share both the subgroup and
                                            // the group of the outer row, which keeps same-named
                                            // subgroups in other groups apart.
                                            if(testListCursor.getString(20).equals(testListCursor1.getString(20)))
                                            {
                                                // Besides subgroup, this variant also requires the
                                                // second cursor's group to match.
                                                if(name.equals(testListCursor1.getString(19)))
                                                {

                                                    String subGroupName = testListCursor.getString(20);
                                                    final ArrayList<ArrayList<String>> testGroupName = new ArrayList<ArrayList<String>>();
                                                    // Used after the scan to drop rows that are equal
                                                    // element by element while keeping their first-seen
                                                    // order.
                                                    HashSet<ArrayList<String>> testGroupNameHashset = new LinkedHashSet<ArrayList<String>>();

                                                    // Gathers every row whose group, subgroup and key
                                                    // equal those of the current outer and second-cursor
                                                    // rows.
                                                    if (testListCursor2.moveToFirst()) {
                                                        while (!testListCursor2.isAfterLast()) {
                                                            if (subGroupName.equals(testListCursor2.getString(20))) {
                                                                if (testListCursor1.getString(21).equals(testListCursor2.getString(21))) {
                                                                    if (name.equals(testListCursor2.getString(19))) {
                                                                        // Each row holds columns 14, 15 and 16, followed by
                                                                        // the reference range as chosen below.
                                                                        ArrayList<String> arrayList = new ArrayList<String>();
                                                                        arrayList.add(testListCursor2.getString(14));
                                                                        arrayList.add(testListCursor2.getString(15));
                                                                        arrayList.add(testListCursor2.getString(16));
                                                                        String range = testListCursor2.getString(17);
                                                                        String gender = testListCursor2.getString(18);
                                                                        // Gender must be exactly "male" or "female" in lower
                                                                        // case, and the range must contain the capitalised
                                                                        // label. For "Male: 13-17<br>Female: 12-15." a male
                                                                        // row shows "13-17": the text after "Male: " up to
                                                                        // the next "<br" or the end, without a final period.
                                                                        if (gender.equals("male") && range.contains("Male"))
                                                                        {
                                                                            arrayList.add(rangeFor(range, "Male: "));
                                                                        }

                                                                        else if (gender.equals("female") && range.contains("Female"))
                                                                        {
                                                                            // The female value is taken the same way after
                                                                            // "Female: ", so the same example gives "12-15". Any
                                                                            // other gender or label shows the whole range text
                                                                            // unchanged.
                                                                            arrayList.add(rangeFor(range, "Female: "));
                                                                        }
                                                                        else
                                                                        {
                                                                            arrayList.add(range);

                                                                        }
                                                                        // The list is re-sorted after each add, so it stays
                                                                        // ordered by its first element throughout the scan.
                                                                        testGroupName.add(arrayList);
                                                                        // Sorting uses String.compareTo on the first
                                                                        // element, which is case-sensitive and by character:
                                                                        // "B" sorts before "a", and "10" before "9".
                                                                        Collections.sort(testGroupName, new Comparator<ArrayList<String>>() {
                                                                            @Override
                                                                            public int compare(ArrayList<String> o1, ArrayList<String> o2) {
                                                                                return o1.get(0).compareTo(o2.get(0));
                                                                            }
                                                                        });
                                                                        // The same list object is stored under the key, so
                                                                        // later adds, sorting and the de-duplication below
                                                                        // all show through the map entry.
                                                                        hashSetSubSubGroup.put(testListCursor2.getString(21), testGroupName);
                                                                    }
                                                                }
                                                            }

                                                            testListCursor2.moveToNext();
                                                        }
                                                    }
                                                    // drop duplicate rows
                                                    testGroupNameHashset.addAll(testGroupName);
                                                    testGroupName.clear();
                                                    testGroupName.addAll(testGroupNameHashset);
                                                    // Stores the key map under the outer row's subgroup;
                                                    // repeated outer rows of the same subgroup overwrite
                                                    // it with a map built the same way.
                                                    hashSetSubGroup.put(testListCursor.getString(20),hashSetSubSubGroup);

                                                }
                                            }
                                            testListCursor1.moveToNext();
                                        }
                                    }
                                    // Stored once per matching outer row; each put writes the same
                                    // subgroup map object for this group.
                                    hashSetGroup.put(name, hashSetSubGroup);
                                }
                                testListCursor.moveToNext();

                            }
                        }
                    }


                    Log.e("listss1",hashSetGroup.toString());
                    // The cursors are closed once the grouping is done, since nothing reads them
                    // afterwards.
                    testListCursor.close();
                    testListCursor1.close();
                    testListCursor2.close();
                    // This variant passes its LinkedHashMaps straight to the adapter, so groups,
                    // subgroups and keys keep cursor order instead of being sorted.
                    listadapter = new ListAdaptertestPrescribedDetail(TestPrescribedDetailActivity.this, hashSetGroup);
                    return null;
                }
            }.execute();

        }
        else if(testDateCursor.getCount()>0)
        {
            // In the date-only fallback, column 10 is shown as stored, without the time zone
            // conversion used in the first branch.
            String testdate = testDateCursor.getString(10);
            String caseid,testprescriptionId,testId;
            if(testDateCursor.getString(8).length()>0)
            {
                caseid = testDateCursor.getString(8);
            }
            else
            {
                caseid = "N/A";
            }

            if(testDateCursor.getString(7).length()>0)
            {
                testprescriptionId = testDateCursor.getString(7);
            }
            else
            {
                testprescriptionId = "Prescription ID - N/A";
            }
            if(testDateCursor.getString(9).length()>0)
            {
                testId = testDateCursor.getString(9);
            }
            else
            {
                testId = "N/A";
            }
            String prescribedBy = testDateCursor.getString(11) ;
            testDate.setText(testdate);
            testCaseID.setText(caseid);
            testPrescriptionId.setText(testprescriptionId);
            testTestID.setText(testId);
            testLab.setText(testDateCursor.getString(12));
            testPrescribedBy.setText(CommonUtils.toTitleCase(prescribedBy));
            Picasso.with(context).load("https://files.example/login/"+testDateCursor.getString(13)).into(corporateLogo);

            // Same background grouping as above, but rows come from the prescription list query
            // and the subgroup and key levels are TreeMaps.
            new AsyncTask() {
                Cursor testListCursor = dbHelper.fetchTestPrescriptionList(prescriptionId,testID,date);
                Cursor testListCursor1 = dbHelper.fetchTestPrescriptionList(prescriptionId,testID,date);
                Cursor testListCursor2 = dbHelper.fetchTestPrescriptionList(prescriptionId,testID,date);
                {
                    // Counting runs each query now, while the database is still open.
                    testListCursor.getCount();
                    testListCursor1.getCount();
                    testListCursor2.getCount();
                }
                ProgressDialog progressDialog;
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
                protected Object doInBackground(Object[] objects)
                {
                    final LinkedHashSet<String> hashGroup = new LinkedHashSet<String>();

                    // Groups keep first-seen order, while the TreeMaps sort subgroup and key names
                    // by natural String order.
                    final LinkedHashMap<String,TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>>> hashSetGroup = new LinkedHashMap<String,TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>>>();
                    TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>> hashSetSubGroup;
                    TreeMap<String,ArrayList<ArrayList<String>>> hashSetSubSubGroup;

                    if (testListCursor.getCount() > 0 && testListCursor.moveToFirst())
                    {

                        while (!testListCursor.isAfterLast()) {

                            hashGroup.add(testListCursor.getString(19));
                            testListCursor.moveToNext();
                        }
                    }
                    Log.e("ll","2");

                    for (String name : hashGroup)
                    {

                        // A TreeMap here sorts subgroup names, for example "Lipids" before
                        // "Thyroid" whatever order the rows come in.
                        hashSetSubGroup = new TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>>();
                        if (testListCursor.moveToFirst())
                        {
                            while (!testListCursor.isAfterLast())
                            {

                                if(name.equals(testListCursor.getString(19)))
                                {


                                    // Reset for each outer row of the group, so it gathers every
                                    // key of this subgroup in sorted order.
                                    hashSetSubSubGroup = new TreeMap<String,ArrayList<ArrayList<String>>>();
                                    if (testListCursor1.moveToFirst()) {
                                        while (!testListCursor1.isAfterLast())
                                        {
                                            // This variant matches the second cursor only on
                                            // subgroup; the group check happens on the third
                                            // cursor below.
                                            if(testListCursor.getString(20).equals(testListCursor1.getString(20)))
                                            {

                                                    // A new list per second-cursor row; it remains empty
                                                    // and is never stored when no row of this group
                                                    // carries that key.
                                                    final ArrayList<ArrayList<String>> testGroupName = new ArrayList<ArrayList<String>>();

                                                    if (testListCursor2.moveToFirst()) {
                                                        while (!testListCursor2.isAfterLast()) {
                                                            ArrayList<String> hashset= new ArrayList<>();
                                                            // Matching is on subgroup, key and group, so rows
                                                            // of other groups with this subgroup and key are
                                                            // left out.
                                                            if (testListCursor.getString(20).equals(testListCursor2.getString(20)) && name.equals(testListCursor2.getString(19))) {
                                                                if (testListCursor1.getString(21).equals(testListCursor2.getString(21))) {

                                                                        hashset.add(testListCursor2.getString(14));
                                                                        hashset.add(testListCursor2.getString(15));
                                                                        hashset.add(testListCursor2.getString(16));
                                                                        String range = testListCursor2.getString(17);
                                                                        String gender = testListCursor2.getString(18);
                                                                        if (gender.equals("male") && range.contains("Male"))
                                                                        {
                                                                            hashset.add(rangeFor(range, "Male: "));
                                                                        }

                                                                        else if (gender.equals("female") && range.contains("Female"))
                                                                        {
                                                                            hashset.add(rangeFor(range, "Female: "));
                                                                        }
                                                                        else
                                                                        {
                                                                            hashset.add(range);

                                                                        }
                                                                        testGroupName.add(hashset);
                                                                        Collections.sort(testGroupName, new Comparator<ArrayList<String>>() {
                                                                            @Override
                                                                            public int compare(ArrayList<String> o1, ArrayList<String> o2) {
                                                                                return o1.get(0).compareTo(o2.get(0));
                                                                            }
                                                                        });
                                                                        // The list is stored under the third cursor's key,
                                                                        // which equals the second cursor's key at this
                                                                        // point, so one list per key ends up in the map.
                                                                        hashSetSubSubGroup.put(testListCursor2.getString(21), testGroupName);
                                                                    }
                                                                }

                                                            testListCursor2.moveToNext();
                                                        }
                                                    }

                                                    // Stored for every matching second-cursor row, so
                                                    // the subgroup entry points at the key map built so
                                                    // far.
                                                    hashSetSubGroup.put(testListCursor.getString(20),hashSetSubSubGroup);

                                            }
                                            testListCursor1.moveToNext();
                                        }
                                    }
                                    // Each group name receives its own sorted subgroup map.
                                    hashSetGroup.put(name, hashSetSubGroup);
                                }
                                testListCursor.moveToNext();
                            }
                        }
                    }


                    testListCursor.close();
                    testListCursor1.close();
                    testListCursor2.close();
                    // Converted to LinkedHashMaps because the adapter takes that type; the copy
                    // keeps the sort order of the TreeMaps.
                    listadapter = new ListAdaptertestPrescribedDetail(TestPrescribedDetailActivity.this, toLinkedMap(hashSetGroup));
                    return null;
                }
            }.execute();

        }
        testCursor.close();
        testDateCursor.close();
        dbHelper.close();


    }


    /**
     * Fills the header for a test that belongs to a prescription. It prefers the row found by
     * prescription id and falls back to the first row for the date, then builds the result list in
     * the background from the prescription list query. It opens and closes dbHelper itself.
     */
    private void getTestList()
    {
        dbHelper.open();
        // Header looked up by prescription id only; the test id and date are used for the result
        // rows below.
        Cursor testCursor = dbHelper.fetchTestPrescriptionById(prescriptionId);
        // Fallback header source for when no row exists for the prescription id.
        Cursor testDateCursor = dbHelper.fetchTestPrescriptionByDate( date);
        Log.i("testCursor count",""+testCursor.getCount());
        // The first cursor with rows supplies the header; if both are empty, nothing is shown and
        // no list task starts.
        if(testCursor.getCount()>0) {

            String testdate = CommonUtils.getDateCurrentTimeZone(testCursor.getLong(10));
            String caseid,testprescriptionId,testId;
            if(testCursor.getString(8).length()>0)
            {
                caseid = testCursor.getString(8);
            }
            else
            {
                caseid = "N/A";
            }

            if(testCursor.getString(7).length()>0)
            {
                testprescriptionId = testCursor.getString(7);
            }
            else
            {
                testprescriptionId = "Prescription ID - N/A";
            }
            if(testCursor.getString(9).length()>0)
            {
                testId = testCursor.getString(9);
            }
            else
            {
                testId = "N/A";
            }
            String prescribedBy = testCursor.getString(11) ;
            testDate.setText(testdate);
            testCaseID.setText(caseid);
            testPrescriptionId.setText(testprescriptionId);
            testTestID.setText(testId);
            testLab.setText(testCursor.getString(12));
            testPrescribedBy.setText(CommonUtils.toTitleCase(prescribedBy));
            Picasso.with(context).load("https://files.example/login/"+testCursor.getString(13)).into(corporateLogo);
            // Background grouping with the same structure and sorting as the TreeMap variant in
            // getTest; the three cursors are created here on the calling thread before the
            // database is closed.
            new AsyncTask() {
                // Three cursors over one query let the three nested loops keep separate positions.
                Cursor testListCursor = dbHelper.fetchTestPrescriptionList(prescriptionId,testID,date);
                Cursor testListCursor1 = dbHelper.fetchTestPrescriptionList(prescriptionId,testID,date);
                Cursor testListCursor2 = dbHelper.fetchTestPrescriptionList(prescriptionId,testID,date);
                ProgressDialog progressDialog;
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
                protected Object doInBackground(Object[] objects)
                {
                    final LinkedHashSet<String> hashGroup = new LinkedHashSet<String>();

                    // Groups in first-seen order; subgroups and keys sorted by TreeMap.
                    final LinkedHashMap<String,TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>>> hashSetGroup = new LinkedHashMap<String,TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>>>();
                    TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>> hashSetSubGroup;
                    TreeMap<String,ArrayList<ArrayList<String>>> hashSetSubSubGroup;

                    if (testListCursor.getCount() > 0 && testListCursor.moveToFirst())
                    {

                        while (!testListCursor.isAfterLast()) {

                            hashGroup.add(testListCursor.getString(19));
                            testListCursor.moveToNext();
                        }
                    }
                    Log.e("ll","3");

                    for (String name : hashGroup)
                    {

                        hashSetSubGroup = new TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>>();
                        if (testListCursor.moveToFirst())
                        {
                            while (!testListCursor.isAfterLast())
                            {

                                if(name.equals(testListCursor.getString(19)))
                                {


                                    hashSetSubSubGroup = new TreeMap<String,ArrayList<ArrayList<String>>>();
                                    if (testListCursor1.moveToFirst()) {
                                        while (!testListCursor1.isAfterLast())
                                        {
                                            if(testListCursor.getString(20).equals(testListCursor1.getString(20)))
                                            {

                                                    final ArrayList<ArrayList<String>> testGroupName = new ArrayList<ArrayList<String>>();

                                                    if (testListCursor2.moveToFirst()) {
                                                        while (!testListCursor2.isAfterLast()) {
                                                            ArrayList<String> hashset= new ArrayList<>();
                                                            // Matching is on subgroup, key and group, so rows
                                                            // of other groups with this subgroup and key are
                                                            // left out.
                                                            if (testListCursor.getString(20).equals(testListCursor2.getString(20)) && name.equals(testListCursor2.getString(19))) {
                                                                if (testListCursor1.getString(21).equals(testListCursor2.getString(21))) {

                                                                        hashset.add(testListCursor2.getString(14));
                                                                        hashset.add(testListCursor2.getString(15));
                                                                        hashset.add(testListCursor2.getString(16));
                                                                        String range = testListCursor2.getString(17);
                                                                        String gender = testListCursor2.getString(18);
                                                                        if (gender.equals("male") && range.contains("Male"))
                                                                        {
                                                                            hashset.add(rangeFor(range, "Male: "));
                                                                        }

                                                                        else if (gender.equals("female") && range.contains("Female"))
                                                                        {
                                                                            hashset.add(rangeFor(range, "Female: "));
                                                                        }
                                                                        else
                                                                        {
                                                                            hashset.add(range);

                                                                        }
                                                                        testGroupName.add(hashset);
                                                                        Collections.sort(testGroupName, new Comparator<ArrayList<String>>() {
                                                                            @Override
                                                                            public int compare(ArrayList<String> o1, ArrayList<String> o2) {
                                                                                return o1.get(0).compareTo(o2.get(0));
                                                                            }
                                                                        });
                                                                        hashSetSubSubGroup.put(testListCursor2.getString(21), testGroupName);
                                                                    }
                                                                }

                                                            testListCursor2.moveToNext();
                                                        }
                                                    }
                                                hashSetSubGroup.put(testListCursor.getString(20),hashSetSubSubGroup);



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
                    // Copied into LinkedHashMaps for the adapter, keeping the sorted order.
                    listadapter = new ListAdaptertestPrescribedDetail(TestPrescribedDetailActivity.this, toLinkedMap(hashSetGroup));
                    return null;
                }
            }.execute();

        }
        else if(testDateCursor.getCount()>0)
        {
            // Raw text from column 10, as in the other date-only fallback.
            String testdate = testDateCursor.getString(10);
            String caseid,testprescriptionId,testId;
            if(testDateCursor.getString(8).length()>0)
            {
                caseid = testDateCursor.getString(8);
            }
            else
            {
                caseid = "N/A";
            }

            if(testDateCursor.getString(7).length()>0)
            {
                testprescriptionId = testDateCursor.getString(7);
            }
            else
            {
                testprescriptionId = "Prescription ID - N/A";
            }
            if(testDateCursor.getString(9).length()>0)
            {
                testId = testDateCursor.getString(9);
            }
            else
            {
                testId = "N/A";
            }
            String prescribedBy = testDateCursor.getString(11) ;
            testDate.setText(testdate);
            testCaseID.setText(caseid);
            testPrescriptionId.setText(testprescriptionId);
            testTestID.setText(testId);
            testLab.setText(testDateCursor.getString(12));
            testPrescribedBy.setText(CommonUtils.toTitleCase(prescribedBy));
            Picasso.with(context).load("https://files.example/login/"+testDateCursor.getString(13)).into(corporateLogo);
            // The same list-building task as in the first branch; only the header source differs,
            // and the rows still come from the prescription list query.
            new AsyncTask() {
                Cursor testListCursor = dbHelper.fetchTestPrescriptionList(prescriptionId,testID,date);
                Cursor testListCursor1 = dbHelper.fetchTestPrescriptionList(prescriptionId,testID,date);
                Cursor testListCursor2 = dbHelper.fetchTestPrescriptionList(prescriptionId,testID,date);
                ProgressDialog progressDialog;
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
                protected Object doInBackground(Object[] objects)
                {
                    final LinkedHashSet<String> hashGroup = new LinkedHashSet<String>();

                    final LinkedHashMap<String,TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>>> hashSetGroup = new LinkedHashMap<String,TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>>>();
                    TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>> hashSetSubGroup;
                    TreeMap<String,ArrayList<ArrayList<String>>> hashSetSubSubGroup;

                    if (testListCursor.getCount() > 0 && testListCursor.moveToFirst())
                    {

                        while (!testListCursor.isAfterLast()) {

                            hashGroup.add(testListCursor.getString(19));
                            testListCursor.moveToNext();
                        }
                    }
                    Log.e("ll","4");

                    for (String name : hashGroup)
                    {

                        hashSetSubGroup = new TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>>();
                        if (testListCursor.moveToFirst())
                        {
                            while (!testListCursor.isAfterLast())
                            {

                                if(name.equals(testListCursor.getString(19)))
                                {


                                    hashSetSubSubGroup = new TreeMap<String,ArrayList<ArrayList<String>>>();
                                    if (testListCursor1.moveToFirst()) {
                                        while (!testListCursor1.isAfterLast())
                                        {
                                            if(testListCursor.getString(20).equals(testListCursor1.getString(20)))
                                            {

                                                final ArrayList<ArrayList<String>> testGroupName = new ArrayList<ArrayList<String>>();

                                                if (testListCursor2.moveToFirst()) {
                                                    while (!testListCursor2.isAfterLast()) {
                                                        ArrayList<String> hashset= new ArrayList<>();
                                                        // Matching is on subgroup, key and group, so rows
                                                        // of other groups with this subgroup and key are
                                                        // left out.
                                                        if (testListCursor.getString(20).equals(testListCursor2.getString(20)) && name.equals(testListCursor2.getString(19))) {
                                                            if (testListCursor1.getString(21).equals(testListCursor2.getString(21))) {

                                                                hashset.add(testListCursor2.getString(14));
                                                                hashset.add(testListCursor2.getString(15));
                                                                hashset.add(testListCursor2.getString(16));
                                                                String range = testListCursor2.getString(17);
                                                                String gender = testListCursor2.getString(18);
                                                                if (gender.equals("male") && range.contains("Male"))
                                                                {
                                                                    hashset.add(rangeFor(range, "Male: "));
                                                                }

                                                                else if (gender.equals("female") && range.contains("Female"))
                                                                {
                                                                    hashset.add(rangeFor(range, "Female: "));
                                                                }
                                                                else
                                                                {
                                                                    hashset.add(range);

                                                                }
                                                                testGroupName.add(hashset);
                                                                Collections.sort(testGroupName, new Comparator<ArrayList<String>>() {
                                                                    @Override
                                                                    public int compare(ArrayList<String> o1, ArrayList<String> o2) {
                                                                        return o1.get(0).compareTo(o2.get(0));
                                                                    }
                                                                });
                                                                hashSetSubSubGroup.put(testListCursor2.getString(21), testGroupName);
                                                            }
                                                        }

                                                        testListCursor2.moveToNext();
                                                    }
                                                }
                                                hashSetSubGroup.put(testListCursor.getString(20),hashSetSubSubGroup);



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
                    // Same conversion as above, so both branches hand the adapter the same map
                    // shape.
                    listadapter = new ListAdaptertestPrescribedDetail(TestPrescribedDetailActivity.this, toLinkedMap(hashSetGroup));
                    return null;
                }
            }.execute();

        }

        // Closed on every path, whether or not a list task was started.
        testCursor.close();
        testDateCursor.close();

        dbHelper.close();


    }

    /**
     * Returns the part of range after label, up to the next "<br" or the end, with one trailing
     * period removed. If the label is missing, the whole range comes back unchanged.
     */
    private static String rangeFor(String range, String label)
    {
        // indexOf is case-sensitive, so "Male: " is not found inside "Female: " and a male lookup
        // cannot pick up the female value.
        int start = range.indexOf(label);
        if (start < 0)
        {
            return range;
        }
        // Skips past the label itself: for "Female: 12-15." start goes from 0 to 8.
        start += label.length();
        // "<br" without the closing bracket matches both "<br>" and "<br/>" forms.
        int end = range.indexOf("<br", start);
        String value = range.substring(start, end < 0 ? range.length() : end);
        // Only a single trailing period is removed, so "12-15." becomes "12-15" and "12-15" stays
        // as it is.
        return value.endsWith(".") ? value.substring(0, value.length() - 1) : value;
    }

    /**
     * Rebuilds the nested map level by level as LinkedHashMaps, because the list adapter takes
     * that type.
     */
    private static LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,ArrayList<ArrayList<String>>>>> toLinkedMap(LinkedHashMap<String,TreeMap<String,TreeMap<String,ArrayList<ArrayList<String>>>>> groups)
    {
        // Copying into LinkedHashMaps keeps the sorted order of each TreeMap.
        LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,ArrayList<ArrayList<String>>>>> linked = new LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,ArrayList<ArrayList<String>>>>>();
        for (String group : groups.keySet())
        {
            LinkedHashMap<String,LinkedHashMap<String,ArrayList<ArrayList<String>>>> subGroups = new LinkedHashMap<String,LinkedHashMap<String,ArrayList<ArrayList<String>>>>();
            for (String subGroup : groups.get(group).keySet())
            {
                // Each key map is copied into a new LinkedHashMap, while the row lists themselves
                // are the same objects as in the source.
                subGroups.put(subGroup, new LinkedHashMap<String,ArrayList<ArrayList<String>>>(groups.get(group).get(subGroup)));
            }
            linked.put(group, subGroups);
        }
        return linked;
    }

    public void cacheFile()
    {
        final int cacheSize = 1024 * 1024 * 4; // 4MiB
        new LruCache<String, Bitmap>(cacheSize) {
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * Loads the test's attachments into attachmentsListofList, builds the dialog adapter and
     * updates the count label. onCreate relies on this method to create the list before it checks
     * its size.
     */
    public void getAttachments()
    {
        dbHelper.open();

        // Attachments are looked up by testID; column 3 supplies the remote path and column 7 the
        // file name.
        Cursor attachmentsCursor = dbHelper.fetchDiagnosisAttachmentsById(  testID);

        // Created fresh even when there are no rows, so callers get an empty list rather than
        // null.
        attachmentsListofList = new ArrayList<ArrayList<String>>();
        if(attachmentsCursor.getCount()>0 && attachmentsCursor.moveToFirst())
        {

            while (!attachmentsCursor.isAfterLast()) {
                // A new inner list per row keeps each attachment's path and name pair separate.
                attachmentsList = new ArrayList<>();
                String Attachmentsurl = attachmentsCursor.getString(3);
                String Attachmentsname = attachmentsCursor.getString(7);

                attachmentsList.add(Attachmentsurl);
                attachmentsList.add(Attachmentsname);
                attachmentsListofList.add(attachmentsList);
                attachmentsCursor.moveToNext();

            }

        }
        attachmentsCursor.close();
       // The adapter is built after the list is complete and shows it in the order the rows came
       // from the query.
       mattachments = new ListAdapterPrescriptionAttachments(this, attachmentsListofList);
        // The label is singular below two: 0 gives "0 Attachment", 1 gives "1 Attachment" and 2
        // gives "2 Attachments".
        attachmentCount.setText(attachmentsListofList.size()<2? attachmentsListofList.size()+" Attachment":attachmentsListofList.size()+" Attachments");
    }


}
