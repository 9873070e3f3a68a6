/*
 * Builds a health dashboard from locally stored records, reading six sections (consulting doctors,
 * hospitalisation, medical conditions, upcoming appointments, current medication, allergic drugs)
 * through DatabaseAdapter when the view is created. Each reader fills a list or grid and sets its
 * height in pixels from a fixed size per row; when the table is empty it hides the view and shows
 * that section's placeholder text instead. The "more" buttons open dialogs with the full lists.
 * Tapping the profile picture lists the other stored users. Choosing one posts that user's
 * credentials to the server on a background task and, on success, flags that user as shown and
 * swaps in a fresh instance of this fragment, which reloads every section. Every database access
 * pairs dbHelper.open() with dbHelper.close() around its own cursor, and the shared empty flag is
 * written by a reader just before it builds its adapter.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterConsultDoctorDashboard;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterDashboard;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterHospitalisation_Dashboard;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterUpcomingAppointments;
import com.galtaro.MHVapp.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DashboardFragment extends Fragment {

	private OnFragmentInteractionListener mListener;
	DatabaseAdapter dbHelper;
	/**
	 * Shared by several readers and two dialogs; each one sets it right before passing it to a
	 * ListAdapterDashboard, so it only reflects the most recent read.
	 */
	boolean empty;
	int imageId;
	ListAdapterConsultDoctorDashboard consultDoctorList;
	/**
	 * Reassigned by getMedicalCondition, getCurrentMedication and getAllergicDrugs in that order,
	 * so after onCreateView it holds the allergic drugs adapter.
	 */
	ListAdapterDashboard simpleList;
	Context context;
	TextView noAppointmentText,noHospitalisationText, noMedicalConditionText, 
	noAllergicDrugText,noMedicationText, noConsultingDoctorText;
	ListAdapterUpcomingAppointments mUpcomingAppointments;
	ListofListSimpleAdapeter listAdapter;

	// Profile picture URL of the shown user
	String url = "";
	ImageView mImageView;

	TextView label1, label2, label3, label4, label5, label6; 
	//Button for see More button
	Button moreAppointments, moreHospitalisation,moreDoctors, moreMedical, moreMedication, moreAllergicDrugs;

	// ListView lists the consulting Doctors
	ListView consultingDoctorsList;

	//ArrayList to store Consulting Doctor details
	ArrayList<ArrayList<String>>conDoctors;

	// ListView lists the Upcomming Appointments
	ListView upcomingAppointmentsList;
	//ArrayList to store upcomingAppointments details
	ArrayList<ArrayList<String>>upcominAppointments;
	/**
	 * Row buffer for one appointment; a new list is created for every row so that entries in
	 * upcominAppointments do not share one list.
	 */
	ArrayList<String> simpleAppointment;

	// ListView lists the hospitalisation Record of the selected user
	ListView hospitalisationList;
	//ArrayList to store hospitalisation Details details
	ArrayList<ArrayList<String>>hospitalRecord; 
	//ArrayList to store hospitalisation Details details
	ArrayList<String> simpleHosp; 
	//ArrayList to store the dependent profiles
	ArrayList<ArrayList<String>>profilelistofList; 

	// Gridview lists the medical conditions of the selected user
	GridView medicalconditionList;
	//ArrayList to store medical Record
	ArrayList<String> medicalRecordList;
	//ArrayList to store hospitalisation Details details
	ArrayList<ArrayList<String>>hospitalRecordListofList;

	//ListView for medications
	ListView currentMedicationList;
	// ArrayList for Current Medication
	ArrayList<String> currentMedication;

	// Gridview lists the allergic drugs of the selected user
	GridView allergicDrugsList;
	// ArrayList for Allergic drugs
	ArrayList<String> allergicDrugs;
	ArrayList<String> proflist;

	/**
	 * Taken from the dependent row chosen in the profile dialog and sent in the dashboard request.
	 */
	String password,user;
	String userName;
	//ArrayList for dashboard

	ArrayList<ArrayList<String>> dashGraph;
	ServerUtils server;
	SessionManager session;
	/**
	 * Replacement instance created after a successful dashboard request.
	 */
	Fragment fragment = null;
	/**
	 * Progress dialog created in onPreExecute and dismissed in onPostExecute of the request task.
	 */
	ProgressDialog bar;

	CommonUtils common;

	/**
	 * Android re-creates fragments through this public no-argument constructor, so it must stay.
	 */
	public DashboardFragment() {

		// Required empty public constructor

	}

	View dashboardView,viewLayout;
	TextView uname;

	// Override on Create View
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The hosting activity serves as the context for the database helper, the server helper
		// and Picasso.
		context = getActivity();

		dashboardView = inflater.inflate(R.layout.fragment_dashboard,
				container, false);

		viewLayout = inflater.inflate(R.layout.progressbarlayout,
				container, false);

		// Shows the first and last name of the user whose row is flagged "true", set further down.
		uname = (TextView) dashboardView.findViewById(R.id.userName);
		common = new CommonUtils();

		// Initializing the Dashboard 
		dbHelper = new DatabaseAdapter(context);
		server = new ServerUtils(context);

		// ListView
		consultingDoctorsList = (ListView) dashboardView
				.findViewById(R.id.consultingDoctorsList);
		hospitalisationList = (ListView) dashboardView
				.findViewById(R.id.hospitalisationRecord);
		medicalconditionList = (GridView) dashboardView
				.findViewById(R.id.medicalCondition);
		upcomingAppointmentsList = (ListView) dashboardView
				.findViewById(R.id.upcomingApointments);
		currentMedicationList = (ListView) dashboardView
				.findViewById(R.id.currentMedication);
		allergicDrugsList = (GridView) dashboardView
				.findViewById(R.id.allergicDrug);

		// Buttons
		moreAppointments = (Button) dashboardView.findViewById(R.id.moreAppointment);
		moreHospitalisation = (Button) dashboardView.findViewById(R.id.moreHospitalisation);
		moreDoctors = (Button) dashboardView.findViewById(R.id.moredoctors);
		moreMedical = (Button) dashboardView.findViewById(R.id.moreMedical);
		moreMedication = (Button) dashboardView.findViewById(R.id.moreMedication);
		moreAllergicDrugs = (Button) dashboardView.findViewById(R.id.moreallergic);

		// Complete TittleText for no Present Values
		noAppointmentText = (TextView) dashboardView.findViewById(R.id.noAppointmentText);
		noHospitalisationText = (TextView) dashboardView.findViewById(R.id.noHospitalisationText);
		noConsultingDoctorText = (TextView) dashboardView.findViewById(R.id.noConsultingDoctorText);
		noMedicalConditionText = (TextView) dashboardView.findViewById(R.id.noMedicalConditionText);
		noAllergicDrugText = (TextView) dashboardView.findViewById(R.id.noAllergicDrugText);
		noMedicationText = (TextView) dashboardView.findViewById(R.id.noMedicationText);

		// Labels for ListView Heading 
		label1 = (TextView) dashboardView.findViewById(R.id.label1);
		label2 = (TextView) dashboardView.findViewById(R.id.label2);
		label3 = (TextView) dashboardView.findViewById(R.id.label3);
		label4 = (TextView) dashboardView.findViewById(R.id.label4);
		label5 = (TextView) dashboardView.findViewById(R.id.label5);
		label6 = (TextView) dashboardView.findViewById(R.id.label6);

		//get Dashboard Data
		getConsultingDoctors();
		getHospitalisationRecord();
		getMedicalCondition();
		getUpcomingAppointments();
		getCurrentMedication();
		getAllergicDrugs();

		// Button More Section 
		moreAppointments.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
				View view = getLayoutInflater().inflate(R.layout.titlebar, null);
				TextView builderTitle = (TextView) view.findViewById(R.id.title);
				TextView close = (TextView) view.findViewById(R.id.close);
				builderTitle.setText("Upcoming Appointments");
				builderSingle.setCustomTitle(view);

				// The dialog reuses the rows from getUpcomingAppointments and passes their full
				// count, while the inline list gets 2; with no appointments it shows the single
				// row of eight empty strings.
				builderSingle.setAdapter(new ListAdapterUpcomingAppointments(getActivity(), upcominAppointments,upcominAppointments.size()), null);
				final AlertDialog alertDialog =builderSingle.show();
				
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
			}
		});
		moreHospitalisation.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
				View view = getLayoutInflater().inflate(R.layout.titlebar, null);
				TextView builderTitle = (TextView) view.findViewById(R.id.title);
				TextView close = (TextView) view.findViewById(R.id.close);
				builderTitle.setText("Hospitalisation Record");
				builderSingle.setCustomTitle(view);
				// getHospitalisationRecordDetail queries the table on each call, so it runs twice
				// here: once for the rows and once for the count. Both results hold the same rows.
				builderSingle.setAdapter(new ListAdapterHospitalisation_Dashboard(getActivity(), getHospitalisationRecordDetail(),getHospitalisationRecordDetail().size()), null);
				final AlertDialog alertDialog =builderSingle.show();
				close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
						
					}
				});
			}
		});
		moreDoctors.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
				View view = getLayoutInflater().inflate(R.layout.titlebar, null);
				TextView builderTitle = (TextView) view.findViewById(R.id.title);
				TextView close = (TextView) view.findViewById(R.id.close);
				builderTitle.setText("Consulting Doctors");
				builderSingle.setCustomTitle(view);
			

				// Uses every consulting doctor row; when there are none, conDoctors holds one row
				// of two empty strings.
				builderSingle.setAdapter(new ListAdapterConsultDoctorDashboard(getActivity(), conDoctors,conDoctors.size()), null);
				final AlertDialog alertDialog =builderSingle.show();
				
				close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
			}
		}); 
		moreMedical.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
				View view = getLayoutInflater().inflate(R.layout.titlebar, null);
				TextView builderTitle = (TextView) view.findViewById(R.id.title);
				TextView close = (TextView) view.findViewById(R.id.close);
				builderTitle.setText("Medical Condition");
				builderSingle.setCustomTitle(view);
				// The empty argument is taken from the grid's visibility, which
				// getMedicalCondition sets to GONE only when no rows were found. The shared empty
				// field may have been overwritten by later readers by then.
				builderSingle.setAdapter(new ListAdapterDashboard(getActivity(),medicalRecordList,medicalRecordList.size(),medicalconditionList.getVisibility() == View.GONE), null);
				final AlertDialog alertDialog =builderSingle.show();
				
				close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
			}
		});
		moreMedication.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				// Reads the medication table again instead of reusing currentMedication, so the
				// dialog reflects the database at the moment of the tap; column 3 supplies each
				// entry.
				dbHelper.open();	
				// get current medication
				Cursor currentMedicationCursor = dbHelper.fetchCurrentMedication();
				ArrayList<String>currentmedicationList = new ArrayList<String>();

				if(currentMedicationCursor.getCount() > 0){

					if(currentMedicationCursor.moveToFirst()){
						while(!currentMedicationCursor.isAfterLast()){
							currentmedicationList.add(currentMedicationCursor.getString(3));
							currentMedicationCursor.moveToNext();
						}
					}
					empty = false;
				}else { 
					// The placeholder keeps its bold markup and is handed to the adapter with
					// empty set to true.
					currentmedicationList.add("<b>GREAT!</b> You are not under any medication");
					empty = true;
				}
				currentMedicationCursor.close();
				dbHelper.close();
				AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
				View view = getLayoutInflater().inflate(R.layout.titlebar, null);
				TextView builderTitle = (TextView) view.findViewById(R.id.title);
				TextView close = (TextView) view.findViewById(R.id.close);
				builderTitle.setText("Current Medication");
				builderSingle.setCustomTitle(view);
				builderSingle.setAdapter(new ListAdapterDashboard(getActivity(),currentmedicationList,currentmedicationList.size(),empty), null);
				final AlertDialog alertDialog =builderSingle.show();
				
				close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
			}
		});
		moreAllergicDrugs.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				dbHelper.open();
				// get Allergic Drugs
				Cursor allergicDrugsCursor = dbHelper.fetchAllergicDrugs();
				// This local list takes the place of the allergicDrugsList grid field inside this
				// listener only.
				ArrayList<String> allergicDrugsList = new ArrayList<String>();

				if(allergicDrugsCursor.getCount() > 0){

					if(allergicDrugsCursor.moveToFirst()){
						while(!allergicDrugsCursor.isAfterLast()){
							allergicDrugsList.add(allergicDrugsCursor.getString(3));
							allergicDrugsCursor.moveToNext();
						}
					}
					empty = false;

				}else { 
					// Same placeholder text as the one getAllergicDrugs shows under the grid.
					allergicDrugsList.add("You do not have any allergic drugs");
					empty = true;
				}
				allergicDrugsCursor.close();
				dbHelper.close();

				AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
				View view = getLayoutInflater().inflate(R.layout.titlebar, null);
				TextView builderTitle = (TextView) view.findViewById(R.id.title);
				TextView close = (TextView) view.findViewById(R.id.close);
				builderTitle.setText("Allergic Drugs");
				builderSingle.setCustomTitle(view);
				builderSingle.setAdapter(new ListAdapterDashboard(getActivity(),allergicDrugsList , allergicDrugsList.size(),empty), null);
				final AlertDialog alertDialog =builderSingle.show();
				
				close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
			}
		});


		// drawer Button  
		ImageButton drawerButton = (ImageButton) dashboardView.findViewById(R.id.drawer);
		drawerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The drawer belongs to the host activity's layout, so R.id.drawer_layout must
				// exist there; a drawer that is already open is left as it is.
				DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);

				if(!drawer.isDrawerOpen(Gravity.START))
					drawer.openDrawer(Gravity.START);  

			}
		});

		// profile image 
		Cursor usersCur;
		// Scans every stored user, and each row whose column 7 equals "true" overwrites url and
		// the name; the last such row wins. The image path comes from column 3, and columns 4 and
		// 5 are joined with a space to form the name.
		dbHelper.open();
		usersCur = dbHelper.fetchAllUsers();

		if (usersCur.getCount() > 0 && usersCur.moveToFirst()) {
			while (!usersCur.isAfterLast()) {
				String isshowing = usersCur.getString(7);
				if(isshowing.equals("true")){
					url = "https://www.healthportal.example/login/"+usersCur.getString(3);
					uname.setText(usersCur.getString(4)+" "+usersCur.getString(5));	
				} 
				Log.i("url", ""+url);
				Log.i("urlsting", "" +isshowing);
				usersCur.moveToNext();
			}
		}
		usersCur.close();
		dbHelper.close();

		// profile Image

		mImageView = (ImageView) dashboardView.findViewById(R.id.profile_pic);
		// url stays empty when no row is flagged, and the default user drawable is shown; a failed
		// download falls back to the same drawable.
		if (url.length() > 0) {
			Picasso.with(context)
			.load(url)
			.error(context.getResources().getDrawable(R.drawable.user))

			.transform(new RoundedCornersTransformation(200, 1))
			.into(mImageView);
		} else {
			mImageView.setImageResource(R.drawable.user);
		}

		// Lists only users whose column 7 flag is empty, so the user being shown is left out. When
		// no such user exists, a single placeholder row is used whose third field is empty.
		mImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dbHelper.open();
				Cursor usersCur = dbHelper.fetchAllUsers();
				Log.i("usersCur.getCount", ""+usersCur.getCount());
				if (usersCur.getCount() > 0 ) {

					profilelistofList = new ArrayList<ArrayList<String>>();
					if(usersCur.moveToFirst()) {
						while (!usersCur.isAfterLast()) {
							proflist = new ArrayList<String>();
							Log.i("usersCur", ""+usersCur.getString(1));
							String id = usersCur.getString(1);
							String password = usersCur.getString(2);
							String users = usersCur.getString(4)+" "+
									usersCur.getString(5);
							String isshowing = usersCur.getString(7);
							// An empty flag marks a user who is not currently shown; these are the
							// ones offered as dependents.
							if(isshowing.length() == 0 ){

								proflist.add(id);
								proflist.add(password);
								proflist.add(users);
								profilelistofList.add(proflist);
							}
							usersCur.moveToNext();
						}
					}
					if(profilelistofList.isEmpty()){
						profilelistofList = new ArrayList<ArrayList<String>>();
						proflist = new ArrayList<String>();
						proflist.add("You have not added any dependents yet");
						proflist.add("");
						proflist.add("");

						profilelistofList.add(proflist);
					}
					// The cursor is closed inside this branch, so it is only closed here when it
					// returned rows.
					listAdapter = new ListofListSimpleAdapeter(getActivity(), profilelistofList);
					usersCur.close();
					dbHelper.close();
				}

				AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
				View view = getLayoutInflater().inflate(R.layout.titlebar, null);
				TextView builderTitle = (TextView) view.findViewById(R.id.title);
				TextView close = (TextView) view.findViewById(R.id.close);
				builderTitle.setText("Dependents");
				builderSingle.setCustomTitle(view);
				builderSingle.setAdapter(listAdapter,
						new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialogInterface, int position) {
						// Real rows always have a name of at least one character, because it is
						// built as column 4 plus " " plus column 5; only the placeholder row has
						// an empty third field, so tapping it does nothing.
						if (profilelistofList.get(position).get(2).length() == 0) {
							return;
						}
						// The stored user id is sent as the request's user name, together with
						// that row's stored password.
						userName = profilelistofList.get(position).get(0);
						password = profilelistofList.get(position).get(1);
						user = profilelistofList.get(position).get(2);

						Log.i("userName", ""+userName);

						dbHelper.open();
						Cursor usersCur = dbHelper.fetchAllUsers();
						if (usersCur.getCount() > 0 && usersCur.moveToFirst()) {
							while (!usersCur.isAfterLast()) {
								String isshowing = usersCur.getString(7);
								String userid = usersCur.getString(1);
								Log.i("isshowing", "" +isshowing);
								Log.i("userid", "" +userid);

								// The shown user keeps its flag and the others are cleared.
								// After the server reports success, all flags are cleared and
								// the chosen user is flagged "true", so a failed call leaves
								// the shown user flagged.
								if(isshowing.equals("true")){
									dbHelper.updateUservisible(userid,"true");	
								}else{
									dbHelper.updateUservisible(userid,"");
								}
								usersCur.moveToNext();
							}
						}
						usersCur.close();
						dbHelper.close();	
						// The third argument is posted to the server under the key "d".
						sendPostRequestDashboard(userName, password,"1");
					}
				});
				
				final AlertDialog alertDialog =builderSingle.show();
				
				close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
			}
		});

		return dashboardView;
	}

	/**
	 * Forwards a URI to the host activity, if one is attached.
	 */
	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}   

	// Attaching Fragment to the activity
	@Override
	public void onAttach(Activity activity) {
		// The host must implement OnFragmentInteractionListener; if it does not, the
		// ClassCastException is rethrown with the activity's name in the message.
		super.onAttach(activity);
		try {
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the reference so the fragment does not keep the detached activity.
		mListener = null;
	}

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

	// create a List and cursor for consulting doctor details
	void getConsultingDoctors(){
		dbHelper.open();

		// get Patient completeDoctor details
		Cursor conDoctorsCursor = dbHelper.fetchConsultingDoctors();
		conDoctors = new ArrayList<ArrayList<String>>();
		ArrayList<String> arrayList = new ArrayList<String>();

		if(conDoctorsCursor.getCount() > 0){
			if(conDoctorsCursor.moveToFirst()){
				while(!conDoctorsCursor.isAfterLast()){

					// A new list for every row; reusing one would make all entries point to the
					// same list.
					arrayList = new ArrayList<String>();
					String Docname = conDoctorsCursor.getString(3);
					String DocQualification = conDoctorsCursor.getString(4);

					arrayList.add("Dr."+ CommonUtils.toTitleCase(Docname));
					arrayList.add(DocQualification);

					conDoctors.add(arrayList);

					conDoctorsCursor.moveToNext();
				}
			}
		}else {
			// With no doctors the list is hidden and the message is shown. One row of two empty
			// strings is still added, because the dialog and adapter read from conDoctors.
			consultingDoctorsList.setVisibility(View.GONE);
			noConsultingDoctorText.setVisibility(View.VISIBLE);
			noConsultingDoctorText.setText("Not consulted Doctors yet");
			arrayList.add("");
			arrayList.add("");
			conDoctors.add(arrayList);
		}

		consultDoctorList = new ListAdapterConsultDoctorDashboard (getActivity(), conDoctors, 5);

		int count = consultDoctorList.getCount();
		int height = count * 100; 
		ViewGroup.LayoutParams parms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, height);
		consultingDoctorsList.setLayoutParams(parms);
		consultingDoctorsList.setAdapter(consultDoctorList);
		consultDoctorList.notifyDataSetChanged();
		conDoctorsCursor.close();
		dbHelper.close();
	}

	/**
	 * Builds eight-field rows for upcoming appointments and shows them in a list whose height is
	 * 280 pixels per adapter item; the adapter is built with 2 as its count.
	 */
	void getUpcomingAppointments(){
		dbHelper.open();	

		// get upcomingappointments Data 
		Cursor upcomingAppointmentsCursor = dbHelper.fetchUpcomingAppointments();
		upcominAppointments = new ArrayList<ArrayList<String>>();

		if(upcomingAppointmentsCursor.getCount() > 0){
			if(upcomingAppointmentsCursor.moveToFirst()){
				while(!upcomingAppointmentsCursor.isAfterLast()){

					simpleAppointment = new ArrayList<String>();
					// Capitalises only the first letter and lowercases the rest, so "sMITH"
					// becomes "Smith".
					String DoctorFName = upcomingAppointmentsCursor.getString(3).substring(0,1).toUpperCase() 
							+ upcomingAppointmentsCursor.getString(3).substring(1).toLowerCase();
					String DoctorLName = upcomingAppointmentsCursor.getString(4).substring(0,1).toUpperCase() 
							+ upcomingAppointmentsCursor.getString(4).substring(1).toLowerCase();
							String docQualification = upcomingAppointmentsCursor.getString(5);
							String docSpecialisation = upcomingAppointmentsCursor.getString(6);
							String hospitalName = upcomingAppointmentsCursor.getString(7);
							String hospitalArea = upcomingAppointmentsCursor.getString(8);
							String date = upcomingAppointmentsCursor.getString(9);
							String time = upcomingAppointmentsCursor.getString(10);
							simpleAppointment.add("Dr."+DoctorFName);
							simpleAppointment.add(DoctorLName);
							simpleAppointment.add(docQualification);
							simpleAppointment.add(docSpecialisation);
							simpleAppointment.add(hospitalName);
							simpleAppointment.add(hospitalArea);
							simpleAppointment.add(date);
							// Keeps the first five characters of the time, so "14:30:00" becomes
							// "14:30".
							simpleAppointment.add(time.substring(0,5));

							upcominAppointments.add(simpleAppointment);
							upcomingAppointmentsCursor.moveToNext();
				}
			}
		}else{
			upcomingAppointmentsList.setVisibility(View.GONE);
			noAppointmentText.setVisibility(View.VISIBLE);
			// The placeholder row has eight empty strings, one for each field a real row carries.
			simpleAppointment = new ArrayList<String>();
			simpleAppointment.add("");
			simpleAppointment.add("");
			simpleAppointment.add("");
			simpleAppointment.add("");
			simpleAppointment.add("");
			simpleAppointment.add("");
			simpleAppointment.add("");
			simpleAppointment.add("");
			upcominAppointments.add(simpleAppointment);
		}
		Log.i("upcominAppointmeents", ""+upcominAppointments);

		mUpcomingAppointments = new ListAdapterUpcomingAppointments(getActivity(),upcominAppointments,2);

		int count = mUpcomingAppointments.getCount();
		int height = count*280; 
		ViewGroup.LayoutParams parms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, height);
		upcomingAppointmentsList.setLayoutParams(parms);

		upcomingAppointmentsList.setAdapter(mUpcomingAppointments);
		mUpcomingAppointments.notifyDataSetChanged();
		upcomingAppointmentsCursor.close();
		dbHelper.close();
	}

	/**
	 * Reads hospitalisation rows, counts how many of the first three have an empty column 6, and
	 * gives the list 702 pixels minus 78 for each of those. For example, two such rows give 702 -
	 * 156 = 546. The adapter, built with 3 as its count, takes its rows from a second query
	 * through getHospitalisationRecordDetail.
	 */
	void getHospitalisationRecord(){
		dbHelper.open();	
		// get HospitilisationRecord
		Cursor hospitalisationRecordCursor = dbHelper.fetchHospitalisationRecord();
		hospitalRecord = new ArrayList<ArrayList<String>>();
		ArrayList<String> list = new ArrayList<String>();
		int rowHeightnull = 0;
		int rowCount = 0;

		if(hospitalisationRecordCursor.getCount() > 0){
			Log.i("hospitalisation", "count" +hospitalisationRecordCursor.getCount());
			if(hospitalisationRecordCursor.moveToFirst()){

				while(!hospitalisationRecordCursor.isAfterLast()){	
					list = new ArrayList<String>();
					list.add(hospitalisationRecordCursor.getString(3));
					// Columns 4 and 5 hold timestamps read as longs; each is formatted as a date
					// in the current time zone and the two are shown as "(start to end)".
					list.add("("+CommonUtils.getDateCurrentTimeZone(hospitalisationRecordCursor.getLong(4))+" to "
					+CommonUtils.getDateCurrentTimeZone(hospitalisationRecordCursor.getLong(5))+")");
					list.add(hospitalisationRecordCursor.getString(6));
					hospitalRecord.add(list);
					// Count the rows without a third line among the first three shown
					if(hospitalisationRecordCursor.getString(6).equals("")){
						if (rowCount< 3) { 
							rowHeightnull ++;
						} 
					}
					hospitalisationRecordCursor.moveToNext();
					// Incremented after the check, so the check sees 0, 1 and 2 for the first
					// three rows, matching the 3 rows the adapter is built to show.
					rowCount++;
				}
			}
		}else{
			// The height is still computed in this case, but the list is hidden.
			hospitalisationList.setVisibility(View.GONE);
			noHospitalisationText.setVisibility(View.VISIBLE);
			noHospitalisationText.setText("Record not added yet");
			list.add("");
			list.add("");
			list.add("");
			hospitalRecord.add(list);
		}

		ListAdapterHospitalisation_Dashboard simpleListHospitalisation = new ListAdapterHospitalisation_Dashboard (getActivity(),getHospitalisationRecordDetail(), 3);
		// Setting view according to number of elements in listview.
		simpleListHospitalisation.getCount();
		int heightActual = 702;
		int height = heightActual - rowHeightnull * 78; 
		ViewGroup.LayoutParams parms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, height);
		hospitalisationList.setLayoutParams(parms);
		hospitalisationList.setAdapter(simpleListHospitalisation);
		simpleListHospitalisation.notifyDataSetChanged();
		hospitalisationRecordCursor.close();
		dbHelper.close();

	}

	/**
	 * Runs the same query and formatting as getHospitalisationRecord and returns a new list, also
	 * kept in hospitalRecordListofList. With no rows it returns one row of three empty strings, so
	 * callers always get at least one entry.
	 */
	private ArrayList<ArrayList<String>> getHospitalisationRecordDetail() {

		dbHelper.open();
		// get HospitilisationRecord
		Cursor hospitalisationRecordCursor = dbHelper.fetchHospitalisationRecord();
		hospitalRecordListofList = new ArrayList<ArrayList<String>>();

		if(hospitalisationRecordCursor.getCount() > 0){
			Log.i("hospitalisation", "count" +hospitalisationRecordCursor.getCount());

			if(hospitalisationRecordCursor.moveToFirst()){
				while(!hospitalisationRecordCursor.isAfterLast()){	
					simpleHosp = new ArrayList<String>();
					simpleHosp.add(hospitalisationRecordCursor.getString(3));
					simpleHosp.add("("+CommonUtils.getDateCurrentTimeZone(hospitalisationRecordCursor.getLong(4))+" to "
					+CommonUtils.getDateCurrentTimeZone(hospitalisationRecordCursor.getLong(5))+")");
					simpleHosp.add(hospitalisationRecordCursor.getString(6));
					hospitalRecordListofList.add(simpleHosp);
					hospitalisationRecordCursor.moveToNext();
				}
			}
		}else{
			simpleHosp = new ArrayList<String>();
			simpleHosp.add("");
			simpleHosp.add("");
			simpleHosp.add("");
			hospitalRecordListofList.add(simpleHosp);
		}
		hospitalisationRecordCursor.close();
		dbHelper.close();
		return hospitalRecordListofList;
	}

	// medical Condition of selected users from database
	void getMedicalCondition(){
		dbHelper.open();	
		// get medical conditions
		Cursor medicalRecordCursor = dbHelper.fetchMedicalRecord();
		medicalRecordList = new ArrayList<String>();

		if(medicalRecordCursor.getCount() > 0){

			if(medicalRecordCursor.moveToFirst()){
				while(!medicalRecordCursor.isAfterLast()){
					medicalRecordList.add(medicalRecordCursor.getString(3));
					medicalRecordCursor.moveToNext();	
				}
			}
			empty = false;
		}else {
			medicalconditionList.setVisibility(View.GONE);
			noMedicalConditionText.setVisibility(View.VISIBLE);
			noMedicalConditionText.setText("Record not added yet");
			// The placeholder goes into the list as well, and the adapter receives it with empty
			// set to true.
			medicalRecordList.add("Record not added yet");
			
			empty = true;
		}
		simpleList = new ListAdapterDashboard (getActivity(),medicalRecordList, medicalRecordList.size(),empty);

		// Setting view according to number of elements in listview.
		int count = simpleList.getCount();
		double listcount = (double) count;
		int row = (int) Math.ceil(listcount/2);
		int height = 88; 
		int totalheight = row*height; 
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, totalheight);
		medicalconditionList.setLayoutParams(parms);
		medicalconditionList.setAdapter(simpleList);
		simpleList.notifyDataSetChanged();
		medicalRecordCursor.close();
		dbHelper.close();
	}
	/**
	 * Fills the allergic drugs grid from column 3, using the same two-per-row sizing as the
	 * medical conditions. The adapter is built with 10 as its count, and the cursor is closed
	 * before the adapter is built.
	 */
	void getAllergicDrugs(){
		dbHelper.open();	

		// get Allergic Drugs
		Cursor allergicDrugsCursor = dbHelper.fetchAllergicDrugs();
		allergicDrugs = new ArrayList<String>();

		if(allergicDrugsCursor.getCount() > 0){

			if(allergicDrugsCursor.moveToFirst()){
				while(!allergicDrugsCursor.isAfterLast()){
					allergicDrugs.add(allergicDrugsCursor.getString(3));
					allergicDrugsCursor.moveToNext();
				}
			}
			empty = false;

		}else {
			allergicDrugsList.setVisibility(View.GONE);
			noAllergicDrugText.setVisibility(View.VISIBLE);
			noAllergicDrugText.setText("You do not have any allergic drugs");
			allergicDrugs.add("You do not have any allergic drugs");
			empty = true;
		}
		allergicDrugsCursor.close();
		dbHelper.close();
		simpleList = new ListAdapterDashboard(getActivity(),allergicDrugs , 10,empty);
		int count = simpleList.getCount();
		double listcount = (double) count;
		int row = (int) Math.ceil(listcount/2);
		int height = 88; 
		int totalheight = row*height; 
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, totalheight);
		allergicDrugsList.setLayoutParams(parms);

		// Setting the adapter to the listView
		allergicDrugsList.setAdapter(simpleList);
		simpleList.notifyDataSetChanged();
	}	

	/**
	 * Fills the medication list from column 3 with one item per 88-pixel row, so an adapter count
	 * of 3 gives 264 pixels; the adapter is built with 3 as its count.
	 */
	void getCurrentMedication(){
		dbHelper.open();	

		// get current medication
		Cursor currentMedicationCursor = dbHelper.fetchCurrentMedication();
		currentMedication = new ArrayList<String>();

		if(currentMedicationCursor.getCount() > 0){

			if(currentMedicationCursor.moveToFirst()){
				while(!currentMedicationCursor.isAfterLast()){
					currentMedication.add(currentMedicationCursor.getString(3));
					currentMedicationCursor.moveToNext();
				}
			}
			empty = false;	
		}else { 
			currentMedicationList.setVisibility(View.GONE);
			noMedicationText.setVisibility(View.VISIBLE);
			// Html.fromHtml renders the bold markup for the TextView, while the list entry below
			// keeps the raw markup string for the adapter.
			noMedicationText.setText(Html.fromHtml("<b>GREAT!</b> You are not under any medication"));
			currentMedication.add("<b>GREAT!</b> You are not under any medication");
			empty = true;
		}
		currentMedicationCursor.close();
		dbHelper.close();
		simpleList = new ListAdapterDashboard(getActivity(),currentMedication,3,empty);
		int count = simpleList.getCount();
		int height = 88; 
		int totalheight = count*height; 
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, totalheight);
		currentMedicationList.setLayoutParams(parms);
		currentMedicationList.setAdapter(simpleList);
		simpleList.notifyDataSetChanged();	}

	/**
	 * Posts the chosen user's credentials on an AsyncTask. doInBackground runs off the main thread
	 * and does the network call and the database updates. onPreExecute and onPostExecute run on
	 * the main thread around it and handle the progress dialog, the fragment swap and the toasts.
	 */
	private void sendPostRequestDashboard(String givenUsername,String givenPassword, String givenDependent) {

		class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {


			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				bar = new ProgressDialog(getActivity());
				bar.setIndeterminate(true);
				bar.setMessage("Getting Dashboard");
				// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
				// dismisses it.
				bar.setCancelable(false);
				bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
				bar.show();

			}
			@Override
			protected String doInBackground(String...params ) {

				String paramUsername = params[0];
				String paramPassword = params[1];
				String dependentPassword = params[2];

				// Four form fields are sent: userName, password, "d" (carrying the third argument)
				// and role, fixed at "1".
				BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);
				BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);
				BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", dependentPassword);
				BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");

				List<NameValuePair> DashboardNameValuePairList = new ArrayList<NameValuePair>();

				DashboardNameValuePairList.add(usernameBasicNameValuePair);
				DashboardNameValuePairList.add(passwordBasicNameValuePAir);
				DashboardNameValuePairList.add(dependentBasicNameValuePAir);
				DashboardNameValuePairList.add(roleBasicNameValuePAir);

				Log.i("userName", ""+paramUsername);
				Log.i("d", ""+dependentPassword);

				String DashboardJson = server.postRequestCalling("https://www.healthportal.example/login/api-19/"+ServerApi.dashboard, DashboardNameValuePairList);

				Log.i("DashboardJson",""+DashboardJson);

				// The response text is handed to server.getDashBoard, and the branches below map
				// its result to one of the three strings that onPostExecute checks.
				String resultCheckLogin = server.getDashBoard(DashboardJson);

				if(resultCheckLogin =="success"){
					dbHelper.open();
					Cursor usersCur = dbHelper.fetchAllUsers();
					// On success, every user's flag is cleared and then only the requested id is
					// flagged "true". This happens before the fragment is replaced, so the new
					// instance finds that user when it builds its views.
					if (usersCur.moveToFirst()) {
						while (!usersCur.isAfterLast()) {
							dbHelper.updateUservisible(usersCur.getString(1), "");
							usersCur.moveToNext();
						}
					}
					usersCur.close();
					dbHelper.updateUservisible(paramUsername,"true");
					dbHelper.close();
					return "success";  	
				}else if(resultCheckLogin=="failure"){
					return "not success";
				}
				return "failure";			
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				bar.dismiss();
				if(result.equals("success"))
				{
					// The new instance runs onCreateView again, so every section and the profile
					// picture are reloaded from the database.
					fragment = new DashboardFragment();

					String tag = "dashboard";


					if (fragment != null) {
						FragmentManager fragmentManager =getFragmentManager();
						FragmentTransaction transaction = fragmentManager.beginTransaction();
						// The old dashboard slides out to the left as the new one slides in.
						transaction.setCustomAnimations(R.anim.push_left_in,
								R.anim.push_left_out);
						transaction.replace(R.id.container, fragment, tag);
						transaction.commit();
					} else {
						// error in creating fragment
						Log.e("MainActivity", "Error in creating fragment");
					}
				}else if(result.equals("failure"))
				{
					// Shown when the parser's result matched neither of the two checked values;
					// the toast is centred vertically.
					Toast toast= Toast.makeText(getActivity(), "Cannot Retrieve Dashboard .., \n" 
							,
							Toast.LENGTH_SHORT); 
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();

				}else if(result.equals("not success"))
				{
					// Shown when the parser reported failure.
					Toast toast= Toast.makeText(getActivity(), "Server Response Error.. Please Try Again." 
							,
							Toast.LENGTH_SHORT); 
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();		
				}
			}
		}
		SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
		// The arguments are passed in the order doInBackground reads them: user name, password,
		// then the value sent as "d".
		sendPostReqAsyncTask.execute(givenUsername,givenPassword,givenDependent);

	}}
