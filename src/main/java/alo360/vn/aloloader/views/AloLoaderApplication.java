/*
 * Sets up the app process. It stores the application context, tracks foreground or background
 * state through lifecycle callbacks, and chains its own crash handling in front of the previous
 * default uncaught-exception handler. On a crash with the AutoStart preference set, a restart is
 * requested before the previous handler sees the exception. Moving to the background schedules an
 * auto start (when logged in with AutoStart on) and mutes audio, unless the app is audio-only.
 * Returning to the foreground cancels the scheduled auto start on API 23 and later.
 */
package alo360.vn.aloloader.views;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import crashreport.CrashReporter;

import app.device.AppHelper;

import lifecycle.AppLifecycle;

import prefs.PreferenceStore;

public class AloLoaderApplication extends Application implements AppLifecycle.Listener {

    /**
     * Set in onCreate and read by the lifecycle callbacks and crash-reporting setup, so it is null
     * until onCreate has run.
     */
    public static Context appContext;
    private PreferenceStore prefs;

    /**
     * Starts as BACKGROUND and changes only through the lifecycle callbacks or setAppState.
     */
    private static AppState appState = AppState.BACKGROUND;

    public static boolean isForeground() {
        return appState == AppState.FOREGROUND;
    }

    private void dispatchUncaughtException(
            Thread.UncaughtExceptionHandler defaultExceptionHandler,
            Thread t,
            Throwable e) {
        boolean isAutoStart = prefs.getBoolean("AutoStart");
        // The restart is requested before the previous handler runs, because that handler may end
        // the process.
        if (isAutoStart) {
            AppHelper.restartApp();
        }

        // When no default handler existed, the exception goes no further after the optional
        // restart.
        if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(t, e);
        }
    }

    private void initCrashReporting() {
        try {
            CrashReporter.init(appContext);
        } catch (Exception ex) {
            // Startup continues even if initialization fails
        }
    }

    public static void setAppState(AppState state) {
        appState = state;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before initCrashReporting, which passes appContext to the crash
        // reporter.
        appContext = getApplicationContext();
        prefs = PreferenceStore.getInstance();
        initCrashReporting();

        AppLifecycle.register(this, this);

        // Captured before the replacement is installed, so the new handler can chain to it rather
        // than to itself.
        Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread
                .getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler((t, e) ->
                AloLoaderApplication.this.dispatchUncaughtException(defaultExceptionHandler, t, e));
    }

    @Override
    public void onForeground() {
        appState = AppState.FOREGROUND;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppHelper.cancelAutoStart(appContext);
        }
    }

    @Override
    public void onBackground() {
        appState = AppState.BACKGROUND;

        // In audio-only mode, neither the auto start nor the mute happens when the app goes to the
        // background.
        if (!AppHelper.isAudioOnly()) {
            if (AppHelper.isLoggedIn() && prefs.getBoolean("AutoStart")) {
                AppHelper.scheduleAutoStart(appContext, AppHelper.getAutoStartDelay());
            }
            AppHelper.setMuteAudio(true);
        }

    }

    public enum AppState {
        BACKGROUND, FOREGROUND
    }
}
