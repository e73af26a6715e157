/*
 * Response check for SetUserPasswordPresenter that returns true only for RtnCode 1. Two known rule
 * failures return false after writing a message into the form model. Any other code throws
 * ApiException, and a missing body throws EmptyResponseException.
 */
package app.security;

import android.content.Context;

import app.account.ErrorMessages;
import errors.ApiException;
import errors.EmptyResponseException;
import netrequest.ContextRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class PwdRuleTester extends ContextRequestTask {
    public final SetUserPasswordPresenter presenter;
    
    public PwdRuleTester(SetUserPasswordPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }
    
    @Override
    public final boolean test(Response<BaseEncRes> encRes)
            throws Exception {
        BaseEncRes res = encRes.body();
        boolean success;
        if (res == null) {
            throw new EmptyResponseException();
        }
        switch (res.RtnCode) {
            case 1:
                return true;
            // 200003 writes a fixed hint into status asking for a new password of 6 to 20
            // half-width mixed letters and digits. 200009 writes the server's RtnMsg into subtitle
            // instead.
            case 200003:
                success = false;
                presenter.model.status.set("請輸入6-20個半形英數混合之新密碼");
                break;
            case 200009:
                success = false;
                presenter.model.subtitle.set(res.RtnMsg);
                break;
            default:
                throw new ApiException(res,
                        ErrorMessages.getErrorMessage(encRes));
        }
        return success;
    }
}
