/*
 * Backs a list of consulting locations for one date. Each row shows the hospital name and area, a
 * dial button, a map button, and a grid of time slots parsed from the location's JSON slot string.
 * Tapping a free slot, once AddAppointmentPage2 reports a new or follow-up type, opens a
 * confirmation dialog whose spinner is filled from the local user table through DatabaseAdapter.
 * The chosen user's id, the slot, and the doctor and hospital ids are then posted to
 * ServerApi.confirmAppointmentURL. The inner grid adapter writes the outer fields dbHelper,
 * spinnerName, spinnerid and params, so these hold values from the most recent slot dialog.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.galtaro.MHVapp.MHVapp.ImageApplication;
import com.galtaro.MHVapp.MHVapp.Server.Model.ConsultingLocationOnDateObject;
import com.galtaro.MHVapp.MHVapp.Server.Responses.ConfirmAppointmentResponse;
import com.galtaro.MHVapp.MHVapp.Server.Responses.ResponsesInterface;
import com.galtaro.MHVapp.MHVapp.base.Calendar.AddAppointment;
import com.galtaro.MHVapp.MHVapp.base.Calendar.AddAppointmentPage2;
import com.galtaro.MHVapp.MHVapp.base.MapActivity;
import com.galtaro.MHVapp.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.utils.ServerApi;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapterConsultingLocationOnDate extends BaseAdapter {

    /**
     * Used to inflate rows, read colors, start the dialer and map activities, and host the
     * confirmation dialog, so it must be an Activity that is still alive when buttons are tapped.
     */
    Activity context;
    /**
     * Held as passed in; getView indexes it directly, so every position the list asks for must be
     * below its size.
     */
    protected List<ConsultingLocationOnDateObject> locationslist;
    Geocoder coder;
    LatLngBounds bounds;
    int selectedPosition;
    Marker marker;
    LatLngBounds.Builder builder;
    String spinnerName,spinnerid;
    DatabaseAdapter dbHelper;
    Map<String, String> params;


    public ListAdapterConsultingLocationOnDate(Activity activity, ArrayList<ConsultingLocationOnDateObject> listitems) {
        this.context = activity;
        this.locationslist = listitems;
    }

    /**
     * Each position is its own view type, with at least one type when the list is empty. Positions
     * 0..n-1 therefore always stay below the type count n, and ListView only hands back a recycled
     * row that was built for the same position.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, locationslist.size());
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public int getCount() {
        return locationslist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = context.getLayoutInflater();
        final ConsultingLocationOnDateObject location = locationslist.get(position);

        ViewHolder viewHolder = null;
        // Child views are looked up once per inflated row and cached in a ViewHolder tag. Texts,
        // listeners and the slot grid are rebound on every call, so a reused row never shows stale
        // data.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.listitem_locationondate, null);

            viewHolder.hospitalName = (TextView) view.findViewById(R.id.HospitalName);
            viewHolder.hospitalAreaName = (TextView) view.findViewById(R.id.HospitalArea);
            viewHolder.timeGrid = (GridView) view.findViewById(R.id.timeGrid);
            viewHolder.callButton = (Button) view.findViewById(R.id.appCall);
            viewHolder.locateButton = (Button) view.findViewById(R.id.appMap);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.callButton.setTag(Integer.valueOf(position));
        // Each bind replaces the listener, and the listener captures this call's location, so a
        // reused button dials the phone of the location now shown. ACTION_DIAL with a tel: URI
        // opens the dialer with the number filled in rather than placing the call.
        viewHolder.callButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String docMobile = location.getHospPhone();
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + docMobile));
                context.startActivity(intent);
            }
        });

        viewHolder.locateButton.setTag(Integer.valueOf(position));
        viewHolder.locateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent MapIntent = new Intent(context, MapActivity.class);
                MapIntent.putExtra("HospitalName", location.getHospName());
                MapIntent.putExtra("appointmentID", location.getConsultationId());
                // Coordinates are parsed only when both strings are non-empty. For example, lat
                // "12.9" with lng "" sends the zero fallback for both.
                if (location.getLat().length() > 0 && location.getLng().length() > 0) {
                    MapIntent.putExtra("latitude", Double.parseDouble(location.getLat()));
                    MapIntent.putExtra("longitude", Double.parseDouble(location.getLng()));
                } else {
                    MapIntent.putExtra("latitude",0 );
                    MapIntent.putExtra("longitude", 0);
                }
                Log.i("adapterappointID",""+location.getConsultationId());
                context.startActivity(MapIntent);

            }
        });

        viewHolder.hospitalName.setText(location.getHospName());
        viewHolder.hospitalAreaName.setText(location.getAreaName());
        // Each entry is a two-element [time, status] list, the shape the grid adapter reads at
        // indexes 0 and 1.
        ArrayList<ArrayList<String>> slotList = new ArrayList<>();
        try {
            JSONArray slots = new JSONArray(location.getSlotTime());
            for (int i = 0; i < slots.length(); i++) {
                JSONObject jsonObj = slots.getJSONObject(i);
                String time = jsonObj.getString("time");
                String status = jsonObj.getString("status");
                // Example: with a to-time of "17:00:00", a slot whose time is "17:00" is dropped
                // while "16:30" is kept. The comparison appends ":00" because slot times carry
                // hours and minutes only.
                String to = location.getToTime();
                // the slot starting at the end time is not bookable
                if (!(to.equals(time + ":00"))) {
                    ArrayList<String> slot = new ArrayList<>();
                    slot.add(time);
                    slot.add(status);
                    slotList.add(slot);
                }
            }
            // A new grid adapter is built on every bind, so the grid always reflects this
            // location's filtered slots.
            ListAdapterAppointmentGridView gridAdapter = new ListAdapterAppointmentGridView(slotList, location);
            viewHolder.timeGrid.setAdapter(gridAdapter);
            int count = gridAdapter.getCount();
            // four slots per row, 170px per row
            int rows = (int) Math.ceil(count / 4.0);
            int height = rows * 170;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    height
            );
            viewHolder.timeGrid.setLayoutParams(lp);
        } catch (Exception e) {
            Log.e("Error..", e.toString());
        }
        Log.i("selected pos", "callback " + selectedPosition);
        return view;
    }

    private class ViewHolder {
        TextView hospitalName;
        TextView hospitalAreaName;
        Button callButton;
        Button cancelButton;
        Button locateButton;
        GridView timeGrid;
    }


    /**
     * Shows one button per [time, status] pair for a single location. Its fields hold the
     * selection from the last tapped slot, so the confirmation dialog and its confirm handler,
     * which run later, can read them.
     */
    private class ListAdapterAppointmentGridView extends BaseAdapter {
        private ArrayList<ArrayList<String>> slotList;
        String hospitalName, date, time,appointmentType,referrerName,doctorId ,addedId,addedRole,hospitalId;
        Spinner patientNameView;
        SelectedDateCallback callback;
        ConsultingLocationOnDateObject locationOnDateObject;

        public ListAdapterAppointmentGridView(ArrayList<ArrayList<String>> slotList, ConsultingLocationOnDateObject locationOnDateObject) {
            this.slotList = slotList;
            this.locationOnDateObject = locationOnDateObject;
        }

        @Override
        public int getCount() {
            return slotList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = context.getLayoutInflater();
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.slot_time_button, null);
                holder.time = (Button) view.findViewById(R.id.time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.time.setText(slotList.get(position).get(0));
            // A status of "1" greys the button and makes it unclickable; any other status wires up
            // the booking flow.
            if (slotList.get(position).get(1).equals("1")) {
                holder.time.setClickable(false);
                holder.time.setBackgroundColor(context.getResources().getColor(R.color.grey));
            } else {
                // A final copy of the holder is needed so the anonymous listener can read the
                // button's text.
                final ViewHolder holder1 = holder;
                holder.time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.i("selected slot", " " + holder1.time.getText());
                        // An appointment type must be chosen on AddAppointmentPage2 first. When
                        // both checks report true, New wins because it is tested first.
                        if (AddAppointmentPage2.newAppointment() || AddAppointmentPage2.followUpAppointment()) {
                            if (AddAppointmentPage2.newAppointment()) {
                                appointmentType = "New";
                            } else {
                                appointmentType = "FollowUp";
                            }
                            Bundle values = new Bundle();
                            values.putSerializable("selectedSlot", (Serializable) holder1.time.getText());
                            values.putString("selectedDate", AddAppointmentPage2.selectedDate());
                            values.putString("doctorId", AddAppointmentPage2.selectedDoctorId());
                            values.putString("selectedType",appointmentType);
                            values.putString("referrerName", AddAppointmentPage2.refName());
                            // The selection is copied into adapter fields here because the confirm
                            // listener reads them only after the dialog is shown. The time comes
                            // from slotList rather than the button text, but both hold the same
                            // string.
                            referrerName = AddAppointmentPage2.refName();
                            hospitalName = locationOnDateObject.getHospName();
                            hospitalId = locationOnDateObject.getHospId();
                            date = AddAppointmentPage2.selectedDate();
                            time = slotList.get(position).get(0);
                            doctorId = AddAppointmentPage2.selectedDoctorId();
                            addedId = AddAppointmentPage2.userId();
                            addedRole = "1";
                            // A fresh DatabaseAdapter is stored in the outer dbHelper field before
                            // loadSpinnerData and the spinner listener use it. Both of them open
                            // and close it around each query.
                            dbHelper = new DatabaseAdapter(context);

                            AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                                    context);
                            LayoutInflater inflater = context.getLayoutInflater();
                            View titlelayout = inflater.inflate(R.layout.titlebar, null);
                            TextView builderTitle = (TextView) titlelayout
                                    .findViewById(R.id.title);
                            TextView close = (TextView) titlelayout
                                    .findViewById(R.id.close);
                            builderTitle.setText("Confirm Appointment");
                            builderSingle.setCustomTitle(titlelayout);

                            View alertLayout = inflater
                                    .inflate(R.layout.confirm_appointment, null);

                            TextView hospitalNameView = (TextView) alertLayout.findViewById(R.id.hospital);
                            TextView dateTimeView = (TextView) alertLayout.findViewById(R.id.dateTime);
                            TextView appointmentTypeView = (TextView) alertLayout.findViewById(R.id.type);
                            final Button confirm = (Button) alertLayout.findViewById(R.id.confirm);
                            // Must be assigned before loadSpinnerData, which sets this spinner's
                            // adapter.
                            patientNameView = (Spinner) alertLayout.findViewById(R.id.user);
                            final TextView referrerNameView = (TextView) alertLayout.findViewById(R.id.referrerName);

                            hospitalNameView.setText(hospitalName);
                            dateTimeView.setText(date + " - " + time);
                            appointmentTypeView.setText(appointmentType + " Appointment");
                            loadSpinnerData();



                            // Resolves the displayed name back to a user id stored in spinnerid,
                            // which the confirm handler sends as userId. Android also reports the
                            // spinner's initial selection, so spinnerid is normally set without
                            // the user touching the spinner.
                            patientNameView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view,
                                                           int position, long id) {

                                    spinnerName = patientNameView.getSelectedItem()
                                            .toString();
                                    Log.i("Spinner Val", "Spinner" + spinnerName);

                                    // Example: "Mary Ann Lee" gives first "Mary" and last "Ann",
                                    // and "Lee" is ignored in the lookup.
                                    final String delims = "\\s";
                                    // Reverses the "first last" string built in loadSpinnerData.
                                    // The first two whitespace-separated tokens are taken as first
                                    // and last name; a missing second token gives an empty last name.
                                    String fname[] = spinnerName.split(delims);
                                    String first = fname[0];
                                    String last = fname.length > 1 ? fname[1] : "";
                                    Log.i("First Name", "Fname" + first);
                                    Log.i("Last Name", "Lname" + last);
                                    dbHelper.open();
                                    Cursor usersCur = dbHelper.fetchIdByUser(first, last);
                                    // When several users share the name, the loop leaves spinnerid
                                    // holding column 1 of the last matching row. With no match,
                                    // spinnerid keeps whatever value it had before.
                                    if (usersCur.getCount() > 0) {

                                        if (usersCur.moveToFirst()) {
                                            while (usersCur.isAfterLast() == false) {
                                                spinnerid = usersCur.getString(1);
                                                Log.i("userid", "" + spinnerid);
                                                usersCur.moveToNext();
                                            }
                                        }
                                    }
                                    usersCur.close();
                                    dbHelper.close();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            // The referrer line is made visible only for a non-empty name; its
                            // text is set either way.
                            if(!(referrerName.equals("")))
                            {
                                referrerNameView.setVisibility(View.VISIBLE);
                            }
                            referrerNameView.setText(referrerName);
                            builderSingle.setView(alertLayout);
                            // With cancelling disabled, back and outside taps do nothing; only the
                            // close label, or a confirm while connected, dismisses the dialog.
                            builderSingle.setCancelable(false);
                            final AlertDialog alertDialog = builderSingle.show();
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    // Rebuilt on every confirm from the fields captured at slot
                                    // tap and the spinner's current spinnerid. eventTime joins the
                                    // server-formatted date and the slot time with a single space.
                                    params = new HashMap<String, String>();
                                    params.put("subject", appointmentType);
                                    params.put("eventTime", CommonUtils.changeDatetoServerFormat(date) + " " + time );
                                    params.put("userId",spinnerid);
                                    params.put("doctorHospId", hospitalId);
                                    params.put("doctorId", doctorId);
                                    params.put("addedId", addedId);
                                    params.put("addedRole", addedRole);
                                    params.put("referedBy",referrerName);

                                    int connectivityStatus = NetworkUtils.getConnectivityStatus(context);

                                    // A connectivity status of 0 is treated as offline. The dialog
                                    // then stays open and an alert Crouton is shown, so the user
                                    // can retry without reselecting.
                                    if (connectivityStatus != 0) {
                                        alertDialog.dismiss();

                                        ConfirmAppointmentResponse confirmAppointmentResponse = new ConfirmAppointmentResponse();
                                        // ConfirmAppointmentResponse performs the request and
                                        // calls getResult with the parsed JSON reply and a flag.
                                        confirmAppointmentResponse.ConfirmAppointmentResponse(context, ServerApi.confirmAppointmentURL, params, new ResponsesInterface<JSONObject>() {
                                            @Override
                                            public void getResult(JSONObject result, boolean flag) {
                                                try {
                                                    int status = result.getInt("status");
                                                    String msg = result.getString("message");
                                                    Log.i("message", msg);

                                                    Log.i("message2", ServerApi.confirmAppointmentURL + params);

                                                    // Only a status of 1 sets appointmentsShouldRefresh,
                                                    // and it takes the flag the response passed in. The
                                                    // server message is toasted in both cases.
                                                    if (status == 1) {
                                                        Toast.makeText(context, " " + msg, Toast.LENGTH_LONG).show();
                                                        ImageApplication.getInstance().appointmentsShouldRefresh = flag;

                                                    } else {
                                                        Toast.makeText(context, " " + msg, Toast.LENGTH_LONG).show();

                                                    }
                                                    // The AddAppointment screen is finished after any
                                                    // reply whose status and message parse. A
                                                    // JSONException skips this and only prints the stack
                                                    // trace, leaving the screen open.
                                                    AddAppointment.staticContext.finish();

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } else {
                                        Crouton.makeText(context, "Device not connected to internet", Style.ALERT).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(context, "please select appointment type", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            return view;
        }

        private class ViewHolder {
            Button time;
        }

        /**
         * Fills the patient spinner with "column4 column5" strings from fetchAllUsers, the format
         * the selection listener splits back apart. With no users the spinner gets no adapter, so
         * no selection fires and spinnerid is not updated. dbHelper and patientNameView must
         * already be set.
         */
        private void loadSpinnerData() {
            dbHelper.open();
            ArrayList<String> userslist = new ArrayList<>();
            String users;
            Cursor usersCur = dbHelper.fetchAllUsers();
            if (usersCur.getCount() > 0) {
                if (usersCur.moveToFirst()) {
                    while (usersCur.isAfterLast() == false) {
                        // Columns 4 and 5 are joined with one space; a name part that itself
                        // contains a space will not split back correctly in the selection
                        // listener.
                        users = usersCur.getString(4) + " " + usersCur.getString(5);
                        Log.i("usersCur", "" + users);
                        userslist.add(users);
                        usersCur.moveToNext();
                    }
                }
                ArrayAdapter<String> dataAdapter;
                dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, userslist);
                patientNameView.setAdapter(dataAdapter);
            }
            // The cursor and database are closed whether or not any users were found.
            usersCur.close();
            dbHelper.close();
        }
    }
}
