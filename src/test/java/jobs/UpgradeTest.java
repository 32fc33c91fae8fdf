/*
 * Tests the upgrade flow against the local API server that AppTest starts. check() runs
 * DeviceRepository's version check and waits until both its callback and its preference writes
 * have landed. open() starts UpgradeActivity with the found DataUpgrade as the "DataUpgrade"
 * extra, and views() binds the screen's content so assertions can read its widgets. Each test
 * begins from the state AppTest resets, so settings made here, such as the user name or the
 * installed version code, reach only that test. The cases cover offering a newer version, refusing
 * one already installed, a full download handed to the installer, and a failed download or missing
 * extra.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import alo360.vn.aloloader.data.models.upgrade.DataUpgrade;
import alo360.vn.aloloader.views.UpgradeActivity;
import app.binding.WaveWebBinding;
import app.network.DeviceRepository;
import prefs.PreferenceStore;
import res.StringIds;

/** The version check finds a newer player, UpgradeActivity downloads it and hands it to the installer. */
public class UpgradeTest extends testing.AppTest {

    /**
     * Binds the view the activity set as its content, so fields such as webView, actionButton and
     * waveView can be read.
     */
    private static WaveWebBinding views(Activity a) {
        return WaveWebBinding.bind(content(a.getWindow()));
    }

    /** Runs the version check; off Android, Retrofit calls back on OkHttp's thread, so this waits for its last write too. */
    private static DataUpgrade check() throws InterruptedException {
        AtomicReference<DataUpgrade> found = new AtomicReference<>();
        DeviceRepository.getInstance().checkUpgrade((d, m) -> found.set(d));
        await(() -> found.get() != null && PreferenceStore.getInstance().getInt("VerCodeManager") == 31);
        return found.get();
    }

    private static UpgradeActivity open(DataUpgrade d) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class);
        // A null upgrade leaves the extra out, which the last test uses to reach the activity's
        // error exit.
        if (d != null) i.putExtra("DataUpgrade", d);
        // setup() takes the activity through create, start and resume, so its views are filled
        // before a test reads them.
        return Robolectric.buildActivity(UpgradeActivity.class, i).setup().get();
    }

    @Test
    public void newerVersionIsFoundAndOffered() throws Exception {
        PreferenceStore prefs = PreferenceStore.getInstance();
        // The screen shows this user name as its title, as checked below.
        prefs.putString("UserName", "demo");
        DataUpgrade newest = check();
        assertEquals(1000, newest.getVersionCode());
        assertTrue(prefs.getBoolean("NewVersionAvailable"));
        assertEquals("http://localhost:8765/files/manager-3.1.apk", prefs.getString("UrlManagerApp"));
        assertEquals(31, prefs.getInt("VerCodeManager"));
        assertEquals("3.1", prefs.getString("VerNameManager"));

        UpgradeActivity a = open(newest);
        WaveWebBinding v = views(a);
        // The release notes reach the WebView as data, and the hint joins version name and code as
        // name(code), here 2.0.0(1000).
        assertEquals("Faster downloads", shadowOf(v.webView).getLastLoadDataWithBaseURL().data);
        assertEquals("2.0.0(1000)", v.hintView.getText().toString());
        assertEquals("demo", v.titleView.getText().toString());
        assertEquals("0%", v.waveView.getCenterTitle());
    }

    @Test
    public void installedVersionIsNotOfferedAgain() throws Exception {
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The installed version code is set equal to the newest one, so the check must clear the
        // flag that is set just below.
        installed.setLongVersionCode(1000);
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.putBoolean("NewVersionAvailable", true);
        DataUpgrade newest = check();
        assertFalse(prefs.getBoolean("NewVersionAvailable"));

        UpgradeActivity a = open(newest);
        WaveWebBinding v = views(a);
        v.actionButton.performClick();
        // Runs the click's posted main-thread work before the message is read.
        idle(0);
        assertEquals(View.VISIBLE, v.subtitleView.getVisibility());
        assertEquals(a.getString(StringIds.upgradeNotAllowed), v.subtitleView.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void downloadCompletesAndStartsInstaller() throws Exception {
        // As on a device, the public Download folder lies in the external storage root that provider_paths names.
        File root = Files.createTempDirectory("sdcard").toFile();
        // Both directories point at the temporary folder, so the APK is saved as
        // root/Download/AloLoader_2.0.0.apk, where the test reads it back.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        UpgradeActivity a = open(new DataUpgrade("2.0.0", "player-upgrade.apk", "<b>New</b>", "VIDEO", 1000));
        WaveWebBinding v = views(a);
        v.actionButton.performClick();
        // Polls, running the main looper each turn, until the activity starts the installer.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent install = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file is named AloLoader_ plus the version name, not after the server's file.
        assertEquals(Uri.parse("content://alo360.vn.aloloadertv.provider/downloads/AloLoader_2.0.0.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        File apk = new File(root, Environment.DIRECTORY_DOWNLOADS + "/AloLoader_2.0.0.apk");
        // The saved file must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/player-upgrade.apk")), Files.readAllBytes(apk.toPath()));
        assertEquals("100%", v.waveView.getCenterTitle());
        assertEquals(100, v.waveView.getProgressValue());
        PreferenceStore prefs = PreferenceStore.getInstance();
        assertTrue(prefs.getBoolean("Upgrading"));

        // Cancelling the install must clear the Upgrading flag that was set when the installer
        // started.
        shadowOf(a).receiveResult(install, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.getBoolean("Upgrading"));
    }

    @Test
    public void failedDownloadOrMissingUpgradeIsReported() throws Exception {
        // The server has no file of this name, so the download fails.
        UpgradeActivity a = open(new DataUpgrade("2.0.1", "missing.apk", "", "VIDEO", 1001));
        WaveWebBinding v = views(a);
        v.actionButton.performClick();
        await(() -> v.subtitleView.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(StringIds.downloadFailed), v.subtitleView.getText().toString());
        assertEquals("0%", v.waveView.getCenterTitle());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(PreferenceStore.getInstance().getBoolean("Upgrading"));

        UpgradeActivity none = open(null);
        // Without the extra, the activity finishes at once and shows the errorOccurred text with
        // code 501 in a toast.
        assertTrue(none.isFinishing());
        assertEquals(none.getString(StringIds.errorOccurred) + " (501)", ShadowToast.getTextOfLatestToast());
    }
}
