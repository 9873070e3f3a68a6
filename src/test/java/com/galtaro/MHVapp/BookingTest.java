package com.galtaro.MHVapp;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.galtaro.MHVapp.base.Calendar.AddAppointment;
import com.galtaro.MHVapp.base.Doctors.DoctorListActivity;
import com.galtaro.MHVapp.base.Doctors.DoctorProfileActivity;
import com.galtaro.MHVapp.base.HomeActivity;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Booking an appointment: doctors, profile, calendar of free days, clinic and slot, confirm (seed: Dr. Mehta, id 12). */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    Device d;

    @Before
    public void setUp() throws Exception {
        d = Device.started();
        d.login("anna.rao@mail.example", "anna2026");
        d.tap("Later");
        d.drawer("Appointments");
    }

    /** Dr. Mehta's next consulting day at City Heart Clinic (seed: Mon, Wed, Fri 10:00-12:00) after today, off his leave. */
    static LocalDate nextMehtaDay() {
        LocalDate day = LocalDate.now().plusDays(1);
        DayOfWeek seedWeekday = day.minusDays(Device.shift()).getDayOfWeek();
        while (!(seedWeekday == DayOfWeek.MONDAY || seedWeekday == DayOfWeek.WEDNESDAY || seedWeekday == DayOfWeek.FRIDAY)
                || (!day.isBefore(seedDay("24-12-2026")) && !day.isAfter(seedDay("26-12-2026")))) {
            day = day.plusDays(1);
            seedWeekday = day.minusDays(Device.shift()).getDayOfWeek();
        }
        return day;
    }

    static String shown(LocalDate day) {
        return day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** A day of the seed data as the backend holds it (see Device.day). */
    static LocalDate seedDay(String ddMMyyyy) {
        return LocalDate.parse(Device.day(ddMMyyyy), DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    CaldroidFragment calendar() {
        return (CaldroidFragment) ((FragmentActivity) d.top()).getSupportFragmentManager().findFragmentByTag("calendar");
    }

    /** Goes forward on the calendar, a month at a time, to the day's month. */
    CaldroidFragment showMonth(LocalDate day) {
        CaldroidFragment cal = calendar();
        while (cal.getYear() * 12 + cal.getMonth() < day.getYear() * 12 + day.getMonthValue())
            d.tap("calendar_right_arrow");
        return cal;
    }

    /** Taps the day's cell on the calendar page of its month, going forward a month at a time. */
    void tapDay(LocalDate day) {
        CaldroidFragment cal = showMonth(day);
        GridView grid = monthGrid(cal.getView(), day);
        List<DateTime> cells = ((CaldroidGridAdapter) grid.getAdapter()).getDatetimeList();
        int pos = 0;
        while (!same(cells.get(pos), day.getYear(), day.getMonthValue(), day.getDayOfMonth())) pos++;
        grid.performItemClick(grid.getChildAt(pos), pos, 0);
        d.settle();
    }

    /** The calendar page (a grid of 6 weeks) showing the day's month. */
    static GridView monthGrid(View v, LocalDate day) {
        if (v instanceof GridView && ((GridView) v).getAdapter() instanceof CaldroidGridAdapter) {
            DateTime mid = ((CaldroidGridAdapter) ((GridView) v).getAdapter()).getDatetimeList().get(15);
            if (mid.getYear() == day.getYear() && mid.getMonth() == day.getMonthValue()) return (GridView) v;
        }
        for (int n = 0; v instanceof ViewGroup && n < ((ViewGroup) v).getChildCount(); n++) {
            GridView g = monthGrid(((ViewGroup) v).getChildAt(n), day);
            if (g != null) return g;
        }
        return null;
    }

    static boolean same(DateTime t, int year, int month, int day) {
        return t.getYear() == year && t.getMonth() == month && t.getDay() == day;
    }

    /** The background colour the calendar gives the day (shown with its month), 0 for none. */
    int colourOf(LocalDate day) {
        CaldroidFragment cal = showMonth(day);
        for (java.util.Map.Entry<DateTime, android.graphics.drawable.Drawable> e : cal.getBackgroundForDateTimeMap().entrySet())
            if (same(e.getKey(), day.getYear(), day.getMonthValue(), day.getDayOfMonth()))
                return ((ColorDrawable) e.getValue()).getColor();
        return 0;
    }

    int colour(int res) {
        return d.app.getResources().getColor(res);
    }

    /** The time of the first slot of the clinic that can still be booked. */
    String firstFreeSlot() {
        GridView grid = (GridView) d.find("timeGrid");
        for (int n = 0; n < grid.getChildCount(); n++)
            if (grid.getChildAt(n).isClickable()) return ((TextView) grid.getChildAt(n)).getText().toString();
        throw new AssertionError("no free slot");
    }

    /** The appointment list shows the day with the time right after it ("Date | dd-MM-yyyy | Time | HH:mm"). */
    boolean listed(String date, String time) {
        List<String> t = d.texts();
        for (int n = 0; n + 2 < t.size(); n++)
            if (t.get(n).equals(date) && t.get(n + 2).equals(time)) return true;
        return false;
    }

    /** Posts a form to the backend replacement, as the app does, and returns its JSON reply. */
    static JSONObject api(String file, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.portal.example/login/api-19/" + file).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        for (int n = 0; n < kv.length; n += 2)
            form.append(n == 0 ? "" : "&").append(kv[n]).append('=').append(URLEncoder.encode(kv[n + 1], "UTF-8"));
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }

    /** Active appointments of a patient with Dr. Mehta on that day and time, as the server holds them. */
    static int booked(String userId, String token, LocalDate day, String time) throws Exception {
        JSONArray all = api("view_appointments.php", "userName", userId, "password", token, "role", "1")
                .getJSONObject("result").getJSONArray("appoinments");
        String epoch = String.valueOf(day.toEpochDay() * 86400);
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.getString("appointment_date").equals(epoch) && a.getString("appointment_time").startsWith(time)
                    && a.getString("last_name").equals("Mehta") && a.getString("appt_status").equals("1")) n++;
        }
        return n;
    }

    @Test
    public void findsDoctorSeesProfileBooksFreeSlotAndItIsListedAndTaken() {
        d.tap("fab");
        d.tap("allTab");
        d.type("drName", "Mehta");
        d.tap("submitDoctor");
        d.tap("Dr.Suresh Mehta");
        assertTrue(d.top() instanceof DoctorProfileActivity);
        assertTrue(d.texts().contains("Interventional cardiology, Echocardiography, Hypertension"));
        d.back();
        d.tap("Book");
        assertTrue(d.top() instanceof AddAppointment);
        LocalDate day = nextMehtaDay();
        tapDay(day);
        d.tap("newAppointmentRadio");
        String time = firstFreeSlot();
        d.tap(time);
        assertTrue(d.texts().contains(shown(day) + " - " + time));
        d.tap("confirm");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Appointment booked"));
        assertTrue(d.top() instanceof DoctorListActivity);
        d.back();
        assertTrue(d.top() instanceof HomeActivity);
        assertTrue(listed(shown(day), time));

        d.tap("fab");
        d.tap("Book");
        tapDay(day);
        assertFalse(d.find(time).isClickable());
    }

    @Test
    public void calendarShowsFreeBusyAndBlockedDaysAndTheDayItsTakenSlots() {
        // seed (today 17 Dec 2026, its days moved with today): Dr. Mehta has 2 of 6 slots booked on
        // 21 Dec, 4 of 6 on 23 Dec, leave on 24-26 Dec, none booked on 28 Dec and no session on (seed) Sundays
        d.tap("fab");
        d.tap("Book");
        assertEquals(colour(R.color.above30), colourOf(seedDay("21-12-2026")));
        assertEquals(colour(R.color.above60), colourOf(seedDay("23-12-2026")));
        for (LocalDate day = seedDay("24-12-2026"); !day.isAfter(seedDay("26-12-2026")); day = day.plusDays(1))
            assertEquals(colour(R.color.blocked), colourOf(day));
        assertEquals(colour(R.color.below30), colourOf(seedDay("28-12-2026")));
        assertEquals(0, colourOf(seedDay("27-12-2026")));

        tapDay(LocalDate.now().minusDays(1));
        assertEquals("please select future date", ShadowToast.getTextOfLatestToast());

        tapDay(seedDay("23-12-2026"));
        for (String taken : new String[] {"10:00", "10:20", "10:40", "11:20"}) assertFalse(taken, d.find(taken).isClickable());
        for (String free : new String[] {"11:00", "11:40"}) assertTrue(free, d.find(free).isClickable());

        d.back();
        tapDay(seedDay("27-12-2026"));
        assertEquals("Appointment Not Available", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof DoctorListActivity);
    }

    /** ConfirmAppointment is started over the booking screens, which it closes with its static handles. */
    @Test
    public void confirmScreenBooksForADependantAndATakenSlotIsRefused() throws Exception {
        LocalDate day = nextMehtaDay();
        android.content.Intent extras = new android.content.Intent()
                .putExtra("hospitalName", "City Heart Clinic").putExtra("hospitalId", "33").putExtra("doctorId", "12")
                .putExtra("eventDate", shown(day)).putExtra("eventTime", "10:00").putExtra("subject", "FollowUp")
                .putExtra("referredBy", "Dr. Bhat").putExtra("userName", "Vikram Rao").putExtra("userId", "MHV000019");
        d.tap("fab");
        d.tap("Book");
        d.start(".base.Calendar.ConfirmAppointment", extras);
        d.choose("user", "Vikram Rao");
        d.tap("confirm");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Appointment booked"));
        assertTrue(d.top() instanceof HomeActivity);
        assertEquals(1, booked("MHV000019", "tk19-90d1c6ee", day, "10:00"));

        d.tap("fab");
        d.tap("Book");
        d.start(".base.Calendar.ConfirmAppointment", extras);
        d.tap("confirm");
        assertEquals("Slot no longer available", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof HomeActivity);
        assertEquals(1, booked("MHV000019", "tk19-90d1c6ee", day, "10:00"));
        assertEquals(0, booked("MHV000017", "tk17-4f9c2a81", day, "10:00"));
    }
}
