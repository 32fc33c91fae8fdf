/*
 * Control panel for background audio, driven by broadcasts. It sends INIT_AND_START_AUDIO when set
 * up, sends ACTION_START_AUDIO or ACTION_PAUSE_AUDIO when the play toggle changes, and keeps the
 * play state under isPlayAudio. A two-minute countdown shows the seconds left and finishes the
 * screen at zero. finish also dismisses any password dialog and cancels the countdown. The
 * receivers for INTERNET_UPDATE and the base action broadcasts are registered in onResume and
 * removed in onPause, so they only reach the screen while it is resumed.
 */
package alo360.vn.aloloader.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import app.binding.ControlPanelBinding;

import app.device.AppHelper;

import dialog.PasswordDialog;

import prefs.PreferenceStore;

import res.StringIds;

public class AudioActivity extends BaseActivity implements
        PasswordDialog.PasswordCallback, BaseActivity.ActionListener {

    public final String className = getClass().getSimpleName();
    private final Context context = this;
    private ControlPanelBinding binding;

    private CountDownTimer autoCloseTimer;
    private PasswordDialog passwordDialog;
    private AudioManager audioManager;

    /**
     * The preference is written before the broadcast, so a receiver that reads isPlayAudio sees
     * the new state.
     */
    private void onPlayToggled(CompoundButton button, boolean isChecked) {
        PreferenceStore.getInstance().putBoolean("isPlayAudio", isChecked);
        sendBroadcast(new Intent(isChecked ? "ACTION_START_AUDIO" : "ACTION_PAUSE_AUDIO"));
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void onVolumeUpClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        // Moves the volume of the stream the system currently treats as active by one step and
        // plays the feedback sound. The down button mirrors this with ADJUST_LOWER.
        audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
    }

    private void onVolumeDownClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
    }

    private void onPlayerClicked(View v) {
        // Created on first use and then reused. Because it cannot be cancelled, it closes only
        // through its own buttons or the dismiss calls in finish and the INTERNET_UPDATE receiver.
        if (passwordDialog == null) {
            passwordDialog = PasswordDialog.create(context);
            passwordDialog.setCancelable(false);
            passwordDialog.setCallback(this);
        }
        passwordDialog.show();

    }

    @Override
    protected void bindListeners() {
        binding.checkBox.setOnCheckedChangeListener(this::onPlayToggled);
        binding.firstButton.setOnClickListener(this::onCloseClicked);
        binding.secondImage.setOnClickListener(this::onVolumeUpClicked);
        binding.firstImage.setOnClickListener(this::onVolumeDownClicked);
        binding.secondButton.setOnClickListener(this::onPlayerClicked);
    }

    @Override
    protected View createContentView() {
        binding = ControlPanelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initState() {
        // Opening the panel always clears the MuteAudio flag.
        PreferenceStore.getInstance().putBoolean("MuteAudio", false);
        // Counts 120000 ms in 1000 ms ticks. The label shows whole seconds by integer division, so
        // 119600 ms left shows 119.
        autoCloseTimer = new CountDownTimer(120000L,
                1000L) {
            public void onTick(long millisUntilFinished) {
                binding.label.setText(String.format(
                        AudioActivity.this.getString(StringIds.AUTO_CLOSE_FORMAT),
                        (int) (millisUntilFinished / 1000L)));
            }

            public void onFinish() {
                AudioActivity.this.finish();
            }
        };
        autoCloseTimer.start();

        audioManager = (AudioManager) getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);

        setActionListener(this);
        // Audio start is requested every time initState runs, whatever the saved play state. The
        // checkbox is then set from that state.
        sendBroadcast(new Intent("INIT_AND_START_AUDIO"));

        boolean isPlaying = PreferenceStore.getInstance()
                .getBoolean("isPlayAudio");
        // The toggle reflects the last persisted play state, which defaults to whatever getBoolean
        // returns for a missing key.
        binding.checkBox.setChecked(isPlaying);
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {

    }

    @Override
    public void finish() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        // Assumes initState has created the timer. Cancelling an already finished timer, as when
        // onFinish calls finish, has no further effect.
        autoCloseTimer.cancel();
        super.finish();
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Broadcasts without an action are ignored. INTERNET_UPDATE closes the password dialog and
     * launches the routing screen with the false flag.
     */
    private final BroadcastReceiver internetUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("INTERNET_UPDATE")) {
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                }
                AudioActivity.this.launchInBackground(DirectionalActivity.class, false);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        final IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("INTERNET_UPDATE");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and the system.
        ContextCompat.registerReceiver(this, internetUpdateReceiver, updateFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        registerActionReceiver();
        registerReceivers();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Must stay paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(internetUpdateReceiver);

        unregisterActionReceiver();
        unregisterReceivers();
    }

    @Override
    public void onLoadData() {
        // Same target as the Refresh action, but passes true instead of false.
        launchInBackground(DirectionalActivity.class, true);
    }

    @Override
    public void onAction(String actionString, String... extras) {
        // GoToSettings opens settings and finishes this panel. Refresh relaunches routing, Logout
        // is delegated to AppHelper, and any other action is ignored.
        switch (actionString) {
            case "GoToSettings":
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                finish();
                break;
            case "Refresh":
                launchInBackground(DirectionalActivity.class, false);
                break;
            case "Logout":
                AppHelper.logout(context);
                break;
            default:
        }
    }
}
