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
import security.LoginPasswordCall;
import security.LoginPasswordHandler;
import security.LoginPasswordRequest;
import security.MaturityCheckCall;
import security.MaturityCheckHandler;
import security.MaturityCheckObserver;
import security.MaturityCheckRequest;
import app.security.SecurityFlowContext;
import steps.SessionCheck;
import steps.SessionCheckRequest;
import steps.StatusCall;
import steps.StatusHandler;
import steps.StatusRequest;
import security.LoginPasswordType;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding;

/**
 * Login password page of the maturity-date flow. Confirm goes back to the main page and cancel
 * does nothing.
 */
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
    public final View y1(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, LayoutIds.icp_sdk_fragment_set_maturity_date_login_user_password_page, container, false);
        this.viewModel = new CredentialsModel();
        this.presenter = new SecurityFlowContext(this.K(), this, this.viewModel);
        this.binding.setSetMaturityDateLoginUserPasswordPageModel(this.viewModel);
        this.binding.setSetMaturityDateLoginUserPasswordPagePresenter(this.presenter);
        final View view = this.binding.getRoot();
        final Bundle arguments = this.T();
        if (arguments != null) {
            // the page type is read but not kept
            final LoginPasswordType type = (LoginPasswordType) arguments.getSerializable("SetLoginUserPasswordType");
        }
        final SecurityFlowContext presenter = this.presenter;
        presenter.baseActivity.titleBar.setTitleText("\u8a2d\u5b9a\u767b\u5165\u5bc6\u78bc");
        final MaturityDatePasswordFragment fragment = presenter.view;
        // Both bottom bars are shown, then hideSecondBottom disables the second bar's buttons.
        fragment.binding.bottomLayoutComponent.setVisibility(View.VISIBLE);
        fragment.binding.bottomLayoutComponent.applyMaturityStyle();
        fragment.binding.bottomLayoutComponentTwo.setVisibility(View.VISIBLE);
        fragment.binding.bottomLayoutComponentTwo.initButtons();
        presenter.view.hideSecondBottom();
        return view;
    }

    public final void hideSecondBottom() {
        this.binding.bottomLayoutComponentTwo.disableButtons();
    }

    /**
     * Runs the maturity check, then a session check and a status call appended in that order. Each
     * step gets its own handler.
     */
    public final void subscribeMaturityDateCheck(final View v) {
        final SecurityFlowContext presenter = this.presenter;
        final NetworkApiClient apiClient = presenter.apiClient;
        // Created once per presenter and reused on later calls.
        if (presenter.maturityCheckCall == null) {
            presenter.maturityCheckCall = new MaturityCheckCall();
        }
        final RequestChain chain = apiClient.createChain(presenter.maturityCheckCall, new MaturityCheckRequest());
        final Activity activity = presenter.activity;
        final NetworkApiClient client = presenter.apiClient;
        final MaturityCheckHandler handler = new MaturityCheckHandler(activity);
        final MaturityCheckObserver observer = new MaturityCheckObserver(presenter, activity);
        chain.setResultHandler(handler);
        final RequestChain sessionChain = client.appendCall(chain, new SessionCheck.Call(), new SessionCheckRequest());
        sessionChain.setResponseHandler(new SessionCheck.Handler(activity));
        final RequestChain statusChain = client.appendCall(sessionChain, new StatusCall(), new StatusRequest());
        statusChain.setResponseHandler(new StatusHandler(activity));
        // The observer is attached to the observable of the last appended chain, not the first.
        client.execute(statusChain, true);
        statusChain.observable.D(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public final void onConfirm() {
        this.presenter.baseActivity.goTo(BackPageAction.goToBackPageMain, new Bundle());
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Sends the login password request built from the presenter. No session or status steps are
     * appended, and the handler goes straight to executeWith.
     */
    @Override
    public final void onViewClick(final View v) {
        final SecurityFlowContext presenter = this.presenter;
        final LoginPasswordHandler handler = new LoginPasswordHandler(presenter, presenter.activity);
        final NetworkApiClient apiClient = presenter.apiClient;
        if (presenter.loginPasswordCall == null) {
            presenter.loginPasswordCall = new LoginPasswordCall();
        }
        apiClient.executeWith(apiClient.createChain(presenter.loginPasswordCall, new LoginPasswordRequest(presenter)), handler);
    }
}
