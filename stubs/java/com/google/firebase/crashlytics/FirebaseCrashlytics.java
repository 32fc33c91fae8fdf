/* Stand-in for Firebase's com.google.firebase.crashlytics.FirebaseCrashlytics, which no public registry serves:
   writes what would be reported to the Android log (tag "Crashlytics") instead of sending it. */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean enabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserId(String identifier) {
        if (enabled) Log.i(TAG, "user: " + identifier);
    }

    public void log(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        if (enabled) Log.e(TAG, "non-fatal", throwable);
    }
}
