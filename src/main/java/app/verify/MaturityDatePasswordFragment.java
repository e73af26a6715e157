/*
 * Login-password page for the maturity-date flow. onCreateView inflates the binding, wires a new
 * CredentialsModel and SecurityFlowContext into it, sets the toolbar title and arranges the two
 * bottom button bars. subscribeMaturityDateCheck builds a three-link request chain: the check
 * call, then LoginCall, then StatusCallA. Its results arrive on the main thread. onViewClick sends
 * a login-password request. Each path creates its API call object lazily on the presenter and
 * reuses it on later taps.
 */
package app.verify;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.AppUtils;
import app.auth.ViewActionListener;
import base.BaseFragment;
import app.model.CredentialsModel;
import app.navigation.BackPageAction;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import res.LayoutIds;
import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;
import app.keyexchange.StatusCallA;
import app.keyexchange.VerifyStatusConsumer;
import app.security.AuthResponsePredicate;
import app.security.BaseDecCallback;
import app.security.EmptyRequestBuilder;
import app.security.EncryptedApiCallU4;
import app.security.EncryptedApiCallW0;
import app.security.SecurityFlowContext;
import app.security.SendAuthSmsResultHandler;
import security.LoginPasswordRequest;
import security.LoginPasswordType;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding;

public final class MaturityDatePasswordFragment extends BaseFragment implements ViewActionListener {
    public static final String TAG;
    public IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding binding;
    public CredentialsModel viewModel;
    public SecurityFlowContext presenter;

    static {
        // reading the field makes sure AppUtils is loaded first
        int flags = AppUtils.DEBUG_LEVEL;
        TAG = MaturityDatePasswordFragment.class.getName();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The binding has to exist before the presenter setup below, because presenter.viewHandler
        // reaches back into this fragment's binding.
        this.binding = DataBindingUtil.inflate(inflater, LayoutIds.icp_sdk_fragment_set_maturity_date_login_user_password_page, container, false);
        this.viewModel = new CredentialsModel();
        this.presenter = new SecurityFlowContext(this.getActivity(), this, this.viewModel);
        this.binding.setSetMaturityDateLoginUserPasswordPageModel(this.viewModel);
        this.binding.setSetMaturityDateLoginUserPasswordPagePresenter(this.presenter);
        final View view = this.binding.getRoot();
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // the page type is read but not kept
            final LoginPasswordType type = (LoginPasswordType) arguments.getSerializable("SetLoginUserPasswordType");
        }
        final SecurityFlowContext presenter = this.presenter;
        presenter.activityCallbacks.toolbar.setTextTitle("\u8a2d\u5b9a\u767b\u5165\u5bc6\u78bc");
        // viewHandler is typed as this fragment class, so these calls change its binding. Bar one
        // keeps only its left button. Bar two is shown with its left background restored, and its
        // right button is reset through hideSecondBottom.
        final MaturityDatePasswordFragment fragment = presenter.viewHandler;
        fragment.binding.bottomLayoutComponent.setVisibility(View.VISIBLE);
        fragment.binding.bottomLayoutComponent.hideRightButton();
        fragment.binding.bottomLayoutComponentTwo.setVisibility(View.VISIBLE);
        fragment.binding.bottomLayoutComponentTwo.restoreLeftButtonBackground();
        presenter.viewHandler.hideSecondBottom();
        return view;
    }

    public final void hideSecondBottom() {
        this.binding.bottomLayoutComponentTwo.resetRightButton();
    }

    public final void subscribeMaturityDateCheck(final View v) {
        final SecurityFlowContext presenter = this.presenter;
        final NetworkApiClient apiClient = presenter.apiClient;
        // Created once and cached on the presenter; repeat taps reuse the same call object.
        if (presenter.apiCall == null) {
            presenter.apiCall = new EncryptedApiCallU4();
        }
        final RequestChain chain = apiClient.execute(presenter.apiCall, new EmptyRequestBuilder());
        final Activity activity = presenter.activity;
        final NetworkApiClient client = presenter.apiClient;
        final AuthResponsePredicate handler = new AuthResponsePredicate(activity);
        final SendAuthSmsResultHandler observer = new SendAuthSmsResultHandler(presenter, activity);
        // The first link gets AuthResponsePredicate as its request handler. Each later link gets
        // its own response handler before the next link is chained onto it.
        chain.setRequestHandler(handler);
        // LoginCall runs second, with its request built by ConfirmRequestFactory. StatusCallA runs
        // third with an empty request.
        final RequestChain sessionChain = client.chainWithMapping(chain, new LoginCall(), new ConfirmRequestFactory());
        sessionChain.setResponseHandler(new LoginCallback(activity));
        final RequestChain statusChain = client.chainWithMapping(sessionChain, new StatusCallA(), new app.keyexchange.EmptyRequestBuilder());
        statusChain.setResponseHandler(new VerifyStatusConsumer(activity));
        client.applySchedulers(statusChain, true);
        // Only delivery to SendAuthSmsResultHandler is moved to the Android main thread, so that
        // handler may touch views.
        statusChain.observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public final void onConfirm() {
        // Confirm always returns to the main page with an empty Bundle, while cancel does nothing.
        this.presenter.activityCallbacks.onEventReceived(BackPageAction.goToBackPageMain, new Bundle());
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onViewClick(final View v) {
        final SecurityFlowContext presenter = this.presenter;
        final BaseDecCallback handler = new BaseDecCallback(presenter, presenter.activity);
        final NetworkApiClient apiClient = presenter.apiClient;
        // Same lazy caching as the maturity check. LoginPasswordRequest is handed the presenter to
        // build its request from, and BaseDecCallback receives the result.
        if (presenter.flowState == null) {
            presenter.flowState = new EncryptedApiCallW0();
        }
        apiClient.subscribe(apiClient.execute(presenter.flowState, new LoginPasswordRequest(presenter)), handler);
    }
}
