/*
 * Handles the payment controller's outcomes for the web view's wallet flow. onNoPayment checks the
 * saved default payment against a binding test that depends on its type. For a CREDIT_CARD type
 * the default's id must be in the synced card list. ICASH_PAY needs a login status,
 * CLOUD_CARD_MERGE_HAPPY_CARD and CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER always pass, and
 * LITTLE_WALLET needs a cached account status of "A" or "I". A passing default opens the passcode
 * entry for it. Otherwise the method opens the payment chooser or shows a "no payment tool bound"
 * alert.
 */
package tw.net.zalratec.m.openpoint.view;

import android.text.TextUtils;

import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import app.preferences.AppPreferences;
import app.remote.LittleWalletSettingTask;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;
import tw.net.zalratec.mobile.openpoint.util.PaymentController;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

class WalletCallback implements PaymentController.PaymentCallback {

    final MyWebView myWebView;

    /**
     * Errors and status codes give the web view no result and no message.
     */
    @Override
    public void onError3(SSError error) {

    }

    @Override
    public void onStatusCode(int statusCode) {
    }

    @Override
    public void onResponseError(OpxasBaseResponse mResp) {

        // A dialog appears only when the server supplied a message.
        if (TextUtils.isEmpty(mResp.getReturnMessage()) == false) {
            MyWebView.getHost(myWebView).showAlertDialog(mResp.getReturnMessage(), false, null);
        }


    }

    @Override
    public void onNoPayment() {
        // The default is read again for each check. The checks run in order and the first match
        // returns. For example, a CREDIT_CARD default whose id is not in the list fails every type
        // check and reaches the chooser logic below.
        if (AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.CREDIT_CARD)) {
            // This reads getSyncDataNow, whereas the other payment callbacks use loadSyncData.
            SSSyncDataVO syncDataVO = WalletHelper.getSyncDataNow();
            if ((syncDataVO != null) && (syncDataVO.getCardList() != null) && (syncDataVO.getCardList().size() > 0)) {
                List<SSCardVO> cardVOList = syncDataVO.getCardList();
                for (int i = 0; i < cardVOList.size(); i++) {
                    // The default's unique id is compared with each card's card id, and one match
                    // is enough.
                    if (AppPreferences.getDefaultPayment().getUniqueId().equals(cardVOList.get(i).getCardId())) {
                        MyWebView.getPaymentHelper(myWebView).openPasscodeEntry(AppPreferences.getDefaultPayment());
                        return;
                    }
                }
            }
        }
        if (AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.ICASH_PAY)) {
            // Only the presence of a login status is checked, not its value.
            if (WeldeFenHelper.loginStatus != null) {
                MyWebView.getPaymentHelper(myWebView).openPasscodeEntry(AppPreferences.getDefaultPayment());
                return;
            }
        }

        // happycard or digital commodity voucher 先當作綁定
        if (
                AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD)
                        || AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER)
        ) {
            MyWebView.getPaymentHelper(myWebView).openPasscodeEntry(AppPreferences.getDefaultPayment());
            return;
        }

        if (
                AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET)

        ) {
            GetLittleWalletSetting.Result result = LittleWalletSettingTask.cachedResult;
            // With no cached result, or with any status other than "A" or "I", the little wallet
            // counts as unbound and control falls through to the chooser logic.
            if ((result != null) && ("A".equals(result.getWalletAccountStatus()) || "I".equals(result.getWalletAccountStatus()))) {
                MyWebView.getPaymentHelper(myWebView).openPasscodeEntry(AppPreferences.getDefaultPayment());
                return;
            }
        }

        SSSyncDataVO syncDataVO = WalletHelper.getSyncDataNow();
        // The chooser opens when at least one card exists, when WeldeFenHelper is not yet
        // initialized, or when an iCash Pay method is selected. Only otherwise is the "no payment
        // tool bound" message shown.
        if (((syncDataVO != null) && (syncDataVO.getCardList() != null) && (syncDataVO.getCardList().size() != 0)) || ((!WeldeFenHelper.initialized) || WeldeFenHelper.selectedPaymentMethod != null)) {
            MyWebView.getPaymentHelper(myWebView).openChoosePayment(false, false, 8);
        } else {
            MyWebView.getHost(myWebView).showAlertDialog("您尚未綁定任何支付工具！", false, null);
        }
    }

    WalletCallback(MyWebView myWebView) {
        this.myWebView = myWebView;

    }

    @Override
    public void onMaintainResult(MaintainResult maintainResult) {
        MyWebView.getHost(myWebView).showMaintenance(maintainResult, null, null);
    }

    @Override
    public void onMaintainNotice(MaintainResult maintainResult) {
        MyWebView.getHost(myWebView).showMaintenance(maintainResult, null, null);
    }
}
