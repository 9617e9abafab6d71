package com.drarimex.McDonaldsDACH.utils;

/**
 * The app's logger, written to logcat. A null message is logged as "null", because logcat
 * itself rejects null messages.
 */
public final class Log {

    private Log() {
    }

    public static void logDebug(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        android.util.Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message, Throwable error) {
        android.util.Log.e(tag, String.valueOf(message), error);
    }
}
