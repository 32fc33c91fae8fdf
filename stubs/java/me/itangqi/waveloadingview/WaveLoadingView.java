/* Stand-in for WaveLoadingView's me.itangqi.waveloadingview.WaveLoadingView, which no public registry serves
   (JitPack only): a plain view that keeps the values set on it and draws a circle filled up to the progress, with
   the centre title. */
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private int progressValue;
    private String centerTitle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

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

    /** The stand-in does not animate. */
    public void setAnimDuration(long animDuration) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f, radius = Math.min(x, y);
        paint.setColor(0xFFE0E0E0);
        canvas.drawCircle(x, y, radius, paint);
        canvas.save();
        canvas.clipRect(0, y + radius - 2 * radius * progressValue / 100f, getWidth(), getHeight());
        paint.setColor(0xFF64B5F6);
        canvas.drawCircle(x, y, radius, paint);
        canvas.restore();
        paint.setColor(0xFF212121);
        paint.setTextSize(radius / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        if (centerTitle != null) canvas.drawText(centerTitle, x, y + paint.getTextSize() / 3, paint);
    }
}
