/*
 * Handles the login-info response. Any RtnCode other than 1 throws. Otherwise EncData is
 * AES-decrypted with a key and IV read from preferences, parsed into ResDecGetLoginInfo and saved
 * through EntranceRouter together with the decrypted JSON text. Only then is the view told that
 * login succeeded. On failure the throwable is logged and shown in a dialog.
 */
package app.identity;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;
import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.base2.BaseActivity2;
import crypto.IcpCrypto;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetLoginInfo;
import ui.listener.EntranceRouter;

public final class LoginInfoObserver extends ProgressObserver {
    public final RegisterFlowPresenter presenter;

    /**
     * Click listener with an empty body, so the error dialog only closes.
     */
    public static final class LoginDialogDismissListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    public LoginInfoObserver(RegisterFlowPresenter registerFlowPresenter, Context context) {
        super(context);
        this.presenter = registerFlowPresenter;
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        this.showError(error, new LoginDialogDismissListener());
    }

    @Override
    public final void onResult(Object response) throws Exception {
        Response<BaseEncRes> response1 = (Response<BaseEncRes>) response;
        BaseEncRes responseBody = response1.body();
        if (responseBody == null) {
            throw new EmptyResponseException();
        }
        if (responseBody.RtnCode != 1) {
            throw new ApiException(responseBody, ErrorMessages.getErrorMessage(response1));
        }
        Context context = this.presenter.activity;
        String encData = responseBody.EncData;
        // The AES key and IV are read in encrypted form from the "weldefen_002" preferences and
        // decrypted with decryptStoredAes before use.
        String aesKey = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
        String aesIv = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
        // The key and IV bytes come from String.getBytes, which uses the platform default charset.
        byte[] decrypted = IcpCrypto.decryptAesBytes(encData, aesKey.getBytes(), aesIv.getBytes());
        // decodeJson receives the decrypted bytes twice, along with a StringBuilder labelled
        // DecodeToJson, and its result is cast to ResDecGetLoginInfo.
        ResDecGetLoginInfo loginInfo = (ResDecGetLoginInfo) JsonDecoder.decodeJson(decrypted, LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, ResDecGetLoginInfo.class);
        BaseActivity2 activity = this.presenter.activity;
        // The same preference reads and decryption run a second time to get the plain text that
        // saveLoginInfo stores next to the parsed object; new String also uses the default
        // charset.
        String encData1 = responseBody.EncData;
        String aesKey1 = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
        String aesIv1 = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
        byte[] decrypted1 = IcpCrypto.decryptAesBytes(encData1, aesKey1.getBytes(), aesIv1.getBytes());
        EntranceRouter.saveLoginInfo(activity, loginInfo, new String(decrypted1));
        // The view is notified only after the login info has been saved.
        this.presenter.view.showLoginSuccess();
    }
}
