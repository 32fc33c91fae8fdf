/* Stand-in for CircleProgress's com.github.lzyzsd.circleprogress.ArcProgress, which no public registry serves
   (JitPack only): a plain view that keeps the progress set on it and draws nothing. */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private int progress;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }
}
