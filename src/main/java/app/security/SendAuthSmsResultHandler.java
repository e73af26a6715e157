/*
 * Observer for a request in the security flow. A missing body raises EmptyResponseException.
 * RtnCode 1 calls onSetupComplete on the flow context's activity callbacks, and any other code
 * throws ApiException with the message ErrorMessages derives from the response. Failures are
 * logged and shown through showError with a listener that takes no action.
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

public final class SendAuthSmsResultHandler extends ProgressObserver<Response<BaseEncRes>> {
    public final SecurityFlowContext presenter;
    
    public SendAuthSmsResultHandler(SecurityFlowContext presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }
    
    @Override
    public final void onResult(Response<BaseEncRes> encRes)
            throws Exception {
        BaseEncRes res = encRes.body();
        if (res == null) throw new EmptyResponseException();
        if (res.RtnCode == 1) {
            presenter.activityCallbacks.onSetupComplete();
        } else {
            throw new ApiException(res,
                    ErrorMessages.getErrorMessage(encRes));
        }
    }
    
    @Override
    public final void onFailure(Throwable throwable) {
        AppUtils.logError(throwable);
        showError(throwable, (dialog, which) -> {
        });
    }
}
