package testing;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.google.firebase.firestore.FirebaseFirestore;

import alo360.vn.aloloader.data.local.daos.DatabaseHelper;
import api.ServiceFactory;
import apiserver.ApiServer;
import app.device.AppController;
import app.network.DeviceRepository;
import loading.DialogHelper;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import power.PowerController;
import prefs.PreferenceStore;
import repository.FeatureRepository;
import repository.ItemRepository;
import repository.MarqueeRepository;
import repository.ProductRepository;
import repository.ProductTypeRepository;
import repository.SequenceRepository;

/**
 * Base of the app's tests: the API server stand-in runs, and since Robolectric gives each test a new
 * Application while static fields live on, the app's singletons and the stand-ins' records start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final Class<?>[] SINGLETONS = {PreferenceStore.class, DatabaseHelper.class, DeviceRepository.class,
            AppController.class, FeatureRepository.class, ItemRepository.class, MarqueeRepository.class,
            ProductRepository.class, ProductTypeRepository.class, SequenceRepository.class, DialogHelper.class};

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    /**
     * Also after each test: the next test's Application is made before its @Before runs, and must neither read
     * this test's settings nor chain to this test's crash handler (which may restart the app by exiting).
     */
    @Before
    @After
    public void freshState() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(null);
        // A call still in flight would reach the server stand-in during the next test.
        Field client = ServiceFactory.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        calls.cancelAll();
        for (int i = 0; i < 100 && calls.runningCallsCount() > 0; i++) Thread.sleep(20);
        for (Class<?> c : SINGLETONS) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        clear(FirebaseFirestore.getInstance());
        clear(PowerController.getInstance());
        for (Field f : ApiServer.class.getDeclaredFields()) {
            if (f.getName().equals("received")) clearValue(f, null);
        }
    }

    /** Runs the main looper's tasks, also those posted up to the given seconds ahead. */
    protected static void idle(long seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The view a screen or dialog set as its content. */
    protected static View content(Window window) {
        return ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Polls until done (20 s at most), letting background threads work while the main looper runs its due tasks. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 0);
    }

    /** As await, moving the main looper's clock on by stepMillis at each poll. */
    protected static void await(BooleanSupplier done, long stepMillis) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void clear(Object o) throws Exception {
        for (Field f : o.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) clearValue(f, o);
        }
    }

    private static void clearValue(Field f, Object o) throws Exception {
        f.setAccessible(true);
        Object v = f.get(o);
        if (v instanceof Map) ((Map<?, ?>) v).clear();
        else if (v instanceof Collection) ((Collection<?>) v).clear();
    }
}
