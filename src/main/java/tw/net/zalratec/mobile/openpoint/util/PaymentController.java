package tw.net.zalratec.mobile.openpoint.util;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import app.preferences.AppPreferences;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;
import security.VerifySecurityProcess;
import tw.com.quanodex.weldefen.framework.core.GetPaymentMethodCallbackData;
import tw.com.quanodex.weldefen.framework.core.PaymentMethod;
import tw.com.quanodex.weldefen.framework.core.VerifySecurityPasswordCallbackData;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.ChooseWalletPaymentActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.EnterBarcodePasscodeActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.PaymentLv1Activity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentData;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;

/**
 * The checkout's controller: the card wallet (a WalletHelper, the card session) and the
 * e-payment account (a WeldeFenHelper, the wallet session) together, and the steps of paying a
 * web order: load both, verify the payer, open the checkout (PaymentLv1Activity). The activity
 * given to create receives the results, under the request codes below, and hands the verify
 * results back through onActivityResult (BaseActivity does so for the web view).
 */
public class PaymentController {
    public static final int REQUEST_PAYMENT = 26396;
    public static final int REQUEST_VERIFY_PASSWORD = 26397;
    public static final int REQUEST_BARCODE_PASSCODE = 26398;
    public static final int REQUEST_SVC_PASSWORD = 26402;

    private BaseCallbacks host;
    private Activity activity;
    private WalletHelper cardSession;
    private WeldeFenHelper walletSession;
    private BindCardCallback bindCallback;
    private PaymentCallback callback;
    private PaymentDataCallback paymentDataCallback;
    private String source;
    private boolean icashUnavailable;
    private OnlinePaymentData pendingData;
    private WalletPayment pendingPayment;

    public static PaymentController create(BaseCallbacks host, Activity activity, String token, WalletHelper.SyncMode syncMode) {
        PaymentController controller = new PaymentController();
        controller.host = host;
        controller.activity = activity;
        controller.cardSession = WalletHelper.create(host, activity, token, syncMode, controller.new CardEvents());
        controller.walletSession = WeldeFenHelper.create(host, activity);
        return controller;
    }

    public WalletHelper getCardSession() {
        return cardSession;
    }

    public WeldeFenHelper getWalletSession() {
        return walletSession;
    }

    /**
     * Card binds go to bindCallback; the e-payment account's events go to listener until release.
     */
    public void init(Activity activity, BindCardCallback bindCallback, WeldeFenHelper.EventListener listener) {
        this.bindCallback = bindCallback;
        walletSession.subscribeEvents(activity, listener);
    }

    /**
     * Syncs the card wallet alone; the outcome goes to callback.
     */
    public void refreshWalletData(boolean forceRefresh, PaymentCallback callback) {
        this.callback = callback;
        cardSession.prepareWallet(forceRefresh);
    }

    /**
     * Lists the e-payment account's methods (a failed listing marks it unavailable), then syncs
     * the card wallet; the outcome goes to callback, onNoPayment when both are in.
     */
    public void syncCards(boolean forceRefresh, boolean showLoading, int retries, PaymentCallback callback) {
        walletSession.requestPaymentMethods(showLoading, false, retries, new WeldeFenHelper.PaymentMethodCallback() {
            @Override
            public void execute() {
                icashUnavailable = true;
                refreshWalletData(forceRefresh, callback);
            }

            @Override
            public void onDisabled() {
                icashUnavailable = false;
                refreshWalletData(forceRefresh, callback);
            }

            @Override
            public void onPaymentMethodsLoaded(GetPaymentMethodCallbackData data) {
                onDisabled();
            }

            @Override
            public void onElectronicAccount(PaymentMethod method) {
            }

            @Override
            public void onLinkedCard(PaymentMethod method) {
            }

            @Override
            public void onCreditCard(PaymentMethod method) {
            }
        });
    }

    /**
     * Loads both wallets and hands on the stored default payment when it can pay an order now (a
     * synced credit card, or the e-payment account's method), null otherwise.
     */
    public void loadDefaultPayment(boolean forceRefresh, boolean showLoading, DefaultPaymentCallback result) {
        syncCards(forceRefresh, showLoading, 0, new PaymentCallback() {
            @Override
            public void onNoPayment() {
                result.onDefaultPayment(usableDefaultPayment());
            }

            @Override
            public void onError3(SSError error) {
                result.onDefaultPayment(null);
            }

            @Override
            public void onMaintainResult(MaintainResult maintainResult) {
                result.onDefaultPayment(null);
            }

            @Override
            public void onMaintainNotice(MaintainResult maintainResult) {
                result.onDefaultPayment(null);
            }

            @Override
            public void onResponseError(OpxasBaseResponse response) {
                result.onDefaultPayment(null);
            }

            @Override
            public void onStatusCode(int statusCode) {
                result.onDefaultPayment(null);
            }
        });
    }

    private static WalletPayment usableDefaultPayment() {
        WalletPayment payment = AppPreferences.getDefaultPayment();
        if (WalletPayment.PaymentType.ICASH_PAY.equals(payment.getPaymentType())) {
            return WeldeFenHelper.selectedPaymentMethod != null ? payment : null;
        }
        if (WalletPayment.PaymentType.CREDIT_CARD.equals(payment.getPaymentType())) {
            SSSyncDataVO syncData = WalletHelper.getSyncDataNow();
            List<SSCardVO> cards = syncData != null ? syncData.getCardList() : null;
            if (cards != null) {
                for (SSCardVO card : cards) {
                    if (card.getCardId() != null && card.getCardId().equals(payment.getUniqueId())) {
                        return payment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Verifies the payer for the given payment, then opens the checkout with it.
     */
    public void verifyAndPay(OnlinePaymentData data, WalletPayment payment) {
        pendingPayment = payment;
        startVerify(data, payment.getPaymentType(), REQUEST_VERIFY_PASSWORD, REQUEST_BARCODE_PASSCODE);
    }

    public void payWith(OnlinePaymentData data, WalletPayment payment) {
        verifyAndPay(data, payment);
    }

    /**
     * Opens the checkout at once with the stored default payment, where the payer chooses.
     */
    public void pay(OnlinePaymentData data, boolean fromOutside) {
        pendingData = data;
        pendingPayment = AppPreferences.getDefaultPayment();
        openPayment(fromOutside);
    }

    /**
     * The e-payment account is verified by its security password, every other payment by the
     * wallet passcode; the results come back under the two request codes.
     */
    public void startVerify(OnlinePaymentData data, WalletPayment.PaymentType type, int verifyPasswordRequest, int passcodeRequest) {
        pendingData = data;
        if (WalletPayment.PaymentType.ICASH_PAY.equals(type)) {
            VerifySecurityActivity.startVerifySecurityForResult(activity, verifyPasswordRequest, VerifySecurityProcess.verifySecurity);
        } else {
            WalletPayment payment = pendingPayment != null ? pendingPayment : AppPreferences.getDefaultPayment();
            activity.startActivityForResult(EnterBarcodePasscodeActivity.newIntent(activity, payment, 1, false, 7), passcodeRequest);
        }
    }

    /**
     * The passcode for the barcode of the given payment (from the web's pay barcode).
     */
    public void openPasscodeEntry(WalletPayment payment) {
        activity.startActivity(EnterBarcodePasscodeActivity.newIntent(activity, payment, 0, false, 8));
    }

    /**
     * The payment chooser, whose choice goes on to its passcode and barcode.
     */
    public void openChoosePayment(boolean showCards, boolean fromOutside, int fromWhere) {
        activity.startActivity(ChooseWalletPaymentActivity.newIntent(activity, showCards, true, fromOutside, fromWhere,
                null, AppPreferences.getDefaultPayment(), null, null, WalletHelper.SyncMode.OFFLINE));
    }

    /**
     * Asks the wallet passcode for the web page; the passcode screen answers under
     * REQUEST_SVC_PASSWORD with its status and method.
     */
    public void verifySvcPassword() {
        activity.startActivityForResult(EnterBarcodePasscodeActivity.newIntent(activity, null, 3, false, 10), REQUEST_SVC_PASSWORD);
    }

    /**
     * A passed verification opens the checkout; a refused one is reported to the payment-data
     * callback as "C" (cancelled) or "F" (failed).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_VERIFY_PASSWORD) {
            WeldeFenManager.verifySecurityPasswordResult(activity, resultCode, intent, new WeldeFenHelper.CallbackAdapter<>(activity,
                    new WeldeFenHelper.CallbackAdapter.ResultListener<VerifySecurityPasswordCallbackData>() {
                        @Override
                        public void onSuccess(VerifySecurityPasswordCallbackData data) {
                            if (data.isVerified()) {
                                openPayment(false);
                            }
                        }

                        @Override
                        public void onCancel(VerifySecurityPasswordCallbackData data) {
                            report("C");
                        }

                        @Override
                        public void onPending(VerifySecurityPasswordCallbackData data) {
                        }

                        @Override
                        public void onFail(VerifySecurityPasswordCallbackData data) {
                            report("F");
                        }

                        @Override
                        public void onUnknown(VerifySecurityPasswordCallbackData data) {
                            report("F");
                        }
                    }));
        } else if (requestCode == REQUEST_BARCODE_PASSCODE) {
            if (resultCode != Activity.RESULT_OK) {
                report("C");
            } else if (!EnterBarcodePasscodeActivity.isResultIgnored(intent)) {
                openPayment(false);
            }
        }
    }

    private void report(String status) {
        if (paymentDataCallback != null && pendingData != null) {
            paymentDataCallback.onPaymentData(status, pendingData);
        }
    }

    private void openPayment(boolean fromOutside) {
        if (pendingData == null) {
            return;
        }
        Intent intent = new Intent(activity, PaymentLv1Activity.class);
        intent.putExtra("onlinePaymentData", pendingData);
        intent.putExtra(PaymentLv1Activity.EXTRA_IS_FROM_OUTSIDE, fromOutside);
        intent.putExtra(PaymentLv1Activity.EXTRA_WANTED_SELECTED_PAYMENT,
                pendingPayment != null ? pendingPayment : AppPreferences.getDefaultPayment());
        activity.startActivityForResult(intent, REQUEST_PAYMENT);
    }

    public void setPaymentDataCallback(PaymentDataCallback paymentDataCallback) {
        this.paymentDataCallback = paymentDataCallback;
    }

    /**
     * The web page's payment source (its log names pair "OPOnlinePayment-" + source with
     * "OPOnlinePaymentResult-" + this id).
     */
    public void setSource(String source) {
        this.source = source;
    }

    public String getAccountId() {
        return source;
    }

    /**
     * Whether the last listing of the e-payment account's methods failed.
     */
    public boolean isIcashUnavailable() {
        return icashUnavailable;
    }

    public void release() {
        walletSession.release();
        cardSession.cancelRequests();
    }

    /**
     * The card session's events, handed to the bind callback and the current payment callback.
     */
    private class CardEvents extends WalletHelper.WalletEventHandler {
        @Override
        public void onBindCardComplete(SSBindCardVO response) {
            if (bindCallback == null) {
                return;
            }
            if (response.getCard() != null) {
                bindCallback.onBindSuccess(response);
            } else {
                bindCallback.onBindFailure(response);
            }
        }

        @Override
        public void onResponse(OpxasBaseResponse baseResponse) {
            if (callback != null) {
                callback.onResponseError(baseResponse);
            }
        }

        @Override
        public void onTimeout(OpxasBaseResponse baseResponse) {
            if (callback != null) {
                callback.onMaintainNotice(baseResponse.getMaintainResult());
            }
        }

        @Override
        public void onCancelled(OpxasBaseResponse baseResponse) {
            if (callback != null) {
                callback.onMaintainResult(baseResponse.getMaintainResult());
            }
        }

        @Override
        public void onSdkError(SSError error) {
            if (callback != null) {
                callback.onError3(error);
            }
        }

        @Override
        public void onHttpError(int errorCode) {
            if (callback != null) {
                callback.onStatusCode(errorCode);
            }
        }

        @Override
        public void onSyncComplete(SSSyncDataVO syncData) {
            if (callback != null) {
                callback.onNoPayment();
            }
        }
    }

    /**
     * The outcome of a wallet load: onNoPayment when it is in, the others on its errors
     * (maintenance during setup is onMaintainResult, during a card action onMaintainNotice).
     */
    public interface PaymentCallback {
        void onNoPayment();

        void onError3(SSError error);

        void onMaintainResult(MaintainResult maintainResult);

        void onMaintainNotice(MaintainResult maintainResult);

        void onResponseError(OpxasBaseResponse response);

        void onStatusCode(int statusCode);
    }

    public interface BindCardCallback {
        void onBindSuccess(SSBindCardVO result);

        void onBindFailure(SSBindCardVO result);
    }

    public interface PaymentDataCallback {
        void onPaymentData(String status, OnlinePaymentData data);
    }

    public interface DefaultPaymentCallback {
        void onDefaultPayment(WalletPayment payment);
    }
}
