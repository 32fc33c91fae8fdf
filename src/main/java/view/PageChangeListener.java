package view;

public interface PageChangeListener {
    /**
     * Called with the zero-based page now shown and the page count (ViewEventHandler.notifyPageChanged
     * passes the same pair).
     */
    void onPageChanged(int page, int pageCount);
}
