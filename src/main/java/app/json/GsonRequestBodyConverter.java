package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import jd.i_2;

import qc.e0_2;
import qc.z_2;

/**
 * Writes the value as UTF-8 JSON, matching the charset declared in the media type.
 */
final class GsonRequestBodyConverter implements i_2 {
    private static final z_2 mediaType = z_2.c("application/json; charset=UTF-8");
    private static final Charset utf8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public e0_2 a(Object value) throws IOException {
        ed.b_2 buffer = new ed.b_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.X0(), utf8);
        ba.c_2 jsonWriter = gson.q(writer);
        adapter.d(jsonWriter, value);
        // The writers are closed before the buffer's bytes are taken, so nothing still buffered is
        // left out of the body.
        jsonWriter.close();
        return e0_2.d(mediaType , buffer.a1());
    }
}
