package media;

import android.net.Uri;

import extractor.Extractor;
import extractor.ExtractorFactory;
import extractor.ExtractorUtil;

import java.util.Map;

public final class DefaultExtractorFactory implements ExtractorFactory {
    @Override
    public final Extractor[] createExtractors() {
        // Supplies the array built by DefaultExtractors.create.
        return DefaultExtractors.create();
    }

    @Override
    public Extractor[] createExtractorsForUri(Uri uri, Map hmp) {
        // Passes this factory, the URI and the map through to ExtractorUtil.createForUri.
        return ExtractorUtil.createForUri(this, uri, hmp);
    }
}
