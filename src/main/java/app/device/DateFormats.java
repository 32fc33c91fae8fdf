package app.device;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats shared by the app. SimpleDateFormat is not thread-safe: each is used from one thread at a time.
 */
public final class DateFormats {
    /**
     * The server's start and end times, e.g. "2024-05-01T08:00:00"; trailing fractions are ignored.
     */
    public static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    /**
     * Log time stamps.
     */
    public static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

    /**
     * Times shown on screen.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

    private DateFormats() {
    }
}
