/*
 * Re-exports the generated R.color ids as constants under the names other packages use, so those
 * packages read the app's colors without importing R; each field holds the same int as its R
 * entry.
 */
package res;

import alo360.vn.aloloader.R;

/** Ids of the app's color resources, under the names the code reads them by. */
public final class ColorIds {
    public static final int accent = R.color.accent;
    public static final int neutral = R.color.neutral;
    public static final int canvasBackground = R.color.canvasBackground;
    public static final int defaultPaint = R.color.defaultPaint;
    public static final int highlight = R.color.highlight;
    public static final int oldPriceText = R.color.oldPriceText;
    public static final int priceText = R.color.priceText;
    /**
     * There are seven numbered swatch colors, named like the buttonSwatch drawables in
     * DrawableIds.
     */
    public static final int swatchOne = R.color.swatchOne;
    public static final int swatchTwo = R.color.swatchTwo;
    public static final int swatchThree = R.color.swatchThree;
    public static final int swatchFour = R.color.swatchFour;
    public static final int swatchFive = R.color.swatchFive;
    public static final int swatchSix = R.color.swatchSix;
    public static final int swatchSeven = R.color.swatchSeven;
    /**
     * These two keep their snake_case resource names.
     */
    public static final int turn_off_color = R.color.turn_off_color;
    public static final int turn_on_color = R.color.turn_on_color;
}
