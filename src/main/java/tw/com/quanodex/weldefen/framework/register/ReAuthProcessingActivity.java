/*
 * Shows the re-authentication processing screen. It sets the layout and the toolbar title and
 * hides the toolbar's left arrow, leaving the bottom bar's left button as the on-screen way to
 * close it.
 */
package tw.com.quanodex.weldefen.framework.register;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base2.BaseActivity2;
import res.LayoutIds;
import res.StringIds;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityReAuthProcessingBinding;

public class ReAuthProcessingActivity extends BaseActivity2 {
    public static final int DEFAULT_CODE = 0;

    public IcpSdkActivityReAuthProcessingBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.icp_sdk_activity_re_auth_processing);
        initToolbar();
        setToolbarTitle(getString(StringIds.re_auth_processing_title));
        toolbar.setLeftArrowVisibility(false);
        // The left bottom button just finishes this activity; no result is set for the caller.
        binding.bottom.setOnClickLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
