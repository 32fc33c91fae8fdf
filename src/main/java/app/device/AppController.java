package app.device;

import alo360.vn.aloloader.views.AloLoaderApplication;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.location.LocationManagerCompat;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;

import power.PowerController;
import prefs.PreferenceStore;

/**
 * The device as the app sees it: its identity, storage and screen, the kiosk lock, the connection checks
 * and the box's power controller.
 */
public class AppController {
    private static AppController instance;

    /**
     * Full screen with the system bars hidden; they show again only for a swipe, briefly.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    private final Handler main = new Handler(Looper.getMainLooper());

    private AppController() {
    }

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /**
     * The application's context, read at each use (AloLoaderApplication.appContext must be set).
     */
    private static Context appContext() {
        return AloLoaderApplication.appContext;
    }

    // Identity

    /**
     * The MAC address of the wired or Wi-Fi interface, e.g. "A4:5E:60:C2:11:0B": the device's identity on
     * the server. Android's own "02:00:00:00:00:00" when no interface tells its address.
     */
    public String getMacAddress() {
        try {
            for (String name : new String[]{"eth0", "wlan0"}) {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] mac = nif.getHardwareAddress();
                    if (!nif.getName().equalsIgnoreCase(name) || mac == null || mac.length != 6) continue;
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            AppLog.logInfo("AppController", e.toString());
        }
        return "02:00:00:00:00:00";
    }

    /**
     * The device's Firestore document id: the MAC address without colons, so the server, which knows the
     * device by its MAC address, can address it.
     */
    public String getDeviceId() {
        return getMacAddress().replace(":", "");
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getBrandName() {
        return Build.BRAND;
    }

    public String getUserName() {
        return PreferenceStore.getInstance().getString("UserName");
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    private PackageInfo getPackageInfo() {
        try {
            return appContext().getPackageManager().getPackageInfo(appContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The Android API level, e.g. 34.
     */
    public int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The system and app versions that the device-information dialog shows.
     */
    public String getVersionsText() {
        return "Android " + Build.VERSION.RELEASE + " - " + getVersionName();
    }

    /**
     * Remote version code newer than the installed one: the one rule for every upgrade check.
     */
    public boolean isNewerVersion(int versionCode) {
        return versionCode > getVersionCode();
    }

    // Storage and screen

    /**
     * Free and total bytes of the internal storage that holds the downloaded files.
     */
    public long getFreeSpace() {
        return appContext().getFilesDir().getFreeSpace();
    }

    public long getTotalSpace() {
        return appContext().getFilesDir().getTotalSpace();
    }

    /**
     * Bytes of the shared (external) storage, where upgrades are downloaded: 1 gives the total, 0 the free
     * space.
     */
    public long getStorageSpace(int which) {
        File storage = Environment.getExternalStorageDirectory();
        return which == 1 ? storage.getTotalSpace() : storage.getFreeSpace();
    }

    /**
     * The main screen's real size in pixels: 1 gives the width, 2 the height.
     */
    public int getResolution(int which) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((DisplayManager) appContext().getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        display.getRealMetrics(metrics);
        return which == 1 ? metrics.widthPixels : metrics.heightPixels;
    }

    /**
     * 1 on a landscape screen, where dialogs are centred; 0 on a portrait one.
     */
    public int getLayoutMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    // Location

    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(appContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(appContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isLocationEnabled() {
        return LocationManagerCompat.isLocationEnabled((LocationManager) appContext().getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * True once the coordinates have been answered on this login, skipped ("0") or entered: both are then
     * stored, while before they only read "0" by default.
     */
    public boolean isLocationSkipped() {
        return PreferenceStore.getInstance().contains("Latitude");
    }

    // Screens

    public void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow((focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), 0);
    }

    /**
     * Keeps the screen full screen, hiding the system bars again whenever they show; locked also pins the
     * app to the screen (lock task), so the user cannot leave it.
     */
    public void setLocked(Activity activity, boolean locked) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(IMMERSIVE);
        decor.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) decor.setSystemUiVisibility(IMMERSIVE);
        });
        if (locked && !getActivityManager(activity).isInLockTaskMode()) {
            activity.startLockTask();
        }
    }

    /**
     * Unpins the app and shows the system bars.
     */
    public void unlock(Activity activity) {
        if (getActivityManager(activity).isInLockTaskMode()) {
            activity.stopLockTask();
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private static ActivityManager getActivityManager(Activity activity) {
        return (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Shows the logged-in account and the device's identity.
     */
    public void showAccount(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(getUserName())
                .setMessage(getDeviceName() + "\n" + getMacAddress())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // Connection checks: each answers on the main thread.

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private void answer(Runnable online, Runnable offline) {
        main.post(isOnline() ? online : offline);
    }

    /**
     * onLoaded when the data can be loaded (online), onEmpty otherwise.
     */
    public void loadData(LoadCallbacks.Callback callback) {
        answer(callback::onLoaded, callback::onEmpty);
    }

    public void checkConnection(LoadCallbacks.Callback callback) {
        answer(callback::onConnected, callback::onDisconnected);
    }

    /**
     * Tells a failed login why it failed: onFailure when online (the server refused it), onException when
     * offline (it could not be sent).
     */
    public void setCallback(LoadCallbacks.Callback callback) {
        answer(callback::onFailure, callback::onException);
    }

    // Power: handed on to the box's power controller.

    /**
     * True when the box can only turn itself off, not on again: only the OFF time is then shown.
     */
    public static boolean isOffScheduleOnly() {
        return !PowerController.getInstance().canPowerOn();
    }

    /**
     * Turns the box off at off and on again at on.
     */
    public void setSchedule(Calendar on, Calendar off) {
        PowerController.getInstance().setPowerOnOff(on, off);
    }

    public void cancelSchedule() {
        PowerController.getInstance().cancelPowerOnOff();
    }

    /**
     * Turns the box off now and, when nextOn is given, on again then.
     */
    public void scheduleShutdown(Calendar nextOn) {
        PowerController.getInstance().shutdown(nextOn);
    }
}
