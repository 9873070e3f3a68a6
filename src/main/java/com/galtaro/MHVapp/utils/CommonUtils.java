package com.galtaro.MHVapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date, text and file helpers shared by the screens.
 * Dates are shown as "dd-MM-yyyy"; the server sends dates as epoch seconds (GMT midnight) and
 * takes them back as "yyyy-MM-dd".
 */
public class CommonUtils {

    private static final String DISPLAY_MESSAGE_ACTION = "com.galtaro.MHVapp.DISPLAY_MESSAGE";
    private static final String EXTRA_MESSAGE = "message";

    private static final String DISPLAY_FORMAT = "dd-MM-yyyy";
    private static final String SERVER_FORMAT = "yyyy-MM-dd";

    /* Server epoch (seconds, GMT midnight) to "dd-MM-yyyy"; formatted in UTC so the day is the same in every zone */
    public static String getDateCurrentTimeZone(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(DISPLAY_FORMAT, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(timestamp * 1000L));
    }

    /* Local date (milliseconds, e.g. a calendar cell at local midnight) to "dd-MM-yyyy" in the device zone */
    public static String getDateCurrentTimeZone2(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat(DISPLAY_FORMAT, Locale.US);
        return sdf.format(new Date(timeInMillis));
    }

    /* Short x-axis label ("05-Mar") for a server epoch in seconds; it must stay a bare JSON token (no space, '/', ':' or ',') */
    public static String getDateForGraph(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(timestamp * 1000L));
    }

    /* "dd-MM-yyyy" to a Calendar; today when the text is not a date */
    public static Calendar calendarDate2(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(DISPLAY_FORMAT, Locale.US).parse(date));
        } catch (Exception e) {
            Log.i("calendarDate2", "not a date: " + date);
        }
        return calendar;
    }

    /* "dd-MM-yyyy" to a Date; now when the text is not a date */
    public static Date convertDate(String date) {
        Date convertedDate = new Date();
        try {
            convertedDate = new SimpleDateFormat(DISPLAY_FORMAT, Locale.US).parse(date);
        } catch (Exception e) {
            Log.i("convertDate", "not a date: " + date);
        }
        return convertedDate;
    }

    /* "dd-MM-yyyy" to the server's "yyyy-MM-dd"; the text comes back unchanged when it is not a date */
    public static String changeDatetoServerFormat(String date) {
        try {
            SimpleDateFormat display = new SimpleDateFormat(DISPLAY_FORMAT, Locale.US);
            display.setLenient(false);
            Date parsed = display.parse(date);
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(parsed);
        } catch (Exception e) {
            Log.i("changeDatetoServer", "not a date: " + date);
            return date;
        }
    }

    /* Server date ("yyyy-MM-dd", or epoch seconds) to "dd-MM-yyyy"; the text comes back unchanged otherwise */
    public static String changeDate(String date) {
        if (date == null) {
            return "";
        }
        if (date.matches("\\d+")) {
            return getDateCurrentTimeZone(Long.parseLong(date));
        }
        try {
            SimpleDateFormat server = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
            server.setLenient(false);
            Date parsed = server.parse(date);
            return new SimpleDateFormat(DISPLAY_FORMAT, Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    public boolean emailValidator(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /* "john SMITH" to "John Smith" */
    public static String toTitleCase(String input) {
        if (input == null) {
            return "";
        }
        StringBuilder titleCase = new StringBuilder(input.length());
        boolean nextTitleCase = true;
        for (char c : input.toLowerCase(Locale.US).toCharArray()) {
            if (Character.isWhitespace(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }
            titleCase.append(c);
        }
        return titleCase.toString();
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /* Opens a downloaded attachment with the viewer registered for its type */
    public static void openFile(Context context, File file) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        String name = file.getName();
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application found to open this file", Toast.LENGTH_LONG).show();
        }
    }

    /* Passes a push-notification status message on to whoever listens */
    public static void displayMessage(Context context, String message) {
        Log.i("displayMessage", "" + message);
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
