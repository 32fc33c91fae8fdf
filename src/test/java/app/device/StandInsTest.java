package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpServer;

import image.BitmapProcessor;

import lifecycle.AppLifecycle;

import loading.DialogHelper;
import loading.ProgressHelper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import power.PowerController;

/**
 * The stand-ins for outside code and the device helpers that need no app start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInsTest {
    public static class Command {
        String type;
        boolean active;
        long time;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firestoreKeepsDocumentsAndNotifiesListeners() {
        DocumentReference doc = FirebaseFirestore.getInstance().collection("notifications").document("dev1");
        List<DocumentSnapshot> seen = new ArrayList<>();
        doc.addSnapshotListener((value, error) -> seen.add(value));
        idle();
        assertEquals(1, seen.size());
        assertFalse(seen.get(0).exists());
        assertNull(seen.get(0).toObject(Command.class));

        Map<String, Object> command = new HashMap<>();
        command.put("type", "Refresh");
        command.put("active", true);
        command.put("time", 1700000000123L);
        boolean[] written = {false};
        doc.set(command).addOnSuccessListener(v -> written[0] = true);
        idle();
        assertTrue(written[0]);
        assertEquals(2, seen.size());
        Command read = seen.get(1).toObject(Command.class);
        assertEquals("Refresh", read.type);
        assertTrue(read.active);
        assertEquals(1700000000123L, read.time);

        // An object is stored field by field and read back as a map too.
        read.active = false;
        doc.set(read);
        idle();
        assertEquals(false, doc.get().getResult().getData().get("active"));
        assertEquals(1700000000123L, doc.get().getResult().getData().get("time"));
        assertEquals("dev1", seen.get(2).getId());
    }

    @Test
    public void pdfViewCountsPagesReportsChangesAndErrors() throws Exception {
        File pdf = File.createTempFile("three", ".pdf");
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type/Page /Parent 2 0 R >> endobj\n"
                + "5 0 obj << /Type /Page /Parent 2 0 R >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        PDFView view = new PDFView(RuntimeEnvironment.getApplication(), null);
        List<String> events = new ArrayList<>();
        view.fromFile(pdf)
                .onPageError((page, t) -> events.add("error " + page))
                .onPageChange((page, count) -> events.add("page " + page + "/" + count))
                .onLoad(pages -> events.add("loaded " + pages))
                .load();
        idle();
        assertEquals(List.of("loaded 3", "page 0/3"), events);
        view.jumpTo(2);
        view.jumpTo(7);
        assertEquals(2, view.getCurrentPage());
        assertEquals(3, view.getPageCount());
        assertEquals("page 2/3", events.get(events.size() - 1));

        events.clear();
        view.fromFile(new File(pdf.getPath() + ".missing")).onPageError((page, t) -> events.add("error " + page)).load();
        idle();
        assertEquals(List.of("error -1"), events);
    }

    @Test
    public void powerControllerRecordsRequests() {
        PowerController power = PowerController.getInstance();
        int before = power.getRequests().size();
        Calendar on = Calendar.getInstance(), off = Calendar.getInstance();
        power.setPowerOnOff(on, off);
        power.cancelPowerOnOff();
        List<PowerController.Request> requests = power.getRequests();
        assertEquals(before + 2, requests.size());
        assertEquals(PowerController.SET_ON_OFF, requests.get(before).action);
        assertEquals(off, requests.get(before).powerOff);
        assertEquals(PowerController.CANCEL, requests.get(before + 1).action);
    }

    @Test
    public void bitmapProcessorMakesASmallBlurredCopy() {
        Bitmap source = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) for (int y = 0; y < 40; y++) source.setPixel(x, y, x < 40 ? Color.BLACK : Color.WHITE);
        Bitmap out = BitmapProcessor.process(RuntimeEnvironment.getApplication(), source);
        assertEquals(10, out.getWidth());
        assertEquals(5, out.getHeight());
        int edge = Color.red(out.getPixel(5, 2));
        assertTrue("blurred edge " + edge, edge > 0 && edge < 255);
    }

    @Test
    public void downloadManagerFetchesTheLinkWithProgress() throws Exception {
        byte[] body = new byte[300_000];
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/a.bin", ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            SequenceFile file = new SequenceFile();
            file.setFileLink("http://127.0.0.1:" + server.getAddress().getPort() + "/files/a.bin");
            File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.bin");
            file.setLocalPath(target.getPath());
            List<String> events = new ArrayList<>();
            new DownloadManager().download(file, new DownloadManager.DownloadCallback() {
                public void onStart() { events.add("start"); }
                public void onProgress(Long progress) { events.add("p" + progress); }
                public void onDone() { events.add("done"); }
                public void onError(Throwable error) { events.add("error " + error); }
            });
            for (int i = 0; i < 200 && !events.contains("done") && events.stream().noneMatch(e -> e.startsWith("error")); i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals("start", events.get(0));
            assertTrue(events.toString(), events.contains("p100"));
            assertEquals("done", events.get(events.size() - 1));
            assertTrue(java.util.Arrays.equals(body, Files.readAllBytes(target.toPath())));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void appLifecycleCountsStartedActivities() {
        List<String> events = new ArrayList<>();
        AppLifecycle.register(RuntimeEnvironment.getApplication(), new AppLifecycle.Listener() {
            public void onForeground() { events.add("fg"); }
            public void onBackground() { events.add("bg"); }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertEquals(List.of("fg"), events);
        second.pause().stop();
        assertEquals(List.of("fg", "bg"), events);
        second.start();
        assertEquals(List.of("fg", "bg", "fg"), events);
    }

    @Test
    public void oneProgressDialogUnderTwoNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.showLoading(activity, "Loading");
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        DialogHelper.showLoading(activity, null);
        assertFalse(first.isShowing());
        android.app.Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        ProgressHelper.hideProgress();
        assertFalse(second.isShowing());
    }

    @Test
    public void localeContextWrapperUsesTheLocale() {
        Context wrapped = LocaleContextWrapper.wrap(RuntimeEnvironment.getApplication(), new Locale("vi"));
        assertEquals("vi", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
