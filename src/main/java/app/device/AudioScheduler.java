/*
 * Plays an audio playlist built from the sequence of the feature of type "Audio", keeping only
 * entries with schedule type 5. initAudio rebuilds the list and calls playCurrent. playCurrent
 * plays the entry at index and posts a delayed message to advanceHandler for that entry's
 * duration. That message increments index and calls playCurrent again, and once index passes the
 * end, initAudio starts over. When nothing can play, initHandler reruns initAudio at the
 * sequence's next start time. toggleAudio pauses and resumes, using elapsedMillis and
 * playStartMillis so a resumed file gets only its remaining time.
 */
package app.device;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import repository.FeatureRepository;
import repository.SequenceRepository;

import app.network.DeviceRepository;

import prefs.PreferenceStore;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AudioScheduler {
    private final String tag = this.getClass().getSimpleName();
    private final Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Rebuilt by initAudio. index may run past its end, which playCurrent takes as the signal to
     * restart through initAudio.
     */
    private final ArrayList<SequenceFile> files;
    private int index;

    private final PreferenceStore settings;
    private final SequenceRepository sequenceRepository;

    /**
     * playCurrent resets this to 0 for each new file, and only pauses in toggleAudio add to it.
     */
    private long elapsedMillis;     // tổng thời gian đã chạy trước các lần pause
    private long playStartMillis;   // mốc thời gian bắt đầu lần play hiện tại
    /**
     * A delayed message here reruns initAudio at the next scheduled start. stopAudio clears it.
     */
    private final Handler initHandler;
    /**
     * A message here means the current file's time is up, so it moves index forward and plays the
     * next entry.
     */
    private final Handler advanceHandler;

    public AudioScheduler(Context context) {
        this.context = context;
        this.files = new ArrayList<>();
        this.index = 0;
        this.settings = PreferenceStore.getInstance();
        this.sequenceRepository = SequenceRepository.getInstance();
        this.initHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                initAudio();
            }
        };
        this.advanceHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                index++;
                playCurrent();
            }
        };
    }

    /**
     * Example: time play 30 and loops 2 give 60000 ms, less playedMillis; if the end time is 20 s
     * away, 20000 is returned. The result is negative once the end time has passed, and Handler
     * treats a negative delay as zero. A missing file or an index past the end gives 0.
     */
    private long getPlayDuration(long playedMillis) {
        if (index < files.size() && (new File(files.get(index).getPath())).exists()) {
            // The long cast keeps the multiplication in long, so a large time-play times loops
            // cannot overflow int.
            long durationMs = files.get(index).getTimePlay() * (long) files.get(index).getLoops() * 1000L;
            long remainingMs = files.get(index).getCalendarEndTime().getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
            return Math.min(durationMs - playedMillis, remainingMs);
        } else {
            return 0;
        }
    }

    /**
     * Stops and releases the player, then drops every pending init and advance message so no old
     * timer fires into the next file. An exception from stop or release goes to logInfo, and the
     * handler cleanup still runs.
     */
    public void stopAudio() {
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                // The player is released even when it is paused or was never started, so a muted,
                // unstarted player is freed too.
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                AppLog.logDebug(this.tag, "Dismiss Audio");
            }
        } catch (Exception e) {
            AppLog.logInfo(this.tag, e.toString());
        }

        this.initHandler.removeCallbacksAndMessages(null);
        this.advanceHandler.removeCallbacksAndMessages(null);
    }

    public void initAudio() {
        // Only a player that is actually playing is left alone. A paused or silent one falls
        // through and the list is rebuilt.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            return;
        }
        // When isPlayAudio is false, the list, the index and any existing player stay untouched.
        boolean isPlayAudio = this.settings.getBoolean("isPlayAudio");
        AppLog.logDebug(this.tag, "initAudio() isPlayAudio = ", isPlayAudio);
        if (isPlayAudio) {
            this.index = 0;
            this.files.clear();
            String sequenceID = FeatureRepository.getInstance().findByType("Audio").getSequenceID();
            // This runs before the empty-ID check, so an empty sequence ID leaves playback stopped
            // and sets no retry.
            this.stopAudio();
            if (!sequenceID.isEmpty()) {
                boolean anyFileExists = false;
                for (SequenceFile file : sequenceRepository.getFiles(sequenceID)) {
                    if (file.getTypeSchedule() == 5) {
                        this.files.add(file);
                        // Tracks whether at least one listed file exists at its getPath location.
                        anyFileExists |= new File(file.getPath()).exists();
                    }
                }
                // Playback starts only when the first file has a local path and some file is on
                // disk (playCurrent skips missing ones); otherwise a restart is set for the next
                // start time.
                if (anyFileExists && !this.files.get(0).getLocalPath().isEmpty()) {
                    this.playCurrent();
                    return;
                }
                // The value is used as an absolute time, since the delay is this value minus now.
                // Example: a value 90000 ms past now gives a 90 s delay, and a value of 0 or less
                // posts nothing.
                long nextStartDiff = this.sequenceRepository.getNextStartTime(sequenceID);
                if (nextStartDiff > 0) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    this.initHandler.sendEmptyMessageDelayed(0, (nextStartDiff - currentTime));
                }
                AppLog.logDebug(this.tag, MessageFormat.format("Next audio: {0}s", nextStartDiff / 1000));
            }
        }
    }

    public void playCurrent() {
        // Releases the previous player and cancels any pending message before the next entry
        // starts.
        this.stopAudio();
        // Past the last file, initAudio rebuilds the list and starts again from index 0.
        if (this.index < this.files.size()) {
            File file = new File(this.files.get(this.index).getPath());
            if (file.exists()) {
                DeviceRepository.getInstance().updatePlayFile(String.valueOf(this.files.get(this.index).getId()));
                // MediaPlayer.create can return null. Then nothing plays, but the advance message
                // below is still posted, so the list still moves on.
                this.mediaPlayer = MediaPlayer.create(this.context, Uri.fromFile(file));
                if (this.mediaPlayer != null) {
                    boolean isMute = this.settings.getBoolean("MuteAudio");
                    boolean isServerOff = this.settings.getBoolean("isOffAudio");
                    boolean isAppPlay = this.settings.getBoolean("isPlayAudio");

                    AppLog.logDebug(tag, "Audio isMute:", isMute);
                    AppLog.logDebug(tag, "Audio isServerOff: ", isServerOff);
                    AppLog.logDebug(tag, "Audio isAppPlay: ", isAppPlay);

                    // The player is started only when not muted, not switched off by isOffAudio,
                    // and isPlayAudio is on. Otherwise it stays silent while the timer still
                    // counts down.
                    if (!isMute && !isServerOff && isAppPlay) {
                        this.mediaPlayer.start();
                        AppLog.logInfo(this.getClass().getSimpleName(), MessageFormat.format("Start Audio: {0}, Time play: {1}s, Loops:{2}", file.getName(), this.files.get(this.index).getTimePlay(), this.files.get(this.index).getLoops()));
                    }

                    // Looping lets a short clip fill the whole time-play times loops span. The
                    // advance message ends it.
                    this.mediaPlayer.setLooping(true);
                }
                // A new file has played nothing yet, so the delay is the full duration, capped by
                // the entry's end time. Both time trackers restart from here.
                long playDurationCurrent = this.getPlayDuration(0);
                this.elapsedMillis = 0;
                this.playStartMillis = Calendar.getInstance().getTimeInMillis();
                this.advanceHandler.sendEmptyMessageDelayed(0, playDurationCurrent);
                AppLog.logDebug(this.tag, MessageFormat.format("FileName: {0}, Time play: {1}s, Loops:{2}, Time delay: {3}s", this.files.get(this.index).getFileName(), this.files.get(this.index).getTimePlay(), this.files.get(this.index).getLoops(), playDurationCurrent / 1000));
            } else {
                // A file missing from disk is skipped at once by moving to the next index.
                ++this.index;
                this.playCurrent();
            }
        } else {
            this.initAudio();
        }
    }

    /**
     * Pauses or resumes the current file without losing its place in the list.
     */
    public void toggleAudio(boolean isStart) {
        long timeDelay;

        // With no player, a start request runs initAudio and a stop request does nothing.
        if (this.mediaPlayer == null) {
            if (isStart) {
                AppLog.logDebug(tag, "toggleAudio() mMediaPlayer = null");
                this.initAudio();
            }
            return;
        }
        if (isStart) {
            if (!this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.start();
                AppLog.logDebug(this.tag, "Start Audio");
                // Example: with a 60 s duration, a pause after 25 s leaves 35 s. Only the full
                // duration loses the elapsed time; a nearer end time, recomputed here, still caps it.
                timeDelay = Math.max(0L, getPlayDuration(this.elapsedMillis));
                // A new run start is recorded so the next pause measures only this run.
                this.playStartMillis = Calendar.getInstance().getTimeInMillis();
                this.advanceHandler.sendEmptyMessageDelayed(0, timeDelay);
                AppLog.logDebug(this.tag, MessageFormat.format("FileName: {0}, Time play: {1}s, Loops:{2}, Time delay: {3}s",
                        this.files.get(this.index).getFileName(),
                        this.files.get(this.index).getTimePlay(),
                        this.files.get(this.index).getLoops(),
                        timeDelay / 1000));
            }
        } else if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            AppLog.logDebug(this.tag, "Pause Audio");
            // Adds the time since the last start. Example: runs of 10 s and 15 s give
            // elapsedMillis 25000.
            long elapsedThisRun = Calendar.getInstance().getTimeInMillis() - this.playStartMillis;
            this.elapsedMillis += elapsedThisRun;
            // Cancelling the advance message keeps the file from ending while paused. Resuming
            // posts it again.
            this.advanceHandler.removeCallbacksAndMessages(null);
        }
    }
}
