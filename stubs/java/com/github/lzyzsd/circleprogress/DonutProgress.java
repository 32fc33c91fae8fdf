/* Stand-in for CircleProgress's com.github.lzyzsd.circleprogress.DonutProgress, which no public registry serves
   (JitPack only): a plain view that draws nothing; the app sets nothing on it. */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
