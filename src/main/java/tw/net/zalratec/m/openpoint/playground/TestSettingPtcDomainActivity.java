/*
 * A form for seven PTC domain values kept in AppPreferences. onCreate binds seven EditTexts, fills
 * each from its stored getter and wires a single save button. Saving first rejects the form if any
 * field is blank after trimming, then asks for confirmation. After confirmation it writes all
 * seven trimmed values, re-initializes ServiceRegistry, navigates to the "HOMAA" page and
 * finishes.
 */
package tw.net.zalratec.m.openpoint.playground;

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

public class TestSettingPtcDomainActivity extends BaseActivity {

    private EditText point711Edit;

    private EditText presaleEdit;

    private EditText exchangeEdit;

    private EditText bannerEdit;

    private EditText iLoveFoodEdit;

    private EditText apiEdit;

    private EditText containerApiBannerEdit;

    private ButtonBottom bottomButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, because every field is looked up in this
        // layout.
        inflateContent(R.layout.activity_test_setting_ptc_domain);

        point711Edit = findViewById(R.id.test_edit_711Point);
        presaleEdit = findViewById(R.id.test_edit_presale);
        exchangeEdit = findViewById(R.id.test_edit_exchange);
        bannerEdit = findViewById(R.id.test_edit_banner);
        iLoveFoodEdit = findViewById(R.id.test_edit_iLoveFood);
        apiEdit = findViewById(R.id.test_edit_api);
        containerApiBannerEdit = findViewById(R.id.test_edit_container_api_banner);
        bottomButton = findViewById(R.id.bottom_button);

        // Each field is prefilled with its stored value, so saving without edits writes the
        // current values back and a never-touched field does not fail the empty check.
        point711Edit.setText(AppPreferences.getBetaPtcWebDomain711Point());
        presaleEdit.setText(AppPreferences.getBetaPtcWebDomainPresale());
        exchangeEdit.setText(AppPreferences.getBetaPtcWebDomainExchange());
        bannerEdit.setText(AppPreferences.getBetaPtcWebDomainBanner());
        iLoveFoodEdit.setText(AppPreferences.getBetaPtcWebDomainILoveFood());
        apiEdit.setText(AppPreferences.getBetaPtcApiDomain());
        containerApiBannerEdit.setText(AppPreferences.getBetaPtcContainerApiBannerDomain());
        setupSaveButton();
    }

    private void setupSaveButton() {
        bottomButton.setSingleButtonState(true, "儲存");
        bottomButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onSingleClick() {
                // Validation runs before the confirm dialog, so a form with a blank field never
                // reaches the writes. The alert has no listener and nothing is saved.
                if (hasEmptyField()) {
                    showAlertDialog("檢查到有空值", false, null);
                } else {
                    newDialog()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setMessage("確定要更改PTC Domain設定？")
                            .setPositiveText(R.string.dialog_btn_ok)
                            .setNegativeText(R.string.dialog_btn_cancel)
                            .setPositiveListener((dialog, which) -> {
                                // Every value is trimmed the same way hasEmptyField checks it. For
                                // example, " a.com " is saved as "a.com", and a field of only
                                // spaces is stopped by the empty check before this point.
                                AppPreferences.setBetaPtcWebDomain711Point(point711Edit.getText().toString().trim());
                                AppPreferences.setPresaleWebDomain(presaleEdit.getText().toString().trim());
                                AppPreferences.setBetaPtcWebDomainExchange(exchangeEdit.getText().toString().trim());
                                AppPreferences.setBetaPtcWebDomainBanner(bannerEdit.getText().toString().trim());
                                AppPreferences.setBetaPtcWebDomainILoveFood(iLoveFoodEdit.getText().toString().trim());
                                AppPreferences.setBetaPtcApiDomain(apiEdit.getText().toString().trim());
                                AppPreferences.setBetaPtcContainerApiBanner(containerApiBannerEdit.getText().toString().trim());

                                // Called only after all seven writes. It uses the application
                                // context rather than this activity, which finishes a few lines
                                // later.
                                ServiceRegistry.initialize(GlobalApplication.getAppContext());
                                // Opens the page with code "HOMAA" and a null second argument.
                                // finish() then removes this screen, so Back from that page does
                                // not return to the form.
                                GoPageModel goPageModel = new GoPageModel("HOMAA",null);
                                Navigator.getInstance().goPage(TestSettingPtcDomainActivity.this,goPageModel);
                                finish();
                            })
                            .show();
                }
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    /**
     * The OR stops at the first field that is empty after trimming. For example, "   " trims to ""
     * and makes the result true, without checking the later fields.
     */
    private boolean hasEmptyField() {
        return point711Edit.getText().toString().trim().isEmpty() ||
                presaleEdit.getText().toString().trim().isEmpty() ||
                exchangeEdit.getText().toString().trim().isEmpty() ||
                bannerEdit.getText().toString().trim().isEmpty() ||
                iLoveFoodEdit.getText().toString().trim().isEmpty() ||
                apiEdit.getText().toString().trim().isEmpty() ||
                containerApiBannerEdit.getText().toString().trim().isEmpty();
    }
}
