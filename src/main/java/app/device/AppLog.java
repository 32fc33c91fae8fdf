/*
 * Sends errors to Firebase Crashlytics: logError records the tag with a bracketed timestamp as a
 * log line, then records the exception itself. Debug and info calls do nothing.
 */
package app.device;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;

public abstract class AppLog {
    // No-op.
    public static void logDebug(String tag, Object... message) {
    }

    // No-op.
    public static void logInfo(String tag, Object... message) {
    }

    public static void logError(String tag, Throwable ex) {
        String date = "[" + DateFormats.DATE_TIME_FORMAT.format(Calendar.getInstance().getTime()) + "]";
        FirebaseCrashlytics.getInstance().log(date + tag);
        FirebaseCrashlytics.getInstance().recordException(ex);
    }
}
