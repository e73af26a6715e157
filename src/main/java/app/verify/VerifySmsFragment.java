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
import app.security.ChangePhoneSmsCall;
import app.security.ChangePhoneSmsRequestBuilder;
import app.security.DismissDialogListener;
import app.security.InputErrorDialogListener;
import app.security.SmsAuthPresenter;
import app.auth.EditTextFilters;
import app.auth.SdkConfig;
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
        int configMode = SdkConfig.mode;
        TAG = VerifySmsFragment.class.getName();
    }

    /**
     * Each argument goes under its own key, and any reader of this bundle must use these exact
     * spellings, such as "AutchCode" and "CellPhone".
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
        fragment.G2(bundle);

        return fragment;
    }

    @Override
    public View y1(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        r1(savedInstanceState);
        binding = DataBindingUtil
                .inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_verify_sms_page, container, false);

        viewModel = new TransferViewModel();
        presenter = new SmsAuthPresenter(K(), this, viewModel);

        binding.setVerifySMSPagePresenter(presenter);
        binding.setVerifySMSPageModel(viewModel);

        EditTextFilters.applyInputFilters(binding.idnoText);

        View v = binding.getRoot();
        // Arguments must be read first, because the receiver below uses presenter.model.smsCode
        // and the switch uses smsAuthType.
        presenter.readArguments(T());

        // The receiver is kept on the presenter so A1 can unregister it from the same activity.
        presenter.smsReceiver = new SmsReceiver(presenter.model.smsCode);
        SecurityVerifyHelper.startSmsRetriever(presenter.pageActivity);
        // SMS_RETRIEVED is the broadcast action of the Play services SMS Retriever API started on
        // the line above.
        IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        presenter.pageActivity.registerReceiver(presenter.smsReceiver, filter);

        BaseActivity2 pageActivity = presenter.pageActivity;
        String title = pageActivity.getString(ResourceIdBlockF.verify_sms_title);
        pageActivity.titleBar.setTitleText(title);
        presenter.fragment.binding.bottomLayoutComponent.show();

        // A null smsAuthType makes this switch throw NullPointerException. Types not listed keep
        // the default bottom title.
        switch (presenter.model.smsAuthType) {
            case RegisterSMS:
                presenter.fragment.binding.idnoLayout.setVisibility(View.GONE);
                break;
            case RecoverySecurityPassword:
                presenter.fragment.setResendText();
                presenter.fragment.setBottomTitle(presenter.pageActivity.getString(ResourceIdBlockF.next_step_text));
                break;
            case RecoveryGraphicLock:
            case ChangePhone:
                presenter.fragment.setResendText();
                presenter.fragment.setBottomTitle(presenter.pageActivity.getString(ResourceIdBlockF.submit_text));
                break;
            // ChangeDevice sets the left title through setLeftTitleBackground rather than
            // setBottomTitle.
            case ChangeDevice: {
                presenter.fragment.setResendText();
                VerifySmsFragment fragment = presenter.fragment;
                String leftTitle = presenter.pageActivity.getString(ResourceIdBlockF.next_step_text);
                fragment.binding.bottomLayoutComponent.setLeftTitleBackground(leftTitle);
                break;
            }
            default:
                break;
        }

        // The countdown is stopped before the first send; showBottomButtons is what starts it
        // again.
        binding.btnSMSReplay.stopCountdown();
        presenter.sendSms();

        return v;
    }

    @Override
    public void onViewClick(View view) {

        // RegisterSMS and ChangePhone skip the local check and go straight to verification.
        switch (presenter.model.smsAuthType) {
            case RegisterSMS:
            case ChangePhone:
                break;
            default: {
                // validateInput results: 0 shows the empty-input dialog, 1 goes on to verify, 2
                // shows the invalid-input dialog, and anything else returns silently.
                int inputCheck = presenter.validateInput();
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
                    context = presenter.context;
                    dialogTitle = context.getString(ResourceIdBlockF.alert_title);
                    dialogMessage = presenter.context.getString(ResourceIdBlockF.verify_sms_invalid_input);
                    listener = new DismissDialogListener();
                } else {
                    context = presenter.context;
                    dialogTitle = context.getString(ResourceIdBlockF.alert_title);
                    dialogMessage = presenter.context.getString(ResourceIdBlockF.verify_sms_empty_input);
                    listener = new InputErrorDialogListener();
                }
                DialogUtils.showMessageDialog(context, dialogTitle, dialogMessage, listener,
                        presenter.context.getString(ResourceIdBlockF.dialog_confirm_text));
                return;
            }
        }
        presenter.verifySms();
    }

    @Override
    public void showBottomButtons() {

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

        TextView resendText = binding.btnSMSReplay.resendText;
        if (resendText != null) {
            resendText.setText("重送驗證碼");
        }
    }

    public void onResendClicked(View view) {

        // ChangePhone resends through its own request, with a builder created once and reused;
        // every other type repeats the initial send.
        if (presenter.model.smsAuthType == SmsVerifyType.ChangePhone) {
            ChangePhoneResendObserver observer = new ChangePhoneResendObserver(presenter, presenter.context);
            NetworkApiClient apiClient = presenter.apiClient;
            if (presenter.resendRequest == null) {
                presenter.resendRequest = new ChangePhoneSmsRequestBuilder();
            }
            apiClient.execute(apiClient.createChain(presenter.resendRequest, new ChangePhoneSmsCall(presenter)),
                    observer);
        } else {
            presenter.sendSms();
        }
    }

    @Override
    public void onConfirm() {
        presenter.onBack();
    }

    @Override
    public void onCancel() {
        presenter.onBack();
    }

    @Override
    public void A1() {
        super.A1();

        // presenter is only set in y1, so the null check covers A1 running without it.
        if (presenter != null) {
            SmsReceiver smsReceiver = presenter.smsReceiver;
            if (smsReceiver != null) {
                // Unregisters the receiver registered in y1, then releases the presenter.
                presenter.pageActivity.unregisterReceiver(smsReceiver);
            }
            presenter.release();
        }

    }
}
