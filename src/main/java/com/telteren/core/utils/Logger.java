/*
 * Writes messages to Android's log under one shared tag, at the level named by each method.
 */
package com.telteren.core.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    /**
     * Writes at debug level, the same as debug.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }
}
