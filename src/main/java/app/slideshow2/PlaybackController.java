package app.slideshow2;

/**
 * BaseSlideFragment calls this only while it is resumed and holding a controller.
 */
public interface PlaybackController extends TimeListener {
	void pause();
}
