/*
 * Wraps logcat so that output appears only when the build's LOG_ENABLED flag is true. The methods
 * differ only in their log level.
 */
package com.belrimex.FunCar.util;

import android.util.Log;

import com.belrimex.FunCar.BuildConfig;

/**
 * The app's log: writes to logcat only when the build enables logging.
 */
public class L {

    public static void log(String tag, String message) {
        // log is the same as logTaggedInfo and writes at info level.
        logTaggedInfo(tag, message);
    }

    public static void d(String tag, String message) {
        if (BuildConfig.LOG_ENABLED) {
            // String.valueOf writes a null message as the text null instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logTaggedInfo(String tag, String message) {
        if (BuildConfig.LOG_ENABLED) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void logTaggedError(String tag, String message) {
        if (BuildConfig.LOG_ENABLED) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
