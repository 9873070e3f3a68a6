/*
 * Fetches a list of doctors from the server, optionally filtered by name, specialization, location
 * and hospital, and shows it in a list view; tapping a row opens that doctor's profile screen.
 * onCreate reads the saved credentials and turns the activity's image view into a filter button.
 * onCreateView reads the filter values from the arguments and starts the background request. When
 * the request finishes, an adapter is built over listOfLists. That list is shared state: it is
 * rebuilt on the worker thread and read by the row-click handler, the adapter and both filter
 * actions.
 */
package com.galtaro.MHVapp.MHVapp.base.Doctors;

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

import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterDoctorList;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.utils.CommonUtils;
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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link NonConsultingDoctors.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class NonConsultingDoctors extends Fragment {
    /**
     * Login credentials loaded from SessionManager in onCreate and sent with every list request.
     */
    private String userName;
    private String password;
    /**
     * Optional filter values from the fragment arguments; they stay null when no arguments were
     * given.
     */
    String DocName;
    String DocSpecial;
    String DocLocation;
    String HospName;
    Context context;
    ListAdapterDoctorList adapterDoctorList;
    ProgressDialog bar;
    MenuItem filter;
    ServerUtils server;
    String id;
    SessionManager session;
/**
 * Holds the doctor currently being parsed; a fresh list is created for each JSON entry before it
 * is added to listOfLists.
 */
ArrayList<String>docArray;
    ArrayList<HashMap<String, String>> doctorList ;
    String drname;
    View rootView;
    Fragment fragment = null;
    ListView listViewAll;
    String tag;
    /**
     * One inner list per doctor, always in this order: 0 "Dr."+name, 1 qualification, 2
     * specialization, 3 mobile number, 4 email, 5 image URL, 6 doctor id. Starting with an empty
     * list means the filter actions pass a count of 0 if they run before the first load finishes.
     */
    ArrayList<ArrayList<String>> listOfLists = new ArrayList<ArrayList<String>>();
    /**
     * Host activity callback, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public NonConsultingDoctors() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title and background are set and then the action bar is hidden, so this screen shows
        // without it.
        super.onCreate(savedInstanceState);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Doctor List - All");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

        // The activity serves as the Context for the server helper and the session store built
        // next.
        context = getActivity();
        server = new ServerUtils(context);
        session = new SessionManager(context);

        // get userName detail from session
        HashMap<String, String> user = session.getUserDetails();

        // get credentials
         userName = user.get("email");
        // The password is stored in the session under the "pwd" key, not "password".
        password = user.get("pwd");

        // Reuse the activity's image view as a filter button
        ImageView img = (ImageView) this.getActivity().findViewById(R.id.profile_pic);
        // The profile_pic view belongs to the host activity's layout, not this fragment's, so this
        // changes a view shared with the activity.
        img.setBackgroundDrawable(null);
        img.setVisibility(View.VISIBLE);
        img.setPadding(CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 10),
                CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 10));
        img.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.filter_white));
        img.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Fragment confirmDoctorFragment = new ConfirmDoctorFragment();

                        FragmentManager fragmentManager = getActivity().getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager
                                .beginTransaction();
                        Bundle bundle=new Bundle();
                        // Passes the number of doctors loaded at the moment of the click, for
                        // example 0 if the request is still running.
                        bundle.putInt("listCount", listOfLists.size());
                        confirmDoctorFragment.setArguments(bundle);
                        // add keeps this list fragment under the filter fragment, and with the
                        // back stack entry, Back removes only the filter fragment.
                        fragmentTransaction.add(R.id.drlistcontainer, confirmDoctorFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.fragment_non_consulting_doctors, container, false);
        // Without arguments the four filter fields keep their earlier values (null on first
        // creation) and are sent as such.
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            DocName=bundle.getString("DocName");
            DocSpecial=bundle.getString("DocSpecial");
            DocLocation=bundle.getString("DocLocation");
            HospName=bundle.getString("HospName");
        }
        doctorList = new ArrayList<HashMap<String,String>>();
        listViewAll=(ListView)rootView.findViewById(R.id.listViewAll);
        // The request starts before the click listener is set, which is harmless because results
        // reach the list only on the UI thread in onPostExecute.
        sendFetchAllRequest(userName,password,DocName,DocSpecial,DocLocation,HospName);
        listViewAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(),DoctorProfileActivity.class);
                Log.i("position", "position" + position);
                // Row position indexes listOfLists directly, which matches the adapter because the
                // adapter is built from the same list; element 6 is the doctor id.
                i.putExtra("doctorId", listOfLists.get(position).get(6));
                startActivity(i);


            }
        });
        return rootView;
    }

    /**
     * Wraps the POST request in a local AsyncTask so the network call and JSON parsing run off the
     * UI thread, and only onPostExecute touches the views.
     */
    private void sendFetchAllRequest(String userName, String pwd, String doctorName, String specialization, String location,String hospitalName)  {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Non-cancelable, so the user can't use the screen until onPostExecute dismisses
                // it.
                bar=new ProgressDialog(getActivity());

                bar.setIndeterminate(true);
                bar.setMessage("Loading Doctor List");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();

            }

            @Override
            protected String doInBackground(String... params) {
                // The parameter positions must match the argument order of the execute call below:
                // user, password, name, specialization, location, hospital.
                String paramUsername = params[0];
                String paramPassword = params[1];
                String paramDocName=params[2];
                String paramSpecial=params[3];
                String paramLocation=params[4];
                String paramHospitalName=params[5];


                BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
                BasicNameValuePair passwordBasicNameValuePair = new BasicNameValuePair("password", paramPassword);
                // The role is always sent as "1", whatever the filters.
                BasicNameValuePair roleNameValuePair = new BasicNameValuePair("role", "1");
                BasicNameValuePair docnameBasicNameValuePair = new BasicNameValuePair("doctorName", paramDocName);
                BasicNameValuePair specialBasicNameValuePair = new BasicNameValuePair("specialization", paramSpecial);
                BasicNameValuePair locationBasicNameValuePair = new BasicNameValuePair("location", paramLocation);
                BasicNameValuePair hospBasicNameValuePair = new BasicNameValuePair("hospitalName", paramHospitalName);



                // Request parameters
                List<NameValuePair> profileNameValuePairList = new ArrayList<NameValuePair>();
                profileNameValuePairList.add(usernameBasicNameValuePair);
                profileNameValuePairList.add(passwordBasicNameValuePair);
                profileNameValuePairList.add(roleNameValuePair);
                profileNameValuePairList.add(docnameBasicNameValuePair);
                profileNameValuePairList.add(specialBasicNameValuePair);
                profileNameValuePairList.add(locationBasicNameValuePair);
                profileNameValuePairList.add(hospBasicNameValuePair);

                // URL to Service
                String url = ServerApi.getNonConsultingDoctorListURL;

                // Making a request to url and getting response
                String outputJSON =  server.postRequestCalling(url,profileNameValuePairList);

                Log.i("output json ", "" + outputJSON);

                try {

                    // A response that isn't JSON, or lacks "result" or its "id", throws
                    // JSONException and ends in "not success".
                    JSONObject jsonObj = new JSONObject(outputJSON);
                    JSONObject resultObj = jsonObj.getJSONObject("result");
                    id = resultObj.getString("id");

                    // When the key is missing, listOfLists is not rebuilt and the method still
                    // returns "success", so the adapter shows whatever the list already held
                    // (empty on the first load).
                    if(resultObj.has("consulting_doctors")) {

                        JSONArray docListArray = resultObj.optJSONArray("consulting_doctors");


                        // The list is replaced by a new one rather than cleared, and click
                        // handlers read the field, so they see the new list once this assignment
                        // runs.
                        listOfLists = new ArrayList<>();
                        for (int i = 0; i < docListArray.length(); i++) {
                            JSONObject drObject = docListArray.getJSONObject(i);
                            docArray = new ArrayList<String>();
                            String docId = drObject.getString("id");
                            String drfname= drObject.getString("first_name");
                            String drlname= drObject.getString("last_name");
                            String qual = drObject.getString("qualification");
                            String spl = drObject.getString("specialization");
                            String mobNo = "";
                            // Mobile number and email are optional and default to "", while the
                            // other fields are required, and one missing field aborts the whole
                            // parse.
                            try {
                                mobNo = drObject.getString("mobile_no");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            String email = "";
                            try {
                                email = drObject.getString("email_id");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            String imgurl = drObject.getString("profile_image_url");
                            Log.i("IMGURL", "URLIm" + imgurl);
                            // Uses non-short-circuit &, which doesn't matter here since both sides
                            // are simple length checks. Example: "jOHN" and "smith" become "John
                            // Smith", but a one-letter first name "J" with "smith" stays "J
                            // smith".
                            Boolean name=((drfname.length()>1)&(drlname.length()>1) );
                            if(name)  //if both names are longer than one character, capitalize them
                                drname = drfname.substring(0,1).toUpperCase()+drfname.substring(1).toLowerCase() + " " + drlname.substring(0,1).toUpperCase()+drlname.substring(1).toLowerCase();
                            else
                                drname = drfname + " " + drlname;

                            // Insertion order defines the indexes documented on listOfLists; index
                            // 6 (docId) is read by the row-click handler.
                            docArray.add("Dr." + drname);
                            docArray.add(qual);
                            docArray.add(spl);
                            docArray.add(mobNo);
                            docArray.add(email);
                            docArray.add(imgurl);
                            docArray.add(docId);
                            listOfLists.add(docArray);

                        }
                        return "success";
                    }else{
                        // Toasts must be shown on the UI thread, so the message is posted there,
                        // and skipped when the fragment is no longer attached.
                        final Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast toast = Toast.makeText(activity, "No Doctor Found as per the Filter", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            }
                        });
                        return "success";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return "not success";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Detached while loading: its activity is gone, and the dialog with it.
                if (getActivity() == null) return;
                // The dialog is dismissed only after the attachment check above, so a detached
                // fragment leaves it alone.
                bar.dismiss();

                // doInBackground returns only "success" or "not success", so one of these two
                // branches decides what the user sees.
                if (result.equals("success")) {

                    // A new adapter is built on each completed load rather than updating an
                    // existing one.
                    adapterDoctorList = new ListAdapterDoctorList(getActivity(), listOfLists);
                    listViewAll.setAdapter(adapterDoctorList);
                    tag = "AllDoctors";
                }

                else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(getActivity(), "Cannot Retrieve Profile", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (result.equals("not success")) {
                    // Shown when parsing the response failed and the list was left as it was.
                    Toast toast = Toast.makeText(getActivity(), "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        }

        // Each call makes a new task instance, because an AsyncTask can be executed only once.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(userName, pwd,doctorName,specialization,location,hospitalName);

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menu.add with only a title gives the item id 0, which is the value onOptionsItemSelected
        // tests.
        filter=menu.add("Filter");
        filter.setIcon(R.drawable.filter_white);
        filter.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // Reads the filter field, which is set only once onCreateOptionsMenu has run.
        Log.i("Clickd",""+filter.getItemId());
        // Any selected item with id 0 opens the filter, and other ids return false so other
        // handlers can process them.
        if (menuItem.getItemId()==0)
        {
            Log.i("Clickd", "1");
            // Repeats the filter button's click handler from onCreate: same fragment, same list
            // count, same container and back stack behaviour.
            Fragment confirmDoctorFragment = new ConfirmDoctorFragment();

            FragmentManager fragmentManager = getActivity().getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            Bundle bundle=new Bundle();
            bundle.putInt("listCount", listOfLists.size());
            confirmDoctorFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.drlistcontainer, confirmDoctorFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            return true;
        }
        return false;
    }

    /**
     * Forwards a Uri to the host activity, doing nothing when the fragment is not attached.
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
            // The host must implement the listener. Otherwise attaching fails with a
            // ClassCastException that names the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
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
         * Receives the Uri passed to onButtonPressed.
         */
        public void onFragmentInteraction(Uri uri);
    }

}
