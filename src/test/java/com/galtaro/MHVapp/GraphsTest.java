/*
 * Checks the chart and list screens opened from the drawer against values recomputed straight from
 * the seeded data file. Each test resets the backend, parses the seed into data, launches a
 * Device, logs in and dismisses the post-login prompt. It then picks a range through ask and reads
 * the result back through chart and ys for charts, or through column for lists. The expected
 * values come from readings, values, series and adherence, which filter the JSON tables by user id
 * and by inclusive ISO date, then order them by time. Toasts and warning views cover reversed,
 * too-short and empty ranges.
 */
package com.galtaro.MHVapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The graph screens, opened from the drawer after Anna logs in: each draws (or lists) exactly the
 * shown user's records of the data file for the range chosen with its date pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphsTest {
    /**
     * User ids as stored in the user_id fields of the data file; byId matches rows by exact string
     * equality.
     */
    static final String ANNA = "MHV000017", VIKRAM = "MHV000019";
    /** A range whose ends are reading days; as text its to-day sorts before its from-day (in most weeks it is moved to). */
    static final String FROM = Device.day("13-09-2026"), TO = Device.day("12-11-2026");
    /**
     * The eight dose-time fields of a prescribed drug. adherence counts a drug's daily doses as
     * how many of these are non-empty, so a drug with only drugmorning and drugnight filled has 2
     * doses a day.
     */
    static final String[] DOSES = {"drugearlymorning", "drugmorning", "druglatemorning", "drugafternoon",
            "druglateafternoon", "drugevening", "drugnight", "druglatenight"};
    /**
     * The emulated device that drives the app; data is the parsed seed that every expected-value
     * helper reads.
     */
    Device d;
    JSONObject data;

    @Before
    public void setUp() throws Exception {
        // The backend is reset before the seed is parsed, so the app's server replies and the
        // expectations built from data start from the same state in every test.
        Device.resetBackend();
        data = new JSONObject(Device.seed());
        d = new Device(System.out);
        d.launch();
        d.settle();
        d.login("anna.rao@mail.example", "anna2026");
        // Dismisses the prompt shown after login so the drawer can be reached.
        d.tap("Later");
    }

    @Test
    public void bloodPressureDrawsBothReadingsOfTheRangeAndChecksTheRange() throws Exception {
        d.drawer("Blood Pressure");
        ask("BP_fromdate", "BP_todate", "BP_graphrequest", FROM, TO);
        // Only readings with both blood pressure fields count, so a reading with just one of them
        // adds no point to either series.
        List<JSONObject> bp = readings(ANNA, FROM, TO, "bp_sys", "bp_dia");
        GraphicalView chart = chart("bp_graph");
        assertEquals(values(bp, "bp_sys"), ys(chart, 0));
        assertEquals(values(bp, "bp_dia"), ys(chart, 1));
        // The y axis must start below the lowest diastolic value, so no point sits on the bottom
        // edge of the chart.
        assertTrue(chart.getRenderer().getYAxisMin() < Collections.min(values(bp, "bp_dia")));
        assertEquals(FROM, text("BP_fromdate"));
        assertEquals(TO, text("BP_todate"));

        // A from-day after the to-day is refused with a toast.
        ask("BP_fromdate", "BP_todate", "BP_graphrequest", Device.day("01-12-2026"), Device.day("01-11-2026"));
        assertEquals("Cannot fetch graph for the dates", ShadowToast.getTextOfLatestToast());
        // Equal ends are refused too, so a range must span at least two days.
        ask("BP_fromdate", "BP_todate", "BP_graphrequest", Device.day("01-11-2026"), Device.day("01-11-2026"));
        assertEquals("Please choose a greater period", ShadowToast.getTextOfLatestToast());
        ask("BP_fromdate", "BP_todate", "BP_graphrequest", Device.day("01-01-2026"), Device.day("31-03-2026"));
        // A range with no readings still yields a chart on this screen, with one point at y = 0.
        assertEquals(Arrays.asList(0.0), ys(chart("bp_graph"), 0)); // the empty graph
    }

    @Test
    public void bloodSugarDrawsFastingRandomAndPpWithBlanksAsZero() throws Exception {
        d.drawer("Blood Sugar");
        ask("BS_fromdate", "BS_todate", "BS_graphrequest", FROM, TO);
        // A reading counts here when any of its three sugar fields is non-empty; concatenating
        // them and testing for empty checks all three at once. A reading with only fasting filled
        // still adds a point to the random and pp series, at 0 through values.
        List<JSONObject> sugar = new ArrayList<>();
        for (JSONObject r : readings(ANNA, FROM, TO))
            if (!(r.getString("fasting_sugar") + r.getString("random_sugar") + r.getString("pp_sugar")).isEmpty()) sugar.add(r);
        GraphicalView chart = chart("bs_graph");
        assertEquals(values(sugar, "fasting_sugar"), ys(chart, 0));
        assertEquals(values(sugar, "random_sugar"), ys(chart, 1));
        assertEquals(values(sugar, "pp_sugar"), ys(chart, 2));
        // Requires at least one blank-as-zero point in the range, so the zero handling is actually
        // exercised.
        assertTrue(ys(chart, 1).contains(0.0));
        // Each point's x label is its reading date in English dd-MMM, keyed by the point index;
        // for example, 2026-09-13 becomes 13-Sep at x = 0.
        for (int i = 0; i < sugar.size(); i++) {
            String label = LocalDate.parse(sugar.get(i).getString("date")).format(DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH));
            assertEquals(label, chart.getRenderer().getXTextLabel((double) i));
        }
        ask("BS_fromdate", "BS_todate", "BS_graphrequest", Device.day("01-12-2026"), Device.day("01-11-2026"));
        assertEquals("Cannot fetch graph for the dates", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weightDrawsTheWeightsOfTheRange() throws Exception {
        d.drawer("Weight");
        ask("W_fromdate", "W_todate", "W_graphrequest", FROM, TO);
        // Readings without a weight are dropped rather than drawn as 0, because "weight" is passed
        // to readings as a needed field.
        assertEquals(values(readings(ANNA, FROM, TO, "weight"), "weight"), ys(chart("weight_graph"), 0));
        ask("W_fromdate", "W_todate", "W_graphrequest", Device.day("01-12-2026"), Device.day("01-11-2026"));
        assertEquals("Cannot fetch graph for the dates", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conformanceDrawsTheCumulativeAdherenceOfEachDay() throws Exception {
        d.drawer("Conformance");
        ask("Conformance_fromdate", "Conformance_todate", "Conformance_graphrequest", FROM, TO);
        assertEquals(adherence(ANNA, FROM, TO), ys(chart("conformance_graph"), 0));
        ask("Conformance_fromdate", "Conformance_todate", "Conformance_graphrequest", Device.day("01-12-2026"), Device.day("01-11-2026"));
        assertEquals("Cannot fetch graph for the dates", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentDoctorVisitsListsTheVisitsOfTheRange() throws Exception {
        d.drawer("Recent Doctor Visits");
        // Visits are counted by appointment date, with both ends of the range included.
        ask("RD_fromdate", "RD_todate", "RD_datarequest", Device.day("01-10-2026"), Device.day("30-11-2026"));
        List<String> dates = new ArrayList<>(), clinics = new ArrayList<>(), doctors = new ArrayList<>();
        JSONArray all = data.getJSONArray("appointments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            // Only appointments of the user with status Visited count. Each row shows the date as
            // dd-MM-yyyy, the clinic's hcsp_name, and "Dr." directly followed by the first and
            // last names.
            if (a.getString("user_id").equals(ANNA) && a.getString("visit_status").equals("Visited")
                    && within(a.getString("date"), Device.day("01-10-2026"), Device.day("30-11-2026"))) {
                JSONObject doc = byId("doctors", a.getString("doctor_id"));
                dates.add(display(a.getString("date")));
                clinics.add(byId("clinics", a.getString("clinic_id")).getString("hcsp_name"));
                doctors.add("Dr." + doc.getString("first_name") + " " + doc.getString("last_name"));
            }
        }
        // Guards that the range holds exactly one visit, so the column comparisons below can't
        // pass on empty lists.
        assertEquals(1, dates.size());
        assertEquals(dates, column("recentDoctorVisitlist", "recVisitDate"));
        assertEquals(clinics, column("recentDoctorVisitlist", "recVisitHospital"));
        assertEquals(doctors, column("recentDoctorVisitlist", "recVisitDoctor"));

        ask("RD_fromdate", "RD_todate", "RD_datarequest", Device.day("01-01-2026"), Device.day("31-03-2026"));
        // When no visit falls in the range, the list is hidden and the docWarn view is shown in
        // its place.
        assertTrue(d.find("docWarn").isShown());
        assertFalse(d.find("recentDoctorVisitlist").isShown());
    }

    @Test
    public void medicineListListsTheDrugsPrescribedInTheRange() throws Exception {
        d.drawer("Medicine List");
        ask("MD_fromdate", "MD_todate", "MD_datarequest", Device.day("01-11-2026"), Device.day("30-11-2026"));
        List<String> expected = new ArrayList<>();
        JSONArray all = data.getJSONArray("prescriptions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject rx = all.getJSONObject(i);
            // A prescription counts only by its from_date, so one that started before the range
            // and runs into it is not listed. Cancelled prescriptions ("1") are skipped, and drugs
            // keep file order.
            if (rx.getString("user_id").equals(ANNA) && !rx.getString("cancelled").equals("1")
                    && within(rx.getString("from_date"), Device.day("01-11-2026"), Device.day("30-11-2026")))
                for (int n = 0; n < rx.getJSONArray("drugs").length(); n++)
                    expected.add(rx.getJSONArray("drugs").getJSONObject(n).getString("drug_name"));
        }
        assertEquals(2, expected.size());
        assertEquals(expected, column("Medicinelist", "medicineName"));
    }

    @Test
    public void reportsDrawEveryMetricOfTheSpinner() throws Exception {
        d.drawer("Reports");
        String from = Device.day("13-06-2026"), to = Device.day("12-12-2026");
        // Reports reuses the BP_ picker ids. It draws one metric at a time into chartLayout, and
        // chartSpinner switches between them.
        ask("BP_fromdate", "BP_todate", "BP_graphrequest", from, to);
        assertEquals(values(readings(ANNA, from, to, "bp_sys", "bp_dia"), "bp_sys"), ys(chart("chartLayout"), 0));
        List<JSONObject> sugar = new ArrayList<>();
        for (JSONObject r : readings(ANNA, from, to))
            if (!(r.getString("fasting_sugar") + r.getString("random_sugar") + r.getString("pp_sugar")).isEmpty()) sugar.add(r);
        d.choose("chartSpinner", "Blood Sugar F/PP");
        assertEquals(values(sugar, "fasting_sugar"), ys(chart("chartLayout"), 0));
        d.choose("chartSpinner", "Blood Sugar Random");
        // Random sugar merges the readings' random_sugar values with lab results of the same name,
        // ordered by time.
        assertEquals(series(ANNA, from, to, "random_sugar", "random_sugar"), ys(chart("chartLayout"), 0));
        d.choose("chartSpinner", "HbA1C");
        // The reading field is spelled "hbalc" while the lab parameter is "hba1c"; series takes
        // them separately for this reason.
        assertEquals(series(ANNA, from, to, "hbalc", "hba1c"), ys(chart("chartLayout"), 0));
        d.choose("chartSpinner", "Weight");
        List<Double> weights = values(readings(ANNA, from, to, "weight"), "weight");
        assertEquals(weights, ys(chart("chartLayout"), 0));
        d.choose("chartSpinner", "BMI");
        List<Double> bmi = ys(chart("chartLayout"), 0);
        // BMI is expected as weight divided by the square of height in metres, with height taken
        // from the patients table in cm. The 0.051 tolerance accepts a value rounded to one
        // decimal; for example, 63.1 kg at 1.62 m is 24.04, within 0.051 of 24.0.
        double m = byId("patients", "17").getDouble("height") / 100;
        assertEquals(weights.size(), bmi.size());
        for (int i = 0; i < bmi.size(); i++) assertEquals(weights.get(i) / (m * m), bmi.get(i), 0.051);
        d.choose("chartSpinner", "Cholesterol");
        // These three metrics come from lab results only, so field is null.
        assertEquals(series(ANNA, from, to, null, "cholesterol"), ys(chart("chartLayout"), 0));
        d.choose("chartSpinner", "Haemoglobin");
        assertEquals(series(ANNA, from, to, null, "haemoglobin"), ys(chart("chartLayout"), 0));
        d.choose("chartSpinner", "A/G Ratio");
        assertEquals(series(ANNA, from, to, null, "agratio"), ys(chart("chartLayout"), 0));
        assertFalse(d.find("emptyg").isShown());

        // a range with no reading shows the empty-graph text; the to-date can't go before the from-date
        ask("BP_fromdate", "BP_todate", "BP_graphrequest", Device.day("01-01-2026"), Device.day("31-03-2026"));
        assertTrue(d.find("emptyg").isShown());
        // Unlike the Blood Pressure screen's one-zero-point chart, Reports leaves chartLayout with
        // no GraphicalView at all.
        assertNull(chart("chartLayout"));
        // Here a reversed range is not refused. The to-day is moved to the day after the from-day,
        // so from 01-03-2026 the to-day becomes 02-03-2026.
        ask("BP_fromdate", "BP_todate", "BP_graphrequest", Device.day("01-03-2026"), Device.day("01-02-2026"));
        assertEquals(Device.day("02-03-2026"), text("BP_todate"));
    }

    @Test
    public void switchingDependantChartsThePickedUserAndKeepsTheOthersListed() throws Exception {
        d.drawer("Reports");
        String from = Device.day("13-06-2026"), to = Device.day("12-12-2026");
        ask("BP_fromdate", "BP_todate", "BP_graphrequest", from, to);
        d.tap("profile_pic");
        d.tap("Vikram Rao");
        assertEquals("Vikram Rao", text("userName"));
        // After switching users, the same range is redrawn from the picked user's own readings.
        assertEquals(values(readings(VIKRAM, from, to, "bp_sys", "bp_dia"), "bp_sys"), ys(chart("chartLayout"), 0));

        // Vikram, the last user row, is now the shown one: every screen lists the two others
        for (String screen : new String[] {"Blood Sugar", "Weight", "Conformance"}) {
            // On each screen, the dialog opened from profile_pic must list the two other users and
            // not the no-dependants message; back closes it before the next drawer call.
            d.drawer(screen);
            d.tap("profile_pic");
            List<String> listed = d.texts();
            assertTrue(screen, listed.containsAll(Arrays.asList("Anna Rao", "Kiran Rao")));
            assertFalse(screen, listed.contains("You have not added any dependents yet"));
            d.back();
        }
    }

    // ------------------------------------------------------------------ the screen

    /** Chooses the range with the screen's two date pickers and presses its button. */
    void ask(String fromId, String toId, String button, String from, String to) {
        // The from picker is set before the to picker, and the fetch happens only when the button
        // is tapped.
        d.tap(fromId);
        d.pick(from);
        d.tap(toId);
        d.pick(to);
        d.tap(button);
    }

    String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    GraphicalView chart(String container) {
        // Only direct children of the container are searched. The result is null when no chart was
        // drawn, which the empty-range check on Reports relies on.
        ViewGroup g = (ViewGroup) d.find(container);
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i) instanceof GraphicalView) return (GraphicalView) g.getChildAt(i);
        return null;
    }

    /** The y values of a series of the chart, checking they sit at x = 0, 1, 2 ... */
    static List<Double> ys(GraphicalView chart, int series) {
        // A missing chart fails here instead of with a NullPointerException further on.
        assertNotNull(chart);
        XYSeries s = chart.getDataset().getSeriesAt(series);
        List<Double> out = new ArrayList<>();
        for (int i = 0; i < s.getItemCount(); i++) {
            // The x of point i must equal i exactly (delta 0), so points are placed by index
            // rather than by date; the date labels are checked separately.
            assertEquals(i, s.getX(i), 0);
            out.add(s.getY(i));
        }
        return out;
    }

    /** The text of the view with id in each row of the list. */
    List<String> column(String list, String id) {
        ListView l = (ListView) d.find(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Every row is built fresh from the adapter with no recycled view, so items scrolled
            // off screen are read as well.
            View row = l.getAdapter().getView(i, null, l);
            // The view id is resolved by name through the app's resources, so callers pass plain
            // id strings.
            out.add(((TextView) row.findViewById(d.app.getResources().getIdentifier(id, "id", d.app.getPackageName()))).getText().toString());
        }
        return out;
    }

    // ------------------------------------------------------------------ the data file

    static String iso(String ddMMyyyy) {
        // Turns the picker form into ISO form, e.g. 13-09-2026 into 2026-09-13, which is how the
        // data file stores dates.
        return LocalDate.parse(ddMMyyyy, DateTimeFormatter.ofPattern("dd-MM-yyyy")).toString();
    }

    /**
     * The inverse of iso, e.g. 2026-10-05 becomes 05-10-2026, as the visits list shows it.
     */
    static String display(String iso) {
        return LocalDate.parse(iso).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    static boolean within(String isoDay, String from, String to) {
        // ISO strings compare like dates because they are zero-padded with the year first. Both
        // ends are inclusive, and from and to are in picker form.
        return isoDay.compareTo(iso(from)) >= 0 && isoDay.compareTo(iso(to)) <= 0;
    }

    JSONObject byId(String table, String id) throws JSONException {
        // A linear scan by string id. It fails the test, naming the table and id, rather than
        // returning null.
        JSONArray all = data.getJSONArray(table);
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getString("id").equals(id)) return all.getJSONObject(i);
        throw new AssertionError(table + " " + id);
    }

    /** The user's monitoring readings of the range that have every field of need, in time order. */
    List<JSONObject> readings(String uid, String from, String to, String... need) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.getJSONArray("readings");
        // The label lets the inner loop skip the whole reading as soon as any needed field is
        // empty.
        next:
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (!r.getString("user_id").equals(uid) || !within(r.getString("date"), from, to)) continue;
            for (String f : need) if (r.getString(f).isEmpty()) continue next;
            out.add(r);
        }
        // Sorted by date followed by time. optString gives "" for a missing time, so an untimed
        // reading sorts first on its day, and the stable sort keeps file order for ties.
        Collections.sort(out, Comparator.comparing(r -> r.optString("date") + r.optString("time")));
        return out;
    }

    /** The field of each reading, a blank one as 0. */
    static List<Double> values(List<JSONObject> readings, String field) throws JSONException {
        List<Double> out = new ArrayList<>();
        // A blank field becomes 0; a non-blank, non-numeric one throws NumberFormatException.
        for (JSONObject r : readings) out.add(r.getString(field).isEmpty() ? 0 : Double.parseDouble(r.getString(field)));
        return out;
    }

    /** A metric from the readings' field (if any) and the lab results of param, in time order. */
    List<Double> series(String uid, String from, String to, String field, String param) throws JSONException {
        // The TreeMap orders every point by its date-plus-time key. Two readings with the same
        // date and time keep only the later one.
        TreeMap<String, Double> byTime = new TreeMap<>();
        if (field != null)
            for (JSONObject r : readings(uid, from, to, field)) byTime.put(r.getString("date") + r.getString("time"), r.getDouble(field));
        JSONArray labs = data.getJSONArray("lab_tests");
        for (int i = 0; i < labs.length(); i++) {
            JSONObject t = labs.getJSONObject(i);
            if (!t.getString("user_id").equals(uid) || !within(t.getString("test_date"), from, to)) continue;
            JSONArray lines = t.getJSONArray("results");
            for (int n = 0; n < lines.length(); n++)
                if (lines.getJSONObject(n).getString("param").equals(param))
                    byTime.put(t.getString("test_date") + "12:00" + i, lines.getJSONObject(n).getDouble("result"));
        }
        return new ArrayList<>(byTime.values());
    }

    /** Per scheduled day of the range: taken / scheduled doses of the tracked drugs so far, in %. */
    List<Double> adherence(String uid, String from, String to) throws JSONException {
        // Per day, c[0] counts scheduled doses and c[1] counts taken doses, summed over all
        // tracked drugs of uncancelled prescriptions.
        TreeMap<LocalDate, int[]> days = new TreeMap<>();
        JSONArray all = data.getJSONArray("prescriptions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject rx = all.getJSONObject(i);
            if (!rx.getString("user_id").equals(uid) || rx.getString("cancelled").equals("1")) continue;
            for (int n = 0; n < rx.getJSONArray("drugs").length(); n++) {
                JSONObject drug = rx.getJSONArray("drugs").getJSONObject(n);
                if (!drug.getString("tracked").equals("1")) continue;
                int doses = 0;
                for (String k : DOSES) if (!drug.getString(k).isEmpty()) doses++;
                LocalDate x = LocalDate.parse(rx.getString("from_date"));
                // Walks each day from from_date for the drug's days count, stopping after today,
                // so future days never count as scheduled.
                for (LocalDate end = x.plusDays(drug.getInt("days")); x.isBefore(end) && !x.isAfter(LocalDate.now()); x = x.plusDays(1)) {
                    int[] c = days.computeIfAbsent(x, k -> new int[2]);
                    c[0] += doses;
                    int missed = 0;
                    // Each entry in missed matching the day removes one dose; taken is clamped at
                    // 0. For example, 2 doses with the day listed once gives 2 scheduled and 1
                    // taken.
                    for (int k = 0; k < drug.getJSONArray("missed").length(); k++)
                        if (drug.getJSONArray("missed").getString(k).equals(x.toString())) missed++;
                    c[1] += Math.max(0, doses - missed);
                }
            }
        }
        List<Double> out = new ArrayList<>();
        // The totals run over every day, including those before the range, but a point is emitted
        // only for days inside it. So each point is the adherence from the start up to that day.
        int scheduled = 0, taken = 0;
        for (LocalDate x : days.keySet()) {
            scheduled += days.get(x)[0];
            taken += days.get(x)[1];
            // Math.rint rounds halves to even: 7 of 8 gives 87.5, which becomes 88, while 5 of 8
            // gives 62.5, which becomes 62.
            if (within(x.toString(), from, to)) out.add(Math.rint(100.0 * taken / scheduled));
        }
        return out;
    }
}
