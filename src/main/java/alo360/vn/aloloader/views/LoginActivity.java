/*
 * The login screen. It reads credentials, sends them through the device repository on the
 * background executor, and on success starts the app service, stores the remember-me choice and
 * opens the routing screen after a delay. Failure is shown by registering a callback on
 * AppController, which displays an inline message or an error dialog. While remember-login is on
 * and the user is logged in, a 10-second countdown auto-submits the stored credentials. onResume
 * and inline errors restart it. A 4-second carousel cycles the banner pages, location is read from
 * a provider or typed in by hand, and an upgrade button checks for a newer version.
 */
package alo360.vn.aloloader.views;

import alo360.vn.aloloader.data.models.upgrade.DataUpgrade;
import alo360.vn.aloloader.services.AppService;

import app.ui.adapter.BannerPagerAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import app.binding.CardEditTextBinding;
import app.binding.SliderFormBinding;

import app.device.AppController;
import app.device.AppHelper;
import app.device.LoadCallbacks;

import dialog.DialogBuilder;
import dialog.TimedDialogBuilder;

import loading.DialogHelper;
import loading.ProgressHelper;

import app.network.DeviceRepository;

import prefs.PreferenceStore;

import res.StringIds;
import res.Styles;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements BaseActivity.ActionListener {

    private final Context context = this;
    private PreferenceStore prefs;

    private SliderFormBinding binding;

    private BannerPagerAdapter pagerAdapter;
    private Timer carouselTimer;
    /**
     * Written by the carousel tick and by onPageScrolled, both on the UI thread, so manual page
     * changes carry on from the current page.
     */
    private int carouselIndex;

    private Timer countdownTimer;

    private DeviceRepository networkService;
    private DialogBuilder errorDialog;

    private void showInlineLoginError(final String errorMessage) {
        binding.thirdText.setVisibility(View.VISIBLE);
        binding.thirdText.setText(errorMessage);

        // When remembered credentials exist, an inline failure restarts the countdown, so
        // auto-login retries after another 10 seconds.
        if (prefs.getBoolean("RememberLogin")
                && AppHelper.isLoggedIn()) {
            startCountdown();
        }
    }

    private void showGenericLoginError() {
        showErrorDialog(getString(StringIds.GENERIC_ERROR));
    }

    private void showLoginFailure(String errorMessage) {
        // Nothing is shown here. The message appears only when AppController fires this callback:
        // onFailure gives the inline message and onException the generic dialog, both after hiding
        // the progress dialog and on the UI thread.
        AppController.getInstance().setCallback(new LoadCallbacks.Callback() {
            @Override
            public void onFailure() {
                DialogHelper.hide();
                runOnUiThread(() -> showInlineLoginError(errorMessage));
            }

            @Override
            public void onException() {
                DialogHelper.hide();
                runOnUiThread(LoginActivity.this::showGenericLoginError);
            }
        });
    }

    private void cancelCountdown() {
        // Repeat calls do nothing, because the field is null after the first.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    private void checkLoginState() {
        // Three cases. With no permission, the manual-entry dialog appears only if location was
        // not skipped and either stored coordinate is exactly "0" (for example Latitude "0" with
        // Longitude "105.8" shows it). With permission but location off, a dialog offers the
        // settings screen. Otherwise a fix is read.
        if (!AppController.getInstance().hasLocationPermission()) {
            boolean canShowLocationDialog =
                    !AppController.getInstance().isLocationSkipped()
                            && (prefs.getString("Latitude").equals("0")
                            || prefs.getString("Longitude").equals("0"));

            if (canShowLocationDialog) {
                showLocationDialog();
            }
        } else if (!AppController.getInstance().isLocationEnabled()) {
            showLocationPermissionDialog();
        } else {
            requestLocation();
        }
    }

    /**
     * Stores the last known fix of an enabled provider, or else the next single update.
     */
    private void requestLocation() {
        LocationManager manager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed, and the first one with a cached fix wins.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                saveLocation(last);
                return;
            }
        }
        // With an empty Criteria any provider may answer. The single fix is delivered to
        // saveLocation on the main looper.
        manager.requestSingleUpdate(new Criteria(), this::saveLocation, Looper.getMainLooper());
    }

    private void saveLocation(Location location) {
        // Coordinates are stored as decimal strings, so 21.0285 becomes "21.0285".
        prefs.putString("Latitude", String.valueOf(location.getLatitude()));
        prefs.putString("Longitude", String.valueOf(location.getLongitude()));
    }

    private void showErrorDialog(String errorMessage) {
        // Dismisses the previous error dialog, so at most one is on screen.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        errorDialog = DialogBuilder.create(context);
        errorDialog
                .setTitle(getString(StringIds.TITLE))
                .setBody(errorMessage)
                .setCancelable(true)
                .setShowCancel(false)
                .setPositiveText(getString(StringIds.ERROR_OK))
                .show();
    }

    private void showLocationDialog() {
        final Dialog dialog = new Dialog(context);
        // Cannot be cancelled, so only Skip, which stores "0" for both coordinates, or Save, which
        // stores the typed text, closes it.
        dialog.setCancelable(false);
        final CardEditTextBinding dialogBinding = CardEditTextBinding.inflate(
                LayoutInflater.from(context));
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.leftButton.setOnClickListener(v -> onSkipLocation(dialog, v));
        dialogBinding.rightButton.setOnClickListener(v -> onSaveLocation(dialogBinding, dialog, v));

        dialog.getWindow().getAttributes().windowAnimations = Styles.DIALOG_ANIMATION;
        final Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    private void submitLogin() {
        final String userName = binding.secondEdit.getText().toString().trim();
        final String password = binding.firstEdit.getText().toString().trim();

        // Hides any earlier message before validating. Input that is only spaces trims to empty
        // and shows the empty-fields error.
        binding.thirdText.setVisibility(View.INVISIBLE);

        if (userName.equals("") || password.equals("")) {
            binding.thirdText.setVisibility(View.VISIBLE);
            binding.thirdText.setText(getString(StringIds.EMPTY_FIELDS_ERROR));
        } else {
            login(userName, password);
        }
    }

    /**
     * Every 4000 ms the next page shows, after the last the first. The timer thread posts to the
     * UI thread, so carouselIndex is only touched there.
     */
    private void startCarousel() {
        carouselIndex = 0;
        carouselTimer = new Timer();
        carouselTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Wraps after the last page. With 3 pages the index goes 0, 1, 2, 0. With an
                    // empty adapter, count - 1 is -1, so the index stays 0.
                    carouselIndex = carouselIndex < pagerAdapter.getCount() - 1 ? carouselIndex + 1 : 0;
                    binding.imagesSlider.setCurrentItem(carouselIndex);
                });
            }
        }, 4000L, 4000L);
    }

    private boolean onPageTouched(View v, MotionEvent event) {
        AppHelper.avoidDoubleTap(v);

        // The keyboard is hidden only when the finger lifts. Returning true consumes every touch
        // on the root.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AppController.getInstance().hideKeyboard(LoginActivity.this);
        }
        return true;
    }

    private void onLoginClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        submitLogin();
    }

    private void onSupportClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        TimedDialogBuilder.create(context).show();
    }

    private void showUpgrade(final DataUpgrade dataUpgrade) {
        DialogHelper.hide();

        // UpgradeActivity opens only for a non-null payload with a newer version code, and the
        // payload goes along as the DataUpgrade extra. Otherwise the upgrade button is hidden.
        if (dataUpgrade != null
                && AppController.getInstance().isNewerVersion(dataUpgrade.getVersionCode())) {
            final Intent intent = new Intent(context, UpgradeActivity.class);
            intent.putExtra("DataUpgrade", dataUpgrade);
            startActivity(intent);
        } else {
            binding.secondButton.setVisibility(View.GONE);
        }
    }

    private void showUpgradeDelayed(final DataUpgrade dataUpgrade, String message) {
        // The message argument is not used. The result is handled 1000 ms later.
        AppHelper.postDelayed(() -> showUpgrade(dataUpgrade), 1000L);
    }

    private void fetchUpgrade() {
        networkService.checkUpgrade(this::showUpgradeDelayed);
    }

    private void onUpgradeClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        // The progress indicator is shown on the UI thread before the upgrade check goes to the
        // executor.
        ProgressHelper.show((AppCompatActivity) context, null);
        executor.execute(this::fetchUpgrade);
    }

    private void onLoginSucceeded() {
        DialogHelper.hide();
        PreferenceStore prefs = PreferenceStore.getInstance();
        String timeOff = prefs.getString("TimeOff");
        String timeOn = prefs.getString("TimeOn");
        // AUTO_TIME_ON_OFF is sent only when TimeOn is non-empty and differs from TimeOff. Equal
        // times, or an empty on time, send nothing.
        if (!TextUtils.isEmpty(timeOn) && !timeOn.equals(timeOff)) {
            sendBroadcast(new Intent("AUTO_TIME_ON_OFF"));
        }
        openDirectionalScreen();
    }

    private void onLoginResult(String userName, boolean loginStatus, String errorMessage) {
        if (loginStatus) {
            // The service is started and the success path is scheduled 1500 ms later, before the
            // remember-me choice is saved.
            AppHelper.startServiceIfNotRunning(context, AppService.class);
            AppHelper.postDelayed(this::onLoginSucceeded,
                    1500L);

            prefs.putBoolean("RememberLogin",
                    binding.checkBox.isChecked());
            // Only the user name is kept for pre-filling. Unchecking removes it, so the next
            // launch shows an empty field.
            if (binding.checkBox.isChecked()) {
                prefs.putString("RememberUserName", userName);
            } else {
                prefs.removeKey("RememberUserName");
            }
        } else {
            showLoginFailure(errorMessage);
        }
    }

    private void requestLogin(String userName, String password) {
        // userName is captured here so onLoginResult can store it after the repository answers.
        networkService.login(userName, password, (loginStatus, errorMessage) ->
                onLoginResult(userName, loginStatus, errorMessage));
    }

    private void onLocationSettingsResult(Dialog ignored, boolean accepted) {
        // Request code 11132 is matched again in onActivityResult. Declining does nothing.
        if (accepted) {
            ActivityCompat.startActivityForResult(this,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    11132, null);
        }
    }

    private void onSkipLocation(Dialog dialog, View ignored) {
        prefs.putString("Latitude", "0");
        prefs.putString("Longitude", "0");
        dialog.dismiss();
    }

    private void onSaveLocation(CardEditTextBinding dialogBinding, Dialog dialog, View ignored) {
        prefs.putString("Latitude",
                dialogBinding.firstInput.getText().toString());
        prefs.putString("Longitude",
                dialogBinding.secondInput.getText().toString());
        dialog.dismiss();
    }

    private void showLocationPermissionDialog() {
        DialogBuilder.create(context)
                .setCancelable(true)
                .setTitle(getResources().getString(StringIds.TITLE))
                .setBody(getString(StringIds.LOCATION_BODY))
                .setPositiveText(getString(StringIds.LOCATION_OK))
                .setNegativeText(getString(StringIds.LOCATION_CANCEL))
                .setShowCancel(true)
                .setCallback(this::onLocationSettingsResult)
                .show();
    }

    private void login(String userName, String password) {
        // Hides the countdown label, since a login is now in progress, and runs the network call
        // off the UI thread.
        binding.firstText.setVisibility(View.GONE);
        ProgressHelper.show((AppCompatActivity) context, null);
        executor.execute(() -> requestLogin(userName, password));
    }

    private void startCountdown() {
        // Remove existing callbacks
        cancelCountdown();

        // Any earlier timer was cancelled just above, so repeated calls never leave two countdowns
        // running.
        countdownTimer = new Timer();
        binding.firstText.setVisibility(View.VISIBLE);
        // The first tick runs at once, then one runs every 1000 ms, and each runs on the UI
        // thread. The label shows 10, 9, … 0, so about 10 seconds pass before login.
        countdownTimer.schedule(new TimerTask() {
            private int value = 10;

            @Override
            public void run() {
                runOnUiThread(() -> {
                    // On the tick that reaches 0, the timer is cancelled and the stored UserName
                    // and Password are submitted. The label still shows 0 on that tick, because
                    // the decrement happens after formatting.
                    if (value == 0) {
                        LoginActivity.this.cancelCountdown();
                        String userName = prefs.getString("UserName");
                        String password = prefs.getString("Password");
                        LoginActivity.this.login(userName, password);
                    }

                    binding.firstText.setText(
                            String.format(
                                    LoginActivity.this.getString(StringIds.COUNTDOWN_FORMAT),
                                    value--));
                });
            }
        }, 0L, 1000L);
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        // The footer is filled with the current calendar year and the app version name.
        binding.secondText.setText(String.format(
                getResources().getString(StringIds.FOOTER_FORMAT),
                Calendar.getInstance().get(Calendar.YEAR),
                AppController.getInstance().getVersionName()));

        AppController appController = AppController.getInstance();

        binding.fourthText.setText(appController.getBrandName());

        // The adapter starts with an empty list, so the carousel stays on page 0 until pages are
        // added.
        pagerAdapter = new BannerPagerAdapter(context, new ArrayList<>());
        binding.imagesSlider.setAdapter(pagerAdapter);
        binding.imagesSlider.setAllowSwiping(false);
        binding.imagesSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps carouselIndex in step with the pager, so the next automatic advance
                // follows the page actually shown.
                carouselIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        startCarousel();

        // Runs once, when the screen is set up. After the location settings screen returns, only
        // requestLocation runs again.
        checkLoginState();

        // Pre-fill username on screen load, if checked on previous session
        if (prefs.getBoolean("RememberLogin")) {
            binding.secondEdit.setText(prefs.getString("RememberUserName"));
            binding.checkBox.setChecked(true);
            binding.checkBox.jumpDrawablesToCurrentState();
        }

        // The upgrade button's visibility follows the stored NewVersionAvailable flag until an
        // upgrade check hides it.
        binding.secondButton.setVisibility(prefs.getBoolean("NewVersionAvailable")
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAction(String action, String... extras) {
        if (action.equals("Login")) {
            // Expects the user name in extras[0] and the password in extras[1]. Fewer extras throw
            // ArrayIndexOutOfBoundsException.
            binding.secondEdit.setText(extras[0]);
            binding.firstEdit.setText(extras[1]);
            submitLogin();
        }
    }

    @Override
    protected void bindListeners() {
        binding.getRoot().setOnTouchListener(this::onPageTouched);
        binding.firstLayout.setOnClickListener(this::onLoginClicked);
        binding.firstButton.setOnClickListener(this::onSupportClicked);
        binding.secondButton.setOnClickListener(this::onUpgradeClicked);
    }

    @Override
    protected View createContentView() {
        binding = SliderFormBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initState() {
        networkService = DeviceRepository.getInstance();
        prefs = PreferenceStore.getInstance();
        setActionListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the location settings request reads a fix again.
        if (requestCode == 11132
                && resultCode == Activity.RESULT_OK) {
            requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Both timers are stopped before super.onDestroy, so no pending tick posts work to a
        // destroyed screen.
        if (carouselTimer != null) {
            carouselTimer.cancel();
            carouselTimer.purge();
            carouselTimer = null;
        }
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterActionReceiver();
        unregisterReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Receivers registered here are removed in onPause. The countdown restarts on every resume
        // while remember-login holds, and startCountdown cancels any earlier one.
        registerActionReceiver();
        registerReceivers();
        boolean shouldStartCountdown = prefs.getBoolean("RememberLogin")
                && AppHelper.isLoggedIn();
        if (shouldStartCountdown) {
            startCountdown();
        }
    }
}
