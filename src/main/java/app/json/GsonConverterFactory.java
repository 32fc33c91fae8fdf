/*
 * Retrofit converter factory that uses one Gson instance both to write request bodies as JSON and
 * to read JSON responses into objects. For each declared type it gets Gson's TypeAdapter and wraps
 * it in GsonRequestBodyConverter or GsonResponseBodyConverter. Annotations are ignored.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Uses a Gson instance with default settings.
     */
    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }


    public static GsonConverterFactory create(Gson gson) {
        // Fails at creation on null, so conversions never run without a Gson instance.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                               Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new GsonRequestBodyConverter(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                                Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new GsonResponseBodyConverter(gson, adapter);
    }
}
