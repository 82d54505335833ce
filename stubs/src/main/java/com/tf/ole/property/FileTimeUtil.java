// Stand-in for the platform library's FILETIME conversion: 100-nanosecond ticks since 1601-01-01 UTC.
package com.tf.ole.property;

import java.util.Date;

public class FileTimeUtil {
    private static final long EPOCH_DIFF_MILLIS = 11644473600000L;

    public static long toFileTime(Date date) {
        return (date.getTime() + EPOCH_DIFF_MILLIS) * 10000L;
    }

    public static Date toDate(long fileTime) {
        return new Date(fileTime / 10000L - EPOCH_DIFF_MILLIS);
    }
}
