package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.link.Navigator;
import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The member tab's invoice pages: the phone barcode carrier, linking it to the member, the invoice platform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class InvoiceScreensTest extends StartHarness {

    /** The member tab opens a page code as a row of its list does. */
    private static FragmentActivity openMemberPage(String code) {
        String[][] settings = {
                {"GIDADB12P1S1T01", "手機號碼"}, {"GIDADB12P1S1S01", "請輸入手機號碼"}, {"GIDADB12P1S1R01", "^09\\d{8}$"},
                {"GIDADB12P1S1T02", "驗證碼"}, {"GIDADB12P1S1S02", "請輸入驗證碼"},
                {"GIDADB12P1S2T01", "手機條碼"}, {"GIDADB12P1S2S01", "請輸入手機條碼"}, {"GIDADB12P1S2R01", "^/[0-9A-Z.+-]{7}$"},
                {"GIDADB12P2S0A01", "<title>手機條碼歸戶</title>歸戶後發票存入會員帳戶"}, {"GIDADB12P2S0D01", "3J0002"}};
        for (String[] setting : settings) {
            server.gidConfig.setting("GIDADB12", setting[0], setting[1]);
        }
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill);
        Navigator.getInstance().goPage(main, new GoPageModel(code, null));
        Intent started = shadowOf(main).getNextStartedActivity();
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(classOf(started), started).setup().get();
        settle();
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends FragmentActivity> classOf(Intent intent) {
        try {
            return (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void phoneAndVerificationCodeSetTheMembersCarrier() {
        server.einvoice.phoneCarrier("0987654321", "Ab12cd", "/ABC+123");
        FragmentActivity carrier = openMemberPage("GIDADB12P0S0");
        carrier.findViewById(R.id.view_setting_container).performClick();
        Intent next = shadowOf(carrier).getNextStartedActivity();
        BarcodeCarrierSettingActivity setting = Robolectric.buildActivity(BarcodeCarrierSettingActivity.class, next).setup().get();
        settle();

        ((InputEdit) setting.findViewById(R.id.input_edit_phone)).setText("0987654321");
        ((InputEdit) setting.findViewById(R.id.input_edit_password)).setText("Ab12cd");
        setting.findViewById(R.id.text_view_confirm).performClick();
        settle();

        assertTrue(server.calls().contains("gateway FIN001"));
        Intent done = shadowOf(setting).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("barcodeCarrierSettingComplete", done.getStringExtra("type"));
        assertEquals("/ABC+123", done.getStringExtra("arg0"));
        assertEquals("/ABC+123", AppPreferences.getMobileBarcode());
    }

    @Test
    public void linkingTheCarrierPostsTheMemberToTheInvoicePlatform() {
        FragmentActivity carrier = openMemberPage("GIDADB12P0S0");
        carrier.findViewById(R.id.view_barcode_carrier_container).performClick();
        settle();
        Intent next = shadowOf(carrier).getNextStartedActivity();
        BarcodeCarrierToPersonActivity toPerson = Robolectric.buildActivity(BarcodeCarrierToPersonActivity.class, next).setup().get();
        settle();

        assertEquals("手機條碼歸戶", ((TextView) toPerson.findViewById(R.id.tv_title)).getText().toString());
        toPerson.findViewById(R.id.view_checkbox_container).performClick();
        toPerson.findViewById(R.id.btn_bottom_single).performClick();
        Intent web = shadowOf(toPerson).getNextStartedActivity();
        // The web view posts the member to the government platform's page (a device stand-in here).
        BarcodeCarrierWebActivity bind = Robolectric.buildActivity(BarcodeCarrierWebActivity.class, web).setup().get();
        settle();
        assertTrue(!bind.isFinishing());
    }
}
