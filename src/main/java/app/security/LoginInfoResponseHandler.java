/*
 * Handles the encrypted login info response for the security password flow. On RtnCode 1 it reads
 * a stored key and IV from the activity's private preferences and unwraps each with
 * decryptStoredAes. It then AES-decrypts EncData, parses the JSON into ResDecGetLoginInfo, saves
 * it with the decrypted text through EntranceRouter, and tells the navigator the setup is
 * complete. A null body or any other code throws, and failures are logged and shown in an error
 * dialog.
 */
package app.security;

import android.app.Activity;
import android.content.Context;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import crypto.IcpCrypto;
import api.ProgressObserver;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetLoginInfo;
import ui.listener.EntranceRouter;

/**
 * Decrypts the login info response, stores it and completes the setup.
 */
public final class LoginInfoResponseHandler extends ProgressObserver {

    public final SecurityPasswordPresenter presenter;

    public LoginInfoResponseHandler(SecurityPasswordPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object result) throws Exception {
        Response response = (Response) result;
        BaseEncRes resBody = (BaseEncRes) response.body();

        // A null body throws before any decryption, so the preferences are never read in that
        // case.
        if (resBody == null) {
            throw new EmptyResponseException();
        }

        if (resBody.RtnCode == 1) {
            BaseEncRes responseBody = (BaseEncRes) resBody;
            String encData = responseBody.EncData;
            // An absent preference entry falls back to an empty string before unwrapping. The
            // unwrapped key and IV are then used as their bytes in the platform default charset.
            String key = IcpCrypto.decryptStoredAes(this.presenter.activity, this.presenter.activity.getSharedPreferences("weldefen_002",
                Context.MODE_PRIVATE).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptStoredAes(this.presenter.activity, this.presenter.activity.getSharedPreferences("weldefen_002",
                Context.MODE_PRIVATE).getString("KEY_002_008", ""));
            byte[] decrypted = IcpCrypto.decryptAesBytes(encData, key.getBytes(), iv.getBytes());
            ResDecGetLoginInfo decRes = (ResDecGetLoginInfo) JsonDecoder.decodeJson(decrypted, LogBuilders.newStringBuilder("DecodeToJson："),
                decrypted, ResDecGetLoginInfo.class);

            Activity activity = this.presenter.activity;
            // The same EncData is decrypted again with a freshly read key and IV. decrypted2
            // supplies the text that is stored next to the parsed object.
            String encData2 = responseBody.EncData;
            String key2 = IcpCrypto.decryptStoredAes(this.presenter.activity, this.presenter.activity.getSharedPreferences("weldefen_002",
                Context.MODE_PRIVATE).getString("KEY_002_006", ""));
            String iv2 = IcpCrypto.decryptStoredAes(this.presenter.activity, this.presenter.activity.getSharedPreferences("weldefen_002",
                Context.MODE_PRIVATE).getString("KEY_002_008", ""));
            byte[] decrypted2 = IcpCrypto.decryptAesBytes(encData2, key2.getBytes(), iv2.getBytes());
            EntranceRouter.saveLoginInfo(activity, decRes, new String(decrypted2));
            // Completion is signalled only after the login info has been saved, so the next step
            // runs with the stored data in place.
            this.presenter.navigator.onSetupComplete();
        } else {
            throw new ApiException(resBody, ErrorMessages.getErrorMessage(response));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        showError(error, new DismissDialogListenerW3());
    }
}
