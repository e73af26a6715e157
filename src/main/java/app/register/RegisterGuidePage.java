/*
 * Shows the registration guide screen. onCreateView inflates the layout, fills the teaching text
 * from an HTML string resource, and attaches click handlers so that the download button and the
 * teaching text each open a fixed web address in whatever app handles ACTION_VIEW. The
 * ViewActionListener callbacks do nothing on this screen.
 */
package app.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.AppUtils;
import app.auth.ViewActionListener;
import base.BaseFragment;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentRegisterGuidePageBinding;

public final class RegisterGuidePage extends BaseFragment implements ViewActionListener {
    public IcpSdkFragmentRegisterGuidePageBinding binding;
    public static final String TAG;

    static {
        // triggers AppUtils class initialization
        int unused = AppUtils.DEBUG_LEVEL;
        TAG = RegisterGuidePage.class.getName();
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onViewClick(View view) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(layoutInflater, ResourceIdBlockE.icp_sdk_fragment_register_guide_page, viewGroup, false);
        View view = binding.getRoot();

        // Both bind methods read the binding, so they must run after inflation and before the view
        // is returned.
        binding.icpRegisterForTeaching.setText(AppUtils.fromHtml(this.getString(ResourceIdBlockF.register_for_teaching)));
        bindDownloadButton();
        bindTeachingLink();

        return view;
    }

    public final void bindDownloadButton() {
        binding.btnDownloadICP.setOnClickListener(this::onOpenDownloadLink);
    }

    public final void bindTeachingLink() {
        binding.icpRegisterForTeaching.setOnClickListener(this::onOpenTeachingLink);
    }

    private void onOpenDownloadLink(View v) {
        // The action string is the value of Intent.ACTION_VIEW, and with a hard-coded web address
        // the system chooses which app opens it.
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://links.example/download"));
        getActivity().startActivity(browserIntent);
    }

    private void onOpenTeachingLink(View v) {
        Intent browserIntent = new Intent("android.intent.action.VIEW",
                Uri.parse("https://www.pay.example/help/register_guide.html"));
        getActivity().startActivity(browserIntent);
    }
}
