/*
 * Re-exports layout ids from the generated R class as constants, some in snake_case and some in
 * camelCase, so callers outside the app package read them without importing R.
 */
package res;

import alo360.vn.aloloader.R;

/** Layout resource ids used by the view bindings and the TextClock component. */
public final class LayoutIds {
    /**
     * The constructor is private, so the class, which only holds static ids, cannot be
     * instantiated from outside.
     */
    private LayoutIds() {
    }

    public static final int button_recycler = R.layout.button_recycler;
    public static final int controlPanel = R.layout.control_panel;
    public static final int dashboard = R.layout.dashboard;
    public static final int gifButton = R.layout.gif_button;
    public static final int images_slider = R.layout.images_slider;
    public static final int infoPanel = R.layout.info_panel;
    public static final int lottie_section = R.layout.lottie_section;
    public static final int mainScreen = R.layout.main_screen;
    public static final int options_form = R.layout.options_form;
    public static final int recyclerScreen = R.layout.recycler_screen;
    /**
     * root_only and rootOnly hold the same R.layout.root_only id, so either name inflates the same
     * layout.
     */
    public static final int root_only = R.layout.root_only;
    public static final int rootOnly = R.layout.root_only;
    public static final int simpleText = R.layout.simple_text;
    public static final int sliderForm = R.layout.slider_form;
    public static final int textClock = R.layout.text_clock;
    public static final int view_pager = R.layout.view_pager;
    public static final int wave_web = R.layout.wave_web;
}
