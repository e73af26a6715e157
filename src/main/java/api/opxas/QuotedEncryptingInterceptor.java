/*
 * Works like EncryptingInterceptor: it reads the request body as UTF-8, encrypts it with the fifth
 * key and forwards it as text/plain. The difference is that the ciphertext is wrapped in double
 * quotes, so the body reads as a JSON string literal.
 */
package api.opxas;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import okio.Buffer;

public class QuotedEncryptingInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request originalRequest = chain.request();

        RequestBody originalBody = originalRequest.body();
        Buffer bb = new Buffer();
        originalBody.writeTo(bb);
        String plainText = bb.readUtf8();

        String encryptedText = CryptoUtil2.encryptFifthKey(plainText);
        // Base64 output contains no quote or backslash characters, so wrapping needs no escaping.
        // For example, ciphertext abc= is sent as "abc=", two bytes longer.
        String encodedBody = "\"" + encryptedText + "\"";
        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        RequestBody encryptedBody = RequestBody.create(mediaType, encodedBody);

        // Headers are taken from the quoted body, so Content-Length counts the two added quote
        // characters.
        Request.Builder newRequestBuilder = originalRequest.newBuilder()
                .header("Content-Type", encryptedBody.contentType().toString())
                .header("Content-Length", String.valueOf(encryptedBody.contentLength()));

        Request encryptedRequest = newRequestBuilder.method(originalRequest.method(), encryptedBody).build();
        return chain.proceed(encryptedRequest);
    }
}
