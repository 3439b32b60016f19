/*
 * Formats an epoch-millisecond time with the given pattern in UTC, using the device's default
 * locale for names and symbols.
 */
package app.pair.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static String formatInUtcTimeZone(String dateFormat, long time) {
        DateFormat f = new SimpleDateFormat(dateFormat, Locale.getDefault());
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(time);
    }
}
