package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.preferences.AppSession;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * The wallet's terms, which Navigator opens for the MALL_MESSAGE_PAY_TERMS names. 同意 goes on to
 * the passcode setting, which stores the agreement with the passcode (OPW012): with no caller
 * waiting, the page passes AppSession.payTermsRequestFrom on as the event that setting posts; a
 * waiting caller hears RESULT_OK with key_go_pay_term once the passcode is set, or at once for
 * "_FOR_RESULT", whose caller (BaseActivity) opens the passcode setting itself. 不同意, the title's
 * left button and back leave with RESULT_CANCELED.
 */
public class WalletPayTermsActivity extends BaseActivity {

    private static final String KEY_NAME = "key_page_name";
    private static final String KEY_FOR_RESULT = "key_is_for_result";
    private static final int REQUEST_SET_PASSCODE = 100;
    private String name;
    private boolean forResult;

    public static Intent newIntent(Context context, String name, boolean forResult) {
        Intent intent = new Intent(context, WalletPayTermsActivity.class);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_FOR_RESULT, forResult);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.wallet_pay_terms_activity);
        name = getIntent().getStringExtra(KEY_NAME);
        forResult = getIntent().getBooleanExtra(KEY_FOR_RESULT, false);
        titleBar.setMyTitle(getString(R.string.wallet_service));
        titleBar.setLeftButton(2, "", this::onDisagreeClick);
        findViewById(R.id.wallet_pay_terms_disagree).setOnClickListener(this::onDisagreeClick);
        findViewById(R.id.wallet_pay_terms_agree).setOnClickListener(this::onAgreeClick);
    }

    private void onDisagreeClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onAgreeClick(View view) {
        if (!forResult) {
            AppSession.returnEventCode = AppSession.payTermsRequestFrom;
            startActivity(WalletSetPWActivity.newIntent(this, false, false));
            finish();
        } else if (name.endsWith("_FOR_RESULT")) {
            finishAgreed();
        } else {
            // The two flags hide the setting's steps for the policy fix and the little wallet.
            startActivityForResult(WalletSetPWActivity.newIntent(this, name.contains("_FIX_SYNCDATA_"),
                    name.contains("_CLICK_LITTLE_W_")), REQUEST_SET_PASSCODE);
        }
    }

    private void finishAgreed() {
        setResult(RESULT_OK, new Intent().putExtra("key_go_pay_term", true));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Left by back, the passcode setting returns to the terms.
        if (requestCode == REQUEST_SET_PASSCODE && resultCode == RESULT_OK) {
            finishAgreed();
        }
    }
}
