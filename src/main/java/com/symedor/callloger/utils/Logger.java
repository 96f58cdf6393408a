package com.symedor.callloger.utils;

import android.util.Log;

/**
 * Debug logging. AppLogger is the same under the name most classes use, plus error logging.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static class AppLogger {

        /**
         * Goes through Logger.log, so both names log at debug level.
         */
        public static void log(String tag, String msg) {
            Logger.log(tag, msg);
        }

        public static void logError(String tag, String msg) {
            // Error level, unlike log.
            Log.e(tag, msg);
        }
    }
}
