/*
 * Renders a list of appointments, each a row of strings read by fixed index, and wires every row's
 * buttons to dial, email or text the doctor, open the map screen, or cancel the appointment.
 * Cancel first asks for confirmation, then runs a background task that posts the appointment id to
 * the server and maps the reply to one of three outcomes. On success the task marks the
 * appointment cancelled in the local database and in the in-memory rows, then redraws the list so
 * that row's button becomes a disabled "Cancelled" label. The id being cancelled is kept in the
 * appointmentID field across the click, the dialog and the task's completion.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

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

import com.galtaro.MHVapp.MHVapp.base.MapActivity;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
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
    /**
     * One inner list per appointment: 0 doctor name, 1 qualification, 2 specialisation, 3 time, 4
     * date, 6 image URL, 7 email, 8 mobile number, 9 hospital name, 10 status ("1" active, "0"
     * cancelled) and 11 appointment id.
     */
    ArrayList<ArrayList<String>> listOfLists;
    /**
     * Id of the appointment whose Cancel button was tapped last; read when YES is pressed and
     * again when the cancel task finishes, to update the database and the rows.
     */
    String appointmentID;
    SessionManager session;
    DatabaseAdapter dbHelper = new DatabaseAdapter(context);
    /**
     * Progress dialog created in the task's onPreExecute and dismissed in its onPostExecute.
     */
    ProgressDialog bar;
    ServerUtils server;
    ProgressBar spinner;
    ImageLoader imageLoader;
    View viewLayout;
    /**
     * Holder of the row most recently bound; getView reassigns it on every call.
     */
    ViewHolder holder;


    private int[] colors = new int[]{0x30E0E0E0, 0x30BDBDBD};

    /**
     * Keeps the caller's list itself, so status changes made after a successful cancel land in
     * that same list.
     */
    public ListAdapterViewAppointments(Activity context, ArrayList<ArrayList<String>> list) {
        this.context = context;
        listOfLists = list;
        imageLoader = ImageLoader.getInstance();
        server = new ServerUtils(context);

    }

    @Override
    public int getCount() {
        return listOfLists.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    String url = "https://ww.clinic-portal.example/login/img/u2.png";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();

        // A new row is inflated and its views looked up once. The Cancel button's original
        // background is saved in the holder so it can be restored after the button has been greyed
        // out for a cancelled appointment.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_appointment_listitem, null);
            viewLayout = inflater.inflate(R.layout.progressbarlayout, null, false);
            holder.appDoctorName = (TextView) convertView.findViewById(R.id.appDoctorName);
            holder.appDoctorQualification = (TextView) convertView.findViewById(R.id.appDoctorQualification);
            holder.appDoctorSpecialisation = (TextView) convertView.findViewById(R.id.appDoctorSpecialization);
            holder.appointmentTime = (TextView) convertView.findViewById(R.id.AppointmentTime);
            holder.appointmentDate = (TextView) convertView.findViewById(R.id.AppointmentDate);
            holder.cancelButton = (Button) convertView.findViewById(R.id.appCancelAppointment);
            holder.callButton = (Button) convertView.findViewById(R.id.appCall);
            holder.mailButton = (Button) convertView.findViewById(R.id.appMail);
            holder.smsButton = (Button) convertView.findViewById(R.id.appSMS);
            holder.locateButton = (Button) convertView.findViewById(R.id.appMap);
            holder.doctorImage = (ImageView) convertView.findViewById(R.id.DoctorImage);
            holder.cancelBackground = holder.cancelButton.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each button stores the current position as its tag and reads it back on click, so a
        // recycled row acts on the appointment it currently shows rather than the one it was
        // inflated for.
        holder.callButton.setTag((Integer) position);
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                String docMobile = listOfLists.get(pos).get(8);
                // ACTION_DIAL opens the dialer with the mobile number from index 8 filled in; the
                // user still places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + docMobile));
                context.startActivity(callIntent);
            }
        });
        holder.mailButton.setTag((Integer) position);
        holder.mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                String docEmail = listOfLists.get(pos).get(7);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The email MIME type narrows the chooser to apps that handle mail, and the
                // recipient comes from index 7. If no handler is found, a centred toast reports
                // it.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{docEmail});
                try {
                    context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }catch (ActivityNotFoundException ex){
                    Toast toast= Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                }
            }
        });
        holder.smsButton.setTag((Integer) position);
        holder.smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                String docMobile = listOfLists.get(pos).get(8);
                // An sms: URI with the mobile number from index 8 opens a messaging app through a
                // chooser, with the same toast fallback.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse("sms:" + docMobile));
                try {
                    context.startActivity(Intent.createChooser(smsIntent, "Send SMS..."));
                }catch (ActivityNotFoundException ex){
                    Toast toast= Toast.makeText(context, "There are no Message clients installed.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                }
            }
        });
        holder.locateButton.setTag((Integer) position);
        holder.locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                String docName = listOfLists.get(pos).get(0);
                // The map screen receives the date, time, email and hospital name of the tapped
                // appointment as extras.
                Intent mapViewIntent = new Intent(context, MapActivity.class);
                mapViewIntent.putExtra("date", listOfLists.get(pos).get(4));
                mapViewIntent.putExtra("time", listOfLists.get(pos).get(3));
                mapViewIntent.putExtra("email", listOfLists.get(pos).get(7));
                mapViewIntent.putExtra("HospitalName", listOfLists.get(pos).get(9));
                context.startActivity(mapViewIntent);
            }
        });

        holder.cancelButton.setTag(position);
        // The status at index 10 picks the button state: "0" shows a disabled grey "Cancelled"
        // label, and "1" restores the saved background and re-enables it. Any other value leaves
        // the button as the recycled view last set it.
        if (listOfLists.get(position).get(10).equals("0")) {
            holder.cancelButton.setText("Cancelled");
            holder.cancelButton.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#BFBBBB")));
            holder.cancelButton.setTextSize(14);
            holder.cancelButton.setEnabled(false);
            holder.cancelButton.setClickable(false);
        } else if (listOfLists.get(position).get(10).equals("1")) {
            holder.cancelButton.setText("Cancel");
            holder.cancelButton.setBackgroundDrawable(holder.cancelBackground);
            holder.cancelButton.setTextSize(14);
            holder.cancelButton.setEnabled(true);
            holder.cancelButton.setClickable(true);
        }
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // CANCEL  REQUEST
                appointmentID = listOfLists.get(pos).get(11);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Are You Sure You Want Cancel This Appointment ?");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after confirmation; NO just closes the dialog and nothing is
                        // sent.
                        sendCancelAppointmentRequest(appointmentID);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }

                });
                builder.setOnCancelListener(null);
                builder.show();
            }
        });
        // The text fields come straight from indexes 0 to 4 of the row.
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

        Log.i("listOfLists", listOfLists.get(position).get(7) + "");
        // Images are cached in memory and on disk, and the view is cleared before loading so a
        // recycled row does not keep the previous doctor's photo. A default doctor drawable is
        // shown if loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.doc)
                .build();
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
        // Loads the photo from index 6; the listener shows the spinner when loading starts and
        // hides it on failure or completion.
        imageLoader.displayImage(listOfLists.get(position).get(6), holder.doctorImage, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);
            }
        });
        return convertView;
    }

  /**
   * Caches a row's child views so getView looks them up only when a row is first inflated;
   * cancelBackground holds the Cancel button's original drawable.
   */
  private  class ViewHolder {
        TextView appDoctorName;
        TextView appDoctorQualification;
        TextView appDoctorSpecialisation;
        TextView appointmentTime;
        TextView appointmentDate;
        TextView averageWaiting;
        ImageView doctorImage;
        Button cancelButton;
        Button callButton;
        Button mailButton;
        Button smsButton;
        Button locateButton;
        Drawable cancelBackground;
    }

    /**
     * Posts the cancellation in an AsyncTask: onPreExecute and onPostExecute run on the UI thread,
     * and doInBackground does the network call between them.
     */
    private void sendCancelAppointmentRequest( String givenappointmentID){
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String>{

            DatabaseAdapter dbHelper = new DatabaseAdapter(context);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Built as non-cancelable, so the user cannot dismiss this dialog; it stays up
                // until onPostExecute closes it.
                bar = new ProgressDialog(context);
                bar.setIndeterminate(true);
                bar.setMessage("Getting Profile For");
                bar.setCancelable(false);
                bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
                bar.show();
            }

            @Override
            protected String doInBackground(String... params) {
                String paramAppointmentId = params[0];

                // The server receives the appointment id as a single form field named "id".
                BasicNameValuePair AppointmentIDBasicNameValuePair = new BasicNameValuePair("id", paramAppointmentId);

                List<NameValuePair> appointmentsNameValuePairList = new ArrayList<NameValuePair>();

                appointmentsNameValuePairList.add(AppointmentIDBasicNameValuePair);

                String CancelappointmentJson = server.postRequestCalling("https://www.clinic-portal.example/login/api-19/update_cancelled_appointment.php", appointmentsNameValuePairList);

                Log.i("CancelappointmentJson", "" + CancelappointmentJson);

                // The raw reply goes to server.cancelAppointment, whose answer is compared with
                // "success" and "failure" to return "success", "not success", or "failure" for
                // anything else. onPostExecute turns these into, in order, a database and list
                // update, a server-error toast, or a cannot-cancel toast.
                String  resultCheckLogin = server.cancelAppointment(CancelappointmentJson);

                if(resultCheckLogin == "success"){

                    return "success";

                }else if(resultCheckLogin == "failure"){

                    return "not success";

                }
                return "failure";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed before the result is checked, so the dialog closes on every outcome.
                bar.dismiss();
                if (result.equals("success")) {
                    // The local status is updated between open and close, using the id saved in
                    // the field.
                    dbHelper.open();
                    dbHelper.updateAppointmentStaus(appointmentID);
                    dbHelper.close();
                    // Every row whose index 11 matches the cancelled id gets status "0" at index
                    // 10. For id "42", that row's next draw shows the disabled "Cancelled" button.
                    for (ArrayList<String> row : listOfLists) {
                        if (row.get(11).equals(appointmentID)) {
                            row.set(10, "0");
                        }
                    }
                    // Makes the list redraw so the changed status shows.
                    notifyDataSetChanged();
                }else if(result.equals("failure")){
                    // Toast Message
                Toast toast = Toast.makeText(context,"Cannot Cancel Appointment.., \n", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
                else if(result.equals("not success")){
                    Toast toast = Toast.makeText(context,"Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
        }
    }
        }
        // The id becomes params[0] in doInBackground.
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenappointmentID);
}
}
