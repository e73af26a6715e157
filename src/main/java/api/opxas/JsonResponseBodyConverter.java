/*
 * Turns a response body into T by reading it whole as a string, decrypting it with CryptoUtil2's
 * fifth key and parsing it with the Gson TypeAdapter. A parse failure propagates as is, or, when
 * wrapErrors is set, is replaced by MyApiTransParsingException.
 */
package api.opxas;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

import com.google.gson.stream.JsonReader;

import retrofit2.Converter;

import tw.net.zalratec.m.openpoint.exception.MyApiTransParsingException;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private final Gson gson;
    private final boolean wrapErrors;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, boolean wrapErrors) {
        this.gson = gson;
        this.adapter = adapter;
        this.wrapErrors = wrapErrors;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() loads the entire body into memory and closes the body.
        String rawBody = value.string();
        // If decryption fails, CryptoUtil2 returns the raw body, so the adapter then tries to
        // parse that text itself.
        String decryptedBody = CryptoUtil2.decryptFifthKey(rawBody);
        Reader reader = new StringReader(decryptedBody);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } catch (Exception ex) {
            if (wrapErrors) {
                // The original exception is not attached; only the wrapper type reaches the
                // caller.
                throw new MyApiTransParsingException();
            }
            throw ex;
        } finally {
            reader.close();
        }
    }
}
