package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import res.Styles;

import app.binding.CardItemBinding;

import app.device.AppHelper;

import prefs.PreferenceStore;

/**
 * Builds a single-use Dialog over CardItemBinding. Setters must run before build() or show(),
 * because build() reads every field once.
 */
@SuppressWarnings("ALL")
public class DialogBuilder {
    private final Context context;
    private final Dialog dialog;
    private boolean built, cancelable, showCancel, showWarning;
    private String title, body, negativeText, positiveText;
    private Callback callback;

    private DialogBuilder(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        this.built = false;
        // Back and outside taps stay disabled unless setCancelable(true) is called.
        this.cancelable = false;

    }

    // Tạo instance builder
    public static DialogBuilder create(Context context){
        return new DialogBuilder(context);
    }

    // Bấm Cancel (List 1)
    private void onCancelClicked(View view) {
        AppHelper.avoidDoubleTap(view);
        dialog.dismiss();
        // The cancel button reports confirmed=false and leaves the stored checkbox preference
        // alone.
        if (callback != null) callback.onResult(dialog, false);
    }

    // Bấm OK (List 2)
    private void onPositiveClicked(CardItemBinding binding, View view) {
        // The checkbox state is stored before dismissing, so the callback can already read
        // "ShowWarningVersion".
        if (showWarning) PreferenceStore.getInstance().putBoolean("ShowWarningVersion", binding.checkBox.isChecked());
        AppHelper.avoidDoubleTap(view);
        dialog.dismiss();
        if (callback != null) callback.onResult(dialog, true);
    }

    // Bấm Cancel (Warning)
    private void onNeutralClicked(CardItemBinding binding, View view) {
        // The close button stores the checkbox like OK does, but reports confirmed=false.
        if (showWarning) PreferenceStore.getInstance().putBoolean("ShowWarningVersion", binding.checkBox.isChecked());
        AppHelper.avoidDoubleTap(view);
        dialog.dismiss();
        if (callback != null) callback.onResult(dialog, false);
    }

    // Dựng giao diện bằng gen code
    public DialogBuilder build() {
        // Each call inflates a new layout and replaces the content view; show() calls this only
        // while built is false.
        built = true;

        // Khóa phím Back và tap bên ngoài
        dialog.setCancelable(cancelable);

        // Gắn view binding
        CardItemBinding binding = CardItemBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());

        if (title != null) binding.titleText.setText(title);
        if (body != null) binding.subtitleText.setText(body);
        // primaryButton is the cancel button and takes the negative text; secondaryButton is the
        // confirm button.
        if (negativeText != null) binding.primaryButton.setText(negativeText);
        if (positiveText != null) binding.secondaryButton.setText(positiveText);

        // Cho phép hoặc ẩn checkbox
        if (showWarning) binding.checkBox.setVisibility(View.VISIBLE);

        // Cho hiển thị hoặc ẩn nút tắt
        binding.primaryButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        // Khi bấm nút List 1
        binding.primaryButton.setOnClickListener(view -> onCancelClicked(view));

        // Khi bấm nút List 2
        binding.secondaryButton.setOnClickListener((View view) -> onPositiveClicked(binding, view));

        // Khi bấm nút Cancel
        binding.closeButton.setOnClickListener((View view) -> onNeutralClicked(binding, view));

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = Styles.dialogAnimation;

            // Làm trong suốt nền phía ngoài
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return this;
    }

    public void dismiss() {
        // Does nothing when the dialog is not showing, and never calls the callback.
        if (dialog.isShowing()) dialog.dismiss();
    }

    // Cho phép hủy hộp thoại
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    // Nội dung text chính
    public DialogBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    // callback khi bấm nút
    public DialogBuilder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    // Có hiện nút hủy bỏ hay không
    public DialogBuilder setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    // Tên nút thứ 1
    public DialogBuilder setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }

    // Tên nút thứ 2
    public DialogBuilder setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    // Nội dung tiêu đề
    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        if (!built) build();
        dialog.show();
    }

    public interface Callback {
        void onResult(Dialog dialog, boolean confirmed);
    }
}
