/*
 * Drives the app through the Device helper to check that the dashboard, profile, vaccination
 * schedule and settings screens show the data of whichever user is picked in the profile-picture
 * dialog. Before every test, setUp builds a Device, logs in and taps "Later", so each test starts
 * as the account holder. Two static helpers are also used by RecordsTest. staleStoredPassword
 * writes a bad password straight into the app's SQLite database so that a later switch to that
 * user is refused. annasDashboardOpens then checks that the account holder's dashboard still
 * opens.
 */
package com.galtaro.MHVapp;

import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.widget.Checkable;
import android.widget.TextView;

import com.galtaro.MHVapp.base.DashboardFragment;
import com.galtaro.MHVapp.base.HomeActivity;
import com.galtaro.MHVapp.base.VaccinationDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Dashboard, profile with dependants, vaccination detail and settings, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Reassigned by setUp before each test method, so every test works on its own Device.
     */
    Device d;

    @Before
    public void setUp() throws Exception {
        d = Device.started();
        // Login comes before the "Later" tap; the tests below assume they start as this logged-in
        // account holder.
        d.login("anna.rao@mail.example", "anna2026");
        d.tap("Later");
    }

    /** Picks a user in the dependants dialog behind the profile picture. */
    void switchTo(String user) {
        // The picture must be tapped first to open the dialog; the user is then chosen by the full
        // name shown in it.
        d.tap("profile_pic");
        d.tap(user);
    }

    /** Makes the stored password of the user with this first name out of date, so the server refuses it. */
    static void staleStoredPassword(Device d, String firstName) {
        // Opens the app's own "MHV" database through the Device's application context, so the
        // change is seen by the app's later reads; mode 0 is Context.MODE_PRIVATE.
        SQLiteDatabase db = d.app.openOrCreateDatabase("MHV", 0, null);
        // LIKE with no wildcard matches the whole first name, ignoring ASCII case in SQLite. Only
        // the Password column changes, so the user is still listed in the dialog.
        db.execSQL("UPDATE Users SET Password = ? WHERE FirstName LIKE ?", new Object[]{"stale", firstName});
        db.close();
    }

    /** Opens the dashboard from the drawer and tells whether it is Anna's. */
    static boolean annasDashboardOpens(Device d) {
        d.drawer("Dashboard");
        // Reads the fragment in R.id.container of the top activity; the cast throws
        // ClassCastException, failing the test, if the top activity is not a HomeActivity.
        Fragment shown = ((HomeActivity) d.top()).getSupportFragmentManager().findFragmentById(R.id.container);
        // Needs both the fragment type and one of the account holder's allergy entries, so a
        // dashboard showing another user fails the check.
        return shown instanceof DashboardFragment && d.texts().contains("Penicillin");
    }

    boolean checked(String id) {
        // The id must name a Checkable widget, such as a radio button, or the cast throws.
        return ((Checkable) d.find(id)).isChecked();
    }

    @Test
    public void dashboardShowsTheShownUserAndSwitchesToADependant() {
        d.drawer("Dashboard");
        List<String> anna = d.texts();
        assertTrue(anna.contains("Dr.Suresh Mehta"));
        assertTrue(anna.contains("Lakeview Hospital"));
        assertTrue(anna.contains("Hypertension"));
        assertTrue(anna.contains("Penicillin"));
        // No drawer step follows the switch, so the open dashboard has to redraw itself for the
        // chosen dependant.
        switchTo("Kiran Rao");
        List<String> kiran = d.texts();
        assertTrue(kiran.contains("Kiran Rao"));
        assertTrue(kiran.contains("Dr.Arjun Pillai"));
        assertTrue(kiran.contains("Ibuprofen"));
        // The account holder's allergy must be gone, so the old user's entries have to be replaced
        // rather than added to.
        assertFalse(kiran.contains("Penicillin"));
        // empty sections show their messages
        assertTrue(kiran.contains("Record not added yet"));
        assertTrue(kiran.contains("GREAT! You are not under any medication"));
    }

    @Test
    public void medicalConditionsOfAUserWithoutAllergiesShowAsRecords() {
        // Logging out and back in as another account holder makes that user the shown one for the
        // rest of this test.
        d.drawer("Logout");
        d.login("ravi.menon@mail.example", "ravi2026");
        d.drawer("Dashboard");
        d.tap("moreMedical");
        // The condition is found by its text and must be drawn in the view whose id is
        // simpleTextView.
        assertEquals(R.id.simpleTextView, d.find("Type 2 diabetes").getId());
    }

    @Test
    public void profileShowsDetailsAndDependantsAndADependantsGuardian() {
        d.drawer("Profile");
        List<String> anna = d.texts();
        assertTrue(anna.contains("anna.rao@mail.example"));
        assertTrue(anna.contains(Device.day("12-04-1986")));
        assertTrue(anna.contains("My Dependents"));
        assertTrue(anna.contains("Kiran Rao"));
        assertTrue(anna.contains("Vikram Rao"));
        assertTrue(anna.contains("Ravi Menon"));                 // her buddy
        switchTo("Vikram Rao");
        List<String> vikram = d.texts();
        assertTrue(vikram.contains("vikram.rao@mail.example"));
        // A dependant's profile has a "Has Access To" section naming the guardian, and the "My
        // Dependents" section of the account holder is gone.
        assertTrue(vikram.contains("Has Access To"));
        assertTrue(vikram.contains("Anna Rao"));
        assertFalse(vikram.contains("My Dependents"));
        d.tap("profile_pic");
        // The dialog lists everyone except the shown user: the title, the Close button, then the
        // other two users in this exact order.
        assertEquals(List.of("Dependents", "Close", "Anna Rao", "Kiran Rao"), d.texts());
    }

    @Test
    public void aRefusedSwitchKeepsTheShownUserInProfileAndSettings() {
        // The password is spoiled before any switch, so both switch attempts in this test are
        // refused.
        staleStoredPassword(d, "Kiran");
        d.drawer("Profile");
        switchTo("Kiran Rao");
        // After the refused switch, the account holder's dashboard still opens; the same check is
        // repeated from Settings below.
        assertTrue(annasDashboardOpens(d));
        d.drawer("Settings");
        switchTo("Kiran Rao");
        assertTrue(annasDashboardOpens(d));
    }

    @Test
    public void aChildsProfileOpensItsVaccinationSchedule() {
        d.drawer("Profile");
        switchTo("Kiran Rao");
        // The profile line pairs the vaccine with the day it was given, one day after the birth
        // due date checked below.
        assertTrue(d.texts().contains("BCG(Bacillus Calmette-Guerin) on " + Device.day("11-03-2023")));
        d.tap("moreVaccination");
        assertTrue(d.top() instanceof VaccinationDetailActivity);
        List<String> schedule = d.texts();
        assertTrue(schedule.contains("BCG(Bacillus Calmette-Guerin)"));
        assertTrue(schedule.contains(Device.day("10-03-2023")));              // due at birth
        assertTrue(schedule.contains(Device.day("08-12-2023")));              // due at 9 months
        // Read by id, so each date is tied to its own field and not just found somewhere on the
        // screen.
        assertEquals(Device.day("10-09-2023"), ((TextView) d.find("sixmonthvaccDate1")).getText().toString());
        assertEquals(Device.day("10-12-2023"), ((TextView) d.find("ninemonthvaccDate1")).getText().toString());
        assertTrue(schedule.contains("Not given"));
        d.tap("birthvirus1");
        // ShadowToast returns only the latest toast, so each check must come right after its own
        // tap.
        assertEquals("Protects against severe forms of tuberculosis", ShadowToast.getTextOfLatestToast());
        d.tap("birthvinfo1");
        assertEquals("Given at birth. Mild fever or soreness for a day is common.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSwitchToEachDependantKeepsTheOthersOffered() {
        d.drawer("Settings");
        assertTrue(checked("radioButton2"));                       // 30 minutes before
        // The vaccination section is hidden for the account holder and shown only for the child.
        assertFalse(d.find("vaccinationLayout").isShown());
        switchTo("Kiran Rao");
        assertTrue(d.find("vaccinationLayout").isShown());
        assertTrue(checked("radioButton13"));                      // 7 days before
        switchTo("Vikram Rao");
        assertFalse(d.find("vaccinationLayout").isShown());
        // Vikram is the last stored user: the dialog must still offer the others
        d.tap("profile_pic");
        assertEquals(List.of("Dependents", "Close", "Anna Rao", "Kiran Rao"), d.texts());
    }
}
