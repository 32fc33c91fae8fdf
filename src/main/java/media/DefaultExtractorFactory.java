package media;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class DefaultExtractorFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        // Supplies the array built by DefaultExtractors.create.
        return DefaultExtractors.create();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // Passes the URI and the map through to ExtractorsFactory's own createExtractors(Uri, Map).
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }
}
