/*
 * Runs password recovery as two fragments in one container. The first is a verification fragment
 * that checks an ID number and SMS code. The second is SetUserPasswordFragment, shown when
 * onEventDispatched receives goToNextPageSetUserPassword. The LoginTokenID and IsLogin extras are
 * copied into LoginRecord state and passed as arguments to both fragments. onDetermine and
 * onSMSReplay find the current fragment by state.id and drive its UserCodeVerifyPresenter, so
 * state.id must change whenever the fragment is replaced.
 */
package tw.com.quanodex.weldefen.framework.verify;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.auth.FieldType;
import app.base2.BaseActivity2;
import app.model.LoginRecord;
import app.navigation.NextPageAction;
import res.LayoutIds;
import app.res.ResourceIds;
import res.StringIds;
import app.security.AuthSmsCallback;
import app.security.AuthSmsRequestBuilder;
import app.security.CheckAuthSmsResultHandler;
import app.security.NoOpAcknowledgeListener;
import app.security.OkDialogListener;
import app.security.ResendSmsCall;
import app.security.RetryCallFactory;
import app.security.SendAuthSmsRequestBuilder2;
import app.security.UserCodeVerifyPresenter;
import app.security.VerifyUserPasswordRecoveryBinding;

import app.verify.SetUserPasswordFragment;
import app.verify.VerifyUserPasswordRecoveryFragment;

import netrequest.NetworkApiClient;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifyUserPasswordRecoveryBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class VerifyUserPasswordRecoveryActivity extends BaseActivity2 {
    public static final int defaultValue = 0;
    public LoginRecord state;
    /**
     * Built from this activity and state. onCreate and onEventDispatched read its activity and
     * state fields back.
     */
    public VerifyUserPasswordRecoveryBinding presenter;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IcpSdkActivityVerifyUserPasswordRecoveryBinding binding = DataBindingUtil.setContentView(this, LayoutIds.icp_sdk_activity_verify_user_password_recovery);
        this.state = new LoginRecord();
        presenter = new VerifyUserPasswordRecoveryBinding(this, state);

        initToolbar();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, name and active keep the values LoginRecord gives them.
            presenter.state.name = extras.getString("LoginTokenID");
            presenter.state.active = extras.getBoolean("IsLogin");
        }

        VerifyUserPasswordRecoveryActivity activity = presenter.activity;
        // The tag defaults to the verification step. When restoring, it switches to the
        // set-password step if that fragment was restored. For example, a rotation on the
        // set-password page gives SetUserPasswordFragment.TAG.
        activity.state.id = VerifyUserPasswordRecoveryFragment.TAG;
        if (savedInstanceState != null && activity.getSupportFragmentManager().findFragmentByTag(SetUserPasswordFragment.TAG) != null) {
            activity.state.id = SetUserPasswordFragment.TAG;
        }
        // After recreation the fragment manager has already restored the fragment, so returning
        // here avoids stacking a second copy. On first launch nothing is found, and the
        // verification fragment is added.
        if (activity.getSupportFragmentManager().findFragmentByTag(activity.state.id) != null) {
            return;
        }
        Fragment fragment = new VerifyUserPasswordRecoveryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("LoginTokenID", activity.state.name);
        arguments.putBoolean("IsLogin", activity.state.active);
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.reservation_outer_container,
                        fragment,
                        activity.state.id)
                .commit();
    }

    public void onDetermine(View v) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(state.id);
        if (fragment instanceof VerifyUserPasswordRecoveryFragment) {

            UserCodeVerifyPresenter presenter = ((VerifyUserPasswordRecoveryFragment) fragment).presenter;
            // 0 means missing input, 1 means ready to verify, and 2 means invalid input. Other
            // values do nothing.
            int callBackResult = presenter.getCountdownState();

            switch (callBackResult) {
                case 0:
                    DialogUtils.showSimpleDialog(presenter.activity, presenter.activity.getString(StringIds.notice_title), presenter.activity.getString(StringIds.missing_input_message), new OkDialogListener(), presenter.activity.getString(StringIds.confirm));

                    break;
                case 1:
                    // The ID number is read from the input model's amount field.
                    String idText = presenter.inputModel.amount.get();
                    boolean passedVerification = (presenter.inputValidator.validate(FieldType.identityNumber, idText) == true || presenter.inputValidator.validate(FieldType.residentIdentityNumber, idText) == true);
                    String verificationFailureMessage = "";
                    if (passedVerification == false) {
                        verificationFailureMessage = presenter.activity.getString(StringIds.invalid_id_number_message);
                    }
                    if (passedVerification == false) {
                        DialogUtils.showSimpleDialog(presenter.activity, presenter.activity.getString(StringIds.validation_failed_title), verificationFailureMessage, new NoOpAcknowledgeListener(), presenter.activity.getString(StringIds.confirm));
                    } else {
                        CheckAuthSmsResultHandler resultHandler = new CheckAuthSmsResultHandler(presenter, presenter.activity);
                        NetworkApiClient apiClient = presenter.apiClient;
                        // The call object is created on first use and reused on later presses.
                        if (presenter.checkAuthSmsCall == null) {
                            presenter.checkAuthSmsCall = new RetryCallFactory();
                        }
                        apiClient.subscribe(apiClient.execute(presenter.checkAuthSmsCall, new AuthSmsRequestBuilder(presenter)), resultHandler);
                    }

                    break;
                case 2:
                    DialogUtils.showSimpleDialog(presenter.activity, presenter.activity.getString(StringIds.notice_title), presenter.activity.getString(StringIds.invalid_input_message), new OkDialogListener(), presenter.activity.getString(StringIds.confirm));
                    break;
            }


        } else if (fragment instanceof SetUserPasswordFragment) {
            ((SetUserPasswordFragment) fragment).onViewClick(v);
        }
    }

    /**
     * Resending works only while the verification fragment is current. On the set-password step
     * the press does nothing.
     */
    public void onSMSReplay(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(state.id);
        if (fragment instanceof VerifyUserPasswordRecoveryFragment) {
            UserCodeVerifyPresenter presenter = ((VerifyUserPasswordRecoveryFragment) fragment).presenter;
            // No SMS is sent when validateUserInfo fails. The resend call is created once and
            // reused.
            if (presenter.validateUserInfo()) {
                AuthSmsCallback callback = new AuthSmsCallback(presenter, presenter.activity);
                NetworkApiClient apiClient = presenter.apiClient;
                if (presenter.resendSmsCall == null) {
                    presenter.resendSmsCall = new ResendSmsCall();
                }
                apiClient.subscribe(apiClient.execute(presenter.resendSmsCall, new SendAuthSmsRequestBuilder2(presenter)), callback);
            }
        }


    }

    /**
     * goToNextPageSetUserPassword replaces the verification fragment with SetUserPasswordFragment,
     * passing the same token and login flag. It also updates state.id so later confirm presses
     * reach the new fragment. Other actions are ignored.
     */
    @Override
    public final void onEventDispatched(NextPageAction action, Bundle bundle){
        switch (action){
            case goToNextPageSetUserPassword: {
                VerifyUserPasswordRecoveryActivity activity = presenter.activity;
                activity.state.id = SetUserPasswordFragment.TAG;
                Fragment fragment = new SetUserPasswordFragment();
                Bundle arguments = new Bundle();
                arguments.putString("LoginTokenID", activity.state.name);
                arguments.putBoolean("IsLogin", activity.state.active);
                fragment.setArguments(arguments);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(ResourceIds.reservation_outer_container,
                                fragment,
                                activity.state.id)
                        .commit();
                break;
            }
            default:
                break;
        }

    }

}
