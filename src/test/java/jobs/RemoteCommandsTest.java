/*
 * Tests how commands and messages, written as Firestore documents keyed by the device id, are
 * acted on and answered. A command goes to the notifications collection with type, data, time and
 * active fields. The handler writes a reply message, and for some commands data, back into the
 * same document and sets active to false. Each test calls start first, which logs in and starts
 * FirebaseHandleService so its listeners exist; the helpers write a document, drain the looper and
 * read the document back. Documents in the messages collection open a dialog whose dismissal is
 * written back.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Base64;

import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import alo360.vn.aloloader.services.AppService;
import alo360.vn.aloloader.services.FirebaseHandleService;
import alo360.vn.aloloader.views.AloLoaderApplication;
import alo360.vn.aloloader.views.AudioActivity;
import alo360.vn.aloloader.views.LoginActivity;
import alo360.vn.aloloader.views.SettingsActivity;
import alo360.vn.aloloader.views.SplashScreenActivity;
import apiserver.ApiServer;
import app.device.AppController;
import app.device.AppHelper;
import app.network.ApiCallback;
import app.network.ApiClient;
import app.network.DeviceRepository;
import power.PowerController;
import prefs.PreferenceStore;
import testing.AppTest;

/** Remote commands and messages written to the Firestore stand-in, as FirebaseHandleService and the screens act on them. */
public class RemoteCommandsTest extends AppTest {
    /**
     * An age at which Refresh is ignored while Setting is still acted on.
     */
    private static final long SIX_MINUTES = 6 * 60 * 1000;
    private Application app;
    private PreferenceStore prefs;

    private static String b64(String s) {
        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** A command's data: a Base64 JSON object whose values are Base64 too. */
    private static String args(String... keyValues) throws Exception {
        JSONObject o = new JSONObject();
        // Arguments are read as key, value pairs. Each value is encoded on its own, then the whole
        // JSON text is encoded again, so args("lang", "en") yields Base64 of {"lang":"<Base64 of
        // en>"}. An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) o.put(keyValues[i], b64(keyValues[i + 1]));
        return b64(o.toString());
    }

    private static Map<String, Object> doc(String collection) {
        // getResult is taken at once, so this relies on the get task having completed when it
        // returns; the tests arrange that by idling after every write.
        return FirebaseFirestore.getInstance().collection(collection).document(AppController.getInstance().getDeviceId()).get().getResult().getData();
    }

    private static void write(String collection, Map<String, Object> fields) {
        // The document id is the device id, which the service listens on; idle(0) lets the
        // listener and its reply run before the caller reads anything.
        FirebaseFirestore.getInstance().collection(collection).document(AppController.getInstance().getDeviceId()).set(fields);
        idle(0);
    }

    /** Writes an active command sent age ms ago and returns the reply's message (null while none). */
    private static Object command(String type, String data, long age) {
        Map<String, Object> c = new HashMap<>();
        c.put("type", type);
        c.put("data", data);
        // time is set age ms in the past so the age rule can be exercised.
        c.put("time", System.currentTimeMillis() - age);
        c.put("active", true);
        write("notifications", c);
        // The message is read after a single idle, so a reply that needs a network round trip
        // reads null here and needs await.
        return doc("notifications").get("message");
    }

    private List<String> broadcasts() {
        // Lists the actions of every broadcast sent since the application started or since the
        // last clearBroadcastIntents.
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    /** Logs in as demo and starts the service, as the splash screen does. */
    private void start() throws InterruptedException {
        // The handles are set here rather than in a @Before method, so a test must call start
        // before it uses app or prefs.
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceStore.getInstance();
        DeviceRepository.getInstance().login("demo", "demo123", (ok, m) -> { });
        await(AppHelper::isLoggedIn);
        // The service is created and then given start id 1; idle(0) lets its listeners attach
        // before the first command is written.
        Robolectric.buildService(FirebaseHandleService.class).create().startCommand(0, 1);
        idle(0);
    }

    @Test
    public void logoutAndLoginCommands() throws Exception {
        start();
        // As soon as the service runs, it records a time for this device in check_connects.
        assertNotNull(doc("check_connects").get("time"));
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // A Login sent while already logged in replies with a FAIL message.
        assertEquals("[FAIL] Device is already logged in", command("Login", args("username", "demo", "password", "demo123"), 0));

        assertEquals("[SUCCESS] Logout successful", command("Logout", "", 0));
        // Logout replies SUCCESS, clears active, logs the app out and starts LoginActivity; a
        // second Logout then fails because nobody is logged in.
        assertEquals(false, doc("notifications").get("active"));
        assertFalse(AppHelper.isLoggedIn());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("[FAIL] Device is not logged in", command("Logout", "", 0));

        // Logged out, a Login command fills the login form in and submits it
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertEquals("[SUCCESS] Login successful", command("Login", args("username", "demo", "password", "demo123"), 0));
        await(AppHelper::isLoggedIn);
        // the credentials went to this app alone
        Intent login = shadowOf(app).getBroadcastIntents().stream().filter(i -> "Login".equals(i.getAction())).findFirst().get();
        assertEquals(app.getPackageName(), login.getPackage());
        // Entry 1 is the second LoginUseMultipleApp call the server saw, the first being start's
        // own login; it carries the credentials the form submitted.
        Map<String, String> sent = ApiServer.received("LoginUseMultipleApp").get(1);
        assertEquals("demo", sent.get("UserName"));
        assertEquals("demo123", sent.get("Password"));
    }

    @Test
    public void languageCommandReachesSettings() throws Exception {
        start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Language stores LANG_ID, finishes the running SettingsActivity and starts a new one so
        // the change shows.
        assertEquals("[SUCCESS] Change language successful", command("Language", args("lang", "en"), 0));
        assertEquals("en", prefs.getString("LANG_ID"));
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // GoToSettings replies with the device's settings
        command("GoToSettings", "", 0);
        // The reply's data is JSON text holding at least language and audio, read back from the
        // same document.
        JSONObject reply = new JSONObject((String) doc("notifications").get("data"));
        assertEquals("en", reply.getString("language"));
        assertTrue(reply.getBoolean("audio"));
        // GoToSettings is also broadcast inside the app.
        assertTrue(broadcasts().contains("GoToSettings"));
    }

    @Test
    public void ageAndForegroundRules() throws Exception {
        start();
        AloLoaderApplication.setAppState(AloLoaderApplication.AppState.BACKGROUND);
        // Broadcasts are cleared so that only those caused by the following commands are counted.
        shadowOf(app).clearBroadcastIntents();
        // A six-minute-old Refresh gets no reply, stays active, is not broadcast and starts
        // nothing.
        assertNull(command("Refresh", "", SIX_MINUTES));
        assertEquals(true, doc("notifications").get("active"));
        assertFalse(broadcasts().contains("Refresh"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A device in the background does not answer CheckOnline, and is brought to the front by other commands
        assertNull(command("CheckOnline", "", 0));
        assertNull(shadowOf(app).getNextStartedActivity());
        // In the background, LoadDataGroupDevice sets GetGroup and LoadData, broadcasts
        // INTERNET_UPDATE and brings the app forward through SplashScreenActivity.
        assertEquals("[SUCCESS] The broadcast schedule has been successfully updated", command("LoadDataGroupDevice", "", 0));
        assertTrue(prefs.getBoolean("GetGroup") && prefs.getBoolean("LoadData"));
        assertTrue(broadcasts().contains("INTERNET_UPDATE"));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Setting is one of the three commands acted on whatever their age
        command("Setting", "", SIX_MINUTES);
        // Setting's reply waits on a server request, so await polls for it instead of reading it
        // after one idle.
        await(() -> "[SUCCESS] Settings update successful".equals(doc("notifications").get("message")));
    }

    @Test
    public void settingCommandAppliesServerSettings() throws Exception {
        start();
        // AutoStart starts false, so its later true value can only have come from the server
        // settings.
        assertFalse(prefs.getBoolean("AutoStart"));
        // The server's settings for this device change: it is now the "remote" account's
        Map<String, String> p = new HashMap<>();
        p.put("UserName", "remote");
        p.put("Password", "remote123");
        p.put("MacAddress", AppController.getInstance().getMacAddress());
        // Posting LoginUseMultipleApp with this device's MAC ties the device to the remote account
        // on the server; the second received call confirms the post arrived.
        new ApiClient().postWithCallback("/api/LoginUseMultipleApp", p, new ApiCallback());
        await(() -> ApiServer.received("LoginUseMultipleApp").size() == 2);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0); // Robolectric raises no stream from 0
        // AppService and SettingsActivity are running so that the broadcasts the new settings
        // trigger have receivers.
        Robolectric.buildService(AppService.class).create();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(app).clearBroadcastIntents();

        command("Setting", "", 0);
        await(() -> doc("notifications").get("message") != null);
        assertEquals("[SUCCESS] Settings update successful", doc("notifications").get("message"));
        // The command triggers exactly one GetDataSetting request.
        assertEquals(1, ApiServer.received("GetDataSetting").size());
        idle(5);
        assertTrue(prefs.getBoolean("AutoStart") && prefs.getBoolean("AllowSecondScreen") && prefs.getBoolean("TurnOffVideoAudio") && prefs.getBoolean("isOffAudio"));
        assertFalse(prefs.getBoolean("AllowScaleVideoAndImage") || prefs.getBoolean("DateTimeVisibility"));
        assertEquals(1, prefs.getInt("MINUTES_AUTO_START"));
        assertEquals(15, prefs.getInt("SECONDS_AUTO_START"));
        assertEquals("bl", prefs.getString("DateTimePosition"));
        assertEquals("7:0", prefs.getString("TimeOn"));
        assertEquals("22:30", prefs.getString("TimeOff"));
        // The expected volume is 80 percent of a 15-step stream in integer arithmetic: 80 * 15 =
        // 1200, and 1200 / 100 = 12.
        assertEquals(80 * 15 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(broadcasts().containsAll(List.of("ACTION_LOCK_APP", "ACTION_PAUSE_AUDIO", "AUTO_TIME_ON_OFF", "ACTION_SETTING_CHANGED")));
        // The receivers act: the screen is pinned, and AppService has the power box go off at 22:30 and on at 7:00
        assertTrue(((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).isInLockTaskMode());
        // The first PowerController request is SET_ON_OFF, with OFF at hour 22 and ON at hour 7,
        // matching TimeOff 22:30 and TimeOn 7:0.
        PowerController.Request power = PowerController.getInstance().getRequests().get(0);
        assertEquals(PowerController.SET_ON_OFF, power.action);
        assertEquals(22, power.powerOff.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(7, power.powerOn.get(java.util.Calendar.HOUR_OF_DAY));
    }

    @Test
    public void messageShowsAndItsDismissalIsWrittenBack() throws Exception {
        start();
        Robolectric.buildActivity(AudioActivity.class).setup();
        // The loop runs once clicking the button and once waiting out secondClose; both must close
        // the dialog and write the document back.
        for (boolean clicked : new boolean[]{true, false}) {
            Map<String, Object> m = new HashMap<>();
            m.put("title", "Notice");
            m.put("content", "Closed at noon");
            m.put("textCancel", "Got it");
            // With secondClose at 5 seconds, the dialog still shows after 4 s and is gone after 2
            // s more.
            m.put("secondClose", 5L);
            m.put("timeCreate", System.currentTimeMillis());
            m.put("active", true);
            write("messages", m);
            AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            assertEquals("Notice", shadowOf(popup).getTitle().toString());
            assertEquals("Closed at noon", shadowOf(popup).getMessage().toString());
            assertEquals("Got it", popup.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            if (clicked) {
                popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle(0);
            } else {
                idle(4);
                assertTrue(popup.isShowing());
                idle(2);
            }
            assertFalse(popup.isShowing());
            m.put("active", false);
            // The stored document must equal exactly the written fields with only active changed
            // to false.
            assertEquals(m, doc("messages"));
        }
    }
}
