/*
 * Shows the closing text of the document upload, with the name from getTeenagersCName put into the
 * fw_minor_upload_finished_info string. Both the bottom button, through onViewClick, and back,
 * through onCancel, go through close.
 */
package tortefen;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.auth.ViewActionListener;
import base.BaseFragment;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentMinorUploadFinishedPageBinding;

/**
 * Last step after the guardian documents were uploaded; the review result comes later. The
 * button and back both close the screen with RESULT_OK.
 */
public final class MinorUploadFinishedFragment extends BaseFragment implements ViewActionListener {

    public static final String TAG = "MinorUploadFinishedFragment";

    public IcpSdkFragmentMinorUploadFinishedPageBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IcpSdkFragmentMinorUploadFinishedPageBinding.inflate(inflater, container, false);
        NonAge nonAge = (NonAge) requireArguments().getSerializable("NonAge");
        // A bundle without "NonAge" gives an empty name, not a crash; requireArguments still
        // throws if there is no bundle at all.
        String name = nonAge == null ? "" : nonAge.getTeenagersCName();
        binding.tvUploadFinishInfo.setText(getString(tw.net.zalratec.m.openpoint.R.string.fw_minor_upload_finished_info, name));
        binding.bottomLayoutComponent.setLeftTitle(getString(tw.net.zalratec.m.openpoint.R.string.fw_minor_done));
        // The "onDetermine" action of the left button reaches onViewClick.
        binding.bottomLayoutComponent.setOnLeftClick("onDetermine");
        return binding.getRoot();
    }

    public final void close() {
        Activity activity = requireActivity();
        // The result is set before finish so it goes back to whoever started the activity for a
        // result.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onViewClick(View v) {
        close();
    }

    @Override
    public void onCancel() {
        close();
    }

    @Override
    public void onConfirm() {
    }
}
