/*
 * Handles the final response of the login chain built by LoginRecoveryPresenter.startVerifyChain.
 * A missing body, or a return code other than 1, is thrown as an exception; success calls the
 * presenter callback's onSetupComplete.
 */
package app.identity;

import android.content.Context;

import api.ProgressObserver;

import errors.ApiException;
import errors.EmptyResponseException;

import app.account.ErrorMessages;
import app.auth.AppUtils;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * 登入驗證流程最終結果處理
 */
public final class IdVerifyObserver extends ProgressObserver {

    public final LoginRecoveryPresenter presenter;

    public IdVerifyObserver(LoginRecoveryPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object tRes) throws Exception {
        Response<BaseEncRes> response = (Response<BaseEncRes>) tRes;
        BaseResBody result = response.body();

        if (result == null) {
            throw new EmptyResponseException();
        }
        if (result.RtnCode != 1) {
            throw new ApiException(result, ErrorMessages.getErrorMessage(response));
        }
        presenter.callback.onSetupComplete();
    }

    @Override
    public final void onFailure(Throwable exception) {
        // The failure is logged first and then shown in an error dialog whose button listener does
        // nothing.
        AppUtils.logError(exception);
        // 錯誤狀況對話盒
        showError(exception, new ErrorDismissListener());
    }

}
