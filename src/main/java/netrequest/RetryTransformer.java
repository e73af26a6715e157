/*
 * Wraps an upstream response stream in a key check and a retry. On subscription, a default
 * response goes through ExpiryCheckFunction. The body of the result is Base64-decoded and logged,
 * and the upstream itself is returned for subscribers to receive. On error, RetryPolicy decides
 * whether the whole sequence, key check included, is subscribed again.
 */
package netrequest;

import android.text.TextUtils;

import app.auth.AppUtils;
import app.auth.ContextHolder;
import crypto.Base64Codec;
import app.function.ThrowingFunction;
import app.keyexchange.DefaultResponseCallable;
import app.keyexchange.ExpiryCheckFunction;
import app.keyexchange.KeyManager;
import retrofit2.Response;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;
import app.account.LogBuilders;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * 加解密后回應檢查
 */
public final class RetryTransformer implements ObservableTransformer<Response<BaseEncRes>, Response<BaseEncRes>> {
    public final String tag = LogBuilders.newStringBuilder("NetworkApiRetry-").append(AppUtils.toStringWithHash(this)).toString();
    public KeyManager apiService;
    public ContextHolder logger;

    public RetryTransformer(KeyManager apiService, ContextHolder logger) {
        this.apiService = apiService;
        this.logger = logger;
    }

    @Override
    public final ObservableSource<Response<BaseEncRes>> apply(final Observable<Response<BaseEncRes>> upstream) {
        AppUtils.toStringWithHash(upstream);
        int executionsRemaining = AppUtils.DEBUG_LEVEL;
        KeyManager apiService = this.apiService;
        // This throws NullPointerException when apiService is null, before any stream is built.
        apiService.getClass();
        // fromCallable makes each subscription, including each retry, start a new check.
        return Observable.fromCallable(new DefaultResponseCallable())
                .flatMap(new ExpiryCheckFunction(apiService))
                .flatMap(new ThrowingFunction() {
                    @Override
                    public Object apply(Object obj) throws Exception {
                        Response response = (Response) obj;
                        BaseEncRes res = (BaseEncRes) response.body();
                        Base64Codec base64 = new Base64Codec();
                        String tag = RetryTransformer.this.tag;
                        AppUtils.toStringWithHash(upstream);
                        AppUtils.toStringWithHash(response);
                        // A null or empty EncData is replaced by an empty string before decoding.
                        byte[] bytes = base64.decode(TextUtils.isEmpty(res.EncData) ? "" : res.EncData);
                        AppUtils.logLongString(LogBuilders.newStringBuilder("DecodeToJson：").append(new String(bytes)).toString());
                        String text = new String(bytes);
                        int activeRequestCount = AppUtils.DEBUG_LEVEL;
                        // The decoded text is only logged; downstream receives the upstream's own
                        // responses, not this one.
                        return upstream;
                    }
                }).retry(new RetryPolicy(this.logger));
    }
}
