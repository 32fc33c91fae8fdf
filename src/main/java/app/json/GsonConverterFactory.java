package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import jd.g0_2;
import jd.i_2;

/**
 * Supplies request and response converters that share one Gson instance.
 */
public final class GsonConverterFactory extends i_2.a_2 {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }


    /**
     * Rejects null here, so a missing Gson fails when the factory is built rather than at the
     * first conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    /**
     * The annotations and the last argument are not used; only the declared type picks the
     * adapter, looked up on every call.
     */
    @Override
    public i_2 c(Type type, Annotation[] parameterAnnotations,
                                                                               Annotation[] methodAnnotations, g0_2 retrofit) {
        TypeAdapter<?> adapter = gson.l(aa.a_2.b(type));

        return new GsonRequestBodyConverter(gson, adapter);
    }

    @Override
    public i_2 d(Type type,
                                                                                Annotation[] annotations, g0_2 retrofit) {
        TypeAdapter<?> adapter = gson.l(aa.a_2.b(type));

        return new GsonResponseBodyConverter(gson, adapter);
    }
}
