/*
 * Checks the prescriptions screen: the list and its search, the date filter and reset, the detail
 * screen with its attachment download, cancellation, and switching to a dependant. rows turns each
 * adapter row into "id: drug, drug", or "-" for the banner row shown when nothing matches. range
 * sets both pickers with no submit step, so the list is filtered as soon as the dates are picked.
 * The RX constants are the expected rows in the order the list shows them.
 */
package com.galtaro.MHVapp;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtaro.MHVapp.base.HomeActivity;
import com.galtaro.MHVapp.base.PrescriptionDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionsTest {
    Device d;

    @Before
    public void setUp() throws Exception {
        d = Device.started();
    }

    /** Logs in as Anna, as a new user would, and opens the prescriptions from the drawer. */
    void openPrescriptions() {
        // Dismisses the post-login prompt before using the drawer.
        d.login("anna.rao@mail.example", "anna2026");
        d.tap("Later");
        d.drawer("Prescriptions");
    }

    /** Each row of the list as "prescription id: drug, drug", or the banner row's "-". */
    List<String> rows() {
        ListView list = (ListView) d.find("viewPrescriptionList");
        List<String> rows = new ArrayList<>();
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            // Each position is built fresh with no recycled view, so every adapter item is read.
            View row = list.getAdapter().getView(n, null, list);
            // A row whose prescriptionLayout is not visible is taken as the banner row.
            if (row.findViewById(R.id.prescriptionLayout).getVisibility() != View.VISIBLE) {
                rows.add("-");
                continue;
            }
            ViewGroup drugs = row.findViewById(R.id.DrugList);
            StringBuilder s = new StringBuilder(((TextView) row.findViewById(R.id.presPrescriptionID)).getText() + ":");
            for (int i = 0; i < drugs.getChildCount(); i++)
                s.append(i == 0 ? " " : ", ").append(((TextView) drugs.getChildAt(i).findViewById(R.id.presDrugName)).getText());
            rows.add(s.toString());
        }
        return rows;
    }

    void range(String from, String to) {
        d.tap("fromdate");
        d.pick(from);
        d.tap("todate");
        d.pick(to);
    }

    static final String RX140 = "RX-2026-0140: Metformin 500mg, Vitamin D3 60000 IU";
    static final String RX112 = "RX-2026-0112: Amlodipine 5mg, Aspirin 75mg";
    static final String RX071 = "RX-2026-0071: Cetirizine 10mg";


    @Test
    public void listShowsTheUsersPrescriptionsAndSearchNarrowsThem() {
        openPrescriptions();
        assertEquals("Anna Rao", ((TextView) d.find("userName")).getText().toString());
        assertEquals(Arrays.asList(RX140, RX112, RX071), rows());
        // "amlo" matches part of a drug name, and the match is case-insensitive.
        d.type("search_src_text", "amlo");
        assertEquals(Arrays.asList(RX112), rows());
        // "allergy" keeps RX071, whose row shows only Cetirizine, so the search also covers fields
        // beyond the drug names.
        d.type("search_src_text", "allergy");
        assertEquals(Arrays.asList(RX071), rows());
        // Clearing the query restores the full list.
        d.type("search_src_text", "");
        assertEquals(Arrays.asList(RX140, RX112, RX071), rows());
    }

    @Test
    public void dateRangeNarrowsTheList() {
        openPrescriptions();
        // The range drops RX071, which falls before it.
        range(Device.day("01-09-2026"), Device.day("30-11-2026"));
        assertEquals(Arrays.asList(RX140, RX112), rows());
    }

    @Test
    public void dateFilterRules() {
        openPrescriptions();
        // both bounds count: a one-day range keeps that day's prescription
        range(Device.day("14-09-2026"), Device.day("14-09-2026"));
        assertEquals(Arrays.asList(RX112), rows());
        // a reversed range is refused and the list stays as it was
        d.tap("fromdate");
        // Only the from-day is changed, to a day after the current to-day.
        d.pick(Device.day("15-09-2026"));
        assertEquals("Please check the dates", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(RX112), rows());
        // a range with nothing in it shows the banner row
        range(Device.day("01-01-2026"), Device.day("31-01-2026"));
        assertEquals(Arrays.asList("-"), rows());
        ListView list = (ListView) d.find("viewPrescriptionList");   // the banner row opens nothing
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        d.settle();
        assertTrue(d.top() instanceof HomeActivity);
        // reset: from 01-01-2017 to today, everything again
        d.tap("resetFilter");
        // The reset sets the from-day to 01-01-2017, and the list shows everything again.
        assertEquals("01-01-2017", ((TextView) d.find("fromdate")).getText().toString());
        assertEquals(Arrays.asList(RX140, RX112, RX071), rows());
    }

    @Test
    public void detailShowsDrugsAndNotesAndOpensAnAttachment() throws Exception {
        openPrescriptions();
        // Tapping a prescription id opens its detail screen.
        d.tap("RX-2026-0140");
        assertTrue(d.top() instanceof PrescriptionDetailActivity);
        List<String> shown = new ArrayList<>();
        // Texts are trimmed because some detail views carry surrounding whitespace.
        for (String t : d.texts()) shown.add(t.trim());
        assertTrue(shown.containsAll(Arrays.asList("Dr.Priya Nair", "Prediabetes", "HbA1c,", "1 Attachment",
                "Metformin 500mg", "60 days", "(Tablet)", "With food", "Vitamin D3 60000 IU", "Once a week, on Sundays",
                "Ask about the walking plan.", "Dr. Priya Nair",
                "Cut down sugar and refined flour. Repeat HbA1c in three months.")));

        d.tap("attachmentsLayout");
        d.tap("rx_79.pdf");
        File saved = new File(Environment.getExternalStorageDirectory(), "myHealthValet/rx_79.pdf");
        // The saved copy must match the server file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/login/uploads/rx/79.pdf").toPath()),
                Files.readAllBytes(saved.toPath()));
        // The file is opened through a VIEW intent typed application/pdf whose data path is the
        // saved file.
        Intent view = d.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(saved.getAbsolutePath(), view.getData().getPath());

        // a saved attachment opens from the folder
        saved.setLastModified(0);
        // The modification time was set to 0. It must still be 0 after a second open, showing the
        // saved file is opened again without being rewritten, while outside gains a second intent.
        d.tap("attachmentsLayout");
        d.tap("rx_79.pdf");
        assertEquals(2, d.outside.size());
        assertEquals(0, saved.lastModified());
    }

    @Test
    public void anAttachmentThatCannotBeSavedShowsADownloadError() throws Exception {
        // a file stands where the attachments folder goes, so the folder can't be made or listed
        assertTrue(new File(Environment.getExternalStorageDirectory(), "myHealthValet").createNewFile());
        // The folder path is taken by a plain file before the app runs.
        openPrescriptions();
        d.tap("RX-2026-0140");
        d.tap("attachmentsLayout");
        d.tap("rx_79.pdf");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error"));
        // No viewer intent is sent when the save fails.
        assertTrue(d.outside.isEmpty());
    }

    @Test
    public void cancellingRemovesThePrescriptionOnTheServerAndFromTheList() throws Exception {
        openPrescriptions();
        d.tap("RX-2026-0112");
        d.tap("CancelPrescription");
        d.tap("YES");
        // Confirming returns to the list, which no longer shows RX112.
        assertTrue(d.top() instanceof HomeActivity);
        assertEquals(Arrays.asList(RX140, RX071), rows());
        // Asks the server directly with the user's credentials; the reply must still hold RX140
        // and no longer RX112.
        String reply = Device.api("prescription.php", "userName=anna.rao%40mail.example&password=anna2026&d=1&role=1");
        assertTrue(reply.contains("RX-2026-0140"));
        assertFalse(reply.contains("RX-2026-0112"));
    }

    @Test
    public void dependantsDialogListsTheOthersAfterSwitchingToTheLastOne() {
        openPrescriptions();
        d.tap("profile_pic");
        d.tap("Vikram Rao");
        assertEquals("Vikram Rao", ((TextView) d.find("userName")).getText().toString());
        // After the switch, the list shows only the dependant's prescription.
        assertEquals(Arrays.asList("RX-2026-0161: Diclofenac 50mg, Pantoprazole 40mg"), rows());
        d.tap("profile_pic");
        // The dialog then lists the two other users.
        assertTrue(d.texts().containsAll(Arrays.asList("Anna Rao", "Kiran Rao")));
    }

    @Test
    public void webViewActivityLoadsTheGivenUrl() {
        String url = "https://www.portal.example/login/quicksignup.php";
        // WebViewActivity is started directly with a url extra, and the WebView's shadow records
        // the last URL loaded.
        d.start(".base.WebViewActivity", new Intent().putExtra("url", url));
        WebView page = (WebView) d.find("webView1");
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }
}
