package crashreport;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.device.AppController;

/**
 * Turns on crash reporting at start-up, with reports filed under this device's id.
 */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void init(Context context) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);
        crashlytics.setUserId(AppController.getInstance().getDeviceId());
    }
}
