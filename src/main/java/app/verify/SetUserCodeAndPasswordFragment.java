/*
 * Collects a new user code and password and submits them through a chained network request.
 * onCreateView binds a TransferFormModel and a SetUserPasswordPresenter to the layout, then sets
 * the toolbar title. It also stores the saved account's user code in the model's note field and
 * shows the bottom layout. onViewClick runs the same three-stage chain as the graphic lock page,
 * with SetUserCodeCall as the first call, PwdRuleTester as its request handler and ResultCallback
 * receiving the outcome on the main thread. onConfirm returns to the main page.
 */
package app.verify;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ui.listener.EntranceRouter;
import app.auth.AppUtils;
import app.auth.ViewActionListener;
import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;
import app.keyexchange.StatusCallA;
import app.keyexchange.VerifyStatusConsumer;
import app.model.TransferFormModel;
import app.navigation.BackPageAction;
import app.res.ResourceIdBlockE;
import app.security.SetUserCodeCall;
import app.security.CheckUserCodeCallFactory;
import app.security.PwdRuleTester;
import app.security.ResultCallback;
import app.security.SetUserPasswordPresenter;
import base.BaseFragment;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetUserCodeAndPasswordPageBinding;

public final class SetUserCodeAndPasswordFragment extends BaseFragment implements ViewActionListener {

    public static final String TAG;

    public IcpSdkFragmentSetUserCodeAndPasswordPageBinding binding;
    public TransferFormModel viewModel;
    public SetUserPasswordPresenter presenter;

    static {
        // reading the field makes sure SdkConfig is initialized first
        int configMode = AppUtils.DEBUG_LEVEL;
        TAG = SetUserCodeAndPasswordFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = DataBindingUtil
                .inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_set_user_code_and_password_page, container,
                        false);

        viewModel = new TransferFormModel();
        presenter = new SetUserPasswordPresenter(getActivity(), this, viewModel);

        binding.setSetUserCodeAndPasswordPageModel(viewModel);
        binding.setSetUserCodeAndPasswordPagePresenter(presenter);

        View v = binding.getRoot();

        presenter.pageActivity.toolbar.setTextTitle("設定登入資訊");
        // note is filled with the user code from the stored user info, which EntranceRouter loads
        // through the presenter's activity.
        presenter.model.note = EntranceRouter.loadUserInfo(presenter.activity).getUserCode();
        presenter.fragment.showBottomLayout();

        return v;
    }

    @Override
    public void onViewClick(View view) {
        NetworkApiClient apiClient = presenter.apiClient;
        // CheckUserCodeCallFactory is created once per presenter and reused, while SetUserCodeCall
        // is built fresh on each click and is given the presenter.
        if (presenter.request == null) {
            presenter.request = new CheckUserCodeCallFactory();
        }
        RequestChain chain = apiClient.execute(presenter.request, new SetUserCodeCall(presenter));
        Activity activity = presenter.activity;
        // Both the request handler and the final subscriber receive the presenter as well as the
        // activity, unlike the login and status handlers, which only receive the activity.
        PwdRuleTester errorHandler = new PwdRuleTester(presenter, activity);
        ResultCallback observer = new ResultCallback(presenter, activity);
        chain.setRequestHandler(errorHandler);
        RequestChain keyExchangeChain = apiClient.chainWithMapping(chain, new LoginCall(),
                new ConfirmRequestFactory());
        keyExchangeChain.setResponseHandler(new LoginCallback(activity));
        RequestChain confirmChain = apiClient.chainWithMapping(keyExchangeChain, new StatusCallA(),
                new app.keyexchange.EmptyRequestBuilder());
        confirmChain.setResponseHandler(new VerifyStatusConsumer(activity));
        // Delivery is moved to the Android main thread, so ResultCallback runs on the UI thread.
        apiClient.applySchedulers(confirmChain, true);
        confirmChain.observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void onConfirm() {
        presenter.pageActivity.onEventReceived(BackPageAction.goToBackPageMain, new Bundle());
    }

    @Override
    public void onCancel() {

    }

    /**
     * These two only toggle the bottom component; GONE also frees the space it took in the layout.
     */
    public void showBottomLayout() {
        binding.bottomLayoutComponent.setVisibility(View.VISIBLE);
    }

    public void hideBottomLayout() {
        binding.bottomLayoutComponent.setVisibility(View.GONE);
    }
}
