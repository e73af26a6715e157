/*
 * Runs one ibon web API call and wraps its body in an OpxasConvertResponse, together with the HTTP
 * status code. A private ResponseSource supplies the RetryingCall, so each endpoint takes a source
 * subclass plus a static factory; createPayTimeTask is the one here. run creates and executes the
 * call synchronously, and listCall cancels it if run has already created one.
 */
package app.remote;

import java.util.Locale;

import app.misc.CommonUtils;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;

import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.IbonWebBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.response.IbonWebPayTime;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class IbonWebTask<T extends IbonWebBaseResponse> extends CancelableTask<IbonWebTask.IbonResult<T>> {

    private RetryingCall<T> call;
    private ResponseSource<T> source;

    private IbonWebTask(ResponseSource<T> source) {
        this.source = source;
    }

    /**
     * Maps success to return code "S" and failure to "F". On failure the server message is
     * replaced by the retry text carrying the code from CommonUtils.toErrorCode, while the
     * original response stays reachable as the payload. A null body returns null.
     */
    private OpxasConvertResponse<T> convertResponse(T response) {
        if(response == null)
            return null;

        String message = response.getMessage();
        if(!response.isSuccess()) {
            String errorCode = CommonUtils.toErrorCode(response.getStatus());
            message = String.format(Locale.US, "請稍候，再試試看！(%s)", errorCode);
        }

        String returnCode = response.isSuccess() ? "S" : "F";
        OpxasConvertResponse<T> resp = new OpxasConvertResponse<>();
        resp.setReturnCode(returnCode);
        resp.setReturnMessage(message);
        resp.setPayload(response);
        return resp;
    }

    public static IbonWebTask<IbonWebPayTime> createPayTimeTask() {
        PayTimeSource source = new PayTimeSource();
        IbonWebTask<IbonWebPayTime> task = new IbonWebTask<>(source);
        return task;
    }


    @Override
    public void run(TaskResult<IbonResult<T>> taskResult) throws Exception {
        IbonResult<T> result = new IbonResult<>();
        // The call is created here rather than in the constructor, so listCall has nothing to
        // cancel until run starts.
        call = source.createCall();
        Response response = call.execute();
        // The body is cast to T without a check; a response with no body gives a null converted
        // response, but the status code is still recorded.
        OpxasConvertResponse<T> resp = convertResponse((T) response.body());

        result.setConvertedResponse(resp);
        result.setStatusCode(response.code());

        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {
        if(call != null) {
            call.cancel();
        }
    }

    public static class IbonResult<T> {

        private OpxasConvertResponse<T> convertedResponse;
        private int statusCode;

        public OpxasConvertResponse<T> getConvertedResponse() {
            return convertedResponse;
        }

        public int getStatusCode() {
            return statusCode;
        }

        void setConvertedResponse(OpxasConvertResponse<T> convertedResponse) {
            this.convertedResponse = convertedResponse;
        }

        void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
    }

    private static abstract class ResponseSource<T> {

        public abstract RetryingCall<T> createCall();
    }

    private static class PayTimeSource extends ResponseSource<IbonWebPayTime> {

        private PayTimeSource() {
            super();
        }

        @Override
        public RetryingCall<IbonWebPayTime> createCall() {
            // Looked up through the shared ServiceRegistry each time createCall runs.
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getIbonWebApi().getPayTime();
        }
    }

}
