/*
 * Shows a retry screen while the device is offline: the retry button and the back gesture both run
 * the same connection check through AppController. A loading dialog covers the check. On success
 * the app starts again at SplashScreenActivity and this screen finishes; otherwise the dialog is
 * hidden and a centred connection-error toast appears, leaving the user here to retry.
 */
package alo360.vn.aloloader.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import databinding.ActivityNoInternetBinding;

import loading.DialogHelper;
import loading.ProgressHelper;

import resources.StringIds;

import app.device.AppController;
import app.device.LoadCallbacks;

public class NoInternetActivity extends BaseActivity {
    /**
     * Held so the anonymous callback below can name the activity, since inside it this refers to
     * the callback.
     */
    private final Context context = this;

    private ActivityNoInternetBinding binding;

    @Override
    protected void setupData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void bindListeners() {
        // Back is routed to onBackPressed, which re-checks the connection instead of closing, so
        // in this class the screen finishes only after a successful check.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });
        binding.button.setOnClickListener(this::onRetryClicked);
    }

    @Override
    protected View createContentView() {
        binding = ActivityNoInternetBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initState() {

    }

    private void checkConnection() {
        DialogHelper.showLoading(this, null);
        AppController.getInstance().checkConnection(new LoadCallbacks.Callback() {
            @Override
            public void onConnected() {
                ProgressHelper.hideProgress();
                startActivity(new Intent(context, SplashScreenActivity.class));
                finish();
            }

            @Override
            public void onDisconnected() {
                ProgressHelper.hideProgress();
                // runOnUiThread puts the toast on the main thread whichever thread the callback
                // arrives on.
                runOnUiThread(this::showRetryToast);
            }

            private void showRetryToast() {
                showToast(StringIds.connection_error, Gravity.CENTER);
            }
        });
    }

    private void onRetryClicked(View view) {
        checkConnection();
    }


    @Override
    public void onBackPressed() {
        checkConnection();
    }
}
