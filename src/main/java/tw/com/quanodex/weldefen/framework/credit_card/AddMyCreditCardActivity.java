/*
 * Host screen that inflates its layout through data binding with the bank account binding class.
 * Back presses go to the fragment in the container when that fragment implements BackPressHandler,
 * and otherwise fall through to the default back behaviour.
 */
package tw.com.quanodex.weldefen.framework.credit_card;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.base2.BaseActivity2;

import res.LayoutIds;
import app.res.ResourceIds;

import common.BackPressHandler;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityAddMyBankAccountBinding;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class AddMyCreditCardActivity extends BaseActivity2 {
    public IcpSdkActivityAddMyBankAccountBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = (IcpSdkActivityAddMyBankAccountBinding) DataBindingUtil.setContentView(this, LayoutIds.layoutAddMyCreditCard);
        initToolbar();
        ToolbarLayout toolbarLayout = this.binding.toolbarLayout;
    }

    @Override
    public final void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
        // When the fragment handles back, super is not called, so that fragment alone decides
        // whether anything is popped or the screen closes.
        if (fragment == null || !(fragment instanceof BackPressHandler)) {
            super.onBackPressed();
        } else {
            ((BackPressHandler) fragment).onBackPressed();
        }
    }
}
