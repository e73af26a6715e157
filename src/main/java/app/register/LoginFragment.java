/*
 * Login page fragment. onCreateView inflates the layout and creates a DialogState and a
 * LoginRecoveryPresenter that share it. It then prefills an account from an encrypted preference
 * value and asks the presenter to run its init step. A click goes to onViewClick, which proceeds
 * only when the input validates and then chooses between the verify chain and the determine step.
 * onConfirm sends a back-to-main event through the presenter's callback, and onCancel does
 * nothing.
 */
package app.register;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.AppUtils;
import app.auth.ViewActionListener;
import app.identity.LoginRecoveryPresenter;
import app.navigation.BackPageAction;
import app.selvevel.model.DialogState;
import app.res.ResourceIdBlockE;
import base.BaseFragment;
import crypto.IcpCrypto;
import payment2.RecoveryStep;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentLoginPageBinding;

public final class LoginFragment extends BaseFragment implements ViewActionListener {
    public static final String TAG;
    public IcpSdkFragmentLoginPageBinding binding;
    public DialogState model;
    public LoginRecoveryPresenter presenter;

    static {
        int unused = AppUtils.DEBUG_LEVEL;
        // Set to the fully qualified class name.
        TAG = LoginFragment.class.getName();
    }

    @Override
    public final void onViewClick(View view) {
        // Nothing happens when the presenter rejects the input.
        if (this.presenter.validateUserInput()) {
            // A non-empty error message in the login data selects the verify chain; otherwise the
            // presenter requests the cellphone for the determine step.
            if (!TextUtils.isEmpty(this.presenter.loginData.errorMessage)) {
                this.presenter.startVerifyChain();
            } else {
                this.presenter.requestCellphoneAndNavigate(RecoveryStep.onDetermine);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_login_page, parent, false);
        this.model = new DialogState();
        this.presenter = new LoginRecoveryPresenter(getActivity(), this, this.model);
        this.binding.setLoginPageModel(this.model);
        this.binding.setLoginPagePresenter(this.presenter);
        View root = this.binding.getRoot();
        this.presenter.formView.hideBottomLayout();
        // Prefill the page from the encrypted value kept in preferences
        Context context = this.presenter.activity;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences("weldefen_001", 0);
        String account = "";
        // A missing key yields the empty default, which skips decryption and leaves account empty.
        String stored = preferences.getString("KEY_001_008", "");
        if (!TextUtils.isEmpty(stored)) {
            account = IcpCrypto.decryptStoredAes(context, stored);
        }
        // Only a non-empty account makes the title visible with the account as its text; otherwise
        // the page shows no prefilled value.
        if (account.length() > 0) {
            this.presenter.loginData.visible.set(Boolean.TRUE);
            this.presenter.loginData.titleText.set(account);
        }
        // Runs after the prefill, whether or not an account was found.
        this.presenter.requestCellphoneAndNavigate(RecoveryStep.init);
        return root;
    }

    public final void hideBottomLayout() {
        // Only the left button of the bottom layout is disabled.
        this.binding.bottomLayoutComponent.disableLeftButton();
    }

    @Override
    public final void onConfirm() {
        // The back-to-main event is sent with an empty Bundle, so receivers find no extras.
        this.presenter.callback.onEventReceived(BackPageAction.goToBackPageMain, new Bundle());
    }

    /**
     * Cancelling leaves the page as it is.
     */
    @Override
    public final void onCancel() {
    }
}
