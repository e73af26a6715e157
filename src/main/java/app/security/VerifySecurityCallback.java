/*
 * Handles the reply to the security check for VerifySecurityPresenter and branches on the return
 * code. Code 1 decrypts the payload, saves the verify date and then moves on according to the
 * current process. Code 200007 shows the server message with OuterDialogListener. Code 200008
 * shows a locked or retry dialog chosen by the process. Any other code shows the message with
 * StopTimerClickListener, and failures are logged and shown with VerifySecurityErrorListener.
 */
package app.security;

import android.content.Context;

import api.ProgressObserver;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import errors.EmptyResponseException;
import security.VerifySecurityBackType;
import security.VerifySecurityProcess;
import app.model.CardPresenterModel;
import app.res.ResourceIdBlockF;
import app.util.ActivityUtils;
import crypto.IcpCrypto;
import security.dialog.GraphicLockRecoveryRetrySmsListener;
import security.dialog.GraphicLockRecoverySmsListener;
import security.dialog.GraphicLockVerifyRetryListener;
import security.dialog.SecurityVerifyDismissListener;
import security.dialog.SecurityVerifyHelper;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecSendAuthSMS;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

public final class VerifySecurityCallback extends ProgressObserver {
    public final VerifySecurityPresenter presenter;

    public VerifySecurityCallback(VerifySecurityPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new VerifySecurityErrorListener());
    }

    @Override
    public final void onResult(Object o) throws Exception {
        // A null body is thrown as EmptyResponseException before any branch runs.
        BaseEncRes res = (BaseEncRes) ((retrofit2.Response) o).body();
        if (res == null) {
            throw new EmptyResponseException();
        }
        int code = res.RtnCode;
        // closeAll starts true and can only be cleared in the 200008 branch, the only branch that
        // reads it.
        boolean closeAll = true;
        if (code == 1) {
            Context context = presenter.verifyActivity;
            String encData = res.EncData;
            // The key and iv come from the encrypted KEY_002_006 and KEY_002_008 entries in
            // weldefen_002, read through presenter.verifyActivity.
            String key = IcpCrypto.decryptPreference(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptPreference(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
            byte[] decrypted = IcpCrypto.decryptData(encData, key.getBytes(), iv.getBytes());
            ResDecSendAuthSMS sms = (ResDecSendAuthSMS) JsonDecoder.decodeJson(decrypted,
                    LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, ResDecSendAuthSMS.class);
            // The verify date is saved through presenter.activity, a separate field from the
            // verifyActivity used for decryption, before any navigation.
            SecurityVerifyHelper.saveVerifyDate(presenter.activity);
            VerifySecurityActivity activity = presenter.activity;
            // The branch depends on the enum's ordinal: only the constant at position 4 opens the
            // verify page, and every other process finishes with a result, so reordering
            // VerifySecurityProcess changes this routing.
            switch (presenter.model.card.ordinal()) {
                case 4:
                    activity.showVerifyPage();
                    break;
                default:
                    activity.finishWithResult();
                    break;
            }
        } else if (code == 200007) {
            Context context = presenter.verifyActivity;
            DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.verifyFailedTitle), res.RtnMsg,
                    new OuterDialogListener(this), presenter.verifyActivity.getString(ResourceIdBlockF.confirmButton));
        } else if (code == 200008) {
            VerifySecurityActivity activity = presenter.activity;
            CardPresenterModel model = presenter.model;
            VerifySecurityProcess process = model.card;
            String message = res.RtnMsg;
            // closeAll stays true only when the back type is logoutCloseAllActivity; it reaches
            // only the listeners of the two locked-message dialogs.
            if (model.detail != VerifySecurityBackType.logoutCloseAllActivity) {
                closeAll = false;
            }
            // 依目前的驗證流程顯示對應的錯誤提示
            if (ActivityUtils.isAlive(activity)) {
                // The two verify processes show the fixed verifyLockedMessage, while the two
                // change processes show the server's RtnMsg.
                if (process == VerifySecurityProcess.verifySecurity) {
                    DialogUtils.showSimpleDialog(activity, activity.getString(ResourceIdBlockF.verifyFailedTitle),
                            activity.getString(ResourceIdBlockF.verifyLockedMessage),
                            new SecurityVerifyDismissListener(activity, closeAll),
                            activity.getString(ResourceIdBlockF.confirmButton));
                } else if (process == VerifySecurityProcess.changeVerifyGraphicLock) {
                    DialogUtils.showSimpleDialog(activity, activity.getString(ResourceIdBlockF.verifyFailedTitle),
                            message, new GraphicLockRecoverySmsListener(activity),
                            activity.getString(ResourceIdBlockF.confirmButton));
                } else if (process == VerifySecurityProcess.verifySecurityRecoverySecurityPasswordForVerifyGraphicLock) {
                    DialogUtils.showSimpleDialog(activity, activity.getString(ResourceIdBlockF.verifyFailedTitle),
                            activity.getString(ResourceIdBlockF.verifyLockedMessage),
                            new GraphicLockVerifyRetryListener(activity, closeAll),
                            activity.getString(ResourceIdBlockF.confirmButton));
                } else if (process == VerifySecurityProcess.changeVerifyRecoverySecurityPasswordForVerifyGraphicLock) {
                    DialogUtils.showSimpleDialog(activity, activity.getString(ResourceIdBlockF.verifyFailedTitle),
                            message, new GraphicLockRecoveryRetrySmsListener(activity),
                            activity.getString(ResourceIdBlockF.confirmButton));
                }
            }
        } else {
            Context context = presenter.verifyActivity;
            DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.verifyFailedTitle), res.RtnMsg,
                    new StopTimerClickListener(this), presenter.verifyActivity.getString(ResourceIdBlockF.confirmButton));
        }
    }
}
