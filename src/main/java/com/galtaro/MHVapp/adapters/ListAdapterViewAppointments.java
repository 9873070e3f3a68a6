/*
 * Shows a patient's appointments, one row per inner list of strings. The indexes hold doctor name
 * (0), qualification (1), specialisation (2), time (3), date (4), image URL (6), email (7), mobile
 * (8), hospital name (9), status (10) and appointment ID (11). Each row's buttons dial, email or
 * text the doctor, open MapActivity with the visit details, or cancel the appointment. Cancelling
 * asks for confirmation, then runs an AsyncTask that posts the ID and, on success, marks the
 * appointment cancelled in the local database and in listOfLists before redrawing. The click
 * passes the chosen ID to that task through the appointmentID field.
 */
package com.galtaro.MHVapp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.base.MapActivity;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.SessionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ListAdapterViewAppointments extends BaseAdapter {

    Activity context;
    DatabaseAdapter dbHelper = new DatabaseAdapter(context);
    /**
     * Holder of the row bound most recently; it is a field rather than a local, so every getView
     * call overwrites it, and the click listeners read positions from button tags instead.
     */
    ViewHolder holder;
    ArrayList<ArrayList<String>> listOfLists;
    ImageLoader imageLoader;
    ProgressBar spinner;
    /**
     * Progress-bar layout, inflated each time a new row is created; spinner is looked up in it on
     * every bind, so both fields refer to the latest inflation.
     */
    View viewLayout;
    ProgressDialog bar;
    ServerUtils server;
    SessionManager session;
    /**
     * ID of the appointment whose cancel button was pressed last; set in the click handler and
     * read both when YES is chosen and in onPostExecute to update the database and the list.
     */
    String appointmentID;
    String url = "https://ww.app.example/login/img/u2.png";
    public ListAdapterViewAppointments(Activity context, ArrayList<ArrayList<String>> listOfLists) {
        this.context = context;
        this.listOfLists = listOfLists;
        this.imageLoader =ImageLoader.getInstance();
        this.server = new ServerUtils(context);
    }
    @Override
    public int getCount() {
        // One row per inner list; every inner list needs at least 12 entries, since getView reads
        // index 10 and the cancel path reads index 11 of each row.
        return listOfLists.size() ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private int[] colors = new int[] {0x30E0E0E0, 0x30BDBDBD};


    /**** SETTING LIST ELEMENTS *******/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // A new row inflates its layout and caches each child view in the holder; a recycled row
        // takes its holder back from the tag.
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_appointment_listitem, null);
            viewLayout=inflater.inflate(R.layout.progressbarlayout,null,false);
            holder.appDoctorName=(TextView)convertView.findViewById(R.id.appDoctorName);
            holder.appDoctorQualification=(TextView)convertView.findViewById(R.id.appDoctorQualification);
            holder.appDoctorSpecialisation=(TextView)convertView.findViewById(R.id.appDoctorSpecialization);
            holder.appointmentTime =(TextView)convertView.findViewById(R.id.AppointmentTime);
            holder.appointmentDate =(TextView)convertView.findViewById(R.id.AppointmentDate);
            holder.cancelButton=(Button) convertView.findViewById(R.id.appCancelAppointment);
            holder.callButton=(Button) convertView.findViewById(R.id.appCall);
            holder.mailButton=(Button) convertView.findViewById(R.id.appMail);
            holder.smsButton=(Button) convertView.findViewById(R.id.appSMS);
            holder.locateButton=(Button) convertView.findViewById(R.id.appMap);
            holder.doctorImage=(ImageView) convertView.findViewById(R.id.DoctorImage);
            // The original cancel background is kept so that a recycled row that was showing the
            // grey "Cancelled" look can get it back when its new status is "1".
            holder.cancelBackground=holder.cancelButton.getBackground();
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }
        // Each button stores the bound position in its tag, and its listener reads the tag at
        // click time, so the click uses the row data in listOfLists as it is at that moment.
        holder.callButton.setTag(Integer.valueOf(position));
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos=(Integer) v.getTag();
                String docMobile =listOfLists.get(pos).get(8);
                // ACTION_DIAL opens the dialer with the doctor's number filled in rather than
                // placing the call.
                Intent callAction = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+docMobile));
                context.startActivity(callAction);
            }
        });
        holder.mailButton.setTag(Integer.valueOf(position));
        holder.mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos=(Integer) v.getTag();
                String docEmail =listOfLists.get(pos).get(7);
                Intent Email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to email apps; if none can handle it,
                // the caught ActivityNotFoundException shows a toast instead of ending the app.
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{docEmail});
                try {
                    context.startActivity(Intent.createChooser(Email, "Send email..."));
                } catch (ActivityNotFoundException ex) {
                    Toast toast = Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        });

        holder.smsButton.setTag(Integer.valueOf(position));
        holder.smsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos=(Integer) v.getTag();
                String docMobile=listOfLists.get(pos).get(8);
                // The sms: URI built from the doctor's mobile number (index 8) opens a messaging
                // app addressed to that number.
                Intent sendSmsAction = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+docMobile));
                try {
                    context.startActivity(Intent.createChooser(sendSmsAction, "Send SMS..."));
                } catch (ActivityNotFoundException ex) {
                    Toast toast = Toast.makeText(context, "There are no Message clients installed.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        });
        holder.locateButton.setTag(Integer.valueOf(position));
        holder.locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos=(Integer) v.getTag();
                listOfLists.get(pos).get(0);

                // MapActivity receives the row's date, time, email and hospital name as the extras
                // keyed below.
                Intent mapAction = new Intent(context, MapActivity.class);

                mapAction.putExtra("date", listOfLists.get(pos).get(4));
                mapAction.putExtra("time", listOfLists.get(pos).get(3));
                mapAction.putExtra("email", listOfLists.get(pos).get(7));
                mapAction.putExtra("HospitalName", listOfLists.get(pos).get(9));

                context.startActivity(mapAction);

            }
        });
        holder.cancelButton.setTag(Integer.valueOf(position));
        // The status is compared as a string: "0" disables the button and greys it out, "1"
        // enables it and restores its background. Any other value leaves the button in whatever
        // state the recycled view already had.
        if (listOfLists.get(position).get(10).equals("0")) {
            holder.cancelButton.setText("Cancelled");
            holder.cancelButton.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#BFBBBB")));
            holder.cancelButton.setTextSize(14);
            holder.cancelButton.setEnabled(false);
            holder.cancelButton.setClickable(false);
        }else if (listOfLists.get(position).get(10).equals("1")){
            holder.cancelButton.setText("Cancel");
            holder.cancelButton.setBackgroundDrawable(holder.cancelBackground);
            holder.cancelButton.setTextSize(14);
            holder.cancelButton.setEnabled(true);
            holder.cancelButton.setClickable(true);
        }
        // The listener is attached whatever the status; for status "0" it is the disabled button
        // that stops clicks.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                // Stored in the shared field so that the dialog's YES handler and the later
                // onPostExecute both use this ID.
                appointmentID = listOfLists.get(pos).get(11);

                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Are You Sure You Want Cancel This Appointment ?");
                alert.setIcon(android.R.drawable.ic_dialog_alert);

                // Only YES sends the request; NO just closes the dialog.
                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendCancelAppointmentRequest(appointmentID);
                    }
                });

                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                // With no cancel listener, dismissing the dialog with back or an outside touch
                // does nothing.
                alert.setOnCancelListener(null);
                alert.show();
            }
        });

        // The text fields take indexes 0 to 4 of the row.
        holder.appDoctorName.setText(listOfLists.get(position).get(0));
        holder.appDoctorQualification.setText(listOfLists.get(position).get(1));
        holder.appDoctorSpecialisation.setText(listOfLists.get(position).get(2));
        holder.appointmentTime.setText(listOfLists.get(position).get(3));
        holder.appointmentDate.setText(listOfLists.get(position).get(4));

        holder.appointmentDate.setText(listOfLists.get(position).get(4));
        holder.appointmentDate.setText(listOfLists.get(position).get(4));
        holder.appointmentDate.setText(listOfLists.get(position).get(4));
        holder.appointmentDate.setText(listOfLists.get(position).get(4));
        holder.appointmentDate.setText(listOfLists.get(position).get(4));
        holder.appointmentDate.setText(listOfLists.get(position).get(4));
        holder.appointmentDate.setText(listOfLists.get(position).get(4));
        holder.appointmentDate.setText(listOfLists.get(position).get(4));
        holder.appointmentDate.setText(listOfLists.get(position).get(4));


        Log.i("listOfLists","" + listOfLists.get(position).get(7));
        //Loading DoctorImage
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.doc)
                .build();
        // The spinner comes from the latest inflated progress layout; the listener below shows it
        // while the doctor's image loads and hides it on completion or failure.
        spinner=(ProgressBar)viewLayout.findViewById(R.id.progressBar);
        // Loads the image URL at index 6 into the doctor's ImageView and caches it in memory and
        // on disk. resetViewBeforeLoading clears a recycled row's old picture first, and a failed
        // load shows the doc drawable.
        imageLoader.displayImage(listOfLists.get(position).get(6), holder.doctorImage, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

                spinner.setVisibility(View.VISIBLE); }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                spinner.setVisibility(View.GONE); }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);
            }
        });
        return convertView;

    }
    private class ViewHolder {
        private TextView appDoctorName;
        private TextView appDoctorQualification;
        private TextView appDoctorSpecialisation;
        private TextView averageWaiting;
        private TextView appointmentTime;
        private TextView appointmentDate;
        private ImageView doctorImage;
        private Button cancelButton;
        private Button callButton;
        private Button mailButton;
        private Button smsButton;
        private Button locateButton;
        private Drawable cancelBackground;
    }

    /**
     * Runs the cancel request off the UI thread for the given appointment ID; the result is
     * handled back on the UI thread, and only "success" changes local state.
     */
    private void sendCancelAppointmentRequest(String givenAppointmentID) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            DatabaseAdapter dbHelper=new DatabaseAdapter(context);


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown before the request starts and not cancelable, so the user cannot dismiss
                // it until onPostExecute does.
                bar =new ProgressDialog(context);
                bar.setIndeterminate(true);
                bar.setMessage("Getting Profile For");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());

                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                String paramAppointmentId = params[0];

                // The server receives the ID as a single form field named id.
                BasicNameValuePair AppointmentIDBasicNameValuePair = new BasicNameValuePair("id", paramAppointmentId);
                List<NameValuePair> appointmentsNameValuePairList = new ArrayList<>();
                appointmentsNameValuePairList.add(AppointmentIDBasicNameValuePair);


                String CancelappointmentJson = server.postRequestCalling("https://www.app.example/login/api-19/update_cancelled_appointment.php", appointmentsNameValuePairList);
                Log.i("CancelappointmentJson", "" + CancelappointmentJson);


                String resultCheckLogin=server.cancelAppointment(CancelappointmentJson);

                // Maps the parsed reply to three outcomes: "success" stays "success", "failure"
                // becomes "not success", and anything else, including null, becomes "failure".
                // Putting the constant first stops a null reply from throwing.
                if("success".equals(resultCheckLogin)){
                    return "success";
                }
                else if ("failure".equals(resultCheckLogin)) {
                    return "not success";
                }
                else return "failure";
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                bar.dismiss();
                if(result.equals("success")){
                    // The local record is updated by ID before the in-memory rows, so both show
                    // the appointment as cancelled.
                    dbHelper.open();
                    dbHelper.updateAppointmentStaus(appointmentID);
                    dbHelper.close();
                    // Marks the row cancelled in listOfLists too, then rebinds the visible rows from it.
                    for (ArrayList<String> row : listOfLists) {
                        // Rows are matched by the ID at index 11, so every row with that ID gets
                        // status "0"; the rebind then sends those rows through the grey
                        // "Cancelled" branch of getView.
                        if (row.get(11).equals(appointmentID)) {
                            row.set(10, "0");
                        }
                    }
                    notifyDataSetChanged();
                }
                else if (result.equals("failure")) {
                    Toast toast = Toast.makeText(context, "Cannot Cancel Appointment.., \n", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else if (result.equals("not success")) {
                    Toast toast = Toast.makeText(context, "Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }


            }
        }

        // A new task is created for each request because an AsyncTask instance can be executed
        // only once.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenAppointmentID);
    }

}
