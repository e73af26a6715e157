/*
 * Runs SMS code verification for several flows chosen by SmsVerifyType and listens for retrieved
 * SMS messages while the fragment lives. newInstance packs the flow type, token, phone, user code,
 * password, save flag, the auchCode value and mid into arguments. onCreateView has the presenter
 * restore them, then builds and registers an SmsReceiver, adjusts the page for the flow and calls
 * requestSmsAuth. onViewClick checks input according to the presenter's state before calling
 * validateIdentityNumber, and onResendClicked asks for the code again. onDestroy unregisters the
 * receiver and cancels the countdown.
 */
package app.verify;

import app.model.TransferViewModel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.security.ChangePhoneResendObserver;
import app.security.EncryptedApiCallX1;
import app.security.ChangePhoneSmsRequestBuilder;
import app.security.DismissDialogListener;
import app.security.NoOpDialogListener;
import app.security.SmsAuthPresenter;
import app.auth.EditTextFilters;
import app.auth.AppUtils;
import app.auth.ViewActionListener;
import app.base.SmsReceiver;
import app.base2.BaseActivity2;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import netrequest.NetworkApiClient;
import security.dialog.SecurityVerifyHelper;
import security.dialog.SmsVerifyType;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentVerifySmsPageBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * 驗證簡訊
 */
public final class VerifySmsFragment extends BaseSetupFragment implements ViewActionListener {

    public static final String TAG;

    public IcpSdkFragmentVerifySmsPageBinding binding;
    public SmsAuthPresenter presenter;
    public TransferViewModel viewModel;

    static {
        // reading the field makes sure SdkConfig is initialized first
        int configMode = AppUtils.DEBUG_LEVEL;
        TAG = VerifySmsFragment.class.getName();
    }

    /**
     * onCreateView hands this bundle to the presenter's restoreState, and the flow type is stored
     * as a Serializable under "SMSAuthType".
     */
    public static VerifySmsFragment newInstance(SmsVerifyType smsAuthType, String loginTokenID,
            String cellphone, String userCode, String password, boolean isSaveUserCode,
            String auchCode, long mid) {

        VerifySmsFragment fragment = new VerifySmsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("CellPhone", cellphone);
        bundle.putString("LoginTokenID", loginTokenID);
        bundle.putSerializable("SMSAuthType", smsAuthType);
        bundle.putString("UserCode", userCode);
        bundle.putString("UserPwd", password);
        bundle.putBoolean("IsSaveUserCode", isSaveUserCode);
        bundle.putString("AutchCode", auchCode);
        bundle.putLong("MID", mid);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        onCreate(savedInstanceState);
        binding = DataBindingUtil
                .inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_verify_sms_page, container, false);

        // If the view is created again on the same fragment instance, the old presenter's receiver
        // is unregistered before a new presenter replaces it, so at most one receiver from this
        // fragment stays registered.
        if (presenter != null && presenter.smsReceiver != null) {
            presenter.navigator.unregisterReceiver(presenter.smsReceiver);
        }
        viewModel = new TransferViewModel();
        presenter = new SmsAuthPresenter(getActivity(), this, viewModel);

        binding.setVerifySMSPagePresenter(presenter);
        binding.setVerifySMSPageModel(viewModel);

        EditTextFilters.applyInputFilters(binding.idnoText);

        View v = binding.getRoot();
        // The receiver is built only after restoreState has processed the arguments, so it gets
        // the model's name as it stands after the restore.
        presenter.restoreState(getArguments());

        presenter.smsReceiver = new SmsReceiver(presenter.model.name);
        SecurityVerifyHelper.checkVerifyStatus(presenter.navigator);
        // The action is the Google Play services SMS Retriever broadcast. The receiver is
        // registered on the presenter's navigator activity, which is also where onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        presenter.navigator.registerReceiver(presenter.smsReceiver, filter);

        BaseActivity2 pageActivity = presenter.navigator;
        String title = pageActivity.getString(ResourceIdBlockF.verify_sms_title);
        pageActivity.toolbar.setTextTitle(title);
        presenter.view.binding.bottomLayoutComponent.setVisibility(View.VISIBLE);

        // RegisterSMS hides the ID number field. The recovery, change-phone and change-device
        // flows relabel the resend button and set the bottom button title: next step for
        // RecoverySecurityPassword and ChangeDevice, submit for RecoveryGraphicLock and
        // ChangePhone. ChangeDevice sets its title through setLeftTitleBackground instead.
        switch (presenter.model.details) {
            case RegisterSMS:
                presenter.view.binding.idnoLayout.setVisibility(View.GONE);
                break;
            case RecoverySecurityPassword:
                presenter.view.setResendText();
                presenter.view.setBottomTitle(presenter.navigator.getString(ResourceIdBlockF.next_step_text));
                break;
            case RecoveryGraphicLock:
            case ChangePhone:
                presenter.view.setResendText();
                presenter.view.setBottomTitle(presenter.navigator.getString(ResourceIdBlockF.submit_text));
                break;
            case ChangeDevice: {
                presenter.view.setResendText();
                VerifySmsFragment fragment = presenter.view;
                String leftTitle = presenter.navigator.getString(ResourceIdBlockF.next_step_text);
                fragment.binding.bottomLayoutComponent.setLeftTitleBackground(leftTitle);
                break;
            }
            default:
                break;
        }

        // Any running countdown is stopped before requestSmsAuth is called for the page's first
        // request.
        binding.btnSMSReplay.stopCountdown();
        presenter.requestSmsAuth();

        return v;
    }

    @Override
    public void onViewClick(View view) {

        // RegisterSMS and ChangePhone skip the state check and go straight to
        // validateIdentityNumber. For other flows, getCountdownState decides: 1 proceeds, 0 shows
        // the empty-input alert, 2 shows the invalid-input alert, and any other value returns
        // silently. For example, a state of 2 shows verify_sms_invalid_input with
        // DismissDialogListener and never validates.
        switch (presenter.model.details) {
            case RegisterSMS:
            case ChangePhone:
                break;
            default: {
                int inputCheck = presenter.getCountdownState();
                Context context;
                String dialogTitle;
                String dialogMessage;
                DialogInterface.OnClickListener listener;
                if (inputCheck != 0) {
                    if (inputCheck == 1) {
                        break;
                    }
                    if (inputCheck != 2) {
                        return;
                    }
                    context = presenter.activity;
                    dialogTitle = context.getString(ResourceIdBlockF.alert_title);
                    dialogMessage = presenter.activity.getString(ResourceIdBlockF.verify_sms_invalid_input);
                    listener = new DismissDialogListener();
                } else {
                    context = presenter.activity;
                    dialogTitle = context.getString(ResourceIdBlockF.alert_title);
                    dialogMessage = presenter.activity.getString(ResourceIdBlockF.verify_sms_empty_input);
                    listener = new NoOpDialogListener();
                }
                DialogUtils.showSimpleDialog(context, dialogTitle, dialogMessage, listener,
                        presenter.activity.getString(ResourceIdBlockF.dialog_confirm_text));
                return;
            }
        }
        presenter.validateIdentityNumber();
    }

    @Override
    public void showBottomButtons() {

        // Shows the resend timer row and starts its countdown; hideBottomButtons only stops the
        // countdown and leaves the row visible.
        binding.smsReplayTimeLayout.setVisibility(View.VISIBLE);
        binding.btnSMSReplay.startCountdown();
    }

    @Override
    public void hideBottomButtons() {

        binding.btnSMSReplay.stopCountdown();
    }

    public void setBottomTitle(String title) {
        binding.bottomLayoutComponent.setLeftTitle(title);
    }

    public void setResendText() {

        // The button's title view may be null, so the resend label is set only when it exists.
        TextView resendText = binding.btnSMSReplay.title;
        if (resendText != null) {
            resendText.setText("重送驗證碼");
        }
    }

    public void onResendClicked(View view) {

        // ChangePhone resends through its own call, cached on the presenter as checkCall and
        // paired on each click with a new ChangePhoneSmsRequestBuilder; every other flow just
        // repeats requestSmsAuth.
        if (presenter.model.details == SmsVerifyType.ChangePhone) {
            ChangePhoneResendObserver observer = new ChangePhoneResendObserver(presenter, presenter.activity);
            NetworkApiClient apiClient = presenter.dispatcher;
            if (presenter.checkCall == null) {
                presenter.checkCall = new EncryptedApiCallX1();
            }
            apiClient.subscribe(apiClient.execute(presenter.checkCall, new ChangePhoneSmsRequestBuilder(presenter)),
                    observer);
        } else {
            presenter.requestSmsAuth();
        }
    }

    /**
     * Confirm and cancel both open the presenter's abort dialog instead of leaving the page
     * directly.
     */
    @Override
    public void onConfirm() {
        presenter.showAbortDialog();
    }

    @Override
    public void onCancel() {
        presenter.showAbortDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter is null if onCreateView never ran, hence the check. Unregistering here pairs
        // with the registration in onCreateView, and cancelling the countdown keeps it from
        // running after the fragment is destroyed.
        if (presenter != null) {
            SmsReceiver smsReceiver = presenter.smsReceiver;
            if (smsReceiver != null) {
                presenter.navigator.unregisterReceiver(smsReceiver);
            }
            presenter.cancelCountdown();
        }

    }
}
