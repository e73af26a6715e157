/*
 * Handles the response of the real-name update that RegisterFlowPresenter.updateCName starts.
 * Success codes become RegisterFlowView callbacks, and everything else becomes an exception. On
 * failure the throwable is logged and an error dialog is shown whose click listener does nothing,
 * so tapping only dismisses it.
 */
package app.identity;

import android.content.Context;

import api.ProgressObserver;
import app.account.ErrorMessages;
import app.auth.AppUtils;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class AuthResponseObserver extends ProgressObserver {
    public final RegisterFlowPresenter presenter;

    public AuthResponseObserver(RegisterFlowPresenter registerFlowPresenter, Context context) {
        super(context);
        this.presenter = registerFlowPresenter;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        AppUtils.logError(throwable);
        showError(throwable, (dialogInterface, i) -> {
        });
    }

    @Override
    public final void onResult(Object obj) throws Exception {
        Response response = (Response) obj;
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        // A missing body is treated as an error by throwing EmptyResponseException rather than
        // being passed over.
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        }
        // RtnCode 1 reports an opened account and 200108 reports a completed registration. Any
        // other code throws ApiException carrying the body and a message taken from the response.
        switch (baseEncRes.RtnCode) {
            case 1:
                this.presenter.view.showOpenAccountSuccess();
                return;
            case 200108:
                this.presenter.view.showRegistrationSuccess();
                return;
            default:
                throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
        }
    }
}
