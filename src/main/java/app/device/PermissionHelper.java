/*
 * Checks and requests a fixed set of runtime permissions for an activity and reports the outcome
 * through PermissionCallback. The constructor builds the list once: fine location always, plus
 * external storage read and write below Android R. requestMissingPermissions either asks the
 * system for the missing ones under requestCode or reports success at once. The activity must pass
 * its onRequestPermissionsResult on here, where the answers are split into granted and rejected
 * lists for the callback.
 */
package app.device;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;

public class PermissionHelper {
    private final Activity activity;
    private final PermissionCallback callback;
    private final ArrayList permissions;
    /**
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    public final int requestCode = 9204;

    public interface PermissionCallback {
        void onResult(boolean success, ArrayList appPermissions, ArrayList deniedPermissions);
    }

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.permissions = new ArrayList();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            this.permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            this.permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        this.permissions.add("android.permission.ACCESS_FINE_LOCATION");
    }

    public boolean hasAllPermissions() {
        // Before Android M, permissions are granted at install, so the check passes without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Returns false at the first permission not granted.
        Iterator it = this.permissions.iterator();
        while (it.hasNext()) {
            String permission = (String) it.next();
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> rejected = new ArrayList<>();
        if (requestCode == this.requestCode) {
            // Any result other than PERMISSION_DENIED counts as granted. An empty result array
            // gives success with both lists empty.
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    rejected.add(permission);
                } else {
                    granted.add(permission);
                }
            }
            // granted holds only the permissions asked for in this request, not the whole list.
            this.callback.onResult(rejected.size() == 0, granted, rejected);
        }
    }

    public void requestMissingPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android M, success is reported with the full list as granted and nothing
            // rejected.
            this.callback.onResult(true, this.permissions, new ArrayList());
            return;
        }
        ArrayList<String> missing = new ArrayList<>();
        Iterator it = this.permissions.iterator();
        while (it.hasNext()) {
            String permission = (String) it.next();
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, the callback fires at once with the whole list. Otherwise the
        // answer arrives later through onRequestPermissionsResult.
        if (missing.size() > 0) {
            String[] missingArray = new String[missing.size()];
            androidx.core.app.ActivityCompat.requestPermissions(this.activity, missing.toArray(missingArray),
                    this.requestCode);
        } else {
            this.callback.onResult(true, this.permissions, new ArrayList());
        }
    }
}
