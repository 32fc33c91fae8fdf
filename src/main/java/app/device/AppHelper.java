/*
 * Static helpers shared across the app: starting and stopping services and activities, arming and
 * cancelling a self-restart alarm, opening system permission screens, stepping the volume,
 * formatting byte sizes, loading images and working out the next scheduled OFF and ON times. Most
 * methods reach the app through AloLoaderApplication.appContext and read or write the
 * PreferenceStore singleton by string keys, so they share that state rather than fields.
 * restartApp arms the alarm through scheduleAutoStart before killing the process, and
 * cancelAutoStart finds that same PendingIntent again. getScheduledTime(false) places ON times
 * after the next OFF time by calling getScheduledTime(true). Helpers that finish the caller cast
 * their Context to Activity.
 */
package app.device;

import alo360.vn.aloloader.data.local.daos.DatabaseHelper;
import alo360.vn.aloloader.services.AppService;
import alo360.vn.aloloader.services.AutoStartReceiver;
import alo360.vn.aloloader.views.AloLoaderApplication;
import alo360.vn.aloloader.views.LoginActivity;
import alo360.vn.aloloader.views.SplashScreenActivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import res.DrawableIds;
import res.StringIds;
import repository.FeatureRepository;
import repository.ItemRepository;
import prefs.PreferenceStore;

import com.bumptech.glide.load.engine.GlideException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Declared abstract and holding only static members, so it is used through the class name and not
 * instantiated directly.
 */
public abstract class AppHelper {
    public static final String TAG = "k0";

    /**
     * Returns true on the first running-service entry whose class name equals serviceClass's name,
     * and false when none match or the list is empty. On Android O and later getRunningServices
     * reports only the caller's own services, so this check only sees this app's services there.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up a second, related package by its fixed name with no flags; returns its
     * ApplicationInfo when installed and null when the package manager reports it missing.
     */
    public static ApplicationInfo getSiblingAppInfo(Context context) {
        try {
            String pkg = "alo360.vn.aloloadertv" + ".new";
            return context.getPackageManager().getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /**
     * Delayed callback of avoidDoubleTap that restores the view after the lock-out.
     */
    private static void reenableView(View view) {
        view.setEnabled(true);
    }

    /**
     * Delayed callback of avoidDoubleTapWithDelay; it re-enables the view just as reenableView
     * does.
     */
    private static void reenableViewAfterDelay(View view) {
        view.setEnabled(true);
    }

    /**
     * Builds an explicit launcher-style MAIN intent aimed at SplashScreenActivity in this app's
     * package.
     */
    public static void launchSplashScreen() {
        final Intent launchIntent;
        launchIntent = new Intent();
        launchIntent.setAction(Intent.ACTION_MAIN);

        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not an Activity; RESET_TASK_IF_NEEDED lets the system reset an existing task when
        // bringing it forward.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        launchIntent.setComponent(new ComponentName(AloLoaderApplication.appContext.getPackageName(), SplashScreenActivity.class.getName()));

        AloLoaderApplication.appContext.startActivity(launchIntent);
    }

    /**
     * Arms one wake-up alarm that broadcasts to AutoStartReceiver. Request code 0 with the same
     * explicit intent identifies a single PendingIntent, so FLAG_UPDATE_CURRENT makes each call
     * replace the earlier alarm rather than add another, and cancelAutoStart can find it again.
     */
    public static void scheduleAutoStart(Context context, long miliseconds) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent launchAppDelay = new Intent(context, AutoStartReceiver.class);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntentLaunchApp = PendingIntent.getBroadcast(context, 0, launchAppDelay, flags);
            if (pendingIntentLaunchApp != null && manager != null) {
                // The delay is clamped to at least 30 seconds: 10000 becomes 30000, while 135000
                // stays 135000. setExactAndAllowWhileIdle lets the alarm fire even while the
                // device idles.
                miliseconds = Math.max(30000L, miliseconds);
                Log.e(TAG, context.getString(StringIds.logPrefix) + " wakeup after: " + miliseconds / 1000 + "s");
                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + miliseconds, pendingIntentLaunchApp);
            }
        } else {
            // On older releases the argument is not used. The delay comes from getAutoStartDelay(),
            // on an exact alarm, so the start still comes once this process has ended (restartApp).
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            manager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + getAutoStartDelay(), PendingIntent.getBroadcast(
                    context, 0, new Intent(context, AutoStartReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Reads the whole file in 1024-char chunks through FileReader, which decodes with the platform
     * default charset; an empty file yields an empty string and a missing file throws
     * FileNotFoundException from the constructor.
     */
    public static String readFileToString(String filePath) throws IOException {
        StringBuilder fileData = new StringBuilder(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead;
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        reader.close();
        return fileData.toString();
    }

    public static void loadImage(ImageView view, final String imageUrl) {
        // Paths starting with '/' get the image base URL, looked up in the saved language, put in
        // front; any other string is used as given.
        String fullUrl = imageUrl.startsWith("/") ? AppHelper.getStringInLanguage(StringIds.imageBaseUrl) + imageUrl : imageUrl;
        // Glide loads asynchronously with full disk caching and shows the placeholder drawable on
        // error.
        com.bumptech.glide.Glide.with(view.getContext())
                .load(fullUrl)
                .error(DrawableIds.imagePlaceholder)
                .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    // Returning false from both callbacks lets Glide still set the loaded image or
                    // the error drawable itself; the listener only toggles visibility, showing the
                    // view on success.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        view.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // On failure the view is hidden, so the error placeholder Glide sets is
                        // not seen.
                        view.setVisibility(View.GONE);
                        return false;
                    }
                }).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(view);
    }

    /**
     * Tear-down runs in a fixed order: local database and preferences are wiped first, then the
     * background service is stopped and other components are told by broadcast to cancel downloads
     * and dismiss the off-device screen, and finally LoginActivity starts in a cleared task.
     * context must be an Activity, since startActivityAndFinish casts it to finish it.
     */
    public static void logout(Context context) {
        // Clear data DB
        DatabaseHelper.getInstance().clearAllData();

        // Reset prefs
        PreferenceStore.getInstance().resetPreferences(false);

        // Stop Service
        if (isServiceRunning(context, AppService.class)) {
            Intent intent = new Intent(context, AppService.class);
            context.stopService(intent);
        }

        // Stop all download
        context.sendBroadcast(new Intent("ACTION_CANCEL_DOWNLOAD"));
        context.sendBroadcast(new Intent("ACTION_DISMISS_OFF_DEVICE"));

        AppHelper.startActivityAndFinish(context, LoginActivity.class, true);
    }

    /**
     * Builds a Handler on the main looper each time, so the action always runs on the UI thread
     * whatever thread calls this; a delay of 0 still posts rather than running inline.
     */
    public static void postDelayed(Runnable action, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(action, delayMillis);
    }

    /**
     * Tries the per-app all-files-access settings screen first and falls back to the general list
     * if that start throws. true means a settings screen was opened, not that access was granted;
     * below Android R, or when both starts fail, it returns false.
     */
    public static boolean requestAllFilesAccess(Context c) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(android.net.Uri.parse("package:" + c.getPackageName()));
                c.startActivity(intent);
                return true;
            } catch (Exception e) {
                try {
                    c.startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                    return true;
                } catch (Exception e2) {
                    // no-op
                }
            }
        }
        return false;
    }

    /**
     * Same two-step pattern for the draw-over-other-apps screen: the per-package page first, then
     * the generic page without data. true only means a screen was shown; below M it returns false.
     */
    public static boolean requestOverlayPermission(Context c) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(android.net.Uri.parse("package:" + c.getPackageName()));
                c.startActivity(intent);
                return true;
            } catch (Exception e) {
                try {
                    c.startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                    return true;
                } catch (Exception e2) {
                    // no-op
                }
            }
        }
        return false;
    }

    /**
     * Opens the system prompt to exempt this package from battery optimization on M and later. It
     * catches nothing, so when no activity handles the intent, ActivityNotFoundException reaches
     * the caller.
     */
    public static void requestIgnoreBatteryOptimization(Context c) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Intent i = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            i.setData(android.net.Uri.parse("package:" + c.getPackageName()));
            c.startActivity(i);
        }
    }

    /**
     * The alarm must be armed before the process is killed, because nothing in this process runs
     * afterwards; AutoStartReceiver then gets the broadcast after getAutoStartDelay(), at least 30
     * seconds on M and later.
     */
    public static void restartApp() {
        AppHelper.scheduleAutoStart(AloLoaderApplication.appContext, AppHelper.getAutoStartDelay());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * The flag is written before the broadcast so receivers that read MuteAudio on
     * ACTION_MUTE_AUDIO see the new value.
     */
    public static void setMuteAudio(boolean isMuted) {
        PreferenceStore.getInstance().putBoolean("MuteAudio", isMuted);
        AloLoaderApplication.appContext.sendBroadcast(new Intent("ACTION_MUTE_AUDIO"));
    }

    public static void sendHasVideoBroadcast(String sequenceID, boolean hasVideo) {
        // Writes hasVideo to the same MuteAudio key that setMuteAudio uses, then broadcasts
        // ACTION_HAS_VIDEO with the sequence id and flag as extras.
        PreferenceStore.getInstance().putBoolean("MuteAudio", hasVideo);
        Intent intent = new Intent("ACTION_HAS_VIDEO");
        intent.putExtra("SequenceID", sequenceID);
        intent.putExtra("HasVideo", hasVideo);
        AloLoaderApplication.appContext.sendBroadcast(intent);
    }

    /**
     * Changes both the JVM default locale and the configuration of the given context's Resources,
     * so later string lookups through that context use langId; a langId such as "en" gives a
     * language-only locale.
     */
    public static void setLocale(Context context, String langId) {
        Locale locale = new Locale(langId);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * The language is always stored under LANG_ID; on Android O and later it is only saved, not
     * applied here. A non-null reloadActivity starts that activity and finishes the current one,
     * which requires context to be an Activity.
     */
    public static void changeLanguage(Context context, String langId, Class<?> reloadActivity) {
        PreferenceStore.getInstance().putString("LANG_ID", langId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AppHelper.setLocale(context, langId);
        }
        if (reloadActivity != null) {
            context.startActivity(new Intent(context, reloadActivity));
            ((Activity) context).finish();
        }
    }

    /**
     * Does nothing when isServiceRunning already sees the service. On O and later it uses
     * startForegroundService, after which the platform requires the service to call
     * startForeground within a few seconds.
     */
    public static void startServiceIfNotRunning(Context context, Class<?> service) {
        if (!isServiceRunning(context, service)) {
            Intent intent = new Intent(context, service);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    /**
     * Expects at least two numeric parts, hour then minute, as produced by splitting "H:M";
     * ["9","5"] yields today at 09:05:00. Milliseconds keep their current value, a missing part
     * throws ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
     */
    public static Calendar parseTimeToCalendar(String[] timeOff) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeOff[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(timeOff[1]));
        cal.set(Calendar.SECOND, 0);
        return cal;
    }

    /**
     * Below Android P the uninstall action is used, from P on the delete action; both carry a
     * package: URI. If no activity handles it, the exception is only printed.
     */
    public static void uninstallPackage(Context context, String packageName) {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
                intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            } else {
                intent = new Intent(Intent.ACTION_DELETE);
            }
            intent.setData(Uri.parse(String.format("package:%s", packageName)));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the music stream toward the target one step at a time, reposting itself every 250 ms.
     * Integer math: with max 15 and percent 50, target is 7; from volume 10 it lowers three times
     * over about 750 ms. Flags 0 means no volume UI is shown.
     */
    public static void setVolumePercent(final int percent) {
        AppHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                AudioManager mAudioManager = (AudioManager) AloLoaderApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int targetVolume = percent * maxVolume / 100;
                if (currVolume != targetVolume) {
                    int direction = currVolume < targetVolume ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
                    // Posting this same Runnable again continues the loop; it stops only when a
                    // run finds currVolume equal to targetVolume.
                    AppHelper.postDelayed(this, 250);
                }
            }
        }, 0);

    }

    /**
     * Disables the view at once and re-enables it 2 seconds later on the main thread, so a second
     * tap within that window is ignored.
     */
    public static void avoidDoubleTap(View v) {
        AppLog.logDebug(TAG, "avoidDoubleTap start");
        v.setEnabled(false);
        AppHelper.postDelayed(() -> reenableView(v), 2_000);
    }

    /**
     * Same lock-out as avoidDoubleTap, but for the caller's delay in milliseconds.
     */
    public static void avoidDoubleTapWithDelay(View v, long delay) {
        AppLog.logDebug(TAG, "avoidDoubleTap start");
        v.setEnabled(false);
        AppHelper.postDelayed(() -> reenableViewAfterDelay(v), delay);
    }

    /**
     * FLAG_NO_CREATE returns the existing PendingIntent made by scheduleAutoStart, matched by
     * request code 0 and the same receiver intent, or null when none exists, so nothing is created
     * just to be cancelled; with null the method does nothing.
     */
    public static void cancelAutoStart(Context context) {
        Intent launchAppDelay = new Intent(context, AutoStartReceiver.class);
        int flags = PendingIntent.FLAG_NO_CREATE;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntentLaunchApp = PendingIntent.getBroadcast(context, 0, launchAppDelay, flags);
        if (pendingIntentLaunchApp != null && manager != null) {
            Log.e(TAG, context.getString(StringIds.logPrefix) + " cancel launchMyAppDelay");
            manager.cancel(pendingIntentLaunchApp);
        }
    }

    /**
     * Audio-only means some items or features exist, the Audio feature has a sequence id and the
     * Default feature has none. With no items and no features it returns false without querying by
     * type.
     */
    public static boolean isAudioOnly() {
        FeatureRepository featureRepo = FeatureRepository.getInstance();
        int totalItem = ItemRepository.getInstance().getAll().size();
        int totalFeatures = featureRepo.getAll().size();
        if (totalItem > 0 || totalFeatures > 0) {
            return !featureRepo.findByType("Audio").getSequenceID().isEmpty()
                    && featureRepo.findByType("Default").getSequenceID().isEmpty();
        }
        return false;
    }

    /**
     * Decodes with Base64.DEFAULT and builds the string with the platform default charset;
     * malformed input makes Base64.decode throw IllegalArgumentException.
     */
    public static String base64Decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT));
    }

    /**
     * Two decimals, strict thresholds: exactly 1024 prints "1024 B", 1536 prints "1.50 KB"
     * (separator per default locale), 1048577 prints "1.00 MB". Negative sizes fall through to
     * plain bytes.
     */
    public static String formatFileSize(long fileSizeBytes) {
        if (fileSizeBytes > 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.02f", fileSizeBytes * 1f / 1024 / 1024 / 1024) + " GB";
        } else if (fileSizeBytes > 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.02f", fileSizeBytes * 1f / 1024 / 1024) + " MB";
        } else if (fileSizeBytes > 1024) {
            return String.format(Locale.getDefault(), "%.02f", fileSizeBytes * 1f / 1024) + " KB";
        }
        return fileSizeBytes + " B";
    }

    /**
     * Binary units with one decimal; magnitudes below 1024 print as whole bytes with their sign.
     * The iterator starts on K, each loop pass shifts value right by 10 bits and steps to the next
     * letter, and the final division by 1024.0 supplies the fraction for the chosen unit.
     */
    public static String formatBytesBinary(long bytes) {
        // Math.abs(Long.MIN_VALUE) stays negative, so that single value is mapped to
        // Long.MAX_VALUE before comparing.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absB < 1024) {
            return bytes + " B";
        }
        long value = absB;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // The sign is restored after the magnitude was scaled, so negative input prints with a
        // minus sign.
        value *= Long.signum(bytes);
        return String.format("%.1f %cB", value / 1024.0, ci.current());
    }

    /**
     * Truncating integer division after dropping the sign: 1572864 and -1572864 both give "1 MB",
     * and anything under 1048576 gives "0 MB".
     */
    public static String bytesToMbString(long sizeByte) {
        long absSizeByte = sizeByte == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(sizeByte);
        return absSizeByte / 1024 / 1024 + " MB";
    }

    /**
     * Divides by 1024 at most twice: negative values and values below 1024 come back unchanged,
     * 1536 gives 1 after one division, and 5242880 gives 5120 and then 5.
     */
    public static int bytesToMbInt(long sizeByte) {
        if (sizeByte >= 1024) {
            sizeByte /= 1024;
            if (sizeByte >= 1024) {
                sizeByte /= 1024;
            }
        }
        return (int) sizeByte;
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(AloLoaderApplication.appContext, colorId);
    }

    /**
     * Maps the saved language to a currency: "en" to USD, "zh" to CNY and any other value to VND.
     */
    public static Currency getCurrency() {
        String langId = PreferenceStore.getInstance().getString("LANG_ID");
        return Currency.getInstance(langId.equals("en") ? "USD" : langId.equals("zh") ? "CNY" : "VND");
    }

    public static Drawable getDrawableById(int drawableId) {
        return ContextCompat.getDrawable(AloLoaderApplication.appContext, drawableId);
    }

    /**
     * Minutes and seconds come from preferences; when both are 0 the default is 30 seconds.
     * Example: 2 minutes and 15 seconds give 120000 + 15000 = 135000 ms. The long multipliers keep
     * large minute counts from overflowing int.
     */
    public static long getAutoStartDelay() {
        int minutes = PreferenceStore.getInstance().getInt("MINUTES_AUTO_START");
        int seconds = PreferenceStore.getInstance().getInt("SECONDS_AUTO_START");
        long totalDelay;
        if (seconds == 0 && minutes == 0) {
            totalDelay = 30 * 1000;
        } else {
            totalDelay = minutes * 60000L + seconds * 1000L;
        }
        return totalDelay;
    }

    /**
     * Path under internal storage; the directory is not created here.
     */
    public static String getResourcesDirPath() {
        return AloLoaderApplication.appContext.getFilesDir() + "/Resources";
    }

    /**
     * Resolves the string through a context built from a copy of the app configuration set to the
     * saved LANG_ID locale, so the application's own Resources keep their configuration.
     * Locale.setDefault is a side effect that changes the JVM default for every later call.
     */
    public static String getStringInLanguage(int stringId) {
        Configuration config = new Configuration(AloLoaderApplication.appContext.getResources().getConfiguration());

        String lang = PreferenceStore.getInstance().getString("LANG_ID");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        config.setLocale(locale);

        Context ctx = AloLoaderApplication.appContext.createConfigurationContext(config);
        return ctx.getResources().getString(stringId);
    }

    /**
     * Entries are sorted by time of day, not as strings, since they are stored unpadded ("9:0"
     * would sort after "10:0" as text).
     */
    private static Calendar nextTimeFromOffList(Set<String> offSet) {
        List<String> offList = new ArrayList<>(offSet);
        // Sort key is each entry parsed to a Calendar for today.
        offList.sort(Comparator.comparing(t -> parseTimeToCalendar(t.split(":"))));
        // find next time off
        Calendar now = Calendar.getInstance();
        // Default is the earliest entry; the loop replaces it with the first entry later than now
        // today. An empty set throws here on get(0), which getScheduledTime catches and turns into
        // null.
        Calendar nextTimeOff = parseTimeToCalendar(offList.get(0).split(":"));
        for (int i = 0; i < offList.size(); i++) {
            Calendar temp = parseTimeToCalendar(offList.get(i).split(":"));
            if (temp.after(now)) {
                nextTimeOff = temp;
                break;
            }
        }
        // When no entry is left today, the earliest one moves to tomorrow: with {"8:00","22:30"}
        // at 23:00 the result is tomorrow 08:00.
        if (nextTimeOff.before(now)) {
            nextTimeOff.add(Calendar.DATE, 1);
        }
        return nextTimeOff;
    }

    private static Calendar nextTimeFromOnList(Set<String> onSet) {
        List<String> onList = new ArrayList<>(onSet);
        onList.sort(Comparator.comparing(t -> parseTimeToCalendar(t.split(":"))));
        // find next time on
        Calendar now = getScheduledTime(true);
        // now holds the next OFF time from getScheduledTime(true), so the chosen ON time is the
        // first one after the coming OFF; nowCOnly carries that OFF clock time on today's date for
        // the search. With no OFF time both fall back to the current time.
        Calendar nowCOnly = Calendar.getInstance();
        if (now != null) {
            nowCOnly.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
            nowCOnly.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            nowCOnly.set(Calendar.SECOND, 0);
        } else {
            now = nowCOnly;
        }

        Calendar nextTimeOn = parseTimeToCalendar(onList.get(0).split(":"));
        for (int i = 0; i < onList.size(); i++) {
            Calendar temp = parseTimeToCalendar(onList.get(i).split(":"));
            if (temp.after(nowCOnly)) {
                nextTimeOn = temp;
                break;
            }
        }
        // Days are added until the ON time is not before the OFF time, which may already be
        // tomorrow. Example: OFF {"22:00"}, ON {"6:00"} at 23:00 gives OFF tomorrow 22:00; no ON
        // entry follows 22:00 today, so today 06:00 moves forward two days.
        while (nextTimeOn.before(now)) {
            nextTimeOn.add(Calendar.DATE, 1);
        }
        return nextTimeOn;
    }

    /**
     * @param getNearestOffTime param to get nearest OFF time or nearest ON time
     *
     * @return If getNearestOffTime == true return nearest time OFF, else return nearest time ON
     */
    public static Calendar getScheduledTime(boolean getNearestOffTime) {
        try {
            // List mode is used only when both ListTimeOFF and ListTimeON sets exist; if either is
            // missing, the single TimeOff and TimeOn strings are used.
            if (PreferenceStore.getInstance().getStringSet("ListTimeOFF") != null && PreferenceStore.getInstance().getStringSet("ListTimeON") != null) {
                Set<String> offSet = PreferenceStore.getInstance().getStringSet("ListTimeOFF");
                Set<String> onSet = PreferenceStore.getInstance().getStringSet("ListTimeON");
                if (offSet != null && onSet != null) {
                    return getNearestOffTime ? nextTimeFromOffList(offSet) : nextTimeFromOnList(onSet);
                }
            } else {
                String timeOff = PreferenceStore.getInstance().getString("TimeOff");
                String timeOn = PreferenceStore.getInstance().getString("TimeOn");
                // Equal strings, including both absent, mean no schedule and give null.
                if (!TextUtils.equals(timeOn, timeOff)) {
                    String[] timeOnParts = timeOn.split(":");
                    String[] timeOffParts = timeOff.split(":");
                    if (timeOnParts.length >= 2 && timeOffParts.length >= 2) {
                        Calendar now = Calendar.getInstance();
                        Calendar timeTurnOnOff = parseTimeToCalendar(timeOffParts);
                        // OFF moves to tomorrow once passed; ON then moves forward whole days
                        // until it is not before OFF. Example at 10:00 with off "22:00" and on
                        // "6:00": OFF today 22:00, ON tomorrow 06:00.
                        if (timeTurnOnOff.before(now)) {
                            timeTurnOnOff.add(Calendar.DATE, 1);
                        }
                        Calendar timeTurnOnTmp = parseTimeToCalendar(timeOnParts);
                        while (timeTurnOnTmp.before(timeTurnOnOff)) {
                            timeTurnOnTmp.add(Calendar.DATE, 1);
                        }
                        return getNearestOffTime ? timeTurnOnOff : timeTurnOnTmp;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or lookup failure, such as a malformed entry or an empty list, is logged
            // and the method returns null, as it does when either string has fewer than two parts.
            AppLog.logInfo(TAG, e.toString());
        }
        return null;
    }

    /**
     * With isClearTask the new activity starts in a fresh task and the old task's activities are
     * removed. context is cast to Activity to finish it, so a non-Activity context throws
     * ClassCastException after the start.
     */
    public static void startActivityAndFinish(Context context, Class<?> clazz, boolean isClearTask) {
        Intent intent = new Intent(context, clazz);
        if (isClearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Below Android R, or if the check throws, all-files access is reported as granted.
     */
    public static boolean hasAllFilesAccess() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    public static boolean canDrawOverlays() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(AloLoaderApplication.appContext);
            }
        } catch (Exception ignored) {
        }
        // Below M, where it needs no asking, or if the check throws, the overlay permission is
        // reported as granted.
        return true;
    }

    /**
     * Below M the || short-circuits to true, so PowerManager is only queried where the exemption
     * exists.
     */
    public static boolean isIgnoringBatteryOptimization() {
        Context context = AloLoaderApplication.appContext;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Logged in means both the stored user name and password are non-empty; TextUtils.isEmpty
     * counts null as empty.
     */
    public static boolean isLoggedIn() {
        return TextUtils.isEmpty(PreferenceStore.getInstance().getString("UserName")) == false
                && TextUtils.isEmpty(PreferenceStore.getInstance().getString("Password")) == false;
    }
}
