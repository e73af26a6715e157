/*
 * Runs a payment that arrives from outside the app's own flow. onCreate needs
 * OutsideOnlinePaymentData in the intent, copies its trade number and terminal id into an
 * OnlinePaymentData, and wires a PaymentController in ONLINE mode with a payment-method callback
 * and a card-session listener. processPayment then branches on the stored default payment type,
 * and each branch ends in verification or in the default-payment chooser. Verification results
 * come back through onActivityResult, which opens PaymentLv1Activity and finishes when that
 * returns. EventBus events re-run processPayment or close the page, with suppressFinish absorbing
 * one close.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import app.nav.TypeMarker;

import app.preferences.AppPreferences;
import app.preferences.AppSession;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import org.greenrobot.eventbus.ThreadMode;

import tw.com.quanodex.weldefen.framework.core.GetPaymentMethodCallbackData;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.core.OnDeleteAccountICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnLoginICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnLogoutICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnRegisterCompletedICPEventData;
import tw.com.quanodex.weldefen.framework.core.PaymentMethod;
import tw.com.quanodex.weldefen.framework.core.VerifySecurityPasswordCallbackData;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.ChooseDefaultPaymentActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.EnterBarcodePasscodeActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.PaymentLv1Activity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentData;
import tw.net.zalratec.m.openpoint.model.OutsideOnlinePaymentData;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;
import tw.net.zalratec.mobile.openpoint.util.PaymentController;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

@TypeMarker
public class OutsidePaymentActivity extends BaseActivity {

    /**
     * The first two codes are passed to startVerify together with the payment data.
     * onActivityResult branches on all three, so they must stay distinct.
     */
    private static int REQUEST_VERIFY_PASSWORD = 30001;
    private static int REQUEST_BARCODE_PASSCODE = 30002;
    private static int REQUEST_PAYMENT_LV1 = 30003;
    public static String EXTRA_OUTSIDE_PAYMENT_DATA = "OUTSIDE_ONLINE_PAYMENT_DATA";

    /**
     * Set by EVENT_SKIP_NEXT_CLOSE so that the next EVENT_CLOSE_PAGE only clears it instead of
     * finishing. It is reset each time the chooser is opened.
     */
    private boolean suppressFinish;
    private OutsideOnlinePaymentData outsidePaymentData;
    private OnlinePaymentData onlinePaymentData;
    private PaymentController paymentManager;
    private WeldeFenHelper.PaymentMethodCallback paymentCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_outside_payment);

        outsidePaymentData = getIntent().getParcelableExtra(EXTRA_OUTSIDE_PAYMENT_DATA);
        // Without the outside data there is nothing to pay. The return keeps the rest of onCreate
        // from building controllers around a null field.
        if(outsidePaymentData == null) {
            finish();
            return;
        }

        // Only the merchant trade number and terminal id are carried over. This is the object that
        // startVerify and PaymentLv1Activity receive.
        onlinePaymentData = new OnlinePaymentData();
        onlinePaymentData.setMerchantTradeNo(outsidePaymentData.getMerchantTradeNo());
        onlinePaymentData.setTerminalId(outsidePaymentData.getTerminalId());

        paymentManager = PaymentController.create(this, this, "0", WalletHelper.SyncMode.ONLINE);
        // Serves the ICASH_PAY branch of processPayment. When the methods load, verification
        // starts as ICASH_PAY. execute and onDisabled fall back to the chooser, and the per-method
        // callbacks do nothing here.
        paymentCallback = new WeldeFenHelper.PaymentMethodCallback() {

            @Override
            public void execute() {
                openDefaultPaymentChooser();
            }

            @Override
            public void onCreditCard(PaymentMethod method) {
            }

            @Override
            public void onDisabled() {
                openDefaultPaymentChooser();
            }

            @Override
            public void onElectronicAccount(PaymentMethod method) {
            }

            @Override
            public void onLinkedCard(PaymentMethod method) {
            }

            @Override
            public void onPaymentMethodsLoaded(GetPaymentMethodCallbackData data) {
                paymentManager.startVerify(onlinePaymentData, WalletPayment.PaymentType.ICASH_PAY, REQUEST_VERIFY_PASSWORD, REQUEST_BARCODE_PASSCODE);
            }

        };
        // Receives the outcome of prepareWallet from the last branch of processPayment.
        paymentManager.getCardSession().setListener(new WalletHelper.WalletEventHandler() {

            @Override
            public void onResponse(OpxasBaseResponse response) {
                // A non-empty return message is shown in an alert, and the activity finishes when
                // the alert is dismissed. With an empty or null message it finishes at once.
                if (!TextUtils.isEmpty(response.getReturnMessage())) {
                    showAlertDialog(response.getReturnMessage(), true, this::onAlertDismissed);
                } else {
                    finish();
                }
            }

            @Override
            public void onTimeout(OpxasBaseResponse response) {
                // Timeout and cancel react only when the response carries a maintenance result;
                // otherwise the screen is left as it is.
                if (response.getMaintainResult() != null) {
                    showMaintenance(response.getMaintainResult(), null, null);
                }
            }

            @Override
            public void onCancelled(OpxasBaseResponse response) {
                if (response.getMaintainResult() != null) {
                    showMaintenance(response.getMaintainResult(), null, null);
                }
            }

            @Override
            public void onSdkError(SSError sdkError) {
                // The isFinishing check keeps the chooser from being launched from an activity
                // that is already closing.
                if (!isFinishing()) {
                    openDefaultPaymentChooser();
                }
            }

            @Override
            public void onSyncComplete(SSSyncDataVO result) {
                // Example: if the default payment's unique id is "A" and any synced card has card
                // id "A", verification starts as CREDIT_CARD and the method returns. With an empty
                // list or no match the loop ends and the chooser opens. The synced data is fetched
                // again on every iteration.
                WalletPayment payment = AppPreferences.getDefaultPayment();

                // Use the default card only if it is still in the synced card list
                for (int i = 0; i < WalletHelper.getSyncDataNow().getCardList().size(); i++) {
                    if (WalletHelper.getSyncDataNow().getCardList().get(i).getCardId().equals(payment.getUniqueId())) {
                        paymentManager.startVerify(onlinePaymentData, WalletPayment.PaymentType.CREDIT_CARD, REQUEST_VERIFY_PASSWORD, REQUEST_BARCODE_PASSCODE);
                        return;
                    }
                }

                openDefaultPaymentChooser();
            }

            private void onAlertDismissed(DialogInterface di, int i) {
                finish();
            }

            @Override
            public void onHttpError(int code) {
                finish();
            }

        });
        // Both bind callbacks are empty. Of the account events, only logout reacts, by asking the
        // user to leave.
        paymentManager.init(this, new PaymentController.BindCardCallback() {

            @Override
            public void onBindSuccess(SSBindCardVO result) {
            }

            @Override
            public void onBindFailure(SSBindCardVO result) {
            }

        }, new WeldeFenHelper.EventListener() {

            @Override
            public void onDeleteAccount(OnDeleteAccountICPEventData data) {
            }

            @Override
            public void onLogin(OnLoginICPEventData data) {
            }

            @Override
            public void onLogout(OnLogoutICPEventData data) {
                showLeaveDialog();
            }

            @Override
            public void onRegisterCompleted(OnRegisterCompletedICPEventData data) {
            }

        });


        // This runs last so that every callback and listener above is in place before any session
        // call can answer.
        processPayment();
    }

    private void processPayment() {
        // The default payment is read from preferences on each call, so a reload event
        // re-evaluates whatever default is stored at that moment. Example: LITTLE_WALLET opens the
        // chooser, and any type not named here goes to prepareWallet.
        if (AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.ICASH_PAY)) {
            paymentManager.getWalletSession().requestPaymentMethods(true, true, 1, paymentCallback);
        } else
        if (AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD)
                || AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER)
                || AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET)) {
            openDefaultPaymentChooser();
        } else {
            paymentManager.getCardSession().prepareWallet(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Password results go to verifySecurityPassword. For the barcode passcode, RESULT_OK opens
        // the level-1 payment screen unless the result is marked ignored, and any other code
        // finishes. Any return from PaymentLv1Activity finishes, whatever its result code.
        if(REQUEST_VERIFY_PASSWORD == requestCode) {
            verifySecurityPassword(resultCode, data);
        } else if(REQUEST_BARCODE_PASSCODE == requestCode) {
            if(resultCode == RESULT_OK) {
                if(!EnterBarcodePasscodeActivity.isResultIgnored(data)) {
                    openPaymentLv1();
                }
            } else {
                finish();
            }
        } else if(REQUEST_PAYMENT_LV1 == requestCode) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void handleEvent(Integer type) {
        // Both reload events re-run processPayment and then clear AppSession.pendingData.
        if (type == AppSession.EVENT_PAYMENT_RELOAD) {
            processPayment();
            AppSession.pendingData = null;
        }

        if (type == AppSession.EVENT_SKIP_NEXT_CLOSE) {
            suppressFinish = true;
        }

        // Example: SKIP_NEXT_CLOSE followed by two CLOSE_PAGE events leaves the page open after
        // the first close and finishes on the second.
        if (type == AppSession.EVENT_CLOSE_PAGE) {
            if (suppressFinish) {
                suppressFinish = false;
            } else {
                finish();
            }
        }

        if (type == AppSession.EVENT_WALLET_RELOAD) {
            processPayment();
            AppSession.pendingData = null;
        }
    }

    private void verifySecurityPassword(int resultCode, Intent intent) {
        // The result is delivered through CallbackAdapter. A verified success opens the level-1
        // screen, while an unverified success and a pending result leave the screen unchanged.
        // Cancel asks the user to leave, and fail or unknown finish.
        WeldeFenManager.verifySecurityPasswordResult(this, resultCode, intent, new WeldeFenHelper.CallbackAdapter<>(this, new WeldeFenHelper.CallbackAdapter.ResultListener<VerifySecurityPasswordCallbackData>() {

            @Override
            public void onSuccess(VerifySecurityPasswordCallbackData data) {
                if(data.isVerified()) {
                    openPaymentLv1();
                }
            }

            @Override
            public void onCancel(VerifySecurityPasswordCallbackData data) {
                showLeaveDialog();
            }

            @Override
            public void onPending(VerifySecurityPasswordCallbackData data) {
            }

            @Override
            public void onFail(VerifySecurityPasswordCallbackData data) {
                finish();
            }

            @Override
            public void onUnknown(VerifySecurityPasswordCallbackData data) {
                finish();
            }

        }));
    }

    private void openDefaultPaymentChooser() {
        // Clearing the flag here means a skip set earlier cannot swallow a close event that
        // arrives after the chooser is launched.
        suppressFinish = false;
        startActivity(ChooseDefaultPaymentActivity.newIntent(this,
                                                      true,
                                                      true,
                                                      true,
                                                      false,
                                                      false,
                                                      WalletHelper.SyncMode.ONLINE,
                                                      6));
    }

    private void openPaymentLv1() {
        // onlinePaymentData is assigned in onCreate only after the outside data passed its null
        // check. Before that, this method returns without navigating.
        if(onlinePaymentData == null) {
            return;
        }
        Intent intent = new Intent(this, PaymentLv1Activity.class);
        intent.putExtra("onlinePaymentData", onlinePaymentData);
        intent.putExtra(PaymentLv1Activity.EXTRA_IS_FROM_OUTSIDE, true);
        // The stored default payment is sent as the wanted selection, together with the outside
        // flag. The result comes back under REQUEST_PAYMENT_LV1, which ends this activity.
        intent.putExtra(PaymentLv1Activity.EXTRA_WANTED_SELECTED_PAYMENT, AppPreferences.getDefaultPayment());
        startActivityForResult(intent, REQUEST_PAYMENT_LV1);
    }

    private void showLeaveDialog() {
        // The dialog is not cancelable and has only a confirm button, so the user can leave it
        // only by confirming, and confirming finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle("是否要離開支付頁面")
                .setMessage("離開頁面後將會取消進行中的付款")
                .setCancelable(false)
                .setPositiveButton(R.string.btn_confirm, this::onLeaveConfirmed)
                .show();
    }

    private void onLeaveConfirmed(DialogInterface di, int i) {
        finish();
    }

}
