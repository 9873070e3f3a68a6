/*
 * Hosts the doctor screens in one container and switches between a consulted list and a search
 * form through a two-tab segmented control. onCreate sets up a custom header with a back arrow, a
 * blank title and a hidden profile picture. It then loads ConsultingDoctorsFragment into
 * drlistcontainer and attaches the tab listener. Each tab change replaces the container with a new
 * fragment and adds a back-stack entry. The activity implements both fragments' interaction
 * listeners, which their onAttach checks require, and back closes it.
 */
package com.galtaro.MHVapp.MHVapp.base.Doctors;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtaro.MHVapp.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DoctorListActivity extends AppCompatActivity implements NonConsultingDoctors.OnFragmentInteractionListener, ConsultingDoctorsFragment.OnFragmentInteractionListener {

    Fragment fragment;
    ActionBar actionBar;
    /**
     * A static reference to the live instance, set in onCreate and cleared in onDestroy only while
     * it still points at that instance.
     */
    public static Activity context;
    SegmentedGroup toggleGroup;
    RadioButton consultedBtn,allBtn;
    static int i=0;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before anything uses it, so views inflated here
        // get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        context=this;
        // The bar is hidden and the header comes from the layout, with the arrow below acting as
        // back.
        getSupportActionBar().hide();

        ImageView drawer = (ImageView) findViewById(R.id.drawer);
        drawer.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        TextView title = (TextView) findViewById(R.id.fragmentName);
        title.setText(" ");
        ImageView profilePic = (ImageView) findViewById(R.id.profile_pic);

        profilePic.setVisibility(View.GONE);
        toggleGroup=(SegmentedGroup)findViewById(R.id.segmentGroup);
        consultedBtn=(RadioButton)findViewById(R.id.consultedTab);
        allBtn=(RadioButton)findViewById(R.id.allTab);
        fragment=new ConsultingDoctorsFragment();
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // The first fragment also gets a back-stack entry, so later tab changes stack on top of
        // it.
        fragmentTransaction.replace(R.id.drlistcontainer, fragment, "Consulted");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        // The listener is attached after the first fragment is placed, and it fires only when a
        // tab's checked state changes.
        checkChange();
    }
    @Override
    protected void onDestroy() {
        // A newer instance may already have set context, in which case it is left untouched.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
    void checkChange(){
        toggleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Here i is the checked button's id, and it shadows the static field. Ids other
                // than the two tabs do nothing.
                switch (i){
                    case R.id.consultedTab:
                            fragment = new ConsultingDoctorsFragment();
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.drlistcontainer, fragment, "Consulted");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        break;
                    case R.id.allTab:
                            // No arguments are set, so the form's listCount stays 0 and its cancel
                            // re-checks the consulted tab.
                            fragment = new ConfirmDoctorFragment();
                            fragmentManager = getFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.drlistcontainer, fragment, "Confirmation");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        break;


                }
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item closes the activity outright instead of popping fragments.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // super may pop a fragment, but finish() follows regardless, so back and the header arrow
        // both close the activity.
        super.onBackPressed();
        finish();
    }
}
