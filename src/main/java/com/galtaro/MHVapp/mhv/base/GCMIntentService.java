/*
 * Handles Google Cloud Messaging callbacks for the app. Every event is shown through
 * CommonUtils.displayMessage with a resource string or the received text. Incoming messages and
 * reports of deleted messages also go through generateNotification, which posts a system
 * notification that opens LoginActivity when tapped. Unregistering also clears the library's flag
 * that the server holds this registration.
 */
package com.galtaro.MHVapp.mhv.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.base.LoginActivity;
import com.galtaro.MHVapp.utils.CommonUtils;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    /**
     * The base class registers against the sender ID passed to its constructor.
     */
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        CommonUtils.displayMessage(context, getString(R.string.gcm_registered));
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        CommonUtils.displayMessage(context, getString(R.string.gcm_unregistered));

        // Resets the stored flag so GCMRegistrar.isRegisteredOnServer reports false until
        // registration is sent to the server again.
        GCMRegistrar.setRegisteredOnServer(context, false);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // Reads the payload's "message" extra. If the extra is absent, null is passed on to both
        // the display call and the notification.
        String message = intent.getStringExtra("message");
        CommonUtils.displayMessage(context, message);
        // notifies user
        generateNotification(context, message);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        // The count is formatted into the resource string, so a total of 3 appears as the number 3
        // in the text.
        String message = getString(R.string.gcm_deleted, total);
        CommonUtils.displayMessage(context, message);
        // notifies user
        generateNotification(context, message);
    }

    @Override
    public void onError(Context context, String errorId) {
        CommonUtils.displayMessage(context, getString(R.string.gcm_error, errorId));
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        CommonUtils.displayMessage(context, getString(R.string.gcm_recoverable_error, errorId));
        // Returning the base result keeps the library's own retry decision for this error.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Issues a notification to inform the user that server has sent a
     * message.
     */
    private static void generateNotification(Context context, String message) {
        int icon = R.drawable.mhvlogo;
        // Casting the millisecond clock to int keeps its low 32 bits. Each call therefore gets a
        // fresh id, and earlier notifications stay listed instead of being replaced.
        int uniqueID = (int) System.currentTimeMillis();
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent notificationIntent = new Intent(context, LoginActivity.class);

        // If LoginActivity is already in the task, the activities above it are closed and that
        // existing instance receives the intent rather than a new one starting.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        // The title is left empty. BigTextStyle lets a long message expand past one line.
        Notification notif  = new Notification.Builder(context)
                .setContentTitle("")
                .setContentText(message)
                .setSmallIcon(icon)
                .setStyle(new Notification.BigTextStyle()
                        .bigText(message))
                .setSound(alarmSound)
                .setContentIntent(intent).build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(uniqueID ,notif);

        }
}
