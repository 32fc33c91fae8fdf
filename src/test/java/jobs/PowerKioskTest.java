/*
 * Drives the app under Robolectric to check four things: boot and background auto-start alarms,
 * the OFF/ON times handed to PowerController with their countdown broadcasts, lock-task pinning
 * switched by window focus and broadcasts, and the presentation dialog on external displays. A
 * @Before method caches the application, the preference store and the shadowed AlarmManager. Each
 * test seeds preferences and then fires broadcasts through send, so receivers have acted before
 * any assertion. The tests call idle with a count of seconds to let time pass, and await to poll
 * until a condition holds.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import alo360.vn.aloloader.services.AppService;
import alo360.vn.aloloader.services.AutoStartReceiver;
import alo360.vn.aloloader.services.FirebaseHandleService;
import alo360.vn.aloloader.views.ScheduleDownloadingActivity;
import alo360.vn.aloloader.views.SplashScreenActivity;
import app.binding.InfoPanelBinding;
import app.device.AppController;
import app.device.AppHelper;
import app.network.DeviceRepository;
import power.PowerController;
import prefs.PreferenceStore;
import presentation.PresentationDialog;
import testing.AppTest;

/** Boot and auto-start, the power schedule, the kiosk lock and the second screen. */
public class PowerKioskTest extends AppTest {
    /**
     * These are reset before every test, so each test sees the current application and its own
     * alarm shadow.
     */
    private Application app;
    private PreferenceStore prefs;
    private ShadowAlarmManager alarms;

    /**
     * The alarm shadow must come from the same application that receives the broadcasts, or the
     * alarms it schedules would not be visible here.
     */
    @Before
    public void handles() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceStore.getInstance();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * These credentials are what the auto-start path checks: the boot test schedules no alarm
     * before this is called and one after.
     */
    private void logIn() {
        prefs.putString("UserName", "demo");
        prefs.putString("Password", "demo123");
    }

    /**
     * Receivers only run when the main looper is drained, so idle(0) flushes the broadcast without
     * moving the clock.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        idle(0);
    }

    @Test
    public void bootSchedulesAutoStartWhenLoggedInAndTheAlarmOpensTheLauncher() {
        // With AutoStart on but no credentials, boot still starts FirebaseHandleService but
        // schedules nothing.
        prefs.putBoolean("AutoStart", true);
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(FirebaseHandleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue("no log-in, no alarm", alarms.getScheduledAlarms().isEmpty());

        logIn();
        // now is read before the second boot so the delay can be measured; rounding to whole
        // seconds absorbs the milliseconds the broadcast takes, leaving the 30 s boot delay.
        long now = System.currentTimeMillis();
        send(Intent.ACTION_BOOT_COMPLETED);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(30, Math.round((alarm.triggerAtTime - now) / 1000.0));
        // The alarm's PendingIntent targets AutoStartReceiver, and firing it makes that receiver
        // start SplashScreenActivity.
        assertEquals(AutoStartReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarms.fireAlarm(alarm);
        idle(0);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundSchedulesAutoStartByTheSetDelayAndForegroundCancelsIt() {
        prefs.putBoolean("AutoStart", true);
        prefs.putBoolean("LoadData", false);
        // The background delay is minutes * 60 + seconds, so 1 * 60 + 5 = 65 s, which is checked
        // once the screen stops.
        prefs.putInt("MINUTES_AUTO_START", 1);
        prefs.putInt("SECONDS_AUTO_START", 5);
        logIn();
        ActivityController<ScheduleDownloadingActivity> screen = Robolectric.buildActivity(ScheduleDownloadingActivity.class).setup();
        // While the screen is in front no alarm exists; pause and stop schedule one, and restart
        // and resume remove it again.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        long now = System.currentTimeMillis();
        screen.pause().stop();
        assertEquals(65, Math.round((alarms.peekNextScheduledAlarm().triggerAtTime - now) / 1000.0));
        screen.restart().resume();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** The next occurrence of h:m (seconds dropped) not before from. */
    private static String next(int h, int m, Calendar from) {
        Calendar c = (Calendar) from.clone();
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, 0);
        // before compares to the millisecond. From 23:40, next(0, 5, from) first gives 00:05
        // today, which is earlier, so it rolls to 00:05 tomorrow. From 10:05:30, next(10, 5, from)
        // gives 10:05:00, which is also earlier, so it rolls a day as well.
        if (c.before(from)) c.add(Calendar.DATE, 1);
        return minute(c);
    }

    /**
     * Formatting to the minute lets times the app and the test compute separately compare equal
     * even when their seconds differ.
     */
    private static String minute(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(c.getTime());
    }

    @Test
    public void nextOffAndOnTimesGoToThePowerControllerWithTheLastFiveMinutesCounted() {
        logIn();
        // AppService is created so that something handles AUTO_TIME_ON_OFF and talks to
        // PowerController.
        Robolectric.buildService(AppService.class).create();
        Calendar now = Calendar.getInstance();
        // off is the hour after the current one and on is two hours after off, both wrapped at 24;
        // at 23:xx, off = 0 and on = 2.
        int off = (now.get(Calendar.HOUR_OF_DAY) + 1) % 24, on = (off + 2) % 24;
        // Stored unpadded, as the server settings are: "H:10" sorts before "H:5" as text.
        prefs.putStringSet("ListTimeOFF", new HashSet<>(Arrays.asList(off + ":10", off + ":5")));
        prefs.putStringSet("ListTimeON", new HashSet<>(Arrays.asList(on + ":10", on + ":5")));
        send("AUTO_TIME_ON_OFF");

        List<PowerController.Request> asked = PowerController.getInstance().getRequests();
        // There is exactly one SET_ON_OFF request, and in both sets minute 5 is chosen over minute
        // 10, so the app compares the entries as times.
        assertEquals(1, asked.size());
        assertEquals(PowerController.SET_ON_OFF, asked.get(0).action);
        String offAt = next(off, 5, now);
        assertEquals(offAt, minute(asked.get(0).powerOff));
        // The expected ON time is searched from the chosen OFF time, not from now, so it is the
        // first matching ON after power-off.
        assertEquals(next(on, 5, asked.get(0).powerOff), minute(asked.get(0).powerOn));

        // Nothing is counted until five minutes before the OFF time, then each second is.
        long untilCountdown = (asked.get(0).powerOff.getTimeInMillis() - System.currentTimeMillis()) / 1000 - 300;
        // Idling stops two seconds short of the countdown start, and Math.max keeps the count from
        // going below zero.
        idle(Math.max(0, untilCountdown - 2));
        assertTrue(remaining().isEmpty());
        idle(5);
        List<Integer> counted = remaining();
        assertFalse(counted.isEmpty());
        // Five more seconds fall inside the countdown, so every value sent so far must lie in
        // (290, 300]; the list text serves as the failure message.
        assertTrue(counted.toString(), counted.stream().allMatch(s -> s > 290 && s <= 300));

        // Removing the OFF time makes the countdown send a last value of 0, and dismissing sends
        // PowerController a second request, CANCEL.
        send("ACTION_REMOVE_TIME_OFF_DEVICE");
        assertEquals(Integer.valueOf(0), remaining().get(remaining().size() - 1));
        send("ACTION_DISMISS_OFF_DEVICE");
        assertEquals(PowerController.CANCEL, PowerController.getInstance().getRequests().get(1).action);
    }

    /**
     * Returns the data extra of every shutdown-countdown broadcast in send order, with -1 for any
     * broadcast that lacks it.
     */
    private List<Integer> remaining() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "ACTION_TIME_REMAINING_SHUTDOWN".equals(i.getAction()))
                .map(i -> i.getIntExtra("data", -1)).collect(Collectors.toList());
    }

    @Test
    public void autoStartLocksTheScreenAndTheLockBroadcastsToggleIt() {
        prefs.putBoolean("LoadData", false);
        ActivityController<ScheduleDownloadingActivity> screen = Robolectric.buildActivity(ScheduleDownloadingActivity.class).setup();
        ActivityManager am = screen.get().getSystemService(ActivityManager.class);
        // Window focus is what triggers pinning: with AutoStart off, focus leaves lock-task mode
        // off, and with it on, the next focus event enters it.
        screen.windowFocusChanged(true);
        assertFalse("without AutoStart the screen stays free", am.isInLockTaskMode());

        prefs.putBoolean("AutoStart", true);
        screen.windowFocusChanged(true);
        assertTrue(am.isInLockTaskMode());
        // The unlock and lock broadcasts reach the running screen and switch lock-task mode each
        // way.
        send("ACTION_UNLOCK_APP");
        assertFalse(am.isInLockTaskMode());
        send("ACTION_LOCK_APP");
        assertTrue(am.isInLockTaskMode());
    }

    @Test
    public void eachPresentationDisplayShowsTheSecondScreenWhileItsActivityLives() {
        prefs.putBoolean("LoadData", false);
        // The screen only considers a display flagged FLAG_PRESENTATION, so the added 800x480 dp
        // external display gets that flag.
        int id = ShadowDisplayManager.addDisplay("w800dp-h480dp", Display.TYPE_EXTERNAL);
        shadowOf(app.getSystemService(DisplayManager.class).getDisplay(id)).setFlags(Display.FLAG_PRESENTATION);
        Robolectric.buildActivity(ScheduleDownloadingActivity.class).setup();
        // With AllowSecondScreen unset, setup shows no PresentationDialog.
        assertFalse("not allowed, not shown", ShadowDialog.getLatestDialog() instanceof PresentationDialog);

        prefs.putBoolean("AllowSecondScreen", true);
        ActivityController<ScheduleDownloadingActivity> screen = Robolectric.buildActivity(ScheduleDownloadingActivity.class).setup();
        PresentationDialog second = (PresentationDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        // The dialog is bound to the added display's id and stops showing once its activity is
        // destroyed.
        assertEquals(id, second.getDisplay().getDisplayId());
        screen.pause().stop().destroy();
        assertFalse(second.isShowing());
    }

    @Test
    public void thePresentationShowsTheCardWithItsPicturesAndUpdateTwoScreenFetchesTheServersCard() throws Exception {
        DeviceRepository.getInstance().login("demo", "demo123", (ok, m) -> { });
        // The login goes through DeviceRepository, and await polls until the app reports logged in
        // before any screen is built.
        await(AppHelper::isLoggedIn);
        prefs.putBoolean("LoadData", false);
        prefs.putBoolean("AllowSecondScreen", true);
        // The stored card JSON is shown first, with CompanyName in the first text field.
        prefs.putString("NameCardData", "{\"CompanyName\":\"Old Company\"}");
        int id = ShadowDisplayManager.addDisplay("w960dp-h540dp-mdpi", Display.TYPE_EXTERNAL);
        shadowOf(app.getSystemService(DisplayManager.class).getDisplay(id)).setFlags(Display.FLAG_PRESENTATION);
        Robolectric.buildActivity(ScheduleDownloadingActivity.class).setup();
        PresentationDialog old = (PresentationDialog) ShadowDialog.getLatestDialog();
        assertEquals("Old Company", InfoPanelBinding.bind(content(old.getWindow())).firstText.getText().toString());

        Robolectric.buildService(FirebaseHandleService.class).create();
        // An active UpdateTwoScreen notification under this device's id makes the running
        // FirebaseHandleService replace the dialog with one built from the server's card.
        FirebaseFirestore.getInstance().collection("notifications").document(AppController.getInstance().getDeviceId())
                .set(Map.<String, Object>of("type", "UpdateTwoScreen", "active", true, "time", System.currentTimeMillis()));
        await(() -> ShadowDialog.getLatestDialog() != old);
        assertFalse(old.isShowing());
        InfoPanelBinding card = InfoPanelBinding.bind(content(ShadowDialog.getLatestDialog().getWindow()));
        // The three pictures load asynchronously, so the test polls until all have drawables
        // before checking layout and text.
        await(() -> card.imageOne.getDrawable() != null && card.imageTwo.getDrawable() != null && card.imageThree.getDrawable() != null);
        assertTrue("the whole card fits the 540 px display", card.sixthText.getHeight() > 0 && card.sixthText.getBottom() <= 540);
        assertEquals(Arrays.asList("Demo Company", "Hanoi", "An Nguyen", "Manager", "MSc"), Arrays.asList(card.firstText.getText().toString(),
                card.secondText.getText().toString(), card.thirdText.getText().toString(), card.fourthText.getText().toString(), card.fifthText.getText().toString()));
    }
}
