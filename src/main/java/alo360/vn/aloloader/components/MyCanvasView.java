/*
 * Touch events drive startPath, extendPath and finishPath in turn, and each does nothing while
 * drawing is disabled. clearPaths and undoLastPath build a fresh bitmap at the current view size.
 * Every state change goes through setState, which restarts a main-looper Handler timer whose
 * message 1 later dispatches IDLE. onSizeChanged must run before onDraw or any stroke, because
 * extraBitmap and extraCanvas are first created there.
 */
package alo360.vn.aloloader.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import res.ColorIds;
import app.device.AppLog;
import app.device.PlaybackTiming;

/**
 * Finger-drawing view. Strokes are drawn into the offscreen extraBitmap, which onDraw copies to
 * the screen. Finished strokes are kept in paths so undoLastPath can rebuild the bitmap. State
 * changes go to the listener, and IDLE follows after idleInterval with no newer state.
 */
public final class MyCanvasView extends View {
    private final int backgroundColor;
    private Bitmap extraBitmap;
    private Canvas extraCanvas;
    private float lastX;
    private float lastY;
    private OnStateListener onStateListener;
    private int paintColor;
    /**
     * Set once a move actually adds a segment. finishPath saves the stroke only when it is set, so
     * a tap that never moves past touchSlop is not stored.
     */
    private boolean pathDirty;
    /**
     * Minimum movement in pixels, on either axis, before extendPath adds a segment; it comes from
     * the system's scaled touch slop.
     */
    private final int touchSlop;
    private float touchX;
    private float touchY;
    private boolean drawEnabled = false;
    private Paint paint = new Paint();
    private Path currentPath = new Path();
    /**
     * Finished strokes, oldest first. Each entry keeps its own Path and Paint, so undo can redraw
     * every stroke in its original color.
     */
    private final List<PathPaint> paths = new ArrayList();
    /**
     * Delay in milliseconds before IDLE is dispatched; setState throws if it is null when a timed
     * state is set.
     */
    private Long idleInterval = PlaybackTiming.delayMillis;
    /**
     * Bound to the main looper so IDLE is delivered on the UI thread. setState and extendPath
     * remove all its pending messages, so only the latest schedule can fire.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            super.handleMessage(message);
            if (message.what == 1) {
                AppLog.logDebug("CheckApp", "State.IDLE");
                MyCanvasView.dispatchState(MyCanvasView.this, State.IDLE);
            }
        }
    };
    private State state = State.NONE;

    /**
     * Value pair of a stroke and the paint it was drawn with; equals and hashCode combine both
     * fields, with hash = path.hashCode() * 31 + paint.hashCode().
     */
    public static final class PathPaint {
        private Path path;
        private final Paint paint;

        public final Paint getPaint() {
            return this.paint;
        }

        public final Path getPath() {
            return this.path;
        }

        public PathPaint(Path path, Paint paint) {
            Intrinsics.checkNotNullParameter(path, "path");
            Intrinsics.checkNotNullParameter(paint, "paint");
            this.path = path;
            this.paint = paint;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PathPaint)) {
                return false;
            }
            PathPaint pathPaint = (PathPaint) obj;
            return Intrinsics.areEqual(this.path, pathPaint.path) && Intrinsics.areEqual(this.paint, pathPaint.paint);
        }

        @Override
        public int hashCode() {
            return (this.path.hashCode() * 31) + this.paint.hashCode();
        }

        @Override
        public String toString() {
            Path path = this.path;
            Paint paint = this.paint;
            return "ObjectPath(path=" + path + ", paint=" + paint + ")";
        }
    }

    public enum State {
        DRAW_READY,
        DRAW_START,
        DRAW_END,
        CLEAN,
        IDLE,
        NONE
    }

    public interface OnStateListener {
        void onStateChanged(MyCanvasView myCanvasView, State state);
    }

    /**
     * Does nothing when no stroke is stored, so no CLEAN is reported. Otherwise it replaces the
     * bitmap with a blank one filled with backgroundColor, which also removes any unfinished
     * stroke.
     */
    private final void clearPaths() {
        if (this.paths.isEmpty()) {
            return;
        }
        this.paths.clear();
        Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        this.extraBitmap = createBitmap;
        if (createBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("extraBitmap");
            createBitmap = null;
        }
        this.extraCanvas = new Canvas(createBitmap);
        this.extraCanvas.drawColor(this.backgroundColor);
        invalidate();
        setState(State.CLEAN);
    }

    /**
     * Static bridge that lets the anonymous Handler reach the private setState.
     */
    public static final void dispatchState(MyCanvasView view, State state) {
        view.setState(state);
    }

    private final void extendPath() {
        if (this.drawEnabled) {
            float dx = Math.abs(this.touchX - this.lastX);
            float dy = Math.abs(this.touchY - this.lastY);
            // A segment is added only when the finger has moved at least touchSlop on either axis.
            // For example, with slop 8 and last point (10,10), a touch at (15,12) is skipped, but
            // one at (18,12) extends the path because dx is 8.
            if (dx >= this.touchSlop || dy >= this.touchSlop) {
                // Smooth the stroke with a quadratic curve towards the midpoint.
                this.currentPath.quadTo(this.lastX, this.lastY,
                        (this.touchX + this.lastX) / 2, (this.touchY + this.lastY) / 2);
                // Each curve uses the previous touch as its control point and ends at the
                // midpoint; for example, last (0,0) and touch (20,10) add a curve ending at
                // (10,5).
                this.lastX = this.touchX;
                this.lastY = this.touchY;
                Canvas canvas = this.extraCanvas;
                if (canvas == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("extraCanvas");
                    canvas = null;
                }
                // The whole growing path, not just the new curve, is stroked onto the offscreen
                // canvas each time.
                canvas.drawPath(this.currentPath, this.paint);
                this.pathDirty = true;
                // Cancels the pending IDLE timer so IDLE cannot fire mid-stroke; the DRAW_END from
                // finishPath schedules it again.
                this.handler.removeCallbacksAndMessages(null);
            }
            // Runs for every move while drawing is enabled, even one below the slop.
            invalidate();
        }
    }

    private final void finishPath() {
        // A stroke with no added segment is dropped silently and reports no DRAW_END, so the timer
        // from DRAW_START stays in charge.
        if (this.drawEnabled && this.pathDirty) {
            this.pathDirty = false;
            // Stores references to the current path and paint; startPath replaces both with new
            // objects, so later strokes leave this entry unchanged.
            this.paths.add(new PathPaint(this.currentPath, this.paint));
            setState(State.DRAW_END);
        }
    }

    // Any state other than IDLE or NONE schedules an IDLE message after idleInterval.
    private final void setState(State state) {
        this.state = state;
        // Any earlier timer is dropped first, so switching to IDLE or NONE cancels a pending IDLE.
        // The listener is called only after the state and timer are updated.
        this.handler.removeCallbacksAndMessages(null);
        if (this.state != State.IDLE && this.state != State.NONE) {
            Intrinsics.checkNotNull(this.idleInterval);
            this.handler.sendEmptyMessageDelayed(1, this.idleInterval.longValue());
        }
        OnStateListener onStateListener = this.onStateListener;
        if (onStateListener == null) {
            return;
        }
        onStateListener.onStateChanged(this, state);
    }

    private final void startPath() {
        if (this.drawEnabled) {
            setState(State.DRAW_START);
            Path path = new Path();
            this.currentPath = path;
            Paint paint = new Paint();
            paint.setColor(this.paintColor);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Every stroke gets a new round-capped 12-pixel paint in the current paintColor, so
            // setColorPaint affects only strokes started afterwards.
            paint.setStrokeWidth(12.0f);
            this.paint = paint;
            // The touch-down point starts the path and is also the point from which extendPath
            // measures movement.
            path.moveTo(this.touchX, this.touchY);
            this.lastX = this.touchX;
            this.lastY = this.touchY;
        }
    }

    public final Long getIdleInterval() {
        return this.idleInterval;
    }

    public final int getPathSize() {
        return this.paths.size();
    }

    public final State getState() {
        return this.state;
    }

    public final boolean isDrawEnabled() {
        return this.drawEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Bitmap bitmap = this.extraBitmap;
        // Throws if the view is drawn before onSizeChanged has created the bitmap.
        if (bitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("extraBitmap");
            bitmap = null;
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }

    /**
     * The old bitmap is recycled and the new one starts blank. Stored paths appear again only
     * after undoLastPath.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        Bitmap bitmap = this.extraBitmap;
        if (bitmap != null) {
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("extraBitmap");
                bitmap = null;
            }
            bitmap.recycle();
        }
        // getWidth and getHeight already hold the new size here; a zero width or height makes
        // createBitmap throw.
        Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        this.extraBitmap = createBitmap;
        if (createBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("extraBitmap");
            createBitmap = null;
        }
        this.extraCanvas = new Canvas(createBitmap);
        this.extraCanvas.drawColor(this.backgroundColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        if (this.drawEnabled) {
            this.touchX = motionEvent.getX();
            this.touchY = motionEvent.getY();
            // A cancelled stroke is finished like a lifted one; secondary-pointer events fall through.
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        extendPath();
                    }
                } else {
                    finishPath();
                }
            } else {
                startPath();
            }
        }
        // Touches are consumed even while drawing is disabled, so they never reach views
        // underneath.
        return true;
    }

    /**
     * Removes the newest stroke and redraws the rest onto a fresh bitmap. The DRAW_START and
     * DRAW_END around it give the listener the same pair of states even when there is nothing to
     * undo, and drawEnabled is not checked.
     */
    public final void undoLastPath() {
        setState(State.DRAW_START);
        if (!this.paths.isEmpty()) {
            CollectionsKt.removeLast(this.paths);
            Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
            this.extraBitmap = createBitmap;
            if (createBitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("extraBitmap");
                createBitmap = null;
            }
            Canvas canvas2 = new Canvas(createBitmap);
            this.extraCanvas = canvas2;
            canvas2.drawColor(this.backgroundColor);
            // Strokes are replayed oldest first, so overlapping strokes stack in their original
            // order.
            for (PathPaint pathPaint : this.paths) {
                Canvas canvas3 = this.extraCanvas;
                if (canvas3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("extraCanvas");
                    canvas3 = null;
                }
                canvas3.drawPath(pathPaint.getPath(), pathPaint.getPaint());
            }
            invalidate();
        }
        setState(State.DRAW_END);
    }

    /**
     * The listener is cleared before reset runs, so none of reset's state changes are reported.
     */
    public final void removeStateListener() {
        this.onStateListener = null;
        reset();
    }

    /**
     * Turns drawing off, restores the default color and clears stored strokes. Setting NONE last
     * also cancels any pending IDLE timer.
     */
    public final void reset() {
        this.drawEnabled = false;
        this.pathDirty = false;
        this.touchX = 0.0f;
        this.touchY = 0.0f;
        this.lastY = 0.0f;
        this.lastX = 0.0f;
        setColorPaint(ColorIds.defaultPaint);
        clearPaths();
        setState(State.NONE);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it without a theme.
     */
    public final void setColorPaint(int colorRes) {
        this.paintColor = ResourcesCompat.getColor(getResources(), colorRes, null);
    }

    /**
     * Disabling reports no state and leaves any pending IDLE timer running.
     */
    public final void setDrawEnable(boolean enabled) {
        this.drawEnabled = enabled;
        if (enabled) {
            setState(State.DRAW_READY);
        }
    }

    /**
     * Null is accepted here but makes the next timed setState throw.
     */
    public final void setIdleInterval(Long idleInterval) {
        this.idleInterval = idleInterval;
    }

    public final void setOnStateListener(OnStateListener onStateListener) {
        Intrinsics.checkNotNullParameter(onStateListener, "drawListener");
        this.onStateListener = onStateListener;
    }

    public MyCanvasView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps attributeSet, since 4 & 2 is 0, and sets defStyleAttr to 0, since 4 & 4 is
        // nonzero.
        this(context, attributeSet, 0, 4, null);
    }

    public MyCanvasView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The touch slop and both colors are read only once, at construction.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.paintColor = ResourcesCompat.getColor(getResources(), ColorIds.defaultPaint, null);
        this.backgroundColor = ResourcesCompat.getColor(getResources(), ColorIds.canvasBackground, null);
    }

    // Bits 2 and 4 of the mask replace attributeSet and defStyleAttr with their defaults.
    public MyCanvasView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
