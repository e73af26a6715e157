/*
 * Controls the security password screen hosted by VerifySecurityActivity. Each text change updates
 * the key-in count and the view model's cardId. Once six characters are entered, the password is
 * sent through NetworkApiClient as VerifySecurityRequest, built by SecurityPwdRequest, and
 * VerifyResponseHandler handles the reply. checkFingerprintSetting offers biometric authentication
 * instead, and navigateAfterVerify decides where to go after a successful check.
 */
package app.security;

import android.content.Context;
import android.content.DialogInterface;

import api.ApiServiceHolder;
import app.auth.BiometricHelper;
import app.auth.BiometricStatus;
import security.GraphicLockType;
import app.model.CardViewModel;
import app.res.ResourceIdBlockF;
import app.verify.VerifySecurityPasswordFragment;
import netrequest.NetworkApiClient;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

/**
 * 變更 / 驗證安全密碼表單控制器。
 */
public final class VerifySecurityController {

    public RecoveryCall recoveryCall;

    /**
     * Created on the first submit and reused by every later submit.
     */
    public VerifySecurityRequest changeCall;

    public VerifySecurityActivity activity;

    /**
     * Holds the same instance as activity; both are set from the constructor argument.
     */
    public VerifySecurityActivity host;

    /** 安全密碼輸入片段 */
    public VerifySecurityPasswordFragment fragment;

    /** 驗證流程 view model：存放目前輸入的密碼與驗證流程類型 */
    public CardViewModel viewModel;

    public NetworkApiClient apiClient;

    public VerifySecurityController(VerifySecurityActivity activity,
                                    VerifySecurityPasswordFragment fragment,
                                    CardViewModel viewModel) {
        this.activity = activity;
        this.host = activity;
        this.fragment = fragment;
        this.viewModel = viewModel;
        // One client per controller, created with a new ApiServiceHolder and shared by all
        // submits.
        this.apiClient = new NetworkApiClient(
                activity, new ApiServiceHolder());
    }

    public final void navigateAfterVerify() {
        switch (viewModel.card) {
            // Only this recovery process cancels with GraphicLockType.recoverySet; every other
            // process finishes with a result.
            case verifySecurityRecoveryGraphicLockForVerifySecurityPassword:
                activity.notifyCancel(GraphicLockType.recoverySet);
                break;
            default:
                activity.finishWithResult();
                break;
        }
    }

    // 更新密碼欄位；輸入滿 6 碼即送出驗證
    public final void onPasswordChanged(String password) {
        // Example: "12345" sets the count to 5 and resets the left button; "123456" or "1234567"
        // submits, so each further keystroke at six or more characters tries to submit again.
        this.fragment.binding.passwordLayout.setKeyInCount(
                password.length());
        this.viewModel.cardId = password;

        if (password.length() >= 6) {
            submitPassword();
        } else {
            this.fragment.binding.bottomLayoutComponent.resetLeftButtonBackground();
        }
    }

    // 已設定生物辨識則啟動驗證，否則顯示提示
    public final void checkFingerprintSetting() {
        BiometricStatus status = BiometricHelper.getBiometricStatus(activity);

        // Only BiometricStatus.Yes starts authentication, with BiometricAuthCallback calling back
        // into this controller; every other status shows the not-set notice.
        if (status == BiometricStatus.Yes) {
            BiometricHelper.authenticate(activity,
                    new BiometricAuthCallback(this));
            return;
        }

        final Context ctx = activity;
        String msg = ctx.getString(ResourceIdBlockF.biometricNotSetMessage);
        // The notice's dismiss button takes no further action.
        DialogInterface.OnClickListener no = (dialog, which) -> {};
        DialogUtils.showSimpleDialog(ctx,
                ctx.getString(ResourceIdBlockF.noticeTitle),
                msg,
                no,
                ctx.getString(ResourceIdBlockF.dismissButton));
    }

    public final void submitPassword() {
        // While the view model's state reports debounced, the submit is dropped without sending a
        // request.
        if (this.viewModel.state.isDebounced()) {
            return;
        }
        // A new handler is created for each submit, bound to the fragment's current activity.
        VerifyResponseHandler handler = new VerifyResponseHandler(
                this, fragment.getActivity());
        NetworkApiClient client = this.apiClient;
        if (changeCall == null) {
            changeCall = new VerifySecurityRequest();
        }
        client.subscribe(
                client.execute(changeCall,
                        new SecurityPwdRequest(this)),
                handler);
    }
}
