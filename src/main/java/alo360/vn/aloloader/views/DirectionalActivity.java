/*
 * A routing splash screen that opens the next screen after 2500 ms. Without the isSetting
 * preference it goes to settings. Otherwise a display-type flag picks the schedule-downloading
 * screen (true) or the product viewer (false). The flag comes from the stored DisplayType
 * preference when the intent carries data=true, or else from the device repository, queried on the
 * background executor. Back presses do nothing.
 */
package alo360.vn.aloloader.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.binding.RootOnlyBinding;

import app.network.DeviceRepository;

import prefs.PreferenceStore;

public class DirectionalActivity extends BaseActivity {

    private boolean hasIntentData;
    private PreferenceStore prefs;

    private DeviceRepository networkService;

    /**
     * The error argument is not read. Routing depends only on the displayType value passed back.
     */
    private void onDirectionResult(boolean displayType, String error) {
        routeByDisplayType(displayType);
    }

    private void checkDirection() {
        networkService.getDisplayType(this::onDirectionResult);
    }

    private void navigateTo(Class<?> targetClass) {
        launchInBackground(targetClass, true);
    }

    private void routeByDisplayType(boolean displayType) {
        if (displayType) {
            navigateDelayed(ScheduleDownloadingActivity.class);
        } else {
            navigateDelayed(ProductViewerActivity.class);
        }
    }

    private void navigateDelayed(Class<?> targetClass) {
        // The navigation runs 2500 ms later on the looper of the thread that calls this method.
        new Handler().postDelayed(
                () -> navigateTo(targetClass),
                2500L
        );
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void bindListeners() {
        // An enabled callback sends back presses to the empty onBackPressed, so back has no effect
        // through the dispatcher either.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DirectionalActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected View createContentView() {
        return RootOnlyBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void initState() {
        // A missing data extra counts as false, which makes setupData query the repository.
        hasIntentData = getIntent().getBooleanExtra("data", false);
        prefs = PreferenceStore.getInstance();
        networkService = DeviceRepository.getInstance();
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        // Until isSetting is true the display type is never consulted, and the screen always goes
        // to settings.
        if (!prefs.getBoolean("isSetting")) {
            navigateDelayed(SettingsActivity.class);
        } else {
            if (hasIntentData) {
                routeByDisplayType(prefs.getBoolean("DisplayType"));
            } else {
                executor.execute(this::checkDirection);
            }
        }
    }
}
