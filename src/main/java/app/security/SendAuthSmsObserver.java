/*
 * Handles the encrypted reply to the send-auth-SMS call. The Retrofit body is checked, then
 * decrypted with a key and IV taken from stored preferences and decoded into ResDecSendAuthSMS.
 * The result is applied to the presenter's activity bindings and input model. This writes
 * presenter.smsReceiver and registers it on presenter.activity, so the presenter holds that
 * receiver afterwards. Any return code other than success shows the server's message instead.
 */
package app.security;

import android.content.Context;
import android.content.IntentFilter;

import api.ProgressObserver;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.base.SmsReceiver;
import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;
import errors.EmptyResponseException;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecSendAuthSMS;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * Send-auth-SMS response on the user code recovery screen (CellPhoneRecoveryPresenter). On
 * success the phone and ID fields lock (ID edits are no longer checked), SMS entry opens, a code the
 * server returns is prefilled, the SMS receiver listens for the code, and the resend countdown
 * starts.
 */
public final class SendAuthSmsObserver extends ProgressObserver {
    public final CellPhoneRecoveryPresenter presenter;

    public SendAuthSmsObserver(CellPhoneRecoveryPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        // Failures are logged, then shown through the ProgressObserver error dialog, whose button
        // does nothing further.
        showError(e, (dialog, which) -> { });
    }

    @Override
    public final void onResult(Object o) throws Exception {
        // The casts assume a retrofit2.Response whose body is a BaseEncRes; anything else throws
        // ClassCastException out of onResult.
        BaseEncRes res = (BaseEncRes) ((retrofit2.Response) o).body();
        // A missing body is thrown as EmptyResponseException rather than handled like a failed
        // return code.
        if (res == null) {
            throw new EmptyResponseException();
        }
        Context context = presenter.context;
        // Only RtnCode 1 decrypts EncData; every other code goes to the notice dialog showing
        // RtnMsg.
        if (res.RtnCode == 1) {
            // Key and IV are kept encrypted in preferences, so each is decrypted before its bytes
            // are passed to decryptData.
            String key = IcpCrypto.decryptPreference(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptPreference(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
            byte[] decrypted = IcpCrypto.decryptData(res.EncData, key.getBytes(), iv.getBytes());
            ResDecSendAuthSMS sms = (ResDecSendAuthSMS) JsonDecoder.decodeJson(decrypted,
                    LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, ResDecSendAuthSMS.class);
            presenter.activity.binding.cellPhoneText.setEnabled(false);
            presenter.activity.binding.idnoText.setEnabled(false);
            presenter.activity.binding.smsCodeText.setEnabled(true);
            presenter.inputModel.selected = true;
            // The SMS code field is inputModel.date.
            if (AppUtils.isReachable(presenter.activity, sms.AuthCode)) {
                // The returned code is written only when isReachable accepts it; otherwise the
                // field stays as it was.
                presenter.inputModel.date.set(sms.AuthCode);
            }
            // The receiver is handed the SMS code field itself, the same observable the prefill
            // above writes to.
            presenter.smsReceiver = new SmsReceiver(presenter.inputModel.date);
            IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            // The receiver is registered on the activity, so it has to be unregistered from that
            // same activity.
            presenter.activity.registerReceiver(presenter.smsReceiver, filter);
            presenter.startCountdown();
        } else {
            // The confirm button only closes the dialog, and the phone and ID fields stay
            // editable.
            DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.noticeTitle), res.RtnMsg,
                    (dialog, which) -> { }, context.getString(ResourceIdBlockF.confirmButton));
        }
    }
}
