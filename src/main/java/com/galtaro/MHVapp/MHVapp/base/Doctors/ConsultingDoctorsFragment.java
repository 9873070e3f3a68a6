/*
 * Shows the signed-in user's consulted doctors in a list, fetched by POSTing the stored email and
 * password with role "1" to the consulting-doctor endpoint. onCreate reads the credentials from
 * the session once. onCreateView reuses listOfLists when it already has rows and otherwise starts
 * a load; pull-to-refresh starts another. Each load runs on an AsyncTask that parses
 * "result.consulting_doctors" into seven-string rows, then swaps listOfLists and rebuilds the
 * adapter on the UI thread. Tapping a row opens DoctorProfileActivity with that row's doctor id,
 * and the host activity must implement OnFragmentInteractionListener.
 */
package com.galtaro.MHVapp.MHVapp.base.Doctors;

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

import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterDoctorList;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.utils.ServerApi;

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
    Fragment fragment=null;
    private OnFragmentInteractionListener mListener;
    View rootView;
    ArrayList<HashMap<String,String>> doctorList;
    ListView listView;
    ServerUtils server;
    Context context;
    SessionManager session;
    private String userName;
    private String password;
    String tag;
    /**
     * Created only for loads that do not start from a swipe, so it can be null when a refresh
     * finishes; onPostExecute checks for that.
     */
    ProgressDialog bar;
    ListAdapterDoctorList adapterDoctorList;
    /**
     * Each row holds seven strings in a fixed order: display name, qualification, specialization,
     * mobile, email, image URL, id. The adapter and the click handler both rely on these indices.
     */
    ArrayList<ArrayList<String>> listOfLists;
    SwipeRefreshLayout swipeRefresh;
    /**
     * The row under construction. It is a field written from the worker thread and replaced by a
     * new list for each row.
     */
    ArrayList<String> docArray;


    public ConsultingDoctorsFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so the credentials and listOfLists are ready before
        // the first load starts.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Doctor List - Consulted");
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        TextView uname=(TextView)getActivity().findViewById(R.id.userName);
        uname.setText("Doctor List - Consulted");
        uname.setAllCaps(false);
        // The activity serves as the context for the server helper and the session store.
        context=getActivity();
        server=new ServerUtils(context);
        session=new SessionManager(context);
        HashMap<String,String> user=session.getUserDetails();
        // Credentials come from the session map under "email" and "pwd" and are sent unchanged on
        // every load.
        userName=user.get("email");
        password=user.get("pwd");
        // Created here and not in onCreateView, so rows loaded earlier survive when the same
        // instance recreates its view, for example on return from the back stack.
        listOfLists=new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
        rootView=inflater.inflate(R.layout.frag_consulting_doctor_new, container, false);
        doctorList=new ArrayList<>();
        listView=(ListView)rootView.findViewById(R.id.listView);
        swipeRefresh=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_layout);
        // A swipe starts a load while the layout is already refreshing, so onPreExecute skips the
        // progress dialog.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendRequest(userName, password);
            }
        });
        // The reuse path shows rows from an earlier load without a new request.
        if(listOfLists.size()>0) {
            adapterDoctorList = new ListAdapterDoctorList(getActivity(), listOfLists);
            listView.setAdapter(adapterDoctorList);
        }
        else{
            Log.i("list sizr ",""+listOfLists.size());
            sendRequest(userName,password);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 6 holds the doctor id. On the placeholder row it is "", and the row opens
                // nothing.
                if (listOfLists.get(i).get(6).length() == 0) return;
                Intent detailView=new Intent(getActivity(),DoctorProfileActivity.class);
                detailView.putExtra("doctorId",listOfLists.get(i).get(6));
                startActivity(detailView);

            }
        });
        return rootView;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Toast.makeText(getActivity(), "" + item.getItemId(), Toast.LENGTH_SHORT).show();
        // Only the home item is consumed here; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fm = getFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                Log.i("MainActivity", "popping backstack");
                fm.popBackStack();
            } else {
                Log.i("MainActivity", "nothing on backstack, calling super");
                fm.popBackStack();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Each call builds and runs a new task, so loads can overlap, and whichever finishes last sets
     * the list.
     */
    private void sendRequest(final String userName, final String password){
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            /**
             * Holds this task's parse result, so listOfLists is replaced only on the UI thread
             * after a successful parse.
             */
            ArrayList<ArrayList<String>> loadedList;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // During a refresh the swipe layout already shows its own spinner, so the dialog
                // is only for loads that do not come from a swipe.
                if (swipeRefresh.isRefreshing()) {

                } else {
                    bar = new ProgressDialog(getActivity());
                    bar.setIndeterminate(true);
                    bar.setMessage("Loading Doctor List");
                    // It cannot be dismissed by the user; onPostExecute dismisses it.
                    bar.setCancelable(false);
                    bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                    bar.show();
                }
            }


            @Override
            protected String doInBackground(String... params) {
                // The params arrive in the order given to execute: user name, then password.
                String paramUsername = params[0];
                String paramPassword = params[1];

                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
                BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

                List<NameValuePair> profileNameValuePairList = new ArrayList<NameValuePair>();

                profileNameValuePairList.add(usernameBasicNameValuePair);
                profileNameValuePairList.add(passwordBasicNameValuePAir);
                profileNameValuePairList.add(roleBasicNameValuePAir);
                // This blocking network call runs on the worker thread, which keeps it off the UI
                // thread.
                String responseJson=server.postRequestCalling(ServerApi.getConsultingDoctorListURL,profileNameValuePairList);
                Log.i("output json ",responseJson+"");

                try {
                    JSONObject jsonObject=new JSONObject(responseJson);
                    // "result" is required: without it getJSONObject throws and the task returns
                    // "not success". "consulting_doctors" is optional, and its absence gives null.
                    JSONObject resultObject=jsonObject.getJSONObject("result");
                    JSONArray docList=resultObject.optJSONArray("consulting_doctors");
                    // A fresh list is built on every run. onPostExecute stores it in the field and
                    // builds a new adapter from it.
                    loadedList=new ArrayList<ArrayList<String>>();
                    // Example: {"result":{}} gives one row of seven empty strings, and the list
                    // shows a single blank row.
                    if(docList==null){
                        // placeholder row when no consulted doctors are returned
                        docArray=new ArrayList<>();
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


                        // Rows keep the server's order. An empty array gives an empty list with no
                        // placeholder row, still reported as success.
                        for (int i = 0; i < docList.length(); i++) {
                            JSONObject c = docList.getJSONObject(i);
                            docArray = new ArrayList<String>();

                            String idDoc=c.getString("id");
                            Log.i("ConsDocId","docid"+idDoc);

                            // Capitalises only the first letter: "jOHN" becomes "John".
                            String fName = capitalise(c.getString("first_name"));
                            String lName = capitalise(c.getString("last_name"));
                            String qualification = c.getString("qualification");
                            String specialization = c.getString("specialization");
                            // Mobile and email default to "" and are read inside their own try
                            // blocks, so a missing key keeps "" and the load continues.
                            String mobileNumber="";
                            String emailId="";
                            try {
                                mobileNumber= c.getString("mobile_no");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                emailId= c.getString("email_id");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // A missing required key throws JSONException, which ends the loop and
                            // the request is reported as failed.
                            String imagUrl=c.getString("profile_image_url");
                            String drName=fName+" "+lName;

                            // Example: first "jOHN" and last "smith" give "Dr.John Smith", with no
                            // space after "Dr.".
                            docArray.add("Dr."+drName);
                            docArray.add(qualification);
                            docArray.add(specialization);
                            docArray.add(mobileNumber);
                            docArray.add(emailId);
                            docArray.add(imagUrl);
                            // The id goes last, at index 6, which is the index the click handler
                            // reads.
                            docArray.add(idDoc);
                            loadedList.add(docArray);
                        }
                    }

                    return "success";
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached only after a parse error, which keeps the old list and shows the error
                // toast.
                return "not success";
            }
            @Override
            protected void onPostExecute(String result){
                super.onPostExecute(result);
                // Detached while loading: its activity is gone, and the dialog with it.
                if (getActivity() == null) return;
                // A refresh ends by stopping the swipe spinner; otherwise the dialog from
                // onPreExecute is dismissed if it is still showing.
                if(swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                else {
                    if (bar != null && bar.isShowing()) {
                        bar.dismiss();
                    }
                }
                if (result.equals("success")) {
                    listOfLists = loadedList;
                    // A new adapter is needed because listOfLists now points at a different list,
                    // while the old adapter still holds the previous one.
                    adapterDoctorList = new ListAdapterDoctorList(getActivity(), listOfLists);
                    listView.setAdapter(adapterDoctorList);
                    tag="Consulted";
                } else if (result.equals("failure")) {
                    Toast toast=Toast.makeText(getActivity(), "Cannot Retrieve Profile", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

                else if (result.equals("not success")) {
                    Toast toast=Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(userName, password);
    }
    private static String capitalise(String s) {
        // An empty name is returned unchanged, because substring(0, 1) would throw on it. Case
        // mapping uses the default locale.
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }
    public void onButtonPressed(Uri uri) {
        // Forwards the URI only while attached, since onDetach clears the listener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time with a message naming the activity if the host does not
            // implement the interface.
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

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
