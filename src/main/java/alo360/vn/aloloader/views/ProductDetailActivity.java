/*
 * Shows a single product full screen and returns to the previous screen when a countdown ends. The
 * product arrives as a serialized extra, and its detail option picks the view: an image loaded
 * with Glide, a looping ExoPlayer video, or otherwise a web page whose load state drives the
 * progress bar. The countdown length comes from the product config, or for video from the player's
 * duration once ready. Touches, scrolls, page load end and resume restart it, while pause and the
 * canvas controller's ready listener cancel it. Tapping the video toggles the toolbar, which hides
 * itself five seconds after being shown.
 */
package alo360.vn.aloloader.views;

import alo360.vn.aloloader.components.CanvasToolController;
import alo360.vn.aloloader.data.models.entities.Product;
import alo360.vn.aloloader.data.models.product.ProductConfig;
import alo360.vn.aloloader.data.models.product.ProductDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.binding.MainScreenBinding;

import resources.DrawableIds;

import app.device.AppLog;

import web.PageLoadClient;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

public class ProductDetailActivity extends BaseActivity implements PageLoadClient.Listener {
    private final Context context =this;

    private CanvasToolController canvasController;

    private MainScreenBinding binding;

    private CountDownTimer countDownTimer;

    private Product product;

    private ProductConfig config;

    //For case is video
    private ExoPlayer player;
    private Long videoDuration;

    public static void launch(Context context, Product product) {
        AppLog.logDebug(TAG,product);
        Intent intent = new Intent(context, ProductDetailActivity.class);
        // The key must match the one initState reads back with getSerializableExtra.
        intent.putExtra("data", product);
        context.startActivity(intent);
    }
    /**
     * Any message hides the toolbar, and scheduleHide is the only sender; the null check covers a
     * message handled after onDestroy has cleared binding.
     */
    private final Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (binding == null) return;
            binding.toolbar.setVisibility(View.GONE);
        }
    };

    // Counts down videoDuration, then goes back
    private void startCountdown() {
        // Cancelling first keeps at most one timer live, so repeated touches or scrolls restart
        // the full duration rather than stacking timers. Ticks come every 1000 ms and the title
        // shows whole seconds left, e.g. 14600 ms left shows "14s"; at the end onBackPressed
        // leaves through the default back handling.
        cancelTimer();
        countDownTimer = new CountDownTimer(videoDuration, 1000) {
            public void onTick(long millisUntilFinished) {
                if (binding == null) return;
                binding.titleText.setText((millisUntilFinished / 1000) + "s");
            }

            public void onFinish() {
                onBackPressed();
            }
        };
        countDownTimer.start();
    }

    private void restartCountdown() {
        startCountdown();
    }

    /**
     * Used as the canvas ready listener: clearing the title and stopping the timer keeps the
     * screen open from then on, until restartCountdown, set as the none listener, starts it again.
     */
    private void resetCounter() {
        binding.titleText.setText("");
        cancelTimer();
    }

    @Override
    public void onStateChanged(PageLoadClient.State state) {
        if (binding == null) return;
        // A failed load is treated like a finished one, so the progress bar still goes away and
        // the screen still times out; the countdown is skipped while the canvas is editing.
        if (state == PageLoadClient.State.FINISHED||state == PageLoadClient.State.FAIL) {
            binding.progressBar.setVisibility(View.GONE);
            if (!canvasController.isEditing()) {
                startCountdown(); // chỉ nếu user chưa vẽ
            }
        } else {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupData(@Nullable Bundle savedInstanceState) {
        // Setup toolbar
        setupToolbar(binding.toolbar);
        Drawable upArrow = ContextCompat.getDrawable(context, DrawableIds.ic_back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        setTitle(product.getProductName());

        videoDuration = config.getTimeBackMilliseconds();
        ProductDetail productDetail = product.strToProductDetail();
        // Option matching is exact and case-sensitive; any value other than "Image" or "Video"
        // falls through to the web view.
        if (productDetail.getOption().equals("Image")){
            binding.imageTwo.setVisibility(View.VISIBLE);
            binding.webView.setVisibility(View.GONE);
            binding.playerView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            Glide.with(this).load(productDetail.getUrlLinkFullPath()).into(binding.imageTwo);
        } else if (productDetail.getOption().equals("Video")) {
            binding.imageTwo.setVisibility(View.GONE);
            binding.webView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.playerView.setVisibility(View.VISIBLE);

            player=new ExoPlayer.Builder(context).build();
            binding.playerView.setPlayer(player);

            player.setPlayWhenReady(true); //auto play
            // Because the clip loops, the countdown, not the end of playback, is what leaves the
            // screen.
            player.setRepeatMode(Player.REPEAT_MODE_ONE); // loop
            player.addListener(new Player.Listener() {

                @Override
                public void onPlaybackStateChanged(int state) {
                    // Once ready, the duration is known.
                    if (state == Player.STATE_READY) {
                        // Each entry into STATE_READY, for example after rebuffering, resets
                        // videoDuration and restarts the countdown from the full length, so the
                        // screen leaves about one play length after the player last became ready.
                        videoDuration = player.getDuration();
                        startCountdown();
                    }
                }
            });
            MediaItem mediaItem= MediaItem.fromUri(Uri.parse(productDetail.getUrlLinkFullPath()));
            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();
            binding.playerView.setKeepScreenOn(true);

            binding.playerView.setOnClickListener(this::toggleToolbar);
            scheduleHide();
        } else {
            // WebView setting
            binding.playerView.setVisibility(View.GONE);
            binding.imageTwo.setVisibility(View.GONE);
            binding.webView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);

            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.getSettings().setDomStorageEnabled(true);
            binding.webView.getSettings().setBuiltInZoomControls(true);
            // Wide viewport with overview mode makes pages laid out for wide screens fit the
            // screen width.
            binding.webView.getSettings().setUseWideViewPort(true);
            binding.webView.getSettings().setLoadWithOverviewMode(true);

            binding.webView.loadUrl(productDetail.getUrlLink());
            binding.webView.setWebViewClient(new PageLoadClient(this));
        }

    }

    @Override
    protected void bindListeners() {
        binding.webView.setOnScrollListener(this::startCountdown);

        binding.imageOne.setOnClickListener(this::onPlayButtonClicked);

        binding.imageTwo.setOnTouchListener(this::onImageTouched);

        canvasController.setNoneListener(this::restartCountdown);

        canvasController.setReadyListener(this::resetCounter);
    }

    private void onPlayButtonClicked(View view) {
        canvasController.setDrawEnabled(true);
    }

    private boolean onImageTouched(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch on the image; only the release restarts the
        // countdown.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) startCountdown();
        return true;
    }

    @Override
    protected View createContentView() {
        binding = MainScreenBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initState() {
        product = (Product) getIntent().getSerializableExtra("data");
        if (product==null) finish();

        // Lấy cấu hình
        config = product.strToProductConfig();

        // binding.content must already exist here, so this depends on createContentView having run
        // before initState.
        canvasController = new CanvasToolController(binding.content);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // ================= ẨN HIỆN TOOLBAR =================

    private void toggleToolbar(View v) {
        int visibility = binding.toolbar.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE;

        binding.toolbar.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            scheduleHide();
        }
    }

    private void scheduleHide() {
        // Dropping pending messages first means only the latest show counts, so the toolbar hides
        // 5000 ms after the most recent tap.
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.sendEmptyMessageDelayed(0, 5000); // 5 giây
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceivers();
        canvasController.pauseCountdown();
        // The page countdown is cancelled only when the canvas is not editing, and onResume
        // restarts it under the same condition; the canvas controller's own countdown is paused
        // and resumed alongside.
        if (!canvasController.isEditing()) cancelTimer();
        if (player != null) player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceivers();
        canvasController.resumeCountdown();
        if (!canvasController.isEditing()) startCountdown();
        if (player != null) player.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        canvasController.stop();
        hideHandler.removeCallbacksAndMessages(null);
        cancelTimer();
        // Clearing binding makes late handler messages, timer ticks and page-state callbacks
        // return early.
        binding=null;
    }
}
