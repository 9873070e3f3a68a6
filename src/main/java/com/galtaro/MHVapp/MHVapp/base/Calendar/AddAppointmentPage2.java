/*
 * Second step of adding an appointment: a fragment that takes the chosen date, user id, doctor
 * details and a list of consulting locations from its arguments, then shows them. It displays the
 * doctor's photo, name, qualification and specialisation, offers buttons to call, mail or text the
 * doctor, and lists the locations in a ListView. The arguments are parsed in setArguments, so they
 * must be set before onCreateView runs, because onCreateView reads those fields to fill the views.
 * Several views and values are kept in static fields so other classes can read them through static
 * getters without holding the fragment instance: the referrer text, the radio choices for
 * appointment type, the user id, the doctor id and the date. Those getters reflect the most
 * recently created instance.
 */
package com.galtaro.MHVapp.MHVapp.base.Calendar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.Server.Model.ConsultingLocationOnDateObject;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterConsultingLocationOnDate;
import com.galtaro.MHVapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AddAppointmentPage2 extends Fragment {
    private OnFragmentInteractionListener mListener;
    private View contentView;
    /**
     * Static so the static getters below can reach them; they are assigned in onCreateView, so
     * newAppointment(), followUpAppointment() and refName() need onCreateView to have run first or
     * they dereference null.
     */
    private static RadioButton newAppointment;
    private static RadioButton followUpAppointment;
    private static EditText referrer;
    /**
     * Filled in setArguments and read through static getters, so a second instance overwrites the
     * values of the first.
     */
    private static String userId;
    private static String selectedDoctorId;
    private static String selectedDate;
    private String referrerName;
    private TextView selectedDateView;
    private ListView locationListView;
    ListAdapterConsultingLocationOnDate adapter;
    ArrayList<ConsultingLocationOnDateObject> locationList;
    ConsultingLocationOnDateObject selectedSlot=null;
    int selectedPosition=-1;
    FragmentTransaction appointment;
    String appointmentType;
    private String doctorName;
    private String doctorQualification;
    private String doctorSpecilisation;
    private String doctorMobile;
    private String doctorEmail;
    private String doctorImage;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_appointment_detail,menu);
        setHasOptionsMenu(true);
        super.onCreateOptionsMenu(menu, menuInflater);
    }
    @Override
    public void setArguments(Bundle args){
        super.setArguments(args);
        locationList=(ArrayList) args.getSerializable("locationlist");
        selectedDate=args.getString("Date");
        userId=args.getString("userId");
        selectedDoctorId=args.getString("doctorId");
        doctorName=args.getString("doctorName");
        doctorQualification=args.getString("doctorQualification");
        doctorSpecilisation=args.getString("doctorSpecilisation");
        doctorMobile=args.getString("doctorMobile");
        doctorEmail=args.getString("doctorEmail");
        doctorImage=args.getString("doctorImage");
        Log.i("GDocID",selectedDoctorId);
    }
    public AddAppointmentPage2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         contentView= inflater.inflate(R.layout.fragment_add_appointment_page2, container, false);
        setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("Location, Type, Slot");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // The title view belongs to the hosting activity's layout, not this fragment's, so it is
        // looked up through getActivity().
        TextView fname = (TextView) getActivity().findViewById(R.id.fragmentName);
        fname.setText("Location, Type, Slot");
        fname.setAllCaps(false);
        newAppointment=(RadioButton)contentView.findViewById(R.id.newAppointmentRadio);
        followUpAppointment=(RadioButton)contentView.findViewById(R.id.followUpAppointmentRadio);
        selectedDateView=(TextView)contentView.findViewById(R.id.appointmentdate);
        referrer=(EditText)contentView.findViewById(R.id.referer);
        locationListView=(ListView)contentView.findViewById(R.id.appointmentSlots);
        ImageView docImage=(ImageView)contentView.findViewById(R.id.DoctorImage);

        // Image Loader
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.doc)
                .displayer(new RoundedBitmapDisplayer(200))
                .build();
        // The options cache the photo in memory and on disk, clear the view before loading, show
        // R.drawable.doc if loading fails and round the corners with radius 200. The image path
        // from the arguments is appended to a fixed base address, and the listener callbacks do
        // nothing.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage("https://health-portal.example/app/"+doctorImage, docImage, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

        });

        TextView DocName = (TextView) contentView.findViewById(R.id.appDoctorName);
        TextView DocQualification = (TextView) contentView.findViewById(R.id.appDoctorQualification);
        TextView DocSpecialisation = (TextView) contentView.findViewById(R.id.appDoctorSpecialization);
        Button CallButton = (Button) contentView.findViewById(R.id.appCall);
        Button MailButton = (Button) contentView.findViewById(R.id.appMail);
        Button SmsButton = (Button) contentView.findViewById(R.id.appSMS);
        DocName.setText(doctorName);
        DocQualification.setText(doctorQualification);
        DocSpecialisation.setText(doctorSpecilisation);
        // Each contact button builds an implicit Intent from the doctor fields set in
        // setArguments. If no app can handle it, ActivityNotFoundException is caught and reported
        // with a Toast instead of crashing.
        CallButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the dialer with the doctor's number
                Intent callIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + doctorMobile));
                try {
                    startActivity(callIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There is no dialer app installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Email to the doctor
        MailButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Let the user pick an email client addressed to the doctor
                Intent i = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the choice to apps that handle email, and
                // EXTRA_EMAIL must be a String array, here holding the one address.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{doctorEmail});
                try {
                    startActivity(Intent.createChooser(i, "Send email..."));
                } catch (ActivityNotFoundException ex) {
                    Toast toast = Toast.makeText(getActivity(),
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        });

        // SMS to the doctor
        SmsButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the messaging app with the doctor's number

                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                StringBuilder smsBody = new StringBuilder();
                // Produces a URI of the form sms: followed by the doctor's number; sms_body is
                // given as an empty string so the message starts blank.
                smsBody.append("sms:" + doctorMobile);
                sendIntent.putExtra("sms_body", "");
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.setData(Uri.parse(smsBody.toString()));
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There is no messaging app installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        selectedDateView.setText(selectedDate);
        Log.i("locationList","locationList "+locationList);
        // Reads the referrer box once, when the view is built, so this field holds the initial
        // text; the typed value is read later through refName().
        referrerName=referrer.getText().toString();
        adapter=new ListAdapterConsultingLocationOnDate(getActivity(),locationList);
        // The adapter is built even when locationList is null but only attached when there is a
        // list, so a missing list leaves the ListView empty.
        if(locationList!=null)
            locationListView.setAdapter(adapter);
        return  contentView;
    }
    /**
     * Reads the referrer text at call time, so it returns whatever the user has typed so far.
     */
    public static String refName(){
        String reff;
        reff=referrer.getText().toString();
        return  reff;
    }
    public static String userId(){
       return userId;
    }
    public static String selectedDoctorId(){
        return selectedDoctorId;
    }
    public static String selectedDate(){
        return selectedDate;
    }
    /**
     * Returns the live checked state of the radio button from the last created view, autoboxed to
     * Boolean.
     */
    public static Boolean newAppointment(){
        return newAppointment.isChecked();
    }
    public static Boolean followUpAppointment(){
        return followUpAppointment.isChecked();
    }
    /**
     * Forwards to the host only while attached, since onDetach sets mListener back to null.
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
            // Fails fast when the host activity does not implement OnFragmentInteractionListener,
            // rethrowing with a message that names the activity.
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
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Toast.makeText(getActivity(),""+item.getItemId(),Toast.LENGTH_SHORT).show();
        // Only the Up button is handled here, by popping the fragment back stack; every other item
        // falls through to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                FragmentManager fm= getFragmentManager();
                if(fm.getBackStackEntryCount()>0){
                    Log.i("MainActivity","popping backstack");
                    fm.popBackStack();
                } else {
                    Log.i("MainActivity","nothing on backstack, calling super");
                    fm.popBackStack();
                }
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
