/*
 * Retrofit converter factory that serves Gson-based converters for any declared type. Each request
 * asks Gson for the TypeAdapter of that type and wraps it in JsonRequestBodyConverter or
 * JsonResponseBodyConverter. The lenient flag goes only to the response side, where it controls
 * how parse errors surface.
 */
package api.opxas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final boolean lenient;

    public static JsonConverterFactory create(
            Gson gson, boolean lenient) {
        // A null Gson is rejected here, so the converters never hold a null one.
        Objects.requireNonNull(gson, "gson == null");
        return new JsonConverterFactory(gson, lenient);
    }

    private JsonConverterFactory(Gson gson, boolean lenient) {
        this.gson = gson;
        this.lenient = lenient;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                           Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // lenient becomes the response converter's wrapErrors flag; it is not applied to Gson's
        // reader mode.
        return new JsonResponseBodyConverter<>(gson, adapter, lenient);
    }

    public static JsonConverterFactory createWithDefaultGson(boolean lenient) {
        return JsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create(), lenient);
    }
}
