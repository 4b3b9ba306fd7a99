package com.melsaro.mobilepoker.util;

import android.content.res.Resources;

import com.melsaro.mobilepoker.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as the server sends them and as the user sees them.
 * <p>
 * The server writes ISO 8601 date-times ("2024-03-05T18:30:00", with or without a fraction of a
 * second and a zone such as "Z" or "+01:00"); a time without a zone is UTC. Dates shown to the
 * user are in the device's time zone.
 */
public class DateUtil {

    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };
    /**
     * The date-only form the server takes in queries (table sessions between two days).
     */
    private static final String SERVER_DATE_PATTERN = "yyyy-MM-dd";
    private static final String SERVER_ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String MM_DD_YYYY_PATTERN = "MM/dd/yyyy";
    private static final Pattern SECONDS_FRACTION = Pattern.compile("(:\\d{2})\\.(\\d+)");

    private DateUtil() {
    }

    /**
     * A server date-time, or null when the text is null or none of the server's forms. A fraction
     * of a second of any length counts as milliseconds ("…:00.5" is 500 ms).
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String normalized = normalizeFraction(text.trim());
        for (String pattern : SERVER_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(normalized, position);
            if (date != null && position.getIndex() == normalized.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * Cuts or pads the digits after the seconds' point to three.
     */
    private static String normalizeFraction(String text) {
        Matcher matcher = SECONDS_FRACTION.matcher(text);
        if (!matcher.find()) {
            return text;
        }
        String digits = (matcher.group(2) + "00").substring(0, 3);
        return text.substring(0, matcher.start()) + matcher.group(1) + "." + digits + text.substring(matcher.end());
    }

    /**
     * Milliseconds from now until the date; negative when it has passed.
     */
    public static long getTimeDifference(Date date) {
        return date.getTime() - System.currentTimeMillis();
    }

    public static long minutesToMilliseconds(long minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * "05/03/2024" (day/month/year).
     */
    public static String date(Date date) {
        return format("dd/MM/yyyy", date);
    }

    /**
     * "18:30".
     */
    public static String time(Date date) {
        return format("HH:mm", date);
    }

    /**
     * "2024-03-05 18:30:00", for logs.
     */
    public static String millisToDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(millis));
    }

    /**
     * "05/03/2024 18:30:00".
     */
    public static String dateToHandSessionString(Date date) {
        return format("dd/MM/yyyy HH:mm:ss", date);
    }

    /**
     * "05/03/2024 18:30".
     */
    public static String dateToTransactionString(Date date) {
        return format("dd/MM/yyyy HH:mm", date);
    }

    /**
     * A tournament's start as "18:30 05/03/2024", or null when the server's text is no date.
     */
    public static String convertTournamentStartDateToDatehhmmDDMMYYYY(String serverDate) {
        Date date = parseDate(serverDate);
        return date == null ? null : format("HH:mm dd/MM/yyyy", date);
    }

    /**
     * A tournament's start day as "05/03/2024", or null when the server's text is no date.
     */
    public static String convertTournamentInfoDateDDMMYYYY(String serverDate) {
        Date date = parseDate(serverDate);
        return date == null ? null : format("dd/MM/yyyy", date);
    }

    /**
     * A day typed as month/day/year ("03/05/2024") in the server's query form ("2024-03-05"). A
     * text in another form is returned as it is, null included.
     */
    public static String createServerDateFromMMddYYYY(String mmDdYyyy) {
        return convertMMddYYYY(mmDdYyyy, SERVER_DATE_PATTERN);
    }

    /**
     * A day typed as month/day/year ("03/05/2024") as a server date-time at its start
     * ("2024-03-05T00:00:00"). A text in another form is returned as it is, null included.
     */
    public static String convertMMddYYYYtoServerISOdate(String mmDdYyyy) {
        return convertMMddYYYY(mmDdYyyy, SERVER_ISO_PATTERN);
    }

    /**
     * A server date ("2024-03-05T00:00:00") as month/day/year ("03/05/2024"), the form
     * convertMMddYYYYtoServerISOdate reads back. A text in no server form is returned as it is,
     * null included.
     */
    public static String convertServerDateToMMddYYYY(String serverDate) {
        Date date = parseDate(serverDate);
        if (date == null) {
            return serverDate;
        }
        // Read and written in UTC, so the day stays the one the server wrote.
        SimpleDateFormat output = new SimpleDateFormat(MM_DD_YYYY_PATTERN, Locale.US);
        output.setTimeZone(TimeZone.getTimeZone("UTC"));
        return output.format(date);
    }

    private static String convertMMddYYYY(String mmDdYyyy, String serverPattern) {
        if (mmDdYyyy == null) {
            return null;
        }
        SimpleDateFormat input = new SimpleDateFormat(MM_DD_YYYY_PATTERN, Locale.US);
        input.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = input.parse(mmDdYyyy, position);
        if (date == null || position.getIndex() != mmDdYyyy.length()) {
            return mmDdYyyy;
        }
        // Both formats use the device's zone, so the day stays the one typed.
        return new SimpleDateFormat(serverPattern, Locale.US).format(date);
    }

    /**
     * A countdown as hours, minutes and seconds: "01:05:09", or "65:09" without hours (minutes
     * then count past 59). Negative times show as zero.
     */
    public static String printDifference(long millis, boolean showHours) {
        long seconds = Math.max(0, millis) / 1000;
        if (showHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A countdown for the lobby in its two largest units: "2d 5h", "5h 20m" or "20m 9s".
     */
    public static String printDifferenceForLobby(long millis, Resources resources) {
        long seconds = Math.max(0, millis) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        if (days > 0) {
            return resources.getString(R.string.date_util_days_hours, days, hours);
        } else if (hours > 0) {
            return resources.getString(R.string.date_util_hours_minutes, hours, minutes);
        }
        return resources.getString(R.string.date_util_minutes_seconds, minutes, seconds % 60);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
