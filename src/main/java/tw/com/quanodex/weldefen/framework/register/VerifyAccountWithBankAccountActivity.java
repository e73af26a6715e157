/*
 * Hosts the verify-identity-by-bank-card page. Its layout binding receives an ActivityHolder
 * wrapping this activity as its presenter. When the flow it starts returns with request code 1 and
 * RESULT_OK, the result and data are passed on to this screen's caller and the screen closes.
 */
package tw.com.quanodex.weldefen.framework.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.base2.BaseActivity2;
import app.identity.ActivityHolder;
import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifyAccountWithBankAccountBinding;

/**
 * 透過銀行卡驗證身分功能頁面
 */
public class VerifyAccountWithBankAccountActivity extends BaseActivity2 {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here; other codes are left to the base class call above.
        switch (requestCode) {
            case 1: {
                // A non-OK result leaves this screen open so the user can try again.
                if (resultCode != Activity.RESULT_OK) {
                    // Cancelled
                    break;
                }
                // Passes the child's result and data on unchanged to whoever started this screen.
                setResult(resultCode, data);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IcpSdkActivityVerifyAccountWithBankAccountBinding binder =
                DataBindingUtil.setContentView(this, ResourceIdBlockE.icp_sdk_activity_verify_account_with_bank_account);
        // The binding's click handlers work through this holder, so it is set before the user can
        // interact.
        binder.setPresenter(new ActivityHolder(this));
        initToolbar();
    }
}
