package view;

/**
 * A change of the viewer's options, passed to ViewEventHandler.onOptionsChanged.
 */
public interface OptionsChange {
}
