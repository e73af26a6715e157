/*
 * Handles the SMS-verification response for UserCodeVerifyPresenter. A missing body raises
 * EmptyResponseException. On RtnCode 1, EncData is AES-decrypted with a key and IV read from the
 * app's private preferences and decoded as ResDecCheckAuthSMS. The presenter's navigator is then
 * sent goToNextPageSetUserPassword with an empty Bundle. Any other code shows a verify-failed
 * dialog carrying the server's RtnMsg, and errors reach onFailure.
 */
package app.security;

import static app.navigation.NextPageAction.goToNextPageSetUserPassword;
import static app.res.StringResources.smsVerifyFailedTitle;
import static app.res.StringResources.confirmButton;

import android.content.Context;
import android.os.Bundle;

import api.ProgressObserver;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import crypto.IcpCrypto;
import errors.EmptyResponseException;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCheckAuthSMS;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * 驗證簡訊
 */
public final class CheckAuthSmsResultHandler extends ProgressObserver<Response<BaseEncRes>> {
    public final UserCodeVerifyPresenter presenter;
    
    public CheckAuthSmsResultHandler(UserCodeVerifyPresenter presenter, Context context) {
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
            Context context = presenter.activity;
            // Both stored values are kept encrypted, so each passes through decryptStoredAes
            // first. getBytes() then turns the key and IV into bytes with the platform default
            // charset.
            String key = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", "");
            key = IcpCrypto.decryptStoredAes(context,key);
            String iv = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", "");
            iv = IcpCrypto.decryptStoredAes(context,iv);
            byte[] decrypted = IcpCrypto.decryptAesBytes(res.EncData, key.getBytes(), iv.getBytes());
            ResDecCheckAuthSMS body = (ResDecCheckAuthSMS) JsonDecoder.decodeJson(decrypted,
                    LogBuilders.newStringBuilder("DecodeToJson："), decrypted, ResDecCheckAuthSMS.class);
            // Navigation runs only after decryption and decoding finish without throwing; an
            // exception in either step skips it.
            presenter.navigator.onEventDispatched(goToNextPageSetUserPassword, new Bundle());
        } else {
            Context context = presenter.activity;
            DialogUtils.showSimpleDialog(context,
                    context.getString(smsVerifyFailedTitle),
                    res.RtnMsg,
                    new NoOpDialogListenerY1(),
                    presenter.activity.getString(confirmButton));
        }

    }
    
    @Override
    public final void onFailure(Throwable throwable) {
        // 顯示錯誤
        AppUtils.logError(throwable);
        // The error is logged first, then shown with an empty button listener, so dismissing it
        // takes no further action.
        showError(throwable, (dialog, which) -> {
        });
    }
}
