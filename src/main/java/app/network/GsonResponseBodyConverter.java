/*
 * Parses a Retrofit response body into the target type with a Gson TypeAdapter, by one of two
 * paths. Types assignable to MallApiBaseResponse have the whole body read into a string. That
 * string is cut down to its failure fields when IsSuccess is not true, then parsed. Other types
 * are streamed and must consume the full document.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import retrofit2.Converter;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private final Gson gson;
    private final Class responseClass;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Class responseClass) {
        this.gson = gson;
        this.adapter = adapter;
        this.responseClass = responseClass;
    }

    /**
     * True only for a non-null class that is MallApiBaseResponse or a subtype; any exception is
     * printed and treated as false.
     */
    private boolean isApiBaseResponse() {
        try {
            if (this.responseClass != null && MallApiBaseResponse.class.isAssignableFrom(this.responseClass)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        if (isApiBaseResponse()) {
            String rawJson = value.string();
            // A failed response is reduced to its IsSuccess and Message fields before parsing.
            try {
                // For example {"IsSuccess":false,"Message":"m","Data":{}} becomes
                // {"IsSuccess":false,"Message":"m"}. A missing IsSuccess counts as false, and a
                // missing Message becomes an empty string. A body that is not a JSON object throws
                // here; the exception is ignored and the original text is parsed.
                JSONObject base = new JSONObject(rawJson);
                boolean isSuccess = base.optBoolean("IsSuccess");
                String message = base.optString("Message");
                if (!isSuccess) {
                    JSONObject out = new JSONObject();
                    out.put("IsSuccess", false);
                    out.put("Message", message);
                    rawJson = out.toString();
                }
            } catch (Exception e) {
            }
            Reader stringReader = new StringReader(rawJson);
            JsonReader jsonReader = this.gson.newJsonReader(stringReader);
            try {
                return this.adapter.read(jsonReader);
            } finally {
                stringReader.close();
            }
        } else {
            JsonReader jsonReader2 = this.gson.newJsonReader(value.charStream());
            try {
                T result = this.adapter.read(jsonReader2);
                // Anything left after the first JSON value, such as a second object, fails with
                // JsonIOException.
                if (jsonReader2.peek() == JsonToken.END_DOCUMENT) {
                    return result;
                }
                throw new JsonIOException("JSON document was not fully consumed.");
            } finally {
                // On this path the body is closed on success and failure alike.
                value.close();
            }
        }
    }
}
