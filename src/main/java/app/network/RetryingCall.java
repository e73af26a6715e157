/*
 * Wraps a Retrofit call so that each outcome is reported to the user through CommonUtils.showError
 * and, on a transport failure, retried once with a fresh call from the CallFactory. The
 * synchronous execute and the asynchronous enqueue follow the same path. Each runs the first call,
 * passes the result through reportResult and then mergeCloudCard, and on a failure that is not an
 * SSL handshake error creates retryCall, unless the CallContext token is in the non-retry list
 * from AppPreferences. SSL handshake failures are never retried: the app version is fetched
 * instead, and the caller gets one of three version-check exceptions. The canceled flag is shared
 * between cancel and every enqueue callback, and each callback checks it before doing anything.
 */
package app.network;

import android.text.TextUtils;

import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import app.remote.AppVersionCase;
import app.remote.FeatureFlagCase;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_bi.model.BiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_bks.model.BksBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_bks.model.response.BksSimpleResponse;
import tw.net.zalratec.m.openpoint.api.api_cosmed.model.HomeLeaderboardBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_cosmed.model.response.HomeLeaderboardSimpleResponse;
import tw.net.zalratec.m.openpoint.api.api_icash.model.ICashApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.JalleNexBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mas.model.MasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mas.model.response.MasSimpleResponse;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;
import tw.net.zalratec.m.openpoint.exception.MyNoInternetException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionFailException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionNeedUpdateException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionNoUpdateException;

/**
 * An instance serves one request. execute and enqueue both run the single call field, and a
 * Retrofit call can be executed only once, so a second execute or enqueue on the same wrapper
 * would reuse an already-run call.
 */
public class RetryingCall<T> {
    /**
     * Set by cancel and read by every asynchronous callback below. It is atomic because the OkHttp
     * callbacks and the AsyncFetchTask callbacks may run on threads other than the one calling
     * cancel.
     */
    private final AtomicBoolean canceled = new AtomicBoolean(false);
    private Call<T> call;
    /**
     * Stays null until a retry is created. It is kept in a field, not a local, so that cancel can
     * also cancel a retry that is in flight.
     */
    private Call<T> retryCall;
    /**
     * When null, neither execute nor enqueue ever retries; failures go straight to reporting.
     */
    private CallFactory<T> callFactory;
    /**
     * Raw class compared with isAssignableFrom against each base response type to pick the error
     * tag. When it is null, reportResult shows nothing at all.
     */
    private Class apiClass;
    /**
     * Optional, and null when the three-argument constructor is used. It then supplies no token
     * (so the call is always eligible for retry), no channel and no code.
     */
    private CallContext context;

    /**
     * Delegates to the three-argument constructor first, then attaches the context.
     */
    public RetryingCall(Call<T> call, Class apiClass, CallFactory<T> callFactory, CallContext context) {
        this(call, apiClass, callFactory);
        this.context = context;
    }

    public RetryingCall(Call<T> call, Class apiClass, CallFactory<T> callFactory) {
        this.call = call;
        this.apiClass = apiClass;
        this.callFactory = callFactory;
    }

    // Maps the response type of an API to the tag shown in its error codes
    private String resolveTag(Class apiClass) {
        // Starts as empty rather than null, so an unmatched or null class yields "" and the equals
        // call in reportHttpError cannot throw. The first matching branch wins.
        String tag = "";
        if (apiClass != null) {
            try {
                if (OPMemberBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "LGN";
                }
                else if (MallApiBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "ECH";
                }
                else if (OpxasBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "MOB";
                }
                else if (JalleNexBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "ITC";
                }
                else if (ICashApiBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "ICC";
                }
                else if (BiBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "OBI";
                }
                else if (BksBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "BKS";
                }
                else if (HomeLeaderboardBaseResponse.class.isAssignableFrom(apiClass)) {
                    // For leaderboard responses a channel set on the context overrides the tag.
                    // For example, with no context, or with a context whose channel was never set,
                    // the tag falls back to "CSM".
                    tag = context != null ? context.getChannel() : null;
                    if (tag == null) {
                        tag = "CSM";
                    }
                }
                else if (MasBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "MAS";
                }
            }
            catch (Exception e) {}
        }
        return tag;
    }

    // Passes the code set on the context to a successful cloud card merge result
    private void mergeCloudCard(Response<T> response) {
        // Depends on hasCodeSet rather than on the code value, so setCode(0) still stamps 0 on the
        // result.
        if (response != null && context != null && context.hasCodeSet()) {
            Object raw = response.body();
            // A null body, as on an HTTP error, fails the instanceof test, so only parsed bodies
            // of this type are touched.
            if (raw instanceof CloudCardMergeCard) {
                CloudCardMergeCard cloudCardMergeCard = (CloudCardMergeCard) raw;
                if (cloudCardMergeCard.isSuccess()) {
                    CloudCardMergeCard.Result result = cloudCardMergeCard.getResult();
                    if (result != null) {
                        result.setCustomRequestType(context.getCode());
                    }
                }
            }
        }
    }

    /**
     * Picks the tag for the API family, reports transport or HTTP failures through
     * buildErrorMessage or reportHttpError, and then looks for a business-level error message in
     * the body or the error body. A single showError call at the end passes that message, which
     * stays null for a successful response. Any exception thrown while doing this is swallowed so
     * that reporting never breaks the call.
     */
    private void reportResult(Class apiClass, Response<T> response, Throwable ex) {
        if (apiClass != null) {
            try {
                String tag = null;
                String msg = null;

                // body() is null for non-2xx responses, so the instanceof checks below only see
                // successfully parsed bodies.
                Object raw = null;
                if (response != null) {
                    raw = response.body();
                }

                // Member APIs report only exceptions: with ex null, buildErrorMessage does nothing
                // and the body is not inspected.
                if (OPMemberBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "LGN";
                    buildErrorMessage(tag, ex);
                }
                else if (MallApiBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "ECH";
                    // Runs first to cover an exception or an empty body with its status code; the
                    // business-level check on a parsed body follows.
                    reportHttpError(tag, response, ex);
                    if (raw instanceof MallApiBaseResponse) {
                        MallApiBaseResponse mallBaseResponse = (MallApiBaseResponse) raw;
                        if (!mallBaseResponse.isSuccess()) {
                            String message = mallBaseResponse.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                // For example, a failed response with message "X" becomes "X
                                // (ECH)". An empty message is replaced by the generic retry text,
                                // still ending in "(ECH)".
                                msg = String.format(Locale.US, "%s (ECH)", message);
                            }
                            else {
                                msg = String.format(Locale.US, "%s (ECH)", "請稍候，再試試看！");
                            }
                        }
                    }
                }
                else if (OpxasBaseResponse.class.isAssignableFrom(apiClass))
                {
                    tag = "MOB";
                    reportHttpError(tag, response, ex);
                    if (raw instanceof OpxasBaseResponse) {
                        OpxasBaseResponse opbaseResponse = (OpxasBaseResponse) raw;
                        if (!opbaseResponse.isSuccess()) {
                            String returnCode = opbaseResponse.getReturnCode();
                            msg = opbaseResponse.getReturnMessage();
                            // Return code "L", in any case, with no server message gets the
                            // MOB_A05 text; if the server sent a message, that message is kept.
                            // For "M", the maintenance message is used, or a default when it is
                            // empty. A null MaintainResult leaves the return message as it is.
                            if (returnCode != null && returnCode.equalsIgnoreCase("L") && TextUtils.isEmpty(msg)) {
                                msg = "請重新登入會員，以利正常使用服務!(MOB_A05)";
                            }
                            else if (returnCode != null && returnCode.equalsIgnoreCase("M")) {
                                MaintainResult maintainResult = opbaseResponse.getMaintainResult();
                                if (maintainResult != null) {
                                    if (TextUtils.isEmpty(maintainResult.getMessage())) {
                                        msg = "維護中";
                                    }
                                    else {
                                        msg = maintainResult.getMessage();
                                    }
                                }
                            }
                        }
                    }
                }
                else if (JalleNexBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "ITC";
                    reportHttpError(tag, response, ex);
                }
                else if (ICashApiBaseResponse.class.isAssignableFrom(apiClass))
                {
                    tag = "ICC";
                    reportHttpError(tag, response, ex);
                    if (raw instanceof ICashApiBaseResponse) {
                        ICashApiBaseResponse iCashApiBaseResponse = (ICashApiBaseResponse) raw;
                        if (!iCashApiBaseResponse.isSuccess())
                        {
                            // The return code is appended only when a message exists. For example,
                            // message "X" with code E1 gives "X(E1)", while an empty message stays
                            // empty with no code.
                            msg = iCashApiBaseResponse.getRcMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                msg = msg + "(" + iCashApiBaseResponse.getRc() + ")";
                            }
                        }
                    }
                }
                else if (BiBaseResponse.class.isAssignableFrom(apiClass))
                {
                    tag = "OBI";
                    reportHttpError(tag, response, ex);
                    if (raw instanceof BiBaseResponse)
                    {
                        BiBaseResponse biBaseResponse = (BiBaseResponse) raw;
                        if (!biBaseResponse.isSuccess()) {
                            msg = biBaseResponse.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                // Same pattern as above: message "X" with status 7 becomes "X(7)".
                                msg = msg + "(" + biBaseResponse.getStatus() + ")";
                            }
                        }
                    }
                }
                else if (BksBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "BKS";
                    // Set when the error body parses to an unsuccessful response. The generic HTTP
                    // report below is then skipped, so only the specific message reaches
                    // showError.
                    boolean hasError = false;
                    // The error message is read from the raw error body
                    try {
                        String responseData = null;
                        if (response != null) {
                            ResponseBody body = response.errorBody();
                            if (body != null) {
                                // peek reads the buffered source without consuming it, so the
                                // error body can still be read afterwards.
                                responseData = body.source().peek().readUtf8();
                            }
                        }
                        // With no error body, responseData is null and Gson returns null, so
                        // hasError stays false and the generic HTTP report runs. Malformed JSON
                        // lands in the catch below with the same outcome.
                        BksSimpleResponse bksSimpleResponse = new GsonBuilder().disableHtmlEscaping().create().fromJson(responseData, BksSimpleResponse.class);
                        if (bksSimpleResponse != null) {
                            if (!bksSimpleResponse.isSuccess()) {
                                hasError = true;
                                msg = bksSimpleResponse.getErrorMessage();
                                if (!TextUtils.isEmpty(msg)) {
                                    msg = msg + "(" + bksSimpleResponse.getErrorCode() + ")";
                                }
                            }
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    if (!hasError) {
                        reportHttpError(tag, response, ex);
                    }
                }
                else if (HomeLeaderboardBaseResponse.class.isAssignableFrom(apiClass)) {
                    // Uses the same channel-or-"CSM" fallback as resolveTag.
                    tag = context != null ? context.getChannel() : null;
                    if (tag == null) {
                        tag = "CSM";
                    }
                    boolean hasError = false;
                    try {
                        String responseData = null;
                        if (response != null) {
                            ResponseBody body = response.errorBody();
                            if (body != null) {
                                responseData = body.string();
                            }
                        }
                        HomeLeaderboardSimpleResponse hlbSimpleResponse = new GsonBuilder().disableHtmlEscaping().create().fromJson(responseData, HomeLeaderboardSimpleResponse.class);
                        if (hlbSimpleResponse != null) {
                            // Leaderboard errors are detected by the absence of a result rather
                            // than by a success flag.
                            if (!hlbSimpleResponse.hasResult()) {
                                hasError = true;
                                msg = hlbSimpleResponse.getErrorMessage();
                                if (!TextUtils.isEmpty(msg)) {
                                    msg = msg + "(" + hlbSimpleResponse.getErrorCode() + ")";
                                }
                            }
                        }
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    if (!hasError) {
                        reportHttpError(tag, response, ex);
                    }
                }
                else if (MasBaseResponse.class.isAssignableFrom(apiClass)) {
                    tag = "MAS";
                    boolean hasError = false;
                    // The error message is read from the raw error body
                    try {
                        String responseData = null;
                        if (response != null) {
                            ResponseBody body = response.errorBody();
                            if (body != null) {
                                responseData = body.string();
                            }
                        }
                        // A null or unparseable error body leaves hasError false, so
                        // reportHttpError handles the response instead.
                        MasSimpleResponse masSimpleResponse = new GsonBuilder().disableHtmlEscaping().create().fromJson(responseData, MasSimpleResponse.class);
                        if (masSimpleResponse != null) {
                            if (!masSimpleResponse.isSuccess()) {
                                hasError = true;
                                msg = masSimpleResponse.getErrorMessage();
                                if (!TextUtils.isEmpty(msg)) {
                                    msg = msg + "(" + masSimpleResponse.getErrorCode() + ")";
                                }
                            }
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    if (!hasError) {
                        reportHttpError(tag, response, ex);
                    }
                }
                // Reached for every matched family; the error code argument is always empty here.
                CommonUtils.showError(tag, "", msg);
            }
            catch (Exception exx) {}
        }
    }

    /**
     * Turns an exception into a message that ends with the tag and a code suffix, then shows it.
     * For example, tag "MOB" with MyNoInternetException gives a message ending "(MOB_A02)". It
     * does nothing when ex is null. The three version-check exceptions are tested first; any other
     * exception gets A50 when CommonUtils.shouldShowRetryHint is true, and A02 otherwise.
     */
    private void buildErrorMessage(String tag, Throwable ex) {
        String msg = null;
        if (ex != null) {
            if (ex instanceof MySSLCheckVersionFailException) {
                msg = String.format(Locale.US, "目前無法正常連網，請嘗試使用WIFI、重新啟用行動服務或是重新開啟APP。(%s_A51)", tag);
            }
            else if (ex instanceof MySSLCheckVersionNeedUpdateException) {
                msg = String.format(Locale.US, "您好，我們有新的版本，請立即更新以利使用。(%s_A17)", tag);
            }
            else if (ex instanceof MySSLCheckVersionNoUpdateException) {
                msg = String.format(Locale.US, "目前無法正常連網，請嘗試使用WIFI、重新啟用行動服務或是重新開啟APP。(%s_A52)", tag);
            }
            else if (ex instanceof MyNoInternetException) {
                msg = String.format(Locale.US,"無法連到網路，請檢查網路連線狀態!(%s_A02)", tag);
            }
            else {
                if (CommonUtils.shouldShowRetryHint()) {
                    msg = String.format(Locale.US,"請稍候，再試試看！(%s_A50)", tag);
                }
                else {
                    msg = String.format(Locale.US,"無法連到網路，請檢查網路連線狀態!(%s_A02)", tag);
                }
            }
            CommonUtils.showError(tag, "", msg);
        }
    }

    /**
     * An exception takes precedence. Otherwise something is shown only when the body is null, that
     * is, for a non-2xx or empty response, and the HTTP status is used as the error code.
     */
    private void reportHttpError(String tag, Response<T> response, Throwable ex) {
        if (ex != null) {
            buildErrorMessage(tag, ex);
        }
        else if (response != null) {
            Object data = response.body();
            if (data == null) {
                int status = response.code();
                String errorCode = String.valueOf(status);
                // The message text comes from resolveTag(apiClass), while showError below receives
                // the tag passed in by the caller.
                String apiTag = resolveTag(apiClass);
                String msg = "";
                // For MOB APIs the message depends on the status: 401 gives A04, 418 gives A03,
                // 500–599 gives A14, and anything else, such as 404, gives A07. Every other family
                // gets "<tag>_A08", for example "ICC_A08".
                if (apiTag.equals("MOB")) {
                    switch (status) {
                        case 401: {
                            msg = "請重新登入會員，以利正常使用服務!(MOB_A04)";
                            break;
                        }
                        case 418: {
                            msg = "請將您的手機日期與時間，調整為自動設定!(MOB_A03)";
                            break;
                        }
                        default: {
                            if (status >= 500 && status < 600) {
                                msg = "請稍候，再試試看！(MOB_A14)";
                            }
                            else {
                                msg = "請稍候，再試試看！(MOB_A07)";
                            }
                            break;
                        }
                    }
                }
                else {
                    msg = String.format(Locale.US,"請稍候，再試試看！(%s_A08)", apiTag);
                }

                // errorCode is the status as text, for example "503".
                CommonUtils.showError(tag, errorCode, msg);
            }
        }
    }

    /**
     * Sets the flag before cancelling, so callbacks that run while the cancellation is in progress
     * already see it and stay silent. The retry call is cancelled too if one has been created.
     */
    public void cancel()
    {
        canceled.set(true);

        call.cancel();
        if (retryCall != null) {
            retryCall.cancel();
        }
    }

    /**
     * Runs synchronously with at most one retry and returns the response of whichever call
     * completed. Retrofit's execute throws only on transport failures, so HTTP error responses are
     * returned here after being reported, not thrown.
     */
    public Response<T> execute() throws IOException {
        Response<T> ret = null;
        try {
            ret = call.execute();
            // Reporting runs before mergeCloudCard, so the response is reported as it arrived from
            // the server, before the code is stamped on it.
            reportResult(apiClass, ret, null);
            mergeCloudCard(ret);
        }
        catch (Throwable ex) {
            // No retry: an SSL handshake failure is reported after checking for a new app version
            if (callFactory == null || ex instanceof SSLHandshakeException || call.isCanceled()) {
                if (ex instanceof SSLHandshakeException) {
                    // fetchVersionInfo blocks the calling thread. A null result becomes
                    // MySSLCheckVersionFailException; otherwise the exception depends on whether
                    // an update is required.
                    AppVersionCase.AppVersionInfo versionInfo = AppVersionCase.fetchVersionInfo();
                    if (versionInfo != null) {
                        if (versionInfo.isUpdateRequired()) {
                            MySSLCheckVersionNeedUpdateException exception = new MySSLCheckVersionNeedUpdateException("");
                            reportResult(apiClass, null, exception);
                            throw exception;
                        }
                        else {
                            MySSLCheckVersionNoUpdateException exception = new MySSLCheckVersionNoUpdateException("");
                            reportResult(apiClass, null, exception);
                            throw exception;
                        }
                    }
                    else {
                        MySSLCheckVersionFailException exception = new MySSLCheckVersionFailException("");
                        reportResult(apiClass, null, exception);
                        throw exception;
                    }
                }
                else {
                    // Any other failure in this branch is reported and then rethrown unchanged.
                    reportResult(apiClass, null, ex);
                    throw ex;
                }
            }

            // When there is no connectivity, the caller gets MyNoInternetException instead of a
            // retry that would fail the same way.
            if (!CommonUtils.isNetworkConnected()) {
                MyNoInternetException exception = new MyNoInternetException();
                reportResult(apiClass, null, exception);
                throw exception;
            }

            // The token identifies the API in the non-retry list. A null or empty token, or a null
            // list, means the call is always retried.
            String token = context != null ? context.getToken() : null;
            List<String> flags = AppPreferences.getInternetIssueNonRetryApiIds();

            // APIs listed here are not retried
            if (!TextUtils.isEmpty(token)) {
                if (flags != null) {
                    if (flags.contains(token)) {
                        reportResult(apiClass, null, ex);
                        throw ex;
                    }
                }
            }

            // The retry is stored in the field before it runs, so a concurrent cancel can reach
            // it.
            retryCall = callFactory.create();
            try {
                ret = retryCall.execute();
                reportResult(apiClass, ret, null);
                mergeCloudCard(ret);
            }
            catch (Throwable exception) {
                // Failures of the retry are handled like those of the first call, and no further
                // attempt is made.
                if (exception instanceof SSLHandshakeException) {
                    AppVersionCase.AppVersionInfo versionInfo = AppVersionCase.fetchVersionInfo();
                    if (versionInfo != null) {
                        if (versionInfo.isUpdateRequired()) {
                            MySSLCheckVersionNeedUpdateException exception1 = new MySSLCheckVersionNeedUpdateException("");
                            reportResult(apiClass, null, exception1);
                            throw exception1;
                        }
                        else {
                            MySSLCheckVersionNoUpdateException exception1 = new MySSLCheckVersionNoUpdateException("");
                            reportResult(apiClass, null, exception1);
                            throw exception1;
                        }
                    }
                    else {
                        MySSLCheckVersionFailException exception1 = new MySSLCheckVersionFailException("");
                        reportResult(apiClass, null, exception1);
                        throw exception1;
                    }
                }
                else {
                    reportResult(apiClass, null, exception);
                    throw exception;
                }
            }
        }
        return ret;
    }

    /**
     * Asynchronous counterpart of execute. The caller's callback receives at most one onResponse
     * or onFailure, and none once cancel has been called. The retry here is also gated by a
     * feature flag fetched in the background, and unlike execute there is no connectivity check.
     */
    public void enqueue(Callback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (!canceled.get()) {
                    reportResult(apiClass, response, null);
                    mergeCloudCard(response);
                    // The callback receives the original call and its response, after reporting
                    // and the cloud card merge.
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (!canceled.get()) {
                    // A retry is possible only with a factory and a non-SSL failure. Otherwise the
                    // else branch below runs the version check or forwards the failure directly.
                    if (callFactory != null && !(t instanceof SSLHandshakeException)) {
                        // Fetches the feature flag before deciding whether to retry; the task
                        // starts when execute is called at the end of this expression.
                        new AsyncFetchTask<>(new FeatureFlagCase(), new TaskCallback.ValueCallback2<FeatureFlagCase.FeatureFlagResult>() {
                            @Override
                            public void onSuccess(FeatureFlagCase.FeatureFlagResult result) {
                                // Checked again because cancel may have been called while the flag
                                // was being fetched, and this also keeps a retry from being
                                // created after cancel.
                                if (!canceled.get()) {
                                    if (result.isEnabled()) {
                                        String token = context != null ? context.getToken() : null;
                                        List<String> flags = AppPreferences.getInternetIssueNonRetryApiIds();

                                        // APIs listed here are not retried
                                        if (!TextUtils.isEmpty(token)) {
                                            if (flags != null) {
                                                if (flags.contains(token)) {
                                                    reportResult(apiClass, null, t);
                                                    // Delivers the original failure against the original
                                                    // call, without a retry.
                                                    callback.onFailure(call, t);
                                                    return;
                                                }
                                            }
                                        }

                                        retryCall = callFactory.create();
                                        // Inside these callbacks the call parameter is the retry
                                        // call, so the caller's callback receives the retry call
                                        // rather than the original one.
                                        retryCall.enqueue(new Callback<T>() {
                                            @Override
                                            public void onResponse(Call<T> call, Response<T> response) {
                                                if (!canceled.get()) {
                                                    reportResult(apiClass, response, null);
                                                    mergeCloudCard(response);
                                                    callback.onResponse(call, response);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<T> call, Throwable ex) {
                                                if (!canceled.get()) {
                                                    if (ex instanceof SSLHandshakeException) {
                                                        // An SSL failure on the retry triggers the
                                                        // asynchronous version check, with the same three
                                                        // outcomes as in execute.
                                                        new AsyncFetchTask<>(new AppVersionCase(), new TaskCallback.ValueCallback2<AppVersionCase.VersionResult>() {
                                                            @Override
                                                            public void onSuccess(AppVersionCase.VersionResult versionResult) {
                                                                if (!canceled.get()) {
                                                                    // True only when both the response and its payload
                                                                    // are present; the payload is then cast to
                                                                    // AppVersionInfo.
                                                                    boolean hasInformation = false;
                                                                    if (versionResult.getResponse() != null) {
                                                                        if (versionResult.getResponse().getPayload() != null) {
                                                                            hasInformation = true;
                                                                            AppVersionCase.AppVersionInfo appVersionInfo = (AppVersionCase.AppVersionInfo) versionResult.getResponse().getPayload();
                                                                            if (appVersionInfo.isUpdateRequired()) {
                                                                                MySSLCheckVersionNeedUpdateException exception = new MySSLCheckVersionNeedUpdateException("");
                                                                                reportResult(apiClass, null, exception);
                                                                                callback.onFailure(call, exception);
                                                                            }
                                                                            else {
                                                                                MySSLCheckVersionNoUpdateException exception = new MySSLCheckVersionNoUpdateException("");
                                                                                reportResult(apiClass, null, exception);
                                                                                callback.onFailure(call, exception);
                                                                            }
                                                                        }
                                                                    }

                                                                    // A missing response or payload is treated as a
                                                                    // failed version check.
                                                                    if (!hasInformation) {
                                                                        MySSLCheckVersionFailException exception = new MySSLCheckVersionFailException("");
                                                                        reportResult(apiClass, null, exception);
                                                                        callback.onFailure(call, exception);
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable ex) {
                                                                if (!canceled.get()) {
                                                                    MySSLCheckVersionFailException exception = new MySSLCheckVersionFailException("");
                                                                    reportResult(apiClass, null, exception);
                                                                    callback.onFailure(call, exception);
                                                                }
                                                            }
                                                        }).execute();
                                                    }
                                                    else {
                                                        // Any other failure of the retry is reported and
                                                        // delivered as it is, with no further attempt.
                                                        reportResult(apiClass, null, ex);
                                                        callback.onFailure(call, ex);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                    else {
                                        // With the feature flag off, the original failure is
                                        // replaced by MyNoInternetException and no retry is made.
                                        MyNoInternetException exception = new MyNoInternetException();
                                        reportResult(apiClass, null, exception);
                                        callback.onFailure(call, exception);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                if (!canceled.get()) {
                                    reportResult(apiClass, null, t);
                                    callback.onFailure(call, t);
                                }
                            }
                        }).execute();
                    }
                    else {
                        // Reached when there is no factory or the failure is an SSL handshake
                        // error; only the SSL case runs the version check.
                        if (t instanceof SSLHandshakeException) {
                            new AsyncFetchTask<>(new AppVersionCase(), new TaskCallback.ValueCallback2<AppVersionCase.VersionResult>() {
                                @Override
                                public void onSuccess(AppVersionCase.VersionResult versionResult) {
                                    if (!canceled.get()) {
                                        boolean hasInformation = false;
                                        if (versionResult.getResponse() != null) {
                                            if (versionResult.getResponse().getPayload() != null) {
                                                hasInformation = true;
                                                AppVersionCase.AppVersionInfo appVersionInfo = (AppVersionCase.AppVersionInfo) versionResult.getResponse().getPayload();
                                                if (appVersionInfo.isUpdateRequired()) {
                                                    MySSLCheckVersionNeedUpdateException exception = new MySSLCheckVersionNeedUpdateException("");
                                                    reportResult(apiClass, null, exception);
                                                    callback.onFailure(call, exception);
                                                }
                                                else {
                                                    MySSLCheckVersionNoUpdateException exception = new MySSLCheckVersionNoUpdateException("");
                                                    reportResult(apiClass, null, exception);
                                                    callback.onFailure(call, exception);
                                                }
                                            }
                                        }

                                        if (!hasInformation) {
                                            MySSLCheckVersionFailException exception = new MySSLCheckVersionFailException("");
                                            reportResult(apiClass, null, exception);
                                            callback.onFailure(call, exception);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable ex) {
                                    if (!canceled.get()) {
                                        MySSLCheckVersionFailException exception = new MySSLCheckVersionFailException("");
                                        reportResult(apiClass, null, exception);
                                        callback.onFailure(call, exception);
                                    }
                                }
                            }).execute();
                        }
                        else {
                            // Without a factory, a non-SSL failure is reported and forwarded
                            // unchanged.
                            reportResult(apiClass, null, t);
                            callback.onFailure(call, t);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each retry calls create once, so it has to return a new, not yet executed call for the same
     * request.
     */
    public interface CallFactory<T>
    {
        Call<T> create();
    }

    /**
     * Optional per-request settings built by chaining, because each setter returns this. For
     * example, new CallContext().setToken(id).setCode(3) makes the API skippable through the
     * non-retry list and stamps 3 on a merge result.
     */
    static public class CallContext {
        /**
         * Kept apart from code so that an explicit setCode(0) can be told apart from a code that
         * was never set.
         */
        private boolean hasCode;
        private int code;
        private String token;
        private String channel;

        public int getCode() {
            return code;
        }

        /**
         * Package-private, like getToken, and read only by RetryingCall.
         */
        String getChannel() {
            return channel;
        }

        String getToken() {
            return token;
        }

        public boolean hasCodeSet() {
            return hasCode;
        }

        public CallContext setChannel(final String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Also raises hasCode, which is what mergeCloudCard checks.
         */
        public CallContext setCode(final int code) {
            this.hasCode = true;
            this.code = code;
            return this;
        }

        /**
         * The token is matched exactly against the list from
         * AppPreferences.getInternetIssueNonRetryApiIds.
         */
        public CallContext setToken(final String token) {
            this.token = token;
            return this;
        }
    }
}
