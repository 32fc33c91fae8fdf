/*
 * Builds a context whose resources resolve with the given locale by copying the base context's
 * configuration and changing only its locale.
 */
package app.device;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose resources use the given locale, for Activity.attachBaseContext.
 */
public class LocaleContextWrapper extends ContextWrapper {
    private LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // Also changes the process-wide default, so later Locale.getDefault() calls return this
        // locale too.
        Locale.setDefault(locale);
        config.setLocale(locale);
        return new LocaleContextWrapper(context.createConfigurationContext(config));
    }
}
