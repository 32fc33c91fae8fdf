package view;

public interface PageChangeListener {
    /**
     * Called with the zero-based page now shown and the page count (ViewEventHandler.notifyDimensions
     * passes the same pair).
     */
    void onSizeChanged(int page, int pageCount);
}
