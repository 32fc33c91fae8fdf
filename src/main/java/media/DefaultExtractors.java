package media;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Builds the extractors DefaultExtractorFactory supplies: a fresh instance of each of ExoPlayer's
 * default container extractors, for every call.
 */
public final class DefaultExtractors {
    private DefaultExtractors() {
    }

    public static Extractor[] create() {
        return new DefaultExtractorsFactory().createExtractors();
    }
}
