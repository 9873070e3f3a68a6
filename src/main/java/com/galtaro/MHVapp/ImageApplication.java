package com.galtaro.MHVapp;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/* Application object: sets up the image loader and holds the app-wide Volley queue */
public class ImageApplication extends Application {

    // Request code AddAppointment checks in onActivityResult
    public static final int APPOINTMENT_SUCCESS = 1001;

    private static ImageApplication mInstance;

    private RequestQueue mRequestQueue;

    // Set after an appointment is booked, so the appointments list reloads when shown again
    public boolean appointmentsShouldRefresh = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static synchronized ImageApplication getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
