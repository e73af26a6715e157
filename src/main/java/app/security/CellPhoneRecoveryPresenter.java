/*
 * Drives the cell-phone step of the user-code recovery screen on top of the shared
 * CountdownPresenter timers. The activity is passed up as the countdown listener. The remaining
 * time is written into the input model's amount field, and the phone field is enabled again when
 * the countdown reaches zero. Phone input comes from the model's title field and is checked by
 * FieldValidator, with a notice dialog when it fails.
 */
package app.security;

import static app.res.StringResources.invalidCellphone;
import static app.res.StringResources.confirmButton;
import static app.res.StringResources.noticeTitle;

import api.ApiServiceHolder;
import app.auth.FieldType;
import app.auth.FieldValidator;
import app.base.SmsReceiver;
import app.model.ReceiptViewModel;
import netrequest.NetworkApiClient;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.verify.VerifyUserCodeRecoveryActivity;
import validation.CompositeStringSource;

public final class CellPhoneRecoveryPresenter extends CountdownPresenter {
    public VerifyUserCodeRecoveryActivity activity;
    public ReceiptViewModel inputModel;
    public CompositeStringSource stringSource;
    public FieldValidator inputValidator;
    public VerifyUserCodeRecoveryActivity context;
    public NetworkApiClient apiClient;
    public SendSmsCall sendSmsCall;
    public SmsReceiver smsReceiver;
    public RetryCallFactory checkAuthSmsCall;

    /**
     * activity and context hold the same instance, and both stringSource and apiClient are built
     * from it.
     */
    public CellPhoneRecoveryPresenter(VerifyUserCodeRecoveryActivity activity, ReceiptViewModel inputModel) {
        super(activity);
        this.activity = activity;
        this.context = activity;
        this.inputModel = inputModel;
        stringSource = new CompositeStringSource(activity);
        inputValidator = new FieldValidator(stringSource);
        apiClient = new NetworkApiClient(context, new ApiServiceHolder());
    }

    @Override
    public final void showCountdownText(String timeText) {
        inputModel.amount.set(timeText);
    }

    @Override
    public final void onCountdownFinished() {
        activity.binding.cellPhoneText.setEnabled(true);
    }

    /**
     * Example: user code "A123456789" (10 characters) with any non-empty phone passes, while a
     * 9-character code fails. The length check runs only after isNotEmpty passes, because &&
     * short-circuits.
     */
    public final boolean isValidInput(String userCode,String cellPhone) {
        return FieldValidator.isNotEmpty(userCode) &&
                userCode.length() == 10 &&
                FieldValidator.isNotEmpty(cellPhone);
    }

    public final boolean validateCellPhone() {
        String cellPhone = inputModel.title.get();
        boolean valid = true;
        String message = "";

        // message stays empty unless validation fails, and the dialog below is shown only in that
        // case.
        if (!inputValidator.validate(FieldType.cellPhone, cellPhone)) {
            message = context.getString(invalidCellphone);
            valid = false;
        }

        if (!valid) {
            DialogUtils.showSimpleDialog(context,
                    context.getString(noticeTitle),
                    message,
                    (dialog, which) -> {
                    },
                    context.getString(confirmButton));
        }
        return valid;
    }

}
