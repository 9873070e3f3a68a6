/*
 * Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services (not rebuilt
 * here): only the status codes. The app compares against SUCCESS; the others are the codes
 * GooglePlayServicesUtil.isUserRecoverableError treats as recoverable.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_INVALID = 9;
}
