/*
 * Shows the register-guide layout through data binding and closes only through the toolbar's left
 * button, since the overridden back handler does nothing.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base2.BaseActivity2;
import res.LayoutIds;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityRegisterGuideBinding;

public class WithdrawalActivity extends BaseActivity2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IcpSdkActivityRegisterGuideBinding binding = DataBindingUtil.setContentView(this, LayoutIds.icpSdkActivityRegisterGuide);
        // The method reference fits a click callback that takes a View and simply finishes the
        // activity.
        binding.toolbarLayout.setToolbarLeftOnClick(this::closeActivity);
    }
    

    private void closeActivity(View v) {
        finish();
    }

    /**
     * Leaving out the super call stops the default back handling from finishing the screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
