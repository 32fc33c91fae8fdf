package ad.tls;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Android log priority for a java.util.logging record: above INFO is WARN, INFO is INFO, below is DEBUG.
 */
public final class LevelMapper {
    private LevelMapper() {
    }

    public static int levelOf(LogRecord record) {
        int level = record.getLevel().intValue();
        if (level > Level.INFO.intValue()) return Log.WARN;
        return level == Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
    }
}
