/*
 * Reacts to biometric results for a VerifySecurityController, doing its work on the controller
 * activity's UI thread. Errors produce a notice dialog except for three silenced codes. Success
 * sends a fingerprint-check request whose outcome goes to RegisterResultHandler.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import app.auth.AuthCallback;
import app.res.ResourceIdBlockF;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import security.dialog.EmptyDialogListenerM;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class BiometricAuthCallback extends AuthCallback {
    public final VerifySecurityController owner;

    public BiometricAuthCallback(VerifySecurityController owner) { this.owner = owner; }

    @Override
    public void onError(int errorCode, final CharSequence errString) {
        // Error codes 5, 10 and 13 show nothing; every other code shows a dialog.
        boolean show = errorCode != 5 && errorCode != 10 && errorCode != 13;
        if (show) {
            this.owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Context c = owner.activity;
                    // An empty errString falls back to the biometricErrorFormat string filled with
                    // the numeric code.
                    String message = TextUtils.isEmpty(errString)
                            ? String.format(c.getString(ResourceIdBlockF.biometricErrorFormat), errorCode)
                            : errString.toString();
                    DialogUtils.showSimpleDialog(c,
                            c.getString(ResourceIdBlockF.noticeTitle),
                            message,
                            new EmptyDialogListenerM(),
                            c.getString(ResourceIdBlockF.confirmButton));
                }
            });
        }
    }

    @Override
    public void onSuccess() {
        this.owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VerifySecurityController proc = owner;
                RegisterResultHandler resultProc = new RegisterResultHandler(proc, proc.activity);
                NetworkApiClient helper = proc.apiClient;
                // The RecoveryCall is created on the first success and kept on the controller, so
                // later successes reuse it.
                if (proc.recoveryCall == null) {
                    proc.recoveryCall = new RecoveryCall();
                }
                FingerprintCheckRequest reqInit = new FingerprintCheckRequest(proc);
                RequestChain flow = helper.execute(proc.recoveryCall, reqInit);
                helper.subscribe(flow, resultProc);
            }
        });
    }

    /**
     * Cancel and failure callbacks take no action.
     */
    @Override
    public void onCancel() { }
    @Override
    public void onFailure() { }
}
