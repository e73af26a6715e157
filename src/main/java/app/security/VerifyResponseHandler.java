/*
 * Handles the security verification response for VerifySecurityController and turns each return
 * code into an action. Code 1 decrypts and parses EncData, saves the verify date on the host and
 * lets the controller navigate on. Code 200007 and any unlisted failure code show a verify-failed
 * dialog with the server message, each with its own listener. Code 200008 hides the fragment's
 * second bottom view and, when an account is stored, shows a notice whose listener depends on the
 * verify process. A null body throws, and transport failures go through showError.
 */
package app.security;

import android.content.Context;
import android.content.DialogInterface;

import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;
import api.ProgressObserver;
import errors.EmptyResponseException;
import security.VerifySecurityBackType;
import security.VerifySecurityProcess;
import retrofit2.Response;
import security.dialog.SecurityPasswordDeviceSmsListener;
import security.dialog.SecurityPasswordPhoneSmsListener;
import security.dialog.SecurityPasswordRecoverySmsListener;
import security.dialog.SecurityPasswordRetrySmsListener;
import security.dialog.SecurityVerifyFlagListener;
import security.dialog.SecurityVerifyHelper;
import security.dialog.SecurityVerifyRetryListener;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import ui.listener.EntranceRouter;

/**
 * Handles the response of the security verification and shows the matching dialog.
 */
public final class VerifyResponseHandler extends ProgressObserver {

    public final VerifySecurityController controller;

    public VerifyResponseHandler(VerifySecurityController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public final void onResult(Object result) throws Exception {
        // The result is cast straight to Response; a result of another type fails with
        // ClassCastException before any check.
        BaseEncRes resBody = (BaseEncRes) ((Response) result).body();

        if (resBody == null) {
            throw new EmptyResponseException();
        }

        if (resBody.RtnCode == 1) {
            BaseEncRes responseBody = (BaseEncRes) resBody;
            String ENCData = responseBody.EncData;
            String key = IcpCrypto.decryptStoredAes(controller.activity, controller.activity.getSharedPreferences("weldefen_002",
                Context.MODE_PRIVATE).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptStoredAes(controller.activity, controller.activity.getSharedPreferences("weldefen_002",
                Context.MODE_PRIVATE).getString("KEY_002_008", ""));
            // Decryption and parsing come first, so if either throws, the verify date is not saved
            // and no navigation happens.
            byte[] DECdata = IcpCrypto.decryptAesBytes(ENCData, key.getBytes(), iv.getBytes());
            BaseDecRes decRes = (BaseDecRes) JsonDecoder.decodeJson(DECdata, LogBuilders.newStringBuilder("DecodeToJson："), DECdata, BaseDecRes.class);

            SecurityVerifyHelper.saveVerifyDate(controller.host);
            controller.navigateAfterVerify();
        } else if (resBody.RtnCode == 200007) {
            DialogUtils.showSimpleDialog(controller.activity,
                controller.activity.getString(ResourceIdBlockF.verifyFailedTitle),
                resBody.RtnMsg,
                new RetryClickListener(this),
                controller.activity.getString(ResourceIdBlockF.confirmButton));
        } else if (resBody.RtnCode == 200008) {
            // This runs for every 200008 response, before the stored-account check, so the view
            // changes even when no dialog follows.
            controller.fragment.hideSecondBottom();
            VerifySecurityActivity verifyActivity = controller.host;
            VerifySecurityProcess process = controller.viewModel.card;
            String msg = resBody.RtnMsg;
            // clean is true only when the back type is logoutCloseAllActivity. It is passed to the
            // two listeners that take it.
            boolean clean = controller.viewModel.detail == VerifySecurityBackType.logoutCloseAllActivity;

            // Without a stored account, no dialog is shown at all for this code.
            if (EntranceRouter.hasStoredAccount(verifyActivity)) {
                DialogInterface.OnClickListener listener;
                String title;
                // The server message is the default text. Only the branches using
                // SecurityVerifyFlagListener or SecurityVerifyRetryListener replace it with the
                // verifyLockedMessage resource.
                String message = msg;
                // Each listed process maps to its own listener, and all of them use the notice
                // title. For example, changeVerifySecurityPassword keeps RtnMsg and attaches
                // SecurityPasswordRecoverySmsListener.
                if (process == VerifySecurityProcess.verifySecurity) {
                    title = verifyActivity.getString(ResourceIdBlockF.noticeTitle);
                    message = verifyActivity.getString(ResourceIdBlockF.verifyLockedMessage);
                    listener = new SecurityVerifyFlagListener(verifyActivity, clean);
                } else if (process == VerifySecurityProcess.changeVerifySecurityPassword) {
                    title = verifyActivity.getString(ResourceIdBlockF.noticeTitle);
                    listener = new SecurityPasswordRecoverySmsListener(verifyActivity);
                } else if (process == VerifySecurityProcess.verifySecurityRecoveryGraphicLockForVerifySecurityPassword) {
                    title = verifyActivity.getString(ResourceIdBlockF.noticeTitle);
                    message = verifyActivity.getString(ResourceIdBlockF.verifyLockedMessage);
                    listener = new SecurityVerifyRetryListener(verifyActivity, clean);
                } else if (process == VerifySecurityProcess.changeVerifyRecoveryGraphicLockForVerifySecurityPassword) {
                    title = verifyActivity.getString(ResourceIdBlockF.noticeTitle);
                    listener = new SecurityPasswordRetrySmsListener(verifyActivity);
                } else if (process == VerifySecurityProcess.changeVerifySecurityPasswordForSetGraphicLock) {
                    title = verifyActivity.getString(ResourceIdBlockF.noticeTitle);
                    listener = new SecurityPasswordDeviceSmsListener(verifyActivity);
                } else if (process == VerifySecurityProcess.switchBiometricFingerprintVerifySecurityPassword) {
                    title = verifyActivity.getString(ResourceIdBlockF.noticeTitle);
                    listener = new SecurityPasswordPhoneSmsListener(verifyActivity);
                } else {
                    // A process that is not listed returns without a dialog, after the second
                    // bottom view has already been hidden.
                    return;
                }

                DialogUtils.showSimpleDialog(verifyActivity,
                    title,
                    message,
                    listener,
                    verifyActivity.getString(ResourceIdBlockF.confirmButton));
            }
        } else {
            // Codes other than 1, 200007 and 200008 land here. This dialog uses
            // ResendClickListener, where 200007 uses RetryClickListener.
            DialogUtils.showSimpleDialog(controller.activity,
                controller.activity.getString(ResourceIdBlockF.verifyFailedTitle),
                resBody.RtnMsg,
                new ResendClickListener(this),
                controller.activity.getString(ResourceIdBlockF.confirmButton));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        showError(error, new DismissDialogListenerZ0());
    }
}
