import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import alo360.vn.aloloader.views.SplashScreenActivity;
import testing.AppTest;

/**
 * Starts the app for a person to look at: the API server stand-in runs (see AppTest), the launcher
 * starts in Robolectric on a 1280x720 landscape screen, the permissions it asks for are granted, the
 * activities it goes on to are followed, and the screen then shown is saved to target/screen.png.
 * Not a test (the normal test run skips it): mvn -q -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Activity shown = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        for (int step = 0; step < 5; step++) {
            settle();
            Intent next = app.getNextStartedActivity();
            if (next == null) break;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                String[] asked = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                app.grantPermissions(asked);
                int[] granted = new int[asked.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                shown.onRequestPermissionsResult(9204, asked, granted);
            } else if (next.getComponent() != null) {
                System.out.println("Started " + next.getComponent().getShortClassName());
                shown = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
            }
        }
        settle();
        View screen = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("basedir", "."), "target/screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(shown.getLocalClassName() + " shown, saved to " + png.getAbsolutePath());
    }

    /** Lets background work (network, images) finish and the main looper run what is due. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
