package res;

import alo360.vn.aloloader.R;

/** The app's declare-styleable arrays and their attribute indexes, under the names the code reads them by. */
public final class StyleableIds {
    public static final int[] TextClock = R.styleable.TextClock;
    public static final int TextClock_textColor = R.styleable.TextClock_textColor;
    public static final int TextClock_use24Hour = R.styleable.TextClock_use24Hour;
    public static final int TextClock_dateFormat = R.styleable.TextClock_dateFormat;
    public static final int TextClock_layoutMode = R.styleable.TextClock_layoutMode;
    public static final int TextClock_textSize = R.styleable.TextClock_textSize;
}
