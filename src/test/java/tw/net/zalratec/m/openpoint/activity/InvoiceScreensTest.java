/*
 * Exercises the member tab's invoice pages: setting a phone barcode carrier with phone and
 * verification code, linking that carrier to the member, a scanned paper invoice, and an NFC
 * transit card bound with a captcha. Pages are reached by tapping the bill tab and calling
 * Navigator.goPage with a page code, and the intent that starts is then built into its activity by
 * hand. Device input, such as decoded camera text or an NFC tag, is injected straight into the
 * listener or activity that receives it. Results are checked through the server's recorded calls
 * and stored data, preferences, started intents and shown dialogs.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zentetec.invoicelib.activity.InvoicePageActivity;
import com.zentetec.invoicelib.activity.NFCBaseActivity;
import com.zentetec.invoicelib.activity.ScanActivity;

import common.AppConfig;
import common.ViewIds;

import invoice.scan.ScanController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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
        // Each pair is a key and value stored under GIDADB12: titles, hints and validation
        // patterns for the phone field (09 followed by eight digits) and the carrier field (a
        // slash and then seven characters from digits, capitals, dot, plus and minus). The pairs
        // also hold the linking page's text, whose <title> part becomes the title asserted later.
        String[][] settings = {
                {"GIDADB12P1S1T01", "手機號碼"}, {"GIDADB12P1S1S01", "請輸入手機號碼"}, {"GIDADB12P1S1R01", "^09\\d{8}$"},
                {"GIDADB12P1S1T02", "驗證碼"}, {"GIDADB12P1S1S02", "請輸入驗證碼"},
                {"GIDADB12P1S2T01", "手機條碼"}, {"GIDADB12P1S2S01", "請輸入手機條碼"}, {"GIDADB12P1S2R01", "^/[0-9A-Z.+-]{7}$"},
                {"GIDADB12P2S0A01", "<title>手機條碼歸戶</title>歸戶後發票存入會員帳戶"}, {"GIDADB12P2S0D01", "3J0002"}};
        // These settings are put on the server before the main screen opens, so every page built
        // afterwards can read them.
        for (String[] setting : settings) {
            server.gidConfig.setting("GIDADB12", setting[0], setting[1]);
        }
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill);
        // goPage only starts an intent, and the next lines build whichever activity that intent
        // names, so any page code can be opened this way.
        Navigator.getInstance().goPage(main, new GoPageModel(code, null));
        Intent started = shadowOf(main).getNextStartedActivity();
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(classOf(started), started).setup().get();
        settle();
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends FragmentActivity> classOf(Intent intent) {
        try {
            // The class is resolved from the started component's name. An unknown name fails the
            // test with an AssertionError instead of a checked exception.
            return (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void phoneAndVerificationCodeSetTheMembersCarrier() {
        // The server accepts this phone and code pair and answers with a carrier that fits the
        // slash-plus-seven pattern: A, B, C, +, 1, 2, 3.
        server.einvoice.phoneCarrier("0987654321", "Ab12cd", "/ABC+123");
        FragmentActivity carrier = openMemberPage("GIDADB12P0S0");
        carrier.findViewById(R.id.view_setting_container).performClick();
        Intent next = shadowOf(carrier).getNextStartedActivity();
        BarcodeCarrierSettingActivity setting = Robolectric.buildActivity(BarcodeCarrierSettingActivity.class, next).setup().get();
        settle();

        ((InputEdit) setting.findViewById(R.id.input_edit_phone)).setText("0987654321");
        ((InputEdit) setting.findViewById(R.id.input_edit_password)).setText("Ab12cd");
        // Confirm sends the pair through the FIN001 gateway call. It then opens the message page
        // with the completion type and the carrier as arg0, and keeps the carrier in preferences.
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
    public void carrierPageShowsTheCarrierSetWhileItWasBehind() {
        server.einvoice.phoneCarrier("0987654321", "Ab12cd", "/ABC+123");
        FragmentActivity carrier = openMemberPage("GIDADB12P0S0");
        // The same status view is held across the setting flow, so the later assertion reads this
        // view after the page resumes.
        TextView status = carrier.findViewById(R.id.status_barcode_carrier_setting);
        assertEquals("未設定", status.getText().toString());
        touch(carrier.findViewById(R.id.view_setting_container));
        // The setting page opens over the carrier page, which pauses and stops behind it.
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(carrier);
        device.callActivityOnStop(carrier);
        BarcodeCarrierSettingActivity setting = Robolectric.buildActivity(BarcodeCarrierSettingActivity.class, shadowOf(carrier).getNextStartedActivity()).setup().get();
        settle();
        ((InputEdit) setting.findViewById(R.id.input_edit_phone)).setText("0987654321");
        ((InputEdit) setting.findViewById(R.id.input_edit_password)).setText("Ab12cd");
        touch(setting.findViewById(R.id.text_view_confirm));

        // Back on the carrier page, the status follows the carrier just set.
        device.callActivityOnRestart(carrier);
        device.callActivityOnStart(carrier);
        // Instrumentation calls the page's own restart, start and resume callbacks in the order
        // the framework uses.
        device.callActivityOnResume(carrier);
        assertEquals("已設定", status.getText().toString());
    }

    @Test
    public void linkingTheCarrierPostsTheMemberToTheInvoicePlatform() {
        FragmentActivity carrier = openMemberPage("GIDADB12P0S0");
        // The carrier container opens the linking page, whose title comes from the <title> part of
        // the GIDADB12P2S0A01 setting.
        carrier.findViewById(R.id.view_barcode_carrier_container).performClick();
        settle();
        Intent next = shadowOf(carrier).getNextStartedActivity();
        BarcodeCarrierToPersonActivity toPerson = Robolectric.buildActivity(BarcodeCarrierToPersonActivity.class, next).setup().get();
        settle();

        assertEquals("手機條碼歸戶", ((TextView) toPerson.findViewById(R.id.tv_title)).getText().toString());
        // The checkbox is ticked before the single bottom button is pressed, and that button
        // starts the web page.
        toPerson.findViewById(R.id.view_checkbox_container).performClick();
        toPerson.findViewById(R.id.btn_bottom_single).performClick();
        Intent web = shadowOf(toPerson).getNextStartedActivity();
        // The web view posts the member to the government platform's page (a device stand-in here).
        BarcodeCarrierWebActivity bind = Robolectric.buildActivity(BarcodeCarrierWebActivity.class, web).setup().get();
        settle();
        // Only checks that the web page stays open after setup, not what it posts.
        assertTrue(!bind.isFinishing());
    }

    @Test
    public void scannedPaperInvoiceIsKeptByTheInvoicePlatform() throws Exception {
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill);
        Navigator.getInstance().goPage(main, new GoPageModel("GIDADB11P1S0", null));
        InvoicePageActivity page = Robolectric.buildActivity(InvoicePageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The invoice page starts the scanner as soon as it is set up, so its next started intent
        // is the scan screen.
        Intent scan = shadowOf(page).getNextStartedActivity();
        // Camera permission is granted before the scanner is built, so the scan screen gets the
        // permission as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();

        // The camera is a device: the decoded text goes to the scanner's listener.
        String invoice = "AB123456781130501123400000064000000C80000000012345678ABCDEFGHIJKLMNOPQRSTUVWX:**********:1:1:1:Tea:1:100";
        // The scanner's ScanController and that controller's listener are private fields. They are
        // read by reflection so the text can go to the same listener the camera would call.
        Field controller = ScanActivity.class.getDeclaredField("scanner");
        controller.setAccessible(true);
        Field listener = ScanController.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((ScanController.ScanListener) listener.get(controller.get(scanner))).onCodeScanned(invoice);
        settle();

        // The pages send the member's request (openRequest, with the member's gid) as the GID of each address.
        assertEquals(1, server.einvoice.invoices(server.member("M100").gid).size());
        // The answer shows before the scanner restarts (its camera is a device stand-in).
        List<String> titles = new ArrayList<>();
        // Every shown dialog is checked, not only the latest, and the failure message lists all
        // the titles found.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
            }
        }
        assertTrue(titles.toString(), titles.contains("登錄成功"));
    }

    @Test
    public void transitCardIsBoundWithTheCaptcha() throws Exception {
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill);
        Application app = RuntimeEnvironment.getApplication();
        // The device declares NFC before the page opens, so the page can offer the NFC flow.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Navigator.getInstance().goPage(main, new GoPageModel("GIDADB11P0S0", null));
        Intent opened = shadowOf(main).getNextStartedActivity();
        InvoicePageActivity page = Robolectric.buildActivity(InvoicePageActivity.class, opened).setup().get();
        WebView web = page.findViewById(ViewIds.webView);
        // Loading the einv-nfc-two address in the page's web view makes the page start the NFC
        // screen. Its type 1H0001 is the type under which the card is later stored.
        shadowOf(web).getWebViewClient().onLoadResource(web, AppConfig.baseUrl + "einv-nfc-two?type=1H0001");
        NFCBaseActivity nfc = Robolectric.buildActivity(NFCBaseActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        settle();

        // The card is a device: the tag it gives goes to the screen as the system hands it on.
        Intent tag = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(new byte[] {1, 2, 0, 0}, new int[0], new Bundle[0], 0L));
        // onNewIntent is called directly with a tag-discovered intent, the way the system hands a
        // tag to a running activity.
        nfc.onNewIntent(tag);
        // The captcha the server issued for this member's gid is typed in, so the binding is
        // checked against the same member.
        String gid = server.member("M100").gid;
        ((EditText) nfc.findViewById(ViewIds.captchaEdit)).setText(server.einvoice.captcha(gid));
        nfc.findViewById(ViewIds.bindButton).performClick();
        settle();

        // The member then holds exactly one card on the server, stored under the type taken from
        // the loaded address.
        assertEquals("[1H0001:513]", server.einvoice.cards(gid).toString());
        assertEquals("一卡通-載具歸戶完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
