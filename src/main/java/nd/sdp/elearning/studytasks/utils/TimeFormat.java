/*
 * Formats dates for display using the device's default locale.
 */
package nd.sdp.elearning.studytasks.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeFormat {

    private TimeFormat() {
    }

    /**
     * @return 形如 2017-06-01 18:30
     */
    public static String formatToYmdhm(Date date) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe and a
        // shared instance would need locking.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
