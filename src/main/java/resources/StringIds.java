package resources;

import alo360.vn.aloloader.R;

/** Ids of the app's string resources, under the names the code reads them by. */
public final class StringIds {
    public static final int appName = R.string.app_name;
    public static final int connection_error = R.string.connection_error;
    public static final int countdownFinishedMessage = R.string.countdownFinishedMessage;
    public static final int loadEmptyMessage = R.string.loadEmptyMessage;
    public static final int loading = R.string.loading;
    public static final int others = R.string.others;
    public static final int timeRemainingFormat = R.string.timeRemainingFormat;
}
