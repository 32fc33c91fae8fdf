/*
 * Gives short names to R.id entries, which the binding classes pass to
 * ViewBindings.findChildViewById when they look up their views.
 */
package app.res;

import alo360.vn.aloloader.R;

/** View ids used by the view bindings. */
public final class ViewIds {
    /**
     * Private, so this holder of static constants is never instantiated.
     */
    private ViewIds() {
    }

    /**
     * The first id ProductItemBinding.bind looks up; if its view is missing, the thrown message
     * names this id.
     */
    public static final int background = R.id.background;
    /**
     * The one view ActivityNoInternetBinding requires; without it, bind throws
     * NullPointerException naming this id.
     */
    public static final int button = R.id.button;
    public static final int checkBox = R.id.checkBox;
    /**
     * Looked up last by ProductItemBinding, as the view covering the whole tile.
     */
    public static final int clickArea = R.id.clickArea;
    public static final int closeButton = R.id.closeButton;
    public static final int countText = R.id.countText;
    public static final int discount = R.id.discount;
    public static final int divider = R.id.divider;
    public static final int errorView = R.id.errorView;
    public static final int fifthRow = R.id.fifthRow;
    public static final int firstArcProgress = R.id.firstArcProgress;
    public static final int firstInput = R.id.firstInput;
    public static final int firstRow = R.id.firstRow;
    public static final int formTitleText = R.id.formTitleText;
    public static final int fourthRow = R.id.fourthRow;
    public static final int gestureOverlay = R.id.gestureOverlay;
    public static final int headerText = R.id.headerText;
    public static final int hintText = R.id.hintText;
    public static final int iconImage = R.id.iconImage;
    /**
     * ProductItemBinding's product picture, looked up second, after background.
     */
    public static final int image = R.id.image;
    public static final int imageLabelText = R.id.imageLabelText;
    public static final int imageView = R.id.imageView;
    public static final int inputField = R.id.inputField;
    public static final int labelText = R.id.labelText;
    public static final int leftButton = R.id.leftButton;
    public static final int messageText = R.id.messageText;
    /**
     * ProductItemBinding's name text; after image, bind looks up name, price, oldPrice and
     * discount in that order.
     */
    public static final int name = R.id.name;
    public static final int oldPrice = R.id.oldPrice;
    public static final int overlayView = R.id.overlayView;
    public static final int pager = R.id.pager;
    public static final int pagerTitleText = R.id.pagerTitleText;
    public static final int panelLayout = R.id.panelLayout;
    public static final int panelSubtitleText = R.id.panelSubtitleText;
    /**
     * Shares its name with LayoutIds.pdfView, but this one is read from R.id, not R.layout.
     */
    public static final int pdfView = R.id.pdfView;
    public static final int playerView = R.id.playerView;
    public static final int price = R.id.price;
    public static final int progressBar = R.id.progressBar;
    public static final int rightButton = R.id.rightButton;
    public static final int secondArcProgress = R.id.secondArcProgress;
    public static final int secondInput = R.id.secondInput;
    public static final int secondRow = R.id.secondRow;
    public static final int sixthRow = R.id.sixthRow;
    public static final int subtitleText = R.id.subtitleText;
    public static final int textContent = R.id.textContent;
    public static final int thirdRow = R.id.thirdRow;
    public static final int tipText = R.id.tipText;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarFirstButton = R.id.toolbarFirstButton;
    public static final int toolbarFourthButton = R.id.toolbarFourthButton;
    public static final int toolbarLabelText = R.id.toolbarLabelText;
    public static final int toolbarSecondButton = R.id.toolbarSecondButton;
    public static final int toolbarThirdButton = R.id.toolbarThirdButton;
    public static final int valueText = R.id.valueText;
}
