package loading;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The progress dialog under its other names: hands on to DialogHelper.
 */
public final class ProgressHelper {
    private ProgressHelper() {
    }

    public static void show(AppCompatActivity activity, String message) {
        DialogHelper.showLoading(activity, message);
    }

    public static void hideProgress() {
        DialogHelper.hide();
    }
}
