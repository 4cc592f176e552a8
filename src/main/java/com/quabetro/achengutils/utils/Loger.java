package com.quabetro.achengutils.utils;

import android.util.Log;

/**
 * Log wrapper.
 */
public class Loger {
    public static void log(String tag, String msg) {
        // Log refuses a null message.
        Log.i(tag, String.valueOf(msg));
    }
}
