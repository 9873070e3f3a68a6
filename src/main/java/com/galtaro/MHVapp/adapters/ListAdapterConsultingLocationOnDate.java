/*
 * Lists the consulting locations for a chosen date. Each row shows a hospital name and area, a
 * dial button, a map button, and a grid of time slots parsed from the location's JSON slot string.
 * Tapping a free slot reads the appointment type, date, doctor, referrer and user id from
 * AddAppointmentPage2's static methods. It then opens a confirmation dialog whose spinner lists
 * users from the local database, and on confirm posts the booking to the server. The chosen
 * patient's id passes from the spinner listener to the confirm handler through the outer field
 * spinnerid. The request map is held in params.
 */
package com.galtaro.MHVapp.adapters;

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
import com.galtaro.MHVapp.ImageApplication;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.Server.Model.ConsultingLocationOnDateObject;
import com.galtaro.MHVapp.Server.Responses.ConfirmAppointmentResponse;
import com.galtaro.MHVapp.Server.Responses.ResponsesInterface;
import com.galtaro.MHVapp.base.Calendar.AddAppointment;
import com.galtaro.MHVapp.base.Calendar.AddAppointmentPage2;
import com.galtaro.MHVapp.base.MapActivity;
import com.galtaro.MHVapp.serverutils.NetworkUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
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
     * Used to inflate rows and dialogs, start the dial and map activities, show toasts, and build
     * database helpers.
     */
    Activity context;
    /**
     * Replaced on each slot tap; loadSpinnerData and the spinner listener each open it before a
     * query and close it after.
     */
    DatabaseAdapter dbHelper;
    /**
     * Rebuilt on every confirm tap, and read again inside the server callback for logging.
     */
    Map<String, String> params;

    protected List<ConsultingLocationOnDateObject> locationslist;

    LatLngBounds.Builder builder;
    LatLngBounds bounds;

    int selectedPosition;

    Marker marker;
    Geocoder coder;
    String spinnerName;
    /**
     * Written by the spinner listener and read by the confirm handler; if a lookup returns no rows
     * it keeps whatever value it held before.
     */
    String spinnerid;

    public ListAdapterConsultingLocationOnDate(Activity context, ArrayList<ConsultingLocationOnDateObject> locationslist) {
        this.context = context;
        this.locationslist = locationslist;
    }


    /**
     * Returns one view type per row, with a floor of 1 because a list needs at least one type.
     * Paired with getItemViewType returning the position, a recycled view is only handed back to
     * the same position; for example, 3 locations give types 0, 1 and 2.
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
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The holder is reused when a view is recycled, but both button listeners are rebound on every
     * call so they capture this position's location object.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        final ConsultingLocationOnDateObject location = locationslist.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_locationondate, null);
            holder.hospitalName = (TextView) convertView.findViewById(R.id.HospitalName);
            holder.hospitalAreaName = (TextView) convertView.findViewById(R.id.HospitalArea);
            holder.timeGrid = (GridView) convertView.findViewById(R.id.timeGrid);
            holder.callButton = (Button) convertView.findViewById(R.id.appCall);
            holder.locateButton = (Button) convertView.findViewById(R.id.appMap);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.callButton.setTag(position);
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String docMobile = location.getHospPhone();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + docMobile));
                context.startActivity(intent);
            }
        });

        holder.locateButton.setTag(position);
        holder.locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MapActivity.class);
                intent.putExtra("HospitalName", location.getHospName());
                intent.putExtra("appointmentID", location.getConsultationId());
                // If either coordinate string is empty, zeros are sent instead of parsing, so an
                // empty coordinate never reaches Double.parseDouble.
                if(location.getLat().length()>0&&location.getLng().length()>0){
                intent.putExtra("latitude",Double.parseDouble(location.getLat()));
                intent.putExtra("longitude",Double.parseDouble(location.getLng()));
                }else{
                    intent.putExtra("latitude", 0);
                    intent.putExtra("longitude", 0);

                }
                Log.i("adapterappointID",""+location.getConsultationId());
                context.startActivity(intent);
            }
        });
        holder.hospitalName.setText(location.getHospName());
        holder.hospitalAreaName.setText(location.getAreaName());


        // Each inner list is [time, status], the shape ListAdapterAppointmentGridView reads with
        // get(0) and get(1).
        ArrayList<ArrayList<String>> slotList = new ArrayList<ArrayList<String>>();
        try {
            JSONArray slotTime = new JSONArray(location.getSlotTime());
            for (int i = 0; i < slotTime.length(); i++) {
                JSONObject slotObj = slotTime.getJSONObject(i);
                String time = slotObj.getString("time");
                String status = slotObj.getString("status");
                // Drops the slot whose time plus ":00" equals the location's to-time, so the
                // closing time is not shown. For example, to-time "17:00:00" removes slot "17:00".
                if (!location.getToTime().equals(time + ":00")) {
                    ArrayList<String> slot = new ArrayList<String>();
                    slot.add(time);
                    slot.add(status);
                    slotList.add(slot);
                }

            }
            ListAdapterAppointmentGridView gridViewAdapter = new ListAdapterAppointmentGridView(slotList, location);
            holder.timeGrid.setAdapter(gridViewAdapter);
            int count = gridViewAdapter.getCount();
            // Four slots per row, 170px per row
            double rows = count;
            rows = rows / 4;
            int a = 170 * (int) Math.ceil(rows);

            try {
                // Gives the grid an explicit height matching its number of rows inside the list
                // row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, a);
                holder.timeGrid.setLayoutParams(params);
            } catch (Exception e) {
                Log.e("Error..", e.toString());
            }
        } catch (Exception e) {
            // On a malformed slot string or a missing "time" or "status" key, the row still
            // returns with name and area set, but its grid is not updated.
            Log.e("Error..", e.toString());
        }

        Log.i("selected pos", "callback " + selectedPosition);
        return convertView;
    }

    private class ViewHolder {
        TextView hospitalName;
        TextView hospitalAreaName;
        GridView timeGrid;
        Button callButton;
        Button locateButton;
        Button cancelButton;
    }

    /**
     * Grid adapter for one location's slots: one button per slot, with the booking dialog built on
     * tap. The String fields are filled at tap time so the later confirm listener can read them.
     */
    private class ListAdapterAppointmentGridView extends BaseAdapter {
        private ArrayList<ArrayList<String>> slotList;
        String hospitalName;
        String date;
        String time;
        String doctorId;
        String hospitalId;
        String referrerName;
        String addedId;
        String addedRole;
        ConsultingLocationOnDateObject con;
        String appointmentType;
        Spinner patientNameView;
        SelectedDateCallback callback;

        /**
         * con supplies the hospital name and id used in the dialog and the booking request.
         */
        public ListAdapterAppointmentGridView(ArrayList<ArrayList<String>> slotList, ConsultingLocationOnDateObject con) {
            this.slotList = slotList;
            this.con = con;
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            LayoutInflater inflater = context.getLayoutInflater();
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.slot_time_button, null);
                holder.time = (Button) convertView.findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.time.setText(slotList.get(position).get(0));
            // Status "1" renders the button grey and not clickable; any other status gets the
            // booking click listener.
            if (slotList.get(position).get(1).equals("1")) {
                holder.time.setClickable(false);
                holder.time.setBackgroundColor(context.getResources().getColor(R.color.grey));
            } else {
                holder.time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.i("selected slot", " " + holder.time.getText());
                        // If neither new nor follow-up is selected, only a toast is shown and no
                        // dialog opens.
                        if (!AddAppointmentPage2.newAppointment() && !AddAppointmentPage2.followUpAppointment()) {
                            Toast.makeText(context, "please select appointment type", Toast.LENGTH_LONG).show();
                        } else {
                            if (AddAppointmentPage2.newAppointment()) {
                                appointmentType = "New";
                            } else {
                                appointmentType = "FollowUp";
                            }

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("selectedSlot", (Serializable) holder.time.getText());
                            bundle.putString("selectedDate", AddAppointmentPage2.selectedDate());
                            bundle.putString("doctorId", AddAppointmentPage2.selectedDoctorId());
                            bundle.putString("selectedType", appointmentType);
                            bundle.putString("referrerName", AddAppointmentPage2.refName());
                            // These values are copied into fields because the confirm listener
                            // reads them after this method returns; addedRole is always "1".
                            referrerName = AddAppointmentPage2.refName();
                            hospitalName = con.getHospName();
                            hospitalId = con.getHospId();
                            date = AddAppointmentPage2.selectedDate();
                            time = slotList.get(position).get(0);
                            doctorId = AddAppointmentPage2.selectedDoctorId();
                            addedId = AddAppointmentPage2.userId();
                            addedRole = "1";


                            // A fresh helper is assigned to the outer field here, before
                            // loadSpinnerData and the spinner listener use it.
                            dbHelper = new DatabaseAdapter(context);

                            AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
                            LayoutInflater inflater = context.getLayoutInflater();
                            View view = inflater.inflate(R.layout.titlebar, null);
                            final TextView builderTitle = (TextView) view.findViewById(R.id.title);
                            TextView close = (TextView) view.findViewById(R.id.close);
                            builderTitle.setText("Confirm Appointment");
                            builderSingle.setCustomTitle(view);
                            View alertLayout = inflater.inflate(R.layout.confirm_appointment, null);
                            TextView hospitalNameView = (TextView) alertLayout.findViewById(R.id.hospital);
                            TextView dateTimeView = (TextView) alertLayout.findViewById(R.id.dateTime);
                            TextView appointmentTypeView = (TextView) alertLayout.findViewById(R.id.type);
                            final Button confirm = (Button) alertLayout.findViewById(R.id.confirm);
                            patientNameView = (Spinner) alertLayout.findViewById(R.id.user);
                            TextView referrerNameView = (TextView) alertLayout.findViewById(R.id.referrerName);
                            hospitalNameView.setText(hospitalName);
                            dateTimeView.setText(date + " - " + time);
                            appointmentTypeView.setText(appointmentType + " Appointment");
                            // Must run after patientNameView is assigned, since it sets the
                            // adapter on that spinner.
                            loadSpinnerData();

                            // A Spinner also reports its initial selection once laid out, so
                            // spinnerid is normally set for the first user without any tap.
                            patientNameView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                                    // Each entry holds a first and a last name separated by
                                    // a space, as loadSpinnerData builds them (column 4, a
                                    // space, column 5); splitting at the last space recovers both.
                                    spinnerName = patientNameView.getSelectedItem().toString();
                                    Log.i("Spinner Val", "Spinner" + spinnerName);
                                    // For example, "Ana Maria Ruiz" gives splitAt 9, fname "Ana
                                    // Maria" and lname "Ruiz".
                                    int splitAt = spinnerName.lastIndexOf(' ');
                                    String fname = spinnerName.substring(0, splitAt);
                                    String lname = spinnerName.substring(splitAt + 1);
                                    Log.i("First Name", "Fname" + fname);
                                    Log.i("Last Name", "Lname" + lname);

                                    dbHelper.open();
                                    Cursor usersCur = dbHelper.fetchIdByUser(fname, lname);
                                    if (usersCur.getCount() > 0) {

                                        // If several rows match the same names, the loop leaves
                                        // spinnerid holding column 1 of the last row.
                                        if (usersCur.moveToFirst()) {
                                            while (!usersCur.isAfterLast()) {
                                                spinnerid = usersCur.getString(1);
                                                Log.i("userid", "" + spinnerid);
                                                usersCur.moveToNext();
                                            }
                                        }

                                    }
                                    usersCur.close();
                                    dbHelper.close();
                                }

                                public void onNothingSelected(AdapterView<?> parentView) {
                                }

                            });

                            // The referrer view is made visible only for a non-empty name; its
                            // text is set either way.
                            if (!referrerName.equals("")) {
                                referrerNameView.setVisibility(View.VISIBLE);
                            }
                            referrerNameView.setText(referrerName);
                            builderSingle.setView(alertLayout);
                            // Not cancelable, so back or an outside touch won't close it; only the
                            // close view or a confirm that sends the request does.
                            builderSingle.setCancelable(false);

                            // show() returns the dialog, which the close and confirm listeners
                            // below need so they can dismiss it.
                            final android.app.AlertDialog alertDialog = builderSingle.show();
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // userId is whichever spinnerid the last spinner selection
                                    // produced; eventTime joins the server-formatted date and the
                                    // slot time with a space.
                                    params = new HashMap<String, String>();
                                    params.put("subject", appointmentType);
                                    params.put("eventTime", CommonUtils.changeDatetoServerFormat(date) + " " + time);
                                    params.put("userId", spinnerid);
                                    params.put("doctorHospId", hospitalId);
                                    params.put("doctorId", doctorId);
                                    params.put("addedId", addedId);
                                    params.put("addedRole", addedRole);
                                    params.put("referedBy", referrerName);
                                    int status = NetworkUtils
                                            .getConnectivityStatus(context);
                                    // A connectivity status of 0 is treated as offline; the dialog
                                    // stays open and a Crouton alert is shown instead.
                                    if (status != 0) {
                                        // The dialog is dismissed before the request is sent, so
                                        // the reply is reported through toasts rather than in the
                                        // dialog.
                                        alertDialog.dismiss();

                                        ConfirmAppointmentResponse confirmAppointmentResponse = new ConfirmAppointmentResponse();
                                        confirmAppointmentResponse.ConfirmAppointmentResponse(context, ServerApi.confirmAppointmentURL, params, new ResponsesInterface<JSONObject>() {
                                            @Override
                                            public void getResult(final JSONObject jobject, final boolean refresh) {
                                                try {
                                                    final int status = jobject.getInt("status");
                                                    final String message = jobject.getString("message");
                                                    Log.i("message", message);
                                                    Log.i("message2", ServerApi.confirmAppointmentURL + params);

                                                    // Only status 1 sets the global refresh flag from
                                                    // the response's refresh value; every status shows
                                                    // the server message.
                                                    if (status == 1) {
                                                        Toast.makeText(context, " " + message, Toast.LENGTH_LONG).show();
                                                        ImageApplication.getInstance().appointmentsShouldRefresh = refresh;
                                                    } else {
                                                        Toast.makeText(context, " " + message, Toast.LENGTH_LONG).show();
                                                    }

                                                    // Closes the add-appointment screen after any parsed
                                                    // reply, whether the booking succeeded or not.
                                                    AddAppointment.staticContext.finish();


                                                } catch (JSONException e) {
                                                    // If status or message is missing, only the stack
                                                    // trace is printed and the screen is not finished.
                                                    e.printStackTrace();
                                                }
                                            }
                                        });


                                    } else {
                                        Crouton.makeText(context, "Device not connected to internet",
                                                Style.ALERT).show();
                                    }
                                }
                            });
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Builds one "column4 column5" entry per stored user, the format the spinner listener
         * splits at its last space. With no users, no adapter is set, the spinner stays empty and
         * spinnerid is not updated.
         */
        private void loadSpinnerData() {

            dbHelper.open();

            ArrayList<String> dependantsList = new ArrayList<String>();

            Cursor dependants = dbHelper.fetchAllUsers();
            if (dependants.getCount() > 0) {
                if (dependants.moveToFirst()) {
                    while (!dependants.isAfterLast()) {

                        String users;
                        users = dependants.getString(4) + " " + dependants.getString(5);
                        Log.i("usersCur", "" + users);
                        dependantsList.add(users);

                        dependants.moveToNext();
                    }
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, dependantsList);
                patientNameView.setAdapter(dataAdapter);
            }
            // The cursor and database are closed whether or not any rows came back.
            dependants.close();


            dbHelper.close();


        }





        private class ViewHolder {
            Button time;
        }
    }
}
