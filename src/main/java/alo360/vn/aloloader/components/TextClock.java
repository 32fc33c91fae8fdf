/*
 * Builds a clock view from an inflated layout that shows the current time and a weekday/date line
 * in one of three arrangements, chosen by layoutMode, and refreshes them once a second. Style
 * attributes supply the starting color, 12/24-hour choice, date pattern, mode and text size. The
 * fluent setters only store values, and applyLayoutMode pushes sizes, colors, padding and
 * visibility to the child views, then formats the time. updateTime reads the pattern and hour
 * format on each tick, but size, color and visibility changes need another applyLayoutMode call.
 * setAlignment positions the view inside a RelativeLayout parent.
 */
package alo360.vn.aloloader.components;

import res.LayoutIds;
import res.StyleableIds;
import res.ViewIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import prefs.PreferenceStore;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TextClock extends LinearLayout {

    private TextView hourView, minuteView, ampmView, secondView, dateView;
    private LinearLayout minuteContainer, hourContainer, ampmContainer, dateContainer;
    private Calendar calendar;

    private int textColor;
    private float textSize;
    private boolean use24Hour;
    private String dateFormat;
    private int layoutMode;

    public TextClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. defStyleRes reaches only the superclass, and the attributes
     * below are read with defStyle and a zero style resource.
     */
    public TextClock(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context, attrs, defStyle);
    }

    public TextClock(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0); }

    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        // The default zone ID is never null, so this call always takes initCalendar's time-zone
        // branch.
        initCalendar(TimeZone.getDefault().getID());

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TextClock, defStyle, 0);
        // Inflating into this view must come before the lookups below, which find their views in
        // that layout.
        LayoutInflater.from(context).inflate(LayoutIds.textClock, this);

        hourContainer = findViewById(ViewIds.hourContainer);
        minuteContainer = findViewById(ViewIds.minuteContainer);

        hourView = findViewById(ViewIds.hourView);
        minuteView = findViewById(ViewIds.minuteView);
        ampmView = findViewById(ViewIds.ampmView);
        ampmContainer = findViewById(ViewIds.ampmContainer);
        secondView = findViewById(ViewIds.secondView);
        dateView = findViewById(ViewIds.dateView);
        dateContainer =findViewById(ViewIds.dateContainer);

        try {
            textColor = a.getColor(StyleableIds.TextClock_textColor, Color.BLACK);
            use24Hour = a.getBoolean(StyleableIds.TextClock_use24Hour, false);
            dateFormat = a.getString(StyleableIds.TextClock_dateFormat);
            layoutMode = a.getInt(StyleableIds.TextClock_layoutMode, 0);
            // Falls back to 64 when the attribute is absent. The pixel size is turned back into
            // scaled pixels, the unit that setTextSize takes.
            float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
            textSize = a.getDimension(StyleableIds.TextClock_textSize, 64 * scaledDensity) / scaledDensity;
        } finally {
            a.recycle();
        }

        // These setters only store fields. applyLayoutMode applies them to the children and
        // renders the first time, so it must come last.
        setDisplayMode(layoutMode);
        setTextColor(textColor);
        setUse24Hour(use24Hour);
        setDateFormat(dateFormat);
        setTextSize(textSize);
        applyLayoutMode();

        // new Handler() binds to the constructing thread's looper, which must exist. Each run
        // reposts itself through the view's own handler, which is null while the view is detached,
        // so the one-second loop stops for good once a tick finds the view detached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTime();

                if (getHandler() != null)
                    getHandler().postDelayed(this, 1000);
            }
        }, 1000);
    }

    private void initCalendar(String timeZoneId) {
        // The locale comes from the stored language code, so weekday and AM/PM text follow that
        // setting rather than the device locale.
        String langCode = PreferenceStore.getInstance().getString("LANG_ID");

        Locale locale = new Locale(langCode);
        calendar = timeZoneId != null
                ? Calendar.getInstance(TimeZone.getTimeZone(timeZoneId), locale)
                : Calendar.getInstance(locale);
    }

    private void updateTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        String pattern = null;

        // Mode 0 and any unknown value put the time into the date line, and mode 1 puts the whole
        // time in hourView. Mode 2 splits hour, minute, AM/PM and seconds. E.g. mode 0 with
        // dateFormat "dd/MM/yyyy" and 24-hour time builds "EEEE, dd/MM/yyyy HH:mm".
        switch (layoutMode) {
            default:
                // Only date and 12/24 format
                pattern = MessageFormat.format("EEEE, {0} {1}",dateFormat, use24Hour ? "HH:mm" : "hh:mm a");
                break;
            case 1:
                hourView.setText(DateFormat.format(use24Hour ? "HH:mm" : "hh:mm a", calendar));
                pattern = MessageFormat.format("EEEE, {0}",dateFormat);
                break;
            case 2:
                hourView.setText(DateFormat.format(use24Hour ? "HH" : "hh", calendar));
                minuteView.setText(DateFormat.format("mm", calendar));
                // In 24-hour mode the AM/PM view is emptied and hidden.
                ampmView.setText(DateFormat.format(use24Hour ? "" : "a", calendar));
                ampmView.setVisibility(use24Hour ? View.GONE : View.VISIBLE);
                secondView.setText(DateFormat.format("ss", calendar));

                pattern = MessageFormat.format("EEEE, {0}",dateFormat);
                break;
        }

        // pattern is set on every branch, so the date line is rewritten on every call.
        dateView.setText(DateFormat.format(pattern, calendar));

    }

    public void applyLayoutMode() {
        double ampmScaleFactor = 0.22;

        // Sizes are fractions of textSize in scaled pixels. With the default 64, the mode 1 date
        // is 12.8. In mode 2, minutes and seconds are 64/2 − 5 = 27, AM/PM is about 21.3 and the
        // date is 12.8.
        switch (layoutMode) {
            default:
                hourContainer.setVisibility(View.GONE);
                dateView.setTextSize(textSize);
                break;
            case 1:
                hourContainer.setVisibility(View.VISIBLE);
                minuteContainer.setVisibility(View.GONE);
                hourView.setTextSize(textSize);
                dateView.setTextSize(textSize / 5f);
                break;
            case 2:
                hourContainer.setVisibility(View.VISIBLE);
                minuteContainer.setVisibility(View.VISIBLE);

                hourView.setTextSize(textSize);
                minuteView.setTextSize(textSize / 2f - 5f);
                ampmView.setTextSize(textSize / 3f);
                secondView.setTextSize(textSize / 2f - 5f);
                dateView.setTextSize(textSize / 5f);

                Rect r = new Rect();
                // The paint is synced to the minute view's new pixel size before measuring. The
                // width of "44", or "44 AM", plus 5 px gives the AM/PM column a width that doesn't
                // depend on the digits shown.
                minuteView.getPaint().setTextSize(minuteView.getTextSize());
                String sampleTime = use24Hour ? "44" : "44 AM";
                minuteView.getPaint().getTextBounds(sampleTime, 0, sampleTime.length(), r);
                ViewGroup.LayoutParams layoutParams = ampmContainer.getLayoutParams();
                layoutParams.width = r.width() + 5;
                ampmContainer.setLayoutParams(layoutParams);
                break;
        }

        // Bottom padding is 22% of the date view's pixel text size, e.g. 25.6 px gives (int)5.63 =
        // 5 px. The AM/PM view uses the same date-based value.
        dateView.setPadding(0, 0, 0, (int)(dateView.getTextSize() * ampmScaleFactor));
        ampmView.setPadding(0, 0, 0, (int)(dateView.getTextSize() * ampmScaleFactor));

        // Color goes to every child on each call, including views the current mode hides.
        hourView.setTextColor(textColor);
        minuteView.setTextColor(textColor);
        ampmView.setTextColor(textColor);
        secondView.setTextColor(textColor);
        dateView.setTextColor(textColor);

        // Formatting here keeps the views from showing layout placeholder or stale text until the
        // next one-second tick.
        updateTime();
    }

    /**
     * Setters return this for chaining and only record the value. Call applyLayoutMode afterwards
     * for size, color or visibility to reach the children.
     */
    public TextClock setUse24Hour(boolean use24Hour) {
        this.use24Hour = use24Hour;
        return this;
    }

    public TextClock setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TextClock setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
        return this;
    }

    public TextClock setAlignment(String alignment) {
        // Does nothing unless the view has RelativeLayout params. All seven positioning rules are
        // cleared first so an earlier alignment can't combine with the new one. Each code then
        // adds one or two rules and sets the hour and date containers' gravity to the matching
        // horizontal side.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);

            switch (alignment) {
                case "tl":
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    hourContainer.setGravity(Gravity.START);
                    dateContainer.setGravity(Gravity.START);
                    break;
                case "lc":
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    hourContainer.setGravity(Gravity.START);
                    dateContainer.setGravity(Gravity.START);
                    break;
                case "bl":
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    hourContainer.setGravity(Gravity.START);
                    dateContainer.setGravity(Gravity.START);
                    break;
                case "tr":
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    hourContainer.setGravity(Gravity.END);
                    dateContainer.setGravity(Gravity.END);
                    break;
                case "rc":
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    hourContainer.setGravity(Gravity.END);
                    dateContainer.setGravity(Gravity.END);
                    break;
                case "br":
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    hourContainer.setGravity(Gravity.END);
                    dateContainer.setGravity(Gravity.END);
                    break;
                case "tc":
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    hourContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    dateContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                case "bc":
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    hourContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    dateContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                case "ce":
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    hourContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    dateContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                // An unrecognized code places the view the same way as "tc": ALIGN_PARENT_TOP plus
                // CENTER_HORIZONTAL.
                default:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    hourContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    dateContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;

            }

            // Setting the params back makes the parent lay the view out again with the new rules.
            setLayoutParams(layoutParams);
        }

        return this;
    }

    /**
     * textSize is in scaled pixels and is read only by applyLayoutMode.
     */
    public TextClock setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public TextClock setDisplayMode(int layoutMode) {
        // Any value other than 1 or 2 behaves as mode 0 in both updateTime and applyLayoutMode.
        this.layoutMode = layoutMode;
        return this;
    }
}
