package api;

import app.json.GsonConverterFactory;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the ApiService for a server base URL (which must end in "/").
 */
public final class ServiceFactory {
    /** One client for all services, so its connection pool and threads are shared. */
    private static final OkHttpClient client = new OkHttpClient();

    private ServiceFactory() {
    }

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Replies reach callers on the main thread, as Retrofit does by itself only where it detects Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build()
                .create(ApiService.class);
    }
}
