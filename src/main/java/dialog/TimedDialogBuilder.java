/*
 * Builds a cancelable dialog that shows the device name, version text, MAC address and screen
 * resolution from AppController, plus two storage bars with size labels. build() reads every value
 * once, fills the ProgressCardBinding and starts two one-second CountDownTimers that sweep each
 * bar down from 100 toward its computed percentage. show() calls build() only if it has not run
 * yet.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import res.Styles;

import app.binding.ProgressCardBinding;

import app.device.AppController;
import app.device.AppHelper;

@SuppressWarnings("ALL")
public class TimedDialogBuilder {
    private final Context context;
    private final Dialog dialog;
    private final AppController settings;
    /**
     * Set by build(), so show() inflates the views and starts the timers at most once per
     * instance.
     */
    private boolean built;

    private TimedDialogBuilder(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        this.settings = AppController.getInstance();
        this.built = false;
    }

    // Tạo instance builder
    public static TimedDialogBuilder create(Context context){
        return new TimedDialogBuilder(context);
    }

    private void onOkClicked(View view) {
        dialog.dismiss();
    }

    // Dựng giao diện bằng gen code
    public TimedDialogBuilder build() {
        built = true;

        dialog.setCancelable(true);

        // Gắn view binding
        ProgressCardBinding binding = ProgressCardBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());

        // Lấy thông tin từ AppController
        int width = settings.getResolution(1);
        int height = settings.getResolution(2);
        String versionsText = settings.getVersionsText();
        String macAddress = settings.getMacAddress();
        String deviceName = settings.getDeviceName();
        // Used space is total minus free space; this and the total are formatted by
        // AppHelper.formatBytesBinary and later shown together as used/total.
        String cachedText = AppHelper.formatBytesBinary(settings.getTotalSpace() - settings.getFreeSpace());
        String totalText = AppHelper.formatBytesBinary(settings.getTotalSpace());
        String totalDownload = AppHelper.formatBytesBinary(settings.getStorageSpace(1));
        String totalBlock = AppHelper.formatBytesBinary(settings.getStorageSpace(1) - settings.getStorageSpace(0));

        int totalBlockValue = AppHelper.bytesToMbInt(settings.getStorageSpace(1) - settings.getStorageSpace(0));
        int totalDownloadValue = AppHelper.bytesToMbInt(settings.getStorageSpace(1));
        int maxCacheValue = AppHelper.bytesToMbInt(settings.getTotalSpace());
        // Uses float division so the ratio is not truncated to 0 before scaling: 8192 MB used of
        // 32768 MB gives 0.25 * 100 = 25.
        int cachedValue = (int) ((float) AppHelper.bytesToMbInt(settings.getTotalSpace() - settings.getFreeSpace()) / maxCacheValue * 100);

        // đổ data vào binding
        binding.titleText.setText(deviceName);
        binding.subtitleText.setText(versionsText);
        binding.valueText.setText(macAddress);
        binding.countText.setText(width + "x" + height);

        // Ticks every 10 ms for one second, and each tick maps the time left to 100 - elapsed /
        // 10. So 1000 ms left gives 100, and 400 ms left gives 40.
        CountDownTimer firstProgressTimer = new CountDownTimer(1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = 100 - (1000 - (int) millisUntilFinished) / 10;
                binding.firstProgress.setProgress(progress);
                // When the sweep reaches or passes the target, it calls onFinish() directly, which
                // sets the bar to exactly cachedValue.
                if (progress <= cachedValue) onFinish();
            }

            @Override
            public void onFinish() {
                binding.firstProgress.setProgress(cachedValue);
            }
        };
        firstProgressTimer.start();

        // Same float percentage for the second bar: with getStorageSpace(1) at 1000 MB and
        // getStorageSpace(0) at 750 MB, it is 250 / 1000 * 100 = 25.
        int progress = (int) ((float) totalBlockValue / totalDownloadValue * 100);

        // tiến trình 2
        CountDownTimer secondProgressTimer = new CountDownTimer(1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                int newProgress = 100 - (1000 - (int) millisUntilFinished) / 10;
                binding.secondProgress.setProgress(newProgress);
                if (newProgress <= progress) onFinish();
            }

            @Override
            public void onFinish() {
                binding.secondProgress.setProgress(progress);
            }
        };
        secondProgressTimer.start();

        binding.hintText.setText(cachedText + "/" + totalText);
        binding.labelText.setText(totalBlock + "/" + totalDownload);

        // Bấm nút Cancel
        binding.closeButton.setOnClickListener(view -> onOkClicked(view));

        // Bấm vùng trống
        dialog.setOnCancelListener((DialogInterface di) -> {
            // Cancelling with Back or an outside tap stops both animations; setCancelable(true)
            // above allows those gestures.
            if (firstProgressTimer != null) firstProgressTimer.cancel();
            if (secondProgressTimer != null) secondProgressTimer.cancel();
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = Styles.dialogAnimation;
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return this;
    }

    public void show() {
        // A later show() reuses the built views, so the bars are not animated again.
        if (!built) build();
        dialog.show();
    }
}
