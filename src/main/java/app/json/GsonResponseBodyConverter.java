package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.g_2;

import java.io.IOException;

import jd.i_2;

import qc.g0_2;

final class GsonResponseBodyConverter implements i_2 {

    private final Gson gson;
    private final TypeAdapter adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        return convert((g0_2) value);
    }

    /**
     * Reads exactly one JSON value and always closes the body, even when reading throws.
     */
    public Object convert(g0_2 value) throws IOException {
        Gson jsonReader = gson;
        ba.a_2 read = jsonReader.p(value.d());
        try {
            Object result = adapter.b(read);
            // Trailing content after the first value is rejected instead of being silently
            // ignored.
            if (read.b1() != ba.b_2.END_DOCUMENT) {
                throw new g_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
