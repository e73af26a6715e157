/*
 * Builds and sends the pay-time POST request. The API object owns a RetrofitClient created with a
 * timeout of 15. getPayTime fills a RequestHeaders body with an app version and a request id, and
 * packs cpid, an MD5 of the secret and the member gid into a query string that is sent as the
 * Authorization header. The first call and a factory for retries are both handed to RetryingCall.
 * Each retry reuses the same headers object and query string, but stamps a fresh request id on it
 * first.
 */
package app.api.paytime;

import android.util.Pair;

import app.header.RequestHeaders;

import java.util.ArrayList;
import java.util.List;

import app.misc.CommonUtils;

import app.network.CryptoUtils;
import app.network.RetryingCall;
import app.network.SslTrustConfig;

import app.preferences.AppPreferences;
import app.preferences.UserSession;

import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.IbonWebBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.response.IbonWebPayTime;

public class PayTimeApi {
    private RetrofitClient client;

    public PayTimeApi(SslTrustConfig sslTrustConfig, boolean localDebug) {
        client = new RetrofitClient(sslTrustConfig, localDebug, 15);
    }

    /**
     * Returns the last three characters of the user id, so "U00123" gives "123"; an id shorter
     * than three characters, or null, is returned unchanged.
     */
    private String getDeviceSuffix() {
        String id = UserSession.getUserId();
        return id != null && id.length() >= 3 ? id.substring(id.length() - 3) : id;
    }

    /**
     * Serves as the retry factory: it overwrites the request id on the shared headers object
     * before creating a new Call, since a Retrofit Call can be executed only once.
     */
    private retrofit2.Call<IbonWebPayTime> requestPayTime(RequestHeaders requestHeaders, String queryString) {
        requestHeaders.setRequestId(buildRequestId());
        return client.getService().getPayTime(requestHeaders, queryString, "YOUR_CPNO", "1.0", "application/json");
    }

    public RetryingCall<IbonWebPayTime> getPayTime() {
        RequestHeaders requestHeaders = new RequestHeaders();
        requestHeaders.setAppVersion("5.49.0");
        requestHeaders.setRequestId(buildRequestId());
        List<Pair<String, String>> list = new ArrayList();
        list.add(new Pair("cpid", "YOUR_CP_ID"));
        list.add(new Pair("cpsec", CryptoUtils.md5("YOUR_CP_SECRET")));
        list.add(new Pair("gid", AppPreferences.getMemberGid()));
        String authentication = CommonUtils.buildQueryString(list);

        PayTimeApi payTimeApi = this;
        return wrapCall(client.getService().getPayTime(requestHeaders, authentication, "YOUR_CPNO", "1.0", "application/json"),
                () -> payTimeApi.requestPayTime(requestHeaders, authentication), new RetryingCall.CallContext());
    }

    /**
     * Joins the time prefix, the device suffix and the fixed "0001"; for example, prefix P with
     * user id "A987" gives "P9870001".
     */
    private String buildRequestId() {
        return CommonUtils.getTimePrefix() + getDeviceSuffix() + "0001";
    }

    /**
     * Passes IbonWebBaseResponse.class to RetryingCall together with the first call, its factory
     * and the call context.
     */
    private static <T>  RetryingCall<T> wrapCall(retrofit2.Call<T> call, RetryingCall.CallFactory<T> callFactory,RetryingCall.CallContext callContext) {
        return new RetryingCall<T>(call, IbonWebBaseResponse.class,callFactory, callContext);
    }
}
