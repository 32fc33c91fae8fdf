package res;

import alo360.vn.aloloader.R;

/** Ids of the app's style resources, under the names the code reads them by. */
public final class Styles {
    public static final int dialogAnimation = R.style.dialogAnimation;
    public static final int DIALOG_ANIMATION = R.style.dialogAnimation;
    public static final int dialogCenterAnimation = R.style.dialogCenterAnimation;
    public static final int dialogBottomAnimation = R.style.dialogBottomAnimation;
}
