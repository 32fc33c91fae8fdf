/*
 * Drives the Settings screen, and the password-protected admin menu of other screens, through
 * Robolectric. Tests seed PreferenceStore, then check what the screens store, which activities and
 * broadcasts they start, and what the local ApiServer receives. Every test opens Settings through
 * open(), which destroys the previous instance first, so only one Settings screen is ever alive.
 * Views are read through the activity's private "binding" field, and await and idle let background
 * work and main-looper time pass before each assertion.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.*;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import alo360.vn.aloloader.data.local.daos.DatabaseHelper;
import alo360.vn.aloloader.data.models.entities.ProductType;
import alo360.vn.aloloader.services.AppService;
import alo360.vn.aloloader.views.*;
import apiserver.ApiServer;
import app.binding.*;
import app.device.AppHelper;
import prefs.PreferenceStore;
import res.ColorIds;
import testing.AppTest;

/** Settings screen, its log-out confirmation, the admin menu (PasswordDialog) and the remote settings commands. */
public class SettingsTest extends AppTest {
    /**
     * The store the screens read during setup, so tests write to it before calling open().
     */
    private PreferenceStore prefs;
    /**
     * Controller of the Settings screen opened most recently; it is null until the first open() in
     * a test, and open() uses it to destroy that screen.
     */
    private ActivityController<SettingsActivity> last;

    @Before
    public void takePrefs() {
        // Taken before every test so each test writes to the same instance the screens get from
        // getInstance().
        prefs = PreferenceStore.getInstance();
    }

    /** Opens Settings, first taking the one opened before through to onDestroy as the system would after it left. */
    private SettingsActivity open() throws Exception {
        // Without this teardown the earlier screen keeps its executor and receivers;
        // showsSettingsAndSwitchesLanguage relies on it when it asserts the old executor is shut
        // down after the next open().
        if (last != null) last.pause().stop().destroy();
        last = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity a = last.get();
        await(() -> views(a).copyrightText.length() > 0);
        return a;
    }

    /**
     * Reflection on the private field "binding": renaming that field in SettingsActivity breaks
     * every helper and test here.
     */
    private static OptionsFormBinding views(SettingsActivity a) {
        return getField(a, "binding");
    }

    /** Waits for the screen's next started activity (some are started from the executor) and returns it. */
    private static Intent started(BaseActivity a, Class<?> expected) throws InterruptedException {
        // peek leaves the intent queued; the following get removes it, so the next call sees the
        // activity started after it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Compared by class name because the component only carries the name.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View dialogRoot() {
        // Assumes the dialog under test is the last one created; content() then gives its content
        // root for binding.
        return content(ShadowDialog.getLatestDialog().getWindow());
    }

    @Test
    public void showsSettingsAndSwitchesLanguage() throws Exception {
        // On and off times are set so the schedule row is shown, and the coordinates so they
        // appear in the inputs.
        prefs.putString("TimeOn", "06:00");
        prefs.putString("TimeOff", "22:00");
        prefs.putString("Latitude", "10.7");
        prefs.putString("Longitude", "106.6");
        SettingsActivity a = open();
        OptionsFormBinding b = views(a);
        // The year is read at run time, so the check does not depend on when the test runs.
        assertTrue(b.copyrightText.getText().toString().startsWith("© " + Calendar.getInstance().get(Calendar.YEAR)));
        assertEquals("10.7 106.6", b.latitudeInput.getText() + " " + b.longitudeInput.getText());
        // With no LANG_ID stored, Vietnamese is the language checked.
        assertTrue(b.vietnameseOption.isChecked() && !b.englishOption.isChecked() && !b.chineseOption.isChecked());
        // Audio is on when isPlayAudio has never been stored.
        assertTrue(b.audioSwitch.isChecked());

        // Next off time coloured as off, the following on time coloured as on.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // Expected times use the same helper as the screen, true for the next off time and false
        // for the next on time, in the format the screen shows.
        String off = format.format(AppHelper.getScheduledTime(true).getTime());
        String on = format.format(AppHelper.getScheduledTime(false).getTime());
        Spanned text = (Spanned) b.scheduleText.getText();
        assertEquals(View.VISIBLE, b.scheduleLayout.getVisibility());
        assertEquals("Tắt: " + off + " - Bật: " + on, text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly two coloured spans, one over each formatted time; the labels are not coloured.
        assertEquals(2, spans.length);
        for (ForegroundColorSpan span : spans) {
            String part = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            // The colour expected depends on which time the span covers: the off time gets
            // turn_off_color, any other part turn_on_color.
            int colour = ContextCompat.getColor(a, part.equals(off) ? ColorIds.turn_off_color : ColorIds.turn_on_color);
            // Guards that a span covers a whole time and nothing else, so a span over a label
            // fails here.
            assertTrue(part.equals(off) || part.equals(on));
            assertEquals(colour, span.getForegroundColor());
        }

        // Choosing Chinese stores it and restarts the screen, which then speaks Chinese, as do the other screens.
        b.chineseOption.performClick();
        assertEquals("zh", prefs.getString("LANG_ID"));
        // The language change restarts the screen: a new SettingsActivity is started and this one
        // finishes.
        started(a, SettingsActivity.class);
        assertTrue(a.isFinishing());
        SettingsActivity zh = open();
        // Only after open() has destroyed the old screen is its executor shut down.
        assertTrue(a.executor.isShutdown());
        assertTrue(views(zh).chineseOption.isChecked());
        assertTrue(views(zh).copyrightText.getText().toString().contains("版本"));
        assertTrue(views(zh).scheduleText.getText().toString().startsWith("关机："));
        // A freshly built AudioActivity also picks up the stored language; one idle second lets
        // its panel label update.
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
        idle(1);
        assertTrue(((android.widget.TextView) audio.findViewById(res.ViewIds.panelLabel)).getText().toString().endsWith("秒后关闭"));
    }

    @Test
    public void audioSwitchStoresAndTellsAppService() throws Exception {
        // AppService is created so that its broadcast receiver is registered and can be found for
        // the pause intent below.
        Robolectric.buildService(AppService.class).create();
        OptionsFormBinding b = views(open());
        // The same list is read again after each click, so the test relies on it growing as
        // broadcasts are sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Merely opening Settings must not send an audio broadcast.
        assertTrue(sent.stream().noneMatch(i -> i.getAction().endsWith("_AUDIO")));
        b.audioSwitch.performClick();
        Intent pause = sent.get(sent.size() - 1);
        assertEquals("ACTION_PAUSE_AUDIO", pause.getAction());
        assertFalse(prefs.getBoolean("isPlayAudio"));
        // Receiver classes are matched by name prefix, so a receiver class nested inside
        // AppService also counts.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(pause).stream()
                .anyMatch(r -> r.getClass().getName().startsWith(AppService.class.getName())));
        b.audioSwitch.performClick();
        assertEquals("ACTION_START_AUDIO", sent.get(sent.size() - 1).getAction());
        assertTrue(prefs.getBoolean("isPlayAudio"));
    }

    @Test
    public void saveSendsChangedPositionAndCloseDropsIt() throws Exception {
        prefs.putString("Latitude", "10.7");
        prefs.putString("Longitude", "106.6");
        SettingsActivity a = open();
        // Only latitude changes; longitude must still be sent as the stored 106.6.
        views(a).latitudeInput.setText("21.03");
        views(a).saveButton.performClick();
        started(a, DirectionalActivity.class);
        assertTrue(prefs.getBoolean("isSetting"));
        assertEquals("21.03", prefs.getString("Latitude"));
        // The update is sent in the background, so the test waits until the server has recorded
        // exactly one request.
        await(() -> ApiServer.received("UpdateLocation").size() == 1);
        assertEquals("21.03", ApiServer.received("UpdateLocation").get(0).get("Latitude"));
        assertEquals("106.6", ApiServer.received("UpdateLocation").get(0).get("Longitude"));

        // Close leaves without storing or sending the edit.
        prefs.putBoolean("isSetting", false);
        a = open();
        views(a).longitudeInput.setText("1.5");
        views(a).closeButton.performClick();
        started(a, DirectionalActivity.class);
        assertTrue(prefs.getBoolean("isSetting"));
        // The edited 1.5 is dropped: the stored longitude is unchanged.
        assertEquals("106.6", prefs.getString("Longitude"));

        // Back with nothing changed leaves without sending; five idle minutes save like the button.
        a = open();
        // Back with no edit sends nothing; the count of two at the end holds one request from Save
        // and one from the timeout.
        a.getOnBackPressedDispatcher().onBackPressed();
        started(a, DirectionalActivity.class);
        a = open();
        views(a).longitudeInput.setText("105.8");
        // After 299 idle seconds nothing has started; one more second reaches the 300 s timeout,
        // which saves like the button.
        idle(299);
        assertNull(shadowOf(a).peekNextStartedActivity());
        idle(1);
        started(a, DirectionalActivity.class);
        await(() -> ApiServer.received("UpdateLocation").size() == 2);
        assertEquals("105.8", ApiServer.received("UpdateLocation").get(1).get("Longitude"));
    }

    @Test
    public void logoutAfterConfirmation() throws Exception {
        prefs.putString("UserName", "demo");
        prefs.putString("Password", "demo123");
        // A row is inserted so that clearing the local database on log-out can be seen at the end.
        DatabaseHelper.getInstance().productTypeDao().insert(new ProductType("1", "Tea"));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), AppService.class);
        // AppService is reported as running so the log-out path has a service to stop, checked
        // below through getNextStoppedService.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        SettingsActivity a = open();

        views(a).logoutButton.performClick();
        CardItemBinding confirm = CardItemBinding.bind(dialogRoot());
        assertEquals("Đăng xuất", confirm.titleText.getText().toString());
        // The primary button cancels: the dialog closes and the stored user stays.
        confirm.primaryButton.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("demo", prefs.getString("UserName"));

        idle(2);
        views(a).logoutButton.performClick();
        // The secondary button confirms the log-out.
        CardItemBinding.bind(dialogRoot()).secondaryButton.performClick();
        // Concatenated, so the check only passes if both UserName and Password are empty.
        assertEquals("", prefs.getString("UserName") + prefs.getString("Password"));
        assertEquals(AppService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        Intent login = started(a, LoginActivity.class);
        // The flags must be exactly NEW_TASK and CLEAR_TASK; any other flag added fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // The database is cleared in the background, so the test waits for the table to empty.
        await(() -> DatabaseHelper.getInstance().productTypeDao().getAll().isEmpty());
    }

    /** The admin menu a screen holds in the named field, once shown. */
    private static EditFormBinding menu(BaseActivity host, String name) {
        // The holder object in the named field keeps its Dialog in "dialog" and its views in
        // "binding"; the assert ensures the menu is showing before its views are used.
        assertTrue(((Dialog) getField(getField(host, name), "dialog")).isShowing());
        return getField(getField(host, name), "binding");
    }

    private static void password(EditFormBinding menu, String password) {
        // The password is typed, confirmed, and then two seconds pass so the check can finish
        // before the caller asserts.
        menu.inputField.setText(password);
        menu.confirmButton.performClick();
        idle(2);
    }

    @Test
    public void adminMenuWithRightAndWrongPassword() throws Exception {
        prefs.putString("UserName", "demo");
        prefs.putString("Password", "demo123");
        // Five taps on the device name; a wrong password is refused, the right one opens Settings.
        ScheduleDownloadingActivity schedule = Robolectric.buildActivity(ScheduleDownloadingActivity.class).setup().get();
        LottieSectionBinding header = getField(schedule, "binding");
        // Five taps on the header label open the admin menu.
        for (int i = 0; i < 5; i++) header.labelFive.performClick();
        EditFormBinding m = menu(schedule, "passwordDialog");
        // The menu's hint shows the logged-in user name.
        assertEquals("Đang đăng nhập: demo", m.hintText.getText().toString());
        // The sixth row leads to Settings once the password is accepted.
        m.sixthRow.performClick();
        password(m, "demo12");
        // "demo12" differs from the stored "demo123", so the error title shows and nothing starts.
        assertEquals(View.VISIBLE, m.titleText.getVisibility());
        assertEquals("Sai mật khẩu", m.titleText.getText().toString());
        assertNull(shadowOf(schedule).peekNextStartedActivity());
        password(m, "demo123");
        started(schedule, SettingsActivity.class);
        assertTrue(schedule.isFinishing());

        // Five back presses on the catalogue; the load-data row needs no password.
        prefs.putBoolean("LoadData", false);
        ProductViewerActivity catalogue = Robolectric.buildActivity(ProductViewerActivity.class).setup().get();
        for (int i = 0; i < 5; i++) catalogue.getOnBackPressedDispatcher().onBackPressed();
        // The fifth row acts at once, with no password: it sets LoadData and routes to
        // DirectionalActivity.
        menu(catalogue, "passwordDialog").fifthRow.performClick();
        assertTrue(prefs.getBoolean("LoadData"));
        started(catalogue, DirectionalActivity.class);

        // Five back presses on the schedule: the menu closes itself after two minutes; the log-out row logs out.
        schedule = Robolectric.buildActivity(ScheduleDownloadingActivity.class).setup().get();
        for (int i = 0; i < 5; i++) schedule.getOnBackPressedDispatcher().onBackPressed();
        menu(schedule, "passwordDialog");
        // 120 idle seconds are two minutes, after which the menu has closed itself.
        idle(120);
        assertFalse(((Dialog) getField(getField(schedule, "passwordDialog"), "dialog")).isShowing());
        for (int i = 0; i < 5; i++) schedule.getOnBackPressedDispatcher().onBackPressed();
        m = menu(schedule, "passwordDialog");
        // The third row logs out after the password: the stored password is cleared and
        // LoginActivity starts.
        m.thirdRow.performClick();
        password(m, "demo123");
        assertEquals("", prefs.getString("Password"));
        started(schedule, LoginActivity.class);
    }

    @Test
    public void remoteCommandsReachSettings() throws Exception {
        prefs.putString("UserName", "demo");
        SettingsActivity a = open();
        // The value arrives as the string "false" in ExtraData and turns off both the switch and
        // the stored flag.
        a.sendBroadcast(new Intent("SettingsAudio").putExtra("ExtraData", "false"));
        // Runs the main-looper tasks already due, so the receiver handles the broadcast before the
        // checks.
        idle(0);
        assertFalse(views(a).audioSwitch.isChecked());
        assertFalse(prefs.getBoolean("isPlayAudio"));
        // "Continue" carries latitude in ExtraData and longitude in SecondExtraData, and is saved
        // and sent as the Save button does.
        a.sendBroadcast(new Intent("Continue").putExtra("ExtraData", "1.5").putExtra("SecondExtraData", "2.5"));
        started(a, DirectionalActivity.class);
        await(() -> ApiServer.received("UpdateLocation").size() == 1);
        assertEquals("2.5", ApiServer.received("UpdateLocation").get(0).get("Longitude"));
    }
}
