/*
 * Builds the second step of adding an appointment. It shows the chosen date, the doctor's photo
 * and details, call, mail and SMS buttons, and a list of consulting locations for that date. Its
 * inputs come from a Bundle, which is read when arguments are set and read again when the view is
 * built. The date, user id, doctor id, the two type radio buttons and the referrer field are kept
 * in static fields, so other screens can read them through the static accessors without holding
 * this fragment. The hosting activity must implement OnFragmentInteractionListener, which onAttach
 * enforces.
 */
package com.galtaro.MHVapp.base.Calendar;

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

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.Server.Model.ConsultingLocationOnDateObject;
import com.galtaro.MHVapp.adapters.ListAdapterConsultingLocationOnDate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AddAppointmentPage2 extends Fragment {


    private OnFragmentInteractionListener mListener;
    ListAdapterConsultingLocationOnDate adapter;
    /**
     * Static, so each instance that reads arguments overwrites the value that selectedDate()
     * returns. The value stays after this fragment is gone.
     */
    private static String selectedDate;
    private TextView selectedDateView;
    ArrayList<ConsultingLocationOnDateObject> locationList ;
   FragmentTransaction appointment;
    /**
     * Static view references used by newAppointment() and followUpAppointment(). They point at the
     * views of the most recently built layout and are null until onCreateView has run once.
     */
    private static RadioButton newAppointment;
    private static RadioButton followUpAppointment;
    /**
     * Read live by refName(), so text typed after the view was built is still picked up.
     */
    private static EditText referrer;
    /**
     * Captured once in onCreateView while the field still holds only its inflated text. Later
     * typing is visible only through refName().
     */
    private String referrerName;
    String appointmentType;
    private ListView locationListView;
    ConsultingLocationOnDateObject selectedSlot = null;
    int selectedPosition = -1;
    private String doctorQualification;
    private String doctorSpecilisation;
    private String doctorMobile;
    private String doctorEmail;
    private String doctorImage;
    private String doctorName;
    /**
     * Static like selectedDate. Each fragment that reads arguments replaces what
     * selectedDoctorId() and userId() return.
     */
    private static String selectedDoctorId;
    private static String userId;
    private View contentView;


    @Override
    public void onCreateOptionsMenu(Menu menu, android.view.MenuInflater inflater) {
        // Adds the appointment-detail menu items to the host's action bar.
        inflater.inflate(R.menu.menu_appointment_detail, menu);
        setHasOptionsMenu(true);
        super.onCreateOptionsMenu(menu, inflater);

    }




    /**
     * Reads the bundle as soon as it is attached, so the fields are filled before onCreateView or
     * any static accessor needs them.
     */
    @Override
    public void setArguments(Bundle b) {
        super.setArguments(b);
        readArguments(b);
    }

    /**
     * Each key is read with no default, so a missing key leaves its field null. "locationlist"
     * must hold a serializable ArrayList: another type throws ClassCastException here, while wrong
     * element types show up only when elements are used.
     */
    private void readArguments(Bundle b) {
        locationList = (ArrayList<ConsultingLocationOnDateObject>) b.getSerializable("locationlist");
        selectedDate = b.getString("Date");
        userId = b.getString("userId");
        selectedDoctorId = b.getString("doctorId");
        doctorName = b.getString("doctorName");
        doctorQualification = b.getString("doctorQualification");
        doctorSpecilisation = b.getString("doctorSpecilisation");
        doctorMobile = b.getString("doctorMobile");
        doctorEmail = b.getString("doctorEmail");
        doctorImage = b.getString("doctorImage");
        Log.i("GDocID", selectedDoctorId);
    }


    public AddAppointmentPage2() {
        // Required empty public constructor
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         contentView = inflater.inflate(R.layout.fragment_add_appointment_page2, container, false);
        setHasOptionsMenu(true);
        // Reads the arguments again so the fields match the current bundle every time the view is
        // built, and not only when the setArguments override supplied them.
        if (getArguments() != null) {
            readArguments(getArguments());
        }


        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("Location, Type, Slot");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // This title view lives in the hosting activity's layout, not in this fragment's. A host
        // without R.id.fragmentName yields null, and setText then throws.
        TextView fname = (TextView) getActivity().findViewById(R.id.fragmentName);
        fname.setText("Location, Type, Slot");
        fname.setAllCaps(false);


         // Assigns the static fields above, replacing references left by any earlier instance's
         // views.
         newAppointment =(RadioButton)contentView.findViewById(R.id.newAppointmentRadio);
         followUpAppointment =(RadioButton)contentView.findViewById(R.id.followUpAppointmentRadio);
         selectedDateView = (TextView)contentView.findViewById(R.id.appointmentdate);
         referrer = (EditText)contentView.findViewById(R.id.referer);
        locationListView =(ListView)contentView.findViewById(R.id.appointmentSlots);

        final ImageView docImage = (ImageView) contentView.findViewById(R.id.DoctorImage);

        // Caches the photo in memory and on disc and clears the view before each load. The doctor
        // drawable is shown if loading fails, and the corners are rounded with radius 200.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.doc)
                .displayer(new RoundedBitmapDisplayer(200))
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The image URL is the server path followed by doctorImage. A null doctorImage is
        // concatenated as the text "null", and the load then falls back to the fail drawable. The
        // listener callbacks do nothing.
        imageLoader.displayImage("https://app.example/login/" + doctorImage, docImage, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        });
        TextView DocName = (TextView)contentView.findViewById(R.id.appDoctorName);
        TextView DocQualification = (TextView)contentView.findViewById(R.id.appDoctorQualification);
        TextView DocSpecialisation = (TextView)contentView.findViewById(R.id.appDoctorSpecialization);
        Button CallButton = (Button)contentView.findViewById(R.id.appCall);
        Button MailButton = (Button)contentView.findViewById(R.id.appMail);
        Button SmsButton = (Button)contentView.findViewById(R.id.appSMS);


        DocName.setText(doctorName);
        DocQualification.setText(doctorQualification);
        DocSpecialisation.setText(doctorSpecilisation);
        // ACTION_DIAL opens the dialer with the doctor's number filled in but does not place the
        // call. If no app handles it, a toast is shown instead of crashing.
        CallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + doctorMobile));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There is no dialer app installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The message/rfc822 type limits the chooser to apps that handle email, and the doctor's
        // address is passed as the single recipient.
        MailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL  , new String[]{doctorEmail});

                try {
                    startActivity(Intent.createChooser(i, "Send email..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast mToast = Toast.makeText(  getActivity(),"There are no email clients installed.", Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER_VERTICAL , 0, 0);
                    mToast.show();
                }
            }
        });
        // Opens a messaging app addressed to the doctor's mobile with an empty body. A missing app
        // is reported by toast.
        SmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                String smsNumber = "sms:" + doctorMobile;
                sendIntent.putExtra("sms_body", "");
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.setData(Uri.parse(smsNumber));

                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There is no messaging app installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Shows the date string exactly as it came in the bundle; no formatting is applied.
        selectedDateView.setText(selectedDate);
        Log.i("locationList", "locationList " + locationList);
        referrerName = referrer.getText().toString();




         // The adapter is always created, but it is attached only when a list arrived. With a null
         // list the ListView stays empty.
         adapter = new ListAdapterConsultingLocationOnDate(getActivity(), locationList);
        if(locationList != null) {
            locationListView.setAdapter(adapter);
        }



    return contentView;
    }



    /**
     * Reads the static EditText at call time. It throws a NullPointerException if no view of this
     * fragment has been built yet, and the same holds for the two radio-button accessors below.
     */
    public static String refName() {
        return referrer.getText().toString();
    }
    public static String userId() {
        return userId;
    }
    public static String selectedDoctorId() {
        return selectedDoctorId;
    }
    public static String selectedDate() {
        return selectedDate;
    }
    /**
     * Returns whether the radio button in the latest built view is checked, boxed as a Boolean.
     */
    public static Boolean newAppointment(){
        return newAppointment.isChecked();
    }
    public static Boolean followUpAppointment(){
        return followUpAppointment.isChecked();
    }


    /**
     * Forwards the Uri to the host only while attached. After onDetach clears mListener, the call
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails fast with a descriptive ClassCastException when the host does not implement the
     * interface.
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
        // Releasing the listener stops a detached fragment from keeping its former activity
        // reachable.
        mListener = null;
    }


    /**
     * Every item first shows its numeric id in a toast. Home pops this fragment's back stack in
     * both branches and returns true to consume the event; any other item falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Toast.makeText(getActivity(), item.getItemId() + "", Toast.LENGTH_SHORT).show();
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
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

        }

        return super.onOptionsItemSelected(item);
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
