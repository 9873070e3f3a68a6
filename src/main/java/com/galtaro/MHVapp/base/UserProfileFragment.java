/*
 * Shows the profile of the account currently marked visible in the local database. It fills in the
 * name, contact, insurance and conformance fields and loads a rounded profile picture. Which lists
 * appear (buddies, dependents, access, vaccinations) depends on the stored user type and dependent
 * column. Tapping the picture offers the other stored users; picking one clears every visible
 * flag, posts that user's credentials in a background task, and on success replaces this fragment
 * with a fresh instance that reads the new visible user. dbHelper is opened and closed around each
 * query, and previousVisibleUser is handed from the UI-thread click handler to the background task
 * so the old user can be marked visible again.
 */
package com.galtaro.MHVapp.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.adapters.ListAdapterUserProfileLists;
import com.galtaro.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * UI state lives in fields filled by onCreate and onCreateView. The "more" button listeners, the
 * picture dialog and the background request all read these fields later.
 */
public class UserProfileFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView userName, email, mobile, bloodGroup, insuranceID, insuranceBy, conformance, Dob, label1, label2, label3, label4;
    GridView myDependants;
    ListView myBuddies, iamBuddyOf, accessTo, Vaccination;
    private String mParam1;
    private String mParam2;
    ListofListSimpleAdapeter listAdapter;
    CommonUtils common;
    DatabaseAdapter dbHelper;
    ListAdapterUserProfileLists simplelist;
    /**
     * Each inner list holds a stored user's id, password and display name in that order. The
     * picture dialog's click handler reads positions 0, 1 and 2 of the row that was tapped.
     */
    ArrayList<ArrayList<String>> profilelistofList;
    private LinearLayout.LayoutParams params;
    ArrayList<String> proflist;
    /**
     * These stay null until getProfile's branch calls the matching builder. The "more" dialogs
     * pass them straight to an adapter together with their size.
     */
    ArrayList<String> dependentslist = null, accesstolist = null, myBuddieslist = null;
    private OnFragmentInteractionListener mListener;
    LinearLayout userprofileLayout, buddyLayout, dependentLayout, accesstoLayout, VaccinationLayout;
    Context context;
    ServerUtils server;
    SessionManager session;
    View viewLayout, profileView;
    Button moreDependents, moreVaccination, moreaccessto, moreBuddies;
    TextView noDependentsText, noBuddiesText, noImBuddyText, noAccessListText, noVaccinationText;
    Fragment fragment = null;
    String buddyof, dependents, buddies;
    ProgressDialog bar;
    ImageLoader imageLoader;
    /**
     * Scratch values shared by getProfile and accesstoList. Each list height calculation
     * overwrites them, so they only hold the last list's numbers.
     */
    private int row, adapterCount, imageId;
    ProgressBar spinner;
    LinearLayout userlistLayout;
    String tag;
    /**
     * Id of the user whose visible flag was "true" before a switch. It is written by the dialog
     * click on the UI thread and read by doInBackground so that user can be restored if the
     * request does not succeed.
     */
    String previousVisibleUser;

    /**
     * Packs the two strings into the arguments bundle, so they survive the framework recreating
     * the fragment; onCreate unpacks them.
     */
    public static UserProfileFragment newInstance(String param1, String param2) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android needs a public no-argument constructor to recreate fragments. onPostExecute also
     * builds new instances through it, without arguments.
     */
    public UserProfileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as context here because ServerUtils is built from it on the
        // next lines.
        context = getActivity();
        common = new CommonUtils();
        dbHelper = new DatabaseAdapter(getActivity());
        server = new ServerUtils(context);
        session = new SessionManager(getActivity());
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Profile");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#AD235E")));
        // Shared image loader singleton; onCreateView uses it for the profile picture.
        imageLoader = ImageLoader.getInstance();
        // Arguments are null when the fragment is built with the plain constructor, as
        // onPostExecute does, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only profileView is returned. viewLayout is inflated just so the progress bar can be
        // looked up from it.
        profileView = inflater.inflate(R.layout.fragment_user_profile, container, false);
        viewLayout = inflater.inflate(R.layout.progressbarlayout, container, false);
        // Stays empty when the profile table has no row, because the path is only built inside the
        // count check below.
        String url = "";
        userName = (TextView) profileView.findViewById(R.id.userName);
        email = (TextView) profileView.findViewById(R.id.Email);
        mobile = (TextView) profileView.findViewById(R.id.Mobile);
        bloodGroup = (TextView) profileView.findViewById(R.id.BloodGroup);
        insuranceID = (TextView) profileView.findViewById(R.id.InsuranceID);
        insuranceBy = (TextView) profileView.findViewById(R.id.InsuranceBy);
        conformance = (TextView) profileView.findViewById(R.id.Conformance);
        Dob = (TextView) profileView.findViewById(R.id.Dob);
        label1 = (TextView) profileView.findViewById(R.id.lable1);
        label2 = (TextView) profileView.findViewById(R.id.lable2);
        label3 = (TextView) profileView.findViewById(R.id.lable3);
        label4 = (TextView) profileView.findViewById(R.id.lable4);
        myDependants = (GridView) profileView.findViewById(R.id.dependentsListView);
        myBuddies = (ListView) profileView.findViewById(R.id.myBuddieslist);
        iamBuddyOf = (ListView) profileView.findViewById(R.id.imBuddyOflist);
        accessTo = (ListView) profileView.findViewById(R.id.accesstoListView);
        Vaccination = (ListView) profileView.findViewById(R.id.vaccinationListView);
        userprofileLayout = (LinearLayout) profileView.findViewById(R.id.userprofileLayout);
        buddyLayout = (LinearLayout) profileView.findViewById(R.id.buddyLayout);
        dependentLayout = (LinearLayout) profileView.findViewById(R.id.myDependentLayout);
        accesstoLayout = (LinearLayout) profileView.findViewById(R.id.hasaccesstoLayout);
        VaccinationLayout = (LinearLayout) profileView.findViewById(R.id.VaccinationLayout);
        moreDependents = (Button) profileView.findViewById(R.id.moreDependents);
        moreVaccination = (Button) profileView.findViewById(R.id.moreVaccination);
        moreaccessto = (Button) profileView.findViewById(R.id.moreHasAccess);
        moreBuddies = (Button) profileView.findViewById(R.id.moreMyBuddies);
        noImBuddyText = (TextView) profileView.findViewById(R.id.noImBuddyText);
        noDependentsText = (TextView) profileView.findViewById(R.id.noDependentsText);
        noVaccinationText = (TextView) profileView.findViewById(R.id.noVaccinationText);
        noAccessListText = (TextView) profileView.findViewById(R.id.noAccessListText);
        noBuddiesText = (TextView) profileView.findViewById(R.id.noBuddiesText);
        noImBuddyText = (TextView) profileView.findViewById(R.id.noImBuddyText);
        ImageButton drawerButton = (ImageButton) profileView.findViewById(R.id.drawer);
        // Opens the navigation drawer owned by the host activity, but only if it is not already
        // open, so a second tap does nothing.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        // The listeners are registered before getProfile fills the lists. This works because the
        // lists are only read when a button is actually clicked.
        infoOnClick();
        ImageView mImageView = (ImageView) profileView.findViewById(R.id.profile_pic);
        // Images are cached in memory and on disc, the view is cleared before each load, a failed
        // load shows the default user drawable, and the image is drawn with a rounded displayer of
        // radius 200.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.user)
                .displayer(new RoundedBitmapDisplayer(200))
                .resetViewBeforeLoading(true)
                .build();
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        dbHelper.open();
        Cursor usersCur = dbHelper.fetchProfile();
        dbHelper.close();
        // Column 19 of the profile row is appended to the fixed base path to form the picture
        // address.
        if(usersCur.getCount()>0){
            url = "https://ww.mhv.example/login/" + usersCur.getString(19);
        }
        usersCur.close();
        // The spinner is shown when loading starts and hidden on both failure and completion, so
        // it never stays visible after a finished load.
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
        // Tapping the picture builds a dialog listing every stored user that is not the currently
        // visible one, so the viewer can switch accounts.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                Log.i("usersCur.getCount",usersCur.getCount()+"");
                // The list and adapter are only rebuilt when the users table has rows; otherwise
                // listAdapter keeps whatever value it held before.
                if (usersCur.getCount() > 0) {
                    profilelistofList = new ArrayList<>();
                    if (usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false) {
                            proflist = new ArrayList<>();
                            Log.i("usersCur", usersCur.getString(1) + "");
                            String id = (usersCur.getString(1));
                            String password = (usersCur.getString(2));
                            String users = (usersCur.getString(4)+" "+usersCur.getString(5));
                            String isshowing = (usersCur.getString(7));
                            // Only rows whose column 7 is empty are offered. The row marked "true"
                            // is the one already on screen, so with three stored users and one
                            // visible, the dialog lists two.
                            if (isshowing.length() == 0) {
                                proflist.add(id);
                                proflist.add(password);
                                proflist.add(users);
                                profilelistofList.add(proflist);
                            }
                            usersCur.moveToNext();
                        }
                    }
                    Log.i("profilelist",""+proflist);
                    // A single placeholder row keeps the three-entry shape that the click handler
                    // reads at positions 0 to 2.
                    if (profilelistofList.isEmpty()){
                        profilelistofList = new ArrayList<>();
                        proflist = new ArrayList<>();
                        proflist.add("You have not added any dependents yet");
                        proflist.add("");
                        proflist.add("");
                        profilelistofList.add(proflist);
                    }
                    listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
                    dbHelper.close();
                }
                usersCur.close();
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                // A custom title layout supplies both the heading and a close label; the label is
                // wired to dismiss the dialog once show returns it.
                View view = getLayoutInflater().inflate(R.layout.titlebar,null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);
                // The tapped position indexes profilelistofList directly, so the adapter must
                // present rows in the same order as that list.
                builderSingle.setAdapter(listAdapter,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        String uname = profilelistofList.get(position).get(0);
                        String password = profilelistofList.get(position).get(1);
                        String Name = profilelistofList.get(position).get(2);
                        Log.i("userName", "" + userName);
                        // Reset before the scan so an id remembered from an earlier switch is not
                        // restored by this request.
                        previousVisibleUser = null;
                        // Every stored user's visible flag is cleared before the request. Only a
                        // successful request sets the chosen user to "true" (in doInBackground),
                        // and if it fails, the previously visible user is marked visible again.
                        dbHelper.open();
                        Cursor usersCur = dbHelper.fetchAllUsers();
                        if (usersCur.getCount() > 0) {
                            if (usersCur.moveToFirst()) {
                                while (usersCur.isAfterLast() == false){
                                    String isshowing = (usersCur.getString(7));
                                    String userid = (usersCur.getString(1));
                                    Log.i("isshowing",""+isshowing);
                                    Log.i("userid",""+userid);
                                    // Both branches clear the flag; the only difference is that
                                    // the previously visible id is remembered for a possible
                                    // restore.
                                    if(isshowing.equals("true")){
                                        previousVisibleUser = userid;
                                        dbHelper.updateUservisible(userid,"");
                                    }
                                    else{
                                        dbHelper.updateUservisible(userid,"");
                                    }
                                    usersCur.moveToNext();
                                }
                            }
                        }
                        usersCur.close();
                        dbHelper.close();
                        // The request runs asynchronously, so this handler returns at once while
                        // the progress dialog blocks the screen.
                        sendPostRequestProfile(uname, password);
                    }
                });
                // show returns the dialog instance, which the close label needs in order to
                // dismiss it.
                final AlertDialog alertDialog = builderSingle.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
        getProfile(); //call getProfile to display the profile.
        return profileView;
    }

    /**
     * The host activity must implement OnFragmentInteractionListener. If it does not, the cast
     * fails and is rethrown with a message naming the activity.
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
        // The listener reference is dropped on detach so the fragment does not keep the old
        // activity alive.
        mListener = null;
    }

    /**
     * Wires the four "more" buttons. Three open a dialog over the list built by getProfile, and
     * the vaccination button starts a detail activity instead.
     */
    void infoOnClick() {
        moreDependents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                View view = getLayoutInflater().inflate(R.layout.titlebar,null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Dependents");
                builderSingle.setCustomTitle(view);
                // The dialog adapter gets the full list size as its third argument, where the
                // inline lists in getProfile pass 3 or 2. dependentslist is only built by
                // dependentsList.
                builderSingle.setAdapter(new ListAdapterUserProfileLists(getActivity(),
                                dependentslist, dependentslist.size()),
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
        moreaccessto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                View view = getLayoutInflater().inflate(R.layout.titlebar,null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Has Access To");
                builderSingle.setCustomTitle(view);
                // accesstolist is only built by accesstoList, which runs for accounts whose
                // dependent column is non-empty.
                builderSingle.setAdapter(new ListAdapterUserProfileLists(getActivity(),
                                accesstolist, accesstolist.size()),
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
        moreBuddies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                View view = getLayoutInflater().inflate(R.layout.titlebar,null);
                TextView builderTitle = (TextView) view.findViewById(R.id.title);
                final TextView close = (TextView) view.findViewById(R.id.close);
                builderTitle.setText("Buddies");
                builderSingle.setCustomTitle(view);
                // myBuddieslist is rebuilt on every getProfile call, so this dialog always
                // reflects the last load.
                builderSingle.setAdapter(new ListAdapterUserProfileLists(getActivity(),
                                myBuddieslist, myBuddieslist.size()),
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
        // Finds the row marked "true" and passes its id and password as the "userName" and
        // "password" extras. Both extras are null when no row is marked, and the last match wins
        // if several are.
        moreVaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vacc = new Intent(getActivity(),VaccinationDetailActivity.class);
                String user = null;
                String pass = null;
                dbHelper.open();
                Cursor usersCur = dbHelper.fetchAllUsers();
                if (usersCur.getCount() > 0) {
                    if (usersCur.moveToFirst()) {
                        while (usersCur.isAfterLast() == false){
                            String isshowing = (usersCur.getString(7));
                            String userid = (usersCur.getString(1));
                            if(isshowing.equals("true")){
                                user = usersCur.getString(1);
                                pass = usersCur.getString(2);
                            }
                            usersCur.moveToNext();
                        }
                    }
                }
                usersCur.close();
                dbHelper.close();
                 vacc.putExtra("userName", user);
                 vacc.putExtra("password", pass);
                Log.i("userName", "" + user);
                startActivity(vacc);
            }
        });

    }

    /**
     * Reads the single profile row and fills the text fields, then picks the sections to show and
     * builds both buddy lists. The database stays open throughout because the section helpers it
     * calls query it without opening it themselves.
     */
    void getProfile(){
        //GET PROFILE DETAILS FROM DATABASE
        dbHelper.open();
        String FirstNameString;
        String LastNameString;
        Cursor cursor = dbHelper.fetchProfile();
        // With no profile row, the text views keep their layout defaults and the section branch
        // below is skipped.
        if (cursor.getCount() > 0) {
              // Capitalises only the first letter, so "anna" becomes "Anna" and the rest is kept.
              // An empty name column stays empty.
              FirstNameString = cursor.getString(1).isEmpty() ? "" : cursor.getString(1).substring(0,1).toUpperCase() + cursor.getString(1).substring(1);
              LastNameString = cursor.getString(2).isEmpty() ? "" : cursor.getString(2).substring(0,1).toUpperCase() + cursor.getString(2).substring(1);
            userName.setText(FirstNameString + " " + LastNameString);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(FirstNameString + " " + LastNameString);
            email.setText(cursor.getString(6));
            // Column 7 is read as a long and formatted by CommonUtils for the current time zone.
            Dob.setText(CommonUtils.getDateCurrentTimeZone(cursor.getLong(7)));
            mobile.setText(cursor.getString(8));
            bloodGroup.setText(cursor.getString(21));
            insuranceID.setText(cursor.getString(10));
            insuranceBy.setText(cursor.getString(11));
            // Column 20 is shown with a percent sign appended, so a stored 85 reads "85%".
            conformance.setText(cursor.getString(20)+"%");
        }
        // Column 22 is read only when a row exists. Otherwise userType is empty, which matches
        // neither branch below, so no section layout is made visible.
        String userType = cursor.getCount() > 0 ? cursor.getString(22) : "";
        // User type "1" gets only the vaccination section. Any other type with a profile row goes
        // to the dependent check, where a non-empty column 5 marks a dependent account.
        if(userType.equals("1")){
            VaccinationLayout.setVisibility(View.VISIBLE);
            accesstoLayout.setVisibility(View.GONE);
            dependentLayout.setVisibility(View.GONE);
            buddyLayout.setVisibility(View.GONE);
            VaccinationList();
        }else if (cursor.getCount() > 0) {
            String isDependent = cursor.getString(5);
            if (isDependent.length() > 0) { //User comes under dependent's category
                accesstoLayout.setVisibility(View.VISIBLE);
                buddyLayout.setVisibility(View.VISIBLE);
                accesstoList();
            } else { //tab to show the dependents
                dependentLayout.setVisibility(View.VISIBLE);/* Showing dependents*/
                buddyLayout.setVisibility(View.VISIBLE);
                dependentsList();
            }
        }

        //Fetch My Buddies
        Cursor myBuddiesCur = dbHelper.fetchMyBuddies();
        // Rebuilt on each call; this is also the field the moreBuddies dialog reads.
        myBuddieslist = new ArrayList<>();
        if (myBuddiesCur.moveToFirst()) {
            while (myBuddiesCur.isAfterLast() == false) {
                Log.i("myBuddiesCur", myBuddiesCur.getString(3).toUpperCase()+"");
                // Each buddy entry joins columns 3 and 4 of the buddies cursor with a single
                // space.
                String myBuddy = (myBuddiesCur.getString(3) + " " + myBuddiesCur.getString(4));
                myBuddieslist.add(myBuddy);
                myBuddiesCur.moveToNext();
            }
        }
        Log.i("myBuddieslist",""+myBuddieslist);
        if(!myBuddieslist.isEmpty()){
            simplelist = new ListAdapterUserProfileLists(getActivity(),myBuddieslist,3);
            myBuddies.setAdapter(simplelist);
        }else{
            // Even when empty, the list gets a one-entry adapter holding the message. The height
            // calculation below then yields one row, and the "more" dialog has something to show.
            myBuddies.setVisibility(View.GONE);
            noBuddiesText.setVisibility(View.VISIBLE);
            noBuddiesText.setText("You have not added buddies yet");
            myBuddieslist.add("You have not added buddies yet");
            simplelist = new ListAdapterUserProfileLists(getActivity(),myBuddieslist,3);
            myBuddies.setAdapter(simplelist);
        }
        // Height is entries times 88, set in pixels through LayoutParams. Three buddies give 264,
        // and the empty case gives 88.
        adapterCount = simplelist.getCount();
        row = adapterCount * 88;
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, row);
        myBuddies.setLayoutParams(params);

        //Fetch Iam Buddy Of
        Cursor iamBuddyOfCur = dbHelper.fetchBuddyOf();
        // Kept local because no "more" button reads this list.
        ArrayList<String> iamBuddyOflist = new ArrayList<>();
        if (iamBuddyOfCur.moveToFirst()) {
            while (iamBuddyOfCur.isAfterLast() == false) {
                Log.i("iamBuddyOfCur",iamBuddyOfCur.getString(3)+"");
                String mBuddyOf = (iamBuddyOfCur.getString(3) + " " + iamBuddyOfCur.getString(4));
                iamBuddyOflist.add(mBuddyOf);
                iamBuddyOfCur.moveToNext();
            }
        }
        Log.i("iamBuddyOflist",""+iamBuddyOflist);
        if(!iamBuddyOflist.isEmpty()){
            // Built with 2 as the third adapter argument, where the buddies list uses 3.
            simplelist = new ListAdapterUserProfileLists(getActivity(),iamBuddyOflist,2);
            iamBuddyOf.setAdapter(simplelist);
        }else{
            iamBuddyOf.setVisibility(View.GONE);
            noImBuddyText.setVisibility(View.VISIBLE);
            noImBuddyText.setText("You are not in anyone's buddies list");
            iamBuddyOflist.add("You are not in anyone's buddies list");
            simplelist = new ListAdapterUserProfileLists(getActivity(),iamBuddyOflist,2);
            iamBuddyOf.setAdapter(simplelist);
        }
        adapterCount = simplelist.getCount();
        row = adapterCount * 88;
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, row);
        iamBuddyOf.setLayoutParams(params);
        // All three cursors opened in this method are closed here before the database. The helper
        // methods close their own cursors.
        cursor.close();
        myBuddiesCur.close();
        iamBuddyOfCur.close();
        dbHelper.close();
    }

    /**
     * Called only from getProfile while the database is open. Each dependent entry joins columns 5
     * and 6 with a space.
     */
    void dependentsList() {
        Cursor dependentsCur = dbHelper.fetchDependents();
        dependentslist = new ArrayList<>();
        if (dependentsCur.moveToFirst()) {
            while (dependentsCur.isAfterLast() == false) {
                String mDependent = (dependentsCur.getString(5) + " " + dependentsCur.getString(6));
                dependentslist.add(mDependent);
                dependentsCur.moveToNext();
            }
        }
        dependentsCur.close();
        Log.i("dependentslist",""+dependentslist);
        if(!dependentslist.isEmpty()) {
            simplelist = new ListAdapterUserProfileLists(getActivity(), dependentslist,dependentslist.size());
            int adapterCount = simplelist.getCount();
            // two dependents per grid row
            int row = (int)Math.ceil(adapterCount/2.0) *88;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, row);
            myDependants.setLayoutParams(params);
            myDependants.setAdapter(simplelist);
        }else{
            // In the empty case the grid is hidden and its height is left as laid out. The
            // placeholder entry still gives the "more" dialog one row.
            myDependants.setVisibility(View.GONE);
            noDependentsText.setVisibility(View.VISIBLE);
            noDependentsText.setText("You have not added dependents yet");
            dependentslist.add("You have not added dependents yet");
            simplelist = new ListAdapterUserProfileLists(getActivity(), dependentslist,dependentslist.size());
            myDependants.setAdapter(simplelist);
        }
    }

    /**
     * Same pattern as the buddies list, but the placeholder is added inside the empty branch. The
     * height is then always set from the adapter count, giving 88 when empty.
     */
    void accesstoList(){
        //Acess To
        Cursor accesstoCursor = dbHelper.fetchAllUserAccess();
        accesstolist = new ArrayList<>();
        if(accesstoCursor.getCount()>0){
            if(accesstoCursor.moveToFirst()){
                while(accesstoCursor.isAfterLast() == false){
                    Log.i("accesstoCursor",""+accesstoCursor.getString(3));
                    String fname = accesstoCursor.getString(3);
                    String lname = accesstoCursor.getString(4);
                    accesstolist.add(fname+" "+lname);
                    accesstoCursor.moveToNext();
                }
            }
        }else{
            accessTo.setVisibility(View.GONE);
            noAccessListText.setVisibility(View.VISIBLE);
            noAccessListText.setText("You dont have access to anyone");
            accesstolist.add("You dont have access to anyone");
        }
        accesstoCursor.close();
        simplelist = new ListAdapterUserProfileLists(getActivity(),accesstolist,3);
        adapterCount = simplelist.getCount();
        row = adapterCount * 88;
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, row);
        accessTo.setLayoutParams(params);
        accessTo.setAdapter(simplelist);
    }

    /**
     * Each entry reads as the short name, the full name in parentheses, then " on " and the
     * formatted date. Column 2 must hold a numeric string, because Long.parseLong throws
     * NumberFormatException on anything else.
     */
    void VaccinationList(){
        //Vaccinations
        Cursor vaccinationCursor = dbHelper.fetchUserVaccination();
        ArrayList<String> vaccinationlist = new ArrayList<>();
        if(vaccinationCursor.getCount()>0){
            if(vaccinationCursor.moveToFirst()){
                while(vaccinationCursor.isAfterLast() == false){
                    String VaccinationDate = vaccinationCursor.getString(2);
                    String VaccineName = vaccinationCursor.getString(3);
                    String VaccineFullName = vaccinationCursor.getString(4);
                    vaccinationlist.add(VaccineName+"("+VaccineFullName+")"+" on "+CommonUtils.getDateCurrentTimeZone(Long.parseLong(VaccinationDate)));
                    vaccinationCursor.moveToNext();
                }
            }
        }else{
            Vaccination.setVisibility(View.GONE);
            noVaccinationText.setVisibility(View.VISIBLE);
            noVaccinationText.setText("You have not done vaccination yet");
            vaccinationlist.add("You have not done vaccination yet");
        }
        vaccinationCursor.close();
        // Unlike the other lists, no explicit height is set for the vaccination list.
        simplelist = new ListAdapterUserProfileLists(getActivity(),vaccinationlist,3);
        Vaccination.setAdapter(simplelist);
    }
    /**
     * A local AsyncTask: onPreExecute shows a blocking dialog on the UI thread, doInBackground
     * posts the chosen user's credentials and updates visible flags off the UI thread, and
     * onPostExecute reacts to the result string.
     */
    private void sendPostRequestProfile(String givenUsername, String givenPassword) {
        //check the profile details for that dependent
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Getting Profile");
                // Not cancelable, so the screen cannot be used until a result arrives and
                // onPostExecute dismisses it.
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // params arrive in the order passed to execute: username first, then password.
                String paramUsername = params[0];
                String paramPassword = params[1];

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                // The "d" and "role" fields are sent with the fixed value "1" on every profile
                // request.
                BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> currentValuesNameValuePairList = new ArrayList<>();
                currentValuesNameValuePairList.add(usernameBasicNameValuePair);
                currentValuesNameValuePairList.add(passwordBasicNameValuePAir);
                currentValuesNameValuePairList.add(dependentBasicNameValuePAir);
                currentValuesNameValuePairList.add(roleBasicNameValuePAir);
                // The four form fields are posted to the profile endpoint, and the response text
                // is handed to server.getProfile, which returns the status string tested below.
                String profileJson = server.postRequestCalling("https://www.mhv.example/login/api-19/" + ServerApi.profile, currentValuesNameValuePairList);
                Log.i("profileJson",""+profileJson);
                String resultCheckLogin = server.getProfile(profileJson);
                if (!(resultCheckLogin == "success") && previousVisibleUser != null) {
                    dbHelper.open();
                    dbHelper.updateUservisible(previousVisibleUser, "true");
                    dbHelper.close();
                }
                if (resultCheckLogin == "success") {
                    dbHelper.open();
                    dbHelper.updateUservisible(paramUsername,"true"); //change visible to true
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
                bar.dismiss();
                if (result.equals("success")) {
                    // The new instance reruns onCreateView and getProfile against the updated
                    // visible flags, so the switched user's profile appears.
                    fragment = new UserProfileFragment();
                    tag = "profile";
                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.container, fragment, tag);
                        transaction.commit();
                        // Popping with a null name and the inclusive flag clears the whole back
                        // stack, so Back does not return to an earlier profile.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Profile" + "\n",
                            Toast.LENGTH_SHORT);
                    // The toast is centred vertically instead of using the default bottom
                    // position.
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (result.equals("not success")) {/* Displaying Server Error Message */
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        // Arguments are passed in the order doInBackground reads them: username at index 0,
        // password at index 1.
        sendPostReqAsyncTask.execute(givenUsername, givenPassword);
    }

    /**
     * The host activity must implement this interface; onAttach enforces it with a cast.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
