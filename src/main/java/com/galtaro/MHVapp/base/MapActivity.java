/*
 * Shows one appointment's hospital on a Google map, with the device's own position alongside it.
 * onCreate reads the hospital name, appointment id and coordinates from the launching intent and
 * picks a location provider. If location permission is held, it fetches the map and draws an
 * orange "you are here" marker from the last known fix. onResume then places the hospital marker
 * from the intent coordinates, or geocodes the hospital address stored for the appointment when
 * either coordinate is zero. A shared LatLngBounds.Builder gathers every marker position so a
 * centre can be used when geocoding finds nothing.
 */
package com.galtaro.MHVapp.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MapActivity extends AppCompatActivity implements LocationListener {

    Context context;
    /**
     * Device position from the last fix; stays 0 until onLocationChanged runs.
     */
    double currentLat=0, currentLng=0;
    /**
     * The hospital marker. It is removed before each replacement, so this field points at no more
     * than one hospital marker at a time.
     */
    Marker marker;
    DatabaseAdapter dbHelper;
    String hospitalName,appointmentID;
    /**
     * Hospital coordinates from the intent, defaulting to 0 when absent; a zero in either one
     * sends onResume to the database and geocoding path.
     */
    double latitude, longitude;
    double clicklat, clicklng;
    LatLngBounds bounds;
    /**
     * Collects the device and hospital positions; bounds is rebuilt from it after each include.
     */
    LatLngBounds.Builder  builder;


    private GoogleMap googleMap;
    private LocationManager locationManager;
    /**
     * Provider name from getBestProvider with enabledOnly false, so it may name a provider that is
     * currently disabled.
     */
    private String provider;
    Geocoder coder;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        context = MapActivity.this;
        dbHelper = new DatabaseAdapter(context);
        Intent it = getIntent();
        hospitalName = it.getStringExtra("HospitalName");
        appointmentID = it.getStringExtra("appointmentID");
        latitude = it.getDoubleExtra("latitude", 0);
        longitude = it.getDoubleExtra("longitude", 0);
        locationManager = (LocationManager)
                this.getSystemService(Context.LOCATION_SERVICE);
        ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD235E")));
        Criteria criteria = new Criteria();
        // An empty Criteria places no requirements on the choice.
        provider = locationManager.getBestProvider(criteria, false);
        coder = new Geocoder(this);
        builder = new LatLngBounds.Builder();

        // The map work runs only when at least one of fine or coarse location is granted;
        // googleMap is assigned only in this branch.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        } else {

            // May be null when the provider has no cached fix, which the branch below handles with
            // a toast.
            Location location = locationManager.getLastKnownLocation(provider);

            googleMap=((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
            if (location != null) {
                System.out.println("Provider " + provider + " has been selected.");
                // Called directly so the device marker is drawn now. onLocationChanged clears the
                // map, so this must come before onResume adds the hospital marker.
                onLocationChanged(location);
            } else {
                Toast.makeText(this, "Your Location not available", Toast.LENGTH_SHORT).show();
            }
            try {
                // Only retries the fetch when the getMap call above returned null.
                initilizeMap();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the map fragment's GoogleMap only if none is held yet, and shows a toast when the
     * fragment still returns null.
     */
    private void initilizeMap() {
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
            if (googleMap == null) {
                Toast.makeText(getApplicationContext(),
                        "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }

    /**
     * Reads the full display metrics to return the screen width in pixels.
     */
    private int width() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return width;
    }

    /**
     * Same lookup as width, returning the height in pixels.
     */
    private int height() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        return height;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers the case where onCreate skipped the map fetch because permission was
        // missing.
        initilizeMap();
        Log.i("latitude", "123 "+latitude);
        Log.i("longitude", "123 "+longitude);
        // Zero means "not supplied". A hospital at latitude 0.0 with longitude 32.5 would still be
        // geocoded from its address.
        if (latitude != 0 && longitude != 0) {
            Log.i("longitude", "123 "+ "inside if");
            // Removing first keeps repeated resumes from stacking hospital markers.
            if (marker != null) {
                marker.remove();
            }
            marker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .title(hospitalName)
                    .draggable(false)
                    .visible(true));
            builder.include(marker.getPosition());
            bounds = builder.build();
            // Zoom 17 centres the camera at street level on the hospital itself, not on the
            // collected bounds.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
        } else {
            getLocation();
        }
    }

    /**
     * Opens the database, reads the appointment row by id and geocodes the hospital address built
     * from columns 12, 17 and 16. The cursor and database are closed whether or not a row was
     * found.
     */
    public void getLocation() {
        dbHelper.open();
        Cursor locationCursor = dbHelper.fetchAppointmentsByID(appointmentID);
        Log.i("locationCursor count", "" + locationCursor.getCount());
        if (locationCursor.getCount() > 0) {
            ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
            String PatientName = locationCursor.getString(3) + " " + locationCursor.getString(4);
            String TelephoneNumber1 = locationCursor.getString(5);
            String TelephoneNumber2 = locationCursor.getString(6);
            String Sex = locationCursor.getString(2);
            String BookedTime = locationCursor.getString(1);
            String PatientDOB = locationCursor.getString(10);
            String IsNewPatient = locationCursor.getString(7);
            String EthnicCode = locationCursor.getString(8);
            String EthnicCodeNonStandard = locationCursor.getString(9);
            String DateOfAppointment = locationCursor.getString(11);
            String HospitalAddress1 = locationCursor.getString(12);
            String HospitalAddress2 = locationCursor.getString(13);
            String HospitalCity = locationCursor.getString(16);
            String HospitalArea = locationCursor.getString(17);

            ArrayList<Double> hosLoc = new ArrayList<Double>();
            String strAddress = HospitalAddress1 + "," + HospitalArea + "," + HospitalCity;
            hosLoc = getLocationFromAddress(strAddress);
            if (hosLoc != null && hosLoc.size() > 0) {
                // Shows the found coordinates as a list such as [51.5, -0.12].
                Toast toast = Toast.makeText(context, hosLoc.toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        }
        locationCursor.close();
        dbHelper.close();
    }

    /**
     * Asks the Geocoder for up to 5 matches and uses the first one, replacing the hospital marker
     * and moving the camera there. It returns null only when the Geocoder returns null. On no
     * match or any exception it returns the empty list, otherwise [latitude, longitude].
     */
    public ArrayList<Double> getLocationFromAddress(String strAddress) {

        List<Address> address = null;
        Log.i("address before", "" + address);
        ArrayList<Double> latlong = new ArrayList<Double>();
        try {
            address = coder.getFromLocationName(strAddress, 5);
            Log.i("address strAddress", "" + strAddress);
            Log.i("address after", "" + address);
            if (address == null) {
                return null;
            } else if (address.size() > 0 && !address.isEmpty()) {
                Address location = address.get(0);
                if (marker != null) {
                    marker.remove();
                }
                latlong.add(location.getLatitude());
                latlong.add(location.getLongitude());
                marker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(location.getLatitude(), location.getLongitude()))
                        .title(hospitalName)
                        .draggable(false)
                        .visible(true));
                // Adds the geocoded position so a later fallback centre can include it.
                builder.include(marker.getPosition());
                bounds = builder.build();
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
            } else {
                Toast toast = Toast.makeText(context, "cannot locate this address", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

                bounds = builder.build();
                // Falls back to the centre of the positions gathered so far; when there are none,
                // build throws and the camera stays where it is.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 17));

            }

        } catch (IOException e) {
            e.printStackTrace();
            // Geocoder throws IOException when its backend service cannot be reached, for example
            // when the device has no network.
            Toast.makeText(context, "cannot locate this address", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

            // Also catches failures from builder.build when no positions have been gathered yet.
            e.printStackTrace();
        }
        return latlong;

    }
    /**
     * Provider state changes are ignored; the map only reacts to onLocationChanged.
     */
    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /*
    this method is used to add a map marker at the user's current location
     */
    @Override
    public void onLocationChanged(Location location) {

        // clear removes every marker, including a hospital marker added earlier, though the marker
        // field still references it.
        if (googleMap != null) {
            googleMap.clear();
        }

        currentLat = location.getLatitude();
        currentLng = location.getLongitude();



        MarkerOptions mp = new MarkerOptions();
        mp.position(new LatLng(currentLat, currentLng));
        mp.title("you are here");
        mp.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
        // The device position joins the bounds, so a fallback centre lies between the device and
        // any hospital positions already gathered.
        builder.include(mp.getPosition());
        // When googleMap is still null, the marker is not drawn, but its position stays in the
        // builder.
        if (googleMap != null) {
            googleMap.addMarker(mp);
        }

    }





}
