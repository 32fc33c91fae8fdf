package view;

/**
 * The content a viewer shows, passed to ViewEventHandler.onContentChanged.
 */
public interface Content {
}
