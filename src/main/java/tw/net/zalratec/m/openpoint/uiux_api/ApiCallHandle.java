package tw.net.zalratec.m.openpoint.uiux_api;

import app.openpoint.ui.ResponseHandler2;
import tw.net.zalratec.m.openpoint.api.api_icash.model.ICashApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;

/**
 * The other version's handler of an icash reply: the app's ResponseHandler2 on the icash channel,
 * with the reply in an OpxasConvertResponse as IcashManagementActivity hands it on. A reply with
 * RC 000000 goes to the listener; another RC shows its RCMsg.
 */
public class ApiCallHandle<T extends ICashApiBaseResponse> extends ResponseHandler2<OpxasConvertResponse<T>> {

    public ApiCallHandle() {
        useIccChannel();
    }

    public void attach(BaseCallbacks view) {
        setView(view);
    }

    public void setListener(ApiCallbacks.ApiResponseListener<T> listener) {
        setSuccessHandler((response, code) -> listener.onResponse(response.getPayload(), code));
    }

    public void onResponse(T data, int code) {
        OpxasConvertResponse<T> response = null;
        if (data != null) {
            response = new OpxasConvertResponse<>(data.isSuccess() ? "S" : data.getRc(), data.getRcMsg());
            response.setPayload(data);
        }
        dispatchResult(response, code);
    }

    public void onFailure(Throwable error) {
        dispatchError(error);
    }
}
