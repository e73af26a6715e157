/*
 * Handles the response to the account check started by BaseActivity2.runSecurityCheck. It decrypts
 * the encrypted payload with a key and IV read from shared preferences. When the decoded
 * MainKeyResponse is not the main key, it sets a flag and launches security verification.
 */
package app.base2;

import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.PreferenceStore;
import app.model.MainKeyResponse;

import api.ApiObserver;

import crypto.IcpCrypto;

import android.content.Context;

import errors.EmptyResponseException;

import security.VerifySecurityBackType;
import security.VerifySecurityProcess;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

public final class SecurityCallback extends ApiObserver {

    /**
     * Used for preferences, decryption and starting the verify activity; the superclass receives
     * the first constructor argument instead.
     */
    private final Context context;

    public SecurityCallback(Context mContext, Context context) {
        super(mContext);
        this.context = context;
    }

    @Override
    public final void onResult(Object response) throws Exception {
        BaseEncRes baseEncRes;
        MainKeyResponse mainKeyResponse;
        // The response must be a retrofit Response whose body is a BaseEncRes; a null body throws
        // EmptyResponseException.
        baseEncRes = (BaseEncRes) ((Response<?>) response).body();
        if (baseEncRes == null) throw new EmptyResponseException();
        // Any RtnCode other than 1 leaves the response ignored.
        if (baseEncRes.RtnCode == 1) {
            String encData = baseEncRes.EncData;
            // The key and IV are stored encrypted and are decrypted by IcpCrypto first; their
            // string bytes then feed decryptToBytes.
            String key = IcpCrypto.decryptStored(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptStored(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
            byte[] byteMst = IcpCrypto.decryptToBytes(encData, key.getBytes(), iv.getBytes());
            mainKeyResponse = (MainKeyResponse) JsonDecoder.decodeJson(
                    byteMst, LogBuilders.newStringBuilder("DecodeToJson："),
                    byteMst, MainKeyResponse.class);
            if (!mainKeyResponse.isMainKey()) {
                PreferenceStore.setFlag021(context, true);
                // Starts in a new task with a back type that logs out and closes all activities.
                VerifySecurityActivity.startVerifySecurityInNewTask(context,
                        VerifySecurityProcess.verifySecurity,
                        VerifySecurityBackType.logoutCloseAllActivity);
            }
        }


    }

    @Override
    public final void onError(Throwable e) {
        // Errors are only logged; no verification is started.
        AppUtils.logError(e);
    }
}
