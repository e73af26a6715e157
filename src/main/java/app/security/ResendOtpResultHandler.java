/*
 * Final observer for the chain that ConfirmClickListener builds. A missing body raises
 * EmptyResponseException. RtnCode 1 tells GraphicPwdPresenter's base activity that setup is
 * complete, and any other code becomes an ApiException carrying the message ErrorMessages derives.
 * Failures are logged through AppUtils and shown by showError with a listener that does nothing.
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

public final class ResendOtpResultHandler extends ProgressObserver<Response<BaseEncRes>> {
    public final GraphicPwdPresenter presenter;
    
    public ResendOtpResultHandler(GraphicPwdPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }
    
    @Override
    public final void onResult(Response<BaseEncRes> encRes)
            throws Exception {
        BaseEncRes res = encRes.body();
        if (res == null) {
            throw new EmptyResponseException();
        }
        
        if (res.RtnCode == 1) {
            presenter.baseActivity.onSetupComplete();
        } else {
            throw new ApiException(res,
                    ErrorMessages.getErrorMessage(encRes));
        }
    }
    
    @Override
    public final void onFailure(Throwable throwable) {
        // 顯示錯誤
        AppUtils.logError(throwable);
        showError(throwable, (dialog, which) -> {
        });
    }
}
