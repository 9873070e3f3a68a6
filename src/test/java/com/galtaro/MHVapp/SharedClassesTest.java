/*
 * Checks two shared helpers directly, without any screen: date conversion in CommonUtils and the
 * handling of the dependants-list reply in ServerUtils. The date test sets the default time zone
 * to one ahead of GMT and restores the old zone in finally, so other tests keep their zone. The
 * server test resets the Device backend and posts a login to the dependants endpoint. It then
 * checks that the reply stored three users with the account holder flagged first, and that a wrong
 * password or a reply that is not JSON is reported.
 */
package com.galtaro.MHVapp;

import android.database.Cursor;

import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.serverutils.ServerUtils;
import com.galtaro.MHVapp.utils.CommonUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    @Test
    public void serverDatesAreShownAndSentBackAsTheSameDay() throws Exception {
        TimeZone before = TimeZone.getDefault();
        // Midnight GMT becomes 05:30 of the same day in this zone, so the shown day must still be
        // 17-12-2026.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            long seconds = 1797465600L; // 17-12-2026 00:00 GMT, as the server sends it
            String shown = CommonUtils.getDateCurrentTimeZone(seconds);
            assertEquals("17-12-2026", shown);
            // Round trip: the day-month-year display text goes to year-month-day for the server
            // and must come back as the same text.
            assertEquals("2026-12-17", CommonUtils.changeDatetoServerFormat(shown));
            assertEquals(shown, CommonUtils.changeDate("2026-12-17"));
            Calendar local = Calendar.getInstance();
            local.set(2026, Calendar.DECEMBER, 17, 0, 0, 0);
            // Local midnight of the same day, passed in milliseconds, must give the same display
            // text as the seconds-based helper.
            assertEquals(shown, CommonUtils.getDateCurrentTimeZone2(local.getTimeInMillis()));
            // graph labels go through ArrayList.toString() and back through JSONArray
            List<String> labels = Arrays.asList(CommonUtils.getDateForGraph(seconds), CommonUtils.getDateForGraph(seconds + 86400));
            // labels.toString() writes the items without quotes, yet the JSONArray parse must
            // still give "18-Dec" for the second label, which is 86400 seconds later.
            assertEquals("18-Dec", new JSONArray(labels.toString()).getString(1));
            // text that is not a date is left as it is, or gives today
            assertEquals("31-02-2026", CommonUtils.changeDatetoServerFormat("31-02-2026"));
            // Only the year of the result is compared, against the current year.
            assertEquals(Calendar.getInstance().get(Calendar.YEAR), CommonUtils.calendarDate2("From").get(Calendar.YEAR));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void dependantsListIsStoredWithTheHolderShown() throws Exception {
        // Called before the request, so the reply below starts from the backend's reset state.
        Device.resetBackend();
        ServerUtils server = new ServerUtils(RuntimeEnvironment.getApplication());
        List<NameValuePair> fields = new ArrayList<>();
        fields.add(new BasicNameValuePair("userName", "MHV000017"));
        fields.add(new BasicNameValuePair("password", "anna2026"));
        fields.add(new BasicNameValuePair("role", "1"));
        String reply = server.postRequestCalling("https://www.portal.example/login/api-19/user_dependents_list.php", fields);
        // getUserlist stores the users in the database read below and returns "success".
        assertEquals("success", server.getUserlist(reply));
        DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        db.open();
        Cursor users = db.fetchAllUsers();
        assertEquals(3, users.getCount());
        // The cursor is read without moveToFirst, so fetchAllUsers must return it already on the
        // first row, which is the account holder with "true" in column 7.
        assertEquals("MHV000017", users.getString(1));
        assertEquals("true", users.getString(7));
        users.moveToNext();
        // The next user has an empty string in column 7, not "true".
        assertEquals("", users.getString(7));
        users.close();

        // Only the password field is replaced and the other two are kept, so the reply reports
        // "failure".
        fields.set(1, new BasicNameValuePair("password", "wrong"));
        assertEquals("failure", server.getUserlist(server.postRequestCalling(
                "https://www.portal.example/login/api-19/user_dependents_list.php", fields)));
        // A reply that is not JSON gives null rather than either status word.
        assertNull(server.getUserlist("not json"));
    }
}
