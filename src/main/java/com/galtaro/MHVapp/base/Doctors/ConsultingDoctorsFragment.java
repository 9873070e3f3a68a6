/*
 * Shows the doctors the signed-in user has consulted, fetched from the server and cached on the
 * fragment instance. onCreate reads stored credentials from SessionManager. onCreateView either
 * requests the list or rebinds rows already cached, and a swipe gesture requests it again.
 * sendRequest runs an AsyncTask that posts the credentials to the consulting-doctors endpoint and
 * parses the JSON into seven-string rows off the main thread. Back on the main thread it swaps
 * those rows into listOfLists behind a new ListAdapterDoctorList. Tapping a row opens
 * DoctorProfileActivity with that row's doctor id.
 */
package com.galtaro.MHVapp.base.Doctors;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.ListAdapterDoctorList;
import com.galtaro.MHVapp.serverutils.ServerUtils;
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

public class ConsultingDoctorsFragment extends Fragment {

    Context context;
    ServerUtils server;
    SessionManager session;
    private String userName;
    private String password;
    /**
     * One row per doctor, each of seven strings in this order: display name, qualification,
     * specialization, mobile, email, image URL and id. It is replaced only after a successful
     * load.
     */
    ArrayList<ArrayList<String>> listOfLists;
    /**
     * Scratch row written by the background parser; a new list is assigned here for each doctor
     * before it is filled.
     */
    ArrayList<String> docArray;
    ListView listView;
    ListAdapterDoctorList adapterDoctorList;
    ArrayList<HashMap<String, String>> doctorList;
    View rootView;
    /**
     * Set to "Consulted" after each successful load.
     */
    String tag;
    /**
     * Blocking dialog used for loads that were not started by a swipe; it stays null until the
     * first such load.
     */
    ProgressDialog bar;

    SwipeRefreshLayout swipeRefresh;

    private OnFragmentInteractionListener mListener;

    Fragment fragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected below to receive menu events.
        setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Doctor List - Consulted");

        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        TextView uname = (TextView)getActivity().findViewById(R.id.userName);
        uname.setText("Doctor List - Consulted");
        uname.setAllCaps(false);

        context = getActivity();
        server = new ServerUtils(context);

        // Session Manager
        session = new SessionManager(context);
        // Credentials are read once, under the keys "email" and "pwd", and reused for every
        // refresh.
        HashMap<String,String> user = session.getUserDetails();
        userName = user.get("email");
        password = user.get("pwd");

        // Starting empty is what makes the first onCreateView fetch from the server.
        listOfLists = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        ((AppCompatActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
        rootView = inflater.inflate(R.layout.frag_consulting_doctor_new, container, false);

        doctorList = new ArrayList<HashMap<String, String>>();

        listView = (ListView)rootView.findViewById(R.id.listView);

        //swipe to refresh main code
        swipeRefresh=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-to-refresh reloads with the same stored credentials. onPreExecute sees
                // the layout already refreshing and shows no dialog.
                sendRequest(userName,password);
            }
        });

        // The fragment instance outlives its view while on the back stack. When the view is
        // rebuilt, the cached rows are rebound without a new request.
        if(listOfLists.size() <= 0)
        {
            Log.i("list sizr ", "" + listOfLists.size());
            sendRequest(userName, password);
        }
        else
        {
            adapterDoctorList = new ListAdapterDoctorList(getActivity(),listOfLists);
            listView.setAdapter(adapterDoctorList);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The doctor id is taken from index 6. The placeholder row built when the server
                // sends no array holds "" there, and opens nothing.
                if (listOfLists.get(position).get(6).length() == 0) return;
                // doctor details are loaded by id in the profile screen
                Intent detailView = new Intent(getActivity(),DoctorProfileActivity.class);
                detailView.putExtra("doctorId",listOfLists.get(position).get(6));
                startActivity(detailView);


            }
        });


        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection first shows its numeric item id as a toast.
        Toast.makeText(getActivity(),""+item.getItemId(), Toast.LENGTH_SHORT).show();

        switch(item.getItemId()) {
            // Home pops the fragment back stack and is reported as handled.
            case android.R.id.home:
                FragmentManager fm = getFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    Log.i("MainActivity", "popping backstack");
                    fm.popBackStack();
                } else {
                    Log.i("MainActivity", "nothing on backstack, calling super");
                    fm.popBackStack();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each call starts its own task; when several run at once, each successful one replaces the
     * list as it finishes.
     */
    private void sendRequest(String userName,String password) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            /**
             * Rows parsed by this task run; they reach listOfLists only if parsing completes.
             */
            ArrayList<ArrayList<String>> loadedList;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (swipeRefresh.isRefreshing())
                {

                } else {
                    // The dialog can't be cancelled, so the user waits until onPostExecute
                    // dismisses it.
                    bar = new ProgressDialog(getActivity());
                    bar.setIndeterminate(true);
                    bar.setMessage("Loading Doctor List");
                    bar.setCancelable(false);
                    bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                    bar.show();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // params are the username and password given to execute, in that order.
                String paramUsername = params[0];
                String paramPassword = params[1];

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                // The role field is always sent as the fixed value "1".
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role","1");

                List<NameValuePair> profileNameValuePairList = new ArrayList<NameValuePair>();
                profileNameValuePairList.add(usernameBasicNameValuePair);
                profileNameValuePairList.add(passwordBasicNameValuePAir);
                profileNameValuePairList.add(roleBasicNameValuePAir);

                // A blocking network call, which is why it runs in doInBackground.
                String json = server.postRequestCalling(ServerApi.getConsultingDoctorListURL, profileNameValuePairList);
                Log.i("output json ",""+json);


                try{

                    // Parsing json
                    JSONObject jObj = new JSONObject(json);
                    // A missing "result" object throws JSONException, and the task returns "not
                    // success".
                    JSONObject jobjResult = jObj.getJSONObject("result");

                    {

                        // optJSONArray returns null instead of throwing when the key is absent or
                        // not an array, which selects the placeholder branch.
                        JSONArray storeArray = jobjResult.optJSONArray("consulting_doctors");

                        loadedList = new ArrayList<>();

                        if (storeArray == null)
                        {
                            // A single row of seven empty strings, so the list shows one blank
                            // entry and index 6 exists for the click check.
                            docArray = new ArrayList<>();

                            docArray.add("");
                            docArray.add("");
                            docArray.add("");
                            docArray.add("");
                            docArray.add("");
                            docArray.add("");
                            docArray.add("");

                            loadedList.add(docArray);
                        }

                        else {

                            for (int i = 0; i < storeArray.length(); i++) {

                                JSONObject c = storeArray.getJSONObject(i);
                                // docName(0),docQualification(1),docSpecialisation(2), contact no.3, email, imageurl, doctor id
                                docArray = new ArrayList<>();

                                // The id, names, qualification, specialization and
                                // profile_image_url fields use getString, which throws when a key
                                // is absent. That ends the loop and the request is reported as
                                // failed.
                                String docId = c.getString("id");
                            Log.i("ConsDocId","docid"+docId);

                                String fname = capitalise(c.getString("first_name"));
                                String lname = capitalise(c.getString("last_name"));
                                 String qualification = c.getString("qualification");
                                 String specialization = c.getString("specialization");

                                String mobile = "";
                                String email = "";
                                // Mobile and email each have their own catch, so a missing key
                                // leaves "" in the row instead of failing the whole response.
                                try {
                                    mobile = c.getString("mobile_no");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    email = c.getString("email_id");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String imageurl = c.getString("profile_image_url");


                                // Example: first_name "aNNa" and last_name "SMITH" become "Dr.Anna
                                // Smith", with no space after "Dr.".
                                String drname = fname + " " + lname;
                                docArray.add("Dr." + drname); //doctor_name(0)
                                docArray.add(qualification); //qualification(1)
                                docArray.add(specialization);   //specialisation(2)
                                docArray.add(mobile);   //contact no.(3)
                                docArray.add(email);  //email_id(4)
                                docArray.add(imageurl); //photo_url(5)
                                docArray.add(docId); // doctor id

                                loadedList.add(docArray);
                            }

                        }


                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    return "not success";
                }

                // Only a fully parsed response returns "success", so onPostExecute builds a new
                // adapter over the newly loaded list.
                return "success";
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Detached while loading: its activity is gone, and the dialog with it.
                if (getActivity() == null) return;
                if(swipeRefresh.isRefreshing())
                {
                    swipeRefresh.setRefreshing(false);
                }
                else if(bar != null && bar.isShowing()) {
                    bar.dismiss();
                }
                if (result.equals("success")) {
                    // On any other result, listOfLists keeps its earlier rows and the old adapter
                    // stays on screen.
                    listOfLists = loadedList;
                    adapterDoctorList = new ListAdapterDoctorList(getActivity(),listOfLists);
                    listView.setAdapter(adapterDoctorList);

                    tag = "Consulted";
                }
                else if (result.equals("failure"))
                {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Profile", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else if (result.equals("not success"))
                {
                    // Reached whenever parsing threw JSONException.
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }

        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(userName, password);
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "mcDONALD" becomes "Mcdonald".
     * An empty string is returned as is, because substring(0, 1) would throw on it.
     */
    private static String capitalise(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }

    /**
     * Forwards to the host only while attached; mListener is null before onAttach and after
     * onDetach.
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
            // The host must implement OnFragmentInteractionListener; otherwise attaching throws a
            // ClassCastException whose message names the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }



    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * DoctorListActivity implements this with an empty body.
         */
        void onFragmentInteraction(Uri uri);
    }

}
