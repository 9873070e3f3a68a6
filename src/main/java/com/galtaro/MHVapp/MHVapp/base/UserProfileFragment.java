/*
 * Builds the profile screen for the account currently flagged as shown, using rows from the local
 * database read through DatabaseAdapter. onCreate prepares the helpers and the action bar.
 * onCreateView binds the views, loads the profile photo and calls getProfile, which fills the text
 * fields and picks which list sections to show. Those lists are stored in fields that the "more"
 * buttons read later. Tapping the photo offers the other stored accounts; picking one clears every
 * visible flag and posts that account's credentials in a background task. On success the task
 * flags that account and swaps in a fresh copy of this fragment; otherwise it restores the
 * previous flag.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.adapters.ListAdapterUserProfileLists;
import com.galtaro.MHVapp.MHVapp.adapters.ListofListSimpleAdapeter;
import com.galtaro.MHVapp.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.MHVapp.utils.ServerApi;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;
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

/**
 * Host activities must implement OnFragmentInteractionListener, because onAttach casts to it. Most
 * fields are views bound in onCreateView, or lists that getProfile and its helpers fill for the
 * click handlers to read later.
 */
public class UserProfileFragment extends Fragment {

	SessionManager session;
	CommonUtils common;
	Context context;
	ServerUtils server;
	
	private OnFragmentInteractionListener mListener;
	DatabaseAdapter dbHelper;
	ProgressDialog bar;
	ProgressBar spinner;
	ListofListSimpleAdapeter listAdapter;
	View profileView;
	TextView userName,email,mobile,Dob,bloodGroup,insuranceID,label1,label2,label3,label4,insuranceBy,conformance;
	ListView profil,Vaccination,myBuddies,iamBuddyOf,accessTo;
	GridView myDependants;
	ImageLoader imageLoader;
	Button  moreDependents,moreaccessto,moreBuddies,moreVaccination;
	Fragment fragment = null;
	/**
	 * tag is the fragment tag used when a successful account switch replaces this fragment.
	 */
	String tag,dependents,buddies,buddyof;
	/**
	 * User id whose column-7 flag held "true" before the dependent picker cleared all flags. It
	 * stays null if no row was flagged. The background task writes "true" back to it when the
	 * switch does not succeed.
	 */
	String previousVisibleUser;
	int imageId;
	LinearLayout buddyLayout,dependentLayout,	accesstoLayout,VaccinationLayout,userprofileLayout,userlistLayout;
	/**
	 * Filled only by dependentsList; the moreDependents handler reads this field and its size at
	 * click time.
	 */
	ArrayList<String> dependentslist = null;
	/**
	 * Each inner list holds the account id, the password and the full name, in that order. The
	 * picker dialog indexes it by the tapped position.
	 */
	ArrayList<ArrayList<String>> profilelistofList;
	ArrayList<String> proflist;
	ArrayList<String> accesstolist = null;
	ArrayList<String> myBuddieslist = null;
	ListAdapterUserProfileLists simplelist;
	 LinearLayout.LayoutParams params;
     /**
      * row and adapterCount are scratch values that getProfile and accesstoList reuse to size each
      * list's height.
      */
     private int row;
     private int adapterCount;
	TextView noDependentsText,noBuddiesText,noAccessListText,noImBuddyText,noVaccinationText;
	View viewLayout;
	
	/**
	 * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	/**
	 * Use this factory method to create a new instance of this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment UserProfileFragment.
	 */
	public static UserProfileFragment newInstance(String param1, String param2) {
		UserProfileFragment fragment = new UserProfileFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public UserProfileFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The hosting activity doubles as the Context for the server and session helpers created
		// below.
		context = this.getActivity();
		common = new CommonUtils();
		dbHelper = new DatabaseAdapter(this.getActivity());
		server = new ServerUtils(context);
        session = new SessionManager(getActivity());
		// The action bar casts assume the host is an AppCompatActivity with a support action bar;
		// the title and colour are set here on every creation.
		setHasOptionsMenu(true);

		((AppCompatActivity) getActivity())
				.getSupportActionBar().setTitle("Profile");
		((AppCompatActivity) getActivity())
				.getSupportActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(Color.parseColor("#AD235E")));

		imageLoader = ImageLoader.getInstance();
        
		// Arguments exist only when the fragment was built through newInstance; a plain
		// constructor call leaves both params null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		profileView = inflater.inflate(R.layout.fragment_user_profile, container,
				false);
		// This separate layout is inflated only so the photo spinner can be taken from it below.
		viewLayout = (View) inflater.inflate(
				R.layout.progressbarlayout, container, false);
		String url = "";
		userName = (TextView)profileView.findViewById(R.id.userName);
		email = (TextView)profileView.findViewById(R.id.Email);
		mobile= (TextView)profileView.findViewById(R.id.Mobile);
		bloodGroup = (TextView)profileView.findViewById(R.id.BloodGroup);
		insuranceID =(TextView)profileView.findViewById(R.id.InsuranceID);
		insuranceBy = (TextView)profileView.findViewById(R.id.InsuranceBy);	
		conformance = (TextView)profileView.findViewById(R.id.Conformance);	
		Dob = (TextView)profileView.findViewById(R.id.Dob);
		label1 = (TextView)profileView.findViewById(R.id.lable1);
		label2 = (TextView)profileView.findViewById(R.id.lable2);
		label3 = (TextView)profileView.findViewById(R.id.lable3);
		label4 = (TextView)profileView.findViewById(R.id.lable4);
		myDependants=(GridView)profileView.findViewById(R.id.dependentsListView);
		myBuddies=(ListView)profileView.findViewById(R.id.myBuddieslist);
		iamBuddyOf=(ListView)profileView.findViewById(R.id.imBuddyOflist);
		accessTo = (ListView)profileView.findViewById(R.id.accesstoListView);
		Vaccination = (ListView)profileView.findViewById(R.id.vaccinationListView);
		userprofileLayout = (LinearLayout)profileView.findViewById(R.id.userprofileLayout);
		buddyLayout = (LinearLayout)profileView.findViewById(R.id.buddyLayout);
		dependentLayout= (LinearLayout)profileView.findViewById(R.id.myDependentLayout);
		accesstoLayout= (LinearLayout)profileView.findViewById(R.id.hasaccesstoLayout);
		VaccinationLayout= (LinearLayout)profileView.findViewById(R.id.VaccinationLayout);
		moreDependents = (Button) profileView.findViewById(R.id.moreDependents);
		moreVaccination = (Button) profileView.findViewById(R.id.moreVaccination);
		moreaccessto =(Button)profileView.findViewById(R.id.moreHasAccess);
		moreBuddies = (Button) profileView.findViewById(R.id.moreMyBuddies);
		noImBuddyText= (TextView)profileView.findViewById(R.id.noImBuddyText);
		noDependentsText= (TextView)profileView.findViewById(R.id.noDependentsText);
		noVaccinationText= (TextView)profileView.findViewById(R.id.noVaccinationText);
		noAccessListText= (TextView)profileView.findViewById(R.id.noAccessListText);
		noBuddiesText= (TextView)profileView.findViewById(R.id.noBuddiesText);
		noImBuddyText= (TextView)profileView.findViewById(R.id.noImBuddyText);
		
		// The drawer lives in the activity layout, so the fragment looks it up there and opens it
		// from the start edge only when it is closed.
		ImageButton drawerButton = (ImageButton) profileView.findViewById(R.id.drawer);
		drawerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
				if (!drawer.isDrawerOpen(GravityCompat.START))
					drawer.openDrawer(GravityCompat.START);
			}
		});
		
		// Must follow the findViewById calls above, since infoOnClick attaches listeners to the
		// "more" buttons bound there.
		infoOnClick();
		
		ImageView mImageView = (ImageView) profileView.findViewById(R.id.profile_pic);
		
		// Photos are cached in memory and on disk, fall back to the user drawable on failure, and
		// are drawn with rounded corners of radius 200.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.showImageOnFail(R.drawable.user)
		.displayer(new RoundedBitmapDisplayer(200))
		.resetViewBeforeLoading(true)
		.build();
				
		spinner = (ProgressBar)viewLayout.findViewById(R.id.progressBar);
		dbHelper.open();
		Cursor usersCur = dbHelper.fetchProfile();		
		dbHelper.close();
		// Only a stored profile row supplies the image path, from column 19; otherwise url keeps
		// its initial value.
		if(usersCur.getCount() > 0)
		{
			url = "https://ww.carerecords.example/login/" + usersCur.getString(19);
		}
		usersCur.close();
		
		// The listener shows the spinner when loading starts and hides it on either failure or
		// completion.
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
		
		// Tapping the photo opens a picker of the other stored accounts; choosing one switches the
		// profile to that account.
		mImageView.setOnClickListener(new View.OnClickListener() {       	
        	public void onClick(View v) 
        {
        dbHelper.open();
        
		Cursor usersCur = dbHelper.fetchAllUsers();
   		Log.i("usersCur.getCount",""+usersCur.getCount());

   		// When the users table is empty nothing is rebuilt, and the dialog below reuses whatever
   		// listAdapter already holds.
   		if(usersCur.getCount() > 0)
   		{
   			// Rebuilt on every tap, so the picker reflects the current visible flags.
   			profilelistofList = new ArrayList<ArrayList<String>>();
            if(usersCur.moveToFirst())
            {
            	while(!usersCur.isAfterLast())
        			{
            		proflist = new ArrayList<String>();
            		Log.i("usersCur",""+usersCur.getString(1));
            		String id = usersCur.getString(1);
    				String password = usersCur.getString(2);
        			String users = usersCur.getString(4)+" "+ usersCur.getString(5);
        			String isshowing = usersCur.getString(7);	
        			
        			// Only rows whose column 7 is empty, meaning not the account now shown, enter
        			// the picker. For example, rows flagged "true", "" and "" yield two entries.
        			if(isshowing.length() == 0)
        			{
        				proflist.add(id);
    					proflist.add(password);
    					proflist.add(users);
    					profilelistofList.add(proflist);
        			}
        			
        			usersCur.moveToNext();
        			}
            	}
            
            Log.i("profilelist",""+proflist);	                  
            // When every stored account is the shown one, a single message row with two empty
            // strings keeps the dialog from being empty.
            if(profilelistofList.isEmpty())
			{
            	profilelistofList = new ArrayList<ArrayList<String>>();
				proflist = new ArrayList<String>();
				proflist.add("You have not added any dependents yet");
				proflist.add("");
				proflist.add("");
				profilelistofList.add(proflist);
			}
			
	        listAdapter = new ListofListSimpleAdapeter(getActivity(),profilelistofList);           
             	                  		
           dbHelper.close();
   		}
   		usersCur.close();

  		
   		final AlertDialog.Builder builderSingle = new AlertDialog.Builder(
  				getActivity());
  		// A custom title layout supplies both the heading and a close control, because the dialog
  		// has no buttons of its own.
  		View view = getLayoutInflater().inflate(R.layout.titlebar, null);
  		TextView builderTitle = (TextView) view.findViewById(R.id.title);	
  		final TextView close = (TextView) view.findViewById(R.id.close);
  		builderTitle.setText("Dependents");
  		builderSingle.setCustomTitle(view);
  		builderSingle.setAdapter(listAdapter,
  				new DialogInterface.OnClickListener() {

  					@Override
  					public void onClick(DialogInterface dialogInterface,
  							int position) {
  						// Position maps straight into profilelistofList because listAdapter was
  						// built from that same list in the same order.
  						String uname = profilelistofList.get(position).get(0);
  						String password = profilelistofList.get(position).get(1);
  						profilelistofList.get(position).get(2);
  						Log.i("userName",""+userName);
  						// Reset before the scan so that a stale id from an earlier pick is never
  						// restored.
  						previousVisibleUser = null;
  						dbHelper.open();
  						Cursor usersCur = dbHelper.fetchAllUsers();
  				        if (usersCur.getCount() > 0) {

  				        	if (usersCur.moveToFirst()) {
  										while (!usersCur.isAfterLast()) {
  					                    String isshowing = usersCur.getString(7);
  					                    String userid = usersCur.getString(1);
  					                    Log.i("isshowing",""+isshowing);
  					                    Log.i("userid",""+userid);
  					                    // Every row's flag is cleared to "", and the id that held
  					                    // "true" is remembered. Until the task finishes, no
  					                    // account is flagged as visible.
  					                    if(isshowing.equals("true"))
  				      					{	previousVisibleUser = userid;
  				      						dbHelper.updateUservisible(userid, "");
  				      					}
  				      					else
  				      					{
  				      						dbHelper.updateUservisible(userid, "");
  				      					}
  				      					usersCur.moveToNext();
  		  				                }
  				                }                   
  				            }
  						usersCur.close();
  						dbHelper.close();
  						// The network call runs in an AsyncTask, which updates the flags and
  						// reloads the screen when it finishes.
  						sendPostRequestProfile(uname,password);
  					}
  				});
  		// show() returns the dialog instance so that the close label in the custom title can
  		// dismiss it.
  		final AlertDialog alertDialog = builderSingle.show();
		// to close the custom alert dialog
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
		
        }
        });
		
		getProfile();
		return profileView;
	}

	@Override
	public void onAttach(Activity activity) {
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
		// Cleared so the fragment keeps no reference to an activity it has left.
		mListener = null;
	}

	/**
	 * Callback contract that hosting activities must fulfil; onAttach enforces it.
	 */
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

	/**
	 * Wires the three "more" buttons to dialogs over the stored name lists, and the vaccination
	 * button to a detail activity. The lists are read when a button is clicked, not when it is
	 * wired, so the dialogs show what getProfile last stored.
	 */
	void infoOnClick() {

		 moreDependents.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) 
	            {
	    		final AlertDialog.Builder builderSingle = new AlertDialog.Builder(
	    				getActivity());
    	         View view = getLayoutInflater().inflate(R.layout.titlebar, null);
    	  		TextView builderTitle = (TextView) view.findViewById(R.id.title);	
    	  		final TextView close = (TextView) view.findViewById(R.id.close);
    	  		builderTitle.setText("Dependents");
    	  		builderSingle.setCustomTitle(view);
    	  		// The adapter gets the whole list with its size as the third argument; the item
    	  		// listener is null, so the dialog only displays names.
    	  		builderSingle.setAdapter(new ListAdapterUserProfileLists(getActivity(),dependentslist,dependentslist.size()), null);
    	  		
    	  		final AlertDialog alertDialog = builderSingle.show();
    	  		close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					alertDialog.dismiss();
				}
			});
    	            }
	            });		
		 moreaccessto.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) 
	            {
		    		final AlertDialog.Builder builderSingle = new AlertDialog.Builder(
		    				getActivity());
	    	       View view = getLayoutInflater().inflate(R.layout.titlebar, null);
	    	  		TextView builderTitle = (TextView) view.findViewById(R.id.title);	
	    	  		final TextView close = (TextView) view.findViewById(R.id.close);
	    	  		builderTitle.setText("Has Access To");
	    	  		builderSingle.setCustomTitle(view);
	    	  		// Same dialog pattern as the dependents button, over accesstolist, which only
	    	  		// accesstoList fills.
	    	  		builderSingle.setAdapter(new ListAdapterUserProfileLists(getActivity(),accesstolist,accesstolist.size()), null);
	    	  		
	    	  		final AlertDialog alertDialog = builderSingle.show();
	    	  		close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
	    	            }
		            });		
		 moreBuddies.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) 
	            {
		    		final AlertDialog.Builder builderSingle = new AlertDialog.Builder(
		    				getActivity());
	    	        View view = getLayoutInflater().inflate(R.layout.titlebar, null);
	    	  		TextView builderTitle = (TextView) view.findViewById(R.id.title);	
	    	  		final TextView close = (TextView) view.findViewById(R.id.close);
	    	  		builderTitle.setText("Buddies");
	    	  		builderSingle.setCustomTitle(view);
	    	  		// Same pattern over myBuddieslist, which getProfile always fills, adding a
	    	  		// placeholder when it is empty.
	    	  		builderSingle.setAdapter(new ListAdapterUserProfileLists(getActivity(),myBuddieslist,myBuddieslist.size()), null);
	    	  		
	    	  		final AlertDialog alertDialog = builderSingle.show();
	    	  		close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
	    	            }
		            });		
		 moreVaccination.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) 
	            {
	    		// The detail activity receives the credentials of the account flagged "true". If
	    		// several rows are flagged the last one wins; if none is flagged, both extras are
	    		// null.
	    		Intent vacc = new Intent(getActivity(),VaccinationDetailActivity.class);    		
	    		String user = null;
	    	    String pass = null;
	    		dbHelper.open();
	    		Cursor usersCur = dbHelper.fetchAllUsers();

	    		if(usersCur.getCount() > 0)
	    		{
	    		if(usersCur.moveToFirst())
	    			{
	    				while(!usersCur.isAfterLast())
	    				{
	    				String isshowing = usersCur.getString(7);
	    				@SuppressWarnings("unused")
						String userid = usersCur.getString(1);
	    				if(isshowing.equals("true"))
	    				{
	    					user = usersCur.getString(1);
	    					pass = usersCur.getString(2);
	    					
	    				}					
	    			usersCur.moveToNext();
	    			}
	    		}
	    		}
	    		usersCur.close();
	    		dbHelper.close();
	    		vacc.putExtra("userName", user);
			     vacc.putExtra("password",pass);
			     Log.i("userName",""+user);
			     startActivity(vacc);
	    	            }
		            });	
		 

	
	}

	/**
	 * Opens the database once for all of its queries. dependentsList, accesstoList and
	 * VaccinationList query through dbHelper without opening it, so they must only run from here
	 * while it is open.
	 */
	void getProfile() {

		dbHelper.open();
		Cursor cursor = dbHelper.fetchProfile();
		if(cursor.getCount() > 0)
		{
			// Capitalises the first letter and keeps an empty name empty; for example, "anna"
			// becomes "Anna".
			String FirstNameString=(cursor.getString(1).isEmpty() ? "" : cursor.getString(1).substring(0,1).toUpperCase()+cursor.getString(1).substring(1));
           
			String LastNameString=(cursor.getString(2).isEmpty() ? "" : cursor.getString(2).substring(0,1).toUpperCase()+cursor.getString(2).substring(1));
  			 
			userName.setText(FirstNameString+" "+LastNameString);
			((AppCompatActivity) getActivity())
			.getSupportActionBar().setSubtitle(FirstNameString+" "+LastNameString);
			email.setText(cursor.getString(6));
			// Column 7 holds a numeric timestamp, which CommonUtils formats for display.
			Dob.setText(CommonUtils.getDateCurrentTimeZone(cursor.getLong(7)));
			mobile.setText((cursor.getString(8)));
			bloodGroup.setText(cursor.getString(21));
			insuranceID.setText(cursor.getString(10));
			insuranceBy.setText(cursor.getString(11));
			// Column 20 is shown with a percent sign appended, so 85 displays as "85%".
			conformance.setText(cursor.getString(20)+"%");
			}

		// When column 22 is "1", only the vaccination section shows. Otherwise a non-empty column
		// 5 shows the access-to and buddy sections, and an empty one shows the dependents and
		// buddy sections. Sections not touched keep their layout visibility.
		if(cursor.getCount() > 0 && cursor.getString(22).equals("1"))
		{
			VaccinationLayout.setVisibility(View.VISIBLE);	
			accesstoLayout.setVisibility(View.GONE);
			dependentLayout.setVisibility(View.GONE);
			buddyLayout.setVisibility(View.GONE);
			VaccinationList();
		}
		else if(cursor.getCount() > 0)
		{
			String isDependent = cursor.getString(5);

			
			if(isDependent.length()>0)
			{
				accesstoLayout.setVisibility(View.VISIBLE);
				buddyLayout.setVisibility(View.VISIBLE);
				accesstoList();
			}
			else
			{
				dependentLayout.setVisibility(View.VISIBLE);
				buddyLayout.setVisibility(View.VISIBLE);
				dependentsList();
			}
		}
		
		// Buddy lists are built on every branch, including the vaccination-only one, whose buddy
		// section was hidden above.
		Cursor myBuddiesCur = dbHelper.fetchMyBuddies();
		myBuddieslist = new ArrayList<String>();		
		if(myBuddiesCur.moveToFirst())
		{
			while(!myBuddiesCur.isAfterLast())
			{
				Log.i("myBuddiesCur",""+myBuddiesCur.getString(3).toUpperCase());
				
				
				// Each entry joins columns 3 and 4 with a space.
				String myBuddy = myBuddiesCur.getString(3)+" "+myBuddiesCur.getString(4);
				myBuddieslist.add(myBuddy);
				
				myBuddiesCur.moveToNext();
			}
		}
		Log.i("myBuddieslist",""+myBuddieslist);
		if(!myBuddieslist.isEmpty())
		{		 		
			// The third adapter argument is 3 for this list.
			simplelist = new ListAdapterUserProfileLists(getActivity(),myBuddieslist ,3);
			myBuddies.setAdapter(simplelist);	
		}
		else
		{
			myBuddies.setVisibility(View.GONE);
			noBuddiesText.setVisibility(View.VISIBLE);
			noBuddiesText.setText("You have not added buddies yet");
			// The placeholder is added to the list as well, so the adapter is never empty and the
			// height below is at least one row.
			myBuddieslist.add("You have not added buddies yet");
			simplelist = new ListAdapterUserProfileLists(getActivity(),myBuddieslist,3);
			myBuddies.setAdapter(simplelist);			
		}
		adapterCount = simplelist.getCount();
        // Height is 88 pixels per item, because LinearLayout.LayoutParams takes pixels; 4 buddies
        // give 352.
        row = adapterCount*88;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, row);
		myBuddies.setLayoutParams(params);
		
		// Lists the accounts that have this user in their buddy list, built and sized the same way
		// as myBuddies.
		Cursor iamBuddyOfCur = dbHelper.fetchBuddyOf();
		ArrayList<String> iamBuddyOflist = new ArrayList<String>();		
		if(iamBuddyOfCur.moveToFirst())
		{
			while(!iamBuddyOfCur.isAfterLast())
			{
				Log.i("iamBuddyOfCur",""+iamBuddyOfCur.getString(3));
				String mBuddyOf = iamBuddyOfCur.getString(3)+" "+iamBuddyOfCur.getString(4);
				iamBuddyOflist.add(mBuddyOf);
				iamBuddyOfCur.moveToNext();
			}
		}
		Log.i("iamBuddyOflist",""+iamBuddyOflist);
		if(!iamBuddyOflist.isEmpty())
		{		 
			// This list passes 2 as the third adapter argument, where the buddy list passes 3.
			simplelist = new ListAdapterUserProfileLists(getActivity(),iamBuddyOflist,2);
			iamBuddyOf.setAdapter(simplelist);	
		}
		else
		{
			iamBuddyOf.setVisibility(View.GONE);
			noImBuddyText.setVisibility(View.VISIBLE);
			noImBuddyText.setText("You are not in anyone's buddies list");
			iamBuddyOflist.add("You are not in anyone's buddies list");
			simplelist = new ListAdapterUserProfileLists(getActivity(),iamBuddyOflist ,2);
			iamBuddyOf.setAdapter(simplelist);			
		}
		adapterCount = simplelist.getCount();
        row = adapterCount*88;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, row);
		iamBuddyOf.setLayoutParams(params);
		// All cursors and the database are closed only after every query is done, because the
		// helper lists above share the open connection.
		cursor.close();
		myBuddiesCur.close();
		iamBuddyOfCur.close();
		dbHelper.close();
	}

	/**
	 * Fills dependentslist from columns 5 and 6 of each dependent row; called by getProfile while
	 * the database is open.
	 */
	void dependentsList() {

		Cursor dependentsCur = dbHelper.fetchDependents();
		dependentslist = new ArrayList<String>();
		if(dependentsCur.moveToFirst())
		{
			while(!dependentsCur.isAfterLast())
			{
				String mDependent = dependentsCur.getString(5)+" "+dependentsCur.getString(6);
				dependentslist.add(mDependent);
				
				dependentsCur.moveToNext();
			}
		}
		dependentsCur.close();
		Log.i("dependentslist",""+dependentslist);
		if(!dependentslist.isEmpty())
		{
			simplelist = new ListAdapterUserProfileLists(getActivity(),dependentslist ,dependentslist.size());
			
			// Grid shows two items per row
			int adapterCount = simplelist.getCount();
			// The grid shows two items per row, so the row count is rounded up; 5 dependents give
			// ceil(2.5) = 3 rows, or 264 pixels.
			double d = adapterCount/2.0;
	        int row = (int) Math.ceil(d)*88;
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, row);
			myDependants.setLayoutParams(params);
	        
			myDependants.setAdapter(simplelist);	
		}
		else
		{
			// With no dependents the grid is hidden and the message text shown; the placeholder
			// still keeps dependentslist non-empty for the moreDependents dialog.
			myDependants.setVisibility(View.GONE);
			noDependentsText.setVisibility(View.VISIBLE);
			noDependentsText.setText("You have not added dependents yet");
			dependentslist.add("You have not added dependents yet");
			simplelist = new ListAdapterUserProfileLists(getActivity(),dependentslist,dependentslist.size());
			myDependants.setAdapter(simplelist);			
		}
		
    }

	/**
	 * Fills accesstolist from columns 3 and 4 of each access row; with none, it hides the list and
	 * stores a single message entry instead.
	 */
	void accesstoList(){

		Cursor accesstoCursor = dbHelper.fetchAllUserAccess();		

		accesstolist = new ArrayList<String>();

		if(accesstoCursor.getCount() > 0)
        { 
    		
			if (accesstoCursor.moveToFirst()) 
			{
				while (!accesstoCursor.isAfterLast()) 
				{	
					Log.i("accesstoCursor",""+accesstoCursor.getString(3));					
					String fname = accesstoCursor.getString(3);
					String lname = accesstoCursor.getString(4);
					accesstolist.add(fname+" "+lname);
					accesstoCursor.moveToNext();
				}
			}
        }
		else
		{ 
			accessTo.setVisibility(View.GONE);
			noAccessListText.setVisibility(View.VISIBLE);
			noAccessListText.setText("You dont have access to anyone");
			accesstolist.add("You dont have access to anyone");			
		}

		accesstoCursor.close();
		simplelist = new ListAdapterUserProfileLists(getActivity(),accesstolist,3);
		adapterCount = simplelist.getCount();
        // One 88-pixel row per entry; 2 names give 176 pixels, and the placeholder case gives 88.
        row = adapterCount*88;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, row);
		accessTo.setLayoutParams(params);
		accessTo.setAdapter(simplelist);
	}
	
	/**
	 * Builds vaccination lines such as "Name(Full name) on date" for the vaccination-only layout.
	 */
	void VaccinationList(){
		
		String VaccinationDate,VaccineName,VaccineFullName;
		Cursor vaccinationCursor = dbHelper.fetchUserVaccination();	

		ArrayList<String> vaccinationlist = new ArrayList<String>();

		if(vaccinationCursor.getCount() > 0)
        { 
    		
			if (vaccinationCursor.moveToFirst()) 
			{
				while (!vaccinationCursor.isAfterLast()) 
				{				
					VaccinationDate = vaccinationCursor.getString(2);
					VaccineName = vaccinationCursor.getString(3);
					VaccineFullName = vaccinationCursor.getString(4);
					// Column 2 must hold a numeric timestamp string; Long.parseLong throws
					// NumberFormatException otherwise.
					vaccinationlist.add(VaccineName+"("+VaccineFullName+")"+" on "+CommonUtils.getDateCurrentTimeZone(Long.parseLong(VaccinationDate)));
					vaccinationCursor.moveToNext();
				}
			}
        }
		else
		{ 
			Vaccination.setVisibility(View.GONE);
			noVaccinationText.setVisibility(View.VISIBLE);
			noVaccinationText.setText("You have not done vaccination yet");
			vaccinationlist.add("You have not done vaccination yet");			
		}

		vaccinationCursor.close();
		// The placeholder-or-data list is always handed to the adapter, so the list view never
		// gets an empty adapter.
		simplelist = new ListAdapterUserProfileLists(getActivity(),vaccinationlist,3);
		Vaccination.setAdapter(simplelist);
	}
	/**
	 * Posts the given credentials to the profile endpoint off the main thread, then updates the
	 * visible flags and the screen from the outcome.
	 */
	private void sendPostRequestProfile(String givenUsername,String givenPassword) {
		
    	// Declared locally so it can read the fragment's fields, such as server, dbHelper and
    	// previousVisibleUser.
    	class SendPostReqAsyncTask extends AsyncTask<String, Void, String>  {
    		 
    			@Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Showing progress dialog before sending async request to server
        			bar = new ProgressDialog(getActivity());
         			bar.setIndeterminate(true);
         			bar.setMessage("Getting Profile");
         			bar.setCancelable(false);
         			bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
    				bar.show();
                }       
    		
    		@Override
    		protected String doInBackground(String... params) {

    			
    			// Parameter order matches the execute call below: user name first, then password.
    			String paramUsername = params[0];
    			String paramPassword = params[1];		
    			 
    			BasicNameValuePair usernameBasicNameValuePair = new BasicNameValuePair("userName", paramUsername);	
    			BasicNameValuePair passwordBasicNameValuePAir = new BasicNameValuePair("password", paramPassword);	
    			// Fixed fields "d" and "role", both "1", are sent with every request.
    			BasicNameValuePair dependentBasicNameValuePAir = new BasicNameValuePair("d", "1");
    			BasicNameValuePair roleBasicNameValuePAir = new BasicNameValuePair("role", "1");
    	
    	    	// Create list of post parameters
    			List<NameValuePair> currentValuesNameValuePairList = new ArrayList<NameValuePair>();
    			currentValuesNameValuePairList.add(usernameBasicNameValuePair);	
    			currentValuesNameValuePairList.add(passwordBasicNameValuePAir);	
    			currentValuesNameValuePairList.add(dependentBasicNameValuePAir);	
    			currentValuesNameValuePairList.add(roleBasicNameValuePAir);	
    			
    			// server.getProfile turns the raw reply into a status string that decides the
    			// result below.
    			String profileJson = server.postRequestCalling("https://www.carerecords.example/login/api-19/"+ServerApi.profile,currentValuesNameValuePairList);
    			
				Log.i("profileJson",""+profileJson);	
				
				String resultCheckLogin = server.getProfile(profileJson);
				// On any non-success status, the account shown before the picker cleared the flags
				// gets its "true" flag back.
				if (!(resultCheckLogin == "success") && previousVisibleUser != null) {
					dbHelper.open();
					dbHelper.updateUservisible(previousVisibleUser, "true");
					dbHelper.close();
				}
				//Response Handling
    			if(resultCheckLogin == "success")
    			{    				
    				// Successful case
					dbHelper.open();
					// The chosen account becomes the flagged one, so the replacement fragment and
					// the vaccination button both pick it up.
					dbHelper.updateUservisible(paramUsername, "true");
					dbHelper.close();
    				return "success";
    			}
    			else if(resultCheckLogin == "failure")
    			{
    				// A "failure" status from getProfile becomes "not success", which
    				// onPostExecute shows as the server-error toast.
    				return "not success";
    			}
    			else
    			{
    				// Any other status becomes "failure", which onPostExecute shows as "Cannot
    				// Retrieve Profile".
    				return "failure";
    			}  			   	
    		}

    		
    		@Override
    		protected void onPostExecute(String result) {

    			super.onPostExecute(result);
    			
    			// Dismissed before the result is handled, so the modal dialog closes on every
    			// outcome.
    			bar.dismiss();
    			if(result.equals("success"))
    			{
				
    				// A fresh instance rereads the database, which now flags the new account, and
    				// rebuilds every section from it.
    				fragment = new UserProfileFragment();
    					tag="profile";			    				
				if (fragment != null)
				{
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.setCustomAnimations(R.anim.push_left_in,
							R.anim.push_left_out);
					// Replaces the container content under the "profile" tag; the back stack is
					// then popped entirely, so Back does not return to the previous account's
					// screen.
					transaction.replace(R.id.container, fragment, tag);
					transaction.commit();
					fragmentManager.popBackStack(null,
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				else
				{
					// error in creating fragment
					Log.e("MainActivity", "Error in creating fragment");
				}
   			   }
			else if(result.equals("failure"))
			{
    			// Toasts are centred vertically so they appear over the profile rather than at the
    			// bottom.
    			Toast toast = Toast.makeText(getActivity(),"Cannot Retrieve Profile\n", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
			else if(result.equals("not success"))
			{
    			Toast toast = Toast.makeText(getActivity(),"Server Response Error.. Please Try Again.", Toast.LENGTH_SHORT);
	 			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	 			toast.show();
			}
    	   }
    	}
    	
    	
    	SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
    	sendPostReqAsyncTask.execute(givenUsername,givenPassword);
	
}
}
