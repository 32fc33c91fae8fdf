package view;

/**
 * A change of the viewer's layout, passed to ViewEventHandler.onLayoutChanged.
 */
public interface LayoutChange {
}
