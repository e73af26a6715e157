/*
 * Handles the withdraw-account-bind response for AddMyBankAccountFormFragment. onResult unwraps
 * the Retrofit body. On code 1 it decrypts EncData with two stored preference values, decodes it
 * as BaseDecRes, and shows the code and message through the fragment's bankAccountFlow. Code
 * 200018 puts the server message into the form's bankAccountHint, and any other code throws
 * ApiException. Failures are logged, then shown in a dialog whose click listener is empty.
 */
package app.bankaccount;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;
import crypto.IcpCrypto;
import errors.ApiException;
import errors.EmptyResponseException;
import app.auth.AppUtils;
import retrofit2.Response;
import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class AddWithdrawAccountBindCallback extends ProgressObserver {
    public final AddMyBankAccountFormFragment fragment;
    public final Context appContext;

    public AddWithdrawAccountBindCallback(AddMyBankAccountFormFragment fragment, Context callerContext,
                                          Context callbackContext) {
        super(callerContext);
        this.fragment = fragment;
        // Used only to read the key preferences when decrypting.
        this.appContext = callbackContext;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new ErrorDismissListener());
    }

    /**
     * Its click does nothing, so closing the error leaves the form exactly as it was.
     */
    private static final class ErrorDismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    @Override
    public final void onResult(Object obj) throws Exception {
        Response<BaseEncRes> res = (Response<BaseEncRes>) obj;
        BaseEncRes clientRes = res.body();
        // A response with no body is reported as EmptyResponseException rather than as a server
        // code.
        if (clientRes == null) {
            throw new EmptyResponseException();
        }
        int rtnCode = clientRes.RtnCode;
        if (rtnCode == 1) {
            Context ctx = appContext;
            // Both key values come from the same preference file, and each is decrypted with the
            // context before use. A missing entry is read as an empty string.
            byte[] decrypted = IcpCrypto.decryptAesBytes(clientRes.EncData,
                    IcpCrypto.decryptStoredAes(ctx, ctx.getSharedPreferences("weldefen_002", 0)
                            .getString("KEY_002_006", "")).getBytes(),
                    IcpCrypto.decryptStoredAes(ctx, ctx.getSharedPreferences("weldefen_002", 0)
                            .getString("KEY_002_008", "")).getBytes());
            BaseDecRes clientJsonRes = (BaseDecRes) JsonDecoder.decodeJson(decrypted, LogBuilders.newStringBuilder
                    ("DecodeToJson："), decrypted, BaseDecRes.class);
            // The message shown comes from the outer response fields, not from the decoded object.
            fragment.bankAccountFlow.showMessage(clientRes.RtnCode, clientRes.RtnMsg);
        } else if (rtnCode == 200018) {
            // Code 200018 is not raised as an error; its message is written into the observable
            // hint on the form model, and the form stays on screen.
            fragment.model.bankAccountHint.set(clientRes.RtnMsg);
        } else {
            throw new ApiException(clientRes, ErrorMessages.getErrorMessage(res));
        }
    }
}
