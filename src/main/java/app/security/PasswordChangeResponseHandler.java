/*
 * Handles the login password change response for PasswordConfirmChecker. On RtnCode 1 it decrypts
 * and parses EncData with the stored key and IV, then shows a success dialog whose listener holds
 * this handler; the message depends on the checker's input model. Any other code shows a
 * change-failed dialog with the server's RtnMsg instead of throwing. Transport failures are logged
 * and shown through showError.
 */
package app.security;

import android.content.Context;

import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;
import api.ProgressObserver;
import errors.EmptyResponseException;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * Handles the response of the login password change and shows the result dialog.
 */
public final class PasswordChangeResponseHandler extends ProgressObserver {

    public final PasswordConfirmChecker checker;

    public PasswordChangeResponseHandler(PasswordConfirmChecker checker, Context context) {
        super(context);
        this.checker = checker;
    }

    @Override
    public final void onResult(Object result) throws Exception {
        BaseEncRes resBody = (BaseEncRes) ((Response) result).body();

        // Only a null body throws here; non-success codes are handled below with dialogs.
        if (resBody == null) {
            throw new EmptyResponseException();
        }

        if (resBody.RtnCode == 1) {
            BaseEncRes responseBody = (BaseEncRes) resBody;
            String ENCData = responseBody.EncData;
            String key = IcpCrypto.decryptStoredAes(checker.activity, checker.activity.getSharedPreferences("weldefen_002",
                Context.MODE_PRIVATE).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptStoredAes(checker.activity, checker.activity.getSharedPreferences("weldefen_002",
                Context.MODE_PRIVATE).getString("KEY_002_008", ""));
            // If decryption or JSON parsing throws, the success dialog below is never shown.
            byte[] DECdata = IcpCrypto.decryptAesBytes(ENCData, key.getBytes(), iv.getBytes());
            BaseDecRes decRes = (BaseDecRes) JsonDecoder.decodeJson(DECdata, LogBuilders.newStringBuilder("DecodeToJson："), DECdata, BaseDecRes.class);

            // When inputModel.checked is true the shorter message is used; otherwise the text also
            // asks the user to log in again.
            String note = checker.inputModel.checked ? "登入密碼已變更" : "登入密碼已變更，請重新登入";
            DialogUtils.showSimpleDialog(checker.activity,
                checker.activity.getString(ResourceIdBlockF.setSuccessTitle),
                note,
                new FinishActivityListener(this),
                checker.activity.getString(ResourceIdBlockF.confirmButton)
            );
        } else {
            // Code 200003 and every other failure code show the same title and RtnMsg. They differ
            // only in the click listener passed to the dialog.
            if (resBody.RtnCode == 200003) {
                DialogUtils.showSimpleDialog(checker.activity,
                    checker.activity.getString(ResourceIdBlockF.changeFailedTitle),
                    resBody.RtnMsg,
                    new NoOpClickListener2(),
                    checker.activity.getString(ResourceIdBlockF.confirmButton)
                );
            } else {
                DialogUtils.showSimpleDialog(checker.activity,
                    checker.activity.getString(ResourceIdBlockF.changeFailedTitle),
                    resBody.RtnMsg,
                    new NoOpCancelListener(),
                    checker.activity.getString(ResourceIdBlockF.confirmButton)
                );
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        showError(error, new DismissDialogListenerX3());
    }
}
