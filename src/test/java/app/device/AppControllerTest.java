package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alo360.vn.aloloader.data.models.firebase.MessageFirebase;
import alo360.vn.aloloader.services.FirebaseHandleService;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import dialog.FirebaseMessagePopup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import power.PowerController;
import prefs.PreferenceStore;
import presentation.PresentationDialog;

/**
 * AppController and the app's dialogs, with the app's own Application.
 */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    private final AppController device = AppController.getInstance();
    private final Application application = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> check() {
        List<String> events = new ArrayList<>();
        LoadCallbacks.Callback callback = new LoadCallbacks.Callback() {
            public void onLoaded() { events.add("loaded"); }
            public void onEmpty() { events.add("empty"); }
            public void onConnected() { events.add("connected"); }
            public void onDisconnected() { events.add("disconnected"); }
            public void onFailure() { events.add("failure"); }
            public void onException() { events.add("exception"); }
        };
        device.loadData(callback);
        device.checkConnection(callback);
        device.setCallback(callback);
        idle();
        return events;
    }

    @Test
    public void identityVersionAndScreen() {
        assertTrue(device.getMacAddress().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        assertEquals(device.getMacAddress().replace(":", ""), device.getDeviceId());
        assertTrue(device.isNewerVersion(device.getVersionCode() + 1));
        assertFalse(device.isNewerVersion(device.getVersionCode()));
        assertEquals(application.getResources().getDisplayMetrics().widthPixels, device.getResolution(1));
        assertTrue(device.getResolution(2) > 0);
        assertTrue(device.getTotalSpace() >= device.getFreeSpace());
        assertFalse(device.isLocationSkipped());
        application.getSharedPreferences("DataApp" + application.getString(app.StringIds.prefsNameSuffix), 0)
                .edit().putString("Latitude", "0").commit();
        assertTrue(device.isLocationSkipped());
    }

    @Test
    public void checksAnswerOnlineAndOffline() {
        assertEquals(List.of("loaded", "connected", "failure"), check());
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(List.of("empty", "disconnected", "exception"), check());
    }

    @Test
    public void powerScheduleReachesThePowerController() {
        PowerController power = PowerController.getInstance();
        int before = power.getRequests().size();
        Calendar on = Calendar.getInstance(), off = Calendar.getInstance();
        off.add(Calendar.HOUR, 1);
        on.add(Calendar.HOUR, 9);
        device.setSchedule(on, off);
        device.cancelSchedule();
        device.scheduleShutdown(null);
        List<PowerController.Request> requests = power.getRequests().subList(before, before + 3);
        assertEquals(PowerController.SET_ON_OFF, requests.get(0).action);
        assertEquals(on, requests.get(0).powerOn);
        assertEquals(off, requests.get(0).powerOff);
        assertEquals(PowerController.CANCEL, requests.get(1).action);
        assertEquals(PowerController.SHUTDOWN, requests.get(2).action);
        assertFalse(AppController.isOffScheduleOnly());
    }

    @Test
    public void kioskLockPinsAndUnlockReleases() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        device.setLocked(activity, false);
        View decor = activity.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertFalse(am.isInLockTaskMode());
        device.setLocked(activity, true);
        assertTrue(am.isInLockTaskMode());
        device.unlock(activity);
        assertFalse(am.isInLockTaskMode());
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
    }

    @Test
    public void firebaseMessagePopupClosesByItselfAndReportsTheMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Intent> dismissed = new ArrayList<>();
        application.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { dismissed.add(i); }
        }, new IntentFilter("ACTION_DISMISS_MESSAGE_FIREBASE"), Context.RECEIVER_NOT_EXPORTED);
        FirebaseMessagePopup popup = FirebaseMessagePopup.create(activity)
                .setMessage(new MessageFirebase("Body", "Head", 5, 1234L, true, "Close")).setCancelable(false).build();
        popup.show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Body", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        idle();
        assertEquals(1, dismissed.size());
        assertEquals("Body", dismissed.get(0).getStringExtra("Content"));
        assertEquals("Head", dismissed.get(0).getStringExtra("Title"));
        assertEquals(5L, dismissed.get(0).getLongExtra("SecondClose", 0));
        assertEquals(1234L, dismissed.get(0).getLongExtra("TimeCreate", 0));
    }

    @Test
    public void presentationShowsTheNameCardOnASecondDisplay() {
        PreferenceStore.getInstance().putString("NameCardData", "{\"FullName\":\"Nguyen Van A\",\"CompanyName\":\"Acme\"}");
        int id = ShadowDisplayManager.addDisplay("w640dp-h360dp");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PresentationDialog presentation = new PresentationDialog(activity,
                ((DisplayManager) application.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(id));
        presentation.show();
        assertTrue(presentation.isShowing());
        View root = presentation.getWindow().getDecorView();
        assertNotNull(root);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        assertTrue(texts.toString(), texts.contains("Nguyen Van A") && texts.contains("Acme"));
        presentation.dismiss();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    @Test
    public void aCommandWrittenToFirestoreReachesTheService() {
        PreferenceStore.getInstance().putString("UserName", "demo");
        PreferenceStore.getInstance().putString("Password", "demo123");
        Robolectric.buildService(FirebaseHandleService.class).create().startCommand(0, 1);
        idle();
        DocumentReference doc = FirebaseFirestore.getInstance().collection("notifications").document(device.getDeviceId());
        Map<String, Object> command = new HashMap<>();
        command.put("type", "Refresh");
        command.put("active", true);
        command.put("time", System.currentTimeMillis());
        command.put("data", "");
        doc.set(command);
        idle();
        assertTrue(shadowOf(application).getBroadcastIntents().stream().anyMatch(i -> "Refresh".equals(i.getAction())));
        Map<String, Object> reply = doc.get().getResult().getData();
        assertEquals(false, reply.get("active"));
        assertEquals("[SUCCESS] Successful refresh", reply.get("message"));
    }
}
