/*
 * Builds a NotificationChannel from its id, user-visible name and importance level; callers must
 * run on Android O or later, as the annotation requires.
 */
package notifications;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Notification channels (Android O and later).
 */
@RequiresApi(Build.VERSION_CODES.O)
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
