package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.content.Intent;
import android.os.Bundle;

import app.preferences.AppPreferences;
import app.preferences.AppSession;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * The payment-barcode shortcut's screen: it asks for the wallet passcode of the default payment
 * at once (EnterBarcodePasscodeActivity, "from fast"), which goes on to the barcode screen. While
 * it is open GlobalApplication marks the fast wallet as open; the passcode screen then hands a
 * maintenance answer back here (extra key_go_choose_p_from_m, with the answer in
 * AppSession.fastWalletSetting), which is shown before the screen closes. Back here after the
 * passcode or barcode screen, it closes too.
 */
public class FastToWalletBarcodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!showMaintenance(getIntent())) {
            startActivity(EnterBarcodePasscodeActivity.newIntent(this, AppPreferences.getDefaultPayment(), 0, true, 0));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showMaintenance(intent);
    }

    /**
     * Back from the passcode or barcode screen; a maintenance answer on its way keeps it open.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (AppSession.fastWalletSetting == null) {
            finish();
        }
    }

    private boolean showMaintenance(Intent intent) {
        if (!intent.getBooleanExtra("key_go_choose_p_from_m", false) || AppSession.fastWalletSetting == null) {
            return false;
        }
        showMaintenance(AppSession.fastWalletSetting, null, dialog -> {
            AppSession.fastWalletSetting = null;
            finish();
        });
        return true;
    }
}
