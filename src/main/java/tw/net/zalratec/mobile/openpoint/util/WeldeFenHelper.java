package tw.net.zalratec.mobile.openpoint.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.misc.EventPoster;
import app.preferences.AppSession;
import security.dialog.SecurityVerifyHelper;
import tw.com.quanodex.weldefen.framework.core.CallbackData;
import tw.com.quanodex.weldefen.framework.core.CallbackFunction;
import tw.com.quanodex.weldefen.framework.core.CallbackStatus;
import tw.com.quanodex.weldefen.framework.core.GetPaymentMethodCallbackData;
import tw.com.quanodex.weldefen.framework.core.LoginStatusCallbackData;
import tw.com.quanodex.weldefen.framework.core.PaymentMethod;
import tw.com.quanodex.weldefen.framework.core.WeldeFenAPI;
import tw.com.quanodex.weldefen.framework.core.WeldeFenEventSubscriber;
import tw.com.quanodex.weldefen.framework.core.WeldeFenLoginStateListener;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.core.WeldeFenMemberAccountStateListener;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;

/**
 * The app's side of the payment framework (the e-payment account): whether the account is logged
 * in, and the account's payment methods, kept in static fields that every screen reads. It asks
 * the framework's own classes: WeldeFenAPI.getTotalCoins for the login state,
 * WeldeFenManager.getPaymentMethod for the methods, WeldeFenEventSubscriber for login and account
 * events.
 */
public class WeldeFenHelper {
    /**
     * The e-payment account itself (payment type 1), whose PayID keys an ICASH_PAY default
     * payment. Null until the framework has listed the account's payment methods.
     */
    public static PaymentMethod selectedPaymentMethod;
    /**
     * The linked bank accounts (payment type 2).
     */
    public static List<PaymentMethod> cardPaymentMethods;
    /**
     * The credit cards (payment type 0).
     */
    public static List<PaymentMethod> storedValuePaymentMethods;
    /**
     * The answer of the last login check while the account is logged in; null when it is not.
     */
    public static LoginStatusCallbackData loginStatus;
    /**
     * Set once a login check has answered.
     */
    public static boolean initialized;

    private BaseCallbacks host;
    private Activity activity;
    private WeldeFenEventSubscriber subscriber;
    private int pending;

    public static WeldeFenHelper create(BaseCallbacks host, Activity activity) {
        WeldeFenHelper helper = new WeldeFenHelper();
        helper.host = host;
        helper.activity = activity;
        return helper;
    }

    /**
     * Whether the last security verification is recent enough to show the account's balance: the
     * framework's own test (SecurityVerifyHelper) says no new verification is due. Nothing in the
     * code names this member's meaning; it is read from its callers, which show the balance or
     * "***".
     */
    public static boolean isWithinSafeVerification(Context context) {
        return !SecurityVerifyHelper.needsSecurityVerify(context);
    }

    /**
     * Checks the account's login (GetTotalCoins) and runs onAuthorized when it is logged in,
     * onUnauthorized otherwise. A failed check is sent again up to retries more times.
     */
    public void ensureAuthorized(boolean showLoading, int retries, Runnable onAuthorized, Runnable onUnauthorized) {
        startLoading(showLoading);
        new WeldeFenAPI(activity).getTotalCoins(data -> {
            if (data.getCallbackStatus() == CallbackStatus.Fail && retries > 0) {
                stopLoading(showLoading);
                ensureAuthorized(showLoading, retries - 1, onAuthorized, onUnauthorized);
                return;
            }
            stopLoading(showLoading);
            initialized = true;
            if (data.getCallbackStatus() == CallbackStatus.Success && data.getStatus() == 1) {
                loginStatus = data;
                onAuthorized.run();
            } else {
                loginStatus = null;
                onUnauthorized.run();
            }
        }, new LoginStatusCallbackData());
    }

    /**
     * Checks the login first. Logged out, the methods are forgotten and the callback hears
     * onDisabled; logged in, it hears onLoginCheckPoint and then the listing
     * (requestPaymentMethod).
     */
    public void requestPaymentMethods(boolean showLoading, boolean showError, int retries, PaymentMethodCallback callback) {
        ensureAuthorized(showLoading, retries, () -> {
            callback.onLoginCheckPoint();
            requestPaymentMethod(showLoading, showError, retries, callback);
        }, () -> {
            clear();
            callback.onDisabled();
        });
    }

    /**
     * Lists the account's payment methods and sorts them into the static fields; the callback
     * hears each method by its kind, then onPaymentMethodsLoaded. A failed listing is sent again
     * up to retries more times, then shown (showError) and reported through execute.
     */
    public void requestPaymentMethod(boolean showLoading, boolean showError, int retries, PaymentMethodCallback callback) {
        callback.onLoading();
        startLoading(showLoading);
        WeldeFenManager.getPaymentMethod(activity, new CallbackFunction<GetPaymentMethodCallbackData>() {
            @Override
            public void callback(GetPaymentMethodCallbackData data) {
                stopLoading(showLoading);
                if (data.getCallbackStatus() != CallbackStatus.Success) {
                    if (retries > 0) {
                        requestPaymentMethod(showLoading, showError, retries - 1, callback);
                        return;
                    }
                    if (showError && host != null && !TextUtils.isEmpty(data.getErrMsg())) {
                        host.showAlertDialog(data.getErrMsg(), false, null);
                    }
                    callback.execute();
                    return;
                }
                clear();
                cardPaymentMethods = new ArrayList<>();
                storedValuePaymentMethods = new ArrayList<>();
                PaymentMethod[] methods = data.getPaymentMethod() != null ? data.getPaymentMethod() : new PaymentMethod[0];
                for (PaymentMethod method : methods) {
                    if (method.getPaymentType() == 1) {
                        selectedPaymentMethod = method;
                        callback.onElectronicAccount(method);
                    } else if (method.getPaymentType() == 2) {
                        cardPaymentMethods.add(method);
                        callback.onLinkedCard(method);
                    } else {
                        storedValuePaymentMethods.add(method);
                        callback.onCreditCard(method);
                    }
                }
                callback.onPaymentMethodsLoaded(data);
                EventPoster.postCode(AppSession.EVENT_BALANCE_UPDATED);
            }
        });
    }

    /**
     * Hands the framework's login and account events to the listener until release; a second
     * call replaces the first listener.
     */
    public void subscribeEvents(Context context, EventListener listener) {
        release();
        subscriber = new WeldeFenEventSubscriber(context);
        subscriber.setLoginStateListener(listener);
        subscriber.setMemberAccountStateListener(listener);
        subscriber.subscribe();
    }

    public void release() {
        if (subscriber != null) {
            subscriber.unsubscribe();
            subscriber = null;
        }
    }

    public boolean isLoading() {
        return pending > 0;
    }

    private static void clear() {
        selectedPaymentMethod = null;
        cardPaymentMethods = null;
        storedValuePaymentMethods = null;
    }

    private void startLoading(boolean showLoading) {
        pending++;
        if (showLoading && host != null) {
            host.showLoading(true, null, false);
        }
    }

    /**
     * Once no request is left, the host is asked to hide even when this one showed nothing: a hide
     * it refused while this request ran is made now, and the host's own check decides.
     */
    private void stopLoading(boolean showLoading) {
        pending--;
        if ((showLoading || pending == 0) && host != null) {
            host.showLoading(false, null, false);
        }
    }

    /**
     * The framework's login, logout, register and delete-account events.
     */
    public interface EventListener extends WeldeFenLoginStateListener, WeldeFenMemberAccountStateListener {
    }

    /**
     * What a payment-method request reports. onLoading and onLoginCheckPoint are optional; execute
     * (the listing failed) does what onDisabled does unless it is overridden.
     */
    public abstract static class PaymentMethodCallback {
        public void onLoading() {
        }

        public void onLoginCheckPoint() {
        }

        public void execute() {
            onDisabled();
        }

        public abstract void onDisabled();

        public abstract void onPaymentMethodsLoaded(GetPaymentMethodCallbackData data);

        public abstract void onElectronicAccount(PaymentMethod method);

        public abstract void onLinkedCard(PaymentMethod method);

        public abstract void onCreditCard(PaymentMethod method);
    }

    /**
     * Turns a framework callback into one call per status; nothing is delivered once the activity
     * is finishing.
     */
    public static class CallbackAdapter<T extends CallbackData> implements CallbackFunction<T> {
        private final Activity activity;
        private final ResultListener<T> listener;

        public CallbackAdapter(Activity activity, ResultListener<T> listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void callback(T data) {
            if (activity.isFinishing()) {
                return;
            }
            switch (data.getCallbackStatus()) {
                case Success:
                    listener.onSuccess(data);
                    break;
                case Cancel:
                    listener.onCancel(data);
                    break;
                case AccountVerify:
                    listener.onPending(data);
                    break;
                case Fail:
                    listener.onFail(data);
                    break;
                default:
                    listener.onUnknown(data);
                    break;
            }
        }

        public interface ResultListener<T> {
            void onSuccess(T data);

            void onCancel(T data);

            void onPending(T data);

            void onFail(T data);

            void onUnknown(T data);
        }
    }
}
