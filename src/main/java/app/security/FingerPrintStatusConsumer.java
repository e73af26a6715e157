/*
 * Handles the response to the fingerprint-login update and expects a non-null body. On RtnCode 1
 * it decrypts EncData to ResDecUpdateFingerPrintPwdStatus and saves the returned FingerPrintPwd
 * through EntranceRouter, so the stored value follows the server's reply. Any other code throws
 * ApiException with the message from ErrorMessages.
 */
package app.security;

import android.content.Context;

import app.account.ErrorMessages;
import errors.ApiException;
import netrequest.ResponseObserver;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecUpdateFingerPrintPwdStatus;
import ui.listener.EntranceRouter;

/**
 * 更新用戶的指紋登入功能是否開啟
 */
public final class FingerPrintStatusConsumer extends ResponseObserver {
    public FingerPrintStatusConsumer(Context context) {
        super(context);
    }

    @Override
    public final void accept(Response<BaseEncRes> encRes) throws Exception {
        BaseEncRes r = encRes.body();
        if (r.RtnCode == 1) {
            ResDecUpdateFingerPrintPwdStatus decigon = requestRoot.getProvider(context).decrypt(r.EncData, ResDecUpdateFingerPrintPwdStatus.class);
            EntranceRouter.saveFingerprintPwd(context, decigon.FingerPrintPwd);
        } else {
            throw new ApiException(r, ErrorMessages.getErrorMessage(encRes));
        }
    }
}
