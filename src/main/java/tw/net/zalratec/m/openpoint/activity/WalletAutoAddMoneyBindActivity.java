/*
 * Binds the member's default credit card for automatic wallet top-up by posting a signed request
 * to a bind-card web page in a WebView. onCreate reads the WalletAutoAddMoneyBindData extra,
 * creates a PaymentController and registers a listener before forcing a wallet sync. When the sync
 * finishes, the listener checks for cards and a credit-card default payment. It then either asks
 * for the barcode passcode or sends the user to pick or add a payment. A successful passcode
 * result leads to loadBindCardPage, which finds the default card, builds the signed payload and
 * posts it. EventBus events refresh the wallet, or use awaitingPasscode to decide whether closing
 * the payment page ends this screen.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import app.link.Navigator;
import app.nav.TypeMarker;
import app.openpoint.ui.SignedPayloadEncoder;
import app.preferences.AppPreferences;
import app.preferences.AppSession;

import java.nio.charset.StandardCharsets;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.ChooseDefaultPaymentActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.EnterBarcodePasscodeActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.PaymentLv1Activity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.WalletAutoAddMoneyBindData;
import tw.net.zalratec.mobile.openpoint.util.PaymentController;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

@TypeMarker
public class WalletAutoAddMoneyBindActivity extends BaseActivity implements MyWebView.WebViewListener {
    
    /**
     * Request code that routes the passcode screen's result to onActivityResult.
     */
    private static int REQUEST_CODE_PASSCODE = 30002;
    private MyWebView webView;
    private PaymentController walletManager;
    /**
     * Order, terminal and customer fields from the launching intent, used in the bind payload.
     */
    private WalletAutoAddMoneyBindData bindData;
    /**
     * Set when a payment is selected; the next payment-page-closed event clears it instead of
     * finishing, and opening the payment chooser resets it.
     */
    private boolean awaitingPasscode;

    /**
     * Builds the intent this activity expects; the data travels under key_data, which
     * readIntentData reads back.
     */
    public static Intent createIntent(Context context, WalletAutoAddMoneyBindData data) {
        Intent intent = new Intent(context, WalletAutoAddMoneyBindActivity.class);
        intent.putExtra("key_data", data);
        return intent;
    }
    
    /**
     * Combines member and wallet IDs from preferences, the card's masked number, ID and issuer,
     * and the order fields from bindData, then signs the object; identifyInfo is the bank code
     * derived from the issuer name. Any exception yields null, which loadBindCardPage treats as
     * nothing to post.
     */
    private JSONObject buildBindRequest(SSCardVO card) {
        try {
            JsonObject payload = new JsonObject();
            payload.addProperty("gid", AppPreferences.getMemberGid());
            payload.addProperty("maskedNo", card.getMaskedPAN());
            payload.addProperty("cardId", card.getCardId());
            payload.addProperty("orderNo", this.bindData.getOrderNo());
            payload.addProperty("WalletMemberID", AppPreferences.getWalletMid());
            payload.addProperty("terminalId", this.bindData.getTerminalId());
            payload.addProperty("custId", this.bindData.getCustId());
            payload.addProperty("cardIssuerName", card.getIssuerName());
            payload.addProperty("identifyInfo", PaymentLv1Activity.toBankCode(card.getIssuerName()));
            
            return SignedPayloadEncoder.buildSignedPayload(payload);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void openChooseDefaultPayment() {
        awaitingPasscode = false;

        startActivity(ChooseDefaultPaymentActivity.newIntent(this, false, true, false, false, false, WalletHelper.SyncMode.ONLINE, 3));
    }

    /**
     * The passcode screen reports back through onActivityResult with REQUEST_CODE_PASSCODE.
     */
    private void openBarcodePasscode() {
        startActivityForResult(
                EnterBarcodePasscodeActivity.newIntent(this, null, 2, false, 4), 
                REQUEST_CODE_PASSCODE
        );
    }
    /**
     * Re-reads the synced wallet and returns without loading anything if there are no cards, the
     * default payment isn't a credit card, or no card ID matches the default's unique ID.
     */
    private void loadBindCardPage() {
        SSSyncDataVO syncData = WalletHelper.getSyncDataNow();
        if (syncData == null) {
            return;
        }
        
        if (syncData.getCardList() == null) {
            return;
        }
        
        if (syncData.getCardList().size() <= 0) {
            return;
        }
        
        WalletPayment payment = AppPreferences.getDefaultPayment();
        if (!WalletPayment.PaymentType.CREDIT_CARD.equals(payment.getPaymentType())) {
            return;
        }
        
        SSCardVO defaultCard = null;
        
        // Takes the first card whose ID equals the default payment's unique ID.
        for (SSCardVO card : syncData.getCardList()) {
            if (card.getCardId().equals(payment.getUniqueId())) {
                defaultCard = card;
                break;
            }
        }
        
        if (defaultCard != null) {
            JSONObject payloadJsonObject = this.buildBindRequest(defaultCard);
            if (payloadJsonObject != null) {
                // The signed JSON is sent as the UTF-8 body of a POST to the bind-card page.
                byte[] postData = payloadJsonObject.toString().getBytes(StandardCharsets.UTF_8);
                this.webView.postWebUrl(this, this, "https://wallet.example/web/bindcard", postData, "OPW");
                return;
            } 
        }
    }
    
    /**
     * Receives integer event codes on the main thread through EventBus.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer eventCode) {
        // Card or wallet changes drop the cached sync data and call prepareWallet(true) again, as
        // onCreate does.
        if (eventCode == AppSession.EVENT_CARDS_CHANGED) {
            AppSession.cachedSyncData = null;
            walletManager.getCardSession().prepareWallet(true);
        }

        if (eventCode == AppSession.EVENT_WALLET_REFRESH) {
            AppSession.cachedSyncData = null;
            walletManager.getCardSession().prepareWallet(true);
        }

        if (eventCode == AppSession.EVENT_PAYMENT_SELECTED) {
            this.awaitingPasscode = true;
        }

        // Closing the payment page finishes this screen unless a payment was just selected; in
        // that case only the flag is cleared and the screen stays.
        if (eventCode == AppSession.EVENT_PAYMENT_PAGE_CLOSED) {
            if (this.awaitingPasscode) {
                awaitingPasscode = false;
            } else {
                finishBinding();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only the passcode request is handled here: a non-OK result ends the binding, an ignored
        // result leaves the screen as is, and otherwise the bind page is loaded.
        if (requestCode != REQUEST_CODE_PASSCODE) {
            return;
        }
        
        if (resultCode != RESULT_OK) {
            this.finishBinding();
            return;
        }
        
        if (EnterBarcodePasscodeActivity.isResultIgnored(data)) {
            return;
        }
        
        this.loadBindCardPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.inflateContent(R.layout.activity_wallet_auto_add_money_bind);
        // bindData must be read before anything builds the bind payload.
        this.readIntentData(this.getIntent());

        this.titleBar.setMyTitle(this.getString(R.string.wallet_auto_add_money_title));

        this.webView = (MyWebView)this.findViewById(R.id.web_view);
        this.bindWebTitle(this.webView);
        this.webView.setJsFeatureId("OLP02B00P0S0");
        this.walletManager = PaymentController.create(this, this, "0", WalletHelper.SyncMode.ONLINE);
        // The listener is registered before prepareWallet(true) so the sync's callbacks reach it.
        this.walletManager.getCardSession().setListener(new WalletHelper.WalletEventHandler() {
            @Override
            public void onResponse(OpxasBaseResponse response) {
                // A non-empty return message is shown in an alert using BaseActivity's
                // finishClickListener; otherwise the screen finishes at once.
                if (!TextUtils.isEmpty(response.getReturnMessage())) {
                    WalletAutoAddMoneyBindActivity.this.showAlertDialog(
                            response.getReturnMessage(), 
                            true, 
                            WalletAutoAddMoneyBindActivity.this.finishClickListener);
                    return;
                } 
                WalletAutoAddMoneyBindActivity.this.finish();
            }

            @Override
            public void onSyncComplete(SSSyncDataVO syncData) {
                // The callback argument is replaced by a fresh read of the synced data, which the
                // checks below use.
                syncData = WalletHelper.getSyncDataNow();
                // With no synced cards, a non-cancelable dialog offers adding a card or leaving
                // the screen.
                if (syncData == null || syncData.getCardList() == null || syncData.getCardList().size() <= 0) {
                    newDialog()
                            .setCancelable(false)
                            .setMessageRes(R.string.wallet_auto_add_money_no_card)
                            .setPositiveText(R.string.wallet_add_card)
                            .setNegativeText(R.string.dialog_btn_cancel)
                            .setPositiveListener((dialog, i) -> this.onAddCardConfirmed(dialog, i))
                            .setNegativeListener((dialog, i) -> this.onAddCardDismissed(dialog, i))
                            .show();
                    return;
                }
                
                WalletPayment payment = AppPreferences.getDefaultPayment();
                // With a credit-card default that matches a synced card, the passcode is
                // requested; with no match, the user picks a default payment first.
                if (WalletPayment.PaymentType.CREDIT_CARD.equals(payment.getPaymentType())) {
                    SSCardVO defaultCard = null;
                    for (SSCardVO card : syncData.getCardList()) {
                        if (card.getCardId().equals(payment.getUniqueId())) {
                            defaultCard = card;
                            break;
                        }
                    }
                    
                    if (defaultCard != null) {
                        WalletAutoAddMoneyBindActivity.this.openBarcodePasscode();
                    } else {
                        WalletAutoAddMoneyBindActivity.this.openChooseDefaultPayment();
                    }
                } else {
                    // A default that isn't a credit card gets a dialog offering to go to payment
                    // settings or leave.
                    newDialog()
                            .setCancelable(false)
                            .setMessageRes(R.string.wallet_auto_add_money_only_wallet_go_setting)
                            .setPositiveText(R.string.dialog_btn_go_setting)
                            .setNegativeText(R.string.dialog_btn_cancel)
                            .setPositiveListener((dialog, i) -> this.onGoSettingConfirmed(dialog, i))
                            .setNegativeListener((dialog, i) -> this.onGoSettingDismissed(dialog, i))
                            .show();
                }
            }

            private void onAddCardDismissed(DialogInterface dialog, int button) {
                WalletAutoAddMoneyBindActivity.this.finish();
            }

            private void onAddCardConfirmed(DialogInterface dialog, int button) {
                // Opens the page behind the add-card choice through Navigator; this screen does
                // not finish.
                GoPageModel model = new GoPageModel("GIDADB21", null);
                Navigator.getInstance().goPage(WalletAutoAddMoneyBindActivity.this, model);
            }

            private void onGoSettingDismissed(DialogInterface dialog, int button) {
                WalletAutoAddMoneyBindActivity.this.finish();
            }

            private void onGoSettingConfirmed(DialogInterface dialog, int button) {
                WalletAutoAddMoneyBindActivity.this.openChooseDefaultPayment();
            }

            @Override
            public void onCancelled(OpxasBaseResponse response) {
                // Only a response carrying maintenance information shows the maintenance screen;
                // otherwise nothing happens.
                if (response.getMaintainResult() == null) {
                    return;
                }
                
                showMaintenance(response.getMaintainResult(), null, null);
            }

            @Override
            public void onTimeout(OpxasBaseResponse response) {
                // Same handling as onCancelled, for a timeout.
                if (response.getMaintainResult() == null) {
                    return;
                }
                
                showMaintenance(response.getMaintainResult(), null, null);
            }

            @Override
            public void onSdkError(SSError ssError) {
                // SDK and HTTP errors simply close the screen.
                finish();
            }

            @Override
            public void onHttpError(int statusCode) {
                finish();
            }
        });
        this.walletManager.getCardSession().prepareWallet(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.walletManager != null) {
            // The controller exists only once onCreate has reached its creation, hence the null
            // check.
            this.walletManager.release();
        }
    }

    private void readIntentData(Intent intent) {
        // Null if the activity was started without key_data.
        this.bindData = intent.getParcelableExtra("key_data");
    }

    private void finishBinding() {
        this.finish();
    }

    @Override
    public void onPageStartedListener(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onUploadPrintFile() {
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        // Resource requests are delegated to MyWebView's group interception.
        return this.webView.interceptGroupRequest(request);
    }

    @Override
    public void onErrorCode(String errorCode) {

    }

    @Override
    public void onPointRefresh() {

    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {
        
    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {
    }
    
}
