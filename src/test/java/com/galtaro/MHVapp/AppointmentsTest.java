/*
 * Drives the appointment screens through a Device with Robolectric. Each test logs in and lands on
 * the appointment list, then checks row texts, cancel-button states, outgoing intents, search,
 * cancelling, the map, the detail screen and the dependant switcher. Rows are built straight from
 * the list adapter and flattened into one string of visible texts joined by " | ". Whole rows can
 * therefore be compared as strings. The cancelling tests reopen the list through the drawer to
 * check that the change survives a reload.
 */
package com.galtaro.MHVapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtaro.MHVapp.base.AppointmentDetailActivity;
import com.galtaro.MHVapp.base.Doctors.DoctorListActivity;
import com.galtaro.MHVapp.base.MapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {
    Device d;

    /**
     * Every test starts on the appointment list: it logs in as the seeded patient, taps "Later",
     * then picks Appointments from the drawer.
     */
    @Before
    public void setUp() throws Exception {
        d = Device.started();
        d.login("anna.rao@mail.example", "anna2026");
        d.tap("Later");
        d.drawer("Appointments");
    }

    /** The rows of the appointment list as the adapter shows them: their visible texts. */
    List<View> rows() {
        ListView list = (ListView) d.find("viewAppointmentList");
        List<View> rows = new ArrayList<>();
        // getView with a null convertView inflates every row, including rows the ListView hasn't
        // laid out, so the count follows the adapter and not the visible area.
        for (int n = 0; n < list.getAdapter().getCount(); n++) rows.add(list.getAdapter().getView(n, null, list));
        return rows;
    }

    static String text(View v) {
        // A hidden view adds nothing, and neither do its children, which keeps gone labels out of
        // the joined text.
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (v instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                String c = text(((ViewGroup) v).getChildAt(n));
                // Non-empty texts are joined depth-first. For example, a label "Date " followed by
                // "10:20" gives "Date  | 10:20", with the double space kept.
                if (!c.isEmpty()) s = s.isEmpty() ? c : s + " | " + c;
            }
        return s;
    }

    /** The label of each row's cancel button, and whether it can be tapped ("-" when not). */
    List<String> states() {
        List<String> states = new ArrayList<>();
        for (View row : rows()) {
            TextView b = row.findViewById(R.id.appCancelAppointment);
            // A disabled button gets "-" appended, so a visited row reads "Visited-" while a row
            // that can still be cancelled reads "Cancel".
            states.add(b.getText() + (b.isEnabled() ? "" : "-"));
        }
        return states;
    }


    @Test
    public void listShowsThePatientsAppointmentsAndContactsTheClinic() {
        assertEquals("Appointments", ((TextView) d.find("fragmentName")).getText().toString());
        assertEquals("Anna Rao", ((TextView) d.find("userName")).getText().toString());
        List<View> rows = rows();
        // The seed gives five appointments. Their states below run two active, then two visited,
        // then one cancelled.
        assertEquals(5, rows.size());
        assertEquals("Dr. Priya Nair | MBBS, DNB | Endocrinology | Date  | " + Device.day("09-01-2027")
                + " | Time  | 10:20 | Sunrise Family Clinic | 8 Park Street, Ground floor, | Jayanagar, Bengaluru - 560041,Karnataka"
                + " | Call | Mail | SMS | Map | Cancel",
                text(rows.get(0)));
        assertTrue(text(rows.get(1)).startsWith("Dr. Suresh Mehta | MBBS, MD | Cardiology | Date  | " + Device.day("21-12-2026")
                + " | Time  | 10:40"));
        assertEquals(Arrays.asList("Cancel", "Cancel", "Visited-", "Visited-", "Cancelled-"), states());

        d.tap("Call");
        d.tap("Mail");
        d.tap("SMS");
        assertEquals(Intent.ACTION_DIAL, d.outside.get(0).getAction());
        assertEquals("tel:9000000014", d.outside.get(0).getDataString());
        // The mail tap produces a chooser, so the send intent is read from its EXTRA_INTENT extra.
        Intent mail = d.outside.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"priya.nair@clinic.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Intent.ACTION_VIEW, d.outside.get(2).getAction());
        // The dial and SMS intents carry the same number, through tel: and sms: URIs.
        assertEquals("sms:9000000014", d.outside.get(2).getDataString());

        d.tap("fab");
        assertTrue(d.top() instanceof DoctorListActivity);
    }

    @Test
    public void searchMatchesDoctorClinicOrSpecialityAndClearingRestoresTheList() {
        // Each type replaces the query. "card" matching the Cardiology rows shows that the filter
        // ignores case and matches part of a word.
        d.tap("search_button");
        d.type("search_src_text", "Lakeview");
        for (View row : rows()) assertTrue(text(row).contains("Lakeview Hospital"));
        assertEquals(2, rows().size());
        d.type("search_src_text", "card");
        assertEquals(2, rows().size());
        for (View row : rows()) assertTrue(text(row).startsWith("Dr. Suresh Mehta | MBBS, MD | Cardiology"));
        d.type("search_src_text", "zzz");
        // With no match, the adapter still yields one placeholder row, so the count is 1 and not
        // 0.
        assertEquals(1, rows().size());
        assertEquals("Match Not Found", text(rows().get(0)));
        d.type("search_src_text", "");
        // An empty query brings back all five rows.
        assertEquals(5, rows().size());
    }

    @Test
    public void cancellingMarksItCancelledOnTheServerAndInTheList() {
        d.tap("Cancel");
        d.tap("YES");
        // the cancelled appointment sorts after the active ones
        assertEquals(Arrays.asList("Cancel", "Visited-", "Visited-", "Cancelled-", "Cancelled-"), states());
        // The cancelled appointment, first in the list before, now sits at index 3, the first of
        // the two cancelled rows.
        assertTrue(text(rows().get(3)).contains(Device.day("09-01-2027")));

        // Reopening from the drawer reloads the list, and the same order shows that the cancel was
        // kept.
        d.drawer("Appointments");
        assertEquals(Arrays.asList("Cancel", "Visited-", "Visited-", "Cancelled-", "Cancelled-"), states());
        assertTrue(text(rows().get(3)).contains(Device.day("09-01-2027")));
    }

    @Test
    public void aCancelTheServerRefusesLeavesTheAppointmentActive() throws Exception {
        // the clinic cancels the appointment the list still shows as active
        assertEquals("1", new JSONObject(Device.api("update_cancelled_appointment.php", "id=905&role=1")).getString("status"));
        // Appointment 905 has already been cancelled through the direct API call, so the app's own
        // cancel is refused. A toast appears and the list still shows two "Cancel" rows.
        d.tap("Cancel");
        d.tap("YES");
        assertEquals("Server Response Error.. Please Try Again.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Cancel", "Cancel", "Visited-", "Visited-", "Cancelled-"), states());
    }

    @Test
    public void mapShowsTheClinicAndThePatientZoomedOnTheClinic() {
        d.tap("Map");
        assertTrue(d.top() instanceof MapActivity);
        GoogleMap map = ((MapFragment) d.top().getFragmentManager().findFragmentById(R.id.map)).getMap();
        List<Marker> markers = map.getMarkers();
        // Two markers are expected, the device position first and the clinic second. The camera
        // then centres on the clinic at zoom 17.
        assertEquals(2, markers.size());
        assertEquals("you are here", markers.get(0).getTitle());
        assertEquals(new LatLng(12.9716, 77.5946), markers.get(0).getPosition());
        assertEquals("Sunrise Family Clinic", markers.get(1).getTitle());
        assertEquals(new LatLng(12.9299, 77.5826), markers.get(1).getPosition());
        assertEquals(new LatLng(12.9299, 77.5826), map.getCameraPosition().target);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void detailShowsTheStoredAppointmentAndCancelsIt() {
        // The detail screen is opened directly with the extras it reads. appointmentId 904 matches
        // the second seeded row.
        d.start(".base.AppointmentDetailActivity", new Intent().putExtra("date", Device.day("21-12-2026")).putExtra("time", "10:40")
                .putExtra("email", "suresh.mehta@clinic.example").putExtra("appointmentId", "904"));
        assertTrue(d.top() instanceof AppointmentDetailActivity);
        // The shown time "10:40:00" differs from the "10:40" extra, so the screen fills its fields
        // from stored appointment data and not only from the intent.
        assertTrue(d.texts().containsAll(Arrays.asList("Dr.Suresh ", "Mehta", "Cardiology", "suresh.mehta@clinic.example",
                Device.day("21-12-2026"), "10:40:00", "15 mins", "CITY HEART CLINIC", "12 MG Road", "Indiranagar", "560038")));
        TextView cancel = (TextView) d.find("detappointmentCancel");
        assertEquals("Cancel", cancel.getText().toString());

        d.tap("detappointmentCancel");
        d.tap("YES");
        // After YES, the same button object reads "Cancelled" and is disabled, without reopening
        // the screen.
        assertEquals("Cancelled", cancel.getText().toString());
        assertFalse(cancel.isEnabled());

        d.back();
        d.drawer("Appointments");
        // Back on the list, this appointment has moved to index 3, the first cancelled row.
        assertEquals(Arrays.asList("Cancel", "Visited-", "Visited-", "Cancelled-", "Cancelled-"), states());
        assertTrue(text(rows().get(3)).contains(Device.day("21-12-2026")));
    }

    @Test
    public void switchingToTheLastDependantShowsTheirListAndStillOffersTheOthers() {
        // The first tap opens the account picker, and choosing the last dependant switches the
        // header name and the list to that person.
        d.tap("profile_pic");
        d.tap("Vikram Rao");
        assertEquals("Vikram Rao", ((TextView) d.find("userName")).getText().toString());
        List<String> dates = new ArrayList<>();
        // Field 4 of a row's joined text is its day: the fields run doctor, qualifications,
        // speciality, "Date ", then the day.
        for (View row : rows()) dates.add(text(row).split(" \\| ")[4]);
        assertEquals(Arrays.asList(Device.day("23-12-2026"), Device.day("12-12-2026")), dates);

        d.tap("profile_pic");
        // Opening the picker again offers the main account and the other dependant, and does not
        // show the no-dependants message.
        List<String> offered = d.texts();
        assertTrue(offered.containsAll(Arrays.asList("Anna Rao", "Kiran Rao")));
        assertFalse(offered.contains("You have not added any dependents yet"));
    }
}
