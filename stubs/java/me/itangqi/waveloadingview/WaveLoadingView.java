/* Stand-in for WaveLoadingView's me.itangqi.waveloadingview.WaveLoadingView, which no public registry serves
   (JitPack only): a plain view that keeps the values set on it and draws nothing. */
package me.itangqi.waveloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private int progressValue;
    private String centerTitle;
    private long animDuration;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public long getAnimDuration() {
        return animDuration;
    }
}
