/*
 * Handles the security-verification response for VerifySecurityController. A missing body raises
 * EmptyResponseException. On RtnCode 1, EncData is AES-decrypted with the stored key and IV and
 * decoded as BaseDecRes. The verification date is then saved and the controller moves on. Other
 * codes show a verify-failed dialog with the server's RtnMsg.
 */
package app.security;

import static app.res.StringResources.verifyFailedTitle;
import static app.res.StringResources.confirmButton;

import android.content.Context;

import api.ProgressObserver;
import app.auth.AppUtils;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import crypto.IcpCrypto;
import errors.EmptyResponseException;
import retrofit2.Response;
import security.dialog.SecurityVerifyHelper;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class RegisterResultHandler extends ProgressObserver<Response<BaseEncRes>> {
    public final VerifySecurityController presenter;
    
    public RegisterResultHandler(VerifySecurityController presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }
    
    @Override
    public final void onResult(Response<BaseEncRes> encRes) throws Exception {
        BaseEncRes res = encRes.body();
        if (res == null) throw new EmptyResponseException();
        if (res.RtnCode == 1) {
            Context context = presenter.activity;
            // The key and IV in the private preferences are stored encrypted, so each passes
            // through decryptStoredAes before its bytes go to decryptAesBytes.
            String key1 = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", "");
            key1 = IcpCrypto.decryptStoredAes(context,key1);
            String iv = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", "");
            iv = IcpCrypto.decryptStoredAes(context,iv);
            byte[] decData = IcpCrypto.decryptAesBytes(res.EncData, key1.getBytes(), iv.getBytes());
            BaseDecRes decRes = (BaseDecRes) JsonDecoder.decodeJson(decData, LogBuilders.newStringBuilder("DecodeToJson："), decData, BaseDecRes.class);
            // saveVerifyDate runs before navigateAfterVerify, so the date is stored before the
            // next screen takes over. If decryption or decoding throws, neither step runs.
            SecurityVerifyHelper.saveVerifyDate(presenter.activity);
            presenter.navigateAfterVerify();
        } else {
            Context context = presenter.activity;
            DialogUtils.showSimpleDialog(context,
                    context.getString(verifyFailedTitle),
                    res.RtnMsg,
                    new NoOpDialogListenerV1(),
                    presenter.activity.getString(confirmButton));
        }
    }
    
    @Override
    public final void onFailure(Throwable throwable) {
        AppUtils.logError(throwable);
        // Errors are logged, then shown in a dialog whose button does nothing beyond closing it.
        showError(throwable, (dialog, which) -> {
        });
    }
}
