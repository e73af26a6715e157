/*
 * OkHttp interceptor that checks each response once the call returns. A non-200 status is
 * rejected. Requests without the X-iCP-Signature header, and one listed test path, pass straight
 * through. A signed response is verified against its body text, and an unsigned one is parsed as
 * an encrypted payload and then thrown as an error.
 */
package app.net.signature;

import android.content.Context;

import errors.ApiException2;
import network.HttpError;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import security.SignatureChecker;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import app.auth.AppUtils;
import app.auth.JsonUtil;
import app.auth.UrlPathUtil;

/**
 * 校验响应的 X-iCP-Signature 签名
 */
public final class SignatureVerifyInterceptor implements Interceptor {

    /**
     * Passed to each SignatureChecker that is created during verification.
     */
    public Context context;

    public SignatureVerifyInterceptor(Context context) {
        new AtomicInteger(0);
        this.context = context;
    }

    /**
     * The status check runs before any signature logic, so even the pass-through cases reject
     * non-200 responses.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The response is closed before throwing to release the connection, since it never reaches
        // the caller.
        if (response.code() != 200) {
            response.close();
            throw new HttpError(response.code());
        }
        String signature = response.header("X-iCP-Signature", null);
        // Whether to verify depends on the request's header, not the response's; a request without
        // the header gets its response back untouched.
        if (request.header("X-iCP-Signature") == null) {
            return response;
        }
        String url = UrlPathUtil.joinPathSegments(request.url());
        int mode = AppUtils.DEBUG_LEVEL;
        // Exact-match lookup on the joined path; only this one test path skips verification.
        HashMap<String, Integer> skipPaths = new HashMap<>();
        skipPaths.put("/api/member/Certificate/TestApi", 1);
        if (skipPaths.containsKey(url)) {
            return response;
        }

        try {
            if (signature != null) {
                SignatureChecker signatureChecker = new SignatureChecker(context);
                // Pulls the whole body into OkHttp's buffer so that the signature check covers all
                // of it.
                response.body().source().request(Long.MAX_VALUE);
                // Reading a clone leaves the original buffer intact, so the caller can still read
                // the body after verification.
                if (!signatureChecker.verify(response.body().source().buffer().clone().readUtf8(), signature)) {
                    response.close();
                    throw new ApiException2(url);
                }
                return response;
            }

            // 没有签名时，按加密响应解析后抛出
            ResponseBody body = response.body();
            BaseEncRes encRes;
            try {
                // body.string() consumes the body; if the text does not parse as BaseEncRes, the
                // thrown exception carries only the URL.
                encRes = JsonUtil.fromJson(body.string(), BaseEncRes.class);
            } catch (Exception parseError) {
                throw new ApiException2(url);
            }
            throw new ApiException2(url, encRes);
        } catch (final IOException ioError) {
            throw ioError;
        } catch (final Exception error) {
            throw new IOException(error);
        }
    }
}
