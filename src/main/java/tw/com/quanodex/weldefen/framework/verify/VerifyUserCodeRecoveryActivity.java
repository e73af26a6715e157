/*
 * Recovers a user code by SMS and ID number. onCreate binds a ReceiptViewModel and a
 * CellPhoneRecoveryPresenter, stores the LoginTokenID extra on the presenter's input model,
 * disables the SMS code field and starts the resend countdown. The confirm button branches on
 * presenter.getCountdownState(). State 1 validates the entered ID and, if it passes, sends the
 * check-SMS request through the presenter's NetworkApiClient, with PaymentTask receiving the
 * response; states 0 and 2 show notice dialogs. onPrimaryAction and onSecondaryAction restart or
 * stop the countdown, and onDestroy releases the SMS receiver and countdown.
 */
package tw.com.quanodex.weldefen.framework.verify;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.auth.EditTextFilters;
import app.auth.FieldType;
import app.base.ActionBaseHandler;
import app.model.ReceiptViewModel;
import res.LayoutIds;
import res.StringIds;
import app.security.AuthSmsRequestFactory;
import app.security.CancelDialogListener2;
import app.security.CellPhoneRecoveryPresenter;
import app.security.CheckAuthSmsRequestBuilder;
import app.security.NoOpClickListener2;
import app.security.SendAuthSmsObserver;
import app.security.PaymentTask;
import app.security.RetryCallFactory;
import app.security.SendSmsCall;

import netrequest.NetworkApiClient;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifyUserCodeRecoveryBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class VerifyUserCodeRecoveryActivity extends  ActionBaseHandler {

    public static final int defaultValue = 0;
    public ReceiptViewModel model;
    public IcpSdkActivityVerifyUserCodeRecoveryBinding binding;
    public CellPhoneRecoveryPresenter presenter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.icp_sdk_activity_verify_user_code_recovery);

        this.model = new ReceiptViewModel();
        presenter = new CellPhoneRecoveryPresenter(this, model);

        binding.setVerifyUserCodeRecoveryModel(model);
        binding.setVerifyUserCodeRecoveryPresenter(presenter);

        EditTextFilters.applyInputFilters(binding.idnoText);


        initToolbar();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, note keeps whatever ReceiptViewModel's input model sets.
            presenter.inputModel.note = extras.getString("LoginTokenID");
        }
        VerifyUserCodeRecoveryActivity activity = presenter.activity;
        String title = activity.getString(StringIds.verify_user_code_recovery_title);
        activity.toolbar.setTextTitle(title);
        // The SMS code field starts disabled. The resend countdown starts when the screen is
        // created, not after a send.
        presenter.activity.binding.smsCodeText.setEnabled(false);
        presenter.activity.startSmsReplayTimer();
        presenter.activity.binding.bottomLayoutComponent.resetLeftButtonBackground();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when one exists, because Android throws
        // IllegalArgumentException for a receiver that was never registered.
        if (presenter != null) {
            if (presenter.smsReceiver != null)
                presenter.activity.unregisterReceiver(presenter.smsReceiver);
            presenter.cancelCountdown();
        }
    }

    public void onDetermine(View view) {
        int callBackResult = presenter.getCountdownState();
        // Only 0, 1 and 2 are handled; any other state does nothing.
        switch (callBackResult){
            case   0:
                    DialogUtils.showSimpleDialog(presenter.context,presenter.context.getString(StringIds.notice_title) ,presenter.context.getString(StringIds.missing_input_message),  new NoOpClickListener2() , presenter.context.getString(StringIds.confirm));
                break;

            case 1:
                    String idText = presenter.inputModel.subtitle.get();
                    // Either ID format passes. An entry that fails identityNumber but passes
                    // residentIdentityNumber still goes on to the SMS check.
                    boolean passedVerification = (presenter.inputValidator.validate(FieldType.identityNumber, idText) == true || presenter.inputValidator.validate(FieldType.residentIdentityNumber, idText) == true);
                    String verificationFailureMessage = "";
                    if (passedVerification == false){
                            verificationFailureMessage =  presenter.context.getString(StringIds.invalid_id_number_message);
                        }
                    if (passedVerification == false) {
                     DialogUtils.showSimpleDialog(presenter.context,presenter.context.getString(StringIds.validation_failed_title) ,verificationFailureMessage,  new CancelDialogListener2() , presenter.context.getString(StringIds.confirm));
                    } else {
                        PaymentTask callback = new PaymentTask(presenter, presenter.context);
                        NetworkApiClient apiClient = presenter.apiClient;
                        // The call object is created on the first valid press and reused on later
                        // presses.
                        if (presenter.checkAuthSmsCall == null) {
                            presenter.checkAuthSmsCall = new RetryCallFactory();
                        }
                        apiClient.subscribe(apiClient.execute(presenter.checkAuthSmsCall, new CheckAuthSmsRequestBuilder(presenter)), callback);
                    }

                break;
            case 2:
                DialogUtils.showSimpleDialog(presenter.context,presenter.context.getString(StringIds.notice_title) ,presenter.context.getString(StringIds.invalid_input_message),  new NoOpClickListener2() , presenter.context.getString(StringIds.confirm));
                break;
        }
    }

    public void onSMSReplay(View view) {
        // Nothing is sent when the phone number fails validateCellPhone. The send call is created
        // once and reused, like the check call above.
        if (presenter.validateCellPhone()) {
            SendAuthSmsObserver observer = new SendAuthSmsObserver(presenter, presenter.context);
            NetworkApiClient apiClient = presenter.apiClient;
            if (presenter.sendSmsCall == null) {
                presenter.sendSmsCall = new SendSmsCall();
            }
            apiClient.subscribe(apiClient.execute(presenter.sendSmsCall, new AuthSmsRequestFactory(presenter)), observer);
        }
    }

    public final void startSmsReplayTimer(){

        this.binding.btnSMSReplay.startCountdown();
    }

    @Override
    public final void onPrimaryAction() {
        // Makes the timer layout visible before the countdown restarts.
        binding.smsReplayTimeLayout.setVisibility(View.VISIBLE);
        startSmsReplayTimer();

    }

    @Override
    public final void onSecondaryAction() {
        binding.btnSMSReplay.stopCountdown();
    }
}
