/*
 * Receives start and end notices for gestures on a slide page.
 */
package app.slideshow2;

public interface PageEventListener {
	void onGestureStart();
	void onGestureEnd();
}
