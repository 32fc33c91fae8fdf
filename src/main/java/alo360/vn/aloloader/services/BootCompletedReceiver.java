package alo360.vn.aloloader.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.device.AppHelper;

import prefs.PreferenceStore;

public class BootCompletedReceiver extends BroadcastReceiver {
    private final String tag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e(tag, "onReceive: " + action);
        boolean uid = false;
        // LOCKED_BOOT_COMPLETED exists only from API 24, so older versions react to BOOT_COMPLETED
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Với phiên bản hệ điều hành mới, hỗ trợ thêm sự kiện bật máy khi đang ở trạng thái khóa (bảo vệ mã màn hình)
            uid = (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action));
        } else {
            // Android version < 7.0
            uid = Intent.ACTION_BOOT_COMPLETED.equals(action);
        }
        // Any action other than boot-completed does nothing.
        if (uid) {
            // Start FirebaseHandleService
            AppHelper.startServiceIfNotRunning(context, FirebaseHandleService.class);
            // Nếu cho phép Autostart
            if (PreferenceStore.getInstance().getBoolean("AutoStart") && AppHelper.isLoggedIn()) {
                // Hẹn tự khởi động sau 30 giây
                AppHelper.scheduleAutoStart(context, 30000L);
            }
        }
    }
}
