package app.device;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a sequence file's link to its local path, one file at a time on a background thread. The
 * callbacks run on the main thread; progress is in percent (0 while the size is unknown). A cancelled
 * download reports nothing more.
 */
public class DownloadManager {
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Call call;
    /** Moved on by each cancel; a download reports only while it still holds the value it started with. */
    private volatile int generation;

    public interface DownloadCallback {
        void onStart();

        void onProgress(Long progress);

        void onDone();

        void onError(Throwable error);
    }

    public void download(SequenceFile file, DownloadCallback callback) {
        int asked = generation;
        executor.execute(() -> fetch(file, callback, asked));
    }

    /** Called on the main thread, where the callbacks run: none of a download asked before it runs after it. */
    public void cancel() {
        generation++;
        Call current = call;
        if (current != null) current.cancel();
    }

    private void post(int asked, Runnable callback) {
        main.post(() -> {
            if (asked == generation) callback.run();
        });
    }

    private void fetch(SequenceFile file, DownloadCallback callback, int asked) {
        if (asked != generation) return;
        post(asked, callback::onStart);
        File target = new File(file.getLocalPath());
        Call current = call = client.newCall(new Request.Builder().url(file.getFileLink()).build());
        try (Response response = current.execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + file.getFileLink());
            ResponseBody body = response.body();
            long total = body.contentLength(), done = 0, shown = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long percent = total > 0 ? done * 100 / total : 0;
                    if (percent != shown) {
                        shown = percent;
                        post(asked, () -> callback.onProgress(percent));
                    }
                }
            }
            post(asked, callback::onDone);
        } catch (Exception e) {
            target.delete();
            post(asked, () -> callback.onError(e));
        }
    }
}
