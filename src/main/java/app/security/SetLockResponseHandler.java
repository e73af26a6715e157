/*
 * Handles the response to setting the security password and picks the next step from the model's
 * cardInfo. A null body or any code other than 1 throws. On success the register flow either
 * offers biometrics or moves to the graphic lock prompt, and the recovery flow shows a success
 * dialog. The maturity-date flow shows a dialog or finishes setup, depending on the flag given at
 * construction. Failures are logged and shown in a dialog whose button does nothing.
 */
package app.security;

import android.content.Context;

import app.account.ErrorMessages;
import app.auth.AppUtils;
import app.auth.BiometricHelper;
import app.auth.BiometricStatus;
import app.res.ResourceIdBlockF;
import api.ProgressObserver;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * Handles the response of setting the security password and continues the flow by its detail type.
 */
public final class SetLockResponseHandler extends ProgressObserver {

    public final SecurityPasswordPresenter flow;
    /**
     * Set by the creator and read only in the maturityDateSet case.
     */
    public final boolean maturityDateSetFlag;

    public SetLockResponseHandler(SecurityPasswordPresenter flow, Context context, boolean maturityDateSetFlag) {
        super(context);
        this.flow = flow;
        this.maturityDateSetFlag = maturityDateSetFlag;
    }

    @Override
    public final void onResult(Object result) throws Exception {
        Response response = (Response) result;
        BaseEncRes resBody = (BaseEncRes) response.body();

        if (resBody == null) {
            throw new EmptyResponseException();
        }

        if (resBody.RtnCode == 1) {
            switch (flow.model.cardInfo) {
                case registerSet:
                    // When biometrics report Yes, a two-button dialog is shown and the method
                    // returns, so the next step is left to that dialog's listeners. Any other
                    // status goes straight to showSetGraphicLockPrompt.
                    if (BiometricHelper.getBiometricStatus(flow.navigator) == BiometricStatus.Yes) {
                        DialogUtils.showConfirmDialog(flow.activity,
                            flow.activity.getString(ResourceIdBlockF.noticeTitle),
                            flow.activity.getString(ResourceIdBlockF.enableBiometricPrompt),
                            new CancelFlowClickListener(flow),
                            flow.activity.getString(ResourceIdBlockF.cancel),
                            new SubmitClickListener(flow),
                            flow.activity.getString(ResourceIdBlockF.confirmButton)
                        );
                        return;
                    }
                    flow.showSetGraphicLockPrompt();
                    break;
                case recoverySet:
                    DialogUtils.showSimpleDialog(flow.activity,
                        flow.activity.getString(ResourceIdBlockF.setSuccessTitle),
                        "安全密碼已變更",
                        new FinishAfterSuccessClickListener(this),
                        flow.activity.getString(ResourceIdBlockF.confirmButton)
                    );
                    break;
                case maturityDateSet:
                    // true shows a success dialog whose listener holds this handler; false skips
                    // the dialog and completes setup at once.
                    if (maturityDateSetFlag) {
                        DialogUtils.showSimpleDialog(flow.activity,
                            flow.activity.getString(ResourceIdBlockF.setSuccessTitle),
                            "安全密碼已變更",
                            new BackClickListener(this),
                            flow.activity.getString(ResourceIdBlockF.confirmButton)
                        );
                    } else {
                        flow.navigator.onSetupComplete();
                    }
                    break;
                // Any other cardInfo value takes no action after a successful response.
                default:
                    break;
            }
        } else {
            throw new ApiException(resBody, ErrorMessages.getErrorMessage(response));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        showError(error, new DismissDialogListenerZ2());
    }
}
