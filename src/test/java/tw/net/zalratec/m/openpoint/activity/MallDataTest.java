/*
 * Checks two mall data calls of the wallet: the presale basket's pickup barcode, reached from the
 * voucher list, and the wallet banner list, reached through the debug playground. Each test signs
 * in, sets server data, builds the screen from the intent started by Navigator or the debug
 * activity, and checks the recorded server call and what the app shows or starts next.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.link.Navigator;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.playground.TestCaseMallSimpleBanner;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** Mall data for the wallet: the presale basket's pickup barcode, the wallet's banner list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class MallDataTest extends StartHarness {

    @Test
    public void presaleBasketGetsOnePickupBarcode() {
        signIn("M100");
        // Three of one item that expire in thirty days at the end of the day, so the voucher is
        // still valid for a pickup basket.
        server.pickupVoucher("M100", "Green tea", 3, day(30) + "235959");
        Application app = RuntimeEnvironment.getApplication();
        // goPage runs from the application context here, so the started intent is read from the
        // application's shadow.
        Navigator.getInstance().goPage(app, new GoPageModel("IDP01B01P2S1", null));
        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        // The list's basket button puts a pickup of the voucher in the basket.
        View presale = VoucherScreensTest.pickBasket(vouchers);
        // Helpers shared with VoucherScreensTest pick the basket row and press its pickup-barcode
        // button.
        VoucherScreensTest.pressShown(presale, R.id.wallet_pickup_basket_barcode);
        settle();

        assertTrue(server.calls().contains("POST /SETOPAPI/api/FrontendVoucherBarcode/GetPresalePickedBasketBarcode"));
        Dialog shown = ShadowDialog.getLatestDialog();
        // The dialog is matched by its simple class name.
        assertEquals("MyVoucherBasketBarcodeDialog", shown.getClass().getSimpleName());
    }

    /** No wallet screen of the app starts the wallet's banner list; the debug menu's playground does. */
    @Test
    public void walletBannerListOpensItsFirstBanner() {
        signIn("M100");
        // The banner's AppSiteFunctionID is the page code IDP01B01P1S0, which is why opening the
        // first banner starts MyVoucherActivity.
        server.homeBanner("W1", "Pay day", 1, 1).addProperty("AppSiteFunctionID", "IDP01B01P1S0");
        TestFacadeActivity debug = Robolectric.buildActivity(TestFacadeActivity.class).setup().get();
        // Called with null in place of a clicked view, and the playground is read from the debug
        // activity's next started intent.
        debug.goTestCaseMallSimpleBanner(null);
        TestCaseMallSimpleBanner banners = Robolectric.buildActivity(TestCaseMallSimpleBanner.class, shadowOf(debug).getNextStartedActivity()).setup().get();
        settle();

        assertTrue(server.calls().contains("POST /SETOPAPI/api/service/banner/1.405/FrontendBanner/GetWalletBannerList"));
        assertEquals(MyVoucherActivity.class.getName(), shadowOf(banners).getNextStartedActivity().getComponent().getClassName());
    }
}
