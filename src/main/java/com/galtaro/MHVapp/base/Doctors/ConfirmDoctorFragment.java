/*
 * Collects a doctor's name, specialty, location and hospital as an optional filter before the full
 * doctor list opens. Submit checks the four fields, packs their text into a Bundle and replaces
 * the host's drlistcontainer with NonConsultingDoctors on the back stack. Cancel pops the back
 * stack and, when no positive listCount argument was given, also re-selects the host's consulted
 * tab. Header and tab views are looked up in the host activity, so the host layout must contain
 * userName and consultedTab.
 */
package com.galtaro.MHVapp.base.Doctors;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConfirmDoctorFragment extends Fragment {


    Button cancelDoctor;
    Button submitDoctor;
    View rootView;
    RadioButton consulted;
    EditText drName,drSpecial,drLoc,hospName;
    /**
     * Copies of the field text taken at submit time, after validation has passed.
     */
    String argDrName,argDrSpl,argDrLoc,argHosp;
    /**
     * Read from the "listCount" argument; it stays 0 when the fragment has no arguments, which
     * sends cancel into the tab-reset branch.
     */
    int listCount;
    /**
     * Holds the NonConsultingDoctors instance most recently created by submit.
     */
    Fragment fragment;


    public ConfirmDoctorFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Doctor List - All");
        rootView = inflater.inflate(R.layout.fragment_confirm_doctor, container, false);
        Log.i("clicked","2");

        // The header TextView belongs to the activity layout, not to rootView, so it is found
        // through getActivity().
        TextView uname = (TextView) getActivity().findViewById(R.id.userName);
        uname.setText("Doctor List - All");
        uname.setAllCaps(false);


        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            listCount = bundle.getInt("listCount");
            Log.i("Count", ("ListCounter" + listCount));
        }

        drName = (EditText) rootView.findViewById(R.id.drName);
        drSpecial = (EditText) rootView.findViewById(R.id.drSpecial);
        drLoc = (EditText) rootView.findViewById(R.id.drLoc);
        hospName = (EditText) rootView.findViewById(R.id.hospName);
        cancelDoctor = (Button)rootView.findViewById(R.id.cancelDoctor);
        submitDoctor = (Button)rootView.findViewById(R.id.submitDoctor);

        cancelDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches pop the back stack; only a count of zero or less also touches the
                // tab.
                if(listCount <= 0) {

                    getActivity().getFragmentManager().popBackStack();
                    // Checking the consulted tab fires the host's RadioGroup listener, which
                    // commits a fresh ConsultingDoctorsFragment into the container.
                    consulted = (RadioButton)getActivity().findViewById(R.id.consultedTab);
                    consulted.setChecked(true);
                }
                else
                {
                    getActivity().getFragmentManager().popBackStack();
                }
            }
        });

        submitDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation for 4 characters
                if((drName.length() >= 1 && drName.length() < 4) ||
                        (drSpecial.length() >= 1 && drSpecial.length() < 4) ||
                        (drLoc.length() >= 1 && drLoc.length() < 4) ||
                        (hospName.length() >=1 && hospName.length() < 4))
                {
                    // A field holding one to three characters is rejected, while empty fields
                    // pass: a name of "Ann" shows this toast, but an empty name with "Cardiology"
                    // as the specialty goes through.
                    Toast toast = Toast.makeText(getActivity(), "Pls enter 4 characters or more", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

                // no validation for all empty fields
                else {

                    fragment = new NonConsultingDoctors();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    argDrName = drName.getText().toString();
                    argDrSpl = drSpecial.getText().toString();
                    argDrLoc = drLoc.getText().toString();
                    argHosp = hospName.getText().toString();

                    // NonConsultingDoctors receives the text as its arguments under these four
                    // keys; a blank field is passed as an empty string.
                    Bundle bundle = new Bundle();
                    bundle.putString("DocName", argDrName);
                    bundle.putString("DocSpecial", argDrSpl);
                    bundle.putString("DocLocation", argDrLoc);
                    bundle.putString("HospName", argHosp);

                    fragment.setArguments(bundle);
                    // Tagged "AllDoctors" and added to the back stack, so back or cancel from that
                    // list returns to this form.
                    fragmentTransaction.replace(R.id.drlistcontainer, fragment,"AllDoctors");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }
            }
        });

        return rootView;
    }

}
