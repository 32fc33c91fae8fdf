package view;

/**
 * A change of the viewer's state, passed to ViewEventHandler.onStateChanged.
 */
public interface StateChange {
}
