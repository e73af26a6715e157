/*
 * Checks an encrypted response as a predicate inside a request chain. It passes only when the body
 * exists and RtnCode is 1, so it returns true whenever it returns at all. Every other case throws,
 * and ApiException carries the body and the error text taken from the response.
 */
package app.security;

import android.content.Context;

import errors.ApiException;
import errors.EmptyResponseException;
import app.account.ErrorMessages;
import netrequest.ContextRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Tests whether the API response indicates success.
 * Throws on error; returns true on success.
 */
public final class ApiResultTestPredicate extends ContextRequestTask {

    public ApiResultTestPredicate(Context context) {
        super(context);
    }

    @Override
    public final boolean test(Response<BaseEncRes> result) throws Exception {
        Response response = (Response) result;
        BaseEncRes resBody = (BaseEncRes) response.body();

        if (resBody == null) {
            throw new EmptyResponseException();
        }
        if (resBody.RtnCode != 1) {
            throw new ApiException(resBody, ErrorMessages.getErrorMessage(response));
        }

        return true;
    }
}
