/*
 * Handles the payment controller's outcomes for an online payment, holding the request's
 * OnlinePaymentData. An error through onError3 sends the web view a failed result built from that
 * request. When no payment tool is bound, onNoPayment sends the same failed result; otherwise it
 * passes the request to the web view's payment helper together with the saved default payment.
 * Response errors only show the server's message in a dialog, and maintenance shows the host's
 * maintenance screen. Status codes are ignored.
 */
package tw.net.zalratec.m.openpoint.view;

import android.text.TextUtils;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentData;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentResultData;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;
import tw.net.zalratec.mobile.openpoint.util.PaymentController;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;

class PaymentCallback implements PaymentController.PaymentCallback {

    final OnlinePaymentData paymentData;
    final MyWebView myWebView;

    @Override
    public void onError3(SSError error) {
        sendFailedResult();
    }

    /**
     * Copies the merchant trade number, merchant id, merchant data and terminal id from the
     * request so the page can match the failure to its order. The wallet trace, pay type and OPW
     * status fields are set to empty strings.
     */
    private void sendFailedResult() {
        OnlinePaymentResultData onlinePaymentResultData = new OnlinePaymentResultData();
        onlinePaymentResultData.setPaymentStatus("F");
        onlinePaymentResultData.setMerchantTradeNo(this.paymentData.getMerchantTradeNo());
        onlinePaymentResultData.setIcpMerchantId(this.paymentData.getIcpMerchantId());
        onlinePaymentResultData.setMerchantData(this.paymentData.getMerchantData());
        onlinePaymentResultData.setTerminalId(this.paymentData.getTerminalId());
        onlinePaymentResultData.setWalletTraceId("");
        onlinePaymentResultData.setPayType("");
        onlinePaymentResultData.setOpwStatusCode("");
        onlinePaymentResultData.setOpwStatusMessage("");
        myWebView.onOnlinePaymentResult(onlinePaymentResultData);
    }


    @Override
    public void onStatusCode(int statusCode) {

    }

    @Override
    public void onResponseError(OpxasBaseResponse mResp) {
        // The dialog appears only when the server supplied a message. No payment result reaches
        // the web view on this path.
        if (TextUtils.isEmpty(mResp.getReturnMessage()) == false) {
            MyWebView.getHost(myWebView).showAlertDialog(mResp.getReturnMessage(), false, null);
        }
    }


    @Override
    public void onNoPayment() {

        // 支付工具：信用卡
        String hasCreditCard = "N";
        // 支付工具：行動電子支付
        String hasWeldeFen = "N";

        // Any selected method counts as a bound e-payment tool, whether or not a card exists.
        if (WeldeFenHelper.selectedPaymentMethod != null) {
            hasWeldeFen = "Y";
        }

        // --------------------------------- 尚未綁定信用卡  || 尚未綁定電子支付工具
        if ((WalletHelper.loadSyncData() != null) && (WalletHelper.loadSyncData().getCardList() != null) && (WalletHelper.loadSyncData().getCardList().size() > 0)) {
            hasCreditCard = "Y";
        }

        // Fails only when both flags are still "N". For example, no cards with a selected method
        // still goes on to verifyAndPay.
        if (!hasCreditCard.equals("Y") && !hasWeldeFen.equals("Y")) {

            sendFailedResult();

        } else {

            MyWebView.getPaymentHelper(myWebView).verifyAndPay(paymentData, AppPreferences.getDefaultPayment());
        }
    }


    PaymentCallback(MyWebView myWebView, OnlinePaymentData paymentData) {
        this.myWebView = myWebView;
        this.paymentData = paymentData;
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
