/*
 * Implements the payment controller's callback so that a web page learns whether a card is bound.
 * Each of the six callbacks makes exactly one sendWalletStatusResult call on the held MyWebView,
 * together with the isV2 flag fixed at construction. The two maintenance callbacks also ask the
 * web view's host to show its maintenance screen. Only onNoPayment inspects the synced wallet data
 * to choose between "Y" and "N".
 */
package tw.net.zalratec.m.openpoint.view;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.mobile.openpoint.util.PaymentController;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;

/**
 * Reports whether a credit card is bound. Every failure or maintenance path reports "F", and
 * isV2 is passed through unchanged.
 */
class CardStatusCallback implements PaymentController.PaymentCallback {
    final MyWebView myWebView;
    final boolean isV2;

    @Override
    public void onMaintainResult(MaintainResult maintainResult) {
        // The status goes out before the maintenance screen is shown, so the page is answered even
        // while maintenance is displayed.
        myWebView.sendWalletStatusResult("F", isV2);
        MyWebView.getHost(myWebView).showMaintenance(maintainResult, null, null);
    }

    @Override
    public void onMaintainNotice(MaintainResult maintainResult) {
        myWebView.sendWalletStatusResult("F", isV2);
        MyWebView.getHost(myWebView).showMaintenance(maintainResult, null, null);
    }

    @Override
    public void onError3(SSError error) {
        myWebView.sendWalletStatusResult("F", isV2);
    }

    @Override
    public void onResponseError(OpxasBaseResponse baseResponse) {
        myWebView.sendWalletStatusResult("F", isV2);
    }

    @Override
    public void onStatusCode(int statusCode) {
        myWebView.sendWalletStatusResult("F", isV2);
    }

    @Override
    public void onNoPayment() {
        String res = "N";
        // loadSyncData is called up to three times. A null result, a null list or an empty list
        // leaves "N"; a list of two cards gives "Y".
        if ((WalletHelper.loadSyncData() != null) && (WalletHelper.loadSyncData().getCardList() != null) && (WalletHelper.loadSyncData().getCardList().size() > 0)) {
            res = "Y";
        }
        myWebView.sendWalletStatusResult(res, isV2);
    }

    CardStatusCallback(MyWebView myWebView, boolean isV2) {
        this.myWebView = myWebView;
        this.isV2 = isV2;
    }

}
