package view;

public interface PageLoadListener {
    /**
     * Called once the document is open, with its number of pages.
     */
    void loadComplete(int nbPages);
}
