package app.slideshow;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import app.binding.FragmentVideoBinding;

import app.slideshow2.BaseSlideFragment;

import app.common.StringIds;

import app.device.AppHelper;

import app.device.AppLog;

import prefs.PreferenceStore;

import java.util.Calendar;
import java.util.List;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Plays one SequenceFile as a slide. Display and audio settings are re-applied on start, on the
 * setting-changed broadcast and when the track list changes.
 */
public class VideoFragment extends BaseSlideFragment<FragmentVideoBinding> implements Player.Listener {



    public static final String TAG = "n";
    private ExoPlayer player;
    private boolean hasAudio;
    private boolean pendingToast = false;


    /**
     * Only ACTION_SETTING_CHANGED is acted on; a null or other action is ignored. Both display and
     * audio settings are re-applied, because either preference may have changed.
     */
    private final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) return;
            switch (intent.getAction()) {
                // Nhận được broadcast khi setting thay đổi
                case "ACTION_SETTING_CHANGED":
                    applyDisplaySettings();
                    applyAudioSetting();
                    break;
            }
        }
    };


    private void initVideo() {
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(1000,
                        2000,
                        1000,
                        1000);

        DefaultLoadControl loadControl = builder.build();

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(requireContext())
                .setLoadControl(loadControl)
                .setRenderersFactory(new DefaultRenderersFactory(requireContext()).setEnableDecoderFallback(true));

        // Khởi tạo player
        player = playerBuilder.build();

        player.setPlayWhenReady(false);

        // Cài đặt lập lại cho 1 video (1: lặp lại một mục, 2: lặp lại tất cả)
        player.setRepeatMode(oneFile || sequence.getLoops() > 1
                ? Player.REPEAT_MODE_ALL
                : Player.REPEAT_MODE_ONE);

        applyDisplaySettings();

        player.addListener(this);

        getBinding().playerView.setPlayer(player);

        // Media is prepared only while now is not after the end time, so it still loads when the
        // two are exactly equal. Past the end, the player is built with no media item and the
        // error view keeps its current visibility.
        if (!Calendar.getInstance().after(sequence.getCalendarEndTime())) {

            // Ẩn view báo lỗi nếu có
            getBinding().errorView.setVisibility(View.GONE);

            prepareMedia(sequence.getLocalPath());

            AppLog.logInfo(TAG, "initVideo fileName: ", sequence.getFileName(), ", isOneFile: ", oneFile,
                    ", timePlay: " + sequence.getTimePlay() + "s, loop: " + sequence.getLoops());
        }
    }

    /**
     * @param sequenceFile {@link SequenceFile} chứa thông tin của video
     * @return {@link VideoFragment}
     */
    public static VideoFragment newInstance(SequenceFile sequenceFile,
                                            boolean isOneFile, boolean isSingleMonitor) {
        // These three keys must match the ones read in loadArguments. A missing key gives a null
        // sequence and false flags.
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_DATA", sequenceFile);
        args.putBoolean("SECOND_EXTRA_DATA", isOneFile);
        args.putBoolean("THIRD_EXTRA_DATA", isSingleMonitor);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Phương thức chuẩn bị video player
     *
     * @param fileUrl đường dẫn file media của sequenceFile tương ứng
     */
    private void prepareMedia(String fileUrl) {
        // Any failure is only logged, so a bad path leaves the player with no media and no error
        // view.
        try {
            // Chuẩn bị player
            MediaItem mediaItem = MediaItem.fromUri(fileUrl);

            player.setMediaItem(mediaItem);
            player.prepare();
        } catch (Exception e) {
            AppLog.logInfo(TAG, e.toString());
        }
    }

    /**
     * Phương thức cập nhật trạng thái hiển thị của player.
     */
    private void applyDisplaySettings() {
        // Cho phép kéo dài video tùy tỉ lệ nếu có cài đặt
        boolean isAllowScale = PreferenceStore.getInstance().getBoolean("AllowScaleVideoAndImage");

        // 3: lấp đầy khung (fill), 0: vừa khung (fit)
        getBinding().playerView.setResizeMode(isAllowScale
                ? AspectRatioFrameLayout.RESIZE_MODE_FILL
                : AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // Hiện lớp phủ nếu cài đặt tắt video và âm thanh đang bật,
        // ngược lại ẩn lớp phủ.
        getBinding().overlayView.setVisibility(
                PreferenceStore.getInstance().getBoolean("TurnOffVideoAudio")
                        ? View.VISIBLE
                        : View.GONE
        );
    }

    /**
     * Phương thức xử lý cập nhật khi cài đặt âm lượng thay đổi.
     */
    private void applyAudioSetting() {
        // Volume is 1 only when an audio track was found and "TurnOffVideoAudio" is off; otherwise
        // it is 0. hasAudio stays false until onTracksChanged runs, so a call before that always
        // mutes and broadcasts false.
        AppLog.logDebug(TAG, "Video contains sound: ", hasAudio);

        // Bật âm thanh và gửi broadcast khi có âm thanh.
        if (hasAudio && !PreferenceStore.getInstance().getBoolean("TurnOffVideoAudio")) {
            player.setVolume(1f);
            AppHelper.sendHasVideoBroadcast(sequence.getSequenceID(), true);
        }
        // Tắt âm thanh khi không có âm thanh hoặc đã tắt trong cài đặt.
        else {
            player.setVolume(0f);
            AppHelper.sendHasVideoBroadcast(sequence.getSequenceID(), false);
        }
    }

    /**
     * If isResumed() or isVisible() fails, the error notice is kept in pendingToast and retried
     * from startPlayback.
     */
    private void showToastIfReady() {
        // Nếu fragment đang hiển thị và đang ở trạng thái resume, thực hiện view
        if (isResumed() && isVisible()) {
            pendingToast = false;
            Toast.makeText(requireActivity(), StringIds.VIDEO_ERROR, Toast.LENGTH_SHORT).show();
        } else {
            // Nếu không đang hiển thị hoặc ở trạng thái pause, không thể thực hiện view, nên đặt biến boolean
            pendingToast = true;
        }
    }

    /**
     * Phương thức để bắt đầu phát video.
     */
    private void startPlayback() {
        // Chỉ phát khi chưa hết thời gian kết thúc
        if (!Calendar.getInstance().after(sequence.getCalendarEndTime())) {

            bindGestureListener(getBinding().gestureOverlay, singleMonitor);
            applyDisplaySettings();
            applyAudioSetting();

            if (pendingToast) {
                showToastIfReady();
            }

            // Bắt đầu phát video
            player.play();

            // With oneFile false, the value depends on whether every loop still fits before the
            // end time. Example: timePlay 10 and loops 3, with the end 60 s away, give 10 * 3 *
            // 1000 = 30000 ms. With the end only 20 s away, it gives the time left, 20000 ms. With
            // oneFile true, it is always the time left.
            long seekMillisecond;

            if (!oneFile) {
                int timePlay = sequence.getTimePlay();

                Calendar now = Calendar.getInstance();
                now.add(Calendar.SECOND, timePlay * sequence.getLoops());

                seekMillisecond = sequence.getCalendarEndTime().getTimeInMillis()
                        - Calendar.getInstance().getTimeInMillis();

                if (now.before(sequence.getCalendarEndTime())) {
                    seekMillisecond = timePlay * sequence.getLoops() * 1000L;
                }
            } else {
                seekMillisecond = sequence.getCalendarEndTime().getTimeInMillis()
                        - Calendar.getInstance().getTimeInMillis();
            }

            AppLog.logInfo(TAG, "startVideo fileName: ", sequence.getFileName(),
                    ", delay: " + seekMillisecond / 1000 + "s");

            scheduleAdvance(seekMillisecond);
        } else {
            // Past the end time nothing is set up; playback is paused.
            pausePlayback();
        }
    }

    @Override
    public androidx.viewbinding.ViewBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FragmentVideoBinding.inflate(inflater, container, false);
    }

    @Override
    public void loadArguments() {
        // Without arguments, sequence, oneFile and singleMonitor keep their earlier values.
        if (getArguments() != null) {
            sequence = getArguments().getParcelable("EXTRA_DATA");
            oneFile = getArguments().getBoolean("SECOND_EXTRA_DATA");
            singleMonitor = getArguments().getBoolean("THIRD_EXTRA_DATA");
        }
    }

    @Override
    public void startContent() {
        // initVideo must run before startPlayback, which uses player. The receiver is registered
        // last, so a settings broadcast cannot reach applyAudioSetting before player exists.
        initVideo();

        startPlayback();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SETTING_CHANGED");

        ContextCompat.registerReceiver(
                requireActivity(),
                settingsReceiver,
                filter,
                ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);

        // On a playback error the notice is shown or deferred, and the same sequence is prepared
        // again from getFileLink instead of getLocalPath. The error view is shown, and this
        // fragment is then removed as the player's listener, as in release.
        AppLog.logError("onPlayerError-sequenceFile: " + new Gson().toJson(sequence), error);

        showToastIfReady();

        prepareMedia(sequence.getFileLink());

        getBinding().errorView.setVisibility(View.VISIBLE);

        player.removeListener(this);
    }

    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onEvents(Player player, Player.Events eventFlags) {
        Player.Listener.super.onEvents(player, eventFlags);
    }

    @Override
    public void onCues(CueGroup cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void setupViews() {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);

        // Reset before scanning, so new tracks with no audio clear an earlier true. Any mime type
        // containing "audio" counts.
        hasAudio = false;

        for (Tracks.Group group : tracks.getGroups()) {
            for (int i = 0; i < group.length; i++) {
                String mimeType = group.getTrackFormat(i).sampleMimeType;
                if (mimeType != null && mimeType.contains("audio")) {
                    hasAudio = true;
                    break;
                }
            }
        }

        // Applied at once only when isResumed() and isVisible() both hold; otherwise the next
        // startPlayback or settings broadcast applies it.
        if (isResumed() && isVisible()) applyAudioSetting();

    }

    @Override
    public void stopContent() {
        // player is nulled after release, so a repeated call skips this block.
        if (player != null) {
            player.removeListener(this);
            AppLog.logInfo(TAG, "releaseVideo fileName: ", sequence.getFileName());
            player.release();
            player = null;
            System.gc();
        }

        requireActivity().unregisterReceiver(settingsReceiver);

        getBinding().gestureOverlay.removeAllOnGestureListeners();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void destroyContent() {}

    @Override
    public void releaseViews() {}

}
