/*
 * Checks the reply for SetUserPasswordPresenter's request without decrypting anything. A missing
 * body or any return code other than 1 is thrown. Success calls onSetupComplete on the presenter's
 * page activity. Failures are logged and shown with ResultErrorListener.
 */
package app.security;

import android.content.Context;

import api.ProgressObserver;
import app.account.ErrorMessages;
import app.auth.AppUtils;
import errors.ApiException;
import errors.EmptyResponseException;
import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class ResultCallback extends ProgressObserver {
    public final SetUserPasswordPresenter presenter;

    public ResultCallback(SetUserPasswordPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new ResultErrorListener());
    }

    @Override
    public final void onResult(Object o) throws Exception {
        retrofit2.Response response = (retrofit2.Response) o;
        BaseResBody body = (BaseEncRes) response.body();
        if (body == null) {
            throw new EmptyResponseException();
        }
        if (body.RtnCode != 1) {
            // The ApiException carries the body and the text from ErrorMessages.getErrorMessage;
            // throwing it, instead of showing a dialog here, sends the error out of onResult,
            // which declares throws Exception.
            throw new ApiException(body, ErrorMessages.getErrorMessage(response));
        }
        presenter.pageActivity.onSetupComplete();
    }
}
