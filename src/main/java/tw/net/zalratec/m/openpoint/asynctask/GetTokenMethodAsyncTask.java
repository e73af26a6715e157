/*
 * Fetches a fresh AuthV token in the background for the client key and hands the outcome to the
 * GetTokenAsyncTask superclass in onPostExecute. doInBackground first clears any stored AuthV for
 * that key. It then runs AuthVCase through a TaskResult holder and converts the response into a
 * SimpleResult whose message holds the token. A non-empty message becomes the returned AuthV. An
 * empty message or any exception produces an empty AuthV with error "F".
 */
package tw.net.zalratec.m.openpoint.asynctask;

import android.app.Activity;
import android.text.TextUtils;

import api.result.SimpleResult;

import app.misc.DebugLog;
import app.misc.EventPoster;

import app.preferences.AppPreferences;
import app.preferences.AppSession;

import app.remote.AuthVCase;

import app.task2.CancelableTask;

import tw.com.quanodex.weldefen.framework.core.GetTokenAsyncTask;
import tw.com.quanodex.weldefen.framework.core.GetTokenMethodReturnData;
import tw.com.quanodex.weldefen.framework.core.GetTokenNext;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;

/**
 * AuthV Method 獲取 Token 流程
 */
public class GetTokenMethodAsyncTask extends GetTokenAsyncTask {
    /**
     * The same key is used both to clear the stored value and to build the AuthVCase request.
     */
    private static final String AUTH_CLIENT_ICASH_PAY = "weldefen";
    public GetTokenMethodAsyncTask(Activity activity, GetTokenNext action) {
        super(activity, action);
    }

    @Override
    public GetTokenMethodReturnData doInBackground(Object[] params) {
        DebugLog.log("DEBUG_OP_LOG", "GetTokenMethodAsyncTask doInBackground --> ");
        // The stored token is cleared before the call, so when the call fails the stale value is
        // not left behind.
        AppPreferences.clearAuthV(AUTH_CLIENT_ICASH_PAY);
        GetTokenMethodReturnData returnData = new GetTokenMethodReturnData();
        try {
            SimpleResult simpleResult = callAuthV();
            String newAuthV = simpleResult.getMessage();
            if (!TextUtils.isEmpty(newAuthV)) {
                returnData.setAuthV(newAuthV);
            }else{
                // On an empty token, the raw result is kept in AppSession and the session's
                // current error code is posted as an event before failure is returned.
                AppSession.lastSimpleResult = simpleResult;
                EventPoster.postCode(AppSession.errorCode);
                returnData.setAuthV("");
                returnData.setError("F");
            }
        } catch (Exception e) {
            e.printStackTrace();
            returnData.setAuthV("");
            returnData.setError("F");
        }

        return returnData;
    }

    @Override
    public void onPostExecute(GetTokenMethodReturnData data) {
        DebugLog.log("DEBUG_OP_LOG", "GetTokenMethodAsyncTask onPostExecute --> ");
        super.onPostExecute(data);
    }

    /**
     * Reads callResult straight after run returns, so it depends on run having filled the holder
     * by then.
     */
    private SimpleResult callAuthV() throws Exception {

        SimpleResult result = new SimpleResult();
        CancelableTask.TaskResult<AuthVCase.AuthVResult> callResult = new CancelableTask.TaskResult<>();
        new AuthVCase(AUTH_CLIENT_ICASH_PAY).run(callResult);

        AuthVCase.AuthVResult response = callResult.getValue();

        GetAuthV json = response.getAuthV();
        result.setCode(response.getCode());
        SimpleResponseV2 apiResponse;
        // With no body, the response stays null and the message stays unset, which the caller
        // treats as failure.
        if (json != null) {
            apiResponse = new SimpleResponseV2();
            apiResponse.setReturnCode(json.getReturnCode());
            apiResponse.setReturnMessage(json.getReturnMessage());
            // The token is copied only when both the result object and its AuthV are present; a
            // return code alone is not success.
            if (json.getResult() != null && !TextUtils.isEmpty(json.getResult().getAuthV())) {
                result.setMessage(json.getResult().getAuthV());
            }
        } else {
            apiResponse = null;
        }
        result.setResponse(apiResponse);
        return result;

    }

}
