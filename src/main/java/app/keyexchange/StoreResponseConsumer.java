/*
 * Response handler for TemplateFetcher's chain. A RtnCode other than 1 throws ApiException with
 * the body and an error message from the response. Otherwise EncData is decrypted with the
 * context's DataSource and saved through setMaintainStatusJson.
 */
package app.keyexchange;

import android.content.Context;

import errors.ApiException;
import app.account.ErrorMessages;
import app.auth.PreferenceStore;
import crypto.DataSource;
import netrequest.ResponseObserver;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class StoreResponseConsumer extends ResponseObserver {

    public StoreResponseConsumer(Context context) {
        super(context, false);
    }

    @Override
    public final void accept(Response<BaseEncRes> o) throws Exception {
        Response response = (Response) o;
        BaseEncRes responseDataEnc = (BaseEncRes) response.body();
        if (responseDataEnc.RtnCode != 1) {
            throw new ApiException(responseDataEnc, ErrorMessages.getErrorMessage(response));
        }
        DataSource dataSource = requestRoot.getProvider(context);
        String trancRes = dataSource.decrypt(responseDataEnc.EncData);
        // The decrypted string is stored as it is, without being parsed.
        PreferenceStore.setMaintainStatusJson(context, trancRes);
    }
}
