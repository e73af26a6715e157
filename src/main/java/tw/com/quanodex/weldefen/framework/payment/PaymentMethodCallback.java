/*
 * Receives the payment-method lookup started by ShopPaymentActivity. On Success only, it stores
 * the data on the activity and refreshes the displayed method; other statuses are ignored.
 */
package tw.com.quanodex.weldefen.framework.payment;

import java.util.Objects;

import tw.com.quanodex.weldefen.framework.core.CallbackData;
import tw.com.quanodex.weldefen.framework.core.CallbackFunction;
import tw.com.quanodex.weldefen.framework.core.GetPaymentMethodCallbackData;

public final class PaymentMethodCallback implements CallbackFunction {
    public final ShopPaymentActivity shopActivity;

    public PaymentMethodCallback(ShopPaymentActivity shopActivity) {
        this.shopActivity = shopActivity;
    }

    @Override
    public final void callback(CallbackData callbackData) {
        GetPaymentMethodCallbackData getPaymentMethodCallbackData = (GetPaymentMethodCallbackData) callbackData;
        Objects.toString(getPaymentMethodCallbackData.getCallbackStatus());
        switch (getPaymentMethodCallbackData.getCallbackStatus()) {
            case Success:
                // Must come before the refresh, which reads paymentMethodData and needs at least
                // one entry in it.
                shopActivity.paymentMethodData = getPaymentMethodCallbackData;
                shopActivity.refreshSelectedPaymentMethod();
                break;
            default:
                break;
        }
    }
}
