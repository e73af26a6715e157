/*
 * Handles the verify status reply. It rejects a return code other than 1, decrypts the payload
 * into ResDecCheckVerifyStatus through the request root's data provider, and stores it as
 * pretty-printed JSON via PreferenceStore.setOperatorId. ObservableFactory installs it as the
 * response handler of the chained status check.
 */
package app.keyexchange;

import android.content.Context;

import app.account.ErrorMessages;
import app.auth.JsonUtil;
import app.auth.PreferenceStore;
import errors.ApiException;
import netrequest.ResponseObserver;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCheckVerifyStatus;

public final class CheckVerifyStatusCallback extends ResponseObserver {
    public CheckVerifyStatusCallback(Context context) {
        super(context, false);
    }

    @Override // netrequest.ResponseObserver
    public final void accept(Response<BaseEncRes> obj) throws Exception {
        Response response = (Response) obj;
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        if (baseEncRes.RtnCode != 1) {
            throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
        }
        ResDecCheckVerifyStatus status = this.requestRoot.getProvider(this.context).decrypt(baseEncRes.EncData, ResDecCheckVerifyStatus.class);
        // The whole decoded object is stored as JSON text, not any single field of it.
        PreferenceStore.setOperatorId(this.context, JsonUtil.toJsonPretty(status));
    }
}
