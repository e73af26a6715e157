/*
 * Re-authentication page that shows the user's current name, a highlighted notice and a name input
 * with confirm and later buttons. Confirm sends a non-empty name to RegisterFlowPresenter's
 * updateCName, while an empty name only shows a dialog. The fragment is the presenter's view.
 * showOpenAccountSuccess runs a request chain whose result VerifyObserver reports to the host, and
 * showRegistrationSuccess and the later button both resume the entrance flow. Call order matters:
 * onCreateView creates the binding, then onViewCreated creates the presenter and fills the views,
 * and submit relies on both.
 */
package payment2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.keyexchange.BaseRequestFactory;
import app.keyexchange.CheckVerifyStatusCallback;
import app.keyexchange.SecondaryRequest;

import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentReAuthRealNamePageBinding;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

import app.identity.RegisterFlowPresenter;

import api.ApiServiceHolder;
import app.base2.BaseActivity2;
import app.res.ColorIds;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import base.BaseFragment;
import app.auth.AppUtils;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import io.reactivex.Observable;
import ui.listener.EntranceRouter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RealNameFragment extends BaseFragment implements RegisterFlowPresenter.RegisterFlowView {
    /**
     * Created in onViewCreated only when the fragment has an activity; submit calls it.
     */
    public RegisterFlowPresenter presenter;
    /**
     * Inflated in onCreateView; setupViews and submit read its views.
     */
    public IcpSdkFragmentReAuthRealNamePageBinding binding;

    static {
        // Reading the field forces InitTrigger to be initialized together with this class
        int trigger = AppUtils.DEBUG_LEVEL;
    }

    private void onConfirmClick(View view) {
        submit();
    }

    /**
     * Bound to the later button; it resumes the entrance flow without saving any name.
     */
    private void onBackClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoginOrRegisterActivity) {
            ((LoginOrRegisterActivity) activity).continueEntrance();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        // Without an activity, no presenter is created and no view gets text or listeners.
        if (activity != null) {
            this.presenter = new RegisterFlowPresenter(activity, this);
            setupViews();
            RegisterFlowPresenter presenter = this.presenter;
            // The toolbar is reached through the BaseActivity2 the presenter holds, not through
            // getActivity.
            BaseActivity2 presenterActivity = presenter.activity;
            String string = presenterActivity.getString(ResourceIdBlockF.reauth_page_title);
            presenterActivity.toolbar.setTextTitle(string);
            presenter.activity.toolbar.setLeftArrowVisibility_TextView(false);
        }
    }

    public final void setupViews() {
        // The current name comes from the stored user info and is formatted into the name-before
        // line.
        this.binding.tvNameBefore.setText(getString(ResourceIdBlockF.name_before_format, EntranceRouter.loadUserInfo(getActivity()).getCName()));
        TextView textView = this.binding.tvContent;
        String highlighted = getString(ResourceIdBlockF.real_name_content_format, EntranceRouter.loadAppSettings(getActivity()).getP55AuthDateLimit());
        String suffix = getString(ResourceIdBlockF.real_name_content_suffix);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(highlighted);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Only characters 0 to highlighted.length()
        // are coloured, and the suffix added after them is not.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.highlight_text)), 0, highlighted.length(), 33);
        spannableStringBuilder.append(suffix);
        textView.setText(spannableStringBuilder);
        this.binding.btLatter.setOnClickListener(view -> onBackClick(view));
        this.binding.btOk.setOnClickListener(view -> onConfirmClick(view));
    }

    public final void submit() {
        // TextUtils.isEmpty checks only for zero length, so a name of a single space passes and is
        // sent as it is.
        if (!TextUtils.isEmpty(this.binding.etUserName.getText().toString())) {
            this.presenter.updateCName(this.binding.etUserName.getText().toString());
            return;
        }
        // An empty name shows a dialog with no title, the empty-name message and one confirm
        // button whose listener does no extra work.
        DialogUtils.showSimpleDialog(getActivity(), (String) null, getString(ResourceIdBlockF.name_empty_message), (dialogInterface, which) -> {}, getString(ResourceIdBlockF.dialog_confirm));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = (IcpSdkFragmentReAuthRealNamePageBinding) DataBindingUtil.inflate(layoutInflater, ResourceIdBlockE.icp_sdk_fragment_re_auth_real_name_page, viewGroup, false);
        Context context = getContext();
        new NetworkApiClient(context, new ApiServiceHolder());
        return this.binding.getRoot();
    }

    @Override
    public final void showLoginSuccess() {
    }

    @Override
    public final void showOpenAccountSuccess() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoginOrRegisterActivity) {
            // The activity is passed as both the progress context and the target; the instanceof
            // check above makes VerifyObserver's cast to LoginOrRegisterActivity hold.
            VerifyObserver verifyObserver = new VerifyObserver(activity, activity);
            NetworkApiClient networkApiClient = new NetworkApiClient(activity, new ApiServiceHolder());
            // fromCallable builds its value lazily on subscription: a successful Response wrapping
            // a BaseEncRes with RtnCode 1. That value is the first stage handed to chain, together
            // with SecondaryRequest and BaseRequestFactory.
            RequestChain chain = networkApiClient.chain(Observable.fromCallable(() -> {
                BaseResBody body = new BaseEncRes();
                body.RtnCode = 1;
                return Response.success(body);
            }), new SecondaryRequest(), new BaseRequestFactory());
            // CheckVerifyStatusCallback is set as the response handler before subscription, so it
            // is in place when responses come in.
            chain.setResponseHandler(new CheckVerifyStatusCallback(activity));
            networkApiClient.applySchedulers(chain, true);
            // Nothing runs until this subscribe. observeOn moves VerifyObserver's callbacks, which
            // touch the activity, onto the Android main thread.
            chain.observable.observeOn(AndroidSchedulers.mainThread()).subscribe(verifyObserver);
        }
    }

    @Override
    public final void showRegistrationSuccess() {
        FragmentActivity activity = getActivity();
        // Registration success leaves this page by resuming the entrance flow, which needs the
        // host to be a LoginOrRegisterActivity.
        if (activity instanceof LoginOrRegisterActivity) {
            ((LoginOrRegisterActivity) activity).continueEntrance();
        }
    }
}
