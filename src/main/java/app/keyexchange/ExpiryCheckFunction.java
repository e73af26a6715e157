/*
 * Runs before a request is sent and returns the observable that the request should wait on. If a
 * key flow is already running, it joins that flow. Otherwise it loads the cached certificate and
 * AES expiry dates, compares them with the current time, checks whether the app key entry is in
 * the keystore, and then picks the full exchange, the AES-only renewal, or an immediate synthetic
 * success.
 */
package app.keyexchange;

import android.content.Context;
import android.text.TextUtils;

import app.auth.AppUtils;
import app.auth.DateUtils;
import app.function.ThrowingFunction;
import app.rxschedulers.Schedulers;
import crypto.IcpCrypto;
import crypto.IcpKeyStoreHelper;
import io.reactivex.Observable;
import retrofit2.Response;
import ui.listener.EntranceRouter;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class ExpiryCheckFunction implements ThrowingFunction {
    public final KeyManager keyManager;

    public ExpiryCheckFunction(KeyManager keyManager2) {
        this.keyManager = keyManager2;
    }

    @Override // app.function.ThrowingFunction
    public final Object apply(Object obj) throws Exception {
        Observable<Response<BaseEncRes>> requestObservable;
        Response response = (Response) obj;
        KeyManager keyManager2 = this.keyManager;
        Context context = keyManager2.context;
        // A request that comes while a key flow runs (state 1 or 2) joins it, so that it is sent
        // only once the new keys are stored.
        RetryController running = RetryController.instance;
        if (running != null && running.retryCount.get() != 0) {
            return keyManager2.getAesKey();
        }
        // Loads the expiry from preferences once, under the KeyManager class lock. An empty stored
        // value becomes an empty string, so the field is non-null and the preferences are not read
        // again. CertExchangeFunction overwrites this static when a new certificate arrives.
        if (KeyManager.rsaExpireDate == null) {
            synchronized (KeyManager.class) {
                if (KeyManager.rsaExpireDate == null) {
                    String string = context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_019", "");
                    KeyManager.rsaExpireDate = TextUtils.isEmpty(string) ? "" : IcpCrypto.decryptStoredAes(context, string);
                }
            }
        }
        String rsaExpire = KeyManager.rsaExpireDate;
        Context context2 = keyManager2.context;
        if (KeyManager.aesExpireDate == null) {
            synchronized (KeyManager.class) {
                if (KeyManager.aesExpireDate == null) {
                    String string2 = context2.getSharedPreferences("weldefen_002", 0).getString("KEY_002_009", "");
                    KeyManager.aesExpireDate = TextUtils.isEmpty(string2) ? "" : IcpCrypto.decryptStoredAes(context2, string2);
                }
            }
        }
        String aesExpire = KeyManager.aesExpireDate;
        String nowDate = DateUtils.formatNow();
        boolean isKeyEntry = IcpKeyStoreHelper.openKeyStore().isKeyEntry("weldeFenAPIKey");
        String.format("rsaKeyExpireDate:%s, aesKeyExpireDate:%s, nowDate:%s, isAppKey:%b", rsaExpire, aesExpire, nowDate, Boolean.valueOf(isKeyEntry));
        // With a stored account and the keystore entry present, only the AES expiry is checked. If
        // DateUtils.isWithinTolerance reports the current time within 360 of it,
        // KeyManager.getRsaKey starts or joins the AES-only flow (state 2). Otherwise a synthetic
        // success lets the request go ahead.
        if (EntranceRouter.hasStoredAccount(keyManager2.context) && isKeyEntry) {
            if (DateUtils.isWithinTolerance(nowDate, aesExpire, 360)) {
                requestObservable = keyManager2.getRsaKey();
            } else {
                requestObservable = Observable.fromCallable(new OkResponseCallable()).subscribeOn(Schedulers.computation());
            }
        } else if (DateUtils.isWithinTolerance(nowDate, rsaExpire, 180) || !isKeyEntry) {
            AppUtils.clearSession(keyManager2.context);
            requestObservable = keyManager2.getAesKey();
        } else {
            requestObservable = Observable.fromCallable(new FallbackResponseCallable()).subscribeOn(Schedulers.computation());
        }
        return requestObservable;
    }
}
