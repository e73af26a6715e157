/*
 * Response handler that checks the body and the return code, then decrypts EncData into
 * ResDecCheckVerifyStatus and stores the result as pretty-printed JSON.
 */
package app.keyexchange;

import android.content.Context;

import errors.ApiException;
import errors.EmptyResponseException;
import app.account.ErrorMessages;
import app.auth.JsonUtil;
import app.auth.PreferenceStore;
import crypto.DataSource;
import netrequest.ResponseObserver;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCheckVerifyStatus;

public final class VerifyStatusConsumer extends ResponseObserver {

    public VerifyStatusConsumer(Context context) {
        super(context, false);
    }

    @Override
    public final void accept(Response<BaseEncRes> o) throws Exception {
        Response res = (Response) o;
        BaseEncRes decRes = (BaseEncRes) res.body();
        // An absent body throws EmptyResponseException and a RtnCode other than 1 throws
        // ApiException, so nothing is stored for a failed response.
        if (decRes == null) {
            throw new EmptyResponseException();
        } else if (decRes.RtnCode != 1) {
            throw new ApiException(decRes, ErrorMessages.getErrorMessage(res));
        } else {
            DataSource icpDataSource = requestRoot.getProvider(context);
            ResDecCheckVerifyStatus status = icpDataSource.decryptJson(decRes.EncData, ResDecCheckVerifyStatus.class);
            // The decrypted object is re-serialized with JsonUtil.toJsonPretty before storing. The
            // saved text is formatted JSON rather than the raw decrypted string, and it is written
            // through PreferenceStore.setOperatorId.
            String jsonPretty = JsonUtil.toJsonPretty(status);
            PreferenceStore.setOperatorId(context, jsonPretty);
        }
    }
}
