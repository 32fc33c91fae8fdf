package res;

import alo360.vn.aloloader.R;

/** Ids of the app's anim resources, under the names the code reads them by. */
public final class AnimIds {
    public static final int error_enter = R.anim.error_enter;
}
