package resources;

import alo360.vn.aloloader.R;

/** Ids of the app's drawable resources, under the names the code reads them by. */
public final class DrawableIds {
    public static final int default_background = R.drawable.default_background;
    public static final int ic_back = R.drawable.ic_back;
}
