package tw.net.zalratec.m.openpoint.uiux_api;

import app.openpoint.ui.ResponseHandler2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;

/**
 * The other version's name for the app's ResponseHandler2 (handleResponse, handleError): bind
 * (attach, setContext) is setView, the success listener (setListener) is the handler's success slot
 * (return code "S"), deliverResult and deliverError are dispatchResult and dispatchError, and
 * release is reset.
 */
public class ApiResponseHandler<T extends OpxasBaseResponse> extends ResponseHandler2<T> {

    public void bind(BaseCallbacks view) {
        setView(view);
    }

    public void attach(BaseCallbacks view) {
        setView(view);
    }

    public void setContext(BaseCallbacks view) {
        setView(view);
    }

    public void setListener(ApiCallbacks.ApiResponseListener<T> listener) {
        setOnSuccessListener(listener);
    }

    public void deliverResult(T result, int code) {
        dispatchResult(result, code);
    }

    public void deliverError(Throwable error) {
        dispatchError(error);
    }

    public void release() {
        reset();
    }

    public void setOnSuccessListener(ApiCallbacks.ApiResponseListener<T> listener) {
        setSuccessHandler(listener == null ? null : listener::onResponse);
    }
}
