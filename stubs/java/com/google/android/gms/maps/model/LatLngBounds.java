/*
 * Stand-in for com.google.android.gms.maps.model.LatLngBounds (and its Builder) of Google Play
 * services: build() with no point included throws IllegalStateException, as the real one; the
 * box itself is never read here.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    private LatLngBounds() {
    }

    public static final class Builder {
        private boolean included;

        public Builder() {
        }

        public Builder include(LatLng point) {
            included = true;
            return this;
        }

        public LatLngBounds build() {
            if (!included) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds();
        }
    }
}
