/*
 * Builds and shows an AlertDialog for one pushed message through a fluent chain: create,
 * setMessage, optionally setCancelable, then show, which builds on first use. A main-thread timer
 * dismisses the dialog later. The dismiss listener cancels that timer and broadcasts the message's
 * fields.
 */
package dialog;

import alo360.vn.aloloader.data.models.firebase.MessageFirebase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a message pushed from Firebase: its title and content and a close button labelled with its
 * TextCancel. It closes by itself after the message's SecondClose seconds. However it is closed, the
 * message goes back in ACTION_DISMISS_MESSAGE_FIREBASE, so the service marks it read.
 */
public class FirebaseMessagePopup {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MessageFirebase message;
    private boolean cancelable;
    private AlertDialog dialog;

    private FirebaseMessagePopup(Context context) {
        this.context = context;
    }

    public static FirebaseMessagePopup create(Context context) {
        return new FirebaseMessagePopup(context);
    }

    public FirebaseMessagePopup setMessage(MessageFirebase message) {
        this.message = message;
        return this;
    }

    public FirebaseMessagePopup setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public FirebaseMessagePopup build() {
        // setMessage must have been called first; the message's fields are read here and again
        // when shown and dismissed.
        dialog = new AlertDialog.Builder(context)
                .setTitle(message.getTitle())
                .setMessage(message.getContent())
                .setPositiveButton(message.getTextCancel(), null)
                .setCancelable(cancelable)
                .create();
        dialog.setOnDismissListener(d -> onDismissed());
        return this;
    }

    public void show() {
        if (dialog == null) build();
        dialog.show();
        // The delay is SecondClose in milliseconds; for example, 15 seconds gives 15000. The long
        // literal keeps the product in long arithmetic.
        handler.postDelayed(this::dismiss, message.getSecondClose() * 1000L);
    }

    public void dismiss() {
        // The isShowing check turns the timer into a no-op when the dialog was already closed.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void onDismissed() {
        // Drops the pending auto-close so it cannot fire after this dismissal.
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent("ACTION_DISMISS_MESSAGE_FIREBASE");
        intent.putExtra("Content", message.getContent());
        intent.putExtra("Title", message.getTitle());
        intent.putExtra("TextCancel", message.getTextCancel());
        intent.putExtra("SecondClose", message.getSecondClose());
        intent.putExtra("TimeCreate", message.getTimeCreate());
        context.sendBroadcast(intent);
    }
}
