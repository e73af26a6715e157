/*
 * Shows whether a mobile barcode carrier number is saved and opens the related pages. With no
 * number saved it opens the setting page, otherwise the barcode display page; a separate
 * verification flow leads to the carrier-to-person page. A GoPageModel passed in the intent can
 * open one of these automatically. handleGoPage runs on resume, acts on code "P1" or "P2", then
 * drops the model so it fires only once.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.misc.CommonUtils;

import app.link.Navigator;

import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

/**
 * 手機條碼載具
 */
public class BarcodeCarrierActivity extends BaseActivity implements View.OnClickListener {

    private GoPageModel goPageModel;
    private TextView statusText;
    private String barcodeCarrierNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_barcode_carrier);
        titleBar.setMyTitle(getString(R.string.member_barcode_carrier));
        statusText = findViewById(R.id.status_barcode_carrier_setting);

        findViewById(R.id.view_setting_container).setOnClickListener(this);
        findViewById(R.id.view_barcode_carrier_container).setOnClickListener(this);

        // May be null when the intent has no such extra; handleGoPage then does nothing but clear
        // it.
        goPageModel = getIntent().getParcelableExtra("intent_key_tab");

        // Read here and again in onResume, so the status text also reflects the value after returning
        // from the setting pages.
        barcodeCarrierNo = AppPreferences.getMobileBarcode();
        updateStatusText(barcodeCarrierNo);
    }

    @Override
    protected void onResume() {
        super.onResume();

        GlobalApplication.trackScreen(this, "手機條碼載具設定");
        barcodeCarrierNo = AppPreferences.getMobileBarcode();
        updateStatusText(barcodeCarrierNo);
        // Runs after the carrier number is re-read, so openBarcodeSetting picks the setting or
        // display page from the current value.
        handleGoPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void handleGoPage() {
        if (goPageModel != null) {
            String codeDay = goPageModel.getCodeDay();
            if (!TextUtils.isEmpty(codeDay)) {
                if (codeDay.equals("P1")) {
                    openBarcodeSetting();
                } else if (codeDay.equals("P2")){
                    openPhoneBarcodeVerify();
                }
            }
        }
        // Cleared on every path, so a later resume, such as returning from the opened page, does
        // not open it again.
        goPageModel = null;
    }

    private void openPhoneBarcodeVerify() {
        GlobalApplication.trackEvent("會員歸戶手機條碼載具", null);
        // goPageNormal gets a GoPageModel for that path, with openPersonBarcodePage as its
        // callback; the person page opens only if verifyCode accepts the model's code.
        goPageNormal(new GoPageModel(Navigator.getGidPath("GIDADB12P2"), null), this::openPersonBarcodePage);
    }

    private void openBarcodeSetting() {
        if (TextUtils.isEmpty(barcodeCarrierNo)) {
            GlobalApplication.trackEvent("手機條碼載具設定_設定", null);
            Intent intent = new Intent(this, BarcodeCarrierSettingActivity.class);
            // goPageModel is non-null only while handleGoPage runs, so the code tail is forwarded
            // only for automatic opens, not for taps.
            if (goPageModel != null) {
                intent.putExtra("intent_key_gopage", goPageModel.getCodeTail());
            }
            startActivityForResult(intent, 1);
        }
        else {
            GlobalApplication.trackEvent("手機條碼載具設定_顯示條碼", null);
            startActivityForResult(new Intent(this, BarcodeCarrierShowActivity.class), 2);
        }
    }

    private void openPersonBarcodePage(GoPageModel goPageModel) {
        if (CommonUtils.verifyCode(this, goPageModel.getCode())) {
            startActivity(new Intent(this, BarcodeCarrierToPersonActivity.class));
        }
    }

    private void updateStatusText(String carrierNo) {
        // Empty and null both count as not set, the same test openBarcodeSetting uses to choose
        // the setting page.
        if (TextUtils.isEmpty(carrierNo)) {
            statusText.setText(R.string.member_barcode_carrier_no_set);
        }
        else {
            statusText.setText(R.string.member_barcode_carrier_set);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_setting_container) {
            openBarcodeSetting();
        }
        else if (id == R.id.view_barcode_carrier_container) {
            openPhoneBarcodeVerify();
        }
    }

}
