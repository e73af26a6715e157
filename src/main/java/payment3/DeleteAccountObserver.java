/*
 * Handles the reply to a delete-account request. A missing body, or a return code other than 1,
 * becomes an exception. Otherwise the encrypted payload is decrypted with the stored AES key and
 * IV and decoded, and then the fragment's payment methods are reloaded. Failures are logged and
 * shown in an error dialog.
 */
package payment3;

import android.content.Context;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import api.ProgressObserver;
import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class DeleteAccountObserver extends ProgressObserver {
    public final BankAccountListFragment fragment;
    /**
     * Context used to read the stored key material, kept separate from the one given to the
     * progress observer.
     */
    public final Context storeContext;

    public DeleteAccountObserver(BankAccountListFragment fragment, Context context, Context storeContext) {
        super(context);
        this.fragment = fragment;
        this.storeContext = storeContext;
    }

    @Override
    public final void onResult(Object obj) throws Exception {
        @SuppressWarnings("unchecked") Response<BaseEncRes> response = (Response<BaseEncRes>) obj;

        BaseEncRes resData = response.body();
        if (resData == null) {
            throw new EmptyResponseException();
        }

        // Any code other than 1 is treated as an error, with its text taken from ErrorMessages.
        if (resData.RtnCode != 1) {
            String errMsg = ErrorMessages.getErrorMessage(response);
            throw new ApiException(resData, errMsg);
        }

        Context context = this.storeContext;
        String encData = resData.EncData;

        // The key and the IV are each kept encrypted in the weldefen_002 preferences and are
        // decrypted before use.
        String aesKey = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
        String aesIv = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));
        byte[] decryptAesBytes = IcpCrypto.decryptAesBytes(encData, aesKey.getBytes(), aesIv.getBytes());

        BaseDecRes decRes = (BaseDecRes) JsonDecoder.decodeJson(decryptAesBytes, LogBuilders.newStringBuilder("DecodeToJson："), decryptAesBytes, BaseDecRes.class);
        fragment.accountLoader.toolActivity.loadPaymentMethods();

    }

    @Override
    public final void onFailure(Throwable throwable) {
        AppUtils.logError(throwable);
        // The error dialog's button listener does nothing further.
        showError(throwable, (dialogInterface, i) -> {
        });
    }
}
