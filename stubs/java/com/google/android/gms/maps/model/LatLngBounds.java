/*
 * Stand-in for com.google.android.gms.maps.model.LatLngBounds (and its Builder) of Google Play
 * services: build() with no point included throws IllegalStateException, as the real one; the
 * box spans the smallest and largest latitude and longitude included, and getCenter is its middle.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    private final LatLng center;

    private LatLngBounds(LatLng center) {
        this.center = center;
    }

    public LatLng getCenter() {
        return center;
    }

    public static final class Builder {
        private boolean included;
        private double south, north, west, east;

        public Builder() {
        }

        public Builder include(LatLng point) {
            south = included ? Math.min(south, point.latitude) : point.latitude;
            north = included ? Math.max(north, point.latitude) : point.latitude;
            west = included ? Math.min(west, point.longitude) : point.longitude;
            east = included ? Math.max(east, point.longitude) : point.longitude;
            included = true;
            return this;
        }

        public LatLngBounds build() {
            if (!included) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng((south + north) / 2, (west + east) / 2));
        }
    }
}
