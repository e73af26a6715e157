/*
 * Asks the member service to extend the password's time, off the main thread, and reduces the
 * outcome to one ApiError. onPostExecute calls onSuccess when its code is "00" and onError
 * otherwise.
 */
package tw.net.zalratec.m.openpoint.task;

import android.os.AsyncTask;

import app.preferences.AppSession;
import app.remote.MemberRequest;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.api.ApiClient;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPExtendPwTime;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.model.ApiError;

/**
 * Extends the member's current password by the member service's ExtendPwTime. The listener hears
 * onSuccess, or onError with the service's error code and message ("99" when no answer came).
 */
public class ExtendPasswordTask extends AsyncTask<Void, Void, ApiError> {

    public interface ExtendPasswordListener {
        void onSuccess();

        void onError(ApiError error);
    }

    private final ExtendPasswordListener listener;

    public ExtendPasswordTask(ApiClient client, AppSession session, ExtendPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    protected ApiError doInBackground(Void... voids) {
        CancelableTask.TaskResult<MemberRequest.MemberResult<OPExtendPwTime>> result = new CancelableTask.TaskResult<>();
        try {
            // An exception from the request becomes code 99 with the exception's text, so a
            // failing request still reaches onError.
            MemberRequest.newExtendPwTime().run(result);
        } catch (Exception e) {
            return new ApiError("99", e.toString(), null);
        }
        OpxasConvertResponse<OPExtendPwTime> data = result.getValue() != null ? result.getValue().getData() : null;
        if (data == null) {
            return new ApiError("99", "", null);
        }
        // The service's "S" is mapped to "00", the code that onPostExecute tests. Any other return
        // code passes through with the service's message, so a reply with code "E01" reaches
        // onError as "E01".
        return new ApiError("S".equals(data.getReturnCode()) ? "00" : data.getReturnCode(), data.getReturnMessage(), null);
    }

    @Override
    protected void onPostExecute(ApiError error) {
        if ("00".equals(error.getCode())) {
            listener.onSuccess();
        } else {
            listener.onError(error);
        }
    }
}
