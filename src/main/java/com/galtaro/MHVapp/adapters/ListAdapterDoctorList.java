/*
 * Fills a doctor list from rows of strings, where each inner list holds name, qualification,
 * specialisation, mobile, email, image path and doctor ID at indices 0 to 6. getView either shows
 * a banner for a row whose name is empty, or fills the text fields, loads the photo and wires the
 * Book button to open AddAppointment with that row's values. The holder, viewLayout and spinner
 * fields are shared by the whole adapter and reassigned on each getView call, so they only refer
 * to the row bound most recently.
 */
package com.galtaro.MHVapp.adapters;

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

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.base.Calendar.AddAppointment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ListAdapterDoctorList extends BaseAdapter {

    private int colors[] = new int[]{0x30e0e0e0, 0x30bdbdbd};
    Activity context;
    ArrayList<ArrayList<String>> listOfLists;
    ProgressBar spinner;
    View viewLayout;
    /**
     * Reassigned on every getView call, either to a new holder or to the one tagged on the
     * recycled view; it is only meaningful during the call that set it.
     */
    ViewHolder holder;
    /**
     * Universal Image Loader singleton; the library requires it to be initialised with a
     * configuration before displayImage is called.
     */
    ImageLoader imageLoader;
    DatabaseAdapter dbHelper = new DatabaseAdapter(context);
    /**
     * Base prefix for doctor photos; index 5 of each row is appended to it as-is, with no
     * separator added.
     */
    String url = "https://ww.vendor.example/login/";

    public ListAdapterDoctorList(Activity context, ArrayList<ArrayList<String>> listOfLists) {
        this.context = context;
        this.listOfLists = listOfLists;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * One list row per inner list, including rows whose name is empty, which render as the banner.
     */
    public int getCount() {
        return listOfLists.size();
    }

    /**
     * Rows are read straight from listOfLists by position, so no item object or stable id is
     * exposed.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, final ViewGroup parent) {
        final LayoutInflater inflater = context.getLayoutInflater();
   //----------------------------- creating view  objects-------------------------------------
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the item root's layout params are not resolved against
            // the list.
            view = inflater.inflate(R.layout.activity_doctor_list_item, null);
            // A separate progress-bar layout, inflated once for each new row view and never
            // attached to it; the spinner is looked up from it later.
            viewLayout = inflater.inflate(R.layout.progressbarlayout, null, false);

            holder.appDoctorName = (TextView) view.findViewById(R.id.doctor_name);
            holder.appDoctorQualification = (TextView) view.findViewById(R.id.drqualification);
            holder.appDoctorSpecialisation = (TextView) view.findViewById(R.id.drspecialization);
            holder.doctorImage = (ImageView)view.findViewById(R.id.detDoctorImg);
            holder.bookBtn = (Button) view.findViewById(R.id.bookBtn);
            holder.backgroundLayout = (LinearLayout) view.findViewById(R.id.backgroundlayout);
            holder.bannerView = (TextView) view.findViewById(R.id.bannerView);
            // Storing the holder on the view lets recycled views skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        //**********************Empty list handling*****************************************
        if (listOfLists.get(position).get(0).equals("")){
            // An empty name at index 0 marks a placeholder row: the details layout is hidden and
            // the banner shown, and no other index is read.
            holder.backgroundLayout.setVisibility(View.GONE);
            holder.bannerView.setVisibility(View.VISIBLE);

        } else {
            // Both visibilities are reset because a recycled view may last have shown a
            // placeholder row.
            holder.backgroundLayout.setVisibility(View.VISIBLE);
            holder.bannerView.setVisibility(View.GONE);
        holder.appDoctorName.setText(listOfLists.get(position).get(0));
        holder.appDoctorQualification.setText(listOfLists.get(position).get(1));
        holder.appDoctorSpecialisation.setText(listOfLists.get(position).get(2));

          //---------------------book button control on click event--------------------
        final String doctorID = listOfLists.get(position).get(6);
        // These finals are captured by the listener created below; rebinding the view installs a
        // new listener holding the new row's values.
        final String doctorName = listOfLists.get(position).get(0);
        final String doctorQualification = listOfLists.get(position).get(1);
        final String doctorSpecilisation = listOfLists.get(position).get(2);
        final String doctorMobile= listOfLists.get(position).get(3);
        final String doctorEmail = listOfLists.get(position).get(4);
        final String doctorImage = listOfLists.get(position).get(5);
        Log.i("doctor",listOfLists.toString());
        holder.bookBtn.setTag(position);
        // Tapping Book starts AddAppointment with the captured values under fixed extra keys,
        // which the receiving screen has to read with the same spellings, such as
        // DoctorSpecilication.
        holder.bookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (Integer) view.getTag();
                Log.i("doctorid","clicked"+doctorID);
                Intent intent = new Intent(context, AddAppointment.class);
                intent.putExtra("DoctorID", doctorID);
                intent.putExtra("DoctorName", doctorName);
                intent.putExtra("DoctorQualification", doctorQualification);
                intent.putExtra("DoctorSpecilication", doctorSpecilisation);
                intent.putExtra("DoctorMobile", doctorMobile);
                intent.putExtra("DoctorEmail", doctorEmail);
                intent.putExtra("DoctorImage", doctorImage);
                context.startActivity(intent);

            }

        });
        // -- Universal Image Loader
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.doc)
                .displayer(new RoundedBitmapDisplayer(200))
                .build();
        spinner = (ProgressBar) viewLayout.findViewById(R.id.progressBar);
            Log.i("IMGURL", "URLIm"+url+listOfLists.get(position).get(5));
            // For example, a row whose index 5 is "a.jpg" loads url followed by "a.jpg".
            // resetViewBeforeLoading clears a recycled view's old photo, a failed load shows the
            // doc drawable, and the image is drawn with a rounded-corner radius of 200; the
            // listener callbacks are empty, so load progress triggers nothing else.
            imageLoader.displayImage(url+listOfLists.get(position).get(5),holder.doctorImage, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        });
    }

        return view;
    }

    /**
     * Cached child views of one row, kept in that row view's tag.
     */
    private class ViewHolder {

        TextView appDoctorName, appDoctorQualification, appDoctorSpecialisation;
        LinearLayout backgroundLayout;
        ImageView doctorImage;
        TextView bannerView;
        Button bookBtn;
    }
}
