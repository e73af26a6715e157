/*
 * Response handler that throws ApiException when RtnCode is not 1. Otherwise it decrypts EncData
 * with the context's DataSource and stores the text through PreferenceStore.setSessionKey.
 */
package app.keyexchange;

import android.content.Context;
import android.util.Log;

import errors.ApiException;
import app.account.ErrorMessages;
import app.auth.AppUtils;
import app.auth.PreferenceStore;
import crypto.DataSource;
import netrequest.ResponseObserver;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SaveSecretConsumer extends ResponseObserver {

    public SaveSecretConsumer(Context context) {
        super(context, false);
    }

    @Override
    public final void accept(Response<BaseEncRes> o) throws Exception {
        Response response = (Response) o;
        BaseEncRes encRes = (BaseEncRes) response.body();
        if (encRes.RtnCode != 1) {
            throw new ApiException(encRes, ErrorMessages.getErrorMessage(response));
        }
        DataSource dataSource = requestRoot.getProvider(context);
        String trancRes = dataSource.decrypt(encRes.EncData);
        // A failure while storing is caught and only turned into a stack-trace string, so the
        // handler returns normally and the stream continues.
        try {
            PreferenceStore.setSessionKey(context, trancRes);
        } catch (Exception e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }
    }
}
