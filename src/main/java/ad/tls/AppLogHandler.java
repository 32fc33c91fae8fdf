/*
 * A java.util.logging handler that forwards each record to LogSink.INSTANCE with the logger name,
 * a level from LevelMapper.levelOf, the message and any throwable. close and flush do nothing, and
 * the private constructor leaves INSTANCE as the only instance.
 */
package ad.tls;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import kotlin.jvm.internal.Intrinsics;

public final class AppLogHandler extends Handler {
    public static final AppLogHandler INSTANCE = new AppLogHandler();

    private AppLogHandler() {
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void publish(LogRecord logRecord) {
        Intrinsics.checkNotNullParameter(logRecord, "record");
        LogSink logSink = LogSink.INSTANCE;
        String loggerName = logRecord.getLoggerName();
        // A record with no logger name or message fails this Kotlin null check and throws instead
        // of being logged.
        Intrinsics.checkNotNullExpressionValue(loggerName, "record.loggerName");
        int levelOf = LevelMapper.levelOf(logRecord);
        String message = logRecord.getMessage();
        Intrinsics.checkNotNullExpressionValue(message, "record.message");
        logSink.log(loggerName, levelOf, message, logRecord.getThrown());
    }
}
