package ad.tls;

import android.util.Log;

/**
 * Writes log records to Android's log. The tag is the logger name cut to Android's 23 characters. The throwable's stack trace is appended, and the message
 * goes out line by line in pieces that fit Android's 4000-character limit. Nothing is written unless
 * the tag is loggable at the level.
 */
public final class LogSink {
    public static final LogSink INSTANCE = new LogSink();
    private static final int MAX_LOG_LENGTH = 4000;
    private static final int MAX_TAG_LENGTH = 23;

    private LogSink() {
    }

    public void log(String loggerName, int logLevel, String message, Throwable t) {
        String tag = loggerName.length() > MAX_TAG_LENGTH ? loggerName.substring(0, MAX_TAG_LENGTH) : loggerName;
        if (!Log.isLoggable(tag, logLevel)) return;
        String logMessage = t != null ? message + "\n" + Log.getStackTraceString(t) : message;
        int length = logMessage.length();
        for (int i = 0; i < length; i++) {
            int newline = logMessage.indexOf('\n', i);
            if (newline == -1) newline = length;
            do {
                int end = Math.min(newline, i + MAX_LOG_LENGTH);
                Log.println(logLevel, tag, logMessage.substring(i, end));
                i = end;
            } while (i < newline);
        }
    }
}
