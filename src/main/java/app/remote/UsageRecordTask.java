/*
 * Records member usage time with the server, but only when AppPreferences asks for the check and a
 * member is logged in. A successful reply triggers AppPreferences.saveMemberUsageHistory. The call
 * is kept in a field so listCall can cancel it mid-request.
 */
package app.remote;

import app.misc.DebugLog;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.task2.CancelableTask;

import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class UsageRecordTask extends CancelableTask<UsageRecordTask.Result2> {

    /**
     * Assigned in run before execute, so listCall can cancel a request in flight; it stays null
     * until then.
     */
    private RetryingCall<SimpleResponseV2> call;

    @Override
    public void run(TaskResult<Result2> result) throws Exception {
        Result2 result2 = new Result2();
        if (AppPreferences.shouldCheckMemberUsageHistory()) {
            if (UserSession.isLoggedIn()) {// 會員使用時間
                DebugLog.log("DEBUG_OP_LOG", "呼叫API，記錄會員使用時間");
                call = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().createUsageApi().usageCall();
                // Runs synchronously; an exception propagates out of run before any value is set.
                Response<SimpleResponseV2> response = call.execute();
                SimpleResponseV2 response2 = response.body();
                result2.setResponse(response2);
                result2.setCode(response.code());
                // The saved mark depends on the body's own success flag, not only on the HTTP
                // code.
                if (response2 != null && response2.isSuccess()) {
                    AppPreferences.saveMemberUsageHistory();
                    DebugLog.log("DEBUG_OP_LOG", "code = " + response.code());
                }
            }
        }
        // When either check fails, the result is delivered with a null response and code 0.
        result.setValue(result2);
    }

    public static class Result2 {
        private SimpleResponseV2 response;
        private int code;

        public void setResponse(SimpleResponseV2 response) {
            this.response = response;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    @Override
    protected void listCall() {
        // Checked for null because cancellation may arrive before run has created the call.
        if (call != null)
            call.cancel();
    }
}
