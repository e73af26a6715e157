package app.bi.api;

import app.bi.request.CouponMissionRequest;
import app.bi.request.CouponSingleRequest;
import app.bi.request.TransactionRequest;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiCouponMission;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiQueryCouponSingle;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;

import xf.a_2;
import xf.o_2;

/**
 * Each path starts with "./", so Retrofit resolves it against the path of the base URL. The base
 * URL must end in "/", or its last segment is replaced.
 */
public interface BiApiService {

    @o_2("./app/transaction")
    Call<BiTransaction> queryTransaction(@a_2 TransactionRequest transactionRequest);

    @o_2("./app/coupon/mission")
    Call<BiCouponMission> queryCouponMission(@a_2 CouponMissionRequest couponMissionRequest);

    @o_2("./app/coupon/single")
    Call<BiQueryCouponSingle> queryCouponSingle(@a_2 CouponSingleRequest couponSingleRequest);
}
