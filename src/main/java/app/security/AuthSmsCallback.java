/*
 * Handles the server reply to the SMS-code send request on the user-code verify screen driven by
 * UserCodeVerifyPresenter. On return code 1 it decrypts the payload into a ResDecSendAuthSMS and
 * changes which fields can be edited. It may prefill the received code, then registers an
 * SMS-retrieval receiver and starts the presenter's countdown. Any other code shows the server
 * message in a notice dialog. Transport failures are logged and passed to showError with a click
 * handler that takes no action.
 */
package app.security;

import android.content.Context;
import android.content.IntentFilter;

import api.ProgressObserver;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.base.SmsReceiver;
import errors.EmptyResponseException;
import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;
import security.dialog.SecurityVerifyHelper;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecSendAuthSMS;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class AuthSmsCallback extends ProgressObserver {
    public final UserCodeVerifyPresenter presenter;

    public AuthSmsCallback(UserCodeVerifyPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new AuthSmsErrorListener());
    }

    @Override
    public final void onResult(Object o) throws Exception {
        // The raw result is a retrofit2 Response whose body is a BaseEncRes; a null body becomes
        // EmptyResponseException, so nothing below runs without a reply.
        BaseEncRes res = (BaseEncRes) ((retrofit2.Response) o).body();
        if (res == null) {
            throw new EmptyResponseException();
        }
        if (res.RtnCode == 1) {
            Context context = presenter.activity;
            String encData = res.EncData;
            // The key and iv are stored encrypted in preferences file weldefen_002 under
            // KEY_002_006 and KEY_002_008; each is decrypted first and its bytes are then used for
            // decryptData, so both values must already be saved when this reply arrives.
            String key = IcpCrypto.decryptPreference(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptPreference(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
            byte[] decrypted = IcpCrypto.decryptData(encData, key.getBytes(), iv.getBytes());
            ResDecSendAuthSMS sms = (ResDecSendAuthSMS) JsonDecoder.decodeJson(decrypted,
                    LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, ResDecSendAuthSMS.class);
            // After a successful send, the user code and phone number are locked and only the SMS
            // code field stays editable.
            presenter.view.binding.userCodeText.setEnabled(false);
            presenter.view.binding.cellPhoneText.setEnabled(false);
            presenter.view.binding.smsCodeText.setEnabled(true);
            presenter.inputModel.enabled = true;
            // The code is copied into the input status only when AppUtils.isReachable accepts it
            // for this activity; otherwise the field is left for the user to fill.
            if (AppUtils.isReachable(presenter.activity, sms.AuthCode)) {
                presenter.inputModel.status.set(sms.AuthCode);
            }

            // The receiver is given the same status field the prefill writes to, and it is stored
            // on the presenter so it outlives this callback.
            presenter.smsReceiver = new SmsReceiver(presenter.inputModel.status);
            SecurityVerifyHelper.checkVerifyStatus(presenter.activity);
            IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            presenter.activity.registerReceiver(presenter.smsReceiver, filter);
            // The countdown starts only after the receiver has been registered.
            presenter.startCountdown();
        } else {
            Context context = presenter.activity;
            DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.noticeTitle), res.RtnMsg,
                    new NoOpDialogListenerX2(), presenter.activity.getString(ResourceIdBlockF.confirmButton));
        }
    }
}
