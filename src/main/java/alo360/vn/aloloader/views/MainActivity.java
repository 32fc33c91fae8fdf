/*
 * Plays the "Default" sequence through a SlideshowController whose adapter this activity supplies,
 * and lays a date-time clock and a marquee strip over the slides. The lifecycle hooks depend on
 * each other's fields: initState reads binding, so createContentView must run first, and
 * setupData, the slide callbacks and onDestroy all use slideshow, so they need initState to have
 * run. Both broadcast receivers live only between onResume and onPause. New data and the Refresh
 * action are not handled here: they hand routing to DirectionalActivity.
 */
package alo360.vn.aloloader.views;

import alo360.vn.aloloader.components.MyWebView;
import alo360.vn.aloloader.components.TextClock;
import alo360.vn.aloloader.data.models.entities.DataMarquee;
import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.binding.ViewPagerBinding;
import app.device.AppHelper;
import app.slideshow.SlideAdapter;
import app.slideshow2.PageEventListener;
import app.slideshow2.PlaybackController;
import app.slideshow2.SlideshowController;

import dialog.PasswordDialog;

import prefs.PreferenceStore;

import repository.MarqueeRepository;

import java.util.List;

/**
 * Main screen: plays the "Default" sequence as an endless slideshow. Slides report to it as their
 * PlaybackController and PageEventListener.
 */
public class MainActivity extends BaseActivity implements PlaybackController, PageEventListener,
        PasswordDialog.PasswordCallback, BaseActivity.ActionListener {

    private ViewPagerBinding binding;
    private SlideshowController slideshow;
    private PasswordDialog passwordDialog;
    private TextClock textClock;

    // New data was announced: route again, as the sibling screens do.
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoadData();
        }
    };

    /**
     * A settings change reapplies only the clock; the marquee and the slides stay as they are.
     */
    private final BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showClock();
        }
    };

    @Override
    protected View createContentView() {
        // binding is set here and read by initState and by both overlay methods, so this must come
        // before them.
        binding = ViewPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initState() {
        setActionListener(this);
        // The anonymous subclass supplies the adapter. Each sequence list the controller loads
        // becomes a SlideAdapter built with this activity, which is the PlaybackController and
        // PageEventListener the slides report to.
        slideshow = new SlideshowController(this, binding.viewPager, binding.titleView, "Default") {
            @Override
            public SlideAdapter createAdapter(List<SequenceFile> sequences) {
                return new SlideAdapter(MainActivity.this, sequences);
            }
        };
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        // Files are loaded before the clock and the marquee are added to the container.
        slideshow.loadSequences();
        slideshow.trackNow();
        showClock();
        showMarquee();
    }

    /** The clock overlay, as the stored DateTime* settings place and style it; hidden unless DateTimeVisibility. */
    private void showClock() {
        PreferenceStore prefs = PreferenceStore.getInstance();
        // Hiding keeps the view. showClock also runs on every settings broadcast, so a later
        // change that turns the clock back on reuses this TextClock instead of adding a second
        // one.
        if (!prefs.getBoolean("DateTimeVisibility")) {
            if (textClock != null) textClock.setVisibility(View.GONE);
            return;
        }
        if (textClock == null) {
            textClock = new TextClock(this, null);
            binding.containerLayout.addView(textClock, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        textClock.setVisibility(View.VISIBLE);
        // "two_line" selects display mode 1 and any other value selects 0. DateTimeColor must be a
        // string Color.parseColor accepts, such as "#FFFFFF", or the call throws. applyLayoutMode
        // comes last, after every setter has run.
        textClock.setDisplayMode("two_line".equals(prefs.getString("DateTimeType")) ? 1 : 0)
                .setDateFormat(prefs.getString("DateTimeFormat"))
                .setTextSize(prefs.getInt("DateTimeSize"))
                .setTextColor(Color.parseColor(prefs.getString("DateTimeColor")))
                .setUse24Hour(prefs.getBoolean("DateTimeFormat24"))
                .setAlignment(prefs.getString("DateTimePosition"))
                .applyLayoutMode();
    }

    /** The schedule's marquee, when it has content, in a strip at the top, bottom or centre of the slideshow. */
    private void showMarquee() {
        DataMarquee marquee = MarqueeRepository.getInstance().getMarquee();
        if (marquee == null || TextUtils.isEmpty(marquee.getMarqueeContent())) return;
        // Each call adds a new view. Only setupData calls this method, so there is one strip per
        // setup.
        MyWebView webView = new MyWebView(this, null);
        // The height is twice the font size in dp, converted to pixels: a font size of 20 on a
        // screen with density 2.0 gives 20 × 2 × 2 = 80 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (marquee.getIntMarqueeFontSize() * 2 * getResources().getDisplayMetrics().density));
        // "DisplayTop" pins the strip to the top and "DisplayBottom" to the bottom. Any other
        // value, including null, centres it vertically.
        params.addRule("DisplayTop".equals(marquee.getMarqueeDisplay()) ? RelativeLayout.ALIGN_PARENT_TOP
                : "DisplayBottom".equals(marquee.getMarqueeDisplay()) ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_VERTICAL);
        binding.containerLayout.addView(webView, params);
        webView.loadDataWithBaseURL(null, marquee.getMarqueeHTML(marquee.getMarqueeContent()), "text/html", "utf-8", null);
    }

    @Override
    protected void bindListeners() {
    }

    /** Called by a slide whose end time has passed: the files playing now are loaded again. */
    @Override
    public void pause() {
        slideshow.loadSequences();
    }

    @Override
    public void scheduleAdvance(long delayMs) {
        // The controller owns the advance timer; this only passes the delay on.
        slideshow.scheduleAdvance(delayMs);
    }

    /** Slides forward gestures only when they schedule no advance themselves; a gesture counts when it ends. */
    @Override
    public void onGestureStart() {
    }

    @Override
    public void onGestureEnd() {
        // Each finished gesture moves one slide forward.
        slideshow.moveNext();
    }

    @Override
    public void onAction(String action, String... params) {
        // Actions that no case names are ignored.
        switch (action) {
            case "Logout" -> AppHelper.logout(this);
            case "Refresh" -> onLoadData();
            case "GoToSettings" -> {
                startActivity(new Intent(this, SettingsActivity.class));
                // The slideshow finishes, so the settings screen replaces it rather than sitting
                // above it.
                finish();
            }
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onLoadData() {
        launchInBackground(DirectionalActivity.class, false);
    }

    @Override
    public void onBackPressed() {
        // Five presses in a row open the password dialog; back never leaves the slideshow.
        startExitTimer();
        // exitCount is shared with BaseActivity's startExitTimer. It is reset on the fifth press,
        // so every later dialog needs five more presses. The dialog is built once and reused, and
        // because it is not cancelable it must be closed through its callback.
        if (++exitCount >= 5) {
            exitCount = 0;
            if (passwordDialog == null) {
                passwordDialog = PasswordDialog.create(this);
                passwordDialog.setCancelable(false);
                passwordDialog.setCallback(this);
            }
            passwordDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each registration here is paired with an unregistration in onPause.
        // RECEIVER_NOT_EXPORTED lets only this app's broadcasts reach the two receivers.
        registerReceivers();
        registerActionReceiver();
        ContextCompat.registerReceiver(this, updateReceiver, new IntentFilter("INTERNET_UPDATE"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, settingReceiver, new IntentFilter("ACTION_SETTING_CHANGED"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(updateReceiver);
        unregisterReceiver(settingReceiver);
        unregisterActionReceiver();
        unregisterReceivers();
        // Dismissing on pause means the five presses must be repeated once the screen returns.
        if (passwordDialog != null) passwordDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        slideshow.release();
        super.onDestroy();
    }
}
