/*
 * Stand-in for com.google.android.gcm.GCMBaseIntentService of the old gcm.jar client library (no
 * registry serves it). An IntentService that takes the intents GCM delivers to the app and calls
 * the subclass's callbacks, with the application context:
 *   action com.google.android.c2dm.intent.RECEIVE
 *       no extra "message_type"               -> onMessage(context, intent) (the message's data are
 *                                                the intent's extras, e.g. "message")
 *       "message_type" = "deleted_messages"   -> onDeletedMessages(context, extra "total_deleted")
 *   action com.google.android.c2dm.intent.REGISTRATION
 *       extra "registration_id"               -> id stored (GCMRegistrar), onRegistered(context, id)
 *       extra "unregistered"                  -> id cleared, onUnregistered(context, old id)
 *       extra "error" = "SERVICE_NOT_AVAILABLE" -> onRecoverableError(context, error) (no retry here)
 *       any other "error"                     -> onError(context, error)
 * GCMServer builds and starts these intents. The service must be declared in the app's manifest.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class GCMBaseIntentService extends IntentService {

    public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String EXTRA_SPECIAL_MESSAGE = "message_type";
    public static final String VALUE_DELETED_MESSAGES = "deleted_messages";
    public static final String EXTRA_TOTAL_DELETED = "total_deleted";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_UNREGISTERED = "unregistered";
    public static final String EXTRA_ERROR = "error";
    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static final String TAG = "GCMBaseIntentService";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected void onDeletedMessages(Context context, int total) {
    }

    protected abstract void onError(Context context, String errorId);

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            handleRegistration(context, intent);
        } else if (ACTION_MESSAGE.equals(action)) {
            String messageType = intent.getStringExtra(EXTRA_SPECIAL_MESSAGE);
            if (messageType == null) {
                onMessage(context, intent);
            } else if (VALUE_DELETED_MESSAGES.equals(messageType)) {
                String total = intent.getStringExtra(EXTRA_TOTAL_DELETED);
                if (total != null) {
                    try {
                        onDeletedMessages(context, Integer.parseInt(total));
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "GCM returned invalid number of deleted messages: " + total);
                    }
                }
            } else {
                Log.e(TAG, "Received unknown special message: " + messageType);
            }
        }
    }

    private void handleRegistration(Context context, Intent intent) {
        String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
        String error = intent.getStringExtra(EXTRA_ERROR);
        String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
        if (registrationId != null) {
            GCMRegistrar.setRegistrationId(context, registrationId);
            onRegistered(context, registrationId);
        } else if (unregistered != null) {
            String oldRegistrationId = GCMRegistrar.setRegistrationId(context, "");
            onUnregistered(context, oldRegistrationId);
        } else if (ERROR_SERVICE_NOT_AVAILABLE.equals(error)) {
            onRecoverableError(context, error);
        } else if (error != null) {
            onError(context, error);
        }
    }
}
