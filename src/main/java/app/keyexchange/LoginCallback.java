/*
 * Handles the login info reply. It rejects a return code other than 1, then decrypts the payload
 * twice through the request root's data provider: once into ResDecGetLoginInfo and once raw. Both
 * results go to EntranceRouter.saveLoginInfo. LoginFlowController installs it as the response
 * handler of the login request.
 */
package app.keyexchange;

import android.content.Context;

import app.account.ErrorMessages;
import crypto.DataSource;
import errors.ApiException;
import netrequest.ResponseObserver;
import retrofit2.Response;
import ui.listener.EntranceRouter;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetLoginInfo;

public final class LoginCallback extends ResponseObserver {
    public LoginCallback(Context context) {
        super(context, false);
    }

    @Override // netrequest.ResponseObserver
    public final void accept(Response<BaseEncRes> obj) throws Exception {
        Response response = (Response) obj;
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        if (baseEncRes.RtnCode != 1) {
            throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
        }
        DataSource dataSource = this.requestRoot.getProvider(this.context);
        ResDecGetLoginInfo resDecGetLoginInfo = dataSource.decrypt(baseEncRes.EncData, ResDecGetLoginInfo.class);
        EntranceRouter.saveLoginInfo(this.context, resDecGetLoginInfo, dataSource.decryptRaw(baseEncRes.EncData));
    }
}
