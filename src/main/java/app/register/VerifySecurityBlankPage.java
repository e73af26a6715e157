/*
 * Acts as an empty host screen whose only job is to launch security verification. Once the
 * activity is created, it starts VerifySecurityActivity for a result with request code 11, the
 * verifySecurity process and the logout back type. onActivityResult then decides what happens
 * next: RESULT_OK calls onSetupComplete on the presenter's activity, while RESULT_CANCELED or
 * result code 100 finishes that activity, and any other result leaves the screen as it is. The
 * confirm and cancel actions also finish the activity.
 */
package app.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.ActivityResultLogger;
import app.auth.AppUtils;
import app.auth.ViewActionListener;
import base.BaseFragment;
import app.identity.PresenterTaskHolder;
import app.res.ResourceIdBlockE;
import security.VerifySecurityBackType;
import security.VerifySecurityProcess;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentVerifySecurityBlankPageBinding;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

public final class VerifySecurityBlankPage extends BaseFragment implements ViewActionListener {
    public PresenterTaskHolder presenter;
    public IcpSdkFragmentVerifySecurityBlankPageBinding binding;
    public static final String TAG;

    static {
        // triggers AppUtils class initialization
        int unused = AppUtils.DEBUG_LEVEL;
        TAG = VerifySecurityBlankPage.class.getName();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        PresenterTaskHolder holder = this.presenter;
        ActivityResultLogger.formatActivityResult(holder.page.getClass().getSimpleName(), requestCode, resultCode);
        // Only request code 11, the one used in onActivityCreated, is acted on; other request
        // codes are only logged.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            holder.activity.onSetupComplete();
        } else if (requestCode == 11 && resultCode == Activity.RESULT_CANCELED || requestCode == 11 && resultCode == 100) {
            holder.activity.finish();
        }
    }

    @Override
    public final void onConfirm() {
        presenter.activity.finish();
    }

    @Override
    public final void onCancel() {
        presenter.activity.finish();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Launching here means the presenter already exists when the result comes back, because
        // onCreateView runs before onActivityCreated.
        VerifySecurityActivity.startVerifySecurityFromFragment(this, 11,
                VerifySecurityProcess.verifySecurity,
                VerifySecurityBackType.logout);
    }

    @Override
    public final void onViewClick(View view) {

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, ResourceIdBlockE.icp_sdk_fragment_verify_security_blank_page, viewGroup, false);
        // The presenter receives the host activity and this fragment; onActivityResult logs the
        // simple class name of the presenter's page.
        presenter = new PresenterTaskHolder(this.getActivity(), this);

        View view = binding.getRoot();

        return view;
    }
}
