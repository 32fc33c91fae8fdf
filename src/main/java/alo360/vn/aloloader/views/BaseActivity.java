/*
 * Base for the app's screens: onCreate builds the view from the subclass's createContentView,
 * marks the app unlocked, keeps the screen on, shows a PresentationDialog on each presentation
 * display when AllowSecondScreen is set, then calls initState, setupData and bindListeners in that
 * order. Broadcast receivers, active only after a subclass calls registerReceivers or
 * registerActionReceiver, turn in-app broadcasts into locking, Firebase message popups,
 * second-screen refreshes and ActionListener callbacks. Shared helpers cover toasts, an exit-count
 * reset timer, locale-aware relaunch on a thread pool, and APK install and uninstall. onDestroy
 * tears down the popup, timer, presentation dialogs and pool.
 */
package alo360.vn.aloloader.views;

import alo360.vn.aloloader.data.models.firebase.MessageFirebase;
import alo360.vn.aloloader.data.models.sequence.ResultSchedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import dialog.FirebaseMessagePopup;

import presentation.PresentationDialog;

import app.device.AppController;
import app.device.LocaleContextWrapper;
import app.network.ApiCallback;
import app.network.DeviceRepository;

import prefs.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseActivity extends AppCompatActivity {
    public static final String TAG = "a";
    /**
     * Ten-thread pool used by launchInBackground; it is shut down in onDestroy, after which
     * further submissions are rejected.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(10);
    public FirebaseMessagePopup messagePopup;
    /**
     * Counter changed by callers; startExitTimer sets it back to 0 once 1.5 s pass without another
     * call to it.
     */
    public int exitCount;
    /**
     * Holds the PresentationDialog instances currently shown; created lazily by
     * showPresentationScreens and read back with a cast in dismissPresentationScreens.
     */
    private ArrayList secondaryDialogs;
    private CountDownTimer exitTimer;
    /**
     * In a field initializer this refers to the activity itself, which launchAndFinish uses as the
     * Context for its intents.
     */
    private final Context context = this;
    private final BroadcastReceiver lockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored so the equals calls below cannot throw a
            // NullPointerException.
            if (intent.getAction() == null) return;

            // Để hiển thị ứng dụng
            if (intent.getAction().equals("ACTION_UNLOCK_APP")) {
                unlockApp();
            }
            // Để ẩn ứng dụng
            if (intent.getAction().equals("ACTION_LOCK_APP")) {
                lockApp();
            }
        }
    };
    /**
     * Shows one Firebase message popup per ACTION_SHOW_MESSAGE_FIREBASE broadcast, built from the
     * broadcast's extras.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("ACTION_SHOW_MESSAGE_FIREBASE")) {
                String content = intent.getStringExtra("Content");
                String title = intent.getStringExtra("Title");
                String btCancel = intent.getStringExtra("TextCancel");
                // Missing extras fall back to 30 for SecondClose and to the current time in
                // milliseconds for TimeCreate.
                long seconds = intent.getLongExtra("SecondClose", 30);
                long timeCreate = intent.getLongExtra("TimeCreate", Calendar.getInstance().getTimeInMillis());

                // A popup still on screen is dismissed first, so only the newest message stays
                // visible and the field never loses track of an open popup.
                if (messagePopup != null) messagePopup.dismiss();
                messagePopup = FirebaseMessagePopup.create(context)
                        .setMessage(new MessageFirebase(content, title, seconds, timeCreate, false, btCancel))
                        .setCancelable(false).build();
                messagePopup.show();
            }
        }
    };
    private ActionListener actionListener = null;
    /**
     * Forwards every received action to the listener, with the ExtraData and SecondExtraData
     * extras as the params; with no listener set the broadcast is dropped. Example: "Refresh" with
     * ExtraData "x" and no second extra calls onAction("Refresh", "x", null).
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) return;

            if (actionListener != null) {
                actionListener.onAction(intent.getAction(), intent.getStringExtra("ExtraData"),
                        intent.getStringExtra("SecondExtraData"));
            }
        }
    };

    // The UpdateTwoScreen command: the name card is fetched again, kept as getSchedule keeps it, and shown
    private final BroadcastReceiver twoScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DeviceRepository.getInstance().getNameCards(new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    ResultSchedule schedule = (ResultSchedule) result;
                    // A status of zero or below leaves the stored name cards and the screens
                    // unchanged.
                    if (schedule.getStatus() <= 0) return;
                    PreferenceStore.getInstance().putNameCards(schedule.getData().getNameCards());
                    // Rebuilds the presentation dialogs after the store has been updated.
                    showPresentationScreens();
                }
            });
        }
    };

    private void onNavigationClick(View v) {
        finish();
    }

    /**
     * Always starts from an empty list: the first call creates it, later calls dismiss and drop
     * the old dialogs, so repeated calls from onCreate and from each UpdateTwoScreen broadcast
     * never stack dialogs on one display.
     */
    private void showPresentationScreens() {
        if (secondaryDialogs == null)
            secondaryDialogs = new ArrayList();
        else {
            dismissPresentationScreens();
            secondaryDialogs.clear();
        }

        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        // Dialogs are created only when at least one presentation display exists and
        // AllowSecondScreen is true; otherwise the list stays empty, so a rebuild with the
        // preference off removes the screens.
        if (displays.length > 0 && PreferenceStore.getInstance().getBoolean("AllowSecondScreen")) {
            // Start presentation screens
            for (Display display : displays) {
                PresentationDialog dialog = new PresentationDialog(this, display);
                secondaryDialogs.add(dialog);
                dialog.show();
            }
        }
    }

    /**
     * Dismisses without clearing the list, since showPresentationScreens clears it itself; does
     * nothing before the list exists.
     */
    private void dismissPresentationScreens() {
        if (secondaryDialogs != null) {
            for (Object secondaryDialog : secondaryDialogs) {
                PresentationDialog dialog = (PresentationDialog) secondaryDialog;
                dialog.dismiss();
            }
        }
    }

    private void cancelExitTimer() {
        if (exitTimer != null) {
            exitTimer.cancel();
            // Dropping the reference lets cancelExitTimer be called again with no effect.
            exitTimer = null;
        }
    }

    /**
     * Builds a rounded card whose only child, at index 0, is the centered TextView; showToast
     * relies on that index to find it.
     */
    private RelativeLayout createToastView() {
        RelativeLayout parent = new RelativeLayout(this);

        // Create content
        TextView textView = new TextView(this);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTextSize(15);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(28, 22, 28, 22);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(textView, params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 2, 2, 2);
        parent.setLayoutParams(params);

        int[] colors = {Color.rgb(15, 32, 39), Color.rgb(32, 58, 67), Color.rgb(44, 83, 100)};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(colors);
        // Alpha 204 out of 255 makes the background about 80 % opaque.
        drawable.setAlpha(204);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(1, Color.WHITE);
        drawable.setCornerRadius(18);

        parent.setBackground(drawable);

        return parent;
    }

    /**
     * Starts the given activity and then finishes this one, so the new screen replaces it instead
     * of stacking on it.
     */
    private void launchAndFinish(Class cClass) {
        Intent intent = new Intent(context, cClass);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on a pool thread from launchInBackground. When applyFirst is true the stored LANG_ID is
     * written into the shared Resources configuration before the launch, so the next screen
     * resolves resources in that language; the launch itself is posted to the UI thread.
     */
    private void applyLocaleAndLaunch(boolean applyFirst, Class launchActivity) {
        if (applyFirst) {
            // Get current language id
            String langCode = PreferenceStore.getInstance().getString("LANG_ID");
            Locale locale = new Locale(langCode);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            // Change locale settings in the app.
            Configuration conf = res.getConfiguration();
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);
        }
        runOnUiThread(() -> launchAndFinish(launchActivity));
    }

    /**
     * Called from onCreate after initState, with the same bundle onCreate received; bindListeners
     * follows it.
     */
    abstract protected void setupData(Bundle savedInstanceState);

    abstract protected void bindListeners();

    /**
     * Called first in onCreate; its result becomes the content view, so a subclass can create its
     * view binding here before the other hooks use it.
     */
    abstract protected View createContentView();

    /**
     * Called after the content view is set and the presentation screens are shown, before
     * setupData.
     */
    abstract protected void initState();

    @Override
    protected void attachBaseContext(Context newBase) {
        // From Android O the stored LANG_ID is applied by wrapping the base context; on older
        // versions the base context is passed on unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String langCode = PreferenceStore.getInstance().getString("LANG_ID");
            super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(langCode)));
        } else super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = createContentView();
        setContentView(rootView);
        // Every newly created screen marks the app unlocked; onWindowFocusChanged may lock it
        // again.
        AppController.getInstance().setLocked(this, false);

        exitCount = 0;
        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showPresentationScreens();
        initState();
        setupData(savedInstanceState);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (messagePopup != null) {
            messagePopup.dismiss();
        }
        // With the listener cleared, actionReceiver drops any broadcast that still arrives before
        // it is unregistered.
        actionListener = null;
        cancelExitTimer();
        dismissPresentationScreens();
        // Tasks already handed over still run; the pool's threads end after them.
        executor.shutdown();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Each time the window gains focus while AutoStart is on, the app is locked again.
        if (hasFocus && PreferenceStore.getInstance().getBoolean("AutoStart")) {
            lockApp();
        }
    }

    public void lockApp() {
        AppController.getInstance().setLocked(this, true);
    }

    /**
     * Pair with unregisterReceivers; the receivers are registered as not exported, so only
     * broadcasts sent from within this app reach them.
     */
    public void registerReceivers() {
        // Để khởi tạo cửa sổ hiển thị thông báo cuộn
        ContextCompat.registerReceiver(this, messageReceiver,
                new IntentFilter("ACTION_SHOW_MESSAGE_FIREBASE"), ContextCompat.RECEIVER_NOT_EXPORTED);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UNLOCK_APP");
        intentFilter.addAction("ACTION_LOCK_APP");
        ContextCompat.registerReceiver(this, lockReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, twoScreenReceiver,
                new IntentFilter("ACTION_UPDATE_TWO_SCREEN"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Kept apart from registerReceivers so a screen can listen to the action broadcasts alone;
     * pair with unregisterActionReceiver.
     */
    public void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Login");
        intentFilter.addAction("Logout");
        intentFilter.addAction("GoToSettings");
        intentFilter.addAction("Continue");
        intentFilter.addAction("Refresh");
        intentFilter.addAction("SettingsLanguage");
        intentFilter.addAction("SettingsAudio");
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * stringId is a string resource and position a Gravity value; the card from createToastView is
     * shown as a short toast with white text.
     */
    public void showToast(int stringId, int position) {
        Toast toast = new Toast(this);
        ViewGroup layout = createToastView();
        TextView tv = (TextView) layout.getChildAt(0);
        if (tv != null) {
            tv.setText(stringId);
            tv.setTextColor(Color.WHITE);
        }

        toast.setView(layout);

        toast.setGravity(position, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this must follow registerReceivers.
     */
    public void unregisterReceivers() {
        unregisterReceiver(messageReceiver);
        unregisterReceiver(lockReceiver);
        unregisterReceiver(twoScreenReceiver);
    }

    public void uninstallApp() {
        Intent intent;
        // Below Android P the ACTION_UNINSTALL_PACKAGE intent is used; from P on, ACTION_DELETE
        // with the same package URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE,
                    Uri.parse("package:" + getPackageName()));
        } else {
            intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        startActivity(intent);
    }

    public void unlockApp() {
        // Removes any system UI visibility listener from the decor view before the controller
        // unlocks the app.
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(null);
        AppController.getInstance().unlock(this);
    }

    public void unregisterActionReceiver() {
        unregisterReceiver(actionReceiver);
    }

    /**
     * Each call cancels the pending countdown and starts a new one, so exitCount returns to 0 only
     * 1.5 s after the latest call; onTick does nothing.
     */
    public void startExitTimer() {
        cancelExitTimer();

        exitTimer = new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                exitCount = 0;
            }
        }.start();
    }

    public void showAccountDialog() {
        AppController.getInstance().showAccount(this);
    }

    /**
     * The locale change runs on the pool, off the UI thread; the launch and finish are then posted
     * back to the UI thread.
     */
    public void launchInBackground(final Class launchActivity, boolean applyFirst) {
        executor.execute(() -> applyLocaleAndLaunch(applyFirst, launchActivity));
    }

    public void openDirectionalScreen() {
        Intent intent = new Intent(this, DirectionalActivity.class);
        intent.putExtra("data", true);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the up arrow; tapping it finishes this activity through onNavigationClick.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    /**
     * Wraps the file in a content URI from the FileProvider authority and grants the installer
     * read access; the outcome returns to onActivityResult under request code 1997.
     */
    public void installApk(File apkFile) {
        Uri contentUri = FileProvider.getUriForFile(this,
                "alo360.vn.aloloadertv.provider", apkFile);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityCompat.startActivityForResult(this, installIntent,
                1997, null);
    }

    /**
     * Receives the action name followed by the ExtraData and SecondExtraData extras, either of
     * which may be null.
     */
    public interface ActionListener {
        void onAction(String action, String... params);
    }
}
