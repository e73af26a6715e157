/*
 * Fetches one typed response through up to four request routes, which a FetchSpec supplies: a
 * saved query id, an async list call that returns such an id, a fallback call and a primary call.
 * run first looks for a query id that is still fresh and, if it finds one, polls keyedCall with
 * it. Otherwise queryAsync yields one of three things: an id to poll, a result of its own, or a
 * hand-over to fetchWithFallback, which may in turn pass control to primaryCall. Each step
 * overwrites the same Outcome, so the caller sees only the last request's code and body. The calls
 * it creates are kept in fields so listCall can cancel them, and the static cache helpers share
 * one preference map.
 */
package app.remote;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

import app.misc.CommonUtils;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.LambdaAsyncQueryResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOM002_get_home_in_app_notify.HomeInAppNotify;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.m.openpoint.model.LambdaAsyncQueryMessageModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * T must extend OpxasBaseResponse because the error paths build an instance through resultClass
 * and write a return code and message on it; instances come only from the three static factories.
 */
public class CachedFetchTask<T extends OpxasBaseResponse> extends CancelableTask<CachedFetchTask.Outcome<T>> {

    /**
     * Each call field holds the last call built for its step, so listCall can cancel it while run
     * is blocked in execute; firstCall holds the spec's fallbackCall, not its primaryCall.
     */
    private RetryingCall<T> firstCall;
    private RetryingCall<LambdaAsyncQueryResponse> asyncQueryCall;
    private RetryingCall<T> pollCall;
    private RetryingCall<T> directCall;

    /**
     * Supplies the calls, cache key, retry policy and result conversion; the task itself holds no
     * request parameters.
     */
    private final FetchSpec<T> spec;

    private CachedFetchTask(FetchSpec<T> spec){
        this.spec = spec;
    }

    /**
     * Runs the spec's fallback call and returns its code and body in FetchResult, with finished
     * set when run should go on to the primary call. A 200 reply with no body leaves data null and
     * finished false.
     */
    private CachedFetchTask<T>.FetchResult fetchWithFallback() throws Exception {
        FetchResult fetchResult = new FetchResult();
        // Cancelled before starting: code 0, no data and finished false, so run makes no primary
        // call either.
        if (isCancelled()){
            return fetchResult;
        }

        firstCall = spec.fallbackCall();
        RetryingCall<T> primary = spec.primaryCall();
        boolean connectedA = primary != null;
        // With no fallback call, the primary call, if there is one, is used directly;
        // PickupVolumeFetch reaches this point after its async query answered 500, and run then
        // executes getPickupVolume.
        if (firstCall == null){
            if(connectedA) {
                fetchResult.markFinished();
            }
            return fetchResult;
        }

        // 0: request errors are thrown; 1: they hand over to the primary call when one exists
        int policy = spec.retryPolicy();

        int code = 0;
        T data = null;
        try{
            retrofit2.Response<T> response = firstCall.execute();
            code = response.code();
            data = response.body();
        }catch (Exception e){
            e.printStackTrace();
            // Any policy value other than 0 or 1 swallows the exception and goes on with code 0
            // and no body, which matches neither branch below.
            if (policy == 0){
                throw e;
            }else if (policy == 1){
                // A cancelled task rethrows instead of starting the primary call, and with no
                // primary call there is nothing to hand over to.
                if (isCancelled()){
                    throw e;
                }

                if (!connectedA){
                    throw e;
                }

                fetchResult.markFinished();
                return fetchResult;
            }
        }
        fetchResult.setCode(code);
        if (data != null) {
            fetchResult.setData(data);
        } else if (policy == 0) {
            // Under policy 0 only a 500 hands over; other codes such as 404 or 503, and a 500 when
            // there is no primary call, get the synthesized error instead.
            if (code == 500 && connectedA) {
                fetchResult.markFinished();
            } else if (code != 200) {
                CommonUtils.logError("LBD", String.valueOf(code), "請稍候，再試試看！(LBD_A14)");
                // newInstance needs an accessible no-argument constructor on resultClass; the
                // reported code becomes 200 while the body carries return code F and the retry
                // message, the same substitution used below and in queryAsync.
                T errorResponse = spec.resultClass().newInstance();
                errorResponse.setReturnCode("F");
                errorResponse.setReturnMessage("請稍候，再試試看！(LBD_A14)");
                fetchResult.setCode(200);
                fetchResult.setData(errorResponse);
            }
        } else if (policy == 1) {
            // Policy 1 hands over for the whole 400 to 599 range; for example, if
            // HomeNotifyFetch's lambda route answers 404 with no body, run calls
            // getHomeInAppNotify next.
            if (connectedA && ((code >= 400 && code <= 499) || (code >= 500 && code <= 599))) {
                fetchResult.markFinished();
            } else if (code != 200) {
                CommonUtils.logError("LBD", String.valueOf(code), "請稍候，再試試看！(LBD_A14)");
                T errorResponse = spec.resultClass().newInstance();
                errorResponse.setReturnCode("F");
                errorResponse.setReturnMessage("請稍候，再試試看！(LBD_A14)");
                fetchResult.setCode(200);
                fetchResult.setData(errorResponse);
            }
        }
        return fetchResult;
    }

    /**
     * Starts the async list query. needsRetry sends run to fetchWithFallback; it is set when there
     * is no list call, or when the list call answered 500 with no body, and in either case only if
     * a fallback or primary call exists.
     */
    private CachedFetchTask<T>.FallbackResult queryAsync() throws Exception {
        FallbackResult fallbackResult = new FallbackResult();
        if (isCancelled()) {
            return fallbackResult;
        }
        asyncQueryCall = spec.listCall();
        RetryingCall<T> fallback = spec.fallbackCall();
        // Only whether these calls exist matters here; neither call object is executed.
        boolean connectedA = fallback != null;
        boolean connectedX = spec.primaryCall() != null;
        if (asyncQueryCall == null) {
            if (connectedA || connectedX) {
                fallbackResult.markNeedsRetry();
            }
            return fallbackResult;
        }
        retrofit2.Response<LambdaAsyncQueryResponse> response = asyncQueryCall.execute();
        int code = response.code();
        fallbackResult.setCode(code);
        LambdaAsyncQueryResponse body = response.body();
        if (body != null) {
            // The id is stored only when the body reports success and has a non-empty messageId;
            // the converted body is returned either way, so a failed query still reaches the
            // caller through toResult.
            if (body.isSuccess() && body.getResult() != null && !TextUtils.isEmpty(body.getResult().getMessageId())) {
                String messageId = body.getResult().getMessageId();
                fallbackResult.setKey(messageId);
                storeCache(spec.cacheKey(), messageId);
            }
            T transformed = spec.toResult(body);
            fallbackResult.setData(transformed);
        } else if (code == 500 && (connectedA || connectedX)) {
            fallbackResult.markNeedsRetry();
        } else if (code != 200) {
            CommonUtils.logError("LBD", String.valueOf(code), "請稍候，再試試看！(LBD_A14)");
            T errorResponse = spec.resultClass().newInstance();
            errorResponse.setReturnCode("F");
            errorResponse.setReturnMessage("請稍候，再試試看！(LBD_A14)");
            fallbackResult.setCode(200);
            fallbackResult.setData(errorResponse);
        }
        return fallbackResult;
    }

    /**
     * Makes one request for the result of a query id. finished is set only when the server answers
     * R: the body is rewritten to F with the retry message, so if polling stops at this point the
     * caller sees a failure. Any other return code clears the cache entry, so the id is not polled
     * again, and a missing body leaves finished false, which also ends polling.
     */
    private CachedFetchTask<T>.PollResult pollByKey(String messageId) throws Exception {
        PollResult pollResult = new PollResult();
        if (isCancelled()) {
            return pollResult;
        }
        pollCall = spec.keyedCall(messageId);
        if (pollCall == null) {
            // Specs whose listCall is null never store an id and return null here, and a null call
            // is rejected rather than executed.
            throw new IllegalArgumentException("no way");
        }
        retrofit2.Response<T> response = pollCall.execute();
        int code = response.code();
        pollResult.setCode(code);
        T body = response.body();
        if (body != null) {
            String ret = body.getReturnCode();
            // "R" means the result is not ready yet and polling goes on
            boolean retRB = ret != null && ret.equalsIgnoreCase("R");
            if (retRB) {
                pollResult.markFinished();
                String msg = String.format(Locale.US, "請稍候，再試試看！(%s_A50)","LBD");
                CommonUtils.logError("LBD", "", msg);
                body.setReturnCode("F");
                body.setReturnMessage(msg);
            }else{
                removeCache(spec.cacheKey());
            }
            pollResult.setData(body);
        }
        return pollResult;
    }

    /**
     * Arguments are passed by position: channel becomes posId, location storeId, terminal posNo,
     * timestamp txDate and tradeId txNo; all six also make up the cache key.
     */
    public static CachedFetchTask<ExchangePtcVoucher> ofExchangeVoucher(String cardNumber, String channel, String location, String terminal, String timestamp, String tradeId) {
        ExchangeVoucherFetch spec = new ExchangeVoucherFetch(cardNumber, channel, location, terminal, timestamp, tradeId);
        return new CachedFetchTask<>(spec);
    }

    /**
     * Takes no parameters, so every instance shares the fixed cache key HOM002.
     */
    public static CachedFetchTask<HomeInAppNotify> ofHomeNotify() {
        HomeNotifyFetch spec = new HomeNotifyFetch();
        return new CachedFetchTask<>(spec);
    }

    /**
     * storeNo and bookingDate feed both the requests and the cache key, so a pending query id is
     * reused only for the same store and date.
     */
    public static CachedFetchTask<PickupVolume> ofPickupVolume(String storeNo, String bookingDate) {
        PickupVolumeFetch spec = new PickupVolumeFetch(storeNo, bookingDate);
        return new CachedFetchTask<>(spec);
    }

    // A stored query id is reused only within 10 seconds of being saved; otherwise it is dropped.
    private static synchronized String readCache(String key) {
        String result = null;
        HashMap<String, LambdaAsyncQueryMessageModel> map = AppPreferences.readLambdaAsyncQueryMessages();
        LambdaAsyncQueryMessageModel model = map.get(key);
        if (model != null && !TextUtils.isEmpty(model.getTime()) && !TextUtils.isEmpty(model.getMessageId())) {
            try {
                // The stored time and now are both parsed with this yyyyMMddHHmmss format in
                // GMT+08:00; for a stored time ending 12:00:00 the limit is 12:00:10, so now at
                // 12:00:10 still reuses the id (compareTo returns 0) and 12:00:11 does not.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                TimeZone gmtZone = TimeZone.getTimeZone("GMT+08:00");
                inputFormat.setTimeZone(gmtZone);
                Date cacheTime = inputFormat.parse(model.getTime());
                if (cacheTime != null) {
                    Calendar calendar = Calendar.getInstance(gmtZone, Locale.US);
                    calendar.setTime(cacheTime);
                    calendar.add(Calendar.SECOND, 10);
                    Date shifted = calendar.getTime();
                    Date now = inputFormat.parse(CommonUtils.getCurrentDateTime());
                    if (now != null && shifted.compareTo(now) >= 0) {
                        result = model.getMessageId();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any miss, whether a parse error, a stale time or an absent entry, saves the whole map
        // back without the key.
        if (result == null) {
            map.remove(key);
            AppPreferences.saveLambdaAsyncQueryMessages(map);
        }
        return result;
    }

    /**
     * All three cache helpers are static synchronized, so their read-modify-write of the shared
     * preference map does not interleave between tasks in this process; each reads the full map,
     * changes one key and saves it back.
     */
    private static synchronized void removeCache(String key) {
        HashMap<String, LambdaAsyncQueryMessageModel> map = AppPreferences.readLambdaAsyncQueryMessages();
        map.remove(key);
        AppPreferences.saveLambdaAsyncQueryMessages(map);
    }

    /**
     * Stamps the id with CommonUtils.getCurrentDateTime, the same clock readCache compares
     * against; a second store for the same key replaces the first.
     */
    private static synchronized void storeCache(String key, String messageId) {
        HashMap<String, LambdaAsyncQueryMessageModel> map = AppPreferences.readLambdaAsyncQueryMessages();
        LambdaAsyncQueryMessageModel model = new LambdaAsyncQueryMessageModel();
        model.setMessageId(messageId);
        model.setTime(CommonUtils.getCurrentDateTime());
        map.put(key, model);
        AppPreferences.saveLambdaAsyncQueryMessages(map);
    }

    /**
     * Exceptions from any request propagate out of run, so taskResult is set only when every step
     * returns normally.
     */
    @Override
    public void run(TaskResult<Outcome<T>> taskResult) throws Exception {
        Outcome<T> outcome = new Outcome<>();
        String messageId = CachedFetchTask.readCache(spec.cacheKey());
        if (!TextUtils.isEmpty(messageId)) {
            // Poll every 500 ms while the result is pending, at most 30 times
            for (int i = 0; i < 30; i++) {
                CachedFetchTask<T>.PollResult poll = pollByKey(messageId);
                outcome.setCode(poll.getCode());
                outcome.setData(poll.getData());
                // The loop goes on only while pollByKey reports R; a final answer or an empty body
                // ends it, leaving that response in the outcome.
                if (!poll.isFinished()) {
                    break;
                }
                if (isCancelled()) {
                    break;
                }
                // The 30th poll (i = 29) does not sleep; if it is still pending, the cached id is
                // dropped so the next run starts a new query, and the outcome keeps the body
                // rewritten to F. That is at most 29 waits, about 14.5 seconds plus request time.
                if (i < 29) {
                    Thread.sleep(500);
                    if (isCancelled()) {
                        break;
                    }
                    continue;
                }
                CachedFetchTask.removeCache(spec.cacheKey());
            }
        } else {
            CachedFetchTask<T>.FallbackResult fallback = queryAsync();
            outcome.setCode(fallback.getCode());
            outcome.setData(fallback.getData());
            String resolvedKey = fallback.getKey();
            // The outcome is overwritten first by fetchWithFallback and then by the direct primary
            // response, so a handed-over request reports only the primary call's result.
            if (fallback.isNeedsRetry()) {
                CachedFetchTask<T>.FetchResult primary = fetchWithFallback();
                outcome.setCode(primary.getCode());
                outcome.setData(primary.getData());
                if (primary.isFinished()) {
                    // directCall is built only after fetchWithFallback hands over; its response is
                    // returned as is, with no F substitution for an empty body.
                    directCall = spec.primaryCall();
                    if (directCall != null) {
                        retrofit2.Response<T> response = directCall.execute();
                        outcome.setCode(response.code());
                        outcome.setData(response.body());
                    }
                }
            } else if (!TextUtils.isEmpty(resolvedKey)) {
                // Polls the id that queryAsync has just stored, with the same 30-try limit and the
                // same cache removal after the last pending answer; the first poll replaces
                // queryAsync's converted body in the outcome.
                for (int i = 0; i < 30; i++) {
                    CachedFetchTask<T>.PollResult poll = pollByKey(resolvedKey);
                    outcome.setCode(poll.getCode());
                    outcome.setData(poll.getData());
                    if (!poll.isFinished()) {
                        break;
                    }
                    if (isCancelled()) {
                        break;
                    }
                    if (i < 29) {
                        Thread.sleep(500);
                        if (isCancelled()) {
                            break;
                        }
                    } else {
                        CachedFetchTask.removeCache(spec.cacheKey());
                    }
                }
            }
        }
        taskResult.setValue(outcome);
    }

    /**
     * Cancels each request this task has started so far and skips calls not yet built; a later
     * step of run can still build and execute a new call afterwards.
     */
    @Override
    protected void listCall() {
        if (firstCall != null) {
            firstCall.cancel();
        }
        if (asyncQueryCall != null) {
            asyncQueryCall.cancel();
        }
        if (pollCall != null) {
            pollCall.cancel();
        }
        if (directCall != null) {
            directCall.cancel();
        }
    }

    /**
     * finished means run should execute the primary call next, not that the fetch succeeded.
     */
    private class FetchResult {
        private T data;
        private int code;
        private boolean finished;

        T getData() {
            return data;
        }

        int getCode() {
            return code;
        }

        boolean isFinished() {
            return finished;
        }

        void setData(T d) {
            this.data = d;
        }

        void setCode(int c) {
            this.code = c;
        }

        void markFinished() {
            this.finished = true;
        }
    }

    /**
     * finished is set only for an R answer, and run keeps polling while it is true.
     */
    private class PollResult {
        private int code;
        private T data;
        private boolean finished;

        T getData() {
            return data;
        }

        int getCode() {
            return code;
        }

        boolean isFinished() {
            return finished;
        }

        void setData(T d) {
            this.data = d;
        }

        void setCode(int c) {
            this.code = c;
        }

        void markFinished() {
            this.finished = true;
        }
    }

    /**
     * key holds the id that was just stored, and needsRetry sends run to fetchWithFallback; when
     * neither is set, run returns data as the final result.
     */
    private class FallbackResult {
        private T data;
        private int code;
        private String key;
        private boolean needsRetry;

        T getData() {
            return data;
        }

        int getCode() {
            return code;
        }

        String getKey() {
            return key;
        }

        boolean isNeedsRetry() {
            return needsRetry;
        }

        void setData(T d) {
            this.data = d;
        }

        void setCode(int c) {
            this.code = c;
        }

        void setKey(String k) {
            this.key = k;
        }

        void markNeedsRetry() {
            this.needsRetry = true;
        }
    }

    /**
     * code is the HTTP status of the last request, 200 for a synthesized error, or 0 when the task
     * was cancelled before any request answered.
     */
    public static class Outcome<T> {
        private T data;
        private int code;

        public T getData() {
            return data;
        }

        public int getCode() {
            return code;
        }

        public void setData(T d) {
            this.data = d;
        }

        public void setCode(int c) {
            this.code = c;
        }
    }

    /**
     * Has only a fallback call, so run goes from queryAsync, which has no list call, to
     * fetchWithFallback under policy 0: request errors are thrown, and any non-200 reply without a
     * body, 500 included, becomes the synthesized F response.
     */
    private static class ExchangeVoucherFetch extends FetchSpec<ExchangePtcVoucher> {
        private final String cardNo;
        private final String posId;
        private final String storeId;
        private final String posNo;
        private final String txDate;
        private final String txNo;

        ExchangeVoucherFetch(String cardNo, String posId, String storeId, String posNo, String txDate, String txNo) {
            this.cardNo = cardNo;
            this.posId = posId;
            this.storeId = storeId;
            this.posNo = posNo;
            this.txDate = txDate;
            this.txNo = txNo;
        }

        @Override
        public RetryingCall<ExchangePtcVoucher> primaryCall() {
            return null;
        }

        @Override
        public RetryingCall<LambdaAsyncQueryResponse> listCall() {
            return null;
        }

        @Override
        public RetryingCall<ExchangePtcVoucher> fallbackCall() {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasService()
                    .getExchangePtcVoucher(cardNo, posId, storeId, posNo, txDate, txNo);
        }

        @Override
        public RetryingCall<ExchangePtcVoucher> keyedCall(String messageId) {
            return null;
        }

        @Override
        public String cacheKey() {
            // Includes every request field in the key, but nothing is stored under it because this
            // spec's listCall is null.
            return "CUN007-" + cardNo + "-" + posId + "-" + storeId + "-" + posNo + "-" + txDate + "-" + txNo;
        }

        @Override
        public int retryPolicy() {
            return 0;
        }

        @Override
        public Class<ExchangePtcVoucher> resultClass() {
            return ExchangePtcVoucher.class;
        }

        @Override
        @NotNull
        public ExchangePtcVoucher toResult(LambdaAsyncQueryResponse response) {
            return new ExchangePtcVoucher();
        }
    }

    /**
     * Tries the lambda route first and, under policy 1, moves to getHomeInAppNotify when that
     * route throws or answers 400 to 599 with no body.
     */
    private static class HomeNotifyFetch extends FetchSpec<HomeInAppNotify> {

        HomeNotifyFetch() {
        }

        @Override
        public RetryingCall<HomeInAppNotify> primaryCall() {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasService()
                    .getHomeInAppNotify();
        }

        @Override
        public RetryingCall<LambdaAsyncQueryResponse> listCall() {
            return null;
        }

        @Override
        public RetryingCall<HomeInAppNotify> fallbackCall() {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasService()
                    .getHomeInAppNotifyViaLambda();
        }

        @Override
        public RetryingCall<HomeInAppNotify> keyedCall(String messageId) {
            return null;
        }

        @Override
        public String cacheKey() {
            return "HOM002";
        }

        @Override
        public int retryPolicy() {
            return 1;
        }

        @Override
        public Class<HomeInAppNotify> resultClass() {
            return HomeInAppNotify.class;
        }

        @Override
        @NotNull
        public HomeInAppNotify toResult(LambdaAsyncQueryResponse response) {
            return new HomeInAppNotify();
        }
    }

    /**
     * The only spec with the async route: queryPickupVolumeAsync returns a message id that
     * getPickupVolumeResult polls, and since it has no fallback call, a 500 from the list query
     * sends run straight to getPickupVolume.
     */
    private static class PickupVolumeFetch extends FetchSpec<PickupVolume> {
        private final String storeId;
        private final String date;

        PickupVolumeFetch(String storeId, String date) {
            this.storeId = storeId;
            this.date = date;
        }

        @Override
        public RetryingCall<PickupVolume> primaryCall() {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasService()
                    .getPickupVolume(storeId, date);
        }

        @Override
        public RetryingCall<LambdaAsyncQueryResponse> listCall() {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasService()
                    .queryPickupVolumeAsync(storeId, date);
        }

        @Override
        public RetryingCall<PickupVolume> fallbackCall() {
            return null;
        }

        @Override
        public RetryingCall<PickupVolume> keyedCall(String messageId) {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasService()
                    .getPickupVolumeResult(messageId);
        }

        @Override
        public String cacheKey() {
            return "PUC003-" + storeId + "-" + date;
        }

        @Override
        public int retryPolicy() {
            return 0;
        }

        @Override
        public Class<PickupVolume> resultClass() {
            return PickupVolume.class;
        }

        @Override
        @NotNull
        public PickupVolume toResult(LambdaAsyncQueryResponse response) {
            // Copies the list query's return code and message, plus its maintain result when
            // present, so a query that returned no message id still reports why.
            MaintainResult maintain = response.getMaintainResult();
            PickupVolume result = new PickupVolume();
            result.setReturnCode(response.getReturnCode());
            result.setReturnMessage(response.getReturnMessage());
            if (maintain != null) {
                PickupVolume.Result nested = new PickupVolume.Result();
                nested.copyFrom(maintain);
                result.setResult(nested);
            }
            return result;
        }
    }

    /**
     * A call method may return null to mark its route as absent; fetchWithFallback acts on
     * retryPolicy values 0 and 1, and resultClass needs a no-argument constructor for the
     * synthesized error responses.
     */
    private abstract static class FetchSpec<T> {
        public abstract RetryingCall<T> primaryCall();

        public abstract RetryingCall<LambdaAsyncQueryResponse> listCall();

        public abstract RetryingCall<T> fallbackCall();

        public abstract RetryingCall<T> keyedCall(String key);

        public abstract String cacheKey();

        public abstract int retryPolicy();

        public abstract Class<T> resultClass();

        public abstract T toResult(LambdaAsyncQueryResponse response);
    }
}
