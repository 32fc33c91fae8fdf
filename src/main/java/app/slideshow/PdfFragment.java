/*
 * Shows a PDF slide with a paging toolbar that appears on touch and fades out after a pause.
 * startContent loads the local file into the PDF view, wires the four toolbar buttons, binds
 * gestures and schedules the move to the next slide with the same delay rule as image slides; it
 * also registers a settings receiver that stopContent removes. Load and page-change events come
 * back through the listener fields: the first load hides the progress bar and jumps to page 0, and
 * each page change rewrites the "current/total" label. A delayed message on a main-thread handler
 * drives the toolbar fade-out, and releaseViews clears it.
 */
package app.slideshow;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import view.ErrorListener;
import view.PageChangeListener;
import view.PageLoadListener;

import app.binding.PdfViewBinding;
import app.device.AppHelper;
import app.device.AppLog;
import app.device.GestureListenerAdapter;
import app.slideshow2.BaseSlideFragment;
import app.slideshow2.GestureListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Calendar;

public class PdfFragment extends BaseSlideFragment<PdfViewBinding> {

    public static final String TAG = "l";

    /**
     * Runs on the main looper, so fade-out messages touch views on the UI thread; ControlsHandler
     * holds this fragment only weakly, so a pending message does not keep it alive.
     */
    private final Handler handler = new ControlsHandler(Looper.getMainLooper(), this);

    /**
     * True from showControls until hideControls runs at the end of a fade; onGestureIdle reads it
     * to choose between hiding at once and showing for 3 s.
     */
    private boolean controlsVisible;

    // Broadcast receiver for settings changes
    private final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null)
                return;

            if (intent.getAction().equals("ACTION_SETTING_CHANGED")) {
                onSettingChanged();
            }
        }
    };

    /**
     * Kept as fields so the same listener objects are handed to the PDF view builder in initPdf.
     */
    private final PageChangeListener pageChangeListener = this::updatePageIndicator;
    private final PageLoadListener pageLoadListener = this::onPdfLoaded;
    /**
     * A static method reference, so the error listener holds no reference to this fragment.
     */
    private final ErrorListener errorListener = PdfFragment::logError;

    public static PdfFragment newInstance(SequenceFile data,
                                          boolean isOneFile,
                                          boolean isSingleMonitor) {
        PdfFragment fragment = new PdfFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_DATA", data);
        args.putBoolean("SECOND_EXTRA_DATA", isOneFile);
        args.putBoolean("THIRD_EXTRA_DATA", isSingleMonitor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadArguments() {
        if (getArguments() != null) {
            sequence = getArguments().getParcelable("EXTRA_DATA");
            oneFile = getArguments().getBoolean("SECOND_EXTRA_DATA");
            singleMonitor = getArguments().getBoolean("THIRD_EXTRA_DATA");
        }
    }

    @Override
    public androidx.viewbinding.ViewBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PdfViewBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void destroyContent() {

    }

    @Override
    public void stopContent() {
        // Undoes the registration from startContent, so the two calls must stay paired.
        requireActivity().unregisterReceiver(settingsReceiver);
        getBinding().gestureOverlay.removeAllOnGestureListeners();
    }

    @Override
    public void startContent() {
        // The document load starts before the slide timer; each of the two methods checks the end
        // time on its own.
        initPdf();
        startPdf();
        // Register setting changes broadcast
        IntentFilter appSettingIntentFilter = new IntentFilter();
        appSettingIntentFilter.addAction("ACTION_SETTING_CHANGED");
        ContextCompat.registerReceiver(requireActivity(), settingsReceiver, appSettingIntentFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void releaseViews() {
        // Drops any pending fade-out, which would otherwise reach getBinding after the views are
        // released.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void bindGestureListener(GestureOverlayView gestureView, boolean singleMonitor) {
        GestureListener listener = new GestureListener() {
            @Override
            public void onGestureStart() {
                // Gesture start and end reach the outer listener only when one is set and the
                // slide is not in single-monitor mode.
                if (PdfFragment.this.listener != null && !singleMonitor) {
                    PdfFragment.this.listener.onGestureStart();
                }
            }

            @Override
            public void onGestureIdle() {
                // A tap toggles the toolbar: if it is showing, the fade-out is scheduled with no
                // delay; if it is hidden, it is shown and fades out after 3000 ms.
                showControls(controlsVisible ? 0 : 3000);
            }

            @Override
            public void onGestureEnd() {
                if (PdfFragment.this.listener != null && !singleMonitor) {
                    PdfFragment.this.listener.onGestureEnd();
                }
            }
        };

        // Existing listeners are removed first, so binding again does not stack a second listener
        // on the overlay.
        gestureView.removeAllOnGestureListeners();
        gestureView.addOnGestureListener(new GestureListenerAdapter(listener));
    }

    /**
     * Makes the toolbar visible, cancels any running fade so its end action cannot hide it again,
     * and replaces the pending fade-out message; with afterMillis 0 the fade-in is skipped and the
     * fade-out message is delivered right away.
     */
    public void showControls(int afterMillis) {
        getBinding().toolbar.getRoot().setVisibility(View.VISIBLE);
        controlsVisible = true;

        // Cancel any fade animation
        getBinding().toolbar.getRoot().animate().cancel();

        // Schedule fade out
        Message msg = handler.obtainMessage(ControlsHandler.WHAT_FADE_OUT_TOOLBAR);
        // Removing before sending leaves at most one fade-out message queued; obtainMessage only
        // builds the message and does not queue it.
        handler.removeMessages(ControlsHandler.WHAT_FADE_OUT_TOOLBAR);
        handler.sendMessageDelayed(msg, afterMillis);

        // Fade in
        if (afterMillis > 0) {
            getBinding().toolbar.getRoot().animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }
    }

    private void startPdf() {
        if (!Calendar.getInstance().after(sequence.getCalendarEndTime())) {
            bindGestureListener(getBinding().gestureOverlay, singleMonitor);

            AppHelper.sendHasVideoBroadcast(sequence.getSequenceID(), false);

            // Same rule as for image slides: timePlay times loops in seconds for a list, or the
            // time left until the end time when this is the only file.
            long delay = (!oneFile
                    ? sequence.getTimePlay() * sequence.getLoops() * 1000L
                    : sequence.getCalendarEndTime().getTimeInMillis() - Calendar.getInstance().getTimeInMillis());

            AppLog.logInfo(TAG, "startPdf fileName: ", sequence.getFileName(),
                    ", delay: " + (delay / 1000) + "s");

            scheduleAdvance(delay);
        } else {
            pausePlayback();
        }
    }

    private void onSettingChanged() {
    }

    private void initPdf() {
        // After the end time the buttons stay unwired and no document is loaded.
        if (!Calendar.getInstance().after(sequence.getCalendarEndTime())) {
            getBinding().toolbar.firstButton.setOnClickListener(this::goToFirstPage);
            getBinding().toolbar.secondButton.setOnClickListener(this::goToPreviousPage);
            getBinding().toolbar.thirdButton.setOnClickListener(this::goToNextPage);
            getBinding().toolbar.fourthButton.setOnClickListener(this::goToLastPage);
            getBinding().pdfView.fromFile(new File(sequence.getLocalPath()))
                    .onPageError(this.errorListener)
                    .onPageChange(this.pageChangeListener)
                    .onLoad(this.pageLoadListener)
                    .load();

            AppLog.logInfo(TAG, "initPdf fileName: ", sequence.getFileName(), ", isOneFile: ", oneFile,
                    ", timePlay: " + sequence.getTimePlay() + "s, loop: " + sequence.getLoops());
        }
    }

    private void goToFirstPage(View view) {
        // Page indexes are zero-based, so 0 is the first page.
        goToPage(0);
    }

    private void goToPreviousPage(View view) {
        int current = getBinding().pdfView.getCurrentPage();
        // This button is enabled by goToPage only when page > 0.
        goToPage(current - 1);
    }

    private void goToNextPage(View view) {
        int current = getBinding().pdfView.getCurrentPage();
        goToPage(current + 1);
    }

    private void goToLastPage(View view) {
        // For a 5-page document the last index is 4.
        int lastPage = getBinding().pdfView.getPageCount() - 1;
        goToPage(lastPage);
    }

    private void goToPage(int page) {
        // Any navigation keeps the toolbar visible for another 3000 ms.
        showControls(3000);
        getBinding().pdfView.jumpTo(page);
        // With 5 pages, page 0 disables first and previous and enables next and last; page 4 does
        // the reverse; a 1-page document disables all four.
        getBinding().toolbar.firstButton.setEnabled(page > 0);
        getBinding().toolbar.secondButton.setEnabled(page > 0);
        getBinding().toolbar.fourthButton.setEnabled(page < getBinding().pdfView.getPageCount() - 1);
        getBinding().toolbar.thirdButton.setEnabled(page < getBinding().pdfView.getPageCount() - 1);
    }

    private static void logError(int page, Throwable t) {
        // The page number is not used; only the stack trace is printed.
        t.printStackTrace();
    }

    private void updatePageIndicator(int page, int pageCount) {
        // The view reports zero-based pages, so page 2 of 5 is shown as "3/5".
        getBinding().toolbar.labelText.setText(MessageFormat.format("{0}/{1}", page + 1, pageCount));
    }

    private void onPdfLoaded(int nbPages) {
        getBinding().progressBar.setVisibility(View.GONE);
        // goToPage(0) calls showControls(3000) again, which replaces this fade-out message and
        // restarts the 3 s wait.
        showControls(3000);
        goToPage(0);
    }

    public void fadeOutControls() {
        // Over 300 ms the toolbar becomes fully transparent, then hideControls sets it to GONE;
        // the end action does not run if showControls cancels the animation first.
        getBinding().toolbar.getRoot().animate()
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(this::hideControls)
                .start();
    }

    private void hideControls() {
        controlsVisible = false;
        getBinding().toolbar.getRoot().setVisibility(View.GONE);
    }

    /**
     * Turns queued messages into toolbar actions on the fragment, reached through a WeakReference.
     */
    private static class ControlsHandler extends Handler {
        static final int WHAT_FADE_OUT_TOOLBAR = 1;
        private final WeakReference<PdfFragment> fragmentRef;

        public ControlsHandler(Looper mainLooper, PdfFragment frag) {
            super(mainLooper);
            fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            PdfFragment frag = fragmentRef.get();
            // The fragment has already been garbage collected, so the message is dropped.
            if (frag == null)
                return;
            // Only the fade-out code is handled; any other message is ignored.
            switch(msg.what) {
                case WHAT_FADE_OUT_TOOLBAR:
                    frag.fadeOutControls();
                    break;
            }
        }
    }
}
