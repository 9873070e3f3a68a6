/*
 * Shows a map for one appointment, with a marker on the hospital and an orange marker on the
 * user's last known position. onCreate reads the hospital name, appointment id and coordinates
 * from the launching intent, then places the user marker by passing the cached fix to
 * onLocationChanged. onResume either drops the hospital marker at the passed coordinates or, when
 * either coordinate is zero, loads the appointment row from the database and geocodes its address.
 * Every marker position is added to the shared bounds builder. Its bounds give a fallback camera
 * centre when geocoding finds no match.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.Manifest;
import android.content.Context;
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
import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MapActivity extends AppCompatActivity implements LocationListener {


    /**
     * Stays null if the map fragment yields no map, and every later call on it assumes it was set
     * by onCreate or initilizeMap.
     */
    private GoogleMap googleMap;
    /**
     * Collects the user and hospital positions and is never reset, so the bounds keep growing
     * across resumes and repeated lookups.
     */
    LatLngBounds.Builder builder;
    LatLngBounds bounds;
    private LocationManager locationManager;
    private String provider;
    /**
     * Hold the latest user fix and stay 0 until onLocationChanged runs.
     */
    double currentLat = 0;
    double currentLng = 0;
    /**
     * The single hospital marker, removed before a replacement is added so that at most one
     * hospital marker exists at a time.
     */
    Marker marker;
    Context context;


    DatabaseAdapter dbHelper;
    String hospitalName;
    String appointmentID;
    double latitude;
    double longitude;
    double clicklat;
    double clicklng;
    Geocoder coder;


    /**
     * Wraps the base context with Calligraphy so its custom fonts apply to this activity's views.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        context = this;
        dbHelper = new DatabaseAdapter(context);

        hospitalName = getIntent().getStringExtra("HospitalName");
        appointmentID = getIntent().getStringExtra("appointmentID");
        // A missing coordinate extra becomes 0.0, which onResume reads as no coordinates given.
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD235E")));

        // Creating a criteria object to retrieve provider
        Criteria criteria = new Criteria();
        // Getting the name of the best provider
        provider = locationManager.getBestProvider(criteria, false);
        coder = new Geocoder(this);
        builder = new LatLngBounds.Builder();

        // When neither location permission is granted, the method returns before the map is
        // fetched and before any user marker is added; onResume still fetches the map through
        // initilizeMap.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without a location permission the map is not set up
            return;
        }
        // Last known location from the selected provider
        Location location = locationManager.getLastKnownLocation(provider);
        // builder (created above) and googleMap must exist before onLocationChanged runs below,
        // because it adds the user marker to both.

        googleMap = ((MapFragment) getFragmentManager()
                .findFragmentById(R.id.map)).getMap();

        // The cached fix is fed to the listener callback by hand, so the user marker is drawn once
        // at startup.
        if (location != null) {
            System.out.println("Provider " + provider + " has been selected.");
            onLocationChanged(location);

        } else {
            Toast.makeText(this, "Your Location not available", Toast.LENGTH_SHORT).show();
        }

        try {
            // Loading map
            initilizeMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // function to load map. If map is not created it will create it for you
    private void initilizeMap() {
        // Fetching only when null lets both onCreate and onResume call this without creating a
        // second map.
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

            if (googleMap == null) {
                Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Screen width in pixels of the default display.
     */
    private int width() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return width;
    }

    /**
     * Screen height in pixels of the default display.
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
        initilizeMap();
        Log.i("latitude", "123 " + latitude);
        Log.i("longitude", "123 " + longitude);
        // Zero counts as missing, so a hospital at latitude 0.0 or longitude 0.0 also falls
        // through to the database and geocoder path.
        if (latitude != 0.0 && longitude != 0.0) {
            Log.i("longitude", "123 inside if");
            if (marker != null) {
                marker.remove();
            }
            // The hospital marker takes its title from the HospitalName extra, not from the
            // database row.
            marker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .title(hospitalName)
                    .draggable(false)
                    .visible(true));
            builder.include(marker.getPosition());
            // The bounds are kept in the bounds field but not used for this camera move, which
            // centres on the hospital at zoom 17.
            bounds = builder.build();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom
                    (new LatLng(latitude, longitude), 17.0f));
        } else {
            getLocation();
        }
    }

    /**
     * Looks up the appointment by its id and geocodes the hospital address. The address is built
     * from columns 12, 17 and 16 as "address1,area,city", for example "12 Main
     * Rd,Northside,Springfield". Other columns are read into locals that are not used afterwards.
     */
    public void getLocation() {

        dbHelper.open();
        Cursor locationCursor = dbHelper.fetchAppointmentsByID(appointmentID);
        Log.i("locationCursor count", "" + locationCursor.getCount());
        // Only a non-empty result is read; an empty one skips straight to closing.
        if (locationCursor.getCount() > 0) {
            ArrayList<String> appInfos = new ArrayList<>();
            String HospitalName = locationCursor.getString(3) + " " + locationCursor.getString(4);
            String DoctorFees = locationCursor.getString(5);
            String DoctorName = locationCursor.getString(6);
            String HospitalId = locationCursor.getString(2);
            String AppId = locationCursor.getString(1);
            String PatientName = locationCursor.getString(10);
            String ConsultationFor = locationCursor.getString(7);
            String ConsultationType = locationCursor.getString(8);
            String Symptoms = locationCursor.getString(9);
            String AppointmentDate = locationCursor.getString(11);
            String HospitalAddress1 = locationCursor.getString(12);
            String HospitalAddress2 = locationCursor.getString(13);
            String HospitalCity = locationCursor.getString(16);
            String HospitalArea = locationCursor.getString(17);
            ArrayList<String> address = new ArrayList<>();
            String addr = HospitalAddress1 + "," + HospitalArea + "," + HospitalCity;
            ArrayList<Double> latlong = getLocationFromAddress(addr);
            if (latlong != null && latlong.size() > 0) {
                // On success the toast shows the list as text, for example "[12.97, 77.59]".
                Toast toast = Toast.makeText(context, latlong.toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        }
        // The cursor is closed before the adapter so the database is not closed under an open
        // cursor.
        locationCursor.close();
        dbHelper.close();
    }

    /**
     * Asks the Geocoder for up to five matches and uses only the first. It moves the hospital
     * marker and camera there and returns a list of latitude then longitude. It returns null when
     * the geocoder gives null, and an empty list when nothing matches or an exception is caught.
     */
    public ArrayList<Double> getLocationFromAddress(String strAddress) {
        List<Address> address = null;
        Log.i("address before", "" + address);
        ArrayList<Double> latlong = new ArrayList<>();
        try {
            address = coder.getFromLocationName(strAddress, 5);
            Log.i("address strAddress", "" + strAddress);
            Log.i("address after", "" + address);
            if (address == null) {
                return null;
            }
            // An empty match list leads to the else branch, which shows the toast and falls back
            // to the bounds centre.
            if (address.size() > 0 && !address.isEmpty()) {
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
                builder.include(marker.getPosition());
                bounds = builder.build();
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom
                        (new LatLng(location.getLatitude(), location.getLongitude()), 17.0f));

            } else {
                Toast toast = Toast.makeText(context, "cannot locate this address", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                // Falls back to the centre of the positions gathered so far; when there are none,
                // build throws and the camera stays where it is.
                bounds = builder.build();
                // Zoom 17 matches the zoom used when the hospital is found.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom
                        (bounds.getCenter(), 17.0f));
            }


        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "cannot locate this address", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latlong;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (googleMap != null) {
            googleMap.clear();
        }
        currentLat = location.getLatitude();
        currentLng = location.getLongitude();
        MarkerOptions mp = new MarkerOptions();
        mp.position(new LatLng(currentLat, currentLng));
        mp.title("you are here");
        mp.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
        builder.include(mp.getPosition());
        if (googleMap != null) {
            googleMap.addMarker(mp);
        }
    }

    /**
     * Provider status changes are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Enabling a provider triggers nothing.
     */
    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * Disabling a provider triggers nothing.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

}
