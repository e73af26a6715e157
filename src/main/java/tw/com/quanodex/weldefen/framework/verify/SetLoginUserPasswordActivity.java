/*
 * Runs login-password setup, choosing a fragment at start from the "SetLoginUserPasswordType"
 * extra: MaturityDatePasswordFragment or SetLoginPasswordFragment. The chosen fragment's tag is
 * stored in model.cardId, and onDetermine and onSkip use it to route the layout's buttons. For
 * SetLoginPasswordFragment, confirm sends a change-password call through that fragment's presenter
 * and API client. A result with request code 3002 and RESULT_OK closes the activity.
 */
package tw.com.quanodex.weldefen.framework.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base2.BaseActivity2;
import app.model.CardRecord;
import app.verify.MaturityDatePasswordFragment;
import app.verify.SetLoginPasswordFragment;
import app.security.EncryptedApiCallW0;
import app.security.ChangeLoginPwdRequestFactory;
import app.security.ChangePasswordObserver;
import app.security.LoginPwdHolder;
import app.security.LockSetupHelper;
import res.LayoutIds;
import app.res.ResourceIds;
import security.LoginPasswordType;
import app.auth.ActivityResultLogger;

import netrequest.NetworkApiClient;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetLoginUserPasswordBinding;

public class SetLoginUserPasswordActivity extends BaseActivity2 {
    public static final int DEFAULT_VALUE = 0;

    public IcpSdkActivitySetLoginUserPasswordBinding binding;
    public LoginPwdHolder presenter;
    public CardRecord model;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Use DataBindingUtil
        binding = DataBindingUtil.setContentView(this, LayoutIds.layoutSetLoginUserPassword);

        //Create the model
        model = new CardRecord();

        //Create the presenter
        presenter = new LoginPwdHolder(this, model);

        // Bind layout with model
        binding.setSetLoginUserPasswordModel(model);
        // Bind layout with presenter (to set listeners)
        binding.setSetLoginUserPasswordPresenter(presenter);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            LoginPasswordType type = (LoginPasswordType) extras.getSerializable("SetLoginUserPasswordType");
            // The switch below reads this value, so the extra decides which fragment appears.
            presenter.pwdModel.card = type;
        }
        initToolbar();
        switch (presenter.pwdModel.card) {
            case maturityDateSet: {
                SetLoginUserPasswordActivity activity = presenter.activity;
                // The tag is recorded even when the add below is skipped, so after recreation
                // onDetermine still finds the restored fragment under the same tag.
                String tag = activity.model.cardId = MaturityDatePasswordFragment.TAG;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                LoginPasswordType type = activity.model.card;
                Fragment fragment = new MaturityDatePasswordFragment();
                Bundle arguments = new Bundle();
                // The fragment receives the type under the same key the activity read it from.
                arguments.putSerializable("SetLoginUserPasswordType", type);
                fragment.setArguments(arguments);
                // On recreation the fragment manager restores the earlier fragment itself; adding
                // it again would stack a second copy in the frame.
                if (savedInstanceState == null) {
                    transaction.add(ResourceIds.frameLayout, fragment, tag).commit();
                }
                break;
            }
            case recoverySet: {
                SetLoginUserPasswordActivity activity = presenter.activity;
                String tag = activity.model.cardId = SetLoginPasswordFragment.TAG;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                LoginPasswordType type = activity.model.card;
                Fragment fragment = new SetLoginPasswordFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("SetLoginUserPasswordType", type);
                fragment.setArguments(arguments);
                if (savedInstanceState == null) {
                    transaction.add(ResourceIds.frameLayout, fragment, tag).commit();
                }
                break;
            }
            // Any other type leaves the frame empty.
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is logged before the request code is checked.
        ActivityResultLogger.logActivityResult(presenter.activity, requestCode, resultCode, data);
        if (requestCode == 3002 && resultCode == RESULT_OK) {
            presenter.activity.finish();
        }
    }

    public void onDetermine(View v) {
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(model.cardId);
        if (fragment instanceof MaturityDatePasswordFragment) {
            ((MaturityDatePasswordFragment) fragment).onViewClick(v);
        } else if (fragment instanceof SetLoginPasswordFragment) {
            LockSetupHelper fragmentPresenter = ((SetLoginPasswordFragment) fragment).presenter;
            // The observer is built from the fragment's presenter and host activity, so the
            // response is handled there and not in this activity.
            ChangePasswordObserver observer = new ChangePasswordObserver(fragmentPresenter, fragmentPresenter.hostActivity);
            NetworkApiClient apiClient = fragmentPresenter.apiClient;
            // The call object is created once and kept on the fragment's presenter, so later
            // confirm taps reuse it.
            if (fragmentPresenter.setupCall == null) {
                fragmentPresenter.setupCall = new EncryptedApiCallW0();
            }
            // execute pairs the call with a request factory given the fragment's presenter, and
            // subscribe starts it and delivers the outcome to the observer.
            apiClient.subscribe(apiClient.execute(fragmentPresenter.setupCall,
                    new ChangeLoginPwdRequestFactory(fragmentPresenter)), observer);
        }
    }

    public void onSkip(View v) {
        // Skip is forwarded only to the maturity-date fragment; on the set-password screen it does
        // nothing.
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(model.cardId);
        if (fragment instanceof MaturityDatePasswordFragment) {
            ((MaturityDatePasswordFragment) fragment).subscribeMaturityDateCheck(v);
        }
    }
}
