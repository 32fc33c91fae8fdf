/*
 * Declares a shared delay constant of 5000 milliseconds, five seconds.
 */
package app.device;

public interface PlaybackTiming {
    Long delayMillis = 5000L;
}
