/*
 * Login-password setup page. It inflates its binding, wires a new ProfileFormModel and
 * LockSetupHelper presenter into it, and at the end of view creation calls showBottomButtons
 * through the presenter's fragment reference. Going by the code, showBottomButtons disables the
 * bottom bar's left button and hideBottomButtons enables it. Neither changes any view's
 * visibility.
 */
package app.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.AppUtils;
import base.BaseFragment;
import app.model.ProfileFormModel;
import res.LayoutIds;
import app.security.LockSetupHelper;
import security.LoginPasswordType;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetLoginUserPasswordPageBinding;

public final class SetLoginPasswordFragment extends BaseFragment {
    public static final String TAG;
    public IcpSdkFragmentSetLoginUserPasswordPageBinding binding;
    public ProfileFormModel viewModel;
    public LockSetupHelper presenter;

    static {
        // reading the field makes sure AppUtils is loaded first
        int flags = AppUtils.DEBUG_LEVEL;
        TAG = SetLoginPasswordFragment.class.getName();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated first, since both button methods below work on binding.bottomLayoutComponent.
        this.binding = DataBindingUtil.inflate(inflater, LayoutIds.icp_sdk_fragment_set_login_user_password_page, container, false);
        this.viewModel = new ProfileFormModel();
        this.presenter = new LockSetupHelper(this.getActivity(), this, this.viewModel);
        this.binding.setSetLoginUserPasswordPageModel(this.viewModel);
        this.binding.setSetLoginUserPasswordPagePresenter(this.presenter);
        final View view = this.binding.getRoot();
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // the page type is read but not kept
            final LoginPasswordType type = (LoginPasswordType) arguments.getSerializable("SetLoginUserPasswordType");
        }
        // Runs last, once the binding and presenter both exist.
        this.presenter.fragment.showBottomButtons();
        return view;
    }

    /**
     * Only disables the left button of the bottom bar; the bar's visibility is left as it is.
     */
    public final void showBottomButtons() {
        this.binding.bottomLayoutComponent.disableLeftButton();
    }

    /**
     * Re-enables the left button that showBottomButtons disabled.
     */
    public final void hideBottomButtons() {
        this.binding.bottomLayoutComponent.enableLeftButton();
    }
}
