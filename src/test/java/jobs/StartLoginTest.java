/*
 * Follows start-up from launch to routing through Robolectric: SplashScreenActivity asks for
 * location permission and checks the app version on the local ApiServer, LoginActivity sends and
 * stores credentials, and DirectionalActivity picks the next screen from stored flags. Each test
 * pulls the activity the app asked for off the application's started-activity queue with next(),
 * which builds it, so the chain is walked one screen at a time. Connectivity is switched through
 * the ConnectivityManager shadow, and the server can be stopped and started again. await polls
 * while the main looper advances; texts flattens a view tree into a "|"-separated string that
 * dialogs and toasts are matched against.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import alo360.vn.aloloader.services.AppService;
import alo360.vn.aloloader.views.*;
import apiserver.ApiServer;
import app.binding.CardEditTextBinding;
import app.binding.CardItemBinding;
import app.binding.SliderFormBinding;
import databinding.ActivityNoInternetBinding;
import prefs.PreferenceStore;
import res.StringIds;
import testing.AppTest;

/** Start, log in and be routed: the launcher checks the version and opens the login screen, then DirectionalActivity. */
public class StartLoginTest extends AppTest {
    /**
     * The application's shadow records the activities and services that every screen starts;
     * next() and the awaits read its queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensLoginAndLoggingInRoutesOn() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // Robolectric records the permission request as a started activity with this action;
        // taking it off the queue here lets the next peek find the login screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(asked);
        // The grant only changes the shadow's state, so the callback is also delivered by hand to
        // let the screen carry on.
        splash.onRequestPermissionsResult(9204, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // The launcher checks the version first: the stand-in offers a newer one, so the login screen offers the upgrade.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Exactly one version request was made before the login screen opened.
        assertEquals(1, ApiServer.received("GetVersionApp").size());
        LoginActivity login = (LoginActivity) next();
        SliderFormBinding form = form(login);
        // The second button is the upgrade offer; a login screen built without the version check
        // shows it GONE.
        assertEquals(View.VISIBLE, form.secondButton.getVisibility());
        form.secondButton.performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent upgrade = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertNotNull(upgrade.getParcelableExtra("DataUpgrade"));
        // No progress dialog remains showing after the upgrade is opened.
        assertFalse(progressShowing());
        // Checking the box asks the app to remember the login, which is seen in RememberLogin and
        // RememberUserName below.
        form.checkBox.setChecked(true);
        submit(form, "demo", "demo123");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Map<String, String> sent = ApiServer.received("LoginUseMultipleApp").get(0);
        // Robolectric reports "robolectric" as both manufacturer and model, and the test build has
        // version code 1 and name 1.0.
        assertEquals("demo|demo123|robolectric robolectric|1|1.0", sent.get("UserName") + "|" + sent.get("Password") + "|"
                + sent.get("DeviceName") + "|" + sent.get("VersionCode") + "|" + sent.get("VersionApp"));
        // Only non-null is required, as the MAC value depends on the environment.
        assertNotNull(sent.get("MacAddress"));
        PreferenceStore prefs = PreferenceStore.getInstance();
        assertEquals("demo demo123 true demo", prefs.getString("UserName") + " " + prefs.getString("Password") + " "
                + prefs.getBoolean("RememberLogin") + " " + prefs.getString("RememberUserName"));
        List<String> services = new ArrayList<>();
        // Drains every started service, since the order they were started in is not fixed.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) services.add(i.getComponent().getClassName());
        assertTrue(services.contains(AppService.class.getName()));
        assertFalse(progressShowing());
        assertTrue(next() instanceof DirectionalActivity);
        assertTrue(login.isFinishing());

        // Started again, the logged-in device skips the login screen.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(next() instanceof DirectionalActivity);
    }

    @Test
    public void directionalRoutesBySettingsThenDisplayType() throws Exception {
        PreferenceStore prefs = PreferenceStore.getInstance();
        // With isSetting unset, an intent carrying "data" is routed to Settings.
        assertEquals(SettingsActivity.class, routeOf(new Intent().putExtra("data", true)));
        prefs.putBoolean("isSetting", true);
        prefs.putBoolean("DisplayType", true);
        assertEquals(ScheduleDownloadingActivity.class, routeOf(new Intent().putExtra("data", true)));
        // Without "data" the account's DisplayType is asked for again by logging in.
        prefs.putString("UserName", "shop");
        prefs.putString("Password", "shop123");
        // The reply for "shop" leads to ProductViewerActivity even though DisplayType was stored
        // as true, so the stored flag does not decide this path.
        assertEquals(ProductViewerActivity.class, routeOf(new Intent()));
        assertTrue(ApiServer.received("LoginUseMultipleApp").stream().anyMatch(p -> "shop".equals(p.get("UserName"))));
    }

    @Test
    public void emptyRefusedOrUnsentCredentialsShowWhy() throws Exception {
        LoginActivity login = loginScreen();
        SliderFormBinding form = form(login);
        // A user name of only spaces counts as empty.
        submit(form, "  ", "demo123");
        assertEquals(login.getString(StringIds.EMPTY_FIELDS_ERROR), form.thirdText.getText().toString());

        submit(form, "demo", "wrong");
        // The message is hidden while the request runs and shown again once the refusal arrives.
        assertEquals(View.INVISIBLE, form.thirdText.getVisibility());
        await(() -> form.thirdText.getVisibility() == View.VISIBLE);
        assertEquals(login.getString(StringIds.loginStatusMinusOne), form.thirdText.getText().toString());
        assertFalse(progressShowing());
        // The refusal leaves one request, nothing started and no stored user.
        assertEquals(1, ApiServer.received("LoginUseMultipleApp").size());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals("", PreferenceStore.getInstance().getString("UserName"));

        // Offline, with the server out of reach: the generic error dialog.
        setOnline(false);
        // Offline with the server stopped; the finally block restarts it so later tests can reach
        // it.
        ApiServer.stop();
        try {
            submit(form, "demo", "demo123");
            await(() -> texts(ShadowDialog.getLatestDialog().getWindow()).contains(login.getString(StringIds.GENERIC_ERROR)));
            assertFalse(progressShowing());
        } finally {
            ApiServer.start();
        }
    }

    @Test
    public void rememberedLoginCountsDownAndLogsInAgainAfterFailure() throws Exception {
        PreferenceStore prefs = PreferenceStore.getInstance();
        // A remembered user with a stored password the server will refuse, so the automatic login
        // fails first.
        prefs.putBoolean("RememberLogin", true);
        prefs.putString("RememberUserName", "demo");
        prefs.putString("UserName", "demo");
        prefs.putString("Password", "changed");
        LoginActivity login = loginScreen();
        SliderFormBinding form = form(login);
        assertEquals("demo", form.secondEdit.getText().toString());
        assertTrue(form.checkBox.isChecked());
        // The countdown text for ten seconds, built from the same format resource the screen uses.
        String ten = String.format(login.getString(StringIds.COUNTDOWN_FORMAT), 10);
        await(() -> form.firstText.getText().toString().equals(ten));
        await(() -> ApiServer.received("LoginUseMultipleApp").size() == 1);
        // The automatic login sends the stored password.
        assertEquals("changed", ApiServer.received("LoginUseMultipleApp").get(0).get("Password"));
        await(() -> form.thirdText.getVisibility() == View.VISIBLE);
        assertEquals(login.getString(StringIds.loginStatusMinusOne), form.thirdText.getText().toString());
        // The failure starts the countdown again; this time the stored password is right.
        await(() -> form.firstText.getVisibility() == View.VISIBLE && form.firstText.getText().toString().equals(ten));
        // Changed while the second countdown runs, so the next automatic attempt succeeds.
        prefs.putString("Password", "demo123");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(next() instanceof DirectionalActivity);
    }

    @Test
    public void offlineStartGoesToNoInternetWhoseRetryReturnsOnceOnline() throws Exception {
        // Granted up front so the splash skips the request and goes straight to the connectivity
        // check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setOnline(false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idle(0);
        Activity noInternet = next();
        assertTrue(noInternet instanceof NoInternetActivity);
        ActivityNoInternetBinding.bind(content(noInternet.getWindow())).button.performClick();
        idle(0);
        // Retrying while still offline only shows the connection-error toast; the trailing "|"
        // comes from texts().
        assertEquals(noInternet.getString(resources.StringIds.connection_error) + "|", texts(ShadowToast.getLatestToast().getView()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        setOnline(true);
        ((ComponentActivity) noInternet).getOnBackPressedDispatcher().onBackPressed();
        idle(0);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noInternet.isFinishing());
    }

    @Test
    public void loginScreenShowsFooterBannersAndSupport() throws Exception {
        LoginActivity login = loginScreen();
        SliderFormBinding form = form(login);
        // The footer shows the current year and version name 1.0.
        assertEquals(String.format(login.getString(StringIds.FOOTER_FORMAT), Calendar.getInstance().get(Calendar.YEAR), "1.0"),
                form.secondText.getText().toString());
        assertEquals("robolectric", form.fourthText.getText().toString());
        // No version check ran for a screen built directly, so no upgrade is offered.
        assertEquals(View.GONE, form.secondButton.getVisibility());
        // Two bundled banners, each shown for 4 s.
        assertEquals(2, form.imagesSlider.getAdapter().getCount());
        StringBuilder pages = new StringBuilder();
        // Each step advances looper time by 500 ms and sleeps 500 ms of real time, giving about 33
        // samples over 16.5 s; at 4 s a banner that is about eight samples each, and the ranges
        // allow for timing jitter and a shorter first run.
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 16500; Thread.sleep(500)) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            pages.append(form.imagesSlider.getCurrentItem());
        }
        assertTrue(pages.toString(), pages.toString().matches("0{6,9}1{7,9}0{7,9}1{7,9}0{0,3}"));

        form.firstButton.performClick();
        String support = texts(ShadowDialog.getLatestDialog().getWindow());
        // The support dialog shows the device name, the Android release with the app version, then
        // two entries of the form used/total ending in B.
        assertTrue(support, support.contains("robolectric robolectric|Android 15 - 1.0|") && support.matches(".*B/.*B\\|.*B/.*B\\|.*"));
    }

    @Test
    public void locationIsAskedForSkippedOrReadByPermissionAndSetting() throws Exception {
        PreferenceStore prefs = PreferenceStore.getInstance();
        // No permission, no position: typed in and saved, then not asked again.
        loginScreen();
        CardEditTextBinding typed = CardEditTextBinding.bind(content(ShadowDialog.getLatestDialog().getWindow()));
        typed.firstInput.setText("10.77");
        typed.secondInput.setText("106.70");
        typed.rightButton.performClick();
        assertEquals("10.77 106.70", prefs.getString("Latitude") + " " + prefs.getString("Longitude"));
        // Skipped: "0" is stored, and in both cases the question is not asked again.
        prefs.removeKey("Latitude");
        prefs.removeKey("Longitude");
        loginScreen();
        Dialog asked = ShadowDialog.getLatestDialog();
        // The left button skips and stores "0" for both values.
        CardEditTextBinding.bind(content(asked.getWindow())).leftButton.performClick();
        assertEquals("0 0", prefs.getString("Latitude") + " " + prefs.getString("Longitude"));
        loginScreen();
        // The latest dialog is still the earlier one, so a new login screen asked nothing.
        assertSame(asked, ShadowDialog.getLatestDialog());

        // Permission with location off: a dialog leads to the location settings.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        loginScreen();
        // The secondary button opens the system location settings.
        CardItemBinding.bind(content(ShadowDialog.getLatestDialog().getWindow())).secondaryButton.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Permission with location on: the position is read and stored.
        shadowOf(locations).setLocationEnabled(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.03);
        here.setLongitude(105.85);
        // The simulated fix is what the next login screen reads and stores.
        shadowOf(locations).simulateLocation(here);
        loginScreen();
        assertEquals("21.03 105.85", prefs.getString("Latitude") + " " + prefs.getString("Longitude"));
    }

    private static LoginActivity loginScreen() {
        // Built directly, bypassing the splash, its permission request and the version check.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Builds the activity that the app started next. */
    private Activity next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // The intent is passed along so the built activity receives its extras.
        return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    private Class<?> routeOf(Intent intent) throws Exception {
        // The target is read from the queued intent without building it, so the routed screen
        // never runs.
        Robolectric.buildActivity(DirectionalActivity.class, intent.setClass(app, DirectionalActivity.class)).setup();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(shadowOf(app).getNextStartedActivity()).getIntentClass();
    }

    private static void submit(SliderFormBinding form, String user, String password) {
        // secondEdit holds the user name and firstEdit the password; a click on firstLayout
        // submits.
        form.secondEdit.setText(user);
        form.firstEdit.setText(password);
        form.firstLayout.performClick();
    }

    private void setOnline(boolean online) {
        // A null active network means offline; otherwise a connected Wi-Fi network is reported.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Polls until done, letting background threads work and the main looper run 250 ms of its time each step. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Delegates with a 250 ms step.
        await(done, 250);
    }

    private static SliderFormBinding form(Activity login) {
        return SliderFormBinding.bind(content(login.getWindow()));
    }

    private static boolean progressShowing() {
        // A dialog counts only while showing and only if its views contain a ProgressBar.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow()).contains("@progress"));
    }

    private static String texts(Window window) {
        return texts(window.getDecorView());
    }

    /** The texts shown in a view tree, each followed by "|"; a spinner shows as "@progress|". */
    private static String texts(View v) {
        // Checked before the group case, so buttons and edit fields, being TextViews, contribute
        // their text.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        if (v instanceof ProgressBar) return "@progress|";
        StringBuilder sb = new StringBuilder();
        // Views that are neither text, spinner nor group contribute nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
