package com.quabetro.achengutils.utils;

/**
 * Times in Unix seconds.
 */
public class DateUtil {
    /**
     * The current time in seconds.
     */
    public static long getIntTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The time left from now to end (both in seconds) as "X天X小时X分"; a past end gives all zeros.
     */
    public static String getDateSub(long end, long now) {
        long left = Math.max(0, end - now);
        return String.format("%d天%d小时%d分", left / 86400, left % 86400 / 3600, left % 3600 / 60);
    }
}
