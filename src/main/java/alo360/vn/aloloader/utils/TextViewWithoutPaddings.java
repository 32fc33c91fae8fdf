/*
 * A text view that measures and draws its text by the tight pixel bounds of the glyphs rather than
 * by the font's line metrics. Both onMeasure and onDraw call modifyBounds, which fills the shared
 * bounds rect. onDraw then shifts the text so the top-left of that rect lands at the canvas
 * origin.
 */
package alo360.vn.aloloader.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewWithoutPaddings extends AppCompatTextView {

    /**
     * Reused by both onMeasure and onDraw. Each call to modifyBounds overwrites it, and onDraw
     * then offsets it in place.
     */
    private final Rect bounds = new Rect();

    // Measures the tight bounds of the current text into "bounds"
    private String modifyBounds() {
        String text = getText().toString();
        int textLength = text.length();

        getPaint().setTextSize(getTextSize());
        getPaint().getTextBounds(text, 0, textLength, bounds);
        // With empty text the width is forced to zero, so onMeasure reports a width of one pixel
        // plus the horizontal padding.
        if (textLength == 0) {
            bounds.right = bounds.left;
        }
        return text;
    }

    public TextViewWithoutPaddings(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = modifyBounds();
        int left = bounds.left;
        int bottom = bounds.bottom;
        // Example: bounds (left 2, top -30, bottom 8) becomes (0, 0, …, 38), so the baseline is 38
        // - 8 = 30 and x is -2. The glyph's top edge then sits at y 0 and its left edge at x 0.
        bounds.offset(-bounds.left, -bounds.top);

        Paint textPaint = getPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        canvas.drawText(text, -left, bounds.bottom - bottom, textPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        modifyBounds();
        // super.onMeasure still runs for its side effects, but its size is replaced by the glyph
        // box plus one pixel plus the padding on each axis.
        setMeasuredDimension(bounds.width() + 1 + getPaddingStart() + getPaddingEnd(),
                bounds.height() + 1 + getPaddingBottom() + getPaddingTop());

    }
}
