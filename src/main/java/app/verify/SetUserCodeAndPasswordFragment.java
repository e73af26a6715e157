package app.verify;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ui.listener.EntranceRouter;
import app.auth.SdkConfig;
import app.auth.ViewActionListener;
import app.keyexchange.ConfirmCall;
import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.ConfirmResultHandler;
import app.keyexchange.KeyExchange;
import app.keyexchange.KeyExchangeCall;
import app.model.TransferFormModel;
import app.navigation.BackPageAction;
import app.res.ResourceIdBlockE;
import app.security.SetUserCodeCall;
import app.security.SetUserCodeErrorHandler;
import app.security.SetUserCodeObserver;
import app.security.SetUserCodeRequestBuilder;
import app.security.SetUserPasswordPresenter;
import base.BaseFragment;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetUserCodeAndPasswordPageBinding;

/**
 * Login-info setup page; its submit runs the same three-stage chain as the graphic lock page.
 */
public final class SetUserCodeAndPasswordFragment extends BaseFragment implements ViewActionListener {

    public static final String TAG;

    public IcpSdkFragmentSetUserCodeAndPasswordPageBinding binding;
    public TransferFormModel viewModel;
    public SetUserPasswordPresenter presenter;

    static {
        // reading the field makes sure SdkConfig is initialized first
        int configMode = SdkConfig.mode;
        TAG = SetUserCodeAndPasswordFragment.class.getName();
    }

    @Override
    public View y1(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = DataBindingUtil
                .inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_set_user_code_and_password_page, container,
                        false);

        viewModel = new TransferFormModel();
        presenter = new SetUserPasswordPresenter(K(), this, viewModel);

        // Model and presenter are bound before the root view is returned, so layout bindings can
        // reach them.
        binding.setSetUserCodeAndPasswordPageModel(viewModel);
        binding.setSetUserCodeAndPasswordPagePresenter(presenter);

        View v = binding.getRoot();

        presenter.pageActivity.titleBar.setTitleText("設定登入資訊");
        // Requires a stored account, because the result of getAccount is dereferenced without a
        // check.
        presenter.model.userCode = EntranceRouter.loadUserInfo(presenter.activity).getUserCode();
        presenter.fragment.showBottomLayout();

        return v;
    }

    @Override
    public void onViewClick(View view) {
        NetworkApiClient apiClient = presenter.apiClient;
        // The builder is created on the first click and reused afterwards.
        if (presenter.request == null) {
            presenter.request = new SetUserCodeRequestBuilder();
        }
        RequestChain chain = apiClient.createChain(presenter.request, new SetUserCodeCall(presenter));
        Activity activity = presenter.activity;
        SetUserCodeErrorHandler errorHandler = new SetUserCodeErrorHandler(presenter, activity);
        SetUserCodeObserver observer = new SetUserCodeObserver(presenter, activity);
        // Only the first stage gets an error handler; the key exchange and confirm stages get
        // result handlers.
        chain.setErrorHandler(errorHandler);
        RequestChain keyExchangeChain = apiClient.then(chain, new KeyExchange.RequestFactory(),
                new KeyExchangeCall());
        keyExchangeChain.setResultHandler(new KeyExchange.ResultHandler(activity));
        RequestChain confirmChain = apiClient.then(keyExchangeChain, new ConfirmRequestFactory(),
                new ConfirmCall());
        confirmChain.setResultHandler(new ConfirmResultHandler(activity));
        // Loading display is enabled on the last stage, which the observer then subscribes to.
        apiClient.setShowLoading(confirmChain, true);
        confirmChain.observable.D(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void onConfirm() {
        // Confirm always navigates back to the main page with an empty bundle.
        presenter.pageActivity.navigate(BackPageAction.goToBackPageMain, new Bundle());
    }

    @Override
    public void onCancel() {

    }

    public void showBottomLayout() {
        binding.bottomLayoutComponent.show();
    }

    public void hideBottomLayout() {
        binding.bottomLayoutComponent.hide();
    }
}
