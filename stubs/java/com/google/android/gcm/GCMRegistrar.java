/*
 * Stand-in for com.google.android.gcm.GCMRegistrar of the old gcm.jar client library (no registry
 * serves it). The device's registration state lives in this stand-in's own SharedPreferences file
 * "com.google.android.gcm" of the app: key "regId" (the registration id, absent until registered)
 * and "onServer" (whether the app told its server). The id is written by
 * com.google.android.gms.gcm.GoogleCloudMessaging.register (which is how the app registers) and by
 * GCMBaseIntentService when a registration intent arrives; GCMServer checks messages against it.
 * Only the members the app calls, plus setRegistrationId for the two writers above.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** The registration id of this app, or "" when it is not registered. */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }

    /** Stand-in only: stores the id ("" or null clears it); returns the id stored before. */
    public static String setRegistrationId(Context context, String regId) {
        SharedPreferences prefs = getPreferences(context);
        String oldRegId = prefs.getString(PROPERTY_REG_ID, "");
        SharedPreferences.Editor editor = prefs.edit();
        if (regId == null || regId.length() == 0) {
            editor.remove(PROPERTY_REG_ID);
            editor.remove(PROPERTY_ON_SERVER);
        } else {
            editor.putString(PROPERTY_REG_ID, regId);
        }
        editor.commit();
        return oldRegId;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
