/*
 * On each broadcast delivered to it, whatever its action, it starts FirebaseHandleService if that
 * is not running, then opens the splash screen when the AutoStart preference is set and a user is
 * logged in.
 */
package alo360.vn.aloloader.services;

import resources.StringIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.device.AppHelper;

import prefs.PreferenceStore;

public class AutoStartReceiver extends BroadcastReceiver {
    private static final String TAG = "AutoStartReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, context.getString(StringIds.appName) + ": run");
        AppHelper.startServiceIfNotRunning(context, FirebaseHandleService.class);
        // The service start above happens whether or not this check passes.
        if (PreferenceStore.getInstance().getBoolean("AutoStart") && AppHelper.isLoggedIn()) {
            AppHelper.launchSplashScreen();
        }
    }
}
