package com.galtaro.MHVapp.adapters;

import android.app.Activity;

import java.util.ArrayList;

/* Adapter for the attachments dialogs. Rows are [server path, file name]; the file name is shown. */
public class ListAdapterPrescriptionAttachments extends ListofListSimpleAdapeter {

    public ListAdapterPrescriptionAttachments(Activity context, ArrayList<ArrayList<String>> listOfLists) {
        super(context, listOfLists);
        shown = 1;
    }
}
