/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google Play services: a marker
 * icon, here only the hue of a default marker (read back with getHue(), which is stand-in only).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** Stand-in only: the hue (0-360) of this default marker. */
    public float getHue() {
        return hue;
    }
}
