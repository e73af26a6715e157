/*
 * Shows the wallet transaction record fragment under a titled bar and reports the screen name each
 * time it resumes.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.os.Bundle;

import notify.WalletRecordFragment;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

// 交易紀錄
public class RecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_record_new);

        titleBar.setMyTitle(getString(R.string.wallet_record_title));

        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container , WalletRecordFragment.newInstance(true, "支付_交易紀錄")).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String screenName = "支付_交易紀錄";
        GlobalApplication.setCurrentScreen(this, screenName);
    }
}
