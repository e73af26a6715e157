/*
 * Shows a WalletPaymentFragment in the container, passing it an optional GoPageModel taken from
 * the launching intent. createIntent stores that model under the key onCreate reads, and the title
 * bar's right button asks the fragment to open its transaction record.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import notify.WalletPaymentFragment;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class WalletPaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_wallet_payment);
        titleBar.setMyTitle(getString(R.string.member_payment_management));
        titleBar.setRightButton(17, null, (View v) -> onBackClick(v));

        // Null when the intent has no such extra, and then no pending page is set.
        pageModel = getIntent().getParcelableExtra("intent_key_tab");

        WalletPaymentFragment fragment = WalletPaymentFragment.newInstance();
        if (pageModel != null){
            fragment.setPendingPage(pageModel);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void onBackClick(View v) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        // Does nothing unless the container holds a visible WalletPaymentFragment.
        if (f instanceof WalletPaymentFragment){
            if (f.isVisible()){
                ((WalletPaymentFragment) f).openTransactionRecord();
            }
        }
    }

    private GoPageModel pageModel;

    public static Intent createIntent(Context context, GoPageModel pageModel) {
        Intent intent = new Intent();
        intent.setClass(context, WalletPaymentActivity.class);
        // Must match the key read in onCreate, or the model is lost.
        intent.putExtra("intent_key_tab", pageModel);
        return intent;
    }
}
