/*
 * Collects four free-text search fields for a doctor (name, specialisation, location, hospital)
 * and passes them to a NonConsultingDoctors fragment. On submit, a field holding 1 to 3 characters
 * blocks the move with a toast, while empty fields and fields of four or more characters pass.
 * Valid input is copied into a Bundle under fixed keys, and the next fragment replaces this one in
 * drlistcontainer with a back-stack entry. Cancel pops the back stack and, when listCount is zero
 * or absent, also checks the activity's consulted tab.
 */
package com.galtaro.MHVapp.MHVapp.base.Doctors;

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

public class ConfirmDoctorFragment extends Fragment {

    View rootView;
    EditText drName, drSpecial, drLoc,hospName;
    Button cancelDoctor, submitDoctor;
    String argDrName,argDrSpl,argDrLoc,argHosp;
    RadioButton consulted;
    /**
     * Read from the arguments; it stays 0 when none are given, which sends cancel down the branch
     * that re-selects the consulted tab.
     */
    int listCount;
    Fragment fragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Doctor List - All");
        rootView=inflater.inflate(R.layout.fragment_confirm_doctor, container, false);

        Log.i("clicked", "2");
        // This view is in the hosting activity's layout, not in rootView, so the fragment must be
        // attached to an activity that contains R.id.userName.
        TextView uname=(TextView)getActivity().findViewById(R.id.userName);
        uname.setText("Doctor List - All");
        uname.setAllCaps(false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            listCount = bundle.getInt("listCount");
            Log.i("Count", "ListCounter" + listCount);
        }



        drName=(EditText)rootView.findViewById(R.id.drName);
        drSpecial=(EditText)rootView.findViewById(R.id.drSpecial);
        drLoc=(EditText)rootView.findViewById(R.id.drLoc);
        hospName=(EditText)rootView.findViewById(R.id.hospName);
        cancelDoctor=(Button)rootView.findViewById(R.id.cancelDoctor);
        submitDoctor=(Button)rootView.findViewById(R.id.submitDoctor);

        cancelDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DoctorListActivity creates this fragment without arguments, so this branch is
                // the one taken there. Checking the tab fires the activity's checked-change
                // listener when the tab was not already checked.
                if(listCount<=0) {
                    getActivity().getFragmentManager().popBackStack();
                    consulted=(RadioButton) getActivity().findViewById(R.id.consultedTab);
                    consulted.setChecked(true);
                }
                else {
                    getActivity().getFragmentManager().popBackStack();
                }
            }
        });




        submitDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each field is tested alone. Example: name "Li" (2 characters) shows the toast;
                // name "" with "Heart", "Town" and "City General" passes, and the empty name goes
                // on as "".
                if(((drName.length()>=1&&drName.length()<4)) || (drSpecial.length()>=1 && drSpecial.length()<4) || (drLoc.length()>=1 && drLoc.length()<4) || (hospName.length()>=1 && hospName.length()<4)) {
                    Toast toast=Toast.makeText(getActivity(),"Pls enter 4 characters or more",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else {
                    // The Bundle keys below are what the next fragment gets; it receives empty
                    // strings for blank fields, never null.
                    fragment=new NonConsultingDoctors();
                    FragmentManager fragmentManager=getFragmentManager();
                    FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                    argDrName=drName.getText().toString();
                    argDrSpl=drSpecial.getText().toString();
                    argDrLoc=drLoc.getText().toString();
                    argHosp=hospName.getText().toString();
                    Bundle args = new Bundle();
                    args.putString("DocName", argDrName);
                    args.putString("DocSpecial", argDrSpl);
                    args.putString("DocLocation", argDrLoc);
                    args.putString("HospName", argHosp);
                    fragment.setArguments(args);
                    // Replace removes this form from the container, and the back-stack entry lets
                    // back return to it.
                    fragmentTransaction.replace(R.id.drlistcontainer, fragment, "AllDoctors");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });


        return rootView;
    }


}
