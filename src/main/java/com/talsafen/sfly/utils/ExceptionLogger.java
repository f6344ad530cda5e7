/*
 * Writes an exception to the Android log under the tag ExceptionLogger: first the description at
 * info level, then the full stack trace at error level.
 */
package com.talsafen.sfly.utils;

import android.util.Log;

public class ExceptionLogger {

    public static void logException(Exception ex) {
        // The one-argument form logs an empty description.
        logException(ex, "");
    }

    public static void logException(Exception ex, String desc) {
        try {
            Log.i("ExceptionLogger", "Got exception: " + desc);
            Log.e("ExceptionLogger", Log.getStackTraceString(ex));
        } catch (Exception e) {
            Log.e("ExceptionLogger", e.getMessage());
        }
    }
}
