/*
 * Checks the tests-prescribed, constant-monitoring and hospitalisation lists and their detail
 * screens through the Device helper. rows and collect turn each list row, as its adapter draws it,
 * into one string of its visible texts, so the assertions match on substrings. Result colours on
 * the test detail screen are compared with GREEN and RED to check how ranges are judged by gender,
 * bounds, units and wording; the range test writes its rows straight into the database with
 * DatabaseAdapter. opened counts the ACTION_VIEW intents in Device.outside, which is how the
 * attachment tests tell that a file was opened.
 */
package com.galtaro.MHVapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.base.ConstantMonitoringDetailActivity;
import com.galtaro.MHVapp.base.HomeActivity;
import com.galtaro.MHVapp.base.HospitalisationDetailActivity;
import com.galtaro.MHVapp.base.TestPrescribedDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tests prescribed, constant monitoring and hospitalisation records, each with its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Expected text colours for results inside and outside their range, parsed once so tests can
     * compare the int colours directly.
     */
    static final int GREEN = Color.parseColor("#81c639"), RED = Color.parseColor("#cf0000");
    Device d;

    @Before
    public void setUp() throws Exception {
        // No login happens here: open does it, so the range test can start the detail activity
        // without logging in.
        d = Device.started();
    }

    void open(String item) {
        d.login("anna.rao@mail.example", "anna2026");
        d.tap("Later");
        d.drawer(item);
    }

    /** The texts of every row of a list, drawn by its adapter. */
    List<String> rows(String listId) {
        // Rows are built through the adapter, not read from the ListView's children, so rows that
        // are off screen or not yet laid out still count.
        ListView list = (ListView) d.find(listId);
        List<String> all = new ArrayList<>();
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            List<String> texts = new ArrayList<>();
            // A null convert view makes the adapter build a fresh row each time, so no recycled
            // view mixes texts between rows.
            collect(list.getAdapter().getView(n, null, list), texts);
            // Texts are joined with single spaces in depth-first order; for example, a date view
            // followed by an id view gives "date id", which is why the checks use startsWith and
            // contains.
            all.add(String.join(" ", texts));
        }
        return all;
    }

    static void collect(View v, List<String> all) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so the children of a
        // hidden group are skipped as well.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add nothing, so the joined rows get no doubled spaces.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) all.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) collect(((ViewGroup) v).getChildAt(n), all);
    }

    /** The result shown beside a test name on the detail screen. */
    TextView value(String testName) {
        // Takes the second child of the group that holds the name view; the range check further
        // down reads index 3 of the same group.
        return (TextView) ((ViewGroup) d.find(testName).getParent()).getChildAt(1);
    }

    int opened() {
        int n = 0;
        // Only ACTION_VIEW intents count, so other intents sent out of the app leave the total
        // unchanged.
        for (Intent i : d.outside) if (Intent.ACTION_VIEW.equals(i.getAction())) n++;
        return n;
    }

    @Test
    public void testsListSearchDetailAndAttachmentsDownloadedOnce() {
        open("Tests Prescribed");
        List<String> tests = rows("TestPrescribedlist");
        assertEquals(7, tests.size());
        // The message argument prints the row text if the check fails; the list is expected to
        // show LAB-1006 first and LAB-1001 last.
        assertTrue(tests.get(0), tests.get(0).startsWith(Device.day("02-12-2026")) && tests.get(0).contains("LAB-1006"));
        assertTrue(tests.get(6), tests.get(6).contains("LAB-1001") && tests.get(6).contains("Annual Health Check"));

        ((SearchView) d.find("search")).setQuery("haemoglobin", false);
        // settle is called before reading the rows, so the adapter already holds the filtered
        // result.
        d.settle();
        tests = rows("TestPrescribedlist");
        assertEquals(2, tests.size());
        // Two tests match, in the order LAB-1003 then LAB-1004.
        assertTrue(tests.get(0).contains("LAB-1003") && tests.get(1).contains("LAB-1004"));
        ((SearchView) d.find("search")).setQuery("no such test", false);
        d.settle();
        ListView list = (ListView) d.find("TestPrescribedlist");   // the "No Records Available" row opens nothing
        // Clicking the placeholder row at position 0 must leave HomeActivity on top.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        d.settle();
        assertTrue(d.top() instanceof HomeActivity);
        ((SearchView) d.find("search")).setQuery("mehta", false);
        d.settle();
        // The lowercase query matches the doctor name "Mehta", so the search also covers the
        // doctor and ignores case.
        assertEquals(1, rows("TestPrescribedlist").size());

        // The detail screen is opened while the filter still shows only this row.
        d.tap("LAB-1002");
        assertTrue(d.top() instanceof TestPrescribedDetailActivity);
        assertTrue(d.texts().containsAll(Arrays.asList(Device.day("20-09-2026"), "C-118", "RX-2026-0112", "Dr.suresh Mehta",
                "Acme Labs", "2 Attachments", "Lipid Profile", "Total Cholesterol", "198", "(125-200)")));
        // Anna is female: HDL 47 is outside the female range 50-60
        assertEquals("(50-60)", ((TextView) ((ViewGroup) d.find("HDL Cholesterol").getParent()).getChildAt(3)).getText().toString());
        assertEquals(RED, value("HDL Cholesterol").getCurrentTextColor());
        // Triglycerides, inside its range, is drawn green, while the HDL result above is red.
        assertEquals(GREEN, value("Triglycerides").getCurrentTextColor());

        // The attachment is expected under a myHealthValet folder in external storage, kept under
        // its own file name.
        File saved = new File(Environment.getExternalStorageDirectory(), "myHealthValet/lab_602.pdf");
        d.tap("attachmentsLayout");
        d.tap("lab_602.pdf");
        assertTrue(saved.length() > 0);
        // The first tap saves the file and opens exactly one viewer, whose MIME type matches the
        // .pdf extension.
        assertEquals(1, opened());
        assertEquals("application/pdf", d.outside.get(0).getType());
        d.tap("attachmentsLayout");
        d.tap("lab_603.png");
        // The PNG is saved and opened as well, which brings the count to 2.
        assertEquals(2, opened());
        // both files are saved now: a third tap opens the saved copy once and fetches nothing
        d.tap("attachmentsLayout");
        d.tap("lab_602.pdf");
        assertEquals(3, opened());
    }

    @Test
    public void attachmentsThatCannotBeSavedShowADownloadError() throws Exception {
        // a file stands where the attachments folder goes, so the folder can't be made or listed
        assertTrue(new File(Environment.getExternalStorageDirectory(), "myHealthValet").createNewFile());
        open("Tests Prescribed");
        d.tap("LAB-1004");
        d.tap("attachmentsLayout");
        d.tap("lab_604.pdf");
        // Only the start of the toast, "Download error", is checked; the rest of its text is not.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error"));
        d.back();
        d.drawer("Hospitalisation");
        d.tap("Lakeview Hospital");
        d.tap("postDischargeAttachmentsLayout");
        d.tap("dis_63.png");
        // Two toasts in all, one for each failed download, so neither screen showed any other
        // toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error"));
        // No viewer was opened for either file, since neither could be saved.
        assertEquals(0, opened());
    }

    @Test
    public void rangeColouringFollowsGenderUnitsBoundsAndWords() {
        // Rows are written straight into the app database, so each range line below can be checked
        // on its own.
        DatabaseAdapter db = new DatabaseAdapter(d.app);
        db.open();
        String[][] lines = {
                // name, result, range, gender
                {"Female cut", "12.4", "Male: 13-17<br>Female: 12-15.", "female"},
                {"Male cut", "12.4", "Male: 13-17<br>Female: 12-15.", "male"},
                {"Upper bound", "150", "0-150", "female"},
                {"Above bound", "150.5", "0-150", "female"},
                {"Words", "6", "4 to 10", "female"},
                {"Units", "4.0", "3.5-5.2 g/dl", "female"},
                {"Less than", "150", "<200", "female"},
                {"No range", "7", "", "female"},
                {"No result", "", "1-5", "female"},
        };
        // Every row uses the same date and test ID that the intent below passes, so all rows
        // appear on one detail screen; the loop index makes each row's last three values
        // different.
        for (int n = 0; n < lines.length; n++)
            db.insertDiagnosis("17", "anna", "rao", "MHV000017", "", "1", "", "C-1", "T-1", "1781827200", "self", "Lab",
                    "", lines[n][0], lines[n][1], "u", lines[n][2], lines[n][3], "Panel", "---" + n, "---" + n, "" + n);
        db.close();
        // The activity gets the inserted rows' date and testID, with "N/A" as PrescriptionID.
        d.start(".base.TestPrescribedDetailActivity", new Intent()
                .putExtra("PrescriptionID", "N/A").putExtra("date", "1781827200").putExtra("testID", "T-1"));
        d.settle();

        // For a range split by gender, only the part for the row's gender is used: 12.4 lies
        // inside the female range 12-15 but below the male range 13-17.
        assertEquals(GREEN, value("Female cut").getCurrentTextColor());
        assertEquals(RED, value("Male cut").getCurrentTextColor());
        // Each gender's range is shown in parentheses without the trailing dot of "12-15.", "<200"
        // keeps its sign, and a "-" must appear on the screen.
        assertTrue(d.texts().containsAll(Arrays.asList("(12-15)", "(13-17)", "(<200)", "-")));
        // The upper bound counts as inside: 150 in 0-150 is green, while 150.5 is red.
        assertEquals(GREEN, value("Upper bound").getCurrentTextColor());
        assertEquals(RED, value("Above bound").getCurrentTextColor());
        // The word "to" and a trailing unit are both read as range forms: 6 lies in 4-10, and 4.0
        // lies in 3.5-5.2.
        assertEquals(GREEN, value("Words").getCurrentTextColor());
        assertEquals(GREEN, value("Units").getCurrentTextColor());
        assertEquals(GREEN, value("Less than").getCurrentTextColor());   // 150 < 200
        // no range, or no result: left in the row's own colour
        int plain = Color.parseColor("#212121");
        assertEquals(plain, value("No range").getCurrentTextColor());
        assertEquals(plain, value("No result").getCurrentTextColor());
    }

    @Test
    public void switchingToTheLastDependantKeepsTheOthersInTheDialog() {
        open("Tests Prescribed");
        d.tap("profile_pic");
        d.tap("Vikram Rao");
        List<String> tests = rows("TestPrescribedlist");
        // After switching to the last dependant, the list reloads with that user's single test.
        assertEquals(1, tests.size());
        assertTrue(tests.get(0).contains("LAB-1030"));
        d.tap("profile_pic");
        // The others must still be offered, and picking the account holder again brings back all
        // seven tests.
        assertTrue(d.texts().containsAll(Arrays.asList("Dependents", "Anna Rao", "Kiran Rao")));
        d.tap("Anna Rao");
        assertEquals(7, rows("TestPrescribedlist").size());
    }

    @Test
    public void monitoringListAndDetail() {
        open("Constant Monitoring");
        List<String> readings = rows("constantMonitoringlist");
        // 27 readings are expected; each row reads as the date and time joined by a comma with no
        // space.
        assertEquals(27, readings.size());
        // The whole joined row equals this string, so the row shows no other visible text.
        assertEquals(Device.day("17-12-2026") + ",07:45:00", readings.get(0));
        d.tap(Device.day("06-12-2026") + ",08:10:00");
        assertTrue(d.top() instanceof ConstantMonitoringDetailActivity);
        assertTrue(d.texts().containsAll(Arrays.asList("Anna Rao", "128/83", "105", "140", "63.0", "Pulse", "68", "SpO2", "98")));
        // A reading with no random blood sugar value shows "N/A" in that field.
        assertEquals("N/A", ((TextView) d.find("cMonitoringRandom_BS")).getText().toString());
    }

    @Test
    public void hospitalisationListDetailAndAttachments() {
        open("Hospitalisation");
        List<String> stays = rows("hospitalisationRecordList");
        assertEquals(2, stays.size());
        // A stay is shown as its start and end dates joined by " to ".
        assertTrue(stays.get(0), stays.get(0).startsWith(Device.day("11-08-2026") + " to " + Device.day("12-08-2026")));
        d.tap("Lakeview Hospital");
        assertTrue(d.top() instanceof HospitalisationDetailActivity);
        assertTrue(d.texts().containsAll(Arrays.asList("Dengue fever", "Dr. Leela Thomas", Device.day("02-03-2026"),
                Device.day("06-03-2026"), "1 Attachment", "2 Post Discharge Attachments")));
        // Checked against the joined list text, so the note may be part of a longer TextView text.
        assertTrue(d.texts().toString().contains("Stable at discharge."));
        d.tap("postDischargeAttachmentsLayout");
        d.tap("dis_63.png");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "myHealthValet/dis_63.png").length() > 0);
        // This PNG's viewer is the first intent in outside for this test, and it carries
        // image/png.
        assertEquals("image/png", d.outside.get(0).getType());
        d.back();
        d.tap("City Heart Clinic");
        // A stay with no recorded data shows "Not Available", a zero count as "0 Attachment", and
        // hides its condition section.
        assertTrue(d.texts().containsAll(Arrays.asList("Dr. Suresh Mehta", "Not Available", "0 Attachment")));
        assertTrue(!d.find("conditionLayout").isShown());
    }

    @Test
    public void aRefusedDependantSwitchKeepsTheShownUser() {
        open("Hospitalisation");
        // The password is spoiled after login, so only the later switch is refused and the current
        // session stays in place.
        ProfileTest.staleStoredPassword(d, "Kiran");
        d.tap("profile_pic");
        d.tap("Kiran Rao");
        assertTrue(ProfileTest.annasDashboardOpens(d));
    }
}
