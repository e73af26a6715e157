/*
 * Handles the resend-SMS response: a missing body or an RtnCode other than 1 throws, and only a
 * success reaches the presenter's countdown.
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
 * Result of resending the change-phone SMS. RtnCode 1 restarts the countdown; any other code
 * becomes an ApiException shown by showError.
 */
public final class ChangePhoneResendObserver extends ProgressObserver<Response<BaseEncRes>> {
    public final SmsAuthPresenter presenter;

    public ChangePhoneResendObserver(SmsAuthPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Response<BaseEncRes> response) throws Exception {
        BaseEncRes res = response.body();
        if (res == null) {
            throw new EmptyResponseException();
        }
        if (res.RtnCode != 1) {
            // The message comes from ErrorMessages given the whole Response, not from res.RtnMsg
            // directly.
            throw new ApiException(res, ErrorMessages.getErrorMessage(response));
        }
        // This is reached only when the body exists and RtnCode is 1, so a failed resend leaves
        // the countdown untouched.
        presenter.startCountdown();
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        // Failures are logged first, then shown with a NoOpRetryListener for the dialog button.
        showError(error, new NoOpRetryListener());
    }
}
