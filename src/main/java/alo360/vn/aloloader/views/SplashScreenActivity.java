package alo360.vn.aloloader.views;

import alo360.vn.aloloader.services.AppService;
import alo360.vn.aloloader.services.FirebaseHandleService;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.device.AppController;
import app.device.AppHelper;
import app.device.LoadCallbacks;
import app.device.PermissionHelper;
import app.network.DeviceRepository;

import java.util.ArrayList;

/**
 * Launcher: starts FirebaseHandleService and asks for the runtime permissions, then sends an
 * offline device to NoInternetActivity and, after the version check, a logged-in one to
 * DirectionalActivity (with AppService) and any other to LoginActivity.
 */
public class SplashScreenActivity extends AppCompatActivity implements PermissionHelper.PermissionCallback {

    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.startServiceIfNotRunning(this, FirebaseHandleService.class);
        permissionHelper = new PermissionHelper(this, this);
        permissionHelper.requestMissingPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Denied permissions only cost the location fix, so the app goes on either way.
     */
    @Override
    public void onResult(boolean success, ArrayList appPermissions, ArrayList deniedPermissions) {
        AppController.getInstance().checkConnection(new LoadCallbacks.Callback() {
            @Override
            public void onConnected() {
                // The version check writes NewVersionAvailable, which the next screen reads; it opens on any reply.
                DeviceRepository.getInstance().checkUpgrade((upgrade, message) ->
                        runOnUiThread(() -> open(AppHelper.isLoggedIn() ? DirectionalActivity.class : LoginActivity.class)));
            }

            @Override
            public void onDisconnected() {
                runOnUiThread(() -> open(NoInternetActivity.class));
            }
        });
    }

    private void open(Class<?> target) {
        if (target == DirectionalActivity.class) {
            AppHelper.startServiceIfNotRunning(this, AppService.class);
        }
        startActivity(new Intent(this, target));
        finish();
    }
}
