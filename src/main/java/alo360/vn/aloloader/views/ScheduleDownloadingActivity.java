/*
 * Shows the progress of a schedule download and, once stored data exists, moves on to the next
 * screen. onResume registers a download receiver and then either asks for a schedule with an
 * "ACTION_GET_SCHEDULE" broadcast or checks stored data directly. The receiver fills the labels
 * with the step, current and next file, progress, totals and errors, and on completion runs the
 * same data check. That check posts navigation through a main-thread handler, which onPause clears
 * along with the receivers. Back presses and taps on the device-name label share one counter that
 * opens a password dialog at five.
 */
package alo360.vn.aloloader.views;

import alo360.vn.aloloader.data.models.entities.Sequence;
import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import res.AnimIds;
import res.StringIds;

import app.binding.LottieSectionBinding;
import app.device.AppController;
import app.device.AppHelper;

import dialog.PasswordDialog;

import repository.FeatureRepository;
import repository.ItemRepository;
import repository.SequenceRepository;

import prefs.PreferenceStore;

import java.text.MessageFormat;
import java.util.List;

public class ScheduleDownloadingActivity extends BaseActivity implements PasswordDialog.PasswordCallback, BaseActivity.ActionListener {
    private final Context context = this;
    private LottieSectionBinding binding;
    private PreferenceStore prefs;
    private AppController deviceInfo;
    private PasswordDialog passwordDialog;
    /**
     * Main-looper handler that carries the delayed navigation, so a single
     * removeCallbacksAndMessages(null) cancels any pending move.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Registered in onResume and unregistered in onPause as not exported, so these updates reach
     * the labels only while the screen is in front; each action below changes only its own part of
     * the layout.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    // When the "SequenceFile" extra is missing, "---" is shown as the current file
                    // and the sequence-name label keeps whatever it showed before.
                    case "ACTION_STEP_DOWNLOAD" -> {
                        String Step = intent.getStringExtra("Step");
                        binding.labelThirteen.setText(Step);
                        SequenceFile sequenceFile = intent.getParcelableExtra("SequenceFile");
                        binding.labelThree.setText(String.format(getString(StringIds.current_file_format), sequenceFile != null ? sequenceFile.getFileName() : "---"));
                        SequenceFile sequenceFileNext = intent.getParcelableExtra("SequenceFileNext");
                        binding.labelSeven.setText(String.format(getString(StringIds.next_file_format), sequenceFileNext != null ? sequenceFileNext.getFileName() : "---"));
                        if (sequenceFile != null) {
                            // Looks up the file's sequence by its sequence ID; a lookup that finds
                            // nothing shows "---" instead of a name.
                            Sequence sequence = FeatureRepository.getInstance().findById(sequenceFile.getSequenceID());
                            binding.labelEleven.setText(String.format(getString(StringIds.sequence_name_format), sequence != null ? sequence.getSequenceName() : "---"));
                        }
                    }
                    // Hides the download panel and checks the repositories again, which either
                    // shows the no-data error or schedules navigation.
                    case "ACTION_COMPLETED_DOWNLOAD" -> {
                        binding.bottomLayout.setVisibility(View.GONE);
                        checkDownloadedData();
                    }
                    case "ACTION_NO_DATA_APPLICATION" -> {
                        String Message = intent.getStringExtra("Message");
                        showErrorOnUiThread(Message);
                    }
                    case "ACTION_ERROR_DOWNLOAD" -> {
                        String Filename = intent.getStringExtra("filename");
                        binding.labelFour.setVisibility(View.VISIBLE);
                        binding.labelFour.setText(MessageFormat.format("Lỗi tải tệp: {0}", Filename));
                    }
                    // A missing extra reads as 0; MessageFormat turns a value of 45 into "45%".
                    // Any exception here is dropped and the label keeps its last value.
                    case "ACTION_PROGRESS_DOWNLOAD" -> {
                        try {
                            long Progress = intent.getLongExtra("Progress", 0);
                            binding.labelNine.setText(MessageFormat.format("{0}%", Progress));
                        } catch (Exception ignored) {
                        }
                    }
                    case "ACTION_TIME_REMAINING" -> {
                        binding.labelFour.setVisibility(View.VISIBLE);
                        binding.labelFour.setText(intent.getStringExtra("TimeRemaining"));
                    }
                    // Only makes labelFour visible; its text stays as the last error or
                    // time-remaining broadcast set it.
                    case "ACTION_RELOADING_DATA" -> binding.labelFour.setVisibility(View.VISIBLE);
                    // Shows the badge and bottom panel, hides the error overlay and fills in the
                    // totals. File sizes are summed before formatting, so files of 200 and 300
                    // give 500 to AppHelper.formatFileSize.
                    case "ACTION_SHOW_LOADING" -> {
                        binding.badgeLayout.setVisibility(View.VISIBLE);
                        binding.bottomLayout.setVisibility(View.VISIBLE);
                        binding.overlayLayout.setVisibility(View.GONE);
                        binding.labelTwelve.setText(String.format(getString(StringIds.sequence_count_format), FeatureRepository.getInstance().getAll().size()));
                        List<SequenceFile> sequenceFiles = SequenceRepository.getInstance().getSequences();
                        binding.labelOne.setText(String.format(getString(StringIds.file_count_format), sequenceFiles.size()));
                        long sequenceFileSize = 0;
                        for (SequenceFile sequenceFile : sequenceFiles) {
                            sequenceFileSize += sequenceFile.getFileSize();
                        }
                        binding.labelTwo.setText(String.format(getString(StringIds.total_size_format), AppHelper.formatFileSize(sequenceFileSize)));
                    }
                    // Dismisses an open password dialog before relaunching DirectionalActivity.
                    case "INTERNET_UPDATE" -> {
                        if (passwordDialog != null) {
                            passwordDialog.dismiss();
                        }
                        ScheduleDownloadingActivity.this.launchInBackground(DirectionalActivity.class,false);
                    }
                }
            }
        }
    };


    /**
     * With "LoadData" set, the schedule is requested and the answers come back through the
     * download receiver; otherwise the stored data is checked at once.
     */
    private void startDataLoad() {
        if (prefs.getBoolean("LoadData")) {
            sendBroadcast(new Intent("ACTION_GET_SCHEDULE"));
        } else {
            checkDownloadedData();
        }
    }

    /**
     * Shows the error only when both the item and feature repositories are empty; one entry in
     * either is enough to go on.
     */
    private void checkDownloadedData() {
        var ItemList = ItemRepository.getInstance().getAll();
        var FeatureList = FeatureRepository.getInstance().getAll();
        if (ItemList.size()<= 0 && FeatureList.size() <= 0) {
            showErrorOnUiThread(getString(StringIds.no_data_message));
        } else {
            // Moves on three seconds later on the main thread, once: an earlier check's move is
            // dropped, and onPause drops it too (onResume checks again).
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(
                    this::navigateToNextScreen, 3000);
        }
    }

    /**
     * A type counts as present when its sequence ID is not empty. Default present goes to
     * MainActivity, first sending "INIT_AND_START_AUDIO" if Audio is also present; Audio alone
     * goes to AudioActivity; neither shows the no-data error.
     */
    private void navigateToNextScreen() {
        boolean hasAudio = !FeatureRepository.getInstance().findByType("Audio").getSequenceID().equals("");
        boolean hasDefault = !FeatureRepository.getInstance().findByType("Default").getSequenceID().equals("");

        if (hasDefault) {
            if (hasAudio) {
                sendBroadcast(new Intent("INIT_AND_START_AUDIO"));
            }
            launchInBackground(MainActivity.class, true);
        } else if (hasAudio) {
            launchInBackground(AudioActivity.class, true);
        } else {
            showErrorOnUiThread(getString(StringIds.no_data_message));
        }
    }

    /**
     * Debounces the tap, then reloads through onLoadData, which relaunches DirectionalActivity.
     */
    private void onHomeClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        onLoadData();
    }

    // Five taps in a row open the password dialog.
    private void handleTapCounter(View v) {
        // Adds to the same exitCount as onBackPressed, so taps and back presses count together
        // toward five.
        startExitTimer();
        exitCount++;
        if (exitCount >= 5) {
            exitCount = 0;
            if (passwordDialog == null) {
                passwordDialog = PasswordDialog.create(context);
                passwordDialog.setCancelable(false);
                passwordDialog.setCallback(this);
            }
            passwordDialog.show();
        }
    }

    /**
     * Dismissing the password dialog needs no action here.
     */
    @Override
    public void onDismiss() {
    }

    /**
     * Swaps the status view for the error overlay: hides the status label, badge and bottom panel,
     * shows the message and plays the error_enter animation.
     */
    private void showError(String errorMessage) {
        binding.labelFour.setVisibility(View.GONE);
        binding.badgeLayout.setVisibility(View.GONE);
        binding.overlayLayout.setVisibility(View.VISIBLE);
        binding.labelEight.setText(errorMessage);
        Animation anim = AnimationUtils.loadAnimation(context, AnimIds.error_enter);
        binding.overlayLayout.startAnimation(anim);
        binding.bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Also calls the base class's registerReceivers; onPause undoes both with unregisterReceivers
     * and unregisterReceiver.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("INTERNET_UPDATE");
        filter.addAction("ACTION_ERROR_DOWNLOAD");
        filter.addAction("ACTION_COMPLETED_DOWNLOAD");
        filter.addAction("ACTION_STEP_DOWNLOAD");
        filter.addAction("ACTION_RELOADING_DATA");
        filter.addAction("ACTION_NO_DATA_APPLICATION");
        filter.addAction("ACTION_TIME_REMAINING");
        filter.addAction("ACTION_PROGRESS_DOWNLOAD");
        filter.addAction("ACTION_SHOW_LOADING");
        registerReceivers();
        ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Callers outside the main thread can use this; the error view is always changed on the UI
     * thread.
     */
    private void showErrorOnUiThread(String errorMessage) {
        runOnUiThread(() -> showError(errorMessage));
    }

    /**
     * Resets the counters to 0, the size to "0 MB" and the file and sequence names to "---" until
     * ACTION_SHOW_LOADING and step broadcasts fill them in.
     */
    @Override
    protected void setupData(Bundle savedInstanceState) {
        binding.labelFive.setText(deviceInfo.getDeviceName());
        binding.labelTen.setText(deviceInfo.getResolution(1) + "x" + deviceInfo.getResolution(2));
        binding.labelSix.setVisibility(prefs.getBoolean("NewVersionAvailable") ? View.VISIBLE : View.GONE);
        binding.labelTwelve.setText(String.format(getString(StringIds.sequence_count_format), 0));
        binding.labelOne.setText(String.format(getString(StringIds.file_count_format), 0));
        binding.labelTwo.setText(String.format(getString(StringIds.total_size_format), "0 MB"));
        binding.labelThree.setText(String.format(getString(StringIds.current_file_format), "---"));
        binding.labelSeven.setText(String.format(getString(StringIds.next_file_format), "---"));
        binding.labelEleven.setText(String.format(getString(StringIds.sequence_name_format), "---"));

    }

    @Override
    public void onAction(String action, String... params) {
        switch (action) {
            case "Logout" -> AppHelper.logout(context);
            case "Refresh" ->  launchInBackground(DirectionalActivity.class,false);
            // Finishing here also dismisses the password dialog, through the finish override.
            case "GoToSettings" -> {
                startActivity(new Intent(this, SettingsActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onLoadData() {
        launchInBackground(DirectionalActivity.class,false);
    }

    @Override
    protected void bindListeners() {
        // Sends the system back gesture to the onBackPressed override below, which counts presses
        // instead of leaving.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });

        binding.button.setOnClickListener(this::onHomeClicked);
        binding.labelFive.setOnClickListener(this::handleTapCounter);
    }

    @Override
    protected View createContentView() {
        binding = LottieSectionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initState() {
        // Starts the five-press count from zero for each new instance.
        exitCount = 0;
        setActionListener(this);
        deviceInfo = AppController.getInstance();
        prefs = PreferenceStore.getInstance();
    }

    @Override
    public void finish() {
        // Dismisses the dialog before the activity ends so it does not stay on screen after it.
        if (passwordDialog != null) passwordDialog.dismiss();
        super.finish();
    }

    /**
     * Back never leaves this screen. Presses one to four only raise the count; the fifth resets it
     * to 0 and shows the dialog, which is created once and reused.
     */
    @Override
    public void onBackPressed() {
        startExitTimer();
        exitCount++;
        if (exitCount >= 5) {
            exitCount = 0;
            if (passwordDialog == null) {
                passwordDialog = PasswordDialog.create(context);
                passwordDialog.setCancelable(false);
                passwordDialog.setCallback(this);
            }
            passwordDialog.show();
        }
    }

    /**
     * Undoes what onResume set up: all receivers and any pending navigation, so nothing moves on
     * while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(downloadReceiver);
        unregisterActionReceiver();
        unregisterReceivers();
        handler.removeCallbacksAndMessages(null);
        if (passwordDialog != null) passwordDialog.dismiss();
    }

    /**
     * The receiver is registered before startDataLoad so that replies to the schedule request are
     * not missed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerDownloadReceiver();
        registerActionReceiver();
        startDataLoad();
    }

}
