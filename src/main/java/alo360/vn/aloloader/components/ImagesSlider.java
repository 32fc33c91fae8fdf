/*
 * A ViewPager whose page changes animate over a fixed duration and whose swiping can be turned
 * off. Construction swaps in FixedSpeedScroller by reflection and sets allowSwiping to true. That
 * flag gates both touch interception and touch handling, so setAllowSwiping(false) stops swipes
 * without affecting programmatic page changes.
 */
package alo360.vn.aloloader.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ImagesSlider extends ViewPager {
    private boolean allowSwiping;

    public class FixedSpeedScroller extends Scroller {
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignores the requested duration, so every scroll started through this scroller takes
            // 350 ms with deceleration, however far it travels.
            super.startScroll(startX, startY, dx, dy, 350);
        }

        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }
    }

    private void init() {
        replaceScroller();
        this.allowSwiping = true;
    }

    // Swaps the pager's internal scroller for one with a fixed scroll duration.
    private void replaceScroller() {
        try {
            // Reaches the private mScroller field by reflection; if that fails, the exception is
            // printed and the pager keeps its default scroller.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            declaredField.set(this, new FixedSpeedScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // With swiping off, the pager neither intercepts nor consumes touches, so they stay with
        // the child views or go back to the parent.
        if (this.allowSwiping) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.allowSwiping) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    public void setAllowSwiping(boolean allowSwiping) {
        this.allowSwiping = allowSwiping;
    }

    public ImagesSlider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }
}
