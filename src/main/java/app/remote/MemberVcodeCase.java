/*
 * Runs a request that needs the opMall authV, first making sure a member vcode is stored. If
 * AppPreferences has no vcode, run fetches one through MemberRequest. It then calls the factory's
 * request with the stored opMall authV. When that authV is missing, or the reply says the login
 * certificate expired or failed, run executes AuthVCase for opMall inline and tries once more with
 * the new value. Failures at the vcode or authV step are reported as a blank T holding only the
 * return code and message.
 */
package app.remote;

import android.text.TextUtils;

import app.misc.DebugLog;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberVcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC401_get_shared_pickup_volume_status_lambda_api.SharedPickupVolumeStatus;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import api.result.SimpleResult;

public class MemberVcodeCase<T extends OpxasBaseResponse> extends CancelableTask<MemberVcodeCase.DataResult<T>> {

    /**
     * createCall rebuilds the request for whichever authV is current. newResponse gives
     * wrapResponse an empty T, so errors from earlier steps come back in the same type as a real
     * reply.
     */
    private static abstract class RequestFactory<T> {

        public abstract RetryingCall<T> createCall(String authV);

        public abstract T newResponse();
    }

    /**
     * rejected is true only when the body had return code F and one of the two certificate
     * messages; a null body is never rejected.
     */
    private static class CallResult<T> {

        private int code;
        private T body;
        private boolean rejected;

        public T getBody() {
            return body;
        }

        public int getCode() {
            return code;
        }

        public boolean isRejected() {
            return rejected;
        }

        public void setBody(T body) {
            this.body = body;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setRejected(boolean rejected) {
            this.rejected = rejected;
        }
    }

    /**
     * Task output. code is the HTTP status of the step that ended the run, and data is either the
     * reply body or a wrapped error body. data is null when the deciding step received no body.
     */
    public static class DataResult<T> {
        private int code;
        private T data;

        public T getData() {
            return data;
        }

        public int getCode() {
            return code;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Keeps accountId and flag, so the shared-pickup request can be rebuilt with a new authV on
     * the retry.
     */
    private static class SharedPickupFactory extends RequestFactory<SharedPickupVolumeStatus> {

        private final String accountId;
        private final boolean flag;

        public SharedPickupFactory(String accountId, boolean flag) {
            this.accountId = accountId;
            this.flag = flag;
        }

        @Override
        public RetryingCall<SharedPickupVolumeStatus> createCall(String authV) {
            final ServiceRegistry registry = ServiceRegistry.getInstance(GlobalApplication.getAppContext());
            return registry.getHttpClient().getApiService().getSharedPickupVolumeStatus(accountId, flag, authV);
        }

        @Override
        public SharedPickupVolumeStatus newResponse() {
            return new SharedPickupVolumeStatus();
        }
    }

    /**
     * vcode stays null when the member reply had no payload or an empty vcode, and run treats that
     * as failure.
     */
    private static class VCodeResult {
        private int code;
        private SimpleResponseV2 response;
        private String vcode;

        SimpleResponseV2 getResponse() {
            return response;
        }

        int getCode() {
            return code;
        }

        String getVCode() {
            return vcode;
        }

        void setResponse(SimpleResponseV2 response) {
            this.response = response;
        }

        void setCode(int code) {
            this.code = code;
        }

        void setVCode(String vcode) {
            this.vcode = vcode;
        }
    }

    private final RequestFactory<T> factory;
    /**
     * Replaced by each fetchByAuth, so after a retry listCall cancels the most recent request.
     */
    private RetryingCall<T> call;
    private MemberRequest<OPQueryMemberVcode> vcodeCall;
    private AuthVCase authVCase;

    public MemberVcodeCase(RequestFactory<T> factory) {
        this.factory = factory;
    }

    /**
     * Runs a new opMall AuthVCase on the current thread, so it waits for AuthVCase's class lock
     * and any fetch that case makes. A usable authV is returned in the message field. Otherwise
     * response carries the return code and message, or is null when AuthVCase produced no body.
     */
    private SimpleResult fetchMallAuthV() throws Exception {
        final SimpleResult result = new SimpleResult();
        final TaskResult<AuthVCase.AuthVResult> authVResultTask = new TaskResult<>();
        authVCase = new AuthVCase("opMall");
        authVCase.run(authVResultTask);
        final AuthVCase.AuthVResult fetchedAuthV = authVResultTask.getValue();
        final GetAuthV authV = fetchedAuthV.getAuthV();
        result.setCode(fetchedAuthV.getCode());

        SimpleResponseV2 response = null;
        if (authV != null) {
            response = new SimpleResponseV2();
            response.setReturnCode(authV.getReturnCode());
            response.setReturnMessage(authV.getReturnMessage());
            if (authV.getResult() != null && !TextUtils.isEmpty(authV.getResult().getAuthV())) {
                result.setMessage(authV.getResult().getAuthV());
            }
        }
        result.setResponse(response);
        return result;
    }

    /**
     * Builds and executes the request synchronously; exceptions propagate out of run.
     * handleResponse then updates the opMall reject map.
     */
    private CallResult<T> fetchByAuth(String authV) throws Exception {
        call = factory.createCall(authV);
        Response<T> response = call.execute();
        return handleResponse(response, authV);
    }

    /**
     * Runs the member vcode query inline and copies its status, return code and message. The
     * payload is cast to OPQueryMemberVcode, so any other payload type throws ClassCastException.
     */
    private MemberVcodeCase.VCodeResult fetchVcode() throws Exception {
        DebugLog.log("DEBUG_OP_LOG", "CaseMallApi 本地沒有VCode，準備補取VCode...");
        String vcode = null;
        final MemberVcodeCase.VCodeResult result = new MemberVcodeCase.VCodeResult();
        final TaskResult vcodeTask = new TaskResult<>();
        vcodeCall = MemberRequest.newQueryMemberVcode();
        vcodeCall.run(vcodeTask);

        MemberRequest.MemberResult vcode_result = (MemberRequest.MemberResult) vcodeTask.getValue();
        OpxasConvertResponse data = vcode_result.getData();
        result.setCode(vcode_result.getCode());

        SimpleResponseV2 response = null;
        if (data != null) {
            response = new SimpleResponseV2();
            response.setReturnCode(vcode_result.getData().getReturnCode());
            response.setReturnMessage(vcode_result.getData().getReturnMessage());
            if (data.getPayload() != null && !TextUtils.isEmpty(((OPQueryMemberVcode) data.getPayload()).getVcode())) {
                vcode = ((OPQueryMemberVcode) data.getPayload()).getVcode();
                result.setVCode(vcode);
            }
        }
        result.setResponse(response);
        return result;
    }

    /**
     * Converts an error body from the vcode or authV step into a fresh T with only the return code
     * and message; null input gives null data.
     */
    @SuppressWarnings("unchecked")
    private T wrapResponse(OpxasBaseResponse data) {
        if (data != null) {
            final T temp = factory.newResponse();
            temp.setReturnCode(data.getReturnCode());
            temp.setReturnMessage(data.getReturnMessage());
            return temp;
        }
        return null;
    }

    /**
     * Both conditions must hold: return code F and one of exactly two fixed messages. Any other
     * wording, even with F, is not a rejection, so no refetch follows.
     */
    private boolean isCertificateExpired(String code, String message) {
        return code != null && message != null && code.equals("F") &&
                (message.equals("登入憑證已過期") || message.equals("登入憑證驗證失敗"));
    }

    /**
     * A non-null body that is not a refusal clears every opMall reject, even when it reports some
     * other error. A refusal records authV, so the next opMall AuthVCase run refetches. A null
     * body leaves reject state untouched.
     */
    private CallResult<T> handleResponse(Response<T> response, String authV) {
        CallResult<T> output = new CallResult<>();
        T body = response.body();
        boolean rejected = false;
        if (body != null) {
            rejected = isCertificateExpired(body.getReturnCode(), body.getReturnMessage());
            if (rejected) {//被拒絕
                AuthVCase.addRejectAuthV("opMall", authV);
            } else {//此authV可用
                AuthVCase.clearRejectAuthV("opMall");
            }
        }
        output.setCode(response.code());
        output.setBody(response.body());
        output.setRejected(rejected);
        return output;
    }

    public static MemberVcodeCase<SharedPickupVolumeStatus> ofSharedPickupVolume(String accountId, boolean flag) {
        return new MemberVcodeCase<>(new SharedPickupFactory(accountId, flag));
    }

    @Override
    public void run(TaskResult<DataResult<T>> out) throws Exception {
        DataResult<T> result = new DataResult<>();
        boolean hasVcode;
        //本地沒有VCode時先補取
        if (TextUtils.isEmpty(AppPreferences.getMemberVCode())) {
            // A vcode that is missing and cannot be fetched ends the run with the member query's
            // error and status, and no opMall request is sent.
            VCodeResult vcodeResult = fetchVcode();
            String vcode = vcodeResult.getVCode();
            if (TextUtils.isEmpty(vcode)) {
                hasVcode = false;
                result.setData(wrapResponse(vcodeResult.getResponse()));
                result.setCode(vcodeResult.getCode());
            } else {
                // Saved so later runs skip the vcode query.
                AppPreferences.setMemberVCode(vcode);
                hasVcode = true;
            }
        } else {
            hasVcode = true;
        }
        if (hasVcode) {
            // Example: the stored authV is refused, AuthVCase fetches once, and one retry follows.
            // The retry's reply is final even if it is refused again.
            String authV = AppPreferences.getAuthV("opMall");
            if (!TextUtils.isEmpty(authV)) {
                CallResult<T> callResult = fetchByAuth(authV);
                if (callResult.isRejected()) {
                    //authV被拒絕，重取後再試一次
                    SimpleResult authResult = fetchMallAuthV();
                    String newAuthV = authResult.getMessage();
                    if (!TextUtils.isEmpty(newAuthV)) {
                        // A second refusal is returned as-is, though handleResponse still marks
                        // the new authV as rejected.
                        CallResult<T> retryResult = fetchByAuth(newAuthV);
                        result.setData(retryResult.getBody());
                        result.setCode(retryResult.getCode());
                    } else {
                        result.setData(wrapResponse(authResult.getResponse()));
                        result.setCode(authResult.getCode());
                    }
                } else {
                    result.setData(callResult.getBody());
                    result.setCode(callResult.getCode());
                }
            } else {
                // With no stored authV, one is fetched before any request, so the request never
                // goes out with an empty value.
                SimpleResult authResult = fetchMallAuthV();
                String newAuthV = authResult.getMessage();
                if (!TextUtils.isEmpty(newAuthV)) {
                    CallResult<T> callResult = fetchByAuth(newAuthV);
                    result.setData(callResult.getBody());
                    result.setCode(callResult.getCode());
                } else {
                    result.setData(wrapResponse(authResult.getResponse()));
                    result.setCode(authResult.getCode());
                }
            }
        }
        out.setValue(result);
    }

    @Override
    protected void listCall() {
        if (authVCase != null) {
            authVCase.execute();
        }
        if (vcodeCall != null) {
            vcodeCall.execute();
        }
        // Cancels the latest opMall request if one was created.
        if (call != null) {
            call.cancel();
        }
    }
}
