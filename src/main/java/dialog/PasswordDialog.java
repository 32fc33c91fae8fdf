package dialog;

import alo360.vn.aloloader.views.SettingsActivity;

import res.ColorIds;
import res.StringIds;
import res.Styles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import app.binding.EditFormBinding;

import app.device.AppController;
import app.device.AppHelper;

import prefs.PreferenceStore;

/**
 * A menu of rows, then a password page whose success action depends on the row picked. Binding and
 * dialog are made once and reused by every show().
 */
@SuppressWarnings("ALL")
public class PasswordDialog {
	private boolean cancelable, built, showSwitchPassword, showSwitchUser, showLoadData;
	private final Context context;
	private final EditFormBinding binding;
	private final Dialog dialog;
	/**
	 * Read once at construction; 1 centers the dialog, any other value docks it at the bottom.
	 */
	private final int layoutMode;
	private final Handler handler;
	/**
	 * Id of the row that opened the password page; a correct password acts on it.
	 */
	private int selectedId;
	private PasswordCallback callback;

	private PasswordDialog(Context context) {
		this.context = context;
		this.built = false;
		this.showSwitchPassword = true;
		this.showSwitchUser = true;
		this.showLoadData = true;
		this.cancelable = true;

		// Gắn layout
		binding = EditFormBinding.inflate(LayoutInflater.from(context));

		// Lấy layout đang sử dụng
		layoutMode = AppController.getInstance().getLayoutMode(context);

		dialog = new Dialog(context);
		dialog.setContentView(binding.getRoot());


		// Timeout sau 2 phút thì tự động đóng hộp thoại
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dismiss();
			}
		};

		// Cập nhật giao diện
		updateMode(false);
	}

	private void checkPassword() {
		binding.titleText.setVisibility(View.GONE);
		binding.inputField.setFocusable(true);
		String input = binding.inputField.getText().toString();

		// The backup password is checked first and always logs out, whichever row was chosen.
		if (input.equals(context.getString(StringIds.backupPassword))) {
			dismiss();
			AppHelper.logout(context);

		}

		// Kiểm tra với password đang lưu
		else if (PreferenceStore.getInstance().getString("Password").equals(input)) {
			// Requires context to be an Activity, since it is cast to finish it after starting
			// SettingsActivity.
			if (selectedId == binding.sixthRow.getId()) {

				// Mở SettingsActivity
				Intent settingsIntent = new Intent(context, SettingsActivity.class);
				context.startActivity(settingsIntent);

				// Đóng Activity hiện tại
				((Activity) context).finish();
			}

			// Logout
			else if (selectedId == binding.thirdRow.getId()) AppHelper.logout(context);

			dismiss();
		}

		// Sai mật khẩu
		else {
			binding.titleText.setVisibility(View.VISIBLE);
			binding.titleText.setText(context.getText(StringIds.wrongPassword));
		}
	}

	// Tạo instance builder
	public static PasswordDialog create(Context context){
		return new PasswordDialog(context);
	}
	
	// Khi bấm nút hủy
	private void onCancelClicked(View view) {
		AppHelper.avoidDoubleTap(view);
		dismiss();
	}

	// Bấm vào nút Trở Lại
	private void onBackClicked(View view) {
		AppHelper.avoidDoubleTap(view);
		updateMode(false);
	}

	// Bấm vào nút Submit, check password
	private void onSubmitClicked(View view) {
		AppHelper.avoidDoubleTap(view);
		checkPassword();
	}

	// Chuyển User
	private void onSwitchUserClicked(View view) {
		AppHelper.avoidDoubleTap(view);

		// Lưu id ô được chọn
		this.selectedId = binding.sixthRow.getId();
		updateMode(true);
	}

	// Đổi password
	private void onSwitchPasswordClicked(View view) {
		AppHelper.avoidDoubleTap(view);
		// Lưu id ô được chọn
		this.selectedId = binding.thirdRow.getId();
		updateMode(true);
	}

	// Load dữ liệu
	private void onLoadDataClicked(View view) {
		AppHelper.avoidDoubleTap(view);
		dismiss();
		// dismiss() fires onDismiss (only if showing) before onLoadData, and the flag is stored
		// before onLoadData runs.
		PreferenceStore.getInstance().putBoolean("LoadData", true);
		if (callback != null) callback.onLoadData();
	}

	// Xử lý phím lên xuống
	private boolean handleKey(boolean enterPassword, View view, int keyCode, KeyEvent event) {
		// Only key-down moves focus, so one press moves once; key-up falls through unconsumed.
		if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

		// Password page: down goes to the input, up to the back button. Menu page: down goes to
		// fifthRow, up to thirdRow.
		switch (keyCode) {
			case KeyEvent.KEYCODE_PAGE_DOWN:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (enterPassword) {
					binding.fourthRow.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
					binding.inputField.requestFocus();
				}

				else {
					binding.firstRow.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
					binding.fifthRow.requestFocus();
				}
				return true;
			case KeyEvent.KEYCODE_PAGE_UP:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (enterPassword) {
					binding.firstRow.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
					binding.cancelButton.requestFocus();
				}

				else {
					binding.fourthRow.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
					binding.thirdRow.requestFocus();
				}
				return true;
		}
		return false;
	}

	// Cập nhật giao diện nhập uer/password
	private void updateMode(boolean password) {
		// Rebound on every mode change so the listener sees the current page flag.
		binding.clearButton.setOnKeyListener((view, keyCode, event) -> handleKey(password, view, keyCode, event));
		binding.firstRow.setVisibility(password ? View.VISIBLE : View.GONE);
		binding.fourthRow.setVisibility(password ? View.GONE : View.VISIBLE);
		binding.titleText.setVisibility(View.GONE);
		// Switching pages clears typed input, so a password never survives going back or
		// dismissing.
		binding.inputField.setText("");
		binding.inputField.clearFocus();

		// Cập nhật tên người dùng
		String userName = PreferenceStore.getInstance().getString("UserName");
		SpannableString hint = new SpannableString(String.format(AppHelper.getStringInLanguage(StringIds.loggedInFormat), userName));

		// Tô màu phần tên người dùng ở cuối chuỗi
		hint.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorIds.highlight)), hint.length() - userName.length() - 1, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		binding.hintText.setText(hint);
	}

	// Nạp form đăng nhập
	public PasswordDialog build() {
		// Đánh dấu là đang dựng xong
		built = true;

		// Cho phép hủy bằng cách nhấn Back hoặc ngoài viền
		dialog.setCancelable(cancelable);

		// Bấm vào để hủy
		binding.clearButton.setOnClickListener(view -> onCancelClicked(view));

		// Bấm vào để trở lại từ trang đổi user/password
		binding.cancelButton.setOnClickListener(v -> onBackClicked(v));

		// Gõ password thì bấm submit
		binding.confirmButton.setOnClickListener(v -> onSubmitClicked(v));

		// Nút chuyển tài khoản đăng nhập
		if (showSwitchUser) {
			binding.sixthRow.setVisibility(View.VISIBLE);
			binding.sixthRow.setOnClickListener(v -> onSwitchUserClicked(v));
		}
		else binding.sixthRow.setVisibility(View.GONE);

		// Đổi password
		if (showSwitchPassword) {
			binding.thirdRow.setVisibility(View.VISIBLE);
			binding.thirdRow.setOnClickListener(v -> onSwitchPasswordClicked(v));
		}
		else binding.thirdRow.setVisibility(View.GONE);

		// Load dữ liệu
		if(showLoadData) {
			binding.fifthRow.setVisibility(View.VISIBLE);
			binding.fifthRow.setOnClickListener(view -> onLoadDataClicked(view));
		}
		else binding.fifthRow.setVisibility(View.GONE);

		binding.messageText.setText(AppController.getInstance().getMacAddress());

		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
			int gravityFlag;

			// Mode 1 is centered and wrapped; otherwise the dialog is bottom-docked at 95% of
			// screen width, e.g. 1080 px gives 1026 px.
			if (layoutMode == 1) {
				window.getAttributes().windowAnimations = Styles.dialogCenterAnimation;
				window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				gravityFlag = Gravity.CENTER;
			} else {
				window.getAttributes().windowAnimations = Styles.dialogBottomAnimation;
				window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
				gravityFlag = Gravity.BOTTOM;
			}
			window.setGravity(gravityFlag);
		}
		return this;
	}

	// Đóng hộp thoại
	public void dismiss() {
		// Clears the pending timeout and resets to the menu page even when not showing; onDismiss
		// fires only if it was showing.
		handler.removeCallbacksAndMessages(null);
		updateMode(false);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			if (callback != null) callback.onDismiss();
		}
	}

	// Callback khi đóng hộp thoại hoặc nạp dữ liệu
	public PasswordDialog setCallback(PasswordCallback callback) {
		this.callback = callback;
		return this;
	}

	// Cho phép hủy bỏ hộp thoại bằng cách nhấn vào vùng ngoài hộp thoại
	public PasswordDialog setCancelable(boolean cancelable) {
		// Passed to Dialog.setCancelable, so it covers the Back key as well as outside taps.
		this.cancelable = cancelable;
		return this;
	}

	// Hiện nút load data
	public PasswordDialog setShowLoadData(boolean show) {
		this.showLoadData = show;
		return this;
	}

	// Hiện hộp thoại
	public PasswordDialog show() {
		if (!built) build();
		dialog.show();
		handler.removeCallbacksAndMessages(null);
		// Posts the two-minute auto-close; dismiss() clears it, and so does showing again.
		handler.sendEmptyMessageDelayed(0, 120000L);
		return this;
	}

	public interface PasswordCallback {
		void onDismiss();
		void onLoadData();
	}
}
