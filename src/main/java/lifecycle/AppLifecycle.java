package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground (its first activity starts) and goes to the background (its
 * last started activity stops), by counting the activities started and not yet stopped.
 */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    private final Listener listener;
    private int started;

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    private AppLifecycle(Listener listener) {
        this.listener = listener;
    }

    public static void register(Application application, Listener listener) {
        application.registerActivityLifecycleCallbacks(new AppLifecycle(listener));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) listener.onForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) listener.onBackground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
