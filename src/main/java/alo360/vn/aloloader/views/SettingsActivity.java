/*
 * Lets the user edit coordinates, language and audio playback, and shows the scheduled turn-off
 * and turn-on times. setupData fills the form from PreferenceStore. Save and back store changed
 * coordinates, set "isSetting" and relaunch DirectionalActivity, while close does the same without
 * storing coordinates. onResume arms a main-thread handler that runs the same save path after a
 * timeout, and every exit path clears it first. Actions from the base listener can change
 * language, audio or coordinates, or trigger the save path.
 */
package alo360.vn.aloloader.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import res.ColorIds;
import res.StringIds;

import app.binding.OptionsFormBinding;
import app.device.AppController;
import app.device.AppHelper;
import app.network.DeviceRepository;

import dialog.DialogBuilder;

import prefs.PreferenceStore;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SettingsActivity extends BaseActivity implements BaseActivity.ActionListener {

    private final Context context = this;
    /**
     * Created in initState; any message it receives runs finishSettings, which makes it the
     * auto-exit timer.
     */
    private Handler handler;
    private OptionsFormBinding binding;
    private final PreferenceStore prefs = PreferenceStore.getInstance();

    /**
     * Clears the pending timeout first so the delayed message cannot run this path a second time
     * after leaving.
     */
    private void finishSettings() {
        handler.removeCallbacksAndMessages(null);
        prefs.putBoolean("isSetting", true);
        saveLocation();
        launchInBackground(DirectionalActivity.class, false);
    }

    /**
     * Leaves like finishSettings but drops the edited coordinates.
     */
    private void closeScreen() {
        handler.removeCallbacksAndMessages(null);
        prefs.putBoolean("isSetting", true);
        launchInBackground(DirectionalActivity.class, false);
    }

    /**
     * Hides the keyboard when a finger lifts anywhere on the root view; returning true consumes
     * the touch.
     */
    private boolean onRootTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AppController.getInstance().hideKeyboard(this);
        }
        return true;
    }

    private void onCloseClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        closeScreen();
    }

    /**
     * Logs out only on confirmation; cancelling leaves everything as it is.
     */
    private void onLogoutConfirmed(Dialog dialog, boolean result) {
        if (result) {
            AppHelper.logout(context);
        }
    }

    private void onLogoutClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        DialogBuilder.create(context).setCancelable(true).setTitle(getResources().getString(StringIds.logout_title))
                .setBody(getString(StringIds.logout_message))
                .setPositiveText(getString(StringIds.confirm))
                .setNegativeText(getString(StringIds.cancel)).setShowCancel(true)
                .setCallback(this::onLogoutConfirmed).show();
    }

    private void onSaveButtonClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        finishSettings();
    }

    /**
     * changeLanguage is called only when "en" differs from the stored LANG_ID, so tapping the
     * current language does nothing; the two handlers below work the same way.
     */
    private void onEnglishSelected(View v) {
        AppHelper.avoidDoubleTap(v);
        if (!prefs.getString("LANG_ID").equals("en")) {
            AppHelper.changeLanguage(this, "en", SettingsActivity.class);
        }
    }

    private void onChineseSelected(View v) {
        AppHelper.avoidDoubleTap(v);
        if (!prefs.getString("LANG_ID").equals("zh")) {
            AppHelper.changeLanguage(this, "zh", SettingsActivity.class);
        }
    }

    private void onVietnameseSelected(View v) {
        AppHelper.avoidDoubleTap(v);
        if (!prefs.getString("LANG_ID").equals("vi")) {
            AppHelper.changeLanguage(this, "vi", SettingsActivity.class);
        }
    }

    /**
     * Stores the new state and broadcasts either a start or a pause, matching the switch.
     */
    private void onAudioToggled(CompoundButton buttonView, boolean isChecked) {
        prefs.putBoolean("isPlayAudio", isChecked);
        sendBroadcast(new Intent(isChecked ? "ACTION_START_AUDIO" : "ACTION_PAUSE_AUDIO"));
    }

    private void loadSettingsValues() {
        String latitude = prefs.getString("Latitude");
        String longitude = prefs.getString("Longitude");
        String LANG_ID = prefs.getString("LANG_ID");
        boolean play = PreferenceStore.getInstance().getBoolean("isPlayAudio");
        Calendar calendarStart = AppHelper.getScheduledTime(false);
        Calendar calendarEnd = AppHelper.getScheduledTime(true);

        binding.copyrightText.setText(String.format(getString(StringIds.copyright_format), Calendar.getInstance().get(Calendar.YEAR), AppController.getInstance().getVersionName()));
        binding.latitudeInput.setText(latitude);
        binding.longitudeInput.setText(longitude);
        binding.vietnameseOption.setChecked(LANG_ID.equals("vi"));
        binding.englishOption.setChecked(LANG_ID.equals("en"));
        binding.chineseOption.setChecked(LANG_ID.equals("zh"));

        binding.audioSwitch.setChecked(play);
        // The listener is attached after setChecked, so filling in the stored value does not fire
        // onAudioToggled or send a broadcast.
        binding.audioSwitch.setOnCheckedChangeListener(this::onAudioToggled);

        // The schedule line is shown only when both the start and end times exist; otherwise the
        // whole layout is hidden.
        if ((calendarStart != null) && (calendarEnd != null)) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            binding.scheduleLayout.setVisibility(View.VISIBLE);

            String labelOff = getString(StringIds.turn_off_label);
            String timeOff = timeFormat.format(calendarEnd.getTime());
            String labelOn = getString(StringIds.turn_on_label);
            String timeOn = timeFormat.format(calendarStart.getTime());

            // Only the turn-off time is shown in this mode.
            boolean offOnly = AppController.isOffScheduleOnly();
            Spannable spannable = offOnly
                    ? new SpannableString(MessageFormat.format("{0} {1}", labelOff, timeOff))
                    : new SpannableString(MessageFormat.format("{0} {1} - {2} {3}", labelOff, timeOff, labelOn, timeOn));

            // Colours only the turn-off time, which starts one character after its label. A
            // 3-character label and a 16-character time give a span from 4 to 20.
            spannable.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, ColorIds.turn_off_color)),
                    labelOff.length() + 1,
                    labelOff.length() + timeOff.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!offOnly) {
                // In the two-part text the turn-on time is the last thing, so the span runs from
                // length minus its length to the end.
                spannable.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(this, ColorIds.turn_on_color)),
                        spannable.length() - timeOn.length(),
                        spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            binding.scheduleText.setText(spannable);
        } else {
            binding.scheduleLayout.setVisibility(View.GONE);
        }
    }

    private static void onUpdateResult(boolean result) {
        // Nothing to do with the result.
    }

    /**
     * Sends the stored coordinates through DeviceRepository; the result is ignored.
     */
    private static void syncLocationData(){
        DeviceRepository.getInstance().updateLocation(result -> onUpdateResult(result));
    }

    /**
     * Saves only when both fields are non-empty and at least one differs from the stored value. A
     * new longitude with the same latitude stores both and syncs; an empty field saves nothing.
     */
    private void saveLocation() {
        String Latitude = binding.latitudeInput.getText().toString().trim();
        String Longitude = binding.longitudeInput.getText().toString().trim();
        if (!Latitude.isEmpty() && !Longitude.isEmpty() && (
                !Latitude.equals(prefs.getString("Latitude"))
                        || !Longitude.equals(prefs.getString("Longitude")))
        ) {
            prefs.putString("Latitude", Latitude);
            prefs.putString("Longitude", Longitude);
            // The sync runs on the base class executor, off the UI thread.
            executor.execute(SettingsActivity::syncLocationData);
        }
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        loadSettingsValues();
    }

    @Override
    public void onAction(String action, String... params) {
        switch (action) {
            case "Logout" -> AppHelper.logout(context);
            case "Refresh" -> launchInBackground(DirectionalActivity.class, false);
            // params[0] is passed on as the language code.
            case "SettingsLanguage" -> AppHelper.changeLanguage(this, params[0], SettingsActivity.class);
            // Coordinates are filled in only when both params are non-null; finishSettings then
            // stores them if they changed and leaves either way.
            case "Continue" -> {
                if (params[0] != null && params[1] != null) {
                    binding.latitudeInput.setText(params[0]);
                    binding.longitudeInput.setText(params[1]);
                }
                finishSettings();
            }
            // The audio listener is already attached, so a change of state here also stores the
            // pref and sends the audio broadcast.
            case "SettingsAudio" -> binding.audioSwitch.setChecked(Boolean.parseBoolean(params[0]));
        }
    }

    @Override
    protected void bindListeners() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });

        binding.getRoot().setOnTouchListener(this::onRootTouch);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.logoutButton.setOnClickListener(this::onLogoutClicked);
        binding.saveButton.setOnClickListener(this::onSaveButtonClicked);
        binding.englishOption.setOnClickListener(this::onEnglishSelected);
        binding.chineseOption.setOnClickListener(this::onChineseSelected);
        binding.vietnameseOption.setOnClickListener(this::onVietnameseSelected);
    }

    @Override
    protected View createContentView() {
        binding = OptionsFormBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initState() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                SettingsActivity.this.finishSettings();
            }
        };
        setActionListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears "Upgrading" after any activity result, whatever its code.
        prefs.putBoolean("Upgrading", false);
    }

    /**
     * Back saves and leaves, the same as the save button.
     */
    @Override
    public void onBackPressed() {
        finishSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timeout while paused; onResume arms a new one.
        handler.removeCallbacksAndMessages(null);
        unregisterActionReceiver();
        unregisterReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs.putBoolean("Upgrading", false);
        // Removing before posting keeps a single timer: each resume restarts the full 5 * 60 *
        // 1000 = 300000 ms.
        handler.removeCallbacksAndMessages(null);
        // Leave the settings screen automatically after five minutes.
        handler.sendEmptyMessageDelayed(0, 5 * 60 * 1000);
        registerActionReceiver();
        registerReceivers();
    }
}
