/* Stand-in for Firebase's com.google.firebase.Timestamp, which no public registry serves: a point in time
   as seconds and nanoseconds since the epoch. */
package com.google.firebase;

import java.util.Date;

public final class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    public Timestamp(Date date) {
        seconds = Math.floorDiv(date.getTime(), 1000L);
        nanoseconds = (int) Math.floorMod(date.getTime(), 1000L) * 1_000_000;
    }
}
