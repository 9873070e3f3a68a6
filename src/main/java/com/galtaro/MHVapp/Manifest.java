/*
 * Exposes the app's custom permission names as string constants for use in code.
 */
package com.galtaro.MHVapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.galtaro.MHVapp.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.galtaro.MHVapp.permission.MAPS_RECEIVE";
    }
}
