package encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Encodings {

    /**
     * The charset of every URL parameter the app encodes.
     */
    public static final Charset charset = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
