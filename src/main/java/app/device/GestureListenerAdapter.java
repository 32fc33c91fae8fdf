package app.device;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

import app.slideshow2.GestureListener;

/**
 * Hands a GestureOverlayView's touches to a GestureListener: a touch down starts a gesture, and its end
 * (a drawn gesture, or a tap, which the overlay cancels) ends it and leaves the overlay idle.
 */
public class GestureListenerAdapter implements GestureOverlayView.OnGestureListener {
    private final GestureListener listener;

    public GestureListenerAdapter(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
        listener.onGestureStart();
    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        listener.onGestureEnd();
        listener.onGestureIdle();
    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
        listener.onGestureEnd();
        listener.onGestureIdle();
    }
}
