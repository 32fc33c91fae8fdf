/*
 * Fallback slide for schedule types the adapter does not recognize: it shows the file's sequence
 * data as JSON text and pauses playback. It reads only the data argument, and its display runs on
 * every resume instead of in setupViews or startContent.
 */
package app.slideshow;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;

import app.binding.SimpleTextContentBinding;
import app.slideshow2.BaseSlideFragment;

public class TextFileFragment extends BaseSlideFragment<SimpleTextContentBinding> {

    /**
     * Only the data is stored; the adapter's fallback branch passes no one-file or single-monitor
     * flags.
     */
    public static TextFileFragment newInstance(SequenceFile data) {
        TextFileFragment fragment = new TextFileFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_DATA", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadArguments() {
        if (getArguments() != null) {
            sequence = getArguments().getParcelable("EXTRA_DATA");
        }
    }

    @Override
    public androidx.viewbinding.ViewBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return SimpleTextContentBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so every return to this slide redraws the text and pauses playback
        // again.
        displayText();
    }

    @Override
    public void destroyContent() {
    }

    @Override
    public void stopContent() {
    }

    @Override
    public void startContent() {
    }

    @Override
    public void releaseViews() {

    }

    private void displayText() {
        // Gson serializes every field of the sequence; a null sequence is written as "null".
        getBinding().textView.setText(new Gson().toJson(sequence));
        pausePlayback();
    }
}
