/*
 * Shows no screen of its own. It passes the "IDP02B01" page model and callbacks to the base class
 * goPageWithCallbacks, then opens the mall invoice-platform page with the market id and invoice
 * number from the Intent and finishes. The cancel callback and the dismissal of a
 * CommonUtils.checkAndShowDialog dialog also finish it.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.misc.CommonUtils;

import app.link.Navigator;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class WebInvoicePlatformPreActivity extends BaseActivity {

    private String marketId;
    private String ivnNo;

    /**
     * Use this to launch; readIntent reads the two extras back under the same keys.
     */
    public static Intent createIntent(Context context, String marketId, String ivnNo) {
        Intent intent = new Intent(context, WebInvoicePlatformPreActivity.class);
        intent.putExtra("key_market_id", marketId);
        intent.putExtra("key_ivn_no", ivnNo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent(getIntent());
        showInvoicePage();
    }

    /**
     * Returns true; onCreate inflates no content layout.
     */
    @Override
    protected boolean isBackgroundHidden() {
        return true;
    }

    private void onCancelDialog(DialogInterface dialogInterface) {
        finish();
    }

    private void showInvoicePage() {
        goPageWithCallbacks(new GoPageModel(
                        "IDP02B01", null), this::onPageModelReady, WebInvoicePlatformPreActivity::acceptMaintainResult,
                dialog -> this.onCancelDialog(dialog));
    }

    private static boolean acceptMaintainResult(MaintainResult maintainResult) {
        return true;
    }

    private void finishOnDismiss(DialogInterface dialogInterface) {
        finish();
    }

    /**
     * Does nothing if the activity is already destroyed. When checkAndShowDialog returns false,
     * the activity stays open until that dialog is dismissed, which finishes it; otherwise the
     * mall page opens and this activity finishes at once.
     */
    private void onPageModelReady(GoPageModel groupModel) {
        if (!isDestroyed()) {
            if (!CommonUtils.checkAndShowDialog(this, groupModel.getCode(), dialogInterface -> finishOnDismiss(dialogInterface))) {
                return;
            }
            Navigator.getInstance()
                    .openMallPageWithIds(this, "MALL_POINT_PRESALE_INVOICE_PLATFORM", marketId, ivnNo, false, 0, false, 0);
            finish();
        }
    }

    private void readIntent(Intent intent) {
        marketId = intent.getStringExtra("key_market_id");
        ivnNo = intent.getStringExtra("key_ivn_no");
    }
}
