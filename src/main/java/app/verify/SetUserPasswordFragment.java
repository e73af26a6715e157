package app.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.SdkConfig;
import app.base2.BaseActivity2;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import app.model.TransferFormState;
import app.security.PasswordConfirmChecker;
import app.security.UpdatePasswordCall;
import app.security.UpdatePasswordObserver;
import app.security.UpdatePasswordRequestBuilder;
import base.BaseFragment;
import netrequest.NetworkApiClient;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetUserPasswordBinding;

/**
 * This is not a ViewActionListener, so onViewClick here is a plain method, not an override.
 */
public final class SetUserPasswordFragment extends BaseFragment {

    public static final String TAG;

    public IcpSdkFragmentSetUserPasswordBinding binding;
    public TransferFormState viewModel;
    public PasswordConfirmChecker presenter;

    static {
        // reading the field makes sure SdkConfig is initialized first
        int configMode = SdkConfig.mode;
        TAG = SetUserPasswordFragment.class.getName();
    }

    @Override
    public View y1(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = DataBindingUtil
                .inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_set_user_password, container, false);

        viewModel = new TransferFormState();
        presenter = new PasswordConfirmChecker(K(), this, viewModel);

        binding.setSetUserPasswordPageModel(viewModel);
        binding.setSetUserPasswordPagePresenter(presenter);

        View v = binding.getRoot();

        Bundle bundle = T();
        if (bundle != null) {
            // Missing keys give a null loginTokenId and isLogin false.
            presenter.model.loginTokenId = bundle.getString("LoginTokenID");
            presenter.model.isLogin = bundle.getBoolean("IsLogin", false);
        }

        BaseActivity2 pageActivity = presenter.pageActivity;
        String title = pageActivity.getString(ResourceIdBlockF.set_user_password_title);
        pageActivity.titleBar.setTitleText(title);
        presenter.fragment.showBottomLayout();

        return v;
    }

    public void showBottomLayout() {
        binding.bottomLayoutComponent.show();
    }

    public void onViewClick(View view) {
        // When the input check fails, nothing is sent and nothing is shown here.
        if (presenter.isInputValid()) {
            UpdatePasswordObserver observer = new UpdatePasswordObserver(presenter, presenter.activity);
            NetworkApiClient apiClient = presenter.apiClient;
            if (presenter.request == null) {
                presenter.request = new UpdatePasswordRequestBuilder();
            }
            // This is a single call with no key exchange or confirm stage and no loading flag,
            // unlike the code and graphic lock setup pages. The builder is created once and
            // reused.
            apiClient.execute(apiClient.createChain(presenter.request, new UpdatePasswordCall(presenter)), observer);
        }
    }

}
