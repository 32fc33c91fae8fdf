package app.slideshow2;

/**
 * SlideshowController keeps only the latest request and cancels any earlier pending advance.
 */
public interface TimeListener {
	void scheduleAdvance(long delayMs); // yêu cầu advance sau delayMs
}
