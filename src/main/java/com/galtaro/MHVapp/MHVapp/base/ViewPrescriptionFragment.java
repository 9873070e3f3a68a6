/*
 * Lists the visible user's prescriptions from the local SQLite store and lets the user narrow them
 * by a date range or by search text, or switch to a dependent. Every load path (getPrescription,
 * getPrescriptionFilter and the three getPrescriptionFiltered copies) rebuilds the same static
 * parallel lists. listOfLists gets one string row per prescription, and listOfListsDrugs gets that
 * prescription's drug rows at the same index. Each load then installs a fresh
 * ListAdapterViewPrescription. Much state is static so the two static date-picker dialogs can read
 * the chosen dates, write the date labels and reload the list without a reference to the fragment.
 * Choosing a dependent posts credentials in the background, moves the visible-user flag in the
 * users table and, on success, replaces this fragment with a new instance so everything reloads.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterViewPrescription;
import com.galtaro.MHVapp.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.MHVapp.adapters.ProfileAdapter;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.AddSearchMenu;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.mhv.base.PrescriptionDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements OnQueryTextListener so the search view in the layout re-queries the database on every
 * change of its text; see onQueryTextChange.
 */
public class ViewPrescriptionFragment extends Fragment implements SearchView.OnQueryTextListener{

    private SQLiteDatabase mDb;
    /**
     * Static so getTestList and the static picker dialogs can query the database without a
     * fragment instance. Each onCreateView replaces it with an adapter bound to the current
     * activity. Every loader opens it before querying and closes it when the new adapter is in
     * place.
     */
    static DatabaseAdapter dbHelper;
    CommonUtils common;
    ServerUtils server;

    /**
     * Replaced, never updated, on every load; the list view always shows the adapter built by the
     * most recent loader.
     */
    static ListAdapterViewPrescription mViewPrescriptionAdapter;
    View viewLayout,userlistLayout;
    /**
     * One row per prescription in this order: doctor display name, qualification, specialisation,
     * prescription id from column 9, formatted date, user code, condition, comma-joined test
     * names, row id from column 1, doctor image address. The item click handler reads indexes 3, 5
     * and 8, so the order must be kept. When a query finds nothing, the list holds a single
     * placeholder row containing the 'No prescription are available' text.
     */
    static ArrayList<ArrayList<String>> listOfLists;
    /**
     * Index-aligned with listOfLists: entry i holds the drug rows of prescription i. Each drug row
     * is name, duration, and '- ' plus type. A prescription without drugs gets one seven-entry row
     * beginning 'No prescription'. Loaders assign new lists rather than clearing these.
     */
    static ArrayList<ArrayList<ArrayList<String>>> listOfListsDrugs = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * Passed to every adapter but only ever reset to an empty list in this class; test names
     * travel as index 7 of each listOfLists row instead.
     */
    static ArrayList<ArrayList<String>> listOfListsTest = new ArrayList<>();
    static ListView mViewPrescriptionList;
    /**
     * PrescriptionID, prescriptionUserCode, prescriptionUserCondition and presId are scratch
     * values overwritten for each cursor row. After a load they hold the values of the last row
     * read.
     */
    static String PrescriptionID;

    static String prescriptionUserCode;
    static String prescriptionUserCondition;
    /**
     * Filled from the dependent row picked in the profile dialog: user id, password and full name.
     */
    String userName,user,password;
    /**
     * Id of the user who held the visible flag before a dependent was picked. onPostExecute gives
     * the flag back to this user when the switch does not succeed; null means no user had it.
     */
    String previousUser;
    LinearLayout drugListLayout;
    static String presId;
    Context context;
    View rootView;

    /**
     * Year, zero-based month and day that the start-date picker opens at. They are filled by
     * parsing the from label and updated by each start-date pick. Static because the picker dialog
     * is a static class.
     */
    static int fromyear;
    static int frommonth;
    static int fromday;

    /**
     * Same role for the end-date picker. onCreateView and the reset button take these from a
     * Calendar that is never set from the to label, so they hold the date on which that code ran
     * until an end-date pick overwrites them.
     */
    static int toyear;
    static int tomonth;
    static int today;
    ProgressBar spinner;

    Button resetFilter;


    ListView profil;
    ListView list;
    /**
     * Profile picture address of the visible user. It stays empty when no user is marked visible,
     * which makes Picasso load the bundled user drawable instead.
     */
    String url="";
    int imageId;
    ProfileAdapter simplelist;
    /**
     * Progress dialog shown while a dependent's prescriptions are fetched; created in onPreExecute
     * and dismissed in onPostExecute.
     */
    ProgressDialog bar;
    Fragment fragment = null;
    ImageLoader imageLoader;
    /**
     * Adapter for the dependents dialog, rebuilt on each profile-picture click when the users
     * table has rows.
     */
    ListofListSimpleAdapeter listAdapter;

    /**
     * Date filter bar; getPrescription hides it when there are no prescriptions at all, and
     * nothing in this class shows it again.
     */
    LinearLayout prscriptionFilter;


    //Filter
    static boolean fired;
    /**
     * Date range labels holding dd-MM-yyyy text. The text is what filtering uses: both pickers and
     * the reset button parse it back into timestamps. The fired flag declared above lets each
     * picker dialog handle only its first date callback. Static so the picker dialogs can write
     * the labels; they point at the views of the most recently created view.
     */
    static TextView fromDate;
    static TextView toDate;
    /**
     * Current search text, empty when no search is active. It is handed to every new adapter,
     * including those built by the date loaders, although fetchPrescriptionByDates itself receives
     * only the two dates.
     */
    static String mCurFilter="";
    SearchView sv;

    /**
     * Dependents offered in the dialog, each as [user id, password, full name]. Rebuilt on each
     * profile-picture click and read by position when one is picked.
     */
    ArrayList<ArrayList<String>> profilelistofList;
    ArrayList<String> proflist;

    SessionManager session;

    /**
     * Host activity as listener; set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;


    public ViewPrescriptionFragment() {
        // Required empty public constructor
    }

    /**
     * The title is set through a cast of the host to AppCompatActivity, so the host must be one
     * and must have a support action bar set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("View Prescription");
        imageLoader = ImageLoader.getInstance();
        getArguments();
    }

    /**
     * Builds the screen in a fixed order. It binds views, assigns dbHelper and server, loads the
     * full list, then wires list clicks and the filter controls. After that it shows the visible
     * user's name and seeds the date labels and picker fields. getPrescription must come after
     * mViewPrescriptionList and prscriptionFilter are bound, because it writes to both.
     */
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_prescription, container, false);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);

        context = getActivity();
        // Recreated for every view so the static helper is bound to the current activity; the
        // static pickers and getTestList reach the database only through this field.
        dbHelper = new DatabaseAdapter(getActivity());
        server = new ServerUtils(context);
        mViewPrescriptionList = (ListView) rootView.findViewById(R.id.viewPrescriptionList);

        // Required so onCreateOptionsMenu runs, which wires the search view, drawer button and
        // profile picture.
        setHasOptionsMenu(true);

        prscriptionFilter = (LinearLayout)rootView.findViewById(R.id.prescriptionFilter);

        fromDate = (TextView) rootView.findViewById(R.id.fromdate);
        toDate = (TextView) rootView.findViewById(R.id.todate);
        resetFilter = (Button)rootView.findViewById(R.id.resetFilter);

        // The date labels are filled only at the end of this method, so this first list is
        // unfiltered.
        getPrescription();

        mViewPrescriptionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes the row's user code (index 5), its prescription id from column 9 (index
                // 3) and its row id from column 1 (index 8) to the detail screen.
                Intent detailView = new Intent(getActivity(),
                        PrescriptionDetailActivity.class);
                detailView.putExtra("userID",listOfLists.get(position).get(5));
                detailView.putExtra("PrescriptionID",listOfLists.get(position).get(3));
                detailView.putExtra("presID",listOfLists.get(position).get(8));


                Log.i("presID",""+listOfLists.get(position).get(1));

                // The placeholder row added when nothing matched contains the 'No prescription are
                // available' text, so tapping it opens nothing. Before launching,
                // onWindowFocusChanged(true) collapses the search view. Request code 1000 is
                // matched in onActivityResult, which reloads the list when the detail screen
                // returns RESULT_OK.
                if (!listOfLists.get(position).contains("No prescription are available")) {
                    onWindowFocusChanged(true);
                    startActivityForResult(detailView, 1000);
                }
            }
        });



        // from is set from the parsed from label below. to is never set from the to label, so the
        // end-picker seed fields always come from the moment these calendars were created.
        final Calendar from = Calendar.getInstance();
        final Calendar to = Calendar.getInstance();


        // Reset puts the labels back to the default range (01-01-2017 to today), re-seeds the
        // picker fields and lists the prescriptions between the two dates. getminmaxdate writes
        // the labels only when both of its cursors have rows; otherwise they keep their current
        // text.
        resetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getminmaxdate();



                // Round trip through dd-MM-yyyy text. A ParseException, e.g. from an empty label,
                // is only logged, and the picker fields keep their previous values.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date d1 = sdf.parse(fromDate.getText().toString());
                    Date d2 = sdf.parse(toDate.getText().toString());

                    from.setTime(d1);
                    fromyear = from.get(Calendar.YEAR);
                    frommonth = from.get(Calendar.MONTH);
                    fromday = from.get(Calendar.DAY_OF_MONTH);

                    toyear = to.get(Calendar.YEAR);
                    tomonth = to.get(Calendar.MONTH);
                    today= to.get(Calendar.DAY_OF_MONTH);


                } catch (ParseException ex) {
                    ex.printStackTrace();
                }

                // Both labels become GMT-midnight epoch seconds passed as strings, e.g.
                // '01-01-2017' gives 1483228800. The search text is not part of this query.
                getPrescriptionFiltered(String.valueOf(getTimestamp(fromDate.getText().toString())),String.valueOf(getTimestamp(toDate.getText().toString())));
            }

            // Listener-local copy of the date-range loader. It builds rows like getPrescription,
            // but formats the doctor name with CommonUtils.toTitleCase. When nothing matches, it
            // adds a ten-entry placeholder with the message at index 9.
            private void getPrescriptionFiltered(String filter, String filter1) {

                // The connection stays open for the whole loop; getTestList, called for each row,
                // relies on it being open.
                dbHelper.open();
                // New lists rather than cleared ones: the adapter built at the end receives these
                // new references.
                listOfLists = new ArrayList<ArrayList<String>>();
                listOfListsTest = new ArrayList<ArrayList<String>>();
                listOfListsDrugs = new ArrayList<ArrayList<ArrayList<String>>>();

                ArrayList<String> simplePrescription = null;
                Cursor prescriptionCursor = dbHelper.fetchPrescriptionByDates(filter,filter1);


                // moveToFirst returns false for an empty result, which leads to the placeholder
                // branch.
                if(prescriptionCursor.moveToFirst()) {
                    while (prescriptionCursor.isAfterLast() == false) {
                        simplePrescription = new ArrayList<String>();
                        presId = prescriptionCursor.getString(1);
                        prescriptionUserCode = prescriptionCursor.getString(2);
                        String prescriptionFromDate = prescriptionCursor.getString(3);
                        String DoctorName = prescriptionCursor.getString(4) + " " + prescriptionCursor.getString(5);


                        // Column 6 must be non-null because length() is called on it; an empty
                        // condition is stored as ''.
                        if (prescriptionCursor.getString(6).length() > 0) {
                            prescriptionUserCondition = "";
                            prescriptionUserCondition = prescriptionCursor.getString(6);
                        } else {
                            prescriptionUserCondition = "";
                        }

                        String DoctorQualification = prescriptionCursor.getString(7);
                        String DoctorSpecialisation = prescriptionCursor.getString(8);
                        // The doctor image address is a fixed base prefix followed by the file
                        // name in column 11.
                        String DoctorImage = "https://ww.rxportal.example/login/"+prescriptionCursor.getString(11);
                        PrescriptionID = prescriptionCursor.getString(9);

                        simplePrescription.add("Dr." + CommonUtils.toTitleCase(DoctorName));
                        simplePrescription.add(DoctorQualification);
                        simplePrescription.add(DoctorSpecialisation);
                        simplePrescription.add(PrescriptionID);
                        // Column 3 must hold a whole number, since Long.parseLong throws
                        // NumberFormatException otherwise; CommonUtils.getDateCurrentTimeZone
                        // turns it into the displayed date.
                        simplePrescription.add(CommonUtils.getDateCurrentTimeZone(Long.parseLong(prescriptionFromDate)));
                        simplePrescription.add(prescriptionUserCode);
                        simplePrescription.add(prescriptionUserCondition);
                        // Index 7 holds the prescription's test names as one string, each followed
                        // by a comma, built by getTestList.
                        simplePrescription.add(getTestList(prescriptionUserCode,PrescriptionID));
                        simplePrescription.add(presId);
                        simplePrescription.add(DoctorImage);

                        ArrayList<ArrayList<String>> listOfDrugs = new ArrayList<ArrayList<String>>();

                        // Drugs are fetched per prescription, keyed by the user code and the
                        // column-9 prescription id just read.
                        Cursor prescriptionDrugCursor = dbHelper.fetchPrescriptionDrugs(prescriptionUserCode, PrescriptionID);

                        if (prescriptionDrugCursor.getCount() > 0) {
                            if (prescriptionDrugCursor.moveToFirst()) {

                                while (prescriptionDrugCursor.isAfterLast() == false) {
                                    ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                                    String prescriptionDrugName = prescriptionDrugCursor.getString(3);
                                    String prescriptionDuration = prescriptionDrugCursor.getString(4);
                                    // Column 13 holds the drug type, shown with a '- ' prefix.
                                    String prescriptionDrugType = prescriptionDrugCursor.getString(13);


                                    simplePrescriptionDrugs.add(prescriptionDrugName);
                                    simplePrescriptionDrugs.add(prescriptionDuration);
                                    simplePrescriptionDrugs.add("- " + prescriptionDrugType);

                                    listOfDrugs.add(simplePrescriptionDrugs);
                                    prescriptionDrugCursor.moveToNext();
                                }
                            }
                        } else {
                            // A prescription without drugs still gets one drug row, so
                            // listOfListsDrugs keeps the same length and order as listOfLists.
                            ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                            simplePrescriptionDrugs.add("No prescription");
                            simplePrescriptionDrugs.add("");
                            simplePrescriptionDrugs.add("");
                            simplePrescriptionDrugs.add("");
                            simplePrescriptionDrugs.add("");
                            simplePrescriptionDrugs.add("");
                            simplePrescriptionDrugs.add("");
                            listOfDrugs.add(simplePrescriptionDrugs);
                        }

                            listOfListsDrugs.add(listOfDrugs);
                            listOfLists.add(simplePrescription);
                                // Each drug cursor is closed inside the loop, so one cursor per
                                // prescription is open at a time.
                                prescriptionDrugCursor.close();
                        prescriptionCursor.moveToNext();
                    }
                }
                else
                {
                    // Placeholder with nine blanks and the message as its tenth entry.
                    simplePrescription = new ArrayList<String>();
                    simplePrescription.add("");
                    simplePrescription.add("");
                    simplePrescription.add("");
                    simplePrescription.add("");
                    simplePrescription.add("");
                    simplePrescription.add("");
                    simplePrescription.add("");
                    simplePrescription.add("");
                    simplePrescription.add("");
                    simplePrescription.add("No prescription are available");
                    listOfLists.add(simplePrescription);
                }
                prescriptionCursor.close();

                // The adapter gets the same three lists just built plus the current search text.
                mViewPrescriptionAdapter = new ListAdapterViewPrescription(getActivity(), listOfLists,listOfListsDrugs,listOfListsTest, mCurFilter);
                mViewPrescriptionList.setAdapter(mViewPrescriptionAdapter);
                mViewPrescriptionAdapter.notifyDataSetChanged();
                dbHelper.close();
            }
        });

        // Header labels filled from the users table.
        TextView uname=(TextView) rootView.findViewById(R.id.userName);
        TextView fname=(TextView) rootView.findViewById(R.id.fragmentName);
        dbHelper.open();

        // Walks every user row; the one whose column 7 reads exactly 'true' is the visible user.
        // That user's first and last name (columns 4 and 5) become the action bar subtitle and the
        // header text. If several rows say 'true' the last one wins; if none does, the labels keep
        // their layout text.
        Cursor usersCur = dbHelper.fetchAllUsers();

        if (usersCur.getCount() > 0) {

            if(usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {
                    String isshowing=usersCur.getString(7);
                    String userid=usersCur.getString(1);
                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    if(isshowing.equals("true"))
                    {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " +usersCur.getString(5)  ) ;
                        uname.setText(usersCur.getString(4) + " " +usersCur.getString(5));
                        fname.setText("Prescription");
                    }

                    usersCur.moveToNext();
                }
            }
        }

        usersCur.close();
        dbHelper.close();

        // fired is cleared before each picker opens so that picker's onDateSet handles its first
        // callback.
        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fired=false;
                
                DialogFragment picker = new DatePickerFragment();
                picker.show(getFragmentManager(), "datePicker");
            }
        });
        // Same pattern for the end date, using the second picker class.
        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fired=false;
                
                DialogFragment picker = new DatePickerFragment2();
                picker.show(getFragmentManager(), "datePicker");
            }
        });
        // Fills the labels with the default range, then parses them into the picker seed fields,
        // as the reset button does.
        getminmaxdate();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date d1 = sdf.parse(fromDate.getText().toString());
            Date d2 = sdf.parse(toDate.getText().toString());


            from.setTime(d1);
            fromyear = from.get(Calendar.YEAR);
            frommonth = from.get(Calendar.MONTH);
            fromday = from.get(Calendar.DAY_OF_MONTH);

            toyear = to.get(Calendar.YEAR);
            tomonth = to.get(Calendar.MONTH);
            today= to.get(Calendar.DAY_OF_MONTH);


        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return rootView;
    }


    /**
     * Forwards a Uri to the host through the listener; nothing happens while the fragment is
     * detached and mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Only request code 1000, from the list item click, is handled. RESULT_OK reloads all
     * prescriptions through getPrescription, replacing any date-range or search result shown
     * before. A cancel leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000: {
                if (resultCode == getActivity().RESULT_OK) {
                getPrescription();
                }
                else if (resultCode == getActivity().RESULT_CANCELED) {
                }
                break;
            }
            default:
                break;
        }//switch
    }//onActivityResult

    /**
     * Fails fast with a ClassCastException naming the activity when the host does not implement
     * OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clearing the listener makes onButtonPressed a no-op after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Parses a dd-MM-yyyy date as midnight GMT and returns whole epoch seconds, e.g. '01-01-2017'
     * gives 1483228800. Static because the picker dialogs call it. The text must match the
     * pattern: on a ParseException date stays null and the getTime call throws a
     * NullPointerException.
     */
    static long getTimestamp(String time) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime()/1000;
    }


    /**
     * Unfiltered loader: rebuilds listOfLists and listOfListsDrugs from every row of
     * fetchPrescription and installs a new adapter. Unlike the filtered loaders, it capitalises
     * the doctor names itself. On an empty result it hides the filter bar and adds a placeholder
     * of eight blanks with the message at index 8. Called on first view, after a detail screen
     * returns RESULT_OK and when the search text is cleared.
     */
    private void getPrescription() {

        dbHelper.open();
        listOfLists = new ArrayList<ArrayList<String>>();
        listOfListsTest = new ArrayList<ArrayList<String>>();
        listOfListsDrugs = new ArrayList<ArrayList<ArrayList<String>>>();

        ArrayList<String> simplePrescription = null;
        ArrayList<String> simplePrescriptionDrugs = null;

        Cursor prescriptionCursor = dbHelper.fetchPrescription();


        if(prescriptionCursor.moveToFirst()) {
        while (prescriptionCursor.isAfterLast() == false) {
            simplePrescription = new ArrayList<String>();

            String DoctorFName="";
            String DoctorLName="";

            // Capitalises only the first letter and lowercases the rest, e.g. 'sMITH' becomes
            // 'Smith'. An empty part stays empty, so a doctor with both parts empty shows as 'Dr.
            // '.
            if (prescriptionCursor.getString(4).length() > 0) {
                DoctorFName = prescriptionCursor.getString(4).substring(0, 1).toUpperCase() + prescriptionCursor.getString(4).substring(1).toLowerCase();
            }

            if (prescriptionCursor.getString(5).length() > 0) {
                DoctorLName = prescriptionCursor.getString(5).substring(0, 1).toUpperCase() + prescriptionCursor.getString(5).substring(1).toLowerCase();
            }

            presId = prescriptionCursor.getString(1);
            prescriptionUserCode = prescriptionCursor.getString(2);
            String prescriptionFromDate = prescriptionCursor.getString(3);
            String DoctorName = DoctorFName + " " + DoctorLName;

            // As in the other loaders, column 6 must be non-null; an empty condition becomes ''.
            if (prescriptionCursor.getString(6).length() > 0) {
                prescriptionUserCondition = prescriptionCursor.getString(6);
            } else {
                prescriptionUserCondition = "";
            }

            String DoctorQualification = prescriptionCursor.getString(7);
            String DoctorSpecialisation = prescriptionCursor.getString(8);
            String DoctorImage = "https://ww.rxportal.example/login/"+prescriptionCursor.getString(11);
            PrescriptionID = prescriptionCursor.getString(9);

            simplePrescription.add("Dr." + DoctorName);
            simplePrescription.add(DoctorQualification);
            simplePrescription.add(DoctorSpecialisation);
            simplePrescription.add(PrescriptionID);
            simplePrescription.add(CommonUtils.getDateCurrentTimeZone(Long.parseLong(prescriptionFromDate)));
            simplePrescription.add(prescriptionUserCode);
            simplePrescription.add(prescriptionUserCondition);
            simplePrescription.add(getTestList(prescriptionUserCode,PrescriptionID));
            simplePrescription.add(presId);
            simplePrescription.add(DoctorImage);

            ArrayList<ArrayList<String>> listOfDrugs = new ArrayList<ArrayList<String>>();

            // One drug query per prescription, keyed by the user code and column-9 prescription id
            // read above.
            Cursor prescriptionDrugCursor = dbHelper.fetchPrescriptionDrugs(prescriptionUserCode, PrescriptionID);

            if (prescriptionDrugCursor.getCount() > 0) {
                if (prescriptionDrugCursor.moveToFirst()) {

                    while (prescriptionDrugCursor.isAfterLast() == false) {
                        simplePrescriptionDrugs = new ArrayList<String>();
                        String prescriptionDrugName = prescriptionDrugCursor.getString(3);
                        String prescriptionDuration = prescriptionDrugCursor.getString(4);
                        String prescriptionDrugType = prescriptionDrugCursor.getString(13);


                        simplePrescriptionDrugs.add(prescriptionDrugName);
                        simplePrescriptionDrugs.add(prescriptionDuration);
                        simplePrescriptionDrugs.add("- "+prescriptionDrugType);

                        listOfDrugs.add(simplePrescriptionDrugs);
                        prescriptionDrugCursor.moveToNext();
                    }
                }
            } else {
                // Same seven-entry 'No prescription' row the other loaders use, keeping the drug
                // list aligned with the prescription list.
                simplePrescriptionDrugs = new ArrayList<String>();
                simplePrescriptionDrugs.add("No prescription");
                simplePrescriptionDrugs.add("");
                simplePrescriptionDrugs.add("");
                simplePrescriptionDrugs.add("");
                simplePrescriptionDrugs.add("");
                simplePrescriptionDrugs.add("");
                simplePrescriptionDrugs.add("");
                listOfDrugs.add(simplePrescriptionDrugs);
            }


            String drugs = "[";

            if (!simplePrescriptionDrugs.isEmpty()) {
                for (String s : simplePrescriptionDrugs) {
                    drugs += s + ",";
                }
                drugs = drugs + drugs + "]";
            }

            listOfListsDrugs.add(listOfDrugs);
            listOfLists.add(simplePrescription);
            // The drug cursor is closed before moving on; the prescription cursor is closed after
            // the loop.
            prescriptionDrugCursor.close();
            prescriptionCursor.moveToNext();
        }
        }
        else
        {
            simplePrescription = new ArrayList<String>();
            // With no prescriptions at all there is nothing to filter by date, so the filter bar
            // is hidden.
            prscriptionFilter.setVisibility(View.GONE);
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("No prescription are available");
            listOfLists.add(simplePrescription);
        }
        prescriptionCursor.close();

        // The new adapter replaces the old one on the list view, so scroll state and views are
        // rebuilt from scratch.
        mViewPrescriptionAdapter = new ListAdapterViewPrescription(getActivity(), listOfLists,listOfListsDrugs,listOfListsTest, mCurFilter);
        mViewPrescriptionList.setAdapter(mViewPrescriptionAdapter);
        mViewPrescriptionAdapter.notifyDataSetChanged();
        dbHelper.close();
    }

    /**
     * Joins column 3 of each test row for one prescription, with a comma after every name. For
     * example, tests 'CBC' and 'ESR' give 'CBC,ESR,', and no tests give ''. Static so the static
     * picker dialogs' loaders can call it. It expects dbHelper to be open already and closes only
     * its own cursor.
     */
    private static String getTestList(String usercode,String Id){
        Cursor prescriptionTestCursor = dbHelper.fetchPrescriptionTest(usercode, Id);
        String Tests="";

        ArrayList<String> simplePrescriptionTest = new ArrayList<String>();

        if (prescriptionTestCursor.getCount() > 0) {

            if (prescriptionTestCursor.moveToFirst()) {

                while (prescriptionTestCursor.isAfterLast() == false) {
                    String prescriptionTestName = prescriptionTestCursor.getString(3);

                    simplePrescriptionTest.add(prescriptionTestName);
                    prescriptionTestCursor.moveToNext();
                }
            }

            // A cursor with rows always yields at least one name here, so the empty branch keeps
            // Tests as ''.
            if (!simplePrescriptionTest.isEmpty()) {
                for (String s : simplePrescriptionTest) {
                    Tests += s + ",";
                }
            }
            else
            {
                Tests="";
            }

        } else {
            Tests="";
        }

        prescriptionTestCursor.close();
        return Tests;
    }

    private void addDrugLayout(ArrayList<String> drug) {
        LinearLayout drugLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.prescription_drugs_listitem, null);

        ViewHolder holder = new ViewHolder();
        holder.DrugName = (TextView) drugLayout.findViewById(R.id.presDrugName);
        holder.DrugDays = (TextView) drugLayout.findViewById(R.id.presPrescribedfrom);
        holder.intakeType = (TextView) drugLayout.findViewById(R.id.presIntakeType);

        holder.DrugName.setText(drug.get(0));
        holder.DrugDays.setText(drug.get(1));
        holder.intakeType.setText("- "+drug.get(5));

        drugListLayout.addView(drugLayout);
    }

    private String getDrugList(String usercode,String Id){
        Cursor prescriptionDrugCursor = dbHelper.fetchPrescriptionDrugs(usercode, Id);
        String drugs="";

        ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();

        if (prescriptionDrugCursor.getCount() > 0) {

            if (prescriptionDrugCursor.moveToFirst()) {

                while (prescriptionDrugCursor.isAfterLast() == false) {
                    String prescriptionDrugName = prescriptionDrugCursor.getString(3);
                    String prescriptionDuration = prescriptionDrugCursor.getString(4);
                    String prescriptionDrugType = prescriptionDrugCursor.getString(13);

                    simplePrescriptionDrugs.add(prescriptionDrugName);
                    simplePrescriptionDrugs.add(prescriptionDuration);
                    simplePrescriptionDrugs.add("- "+prescriptionDrugType);

                    prescriptionDrugCursor.moveToNext();
                }
            }

        } else {
            simplePrescriptionDrugs.add("");
            simplePrescriptionDrugs.add("");
            simplePrescriptionDrugs.add("");
            simplePrescriptionDrugs.add("");
            simplePrescriptionDrugs.add("");
            simplePrescriptionDrugs.add("");
            simplePrescriptionDrugs.add("");

        }
        if (!simplePrescriptionDrugs.isEmpty()) {
            for (String s : simplePrescriptionDrugs) {
                drugs += s + ",";
            }
            drugs = "" + drugs;
            Log.i("drugs", "" + drugs);
        }
        else
        {
            drugs="[]";
        }
        return drugs;
    }

    static class ViewHolder {
        TextView label1, DrugName, DrugDays, intakeType;

    }


    //Search
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Besides inflating the menu, this wires controls that live in the fragment layout: the
        // search view, the drawer button and the profile picture with its dependents dialog. It
        // uses rootView, so onCreateView must have run first.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.prescription_menu, menu);

        // The search view is looked up in the fragment layout, not in the inflated menu.
        // AddSearchMenu is handed the root view, the search view and the text naming the
        // searchable fields.
        sv= (SearchView) rootView.findViewById(R.id.search);
        AddSearchMenu search=new AddSearchMenu(rootView,sv,"Doctor Name, Drug, Condition");
        sv.setOnQueryTextListener(this);

        ImageButton drawerButton;
        drawerButton = (ImageButton) rootView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Opens the navigation drawer of the host's drawer_layout only when it is closed;
                // the host layout must contain that id.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        // Looks up the visible user again, this time for column 3, which is appended to the fixed
        // base address to form the profile picture address.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();

        if (usersCur.getCount() > 0) {

            if(usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {
                    String isshowing=usersCur.getString(7);
                    if(isshowing.equals("true"))
                    {
                        url = "https://ww.rxportal.example/login/"+usersCur.getString(3);
                        Log.i("url-",url);
                        Log.i("urlsting",""+isshowing);
                    }

                    usersCur.moveToNext();
                }
            }
        }
        usersCur.close();
        dbHelper.close();
        ImageView mImageView;
        // Picasso loads the bundled user drawable when no address was found and falls back to it
        // on load errors. RoundedCornersTransformation with radius 200 and margin 1 rounds the
        // picture.
        mImageView = (ImageView) rootView.findViewById(R.id.profile_pic);
        (url.isEmpty() ? Picasso.with(context).load(R.drawable.user) : Picasso.with(context).load(url))  .error(context.getResources().getDrawable(R.drawable.user)).transform(new RoundedCornersTransformation(200, 1)).into(mImageView);


        // Opens a dialog of dependents. Users whose column 7 is empty are listed as [id, password,
        // full name], and a single message row is shown when none qualify. listAdapter is rebuilt
        // only when the users table has rows.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount",""+usersCur.getCount());

                if (usersCur.getCount() > 0) {
                    profilelistofList = new ArrayList<ArrayList<String>>();

                    if(usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false) {
                            proflist = new ArrayList<String>();
                            Log.i("usersCur",""+usersCur.getString(1));
                            String id=usersCur.getString(1);
                            String password=usersCur.getString(2);
                            String users=usersCur.getString(4)+ " " +usersCur.getString(5);
                            String isshowing=usersCur.getString(7);

                            // Only rows with an empty flag are offered, so the currently visible
                            // user (flag 'true') is never in the list.
                            if(isshowing.length()==0)
                            {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }

                            usersCur.moveToNext();
                        }
                    }
                    Log.i("profilelist",""+proflist);
                    // No dependents: one row with the message and two blanks keeps the three-entry
                    // shape the adapter reads.
                    if(profilelistofList.isEmpty())
                    {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }
                    listAdapter = new ListofListSimpleAdapeter(getActivity(),profilelistofList);

                }

                usersCur.close();
                dbHelper.close();

                // The dialog uses the titlebar layout as its custom title; its close label
                // dismisses the dialog.
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);

                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);



                // Picking an entry clears column 7 for every user, remembering whichever user had
                // 'true' in previousUser, then requests that entry's prescriptions from the
                // server. The chosen user is flagged visible only after the server reports
                // success, and previousUser is flagged again otherwise.
                builderSingle.setAdapter(listAdapter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int position) {

                                userName=profilelistofList.get(position).get(0);
                                password=profilelistofList.get(position).get(1);
                                user=profilelistofList.get(position).get(2);

                                Log.i("userName",""+userName);
                                previousUser = null;

                                dbHelper.open();
                                Cursor usersCur = dbHelper.fetchAllUsers();

                                if (usersCur.getCount() > 0) {



                                    if(usersCur.moveToFirst()) {
                                        while (usersCur.isAfterLast() == false) {
                                            String isshowing=usersCur.getString(7);
                                            String userid=usersCur.getString(1);
                                            Log.i("isshowing",""+isshowing);
                                            Log.i("userid",""+userid);
                                            // Both branches clear the flag; the first also records
                                            // the user being switched away from.
                                            if(isshowing.equals("true"))
                                            {

                                                previousUser = userid;
                                                dbHelper.updateUservisible(userid,"");


                                            }
                                            else {
                                                dbHelper.updateUservisible(userid,"");
                                            }

                                            usersCur.moveToNext();
                                        }
                                    }


                                }
                                usersCur.close();
                                dbHelper.close();

                                // The picked user id and password are sent with '1' as the
                                // dependent flag.
                                sendPostRequestPrescription(userName,password,"1");
                            }
                        });
                // show() returns the dialog so the custom close label can dismiss it.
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
     * Not a Fragment callback; the list click handler calls it. It passes the focus change on to
     * the host activity and, when hasFocus is true, clears focus from the search view and
     * collapses it. sv is set in onCreateOptionsMenu, so the options menu must have been created
     * first.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

        super.getActivity().onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            sv.clearFocus();
            sv.setIconified(true);
        }

    }
    /**
     * Returning false leaves submit handling to the SearchView; the list is already filtered as
     * the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    //Filter Search
    @Override
    public boolean onQueryTextChange(String newText) {

        // Null or empty text becomes ''. Empty text reloads everything; any other text is passed
        // as all four parameters of fetchPrescriptionByDocNameAndDrug.
        mCurFilter = !TextUtils.isEmpty(newText) ? newText : "";
        if(mCurFilter.equals(""))
        {
            getPrescription();
        }
        else {
            getPrescriptionFilter(mCurFilter, mCurFilter, mCurFilter, mCurFilter);
        }
        return false;
    }


    /**
     * Writes the default range into the labels only when both the earliest-time and latest-time
     * queries return rows: from becomes 01-01-2017 and to becomes today as dd-MM-yyyy. The cursors
     * are checked for rows but their values are not read. It opens and closes dbHelper itself.
     */
    void getminmaxdate(){
        dbHelper.open();
        Cursor dateCursor = dbHelper.fetchPrescriptionminTime();
        Cursor dateCursor1 = dbHelper.fetchPrescriptionmaxTime();

        if (dateCursor.getCount() > 0 && dateCursor1.getCount() > 0) {
            fromDate.setText("01-01-2017");
            toDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis()));


        }
        dateCursor.close();
        dateCursor1.close();
        dbHelper.close();

    }
    
    
    /**
     * Search loader: builds rows like the date-range loaders, including the title-cased doctor
     * name and the ten-entry placeholder. Its rows come from fetchPrescriptionByDocNameAndDrug
     * with the four filter strings.
     */
    private void getPrescriptionFilter(String filter,String filter1,String filter2,String filter3) {

        dbHelper.open();
        listOfLists = new ArrayList<ArrayList<String>>();
        listOfListsTest = new ArrayList<ArrayList<String>>();
        listOfListsDrugs = new ArrayList<ArrayList<ArrayList<String>>>();

        ArrayList<String> simplePrescription = null;
        // All four parameters receive the same search text when called from onQueryTextChange.
        Cursor prescriptionCursor = dbHelper.fetchPrescriptionByDocNameAndDrug(filter,filter1,filter2,filter3);


        if(prescriptionCursor.moveToFirst()) {
            while (prescriptionCursor.isAfterLast() == false) {
                simplePrescription = new ArrayList<String>();
                presId = prescriptionCursor.getString(1);
                prescriptionUserCode = prescriptionCursor.getString(2);
                String prescriptionFromDate = prescriptionCursor.getString(3);
                String DoctorName = prescriptionCursor.getString(4) + " " + prescriptionCursor.getString(5);


                if (prescriptionCursor.getString(6).length() > 0) {
                    prescriptionUserCondition = "";
                    prescriptionUserCondition = prescriptionCursor.getString(6);
                } else {
                    prescriptionUserCondition = "";
                }

                String DoctorQualification = prescriptionCursor.getString(7);
                String DoctorSpecialisation = prescriptionCursor.getString(8);
                String DoctorImage = "https://ww.rxportal.example/login/"+prescriptionCursor.getString(11);
                PrescriptionID = prescriptionCursor.getString(9);

                simplePrescription.add("Dr." + CommonUtils.toTitleCase(DoctorName));
                simplePrescription.add(DoctorQualification);
                simplePrescription.add(DoctorSpecialisation);
                simplePrescription.add(PrescriptionID);
                simplePrescription.add(CommonUtils.getDateCurrentTimeZone(Long.parseLong(prescriptionFromDate)));
                simplePrescription.add(prescriptionUserCode);
                simplePrescription.add(prescriptionUserCondition);
                simplePrescription.add(getTestList(prescriptionUserCode,PrescriptionID));
                simplePrescription.add(presId);
                simplePrescription.add(DoctorImage);

                ArrayList<ArrayList<String>> listOfDrugs = new ArrayList<ArrayList<String>>();

                Cursor prescriptionDrugCursor = dbHelper.fetchPrescriptionDrugs(prescriptionUserCode, PrescriptionID);

                // Prescriptions matched by search still show all their drugs, fetched separately
                // by user code and prescription id.
                if (prescriptionDrugCursor.getCount() > 0) {
                    if (prescriptionDrugCursor.moveToFirst()) {

                        while (prescriptionDrugCursor.isAfterLast() == false) {
                            ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                            String prescriptionDrugName = prescriptionDrugCursor.getString(3);
                            String prescriptionDuration = prescriptionDrugCursor.getString(4);
                            String prescriptionDrugType = prescriptionDrugCursor.getString(13);


                            simplePrescriptionDrugs.add(prescriptionDrugName);
                            simplePrescriptionDrugs.add(prescriptionDuration);
                            simplePrescriptionDrugs.add("- " + prescriptionDrugType);

                            listOfDrugs.add(simplePrescriptionDrugs);
                            prescriptionDrugCursor.moveToNext();
                        }
                    }
                } else {
                    ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                    simplePrescriptionDrugs.add("No prescription");
                    simplePrescriptionDrugs.add("");
                    simplePrescriptionDrugs.add("");
                    simplePrescriptionDrugs.add("");
                    simplePrescriptionDrugs.add("");
                    simplePrescriptionDrugs.add("");
                    simplePrescriptionDrugs.add("");
                    listOfDrugs.add(simplePrescriptionDrugs);
                }

                listOfListsDrugs.add(listOfDrugs);

                listOfLists.add(simplePrescription);
                prescriptionDrugCursor.close();
                prescriptionCursor.moveToNext();
            }
        }
        else
        {
            simplePrescription = new ArrayList<String>();
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("No prescription are available");
            listOfLists.add(simplePrescription);
        }
        prescriptionCursor.close();

        // mCurFilter here is the same text that drove the query.
        mViewPrescriptionAdapter = new ListAdapterViewPrescription(getActivity(), listOfLists,listOfListsDrugs,listOfListsTest, mCurFilter);
        mViewPrescriptionList.setAdapter(mViewPrescriptionAdapter);
        mViewPrescriptionAdapter.notifyDataSetChanged();
        dbHelper.close();
    }

    /**
     * Dialog for the start date. As a static nested class it has no fragment instance: it opens at
     * fromyear/frommonth/fromday, writes fromDate and reloads the list only through the static
     * fields.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datepick=new DatePickerDialog(getActivity(), R.style.DialogTheme, this, fromyear, frommonth, fromday);
            // Selectable dates run from 1 January 2017 to now, the same start as the default range
            // getminmaxdate writes.
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            datepick.getDatePicker().setMinDate(new GregorianCalendar(2017, Calendar.JANUARY, 01).getTimeInMillis());
            return datepick;


        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // fired is cleared just before each picker is shown and set after the first handled
            // callback, so any further onDateSet for the same dialog is ignored.
            if(fired)
                return;

            Calendar c = Calendar.getInstance();
            // Calendar.set keeps the current time of day; only the date survives the dd-MM-yyyy
            // formatting.
            c.set(year, month, day);

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());

            fromDate.setText(formattedDate);
            fired=true;

            // Updating the seed fields makes the next start-date picker open at this choice.
            fromyear=year;
            frommonth=month;
            fromday=day;

            String time1 = toDate.getText().toString();
            String time2 = fromDate.getText().toString();


            // Compares the end date with the start date using the values CommonUtils.convertDate
            // returns. A negative result means the end is before the start: the code shows a toast
            // and leaves the list as it was, while the new start date stays in the label. Zero
            // (same day) and positive both load the range.
            int comparenum = CommonUtils.convertDate(time1).compareTo(CommonUtils.convertDate(time2));

            if (comparenum == 0) {

                getPrescriptionFiltered(String.valueOf(getTimestamp(fromDate.getText().toString())), String.valueOf(getTimestamp(toDate.getText().toString())));
            } else if (comparenum < 0) {

                Toast toast = Toast.makeText(getActivity(), "Please check the dates", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            } else {
                getPrescriptionFiltered(String.valueOf(getTimestamp(fromDate.getText().toString())), String.valueOf(getTimestamp(toDate.getText().toString())));

            }
        }


        /**
         * Loader copy for this static dialog. It can reach only the static lists, list view and
         * dbHelper, which belong to the most recently created fragment view. getActivity() here is
         * the dialog's host activity. Its rows and placeholder match the reset button's loader.
         */
        private void getPrescriptionFiltered(String filter, String filter1) {

        dbHelper.open();
        listOfLists = new ArrayList<ArrayList<String>>();
        listOfListsTest = new ArrayList<ArrayList<String>>();
        listOfListsDrugs = new ArrayList<ArrayList<ArrayList<String>>>();

        ArrayList<String> simplePrescription = null;

        // The two arguments are the GMT-midnight epoch seconds of the from and to labels, as
        // strings.
        Cursor prescriptionCursor = dbHelper.fetchPrescriptionByDates(filter,filter1);


        if(prescriptionCursor.moveToFirst()) {
            while (prescriptionCursor.isAfterLast() == false) {
                simplePrescription = new ArrayList<String>();
                presId = prescriptionCursor.getString(1);
                prescriptionUserCode = prescriptionCursor.getString(2);
                String prescriptionFromDate = prescriptionCursor.getString(3);
                String DoctorName = prescriptionCursor.getString(4) + " " + prescriptionCursor.getString(5);


                if (prescriptionCursor.getString(6).length() > 0) {
                    prescriptionUserCondition = "";
                    prescriptionUserCondition = prescriptionCursor.getString(6);
                } else {
                    prescriptionUserCondition = "";
                }

                String DoctorQualification = prescriptionCursor.getString(7);
                String DoctorSpecialisation = prescriptionCursor.getString(8);
                String DoctorImage = "https://ww.rxportal.example/login/"+prescriptionCursor.getString(11);
                PrescriptionID = prescriptionCursor.getString(9);

                simplePrescription.add("Dr." + CommonUtils.toTitleCase(DoctorName));
                simplePrescription.add(DoctorQualification);
                simplePrescription.add(DoctorSpecialisation);
                simplePrescription.add(PrescriptionID);
                simplePrescription.add(CommonUtils.getDateCurrentTimeZone(Long.parseLong(prescriptionFromDate)));
                simplePrescription.add(prescriptionUserCode);
                simplePrescription.add(prescriptionUserCondition);
                simplePrescription.add(getTestList(prescriptionUserCode,PrescriptionID));
                simplePrescription.add(presId);
                simplePrescription.add(DoctorImage);

                ArrayList<ArrayList<String>> listOfDrugs = new ArrayList<ArrayList<String>>();

                Cursor prescriptionDrugCursor = dbHelper.fetchPrescriptionDrugs(prescriptionUserCode, PrescriptionID);

                // Drug rows are filled as in the other loaders, with the seven-entry 'No
                // prescription' row keeping the lists aligned.
                if (prescriptionDrugCursor.getCount() > 0) {
                    if (prescriptionDrugCursor.moveToFirst()) {

                        while (prescriptionDrugCursor.isAfterLast() == false) {
                            ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                            String prescriptionDrugName = prescriptionDrugCursor.getString(3);
                            String prescriptionDuration = prescriptionDrugCursor.getString(4);
                            String prescriptionDrugType = prescriptionDrugCursor.getString(13);


                            simplePrescriptionDrugs.add(prescriptionDrugName);
                            simplePrescriptionDrugs.add(prescriptionDuration);
                            simplePrescriptionDrugs.add("- " + prescriptionDrugType);

                            listOfDrugs.add(simplePrescriptionDrugs);
                            prescriptionDrugCursor.moveToNext();
                        }
                    }
                } else {
                    ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                    simplePrescriptionDrugs.add("No prescription");
                    simplePrescriptionDrugs.add("");
                    simplePrescriptionDrugs.add("");
                    simplePrescriptionDrugs.add("");
                    simplePrescriptionDrugs.add("");
                    simplePrescriptionDrugs.add("");
                    simplePrescriptionDrugs.add("");
                    listOfDrugs.add(simplePrescriptionDrugs);
                }

                listOfListsDrugs.add(listOfDrugs);
                listOfLists.add(simplePrescription);
                prescriptionDrugCursor.close();
                prescriptionCursor.moveToNext();
            }
        }
        else
        {
            simplePrescription = new ArrayList<String>();
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("");
            simplePrescription.add("No prescription are available");
            listOfLists.add(simplePrescription);
        }
        prescriptionCursor.close();

        // The new adapter is installed on the static list view, which points at the fragment view
        // that was created most recently.
        mViewPrescriptionAdapter = new ListAdapterViewPrescription(getActivity(), listOfLists,listOfListsDrugs,listOfListsTest, mCurFilter);
        mViewPrescriptionList.setAdapter(mViewPrescriptionAdapter);
        mViewPrescriptionAdapter.notifyDataSetChanged();
        dbHelper.close();
    }

    }

    /**
     * Dialog for the end date; mirrors DatePickerFragment but opens at toyear/tomonth/today and
     * writes toDate.
     */
    public static class DatePickerFragment2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datepick=new DatePickerDialog(getActivity(), R.style.DialogTheme, this,  toyear,  tomonth,  today);
            // Same selectable range as the start-date picker: 1 January 2017 to now.
            datepick.getDatePicker().setMaxDate(System.currentTimeMillis());
            datepick.getDatePicker().setMinDate(new GregorianCalendar(2017, Calendar.JANUARY, 01).getTimeInMillis());
            return datepick;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Shares the fired flag with the start-date picker; each label's click listener clears
            // it before showing its own dialog.
            if(fired)
                return;

            Calendar c = Calendar.getInstance();
            c.set(year, month, day);



            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(c.getTime());

            toDate.setText(formattedDate);
            fired=true;

            // After this pick, the end-picker seed fields follow the chosen date instead of the
            // creation date.
            toyear=year;
            tomonth=month;
            today=day;
            String time1 = toDate.getText().toString();
            String time2 = fromDate.getText().toString();


            // The comparison runs in the same direction as in the start-date picker: an end date
            // before the start date only shows the toast and keeps the new end date in the label.
            int comparenum = CommonUtils.convertDate(time1).compareTo(CommonUtils.convertDate(time2));

            if (comparenum == 0) {

                getPrescriptionFiltered(String.valueOf(getTimestamp(fromDate.getText().toString())), String.valueOf(getTimestamp(toDate.getText().toString())));
            } else if (comparenum < 0) {

                Toast toast = Toast.makeText(getActivity(), "Please check the dates", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            } else {
                getPrescriptionFiltered(String.valueOf(getTimestamp(fromDate.getText().toString())),String.valueOf(getTimestamp(toDate.getText().toString())));

            }

        }


        /**
         * Third copy of the date-range loader, reached only from this dialog; it fills the shared
         * static lists exactly as the other two copies do.
         */
        private void getPrescriptionFiltered(String filter, String filter1) {
            dbHelper.open();
            listOfLists = new ArrayList<ArrayList<String>>();
            listOfListsTest = new ArrayList<ArrayList<String>>();
            listOfListsDrugs = new ArrayList<ArrayList<ArrayList<String>>>();

            ArrayList<String> simplePrescription = null;
            // Rows come from fetchPrescriptionByDates with the start and end timestamps built in
            // onDateSet.
            Cursor prescriptionCursor = dbHelper.fetchPrescriptionByDates(filter,filter1);
            if(prescriptionCursor.moveToFirst()) {

                while (prescriptionCursor.isAfterLast() == false) {
                    simplePrescription = new ArrayList<String>();
                    presId = prescriptionCursor.getString(1);
                    prescriptionUserCode = prescriptionCursor.getString(2);
                    String prescriptionFromDate = prescriptionCursor.getString(3);
                    String DoctorName = prescriptionCursor.getString(4) + " " + prescriptionCursor.getString(5);


                    if (prescriptionCursor.getString(6).length() > 0) {
                        prescriptionUserCondition = "";
                        prescriptionUserCondition = prescriptionCursor.getString(6);
                    } else {
                        prescriptionUserCondition = "";
                    }

                    String DoctorQualification = prescriptionCursor.getString(7);
                    String DoctorSpecialisation = prescriptionCursor.getString(8);
                    String DoctorImage = "https://ww.rxportal.example/login/"+prescriptionCursor.getString(11);
                    PrescriptionID = prescriptionCursor.getString(9);

                    simplePrescription.add("Dr." + CommonUtils.toTitleCase(DoctorName));
                    simplePrescription.add(DoctorQualification);
                    simplePrescription.add(DoctorSpecialisation);
                    simplePrescription.add(PrescriptionID);
                    simplePrescription.add(CommonUtils.getDateCurrentTimeZone(Long.parseLong(prescriptionFromDate)));
                    simplePrescription.add(prescriptionUserCode);
                    simplePrescription.add(prescriptionUserCondition);
                    simplePrescription.add(getTestList(prescriptionUserCode,PrescriptionID));
                    simplePrescription.add(presId);
                    simplePrescription.add(DoctorImage);

                    ArrayList<ArrayList<String>> listOfDrugs = new ArrayList<ArrayList<String>>();

                    Cursor prescriptionDrugCursor = dbHelper.fetchPrescriptionDrugs(prescriptionUserCode, PrescriptionID);

                    if (prescriptionDrugCursor.getCount() > 0) {
                        if (prescriptionDrugCursor.moveToFirst()) {

                            while (prescriptionDrugCursor.isAfterLast() == false) {
                                ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                                String prescriptionDrugName = prescriptionDrugCursor.getString(3);
                                String prescriptionDuration = prescriptionDrugCursor.getString(4);
                                String prescriptionDrugType = prescriptionDrugCursor.getString(13);


                                simplePrescriptionDrugs.add(prescriptionDrugName);
                                simplePrescriptionDrugs.add(prescriptionDuration);
                                simplePrescriptionDrugs.add("- " + prescriptionDrugType);

                                listOfDrugs.add(simplePrescriptionDrugs);
                                prescriptionDrugCursor.moveToNext();
                            }
                        }
                    } else {
                        // Keeps listOfListsDrugs aligned with listOfLists for a prescription
                        // without drugs.
                        ArrayList<String> simplePrescriptionDrugs = new ArrayList<String>();
                        simplePrescriptionDrugs.add("No prescription");
                        simplePrescriptionDrugs.add("");
                        simplePrescriptionDrugs.add("");
                        simplePrescriptionDrugs.add("");
                        simplePrescriptionDrugs.add("");
                        simplePrescriptionDrugs.add("");
                        simplePrescriptionDrugs.add("");
                        listOfDrugs.add(simplePrescriptionDrugs);
                    }
                    listOfListsDrugs.add(listOfDrugs);
                    listOfLists.add(simplePrescription);
                    prescriptionDrugCursor.close();
                    prescriptionCursor.moveToNext();
                }


            }
            else
            {
                simplePrescription = new ArrayList<String>();
                simplePrescription.add("");
                simplePrescription.add("");
                simplePrescription.add("");
                simplePrescription.add("");
                simplePrescription.add("");
                simplePrescription.add("");
                simplePrescription.add("");
                simplePrescription.add("");
                simplePrescription.add("");
                simplePrescription.add("No prescription are available");
                listOfLists.add(simplePrescription);
            }
            prescriptionCursor.close();

            // Replaces the adapter on the static list view with one holding the new range's rows.
            mViewPrescriptionAdapter = new ListAdapterViewPrescription(getActivity(), listOfLists,listOfListsDrugs,listOfListsTest, mCurFilter);
            mViewPrescriptionList.setAdapter(mViewPrescriptionAdapter);
            mViewPrescriptionAdapter.notifyDataSetChanged();
            dbHelper.close();
        }


    }

    //Post Request
    private void sendPostRequestPrescription(String givenUsername,
                                                  String givenPassword,String givenDependent) {

        // Fetches a picked dependent's prescriptions from the server in the background. It sends
        // four form fields: userName, password, d and role set to '1'. It maps the reply to
        // 'success', 'not success' or 'failure'. On the main thread it then either replaces this
        // fragment or shows a toast, and restores the previous user's visible flag whenever the
        // result is not success.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Indeterminate, non-cancelable dialog blocks the screen until onPostExecute
                // dismisses it.
                bar = new ProgressDialog(getActivity());

                bar.setIndeterminate(true);
                bar.setMessage("Getting Prescriptions");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // The params arrive in the order execute passes them: user id (sent as userName),
                // password, dependent flag.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramDependent = params[2];
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair(
                        "userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair(
                        "password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair(
                        "d", paramDependent);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair(
                        "role", "1");

                List<NameValuePair> prescriptionNameValuePairList = new ArrayList<NameValuePair>();
                prescriptionNameValuePairList.add(usernameBasicNameValuePair);
                prescriptionNameValuePairList.add(passwordBasicNameValuePAir);
                prescriptionNameValuePairList.add(dependentBasicNameValuePAir);
                prescriptionNameValuePairList.add(roleBasicNameValuePAir);

                // Blocking POST on the background thread; the address is a fixed base followed by
                // ServerApi.viewPrescription.
                String appointmentsJson = server.postRequestCalling("https://www.rxportal.example/login/api-19/"+ServerApi.viewPrescription, prescriptionNameValuePairList);
                Log.i("appointmentsJson",""+appointmentsJson);

                // server.getPrescription interprets the JSON reply. Its 'success' flags the picked
                // user visible; the user id stands in the userName parameter. Its 'failure' is
                // reported as 'not success', and any other value is reported as 'failure'.
                String resultCheckLogin = server.getPrescription(appointmentsJson);
                if ("success".equals(resultCheckLogin)) {

                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername, "true");
                    dbHelper.close();
                    return "success";

                } else if ("failure".equals(resultCheckLogin)) {
                    return "not success";
                } else
                    return "failure";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Dismissed before any other step, so the screen is unblocked on every result.
                bar.dismiss();// dismiss the dialog
                // The dependents dialog already cleared every user's flag, so on any result other
                // than success the user shown before gets the flag back.
                if (!result.equals("success") && previousUser != null) {
                    dbHelper.open();
                    dbHelper.updateUservisible(previousUser, "true");
                    dbHelper.close();
                }
                // A new instance replaces this one in R.id.container under the tag
                // 'viewPrescription'. Its onCreateView reloads the list and header for the newly
                // visible user.
                if (result.equals("success")) {

                    fragment = new ViewPrescriptionFragment();
                    String tag = "viewPrescription";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    } else {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else if (result.equals("failure")) {
                    {
                        // Shown when the reply was neither 'success' nor 'failure'.
                        Toast toast= Toast.makeText(getActivity(),"Cannot Retrieve Prescription.., \n",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }

                }
                else if (result.equals("not success")) {
                    // Shown when server.getPrescription returned 'failure'.
                    Toast toast= Toast.makeText(getActivity(),"Server Response Error.. Please Try Again.",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }

        }
        // Each call creates and starts a new task; its result reaches the UI in onPostExecute on
        // the main thread.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, givenDependent);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the Uri it receives.
         */
        void onFragmentInteraction(Uri uri);
    }

}
