/*
 * A WebView that calls a registered listener after every scroll change, once the base class has
 * handled it. The listener is optional: until one is set, scrolling notifies nobody, and setting
 * another replaces the previous one.
 */
package alo360.vn.aloloader.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MyWebView extends WebView {
    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScrolled();
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        OnScrollListener onScrollListener = this.scrollListener;
        if (onScrollListener == null) {
            return;
        }
        // The callback receives no positions; a listener that needs them must read the scroll
        // values from the view.
        onScrollListener.onScrolled();
    }

    public final void setOnScrollListener(OnScrollListener onScrollListener) {
        Intrinsics.checkNotNullParameter(onScrollListener, "listener");
        this.scrollListener = onScrollListener;
    }

    public MyWebView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps attributeSet and sets defStyleAttr to 0, the same as calling the
        // three-argument constructor with 0.
        this(context, attributeSet, 0, 4, null);
    }

    public MyWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Bits 2 and 4 of the mask replace attributeSet and defStyleAttr with their defaults.
    public MyWebView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
