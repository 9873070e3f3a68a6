/*
 * Drives the health risk questionnaire from the home board and checks the score shown on the arc,
 * the answers kept locally and the score after a fresh launch. Each test starts a Device, logs in
 * and dismisses the Later prompt before opening HRATEST. options and checked read the latest
 * AlertDialog's list to see which option the app chose. stored reads a kept answer through
 * DatabaseAdapter, and nextUntil steps forward with Next until a question shows.
 */
package com.galtaro.MHVapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HealthboardTest {
    Device d;

    @Before
    public void setUp() throws Exception {
        d = Device.started();
        d.login("anna.rao@mail.example", "anna2026");
    }

    int mark(Device device) {
        // The score is read as the ArcProgress progress value.
        return ((ArcProgress) device.find("arc_progress")).getProgress();
    }

    ListView options() {
        // The list view of the most recent dialog; callers allow null for questions that have no
        // option list.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** The option shown as chosen on the question dialog, or null. */
    String checked() {
        ListView list = options();
        // Only rows currently laid out as children are checked, so a chosen option that is not
        // laid out reads as none.
        for (int n = 0; list != null && n < list.getChildCount(); n++) {
            View row = list.getChildAt(n);
            if (((Checkable) row).isChecked()) return ((TextView) row).getText().toString();
        }
        return null;
    }

    /** The answer the app keeps for question q. */
    String stored(int q) {
        // Column 1 of the first row returned for question q holds the answer text. The cursor and
        // adapter are closed before returning.
        DatabaseAdapter db = new DatabaseAdapter(d.app).open();
        Cursor c = db.get_answer(q);
        c.moveToFirst();
        String answer = c.getString(1);
        c.close();
        db.close();
        return answer;
    }

    /** Taps Next until the question starting with the text shows (or the end). */
    void nextUntil(String question) {
        // Stops after at most 80 taps and then asserts, so a question that never appears fails the
        // test instead of looping; the first text on screen is taken as the question.
        for (int n = 0; n < 80 && !d.texts().get(0).startsWith(question); n++) d.tap("Next");
        assertTrue(d.texts().get(0).startsWith(question));
    }

    @Test
    public void answersTheQuestionnaireSubmitsAndSwitchesToADependant() {
        d.tap("Later");
        List<String> board = d.texts();
        assertTrue(board.contains("Anna Rao"));
        assertTrue(board.contains("127/82"));
        assertTrue(board.contains("H: 162cms"));
        assertEquals(68, mark(d));                          // June's completed assessment
        d.tap("HRATEST");
        assertEquals("What is your height (in cm)?", d.texts().get(0));
        // keep the prefilled and computed answers, take the first option everywhere else
        for (int n = 0; n < 80 && !d.texts().contains("Your responses have been submitted"); n++) {
            ListView list = options();
            // An option is clicked only when none is checked, so prefilled and computed answers
            // are kept.
            if (list != null && checked() == null) list.performItemClick(list.getChildAt(0), 0, 0);
            d.tap("Next");
        }
        d.tap("Ok");
        // the chosen options' points total 315: (315 + 790) / 1115 * 100
        assertEquals(99, mark(d));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());

        // A new Device is launched without calling login, so the score it shows must come from
        // what the app kept after submitting.
        Device again = new Device(System.out);
        again.launch();
        again.settle();
        assertEquals(99, mark(again));
        assertTrue(again.texts().contains("YOUR HEALTH INDEX"));
        again.tap("profile_pic");
        again.tap("Vikram Rao");
        board = again.texts();
        assertTrue(board.contains("Vikram Rao"));
        assertTrue(board.contains("121/78"));
        assertTrue(board.contains("H: 176cms"));
    }

    @Test
    public void aRefusedSubmissionLeavesTheIndexAsItWas() {
        d.tap("Later");
        d.tap("HRATEST");
        // Replaces the saved password, so the submission goes out with credentials the server
        // refuses.
        d.app.getSharedPreferences("MHV_UserPref", 0).edit().putString("pwd", "stale").commit();
        nextUntil("Your responses have been submitted");
        d.tap("Ok");
        // After the refusal the arc keeps its previous value and an error toast is shown.
        assertEquals(68, mark(d));
        assertEquals("Server Response Error.. Please Try Again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formulasAndRangesChooseTheOptionAndUnansweredQuestionsScoreNothing() {
        d.tap("Later");
        d.tap("HRATEST");
        d.type("editText", "");                             // height left unanswered
        d.tap("Next");
        d.tap("Next");                                      // weight 63.1 kept
        assertEquals("Below 200", checked());               // cholesterol 186 from the lab
        d.type("editText", "210");
        d.tap("Next");
        // Typing 210 makes the app store the option whose range holds the value.
        assertEquals("200 to 239", stored(3));
        nextUntil("Your Body Mass Index");
        // BMI can't be computed while height is blank, so the question shows a prompt and no
        // option is checked.
        assertTrue(d.texts().contains("Answer the previous questions"));
        assertNull(checked());
        // Seven steps back returns to the height question.
        for (int n = 0; n < 7; n++) d.tap("Previous");
        d.type("editText", "180");
        d.tap("Next");
        d.type("editText", "90");
        nextUntil("Your Body Mass Index");
        assertTrue(d.texts().contains("27.78"));            // 90 / (1.8 * 1.8)
        assertEquals("Overweight (25 to 30)", checked());
        nextUntil("Your age");
        assertEquals("30 to 44", checked());                // 40 years old
        nextUntil("Your blood pressure");
        assertEquals("Elevated (120-139 / 80-89)", checked());   // 127/82 from the readings
        d.type("editText", "105");                          // diastolic
        d.type("editText2", "170");                         // systolic
        // editText is typed again after editText2, so the values left are 75 diastolic and 170
        // systolic.
        d.type("editText", "75");                           // 170/75: one reading is enough
        d.tap("Next");
        assertEquals("Very high (160/100 or more)", stored(41));
        nextUntil("Your responses have been submitted");
        d.tap("Ok");
        // answered: cholesterol 0, BMI -5, age 5, gender 0, blood pressure -20 (the rest count nothing):
        // (-20 + 790) / 1115 * 100
        assertEquals(69, mark(d));
    }
}
