/*
 * Drives the user-code and phone step of a recovery screen, reusing CountdownPresenter with the
 * fragment as listener, so the fragment shows and hides the bottom buttons. Remaining time goes
 * into the model's date field, and both input fields are enabled again when the countdown reaches
 * zero. validateUserInfo checks the title and subtitle fields. CheckAuthSmsResultHandler later
 * uses activity for decryption and navigator for page events.
 */
package app.security;

import static app.res.StringResources.invalidCellphone;
import static app.res.StringResources.invalidUserCode;
import static app.res.StringResources.confirmButton;
import static app.res.StringResources.noticeTitle;

import android.app.Activity;

import api.ApiServiceHolder;
import app.auth.FieldType;
import app.auth.FieldValidator;
import app.base.SmsReceiver;
import app.base2.BaseActivity2;
import app.model.ProfileViewModel;
import app.verify.VerifyUserPasswordRecoveryFragment;
import netrequest.NetworkApiClient;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import validation.CompositeStringSource;

public final class UserCodeVerifyPresenter extends CountdownPresenter {

    public Activity activity;
    public VerifyUserPasswordRecoveryFragment view;
    public ProfileViewModel inputModel;
    public BaseActivity2 navigator;
    public CompositeStringSource stringSource;
    public FieldValidator inputValidator;
    public NetworkApiClient apiClient;
    public ResendSmsCall resendSmsCall;
    public SmsReceiver smsReceiver;
    public RetryCallFactory checkAuthSmsCall;

    public UserCodeVerifyPresenter(Activity activity, VerifyUserPasswordRecoveryFragment view, ProfileViewModel inputModel) {
        super(view);
        // The activity must also be a BaseActivity2; navigator is the same object under that type
        // and dispatches page events.
        this.navigator = (BaseActivity2) activity;
        this.activity = activity;
        this.view = view;
        this.inputModel = inputModel;
        stringSource = new CompositeStringSource(activity);
        inputValidator = new FieldValidator(stringSource);
        apiClient = new NetworkApiClient(this.activity, new ApiServiceHolder());
    }

    @Override
    public final void showCountdownText(String timeText) {
        inputModel.date.set(timeText);
    }

    @Override
    public final void onCountdownFinished() {
        view.binding.userCodeText.setEnabled(true);
        view.binding.cellPhoneText.setEnabled(true);
    }

    /**
     * Same rule as in CellPhoneRecoveryPresenter: the user code must be non-empty and exactly 10
     * characters, and the phone must be non-empty.
     */
    public final boolean isValidInput(String userCode, String cellPhone) {
        return FieldValidator.isNotEmpty(userCode) &&
                userCode.length() == 10 &&
                FieldValidator.isNotEmpty(cellPhone);
    }

    public final boolean validateUserInfo() {
        String userCode = inputModel.title.get();
        String cellPhone = inputModel.subtitle.get();
        boolean valid = true;
        String message = "";

        if (!inputValidator.validate(FieldType.userCode, userCode)) {
            message = activity.getString(invalidUserCode);
            valid = false;
        }
        // The phone is checked only if the user code passed, so the dialog shows one message. When
        // both are invalid, only the user-code message appears.
        if (valid && !inputValidator.validate(FieldType.cellPhone, cellPhone)) {
            message = activity.getString(invalidCellphone);
            valid = false;
        }

        if (!valid) {
            DialogUtils.showSimpleDialog(activity,
                    activity.getString(noticeTitle),
                    message,
                    (dialog, which) -> {
                    },
                    activity.getString(confirmButton));
        }
        return valid;
    }

}
