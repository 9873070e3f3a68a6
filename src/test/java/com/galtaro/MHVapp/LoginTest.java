/*
 * Checks the login screen: a valid login reaches HomeActivity with its action bar and drawer, and
 * Logout returns to LoginActivity. A stored session logs in a new launch directly. Empty fields, a
 * wrong password and no network each get their own toast, and sign-up leaves the app as a VIEW
 * intent recorded in outside.
 */
package com.galtaro.MHVapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.galtaro.MHVapp.base.HomeActivity;
import com.galtaro.MHVapp.base.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    Device d;

    @Before
    public void setUp() throws Exception {
        d = Device.started();
    }

    @Test
    public void logsInReachesHomeAndLogsOut() {
        d.login("anna.rao@mail.example", "anna2026");
        assertTrue(d.top() instanceof HomeActivity);
        assertNotNull(((HomeActivity) d.top()).getSupportActionBar());
        assertNotNull(d.find("drawer_list"));
        d.tap("Later");
        d.drawer("Logout");
        assertTrue(d.top() instanceof LoginActivity);
    }

    @Test
    public void nextStartLogsInFromTheSession() {
        d.login("anna.rao@mail.example", "anna2026");
        // The new Device never calls login, so reaching HomeActivity depends on the session stored
        // by the first login.
        Device again = new Device(System.out);
        again.launch();
        again.settle();
        assertTrue(again.top() instanceof HomeActivity);
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        d.tap("LoginSubmitButton");
        assertEquals("Enter a valid username and password", ShadowToast.getTextOfLatestToast());
        d.login("anna.rao@mail.example", "wrong");
        // The failure toast has a fixed prefix followed by a non-empty message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed.., \n"));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > "Login failed.., \n".length());
        assertTrue(d.top() instanceof LoginActivity);
        // With no active network, even correct credentials get the connectivity toast.
        shadowOf((ConnectivityManager) d.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        d.login("anna.rao@mail.example", "anna2026");
        assertEquals("Your data connectivity is not enabled. Please enable wifi or mobile data.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpOpensTheBrowser() {
        d.tap("userRegister");
        Intent browser = d.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/login/quicksignup.php"));
    }
}
