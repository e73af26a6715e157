/*
 * Drives PaymentController and reads the activities it starts for a result from Robolectric's
 * shadow. verifyAndPay first starts VerifySecurityActivity, and the test hands the verification's
 * result to controller.onActivityResult by hand. A cancelled verification must report status "C"
 * with the order through the payment-data callback and start nothing more. pay goes straight to
 * PaymentLv1Activity under REQUEST_PAYMENT, and a cancelled result with no data must leave the web
 * page open.
 */
package tw.net.zalratec.mobile.openpoint.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import tw.net.zalratec.m.openpoint.activity.WebCooperateCompanyActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.PaymentLv1Activity;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentData;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/** A web order is paid in two steps: the payer is verified, then the checkout opens with the order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentControllerTest {
    private BaseActivity activity;
    private PaymentController controller;
    /**
     * The order shared by both tests; only the trade number and terminal id are set, and the trade
     * number is what the callback echoes back.
     */
    private OnlinePaymentData order;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The same activity fills both of the first two parameters; "0" and ONLINE stay fixed
        // across the tests.
        controller = PaymentController.create(activity, activity, "0", WalletHelper.SyncMode.ONLINE);
        order = new OnlinePaymentData();
        order.setMerchantTradeNo("T100");
        order.setTerminalId("TM1");
    }

    @Test
    public void cancelledAccountVerificationIsReportedAndOpensNothing() {
        List<String> reported = new ArrayList<>();
        // Each report is recorded as "status:tradeNo", so a single cancel must leave exactly one
        // entry, "C:T100".
        controller.setPaymentDataCallback((status, data) -> reported.add(status + ":" + data.getMerchantTradeNo()));
        controller.verifyAndPay(order, new WalletPayment(WalletPayment.PaymentType.ICASH_PAY, "PAY1"));

        ShadowActivity.IntentForResult verify = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VerifySecurityActivity.class.getName(), verify.intent.getComponent().getClassName());

        // The result is handed straight to the controller rather than through the activity, so
        // only the controller's handling of the verification code is exercised.
        controller.onActivityResult(PaymentController.REQUEST_VERIFY_PASSWORD, Activity.RESULT_CANCELED, null);

        assertEquals(1, reported.size());
        assertEquals("C:T100", reported.get(0));
        // Null means no further activity, such as the checkout, was started after the cancel.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void checkoutLeftWithoutAResultKeepsTheWebPage() {
        // A web page's order opens the checkout; the checkout can end without a result (as it does
        // when it leaves for the shop's own page), which hands the page no data.
        WebCooperateCompanyActivity page = Robolectric.buildActivity(WebCooperateCompanyActivity.class).setup().get();
        PaymentController pageController = PaymentController.create(page, page, "0", WalletHelper.SyncMode.ONLINE);
        // pay opens the checkout directly, with no verification screen first, as the next
        // assertions show.
        pageController.pay(order, false);

        ShadowActivity.IntentForResult checkout = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PaymentLv1Activity.class.getName(), checkout.intent.getComponent().getClassName());
        assertEquals(PaymentController.REQUEST_PAYMENT, checkout.requestCode);

        // receiveResult delivers the result through the page's own onActivityResult, so the page's
        // handling is what keeps it from finishing.
        shadowOf(page).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);
        assertFalse(page.isFinishing());
    }
}
