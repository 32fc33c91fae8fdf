package alo360.vn.aloloader.services;

import resources.StringIds;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.device.AppController;
import app.device.AppHelper;
import app.device.AppLog;
import app.device.AudioScheduler;
import app.device.DownloadManager;
import app.device.LoadCallbacks;
import app.device.ShutdownTimer;
import app.network.DeviceRepository;

import repository.FeatureRepository;
import repository.ItemRepository;
import repository.SequenceRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notifications.NotificationChannels;

import prefs.PreferenceStore;

/**
 * Foreground service that fetches the schedule, downloads its sequence files one at a time, and
 * removes other files from the resources folder. It also switches audio on or off and drives the
 * shutdown timer, all in response to broadcasts.
 */
public class AppService extends Service implements DeviceRepository.ScheduleCallback {
    private final String tag = getClass().getSimpleName();
    /**
     * Index in sequenceFiles of the next file to start. It is reset to 0 together with
     * startedRows before every reload.
     */
    private int currentIndex;
    /**
     * Adds up sequenceStore.getRowCount of each file as it starts. It is sent as the left side of
     * the "x/y" step text.
     */
    private int startedRows;
    private List<SequenceFile> sequenceFiles;
    private DownloadManager downloadManager;
    private AudioScheduler audioPlayer;
    private final Context context = this;
    private ShutdownTimer deviceTimer;
    private PreferenceStore preferences;
    private SequenceRepository sequenceStore;
    /**
     * Maps a sequence id to whether that sequence plays video. Audio may play only while no value
     * is true.
     */
    private Map flags;
    /**
     * Set to true in onCreate and on every requestLoadData. Only the countdown's onFinish clears
     * it. While true, a failed schedule result starts a 10 s countdown and then retries.
     */
    private boolean loading;
    public CountDownTimer countDownTimer;

    /**
     * Gửi action kèm theo dữ liệu string (nếu có)
     * @param action tên action
     * @param key    key của string data
     * @param value  giá trị của string data
     */
    private void sendActionWithExtra(String action, String key, String value) {
        Intent i = new Intent(action);
        if (key != null && value != null) {
            i.putExtra(key, value);
        }
        sendBroadcast(i);
    }

    /**
     * Gửi progress tải lớn lên broadcast
     * @param progress tiến độ tải
     */
    private void sendProgress(long progress) {
        Intent i = new Intent("ACTION_PROGRESS_DOWNLOAD");
        i.putExtra("Progress", progress);
        sendBroadcast(i);
    }

    /**
     * Gửi bước tải lớn lên broadcast
     * @param step Số thứ tự tải lớn
     */
    private void sendStep(String step) {
        Intent i = new Intent("ACTION_STEP_DOWNLOAD");
        i.putExtra("Step", step);
        sendBroadcast(i);
    }

    /**
     * Gửi cập nhật file đang tải và file tiếp theo lên broadcast
     * @param step  Số thứ tự tải lớn
     * @param file  file đang tải
     * @param nextFile file tiếp theo
     */
    private void sendStepWithFiles(String step, SequenceFile file, SequenceFile nextFile) {
        Intent i = new Intent("ACTION_STEP_DOWNLOAD");
        i.putExtra("Step", step);
        i.putExtra("SequenceFile", file);
        i.putExtra("SequenceFileNext", nextFile);
        sendBroadcast(i);
    }

    /**
     * Gán trạng thái file có video không
     * @param sequenceId id của sequence cần kiểm tra
     * @param hasVideo   True là có, false là không
     */
    private void setFlag(String sequenceId, boolean hasVideo) {
        if (flags == null) {
            return;
        }
        flags.remove(sequenceId);
        flags.put(sequenceId, hasVideo);
    }

    /**
     * Bắt đầu tải file tiếp theo
     */
    private synchronized void downloadNextFile() {
        // Nếu vẫn còn file tải -> tải tiếp
        int totalFile = sequenceFiles.size();
        // End of the chain, also reached at once when the list is empty. With an empty
        // sequenceFiles, every file in the resources folder is deleted.
        if (sequenceFiles.isEmpty() || currentIndex >= totalFile) {
            preferences.putBoolean("LoadData", false);
            sendStep(startedRows + "/" + sequenceStore.getSequences().size());
            // Xóa file rác nếu không thuộc sequenceFiles
            File clientFiles = new File(AppHelper.getResourcesDirPath());
            // listFiles returns null if the path is not a directory or cannot be read; cleanup is
            // then skipped, but completion is still broadcast.
            File[] fileList = clientFiles.listFiles();
            if (fileList != null) {
                for (File item : fileList) {
                    boolean exists = false;
                    for (SequenceFile file : sequenceFiles) {
                        // Files are kept or deleted by file name only.
                        if (file.getFileName().equals(item.getName())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        if (item.delete()) {
                            AppLog.logInfo(tag, "download clean: ", item.getName());
                        }
                    }
                }
            }
            sendActionWithExtra("ACTION_COMPLETED_DOWNLOAD", null, null);
            AppLog.logInfo(tag, "download completed!");
            return;
        }
        SequenceFile currentFile = sequenceFiles.get(currentIndex);
        // Null for the last file.
        SequenceFile nextFile = (currentIndex + 1 < totalFile) ? sequenceFiles.get(currentIndex + 1) : null;
        // Bắt đầu tải
        sendStepWithFiles(startedRows + "/" + sequenceStore.getSequences().size(), currentFile, nextFile);
        // The index moves forward before the download starts, so onDone's call to downloadNextFile
        // picks up the next entry.
        currentIndex++;
        // Added after the step broadcast, so the step sent for a file counts only the files before
        // it.
        startedRows += sequenceStore.getRowCount(currentFile.getId());
        // Tạo folder chứa file nếu chưa có
        String dirPath = AppHelper.getResourcesDirPath();
        File destFolder = new File(dirPath);
        // Lưu path local
        currentFile.setLocalPath(dirPath + "/" + currentFile.getFileName());
        if (!destFolder.exists() && destFolder.mkdirs()) {
            AppLog.logInfo(tag, "download create folder: ", dirPath);
        }
        // Tải
        startDownload(currentFile);
    }

    /**
     * Tạo notification cho foreground service
     * @param context Context
     * @return Notification
     */
    public static Notification createForegroundNotification(Context context) {
        // Returns null below API 26. onStartCommand calls this only on 26 and up.
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "Notification_AloLoader";
            String channelName = "Notification AloLoader";
            NotificationChannel chan = NotificationChannels.createChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an id that already exists reuses that channel, so calling
            // this on every start adds no duplicates.
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            notification = notificationBuilder.setSmallIcon(alo360.vn.aloloader.R.mipmap.ic_launcher).build();
        }
        return notification;
    }

    private void clearFlagMap() {
        if (flags == null) {
            return;
        }
        flags.clear();
    }

    /**
     * Hủy tải xuống
     */
    private void stopDownloads() {
        if (downloadManager != null) {
            downloadManager.cancel();
        }
    }

    /**
     * Tải 1 file
     * @param file thông tin file
     */
    private synchronized void startDownload(SequenceFile file) {
        // Files are downloaded strictly one after another: the next one starts only from onDone.
        downloadManager.download(file, new DownloadManager.DownloadCallback() {
            @Override
            public void onDone() {
                // Tải thành công
                AppLog.logInfo(tag, "download done: ", file.getFileName());
                // Lưu path local
                sequenceStore.saveLocalPath(file.getId(), file.getLocalPath());
                downloadNextFile();
            }

            @Override
            public void onStart() {
                AppLog.logInfo(tag, "download start: ", file.getFileName());
                sendProgress(0L);
            }

            @Override
            public void onError(Throwable error) {
                // No retry and no call to downloadNextFile, so the chain stops here until a new
                // load is requested.
                Log.e(tag, "onError: ", error);
                Intent i = new Intent("ACTION_ERROR_DOWNLOAD");
                i.putExtra("filename", file.getFileName());
                sendBroadcast(i);
            }

            @Override
            public void onProgress(Long progress) {
                sendProgress(progress);
            }
        });
    }

    /**
     * Tải data
     */
    private void requestLoadData() {
        loading = true;
        // Audio is stopped while data reloads.
        audioPlayer.stopAudio();
        AppController.getInstance().loadData(new LoadCallbacks.Callback() {

            @Override
            public void onLoaded() {
                // Xóa flag
                clearFlagMap();
                // Lấy lịch mới nhất
                DeviceRepository.getInstance().getSchedule(AppService.this);
            }

            @Override
            public void onEmpty() {
                // Nếu có dữ liệu trả về -> coi như cập nhật thành công
                if (ItemRepository.getInstance().getAll().size() > 0
                        || FeatureRepository.getInstance().getAll().size() > 0) {
                    sendActionWithExtra("ACTION_COMPLETED_DOWNLOAD", null, null);
                    return;
                }
                // Reload
                Toast.makeText(context, StringIds.loadEmptyMessage, Toast.LENGTH_SHORT).show();
                // Retries every 10 s, with counters reset, for as long as the load stays empty.
                AppHelper.postDelayed(() -> this.retryLoad(), 10000L);
            }

            private void retryLoad() {
                currentIndex = 0;
                startedRows = 0;
                requestLoadData();
            }
        });
    }

    /**
     * Kiểm tra xem có sequence nào phát video không
     * @return True là không có, false là có
     */
    private boolean noFlagsSet() {
        if (flags == null) {
            return true;
        }
        // true is boxed to Boolean.TRUE, and containsValue compares with equals.
        return !flags.containsValue(true);
    }

    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        // Hủy tải
        filter.addAction("ACTION_CANCEL_DOWNLOAD");
        // Lấy lịch
        filter.addAction("ACTION_GET_SCHEDULE");
        // Lock status bar
        filter.addAction("ACTION_LOCK_STATUS_BAR");
        // Unlock status bar
        filter.addAction("ACTION_UNLOCK_STATUS_BAR");
        // Mute / phát audio
        filter.addAction("INIT_AND_START_AUDIO");
        filter.addAction("ACTION_PAUSE_AUDIO");
        filter.addAction("ACTION_START_AUDIO");
        // File có video không
        filter.addAction("ACTION_HAS_VIDEO");
        // Cập nhật trạng thái mute audio
        filter.addAction("ACTION_MUTE_AUDIO");
        filter.addAction("AUTO_TIME_ON_OFF");
        filter.addAction("ACTION_DISMISS_OFF_DEVICE");
        filter.addAction("ACTION_REMOVE_TIME_OFF_DEVICE");
        // Not exported, so only broadcasts sent by this app, such as the ones this class sends,
        // reach the receiver.
        ContextCompat.registerReceiver(this, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * BroadcastReceiver được chỉ định nhận và xử lý các intent broadcast
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            AppLog.logDebug(tag, action);
            switch (action) {
                case "ACTION_CANCEL_DOWNLOAD":
                    // Hủy tải
                    stopDownloads();
                    break;
                case "ACTION_GET_SCHEDULE":
                    // Lấy Lịch. A download still running stops first, so only the new chain moves
                    // the index.
                    stopDownloads();
                    currentIndex = 0;
                    startedRows = 0;
                    requestLoadData();
                    break;
                case "INIT_AND_START_AUDIO":
                    audioPlayer.initAudio();
                    break;
                case "ACTION_PAUSE_AUDIO":
                    audioPlayer.toggleAudio(false);
                    break;
                case "ACTION_START_AUDIO":
                case "ACTION_MUTE_AUDIO":
                    // Audio runs only when no sequence shows video, MuteAudio and isOffAudio are
                    // false, and isPlayAudio is true.
                    boolean started = (noFlagsSet() && !preferences.getBoolean("MuteAudio") && !preferences.getBoolean("isOffAudio") && preferences.getBoolean("isPlayAudio"));
                    audioPlayer.toggleAudio(started);
                    break;
                case "ACTION_HAS_VIDEO":
                    // Nếu có bất kì media nào phát video -> ẩn audio
                    String sequenceId = intent.getStringExtra("SequenceID");
                    boolean hasVideo = intent.getBooleanExtra("HasVideo", false);
                    setFlag(sequenceId, hasVideo);
                    // Same rule as the start/mute case, checked again after the flag update.
                    boolean audioStarted = (noFlagsSet() && !preferences.getBoolean("MuteAudio") && !preferences.getBoolean("isOffAudio") && preferences.getBoolean("isPlayAudio"));
                    audioPlayer.toggleAudio(audioStarted);
                    break;

                case "AUTO_TIME_ON_OFF":
                    // The shutdown is scheduled only for a logged-in device.
                    if (AppHelper.isLoggedIn()) {
                        deviceTimer.scheduleShutdown();
                    }
                    break;
                case "ACTION_DISMISS_OFF_DEVICE":
                    deviceTimer.cancelShutdown();
                    break;
                case "ACTION_REMOVE_TIME_OFF_DEVICE":
                    deviceTimer.stopCountdown();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Nhận kết quả lấy lịch, lưu và bắt đầu tải
     * @param success là load thành công hay không
     * @param result Kết quả trả về nếu thành công
     * @param message message trả về nếu thất bại
     */
    @Override
    public void onScheduleResult(boolean success, List result, String message) {
        if (success) {
            // A successful result that is null or empty is reported as no data.
            if (result == null) {
                sendActionWithExtra("ACTION_NO_DATA_APPLICATION", "Message", message);
                return;
            }
            if (result.isEmpty()) {
                // Không có dữ liệu
                sendActionWithExtra("ACTION_NO_DATA_APPLICATION", "Message", AppHelper.getStringInLanguage(res.StringIds.no_data_message));
                return;
            }
            // Tải cơ cấu
            sequenceFiles.clear();
            List<SequenceFile> files = sequenceStore.getSequences();
            // Lọc file trùng
            for (final SequenceFile file : files) {
                boolean duplicated = false;
                for (SequenceFile item : sequenceFiles) {
                    // The first occurrence of each id is kept. For example, ids 1, 2, 1 give two
                    // files.
                    if (file.getId() == item.getId()) {
                        duplicated = true;
                        break;
                    }
                }
                if (!duplicated) {
                    sequenceFiles.add(file);
                }
            }
            // Gửi bước tải
            sendStep("0/" + sequenceFiles.size());
            // Gửi loading
            sendActionWithExtra("ACTION_SHOW_LOADING", null, null);
            // Tải
            downloadNextFile();
            return;
        }
        // The failure path retries only while loading is true.
        if (loading) {
            // Hiện Loading -> Reload data
            sendActionWithExtra("ACTION_RELOADING_DATA", null, null);
            if (countDownTimer != null) {
                // Only one countdown runs at a time.
                countDownTimer.cancel();
            }
            // Đặt bộ đếm 10s
            countDownTimer = new CountDownTimer(10000L, 1000L) {

                public void onTick(long millisUntilFinished) {
                    // Seconds are truncated: 9400 ms left shows 9.
                    sendActionWithExtra("ACTION_TIME_REMAINING", "TimeRemaining", String.format(getString(StringIds.timeRemainingFormat), millisUntilFinished / 1000));
                }

                public void onFinish() {
                    // Reload data
                    currentIndex = 0;
                    startedRows = 0;
                    requestLoadData();
                    // loading is cleared right after the reload request. If that load reports back
                    // later and fails again, it is reported as no data instead of starting another
                    // countdown.
                    loading = false;
                    sendActionWithExtra("ACTION_TIME_REMAINING", "TimeRemaining", getString(StringIds.countdownFinishedMessage));
                }
            }.start();
            return;
        }
        // Không có dữ liệu
        sendActionWithExtra("ACTION_NO_DATA_APPLICATION", "Message", message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        currentIndex = 0;
        startedRows = 0;
        sequenceFiles = new ArrayList<>();
        downloadManager = new DownloadManager();
        audioPlayer = new AudioScheduler(context);
        deviceTimer = new ShutdownTimer();
        preferences = PreferenceStore.getInstance();
        // Starts as true so the first failed schedule fetch retries.
        loading = true;
        sequenceStore = SequenceRepository.getInstance();
        flags = new HashMap<>();
        // Registered last, so every field the receiver uses is already set.
        registerActionReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopDownloads();
        if (countDownTimer != null) countDownTimer.cancel();
        // Pairs with the registration in onCreate.
        unregisterReceiver(actionReceiver);
        audioPlayer.stopAudio();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Chạy service ở chế độ foreground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must be non-zero. On API 26 and up, a service started as foreground has to
            // call startForeground soon after it starts.
            startForeground(1582, createForegroundNotification(this));
        }
        Toast.makeText(context, context.getString(StringIds.appName) + " start", Toast.LENGTH_LONG).show();
        // After being killed, the service is recreated with a null intent. That works because the
        // intent is not read here.
        return START_STICKY;
    }
}
