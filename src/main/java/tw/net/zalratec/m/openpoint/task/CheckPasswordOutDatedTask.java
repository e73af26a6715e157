/*
 * Runs the member-limit check off the main thread and folds every outcome into one ApiError;
 * onPostExecute turns the code "00" into a yes-or-no answer for the listener. doInBackground
 * writes the outDated field before it returns, and onPostExecute reads that field afterwards on
 * the main thread, so the field carries the answer across the two steps.
 */
package tw.net.zalratec.m.openpoint.task;

import android.os.AsyncTask;

import app.preferences.AppSession;
import app.remote.MemberRequest;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.api.ApiClient;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPCheckMemberLimit;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.model.ApiError;

/**
 * Asks the member service's CheckMemberLimit whether the password must be changed (modify_pwd
 * "Y", as MemberLimitNavigator reads it). The listener hears onResult, or onError with the
 * service's error code and message ("99" when no answer came).
 */
public class CheckPasswordOutDatedTask extends AsyncTask<Void, Void, ApiError> {

    public interface CheckPasswordListener {
        void onResult(boolean isOutDated);

        void onError(ApiError error);
    }

    private final CheckPasswordListener listener;
    private boolean outDated;

    public CheckPasswordOutDatedTask(ApiClient client, AppSession session, CheckPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    protected ApiError doInBackground(Void... voids) {
        // The request puts its answer into this holder; an exception it throws becomes code 99
        // with the exception's text.
        CancelableTask.TaskResult<MemberRequest.MemberResult<OPCheckMemberLimit>> result = new CancelableTask.TaskResult<>();
        try {
            MemberRequest.newCheckMemberLimit().run(result);
        } catch (Exception e) {
            return new ApiError("99", e.toString(), null);
        }
        // A missing result, or a result with no data, also gives 99, with an empty message.
        OpxasConvertResponse<OPCheckMemberLimit> data = result.getValue() != null ? result.getValue().getData() : null;
        if (data == null) {
            return new ApiError("99", "", null);
        }
        if (!"S".equals(data.getReturnCode())) {
            return new ApiError(data.getReturnCode(), data.getReturnMessage(), null);
        }
        // Any case of "Y" counts, so "y" gives true; any other value, null included, gives false.
        outDated = "Y".equalsIgnoreCase(data.getPayload().getModifyPwd());
        return new ApiError("00", "", null);
    }

    @Override
    protected void onPostExecute(ApiError error) {
        if ("00".equals(error.getCode())) {
            listener.onResult(outDated);
        } else {
            listener.onError(error);
        }
    }
}
