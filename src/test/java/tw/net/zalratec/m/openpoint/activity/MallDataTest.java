package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.link.Navigator;
import notify.PresaleVoucherFragment;
import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.playground.TestCaseMallSimpleBanner;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;

/** Mall data for the wallet: the presale basket's pickup barcode, the wallet's banner list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class MallDataTest extends StartHarness {

    @Test
    public void presaleBasketGetsOnePickupBarcode() {
        signIn("M100");
        JsonObject voucher = server.pickupVoucher("M100", "Green tea", 3, day(30) + "235959");
        JsonObject group = voucher.getAsJsonArray("coupon_group_list").get(0).getAsJsonObject();
        // Two pickups of the voucher are in the basket, as the list's basket button puts them.
        List<PickupBasketItem> basket = new ArrayList<>();
        basket.add(new PickupBasketItem(null, new Gson().fromJson(group, PickupVolume.CouponGroup.class), 2, "", false));
        AppPreferences.setPickupBasket(basket);
        Application app = RuntimeEnvironment.getApplication();
        Navigator.getInstance().goPage(app, new GoPageModel("IDP01B01P2S1", null));
        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();

        View presale = null;
        for (Fragment tab : vouchers.getSupportFragmentManager().getFragments()) {
            presale = tab instanceof PresaleVoucherFragment ? tab.getView() : presale;
        }
        presale.findViewById(R.id.wallet_pickup_basket_barcode).performClick();
        settle();

        assertTrue(server.calls().contains("POST /SETOPAPI/api/FrontendVoucherBarcode/GetPresalePickedBasketBarcode"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("MyVoucherBasketBarcodeDialog", shown.getClass().getSimpleName());
    }

    /** No wallet screen of the app starts the wallet's banner list; the debug menu's playground does. */
    @Test
    public void walletBannerListOpensItsFirstBanner() {
        signIn("M100");
        server.homeBanner("W1", "Pay day", 1, 1).addProperty("AppSiteFunctionID", "IDP01B01P1S0");
        TestFacadeActivity debug = Robolectric.buildActivity(TestFacadeActivity.class).setup().get();
        debug.goTestCaseMallSimpleBanner(null);
        TestCaseMallSimpleBanner banners = Robolectric.buildActivity(TestCaseMallSimpleBanner.class, shadowOf(debug).getNextStartedActivity()).setup().get();
        settle();

        assertTrue(server.calls().contains("POST /SETOPAPI/api/service/banner/1.405/FrontendBanner/GetWalletBannerList"));
        assertEquals(MyVoucherActivity.class.getName(), shadowOf(banners).getNextStartedActivity().getComponent().getClassName());
    }
}
