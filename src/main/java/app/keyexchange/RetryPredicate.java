/*
 * Filter in ActivityFetcher's chain that decides whether a response reaches the response handler
 * and the observer. When forceFlag is set, every response passes. Otherwise a return code of
 * 200025 is dropped from the stream and a token task starts. The task's callback either reports an
 * error to the observer, or stores the returned value and re-runs ActivityFetcher.execute with
 * forceFlag true. A second 200025 is therefore passed on rather than retried again.
 */
package app.keyexchange;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import errors.ApiException;
import api.exception.SessionExpiredException;
import app.auth.AppUtils;
import app.auth.PreferenceStore;
import netrequest.ContextRequestTask;
import netrequest.ErrorHandlingObserver;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.core.GetTokenMethodReturnData;
import tw.com.quanodex.weldefen.framework.core.GetTokenNext;

public final class RetryPredicate extends ContextRequestTask {

    public final ErrorHandlingObserver callback;
    public final boolean forceFlag;
    public final ActivityFetcher owner;

    public RetryPredicate(ActivityFetcher owner, Context context, boolean forceFlag, ErrorHandlingObserver observer) {
        super(context);
        this.owner = owner;
        this.forceFlag = forceFlag;
        this.callback = observer;
    }

    /**
     * Any code other than 200025, error codes included, returns true and is left for the response
     * handler to reject.
     */
    @Override
    public final boolean test(Response<BaseEncRes> response) throws Exception {
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        String tag = owner.tag;
        int rtnCode = baseEncRes.RtnCode;
        boolean returnFlag = true;
        if (forceFlag) {
            return true;
        }
        // Token expired: refresh the token, then run the request again
        if (rtnCode == 200025) {
            try {
                GetTokenNext getTokenNext = new GetTokenNext() {
                    @Override
                    public final void next(GetTokenMethodReturnData getTokenMethodReturnData) {
                        String callbackTag = owner.tag;
                        // A non-empty error ends the retry: the observer receives onError and
                        // execute is not called again.
                        if (getTokenMethodReturnData != null && !TextUtils.isEmpty(getTokenMethodReturnData.getError())) {
                            String errorTag = owner.tag;
                            getTokenMethodReturnData.getError();
                            // For the error value F, the observer receives SessionExpiredException
                            // and AppUtils.finishLoginActivities runs. Any other error string
                            // becomes an ApiException built from code 0 and that string.
                            if (getTokenMethodReturnData.getError().equals("F")) {
                                callback.onError(new SessionExpiredException());
                                Activity activity = owner.activity;
                                AppUtils.finishLoginActivities();
                            } else {
                                callback.onError(new ApiException(0, getTokenMethodReturnData.getError(), ""));
                            }
                            return;
                        }
                        // AuthV is stored only when present. The request re-runs in every
                        // non-error case, including when the callback data is null.
                        if (getTokenMethodReturnData != null && !TextUtils.isEmpty(getTokenMethodReturnData.getAuthV())) {
                            PreferenceStore.setPhoneNumber(context, getTokenMethodReturnData.getAuthV());
                        }
                        // Passing true makes the re-run's predicate accept every response, so each
                        // outside execute call triggers at most one token refresh.
                        owner.execute(callback, true);
                    }
                };
                AppUtils.createTokenTask(owner.activity, getTokenNext).execute();
            } catch (Exception e) {
                int logLevel = AppUtils.DEBUG_LEVEL;
                Log.getStackTraceString(e);
            }
            returnFlag = false;
        }
        return returnFlag;
    }
}
