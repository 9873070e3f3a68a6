/*
 * Inflates the dependants spinner layout, looks up its spinner, and builds a list of sample names
 * in listofList.
 */
package com.galtaro.MHVapp.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.galtaro.MHVapp.R;

import java.util.ArrayList;

public class DependantsSpinnerFragment extends Fragment {

    private Spinner patientNameView;
    ArrayList<ArrayList<String>> listofList;
    ArrayList<String> list;
    View rootView;


    public DependantsSpinnerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dependants_spinner, container, false);

        // Builds five one-item lists, "user0" through "user4", one for each loop index.
        listofList = new ArrayList<ArrayList<String>>();
        for (int i=0;i<5;i++){
            list = new ArrayList<>();
            list.add("user"+i);
            listofList.add(list);
        }

        // The spinner reference is kept in a field for use after this method returns.
        patientNameView = (Spinner) rootView.findViewById(R.id.userSpinner);

        return rootView;
    }



}
