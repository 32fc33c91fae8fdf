/*
 * Feeds a ViewPager2 an endless run of slide fragments built from a list of sequence files. Each
 * position maps to a file by modulo, and the file's schedule type picks the fragment class. Image,
 * video and PDF slides get the one-file and single-monitor flags and are wired to the host as
 * playback controller and page-event listener. Both constructors cast the host fragment or
 * activity to those two interfaces, so it must implement both.
 */
package app.slideshow;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.slideshow2.BaseSlideFragment;
import app.slideshow2.PageEventListener;
import app.slideshow2.PlaybackController;
import prefs.PreferenceStore;

import java.util.List;

public class SlideAdapter extends FragmentStateAdapter {

    /**
     * A raw list; createFragment casts each item to SequenceFile.
     */
    private final List files;
    private final boolean animationDisabled;
    private final PlaybackController eventListener;
    private final PageEventListener callback;

    public SlideAdapter(Fragment fragment, List files) {
        super(fragment);
        this.files = files;
        // When the two-screen setting is off, animation counts as disabled and every slide is
        // built as single-monitor.
        this.animationDisabled = !PreferenceStore.getInstance().isTwoScreen();
        // The cast throws ClassCastException if the host does not implement the interface.
        this.callback = (PageEventListener) fragment;
        this.eventListener = (PlaybackController) fragment;
    }

    public SlideAdapter(@NonNull FragmentActivity activity, List files) {
        super(activity);
        this.files = files;
        this.animationDisabled = !PreferenceStore.getInstance().isTwoScreen();
        this.callback = (PageEventListener) activity;
        this.eventListener = (PlaybackController) activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions wrap around the file list
        SequenceFile file = (SequenceFile) files.get(position % files.size());
        boolean isOneFile = files.size() == 1;
        // Sent to image and PDF slides as THIRD_EXTRA_DATA, which they read into singleMonitor.
        boolean singleMonitor = animationDisabled || isOneFile;
        BaseSlideFragment fragment;
        // Schedule types 1, 2 and 4 map to image, video and PDF; any other value gets a text
        // slide, which is returned without a playback controller or listener.
        switch (file.getTypeSchedule()) {
            case 1:
                fragment = ImageFragment.newInstance(file, isOneFile, singleMonitor);
                break;
            case 2:
                fragment = VideoFragment.newInstance(file, isOneFile, singleMonitor);
                break;
            case 4:
                fragment = PdfFragment.newInstance(file, isOneFile, singleMonitor);
                break;
            default:
                return TextFileFragment.newInstance(file);
        }
        fragment.setPlaybackController(eventListener);
        fragment.setListener(callback);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Endless paging over the files
        return files == null || files.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
