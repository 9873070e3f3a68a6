package com.galtaro.MHVapp.base;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListAdapterConsultDoctorDashboard;
import com.galtaro.MHVapp.adapters.ListAdapterDashGraphDashboard;
import com.galtaro.MHVapp.adapters.ListAdapterDashboard;
import com.galtaro.MHVapp.adapters.ListAdapterUpcomingAppointments;
import com.galtaro.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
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

/**
 * All dashboard and questionnaire state lives in instance fields shared by onCreateView, recursive
 * and the many dialog and watcher callbacks. A callback reads a field when it fires, not when it
 * was created, so it sees whatever the latest recursive call or text edit left there. Two open
 * question dialogs would therefore save through the same selected, result and i values.
 */
public class HealthboardFragment extends Fragment {

    /**
     * noText takes the dashboard's place when no reading rows are stored. rText is hidden when the
     * sugar card's values contain no "/".
     */
    TextView HRA, noText,rText;
    /**
     * Index into the current question's option, point and range arrays that the open dialog's
     * Next, Previous, Later and close handlers save, or -1 to save nothing. It is set either from
     * a computed range match or, for plain choice questions, from the user's tap.
     */
    public int selected;
    Context context;
    LoginActivity la;
    SessionManager session;
    AlertDialog dialog1;
    CommonUtils common;
    Button hra;
    TextView uname, bp_answer, bp_dashText, bp_values, bs_answer, bs_dashText, bs_values,bmi_answer, bmi_dashText, bmi_values,agratio_answer, agratio_dashText,
            agratio_values,haemoglobin_answer, haemoglobin_dashText, haemoglobin_values,cholesterol_answer, cholesterol_dashText, cholesterol_values,bp_date,bs_date,bmi_date,agratio_date,haemoglobin_date,cholesterol_date;
    /**
     * i holds the option index matched from a computed or typed value; the list hierarchy
     * listeners and text watchers enable and check only the row at i. previous is 1 after a
     * Previous click and 0 after Next, and decides whether skipped and gender-filtered questions
     * move the position backward or forward.
     */
    int i,previous;
    ProgressDialog bar;
    /**
     * result is the current question's computed or typed value; answer handlers pass it as the
     * answer's value. value caches column 3 of the stored answer that recursive reads. date holds
     * a stored test date whose dash-separated parts are reversed for display.
     */
    String result, value, date,user;
    DatabaseAdapter dbHelper;
    LinearLayout bp_layout, bs_layout, bmi_layout, cholesterol_layout, agratio_layout, haemoglobin_layout, user_dashboardLayout,ques;
    /**
     * Stays empty unless a stored user row carries the flag "true"; an empty url shows the bundled
     * user drawable instead of starting a Picasso load.
     */
    String url = "";
    int imageId,submit;
    ImageView mImageView;

    TextView weight;
    TextView height;
    TextView HRATEST,HRATEST1;
    ServerUtils server;
    View healthboardView;
    View viewLayout;

    ListAdapterDashboard simpleList;
    ListAdapterDashGraphDashboard dashGraphList;
    ListAdapterConsultDoctorDashboard consultDoctorList;
    ListAdapterUpcomingAppointments mUpcomingAppointments;
    ListofListSimpleAdapeter listAdapter;
    /**
     * Arc showing the health score; its finished stroke color is switched by the 50 and 70
     * thresholds wherever a score is drawn.
     */
    ArcProgress progress;
    /**
     * Filled with a new instance after a dependent switch succeeds, so the replacement's
     * onCreateView runs again and reads the newly flagged user.
     */
    Fragment fragment = null;
    TextView label1, label2, label3, label4, label5, label6;

    /**
     * Rows for the dependents dialog, each holding id, password and display name in that order.
     * The dialog's click handler reads entries 0, 1 and 2 of the chosen row.
     */
    ArrayList<ArrayList<String>> profilelistofList;

    ArrayList<String> proflist;
    /**
     * Credentials of the dependent picked in the dependents dialog, handed to
     * sendPostRequestDashboard.
     */
    String userName;
    String password;

    /**
     * Set in onAttach and cleared in onDetach; onButtonPressed forwards only while it is set.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Activity context cached for dialogs, the database adapter, preferences and the async
        // tasks; callbacks that fire later still use this same activity.
        context = getActivity();

        healthboardView = inflater.inflate(R.layout.fragment_healthboard, container, false);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        uname = (TextView) healthboardView.findViewById(R.id.userName);
        // These helpers are created per view, so each new instance of the fragment (including the
        // one built after a dependent switch) opens its own database adapter and server helper.
        common = new CommonUtils();
        dbHelper = new DatabaseAdapter(context);
        server = new ServerUtils(context);
        session = new SessionManager(context);
        // The lookups below must all finish before getDashGraph runs, because it writes straight
        // into these views and layouts.
        user_dashboardLayout = (LinearLayout) healthboardView.findViewById(R.id.userdashboardLayout);
        HRATEST = (TextView) healthboardView.findViewById(R.id.HRATEST);
        noText = (TextView) healthboardView.findViewById(R.id.noText);
        rText = (TextView) healthboardView.findViewById(R.id.rText);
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
        height = (TextView) healthboardView.findViewById(R.id.height);
        weight = (TextView) healthboardView.findViewById(R.id.weight);
        bp_layout = (LinearLayout) healthboardView.findViewById(R.id.bp_layout);
        bs_layout = (LinearLayout) healthboardView.findViewById(R.id.bs_layout);
        bmi_layout = (LinearLayout) healthboardView.findViewById(R.id.bmi_layout);
        cholesterol_layout = (LinearLayout) healthboardView.findViewById(R.id.cholesterol_layout);
        agratio_layout = (LinearLayout) healthboardView.findViewById(R.id.agratio_layout);
        haemoglobin_layout = (LinearLayout) healthboardView.findViewById(R.id.haemoglobin_layout);
        label1 = (TextView) healthboardView.findViewById(R.id.label1);
        label2 = (TextView) healthboardView.findViewById(R.id.label2);
        label3 = (TextView) healthboardView.findViewById(R.id.label3);
        label4 = (TextView) healthboardView.findViewById(R.id.label4);
        label5 = (TextView) healthboardView.findViewById(R.id.label5);
        label6 = (TextView) healthboardView.findViewById(R.id.label6);
        // ques wraps the questionnaire block and is hidden when no template is assigned and the
        // mark is 0.
        ques = (LinearLayout) healthboardView.findViewById(R.id.question);
        // HRA is looked up with the same id as HRATEST, so both fields refer to one view; HRA gets
        // the click handlers and the score heading text.
        HRA=(TextView)healthboardView.findViewById(R.id.HRATEST);
        progress = (ArcProgress) healthboardView.findViewById(R.id.arc_progress);
        // HRATEST1 is hidden whenever a score is shown, leaving only the heading and the arc.
        HRATEST1=(TextView)healthboardView.findViewById(R.id.HRATEST1);

        // Fills the reading cards from the local dash-graph table, or swaps the dashboard for
        // noText when that table is empty.
        getDashGraph();
        final ImageButton ibtn = (ImageButton) healthboardView.findViewById(R.id.drawer);
        // The drawer is closed if it is open, so the dashboard appears uncovered each time this
        // fragment is created, including the reload after a dependent switch.
        final DrawerLayout dl = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        if (dl.isDrawerOpen(GravityCompat.START)) {
            dl.closeDrawer(GravityCompat.START);
        }
        // The drawer is looked up again on each click and opened only when it is not already open.
        ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DrawerLayout dl = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!dl.isDrawerOpen(GravityCompat.START)) {
                    dl.openDrawer(GravityCompat.START);
                }
            }
        });

        dbHelper.open();

        // Scans all stored users. Column 7 is a visibility flag, and only a row whose flag equals
        // "true" sets the picture URL (from column 3) and the displayed name (columns 4 and 5
        // joined by a space). If several rows carry "true", the last one read wins.
        Cursor usersCur = dbHelper.fetchAllUsers();
        dbHelper.close();

        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                do {

                    String isshowing = usersCur.getString(7);

                    if (isshowing.equals("true")) {
                        url = "https://ww.portal.example/login/" + usersCur.getString(3);
                        uname.setText(usersCur.getString(4)+" "+usersCur.getString(5));
                    }

                    Log.i("url", "" + url);
                    Log.i("urlsting", "" + isshowing);


                } while (usersCur.moveToNext());
            }
        }
        usersCur.close();


        // With no flagged user the bundled user drawable is shown. Otherwise Picasso loads the URL
        // into the view, rounds it with corner radius 200 and margin 1, and falls back to the same
        // drawable if the load fails.
        mImageView = (ImageView)healthboardView.findViewById(R.id.profile_pic);
        if (url.isEmpty()) {
            mImageView.setImageResource(R.drawable.user);
        } else {
        Picasso.with(context)
                .load(url)
                .error(context.getResources().getDrawable(R.drawable.user))
                .transform(new RoundedCornersTransformation(200, 1))
                .into(mImageView);
        }



        // Tapping the picture opens the dependents dialog. It lists every stored user whose
        // visibility flag is empty, which leaves out the one currently shown, and picking a row
        // switches the whole dashboard to that user.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbHelper.open();
                // The user table is queried again on each tap, so the list reflects rows added or
                // reflagged since the view was built.
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());

                if (usersCur.getCount() > 0) {
                    // The list is rebuilt from scratch on each tap, so entries never pile up
                    // across taps.
                    profilelistofList = new ArrayList<ArrayList<String>>();

                    if (usersCur.moveToFirst()) {
                        do {
                            proflist = new ArrayList<>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4)+" "+usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // An empty flag marks a user other than the one currently displayed;
                            // only those rows become dialog entries.
                            if(isshowing.length() == 0){

                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);

                                profilelistofList.add(proflist);


                            }

                        } while (usersCur.moveToNext());
                    }
                    Log.i("profilelist", "" + proflist);

                    // With no dependents a single placeholder row is shown, so the dialog still
                    // has one entry; its id and password entries are empty strings.
                    if (profilelistofList.isEmpty()) {
                        profilelistofList = new ArrayList<ArrayList<String>>();

                        proflist = new ArrayList<>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);

                    }


                    // The adapter is assigned only when the table has at least one row, and the
                    // dialog below uses whatever adapter the field holds.
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                    dbHelper.close();
                }
                usersCur.close();

                // The dialog uses the titlebar layout as a custom title, so its close text needs
                // its own listener, set once the dialog is shown.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

                LayoutInflater in = getLayoutInflater();
                final View view = in.inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);

                // The chosen row's id, password and name are read, the visibility flag on every
                // stored user is set to empty, and then that user's dashboard is requested.
                // sendPostRequestDashboard marks the chosen id "true" only when the request
                // succeeds.
                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();


                        if (usersCur.getCount() > 0) {
                            if (usersCur.moveToFirst()) {
                                do {

                                    String isshowing = usersCur.getString(7);
                                    String userid = usersCur.getString(1);

                                    Log.i("isshowing", "" + isshowing);
                                    Log.i("userid", "" + userid);


                                    // Both branches write an empty flag, so after this loop no
                                    // stored user is marked visible until the request below
                                    // reports success.
                                    if (isshowing.equals("true")) {
                                        dbHelper.updateUservisible(userid, "");
                                    }
                                    else {
                                        dbHelper.updateUservisible(userid, "");
                                    }
                                } while (usersCur.moveToNext());
                            }
                        }

                        usersCur.close();
                        dbHelper.close();

                       // The third argument "1" is sent as the "d" field of the request.
                       sendPostRequestDashboard(userName, password,"1");

                    }
                });

                // The dialog must be shown before the close listener can dismiss it, because the
                // listener needs the AlertDialog that show returns.
                final android.app.AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();

                    }
                });

            }
        });

        // All questionnaire state lives in this private preferences file. Its keys are "assign"
        // (offer state), "answer" (current position in the question order), "check" (whether the
        // continue prompt was shown), and "total" (last computed percentage). The file also holds
        // test readings under test-id keys and their dates under the same keys with "date"
        // appended.
        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
        final  SharedPreferences.Editor editor = sp.edit();

        // The arc starts at 0 on every build; each branch below raises it only when there is a
        // mark to show.
        progress.setProgress(0);


        // An empty template id means no questionnaire is assigned. The state is reset to "no" and
        // the position to 1, and the local question and answer tables are deleted, so a later
        // assignment finds no stored questions and downloads them afresh.
        if(ServerUtils.templateid.isEmpty())
        {
            editor.putString("assign","no");
            editor.putInt("answer", 1);
            editor.commit();
            dbHelper.open();
            dbHelper.deletehraanswerdata();
            dbHelper.deletehradata();
            dbHelper.close();


            // A mark of 0 hides the whole question block. Any other mark is drawn on the arc,
            // HRATEST1 is hidden, and the heading changes to the score label.
            if (ServerUtils.hra_mark==0)
            {
                ques.setVisibility(View.GONE);
            }
            else {
                HRATEST1.setVisibility(View.GONE);
                progress.setProgress(ServerUtils.hra_mark);
                int y = ServerUtils.hra_mark;
                HRA.setText("YOUR HEALTH INDEX");
                HRA.setGravity(Gravity.CENTER_VERTICAL);
                HRA.setTextSize(23);
                // Marks up to 50 use the low stroke color and marks of 70 or more the high one.
                // Marks from 51 to 69 call neither setter, so the arc keeps the color it already
                // had.
                if (y <= 50) {
                    progress.setFinishedStrokeColor(Color.parseColor("#ff4500"));
                } else if (y >= 70) {

                    progress.setFinishedStrokeColor(Color.parseColor("#adff2f"));

                }
            }
        }
        else {

            // With a template assigned, the stored state decides which prompt appears; a state of
            // "no" or any unknown value shows only the mark.
            String assign = sp.getString("assign", "no");
            // A mark of 0 leaves the arc at the 0 set above, but the color rules below still run,
            // so a 0 mark gets the low color.
            if(ServerUtils.hra_mark!=0)
            {
                progress.setProgress(ServerUtils.hra_mark);


            }
            if (ServerUtils.hra_mark <= 50) {
                progress.setFinishedStrokeColor(Color.parseColor("#ff4500"));
            } else if (ServerUtils.hra_mark >= 70) {

                progress.setFinishedStrokeColor(Color.parseColor("#adff2f"));

            }

            // On the first view after an assignment the state moves to "yes1" at once, so "Take
            // Now" is offered on this visit only, even if the user picks Later. Later visits take
            // the "yes1" branch instead; this visit does not, because assign was read before the
            // write.
            if (assign.equals("yes")) {
                editor.putString("assign","yes1");
                editor.commit();
                View dialogView = inflater.inflate(R.layout.normal_dialog, null);
                TextView title = (TextView) dialogView.findViewById(R.id.title1);
                title.setText("You have been assigned a Health Risk Assessment Questionnaire.Please provide your response.");
                AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
                alt_bld.setCustomTitle(dialogView)
                        .setPositiveButton("Take Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                final  SharedPreferences.Editor editor = sp.edit();
                                dbHelper.open();
                                Cursor cu=dbHelper.fetchhra();
                                int hraCount = cu.getCount();
                                cu.close();
                                // The question count decides between resuming and downloading: any
                                // stored question row means the download already happened.
                                if(hraCount>0)
                                {

                                    recursive();
                                }
                                else {

                                    session = new SessionManager(getActivity());
                                    dbHelper.createHRAanswer();
                                    HashMap<String, String> user = session.getUserDetails();
                                    // name
                                    String name = user.get("email");
                                    // password
                                    String pwd = user.get("pwd");
                                    sendPostRequesthra(name, pwd, "1");

                                    final SharedPreferences.Editor editor2 = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE).edit();
                                    editor2.putInt("answer", 1);
                                    editor2.commit();
                                }




                            }
                        })
                        .setNegativeButton("Later", null)
                        .show();

                // Tapping the heading repeats the same start-or-resume logic as the prompt. A
                // fresh download started here also records "yes1", so the continue prompt can
                // follow on a later visit.
                HRA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbHelper.open();

                        Cursor cu=dbHelper.fetchhra();
                        int hraCount = cu.getCount();
                        cu.close();
                        if(hraCount>0)
                        {

                            recursive();
                        }

                        else {
                            final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                            final  SharedPreferences.Editor editor = sp.edit();
                            session = new SessionManager(getActivity());

                            dbHelper.createHRAanswer();

                            HashMap<String, String> user = session.getUserDetails();
                            // name
                            String name = user.get("email");
                            // password
                            String pwd = user.get("pwd");
                            editor.putString("assign","yes1");
                            editor.commit();

                            sendPostRequesthra(name, pwd, "1");

                            final SharedPreferences.Editor editor2 = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE).edit();
                            editor2.putInt("answer", 1);
                            editor2.commit();

                        }

                    }
                });

            }
            // In state "yes1" the questionnaire was offered or started but not yet submitted.
            if(assign.equals("yes1"))
            {
                // "check" defaults to 1, so the continue prompt shows on the first visit in state
                // "yes1". The flag is then set to 2, so later visits do not show the prompt again
                // and only the heading tap remains.
                if(sp.getInt("check", 1)==1) {
                    editor.putInt("check",2);
                    editor.commit();
                    View dialogView = inflater.inflate(R.layout.normal_dialog, null);
                    TextView title = (TextView) dialogView.findViewById(R.id.title1);
                    title.setText("Do you want to continue your Health Risk Assessment Questionnaire?");
                    AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
                    alt_bld.setCustomTitle(dialogView)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dbHelper.open();

                                    // A stored question row means earlier progress exists, so the
                                    // walk resumes from the saved position instead of downloading
                                    // again.
                                    Cursor cu=dbHelper.fetchhra();
                                    int hraCount = cu.getCount();
                                    cu.close();
                                    if(hraCount>0)
                                    {

                                        recursive();
                                    }

                                    else {
                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final  SharedPreferences.Editor editor = sp.edit();
                                        session = new SessionManager(getActivity());

                                        dbHelper.createHRAanswer();

                                        HashMap<String, String> user = session.getUserDetails();
                                        // name
                                        String name = user.get("email");
                                        // password
                                        String pwd = user.get("pwd");
                                        editor.putString("assign","yes1");
                                        editor.commit();

                                        sendPostRequesthra(name, pwd, "1");

                                        final SharedPreferences.Editor editor2 = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE).edit();
                                        editor2.putInt("answer", 1);
                                        editor2.commit();

                                    }
                                }
                            })
                            .setNegativeButton("Later", null)
                            .show();

                }
                // The heading tap is wired in state "yes1" whether or not the one-time prompt was
                // shown on this visit.
                HRA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbHelper.open();

                        Cursor cu=dbHelper.fetchhra();
                        int hraCount = cu.getCount();
                        cu.close();
                        if(hraCount>0)
                        {

                            recursive();
                        }

                        else {
                            final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                            final  SharedPreferences.Editor editor = sp.edit();
                            session = new SessionManager(getActivity());

                            dbHelper.createHRAanswer();

                            HashMap<String, String> user = session.getUserDetails();
                            // name
                            String name = user.get("email");
                            // password
                            String pwd = user.get("pwd");
                            editor.putString("assign","yes1");
                            editor.commit();

                            sendPostRequesthra(name, pwd, "1");

                            final SharedPreferences.Editor editor2 = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE).edit();
                            editor2.putInt("answer", 1);
                            editor2.commit();

                        }

                    }
                });

            }
            // State "yes2" means the answers were submitted, so only the score is drawn, using the
            // same heading text and thresholds as the no-template branch.
            if(assign.equals("yes2")){
                HRATEST1.setVisibility(View.GONE);
                progress.setProgress(ServerUtils.hra_mark);
                int y = ServerUtils.hra_mark;
                HRA.setText("YOUR HEALTH INDEX");
                HRA.setGravity(Gravity.CENTER_VERTICAL);
                HRA.setTextSize(23);
                if (y <= 50) {
                    progress.setFinishedStrokeColor(Color.parseColor("#ff4500"));
                } else if (y >= 70) {

                    progress.setFinishedStrokeColor(Color.parseColor("#adff2f"));

                }
            }
            submit=0;
        }






        // The returned view is the one whose cards getDashGraph filled and whose arc and heading
        // were set above; prompts shown here are separate windows.
        return healthboardView;
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows the question at the position stored under "answer", or submits the answers when that
     * position is 77. Every Next and Previous handler moves the position and calls it again. It
     * also calls itself directly when a question is skipped, so each call ends with at most one
     * dialog shown.
     */
    public void recursive()
    {
        // Preferences are read fresh on every call, because the button handlers commit the new
        // position just before calling in.
        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        // curnum is a position in the question order, not a question number; gethraorder maps it
        // to the question number further down.
        int curnum = sp.getInt("answer", 1);
        // Position 77 ends the walk. In state "yes1" the state becomes "yes2" before the answers
        // are posted and a confirmation dialog is shown. The post runs in the background and
        // redraws the arc itself on success. In any other state only the heading text changes and
        // nothing is posted.
        if(curnum==77){
            String assign = sp.getString("assign", "no");
            String name = "";
            String pwd = "";

            // session here is the SessionManager from onCreateView or from the last start handler;
            // its email and pwd entries are the credentials for the answer post.
            HashMap<String, String> user = session.getUserDetails();
            // name
            name = user.get("email");
            // password
            pwd = user.get("pwd");
            if(assign.equals("yes1"))
            {
                // The state is committed before posting, so reopening the dashboard shows the
                // score view even while the post is still running.
                editor.putString("assign","yes2");
                editor.commit();
                LayoutInflater i = getLayoutInflater();
                sendPostRequesthraanswer(name, pwd, "1");
                View dialogView = i.inflate(R.layout.normal_dialog, null);
                TextView title = (TextView) dialogView.findViewById(R.id.title1);
                // The confirmation appears as soon as the post is started, before its reply
                // arrives; a refused post shows a toast afterwards.
                title.setText("Your responses have been submitted");
                AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
                alt_bld.setCustomTitle(dialogView)
                        .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .show();
            }
            else {
                HRA.setText("YOUR HEALTH INDEX");
            }
            return;
        }





        // Column 1 of the order row holds the question number as text; parseInt throws if that
        // text is not a whole number.
        final Cursor answerCursor1 = dbHelper.gethraorder(curnum);
        answerCursor1.moveToFirst();
        String cur=answerCursor1.getString(1);
        answerCursor1.close();
        Integer curnum1=Integer.parseInt(cur);
        {
                // Skip question groups that do not apply to the earlier answers
                if ((curnum1 == 10 || curnum1 == 11 || curnum1 == 12 || curnum1 == 13)&&(dbHelper.get_answer_option(4)!=3&&dbHelper.get_answer_option(5)!=3&&dbHelper.get_answer_option(8)!=4)&&(dbHelper.get_answer_option(39)!=3&&dbHelper.get_answer_option(39)!=4)) {
                    // Questions 10 to 13 are shown only if get_answer_option returns 3 for
                    // question 4 or 5, 4 for question 8, or 3 or 4 for question 39. Otherwise the
                    // stored position jumps to 54 when moving back or to 59 when moving forward,
                    // and recursive runs again from there.
                    if (previous == 1) {
                        editor.putInt("answer", 54);
                        editor.commit();
                        curnum1 = 58;
                        recursive();

                    } else {
                        curnum1 = 59;
                        editor.putInt("answer", 59);
                        editor.commit();
                        recursive();
                    }
                    return;
                }
                if ((curnum1 >= 59 && curnum1 <= 67)&&(dbHelper.get_answer_option(6)!=1&&dbHelper.get_answer_option(40)!=2&&dbHelper.get_answer_option(40)!=3&&dbHelper.get_answer_option(40)!=4)&&(dbHelper.get_answer_option(42)!=4)) {
                    // Questions 59 to 67 are shown only if get_answer_option returns 1 for
                    // question 6, 2, 3 or 4 for question 40, or 4 for question 42. Otherwise the
                    // position becomes 58 when moving back or 68 when moving forward, and
                    // recursive runs again.
                    if (previous == 1) {
                        editor.putInt("answer", 58);
                        editor.commit();
                        curnum1 = 10;
                        recursive();
                    } else {
                        curnum1 = 68;
                        editor.putInt("answer", 68);
                        editor.commit();
                        recursive();
                    }
                    return;
                }
                if ((curnum1 >= 68 && curnum1 <= 76)&&(dbHelper.get_answer_option(43)!=3&&dbHelper.get_answer_option(43)!=4)) {
                    // Questions 68 to 76 are shown only if get_answer_option returns 3 or 4 for
                    // question 43. Otherwise the position becomes 67 when moving back or 77 when
                    // moving forward, and 77 submits on re-entry. For example, moving forward onto
                    // question 70 with 1 returned for question 43 writes 77, and the next call
                    // posts the answers.
                    if (previous == 1) {
                        curnum1 = 66;
                        editor.putInt("answer", 67);
                        editor.commit();
                        recursive();
                    } else {
                        curnum1 = 77;
                        editor.putInt("answer", 77);
                        editor.commit();
                        recursive();
                    }
                    return;
                }
                if(sp.getInt("answer",1)==77)
                    return;

            }
        Log.i("curnum",Integer.toString(curnum1));

        // Copied into a final local because every dialog callback below saves the answer under
        // this question number.
        final int number = curnum1;
        // Cleared so a value from the previous question cannot leak into this one before its
        // branch computes or reads a new one.
        result = "";

        // select returns the question definition and get_answer the stored answer for the same
        // question number.
        Cursor cursor = dbHelper.select(number);
        Cursor answerCursor = dbHelper.get_answer(number);
        String ans = "nil";
        // A stored answer whose column 1 is "nil" counts as unanswered. Otherwise ans gets the
        // chosen text and the value field gets column 3, the stored value.
        if (answerCursor.getCount() > 0) {
            if (answerCursor.moveToFirst()) {
                String temp = answerCursor.getString(1);
                String valueText = answerCursor.getString(3);
                if (!temp.equals("nil")) {
                    ans = answerCursor.getString(1);
                    value = valueText;

                }
            }

        }
        answerCursor.close();


        if (cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {

                // Question row layout: 0 id, 1 text, 2 options, 3 points, 4 image, 5 description,
                // 6 formula, 7 test id, 8 gender (0 meaning everyone), 9 comparison ranges.
                // Options, points and ranges are parallel lists, so the same index picks an
                // option, its points and its range.
                String id = cursor.getString(0);
                String question = cursor.getString(1);
                String answer = cursor.getString(2);
                String point = cursor.getString(3);
                String image = cursor.getString(4);
                String desc = cursor.getString(5);
                String formula = cursor.getString(6);
                String testid = cursor.getString(7);
                String gender = cursor.getString(8);
                // parseInt throws if the gender column is not a whole number.
                int gen = Integer.parseInt(gender);
                String comp = cursor.getString(9);
                cursor.close();


                // Each list becomes an array by turning "~~~" into "|" and splitting on "|". For
                // example, "Yes~~~No" gives ["Yes", "No"]. A column holding only separators, such
                // as "~~~", gives an empty array, while an empty column gives one empty entry. A
                // literal "|" inside an entry splits that entry as well.
                final String[] compval = comp.replace("~~~", "|").split("\\|");

                final String[] optionsval = answer.replace("~~~", "|").split("\\|");
                final String[] pointsval = point.replace("~~~", "|").split("\\|");

                // A gender of 0 shows the question to everyone. Any other value must equal
                // ServerUtils.gender, or the final else branch steps past the question.
                if (gen == 0 || gen == ServerUtils.gender) {
                    // An empty image column leads to the text, formula, test and plain choice
                    // variants; a non-empty one leads to the image dialog at the end.
                    if (image.isEmpty()) {

                        // An empty option array marks a free-text question, answered in an
                        // EditText instead of a list.
                        if (optionsval.length == 0) {
                            int index = 0;
                            selected = index;
                            // builder1 is the dialog actually shown for the free-text question;
                            // the titlebar view becomes its custom title so the close text is
                            // available.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setTitle(question);
                            LayoutInflater inflater = getLayoutInflater();
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            View view = inflater.inflate(R.layout.titlebar, null);
                            TextView builderTitle = (TextView) view.findViewById(R.id.title);
                            TextView close = (TextView) view.findViewById(R.id.close);
                            builderTitle.setText(question);
                            builder1.setCustomTitle(view);

                            // alert_layout_1 supplies the single EditText that every button of
                            // this dialog reads.
                            View dialogView = inflater.inflate(R.layout.alert_layout_1, null);
                            final EditText editText = (EditText) dialogView.findViewById(R.id.editText);
                            // A stored answer is shown again. Otherwise question 2 is prefilled
                            // from the preference "284" and question 1 from server.height.
                            if(!ans.equals("nil"))
                                editText.setText(ans);
                            else {
                                if(number==2)
                                {
                                    final SharedPreferences sharedPreferences= getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                    String a1= sharedPreferences.getString("284","");
                                    editText.setText(a1);
                                }
                                if (number==1)
                                {
                                    editText.setText(server.height);
                                }

                            }
                            // An empty field stores nothing, so an earlier stored answer for this
                            // question stays as it was; either way the position advances by one.
                            builder1.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {


                                    final String ans = editText.getText().toString();

                                    if(!ans.isEmpty())
                                    {
                                        dbHelper.insert_answer(number,ans,"0","nil", Integer.toString(selected));

                                    }
                                    final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                    final SharedPreferences.Editor editor = sp.edit();


                                    // The position is read back from preferences, not from curnum,
                                    // so it stays correct even if another handler moved it since
                                    // this dialog opened.
                                    int number1 = sp.getInt("answer", 1);
                                    number1++;

                                    editor.putInt("answer", number1);
                                    editor.commit();
                                    recursive();
                                }
                            });

                            // Later saves a non-empty entry and lets the dialog close without
                            // moving the position, so the next start resumes at this question.
                            builder1.setNeutralButton("Later",new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    final String ans = editText.getText().toString();
                                    if(!ans.isEmpty())
                                    {
                                        dbHelper.insert_answer(number,ans,"0","nil", Integer.toString(selected));

                                    }
                                }

                            });

                            // Previous saves a non-empty entry and steps the position back by one.
                            builder1.setNegativeButton("Previous", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    final String ans = editText.getText().toString();
                                    if(!ans.isEmpty())
                                    {
                                        dbHelper.insert_answer(number,ans,"0","nil", Integer.toString(selected));

                                    }
                                    final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                    final SharedPreferences.Editor editor = sp.edit();
                                    int number1 = sp.getInt("answer", 3);
                                    number1--;
                                    editor.putInt("answer", number1);
                                    editor.commit();
                                    recursive();
                                }
                            });

                            // The EditText layout is set as the dialog body so it sits between the
                            // custom title and the buttons.
                            builder1.setView(dialogView);


                            LayoutInflater inflater1 = getLayoutInflater();
                            final View line = inflater1.inflate(R.layout.line, null);

                            final AlertDialog dialog = builder1.create();
                            dialog.show();
                            // -2 is DialogInterface.BUTTON_NEGATIVE, the Previous button. It is
                            // disabled on question 1, so the walk cannot step back from there, and
                            // it can only be looked up after show().
                            if(number==1)
                                dialog.getButton(-2).setEnabled(false);

                            // The close text lives in the custom title, outside the dialog's own
                            // buttons. It saves a non-empty entry like Later, then dismisses.
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final String ans = editText.getText().toString();
                                    if(!ans.isEmpty())
                                    {
                                        dbHelper.insert_answer(number,ans,"0","nil", Integer.toString(selected));

                                    }
                                    dialog.dismiss();

                                }
                            });

                        } else {

                            // A non-empty formula makes a computed question. Earlier answers are
                            // substituted into the formula, Rhino evaluates it, and the option
                            // whose range holds the result is preselected and made the only
                            // enabled row.
                            if(!formula.isEmpty()) {
                                LayoutInflater inflater = getLayoutInflater();
                                // All three start at -1, so if no range matches, nothing is
                                // preselected, no row is enabled and the buttons save nothing.
                                int index = -1;
                                selected = -1;
                                i = -1;
                                // titlebar_formula carries two labels for the input values, a date
                                // line and a result field besides the title and close text.
                                View view = inflater.inflate(R.layout.titlebar_formula, null);
                                final TextView com1 = (TextView) view.findViewById(R.id.form1);
                                final TextView com2 = (TextView) view.findViewById(R.id.form2);

                                // Question 8 substitutes column 1 of the stored answers to
                                // questions 1 and 2 for q1 and q2, shows them labelled H and W,
                                // and takes its date from the preference "284date".
                                if(number == 8)
                                {
                                    final Cursor answerCursor2 = dbHelper.get_answer(1);
                                    answerCursor2.moveToFirst();
                                    String ans1 = answerCursor2.getString(1);
                                    final Cursor answerCursor3 = dbHelper.get_answer(2);
                                    answerCursor3.moveToFirst();
                                    String ans2 = answerCursor3.getString(1);

                                    // replaceAll treats its first argument as a regular
                                    // expression, and here the plain names are matched literally.
                                    formula = formula.replaceAll("q1",ans1).replaceAll("q2",ans2);
                                    com1.setText("H: "+ans1+"cms");
                                    com2.setText("W: "+ans2+"kg");

                                    Log.i("formula", formula);

                                    final SharedPreferences sharedPreferences= getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                    date  = sharedPreferences.getString("284date","nil");

                                }
                                else if(number == 63)
                                {
                                    // Questions 63 and 64 use column 3, the stored value, of
                                    // question 3 together with question 61 or 62. The date prefers
                                    // "102date" and falls back to "101date".
                                    final Cursor answerCursor2 = dbHelper.get_answer(3);
                                    answerCursor2.moveToFirst();
                                    String ans1 = answerCursor2.getString(3);
                                    final Cursor answerCursor3 = dbHelper.get_answer(61);
                                    answerCursor3.moveToFirst();
                                    String ans2 = answerCursor3.getString(3);
                                    formula = formula.replaceAll("q3",ans1).replaceAll("q61",ans2);
                                    Log.i("formula", formula);
                                    com1.setText("T: "+ans1+"mg/dl");
                                    com2.setText("HDL: "+ans2+"mg/dl");
                                    final SharedPreferences sharedPreferences= getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                    date  = sharedPreferences.getString("102date","nil");
                                    if(date.equals("nil"))
                                        date = sharedPreferences.getString("101date","nil");
                                }
                                else if(number == 64)
                                {
                                    final Cursor answerCursor2 = dbHelper.get_answer(3);
                                    answerCursor2.moveToFirst();
                                    String ans1 = answerCursor2.getString(3);
                                    final Cursor answerCursor3 = dbHelper.get_answer(62);
                                    answerCursor3.moveToFirst();
                                    String ans2 = answerCursor3.getString(3);
                                    formula = formula.replaceAll("q3",ans1).replaceAll("q62",ans2);
                                    Log.i("formula", formula);
                                    com1.setText("T: "+ans1+"mg/dl");
                                    com2.setText("HDL: "+ans2+"mg/dl");
                                    final SharedPreferences sharedPreferences= getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                    date  = sharedPreferences.getString("102date","nil");
                                    if(date.equals("nil"))
                                        date = sharedPreferences.getString("101date","nil");
                                }
                                else if(number == 66)
                                {
                                    // Questions 66 and 67 use the stored value of question 65
                                    // together with question 61 or 62. The date prefers "100date"
                                    // and falls back to "102date".
                                    final Cursor answerCursor2 = dbHelper.get_answer(65);
                                    answerCursor2.moveToFirst();
                                    String ans1 = answerCursor2.getString(3);
                                    final Cursor answerCursor3 = dbHelper.get_answer(61);
                                    answerCursor3.moveToFirst();
                                    String ans2 = answerCursor3.getString(3);
                                    formula = formula.replaceAll("q65",ans1).replaceAll("q61",ans2);
                                    Log.i("formula", formula);
                                    com1.setText("C:"+ans1+"mg/dl");
                                    com2.setText("HDL:"+ans2+"mg/dl");
                                    final SharedPreferences sharedPreferences= getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                    date  = sharedPreferences.getString("100date","nil");
                                    if(date.equals("nil"))
                                        date = sharedPreferences.getString("102date","nil");

                                }

                                else if(number == 67)
                                {
                                    final Cursor answerCursor2 = dbHelper.get_answer(65);
                                    answerCursor2.moveToFirst();
                                    String ans1 = answerCursor2.getString(3);
                                    final Cursor answerCursor3 = dbHelper.get_answer(62);
                                    answerCursor3.moveToFirst();
                                    String ans2 = answerCursor3.getString(3);
                                    formula = formula.replaceAll("q65",ans1).replaceAll("q62",ans2);
                                    Log.i("formula", formula);
                                    com1.setText("C:"+ans1+"mg/dl");
                                    com2.setText("HDL:"+ans2+"mg/dl");
                                    final SharedPreferences sharedPreferences= getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                    date  = sharedPreferences.getString("100date","nil");
                                    if(date.equals("nil"))
                                        date = sharedPreferences.getString("102date","nil");
                                }

                                // Rhino runs interpreted (optimization level -1), which Android
                                // requires because it cannot load generated JVM classes. The scope
                                // holds standard JavaScript objects without the Java package
                                // bindings. A formula that throws leaves result empty, and exit
                                // always runs so the context entered here is released.
                                org.mozilla.javascript.Context rhino = org.mozilla.javascript.Context.enter();
                                rhino.setOptimizationLevel(-1);
                                result = "";
                                Scriptable scope = rhino.initSafeStandardObjects();
                                try{
                                    // evaluateString returns the script's last value; toString
                                    // turns a number such as 15 into "15".
                                    result = rhino.evaluateString(scope, formula, "JavaScript", 1, null).toString();
                                }catch(Exception e){
                                    e.printStackTrace();
                                }finally{
                                    org.mozilla.javascript.Context.exit();
                                }
                                Log.i("Calculated Formula",result);

                                // index counts the position of each range in compval, so it lines
                                // up with the option at the same index.
                                index = 0;

                                // Preselect the option whose range matches the calculated value
                                for (String j : compval) {

                                    // Each range becomes a JavaScript test on result. With result
                                    // "15": "<10" gives "15<10", ">20" gives "15>20", and "10-20"
                                    // gives "10<=15&&15<=20", which is true. The "<" and ">"
                                    // checks come first, so an entry holding both a comparison and
                                    // a dash is treated as a comparison.
                                    if (j.contains("<")) {
                                        j = result + j;
                                    } else if (j.contains(">")) {
                                        j = result + j;

                                    } else if (j.contains("-")) {
                                        j = j.replace("-", "<=" + result + "&&" + result + "<=");

                                    }
                                    Log.i("formula 2", j);
                                    String val = " ";
                                    // Each range gets its own Rhino context, entered and exited
                                    // around one evaluation; a range that fails to evaluate leaves
                                    // val as " " and counts as no match.
                                    org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                                    Scriptable scope1 = rhino1.initSafeStandardObjects();
                                    rhino1.setOptimizationLevel(-1);

                                    try {
                                        val = rhino1.evaluateString(scope1, j, "JavaScript", 1, null).toString();
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    } finally {
                                        org.mozilla.javascript.Context.exit();
                                    }
                                    Log.i("formula 3", val);

                                    // The loop stops at the first range that evaluates to true, so
                                    // with overlapping ranges the earlier option wins.
                                    if (val.equals("true")) {
                                        i = index;
                                        selected = i;
                                        break;
                                    }

                                    index++;
                                }




                                // The option array is copied into a list and back into a
                                // CharSequence array, the type setSingleChoiceItems takes.
                                List<String> list = new ArrayList<String>();
                                Collections.addAll(list, optionsval);
                                Log.i("Arraylist", list.toString());
                                CharSequence[] ch = list.toArray(new CharSequence[list.size()]);

                                // The date line belongs to the formula title view, so it sits
                                // above the options.
                                final TextView dater = (TextView) view.findViewById(R.id.result3);

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                                // The stored date's three dash-separated parts are reversed, so a
                                // year-month-day string displays as day/month/year. A stored "nil"
                                // hides the line instead.
                                if(!date.equals("nil"))
                                {
                                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                                    String[] daterr = date.split("-");

                                    date = daterr[2]+"/"+daterr[1]+"/"+daterr[0];
                                    dater.setText("Result as on ("+date+")");
                                }
                                else
                                    dater.setVisibility(View.GONE);

                                final TextView edit = (TextView) view.findViewById(R.id.editText);
                                // Infinity comes from a division by zero in the formula, and an
                                // empty result from a formula that failed. Both show a prompt to
                                // answer earlier questions and hide the date and input labels.
                                if(!result.contains("Infinity")&&!result.isEmpty())
                                {
                                    // At most two fraction digits are shown, so 22.491349 displays
                                    // as 22.49. Default grouping also applies, so large values get
                                    // a locale separator.
                                    DecimalFormat df = new DecimalFormat();
                                    df.setMaximumFractionDigits(2);
                                    float f = Float.parseFloat(result);
                                    edit.setText(df.format(f));
                                }
                                else {
                                    edit.setText("Answer the previous questions");
                                    edit.setTypeface(null, Typeface.NORMAL);
                                    edit.setTextSize(18);
                                    dater.setVisibility(View.GONE);
                                    com1.setVisibility(View.GONE);
                                    com2.setVisibility(View.GONE);

                                }
                                LayoutInflater inflater1 = getLayoutInflater();
                                final View line = inflater1.inflate(R.layout.line, null);

                                // The title and close views come from the formula title layout
                                // inflated above, not from the plain titlebar.
                                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                                TextView close = (TextView) view.findViewById(R.id.close);
                                builderTitle.setText(question);
                                builder.setCustomTitle(view);


                                // The list starts checked at i. The click listener is empty, so
                                // selected keeps the computed index whatever row is tapped.
                                builder.setSingleChoiceItems(ch, i, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int selectedIndex) {
                                    }
                                });
                                // Next saves the matched option's text and points, the computed
                                // result and the index, clears previous and advances the position.
                                builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        // With no matched range, nothing is saved, but the
                                        // position still moves.
                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }

                                        previous = 0;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();


                                        int number1 = sp.getInt("answer", 3);

                                        number1++;

                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();
                                    }
                                });

                                // Previous saves the same way, sets previous to 1 so the skip
                                // rules move backward, and steps the position back.
                                builder.setNegativeButton("Previous", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }
                                        previous = 1;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();
                                        int number1 = sp.getInt("answer", 3);

                                        number1--;


                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();

                                    }
                                });
                                // Later saves the match and lets the dialog close without moving
                                // the position.
                                builder.setNeutralButton("Later",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {

                                        if (selected != -1) {

                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }

                                    }

                                });

                                // The dialog is kept in a field so the close handler and later
                                // text watchers can reach its list.
                                dialog1 = builder.create();

                                dialog1.show();


                                // The list's rows do not exist until after show(), so this
                                // listener, attached right after, sees each row as it is added.
                                ListView listView = (ListView) dialog1.getListView();
                                // Only the option matching the calculated value stays selectable
                                listView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

                                    @Override
                                    public void onChildViewAdded(View parent, View child) {

                                        // Rows are matched to options by their text, so two
                                        // options with identical text both take the index of the
                                        // first one.
                                        CharSequence title = ((AppCompatCheckedTextView) child).getText();
                                        int index1 = Arrays.asList(optionsval).indexOf(title);

                                        // A disabled row also loses its click listener, so tapping
                                        // it cannot change the checked row.
                                        if (index1 != i) {
                                            child.setEnabled(false);
                                            child.setOnClickListener(null);

                                        } else {
                                            child.setEnabled(true);

                                        }
                                    }

                                    @Override
                                    public void onChildViewRemoved(View view, View view1) {

                                    }
                                });

                                // Closing saves the match like Later, then dismisses.
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (selected != -1) {

                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }
                                        dialog1.dismiss();

                                    }
                                });
                            }
                            else if(number==15) {
                                // Question 15 takes server.age as its value and matches it against
                                // the ranges exactly as a formula result is matched.
                                result=server.age;
                                int index = 0;

                                // The same range forms apply: with an age of 40, "30-45" becomes
                                // "30<=40&&40<=45".
                                for (String j : compval) {

                                    if (j.contains("<")) {
                                        j = result + j;
                                    } else if (j.contains(">")) {
                                        j = result + j;

                                    } else if (j.contains("-")) {
                                        j = j.replace("-", "<=" + result + "&&" + result + "<=");

                                    }
                                    Log.i("formula 2", j);
                                    String val = " ";
                                    org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                                    Scriptable scope1 = rhino1.initSafeStandardObjects();
                                    rhino1.setOptimizationLevel(-1);

                                    try {
                                        val = rhino1.evaluateString(scope1, j, "JavaScript", 1, null).toString();
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    } finally {
                                        org.mozilla.javascript.Context.exit();
                                    }
                                    Log.i("formula 3", val);

                                    if (val.equals("true")) {
                                        i = index;
                                        selected=i;
                                        break;
                                    }

                                    index++;
                                }

                                List<String> list = new ArrayList<String>();
                                Collections.addAll(list, optionsval);
                                Log.i("Arraylist",list.toString());
                                CharSequence[] ch = list.toArray(new CharSequence[list.size()]);
                                LayoutInflater inflater = getLayoutInflater();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                View view = inflater.inflate(R.layout.titlebar, null);
                                inflater.inflate(R.layout.line,null);
                                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                                TextView close = (TextView) view.findViewById(R.id.close);
                                builderTitle.setText(question);
                                builder.setCustomTitle(view);
                                // As in the formula branch, taps do not change selected; only the
                                // matched row is enabled.
                                builder.setSingleChoiceItems(ch, i, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int selectedIndex) {
                                    }
                                });
                                // Next, Previous, Later and close save the age match, and the
                                // stored value is the age text.
                                builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }

                                        previous = 0;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();


                                        int number1 = sp.getInt("answer", 3);

                                        number1++;

                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();
                                    }
                                });

                                builder.setNegativeButton("Previous", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }


                                        previous = 1;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();
                                        int number1 = sp.getInt("answer", 3);

                                        number1--;


                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();

                                    }
                                });

                                builder.setNeutralButton("Later",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }
                                    }
                                });
                                dialog1=builder.create();
                                dialog1.show();
                                ListView listView = (ListView) dialog1.getListView();
                                listView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

                                    @Override
                                    public void onChildViewAdded(View parent, View child) {

                                        CharSequence title = ((AppCompatCheckedTextView) child).getText();
                                        int index1= Arrays.asList(optionsval).indexOf(title);

                                        if (index1 != i) {
                                            child.setEnabled(false);
                                            child.setOnClickListener(null);

                                        } else {
                                            child.setEnabled(true);

                                        }
                                    }

                                    @Override
                                    public void onChildViewRemoved(View view, View view1) {



                                    }
                                });

                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {


                                        if (selected != -1) {

                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }
                                        dialog1.dismiss();

                                    }
                                });
                            }
                            else if (number == 16) {
                                // server.gender 1 preselects the first option and any other value
                                // the second. result holds "Male" or "Female" and is saved as the
                                // answer's value.
                                if(server.gender==1)
                                {
                                    result = "Male";
                                    i=0;
                                    selected=0;
                                }

                                else {
                                    result = "Female";
                                    i=1;
                                    selected=1;
                                }


                                List<String> list = new ArrayList<String>();
                                Collections.addAll(list, optionsval);
                                Log.i("Arraylist", list.toString());
                                CharSequence[] ch = list.toArray(new CharSequence[list.size()]);
                                LayoutInflater inflater = getLayoutInflater();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                View view = inflater.inflate(R.layout.titlebar, null);
                                inflater.inflate(R.layout.line, null);
                                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                                TextView close = (TextView) view.findViewById(R.id.close);
                                builderTitle.setText(question);
                                builder.setCustomTitle(view);

                                // The gender row is fixed by the server value; the hierarchy
                                // listener below disables the other row.
                                builder.setSingleChoiceItems(ch, i, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int selectedIndex) {
                                    }
                                });
                                builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }

                                        previous = 0;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();


                                        int number1 = sp.getInt("answer", 3);

                                        number1++;

                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();
                                    }
                                });

                                builder.setNegativeButton("Previous", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }


                                        previous = 1;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();
                                        int number1 = sp.getInt("answer", 3);

                                        number1--;


                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();

                                    }
                                });

                                builder.setNeutralButton("Later",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {

                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }
                                    }

                                });

                                dialog1=builder.create();
                                dialog1.show();
                                ListView listView = (ListView) dialog1.getListView();
                                listView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

                                    @Override
                                    public void onChildViewAdded(View parent, View child) {

                                        CharSequence title = ((AppCompatCheckedTextView) child).getText();
                                        int index1= Arrays.asList(optionsval).indexOf(title);

                                        if (index1 != i) {
                                            child.setEnabled(false);
                                            child.setOnClickListener(null);

                                        } else {
                                            child.setEnabled(true);

                                        }
                                    }

                                    @Override
                                    public void onChildViewRemoved(View view, View view1) {

                                    }
                                });

                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }
                                        dialog1.dismiss();

                                    }
                                });


                            }
                            else if (testid.contains("204")) {

                                // A test id containing "204" marks a two-reading question.
                                // Readings come from preferences "204" and "276", result is kept
                                // as "first,second", and each range entry holds two
                                // comma-separated parts, one per reading.
                                int index = -1;

                                // Readings and their date are read from the shared preferences
                                // file, where they sit under the test ids.
                                final SharedPreferences sharedPreferences = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);

                                String date;

                                date = sharedPreferences.getString("204date", "nil");


                                // Without a stored answer the readings are taken from preferences;
                                // with one, the stored value is shown again.
                                if (ans.equals("nil")) {
                                    String a1 = sharedPreferences.getString("204", "");

                                    String a2 = sharedPreferences.getString("276", "");

                                    // Both readings must be present to match ranges; if either is
                                    // missing, the last option is preselected and result is
                                    // emptied.
                                    if (!a1.isEmpty() && !a2.isEmpty()) {

                                        result = a1 + "," + a2;



                                        index = 0;

                                        // Both readings are checked against "first,second" ranges
                                        for (String j : compval) {

                                            // With readings 130 and 85: "<120,<80" becomes
                                            // "130<120 && 85<80", ">140,>90" becomes "130>140 ||
                                            // 85>90", and "120-139,80-89" becomes
                                            // "120<=130&&130<=139 && 80<=85&&85<=89", which is
                                            // true. So a "<" entry needs both readings to pass,
                                            // and a ">" entry needs either one.
                                            if (j.contains("<")) {
                                                String temp[] = j.split(",");
                                                j = a1 + temp[0] + " && " + a2 + temp[1];
                                            } else if (j.contains(">")) {
                                                String temp[] = j.split(",");
                                                j = a1 + temp[0] + " || " + a2 + temp[1];
                                            } else if (j.contains("-")) {

                                                String temp[] = j.split(",");
                                                // Each half of a dashed entry gets its own reading:
                                                // the first half is tested against the first
                                                // reading, the second half against the second.
                                                for (int m = 0; m < 2; m++) {
                                                    if (m == 0)
                                                        temp[m] = temp[m].replace("-", "<=" + a1 + "&&" + a1 + "<=");
                                                    else
                                                        temp[m] = temp[m].replace("-", "<=" + a2 + "&&" + a2 + "<=");
                                                }
                                                j = temp[0] + " && " + temp[1];
                                            }
                                            Log.i("formula 2", j);
                                            String val = " ";
                                            org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                                            Scriptable scope1 = rhino1.initSafeStandardObjects();
                                            rhino1.setOptimizationLevel(-1);

                                            try {
                                                val = rhino1.evaluateString(scope1, j, "JavaScript", 1, null).toString();
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            } finally {
                                                org.mozilla.javascript.Context.exit();
                                            }
                                            Log.i("formula 3", val);

                                            // The first true entry wins, as in the single-value
                                            // branches.
                                            if (val.equals("true")) {
                                                i = index;
                                                selected=i;
                                                break;
                                            }

                                            index++;
                                        }

                                    }
                                    else {
                                        // With a reading missing, the last option is the fallback
                                        // choice.
                                        i = optionsval.length-1;
                                        selected=i;
                                        result="";
                                    }

                                } else {
                                    // A stored answer restores its saved value and preselects the
                                    // option whose text equals it; text that is no longer among
                                    // the options gives -1, so nothing is checked.
                                    result=value;
                                    i = Arrays.asList(optionsval).indexOf(ans);
                                    selected=i;

                                }

                                List<String> list = new ArrayList<String>();
                                Collections.addAll(list, optionsval);
                                Log.i("Arraylist", list.toString());
                                CharSequence[] ch = list.toArray(new CharSequence[list.size()]);
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                String bp = result;
                                // An empty or comma-less result fills a1 and leaves a2 empty. The
                                // index error from temp1[1] is caught after a1 is already set.
                                String temp1[] = bp.split(",");
                                String a1 = "";
                                String a2 = "";
                                try {

                                    a1 = temp1[0];
                                    a2 = temp1[1];
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                                LayoutInflater inflater = getLayoutInflater();
                                View view = inflater.inflate(R.layout.titlebar_bp, null);
                                inflater.inflate(R.layout.line, null);
                                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                                final TextView dater = (TextView) view.findViewById(R.id.result1);
                                Log.i("ans",ans+date);
                                String[] dummy = ans.split(",");
                                // The date line shows only when readings came from preferences
                                // rather than a stored answer, and a date exists.
                                if(ans.equals("nil")&&!date.equals("nil")) {
                                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                                    String[] daterr = date.split("-");
                                    String date1 = daterr[2] + "/" + daterr[1] + "/" + daterr[0];
                                    dater.setText("Result as on (" + date1 + ")");
                                } else
                                    dater.setVisibility(View.GONE);

                                TextView close = (TextView) view.findViewById(R.id.close);
                                final EditText editText1, editText2;
                                editText2 = (EditText) view.findViewById(R.id.editText2);
                                editText1 = (EditText) view.findViewById(R.id.editText);

                                // editText2 shows the first reading and editText1 the second. The
                                // two watchers below keep that order when they rebuild result.
                                editText1.setText(a2);
                                editText2.setText(a1);


                                builderTitle.setText(question);
                                builder.setCustomTitle(view);


                                builder.setSingleChoiceItems(ch, i, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int selectedIndex) {
                                    }
                                });
                                // Every button hides the soft keyboard first, since the reading
                                // fields may still hold focus when the dialog closes.
                                builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }


                                        previous = 0;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();


                                        int number1 = sp.getInt("answer", 3);

                                        number1++;

                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();
                                    }
                                });

                                // Previous saves the current match, hides the keyboard, sets
                                // previous to 1 and steps back.
                                builder.setNegativeButton("Previous", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }

                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);

                                        previous = 1;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();
                                        int number1 = sp.getInt("answer", 3);

                                        number1--;


                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();

                                    }
                                });

                                // Later saves the current match and hides the keyboard without
                                // moving the position.
                                builder.setNeutralButton("Later",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
                                    }

                                });

                                dialog1=builder.create();

                                dialog1.show();
                                String[] finalOptionsval = optionsval;
                                // The hierarchy listener reads the field i when each row appears,
                                // so rows created after an edit follow the newest match.
                                ListView listview = dialog1.getListView();
                                listview.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                                    @Override
                                    public void onChildViewAdded(View parent, View child) {
                                        CharSequence title = ((AppCompatCheckedTextView) child).getText();
                                        int index = Arrays.asList(finalOptionsval).indexOf(title);
                                        if (index == i) {
                                            child.setEnabled(true);
                                        } else {
                                            child.setEnabled(false);
                                            child.setOnClickListener(null);
                                        }

                                    }

                                    @Override
                                    public void onChildViewRemoved(View parent, View child) {


                                    }
                                });
                                // AlertDialog windows with a list can carry FLAG_ALT_FOCUSABLE_IM,
                                // which keeps the soft keyboard away from EditTexts inside them.
                                // Clearing both flags lets the reading fields take input, and
                                // ADJUST_RESIZE shrinks the dialog above the keyboard.
                                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);


                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }
                                        dialog1.dismiss();

                                    }
                                });
                                // Watches the first-reading field. Every edit rebuilds result as
                                // "first,second" from this field and editText1, hides the date
                                // line because the reading has been edited, re-runs the
                                // two-reading match, and updates the checked row.
                                TextWatcher bbb = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        int index = 0;
                                        dater.setVisibility(View.GONE);
                                        String a1 = "";
                                        String a22 = editText1.getText().toString();
                                        a1 = editable.toString();

                                        // result is assigned before the emptiness check, so a
                                        // half-filled pair such as "130," is what gets saved if a
                                        // button is pressed now.
                                        result = a1 + "," + a22;
                                        Log.i("result",result);


                                        // With either field empty, the last option is selected, as
                                        // when opening without readings.
                                        if (!a1.isEmpty() && !a22.isEmpty()) {

                                            result = a1 + "," + a22;
                                            index = 0;

                                            // compvalOf returns the same array, so this loop reads
                                            // compval directly.
                                            for (String j : compvalOf(compval)) {

                                                if (j.contains("<")) {
                                                    String temp[] = j.split(",");
                                                    j = a1 + temp[0] + " && " + a22 + temp[1];
                                                } else if (j.contains(">")) {
                                                    String temp[] = j.split(",");
                                                    j = a1 + temp[0] + " || " + a22 + temp[1];
                                                } else if (j.contains("-")) {

                                                    String temp[] = j.split(",");
                                                    for (int m = 0; m < 2; m++) {
                                                        if (m == 0)
                                                            temp[m] = temp[m].replace("-", "<=" + a1 + "&&" + a1 + "<=");
                                                        else
                                                            temp[m] = temp[m].replace("-", "<=" + a22 + "&&" + a22 + "<=");
                                                    }
                                                    j = temp[0] + " && " + temp[1];
                                                }
                                                Log.i("formula 2", j);
                                                String val = " ";
                                                org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                                                Scriptable scope1 = rhino1.initSafeStandardObjects();
                                                rhino1.setOptimizationLevel(-1);

                                                try {
                                                    val = rhino1.evaluateString(scope1, j, "JavaScript", 1, null).toString();
                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                } finally {
                                                    org.mozilla.javascript.Context.exit();
                                                }
                                                Log.i("formula 3", val);

                                                if (val.equals("true")) {
                                                    i = index;
                                                    selected=i;
                                                    break;
                                                }

                                                index++;
                                            }

                                        }
                                        else {
                                            i = optionsval.length-1;
                                            selected=i;
                                        }

                                        // Only rows currently attached to the list are rechecked
                                        // here; rows created later get the same rule from the
                                        // hierarchy listener, which reads the updated i.
                                        Log.i("debug", Integer.toString(i)+dialog1.getListView().getChildCount());
                                        for (int b=0;b<dialog1.getListView().getChildCount();b++)
                                        {
                                            View child = dialog1.getListView().getChildAt(b);
                                            CharSequence title = ((AppCompatCheckedTextView) child).getText();
                                            int index1 = Arrays.asList(optionsval).indexOf(title);

                                            if (index1 == i) {
                                                ((AppCompatCheckedTextView) child).setChecked(true);
                                                child.setEnabled(true);
                                            } else {
                                                ((AppCompatCheckedTextView) child).setChecked(false);
                                                child.setEnabled(false);
                                                child.setOnClickListener(null);


                                            }
                                        }


                                    }
                                };
                                editText2.addTextChangedListener(bbb);
                                // Watches the second-reading field and mirrors the first watcher,
                                // keeping editText2 as the first reading and this field as the
                                // second.
                                TextWatcher bbb1 = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                        dater.setVisibility(View.GONE);
                                        String a2 = "";
                                        String a22 = editText2.getText().toString();
                                        a2 = editable.toString();

                                        // result keeps the "first,second" order whichever field
                                        // was edited, so the saved value is the same as the one
                                        // the other watcher would produce.
                                        result = a22 + "," + a2;


                                        int index2 = 0;

                                        if (!a22.isEmpty() && !a2.isEmpty()) {

                                            result = a22 + "," + a2;
                                            Log.i("result",result);


                                            index2 = 0;

                                            // Same two-reading range forms as above, evaluated
                                            // with index2 as the position counter.
                                            for (String j : compval) {

                                                if (j.contains("<")) {
                                                    String temp[] = j.split(",");
                                                    j = a22 + temp[0] + " && " + a2 + temp[1];
                                                } else if (j.contains(">")) {
                                                    String temp[] = j.split(",");
                                                    j = a22 + temp[0] + " || " + a2 + temp[1];
                                                } else if (j.contains("-")) {

                                                    String temp[] = j.split(",");
                                                    for (int m = 0; m < 2; m++) {
                                                        if (m == 0)
                                                            temp[m] = temp[m].replace("-", "<=" + a22 + "&&" + a22 + "<=");
                                                        else
                                                            temp[m] = temp[m].replace("-", "<=" + a2 + "&&" + a2 + "<=");
                                                    }
                                                    j = temp[0] + " && " + temp[1];
                                                }
                                                Log.i("formula 2", j);
                                                String val = " ";
                                                org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                                                Scriptable scope1 = rhino1.initSafeStandardObjects();
                                                rhino1.setOptimizationLevel(-1);

                                                try {
                                                    val = rhino1.evaluateString(scope1, j, "JavaScript", 1, null).toString();
                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                } finally {
                                                    org.mozilla.javascript.Context.exit();
                                                }
                                                Log.i("formula 3", val);

                                                if (val.equals("true")) {
                                                    i = index2;
                                                    selected=i;
                                                    break;
                                                }

                                                index2++;
                                            }

                                        }
                                        else {
                                            i = optionsval.length-1;
                                            selected=i;
                                        }

                                        // Rechecks the attached rows so only the new match stays
                                        // checked and enabled.
                                        Log.i("debug",Integer.toString(i) + dialog1.getListView().getChildCount());
                                        for (int b=0;b<dialog1.getListView().getChildCount();b++)
                                        {
                                            View child = dialog1.getListView().getChildAt(b);
                                            CharSequence title = ((AppCompatCheckedTextView) child).getText();
                                            int index1 = Arrays.asList(optionsval).indexOf(title);

                                            if (index1 == i) {
                                                ((AppCompatCheckedTextView) child).setChecked(true);
                                                child.setEnabled(true);
                                            } else {
                                                ((AppCompatCheckedTextView) child).setChecked(false);
                                                child.setEnabled(false);
                                                child.setOnClickListener(null);
                                            }
                                        }


                                    }
                                };
                                // Both watchers are added only after the fields were prefilled, so
                                // the prefill itself does not trigger a match.
                                editText1.addTextChangedListener(bbb1);



                            }

                            else if (!testid.equals("0")) {
                                // Any other test id other than "0" is a single-reading test. Its
                                // reading and date come from preferences keyed by the id and by
                                // the id plus "date". The reading prefills the field and is
                                // matched against the ranges, and editing it matches again.
                                selected = -1;
                                String testid2 = testid + "date";

                                final SharedPreferences sharedPreferences = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);

                                date = sharedPreferences.getString(testid2, "nil");
                                int index = -1;
                                i = -1;
                                // Without a stored answer, the preference reading is used; an
                                // empty reading preselects the last option.
                                if (ans.equals("nil")) {
                                    result = sharedPreferences.getString(testid, "");

                                    // Range matching follows the same forms as the formula branch,
                                    // with the stored reading as result.
                                    if (!result.equals("")) {
                                        index = 0;

                                        for (String j : compval) {

                                            if (j.contains("<")) {
                                                j = result + j;
                                            } else if (j.contains(">")) {
                                                j = result + j;

                                            } else if (j.contains("-")) {
                                                j = j.replace("-", "<=" + result + "&&" + result + "<=");

                                            }
                                            Log.i("formula 2", j);
                                            String val = " ";
                                            org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                                            Scriptable scope1 = rhino1.initSafeStandardObjects();
                                            rhino1.setOptimizationLevel(-1);

                                            try {
                                                val = rhino1.evaluateString(scope1, j, "JavaScript", 1, null).toString();
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            } finally {
                                                org.mozilla.javascript.Context.exit();
                                            }
                                            Log.i("formula 3", val);

                                            if (val.equals("true")) {
                                                i = index;
                                                selected=i;
                                                break;
                                            }

                                            index++;
                                        }
                                    }
                                    else {
                                        i = optionsval.length-1;
                                        selected=i;
                                    }
                                } else {
                                    // A stored answer restores its saved value and looks up the
                                    // saved option text to preselect it.
                                    result = value;

                                    i = Arrays.asList(optionsval).indexOf(ans);

                                }

                                List<String> list = new ArrayList<String>();
                                Collections.addAll(list, optionsval);
                                Log.i("Arraylist", list.toString());
                                CharSequence[] chr = list.toArray(new CharSequence[list.size()]);
                                LayoutInflater inflater = getLayoutInflater();
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                // titlebar_test carries the title, close text, date line and the
                                // single reading field.
                                final View view = inflater.inflate(R.layout.titlebar_test, null);
                                LayoutInflater inflater3=getLayoutInflater();
                                final View line = inflater3.inflate(R.layout.line,null);
                                final TextView dater = (TextView) view.findViewById(R.id.result);
                                // The date line appears only while the shown value equals the
                                // stored reading, since the date belongs to that reading.
                                if (result.equals(sharedPreferences.getString(testid, "")) && !date.equals("nil")) {
                                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                                    String[] daterr = date.split("-");
                                    date = daterr[2] + "/" + daterr[1] + "/" + daterr[0];
                                    dater.setText("Result as on (" + date + ")");
                                } else
                                    dater.setVisibility(View.GONE);

                                final TextView close = (TextView) view.findViewById(R.id.close);

                                final EditText editText1;
                                editText1 = (EditText) view.findViewById(R.id.editText);

                                // The field opens with the preference reading or the stored value,
                                // and the watcher added below updates result on every later
                                // change.
                                editText1.setText(result);


                                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                                builderTitle.setText(question);
                                builder.setCustomTitle(view);


                                // Taps on rows do nothing; selected follows the typed value
                                // through the watcher.
                                builder.setSingleChoiceItems(chr, i, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int selectedIndex) {
                                    }
                                });
                                // Next hides the keyboard, saves the match with the current text
                                // as value, clears previous and advances.
                                builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }

                                        previous = 0;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();


                                        int number1 = sp.getInt("answer", 3);

                                        number1++;

                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();
                                    }
                                });

                                builder.setNegativeButton("Previous", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }

                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);

                                        previous = 1;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();
                                        int number1 = sp.getInt("answer", 3);

                                        number1--;


                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();

                                    }
                                });

                                builder.setNeutralButton("Later",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
                                    }
                                });

                                dialog1=builder.create();

                                dialog1.show();
                                final String[] finalOptionsval = optionsval;
                                ListView listView1 = dialog1.getListView();
                                listView1.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                                    @Override
                                    public void onChildViewAdded(View parent, View child) {
                                        CharSequence title = ((AppCompatCheckedTextView) child).getText();
                                        int index = Arrays.asList(finalOptionsval).indexOf(title);
                                        if (index == i) {
                                            child.setEnabled(true);
                                        } else {
                                            child.setEnabled(false);
                                            child.setOnClickListener(null);
                                        }

                                    }

                                    @Override
                                    public void onChildViewRemoved(View parent, View child) {

                                    }
                                });
                                // Same window flags as the two-reading dialog, so the reading
                                // field can bring up the soft keyboard.
                                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);


                                        if (selected != -1) {


                                            dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], result, Integer.toString(selected));
                                        }
                                        dialog1.dismiss();

                                    }
                                });

                                // Re-matches the typed reading against the ranges on every edit
                                // and updates which row is checked and enabled.
                                TextWatcher bbb = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        // Every edit updates result, so the value saved is
                                        // whatever the field holds when a button is pressed.
                                        result = editable.toString();
                                        int index = 0;

                                        // The date line hides once the text differs from the
                                        // stored reading.
                                        if (!result.equals(sharedPreferences.getString(testid, ""))) {
                                            dater.setVisibility(View.GONE);

                                        } else {
                                            dater.setText("Result as on (" + date + ")");

                                        }
                                        // An empty field selects the last option, the same
                                        // fallback used when no reading is stored.
                                        if (!result.equals("") && !result.isEmpty()) {
                                            index = 0;

                                            for (String j : compval) {

                                                if (j.contains("<")) {
                                                    j = result + j;
                                                } else if (j.contains(">")) {
                                                    j = result + j;

                                                } else if (j.contains("-")) {
                                                    j = j.replace("-", "<=" + result + "&&" + result + "<=");

                                                }
                                                Log.i("formula 2", j);
                                                String val = " ";
                                                org.mozilla.javascript.Context rhino1 = org.mozilla.javascript.Context.enter();
                                                Scriptable scope1 = rhino1.initSafeStandardObjects();
                                                rhino1.setOptimizationLevel(-1);

                                                try {
                                                    val = rhino1.evaluateString(scope1, j, "JavaScript", 1, null).toString();
                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                } finally {
                                                    org.mozilla.javascript.Context.exit();
                                                }
                                                Log.i("formula 3", val);

                                                if (val.equals("true")) {
                                                    i = index;
                                                    selected=i;
                                                    break;
                                                }

                                                index++;
                                            }
                                        }
                                        else {
                                            i = optionsval.length-1;
                                            selected=i;
                                        }

                                        Log.i("debug",Integer.toString(i) + dialog1.getListView().getChildCount());
                                        // Rows on screen are rechecked so only the match stays
                                        // checked and enabled; rows created later follow i through
                                        // the hierarchy listener.
                                        for (int b=0;b<dialog1.getListView().getChildCount();b++)
                                        {
                                            View child = dialog1.getListView().getChildAt(b);
                                            CharSequence title = ((AppCompatCheckedTextView) child).getText();
                                            int index1 = Arrays.asList(optionsval).indexOf(title);

                                            if (index1 == i) {
                                                ((AppCompatCheckedTextView) child).setChecked(true);
                                                child.setEnabled(true);
                                            }
                                            else {
                                                child.setEnabled(false);
                                                child.setOnClickListener(null);
                                                ((AppCompatCheckedTextView) child).setChecked(false);
                                            }

                                        }

                                    }
                                };
                                // The watcher is added after setText, so the prefill does not run
                                // a match of its own.
                                editText1.addTextChangedListener(bbb);

                            } else {
                                // Ordinary multiple-choice question. The stored answer's text is
                                // looked up to preselect it, tapping a row sets selected, and the
                                // saved value is always "nil".
                                final int question_id = number;
                                selected = -1;
                                Log.i("number", Integer.toString(question_id));
                                List<String> list = new ArrayList<String>();
                                Collections.addAll(list, optionsval);
                                Log.i("Arraylist", list.toString());
                                CharSequence[] ch = list.toArray(new CharSequence[list.size()]);
                                int index1 = -1;
                                // Stored text that no longer matches any option gives index -1, so
                                // nothing is checked and nothing is saved until a row is tapped.
                                if (!ans.equals("nil")) {
                                    index1 = Arrays.asList(optionsval).indexOf(ans);
                                    selected = index1;

                                }
                                LayoutInflater inflater = getLayoutInflater();
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                final View view = inflater.inflate(R.layout.titlebar, null);
                                inflater.inflate(R.layout.line, null);
                                TextView builderTitle = (TextView) view.findViewById(R.id.title);

                                TextView close = (TextView) view.findViewById(R.id.close);
                                builderTitle.setText(question);
                                builder.setCustomTitle(view);
                                // Unlike the computed variants, every row stays enabled and a tap
                                // updates selected directly.
                                builder.setSingleChoiceItems(ch, index1, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int selectedIndex) {
                                        selected = selectedIndex;
                                    }
                                });
                                // Next saves the tapped option with its points, clears previous
                                // and advances the position.
                                builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(question_id, optionsval[selected], pointsval[selected], "nil", Integer.toString(selected));
                                        }

                                        previous = 0;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();


                                        int number1 = sp.getInt("answer", 3);

                                        number1++;
                                        Log.i("number0", Integer.toString(number1));
                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();
                                    }
                                });

                                builder.setNegativeButton("Previous", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(question_id, optionsval[selected], pointsval[selected], "nil", Integer.toString(selected));
                                        }
                                        previous = 1;

                                        final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = sp.edit();

                                        int number1 = sp.getInt("answer", 3);

                                        number1--;


                                        editor.putInt("answer", number1);
                                        editor.commit();

                                        recursive();

                                    }
                                });

                                // Later saves the tapped option without moving the position.
                                builder.setNeutralButton("Later",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {


                                        if (selected != -1) {


                                            dbHelper.insert_answer(question_id, optionsval[selected], pointsval[selected], "nil", Integer.toString(selected));
                                        }
                                    }

                                });

                                dialog1=builder.create();
                                dialog1.show();


                                // Close saves the tapped option, then dismisses without moving the
                                // position.
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (selected != -1) {

                                            dbHelper.insert_answer(question_id, optionsval[selected], pointsval[selected], "nil", Integer.toString(selected));
                                        }
                                        dialog1.dismiss();

                                    }
                                });
                            }
                        }
                    }

                    else
                    {
                        // A question with a non-empty image column shows the image_dialog layout
                        // above its options and otherwise behaves like a plain choice question.
                        selected = -1;
                        List<String> list = new ArrayList<String>();
                        Collections.addAll(list, optionsval);
                        Log.i("Arraylist",list.toString());
                        CharSequence[] ch = list.toArray(new CharSequence[list.size()]);
                        // A stored answer preselects its option; unknown text gives -1 and leaves
                        // nothing checked.
                        int index1 = -1;
                        if (!ans.equals("nil")) {
                            index1 = Arrays.asList(optionsval).indexOf(ans);
                            selected = index1;
                        }

                        LayoutInflater inflater = getLayoutInflater();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        final View view=inflater.inflate(R.layout.titlebar,null);
                        TextView builderTitle = (TextView) view.findViewById(R.id.title);
                        TextView close = (TextView) view.findViewById(R.id.close);
                        builderTitle.setText(question);
                        builder.setCustomTitle(view);
                        // image_dialog becomes the dialog body through setView, so it sits above
                        // the option list.
                        View imageView = inflater.inflate(R.layout.image_dialog, null);
                        builder.setTitle(question);
                        builder.setView(imageView);

                        // Taps set selected directly, as in the plain choice variant.
                        builder.setSingleChoiceItems(ch, index1, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int selectedIndex) {
                                selected=selectedIndex;
                            }
                        });

                        builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {



                                if (selected != -1) {


                                    dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], "nil", Integer.toString(selected));
                                }
                                previous = 0;

                                final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                final SharedPreferences.Editor editor = sp.edit();


                                int number1 = sp.getInt("answer", 3);

                                number1++;

                                editor.putInt("answer", number1);
                                editor.commit();

                                recursive();


                            }

                        });

                        builder.setNegativeButton("Previous", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                if (selected != -1) {


                                    dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], "nil", Integer.toString(selected));
                                }

                                previous = 1;

                                final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                                final SharedPreferences.Editor editor = sp.edit();
                                int number1 = sp.getInt("answer", 3);
                                number1--;

                                editor.putInt("answer", number1);
                                editor.commit();

                                recursive();

                            }

                        });
                        builder.setNeutralButton("Later",new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which) {

                                if (selected != -1) {


                                    dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], "nil", Integer.toString(selected));
                                }

                            }
                        });

                        inflater.inflate(R.layout.line,null);

                        // The dialog is stored in dialog1 so the close handler can dismiss it.
                        dialog1=builder.create();
                        dialog1.show();
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (selected != -1) {

                                    dbHelper.insert_answer(number, optionsval[selected], pointsval[selected], "nil", Integer.toString(selected));
                                }
                                dialog1.dismiss();

                            }
                        });

                    }
                }
                else {
                    // Question does not apply to this gender: move on in the current direction
                    if(previous==1){

                        // Stepping continues in the last direction taken, so a run of questions
                        // for the other gender is passed over one position per recursive call.
                        int number2 = sp.getInt("answer", 3);
                        number2--;
                        editor.putInt("answer", number2);
                        editor.commit();
                        recursive();

                    }
                    else
                    {
                        int number2 = sp.getInt("answer", 3);

                        number2++;

                        editor.putInt("answer", number2);
                        editor.commit();
                        recursive();

                    }


                }



            }

        }


    }

    /**
     * Returns the array it is given unchanged; the first-reading watcher iterates compval through
     * it.
     */
    private static String[] compvalOf(String[] values) {
        return values;
    }


    /**
     * Requests the dashboard for the given credentials on a background thread behind a progress
     * dialog. On success it flags that user's row visible and replaces this fragment with a fresh
     * one, so onCreateView redraws the dashboard. Other outcomes show a toast.
     */
    private void sendPostRequestDashboard(final String givenUsername, final String givenPassword,final String givenDependent){

        // Each of the three request methods declares its own local task class, so the names do not
        // clash.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The progress dialog is stored in the bar field, which the other two tasks also
                // assign; onPostExecute dismisses whatever bar refers to then.
                bar=new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Healthboard");
                // Not cancellable, so back cannot dismiss it while the request runs; only
                // onPostExecute removes it.
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramdep = params[2];

                // The form fields are userName, password, "d" and a fixed role of "1".
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair depBasicNameValuePAir = new BasicNameValuePair("d", paramdep);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                BasicNameValuePair profileid = new BasicNameValuePair("id", LoginActivity.profile_id);

                List<NameValuePair> HealthboardNameValuePairList = new ArrayList<NameValuePair>();
                HealthboardNameValuePairList.add(usernameBasicNameValuePair);
                HealthboardNameValuePairList.add(passwordBasicNameValuePAir);
                HealthboardNameValuePairList.add(depBasicNameValuePAir);
                HealthboardNameValuePairList.add(roleBasicNameValuePAir);
                Log.i("userName",""+paramUsername);
                Log.i("d",""+paramdep);

                // postRequestCalling posts the form to the dashboard endpoint on this background
                // thread, and getHealthBoard turns the reply into a result string.
                String HealthboardJson = server.postRequestCalling("https://www.portal.example/login/api-19/"+ ServerApi.healthboard, HealthboardNameValuePairList);
                Log.i("HealthboardJson1",""+HealthboardJson);
                String resultCheckLogin = server.getHealthBoard(HealthboardJson);

                // A success result returns "success" after flagging the row, a failure result
                // returns "not success", and anything else returns "failure"; onPostExecute reads
                // these three strings.
                if (resultCheckLogin == "success") {


                    // The row is matched by the id column, the same value read into userName, so
                    // the reloaded fragment finds this user as the flagged one.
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

            /**
             * Runs on the UI thread, so it can dismiss the dialog and swap fragments directly.
             */
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
               bar.dismiss();
               if (result.equals("success")) {

                   final String TAG = "healthboard";


                    // A new instance goes into R.id.container with the push-left animations under
                    // the tag "healthboard"; its onCreateView rereads the updated tables.
                    fragment = new HealthboardFragment();
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();

                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_left_out);
                        fragmentTransaction.replace(R.id.container, fragment, TAG);
                        fragmentTransaction.commit();
                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }

               } else if (result.equals("failure")) {
                    // A "failure" result shows the retrieval message, and "not success" shows the
                    // server error message below.
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Healthboard .., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else if (result.equals("not success")){
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        // The three arguments arrive in doInBackground as params[0] to params[2].
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername,givenPassword,givenDependent);
    }
    /**
     * Downloads the questionnaire and has server.gethra read the reply. Only a success result
     * calls recursive, so the first question appears once the download finishes and the position
     * reset by the caller is already committed.
     */
    private void sendPostRequesthra(final String givenUsername, final String givenPassword,final String givenDependent){

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Same progress dialog as the dashboard request, with the survey message.
                bar=new ProgressDialog(getActivity());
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
                String paramdep = params[2];

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair depBasicNameValuePAir = new BasicNameValuePair("d", paramdep);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                BasicNameValuePair profileid = new BasicNameValuePair("id", LoginActivity.profile_id);


                List<NameValuePair> HealthboardNameValuePairList = new ArrayList<NameValuePair>();
                HealthboardNameValuePairList.add(usernameBasicNameValuePair);
                HealthboardNameValuePairList.add(passwordBasicNameValuePAir);
                HealthboardNameValuePairList.add(depBasicNameValuePAir);
                HealthboardNameValuePairList.add(roleBasicNameValuePAir);
                // Unlike the dashboard request, this form also carries the profile id from
                // LoginActivity.
                HealthboardNameValuePairList.add(profileid);
                Log.i("userName",""+paramUsername);
                Log.i("d",""+paramdep);

                String HealthboardJson = server.postRequestCalling("https://www.portal.example/login/api-19/"+ ServerApi.hra, HealthboardNameValuePairList);
                Log.i("HRAJSON",""+HealthboardJson);
                // gethra's result is mapped onto the same three strings as the dashboard request.
                String resultCheckLogin = server.gethra(HealthboardJson);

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
                if (result.equals("success")) {

                    // Starts or resumes the question walk on the UI thread once the questions are
                    // available.
                    recursive();
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Healthboard .., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else if (result.equals("not success")){
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername,givenPassword,givenDependent);
    }
    /**
     * Posts every stored answer with the organisation and template ids and a computed percentage,
     * without a progress dialog. On success it redraws the arc from the stored percentage.
     */
    private void sendPostRequesthraanswer(final String givenUsername, final String givenPassword, final String givenDependent){

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramdep = params[2];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair depBasicNameValuePAir = new BasicNameValuePair("d", paramdep);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
                // Corporate, location, department, designation, template and the "ctempid" value
                // all come from ServerUtils statics.
                BasicNameValuePair corpid = new BasicNameValuePair("corpid", ServerUtils.Corporateid);
                BasicNameValuePair locationid = new BasicNameValuePair("locationid", ServerUtils.Locationid);
                BasicNameValuePair departmentid = new BasicNameValuePair("depid", ServerUtils.Departmentid);
                BasicNameValuePair designid = new BasicNameValuePair("desid", ServerUtils.Designationid);
                BasicNameValuePair profileid = new BasicNameValuePair("id", LoginActivity.profile_id);

                BasicNameValuePair ctmpid = new BasicNameValuePair("ctempid", ServerUtils.hraid);
                BasicNameValuePair tempid = new BasicNameValuePair("tempid", ServerUtils.templateid);

                // The form lists the credentials, role and ids first, then three fields per
                // question, then "total".
                List<NameValuePair> HealthboardNameValuePairList = new ArrayList<NameValuePair>();
                HealthboardNameValuePairList.add(usernameBasicNameValuePair);
                HealthboardNameValuePairList.add(passwordBasicNameValuePAir);
                HealthboardNameValuePairList.add(depBasicNameValuePAir);
                HealthboardNameValuePairList.add(roleBasicNameValuePAir);

                HealthboardNameValuePairList.add(profileid);
                HealthboardNameValuePairList.add(ctmpid);
                HealthboardNameValuePairList.add(tempid);

                HealthboardNameValuePairList.add(corpid);
                HealthboardNameValuePairList.add(locationid);
                HealthboardNameValuePairList.add(departmentid);
                HealthboardNameValuePairList.add(designid);
                // total sums the points of every answered question whose point column is not
                // "nil".
                int total=0;
                dbHelper.open();


                // Every question number from 1 to 76 is sent as "ans", "point" and "value" fields
                // even when unanswered, in which case all three are empty strings.
                for(int i=1;i<=76;i++)
                {
                    final Cursor cur1 = dbHelper.get_answer(i);
                    String ans="",point="",value="";

                    if (cur1.getCount() > 0) {
                        if (cur1.moveToFirst()) {
                            ans = cur1.getString(1);
                            point = cur1.getString(2);
                            value = cur1.getString(3);

                            // parseInt throws on a non-numeric point, which ends doInBackground
                            // with an exception before anything is posted.
                            if(!point.equals("nil"))
                            {
                                total+=Integer.parseInt(point);
                            }
                        }
                    }

                    // Field names carry the question number, so question 12 sends "ans12",
                    // "point12" and "value12".
                    BasicNameValuePair answer = new BasicNameValuePair("ans"+i,ans);
                    BasicNameValuePair point1 = new BasicNameValuePair("point"+i,point);
                    BasicNameValuePair value1 = new BasicNameValuePair("value"+i,value);


                    HealthboardNameValuePairList.add(answer);
                    HealthboardNameValuePairList.add(point1);
                    HealthboardNameValuePairList.add(value1);
                    cur1.close();

                }

                BasicNameValuePair total1 = new BasicNameValuePair("total",Integer.toString(total));
                HealthboardNameValuePairList.add(total1);

                // The database and preferences are read on this background thread; only the views
                // are left to onPostExecute.
                final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = sp.edit();


                // Scale the raw score to a percentage
                float r = total+790.0f;
                // Worked values: a total of 0 gives 790/1115*100 ≈ 70.9, stored as 70; a total of
                // 325 gives exactly 100; a total of -790 gives 0. The cast truncates toward zero
                // and nothing clamps the value, so totals above 325 store more than 100.
                r = (r/1115.0f)*100.0f;

                // The percentage is committed before the post, so it stays stored even when the
                // server refuses; onPostExecute reads it back only on success.
                editor.putInt("total",(int)r);
                editor.commit();
                dbHelper.close();

                Log.i("userName",""+paramUsername);
                Log.i("d",""+paramdep);

                // The same helper posts the answer form to the answer endpoint and returns the raw
                // reply text.
                String HealthboardJson = server.postRequestCalling("https://www.portal.example/login/api-19/"+ ServerApi.hraanswer, HealthboardNameValuePairList);
                Log.i("HRAJSON",""+HealthboardJson);
                // Submitted only when the server answers status "1"; a refusal or no answer is not.
                String resultCheckLogin = "failure";
                try {
                    // The reply is parsed as JSON and must carry "status" equal to "1". Any parse
                    // error, including text that is not JSON or lacks that key, is caught and
                    // leaves failure.
                    if (new JSONObject(HealthboardJson).getString("status").equals("1"))
                        resultCheckLogin = "success";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Status "1" returns "success" and every other outcome "not success", which shows
                // the server error toast.
                if (resultCheckLogin == "success") {

                    return "success";
                } else if (resultCheckLogin == "failure") {
                    return "not success";
                } else {
                    return "failure";
                }
            }

            /**
             * Runs on the UI thread, so the arc, heading and toasts can be updated here.
             */
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result.equals("success")) {

                    final SharedPreferences sp = getContext().getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                    // The stored percentage uses the same 50 and 70 thresholds as onCreateView;
                    // values in between keep the current color.
                    int y=sp.getInt("total",0);
                    if(y<=50)
                    {
                        progress.setFinishedStrokeColor(Color.parseColor("#ff4500"));
                    }
                    else if(y>=70)
                    {
                        progress.setFinishedStrokeColor(Color.parseColor("#adff2f"));
                    }
                    // The arc gets the stored percentage, and the heading switches to the score
                    // label, matching the "yes2" view onCreateView shows on later visits.
                    progress.setProgress(sp.getInt("total",0));
                    HRATEST1.setVisibility(View.GONE);
                    HRA.setText("YOUR HEALTH INDEX");
                    HRA.setGravity(Gravity.CENTER_VERTICAL);
                    HRA.setTextSize(23);
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Healthboard .., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else if (result.equals("not success")){
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();

        sendPostReqAsyncTask.execute(givenUsername,givenPassword,givenDependent);
    }

    /**
     * Forwards the uri to the host only while attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; otherwise attaching throws a
     * ClassCastException whose message names the activity.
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
     * Clearing the listener means onButtonPressed does nothing after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Fills the six reading cards from the stored dash-graph rows. Each row's text (column 3)
     * picks a card by substring; the values come from column 4, the answer text from column 5, and
     * the date, passed through common.changeDate, from column 6. With no rows the dashboard layout
     * is hidden and noText shown.
     */
    void getDashGraph() {

        dbHelper.open();
        Cursor dashGraphCursor = dbHelper.fetchDashGraph();
        // Cards start hidden in the layout and are made visible only when a matching row exists.
        if (dashGraphCursor.getCount() > 0) {
            if (dashGraphCursor.moveToFirst()) {
                do {

                    String DashText = dashGraphCursor.getString(3);
                    String DashValues = dashGraphCursor.getString(4);
                    String DashAnswer = dashGraphCursor.getString(5);
                    String DashDate = dashGraphCursor.getString(6);


                    // The checks run in this order and the first match wins, so a text containing
                    // both "Cholesterol" and "Pressure" fills the cholesterol card. A row matching
                    // none of them is ignored, and a second row for the same card overwrites the
                    // first.
                    if ((DashText.contains("Cholesterol"))) {
                        cholesterol_layout.setVisibility(View.VISIBLE);
                        cholesterol_dashText.setText(DashText);
                        cholesterol_values.setText(DashValues);
                        cholesterol_answer.setText(DashAnswer);
                        cholesterol_date.setText("("+common.changeDate(DashDate)+")");
                    } else if ((DashText.contains("Glucose")) || (DashText.contains("Sugar"))) {
                        // rText is hidden when the sugar values contain no "/"; it is never shown
                        // again in this view.
                        if (!(DashValues.contains("/"))) {
                               rText.setVisibility(View.GONE);
                        }
                        bs_layout.setVisibility(View.VISIBLE);
                        bs_dashText.setText(DashText);
                        bs_values.setText(DashValues);
                        bs_answer.setText(DashAnswer);
                        bs_date.setText("(" + common.changeDate(DashDate)+")");

                    } else if ((DashText.contains("Pressure"))) {
                        bp_layout.setVisibility(View.VISIBLE);
                        bp_dashText.setText(DashText);
                        bp_values.setText(DashValues);
                        bp_answer.setText(DashAnswer);
                        bp_date.setText("(" + common.changeDate(DashDate)+")");
                    } else if ((DashText.contains("BMI"))) {
                        bmi_layout.setVisibility(View.VISIBLE);
                        // Height is the text from index 11 up to the "---weight" marker, and
                        // weight is everything after the marker's 9 characters. A text without the
                        // marker makes indexOf return -1, and the height substring then throws.
                        height.setText("H: "+DashText.substring(11, DashText.indexOf("---weight"))+"cms");
                        weight.setText("W: "+DashText.substring(DashText.indexOf("---weight") + 9, DashText.length())+"Kgs");

                        // The card title is fixed to "BMI" because the row text carries the height
                        // and weight instead of a label.
                        bmi_dashText.setText("BMI");
                        bmi_values.setText(DashValues);
                        bmi_answer.setText(DashAnswer);
                        bmi_date.setText("("+common.changeDate(DashDate)+")");

                    } else if ((DashText.contains("Haemoglobin"))) {
                        haemoglobin_layout.setVisibility(View.VISIBLE);
                        haemoglobin_dashText.setText(DashText);
                        haemoglobin_values.setText(DashValues);
                        haemoglobin_answer.setText(DashAnswer);
                        haemoglobin_date.setText("("+common.changeDate(DashDate)+")");
                    } else if ((DashText.contains("A/G Ratio"))) {
                        agratio_layout.setVisibility(View.VISIBLE);
                        agratio_dashText.setText(DashText);
                        agratio_values.setText(DashValues);
                        agratio_answer.setText(DashAnswer);
                        agratio_date.setText("("+common.changeDate(DashDate)+")");
                    }

                } while (dashGraphCursor.moveToNext());
            }
        } else {
            // An empty table hides every card at once by hiding their shared layout.
            user_dashboardLayout.setVisibility(View.GONE);
            noText.setVisibility(View.VISIBLE);
        }
        dbHelper.close();
    }


    /**
     * Implemented by the host activity to receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the uri passed to onButtonPressed.
         */
        public void onFragmentInteraction(Uri uri);
    }

}
