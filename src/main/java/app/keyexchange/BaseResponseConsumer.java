/*
 * Response handler for ActivityFetcher's chain. An absent body throws EmptyResponseException, and
 * a RtnCode other than 1 throws ApiException carrying the body and an error message taken from the
 * response. Otherwise EncData is decrypted with the context's DataSource and the resulting string
 * is written through PreferenceStore.setAddress.
 */
package app.keyexchange;

import android.content.Context;

import errors.ApiException;
import errors.EmptyResponseException;
import app.account.ErrorMessages;
import app.auth.PreferenceStore;
import crypto.DataSource;
import netrequest.ResponseObserver;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class BaseResponseConsumer extends ResponseObserver {

    public BaseResponseConsumer(Context context) {
        super(context, false);
    }

    @Override
    public final void accept(Response<BaseEncRes> o) throws Exception {
        Response response = (Response) o;
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        }
        if (baseEncRes.RtnCode != 1) {
            throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
        }
        DataSource dataSource = requestRoot.getProvider(context);
        String decRes = dataSource.decrypt(baseEncRes.EncData);
        PreferenceStore.setAddress(context, decRes);
    }
}
