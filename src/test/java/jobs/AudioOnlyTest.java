package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import alo360.vn.aloloader.R;
import alo360.vn.aloloader.data.models.entities.Sequence;
import alo360.vn.aloloader.data.models.entities.SequenceFile;
import alo360.vn.aloloader.services.AppService;
import alo360.vn.aloloader.views.AudioActivity;
import alo360.vn.aloloader.views.MainActivity;
import alo360.vn.aloloader.views.ScheduleDownloadingActivity;
import apiserver.ApiServer;
import app.binding.ControlPanelBinding;
import app.device.AppHelper;
import app.device.DateFormats;
import prefs.PreferenceStore;
import repository.FeatureRepository;
import repository.SequenceRepository;
import testing.AppTest;

/** Audio-only mode: AudioActivity's panel, AppService's audio actions and AudioScheduler's playback. */
public class AudioOnlyTest extends AppTest {
    /**
     * Filled by the create listener in creation order; the last element is the newest player, and
     * players.get(0) is the first one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Context app;
    private PreferenceStore prefs;
    /**
     * End time that schedule writes into each file; it stays empty unless a test sets it before
     * calling schedule.
     */
    private String end = "";

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceStore.getInstance();
        // Registered before AppService or any screen exists, so no player creation is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Robolectric.buildService(AppService.class).create();
    }

    /**
     * Stores sequences of these types; the Audio one holds two downloaded mp3 files of 10 s and 5 s,
     * playing from this start time ("" for always) to the end time in the field end.
     */
    private void schedule(String start, String... types) throws Exception {
        ArrayList<Sequence> sequences = new ArrayList<>();
        // Ids are SEQ- plus the type, for example SEQ-Audio, which is the sequence id the files
        // below carry.
        for (String type : types) sequences.add(new Sequence("SEQ-" + type, type, type, "1"));
        FeatureRepository.getInstance().saveAll(true, null, sequences);
        ArrayList<SequenceFile> files = new ArrayList<>();
        File dir = new File(AppHelper.getResourcesDirPath());
        dir.mkdirs();
        // Each pair is a file id and its play time in seconds; the id also names the file, so 201
        // becomes 201.mp3, which playing() rebuilds.
        int[][] idAndTime = {{201, 10}, {202, 5}};
        for (int[] f : idAndTime) {
            File mp3 = new File(dir, f[0] + ".mp3");
            // Three placeholder bytes are enough, because the shadow player takes its media
            // details from the info registered next, not from the file.
            Files.write(mp3.toPath(), new byte[]{1, 2, 3});
            // Registers 60 s of media with no preparation delay for this file's Uri, so the shadow
            // player accepts it. The file changes the tests see at 10 s and 5 s come from the
            // schedule, not from this length.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(mp3)), new ShadowMediaPlayer.MediaInfo(60000, 0));
            files.add(new SequenceFile(f[0], "SEQ-Audio", mp3.getName(), "", "", SequenceFile.MEDIA_TYPE, f[1], start, end,
                    "http://localhost:8765/files/chime.mp3", mp3.getPath(), f[0], 1, 3));
        }
        SequenceRepository.getInstance().saveAll(null, files);
        prefs.putBoolean("LoadData", false);
    }

    /** The screen ScheduleDownloadingActivity moves on to, three seconds after it checks the stored data. */
    private Intent nextScreenAfterDownload(ActivityController<ScheduleDownloadingActivity> screen) throws Exception {
        // After three looper seconds, the loop polls up to 100 × 20 ms, about 2 s, idling the
        // looper each time; it returns null if no screen was started.
        idle(3);
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
            idle(0);
        }
        return null;
    }

    private State state() {
        // Throws IndexOutOfBoundsException while no player exists, so tests that expect silence
        // check players.isEmpty() instead.
        return shadowOf(players.get(players.size() - 1)).getState();
    }

    /** Whether the latest player was given the downloaded file of this id. */
    private boolean playing(int fileId) {
        Uri file = Uri.fromFile(new File(AppHelper.getResourcesDirPath(), fileId + ".mp3"));
        // Compares data sources rather than file names, so the match is against the exact Uri
        // built from the resources directory.
        return shadowOf(players.get(players.size() - 1)).getDataSource().equals(DataSource.toDataSource(app, file));
    }

    /** Waits until the API stand-in has had this many UpdatePlayFile reports; returns the reported file ids. */
    private List<String> reported(int count) throws Exception {
        // Polls at most 250 × 20 ms, 5 s. It returns what has arrived even when that is fewer than
        // count, so the caller's assertEquals shows the shortfall.
        for (int i = 0; i < 250 && ApiServer.received("UpdatePlayFile").size() < count; i++) Thread.sleep(20);
        List<String> ids = new ArrayList<>();
        // Collects the FileID of every report in arrival order, including any beyond count.
        for (Map<String, String> p : ApiServer.received("UpdatePlayFile")) ids.add(p.get("FileID"));
        return ids;
    }

    @Test
    public void audioOnlyScheduleOpensPanelAndPlaysTheFilesInTurn() throws Exception {
        schedule("", "Audio");
        // Set beforehand so the test can show that opening the audio panel clears it.
        prefs.putBoolean("MuteAudio", true);
        Intent next = nextScreenAfterDownload(Robolectric.buildActivity(ScheduleDownloadingActivity.class).setup());
        assertEquals(AudioActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<AudioActivity> panel = Robolectric.buildActivity(AudioActivity.class, next).setup();
        idle(0);
        assertFalse(prefs.getBoolean("MuteAudio"));
        assertEquals(State.STARTED, state());
        assertTrue(playing(201));
        assertEquals(List.of("201"), reported(1));

        idle(10);   // the first file's 10 s are up: the second one plays, then the list starts over
        assertTrue(playing(202));
        assertEquals(State.STARTED, state());
        // The first player is ended, not reused; the second file got a new player.
        assertEquals(State.END, shadowOf(players.get(0)).getState());
        idle(5);
        assertTrue(playing(201));
        // One report per file started; after 202 the list wrapped back to 201.
        assertEquals(List.of("201", "202", "201"), reported(3));

        panel.pause().stop();   // audio-only mode keeps playing in the background
        idle(0);
        assertFalse(prefs.getBoolean("MuteAudio"));
        assertEquals(State.STARTED, state());
    }

    @Test
    public void playCheckboxPausesAndResumesKeepingTheElapsedTime() throws Exception {
        schedule("", "Audio");
        // Opened directly, without the download screen; the checked box shows that playback is on
        // by default.
        AudioActivity panel = Robolectric.buildActivity(AudioActivity.class).setup().get();
        idle(0);
        ControlPanelBinding binding = binding(panel);
        assertTrue(binding.checkBox.isChecked());
        assertEquals(State.STARTED, state());

        Thread.sleep(1500);   // AudioScheduler counts the played time by the wall clock
        binding.checkBox.performClick();
        // After 30 looper seconds paused, still only one player exists, so the paused file's 10 s
        // never ran out.
        idle(30);
        assertFalse(prefs.getBoolean("isPlayAudio"));
        assertEquals(1, players.size());
        assertEquals(State.PAUSED, state());

        binding.checkBox.performClick();
        idle(0);
        assertTrue(prefs.getBoolean("isPlayAudio"));
        assertEquals(State.STARTED, state());
        idle(9);   // 10 s less the 1.5 s already played
        assertTrue(playing(202));
    }

    @Test
    public void resumedNearTheEndTimeTheFileLastsUntilThen() throws Exception {
        // End time 9 s from now, in the format the schedule stores, which schedule picks up from
        // the field end.
        end = DateFormats.FORMAT.format(new Date(System.currentTimeMillis() + 9000));
        schedule("", "Audio");
        ControlPanelBinding binding = binding(Robolectric.buildActivity(AudioActivity.class).setup().get());
        idle(0);
        // 3 s of real play before the pause and resume, leaving 7 of the file's 10 s.
        Thread.sleep(3000);
        binding.checkBox.performClick();
        idle(0);
        binding.checkBox.performClick();
        idle(0);
        // The end time, at most 6 s away now, comes before the 7 s left of the 10: the file lasts until then
        ShadowLooper.idleMainLooper(DateFormats.FORMAT.parse(end).getTime() - System.currentTimeMillis() - 1000, TimeUnit.MILLISECONDS);
        assertTrue(playing(201));
        // Two more seconds carry past the end time, so the first file's turn is over and 202
        // follows.
        idle(2);
        assertTrue(playing(202));
    }

    @Test
    public void withEveryFileMissingNothingPlays() throws Exception {
        schedule("", "Audio");
        // Deletes each stored file's local copy but keeps its record.
        for (SequenceFile f : SequenceRepository.getInstance().getSequences()) new File(f.getLocalPath()).delete();
        Robolectric.buildActivity(AudioActivity.class).setup();
        idle(0);
        // No MediaPlayer was created at all, not merely none started.
        assertTrue(players.isEmpty());
    }

    @Test
    public void audioBesideTheMainScreenPausesForSoundAndInTheBackground() throws Exception {
        // With a Default sequence beside Audio, the download screen goes to MainActivity rather
        // than AudioActivity.
        schedule("", "Default", "Audio");
        ActivityController<ScheduleDownloadingActivity> screen = Robolectric.buildActivity(ScheduleDownloadingActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreenAfterDownload(screen).getComponent().getClassName());
        // Audio plays alongside the main screen, without the panel being opened.
        assertEquals(State.STARTED, state());

        screen.pause().stop();   // the app goes to the background
        idle(0);
        assertTrue(prefs.getBoolean("MuteAudio"));
        assertEquals(State.PAUSED, state());

        screen.start().resume();
        AppHelper.sendHasVideoBroadcast("SEQ-Default", false);   // an image slide shows
        idle(0);
        assertEquals(State.STARTED, state());
        AppHelper.sendHasVideoBroadcast("SEQ-Default", true);    // a video with sound plays
        idle(0);
        assertEquals(State.PAUSED, state());
        AppHelper.sendHasVideoBroadcast("SEQ-Default", false);
        idle(0);
        assertEquals(State.STARTED, state());

        prefs.putBoolean("isOffAudio", true);   // switched off from the server
        // With isOffAudio set, a start request leaves the player paused instead of playing.
        app.sendBroadcast(new Intent("ACTION_START_AUDIO"));
        idle(0);
        assertEquals(State.PAUSED, state());
        app.sendBroadcast(new Intent("INIT_AND_START_AUDIO"));   // a new start readies the first file but does not play it
        idle(0);
        assertTrue(playing(201));
        assertEquals(State.PREPARED, state());
    }

    @Test
    public void withNoFileReadyAudioWaitsForTheNextStartTime() throws Exception {
        // The start time is 2 s ahead, so at first no file is inside its play window.
        schedule(DateFormats.FORMAT.format(new Date(System.currentTimeMillis() + 2000)), "Audio");
        Robolectric.buildActivity(AudioActivity.class).setup();
        // One looper second is not enough, because the wall clock has not yet reached the start
        // time.
        idle(1);
        assertTrue(players.isEmpty());
        Thread.sleep(2000);   // the files' start time is read from the wall clock
        // After the real 2 s have passed, two more looper seconds let the waiting start go ahead.
        idle(2);
        assertTrue(playing(201));
        assertEquals(State.STARTED, state());
    }

    @Test
    public void panelCountsDownToClosingAndOpensTheAdminMenu() throws Exception {
        schedule("", "Audio");
        // Stored as off before the panel opens, so the box starts unchecked.
        prefs.putBoolean("isPlayAudio", false);
        AudioActivity panel = Robolectric.buildActivity(AudioActivity.class).setup().get();
        idle(0);
        assertTrue(players.isEmpty());   // with isPlayAudio off nothing plays
        ControlPanelBinding binding = binding(panel);
        assertFalse(binding.checkBox.isChecked());
        // The label shows the whole seconds left of a 120 s auto-close countdown, 119 just after
        // opening.
        assertEquals(panel.getString(R.string.AUTO_CLOSE_FORMAT, 119), binding.label.getText().toString());
        idle(60);
        // 60 looper seconds later it reads 59.
        assertEquals(panel.getString(R.string.AUTO_CLOSE_FORMAT, 59), binding.label.getText().toString());

        // secondButton opens a dialog, which stays open while the countdown continues.
        binding.secondButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Another 60 s brings the countdown to zero: the panel finishes and its dialog is no
        // longer showing.
        idle(60);
        assertTrue(panel.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static ControlPanelBinding binding(Activity panel) {
        // Binds to the view that AppTest's content returns for the panel's window, giving access
        // to its checkbox, label and buttons.
        return ControlPanelBinding.bind(content(panel.getWindow()));
    }
}
