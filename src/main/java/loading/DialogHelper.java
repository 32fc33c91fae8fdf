/*
 * Shows a non-cancelable dialog with a spinner and optional text, kept in one static field so each
 * show first dismisses the previous one and hide can find it. All work passes through onMain, so
 * that field is only touched on the main thread.
 */
package loading;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's one progress dialog: a spinner with an optional message, which the user cannot dismiss. At
 * most one shows at a time. It may be shown and hidden from any thread.
 */
public final class DialogHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Dialog dialog;

    private DialogHelper() {
    }

    public static void showLoading(Activity activity, String message) {
        onMain(() -> {
            dismiss();
            // This is 24 dp in pixels: at density 2.0 it is 48, used on all four sides and between
            // the spinner and the text.
            int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(activity);
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(activity));
            if (message != null) {
                TextView text = new TextView(activity);
                text.setText(message);
                text.setPadding(padding, 0, 0, 0);
                content.addView(text);
            }
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(content);
            // On a finishing activity the dialog is still stored but not shown, so a later hide
            // clears it.
            if (!activity.isFinishing()) dialog.show();
        });
    }

    public static void showLoadingMessage(AppCompatActivity activity, int messageId) {
        showLoading(activity, activity.getString(messageId));
    }

    public static void hide() {
        onMain(DialogHelper::dismiss);
    }

    private static void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    private static void onMain(Runnable action) {
        // On the main thread the action runs at once; from other threads it is posted and runs
        // later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else MAIN.post(action);
    }
}
