/*
 * Declares the BI service's three POST endpoints as Retrofit calls. Each one sends its request
 * object as the body and returns an unexecuted Call, which BiCouponApi wraps for retrying. The
 * paths start with "./", so Retrofit resolves them relative to the base URL.
 */
package app.bi.api;

import app.bi.request.CouponMissionRequest;
import app.bi.request.CouponSingleRequest;
import app.bi.request.TransactionRequest;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiCouponMission;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiQueryCouponSingle;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BiApiService {

    @POST("./app/transaction")
    Call<BiTransaction> queryTransaction(@Body TransactionRequest transactionRequest);

    @POST("./app/coupon/mission")
    Call<BiCouponMission> queryCouponMission(@Body CouponMissionRequest couponMissionRequest);

    @POST("./app/coupon/single")
    Call<BiQueryCouponSingle> queryCouponSingle(@Body CouponSingleRequest couponSingleRequest);
}
