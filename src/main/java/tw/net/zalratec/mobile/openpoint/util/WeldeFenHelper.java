package tw.net.zalratec.mobile.openpoint.util;

import tw.com.quanodex.weldefen.framework.core.PaymentMethod;

/**
 * The app's side of the payment framework (the e-payment account): the account's payment method
 * in use, whose PayID keys an ICASH_PAY default payment. Its listing calls (requestPaymentMethods
 * and the rest that ChooseDefaultPaymentFragment and the checkout use) go through the framework's
 * WeldeFenManager.
 */
public class WeldeFenHelper {
    /**
     * Null until the framework has listed the account's payment methods.
     */
    public static PaymentMethod selectedPaymentMethod;
}
