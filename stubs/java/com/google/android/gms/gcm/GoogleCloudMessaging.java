/*
 * Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging of Google Play services (no registry
 * serves it). register() gives this app install its registration id: the id already stored in
 * com.google.android.gcm.GCMRegistrar's preferences, or else a new random one that it stores there,
 * so the id is stable per install, GCMRegistrar.getRegistrationId returns it afterwards and
 * com.google.android.gcm.GCMServer delivers messages sent to it.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        synchronized (GoogleCloudMessaging.class) {
            String regId = GCMRegistrar.getRegistrationId(context);
            if (regId.length() == 0) {
                regId = "APA91" + UUID.randomUUID().toString().replace("-", "");
                GCMRegistrar.setRegistrationId(context, regId);
            }
            return regId;
        }
    }
}
