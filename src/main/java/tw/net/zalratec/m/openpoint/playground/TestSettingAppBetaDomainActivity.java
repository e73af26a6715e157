/*
 * Lets a tester edit the value stored through AppPreferences.setBetaMoApFullSplash and apply it.
 * onCreate fills the field from the stored value and sets up a single "儲存" bottom button. Tapping
 * it rejects a blank entry with an alert; otherwise it asks for confirmation. On OK it saves the
 * trimmed text, runs ServiceRegistry.initialize again, opens the "HOMAA" page and closes this
 * screen.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import app.link.Navigator;
import app.preferences.AppPreferences;
import app.openpoint.ui.ServiceRegistry;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;

public class TestSettingAppBetaDomainActivity extends BaseActivity {

    private EditText domainEdit;
    private ButtonBottom bottomButton;


    private void setupBottomButton() {
        bottomButton.setSingleButtonState(true, "儲存");
        bottomButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            // The value is saved before ServiceRegistry.initialize, so the re-initialization runs
            // after the new value is stored; finish() then removes this screen from the back
            // stack.
            private void onConfirm(DialogInterface dialog, int which)
            {
                    String domain = domainEdit.getText().toString().trim();
                    AppPreferences.setBetaMoApFullSplash(domain);
                    ServiceRegistry.initialize(GlobalApplication.getAppContext());
                    GoPageModel goPageModel = new GoPageModel("HOMAA", null);
                    Navigator.get().goPage(TestSettingAppBetaDomainActivity.this, goPageModel);
                    finish();
            }

            @Override
            public void onSingleClick() {
                // The check trims first, so a field with only spaces counts as empty and is
                // rejected.
                if (isDomainEmpty()) {
                    showAlertDialog("檢查到有空值", false, null);
                    return;
                }

                newDialog()
                        .setCanceledOnTouchOutside(true)
                        .setCancelable(true)
                        .setMessage("確定要更改 Domain設定？")
                        .setPositiveText(R.string.dialog_btn_ok)
                        .setNegativeText(R.string.dialog_btn_cancel)
                        .setPositiveListener((d,w) -> onConfirm(d,w))
                        .show();
            }

            // The left and right callbacks do nothing here; only the single button acts.
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_setting_app_beta_domain);

        domainEdit = findViewById(R.id.test_edit_mo_full);
        bottomButton = findViewById(R.id.bottom_button);

        // Prefilled with the stored value so the tester edits the current setting.
        domainEdit.setText(AppPreferences.getBetaMoApFullSplash());

        setupBottomButton();
    }

    private boolean isDomainEmpty() {
        String domain = domainEdit.getText().toString().trim();
        return domain.isEmpty();
    }
}
