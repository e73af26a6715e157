/*
 * Checks the status goToPaymentConfirmResult hands to its callback for a cancelled result and for
 * an OK result that carries no order data.
 */
package tw.com.quanodex.weldefen.framework.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The SDK facade: the payment-confirm result handed back to the host. */
@RunWith(RobolectricTestRunner.class)
public class WeldeFenManagerTest {

    @Test
    public void paymentConfirmWithoutOrderDataIsCancelOrFail() {
        // The activity is only built, without setup, and is passed straight to
        // goToPaymentConfirmResult.
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).get();
        // Holds the latest callback value. The second call overwrites it, so the last check reads
        // only the second result.
        AtomicReference<GoToPaymentConfirmCallbackData> got = new AtomicReference<>();

        WeldeFenManager.goToPaymentConfirmResult(activity, Activity.RESULT_CANCELED, null, got::set);
        assertEquals(CallbackStatus.Cancel, got.get().getCallbackStatus());

        // RESULT_OK without order data is a failure.
        WeldeFenManager.goToPaymentConfirmResult(activity, Activity.RESULT_OK, new Intent(), got::set);
        assertEquals(CallbackStatus.Fail, got.get().getCallbackStatus());
    }
}
