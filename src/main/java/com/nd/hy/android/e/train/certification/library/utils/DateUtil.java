/*
 * Parses ISO 8601 timestamps by trying a list of SimpleDateFormat patterns in order and returns
 * the result of the first that parses.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    /**
     * Order matters: patterns with milliseconds and numeric zones come first, and the last one has
     * no zone, so it reads the time in the device's default zone.
     */
    private static final String[] ISO_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"};

    private DateUtil() {
    }

    /**
     * ISO 8601 时间，空或无法解析时为 null
     */
    public static Date format(String isoTime) {
        if (TextUtils.isEmpty(isoTime)) {
            return null;
        }
        for (String pattern : ISO_PATTERNS) {
            try {
                // A new formatter on each call keeps no shared state between threads.
                // IllegalArgumentException is caught too, so a pattern the platform rejects just
                // moves on to the next one.
                return new SimpleDateFormat(pattern, Locale.US).parse(isoTime);
            } catch (ParseException | IllegalArgumentException e) {
                // 下一格式
            }
        }
        return null;
    }

    public static long formatLong(String isoTime) {
        Date date = format(isoTime);
        // Returns 0 for empty or unparsable input, which cannot be told apart from the epoch
        // itself.
        return date == null ? 0 : date.getTime();
    }
}
