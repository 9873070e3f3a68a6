/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of Google Play services (the served maps
 * library lacks MapFragment.getMap()). It keeps its markers and its camera position and redraws the
 * view of the MapFragment that owns it when they change. animateCamera moves the camera at once.
 * Real members: addMarker, animateCamera, clear, getCameraPosition; getMarkers() is stand-in only.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2.0f);
    private boolean cameraMoved;
    private View view;

    private final Marker.RemoveListener removeListener = new Marker.RemoveListener() {
        @Override
        public void onRemove(Marker marker) {
            markers.remove(marker);
            changed();
        }
    };

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, removeListener);
        markers.add(marker);
        changed();
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
        cameraMoved = true;
        changed();
    }

    public void clear() {
        markers.clear();
        changed();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Stand-in only: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    boolean isCameraMoved() {
        return cameraMoved;
    }

    void setView(View view) {
        this.view = view;
    }

    private void changed() {
        if (view != null) {
            view.postInvalidate();
        }
    }
}
