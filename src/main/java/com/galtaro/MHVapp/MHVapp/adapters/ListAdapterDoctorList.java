/*
 * Turns a list of doctor rows, each an inner list of strings, into doctor-list item views. getView
 * reuses recycled views through a ViewHolder kept in the view's tag. When a row's name is empty it
 * shows a banner in place of the details. Otherwise it fills name, qualification and
 * specialisation, loads the doctor's picture through Universal Image Loader, and wires the book
 * button to open AddAppointment with the row's fields as intent extras. Any row with a non-empty
 * name needs seven entries: name, qualification, specialisation, mobile, email, image path and ID,
 * at indexes 0 to 6.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtaro.MHVapp.MHVapp.base.Calendar.AddAppointment;
import com.galtaro.MHVapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ListAdapterDoctorList extends BaseAdapter {

	/**
	 * Holder for the row currently being bound. It is a field shared by every getView call, so
	 * each call reassigns it rather than keeping one per row.
	 */
	ViewHolder holder;
	Activity context;
	ArrayList<ArrayList<String>> listOfLists;
	DatabaseAdapter dbHelper = new DatabaseAdapter(context);
	private int[] colors = new int[] {0x30e0e0e0,	0x30bdbdbd};
	/**
	 * A progress-bar layout inflated whenever a new row view is made. This adapter never adds it
	 * to the row; it is only searched for the spinner.
	 */
	View viewLayout;
	ProgressBar spinner;
	ImageLoader imageLoader;
	// base address the doctor image path is appended to
	String url = "https://ww.portal.example/login/",doctorID;

	public ListAdapterDoctorList(Activity context,ArrayList<ArrayList<String>> listOfLists2) {
		this.context = context;
		listOfLists=listOfLists2;
		// The loader is a process-wide singleton. It must have been initialised with a
		// configuration before displayImage is called, or Universal Image Loader throws.
		this.imageLoader=ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		// Every inner list counts as one row, including banner rows whose name is empty.
		return listOfLists.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Every row gives a null item and ID 0, so AdapterView callbacks get no usable item or ID
		// from this adapter. Row data is reached only through listOfLists.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A null convertView means no recycled view is available. A fresh row is inflated and its
		// child lookups are cached in a ViewHolder tag, so later reuse skips findViewById.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_doctor_list_item,null);
			viewLayout = inflater.inflate(R.layout.progressbarlayout, null, false);
			holder.appDoctorName = (TextView) convertView.findViewById(R.id.doctor_name);
			holder.appDoctorQualification=(TextView) convertView.findViewById(R.id.drqualification);
			holder.appDoctorSpecialisation=(TextView) convertView.findViewById(R.id.drspecialization);
			holder.doctorImage = (ImageView)convertView.findViewById(R.id.detDoctorImg);
			holder.bookBtn=(Button)convertView.findViewById(R.id.bookBtn);
			holder.backgroundLayout=(LinearLayout)convertView.findViewById(R.id.backgroundlayout);
			holder.bannerView = (TextView)convertView.findViewById(R.id.bannerView);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// An empty name marks a placeholder row. Each branch sets both the layout and the banner
		// visibility, because a recycled view may arrive in either state.
		if(listOfLists.get(position).get(0).equals("")){
			holder.backgroundLayout.setVisibility(View.GONE);
			holder.bannerView.setVisibility(View.VISIBLE);
		}else {
			holder.backgroundLayout.setVisibility(View.VISIBLE);
			holder.bannerView.setVisibility(View.GONE);
			holder.appDoctorName.setText(listOfLists.get(position).get(0));
			holder.appDoctorQualification.setText(listOfLists.get(position).get(1));
			holder.appDoctorSpecialisation.setText(listOfLists.get(position).get(2));

			// These are captured as final locals so the click listener sends the values of the row
			// bound at this moment.
			final String doctorID = listOfLists.get(position).get(6);
			final String doctorName = listOfLists.get(position).get(0);
			final String doctorQualification = listOfLists.get(position).get(1);
			final String doctorSpecilisation =  listOfLists.get(position).get(2);
			final String doctorMobile = listOfLists.get(position).get(3);
			final String doctorEmail = listOfLists.get(position).get(4);
			final String doctorImage = listOfLists.get(position).get(5);
			Log.i("doctor",listOfLists.toString());

			// The tag is rewritten on every bind, so a recycled button carries its current
			// position.
			holder.bookBtn.setTag(position);

			// Each bind installs a new listener that replaces the previous one. The extras keys,
			// including the spelling DoctorSpecilication, are the names AddAppointment must look
			// up.
			holder.bookBtn.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					Log.i("doctorid","clicked"+doctorID);
					Intent myIntent = new Intent(context, AddAppointment.class);
					myIntent.putExtra("DoctorID", doctorID);
					myIntent.putExtra("DoctorName", doctorName);
					myIntent.putExtra("DoctorQualification", doctorQualification);
					myIntent.putExtra("DoctorSpecilication", doctorSpecilisation);
					myIntent.putExtra("DoctorMobile", doctorMobile);
					myIntent.putExtra("DoctorEmail", doctorEmail);
					myIntent.putExtra("DoctorImage", doctorImage);
					context.startActivity(myIntent);
				}

			});

			// Images are cached in memory and on disk. The view is reset before loading, so a
			// recycled row does not keep the previous picture while the new one loads. A failed
			// load falls back to R.drawable.doc, and the bitmap is drawn with a 200-pixel corner
			// radius.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.resetViewBeforeLoading(true)
					.showImageOnFail(R.drawable.doc)
					.displayer(new RoundedBitmapDisplayer(200))
					.build();

			spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
			Log.i("IMGURL","URLIm"+url+listOfLists.get(position).get(5));

			// The request URL is the base address plus entry 5. All three listener callbacks are
			// empty, so the row shows no loading state.
			imageLoader.displayImage(url+listOfLists.get(position).get(5),holder.doctorImage, options, new SimpleImageLoadingListener() {
				@Override public void onLoadingStarted(String imageUri, View view) {

				}
				@Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}
				@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
			});

		}

		return convertView;
	}

	private  class ViewHolder {

		TextView appDoctorName, appDoctorQualification, appDoctorSpecialisation, bannerView;
		ImageView doctorImage;
		LinearLayout backgroundLayout;
		Button bookBtn;
	}


}
