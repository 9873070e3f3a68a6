/*
 * Shows the locally stored constant-monitoring records as a list whose rows open a detail
 * activity, and heads the screen with the name and picture of the stored user whose column-7 flag
 * is "true". The header picture opens a dialog listing the other stored users. Picking one clears
 * the flag on every user, remembers the previously flagged id in shownUserId, and posts the picked
 * credentials to the server in a background task. On a successful result the picked user is
 * flagged and the fragment replaces itself so every view reloads; otherwise restoreShownUser flags
 * the old user again and a toast explains the outcome. onCreateView builds the list and header,
 * while onCreateOptionsMenu wires the picture, drawer button and picker using the views
 * onCreateView created.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.adapters.CMonitoringSimpleListAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.MHVapp.adapters.ProfileAdapter;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ConstantMonitoringFragment extends Fragment {

    ListView mConstantMonitoringList;
    CMonitoringSimpleListAdapter mCMonitoringSimpleListAdapter;
    View monitoringView;

    /**
     * proflist and profilelistofList hold the picker dialog rows, each as [user id, password,
     * "first last"] taken from user columns 1, 2, 4 and 5.
     */
    ArrayList<String> proflist;
    ArrayList<ArrayList<String>> profilelistofList;
    /**
     * Each entry is [date, time, detailID] and sits at the same position as its ListView row, so
     * click positions index straight into it.
     */
    ArrayList<ArrayList<String>> cMonitoringlistOfLists;

    ListofListSimpleAdapeter listAdapter;
    ProfileAdapter simplelist;

    private OnFragmentInteractionListener mListener;
    /**
     * Filled from the dialog row the user taps: id, password and display name.
     */
    String userName, password, user;

    Context context;

    DatabaseAdapter dbHelper;
    ServerUtils server;
    SessionManager session;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the request task.
     */
    ProgressDialog bar;

    int imageId;

    Fragment fragment = null;

    public ConstantMonitoringFragment() {
        // Required empty public constructor
    }


    /**
     * Picture address built in onCreateOptionsMenu from column 3 of the flagged user; it stays
     * empty when no user is flagged, which selects the default drawable.
     */
    String url = "";

    /**
     * Id of the user that was flagged when another was picked, or null if none was flagged;
     * restoreShownUser reads it after a failed request.
     */
    String shownUserId;

    /**
     * Re-flags the previously shown user after a failed request so the header still has someone to
     * show; does nothing when shownUserId is null. It is called from doInBackground, so it runs
     * off the main thread.
     */
    private void restoreShownUser() {
        if (shownUserId != null) {
            dbHelper.open();
            dbHelper.updateUservisible(shownUserId, "true");
            dbHelper.close();
        }
    }


    ProgressBar spinner;
    View viewLayout, userlistLayout;


    ListView profil;


    ImageLoader imageLoader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Constant Monitoring");
        imageLoader = ImageLoader.getInstance();

        getArguments();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        monitoringView = inflater.inflate(R.layout.fragment_constant_monitoring, container, false);


        // Inflated separately and not added to monitoringView; onCreateOptionsMenu only looks up
        // its progress bar.
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);

        context = getActivity();

        dbHelper = new DatabaseAdapter(getActivity());

        server = new ServerUtils(context);

        mConstantMonitoringList = (ListView) monitoringView.findViewById(R.id.constantMonitoringlist);

        // Needed for onCreateOptionsMenu to be called at all; without it the picture, drawer
        // button and dependents picker would never be wired.
        setHasOptionsMenu(true);


        // Must come after dbHelper and mConstantMonitoringList are set, since getcMonitoringList
        // uses both.
        getcMonitoringList();


        mConstantMonitoringList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent detailView = new Intent(getActivity(), ConstantMonitoringDetailActivity.class);
                // Index 2 is the detail id and index 0 the date, as stored by getcMonitoringList.
                detailView.putExtra("detailID", cMonitoringlistOfLists.get(position).get(2));
                detailView.putExtra("date", cMonitoringlistOfLists.get(position).get(0));
                // The placeholder row made for an empty table has an empty detail id, so tapping
                // it only logs and opens nothing.
                if (cMonitoringlistOfLists.get(position).get(2).length() > 0) {
                    startActivity(detailView);
                }


                Log.i("Detail view", cMonitoringlistOfLists.get(position).get(0) + "-----" + cMonitoringlistOfLists.get(position).get(2));


            }
        });


        TextView uname = (TextView) monitoringView.findViewById(R.id.userName);
        TextView fname = (TextView) monitoringView.findViewById(R.id.fragmentName);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();


        // Every user row is scanned; any with column 7 equal to "true" writes columns 4 and 5
        // joined by a space (e.g. "Ann" and "Lee" give "Ann Lee") to the subtitle and header, so
        // with several flagged users the last one wins and with none the layout text stays.
        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {


                    String isshowing = usersCur.getString(7);
                    String userid = usersCur.getString(1);

                    Log.i("isshowing", "" + isshowing);
                    Log.i("userid", "" + userid);
                    if (isshowing.equals("true")) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(usersCur.getString(4) + " " + usersCur.getString(5));
                        uname.setText(usersCur.getString(4) + " " + usersCur.getString(5));
                        fname.setText("Constant Monitoring");

                    }

                    usersCur.moveToNext();


                }
            }


        }
        // Cursor and database are released before the view is returned; onCreateOptionsMenu
        // reopens them for its own pass.
        usersCur.close();
        dbHelper.close();


        return monitoringView;
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener, otherwise attaching throws a
     * ClassCastException naming the activity.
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
        super.onDetach();
        // Cleared so onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.global, menu);


        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);


        // The button only opens the start-side drawer when it is closed; the hosting activity must
        // contain a drawer_layout view.
        final ImageButton drawerButton = (ImageButton) monitoringView.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);

                }
            }
        });
        // Second pass over the users to build the picture address from column 3 of the flagged
        // row; as in onCreateView, the last flagged row wins.
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchAllUsers();

        if (usersCur.getCount() > 0) {
            if (usersCur.moveToFirst()) {
                while (usersCur.isAfterLast() == false) {


                    String isshowing = usersCur.getString(7);

                    if (isshowing.equals("true")) {

                        url = "https://www.clinic-portal.example/login/" + usersCur.getString(3);
                        Log.i("url-", url);
                        Log.i("urlsting", "" + isshowing);


                    }

                    usersCur.moveToNext();
                }

            }

        }
        usersCur.close();
        dbHelper.close();

        ImageView mImageView = (ImageView) monitoringView.findViewById(R.id.profile_pic);

        // Picasso rounds the corners (radius 200, margin 1) and falls back to the user drawable if
        // loading fails; an empty address shows that drawable directly.
        if (url.length() > 0) {
            Picasso.with(context).load(url).error(context.getResources().getDrawable(R.drawable.user)).
                    transform(new RoundedCornersTransformation(200, 1)).into(mImageView);
        } else {
            mImageView.setImageResource(R.drawable.user);
        }

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap rebuilds the dialog rows from the database so it reflects the current
                // flags.
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount", "" + usersCur.getCount());
                if (usersCur.getCount() > 0) {
                    profilelistofList = new ArrayList<ArrayList<String>>();
                    if (usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false) {
                            proflist = new ArrayList<String>();
                            Log.i("usersCur", "" + usersCur.getString(1));
                            String id = usersCur.getString(1);
                            String password = usersCur.getString(2);
                            String users = usersCur.getString(4) + " " + usersCur.getString(5);
                            String isshowing = usersCur.getString(7);
                            // only users that are not currently shown are listed as dependents
                            if (isshowing.length() == 0
                                    ) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }

                            usersCur.moveToNext();
                        }
                    }

                    Log.i("profilelist", "" + proflist);
                    // With no unflagged users, one row carries the message in slot 0 and empty
                    // strings in slots 1 and 2; the click handler returns on it because slot 2 is
                    // empty.
                    if (profilelistofList.isEmpty()) {


                        profilelistofList = new ArrayList<ArrayList<String>>();
                        proflist = new ArrayList<String>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");

                        proflist.add("");

                        profilelistofList.add(proflist);


                    }


                    // The adapter is rebuilt only when the users table has rows; the dialog below
                    // uses whatever listAdapter then holds.
                    listAdapter = new ListofListSimpleAdapeter(
                            getActivity(), profilelistofList);


                    dbHelper.close();
                }
                usersCur.close();

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                // The custom title view supplies both the heading text and the close control
                // handled after show.
                View view = getLayoutInflater().inflate(R.layout.titlebar, null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);

                builderSingle.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        // Dialog positions match profilelistofList positions because the adapter
                        // is built from that list.
                        userName = profilelistofList.get(position).get(0);
                        password = profilelistofList.get(position).get(1);
                        user = profilelistofList.get(position).get(2);
                        if (user.length() == 0) {
                            return;
                        }
                        // Reset so that only a user found flagged in this pass is remembered for
                        // restoring.
                        shownUserId = null;

                        Log.i("userName", "" + userName);


                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();


                        // Both branches write an empty flag, so every user ends up unflagged while
                        // the request runs, and only the flagged id is remembered in shownUserId.
                        if (usersCur.getCount() > 0) {
                            if (usersCur.moveToFirst()) {
                                while (usersCur.isAfterLast() == false) {


                                    String isshowing = usersCur.getString(7);
                                    String userid = usersCur.getString(1);

                                    Log.i("isshowing", "" + isshowing);
                                    Log.i("userid", "" + userid);
                                    if (isshowing.equals("true")) {

                                        shownUserId = userid;
                                        dbHelper.updateUservisible(userid, "");


                                    } else {
                                        dbHelper.updateUservisible(userid, "");


                                    }

                                    usersCur.moveToNext();


                                }
                            }


                        }

                        usersCur.close();
                        dbHelper.close();

                        // "1" goes out as the d form field; the picked id and password are the
                        // login values.
                        sendPostRequestConstantMonitoring(userName, password, "1");

                    }
                });
                // show returns the dialog instance the close listener needs, so the listener is
                // attached after showing.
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
     * Rebuilds cMonitoringlistOfLists from cursor columns 8, 9 and 5 as [date, time, detailID] and
     * sets a new adapter on the list. An empty table yields one row of three empty strings, so the
     * list shows a single blank entry whose click is ignored. It requires dbHelper and
     * mConstantMonitoringList to be set beforehand.
     */
    void getcMonitoringList() {
        dbHelper.open();
        Cursor cMonitoringCursor = dbHelper.fetchConstantMonitoring();

        cMonitoringlistOfLists = new ArrayList<>();

        ArrayList<String> cMonitoringlist;

        if (cMonitoringCursor.getCount() > 0) {
            if (cMonitoringCursor.moveToFirst()) {
                while (cMonitoringCursor.isAfterLast() == false) {
                    cMonitoringlist = new ArrayList<>();
                    String date = cMonitoringCursor.getString(8);
                    String time = cMonitoringCursor.getString(9);
                    String detailID = cMonitoringCursor.getString(5);

                    cMonitoringlist.add(date);
                    cMonitoringlist.add(time);
                    cMonitoringlist.add(detailID);
                    cMonitoringlistOfLists.add(cMonitoringlist);
                    cMonitoringCursor.moveToNext();
                }
            }

            Log.i("cMonitoringlistOfLists", "" + cMonitoringlistOfLists);
        } else {
            cMonitoringlist = new ArrayList<>();
            cMonitoringlistOfLists = new ArrayList<>();

            cMonitoringlist.add("");
            cMonitoringlist.add("");
            cMonitoringlist.add("");
            cMonitoringlistOfLists.add(cMonitoringlist);

        }


        mCMonitoringSimpleListAdapter = new CMonitoringSimpleListAdapter(getActivity(), cMonitoringlistOfLists);

        mConstantMonitoringList.setAdapter(mCMonitoringSimpleListAdapter);

        cMonitoringCursor.close();
        dbHelper.close();
    }


    /**
     * Starts the request task with arguments in the order id, password, dependent flag;
     * doInBackground reads them by index 0 to 2, so the order must match.
     */
    private void sendPostRequestConstantMonitoring(String givenUsername, String givenPassword, String givenDepenedent) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);

                bar.setMessage("Getting Constant Monitoring");
                // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses
                // it.
                bar.setCancelable(false);

                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();


            }

            @Override
            protected String doInBackground(String... params) {

                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramDependent = params[2];

                // The request carries four form fields: userName, password, d and a fixed role of
                // "1".
                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", paramDependent);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> cMonitoringNameValuePairList = new ArrayList<>();
                cMonitoringNameValuePairList.add(usernameBasicNameValuePair);
                cMonitoringNameValuePairList.add(passwordBasicNameValuePAir);
                cMonitoringNameValuePairList.add(dependentBasicNameValuePAir);
                cMonitoringNameValuePairList.add(roleBasicNameValuePAir);


                // The response text goes to getConstantMonitoring, whose returned status string
                // picks one of three outcomes below.
                String cMonitoringJson = server.postRequestCalling("https://www.clinic-portal.example/login/api-19/" + ServerApi.constantMonitoring, cMonitoringNameValuePairList);

                Log.i("cMonitoringJson", "" + cMonitoringJson);
                String resultCheckLogin = server.getConstantMonitoring(cMonitoringJson);
                Log.i("cMonitoringJson result", "" + resultCheckLogin);

                // A parser result of "success" flags the picked user and returns "success";
                // "failure" restores the old user and returns "not success"; anything else
                // restores it and returns "failure".
                if (resultCheckLogin == "success") {

                    dbHelper.open();
                    // paramUsername is the id taken from slot 0 of the picked row, so this marks
                    // that user as the one shown.
                    dbHelper.updateUservisible(paramUsername, "true");


                    dbHelper.close();


                    return "success";

                } else if (resultCheckLogin == "failure") {

                    restoreShownUser();
                    return "not success";

                } else {
                    restoreShownUser();
                    return "failure";

                }


            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed first so the progress dialog is gone whichever outcome follows.
                bar.dismiss();

                if (result.equals("success")) {

                    // A fresh instance replaces this one under the same container and tag, so
                    // onCreateView and onCreateOptionsMenu run again and read the newly flagged
                    // user.
                    fragment = new ConstantMonitoringFragment();
                    String tag = "constantmonitoring";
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

                    // Reached when the parser returned something other than "success" or
                    // "failure".
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve ConstantMonitoring \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("not success")) {
                    // Reached when the parser returned "failure".
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }


        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenPassword, givenDepenedent);

    }
}
