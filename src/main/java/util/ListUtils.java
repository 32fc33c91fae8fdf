package util;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    /**
     * True for a null list as well as an empty one.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
