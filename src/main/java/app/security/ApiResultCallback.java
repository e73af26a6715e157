/*
 * Observes the result of an encrypted request made for the SMS authentication presenter. A
 * non-null body with RtnCode 1 tells the presenter's navigator the setup is complete, and any
 * other result is turned into an exception. Errors that reach onFailure are logged and shown in a
 * dialog whose button does nothing further.
 */
package app.security;

import android.content.Context;

import api.ProgressObserver;
import app.account.ErrorMessages;
import app.auth.AppUtils;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Handles the response of an encrypted request and completes the setup on success.
 */
public final class ApiResultCallback extends ProgressObserver {

    public final SmsAuthPresenter presenter;

    public ApiResultCallback(SmsAuthPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object result) throws Exception {
        Response response = (Response) result;
        BaseEncRes resBody = (BaseEncRes) response.body();

        // A missing body is reported as EmptyResponseException before RtnCode is read, so a null
        // body never reaches the code check.
        if (resBody == null) {
            throw new EmptyResponseException();
        }

        if (resBody.RtnCode == 1) {
            presenter.navigator.onSetupComplete();
        } else {
            throw new ApiException(resBody, ErrorMessages.getErrorMessage(response));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        showError(error, new DismissDialogListener());
    }
}
