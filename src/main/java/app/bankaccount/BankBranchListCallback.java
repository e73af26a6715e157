/*
 * Receives the branch list for the bank chosen in the form. A body with code 1 is decrypted with
 * the same two stored preference values as the other callbacks, then decoded into
 * ResDecListBankBranch. The list is cached on fragment.bankBranches and passed to
 * showBranchSpinner. A missing body or any other code throws. Failures show an error dialog with
 * an empty click listener and, unlike the other two callbacks, are not logged through AppUtils.
 */
package app.bankaccount;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;
import crypto.IcpCrypto;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;
import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecListBankBranch;

public final class BankBranchListCallback extends ProgressObserver {
    public final AddMyBankAccountFormFragment fragment;
    public final Context appContext;

    public BankBranchListCallback(AddMyBankAccountFormFragment fragment, Context callerContext, Context callbackContext) {
        super(callerContext);
        this.fragment = fragment;
        this.appContext = callbackContext;
    }

    @Override
    public final void onFailure(Throwable e) {
        // Only the error dialog is shown; the form and any cached branch list stay unchanged.
        showError(e, new BranchErrorDismissListener());
    }

    private static final class BranchErrorDismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    @Override
    public final void onResult(Object obj) throws Exception {
        Response<BaseEncRes> res = (Response<BaseEncRes>) obj;
        BaseEncRes clientRes = res.body();
        if (clientRes == null) {
            throw new EmptyResponseException();
        } else if (clientRes.RtnCode != 1) {
            throw new ApiException(clientRes, ErrorMessages.getErrorMessage(res));
        } else {
            Context ctx = appContext;
            // Each key value is read from preferences and decrypted with the context before it
            // decrypts EncData; a missing entry is read as an empty string.
            byte[] decrypted = IcpCrypto.decryptAesBytes(clientRes.EncData,
                    IcpCrypto.decryptStoredAes(ctx, ctx.getSharedPreferences("weldefen_002", 0)
                            .getString("KEY_002_006", "")).getBytes(),
                    IcpCrypto.decryptStoredAes(ctx, ctx.getSharedPreferences("weldefen_002", 0)
                            .getString("KEY_002_008", "")).getBytes());
            ResDecListBankBranch clientJsonRes = (ResDecListBankBranch) JsonDecoder.decodeJson(decrypted,
                    LogBuilders.newStringBuilder("DecodeToJson："), decrypted, ResDecListBankBranch.class);
            ResDecListBankBranch resData = clientJsonRes;

            AddMyBankAccountFormFragment fragment = this.fragment;
            // The assignment caches the list before it is shown, so BankBranchClickListener skips
            // the request on later taps. If the list is null or empty, the next tap fetches again.
            fragment.showBranchSpinner(fragment.bankBranches = resData.BranchList);
        }
    }
}
