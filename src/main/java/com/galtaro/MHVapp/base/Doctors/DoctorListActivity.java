/*
 * Hosts the doctor list screens under a custom header, switching one container between the
 * consulted list and the doctor-search form. onCreate hides the action bar, turns the header's
 * drawer icon into a back arrow and puts a ConsultingDoctorsFragment tagged "Consulted" into
 * drlistcontainer. It then attaches the segmented-tab listener, and each tab change commits a new
 * fragment instance to the back stack. The class implements both fragments' interaction
 * interfaces, since ConsultingDoctorsFragment throws on attach otherwise.
 */
package com.galtaro.MHVapp.base.Doctors;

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

    SegmentedGroup toggleGroup;
    ActionBar actionBar;
    /**
     * Holds the most recently created instance until that instance is destroyed.
     */
    public static Activity context;
    RadioButton consultedBtn,allBtn;
    Fragment fragment;
    static int i=0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its font handling to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);

        context = this;
        this.getSupportActionBar().hide();

        ImageView drwable = (ImageView)findViewById(R.id.drawer);
        drwable.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));

        drwable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The arrow goes through onBackPressed, which here ends by finishing the activity.
                onBackPressed();
            }
        });
        ((TextView)findViewById(R.id.fragmentName)).setText(" ");
        ((ImageView)findViewById(R.id.profile_pic)).setVisibility(View.GONE);

        toggleGroup = (SegmentedGroup)findViewById(R.id.segmentGroup);
        consultedBtn = (RadioButton)findViewById(R.id.consultedTab);
        allBtn = (RadioButton)findViewById(R.id.allTab);

        fragment = new ConsultingDoctorsFragment();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.drlistcontainer, fragment,"Consulted");
        // The first list is also put on the back stack.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        // The listener is attached only after the initial commit; a tab checked before this point
        // would not swap fragments.
        checkChange();
    }

    // checkedChangeListener on radiogroup
    void checkChange() {

        toggleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each selection builds a fresh fragment, so switching back to Consulted makes a
                // new instance with an empty cache, which fetches the list again.
                switch (checkedId) {
                    case R.id.allTab:
                        fragment = new ConfirmDoctorFragment();

                         FragmentManager fragmentManager = getFragmentManager();
                         FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                          fragmentTransaction.replace(R.id.drlistcontainer, fragment, "Confirmation");
                         fragmentTransaction.addToBackStack(null);
                         fragmentTransaction.commit();
                        break;
                    // ConfirmDoctorFragment's cancel checks this tab in code, which also lands
                    // here.
                    case R.id.consultedTab:
                        fragment = new ConsultingDoctorsFragment();
                        FragmentManager fragmentManagerConsult = getFragmentManager();
                        FragmentTransaction fragmentTransactionConsult = fragmentManagerConsult.beginTransaction();
                        fragmentTransactionConsult.replace(R.id.drlistcontainer,fragment, "Consulted");
                        fragmentTransactionConsult.addToBackStack(null);
                        fragmentTransactionConsult.commit();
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
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points at this instance. An older
        // instance destroyed after a newer one was created leaves the newer reference in place.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        // finish runs after super whatever super did, so back closes the activity instead of
        // stepping through the fragment back stack.
        super.onBackPressed();
        finish();
    }
}
