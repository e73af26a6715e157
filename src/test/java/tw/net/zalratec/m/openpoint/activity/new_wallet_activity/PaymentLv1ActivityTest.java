/*
 * Starts PaymentLv1Activity with no order in its intent and checks that it finishes at once. It
 * returns an OnlinePaymentResultData whose payment status is "C". One case carries only a wanted
 * credit-card payment and the other carries no extras at all. Robolectric's shadow of the activity
 * exposes the result code and result intent the activity set before finishing.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.net.zalratec.m.openpoint.model.OnlinePaymentResultData;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/** The online checkout answers its caller (the web view) with a result even when no order came in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentLv1ActivityTest {

    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void withoutAnOrderItReturnsCancelled() {
        // The intent names a wanted payment (credit card, card id "CARD1") but holds no order
        // data, so the activity has nothing to charge.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentLv1Activity.class)
                .putExtra(PaymentLv1Activity.EXTRA_WANTED_SELECTED_PAYMENT,
                        new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, "CARD1"));
        // setup() drives the activity through create, start and resume, so by this point it has
        // already decided to finish.
        PaymentLv1Activity activity = Robolectric.buildActivity(PaymentLv1Activity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        // The result code is RESULT_OK even though nothing was paid, so the cancellation is
        // carried only by the payment status inside the parcelable, checked next.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        OnlinePaymentResultData result = shadowOf(activity).getResultIntent().getParcelableExtra("onlinePaymentResultData");
        assertEquals("C", result.getPaymentStatus());
    }

    @Test
    public void withoutAnOrderOrAPaymentItReturnsCancelled() {
        // As TestFacadeActivity opens it: no extras at all.
        PaymentLv1Activity activity = Robolectric.buildActivity(PaymentLv1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentLv1Activity.class)).setup().get();

        // Only finishing and the status are checked in this case; the result code is not asserted.
        assertTrue(activity.isFinishing());
        OnlinePaymentResultData result = shadowOf(activity).getResultIntent().getParcelableExtra("onlinePaymentResultData");
        assertEquals("C", result.getPaymentStatus());
    }
}
