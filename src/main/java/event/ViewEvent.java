package event;

/**
 * An event raised in a view, such as a tap on a link, that ViewEventHandler.dispatchEvent hands to
 * its EventListener.
 */
public interface ViewEvent {
}
