/*
 * Rewrites each outgoing OkHttp request to carry an x-api-key header and passes the rewritten
 * request down the chain.
 */
package banner.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Intercepts OkHttp calls to add the <code>x-api-key</code> header.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain)
            throws IOException {
        Request request = chain.request();
        // header replaces any existing x-api-key value, and the method and body are carried over
        // unchanged.
        return chain.proceed(request.newBuilder()
                .header("x-api-key", "YOUR_API_KEY")
                .method(request.method(), request.body())
                .build());
    }
}
