/*
 * Entry point for key renewal. It holds the context and NetworkApiClient that the flow stages
 * read, plus static expiry dates shared with ExpiryCheckFunction, CertExchangeFunction and
 * AesKeyStorer. Its two methods read and set the state counter of the shared RetryController, so
 * concurrent callers reuse one running flow instead of starting another.
 */
package app.keyexchange;

import android.content.Context;

import app.auth.AppUtils;
import netrequest.NetworkApiClient;

import io.reactivex.Observable;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class KeyManager {
    public Context context;
    public static String rsaExpireDate;
    public static String aesExpireDate;
    public NetworkApiClient scheduler;

    public KeyManager(Context context, NetworkApiClient networkApiClient) {
        AppUtils.toStringWithHash(this);
        this.context = context;
        this.scheduler = networkApiClient;
    }

    // Joins a flow already running; otherwise marks state 1 and starts the full exchange.
    public final Observable<Response<BaseEncRes>> getAesKey() {
        RetryController retryController = RetryController.getInstance(this);
        int i = retryController.retryCount.get();
        // Example: if the AES-only flow is running (state 2), this returns that flow's subject
        // instead of starting the full exchange.
        if (i == 2) {
            return retryController.getAesKey();
        }
        if (i != 1) {
            retryController.retryCount.set(1);
        }
        return retryController.getRsaKey();
    }

    // Joins a flow already running; otherwise marks state 2 and starts the AES-only flow.
    public final Observable<Response<BaseEncRes>> getRsaKey() {
        RetryController retryController = RetryController.getInstance(this);
        int i = retryController.retryCount.get();
        if (i == 1) {
            return retryController.getRsaKey();
        }
        if (i != 2) {
            retryController.retryCount.set(2);
        }
        return retryController.getAesKey();
    }
}
