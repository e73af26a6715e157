package tw.com.quanodex.weldefen.framework.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.res.DrawableIds;

/** The SDK facade: bank icons by code and the payment-confirm result handed back to the host. */
@RunWith(RobolectricTestRunner.class)
public class WeldeFenManagerTest {

    @Test
    public void bankIconFollowsTheBankCode() {
        assertEquals(DrawableIds.ic_bank_700, WeldeFenManager.setBankIcon("700"));
        assertEquals(DrawableIds.ic_bank_012, WeldeFenManager.setBankIcon("012"));
        assertEquals(DrawableIds.ic_bank_default, WeldeFenManager.setBankIcon("999"));
    }

    @Test
    public void paymentConfirmWithoutOrderDataIsCancelOrFail() {
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).get();
        AtomicReference<GoToPaymentConfirmCallbackData> got = new AtomicReference<>();

        WeldeFenManager.goToPaymentConfirmResult(activity, Activity.RESULT_CANCELED, null, got::set);
        assertEquals(CallbackStatus.Cancel, got.get().getCallbackStatus());

        // RESULT_OK without order data is a failure.
        WeldeFenManager.goToPaymentConfirmResult(activity, Activity.RESULT_OK, new Intent(), got::set);
        assertEquals(CallbackStatus.Fail, got.get().getCallbackStatus());
    }
}
