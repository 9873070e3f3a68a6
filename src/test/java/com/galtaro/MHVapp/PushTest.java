/*
 * Checks the push path. A pushed message must post exactly one notification with its text, and
 * opening that notification must put a new LoginActivity at the bottom of the activity stack.
 * Errors sent through GCMServer must be rebroadcast with the app's error strings and must post no
 * notification.
 */
package com.galtaro.MHVapp;

import android.app.Notification;
import android.content.Intent;

import com.galtaro.MHVapp.base.LoginActivity;
import com.google.android.gcm.GCMServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushedMessageNotifiesAndOpensLogin() throws Exception {
        Device d = Device.started();
        d.login("anna.rao@mail.example", "anna2026");
        // Kept so the test can show, after the notification is opened, that the first stack entry
        // is a different LoginActivity object.
        android.app.Activity firstLogin = d.stack.get(0).get();

        d.push("Your appointment with Dr. Nair is tomorrow");
        List<Notification> posted = d.notifications();
        assertEquals(1, posted.size());
        assertEquals("Your appointment with Dr. Nair is tomorrow",
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        d.openNotification();
        assertTrue(d.stack.get(0).get() instanceof LoginActivity);
        assertNotSame(firstLogin, d.stack.get(0).get());
    }

    @Test
    public void errorsReachTheAppsMessages() {
        Device d = new Device(System.out);
        d.launch();
        // SERVICE_NOT_AVAILABLE is the recoverable code, so its message uses
        // gcm_recoverable_error; any other code, like ACCOUNT_MISSING below, uses gcm_error.
        GCMServer.sendError(d.app, "SERVICE_NOT_AVAILABLE");
        d.settle();
        List<Intent> sent = shadowOf(d.app).getBroadcastIntents();
        assertEquals(d.app.getString(R.string.gcm_recoverable_error, "SERVICE_NOT_AVAILABLE"),
                sent.get(sent.size() - 1).getStringExtra("message"));
        GCMServer.sendError(d.app, "ACCOUNT_MISSING");
        d.settle();
        sent = shadowOf(d.app).getBroadcastIntents();
        assertEquals(d.app.getString(R.string.gcm_error, "ACCOUNT_MISSING"),
                sent.get(sent.size() - 1).getStringExtra("message"));
        assertTrue(d.notifications().isEmpty());
    }
}
