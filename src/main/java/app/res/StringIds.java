package app.res;

import alo360.vn.aloloader.R;

/** Ids of the app's string resources, under the names the code reads them by. */
public final class StringIds {
    public static final int noSequence = R.string.noSequence;
    public static final int nextSequenceTime = R.string.nextSequenceTime;
}
