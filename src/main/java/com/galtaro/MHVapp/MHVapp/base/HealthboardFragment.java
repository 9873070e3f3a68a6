/*
 * Shows a health dashboard for the profile flagged as shown in the local database, lets the user
 * switch to another stored profile, and runs a health-risk questionnaire as a chain of dialogs.
 * onCreateView binds the views and fills the reading cards through getDashGraph. It then loads the
 * profile picture and uses the ServerUtils template id, the stored mark and the "assign"
 * preference to decide whether to prompt for, resume or display the questionnaire. recursive()
 * reads the current position from the "answer" preference and applies skip rules. It then opens
 * one dialog for the question at that position, and each Next, Previous or gender skip writes a
 * new position and calls recursive() again. Three AsyncTasks post to the server: one reloads this
 * fragment for another profile, one fetches the questions and then starts recursive(), and one
 * submits every answer with a score that becomes the health index.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterConsultDoctorDashboard;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterDashGraphDashboard;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterDashboard;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterUpcomingAppointments;
import com.galtaro.MHVapp.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class HealthboardFragment extends Fragment {

    LinearLayout ques;
    ArcProgress progress;
    View viewLayout, healthboardView;
    TextView HRA, HRATEST, HRATEST1;
    Button hra;
    /**
     * Profile picture address of the shown user. It stays empty when no stored user has column 7
     * equal to "true", and onCreateView then uses the bundled placeholder drawable instead of a
     * network load.
     */
    String url = "";
    /**
     * result holds the value being graded or saved for the current question: a formula output, the
     * age, the gender word, a single test value or a "first,second" pair. value holds the value
     * column of an answer already saved for the question, and is put back into result when that
     * answer is reused.
     */
    String result, value;
    SessionManager session;
    /**
     * i is the option index picked by grading or by default. The row listeners added in
     * recursive() compare each list row against it as rows appear, so it must be set before the
     * dialog is shown. previous is 1 after a Previous press and 0 after Next, and the skip rules
     * read it to choose the direction of a jump.
     */
    int i, imageId,previous;
    String userName, password, user;
    CommonUtils common;
    /**
     * Index of the option that the Next, Previous, Later and close handlers save. -1 means nothing
     * is saved. Each question branch sets or resets it before building its dialog, because the
     * field is shared by all questions.
     */
    public int selected;
    TextView label1, label2, label3, label4, label5, label6;
    ServerUtils server;
    DatabaseAdapter dbHelper;
    Context context;
    TextView bp_values, bp_answer, bp_dashText, bp_date, bs_values, bmi_values, bmi_answer, bmi_dashText, haemoglobin_values, haemoglobin_answer,
            haemoglobin_dashText, cholesterol_values, cholesterol_answer, cholesterol_dashText, agratio_answer,
            agratio_dashText, agratio_values, bmi_date, cholesterol_date, bs_date, haemoglobin_date, agratio_date, uname, bs_answer, bs_dashText, rText, noText, height, weight;
    /**
     * Date of the stored test result used by the formula and single-test branches. It is read in
     * yyyy-MM-dd form and rewritten in place to dd/MM/yyyy for display; "nil" means no date is
     * stored.
     */
    String date;
    /**
     * The questionnaire dialog currently on screen. Close handlers and text watchers reach it and
     * its list rows through this field, so each new question replaces it with its own dialog.
     */
    AlertDialog dialog1;
    int submit;
    LinearLayout bp_layout, bs_layout, bmi_layout, cholesterol_layout, agratio_layout, haemoglobin_layout, user_dashboardLayout;
    ImageView mImageView;
    ArrayList<String> proflist;
    Fragment fragment = null;
    ListofListSimpleAdapeter listAdapter;
    /**
     * Rows of the dependents chooser, each holding the user's column 1 id, column 2 credential and
     * display name in that order. The chooser's click handler reads the picked row by list
     * position.
     */
    ArrayList<ArrayList<String>> profilelistofList;
    ListAdapterDashboard simpleList;
    ListAdapterUpcomingAppointments mUpcomingAppointments;
    ListAdapterConsultDoctorDashboard consultDoctorList;
    ListAdapterDashGraphDashboard dashGraphList;
    LoginActivity la;
    /**
     * Progress dialog shared by the dashboard and question-fetch tasks. Each onPreExecute creates
     * a new one here and the matching onPostExecute dismisses whatever this field holds at that
     * moment.
     */
    ProgressDialog bar;

    /**
     * Host activity, cast in onAttach and cleared in onDetach, so onButtonPressed reaches it only
     * while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The framework recreates fragments through this constructor after a configuration change or
     * process restart, so it must stay public and take no arguments; any setup belongs in
     * onCreateView.
     */
    public HealthboardFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the dashboard view and then decides what the questionnaire area shows. It binds every
     * view field first, because getDashGraph and the questionnaire branches write into them. It
     * then reads the stored users for the name and picture and wires the profile chooser. Last, it
     * compares the ServerUtils template id and mark with the "assign" stage in preferences to show
     * a score, a prompt or nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity();
        // false keeps the inflater from attaching the view to container; the framework adds the
        // returned view itself and would fail on a second attach.
        healthboardView = inflater.inflate(R.layout.fragment_healthboard, container, false);
        getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        uname= (TextView)healthboardView.findViewById(R.id.userName);
        common = new CommonUtils();
        dbHelper = new DatabaseAdapter(context);
        server = new ServerUtils(context);
        session = new SessionManager(context);
        user_dashboardLayout = (LinearLayout)healthboardView.findViewById(R.id.userdashboardLayout);
        HRATEST = (TextView) healthboardView.findViewById(R.id.HRATEST);
        noText = (TextView)healthboardView.findViewById(R.id.noText);
        rText = (TextView)healthboardView.findViewById(R.id.rText);
        /* Dashboard views */
        bp_values = (TextView) healthboardView.findViewById(R.id.bp_values);
        bp_answer = (TextView) healthboardView.findViewById(R.id.bp_answer);
        bp_dashText = (TextView) healthboardView.findViewById(R.id.bp_dashText);
        bp_date = (TextView) healthboardView.findViewById(R.id.bp_date);
        bs_answer = (TextView) healthboardView.findViewById(R.id.bs_answer);
        bs_dashText = (TextView) healthboardView.findViewById(R.id.bs_dashText);
        bs_values = (TextView) healthboardView.findViewById(R.id.bs_values);
        bs_date = (TextView) healthboardView.findViewById(R.id.bs_date);
        bmi_answer = (TextView) healthboardView.findViewById(R.id.bmi_answer);
        bmi_dashText = (TextView) healthboardView.findViewById(R.id.bmi_dashText);
        bmi_values = (TextView) healthboardView.findViewById(R.id.bmi_values);
        bmi_date = (TextView) healthboardView.findViewById(R.id.bmi_date);
        cholesterol_answer = (TextView) healthboardView.findViewById(R.id.cholesterol_answer);
        cholesterol_dashText = (TextView) healthboardView.findViewById(R.id.cholesterol_dashText);
        cholesterol_values = (TextView) healthboardView.findViewById(R.id.cholesterol_values);
        cholesterol_date = (TextView) healthboardView.findViewById(R.id.cholesterol_date);
        agratio_values = (TextView) healthboardView.findViewById(R.id.agratio_values);
        agratio_answer = (TextView) healthboardView.findViewById(R.id.agratio_answer);
        agratio_dashText = (TextView) healthboardView.findViewById(R.id.agratio_dashText);
        agratio_date = (TextView) healthboardView.findViewById(R.id.agratio_date);
        haemoglobin_values = (TextView) healthboardView.findViewById(R.id.haemoglobin_values);
        haemoglobin_answer = (TextView) healthboardView.findViewById(R.id.haemoglobin_answer);
        haemoglobin_dashText = (TextView) healthboardView.findViewById(R.id.haemoglobin_dashText);
        haemoglobin_date = (TextView) healthboardView.findViewById(R.id.haemoglobin_date);
        height = (TextView)healthboardView.findViewById(R.id.height);
        weight = (TextView)healthboardView.findViewById(R.id.weight);
        bp_layout = (LinearLayout) healthboardView.findViewById(R.id.bp_layout);
        bs_layout = (LinearLayout) healthboardView.findViewById(R.id.bs_layout);
        bmi_layout = (LinearLayout) healthboardView.findViewById(R.id.bmi_layout);
        cholesterol_layout = (LinearLayout) healthboardView.findViewById(R.id.cholesterol_layout);
        agratio_layout = (LinearLayout) healthboardView.findViewById(R.id.agratio_layout);
        haemoglobin_layout = (LinearLayout) healthboardView.findViewById(R.id.haemoglobin_layout);
        label1 = (TextView)healthboardView.findViewById(R.id.label1);
        label2 = (TextView)healthboardView.findViewById(R.id.label2);
        label3 = (TextView)healthboardView.findViewById(R.id.label3);
        label4 = (TextView)healthboardView.findViewById(R.id.label4);
        label5 = (TextView)healthboardView.findViewById(R.id.label5);
        label6 = (TextView)healthboardView.findViewById(R.id.label6);

        /* HRA views */
        ques = (LinearLayout) healthboardView.findViewById(R.id.question);
        HRA = (TextView) healthboardView.findViewById(R.id.HRATEST);
        progress = (ArcProgress) healthboardView.findViewById(R.id.arc_progress);
        HRATEST1 = (TextView) healthboardView.findViewById(R.id.HRATEST1);

        // Must run after the dashboard views above are bound, because it writes readings into
        // those fields and hides user_dashboardLayout when no readings are stored.
        getDashGraph();

        /**
         * Close the navigation drawer if open and let the drawer button open it
         */
        ImageButton drawerButton = (ImageButton) healthboardView.findViewById(R.id.drawer);
        // The drawer is looked up in the host activity, so that activity's layout must contain
        // drawer_layout or the isDrawerOpen call throws. An open drawer is closed so the dashboard
        // is fully visible on arrival.
        final DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        // The button only opens the drawer; closing is left to the drawer itself. The drawer is
        // looked up again on each click rather than using the final one found above.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        //get the userName
        dbHelper.open();
        // Walks every stored user. The one whose column 7 is "true" supplies the picture path from
        // column 3 and the displayed name from columns 4 and 5. With several such rows the last
        // one wins; with none, url stays empty and the name view keeps its layout text.
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();
        if (usersCur.getCount()>0){

            if (usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {
                    String isshowing=usersCur.getString(7);
                    if(isshowing.equals("true")){
                        url="https://ww.portal.example/login/"+usersCur.getString(3);
                        uname.setText(usersCur.getString(4)+" "+usersCur.getString(5));
                    }
                    Log.i("url", "" + url);
                    Log.i("urlsting", "" + isshowing);
                    usersCur.moveToNext();
                }
            }
        }

        usersCur.close();
        mImageView = (ImageView) healthboardView.findViewById(R.id.profile_pic);

        // An empty url means no shown user was found, so the placeholder is set directly and no
        // network load starts.
        if (url.isEmpty()) {
            mImageView.setImageResource(R.drawable.user);
        } else {
        // Picasso loads in the background and shows the same placeholder on failure. The
        // transformation rounds the corners with radius 200 and margin 1 before the bitmap reaches
        // mImageView.
        Picasso.with(context).load(url).error(context.getResources().getDrawable(R.drawable.user))
                .transform(new RoundedCornersTransformation(200, 1))
                        .into(mImageView);
        }

        // Tapping the picture offers every other stored profile. Users whose column 7 is empty
        // become rows, which leaves out the profile flagged "true". Picking a row requests that
        // profile's healthboard and, on success, reloads this fragment for it.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount",""+usersCur.getCount());

                if (usersCur.getCount()>0){
                    profilelistofList = new ArrayList<>();
                    if (usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false) {
                            proflist = new ArrayList<>();
                            Log.i("usersCur",""+usersCur.getString(1));
                            String id=usersCur.getString(1);
                            String password=usersCur.getString(2);
                            String users=usersCur.getString(4)+" "+usersCur.getString(5);
                            String isshowing=usersCur.getString(7);
                            // Only users without the shown flag are listed; the shown user's flag
                            // is "true" and never empty, so that user never appears as a choice.
                            if(isshowing.length()==0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }

                            usersCur.moveToNext();
                        }
                    }

                    Log.i("profilelist",""+proflist);
                    // With no other profiles the chooser still opens, holding one row whose first
                    // element is the message and whose other two elements are empty strings.
                    if (profilelistofList.isEmpty()){
                        profilelistofList = new ArrayList<>();
                        proflist = new ArrayList<>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);

                    }

                    // The adapter is built only when at least one user exists; with no users the
                    // chooser reuses whatever listAdapter held before.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                    dbHelper.close();
                }
                usersCur.close();

                // custom dialog
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.titlebar, null);
                final TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);
                // Selecting a row first clears the shown flag of every stored user, since both
                // branches write an empty string. It then asks the server for the picked profile's
                // dashboard; that profile gets "true" again only inside the task when the server
                // reports success.
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        //Get the user details
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount()>0){
                            if (usersCur.moveToFirst()) {
                                while (usersCur.isAfterLast() == false) {
                                    String isshowing=usersCur.getString(7);
                                    String userid=usersCur.getString(1);

                                    Log.i("isshowing",""+isshowing);
                                    Log.i("userid",""+userid);
                                    if(isshowing.equals("true")){
                                        dbHelper.updateUservisible(userid,"");
                                    }else{

                                        dbHelper.updateUservisible(userid,"");

                                    }
                                    usersCur.moveToNext();
                                }
                            }
                        }
                        usersCur.close();
                        dbHelper.close();
                        // The id and credential become the userName and password parameters; "1"
                        // is sent as the d parameter.
                        sendPostRequestDashboard(userName, password, "1");
                    }
                });


                final AlertDialog alertDialog=builderSingle.show();

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses the chooser without changing any user flags.
                        alertDialog.dismiss();
                    }
                });

            }
        });


        // All questionnaire state lives in this one preference file. It holds assign (stages no,
        // yes, yes1, yes2), answer (the current position), check (whether the resume prompt was
        // shown), total (the last computed index), and per-test results and dates that recursive()
        // reads as prefills.
        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
        final SharedPreferences.Editor e = sp.edit();
        // Starts the arc at 0 so that a zero mark leaves it empty; the branches below set the real
        // value when one exists.
        progress.setProgress(0);

        // An empty template id means no questionnaire is assigned. The stage goes back to "no",
        // the position to 1, and both local HRA tables are cleared, so a later assignment starts
        // from the first question with no old answers.
        if(com.galtaro.MHVapp.serverutils.ServerUtils.templateid.isEmpty()){
            e.putString("assign", "no");
            e.putInt("answer", 1);
            e.commit();
            dbHelper.open();
            dbHelper.deletehraanswerdata();
            dbHelper.deletehradata();
            dbHelper.close();
            // A zero mark hides the whole questionnaire area. Otherwise the mark is shown on the
            // arc under the index heading, and the prompt view HRATEST1 is hidden.
            if(com.galtaro.MHVapp.serverutils.ServerUtils.hra_mark==0) {
                ques.setVisibility(View.GONE);
            }else{
                HRATEST1.setVisibility(View.GONE);
                progress.setProgress(com.galtaro.MHVapp.serverutils.ServerUtils.hra_mark);
                int y = com.galtaro.MHVapp.serverutils.ServerUtils.hra_mark;
                HRA.setText("YOUR HEALTH INDEX");
                HRA.setGravity(Gravity.CENTER_VERTICAL);
                HRA.setTextSize(23);
                // Marks of 50 or less get one stroke colour and marks of 70 or more another; 51 to
                // 69 keep the arc's current colour. For example, 45 takes the first colour and 82
                // the second.
                if (y <= 50)
                    progress.setFinishedStrokeColor(Color.parseColor("#ff4500"));
                else if (y >= 70)
                    progress.setFinishedStrokeColor(Color.parseColor("#adff2f"));

            }
        }else if (!com.galtaro.MHVapp.serverutils.ServerUtils.templateid.isEmpty()){
            // Stage flow: "yes" means newly assigned and prompts once before moving to "yes1".
            // "yes1" offers to continue, and "yes2" means submitted and shows the index. Any other
            // value, including the default "no", leaves only the arc set.
            String assign = sp.getString("assign", "no");

            // A zero mark leaves the arc at 0; the colour check below still runs and picks the low
            // colour for it.
            if(com.galtaro.MHVapp.serverutils.ServerUtils.hra_mark==0) {

            }else{
                progress.setProgress(com.galtaro.MHVapp.serverutils.ServerUtils.hra_mark);
            }

            if(com.galtaro.MHVapp.serverutils.ServerUtils.hra_mark<=50)
                progress.setFinishedStrokeColor(Color.parseColor("#ff4500"));
            else if(com.galtaro.MHVapp.serverutils.ServerUtils.hra_mark>=70)
                progress.setFinishedStrokeColor(Color.parseColor("#adff2f"));
            // "yes1" is stored before the prompt is shown, so the take-now prompt appears only on
            // the first view after assignment; later views follow the "yes1" path.
            if (assign.equals("yes")) {
                e.putString("assign", "yes1");
                e.commit();
                View view = inflater.inflate(R.layout.normal_dialog, null);
                final TextView builderTitle = (TextView) view.findViewById(R.id.title1);
                builderTitle.setText("You have been assigned a Health Risk Assessment Questionnaire.Please provide your response.");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCustomTitle(view)
                        .setPositiveButton("Take Now", new DialogInterface.OnClickListener() {
                            // If questions are already stored locally, the chain resumes at the
                            // saved position. Otherwise the answer table is created, the questions
                            // are fetched with the session's email and pwd, and the position is
                            // reset to 1. That commit runs before the fetch task's onPostExecute
                            // calls recursive(), because both run on the main thread and this
                            // handler finishes first.
                            public void onClick(DialogInterface ad, int i) {
                                SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                SharedPreferences.Editor e = sp.edit();
                                dbHelper.open();
                                Cursor cursor = dbHelper.fetchhra();
                                int hraCount = cursor.getCount();
                                cursor.close();
                                if (hraCount > 0) {
                                    recursive();
                                } else {
                                    session = new SessionManager(getActivity());
                                    dbHelper.createHRAanswer();
                                    HashMap<String, String> user = session.getUserDetails();
                                    String username = user.get("email");
                                    String pass = user.get("pwd");
                                    sendPostRequesthra(username, pass, "1");
                                    SharedPreferences s1 = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor e1 = s1.edit();
                                    e1.putInt("answer", 1);
                                    e1.commit();
                                }
                            }
                        })
                        .setNegativeButton("Later", null)
                        .show();
                // Tapping the heading does the same start-or-resume work as the prompt, and also
                // records "yes1" when it has to start by fetching the questions.
                HRA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dbHelper.open();
                        Cursor cursor = dbHelper.fetchhra();
                        int hraCount = cursor.getCount();
                        cursor.close();
                        if (hraCount > 0) {
                            recursive();
                        } else {
                            SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                            SharedPreferences.Editor e = sp.edit();
                            session = new SessionManager(getActivity());
                            dbHelper.createHRAanswer();
                            HashMap<String, String> user = session.getUserDetails();
                            String username = user.get("email");
                            String pass = user.get("pwd");
                            e.putString("assign", "yes1");
                            e.commit();
                            sendPostRequesthra(username, pass, "1");
                            SharedPreferences s1 = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                            SharedPreferences.Editor e1 = s1.edit();
                            e1.putInt("answer", 1);
                            e1.commit();
                        }
                    }
                });

            }
            // check starts at 1 and is set to 2 once, so the continue prompt appears on a single
            // view only; the heading tap below keeps working on every view.
            if (assign.equals("yes1")) {
                if(sp.getInt("check",1)==1) {
                    e.putInt("check",2);
                    e.commit();
                    View view = inflater.inflate(R.layout.normal_dialog, null);
                    final TextView builderTitle = (TextView) view.findViewById(R.id.title1);
                    builderTitle.setText("Do you want to continue your Health Risk Assessment Questionnaire?");
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setCustomTitle(view)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                // Same start-or-resume step as the heading tap: resume when
                                // questions are stored, otherwise fetch them and reset the
                                // position to 1.
                                public void onClick(DialogInterface ad, int i) {
                                    dbHelper.open();
                                    Cursor cursor = dbHelper.fetchhra();
                                    int hraCount = cursor.getCount();
                                    cursor.close();
                                    if (hraCount > 0) {
                                        recursive();
                                    } else {
                                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor e = sp.edit();
                                        session = new SessionManager(getActivity());
                                        dbHelper.createHRAanswer();
                                        HashMap<String, String> user = session.getUserDetails();
                                        String username = user.get("email");
                                        String pass = user.get("pwd");
                                        e.putString("assign", "yes1");
                                        e.commit();
                                        sendPostRequesthra(username, pass, "1");
                                        SharedPreferences s1 = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor e1 = s1.edit();
                                        e1.putInt("answer", 1);
                                        e1.commit();
                                    }
                                }
                            })
                            .setNegativeButton("Later", null)
                            .show();
                }

                // Registered on every "yes1" view, whether or not the continue prompt was shown
                // this time.
                HRA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dbHelper.open();
                        Cursor cursor = dbHelper.fetchhra();
                        int hraCount = cursor.getCount();
                        cursor.close();
                        if (hraCount > 0) {
                            recursive();
                        } else {
                            SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                            SharedPreferences.Editor e = sp.edit();
                            session = new SessionManager(getActivity());
                            dbHelper.createHRAanswer();
							HashMap<String, String> user = session.getUserDetails();
							String username = user.get("email");
							String pass = user.get("pwd");
							e.putString("assign", "yes1");
							e.commit();
							sendPostRequesthra(username, pass, "1");
                            SharedPreferences s1 = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                            SharedPreferences.Editor e1 = s1.edit();
                            e1.putInt("answer", 1);
                            e1.commit();
                        }
                    }
                });

            }
            // recursive() stores "yes2" when it reaches the end position, so on later views the
            // questionnaire area shows the stored mark instead of a prompt.
            if(assign.equals("yes2")){
                HRATEST1.setVisibility(View.GONE);
                progress.setProgress(com.galtaro.MHVapp.serverutils.ServerUtils.hra_mark);
                int y=com.galtaro.MHVapp.serverutils.ServerUtils.hra_mark;
                HRA.setText("YOUR HEALTH INDEX");
                HRA.setGravity(Gravity.CENTER_VERTICAL);
                HRA.setTextSize(23);
                if(y<=50)
                    progress.setFinishedStrokeColor(Color.parseColor("#ff4500"));
                else if(y>=70)
                    progress.setFinishedStrokeColor(Color.parseColor("#adff2f"));
            }

            submit=0;
        }


        return healthboardView;
    }






    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Shows the question at the position stored under "answer". Its button handlers store the next
     * position and call it again, so the questionnaire runs as a chain of calls rather than a
     * loop. Position 77 ends the chain. Before showing anything it jumps over blocks whose
     * prerequisite answers are absent and over questions meant for the other gender. The dialog
     * kind depends on how the choice is made: by the user, by a formula, by age, by gender, or by
     * grading an entered or stored test value.
     */
    public void recursive() {
        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
        final SharedPreferences.Editor e = sp.edit();
        // Default 1 is the first position, used when the key has never been written.
        int u = sp.getInt("answer", 1);
        // 77 is the end marker, reached after the last position or written directly by the last
        // skip rule. Only a "yes1" stage submits and moves to "yes2", so a finished questionnaire
        // is submitted at most once per assignment.
        if (u == 77) {
            String assign = sp.getString("assign", "no");
            // Uses the same session email and pwd that the question fetch used.
            HashMap<String, String> user = session.getUserDetails();
            String username = user.get("email");
            String pass = user.get("pwd");
            if (assign.equals("yes1")) {
                e.putString("assign", "yes2");
                e.commit();
                LayoutInflater inflater = getLayoutInflater();
                // Submission runs in the background. The confirmation below is shown at once and
                // does not wait for the server; the task reports its outcome itself and updates
                // the arc on success.
                sendPostRequesthraanswer(username, pass, "1");
                View view = inflater.inflate(R.layout.normal_dialog, null);
                final TextView builderTitle = (TextView) view.findViewById(R.id.title1);
                builderTitle.setText("Your responses have been submitted");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setCustomTitle(view)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface ad, int i) {


                            }
                        })
                        .show();

            }else{
               HRA.setText("YOUR HEALTH INDEX");

            }
            return;
        }
        // gethraorder maps the position to a row whose column 1 is the question number. The skip
        // rules and dialog branches below work on that number, not on the position; parseInt
        // throws if the column is not numeric.
        Cursor t = dbHelper.gethraorder(u);
        t.moveToFirst();
        String cur = t.getString(1);
        t.close();
         Integer curnum = Integer.parseInt(cur);
        // Questions 10 to 13 are shown only when get_answer_option gives 3 for 4, 3 for 5, 4 for
        // 8, or 3 or 4 for 39. Otherwise a forward move stores position 59 and a backward move
        // stores 54, then recurses. For example, with 2 stored for all four and a forward move
        // onto question 11, the chain continues at 59. The curnum assignments play no part, since
        // the next call reads the position again.
        if ((curnum == 10 || curnum == 11 || curnum == 12 || curnum == 13) &&
                (dbHelper.get_answer_option(4) != 3 && dbHelper.get_answer_option(5) != 3 &&
                        dbHelper.get_answer_option(8) != 4 && dbHelper.get_answer_option(39) != 3 && dbHelper.get_answer_option(39) != 4)) {
            if(previous==1){
                e.putInt("answer",54);
                e.commit();
                curnum=58;
                recursive();
            }else{
                curnum=59;
                e.putInt("answer", 59);
                e.commit();
                recursive();
            }
            return;

        }
        // Questions 59 to 67 are shown only when get_answer_option gives 1 for 6, 2, 3 or 4 for
        // 40, or 4 for 42. Otherwise a forward move stores position 68 and a backward move stores
        // 58 before recursing.
        if (curnum >= 59 && curnum <= 67 && (dbHelper.get_answer_option(6) != 1 && dbHelper.get_answer_option(40) != 2 && dbHelper.get_answer_option(40) != 3 && dbHelper.get_answer_option(40) != 4 && dbHelper.get_answer_option(42) != 4)) {
            if(previous==1){
                e.putInt("answer",58);
                e.commit();
                curnum=10;
                recursive();
            }else{

                curnum=68;
                e.putInt("answer", 68);
                e.commit();
                recursive();
            }
            return;

        }if (curnum >= 68 && curnum <= 76 && (dbHelper.get_answer_option(43) != 3 && dbHelper.get_answer_option(43) != 4)) {
            // Questions 68 to 76 need get_answer_option(43) to be 3 or 4. Otherwise a backward
            // move stores 67 and a forward move stores 77, which ends the questionnaire on the
            // next call.
            if(previous==1){
                curnum=66;
                e.putInt("answer",67);
                e.commit();
                recursive();
            }else{
                curnum=77;
                e.putInt("answer", 77);
                e.commit();
                recursive();
            }
            return;

        }

        final int number;
        // Re-reads the position and stops if it already holds the end marker; otherwise the
        // looked-up question number becomes the final number captured by every handler below.
        if(sp.getInt("answer",1)==77){
            return;
        }else{
            Log.i("curnum",Integer.toString(curnum));
            number= curnum;
        }
        // Cleared so that a value from the previous question is never saved with this one unless a
        // branch below sets it.
        result="";
        // The question row supplies column 1 text, 2 options, 3 points, 4 image, 6 formula, 7 test
        // id, 8 gender and 9 comparisons. The saved answer supplies column 1 option text and
        // column 3 value.
        Cursor cursor = dbHelper.select(number);
        Cursor c1 = dbHelper.get_answer(number);
        String ans = "nil";

        // A saved answer is reused only when its option column is not "nil". Then ans preselects
        // that option and value restores its computed value for the test branches.
        if ((c1.getCount() > 0) && (c1.moveToFirst())) {
            String temp = c1.getString(1);
            String temp2 = c1.getString(3);
            if(!temp.equals("nil")){
                ans=c1.getString(1);
                value=temp2;
            }
        }
        c1.close();

        if (cursor.getCount() > 0 && cursor.moveToFirst()) {

            cursor.getString(0);
            final String question = cursor.getString(1);
            final String answer = cursor.getString(2);
            final String point = cursor.getString(3);
            final String image = cursor.getString(4);
            cursor.getString(5);
            String formula = cursor.getString(6);
            final String testid = cursor.getString(7);
            final String gender1 = cursor.getString(8);
            // A gender of 0 means the question applies to everyone. Any other value must equal
            // ServerUtils.gender for the question to be shown; parseInt throws if column 8 is not
            // numeric.
            final int g = Integer.parseInt(gender1);
            final String comp=cursor.getString(9);
            cursor.close();
            // Options, points and comparisons are stored as lists joined by "~~~" or "|". Both
            // separators are normalised to "|" before splitting, so the indexes line up: option k
            // scores point_score[k] and is picked when comp_values[k] is true.
            String [] comp_values=comp.replace("~~~","|").split("\\|");
            final String[] options = answer.replace("~~~", "|").split("\\|");
            final String[] point_score = point.replace("~~~", "|").split("\\|");

            // Skip questions meant for the other gender
            if (g!=0 && g!=com.galtaro.MHVapp.serverutils.ServerUtils.gender ) {

                if(previous==1){
                    int number1=sp.getInt("answer", 3)-1;
                    e.putInt("answer",number1);
                    e.commit();
                    recursive();
                }else {
                    int number1=sp.getInt("answer", 3)+1;
                    e.putInt("answer",number1);
                    e.commit();
                    recursive();
                }
            }
            else if (!image.isEmpty()) {
                // Questions with an image get a plain single-choice list with the image_dialog
                // view as body. The user's tap is saved as-is, with "nil" as the value.
                selected=-1;
                int i1 = -1;
                List<String> arrayList = new ArrayList<String>();
                Collections.addAll(arrayList, options);
                Log.i("Arraylist", arrayList.toString());
                CharSequence ch[] = arrayList.toArray(new CharSequence[arrayList.size()]);

                // Checking if answers already exists
                if(!ans.equals("nil")){
                    // indexOf gives -1 when the saved text no longer matches any option. The
                    // dialog then shows no preselection and saves nothing unless the user picks a
                    // row.
                    i1 = Arrays.asList(options).indexOf(ans);
                    selected=i1;
                }
                LayoutInflater inflater = getLayoutInflater();
                final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                View view = inflater.inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText(question);
                dialog.setCustomTitle(view);

                View input1 = inflater.inflate(R.layout.image_dialog, null);
                dialog.setTitle(question);

                dialog.setView(input1);
                // Unlike the graded branches, this listener records the tap, so any row can be
                // chosen.
                dialog.setSingleChoiceItems(ch, i1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selected = i;

                    }
                });


                final String[]ss=options;
                 final String[]ss1=point_score;
                // Saves the choice, then moves forward from the stored position; the default 3
                // applies only if the key is missing. previous is cleared so skip rules jump
                // forward.
                dialog.setPositiveButton("Next", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, ss[selected], ss1[selected], "nil", Integer.toString(selected));

                        }

                        previous=0;
                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) + 1;
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();
                        return;
                    }
                });

                // Saves the choice, then steps one position back and sets previous so that skip
                // rules and gender skips also move backward.
                dialog.setNegativeButton("Previous", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        if (selected != -1) {
                            dbHelper.insert_answer(number, ss[selected], ss1[selected], "nil", Integer.toString(selected));
                        }

                        previous=1;
                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) - 1;
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();

                    }
                });
                // Saves without moving, so the next start or resume opens this same question
                // again.
                dialog.setNeutralButton("Later", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, ss[selected], ss1[selected], "nil", Integer.toString(selected));
                        }

                        return;
                    }

                });
                inflater.inflate(R.layout.line, null);
                // Kept in the field so the close handler can dismiss it; the next question's
                // dialog replaces it.
                dialog1 = dialog.create();

                dialog1.show();
                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Closing saves the current choice just like Later, then dismisses without
                        // moving the position.
                        if (selected != -1) {
                            dbHelper.insert_answer(number, ss[selected], ss1[selected], "nil", Integer.toString(selected));
                        }
                        dialog1.dismiss();
                        return;
                    }
                });

            } else if (options.length==0) {
                // String.split drops trailing empty strings, so this branch is taken when the
                // option list holds only separators such as "~~~". An empty list splits into one
                // empty option instead. The question becomes a free-text field, and index 0 is
                // saved with each non-empty entry.
                selected=0;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(question);
                LayoutInflater inflater = getLayoutInflater();
                new AlertDialog.Builder(getContext());
                View view = inflater.inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText(question);
                builder.setCustomTitle(view);
                View alertLayout = inflater.inflate(R.layout.alert_layout_1, null);
                final EditText e1 = (EditText) alertLayout.findViewById(R.id.editText);
                // A saved answer wins. Otherwise question 2 is prefilled from the stored "284"
                // result and question 1 from the height held by ServerUtils.
                if (!ans.equals("nil")) {
                    e1.setText(ans);
                } else if (number == 2) {
                    String a1 = sp.getString("284", "");
                    e1.setText(a1);
                }
                else if (number == 1) {
                    e1.setText(ServerUtils.height);
                }

                builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // Only non-empty text is saved, with point "0" and value "nil"; the
                        // position still moves forward when the field is blank.
                        String text = e1.getText().toString();
                        if (!text.isEmpty()) {
                            dbHelper.insert_answer(number, text, "0", "nil", Integer.toString(selected));
                        }

                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 1) + 1;
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();

                        return;
                    }
                });
                builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = e1.getText().toString();
                        if (!text.isEmpty()) {
                            dbHelper.insert_answer(number, text, "0", "nil", Integer.toString(selected));
                        }
                        return;
                    }

                });

                //previous button
                builder.setNegativeButton("Previous", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Saves non-empty text the same way as Next before stepping one position
                        // back.
                        String text = e1.getText().toString();
                        if (!text.isEmpty()) {
                            dbHelper.insert_answer(number, text, "0", "nil", Integer.toString(selected));
                        }
                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) - 1;
                        e.putInt("answer", number1);
                        e.commit();

                        recursive();

                    }
                });
                builder.setView(alertLayout);

                inflater.inflate(R.layout.line, null);
                // This local dialog1 hides the field, so the close listener below dismisses this
                // dialog and the field keeps its older value.
                AlertDialog dialog1 = builder.create();
                dialog1.show();

                // The first question has no previous one
                if (number == 1) {
                    // getButton returns the button only after show() has built the dialog, which
                    // is why this step follows show().
                    Button b = dialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
                    b.setEnabled(false);
                }
                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        String text = e1.getText().toString();
                        if (!text.isEmpty()) {
                            dbHelper.insert_answer(number, text, "0", "nil", Integer.toString(selected));
                        }
                        dialog1.dismiss();
                        return;
                    }
                });

            } else if(!formula.isEmpty()){

                // Formula questions compute a value from earlier answers with Rhino, grade it
                // against the comparisons, and offer only the matching option. Questions 8, 63,
                // 64, 66 and 67 substitute their referenced answers and show both inputs; any
                // other formula runs unchanged.
                LayoutInflater inflater = getLayoutInflater();
                selected=-1;
                i = -1;
                View view = inflater.inflate(R.layout.titlebar_formula, null);
                TextView com1 = (TextView) view.findViewById(R.id.form1);
                TextView com2 = (TextView) view.findViewById(R.id.form2);
                // Question 8 reads answers 1 and 2 from their option column and shows them as
                // height in cm and weight in kg. Each "q1" and "q2" in the formula text is
                // replaced, so a text "q2/q1" with answers 170 and 65 becomes "65/170". getString
                // throws if either answer was never saved.
                if (number ==8) {

                    Cursor cur1=this.dbHelper.get_answer(1);
                    cur1.moveToFirst();
                    String ans1=cur1.getString(1);
                    Cursor cur2=this.dbHelper.get_answer(2);
                    cur2.moveToFirst();
                    String ans2=cur2.getString(1);
                    formula=formula.replaceAll("q1",ans1).replaceAll("q2",ans2);
                    com1.setText("H: " + ans1 + "cms");
                    com2.setText("W: " + ans2 + "kg");
                    Log.i("formula",formula);
                    date=sp.getString("284date","nil");
                }

                else if(number==63){
                    Cursor cur1=this.dbHelper.get_answer(3);
                    cur1.moveToFirst();
                    String ans1=cur1.getString(3);
                    Cursor cur2=this.dbHelper.get_answer(61);
                    cur2.moveToFirst();
                    String ans2=cur2.getString(3);
                    formula=formula.replaceAll("q3",ans1).replaceAll("q61",ans2);
                    Log.i("formula",formula);
                    com1.setText("T: " + ans1 + "mg/dl");
                    com2.setText("HDL: "+ans2+ "mg/dl");
                    date=sp.getString("102date","nil");
                    if(date.equals("nil")){
                        date=sp.getString("101date","nil");
                    }
                }
                else if(number==64){
                    Cursor cur1=this.dbHelper.get_answer(3);
                    cur1.moveToFirst();
                    String ans1=cur1.getString(3);
                    Cursor cur2=this.dbHelper.get_answer(62);
                    cur2.moveToFirst();
                    String ans2=cur2.getString(3);
                    formula=formula.replaceAll("q3",ans1).replaceAll("q62",ans2);
                    Log.i("formula",formula);
                    com1.setText("T: " + ans1 + "mg/dl");
                    com2.setText("HDL: "+ans2+ "mg/dl");
                    date=sp.getString("102date","nil");
                    if(date.equals("nil")){
                        date=sp.getString("101date","nil");
                    }
                }
                else if(number==66){

                    Cursor cur1=this.dbHelper.get_answer(65);
                    cur1.moveToFirst();
                    String ans1=cur1.getString(3);
                    Cursor cur2=this.dbHelper.get_answer(61);
                    cur2.moveToFirst();
                    String ans2=cur2.getString(3);
                    formula=formula.replaceAll("q65",ans1).replaceAll("q61",ans2);
                    Log.i("formula",formula);
                    com1.setText("C:" + ans1 + "mg/dl");
                    com2.setText( "HDL:"+ans2+ "mg/dl");
                    date=sp.getString("100date","nil");
                    if(date.equals("nil")){
                    date=sp.getString("102date","nil");}
                }
                else if(number==67){

                    Cursor cur1=this.dbHelper.get_answer(65);
                    cur1.moveToFirst();
                    String ans1=cur1.getString(3);
                    Cursor cur2=this.dbHelper.get_answer(62);
                    cur2.moveToFirst();
                    String ans2=cur2.getString(3);
                    formula=formula.replaceAll("q65",ans1).replaceAll("q62",ans2);
                    Log.i("formula",formula);
                    com1.setText("C:" + ans1 + "mg/dl");
                    com2.setText( "HDL:"+ans2+ "mg/dl");
                    date=sp.getString("100date","nil");
                    if(date.equals("nil")){
                        date=sp.getString("102date","nil");}
                }
                // Optimization level -1 makes Rhino interpret scripts instead of generating JVM
                // bytecode, which Android cannot load. enter and exit must pair on this thread,
                // hence exit in finally; a script error leaves result empty.
                org.mozilla.javascript.Context rhino = org.mozilla.javascript.Context.enter();
                rhino.setOptimizationLevel(-1);
                result="";
                Scriptable scope = rhino.initSafeStandardObjects();
                try {
                    result = rhino.evaluateString(scope, formula, "JavaScript", 1, null).toString();
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    org.mozilla.javascript.Context.exit();
                }
                Log.i("Calculated Formula", result);
                int i1 = 0;
                // Each comparison becomes a boolean expression, and the first one that evaluates
                // true picks the option. With result 5.2, "<4" becomes "5.2<4" (false) and "4-6"
                // becomes "4<=5.2&&5.2<=6" (true), so i and selected take that second index. With
                // no match both stay -1 and Next saves nothing.
                for(String temp : comp_values) {
                    if(temp.contains("<")){
                        temp=result+temp;
                    }else if(temp.contains(">")){
                        temp=result+temp;
                    }else if(temp.contains("-")){
                        temp=temp.replace("-","<="+result+"&&"+result+"<=");
                    }
                    Log.i("formula 2", temp);
                    String val=" ";
                    org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                    Scriptable scope1 = rhino1.initSafeStandardObjects();
                    rhino1.setOptimizationLevel(-1);
                    try {
                        val = rhino1.evaluateString(scope1, temp, "JavaScript", 1, null).toString();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        org.mozilla.javascript.Context.exit();
                    }
                    Log.i("formula 3", val);
                    if(val.equals("true")){
                        i=i1;
                        selected=i;
                        break;
                    }

                    i1++;
                }

              List<String> arrayList = new ArrayList<String>();
                Collections.addAll(arrayList, options);
                Log.i("Arraylist", arrayList.toString());
                final CharSequence ch[] = arrayList.toArray(new CharSequence[arrayList.size()]);
                TextView dater = (TextView) view.findViewById(R.id.result3);
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                // Stored dates are split on "-" and the parts reversed, so yyyy-MM-dd is shown as
                // dd/MM/yyyy in the "Result as on" line.
                if(!date.equals("nil")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String[] daterr=date.split("-");
                    date = daterr[2] + "/" + daterr[1] + "/" + daterr[0];
                    dater.setText("Result as on ("+date+")");
                }else{
                    dater.setVisibility(View.GONE);
                }
                final TextView e1 = (TextView) view.findViewById(R.id.editText);
                // "Infinity", for example from dividing by an answer of 0, or an empty result from
                // a failed script shows a prompt instead of a number. The inputs and date are then
                // hidden. Otherwise the number is shown with at most two decimals, so 22.4913
                // shows as 22.49.
                if(!result.equalsIgnoreCase("infinity")&&!result.isEmpty()) {
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    Float a=Float.parseFloat(result);
                    e1.setText(df.format(a));
                }else{
                    e1.setText("Answer the previous questions");
                    e1.setTypeface(null, Typeface.NORMAL);
                    e1.setTextSize(18);
                    dater.setVisibility(View.GONE);
                    com1.setVisibility(View.GONE);
                    com2.setVisibility(View.GONE);
                }
                inflater.inflate(R.layout.line, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText(question);
                dialog.setCustomTitle(view);

                final int finalI = i;
                // Taps do not change selected; the choice comes from the grading above, and the
                // row listener below disables every other row.
                dialog.setSingleChoiceItems(ch, finalI, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });

                final String []aa=options;
                final String []bb=point_score;

                // Saves the graded option together with the computed result as its value, then
                // moves forward.
                dialog.setPositiveButton("Next", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }

                        previous=0;
                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) + 1;
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();
                    }

                });

                dialog.setNegativeButton("Previous", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {

                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        previous=1;


                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) - 1;
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();

                    }
                });

                dialog.setNeutralButton("Later", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        return;
                    }

                });
                dialog1 = dialog.create();
                dialog1.show();
                // Only the computed option stays selectable

                dialog1.getListView().setOnHierarchyChangeListener(
                        new ViewGroup.OnHierarchyChangeListener() {
                            // Rows are added when the list lays them out after show(), so each row
                            // is checked as it appears. Its text is looked up among the options
                            // and compared with i; any other row is disabled and loses its click
                            // listener.
                            public void onChildViewAdded(View parent, View child) {
                                CharSequence text = ((AppCompatCheckedTextView) child).getText();
                                int it = Arrays.asList(aa).indexOf(text);
                                if (it != i) {
                                    child.setEnabled(false);
                                    child.setOnClickListener(null);
                                }else{
                                    child.setEnabled(true);
                                }
                            }

                            public void onChildViewRemoved(View parent, View child) {
                            }
                        });



                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        dialog1.dismiss();
                    }
                });


            } else if(number==15){
                // Question 15 grades the age held by ServerUtils against the comparisons. For
                // example, age 45 with "40-49" gives "40<=45&&45<=49", which is true.
                result= com.galtaro.MHVapp.serverutils.ServerUtils.age;
                int i1 = 0;
                for (String temp : comp_values) {
                    if(temp.contains("<")){
                        temp=result+temp;
                    }else if(temp.contains(">")){
                        temp=result+temp;
                    }else if(temp.contains("-")){
                        temp=temp.replace("-","<="+result+"&&"+result+"<=");
                    }
                    Log.i("formula 2", temp);
                    String val=" ";
                    org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                    Scriptable scope1 = rhino1.initSafeStandardObjects();
                    rhino1.setOptimizationLevel(-1);
                    try {
                        val = rhino1.evaluateString(scope1, temp, "JavaScript", 1, null).toString();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        org.mozilla.javascript.Context.exit();
                    }
                    Log.i("formula 3", val);
                    if(val.equals("true")){
                        i=i1;
                        selected=i;
                        break;
                    }

                    i1++;

                }
                List<String> arrayList = new ArrayList<String>();
                Collections.addAll(arrayList, options);
                Log.i("Arraylist", arrayList.toString());
                final CharSequence ch[] = arrayList.toArray(new CharSequence[arrayList.size()]);
                //create Singlechoice Dialog with arraylist

                LayoutInflater inflater = getLayoutInflater();
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                View view = inflater.inflate(R.layout.titlebar, null);
                inflater.inflate(R.layout.line, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText(question);
                dialog.setCustomTitle(view);

                // Captured once for preselection; the row listener below reads the field i
                // instead, which holds the same value at this point.
                final int finalI1 = i;
                 dialog.setSingleChoiceItems(ch, finalI1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });


                final String []aa=options;
                final String []bb=point_score;
                dialog.setPositiveButton("Next", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        previous=0;

                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) + 1;
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();
                    }

                });

                dialog.setNegativeButton("Previous", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {

                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        previous=1;
                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) - 1;
                        e.putInt("answer", number1);
                        e.commit();

                        recursive();

                    }
                });

                dialog.setNeutralButton("Later", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        return;
                    }

                });
                dialog1 = dialog.create();
                dialog1.show();
                // Only the computed option stays selectable

                dialog1.getListView().setOnHierarchyChangeListener(
                        new ViewGroup.OnHierarchyChangeListener() {
                            public void onChildViewAdded(View parent, View child) {
                                CharSequence text = ((AppCompatCheckedTextView) child).getText();
                                int it = Arrays.asList(aa).indexOf(text);
                                if (it != i) {
                                    child.setEnabled(false);
                                    child.setOnClickListener(null);
                                }else{
                                    child.setEnabled(true);
                                }
                            }

                            public void onChildViewRemoved(View parent, View child) {
                            }
                        });


                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        dialog1.dismiss();
                    }
                });
            }else if(number==16){
                // Question 16 is answered from ServerUtils.gender: 1 picks option 0 with result
                // "Male", and any other value picks option 1 with result "Female".
                if(com.galtaro.MHVapp.serverutils.ServerUtils.gender==1){
                    result="Male";
                    i=0;
                    selected=0;
                }else{
                    result="Female";
                    i=1;
                    selected=1;
                }
                List<String> arrayList = new ArrayList<String>();
                Collections.addAll(arrayList, options);
                Log.i("Arraylist", arrayList.toString());
                final CharSequence ch[] = arrayList.toArray(new CharSequence[arrayList.size()]);
                //create Singlechoice Dialog with arraylist

                LayoutInflater inflater = getLayoutInflater();
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                View view = inflater.inflate(R.layout.titlebar, null);
                inflater.inflate(R.layout.line, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText(question);
                dialog.setCustomTitle(view);

                final int finalI1 = i;
                dialog.setSingleChoiceItems(ch, finalI1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });


                final String []aa=options;
                final String []bb=point_score;

                dialog.setPositiveButton("Next", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        previous=0;
                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) + 1;
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();
                    }

                });

                dialog.setNegativeButton("Previous", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {

                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        previous=1;

                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) - 1;
                        e.putInt("answer", number1);
                        e.commit();

                        recursive();

                    }
                });

                dialog.setNeutralButton("Later", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        return;
                    }

                });
                dialog1 = dialog.create();
                dialog1.show();
                // Only the computed option stays selectable

                dialog1.getListView().setOnHierarchyChangeListener(
                        new ViewGroup.OnHierarchyChangeListener() {
                            public void onChildViewAdded(View parent, View child) {
                                CharSequence text = ((AppCompatCheckedTextView) child).getText();
                                int it = Arrays.asList(aa).indexOf(text);
                                if (it != i) {
                                    child.setEnabled(false);
                                    child.setOnClickListener(null);
                                }else{
                                    child.setEnabled(true);
                                }
                            }

                            public void onChildViewRemoved(View parent, View child) {
                            }
                        });



                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        dialog1.dismiss();
                    }
                });
            }
            else if (testid.contains("204")){

                // Test 204 takes two numbers. Without a saved answer it starts from the stored 204
                // and 276 results. When either is missing, the last option is preselected and
                // result is empty.
                String date=sp.getString("204date","nil");
                if(ans.equals("nil")) {
                    String a1 = sp.getString("204","");
                    String a2 = sp.getString("276","");
                    if (!a1.isEmpty() && !a2.isEmpty()) {
                        result = a1 + "," + a2;
                        int i1 = 0;
                        // Each comparison holds two parts split by a comma. With 130 and 85,
                        // "<120,<80" gives "130<120 && 85<80", and ">140,>90" gives "130>140 ||
                        // 85>90", so either number alone can pass. "120-139,80-89" gives both
                        // ranges joined by &&, which is true here.
                        for (String temp : comp_values) {
                            if (temp.contains("<")) {
                                String[] t = temp.split(",");
                                temp = a1 + t[0]+" && "+a2+t[1];
                            } else if (temp.contains(">")) {
                                String[] t = temp.split(",");
                                temp = a1 + t[0]+" || "+a2+t[1];
                            } else if (temp.contains("-")) {
                                String[] t = temp.split(",");
                                t[0] = t[0].replace("-", "<=" + a1 + "&&" + a1 + "<=");
                                t[1] = t[1].replace("-", "<=" + a2 + "&&" + a2 + "<=");
                                temp = t[0]+" && "+t[1];
                            }
                            Log.i("formula 2", temp);
                            String val = " ";
                            org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                            Scriptable scope1 = rhino1.initSafeStandardObjects();
                            rhino1.setOptimizationLevel(-1);
                            try {
                                val = rhino1.evaluateString(scope1, temp, "JavaScript", 1, null).toString();
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            } finally {
                                org.mozilla.javascript.Context.exit();
                            }
                            Log.i("formula 3", val);
                            if (val.equals("true")) {
                                i = i1;
                                selected = i;
                                break;
                            }

                            i1++;

                        }
                    }else{
                        result="";
                        i=options.length-1;
                        selected=i;
                    }
                }else{
                    // With a saved answer, result returns to the saved "first,second" value and
                    // the matching option is found by its text.
                    result=value;
                    i = Arrays.asList(options).indexOf(ans);
                    selected = i;
                }


                List<String> arrayList = new ArrayList<String>();
                Collections.addAll(arrayList, options);
                Log.i("Arraylist", arrayList.toString());
                final CharSequence ch[] = arrayList.toArray(new CharSequence[arrayList.size()]);
                String a1="";
                String a2="";
                // A result without a comma, such as an empty one, throws at temp[1]. The catch
                // then leaves a2, and a1 too when the result is empty, as empty strings.
                try {
                    final String[] temp = result.split(",");
                    a1 = temp[0];
                    a2 = temp[1];
                }catch (Exception ee){
                    ee.printStackTrace();
                }


                LayoutInflater inflater = getLayoutInflater();
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                View view = inflater.inflate(R.layout.titlebar_bp, null);
                inflater.inflate(R.layout.line, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView dater = (TextView) view.findViewById(R.id.result1);
                String date1="";

                Log.i("ans",ans+date);
                ans.split(",");

                // The date line appears only when the fields start from stored results rather than
                // from a saved answer.
                if(ans.equals("nil")&&!date.equals("nil")){
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String[] daterr=date.split("-");
                    date1 = daterr[2] + "/" + daterr[1] + "/" + daterr[0];
                    dater.setText("Result as on ("+date1+")");
                }else{
                    dater.setVisibility(View.GONE);
                }
                final TextView close = (TextView) view.findViewById(R.id.close);
                // e3 holds the first number and e2 the second, matching a1 and a2 in result.
                final EditText e2 = (EditText) view.findViewById(R.id.editText);
                final EditText e3 = (EditText) view.findViewById(R.id.editText2);
                e3.setText(a1);
                e2.setText(a2);

                builderTitle.setText(question);
                dialog.setCustomTitle(view);

                final int finalI = i;
                dialog.setSingleChoiceItems(ch, finalI, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });


                final String []options2=options;
                final String []aa=options;
                final String []bb=point_score;

                dialog.setPositiveButton("Next", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Hides the keyboard before moving on, since the next dialog may not
                        // contain a text field.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(e2.getWindowToken(), 0);
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        previous=0;


                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) + 1;
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();
                    }

                });
                final EditText e4=e2;
                dialog.setNegativeButton("Previous", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {

                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(e4.getWindowToken(), 0);

                        previous=1;
                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) - 1;
                        e.putInt("answer", number1);
                        e.commit();

                        recursive();

                    }
                });

                dialog.setNeutralButton("Later", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }

                       InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(e4.getWindowToken(), 0);

                        return;
                    }

                });
                dialog1 = dialog.create();
                dialog1.show();
                // Only the computed option stays selectable

                dialog1.getListView().setOnHierarchyChangeListener(
                        new ViewGroup.OnHierarchyChangeListener() {
                            // Same rule as the other graded branches, written with the equal case
                            // first: only the row whose option index equals i stays enabled.
                            public void onChildViewAdded(View parent, View child) {
                                CharSequence text = ((AppCompatCheckedTextView) child).getText();
                                int it = Arrays.asList(options2).indexOf(text);
                                if (it == i) {
                                    child.setEnabled(true);
                                }else{
                                    child.setEnabled(false);
                                    child.setOnClickListener(null);
                                }
                            }

                            public void onChildViewRemoved(View parent, View child) {
                            }
                        });

                //Make Keyboard visible when any edit text in AlertDialog is selected
                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // AlertDialog sets these window flags when its content has no focusable text field
                // at creation. Clearing them lets the fields in the custom title bring up the
                // keyboard, and the resize mode keeps the dialog above it.
                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                close.setOnClickListener(new View.OnClickListener() {
                    public   void onClick(View view) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(e4.getWindowToken(), 0);
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        dialog1.dismiss();
                    }
                });




                // Regrades on every edit of the second number and hides the date line, since the
                // value no longer comes from the stored result. Rows already on screen get their
                // check mark and enabled state updated, because onChildViewAdded sees rows only
                // when first added. When either field is empty, the last option is selected.
                final TextWatcher watcher = (new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        dater.setVisibility(View.GONE);
                        String a2=editable.toString();
                        String a1=e3.getText().toString();

                        result=a1+","+a2;
                        if(! a1.isEmpty()&& !a2.isEmpty()) {

                            result=a1+","+a2;
                            Log.i("result",result);
                            int i1 = 0;
                            for (String temp : comp_values) {
                                if (temp.contains("<")) {
                                    String[] t = temp.split(",");
                                    temp = a1 + t[0]+" && "+a2+t[1];
                                } else if (temp.contains(">")) {
                                    String[] t = temp.split(",");
                                    temp = a1 + t[0]+" || "+a2+t[1];
                                } else if (temp.contains("-")) {
                                    String[] t = temp.split(",");
                                    t[0] = t[0].replace("-", "<=" + a1 + "&&" + a1 + "<=");
                                    t[1] = t[1].replace("-", "<=" + a2 + "&&" + a2 + "<=");
                                    temp = t[0]+" && "+t[1];
                                }
                                Log.i("formula 2", temp);
                                String val = " ";
                                org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                                Scriptable scope1 = rhino1.initSafeStandardObjects();
                                rhino1.setOptimizationLevel(-1);
                                try {
                                    val = rhino1.evaluateString(scope1, temp, "JavaScript", 1, null).toString();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                } finally {
                                    org.mozilla.javascript.Context.exit();
                                }
                                Log.i("formula 3", val);
                                if (val.equals("true")) {
                                    i = i1;
                                    selected = i;
                                    break;
                                }

                                i1++;

                            }
                        }else{
                            i=options2.length-1;
                            selected=i;
                        }
                        Log.i("debug",Integer.toString(i)+dialog1.getListView().getChildCount());
                        for (int k = 0; k < dialog1.getListView().getChildCount(); k++){
                            View x=dialog1.getListView().getChildAt(k);
                            CharSequence text = ((AppCompatCheckedTextView) x).getText();
                            int it = Arrays.asList(options2).indexOf(text);
                            if(it==i){
                                ((AppCompatCheckedTextView) x).setChecked(true);
                                x.setEnabled(true);
                            }else{
                                ((AppCompatCheckedTextView) x).setChecked(false);
                                x.setEnabled(false);
                                x.setOnClickListener(null);
                            }
                        }

                    }
                });

                e2.addTextChangedListener(watcher);
                // Mirror of the watcher above for the first number: it reads the second from e2
                // and regrades the pair in the same way.
                final TextWatcher watcher1 = (new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        dater.setVisibility(View.GONE);
                        String a1=editable.toString();
                        String a2=e2.getText().toString();
                        result=a1+","+a2;
                        Log.i("result",result);
                        if(! a1.isEmpty()&& !a2.isEmpty()) {
                            result=a1+","+a2;
                            int i1 = 0;
                            for (String temp : comp_values) {
                                if (temp.contains("<")) {
                                    String[] t = temp.split(",");

                                    temp = a1 + t[0]+" && "+a2+t[1];
                                } else if (temp.contains(">")) {
                                    String[] t = temp.split(",");
                                    temp = a1 + t[0]+" || "+a2+t[1];
                                } else if (temp.contains("-")) {
                                    String[] t = temp.split(",");
                                    t[0] = t[0].replace("-", "<=" + a1 + "&&" + a1 + "<=");
                                    t[1] = t[1].replace("-", "<=" + a2 + "&&" + a2 + "<=");
                                    temp = t[0]+" && "+t[1];
                                }
                                Log.i("formula 2", temp);
                                String val = " ";
                                org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                                Scriptable scope1 = rhino1.initSafeStandardObjects();
                                rhino1.setOptimizationLevel(-1);
                                try {
                                    val = rhino1.evaluateString(scope1, temp, "JavaScript", 1, null).toString();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                } finally {
                                    org.mozilla.javascript.Context.exit();
                                }
                                Log.i("formula 3", val);
                                if (val.equals("true")) {
                                    i = i1;
                                    selected = i;
                                    break;
                                }

                                i1++;

                            }
                        }else{
                            i=options2.length-1;
                            selected=i;
                        }
                        Log.i("debug",Integer.toString(i)+dialog1.getListView().getChildCount());
                        for (int k = 0; k < dialog1.getListView().getChildCount(); k++){
                            View x=dialog1.getListView().getChildAt(k);
                            CharSequence text = ((AppCompatCheckedTextView) x).getText();
                            int it = Arrays.asList(options2).indexOf(text);
                            if(it==i){
                                ((AppCompatCheckedTextView) x).setChecked(true);
                                x.setEnabled(true);
                            }else{
                                ((AppCompatCheckedTextView) x).setChecked(false);
                                x.setEnabled(false);
                                x.setOnClickListener(null);
                            }
                        }
                    }
                });
                e3.addTextChangedListener(watcher1);


            } else if (!testid.equals("0")) {

                // Other test-linked questions take a single number. Without a saved answer it
                // starts from the result stored under the test id and grades it. With no stored
                // result, the last option is preselected.
                selected=-1;
                this.date=sp.getString(testid + "date","nil");
                i=-1;
                if(ans.equals("nil")){
                    result= sp.getString(testid,"");
                    if(!result.equals("")){
                        int i1 = 0;
                        for (String temp : comp_values) {
                            if(temp.contains("<")){
                                temp=result+temp;
                            }else if(temp.contains(">")){
                                temp=result+temp;
                            }else if(temp.contains("-")){
                                temp=temp.replace("-","<="+result+"&&"+result+"<=");
                            }
                            Log.i("formula 2", temp);
                            String val=" ";
                            org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                            Scriptable scope1 = rhino1.initSafeStandardObjects();
                            rhino1.setOptimizationLevel(-1);
                            try {
                                val = rhino1.evaluateString(scope1, temp, "JavaScript", 1, null).toString();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                org.mozilla.javascript.Context.exit();
                            }
                            Log.i("formula 3", val);
                            if(val.equals("true")){
                                i=i1;
                                selected=i;

                                break;
                            }

                            i1++;

                        }

                    }else{
                        i=options.length-1;
                        selected=i;
                    }
                    }else{
                    // With a saved answer the old value is restored and its option is found by
                    // text; selected keeps the -1 set above.
                    result=value;
                    i= Arrays.asList(options).indexOf(ans);
                }

                List<String> arrayList = new ArrayList<String>();
                Collections.addAll(arrayList, options);
                Log.i("Arraylist", arrayList.toString());
                final CharSequence ch[] = arrayList.toArray(new CharSequence[arrayList.size()]);


                LayoutInflater inflater = getLayoutInflater();
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                View view = inflater.inflate(R.layout.titlebar_test, null);
                inflater.inflate(R.layout.line, null);
                TextView dater = (TextView) view.findViewById(R.id.result);
                // The date line appears only while the shown value equals the stored result, and
                // date is rewritten to dd/MM/yyyy here.
                if(result.equals( sp.getString(testid,""))&& !this.date.equals("nil")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String[] daterr=this.date.split("-");
                    this.date = daterr[2] + "/" + daterr[1] + "/" + daterr[0];
                    dater.setText("Result as on ("+this.date+")");
                }else{
                    dater.setVisibility(View.GONE);
                }
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                final EditText e2 = (EditText) view.findViewById(R.id.editText);

                e2.setText(result);




                builderTitle.setText(question);
                dialog.setCustomTitle(view);


                final int finalI = i;
                dialog.setSingleChoiceItems(ch, finalI, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });


                final String[] options2 = options;
                final String []aa=options;
                final String []bb=point_score;

                dialog.setPositiveButton("Next", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(e2.getWindowToken(), 0);
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        previous=0;
                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) + 1;
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();
                    }

                });
                final EditText e4=e2;
                dialog.setNegativeButton("Previous", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {

                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(e4.getWindowToken(), 0);
                        previous=1;

                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) - 1;
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();

                    }
                });

                dialog.setNeutralButton("Later", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(e4.getWindowToken(), 0);
                        return;
                    }

                });

                dialog1 = dialog.create();
                dialog1.show();
                // Only the computed option stays selectable

                dialog1.getListView().setOnHierarchyChangeListener(
                        new ViewGroup.OnHierarchyChangeListener() {
                            public void onChildViewAdded(View parent, View child) {
                                CharSequence text = ((AppCompatCheckedTextView) child).getText();
                                int it = Arrays.asList(options2).indexOf(text);
                                if (it == i) {
                                    child.setEnabled(true);
                                } else {
                                    child.setEnabled(false);
                                    child.setOnClickListener(null);
                                }
                            }

                            public void onChildViewRemoved(View parent, View child) {
                            }
                        });

                //Make Keyboard visible when Alertdialog editText is selected
                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(e4.getWindowToken(), 0);
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], result, Integer.toString(selected));
                        }
                        dialog1.dismiss();
                    }
                });




                final TextWatcher watcher = (new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Hides the date line while the edited value differs from the stored
                        // result and shows it again when they match; date already holds the
                        // dd/MM/yyyy form set above.
                        result=editable.toString();
                        if(!result.equals( sp.getString(testid,""))) {
                            dater.setVisibility(View.GONE);}
                        else{
                            dater.setText("Result as on ("+date+")");
                        }
                        if(!result.equals("")&&!result.isEmpty()) {
                            int i1 = 0;
                            for (String temp : comp_values) {
                                if (temp.contains("<")) {
                                    temp = result + temp;
                                } else if (temp.contains(">")) {
                                    temp = result + temp;
                                } else if (temp.contains("-")) {
                                    temp = temp.replace("-", "<=" + result + "&&" + result + "<=");
                                }
                                Log.i("formula 2", temp);
                                String val = " ";
                                org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                                Scriptable scope1 = rhino1.initSafeStandardObjects();
                                rhino1.setOptimizationLevel(-1);
                                try {
                                    val = rhino1.evaluateString(scope1, temp, "JavaScript", 1, null).toString();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                } finally {
                                    org.mozilla.javascript.Context.exit();
                                }
                                Log.i("formula 3", val);
                                if (val.equals("true")) {
                                    i = i1;
                                    selected = i;
                                    break;
                                }

                                i1++;

                            }
                        }else{
                            // An empty field selects the last option, the same default used when
                            // no stored result exists.
                            i=options2.length-1;
                            selected=i;
                        }
                        Log.i("debug",Integer.toString(i)+dialog1.getListView().getChildCount());
                        for (int k = 0; k < dialog1.getListView().getChildCount(); k++){
                            View x=dialog1.getListView().getChildAt(k);
                            CharSequence text = ((AppCompatCheckedTextView) x).getText();
                            int it = Arrays.asList(options2).indexOf(text);
                            if(it==i){
                                ((AppCompatCheckedTextView) x).setChecked(true);
                                x.setEnabled(true);
                            }else{
                                x.setEnabled(false);
                                x.setOnClickListener(null);
                                ((AppCompatCheckedTextView) x).setChecked(false);
                            }
                        }

                    }
                });
                e2.addTextChangedListener(watcher);






            } else{
                // Questions with no image, formula, special number or usable test id get a free
                // single-choice list, with any saved answer preselected by its text.
                selected=-1;
                Log.i("number",Integer.toString(number));
                List<String> arrayList = new ArrayList<String>();
                Collections.addAll(arrayList, options);
                Log.i("Arraylist", arrayList.toString());
                CharSequence ch[] = arrayList.toArray(new CharSequence[arrayList.size()]);

                // Checking if answers already exists
                int i1 = -1;
                if(!ans.equals("nil")){
                    i1 = Arrays.asList(options).indexOf(ans);
                    selected=i1;
                }
                LayoutInflater inflater = getLayoutInflater();
                final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                View view = inflater.inflate(R.layout.titlebar, null);
                inflater.inflate(R.layout.line, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText(question);
                dialog.setCustomTitle(view);
                // Here the tap is recorded, so the user may pick any row.
                dialog.setSingleChoiceItems(ch, i1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selected = i;

                    }
                });


                final String[]aa=options;
                final String[]bb=point_score;
                dialog.setPositiveButton("Next", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], "nil", Integer.toString(selected));

                        }
                        previous=0;
                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer",3) + 1;
                        Log.i("number0",Integer.toString(number1));
                        e.putInt("answer", number1);
                        e.commit();
                        recursive();
                    }

                });

                dialog.setNegativeButton("Previous", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        if (selected != -1) {
                            dbHelper.insert_answer(number, aa[selected], bb[selected], "nil", Integer.toString(selected));
                        }
                        previous=1;
                        SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        int number1 = sp.getInt("answer", 3) - 1;
                        e.putInt("answer", number1);
                        e.commit();



                        recursive();

                    }
                });
                dialog.setNeutralButton("Later", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected != -1) {

                            dbHelper.insert_answer(number, aa[selected], bb[selected], "nil", Integer.toString(selected));
                        }


                        return;
                    }

                });

                dialog1 = dialog.create();

                dialog1.show();
                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (selected != -1) {

                            dbHelper.insert_answer(number, aa[selected], bb[selected], "nil", Integer.toString(selected));
                        }
                        dialog1.dismiss();
                    }
                });

            }}

    }

    /**
     * Forwards the uri to the host activity only while one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails fast with a ClassCastException naming the host when the activity does not implement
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

    @Override
    public void onDetach() {
        // Dropping the reference keeps a detached fragment from calling into a finished activity.
        super.onDetach();
        mListener = null;
    }

    /**
     * Must be implemented by activities that contain this fragment
     * to receive its interaction events.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * get Dashboard Readings **
     */
    void getDashGraph() {

        // Shows one card per reading type found among the stored rows, using column 3 for the
        // label, 4 for the value, 5 for the verdict and 6 for the date. Labels are matched by text
        // in the order cholesterol, glucose or sugar, pressure, BMI, haemoglobin, A/G ratio, and a
        // later row of the same type overwrites the card. With no rows the dashboard layout is
        // hidden and the empty message shown.
        dbHelper.open();
        Cursor dashGraphCursor;
        dashGraphCursor = dbHelper.fetchDashGraph();

        if (dashGraphCursor.getCount() > 0) {
            if (dashGraphCursor.moveToFirst()) {
                while (dashGraphCursor.isAfterLast() == false) {

                    String DashText = dashGraphCursor.getString(3);
                    String DashValues = dashGraphCursor.getString(4);
                    String DashAnswer = dashGraphCursor.getString(5);
                    String DashDate = dashGraphCursor.getString(6);
                    /*if Cholesterol*/
                    if (DashText.contains("Cholesterol")) {
                        cholesterol_layout.setVisibility(View.VISIBLE);
                        cholesterol_dashText.setText(DashText);
                        cholesterol_values.setText(DashValues);
                        cholesterol_answer.setText(DashAnswer);
                        DashDate = CommonUtils.changeDate(DashDate);
                        cholesterol_date.setText("(" + DashDate + ")");


                    }
                    /*if Sugar*/
                    else if (DashText.contains("Glucose") || DashText.contains("Sugar")) {

                        // rText is hidden when the sugar value has no "/", that is when it is a
                        // single reading.
                        if(!DashValues.contains("/")){
                            rText.setVisibility(View.GONE);
                        }
                        bs_layout.setVisibility(View.VISIBLE);
                        bs_dashText.setText(DashText);
                        bs_values.setText(DashValues);
                        bs_answer.setText(DashAnswer);
                        DashDate = CommonUtils.changeDate(DashDate);
                        bs_date.setText("(" + DashDate + ")");

                    }
                    /*if Pressure*/
                    else if (DashText.contains("Pressure")) {
                        bp_layout.setVisibility(View.VISIBLE);
                        bp_dashText.setText(DashText);
                        bp_values.setText(DashValues);
                        bp_answer.setText(DashAnswer);
                        DashDate = CommonUtils.changeDate(DashDate);
                        bp_date.setText("(" + DashDate + ")");

                    }
                     /*if BMI*/
                    else if (DashText.contains("BMI")) {
                        bmi_layout.setVisibility(View.VISIBLE);
                        // The first 11 characters of the label are skipped, the height is read up
                        // to "---weight", and the weight is everything after that 9-character
                        // marker. For an 11-character prefix followed by "170---weight65", this
                        // shows H: 170cms and W: 65Kgs. A label without the marker makes substring
                        // throw.
                        height.setText("H: "+DashText.substring(11,DashText.indexOf("---weight"))+"cms");
                        weight.setText("W: "+DashText.substring(DashText.indexOf("---weight")+9,DashText.length())+"Kgs");
                        bmi_dashText.setText("BMI");
                        bmi_values.setText(DashValues);
                        bmi_answer.setText(DashAnswer);
                        DashDate = CommonUtils.changeDate(DashDate);
                        bmi_date.setText("(" + DashDate + ")");
                    }

                    /*if Haemoglobin*/
                    else if (DashText.contains("Haemoglobin")) {
                        haemoglobin_layout.setVisibility(View.VISIBLE);
                        haemoglobin_dashText.setText(DashText);
                        haemoglobin_values.setText(DashValues);
                        haemoglobin_answer.setText(DashAnswer);
                        DashDate = CommonUtils.changeDate(DashDate);
                        haemoglobin_date.setText("(" + DashDate + ")");
                    }
                      /*if A/G ratio*/
                    else if (DashText.contains("A/G Ratio")) {
                        agratio_layout.setVisibility(View.VISIBLE);
                        agratio_dashText.setText(DashText);
                        agratio_values.setText(DashValues);
                        agratio_answer.setText(DashAnswer);
                        DashDate = CommonUtils.changeDate(DashDate);
                        agratio_date.setText("(" + DashDate + ")");
                    }

                    // Advances the cursor; the loop ends when it moves past the last row.
                    dashGraphCursor.moveToNext();
                }
            }
        } else {

            user_dashboardLayout.setVisibility(View.GONE);
            noText.setVisibility(View.VISIBLE);



        }
        dbHelper.close();

    }

    /**
     * Fetches the healthboard of the selected user and reloads this fragment on success.
     */
    private void sendPostRequestDashboard(String givenUsername, String givenPassword,String givenDependent) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // A non-cancelable dialog blocks interaction until onPostExecute dismisses it,
                // which happens on every outcome.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Healthboard");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {

                // The third argument is sent as the d parameter, and role is fixed at "1".
                String paramUsername = params[0];
                String paramPassword = params[1];
                String dependentPassword = params[2];

                //sending the userdetails using HTTP
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", dependentPassword);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                BasicNameValuePair profileID= new BasicNameValuePair("id", LoginActivity.profile_id);

                List<NameValuePair> HealthboardNameValuePairList = new ArrayList<NameValuePair>();
                HealthboardNameValuePairList.add(usernameBasicNameValuePair);
                HealthboardNameValuePairList.add(passwordBasicNameValuePAir);
                HealthboardNameValuePairList.add(dependentBasicNameValuePAir);
                HealthboardNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("userName",""+paramUsername);
                Log.i("d",""+dependentPassword);

                //Url where the server is running
                String url_select = "https://www.portal.example/login/api-19/" + ServerApi.healthboard;
                // postRequestCalling sends the form and returns the reply text; getHealthBoard
                // turns that reply into a status word.
                String HealthboardJson = server.postRequestCalling(url_select, HealthboardNameValuePairList);
                Log.i("HealthboardJson1",""+HealthboardJson);
                String resultCheckLogin = server.getHealthBoard(HealthboardJson);

                // Only "success" marks the requested user visible. getHealthBoard's "failure"
                // becomes "not success", and any other reply becomes "failure"; onPostExecute
                // shows a different message for each.
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername,"true");
                    dbHelper.close();
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                }
                return "failure";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                if (result.equals("success")) {
                    // Replacing this fragment with a fresh instance reruns onCreateView, which
                    // reads the updated user flags and the stored readings for the newly shown
                    // profile.
                    fragment = new HealthboardFragment();
                    String tag = "healthboard";

                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                    } else {
                        // error message
                        Log.e("MainActivity", "Error in creating fragment");
                    }

                } else if (result.equals("failure")) {

                    Toast toast=Toast.makeText(getActivity(), "Cannot Retrieve Healthboard .., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("not success")) {
                    Toast toast=Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword,givenDependent);
    }

    /**
     * Fetches the questionnaire for the session user. gethra turns the reply into a status word,
     * and on success recursive() starts the chain at the stored position.
     */
    private void sendPostRequesthra(String givenUsername, String givenPassword,String givenDependent) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting HRA Survey");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String dependentPassword = params[2];

                //sending the userdetails using HTTP
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", dependentPassword);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                BasicNameValuePair profileid= new BasicNameValuePair("id", LoginActivity.profile_id);
                List<NameValuePair> HealthboardNameValuePairList = new ArrayList<NameValuePair>();
                HealthboardNameValuePairList.add(usernameBasicNameValuePair);
                HealthboardNameValuePairList.add(passwordBasicNameValuePAir);
                HealthboardNameValuePairList.add(dependentBasicNameValuePAir);
                HealthboardNameValuePairList.add(roleBasicNameValuePAir);
                HealthboardNameValuePairList.add(profileid);
                Log.i("userName",""+paramUsername);
                Log.i("d",""+dependentPassword);

                //Url where the server is running
                String url_select = "https://www.portal.example/login/api-19/" + ServerApi.hra;
                // The same profile id is included here so the server returns that profile's
                // questions.
                String HealthboardJson = server.postRequestCalling(url_select, HealthboardNameValuePairList);
                Log.i("HRAJSON",""+HealthboardJson);
                String resultCheckLogin = server.gethra(HealthboardJson);

                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                }
                return "failure";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();

                if (result.equals("success")) {
                    // Starts the question chain; the position was reset to 1 by the caller before
                    // this runs.
                    recursive();

                } else if (result.equals("failure")) {

                    Toast toast=Toast.makeText(getActivity(), "Cannot Retrieve Healthboard .., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("not success")) {
                    Toast toast=Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword,givenDependent);
    }

    /**
     * Submits every saved answer together with the total score and the ServerUtils organisation
     * and template ids, then shows the resulting index on the arc. It runs without a progress
     * dialog, so the submit confirmation in recursive() stays on screen.
     */
    private void sendPostRequesthraanswer(String givenUsername, String givenPassword,String givenDependent) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String dependentPassword = params[2];

                //sending the userdetails using HTTP
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", dependentPassword);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                BasicNameValuePair corpid = new BasicNameValuePair("corpid", com.galtaro.MHVapp.serverutils.ServerUtils.Corporateid);
                BasicNameValuePair locationid = new BasicNameValuePair("locationid", com.galtaro.MHVapp.serverutils.ServerUtils.Locationid);
                BasicNameValuePair departmentid = new BasicNameValuePair("depid", com.galtaro.MHVapp.serverutils.ServerUtils.Departmentid);
                BasicNameValuePair designid = new BasicNameValuePair("desid", com.galtaro.MHVapp.serverutils.ServerUtils.Designationid);
                BasicNameValuePair profileid= new BasicNameValuePair("id", LoginActivity.profile_id);
                BasicNameValuePair ctmpid = new BasicNameValuePair("ctempid", com.galtaro.MHVapp.serverutils.ServerUtils.hraid);
                BasicNameValuePair tempid = new BasicNameValuePair("tempid", com.galtaro.MHVapp.serverutils.ServerUtils.templateid);
                List<NameValuePair> HealthboardNameValuePairList = new ArrayList<NameValuePair>();
                HealthboardNameValuePairList.add(usernameBasicNameValuePair);
                HealthboardNameValuePairList.add(passwordBasicNameValuePAir);
                HealthboardNameValuePairList.add(dependentBasicNameValuePAir);
                HealthboardNameValuePairList.add(roleBasicNameValuePAir);
                HealthboardNameValuePairList.add(profileid);
                HealthboardNameValuePairList.add(ctmpid);
                HealthboardNameValuePairList.add(tempid);
                HealthboardNameValuePairList.add(corpid);
                HealthboardNameValuePairList.add(locationid);
                HealthboardNameValuePairList.add(departmentid);
                HealthboardNameValuePairList.add(designid);
                int total=0;
                dbHelper.open();
                // For every question 1 to 76 this sends ansN, pointN and valueN, using empty
                // strings when nothing was saved, and adds up the points that are not "nil". For
                // example, points 5 and -3 with the rest unsaved give total 2.
                for(int i=1;i<=76;i++){
                    Cursor c1 = dbHelper.get_answer(i);
                    String ans="";
                    String points="";
                    String value="";
                    if ((c1.getCount() > 0) && (c1.moveToFirst())) {
                        ans = c1.getString(1);
                        points = c1.getString(2);
                        value = c1.getString(3);
                        if(!points.equals("nil")) {
                            total = total + Integer.parseInt(points);
                        }
                    }
                    BasicNameValuePair answer = new BasicNameValuePair("ans"+i, ans);
                    BasicNameValuePair point = new BasicNameValuePair("point"+i, points);
                    BasicNameValuePair values = new BasicNameValuePair("value"+i, value);
                    HealthboardNameValuePairList.add(answer);
                    HealthboardNameValuePairList.add(point);
                    HealthboardNameValuePairList.add(values);
                    c1.close();
                }
                BasicNameValuePair total1 = new BasicNameValuePair("total", Integer.toString(total));
                HealthboardNameValuePairList.add(total1);
                // Worked: total 2 gives (2+790)/1115*100 = 71.03, stored as 71; total 0 gives 70,
                // and total 325 gives 100. The int cast drops the fraction.
                SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = sp.edit();
                // Health index as a percentage of the score range
                e.putInt("total", (int) ((total + 790.0F) / 1115.0F * 100.0F));
                e.commit();
                dbHelper.close();
                Log.i("userName",""+paramUsername);
                Log.i("d",""+dependentPassword);

                //Url where the server is running
                String url_select = "https://www.portal.example/login/api-19/" + ServerApi.hraanswer;
                // The reply is parsed as JSON below; a missing status field or unparseable text
                // throws inside the try.
                String HealthboardJson = server.postRequestCalling(url_select, HealthboardNameValuePairList);
                Log.i("HRAJSON",""+HealthboardJson);
                // Submitted only when the server answers status "1"; a refusal or no answer is not.
                String resultCheckLogin = "failure";
                try {
                    if (new JSONObject(HealthboardJson).getString("status").equals("1"))
                        resultCheckLogin = "success";
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (resultCheckLogin == "success") {
                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                }
                return "failure";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Shows the index saved in doInBackground on the arc with the same colour bands as
                // onCreateView, hides the prompt view and switches the heading to the index title.
                if (result.equals("success")) {
                    SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                    int y=sp.getInt("total", 0);
                    if(y<=50)
                        progress.setFinishedStrokeColor(Color.parseColor("#ff4500"));
                    else if(y>=70)
                        progress.setFinishedStrokeColor(Color.parseColor("#adff2f"));
                    progress.setProgress(sp.getInt("total", 0));
                    HRATEST1.setVisibility(View.GONE);
                    HRA.setText("YOUR HEALTH INDEX");
                    HRA.setGravity(Gravity.CENTER_VERTICAL);
                    HRA.setTextSize(23);
                } else if (result.equals("failure")) {
                    Toast toast=Toast.makeText(getActivity(), "Cannot Retrieve Healthboard .., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("not success")) {
                    Toast toast=Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword,givenDependent);
    }


}
