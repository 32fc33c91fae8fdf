/*
 * Shows one image slide and keeps it on screen until the sequence's play time runs out. setupViews
 * loads the local file through Glide into the image view and falls back to the remote link if that
 * fails. startContent binds gestures, reports that no video is playing, schedules the move to the
 * next slide and registers for the setting-changed broadcast, which stopContent unregisters. The
 * scale type follows a stored stretch preference and is reapplied each time that broadcast
 * arrives. Once the sequence's end time has passed, no image is requested and startContent pauses
 * playback.
 */
package app.slideshow;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import app.binding.GestureImageBinding;
import app.device.AppHelper;
import app.device.AppLog;
import app.slideshow2.BaseSlideFragment;
import res.DrawableIds;
import prefs.PreferenceStore;

import java.util.Calendar;

public class ImageFragment extends BaseSlideFragment<GestureImageBinding> {

    public static final String TAG = "b";

    // Broadcast receiver for settings changes
    private final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped here, so the equals call below never runs on
            // null.
            if (intent.getAction() == null)
                return;

            // Any other action is ignored; only this one changes how the image is scaled.
            if (intent.getAction().equals("ACTION_SETTING_CHANGED")) {
                updateScaleType();
            }
        }
    };

    /**
     * Argument keys match PdfFragment; isOneFile is read back into oneFile and isSingleMonitor into
     * singleMonitor.
     */
    public static ImageFragment newInstance(SequenceFile data,
                                            boolean isOneFile,
                                            boolean isSingleMonitor) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // loadArguments reads these three keys back, so a key changed here must be changed there
        // too.
        args.putParcelable("EXTRA_DATA", data);
        args.putBoolean("SECOND_EXTRA_DATA", isOneFile);
        args.putBoolean("THIRD_EXTRA_DATA", isSingleMonitor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadArguments() {
        // Without arguments the three fields keep whatever values they already held; showImage and
        // startImage read sequence without a null check, so the fragment needs the arguments from
        // newInstance before setupViews or startContent run.
        if (getArguments() != null) {
            sequence = getArguments().getParcelable("EXTRA_DATA");
            oneFile = getArguments().getBoolean("SECOND_EXTRA_DATA");
            singleMonitor = getArguments().getBoolean("THIRD_EXTRA_DATA");
        }
    }

    @Override
    public androidx.viewbinding.ViewBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return GestureImageBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews() {
        // Only the picture is loaded here; the slide timer starts separately in startContent.
        showImage();
    }

    @Override
    public void destroyContent() {

    }

    @Override
    public void stopContent() {
        // Undoes the registration made in startContent; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay paired.
        requireActivity().unregisterReceiver(settingsReceiver);
        getBinding().gestureOverlay.removeAllOnGestureListeners();
    }

    @Override
    public void startContent() {
        startImage();
        // Register setting changes broadcast
        IntentFilter appSettingIntentFilter = new IntentFilter();
        appSettingIntentFilter.addAction("ACTION_SETTING_CHANGED");
        // The receiver is registered on the activity, so it outlives this view unless stopContent
        // removes it; each startContent adds one registration.
        ContextCompat.registerReceiver(requireActivity(), settingsReceiver, appSettingIntentFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void releaseViews() {

    }

    private void startImage() {
        // Playback continues while the current time is at or before the end time, because after is
        // strict; past it, no timer is set and the slideshow is paused.
        if (!Calendar.getInstance().after(sequence.getCalendarEndTime())) {
            bindGestureListener(getBinding().gestureOverlay, singleMonitor);

            AppHelper.sendHasVideoBroadcast(sequence.getSequenceID(), false);

            // For a sequence in a list, a timePlay of 10 and 3 loops give 10 * 3 * 1000 = 30000
            // ms; for the only file, the slide stays until the end time, e.g. 30 s before it gives
            // 30000 ms.
            long delay = (!oneFile
                    ? sequence.getTimePlay() * sequence.getLoops() * 1000L
                    : sequence.getCalendarEndTime().getTimeInMillis() - Calendar.getInstance().getTimeInMillis());

            // Integer division drops the fraction, so a 2500 ms delay is logged as 2s.
            AppLog.logInfo(TAG, "startImage fileName: ", sequence.getFileName(),
                    ", delay: " + (delay / 1000) + "s");

            scheduleAdvance(delay);
        } else {
            pausePlayback();
        }
    }

    private void showImage() {
        // Runs before the expiry check, so the scale type is set even when no image is loaded.
        updateScaleType();
        if (!Calendar.getInstance().after(sequence.getCalendarEndTime())) {
            // The label stays hidden while loading and is shown again only in onLoadFailed.
            getBinding().labelText.setVisibility(View.GONE);
            // Captured as a Runnable so the failure callback can post the remote load to the UI
            // thread.
            final Runnable reload = this::loadFullImage;
            RequestBuilder<Drawable> builder = Glide.with(this)
                    .load(sequence.getLocalPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.listener(new RequestListener<Drawable>() {
                        // Returning false tells Glide to go on and set the drawable on the image
                        // view itself.
                        public boolean handleResource(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return handleResource(resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Glide may pass a null exception, so a placeholder Exception is built
                            // to give the log a throwable.
                            AppLog.logError("onLoadImageFailed" + "-sequenceFile: " + new Gson().toJson(sequence),
                                    e != null ? e : new Exception("onLoadImageFailed"));
                            // Fall back to the remote file link
                            Util.postOnUiThread(reload);
                            // The label is shown as soon as the local load fails, before the
                            // remote load has a result.
                            getBinding().labelText.setVisibility(View.VISIBLE);
                            // Returning false leaves Glide to finish its normal failure handling
                            // for this request.
                            return false;
                        }
                    })
                    .into(getBinding().imageView);
            AppLog.logInfo(TAG, "initImage fileName: ", sequence.getFileName(), ", isOneFile: ", oneFile,
                    ", timePlay: " + sequence.getTimePlay() + "s, loop: " + sequence.getLoops());
        }
    }

    private void loadFullImage() {
        // Loads the remote link instead of the local path; if this also fails, the default
        // drawable is shown. No listener is attached, so the label stays as onLoadFailed left it.
        Glide.with(this)
                .load(sequence.getFileLink())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(DrawableIds.defaultImage)
                .into(getBinding().imageView);
    }

    private void updateScaleType() {
        // The broadcast can arrive when no view exists, so a missing binding skips the update.
        if (getBinding() == null)
            return;
        boolean isStretch = PreferenceStore.getInstance().getBoolean("AllowScaleVideoAndImage");
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio; FIT_CENTER
        // keeps the ratio and leaves bars at the sides or the top and bottom.
        getBinding().imageView.setScaleType(isStretch
                ? ImageView.ScaleType.FIT_XY
                : ImageView.ScaleType.FIT_CENTER);
    }
}
