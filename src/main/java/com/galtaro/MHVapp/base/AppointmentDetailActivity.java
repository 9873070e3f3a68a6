/*
 * Shows one stored appointment, lets the user cancel it and shows the active user's picture in the
 * action bar. onCreate reads the appointment id and other extras from the Intent, sets the
 * subtitle from the user row flagged "true", fills the views through getAppointments, then loads
 * the doctor image from the URL that getAppointments stored. The Cancel button asks for
 * confirmation, and sendCancelAppointmentRequest posts the id to the server on a background task.
 * Its result updates the local row and the button on the UI thread. DatabaseAdapter is opened and
 * closed around each read, so no cursor outlives its method.
 */
package com.galtaro.MHVapp.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.utils.ServerApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppointmentDetailActivity extends AppCompatActivity {

	/**
	 * Copied from the Intent extras in onCreate and only logged; the screen's content comes from
	 * the database row for appointmentId.
	 */
	String date;
	String time;
	String email;
	/**
	 * Key for every local query and for the cancel request; a null extra reaches
	 * fetchAppointmentsByID and the server unchanged.
	 */
	String appointmentId;
	Context context;

	TextView mDate, mTime;
	TextView mdocFname, mdocLname, mdocQualification, mdocSpecialisation,
			mdocEmail, mdocMobile, mdocWaitingTime, mdocHcspName,
			mdocAddress1, mdocAddress2, mdocCountry, mdocState, mdocCity,
			mdocArea, mdocSpecialities, mdocpinCode;

	TextView label1, label2, label3;

	ProgressBar spinner;

	View viewLayout;

	Button CancelAppointment;

	/**
	 * Set by getAppointments from the appointment row; stays empty if no row matches, and then the
	 * image load falls back to the fail drawable.
	 */
	String DoctorImageurl = "";
	/**
	 * Built in onCreateOptionsMenu from the active user row; stays empty when no row is flagged.
	 */
	String url = "";

	DatabaseAdapter dbHelper;
	ImageLoader imageLoader;
	ImageView imageView;

	/**
	 * Shared with the cancel task so onPostExecute can dismiss the dialog created in onPreExecute.
	 */
	ProgressDialog bar;
	ServerUtils server;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_detail);
		// Inflated but never added to the layout, so the progress bar found in it lives only in
		// this detached view.
		viewLayout = this.getLayoutInflater().inflate(R.layout.progressbarlayout, null, false);

		context=this;
		
		dbHelper = new DatabaseAdapter(context);

		server = new ServerUtils(context);
		
		final Intent mIntent = getIntent();
		date = mIntent.getStringExtra("date");
		time = mIntent.getStringExtra("time");
		email = mIntent.getStringExtra("email");
		appointmentId = mIntent.getStringExtra("appointmentId");

		Log.i("dateapp", "" + date);
		Log.i("timeapp", "" + time);
		Log.i("emailapp", "" + email);

		
		((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD235E")));
		((AppCompatActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity) context).getSupportActionBar().setHomeButtonEnabled(true);

		mDate = (TextView) findViewById(R.id.detAppointmentDate);
		mTime = (TextView) findViewById(R.id.detAppointmentTime);
		mdocFname = (TextView) findViewById(R.id.appdetDoctorFName);
		mdocLname = (TextView) findViewById(R.id.appdetDoctorLName);
		mdocQualification = (TextView) findViewById(R.id.appdetDoctorQualification);
		mdocSpecialisation = (TextView) findViewById(R.id.appdetDoctorSpecialisation);
		mdocEmail = (TextView) findViewById(R.id.appdetDoctorEmail);
		mdocMobile = (TextView) findViewById(R.id.appdetDoctorMobile);
		mdocWaitingTime = (TextView) findViewById(R.id.detAvgWaiting);
		mdocHcspName = (TextView) findViewById(R.id.appdetHospitalName);
		mdocAddress1 = (TextView) findViewById(R.id.appdetAddressLine1);
		mdocAddress2 = (TextView) findViewById(R.id.appdetAddressLine2);
		mdocCountry = (TextView) findViewById(R.id.appdetCountry);
		mdocState = (TextView) findViewById(R.id.appdetState);
		mdocCity = (TextView) findViewById(R.id.appdetCity);
		mdocArea = (TextView) findViewById(R.id.appdetArea);
		mdocSpecialities = (TextView) findViewById(R.id.appdetSpecialities);
		mdocpinCode = (TextView) findViewById(R.id.appdetPincode);
		CancelAppointment= (Button) findViewById(R.id.detappointmentCancel);
		label1 = (TextView) findViewById(R.id.timetxt);
		label2 = (TextView) findViewById(R.id.datetxt);
		label3 = (TextView) findViewById(R.id.waitingtxt);

		// Column 7 holds the text "true" for the user currently shown; if several rows carry it,
		// the last one read sets the subtitle, joining columns 4 and 5 with a space.
		dbHelper.open();
		Cursor usersCur = dbHelper.fetchAllUsers();
		if (usersCur.getCount() > 0) {
			if (usersCur.moveToFirst()) {
				while (!usersCur.isAfterLast()) {
					String isshowing = usersCur.getString(7);
					String userid = usersCur.getString(1);
					Log.i("isshowing", "" + isshowing);
					Log.i("userid", "" + userid);
					if (isshowing.equals("true")) {
						getSupportActionBar().setSubtitle(usersCur.getString(4)+" "+usersCur.getString(5));
					}
					usersCur.moveToNext();
				}
			}
		}
		usersCur.close();
		dbHelper.close();

		imageLoader = ImageLoader.getInstance();
		imageView = (ImageView) findViewById(R.id.detDoctorImg);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true).showImageOnFail(R.drawable.doc)
				.build();

		
		spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);

		
		// Must run before displayImage below, because it is what fills DoctorImageurl.
		getAppointments();

		// The listener toggles the detached spinner; a failed load shows R.drawable.doc, as set in
		// the options above.
		imageLoader.displayImage(DoctorImageurl, imageView, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {

						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {

						spinner.setVisibility(View.GONE);

					}
				});

		

		CancelAppointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setTitle("Are You Sure You Want Cancel This Appointment ?");
				builder.setIcon(R.drawable.mhvlogo_small);

				builder.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								// Only the YES button sends the request; NO just closes the dialog
								// and leaves the appointment as it is.
								sendCancelAppointmentRequest(appointmentId);
							}

						});

				builder.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.cancel();
							}
						});

				builder.setOnCancelListener(null);
				builder.show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_appointment_detail, menu);

		// Adds an item that is always shown in the action bar, with a new 80x80-pixel ImageView as
		// its view, holding the active user's picture.
		MenuItem Imageitem = menu.add("ProfileImage");
		Imageitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		ImageView mImageView = new ImageView(this);
		mImageView.getId();
		@SuppressWarnings("deprecation")
		final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
				80, 80);
		mImageView.setLayoutParams(parms);
		
		Imageitem.setActionView(mImageView);
		
		// Same scan as in onCreate: the last row with column 7 equal to "true" supplies column 3,
		// which is appended to the base path to form the picture URL.
		dbHelper.open();
		Cursor usersCur = dbHelper.fetchAllUsers();
		if (usersCur.getCount() > 0) {
			if (usersCur.moveToFirst()) {
				while (!usersCur.isAfterLast()) {
					String isshowing = usersCur.getString(7);
					if (isshowing.equals("true")) {
						url = "https://ww.appserver.example/login/"+usersCur.getString(3);
					}
					Log.i("url", "" + url);
					Log.i("urlsting", "" + isshowing);
					usersCur.moveToNext();
				}
			}
		}
		usersCur.close();
		dbHelper.close();

		// The rounded displayer draws the picture with a 100-pixel corner radius, and a failed
		// load shows R.drawable.user.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true).showImageOnFail(R.drawable.user)
				.displayer(new RoundedBitmapDisplayer(100)).build();

		
		spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);

		imageLoader.displayImage(url, mImageView, options, new SimpleImageLoadingListener() {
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
		return true;
	}

	
	/**
	 * Reads the row for appointmentId, formats its fields and writes them into the views, then
	 * sets the button's state from the status column. Nothing is shown when there is no row, and
	 * DoctorImageurl keeps its old value.
	 */
	public void getAppointments() {
		dbHelper.open();
		Cursor appointmentCursor = dbHelper.fetchAppointmentsByID(appointmentId);
		Log.i("appointmentCursor count", "" + appointmentCursor.getCount());

		if (appointmentCursor.getCount() > 0) {
		
			// Capitalises the first letter and lowercases the rest, so "dOE" becomes "Doe"; this
			// assumes both name columns are non-empty.
			String DoctorFName = (appointmentCursor.getString(3).substring(0, 1).toUpperCase() + appointmentCursor.getString(3).substring(1).toLowerCase());
			String DoctorLName = (appointmentCursor.getString(4).substring(0, 1).toUpperCase() + appointmentCursor.getString(4).substring(1).toLowerCase());
			// Column 1 holds a long that CommonUtils turns into a date string; column 2 is shown
			// as stored.
			String Appointment_Date = CommonUtils.getDateCurrentTimeZone(appointmentCursor.getLong(1));
			String Appointment_Time = appointmentCursor.getString(2);
			String DoctorQualification = appointmentCursor.getString(5);
			String DoctorSpecialisation = appointmentCursor.getString(6);
			DoctorImageurl = appointmentCursor.getString(7);
			String DoctorEmail = appointmentCursor.getString(8);
			String DoctorMobile = appointmentCursor.getString(9);
			
			String Appointment_Waiting;
			// An empty waiting-time column is shown as "N/A" instead of a blank label.
			if (appointmentCursor.getString(10).length() > 0) {
				Appointment_Waiting = appointmentCursor.getString(10);
			} else {
				Appointment_Waiting="N/A";
			}

			String Appointment_HcspName = appointmentCursor.getString(11).toUpperCase();
			String Appointment_Address1 = appointmentCursor.getString(12);
			String Appointment_Address2 = appointmentCursor.getString(13);
			String Appointment_Country = appointmentCursor.getString(14);
			String Appointment_State = appointmentCursor.getString(15);
			String Appointment_City = appointmentCursor.getString(16);
			String Appointment_area = appointmentCursor.getString(17);
			String Appointment_HcspSpecialities = appointmentCursor.getString(18);
			String pincode = appointmentCursor.getString(24);

		
			mDate.setText(Appointment_Date);
			mTime.setText(Appointment_Time);
			mdocFname.setText("Dr." + DoctorFName + " ");
			mdocLname.setText(DoctorLName);
			mdocQualification.setText(DoctorQualification);
			mdocSpecialisation.setText(DoctorSpecialisation);
			mdocEmail.setText(DoctorEmail);
			mdocMobile.setText(DoctorMobile);
			mdocWaitingTime.setText(Appointment_Waiting);
			mdocHcspName.setText(Appointment_HcspName);
			mdocAddress1.setText(Appointment_Address1);
			mdocAddress2.setText(Appointment_Address2);
			mdocCountry.setText(Appointment_Country);
			mdocState.setText(Appointment_State);
			mdocCity.setText(Appointment_City);
			mdocArea.setText(Appointment_area);
			mdocpinCode.setText(pincode);
			mdocSpecialities.setText(Appointment_HcspSpecialities);


			// Column 21 is "0" for a cancelled appointment, which greys out and disables the
			// button. For "1", column 23 equal to "Visited" also disables it; otherwise the button
			// stays active as "Cancel". Any other value leaves the button as the layout defines
			// it.
			if (appointmentCursor.getString(21).equals("0")) {

				CancelAppointment.setEnabled(false);
				CancelAppointment.setText("Cancelled");
				CancelAppointment.setTextSize(14);
				CancelAppointment.setBackgroundColor(Color.parseColor("#BFBBBB"));
				

			} else if (appointmentCursor.getString(21).equals("1")) {
				
				if(appointmentCursor.getString(23).equals("Visited")){
					CancelAppointment.setText("Visited");
					CancelAppointment.setTextSize(14);
					CancelAppointment.setEnabled(false);
					CancelAppointment.setClickable(false);
					CancelAppointment.setBackground(getResources().getDrawable(R.color.layout_maroon));
				}
				else{
					CancelAppointment.setText("Cancel");
					CancelAppointment.setTextSize(14);
					CancelAppointment.setEnabled(true);
					CancelAppointment.setClickable(true);
					CancelAppointment.setBackground(getResources().getDrawable(R.drawable.appointmentbtn));
				}
				
			}
		}
		appointmentCursor.close();
		dbHelper.close();

	}

	/**
	 * Sends the cancellation off the UI thread. onPreExecute shows a modal dialog, doInBackground
	 * posts the id and reduces the reply to one of three strings, and onPostExecute dismisses the
	 * dialog and acts on that string.
	 */
	private void sendCancelAppointmentRequest(String givenappointmentID) {

		class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
			/**
			 * A separate adapter instance used only in onPostExecute, which runs on the UI thread.
			 */
			DatabaseAdapter dbHelper=new DatabaseAdapter(context);
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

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

				
				// The request carries a single form parameter, "id", holding the appointment id.
				BasicNameValuePair AppointmentIDBasicNameValuePair = new BasicNameValuePair("id", paramAppointmentId);
				
				List<NameValuePair> appointmentsNameValuePairList = new ArrayList<>();
				appointmentsNameValuePairList.add(AppointmentIDBasicNameValuePair);
				String CancelappointmentJson = server.postRequestCalling("https://www.appserver.example/login/api-19/"+ServerApi.cancelAppointment, appointmentsNameValuePairList);

				Log.i("CancelappointmentJson", "" + CancelappointmentJson);

				// ServerUtils parses the JSON reply into a status string, which is mapped below to
				// the three outcomes onPostExecute checks.
				String resultCheckLogin = server.cancelAppointment(CancelappointmentJson);
				
				// The parsed "failure" status becomes "not success", which shows the server-error
				// toast; any other status returns "failure", which shows the cannot-cancel toast.
				if (resultCheckLogin == "success") {
					return "success";

				} else if (resultCheckLogin == "failure") {
					return "not success";

				}

				return "failure";
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				bar.dismiss();

				if (result.equals("success")) {

					// Marks the row as updated locally, then re-reads it: the button is disabled
					// only if column 21 now reads "0", so the screen follows the stored state, not
					// the server reply alone.
					dbHelper.open();
					dbHelper.updateAppointmentStaus(appointmentId);
					
					Cursor appointmentCursor=dbHelper.fetchAppointmentsByID(appointmentId);
					
					if(appointmentCursor.getCount()>0){
						
						if(appointmentCursor.getString(21).equals("0"))
						{
							CancelAppointment.setEnabled(false);
							CancelAppointment.setText("Cancelled");
							CancelAppointment.setTextSize(15);	
						}
					}
					
					appointmentCursor.close();
					dbHelper.close();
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
		SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
		sendPostReqAsyncTask.execute(givenappointmentID);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Home/Up button closes this screen.
		int id = item.getItemId();
		
		// Only the Up button is handled here; it closes the screen, and all other items go to the
		// superclass.
		if (id==android.R.id.home) {
			finish();
			return true;
			
		}
		return super.onOptionsItemSelected(item);
	}
	
}
