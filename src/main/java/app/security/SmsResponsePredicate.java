/*
 * Passes a Retrofit response in a request chain only if its body exists and RtnCode is 1;
 * SmsAuthPresenter uses it on the first RegisterSMS step.
 */
package app.security;

import android.content.Context;

import app.account.ErrorMessages;
import errors.ApiException;
import errors.EmptyResponseException;
import netrequest.ContextRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SmsResponsePredicate extends ContextRequestTask {
    public SmsResponsePredicate(Context context) {
        super(context);
    }

    @Override
    public boolean test(retrofit2.Response<BaseEncRes> o) throws Exception {
        retrofit2.Response resp = (retrofit2.Response) o;
        BaseResBody body = (BaseEncRes) resp.body();
        if (body == null) {
            throw new EmptyResponseException();
        }
        if (body.RtnCode != 1) {
            throw new ApiException(body, ErrorMessages.getErrorMessage(resp));
        }
        return true;
    }
}
