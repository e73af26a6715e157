/*
 * Gets the wallet MAC key. It answers from a static in-process cache when one is held and
 * otherwise calls the OPXAS v2 service. A successful response with a non-empty key fills the cache
 * and is returned as a built success response with status 200, the same shape a cache hit
 * produces. Any other outcome returns the raw response body and status. The cache is kept in
 * static fields, so every instance shares it for the life of the process.
 */
package app.remote;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;

import app.network.CommonDataManagers;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW000_get_little_wallet_key.GetLittleWalletKey;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class WalletKeyLoader extends CancelableTask<WalletKeyLoader.WalletKeyResult> {
    /**
     * Public and mutable, so other code can read or replace the key; a cache hit also requires
     * hasCachedKey and a non-empty value.
     */
    public static String cachedKey;
    private static boolean hasCachedKey;
    private RetryingCall<GetLittleWalletKey> keyCall;

    private retrofit2.Response<GetLittleWalletKey> requestWalletKey() throws Exception {
        // Clearing the key before the request means a failed fetch leaves no key to serve, even if
        // hasCachedKey is still true from an earlier success.
        cachedKey = null;
        Context appContext = GlobalApplication.getAppContext();
        CommonDataManagers requester
                = ServiceRegistry.getInstance(appContext).getHttpClient();
        keyCall = requester.getOpxasV2Service().getLittleWalletKey();
        return keyCall.execute();
    }

    /**
     * Builds a response with return code "S", an empty message and status 200, so callers cannot
     * tell a cached key from a fresh one.
     */
    private void fillFromCache(String key, WalletKeyResult result) {
        GetLittleWalletKey response = new GetLittleWalletKey();
        response.setReturnCode("S");
        response.setReturnMessage("");
        GetLittleWalletKey.Result result4Key = new GetLittleWalletKey.Result();
        result4Key.setDecryptMacKey(key);
        response.setResult(result4Key);
        result.setKey(response);
        result.setCode(HttpURLConnection.HTTP_OK);
    }

    @Override
    public void run(TaskResult<WalletKeyResult> outParam) throws Exception {
        WalletKeyResult result = new WalletKeyResult();

        // The static field is read once into a local, so the emptiness check and its use see the
        // same value.
        String currentKey = cachedKey;
        if (hasCachedKey && !TextUtils.isEmpty(currentKey)) {
            fillFromCache(currentKey, result);
        } else {
            retrofit2.Response<GetLittleWalletKey> response = requestWalletKey();
            GetLittleWalletKey key = response.body();
            int code = response.code();
            boolean hasKey = false;
            String receivedKey = null;
            // Example: a successful response whose key is empty leaves the cache untouched and
            // returns the raw body and its code.
            if (key != null && key.isSuccess() && key.getTypedResult() != null) {
                String decryptMacKey = key.getTypedResult().getDecryptMacKey();
                if (!TextUtils.isEmpty(decryptMacKey)) {
                    hasCachedKey = true;
                    cachedKey = decryptMacKey;
                    receivedKey = decryptMacKey;
                    hasKey = true;
                }
            }
            if (hasKey)
                fillFromCache(receivedKey, result);
            else {
                result.setKey(key);
                result.setCode(code);
            }
        }
        outParam.setValue(result);
    }

    @Override
    protected void listCall() {
        // Cancels the last request created by requestWalletKey, if any; cache hits create no
        // request, so there is nothing to cancel then.
        if (keyCall != null)
            keyCall.cancel();
    }

    public static class WalletKeyResult {
        private GetLittleWalletKey key;
        private int code;

        public GetLittleWalletKey getKey() {
            return key;
        }

        private void setKey(GetLittleWalletKey key) {
            this.key = key;
        }

        private void setCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
