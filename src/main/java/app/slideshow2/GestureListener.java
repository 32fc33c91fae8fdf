/*
 * Adds an idle callback to the gesture start and end events.
 */
package app.slideshow2;

public interface GestureListener extends PageEventListener {
	void onGestureIdle();
}
