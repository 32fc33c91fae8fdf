/*
 * Re-exports drawable ids from the generated R class in camelCase, so other code reads them
 * without importing R; each field holds the int R.drawable has for the snake_case resource, e.g.
 * backgroundFallback for background_fallback.
 */
package res;

import alo360.vn.aloloader.R;

/** Ids of the app's drawable resources, under the names the code reads them by. */
public final class DrawableIds {
    public static final int backgroundFallback = R.drawable.background_fallback;
    public static final int bannerFirst = R.drawable.banner_first;
    public static final int bannerSecond = R.drawable.banner_second;
    /**
     * These are the seven button swatch drawables, numbered One to Seven like the swatch colors in
     * ColorIds.
     */
    public static final int buttonSwatchOne = R.drawable.button_swatch_one;
    public static final int buttonSwatchTwo = R.drawable.button_swatch_two;
    public static final int buttonSwatchThree = R.drawable.button_swatch_three;
    public static final int buttonSwatchFour = R.drawable.button_swatch_four;
    public static final int buttonSwatchFive = R.drawable.button_swatch_five;
    public static final int buttonSwatchSix = R.drawable.button_swatch_six;
    public static final int buttonSwatchSeven = R.drawable.button_swatch_seven;
    public static final int defaultImage = R.drawable.default_image;
    public static final int imageFallback = R.drawable.image_fallback;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
}
