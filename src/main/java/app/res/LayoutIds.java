/*
 * Gives short names to R.layout entries, which the binding classes inflate by these names, for
 * example activityNoInternet and productItem.
 */
package app.res;

import alo360.vn.aloloader.R;

/** Layout resource ids used by the view bindings. */
public final class LayoutIds {
    /**
     * Private, so this holder of static constants is never instantiated.
     */
    private LayoutIds() {
    }

    public static final int activityNoInternet = R.layout.activity_no_internet;
    public static final int buttonPanel = R.layout.button_panel;
    public static final int cardButtons = R.layout.card_buttons;
    public static final int cardEditText = R.layout.card_edit_text;
    public static final int cardItem = R.layout.card_item;
    public static final int editForm = R.layout.edit_form;
    public static final int fragmentVideo = R.layout.fragment_video;
    public static final int gestureImage = R.layout.gesture_image;
    public static final int pagerLayout = R.layout.pager_layout;
    /**
     * A layout id, unrelated to ViewIds.pdfView, which names a view inside a layout.
     */
    public static final int pdfView = R.layout.pdf_view;
    public static final int productItem = R.layout.product_item;
    public static final int progressCard = R.layout.progress_card;
    public static final int simpleText = R.layout.simple_text_content;
}
