/*
 * Callback that receives the dialog and whether the user confirmed.
 */
package dialog;

import android.app.Dialog;

public interface ResultCallback {
    void onResult(Dialog dialog, boolean confirmed);
}
