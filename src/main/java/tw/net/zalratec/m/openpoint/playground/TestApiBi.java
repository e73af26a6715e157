/*
 * Calls three BI endpoints from test buttons and logs their results. Each query method marks
 * loading, cancels the call still held in its field, then builds and enqueues a new call through
 * the ServiceRegistry HTTP client. The Retrofit callback clears loading and hands the body and
 * status code, or the failure, to that endpoint's ResponseHandler, whose success callback logs the
 * parsed fields. onCreate creates the handlers before wiring the buttons, so they exist before any
 * response can arrive. onDestroy cancels all three handlers and calls.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.view.View;

import app.misc.CommonUtils;
import app.misc.DebugLog;

import app.network.RetryingCall;

import service.ResponseHandler;
import app.openpoint.ui.ServiceRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiCouponMission;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiQueryCouponSingle;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestApiBi extends BaseActivity {

    /**
     * Latest call per endpoint, held so a new query or onDestroy can cancel it; null until the
     * endpoint is first queried.
     */
    private RetryingCall<BiTransaction> transactionCall;
    private RetryingCall<BiCouponMission> missionCall;
    private RetryingCall<BiQueryCouponSingle> singleCall;

    private ResponseHandler<BiTransaction> transactionLoader;
    private ResponseHandler<BiCouponMission> missionLoader;
    private ResponseHandler<BiQueryCouponSingle> singleLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_api_bi);

        initTransactionLoader();
        initMissionLoader();
        initSingleLoader();

        // The transaction button goes through onBackClick, which queries with a fixed trace id.
        findViewById(R.id.btn_api_bi_transaction).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.btn_api_bi_coupon_mission).setOnClickListener(view -> onCouponMissionClick(view));
        findViewById(R.id.btn_api_bi_query_coupon_single).setOnClickListener(view -> onQuerySingleClick(view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest(transactionLoader);
        cancelRequest(missionLoader);
        cancelRequest(singleLoader);

        // Call fields are still null for endpoints never queried.
        cancelCall(transactionCall);
        cancelCall(missionCall);
        cancelCall(singleCall);
    }

    public void queryTransaction(String traceID) {
        setLoading(true);
        // Cancels the previous transaction call before replacing the field, so the field tracks
        // one call at a time.
        cancelCall(transactionCall);
        transactionCall = ServiceRegistry.getInstance(this).getHttpClient().getBiApi().getTransaction(traceID);
        transactionCall.enqueue(new Callback<BiTransaction>() {
            @Override
            public void onResponse(Call<BiTransaction> call, Response<BiTransaction> response) {
                setLoading(false);
                // Retrofit's body() is null for an unsuccessful response; the status code is
                // passed alongside so the handler gets both.
                transactionLoader.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<BiTransaction> call, Throwable t) {
                setLoading(false);
                transactionLoader.dispatchError(t);
            }
        });
    }

    /**
     * Same flow as queryTransaction, for the coupon mission endpoint with the given required
     * amount.
     */
    public void loadCouponMission(int required_amount) {
        setLoading(true);
        cancelCall(missionCall);
        missionCall = ServiceRegistry.getInstance(this).getHttpClient().getBiApi().getCouponMission(required_amount);
        missionCall.enqueue(new Callback<BiCouponMission>() {
            @Override
            public void onResponse(Call<BiCouponMission> call, Response<BiCouponMission> response) {
                setLoading(false);
                missionLoader.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<BiCouponMission> call, Throwable t) {
                setLoading(false);
                missionLoader.dispatchError(t);
            }
        });
    }

    /**
     * Same flow as queryTransaction, for the single coupon query with the given cost code.
     */
    private void querySingleCoupon(String appCost) {
        setLoading(true);
        cancelCall(singleCall);
        singleCall = ServiceRegistry.getInstance(this).getHttpClient().getBiApi().queryCouponSingle(appCost);
        singleCall.enqueue(new Callback<BiQueryCouponSingle>() {
            @Override
            public void onResponse(Call<BiQueryCouponSingle> call, Response<BiQueryCouponSingle> response) {
                setLoading(false);
                singleLoader.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<BiQueryCouponSingle> call, Throwable t) {
                setLoading(false);
                singleLoader.dispatchError(t);
            }
        });
    }

    /**
     * Points the handler at this activity and logs a successful transaction; initMissionLoader and
     * initSingleLoader follow the same pattern for their endpoints.
     */
    private void initTransactionLoader() {
        transactionLoader = new ResponseHandler<>();
        transactionLoader.setView(this);
        transactionLoader.setSuccessCallback((transaction, dataDate) ->
                logTransaction(transaction, dataDate));
    }

    private void initMissionLoader() {
        missionLoader = new ResponseHandler<>();
        missionLoader.setView(this);
        missionLoader.setSuccessCallback((response, dataDate) ->
                logMission(response, dataDate));
    }

    private void initSingleLoader() {
        singleLoader = new ResponseHandler<>();
        singleLoader.setView(this);
        singleLoader.setSuccessCallback((transaction, dataDate) ->
                logSingle(transaction, dataDate));
    }

    private void onBackClick(View view) {
        queryTransaction("1234567890");
    }

    private static void logTransaction(BiTransaction data, int dataDate) {
        DebugLog.log("DEBUG_OP_LOG", "body: traceId = " + data.getTraceId() + " ,couponStatus =" + data.getCouponStatus() + " ,deliveryLink = " + data.getDeliveryLink() + " ,eventText = " + data.getEventText() );
    }

    /**
     * Sorts the map keys with CommonUtils.compareKeys and collects the values in that order. Only
     * the list size is logged: 0 when the map is null, otherwise one entry per key.
     */
    private static void logMission(BiCouponMission data, int dataDate) {
        DebugLog.log("DEBUG_OP_LOG", "body: amount = " + data.getAmount() + " ,data = " + data.getData());
        List<BiCouponMission.Data> dataList = new ArrayList<>();
        Map<String, BiCouponMission.Data> dataMap = data.getData();

        if (dataMap != null) {
            List<String> keys = new ArrayList<>(dataMap.keySet());
            Collections.sort(keys, CommonUtils::compareKeys);
            for (String key : keys) {
                dataList.add(dataMap.get(key));
            }
        }


        DebugLog.log("DEBUG_OP_LOG", "body: dataList.size = " + dataList.size());
    }

    private static void logSingle(BiQueryCouponSingle data, int dataDate) {
        DebugLog.log("DEBUG_OP_LOG", " ,couponStatus =" + data.getCouponStatus() + " ,tradeDate = " + data.getTradeDate() + " ,tradeTime = " + data.getTradeTime() );
    }



    /**
     * Requests coupon missions with a required amount of 0.
     */
    private void onCouponMissionClick(View view) {
        loadCouponMission(0);
    }

    private void onQuerySingleClick(View view) {
        querySingleCoupon("SEN0F3P2C4K1");
    }


}
