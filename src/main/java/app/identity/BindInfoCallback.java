/*
 * Handles the bind-info response. A missing body throws EmptyResponseException. RtnCode 1 decrypts
 * EncData with a stored key and IV, decodes it to ResDecICashBindInfo, and gives a VerifyData
 * built from it to the presenter and its fragment. Codes 200013 to 200016 show the server's RtnMsg
 * in a dialog, and every other code throws ApiException.
 */
package app.identity;

import android.content.Context;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.register.ReVerifyIdFragment;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import app.verify.VerifyData;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecICashBindInfo;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * Callback：取得iCash綁定資訊。
 * 回應為加密資料 → 解密為 ResDecICashBindInfo → 建立 ReverifyIdData 並回報。
 */
public final class BindInfoCallback extends ProgressObserver<Response<BaseEncRes>> {
    /**
     * The presenter supplies the activity used for preferences and dialogs, receives idInfo, and
     * holds the callback that is shown the result.
     */
    public final ReVerifyIdPresenter owner;

    public BindInfoCallback(ReVerifyIdPresenter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onFailure(Throwable error) {
        this.showError(error, (dialog, which) -> {});
    }

    @Override
    public final void onResult(Response<BaseEncRes> result) throws Exception {
        BaseEncRes baseEncRes = result.body();
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        }
        int n = baseEncRes.RtnCode;
        if (n == 1) {
            Context activity = this.owner.activity;
            String encData = baseEncRes.EncData;
            // The key and the IV are each read from the same preferences file and passed through
            // decryptStoredAes before use. Their bytes are taken with the platform default
            // charset.
            String key = IcpCrypto.decryptStoredAes(activity, activity.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptStoredAes(activity, activity.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
            byte[] decrypted = IcpCrypto.decryptAesBytes(encData, key.getBytes(), iv.getBytes());
            ResDecICashBindInfo resDecICashBindInfo = (ResDecICashBindInfo) JsonDecoder.decodeJson(decrypted, LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, ResDecICashBindInfo.class);
            if (resDecICashBindInfo != null) {
                // idInfo is stored before the fragment is called, so the presenter already holds
                // the data the fragment receives. owner.callback must be a ReVerifyIdFragment, or
                // the cast below throws ClassCastException. A null decode skips both steps.
                this.owner.idInfo = new VerifyData(resDecICashBindInfo);
                ReVerifyIdPresenter.VerifyCallback verifyCallback = this.owner.callback;
                VerifyData idInfo = this.owner.idInfo;
                ((ReVerifyIdFragment) verifyCallback).showVerifyData(idInfo);
            }
        } else if (n != 200013 && n != 200015 && n != 200016) {
            // This branch is reached for every code except 1, 200013, 200015 and 200016. For
            // example, 200014 shows RtnMsg with no click listener, while 200017 throws.
            if (n != 200014) {
                throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(result));
            }
            DialogUtils.showMessageDialog(this.owner.activity, baseEncRes.RtnMsg, null);
        } else {
            // Codes 200013, 200015 and 200016 get a listener that dismisses the dialog when
            // pressed.
            DialogUtils.showMessageDialog(this.owner.activity, baseEncRes.RtnMsg, (dialog, which) -> dialog.dismiss());
        }
    }

}
