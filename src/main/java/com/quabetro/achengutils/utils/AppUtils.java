/*
 * A single static helper that builds a short toast from the given context and displays it at once.
 */
package com.quabetro.achengutils.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Small app-wide helpers.
 */
public class AppUtils {
    /**
     * A short toast.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
