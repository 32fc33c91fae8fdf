package view;

/**
 * A change of the viewer's scroll position, passed to ViewEventHandler.onScrollChanged.
 */
public interface ScrollChange {
}
