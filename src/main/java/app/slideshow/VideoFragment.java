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

import u5.g0_2;

import x3.a3_2;
import x3.c0_2;
import x3.c4_2;
import x3.d3_2;
import x3.e3_2;
import x3.h4_2;
import x3.j2_2;
import x3.o2_2;
import x3.u_2;
import x3.w_2;

import y5.f0_2;

/**
 * Plays one SequenceFile as a slide. Display and audio settings are re-applied on start, on the
 * setting-changed broadcast and when the track list changes.
 */
public class VideoFragment extends BaseSlideFragment<FragmentVideoBinding> implements e3_2.d_2 {



    public static final String TAG = "n";
    private c0_2 player;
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
        u_2.a_2 builder = new u_2.a_2()
                .b(1000,
                        2000,
                        1000,
                        1000);

        u_2 loadControl = builder.a();

        c0_2.b_2 builder1 = new c0_2.b_2(K2())
                .n(loadControl)
                .o(new w_2(K2()).j(true));

        // Khởi tạo player
        player = builder1.g();

        player.j(false);

        // Cài đặt lập lại cho 1 video (1: lặp lại một mục, 2: lặp lại tất cả)
        int mRepeatMode = active || sequence.getLoops() > 1
                ? 2
                : 1;

        player.H(mRepeatMode);

        applyDisplaySettings();

        player.m(this);

        ((FragmentVideoBinding) getBinding()).playerView.setPlayer(player);

        // Media is prepared only while now is not after the end time, so it still loads when the
        // two are exactly equal. Past the end, the player is built with no media item and the
        // error view keeps its current visibility.
        if (!Calendar.getInstance().after(sequence.getCalendarEndTime())) {

            // Ẩn view báo lỗi nếu có
            ((FragmentVideoBinding) getBinding()).errorView.setVisibility(View.GONE);

            prepareMedia(sequence.getLocalPath());

            AppLog.logInfo(TAG, "initVideo fileName: ", sequence.getFileName(), ", isOneFile: ", active,
                    ", timePlay: " + sequence.getTimePlay() + "s, loop: " + sequence.getLoops());
        }
    }

    /**
     * @param sequenceFile {@link SequenceFile} chứa thông tin của video
     * @return {@link VideoFragment}
     */
    public static VideoFragment newInstance(SequenceFile sequenceFile,
                                            boolean isOneFile, boolean isResume) {
        // These three keys must match the ones read in X(). A missing key gives a null sequence
        // and false flags.
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_DATA", sequenceFile);
        args.putBoolean("SECOND_EXTRA_DATA", isOneFile);
        args.putBoolean("THIRD_EXTRA_DATA", isResume);
        fragment.S2(args);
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
            j2_2 mediaItem = j2_2.f(fileUrl);

            player.C(mediaItem);
            player.b();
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
        ((FragmentVideoBinding) getBinding()).playerView.setResizeMode(isAllowScale
                ? 3
                : 0);

        // Hiện lớp phủ nếu cài đặt tắt video và âm thanh đang bật,
        // ngược lại ẩn lớp phủ.
        ((FragmentVideoBinding) getBinding()).overlayView.setVisibility(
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
        // it is 0. hasAudio stays false until k0 runs, so a call before that always mutes and
        // broadcasts false.
        AppLog.logDebug(TAG, "Video contains sound: ", hasAudio);

        // Bật âm thanh và gửi broadcast khi có âm thanh.
        if (hasAudio && !PreferenceStore.getInstance().getBoolean("TurnOffVideoAudio")) {
            player.h(1f);
            AppHelper.sendHasVideoBroadcast(sequence.getSequenceID(), true);
        }
        // Tắt âm thanh khi không có âm thanh hoặc đã tắt trong cài đặt.
        else {
            player.h(0f);
            AppHelper.sendHasVideoBroadcast(sequence.getSequenceID(), false);
        }
    }

    /**
     * If A1() or C1() fails, the error notice is kept in pendingToast and retried from
     * startPlayback.
     */
    private void showToastIfReady() {
        // Nếu fragment đang hiển thị và đang ở trạng thái resume, thực hiện view
        if (A1() && C1()) {
            pendingToast = false;
            Toast.makeText(J2(), StringIds.VIDEO_ERROR, Toast.LENGTH_SHORT).show();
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

            bindGestureListener(((FragmentVideoBinding) getBinding()).gestureOverlay, resumed);
            applyDisplaySettings();
            applyAudioSetting();

            if (pendingToast) {
                showToastIfReady();
            }

            // Bắt đầu phát video
            player.g();

            // With active false, the value depends on whether one timePlay still fits before the
            // end time. Example: timePlay 10 and loops 3, with the end 60 s away, give 10 * 3 *
            // 1000 = 30000 ms. With the end only 4 s away, it gives the time left, 4000 ms. With
            // active true, it is always the time left.
            long seekMillisecond;

            if (!active) {
                int timePlay = sequence.getTimePlay();

                Calendar now = Calendar.getInstance();
                // Only a single timePlay is added here, while the value taken below covers every
                // loop.
                now.add(Calendar.SECOND, timePlay);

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

            seekPlayback(seekMillisecond);
        } else {
            // Past the end time nothing is set up; playback is paused.
            pausePlayback();
        }
    }

    @Override
    public h1.a_2 i0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FragmentVideoBinding.inflate(inflater, container, false);
    }

    @Override
    public void X() {
        // Without arguments, sequence, active and resumed keep their earlier values.
        if (I0() != null) {
            sequence = I0().getParcelable("EXTRA_DATA");
            active = I0().getBoolean("SECOND_EXTRA_DATA");
            resumed = I0().getBoolean("THIRD_EXTRA_DATA");
        }
    }

    @Override
    public void Z() {
        // initVideo must run before startPlayback, which uses player. The receiver is registered
        // last, so a settings broadcast cannot reach applyAudioSetting before player exists.
        initVideo();

        startPlayback();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SETTING_CHANGED");

        ContextCompat.registerReceiver(
                J2(),
                settingsReceiver,
                filter,
                ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void m0(a3_2 error) {
        e3_2.d_2.super.m0(error);
    }

    @Override
    public void u0(a3_2 error) {
        e3_2.d_2.super.u0(error);

        // On a playback error the notice is shown or deferred, and the same sequence is prepared
        // again from getFileLink instead of getLocalPath. The error view is shown, and this
        // fragment is then passed to T, as in release.
        AppLog.logError("onPlayerError-sequenceFile: " + new Gson().s(sequence), error);

        showToastIfReady();

        prepareMedia(sequence.getFileLink());

        ((FragmentVideoBinding) getBinding()).errorView.setVisibility(View.VISIBLE);

        player.T(this);
    }

    @Override
    public void k(List cues) {
        e3_2.d_2.super.k(cues);
    }

    @Override
    public void y(d3_2 playlist) {
        e3_2.d_2.super.y(playlist);
    }

    @Override
    public void N(e3_2.e_2 oldPosition, e3_2.e_2 newPosition, int reason) {
        e3_2.d_2.super.N(oldPosition, newPosition, reason);
    }

    @Override
    public void c0(boolean shuffleModeEnabled, int reason) {
        e3_2.d_2.super.c0(shuffleModeEnabled, reason);
    }

    @Override
    public void b0(int repeatMode) {
        e3_2.d_2.super.b0(repeatMode);
    }

    @Override
    public void P(boolean isLoading) {
        e3_2.d_2.super.P(isLoading);
    }

    @Override
    public void G(e3_2.b_2 availableCommands) {
        e3_2.d_2.super.G(availableCommands);
    }

    @Override
    public void w0(int state, boolean playWhenReady) {
        e3_2.d_2.super.w0(state, playWhenReady);
    }

    @Override
    public void A(int state) {
        e3_2.d_2.super.A(state);
    }

    @Override
    public void t0(e3_2 player, e3_2.c_2 eventFlags) {
        e3_2.d_2.super.t0(player, eventFlags);
    }

    @Override
    public void i(k5.f_2 cues) {
        e3_2.d_2.super.i(cues);
    }

    @Override
    public void t(p4.a_2 metadata) {
        e3_2.d_2.super.t(metadata);
    }

    @Override
    public void H(g0_2 trackGroups) {
        e3_2.d_2.super.H(trackGroups);
    }

    @Override
    public void s(f0_2 videoSize) {
        e3_2.d_2.super.s(videoSize);
    }

    @Override
    public void R() {
        e3_2.d_2.super.R();
    }

    @Override
    public void V(float volume) {
        e3_2.d_2.super.V(volume);
    }

    @Override
    public void x0(boolean isPlaying) {
        e3_2.d_2.super.x0(isPlaying);
    }

    @Override
    public void Y(o2_2 mediaMetadata) {
        e3_2.d_2.super.Y(mediaMetadata);
    }

    @Override
    public void F(int playbackState) {
        e3_2.d_2.super.F(playbackState);
    }

    @Override
    public void M() {}

    @Override
    public void Q(j2_2 mediaItem, int reason) {
        e3_2.d_2.super.Q(mediaItem, reason);
    }

    @Override
    public void C(boolean isPlaying) {
        e3_2.d_2.super.C(isPlaying);
    }

    @Override
    public void j0(int width, int height) {
        e3_2.d_2.super.j0(width, height);
    }

    @Override
    public void d0(x3.y_2 playbackParameters) {
        e3_2.d_2.super.d0(playbackParameters);
    }

    @Override
    public void B(boolean availability, int exception) {
        e3_2.d_2.super.B(availability, exception);
    }

    @Override
    public void O(int count) {
        e3_2.d_2.super.O(count);
    }

    @Override
    public void v0(c4_2 timeline, int reason) {
        e3_2.d_2.super.v0(timeline, reason);
    }

    @Override
    public void k0(h4_2 tracks) {
        e3_2.d_2.super.k0(tracks);

        // Reset before scanning, so new tracks with no audio clear an earlier true. Any mime type
        // containing "audio" counts.
        hasAudio = false;

        for (h4_2.a_2 group : tracks.c()) {
            for (int i = 0; i < group.m; i++) {
                String mimeType = group.d(i).x;
                if (mimeType != null && mimeType.contains("audio")) {
                    hasAudio = true;
                    break;
                }
            }
        }

        // Applied at once only when A1() and C1() both hold; otherwise the next startPlayback or
        // settings broadcast applies it.
        if (A1() && C1()) applyAudioSetting();

    }

    @Override
    public void T() {
        // player is nulled after release, so a repeated call skips this block.
        if (player != null) {
            player.T(this);
            AppLog.logInfo(TAG, "releaseVideo fileName: ", sequence.getFileName());
            player.a();
            player = null;
            System.gc();
        }

        J2().unregisterReceiver(settingsReceiver);

        ((FragmentVideoBinding) getBinding()).gestureOverlay.removeAllOnGestureListeners();
    }

    @Override
    public void b(boolean isSurfaceReady) {
        e3_2.d_2.super.b(isSurfaceReady);
    }

    @Override
    public void g0(boolean enabled) {
        e3_2.d_2.super.g0(enabled);
    }

    @Override
    public void S() {
        e3_2.d_2.super.S();
    }

    @Override
    public void D() {}

    @Override
    public void W() {}

}
