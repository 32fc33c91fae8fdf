package app.slideshow2;

/**
 * BaseSlideFragment calls this only for a single-monitor slide holding a controller.
 */
public interface PlaybackController extends TimeListener {
	void pause();
}
