/*
 * Handles the reply to the SMS-code check for CellPhoneRecoveryPresenter. On return code 1 it
 * decrypts the payload into a ResDecCheckAuthSMS. It then opens ShowUserCodeActivity with the
 * login token id and the returned user code, and finishes the current screen. Any other code shows
 * the server message under the verify-error title. Failures are logged and shown with
 * ShowUserCodeErrorListener.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import api.ProgressObserver;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import errors.EmptyResponseException;
import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCheckAuthSMS;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.user.ShowUserCodeActivity;

public final class PaymentTask extends ProgressObserver {
    public final CellPhoneRecoveryPresenter presenter;

    public PaymentTask(CellPhoneRecoveryPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new ShowUserCodeErrorListener());
    }

    @Override
    public final void onResult(Object o) throws Exception {
        // A null body is thrown as EmptyResponseException before RtnCode is read.
        BaseEncRes res = (BaseEncRes) ((retrofit2.Response) o).body();
        if (res == null) {
            throw new EmptyResponseException();
        }
        if (res.RtnCode == 1) {
            Context context = this.presenter.context;
            String encData = res.EncData;
            // The same encrypted KEY_002_006 and KEY_002_008 entries in weldefen_002 supply the
            // key and iv, read here through presenter.context.
            String key = IcpCrypto.decryptPreference(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptPreference(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
            byte[] decrypted = IcpCrypto.decryptData(encData, key.getBytes(), iv.getBytes());
            ResDecCheckAuthSMS sms = (ResDecCheckAuthSMS) JsonDecoder.decodeJson(decrypted,
                    LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, ResDecCheckAuthSMS.class);
            CellPhoneRecoveryPresenter presenter = this.presenter;
            Activity activity = presenter.activity;
            // LoginTokenID comes from the local input model's note field, while UserCode comes
            // from the decrypted reply.
            String loginTokenId = presenter.inputModel.note;
            String userCode = sms.UserCode;
            int defaultCode = ShowUserCodeActivity.DEFAULT_CODE;
            Intent intent = new Intent(activity, ShowUserCodeActivity.class);
            intent.putExtra("LoginTokenID", loginTokenId);
            intent.putExtra("UserCode", userCode);
            // The next screen is started first, then the transition is turned off and this
            // activity finishes, so the recovery screen is not left below ShowUserCodeActivity in
            // the back stack.
            activity.startActivity(intent);
            DialogUtils.disableTransition(activity);
            activity.finish();
        } else {
            Context context = presenter.context;
            DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.verifyErrorTitle), res.RtnMsg,
                    new NoOpClickListener(), presenter.context.getString(ResourceIdBlockF.confirmButton));
        }
    }
}
