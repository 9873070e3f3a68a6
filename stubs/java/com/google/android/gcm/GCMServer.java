/*
 * Stand-in for the GCM server and the device's delivery of its intents (part of the stand-ins for
 * Google Play services / gcm.jar; no real class of this name exists). It is how a push message sent
 * to a registration id reaches the app:
 *   sendMessage(context, registrationId, data) checks registrationId against the id this install is
 *   registered with (GCMRegistrar.getRegistrationId); if it matches, it starts the app's GCM service
 *   with an explicit intent, action com.google.android.c2dm.intent.RECEIVE, whose extras are `data`
 *   (the app's GCMIntentService.onMessage reads the extra "message"). Put "message_type" =
 *   "deleted_messages" and "total_deleted" = "<n>" into `data` to reach onDeletedMessages instead.
 *   sendError(context, errorId) starts the service with action
 *   com.google.android.c2dm.intent.REGISTRATION and extra "error" (onError, or onRecoverableError
 *   for "SERVICE_NOT_AVAILABLE").
 * The service is found the way the manifest declares it: the first <service> of the app's package
 * whose class extends GCMBaseIntentService. Each method returns the intent it started (null when the
 * registration id is not this install's: the message is not delivered).
 * On a device Context.startService runs the service; under Robolectric the caller has to run it
 * with the returned intent (e.g. Robolectric.buildService(cls, intent).create().startCommand(0, 1)).
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

public final class GCMServer {

    private GCMServer() {
    }

    public static Intent sendMessage(Context context, String registrationId, Bundle data) {
        String registered = GCMRegistrar.getRegistrationId(context);
        if (registered.length() == 0 || !registered.equals(registrationId)) {
            return null;
        }
        Intent intent = new Intent(GCMBaseIntentService.ACTION_MESSAGE);
        if (data != null) {
            intent.putExtras(data);
        }
        return start(context, intent);
    }

    public static Intent sendMessage(Context context, String registrationId, String message) {
        Bundle data = new Bundle();
        data.putString("message", message);
        return sendMessage(context, registrationId, data);
    }

    public static Intent sendError(Context context, String errorId) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.putExtra(GCMBaseIntentService.EXTRA_ERROR, errorId);
        return start(context, intent);
    }

    private static Intent start(Context context, Intent intent) {
        intent.setComponent(findService(context));
        context.startService(intent);
        return intent;
    }

    private static ComponentName findService(Context context) {
        String packageName = context.getPackageName();
        ServiceInfo[] services;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SERVICES);
            services = info.services;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (services != null) {
            for (ServiceInfo service : services) {
                try {
                    Class<?> cls = Class.forName(service.name, false, context.getClassLoader());
                    if (GCMBaseIntentService.class.isAssignableFrom(cls)) {
                        return new ComponentName(packageName, service.name);
                    }
                } catch (ClassNotFoundException e) {
                    // not one of the app's classes: not the GCM service
                }
            }
        }
        throw new IllegalStateException("No <service> extending GCMBaseIntentService is declared in the manifest of "
                + packageName);
    }
}
