/*
 * Handles the reAuthId response. A missing body or an RtnCode other than 1 throws; otherwise
 * EncData is decrypted with the stored key and IV, decoded to ResICashBase, and the presenter's
 * fragment is asked to show its retry dialog. On failure an error dialog is shown, and pressing
 * its button can start a new login flow for certain codes.
 */
package app.identity;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.keyexchange.LoginFlow;
import app.register.ReVerifyIdFragment;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResICashBase;

/**
 * Callback：回應為加密資料 → 解密為 ResICashBase；成功後呼叫 showRetryDialog()。
 */
public final class ICashBaseCallback extends ProgressObserver<Response<BaseEncRes>> {
    public final ReVerifyIdPresenter owner;

    public ICashBaseCallback(ReVerifyIdPresenter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onFailure(Throwable error) {
        this.showError(error, (dialog, which) -> handleErrorDialog(error, dialog, which));
    }

    @Override
    public final void onResult(Response<BaseEncRes> result) throws Exception {
        BaseEncRes baseEncRes = result.body();
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        }
        // The body is kept inside the ApiException, so handleErrorDialog can read its RtnCode when
        // that exception reaches onFailure.
        if (baseEncRes.RtnCode != 1) {
            throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(result));
        }
        Context activity = this.owner.activity;
        String encData = baseEncRes.EncData;
        String key = IcpCrypto.decryptStoredAes(activity, activity.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
        String iv = IcpCrypto.decryptStoredAes(activity, activity.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
        // Decryption uses the same stored key and IV entries as the other encrypted responses,
        // with bytes taken in the platform default charset.
        byte[] decrypted = IcpCrypto.decryptAesBytes(encData, key.getBytes(), iv.getBytes());
        ResICashBase resICashBase = (ResICashBase) JsonDecoder.decodeJson(decrypted, LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, ResICashBase.class);
        // A null decode leaves the UI unchanged. Otherwise owner.callback must be a
        // ReVerifyIdFragment for the cast to succeed.
        if (resICashBase != null) {
            ReVerifyIdPresenter.VerifyCallback verifyCallback = this.owner.callback;
            ((ReVerifyIdFragment) verifyCallback).showRetryDialog();
        }
    }

    /** 對話框按下後，遇到特定錯誤碼時啟動 LoginFlow。 */
    private void handleErrorDialog(Throwable error, DialogInterface dialog, int which) {
        // Errors that are not ApiException, and codes other than 20013, 20016 and 20019, do
        // nothing further. For example, code 20016 starts a LoginFlow with the presenter's
        // apiManager and activity and the flag false.
        if (error instanceof ApiException) {
            int code = ((ApiException) error).getResBody().RtnCode;
            if (code == 20013 || code == 20016 || code == 20019) {
                ReVerifyIdPresenter presenter = this.owner;
                new LoginFlow(presenter.apiManager, presenter.activity, false).start();
            }
        }
    }

}
