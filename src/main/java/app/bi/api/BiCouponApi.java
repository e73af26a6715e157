/*
 * Builds BI coupon and transaction requests and returns each Retrofit call wrapped in a
 * RetryingCall. Each public method fills a request object and issues the first call through the
 * shared BiRetrofitClient. It also passes a factory lambda that builds a fresh call from the same
 * request, so a retry gets a new Call instead of reusing the one already executed. Member IDs are
 * read from UserSession each time a request is built.
 */
package app.bi.api;

import android.text.TextUtils;

import app.network.RetryingCall;
import app.network.SslTrustConfig;

import app.preferences.UserSession;

import app.bi.request.CouponMissionRequest;
import app.bi.request.CouponSingleRequest;
import app.bi.request.TransactionRequest;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_bi.model.BiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiCouponMission;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiQueryCouponSingle;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;

public class BiCouponApi {


    private BiRetrofitClient api;

    public BiCouponApi(SslTrustConfig sslTrustConfig, boolean isStaging) {
        // The client is built once per instance, with 15 passed as its timeout, so all three
        // endpoints share one configured HTTP client.
        this.api = new BiRetrofitClient(sslTrustConfig, isStaging, 15);
    }

    public RetryingCall<BiCouponMission> getCouponMission(int couponVersion) {
        CouponMissionRequest request = new CouponMissionRequest();
        request.setMemberId(nonNullOrEmpty(UserSession.getMemberId()));
        request.setCouponVersion(couponVersion);
        return wrapResponse(api.getService().queryCouponMission(request), () -> createMissionCall(request));
    }

    public RetryingCall<BiTransaction> getTransaction(String storeCode) {
        TransactionRequest request = new TransactionRequest();
        request.setStoreCode(storeCode);
        return wrapResponse(api.getService().queryTransaction(request), () -> createTransactionCall(request));
    }

    public RetryingCall<BiQueryCouponSingle> queryCouponSingle(String missionCode) {
        CouponSingleRequest request = new CouponSingleRequest();
        request.setMemberId(nonNullOrEmpty(UserSession.getMemberId()));
        request.setMissionCode(missionCode);
        return wrapResponse(api.getService().queryCouponSingle(request), () -> createCouponCall(request));
    }

    /**
     * Turns both a null and an empty member ID into "", so the request field is set to an empty
     * string rather than null when the session holds no member ID.
     */
    private String nonNullOrEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    private static <T> RetryingCall<T> wrapResponse(Call<T> call, RetryingCall.CallFactory<T> factory) {
        return new RetryingCall<>(call, BiBaseResponse.class, factory);
    }

    /**
     * These return raw Call so that they fit the factory lambdas above; each builds a new call for
     * the same request object.
     */
    private Call createMissionCall(CouponMissionRequest request) {
        return api.getService().queryCouponMission(request);
    }

    private Call createTransactionCall(TransactionRequest request) {
        return api.getService().queryTransaction(request);
    }

    private Call createCouponCall(CouponSingleRequest request) {
        return api.getService().queryCouponSingle(request);
    }

}
