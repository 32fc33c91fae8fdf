package app.common;

import alo360.vn.aloloader.R;

/** Ids of the app's string resources, under the names the code reads them by. */
public final class StringIds {
    public static final int VIDEO_ERROR = R.string.VIDEO_ERROR;
}
