package listener;

import event.ViewEvent;

/**
 * Receives the events ViewEventHandler.dispatchEvent hands on.
 */
public interface EventListener {
    void dispatch(ViewEvent event);
}
