/*
 * Runs card binding for a BaseActivity through a WalletHelper created once in the constructor.
 * startBind asks the helper to bind a card and passes openPayTerms as a callback that opens the
 * pay terms page under the caller's request code. The helper's events come back to the handler,
 * which shows alerts or maintenance notices on the activity, or on a completed bind prepares the
 * wallet and opens the success screen.
 */
package tw.net.zalratec.mobile.openpoint.util;

import android.content.Intent;
import android.text.TextUtils;

import app.link.Navigator;
import app.preferences.AppSession;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.BindCardSuccessActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class BindCardFlow {

    private int requestCode;
    private BaseActivity activity;
    private WalletHelper bindHelper;

    /**
     * The helper is built here, so startBind and cancelBind work right after construction; the
     * activity is held for the life of this object.
     */
    public BindCardFlow (final BaseActivity activity, int requestCode) {

        this.activity = activity;
        this.requestCode = requestCode;

        this.initBindHelper();
    }

    /**
     * Resets the shared AppSession.returnEventCode to -1 before opening the terms page, then hands
     * the constructor's request code to openPage with the page key.
     */
    private void openPayTerms() {
        AppSession.returnEventCode = -1;
        Navigator.getInstance().openPage(
                this.activity,
                "MALL_MESSAGE_PAY_TERMS_FOR_RESULT",
                null,
                null,
                true,
                this.requestCode,
                false,
                0);
    }

    private void initBindHelper() {
        this.bindHelper = WalletHelper.create(this.activity, this.activity, "0", WalletHelper.SyncMode.OFFLINE, new WalletHelper.WalletEventHandler() {
            @Override
            public void onResponse(OpxasBaseResponse opxasBaseResponse) {
                // A null or empty return message falls back to a fixed retry text, so the alert
                // never shows blank.
                String text = opxasBaseResponse.getReturnMessage();
                if (text == null || TextUtils.isEmpty(text)) {
                    text = "請稍候，再試試看！";
                }
                BindCardFlow.this.activity.showAlertDialog(text, false, null);
            }

            @Override
            public void onBindCardComplete(SSBindCardVO ssBindCardVO) {
                // The wallet is prepared before the success screen is started.
                BindCardFlow.this.bindHelper.prepareWallet(true);
                Intent intent = new Intent(BindCardFlow.this.activity, BindCardSuccessActivity.class);
                BindCardFlow.this.activity.startActivity(intent);
            }

            @Override
            public void onTimeout(OpxasBaseResponse opxasBaseResponse) {
                // Shows the maintenance notice only when the response carries a maintain result;
                // otherwise the timeout passes with no message.
                if (opxasBaseResponse.getMaintainResult() != null) {
                    BindCardFlow.this.activity.showMaintenance(opxasBaseResponse.getMaintainResult(), null, null);
                }
            }

            @Override
            public void onCancelled(OpxasBaseResponse opxasBaseResponse) {
                // Same rule as onTimeout: without a maintain result nothing is shown.
                if (opxasBaseResponse.getMaintainResult() != null) {
                    BindCardFlow.this.activity.showMaintenance(opxasBaseResponse.getMaintainResult(), null, null);
                }
            }

            @Override
            public void onSdkError(SSError ssError) {

            }

            @Override
            public void onHttpError(int errorCode) {
                // Every HTTP error code, whatever its value, gets the same fixed retry alert.
                BindCardFlow.this.activity.showAlertDialog("請稍候，再試試看！", false, null);
            }

            @Override
            public void onSyncComplete(SSSyncDataVO ssSyncDataVO) {

            }
        });
    }

    /**
     * Cancels the requests still pending in the helper.
     */
    public void cancelBind() {
        this.bindHelper.cancelRequests();
    }

    public void startBind() {
        // Passes null and -1 as the helper's first and last arguments and openPayTerms as the
        // callback; when it is invoked is decided inside WalletHelper.
        this.bindHelper.bindCard(null, this::openPayTerms, -1);
    }
}
