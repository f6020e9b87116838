package com.telteren.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times come either from the server, in seconds, or from the device, in milliseconds; anything
 * below 10^11 (before 1973 in milliseconds) is read as seconds.
 */
public class DateFormatter {

    private static long toMillis(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(toMillis(time)));
    }

    /**
     * Whole minutes between two times, e.g. "12 min".
     */
    public static String formatDuration(long start, long end) {
        return String.format(Locale.ENGLISH, "%d min", (toMillis(end) - toMillis(start)) / 60000);
    }

    /**
     * A device time in milliseconds as the server's request_time: seconds since the epoch.
     */
    public static String toServerTime(long millis) {
        return String.valueOf(millis / 1000);
    }
}
