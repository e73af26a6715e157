/*
 * Builds the user's mall voucher list and hands it to a LoadCallback. The listing is fetched once
 * and cached in response, so later load() calls only re-filter and re-query pincodes. The coupon
 * list, notice map and unknown flag are shared fields that every batch callback adds to. All of
 * them are reset at the start of each processResult. The fragment's loading indicator follows the
 * loader's own loading flag through startLoading and finishLoading.
 */
package app.voucher;

import app.remote.GiftV2Case;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.misc.CouponNotice;
import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.openpoint.ui.ServiceRegistry;

import notify.VoucherListBaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.RetryingCall;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.JalleNexPincodeQueryInfoMuti;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import api.opxas.CryptoUtil2;
import app.preferences.AppPreferences;

public class MallVoucherLoader {
    /**
     * The list and map passed to onLoaded are the loader's own fields, not copies, and the next
     * processResult clears them. hasUnknown is true when any pincode batch failed or came back
     * with no results.
     */
    public interface LoadCallback {
        void onLoaded(List<ExchangePtcVoucher.MallCoupon> coupons, Map<String, CouponNotice> infoByKey, boolean hasUnknown);
    }

    private final VoucherListBaseFragment service;
    private final LoadCallback listener;
    /**
     * Calls still in flight. A callback whose call is no longer here, because load() or cancel()
     * cleared it, returns without touching any state.
     */
    private final List<RetryingCall<JalleNexPincodeQueryInfoMuti>> pendingQueries = new ArrayList<>();
    private final List<ExchangePtcVoucher.MallCoupon> coupons = new ArrayList<>();
    private final Map<String, CouponNotice> noticesByKey = new ArrayMap<>();
    /**
     * Code batches whose reply has not arrived yet. deliverIfIdle waits until this is empty.
     */
    private final List<List<String>> pendingBatches = new ArrayList<>();
    private boolean hasEmptyPincodes;
    /**
     * Maps each decrypted coupon code to its coupon so that pincode replies can be matched back in
     * applyPincodeInfo.
     */
    private Map<String, ExchangePtcVoucher.MallCoupon> couponsByCode;
    /**
     * The same decrypted codes in listing order, used to cut the batches.
     */
    private List<String> couponCodes;
    private boolean loading;
    /**
     * The cached listing. Once it is set, by success or by the stored fallback, load() never
     * fetches again.
     */
    private JalleNexV2Result.Result response;
    private String filterStart;
    private String filterEnd;
    private AsyncFetchTask<GiftV2Case.GiftV2ActionResult> loadTask;

    public MallVoucherLoader(VoucherListBaseFragment fragment, LoadCallback listener) {
        this.service = fragment;
        this.listener = listener;
    }

    /*
     * ============================== ASYNC WATERFALL ===============================
     * Phase 1: fetchVouchers() — async API call for basic listing
     * → callback → processResult() — synchronous filtering
     * Phase 2: requestPincodeInfo() — batch async API calls for pincodes
     * → callback → applyPincodeInfo() for each batch
     * → deliverIfIdle() when no batch is pending → delivers to the listener
     * ==============================================================================
     */

    private void queryPincodeBatch(List<String> codes) {
        // The batch counts as pending before its request starts, so deliverIfIdle cannot report
        // completion while it is outstanding.
        pendingBatches.add(codes);
        ServiceRegistry registry = ServiceRegistry.getInstance(GlobalApplication.getAppContext());
        RetryingCall<JalleNexPincodeQueryInfoMuti> call = registry.getHttpClient().getJallenexApi().queryPincodeInfo(codes);
        pendingQueries.add(call);
        final RetryingCall<JalleNexPincodeQueryInfoMuti> query = call;
        call.enqueue(new Callback<JalleNexPincodeQueryInfoMuti>() {
            @Override
            public void onResponse(Call<JalleNexPincodeQueryInfoMuti> call, Response<JalleNexPincodeQueryInfoMuti> response) {
                // A reply for a call that was cancelled is dropped here, so it cannot add coupons
                // to a newer load.
                if (!pendingQueries.remove(query)) {
                    return;
                }
                pendingBatches.remove(codes);
                // applyPincodeInfo returns only the coupons it matched. It may also set
                // hasEmptyPincodes when the body is null or has no results.
                coupons.addAll(MallVoucherLoader.this.applyPincodeInfo(response.body()));
                deliverIfIdle();
            }

            @Override
            public void onFailure(Call<JalleNexPincodeQueryInfoMuti> call, Throwable t) {
                if (!pendingQueries.remove(query)) {
                    return;
                }
                pendingBatches.remove(codes);
                // A failed batch adds none of its coupons and marks the result as having unknown
                // pincodes.
                hasEmptyPincodes = true;
                deliverIfIdle();
            }
        });
    }

    private void requestPincodeInfo() {
        // With no unexpired coupons nothing is queried, and the listener gets only the expired
        // ones at once.
        if (couponsByCode == null || couponsByCode.size() == 0) {
            deliverIfIdle();
            return;
        }
        List<String> batch = new ArrayList<>();
        int total = couponCodes.size();
        for (int i = 0; i < total; i++) {
            batch.add(couponCodes.get(i));
            // Codes are sent in batches of 50. For example, 120 codes go out as 50 and 50 here,
            // and the last 20 go through the trailing check below.
            if (batch.size() == 50) {
                this.queryPincodeBatch(batch);
                batch = new ArrayList<>();
            }
        }
        if (!batch.isEmpty()) {
            queryPincodeBatch(batch);
        }
    }

    private void fetchVouchers() {
        startLoading();
        // Any earlier listing task is cancelled before loadTask is replaced.
        service.cancelCall(loadTask);
        loadTask = new AsyncFetchTask<>(new GiftV2Case(20, null, null), new TaskCallback.ValueCallback2<GiftV2Case.GiftV2ActionResult>() {
            @Override
            public void onSuccess(GiftV2Case.GiftV2ActionResult gResult) {
                response = gResult.getResult();
                processResult(response);
            }

            @Override
            public void onError(Throwable error) {
                // On failure the listing comes from the result stored in AppPreferences, and that
                // result is cached like a fresh one. The error is sent to Crashlytics only when
                // the stored result has coupons.
                response = AppPreferences.getJalleNexExchangeResult();
                if (response.getCouponList() != null && response.getCouponList().size() > 0) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                processResult(response);
            }
        });
        loadTask.execute();
    }

    private void deliverIfIdle() {
        // Each batch reply or failure calls this, so the listener fires once, after the last batch
        // returns. Loading is switched off before the listener runs.
        if (pendingBatches.isEmpty()) {
            finishLoading();
            listener.onLoaded(coupons, noticesByKey, hasEmptyPincodes);
        }
    }

    private List<ExchangePtcVoucher.MallCoupon> applyPincodeInfo(JalleNexPincodeQueryInfoMuti response) {
        List<ExchangePtcVoucher.MallCoupon> result = new ArrayList<ExchangePtcVoucher.MallCoupon>();
        // A null body or an empty results list contributes nothing and flags the load as having
        // unknown pincodes.
        if (response != null && response.getResults() != null && response.getResults().size() > 0) {
            for (JalleNexPincodeQueryInfoMuti.Result pincodeInfo : response.getResults()) {
                if (pincodeInfo == null) {
                    continue;
                }
                String couponCode = pincodeInfo.getCouponCode();
                if (TextUtils.isEmpty(couponCode)) {
                    continue;
                }
                // Replies are matched by decrypted code. Entries whose code was not requested are
                // skipped.
                ExchangePtcVoucher.MallCoupon coupon = couponsByCode.get(couponCode);
                if (coupon == null) {
                    continue;
                }
                // Status is chosen in order: unavailable by expiry gives "5". Otherwise status "S"
                // with a non-empty prefix gives "2", disables sharing and stores prefix+suffix as
                // the pincode. Anything else gives "1", or "6" when within seven days of expiry.
                if (CommonUtils.isUnavailable(coupon.getExpiryDate()))
                    coupon.setStatus("5");
                else if ("S".equalsIgnoreCase(pincodeInfo.getStatusCode()) && !TextUtils.isEmpty(pincodeInfo.getPincodePrefix())) {
                    coupon.setStatus("2");
                    coupon.setCanShare("N");
                    coupon.setPincode(pincodeInfo.getPincodePrefix() + pincodeInfo.getPincodeSuffix());
                }
                else {
                    coupon.setStatus("1");
                    if (this.isExpiringSoon(coupon)) {
                        coupon.setStatus("6");
                    }
                }
                result.add(coupon);
            }
        } else {
            hasEmptyPincodes = true;
        }
        return result;
    }

    private JalleNexV2Result.Result filterResultByDate(JalleNexV2Result.Result response, String dateStart, String dateEnd) {
        // Builds a new result rather than editing the input. A null input gives empty coupon and
        // notice lists.
        JalleNexV2Result.Result filteredResult = new JalleNexV2Result.Result();
        List<JalleNexV2Result.JalleNexCoupon> filteredCoupons = new ArrayList<>();
        List<JalleNexV2Result.JalleNexCouponNotice> filteredNotices = new ArrayList<>();
        if (response != null) {
            List<JalleNexV2Result.JalleNexCoupon> couponList = response.getCouponList();
            List<JalleNexV2Result.JalleNexCouponNotice> noticeList = response.getCouponNoticeList();
            if (couponList != null) {
                for (JalleNexV2Result.JalleNexCoupon coupon : couponList) {
                    String couponDateStr = coupon.getExchangeDate();
                    // Coupons without an exchange date are always kept. Only dated coupons are
                    // tested against the range.
                    if (!TextUtils.isEmpty(couponDateStr)) {
                        if (CommonUtils.isInDateRange(couponDateStr, dateStart, dateEnd)) {
                            filteredCoupons.add(coupon);
                        }
                    } else {
                        filteredCoupons.add(coupon);
                    }
                }
            }
            // Notices are copied whole and are not filtered by date.
            if (noticeList != null) {
                filteredNotices.addAll(noticeList);
            }
        }
        filteredResult.setCouponList(filteredCoupons);
        filteredResult.setCouponNoticeList(filteredNotices);
        return filteredResult;
    }

    private void finishLoading() {
        loading = false;
        service.setLoading(false);
    }


    private void processResult(JalleNexV2Result.Result response) {
        // Called again here because load() can enter processResult directly with the cached
        // listing, skipping fetchVouchers.
        this.startLoading();
        // All per-load state is rebuilt so that a re-run with a new date range does not mix with
        // earlier results or wait on stale batches.
        couponsByCode = new ArrayMap<String, ExchangePtcVoucher.MallCoupon>();
        couponCodes = new ArrayList<String>();
        coupons.clear();
        noticesByKey.clear();
        pendingBatches.clear();
        hasEmptyPincodes = false;
        ExchangePtcVoucher.Result result;
        // The date filter applies when either bound is set. The two bounds are passed on as given.
        if (!TextUtils.isEmpty(filterStart) || !TextUtils.isEmpty(filterEnd)) {
            JalleNexV2Result.Result jalleNexV2Result =filterResultByDate(response, filterStart, filterEnd);
            result = JalleNexV2Result.Result.toExchangePtcVoucher(jalleNexV2Result);
        } else {
            result = JalleNexV2Result.Result.toExchangePtcVoucher(response);
        }
        List<ExchangePtcVoucher.MallCoupon> expired = new ArrayList<ExchangePtcVoucher.MallCoupon>();
        if (result.getCouponList() != null) {
            for (int i = 0; i < result.getCouponList().size(); ++i) {
                ExchangePtcVoucher.MallCoupon coupon = result.getCouponList().get(i);
                // Expired coupons skip the pincode query. They are added to coupons before the
                // batches start, so they lead the delivered list.
                if (CommonUtils.isUnavailable(coupon.getExpiryDate())) {
                    coupon.setStatus("5");
                    expired.add(result.getCouponList().get(i));
                    continue;
                }
                // The decrypted code is used both as the batch entry and as the map key, which is
                // what lets replies find their coupon.
                couponCodes.add(CryptoUtil2.decryptFirstKey(result.getCouponList().get(i).getCouponCode()));
                couponsByCode.put(CryptoUtil2.decryptFirstKey(result.getCouponList().get(i).getCouponCode()), result.getCouponList().get(i));
            }
        }
        List<ExchangePtcVoucher.MallCouponNotice> notices = result.getCouponNoticeList();
        if (notices != null && notices.size() > 0) {
            for (ExchangePtcVoucher.MallCouponNotice notice : notices) {
                // TextUtils.isEmpty is true for null as well, so a null description becomes "".
                if (TextUtils.isEmpty(notice.getDescription())) {
                    notice.setDescription("");
                }
                String displayText = notice.getNoticeText();
                String key = CommonUtils.getNoticeKey(notice);
                // Notices with the same key from CommonUtils.getNoticeKey overwrite earlier ones,
                // and the last one wins.
                noticesByKey.put(key, new CouponNotice("CUN001", displayText));
            }
        }
        coupons.addAll(expired);
        requestPincodeInfo();
    }

    /**
     * 604800000 ms is 7 × 86,400,000, so the check is true from seven days before expiry onward,
     * and also once expiry has passed. For example, a coupon expiring at noon on the 10th turns
     * true from noon on the 3rd.
     */
    private boolean isExpiringSoon(ExchangePtcVoucher.MallCoupon coupon) {
        Date date = CommonUtils.parseDate(coupon.getExpiryDate());
        long expiryTime = date.getTime();
        long now = (new Date()).getTime();
        // within seven days of expiry
        return now > expiryTime - 604800000L;
    }

    private void startLoading() {
        loading = true;
        service.setLoading(true);
    }

    /**
     * Outstanding pincode calls are cancelled and forgotten, so their late callbacks are ignored.
     * The listing task itself is not cancelled here.
     */
    public void load(String dateStart, String dateEnd) {
        for (RetryingCall<JalleNexPincodeQueryInfoMuti> call : pendingQueries) {
            call.cancel();
        }
        pendingQueries.clear();
        filterStart = dateStart;
        filterEnd = dateEnd;
        if (response != null) {
            processResult(response);
        } else {
            fetchVouchers();
        }
    }

    /**
     * Stops the listing task and every pincode call, then clears the loading indicator. The
     * listener is not called for the cancelled calls.
     */
    public void cancel() {
        service.cancelCall(loadTask);
        for (RetryingCall<JalleNexPincodeQueryInfoMuti> call : pendingQueries) {
            call.cancel();
        }
        pendingQueries.clear();
        finishLoading();
    }

    public boolean isLoading() {
        return loading;
    }
}
