/*
 * Builds a patient dashboard from the local database, covering consulting doctors, hospital stays,
 * medical conditions, upcoming appointments, current medication and allergic drugs. Each section
 * goes into a list or grid whose height is set by hand, and an empty query hides the list, shows a
 * text and keeps a placeholder row. onCreateView binds every view, runs the six fill methods and
 * then wires the "more" buttons, which open dialogs with fuller lists. A text flag in column 7 of
 * the users table marks the user being shown, and that user supplies the profile image and name.
 * Tapping the image lists the other users, and picking one posts a dashboard request on a
 * background task. On success the flag moves to that user and a new instance of this fragment
 * replaces the current one, which reads the new flag.
 */
package com.galtaro.MHVapp.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListAdapterConsultDoctorDashboard;
import com.galtaro.MHVapp.adapters.ListAdapterDashboard;
import com.galtaro.MHVapp.adapters.ListAdapterHospitalisation_Dashboard;
import com.galtaro.MHVapp.adapters.ListAdapterUpcomingAppointments;
import com.galtaro.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Keeps references to every view it fills and to the lists behind the dialogs, plus a shared empty
 * flag. The fill methods touch the views directly, so they can only run after onCreateView has
 * found those views.
 */
public class DashboardFragment extends Fragment {


    /********** REQUIRED **********************/
    View dashboardView, viewLayout;
    TextView uname;
    /**
     * Created in the request task's onPreExecute and dismissed in its onPostExecute; it is set not
     * cancelable, so it stays up until the request returns.
     */
    ProgressDialog bar;
    CommonUtils common;
    /**
     * Each method opens this adapter before its query and closes it after reading, so the methods
     * do not share an open connection across calls.
     */
    DatabaseAdapter dbHelper;
    ServerUtils server;
    Context context;



    /********** LISTS **********************/
    ArrayList<ArrayList<String>> conDoctors;
    /**
     * Reused by getUpcomingAppointments, which gives each appointment a fresh list of eight
     * strings and adds an eight-blank placeholder when there are none.
     */
    ArrayList<String> simpleAppointment;
    ArrayList<ArrayList<String>> upcominAppointments;
    ArrayList<ArrayList<String>> hospitalRecord;
    ArrayList<String> medicalRecordList;
    /**
     * Rebuilt by every call to getHospitalisationRecordDetail, which both stores and returns it;
     * each row is column 3, a "(start to end)" date text, and column 6.
     */
    ArrayList<ArrayList<String>> hospitalRecordListofList;
    ArrayList<String> simpleHosp;
    ArrayList<String> currentMedication;
    ArrayList<String> allergicDrugs ;
    /**
     * Rows of user id, password and display name for users whose shown flag is empty. The
     * dependents dialog reads them by the tapped position, and an empty display name marks the
     * placeholder row.
     */
    ArrayList<ArrayList<String>> profilelistofList ;
    ArrayList<String> proflist;
    ArrayList<ArrayList<String>> dashGraph;




    /********** ADAPTERS **********************/
    ListAdapterConsultDoctorDashboard consultDoctorList;
    ListAdapterUpcomingAppointments mUpcomingAppointments;
    ListAdapterDashboard simpleList;
    ListofListSimpleAdapeter listAdapter;


    /********** LIST VIEWS **********************/
    ListView consultingDoctorsList;
    ListView hospitalisationList;
    GridView medicalconditionList;
    ListView upcomingAppointmentsList;
    GridView allergicDrugsList;
    ListView currentMedicationList;

    /********** BUTTON**********************/
    Button moreAppointments;
    Button moreHospitalisation;
    Button moreDoctors;
    Button moreMedical;
    Button moreMedication;
    Button moreAllergicDrugs;



    /********** TEXT VIEWS**********************/
    TextView noAppointmentText,noHospitalisationText, noConsultingDoctorText, noMedicalConditionText, noAllergicDrugText,noMedicationText, label1, label2, label3, label4, label5;

    TextView label6;


    /********** STRING**********************/
    String url = "";
    String userName, password, user;
    Fragment fragment = null;
    ImageView mImageView;

    /********** INT**********************/
    int imageId;

    /**
     * Shared by the four single-column fill methods and the two on-demand dialogs, each of which
     * sets it just before building its own adapter. After onCreateView it holds the result of
     * getAllergicDrugs, the last of them to run.
     */
    boolean empty;
    SessionManager session;




    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached to its host.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same activity context backs the database adapter, the server helper and the Picasso
        // load below.
        context = getActivity();
        dashboardView = inflater.inflate(R.layout.fragment_dashboard, container,
                false);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container,
                false);
        uname = (TextView) dashboardView.findViewById(R.id.userName);
        common = new CommonUtils();
        dbHelper = new DatabaseAdapter(context);
        server = new ServerUtils(context);


        /********** ASSIGNING LIST VIEWS **********************/
        consultingDoctorsList = (ListView) dashboardView.findViewById(R.id.consultingDoctorsList);
        hospitalisationList = (ListView) dashboardView.findViewById(R.id.hospitalisationRecord);
        medicalconditionList = (GridView) dashboardView.findViewById(R.id.medicalCondition);
        upcomingAppointmentsList = (ListView) dashboardView.findViewById(R.id.upcomingApointments);
        currentMedicationList = (ListView) dashboardView.findViewById(R.id.currentMedication);
        allergicDrugsList = (GridView) dashboardView.findViewById(R.id.allergicDrug);


        /********** ASSIGNING VIEW CLASS  *****************/
        moreAppointments = (Button) dashboardView.findViewById(R.id.moreAppointment);
        moreHospitalisation = (Button) dashboardView.findViewById(R.id.moreHospitalisation);
        moreDoctors = (Button) dashboardView.findViewById(R.id.moredoctors);
        moreMedical = (Button) dashboardView.findViewById(R.id.moreMedical);
        moreMedication = (Button) dashboardView.findViewById(R.id.moreMedication);
        moreAllergicDrugs = (Button) dashboardView.findViewById(R.id.moreallergic);

        /********** Empty Text  **************/
        noAppointmentText = (TextView)dashboardView.findViewById(R.id.noAppointmentText);
        noHospitalisationText = (TextView)dashboardView.findViewById(R.id.noHospitalisationText);
        noConsultingDoctorText = (TextView)dashboardView.findViewById(R.id.noConsultingDoctorText);
        noMedicalConditionText = (TextView)dashboardView.findViewById(R.id.noMedicalConditionText);
        noAllergicDrugText = (TextView)dashboardView.findViewById(R.id.noAllergicDrugText);
        noMedicationText = (TextView)dashboardView.findViewById(R.id.noMedicationText);

        /******** Heading Label *****/
        label1 = (TextView)dashboardView.findViewById(R.id.label1);
        label2 = (TextView)dashboardView.findViewById(R.id.label2);
        label3 = (TextView)dashboardView.findViewById(R.id.label3);
        label4 = (TextView)dashboardView.findViewById(R.id.label4);
        label5 = (TextView)dashboardView.findViewById(R.id.label5);
        label6 = (TextView)dashboardView.findViewById(R.id.label6);


        /********** Filling the dashboard lists **********************/
        getConsultingDoctors();
        getHospitalisationRecord();
        getMedicalCondition();
        getUpcomingAppointments();
        getCurrentMedication();
        getAllergicDrugs();


        /********** Button Listeners **********************/
        moreAppointments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the upcominAppointments field filled during creation and passes its full
                // size as the limit, whereas the inline list passes 2. With no appointments the
                // dialog gets the single row of eight empty strings.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

                // Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();

                // Pass null as the parent view because its going in the dialog layout
                View view = inflater.inflate(R.layout.titlebar, null);

                // Set Custom Title

                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Upcoming Appointments");
                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(
                        new ListAdapterUpcomingAppointments(getActivity(),upcominAppointments , upcominAppointments.size()),
                        null);
                // show() returns the live dialog, and the close text's listener needs that
                // instance to dismiss it, so the listener is attached after showing.
                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });


        moreHospitalisation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

                // Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();

                // Pass null as the parent view because its going in the dialog layout
                View view = inflater.inflate(R.layout.titlebar, null);

                // Set Custom Title

                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Hospitalisation Record");
                builderSingle.setCustomTitle(view);
                // Each call to getHospitalisationRecordDetail re-queries the table and replaces
                // hospitalRecordListofList. The adapter therefore gets the first list and the size
                // of the second, which match as long as the table does not change between the two
                // calls.
                builderSingle.setAdapter(
                        new ListAdapterHospitalisation_Dashboard(getActivity(), getHospitalisationRecordDetail(), getHospitalisationRecordDetail().size()),
                        null);
                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });




        moreDoctors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

                LayoutInflater inflater = getLayoutInflater();

                // Pass null as the parent view because its going in the dialog layout
                View view = inflater.inflate(R.layout.titlebar, null);

                // Set Custom Title

                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Consulting Doctors");
                builderSingle.setCustomTitle(view);
                // conDoctors holds every doctor row from getConsultingDoctors, and its full size
                // is passed here, while the inline list was built with 5.
                builderSingle.setAdapter(
                        new ListAdapterConsultDoctorDashboard(getActivity(), conDoctors, conDoctors.size()),
                        null);
                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });


        moreMedical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                // Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();

                // Pass null as the parent view because its going in the dialog layout
                View view = inflater.inflate(R.layout.titlebar, null);

                // Set Custom Title

                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Medical Condition");
                builderSingle.setCustomTitle(view);
                // Emptiness is read from the grid's visibility because getMedicalCondition sets it
                // to GONE only when there are no records. By click time the shared empty field has
                // been overwritten by the fill methods that ran after it.
                builderSingle.setAdapter(
                        new ListAdapterDashboard(getActivity(), medicalRecordList, medicalRecordList.size(),medicalconditionList.getVisibility() == View.GONE),
                        null);

                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

            }
        });


        moreMedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-queries the table on every click instead of reusing the currentMedication
                // field, and overwrites the shared empty flag with this result before the adapter
                // is built.
                dbHelper.open();
                Cursor currentMedicationCursor = dbHelper.fetchCurrentMedication();
                ArrayList<String> currentmedicationList = new ArrayList<String>();
                if (currentMedicationCursor.getCount() > 0) {
                    if (currentMedicationCursor.moveToFirst()) {
                        while (currentMedicationCursor.isAfterLast() == false) {
                            currentmedicationList.add(currentMedicationCursor.getString(3));
                            currentMedicationCursor.moveToNext();
                        }
                    }
                    empty = false;
                } else {
                    // With no rows, the single placeholder item carries the message text and empty
                    // is set to true for the adapter.
                    currentmedicationList.add("<b>GREAT!</b> You are not under any medication");
                    empty = true;
                }
                currentMedicationCursor.close();
                dbHelper.close();

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                // Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();

                // Pass null as the parent view because its going in the dialog layout
                View view = inflater.inflate(R.layout.titlebar, null);

                // Set Custom Title

                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Current Medication");
                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(
                        new ListAdapterDashboard(getActivity(), currentmedicationList, currentmedicationList.size(),empty),
                        null);

                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

            }
        });


        moreAllergicDrugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the medication dialog, it reads the table afresh and sets the shared empty
                // flag. The local allergicDrugsList declared next shadows the GridView field of
                // the same name inside this listener.
                dbHelper.open();
                Cursor allergicDrugsCursor = dbHelper.fetchAllergicDrugs();
                ArrayList<String> allergicDrugsList = new ArrayList<String>();
                if(allergicDrugsCursor.getCount()>0)
                {
                    if (allergicDrugsCursor.moveToFirst()) {
                        while (allergicDrugsCursor.isAfterLast() == false) {
                            allergicDrugsList.add(allergicDrugsCursor.getString(3));
                            allergicDrugsCursor.moveToNext();
                        }

                    }
                    empty = false;
                } else {
                    allergicDrugsList.add("You do not have any allergic drugs");
                    empty = true;
                }
                allergicDrugsCursor.close();
                dbHelper.close();

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                // Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();

                // Pass null as the parent view because its going in the dialog layout
                View view = inflater.inflate(R.layout.titlebar, null);

                // Set Custom Title

                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Allergic Drugs");
                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(
                        new ListAdapterDashboard(getActivity(), allergicDrugsList, allergicDrugsList.size(),empty),
                        null);

                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

            }
        });



        /********** Profile Image Code **********************/
        /******** Nav Bar **************/

        ImageButton drawerButton = (ImageButton) dashboardView
                .findViewById(R.id.drawer);

        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer belongs to the host activity's layout, so it is looked up there
                // rather than in this fragment's view, and it is opened from the start edge only
                // if it is not already open.
                DrawerLayout drawer = (DrawerLayout) getActivity()
                        .findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });




        //FETCHING DATA FROM SQLITE.DB

        dbHelper.open();
        // Every user row is visited. A row whose column 7 equals "true" sets url from column 3 and
        // the displayed name from columns 4 and 5, so if several rows are flagged the last one
        // wins, and other rows leave url unchanged.
        Cursor usersCur = dbHelper.fetchAllUsers();
        // The database is closed after the cursor is read.

        if (usersCur.getCount() > 0
                && usersCur.moveToFirst()) {
            while (usersCur.isAfterLast() == false) {
                String isshowing = usersCur.getString(7);

                if (isshowing.equals("true")) {

                    url = "https://www.patient-records.example/login/"

                            + usersCur.getString(3);
                    uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));

                }

                Log.i("url", "" + url);
                Log.i("urlsting", "" + isshowing);

                usersCur.moveToNext();
            }
        }


        usersCur.close();
        dbHelper.close();

        mImageView = (ImageView) dashboardView.findViewById(R.id.profile_pic);

        // Picasso loads the image asynchronously into the view, falls back to the bundled user
        // drawable if the load fails, and rounds the corners with radius 200 and margin 1.
        if (url.length() > 0) {
            Picasso.with(context)
                    .load(url)
                    .error(context.getResources().getDrawable(R.drawable.user))
                    .transform(new RoundedCornersTransformation(200, 1))
                    .into(mImageView);
        } else {
            mImageView.setImageResource(R.drawable.user);
        }

        mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The dependents list is rebuilt from the users table on every tap, so it reflects
                // flags changed since the fragment was created.
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());
                if (usersCur.getCount() > 0){
                    profilelistofList = new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false) {
                            // A fresh row list is made for each user so that the rows added to
                            // profilelistofList do not share one list.
                            proflist = new ArrayList<String>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) +" " +usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // Only the users not currently shown are offered as dependents
                            if (isshowing.length()==0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }

                            usersCur.moveToNext();

                        }}

                Log.i("profilelist",""+proflist);
                    // With no unflagged users, one placeholder row is shown. Its empty second and
                    // third entries make the item click below return without doing anything.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();

                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);

                    }

                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);

                    usersCur.close();
                    dbHelper.close();

                }
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
// Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();

// Pass null as the parent view because its going in the dialog layout
                View view = inflater.inflate(R.layout.titlebar, null);

// Set Custom Title

                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);
                builderSingle.setAdapter(listAdapter,

                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // The placeholder row has an empty display name, so tapping it
                                // does nothing. For example, with no dependents item 0 is the
                                // placeholder and get(2) is "".
                                if (profilelistofList.get(item).get(2).length() == 0) {
                                    return;
                                }
                                // The positions match how the rows were built above: 0 is the user
                                // id, 1 the password and 2 the display name.
                                userName = profilelistofList.get(item).get(0);
                                password = profilelistofList.get(item).get(1);
                                user = profilelistofList.get(item).get(2);

                                Log.i("userName", "" + userName);

                                dbHelper.open();
                                Cursor usersCur = dbHelper.fetchAllUsers();
                                if (usersCur.getCount() > 0
                                        && usersCur.moveToFirst()) {
                                    while (usersCur.isAfterLast() == false) {
                                        String isshowing = usersCur.getString(7);
                                        String userid = usersCur.getString(1);
                                        Log.i("isshowing", "" + isshowing);
                                        Log.i("userid", "" + userid);
                                        // The shown user keeps its flag and the others are cleared.
                                        // After the server call succeeds, all flags are cleared and
                                        // the chosen user is set to "true", so a failed call
                                        // leaves the shown user flagged.
                                        if (isshowing.equals("true")) {

                                            // Every user keeps "true" if it already had it and is
                                            // cleared otherwise. The flag moves to the chosen user
                                            // only inside the request task, after the server
                                            // reports success.
                                            dbHelper.updateUservisible(
                                                    userid,
                                                    "true");

                                        } else {
                                            dbHelper.updateUservisible(
                                                    userid,
                                                    "");

                                        }
                                        usersCur.moveToNext();
                                    }
                                }


                                usersCur.close();
                                dbHelper.close();
                                // The chosen id and password are sent with "1" as the third
                                // argument, which doInBackground posts as the "d" field.
                                sendPostRequestDashboard(userName, password, "1");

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





        return dashboardView;
    }




    /**
     * Passes the uri to the host only while it is attached; mListener is null before onAttach and
     * after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener. Otherwise attaching
            // fails with a ClassCastException whose message names the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }

    /**
     * Each row becomes "Dr." plus the title-cased column 3, followed by column 4. With no rows the
     * list is hidden, the empty text is shown, and one row of two empty strings is kept so the
     * dialog adapter still has an entry.
     */
    void getConsultingDoctors() {
        dbHelper.open();
        Cursor conDoctorsCursor = dbHelper.fetchConsultingDoctors();
        conDoctors = new ArrayList<ArrayList<String>>();
        ArrayList<String> simpleDoctor = new ArrayList<String>();
        if (conDoctorsCursor.getCount() > 0) {
            if (conDoctorsCursor.moveToFirst()) {
                while (conDoctorsCursor.isAfterLast() == false) {
                    simpleDoctor = new ArrayList<String>();
                    String Docname = conDoctorsCursor.getString(3);
                    String DocQualification = conDoctorsCursor.getString(4);

                    simpleDoctor.add("Dr." + CommonUtils.toTitleCase(Docname));
                    simpleDoctor.add(DocQualification);
                    conDoctors.add(simpleDoctor);

                    conDoctorsCursor.moveToNext();
                }
            }
        } else {

            consultingDoctorsList.setVisibility(dashboardView.GONE);
            noConsultingDoctorText.setVisibility(dashboardView.VISIBLE);
            noConsultingDoctorText.setText("Not consulted Doctors yet");
            simpleDoctor.add("");
            simpleDoctor.add("");
            conDoctors.add(simpleDoctor);
        }

        //Setting Adapter

        consultDoctorList = new ListAdapterConsultDoctorDashboard(getActivity(), conDoctors, 5);

        // Calculate ListView item's height
        int adapterCount = consultDoctorList.getCount();
        // The height is 100 for each item the adapter reports, so four items give 400.
        int viewHeight = adapterCount * 100;

        // Set the height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, viewHeight);
        consultingDoctorsList.setLayoutParams(params);


        consultingDoctorsList.setAdapter(consultDoctorList);
        consultDoctorList.notifyDataSetChanged();

        conDoctorsCursor.close();
        dbHelper.close();
    }


    /**
     * Collects column 3 of each record. With none, it hides the grid, shows the empty text, and
     * adds that same text as the single item with empty set to true.
     */
    void getMedicalCondition() {
        dbHelper.open();
        Cursor medicalRecordCursor = dbHelper.fetchMedicalRecord();
        medicalRecordList = new ArrayList<String>();
        if (medicalRecordCursor.getCount() > 0) {
            if (medicalRecordCursor.moveToFirst()) {
                while (medicalRecordCursor.isAfterLast() == false) {
                    medicalRecordList.add(medicalRecordCursor.getString(3));
                    medicalRecordCursor.moveToNext();
                }
            }
            empty = false;
        } else {
            medicalconditionList.setVisibility(dashboardView.GONE);
            noMedicalConditionText.setVisibility(dashboardView.VISIBLE);
            noMedicalConditionText.setText("Record not added yet");
            medicalRecordList.add("Record not added yet");
            empty = true;
        }

        simpleList = new ListAdapterDashboard(getActivity(), medicalRecordList, medicalRecordList.size(),empty);

        // Calculate the grid height, two items per row
        int adapterCount = simpleList.getCount();
        // The grid shows two items per row at 88 each. Five items give ceil(5 / 2) = 3 rows, which
        // is 264, and the single placeholder gives 88.
        int viewHeight = 88*(int) Math.ceil((double) adapterCount / 2);

        // Set the height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, viewHeight);
        medicalconditionList.setLayoutParams(params);
        medicalconditionList.setAdapter(simpleList);
        simpleList.notifyDataSetChanged();

        medicalRecordCursor.close();
        dbHelper.close();
    }


    /**
     * Walks the records to count short rows for the height, but the adapter's data comes from the
     * separate query in getHospitalisationRecordDetail.
     */
    void getHospitalisationRecord() {
        dbHelper.open();
        Cursor hospitalisationRecordCursor = dbHelper.fetchHospitalisationRecord();
        hospitalRecord = new ArrayList<ArrayList<String>>();
        ArrayList<String> simpleHosp = new ArrayList<String>();
        // rowCount is the index of the row being read, and rowHeight counts rows among the first
        // three whose column 6 is empty.
        int rowHeight=0, rowCount=0;
        if (hospitalisationRecordCursor.getCount() > 0) {
            Log.i("hospitalisation","count"+hospitalisationRecordCursor.getCount());
            if (hospitalisationRecordCursor.moveToFirst()) {
                while (hospitalisationRecordCursor.isAfterLast() == false) {
                    simpleHosp = new ArrayList<String>();
                    simpleHosp.add(hospitalisationRecordCursor.getString(3));
                    // Columns 4 and 5 are read as longs, formatted by
                    // CommonUtils.getDateCurrentTimeZone, and joined as "(start to end)".
                    simpleHosp.add("(" + CommonUtils.getDateCurrentTimeZone(hospitalisationRecordCursor.getLong(4)) + " to " + CommonUtils.getDateCurrentTimeZone(hospitalisationRecordCursor.getLong(5)) + ")");
                    simpleHosp.add(hospitalisationRecordCursor.getString(6));
                    hospitalRecord.add(simpleHosp);
                    // Rows among the first three without a third line take less space
                    if(hospitalisationRecordCursor.getString(6).equals("") && rowCount < 3)
                    {
                        rowHeight++;
                    }
                    hospitalisationRecordCursor.moveToNext();
                    rowCount++;
                }
            }
        } else {
            hospitalisationList.setVisibility(dashboardView.GONE);
            noHospitalisationText.setVisibility(dashboardView.VISIBLE);
            noHospitalisationText.setText("Record not added yet");
            simpleHosp.add("");
            simpleHosp.add("");
            simpleHosp.add("");
            hospitalRecord.add(simpleHosp);
        }
               // 3 is passed as the adapter's limit for the inline list, and the data is a fresh
               // list from getHospitalisationRecordDetail.
               ListAdapterHospitalisation_Dashboard simpleListHospitalisation = new ListAdapterHospitalisation_Dashboard(getActivity(), getHospitalisationRecordDetail(), 3);


        simpleListHospitalisation.getCount();
        int height = 78;
        // The height starts at 702 and loses 78 for each of the first three rows with an empty
        // column 6. Two such rows give 702 - 2 * 78 = 546, and with no records rowHeight stays 0,
        // so the hidden list keeps 702.
        int viewHeight = (702 - (rowHeight * (height)));

        // Set the height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, viewHeight);
        hospitalisationList.setLayoutParams(params);


        hospitalisationList.setAdapter(simpleListHospitalisation);
        simpleListHospitalisation.notifyDataSetChanged();

        hospitalisationRecordCursor.close();
        dbHelper.close();
    }


    /**
     * Runs its own query and returns the rebuilt hospitalRecordListofList, with one row of three
     * empty strings when the table has no records. The moreHospitalisation dialog and
     * getHospitalisationRecord both call it.
     */
    private ArrayList<ArrayList<String>> getHospitalisationRecordDetail() {
        dbHelper.open();
        Cursor hospitalisationRecordCursor = dbHelper.fetchHospitalisationRecord();
        hospitalRecordListofList = new ArrayList<ArrayList<String>>();

        if (hospitalisationRecordCursor.getCount() > 0) {
            Log.i("hospitalisation","count"+hospitalisationRecordCursor.getCount());
            if (hospitalisationRecordCursor.moveToFirst()) {
                while (hospitalisationRecordCursor.isAfterLast() == false) {
                    simpleHosp = new ArrayList<String>();
                    simpleHosp.add(hospitalisationRecordCursor.getString(3));
                    simpleHosp.add("(" + CommonUtils.getDateCurrentTimeZone(hospitalisationRecordCursor.getLong(4)) + " to " + CommonUtils.getDateCurrentTimeZone(hospitalisationRecordCursor.getLong(5)) + ")");
                    simpleHosp.add(hospitalisationRecordCursor.getString(6));
                    hospitalRecordListofList.add(simpleHosp);

                    hospitalisationRecordCursor.moveToNext();
                }
            }
        } else {
            simpleHosp = new ArrayList<String>();
            simpleHosp.add("");
            simpleHosp.add("");
            simpleHosp.add("");
            hospitalRecordListofList.add(simpleHosp);
        }

        hospitalisationRecordCursor.close();
        dbHelper.close();
        return hospitalRecordListofList;
    }





    /**
     * Each appointment becomes eight strings in this order: "Dr." plus first name, last name,
     * qualification, specialisation, hospital name, hospital area, date and time.
     */
    void getUpcomingAppointments() {
        dbHelper.open();
        Cursor upcomingAppointmentsCursor = dbHelper.fetchUpcomingAppointments();
        upcominAppointments = new ArrayList<ArrayList<String>>();

        if (upcomingAppointmentsCursor.getCount() > 0) {
            if (upcomingAppointmentsCursor.moveToFirst()) {
                while (upcomingAppointmentsCursor.isAfterLast() == false) {
                    simpleAppointment = new ArrayList<String>();

                    // The first letter is uppercased and the rest lowercased, so "sMITH" becomes
                    // "Smith". Columns 3 and 4 must be non-empty, because substring(0, 1) throws
                    // on an empty string.
                    String DoctorFName = upcomingAppointmentsCursor.getString(3).substring(0, 1).toUpperCase() + upcomingAppointmentsCursor.getString(3).substring(1).toLowerCase();
                    String DoctorLName = upcomingAppointmentsCursor.getString(4).substring(0, 1).toUpperCase() + upcomingAppointmentsCursor.getString(4).substring(1).toLowerCase();
                    String docQualification = upcomingAppointmentsCursor.getString(5);
                    String docSpecialisation = upcomingAppointmentsCursor.getString(6);
                    String hospitalName = upcomingAppointmentsCursor.getString(7);
                    String hospitalArea = upcomingAppointmentsCursor.getString(8);

                    String date = upcomingAppointmentsCursor.getString(9);


                    String time = upcomingAppointmentsCursor.getString(10);

                    simpleAppointment.add("Dr." +DoctorFName);
                    simpleAppointment.add(DoctorLName);
                    simpleAppointment.add(docQualification);
                    simpleAppointment.add(docSpecialisation);
                    simpleAppointment.add(hospitalName);
                    simpleAppointment.add(hospitalArea);
                    simpleAppointment.add(date);
                    // Keeps the first five characters of column 10, so "09:30:00" shows as
                    // "09:30"; a value shorter than five characters throws.
                    simpleAppointment.add(time.substring(0, 5));
                    upcominAppointments.add(simpleAppointment);

                    upcomingAppointmentsCursor.moveToNext();
                }
            }
        } else
        {
            upcomingAppointmentsList.setVisibility(dashboardView.GONE);
            noAppointmentText.setVisibility(dashboardView.VISIBLE);
            // The placeholder has eight empty strings so it matches the eight fields of a real
            // appointment row.
            simpleAppointment = new ArrayList<String>();
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            simpleAppointment.add("");
            upcominAppointments.add(simpleAppointment);
        }

        Log.i("upcominAppointmeents",""+upcominAppointments);
        // 2 is passed as the adapter's limit for the inline list, while the "more" dialog passes
        // the full size.
        mUpcomingAppointments = new ListAdapterUpcomingAppointments(getActivity(), upcominAppointments,2);


        int adapterCount = mUpcomingAppointments.getCount();
        int height = 280;
        // The height is 280 for each item the adapter reports, so two items give 560.
        int viewHeight = (adapterCount * (height));


        // Set the height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, viewHeight);
        upcomingAppointmentsList.setLayoutParams(params);


        upcomingAppointmentsList.setAdapter(mUpcomingAppointments);
        mUpcomingAppointments.notifyDataSetChanged();

        upcomingAppointmentsCursor.close();
        dbHelper.close();

    }


    void getAllergicDrugs()
    {

        dbHelper.open();
        Cursor allergicDrugsCursor = dbHelper.fetchAllergicDrugs();
        // Holds column 3 of each allergy row, or the single message text when there are none.
        allergicDrugs = new ArrayList<String>();
        // The database is closed once the rows have been read.
        if (allergicDrugsCursor.getCount() > 0) {
            if (allergicDrugsCursor.moveToFirst()) {
                while (allergicDrugsCursor.isAfterLast() == false) {
                    allergicDrugs.add(allergicDrugsCursor.getString(3));
                    allergicDrugsCursor.moveToNext();
                }
            }
            empty = false;
        } else {
            allergicDrugsList.setVisibility(dashboardView.GONE);
            noAllergicDrugText.setVisibility(dashboardView.VISIBLE);
            noAllergicDrugText.setText("You do not have any allergic drugs");
            allergicDrugs.add("You do not have any allergic drugs");
            empty = true;
        }
        allergicDrugsCursor.close();
        dbHelper.close();

        // 10 is passed as the adapter's limit. simpleList is reassigned by each fill method that
        // uses it, so the field ends up holding whichever of those adapters was built last.
        simpleList = new ListAdapterDashboard(getActivity(), allergicDrugs, 10,empty);


        // Calculate the grid height, two items per row
        int adapterCount = simpleList.getCount();
        // The same two-per-row rule as the medical grid applies: three items give ceil(1.5) = 2
        // rows, which is 176.
        int viewHeight = 88*(int) Math.ceil((double) adapterCount / 2);

        // Set the height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, viewHeight);
        allergicDrugsList.setLayoutParams(params);

        allergicDrugsList.setAdapter(simpleList);
        simpleList.notifyDataSetChanged();
    }

    void getCurrentMedication()
    {
        dbHelper.open();
        Cursor currentMedicationCursor = dbHelper.fetchCurrentMedication();
        currentMedication = new ArrayList<String>();
        if (currentMedicationCursor.getCount() > 0) {
            if (currentMedicationCursor.moveToFirst()) {
                while (currentMedicationCursor.isAfterLast() == false) {
                    currentMedication.add(currentMedicationCursor.getString(3));
                    currentMedicationCursor.moveToNext();
                }
            }
            empty = false;
        } else {
            currentMedicationList.setVisibility(dashboardView.GONE);
            noMedicationText.setVisibility(dashboardView.VISIBLE);
            // Html.fromHtml lets the TextView show the bold markup, while the list item keeps the
            // raw tagged string for the adapter.
            noMedicationText.setText(Html.fromHtml("<b>GREAT!</b> You are not under any medication"));
            currentMedication.add("<b>GREAT!</b> You are not under any medication");
           empty = true;

        }
        currentMedicationCursor.close();
        dbHelper.close();
        simpleList = new ListAdapterDashboard(getActivity(),  currentMedication, 3,empty);
        int adapterCount = simpleList.getCount();
        int height = 88;
        // The height is 88 for each item the adapter reports, so three items give 264.
        int viewHeight = (adapterCount * (height));

        // Set the height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, viewHeight);
        currentMedicationList.setLayoutParams(params);


        currentMedicationList.setAdapter(simpleList);
        simpleList.notifyDataSetChanged();
    }

    /**
     * Runs the request on a locally defined AsyncTask. Its three arguments arrive in
     * doInBackground as params[0] to params[2], and onPreExecute and onPostExecute run on the UI
     * thread around it.
     */
    private void sendPostRequestDashboard(String givenUsername, String givenPassword, String givenDependent) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog is stored in the bar field so that onPostExecute can dismiss
                // the same instance.
                bar = new ProgressDialog(getActivity());

                bar.setIndeterminate(true);
                bar.setMessage("Getting Dashboard");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String dependentPassword = params[2];



                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);

                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);

                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", dependentPassword);

                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");




                // Four form fields are posted: userName, password, "d" carrying the third
                // argument, and role fixed to "1".
                List<NameValuePair> DashboardNameValuePairList = new ArrayList<NameValuePair>();


                DashboardNameValuePairList.add(usernameBasicNameValuePair);

                DashboardNameValuePairList.add(passwordBasicNameValuePAir);

                DashboardNameValuePairList.add(dependentBasicNameValuePAir);

                DashboardNameValuePairList.add(roleBasicNameValuePAir);


                Log.i("userName", "" + paramUsername);
                Log.i("d", "" + dependentPassword);

                // The posted response text goes to server.getDashBoard, whose returned status
                // string chooses among the three results below.
                String DashboardJson = server.postRequestCalling("https://www.patient-records.example/login/api-19/" + ServerApi.dashboard, DashboardNameValuePairList);
                Log.i("DashboardJson", "" + DashboardJson);

                String resultCheckLogin = server.getDashBoard(DashboardJson);
                // On success every user's flag is cleared and the chosen id is then set to "true",
                // all on the background thread before returning. The recreated fragment reads this
                // flag to decide whose dashboard to show.
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    Cursor usersCur = dbHelper.fetchAllUsers();
                    if (usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false) {
                            dbHelper.updateUservisible(usersCur.getString(1), "");
                            usersCur.moveToNext();
                        }
                    }
                    usersCur.close();
                    dbHelper.updateUservisible(
                            paramUsername,
                            "true");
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
                // The progress dialog is dismissed before any branch runs, so it closes whatever
                // the outcome.
                bar.dismiss();
                if (result.equals("success")) {

                    // A new DashboardFragment replaces the one in R.id.container under the tag
                    // "dashboard". Its onCreateView rereads the flags written in doInBackground,
                    // so it shows the newly chosen user.
                    fragment = new DashboardFragment();


                    String tag = "dashboard";

                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in,
                                R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    } else {
                        Log.e("MainActivity",
                                "Error in creating fragment");

                    }

                }  else if (result.equals("failure")) {
                    // Reached when getDashBoard returned something other than "success" or
                    // "failure".
                    Toast toast = Toast
                            .makeText(
                                    getActivity(),
                                    "Cannot Retrieve Dashboard .., \n",
                                    Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {
                    // Reached when getDashBoard returned "failure".
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, givenDependent);

    }

    /**
     * The host activity implements this to receive uris passed through onButtonPressed, and
     * onAttach requires it.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }


}
