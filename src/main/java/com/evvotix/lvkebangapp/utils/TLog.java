/*
 * Wraps android.util.Log at debug, error, info, verbose and warn levels under a fixed tag or a
 * given one, logging only while DEBUG is true.
 */
package com.evvotix.lvkebangapp.utils;

import android.util.Log;

/**
 * 自定义日志工具
 */
public class TLog {
    public static final String LOG_TAG = "Tonlin";
    /**
     * Mutable at runtime; setting it false silences every method here.
     */
    public static boolean DEBUG = true;

    public static final void analytics(String message) {
        if (DEBUG) {
            Log.d(LOG_TAG, message);
        }
    }

    public static final void error(String message) {
        if (DEBUG) {
            // The empty-string concatenation turns a null message into the text "null".
            Log.e(LOG_TAG, "" + message);
        }

    }

    public static final void log(String message) {
        if (DEBUG) {
            Log.i(LOG_TAG, message);
        }
    }
    public static final void log(String tag,String message) {
        if (DEBUG) {
            Log.i(tag, message);
        }
    }

    public static final void logv(String message) {
        if (DEBUG) {
            Log.v(LOG_TAG, message);
        }
    }

    public static final void warn(String message) {
        if (DEBUG) {
            Log.w(LOG_TAG, message);
        }
    }
}
