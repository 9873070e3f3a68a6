/*
 * Stand-in for com.google.android.gms.maps.model.Marker of Google Play services: a marker on a
 * GoogleMap (the stand-in), made by GoogleMap.addMarker. remove() takes it off its map. The
 * constructor, RemoveListener and getIcon() are stand-in only.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /** Stand-in only: how a Marker tells its map that remove() was called. */
    public interface RemoveListener {
        void onRemove(Marker marker);
    }

    private final LatLng position;
    private final String title;
    private final boolean visible;
    private final BitmapDescriptor icon;
    private final RemoveListener removeListener;

    public Marker(MarkerOptions options, RemoveListener removeListener) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in MarkerOptions");
        }
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.visible = options.isVisible();
        this.icon = options.getIcon();
        this.removeListener = removeListener;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Stand-in only: the icon given in the MarkerOptions, null for the default marker. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        removeListener.onRemove(this);
    }
}
