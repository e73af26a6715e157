/*
 * Edits one boolean preference, read with isBetaNormalExchangeVDelay, through a switch. The switch
 * is loaded from AppPreferences, and any later toggle calls setSingleEnable(true) on the save
 * button. Saving asks for confirmation, writes the switch's state and finishes the screen.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;

/**
 * Test screen for the beta normal-exchange V-delay flag. It also links to
 * TestAddLocalJalleNexActivity.
 */
public class TestSettingVoucherBasketActivity extends BaseActivity {
    private Switch normalExchangeSwitch;

    private ButtonBottom saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_voucher_basket);

        normalExchangeSwitch = findViewById(R.id.test_is_normal_exchange_v_delay);
        saveButton = findViewById(R.id.bottom_button);

        // This button opens TestAddLocalJalleNexActivity.
        findViewById(R.id.test_go_add_jallenex).setOnClickListener(this::onBackClick);

        initSwitch();
        setupSaveButton();
    }

    private void initSwitch() {
        // setChecked runs before the listener is attached, so loading the stored value does not
        // call onSwitchChanged. Swapping these two lines would call setSingleEnable(true) as soon
        // as the screen opens.
        normalExchangeSwitch.setChecked(AppPreferences.isBetaNormalExchangeVDelay());
        normalExchangeSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored, so turning the switch on and back off still leaves the button
        // enabled. Save then writes whatever the switch shows.
        saveButton.setSingleEnable(true);
    }

    private void setupSaveButton() {
        saveButton.setSingleButtonState(false, "儲存");
        saveButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onSingleClick() {
                newDialog()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setMessage("確定要更改設定？")
                        .setPositiveText(R.string.dialog_btn_ok)
                        .setNegativeText(R.string.dialog_btn_cancel)
                        .setPositiveListener((dialog, which) -> {
                            // The switch is read when OK is pressed, not when it was toggled. The
                            // saved value is the switch's state at confirmation, and cancelling
                            // the dialog writes nothing.
                            AppPreferences.setBetaNormalExchangeVDelay(normalExchangeSwitch.isChecked());
                            finish();
                        })
                        .show();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    /**
     * No finish() follows, so this screen stays on the back stack under the opened activity.
     */
    private void onBackClick(View view) {
        startActivity(new Intent(this, TestAddLocalJalleNexActivity.class));
    }
}
