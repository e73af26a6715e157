/*
 * A debug screen for two process-wide flags in ApiUrls, plus links to further test screens.
 * Toggling a switch only enables the save button. Saving requires confirming a dialog, then writes
 * both flags, resets shared state, reinitializes ServiceRegistry, navigates to the "HOMAA" page
 * and closes this screen. Because the flags are static fields, they affect the whole process, not
 * only this screen.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.common.ApiUrls;
import app.link.Navigator;
import app.misc.CommonUtils;
import app.openpoint.ui.ServiceRegistry;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;

public class TestFlagSettingActivity extends BaseActivity {

    private Switch cardScanSwitch;
    private Switch sslSwitch;

    private View voucherBasketLayout;
    private View appBetaDomainLayout;
    private View ptcDomainLayout;
    private View newAvLayout;

    private ButtonBottom bottomButton;

    /**
     * 設定底部儲存按鈕，點擊後先確認再儲存設定
     */
    private void setupBottomButton() {
        // The single button is labeled "儲存" and starts in the state given by false; a later
        // setSingleEnable(true) call from either switch enables it.
        bottomButton.setSingleButtonState(false, "儲存");
        bottomButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            // Only single-button mode is used, so the left and right callbacks stay empty.
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSingleClick() {
                // The dialog can be dismissed by back or an outside touch; only the positive
                // button saves.
                newDialog().setCancelable(true).setCanceledOnTouchOutside(true).setMessage("確定要更改APP Flag設定？")
                        .setPositiveText(R.string.dialog_btn_ok)
                        .setNegativeText(R.string.dialog_btn_cancel)
                        .setPositiveListener((dialog, button) -> saveFlagSettings(dialog, button))
                        .show();
            }
        });
    }

    private void setupClickListeners() {
        // setChecked runs before the listener is attached, so loading the current flag values does
        // not enable save.
        cardScanSwitch.setChecked(ApiUrls.debugEnabled);
        // cardScanSwitch is bound to ApiUrls.debugEnabled.
        cardScanSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCardScanToggled(buttonView, isChecked));

        // sslSwitch is bound to ApiUrls.stagingEnabled.
        sslSwitch.setChecked(ApiUrls.stagingEnabled);
        sslSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSslToggled(buttonView, isChecked));

        voucherBasketLayout.setOnClickListener(v -> openVoucherBasket(v));
        appBetaDomainLayout.setOnClickListener(v -> openAppBetaDomain(v));
        ptcDomainLayout.setOnClickListener(v -> openPtcDomain(v));
        newAvLayout.setOnClickListener(v -> openGetNewAv(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_flag_setting);

        cardScanSwitch = findViewById(R.id.switch_7card_scan);
        sslSwitch = findViewById(R.id.switch_is_ssl);

        voucherBasketLayout = findViewById(R.id.layout_voucher_basket);
        appBetaDomainLayout = findViewById(R.id.layout_app_beta_domain);
        ptcDomainLayout = findViewById(R.id.layout_ptc_domain);
        newAvLayout = findViewById(R.id.layout_get_new_av);

        bottomButton = findViewById(R.id.bottom_button);

        setupClickListeners();
        setupBottomButton();
    }

    private void onCardScanToggled(CompoundButton buttonView, boolean isChecked) {

        // The new value is not compared with the old one, so toggling a switch twice back to its
        // start still leaves save enabled.
        bottomButton.setSingleEnable(true);
    }

    private void onSslToggled(CompoundButton buttonView, boolean isChecked) {
        bottomButton.setSingleEnable(true);
    }

    private void openVoucherBasket(View view) {
        Intent intent = new Intent(TestFlagSettingActivity.this, TestSettingVoucherBasketActivity.class);
        startActivity(intent);
    }

    private void openAppBetaDomain(View view) {
        Intent intent = new Intent(TestFlagSettingActivity.this, TestSettingAppBetaDomainActivity.class);
        startActivity(intent);
    }

    private void openPtcDomain(View view) {
        Intent intent = new Intent(TestFlagSettingActivity.this, TestSettingPtcDomainActivity.class);
        startActivity(intent);
    }

    private void openGetNewAv(View view) {
        Intent intent = new Intent(TestFlagSettingActivity.this, TestGetNewAvActivity.class);
        startActivity(intent);
    }

    private void saveFlagSettings(DialogInterface dialog, int button) {

        // The flags are written only here, from the switches' state at confirm time.
        ApiUrls.debugEnabled = cardScanSwitch.isChecked();
        ApiUrls.stagingEnabled = sslSwitch.isChecked();

        // State is reset before ServiceRegistry is reinitialized, so the rebuilt services start
        // from cleared state and the new flags.
        CommonUtils.resetState();

        ServiceRegistry.initialize(GlobalApplication.getAppContext());

        GoPageModel goPageModel = new GoPageModel("HOMAA", null);
        // Navigates to page code "HOMAA" with a null second argument, then finish removes this
        // screen.
        Navigator.getInstance().navigate(this, goPageModel);

        finish();
    }
}
