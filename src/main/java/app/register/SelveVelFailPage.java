/*
 * Shows the screen for a failed registration. onCreateView inflates the layout and binds a new
 * InputFieldState model and an ActivityTaskHolder presenter to it. It then uses the presenter's
 * activity to set the toolbar title, hide the back arrow and put an HTML-formatted message into
 * the state's text field.
 */
package app.register;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.AppUtils;
import base.BaseFragment;
import app.base2.BaseActivity2;
import app.identity.ActivityTaskHolder;
import app.selvevel.model.InputFieldState;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSelveVelFailPageBinding;

public final class SelveVelFailPage extends BaseFragment {
    public ActivityTaskHolder presenter;
    public IcpSdkFragmentSelveVelFailPageBinding binding;
    public InputFieldState model;
    public static final String TAG;

    static {
        // triggers AppUtils class initialization
        int unused = AppUtils.DEBUG_LEVEL;
        TAG = SelveVelFailPage.class.getName();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, ResourceIdBlockE.icp_sdk_fragment_register_minor_fail_page, viewGroup, false);

        model = new InputFieldState();
        presenter = new ActivityTaskHolder(this.getActivity(), model);
        binding.setSelveVelFailPageModel(model);
        binding.setSelveVelFailPagePresenter(presenter);

        View view = binding.getRoot();

        ActivityTaskHolder taskHolder = this.presenter;
        BaseActivity2 activity = taskHolder.activity;
        // The title and toolbar changes go through the presenter's activity, so they must follow
        // the presenter's creation just above.
        activity.setToolbarTitle(activity.getString(ResourceIdBlockF.register_minor_fail_title));
        taskHolder.activity.toolbar.setLeftArrowVisibility(false);
        // The message string resource is parsed as HTML, so any tags in it become styled spans
        // before the text is set.
        taskHolder.state.text.set(Html.fromHtml(taskHolder.activity.getString(ResourceIdBlockF.register_minor_fail_message)));

        return view;
    }
}
