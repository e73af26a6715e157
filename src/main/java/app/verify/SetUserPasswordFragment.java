/*
 * Lets the user enter and confirm a new login password and submits it. onCreateView binds
 * TransferFormState and PasswordConfirmChecker to the layout and copies the login token and login
 * flag from the arguments into the presenter's input model. It then sets the title and shows the
 * bottom layout. onViewClick sends a single request only when the presenter reports that both
 * passwords match, and PasswordChangeResponseHandler receives the result.
 */
package app.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.AppUtils;
import app.base2.BaseActivity2;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import app.model.TransferFormState;
import app.security.PasswordChangeResponseHandler;
import app.security.PasswordConfirmChecker;
import app.security.ResetLoginPwdRequestBuilder;
import app.security.UpdatePasswordRequestBuilder;
import base.BaseFragment;
import netrequest.NetworkApiClient;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetUserPasswordBinding;

public final class SetUserPasswordFragment extends BaseFragment {

    public static final String TAG;

    public IcpSdkFragmentSetUserPasswordBinding binding;
    public TransferFormState viewModel;
    public PasswordConfirmChecker presenter;

    static {
        // reading the field makes sure SdkConfig is initialized first
        int configMode = AppUtils.DEBUG_LEVEL;
        TAG = SetUserPasswordFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = DataBindingUtil
                .inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_set_user_password, container, false);

        viewModel = new TransferFormState();
        presenter = new PasswordConfirmChecker(getActivity(), this, viewModel);

        binding.setSetUserPasswordPageModel(viewModel);
        binding.setSetUserPasswordPagePresenter(presenter);

        View v = binding.getRoot();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, note and checked keep the model's initial values; IsLogin also
            // falls back to false when only that key is absent.
            presenter.inputModel.note = bundle.getString("LoginTokenID");
            presenter.inputModel.checked = bundle.getBoolean("IsLogin", false);
        }

        BaseActivity2 pageActivity = presenter.listener;
        String title = pageActivity.getString(ResourceIdBlockF.set_user_password_title);
        pageActivity.toolbar.setTextTitle(title);
        presenter.view.showBottomLayout();

        return v;
    }

    public void showBottomLayout() {
        binding.bottomLayoutComponent.setVisibility(View.VISIBLE);
    }

    /** A password field is empty: the button is off until both are filled in. */
    public void onPasswordIncomplete() {
        binding.bottomLayoutComponent.resetLeftButtonBackground();
    }

    public void onViewClick(View view) {
        // When the check fails, this method sends nothing and does nothing else.
        if (presenter.checkPasswordsMatch()) {
            PasswordChangeResponseHandler observer = new PasswordChangeResponseHandler(presenter, presenter.activity);
            NetworkApiClient apiClient = presenter.apiClientUtil;
            // The presenter's apiClient field holds the UpdatePasswordRequestBuilder, created on
            // first use and reused, while apiClientUtil is the NetworkApiClient that executes it.
            // ResetLoginPwdRequestBuilder is rebuilt from the presenter on every click.
            if (presenter.apiClient == null) {
                presenter.apiClient = new UpdatePasswordRequestBuilder();
            }
            apiClient.subscribe(apiClient.execute(presenter.apiClient, new ResetLoginPwdRequestBuilder(presenter)), observer);
        }
    }

}
