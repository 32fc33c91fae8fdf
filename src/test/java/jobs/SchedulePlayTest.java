/*
 * Tests the download-and-play path and the screens around it. open logs in an account the API
 * server knows, starts AppService once per test and builds ScheduleDownloadingActivity, whose
 * views are read through LottieSectionBinding. That screen has the service fetch the schedule and
 * its files, sending ACTION_STEP_DOWNLOAD and ACTION_COMPLETED_DOWNLOAD broadcasts, and then
 * starts MainActivity, which next sets up from the started intent. Slides are found by fragment
 * tag and checked by type and by the SequenceFile in their arguments, while plays appear as
 * UpdatePlayFile requests on the server. Some tests skip the download by saving sequences and
 * files straight into the repositories.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import alo360.vn.aloloader.R;
import alo360.vn.aloloader.components.TextClock;
import alo360.vn.aloloader.data.models.entities.Sequence;
import alo360.vn.aloloader.data.models.entities.SequenceFile;
import alo360.vn.aloloader.services.AppService;
import alo360.vn.aloloader.views.DirectionalActivity;
import alo360.vn.aloloader.views.MainActivity;
import alo360.vn.aloloader.views.ScheduleDownloadingActivity;
import apiserver.ApiServer;
import app.binding.LottieSectionBinding;
import app.binding.PdfViewBinding;
import app.binding.ViewPagerBinding;
import app.device.AppController;
import app.device.AppHelper;
import app.device.DateFormats;
import app.network.DeviceRepository;
import app.slideshow.ImageFragment;
import app.slideshow.PdfFragment;
import app.slideshow.VideoFragment;
import prefs.PreferenceStore;
import repository.FeatureRepository;
import repository.SequenceRepository;
import testing.AppTest;

/** The schedule screen has AppService download the schedule, then MainActivity plays it. */
public class SchedulePlayTest extends AppTest {
    /**
     * The service is kept across open calls so a test that opens twice reuses one running
     * AppService; screen and view are replaced on every open.
     */
    private AppService service;
    private Activity screen;
    private LottieSectionBinding view;

    /** Logs in as user (password user + "123"), starts AppService once and opens the schedule screen, which asks for the schedule. */
    private AppService open(String user) throws Exception {
        boolean[] ok = {false};
        // A lambda cannot assign a local, so the login result goes into a one-slot array that
        // await polls; a failed login never satisfies it.
        DeviceRepository.getInstance().login(user, user + "123", (flag, message) -> ok[0] = flag);
        await(() -> ok[0]);
        if (service == null) service = Robolectric.buildService(AppService.class).create().startCommand(0, 1).get();
        screen = Robolectric.buildActivity(ScheduleDownloadingActivity.class).setup().get();
        view = LottieSectionBinding.bind(content(screen.getWindow()));
        return service;
    }

    /** The activity a started, once its background launch has run, set up. */
    private static Activity next(Activity a) throws Exception {
        Intent[] i = {null};
        // The condition keeps the first started intent it finds and stays true after that, so the
        // queue is read only once however often await calls it.
        await(() -> i[0] != null || (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        // The started class is built with the intent itself so its extras reach the new activity.
        return Robolectric.buildActivity(shadowOf(i[0]).getIntentClass().asSubclass(Activity.class), i[0]).setup().get();
    }

    /** The slide the pager shows now. */
    private static Fragment slide(Activity main) {
        int item = binding(main).viewPager.getCurrentItem();
        // Looks up the fragment tagged "f" followed by the pager's current item index, so this
        // depends on the adapter tagging its fragments that way.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("f" + item);
    }

    private static SequenceFile file(Fragment slide) {
        // Each slide carries its SequenceFile under the EXTRA_DATA argument.
        return slide.getArguments().getParcelable("EXTRA_DATA");
    }

    private static ViewPagerBinding binding(Activity a) {
        return ViewPagerBinding.bind(content(a.getWindow()));
    }

    private static List<String> reported() {
        List<String> ids = new ArrayList<>();
        // Returns the FileID of every UpdatePlayFile request in arrival order, repeats kept.
        for (Map<String, String> p : ApiServer.received("UpdatePlayFile")) ids.add(p.get("FileID"));
        return ids;
    }

    private static List<Intent> sent(String action) {
        List<Intent> out = new ArrayList<>();
        // Keeps the application's sent broadcasts whose action matches, in send order.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) if (action.equals(i.getAction())) out.add(i);
        return out;
    }

    @Test
    public void scheduleDownloadsIsStoredAndPlays() throws Exception {
        File stale = new File(AppHelper.getResourcesDirPath(), "stale.png");
        stale.getParentFile().mkdirs();
        // A file that is not in the schedule is left in the resources folder, so the check at the
        // end shows that a finished download removes it.
        Files.write(stale.toPath(), new byte[]{1});
        // The service from open must carry a small icon on its foreground notification; the header
        // shows the device name and hides labelSix, as no new version is flagged.
        assertNotNull(shadowOf(open("demo")).getLastForegroundNotification().getSmallIcon());
        assertEquals(AppController.getInstance().getDeviceName(), view.labelFive.getText().toString());
        assertEquals(View.GONE, view.labelSix.getVisibility());

        // A second schedule request while the first file downloads: the first chain stops, the new one ends once.
        await(() -> sent("ACTION_STEP_DOWNLOAD").stream().anyMatch(i -> i.hasExtra("SequenceFile")));
        screen.sendBroadcast(new Intent("ACTION_GET_SCHEDULE"));
        await(() -> !PreferenceStore.getInstance().getBoolean("LoadData"));
        // LoadData turns false when loading ends; the half-second sleep and idle give a completion
        // from the stopped chain time to arrive, so a count of one shows it never finished.
        Thread.sleep(500);
        idle(0);
        assertEquals(1, sent("ACTION_COMPLETED_DOWNLOAD").size());
        // The header shows 4 files, 2 sequences, the sequence name Main screen, and 4/4 files at
        // 100%.
        assertEquals(screen.getString(R.string.file_count_format, 4), view.labelOne.getText().toString());
        assertEquals(screen.getString(R.string.sequence_count_format, 2), view.labelTwelve.getText().toString());
        assertEquals(screen.getString(R.string.sequence_name_format, "Main screen"), view.labelEleven.getText().toString());
        assertEquals("4/4", view.labelThirteen.getText().toString());
        assertEquals("100%", view.labelNine.getText().toString());
        for (SequenceFile f : SequenceRepository.getInstance().getSequences()) {
            // Each stored file sits in the resources folder under its own name, with the same
            // bytes as the server's copy.
            assertEquals(new File(AppHelper.getResourcesDirPath(), f.getFileName()).getPath(), f.getLocalPath());
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files", f.getFileName())), Files.readAllBytes(Paths.get(f.getLocalPath())));
        }
        assertFalse(stale.exists());

        // With a "Default" sequence the screen opens MainActivity (and starts the "Audio" one beside it).
        idle(3);
        // idle(3) lets the screen get to starting MainActivity.
        Activity main = next(screen);
        assertTrue(main instanceof MainActivity);
        // demo's settings show the clock at the top right, one line; its schedule carries a marquee shown in the middle.
        RelativeLayout root = binding(main).containerLayout;
        // The clock is taken by position, as the second-to-last child of the root, and the marquee
        // as the last child.
        TextClock clock = (TextClock) root.getChildAt(root.getChildCount() - 2);
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertTrue(((TextView) clock.findViewById(R.id.dateView)).getText().toString().contains(today));
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) clock.getLayoutParams();
        assertTrue(at.getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0 && at.getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0);
        // Centred, then moved to the top left: the centring goes
        PreferenceStore.getInstance().putString("DateTimePosition", "ce");
        main.sendBroadcast(new Intent("ACTION_SETTING_CHANGED"));
        idle(0);
        // The same LayoutParams object is checked after each change, so moving from ce to tl must
        // clear CENTER_IN_PARENT; RelativeLayout keeps a rule until it is removed.
        assertNotEquals(0, at.getRule(RelativeLayout.CENTER_IN_PARENT));
        PreferenceStore.getInstance().putString("DateTimePosition", "tl");
        main.sendBroadcast(new Intent("ACTION_SETTING_CHANGED"));
        idle(0);
        assertEquals(0, at.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertNotEquals(0, at.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        WebView marquee = (WebView) root.getChildAt(root.getChildCount() - 1);
        // The schedule's marquee HTML is loaded into the WebView, which is centred vertically.
        assertTrue(shadowOf(marquee).getLastLoadDataWithBaseURL().data.contains(">Welcome!</marquee>"));
        assertNotEquals(0, ((RelativeLayout.LayoutParams) marquee.getLayoutParams()).getRule(RelativeLayout.CENTER_VERTICAL));
        PreferenceStore.getInstance().putBoolean("DateTimeVisibility", false);
        main.sendBroadcast(new Intent("ACTION_SETTING_CHANGED"));
        idle(0);
        // With DateTimeVisibility off, the next setting change hides the clock.
        assertEquals(View.GONE, clock.getVisibility());
        Fragment first = slide(main);
        assertTrue(first instanceof ImageFragment);
        assertEquals("welcome.png", file(first).getFileName());
        // The first slide is reported as file 101. After 10 s a video is showing, after 2 more a
        // PdfFragment, and a second later its toolbar reads page 1 of 1.
        await(() -> reported().contains("101"));
        idle(10);
        assertTrue(slide(main) instanceof VideoFragment);
        idle(2);
        Fragment pdf = slide(main);
        assertTrue(pdf instanceof PdfFragment);
        idle(1);
        assertEquals("1/1", ((PdfViewBinding) ((PdfFragment) pdf).getBinding()).toolbar.labelText.getText().toString());
    }

    @Test
    public void expiredAndFutureFilesAreSkippedAndPlaysAreReported() throws Exception {
        // For the late account, welcome.png is followed two seconds later by menu.pdf; files
        // outside their dates are passed over.
        open("late");
        await(() -> !PreferenceStore.getInstance().getBoolean("LoadData"));
        idle(3);
        Activity main = next(screen);
        assertEquals("welcome.png", file(slide(main)).getFileName());
        idle(2);
        assertEquals("menu.pdf", file(slide(main)).getFileName());
        await(() -> reported().contains("301"));
        // The report goes out again every 5 minutes, naming the file playing then.
        idle(300);
        // After 300 s a second UpdatePlayFile report arrives.
        await(() -> reported().size() == 2);
    }

    @Test
    public void nothingPlayableShowsWhenNextStartsAndReloadsThen() throws Exception {
        ArrayList<Sequence> sequences = new ArrayList<>();
        sequences.add(new Sequence("SEQ-1", "Main", "Default", "1"));
        FeatureRepository.getInstance().saveAll(true, null, sequences);
        Activity none = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a Default sequence but no files, MainActivity shows the noSequence title.
        assertEquals(none.getString(R.string.noSequence), binding(none).titleView.getText().toString());

        Calendar start = Calendar.getInstance();
        // A file whose start is 2 s away is not playable yet, so the title names its start time in
        // dateFormat.
        start.add(Calendar.SECOND, 2);
        ArrayList<SequenceFile> files = new ArrayList<>();
        files.add(new SequenceFile(1, "SEQ-1", "welcome.png", "", "", SequenceFile.IMAGE_TYPE, 5, DateFormats.FORMAT.format(start.getTime()), "",
                "http://localhost:8765/files/welcome.png", "", 1, 1, 840));
        SequenceRepository.getInstance().saveAll(null, files);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPagerBinding b = binding(main);
        assertEquals(main.getString(R.string.nextSequenceTime, DateFormats.dateFormat.format(start.getTime())), b.titleView.getText().toString());
        // A real 2 s sleep passes the start time, and idle(3) lets the screen pick up the file,
        // hide the title and show an image slide.
        Thread.sleep(2000);
        idle(3);
        assertEquals(View.GONE, b.titleView.getVisibility());
        assertTrue(slide(main) instanceof ImageFragment);
    }

    @Test
    public void videoStopsAtTheFileEndAndAnEmptyReloadShowsNoSequence() throws Exception {
        ArrayList<Sequence> sequences = new ArrayList<>();
        sequences.add(new Sequence("SEQ-1", "Main", "Default", "1"));
        FeatureRepository.getInstance().saveAll(true, null, sequences);
        ArrayList<SequenceFile> files = new ArrayList<>();
        File clip = new File(AppHelper.getResourcesDirPath(), "clip.mp4");
        clip.getParentFile().mkdirs();
        // The clip is copied into the resources folder and its path is given as the file's local
        // path, so nothing needs downloading.
        Files.copy(Paths.get("stubs/server/data/files/clip.mp4"), clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The clip's end date is 15 s from now.
        String end = DateFormats.FORMAT.format(new Date(System.currentTimeMillis() + 15000));
        files.add(new SequenceFile(1, "SEQ-1", "clip.mp4", "", "", SequenceFile.MEDIA_TYPE, 5, "", end,
                "http://localhost:8765/files/clip.mp4", clip.getPath(), 1, 4, 100));
        files.add(new SequenceFile(2, "SEQ-1", "welcome.png", "", "", SequenceFile.IMAGE_TYPE, 5, "", "",
                "http://localhost:8765/files/welcome.png", "", 2, 1, 840));
        SequenceRepository.getInstance().saveAll(null, files);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        assertTrue(slide(main) instanceof VideoFragment);
        // Four loops of 5 s would run past the end, at most 15 s away: the video stops there
        idle(16);
        // After 16 s the pager has moved off item 0.
        assertNotEquals(0, binding(main).viewPager.getCurrentItem());

        // The files are gone when the slide's end reloads them, with the next advance still queued
        SequenceRepository.getInstance().saveAll(null, new ArrayList<>());
        ((MainActivity) main).pause();
        idle(20);
        assertEquals(main.getString(R.string.noSequence), binding(main).titleView.getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void clockTextSizeFromItsAttributeIsScaledOnce() {
        TextClock clock = new TextClock(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.textSize, "20sp").build());
        // At xhdpi one sp is 2 px at the default font scale, so 20sp gives 40 px; scaling twice
        // would give 80.
        assertEquals(40f, ((TextView) clock.findViewById(R.id.dateView)).getTextSize(), 0.5f);
    }

    @Test
    public void noDataAndFailedFile() throws Exception {
        // NewVersionAvailable is set before opening so the header shows labelSix.
        PreferenceStore.getInstance().putBoolean("NewVersionAvailable", true);
        open("shop");
        // The shop account's schedule has no data, so the overlay appears with no_data_message.
        await(() -> view.overlayLayout.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.no_data_message), view.labelEight.getText().toString());
        // The header: new-version badge, resolution, and five taps on the device name open the admin menu.
        assertEquals(View.VISIBLE, view.labelSix.getVisibility());
        AppController device = AppController.getInstance();
        // labelTen joins getResolution(1) and getResolution(2) with an x.
        assertEquals(device.getResolution(1) + "x" + device.getResolution(2), view.labelTen.getText().toString());
        // Five taps on labelFive open a dialog.
        for (int i = 0; i < 5; i++) view.labelFive.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The second open logs in as missing and reuses the running service; a failed file names
        // gone.png in labelFour, and LoadData stays true.
        open("missing");
        await(() -> view.labelFour.getVisibility() == View.VISIBLE);
        assertTrue(view.labelFour.getText().toString().endsWith("gone.png"));
        assertTrue(PreferenceStore.getInstance().getBoolean("LoadData"));
        // Home goes back to DirectionalActivity.
        view.button.performClick();
        assertTrue(next(screen) instanceof DirectionalActivity);
    }

    @Test
    public void failedFetchCountsDownAndRetriesOnce() throws Exception {
        open("broken");
        // The broken account's fetch fails and labelFour counts down; a 9 shows while only one
        // GetScheduled has been made.
        await(() -> view.labelFour.getText().toString().contains("9"));
        assertEquals(1, ApiServer.received("GetScheduled").size());
        // After 10 s exactly one retry is made and the overlay appears; 30 s more bring no third
        // request.
        idle(10);
        await(() -> view.overlayLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, ApiServer.received("GetScheduled").size());
        idle(30);
        assertEquals(2, ApiServer.received("GetScheduled").size());
    }
}
