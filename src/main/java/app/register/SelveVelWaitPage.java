/*
 * Shows the registration waiting screen. onCreateView inflates the layout and binds a new
 * FormViewModel and NonAgeMessageHelper presenter to it. It then starts a SecureQueryRequest
 * through the helper's NetworkApiClient, with a NonAgeMessageCallback to handle the response, and
 * finally sets the toolbar title, background and hidden back arrow through the helper's callback
 * activity. The request is issued every time the view is created.
 */
package app.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.AppUtils;
import base.BaseFragment;
import app.base2.BaseActivity2;
import app.identity.SecureQueryRequest;
import app.identity.NonAgeMessageCallback;
import app.identity.NonAgeMessageHelper;
import netrequest.NetworkApiClient;
import app.selvevel.model.FormViewModel;
import app.res.DrawableIds;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSelveVelWaitPageBinding;

public final class SelveVelWaitPage extends BaseFragment {
    public NonAgeMessageHelper presenter;
    public IcpSdkFragmentSelveVelWaitPageBinding binding;
    public FormViewModel model;
    public static final String TAG;

    static {
        // triggers AppUtils class initialization
        int unused = AppUtils.DEBUG_LEVEL;
        TAG = SelveVelWaitPage.class.getName();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, ResourceIdBlockE.icp_sdk_fragment_register_minor_wait_page, viewGroup, false);

        model = new FormViewModel();
        presenter = new NonAgeMessageHelper(this.getActivity(), model);
        binding.setSelveVelWaitPageModel(model);
        binding.setSelveVelWaitPagePresenter(presenter);

        View view = binding.getRoot();

        // The request reads this.presenter, so it must run after the presenter is assigned; it
        // also starts before the toolbar is set up.
        initializeRequest();

        BaseActivity2 activity = presenter.callback;
        String title = activity.getString(ResourceIdBlockF.register_minor_wait_title);
        activity.toolbar.setTextTitle(title);
        // The toolbar background is replaced with the toolbar_background drawable for this screen.
        presenter.callback.toolbar.getToolbar().setBackgroundResource(DrawableIds.toolbar_background);
        presenter.callback.toolbar.setLeftArrowVisibility(false);

        return view;
    }

    private void initializeRequest() {
        NonAgeMessageHelper helper = this.presenter;
        NonAgeMessageCallback callback = new NonAgeMessageCallback(helper, helper.activity);
        NetworkApiClient apiClient = helper.apiManager;
        // the bind info request is created once and reused
        if (helper.nonAgeMessageCall == null) {
            helper.nonAgeMessageCall = new SecureQueryRequest();
        }
        // execute pairs the request with the helper's request mapper, and subscribe delivers the
        // outcome to the callback built above.
        apiClient.subscribe(apiClient.execute(helper.nonAgeMessageCall, helper.createRequestMapper()), callback);
    }
}
