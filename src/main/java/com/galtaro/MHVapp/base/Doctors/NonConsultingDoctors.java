/*
 * Loads a filtered list of doctors from the server with the logged-in user's stored credentials,
 * shows it in a list, and opens a profile screen for the tapped row. onCreate reads the
 * credentials and turns the activity's profile_pic image into a filter button; onCreateView reads
 * the optional filter values from the arguments and starts the background request. The AsyncTask
 * posts the form fields, parses the "consulting_doctors" array into listOfLists, and onPostExecute
 * binds an adapter to it on the UI thread. listOfLists is shared state: the row click reads each
 * row's doctor id and both filter buttons pass its size to ConfirmDoctorFragment.
 */
package com.galtaro.MHVapp.base.Doctors;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.ListAdapterDoctorList;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.utils.SessionManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NonConsultingDoctors extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; onButtonPressed forwards only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Both credentials come from the session in onCreate, which runs before onCreateView, so they
     * are set before the request that sends them.
     */
    private String password;
    private String userName;
    ListView listViewAll;

    String drname, tag;
    Context context;
    SessionManager session;
    View rootView;
    Fragment fragment = null;
    ServerUtils server;
    ProgressDialog bar;
    /**
     * Row being built for the current doctor; a new list is made for each array entry.
     */
    ArrayList<String> docArray;
    /**
     * Each row holds seven strings in a fixed order: "Dr."-prefixed name, qualification,
     * specialization, mobile, email, image URL, doctor id. It starts empty, so a filter tap before
     * loading passes a count of 0.
     */
    ArrayList<ArrayList<String>> listOfLists = new ArrayList<ArrayList<String>>();
    ArrayList<HashMap<String, String>> doctorList;
    ListAdapterDoctorList adapterDoctorList;
    MenuItem filter;
    /**
     * Stay null when the fragment has no arguments and are sent to the server as they are.
     */
    String DocName, DocSpecial, DocLocation, HospName;
    /**
     * Written on the background thread from the response's result id. The local id in
     * onOptionsItemSelected shadows it.
     */
    String id;


    public NonConsultingDoctors() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The casts require the host to be an AppCompatActivity, and the host layout must contain
        // profile_pic, or these calls throw.
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Doctor List - All");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
        (((AppCompatActivity) getActivity()).getSupportActionBar()).hide();
        context = getActivity();
        server = new ServerUtils(context);
        session = new SessionManager(context);
        HashMap<String, String> user = session.getUserDetails();
        userName = user.get("email");
        password = user.get("pwd");
        // Reuses the activity's profile_pic view as the filter button: clears its background and
        // sets 10dp padding on each side, converted to pixels with dpToPx.
        ImageView img = (ImageView) getActivity().findViewById(R.id.profile_pic);
        img.setBackgroundDrawable(null);
        img.setVisibility(View.VISIBLE);
        img.setPadding(CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 10));
        img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.filter_white));
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adds ConfirmDoctorFragment into drlistcontainer above this fragment, not in
                // place of it. The back-stack entry lets Back remove it, and the current row count
                // goes in its arguments.
                Fragment fragment = new ConfirmDoctorFragment();
                final FragmentManager fragmentManager = getActivity().getFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putInt("listCount", listOfLists.size());
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.drlistcontainer, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_non_consulting_doctors, container, false);
        // Arguments are optional; without them every filter value is null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            DocName = bundle.getString("DocName");
            DocSpecial = bundle.getString("DocSpecial");
            DocLocation = bundle.getString("DocLocation");
            HospName = bundle.getString("HospName");
        }
        doctorList = new ArrayList<>();
        listViewAll = (ListView) rootView.findViewById(R.id.listViewAll);
        // The request runs asynchronously, so the list stays empty until onPostExecute sets the
        // adapter.
        sendFetchAllRequest(userName, password, DocName, DocSpecial, DocLocation, HospName);
        listViewAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listOfLists directly, which works because the adapter is built
                // from the same list in the same order. Index 6 is the doctor id.
                Intent i = new Intent(getActivity(), DoctorProfileActivity.class);
                Log.i("position", "position" + position);
                i.putExtra("doctorId", listOfLists.get(position).get(6));
                startActivity(i);
            }
        });
        return rootView;
    }

    /**
     * The six values reach the task through execute's varargs, and doInBackground reads them by
     * position, so both orders must stay in step.
     */
    private void sendFetchAllRequest(String users, String pass, final String DocName, final String DocSpecial, final String DocLocation, final String HospName) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Non-cancelable, so it blocks the screen until onPostExecute dismisses it.
                bar = new ProgressDialog(getActivity());
                bar.setIndeterminate(true);
                bar.setMessage("Loading Doctor List");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // Indexes 0 to 5 follow the argument order of the execute call at the end of this
                // method.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramDocName = params[2];
                String paramSpecial = params[3];
                String paramLocation = params[4];
                String paramHospital = params[5];

                BasicNameValuePair usernameBasicNameValuePair
                        = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir
                        = new BasicNameValuePair("password", paramPassword);
                // The role field is always sent as "1".
                BasicNameValuePair roleBasicNameValuePAir
                        = new BasicNameValuePair("role", "1");
                BasicNameValuePair docnameBasicNameValuePair
                        = new BasicNameValuePair("doctorName", paramDocName);
                BasicNameValuePair specialBasicNameValuePair
                        = new BasicNameValuePair("specialization", paramSpecial);
                BasicNameValuePair locationBasicNameValuePair
                        = new BasicNameValuePair("location", paramLocation);
                BasicNameValuePair hospBasicNameValuePair
                        = new BasicNameValuePair("hospitalName", paramHospital);

                List<NameValuePair> profileNameValuePairList = new ArrayList<NameValuePair>();
                profileNameValuePairList.add(usernameBasicNameValuePair);
                profileNameValuePairList.add(passwordBasicNameValuePAir);
                profileNameValuePairList.add(roleBasicNameValuePAir);
                profileNameValuePairList.add(docnameBasicNameValuePair);
                profileNameValuePairList.add(specialBasicNameValuePair);
                profileNameValuePairList.add(locationBasicNameValuePair);
                profileNameValuePairList.add(hospBasicNameValuePair);

                // Blocking network call, allowed here because doInBackground runs off the UI
                // thread.
                String jsonResponse = server.postRequestCalling(ServerApi.getNonConsultingDoctorListURL, profileNameValuePairList);

                Log.i("output json ", "" + jsonResponse);
                try {
                    // The result object and its id are required: if either is missing, or the body
                    // is not JSON, the JSONException below makes the task return "not success".
                    JSONObject responseData = new JSONObject(jsonResponse);
                    JSONObject response = responseData.getJSONObject("result");
                    id = response.getString("id");

                    if (response.has("consulting_doctors")) {
                        JSONArray doctorlist = response.optJSONArray("consulting_doctors");
                        // A fresh list replaces the old rows. It is assigned here on the
                        // background thread and read later in onPostExecute.
                        listOfLists = new ArrayList<ArrayList<String>>();
                        for (int i = 0; i < doctorlist.length(); i++) {
                            JSONObject doctObj = doctorlist.getJSONObject(i);

                            docArray = new ArrayList<String>();
                            // id, first_name, last_name, qualification, specialization and
                            // profile_image_url are required. One missing key throws a
                            // JSONException and fails the whole load.
                            String docId = doctObj.getString("id");
                            String firstname = doctObj.getString("first_name");
                            String lastname = doctObj.getString("last_name");
                            String realname, mobileNo, qualification, emailId, specialization;
                            qualification = doctObj.getString("qualification");
                            specialization = doctObj.getString("specialization");
                            mobileNo = "";
                            emailId = "";

                            // Mobile and email are optional. Each has its own catch, so a missing
                            // key leaves "" for that field only and parsing goes on.
                            try {
                                mobileNo = doctObj.getString(("mobile_no"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                emailId = doctObj.getString(("email_id"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String imgurl = doctObj.getString("profile_image_url");
                            Log.i("IMGURL", "URLIm" + imgurl);

                            // Title-cases both names when each is longer than one character:
                            // "jOHN" and "smith" become "John Smith". Otherwise they are joined
                            // unchanged: "J" and "smith" give "J smith".
                            if (firstname.length() > 1 & lastname.length() > 1)
                                realname = firstname.substring(0, 1).toUpperCase() + firstname.substring(1).toLowerCase() + " " + lastname.substring(0, 1).toUpperCase() + lastname.substring(1).toLowerCase();
                            else
                                realname = firstname + " " + lastname;
                            drname = realname;
                            // No space follows the prefix, so the stored name reads "Dr.John
                            // Smith".
                            docArray.add("Dr." + drname);
                            docArray.add(qualification);
                            docArray.add(specialization);
                            docArray.add(mobileNo);
                            docArray.add(emailId);
                            docArray.add(imgurl);
                            docArray.add(docId);
                            listOfLists.add(docArray);
                        }

                        return "success";
                    }
                    else
                    {
                        // Toasts must be shown on the UI thread, hence runOnUiThread. The null
                        // check skips the toast when the fragment was detached mid-request.
                        // Control then reaches the final return of "success", so onPostExecute
                        // binds listOfLists as it stood before this call, which is empty on a
                        // first load.
                        final Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast tosatMsg = Toast.makeText(activity, "No Doctor Found as per the Filter", Toast.LENGTH_SHORT);
                                tosatMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                tosatMsg.show();
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return "not success";
                }
                return "success";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Detached while loading: its activity is gone, and the dialog with it.
                if (getActivity() == null) return;
                // Dismissed before the result is checked, so it closes on every outcome.
                bar.dismiss();
                if (result.equals("success")) {
                    // The adapter is built from the rows parsed in doInBackground, and the row
                    // click listener relies on that same order.
                    adapterDoctorList = new ListAdapterDoctorList(getActivity(), listOfLists);
                    listViewAll.setAdapter(adapterDoctorList);
                    tag = "AllDoctors";
                } else if (result.equals("failure")) {
                    Toast tosatMsg = Toast.makeText(getActivity(), "Cannot Retrieve Profile", Toast.LENGTH_SHORT);
                    tosatMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    tosatMsg.show();
                } else if (result.equals("not success")) {
                    // Reached when the response could not be parsed as expected, including a
                    // missing required field.
                    Toast tosatMsg = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    tosatMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    tosatMsg.show();
                }

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(users, pass, DocName, DocSpecial, DocLocation, HospName);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menu.add(title) gives the item id 0, which onOptionsItemSelected matches.
        // setShowAsAction(1) is SHOW_AS_ACTION_IF_ROOM.
        filter = menu.add("Filter");
        filter.setIcon(R.drawable.filter_white);
        filter.setShowAsAction(1);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // filter is assigned only in onCreateOptionsMenu, so this log relies on the menu having
        // been created first.
        Log.i("Clickd", "" + filter.getItemId());

        int id = item.getItemId();
        // Any item with id 0 opens the filter screen here. It runs the same transaction as the
        // profile_pic click and returns true so the item counts as handled.
        if (id == 0) {
            Log.i("Clickd", "1");
            Fragment fragment = new ConfirmDoctorFragment();
            final FragmentManager fragmentManager = getActivity().getFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("listCount", listOfLists.size());
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.drlistcontainer, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            return true;
        }
        return false;
    }

    /**
     * Forwards the uri to the host activity; it does nothing after detach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast when attached to a host that lacks the listener interface, rethrowing with a
        // message that names the activity.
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
        // Cleared so that onButtonPressed cannot reach an activity that is gone.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the uri it receives.
         */
        void onFragmentInteraction(Uri uri);
    }

}
