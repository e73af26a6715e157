/*
 * Walks several ibon flows end to end under Robolectric: a file shared by another app, a scanned
 * member benefit, a free-print event, the C2C platform and its JavaScript bridge, the web
 * scanner's barcode rules, and camera permission handling in a web page. Most tests seed the
 * harness's server (gidConfig, activityPages), start a screen through Navigator, a factory intent
 * or a share intent, and build each next activity by hand from the intent the previous one
 * started. Where the real trigger is the device, the system or a page's script, the test calls the
 * same callback or bridge method directly, reaching private members by reflection.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.link.Navigator;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.ActivityPageActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.C2CPlatformActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonScanBarcodeActivity;

import tw.net.zalratec.m.openpoint.activity_ibon.IbonOuterPrintFacadeActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonServiceWebActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonServiceWebOuterPrintActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;

/** ibon pages: printing a file shared from another app, a scanned member benefit, the C2C platform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class IbonPagesTest extends StartHarness {

    @Test
    public void fileSharedFromAnotherAppOpensThePrintPage() throws Exception {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        // Four known bytes go into the cache directory; the end of the test compares the app's
        // copy byte for byte against them.
        File photo = new File(app.getCacheDir(), "ticket.png");
        byte[] content = {1, 2, 3, 4};
        Files.write(photo.toPath(), content);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        // queryIntentActivities resolves against the app's manifest, so this checks that the print
        // facade accepts an image/png share and is the first match.
        List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(share, 0);
        assertEquals(IbonOuterPrintFacadeActivity.class.getName(), takers.get(0).activityInfo.name);

        // The system hands the shared stream on as the intent's clip data.
        share.setClassName(app, takers.get(0).activityInfo.name).migrateExtraStreamToClipData(app);
        // The share passes through three screens: the facade, WelcomeActivity, then MainActivity,
        // which opens the print page.
        IbonOuterPrintFacadeActivity facade = Robolectric.buildActivity(IbonOuterPrintFacadeActivity.class, share).setup().get();
        settle();
        // The facade does not print; it starts WelcomeActivity with the intent checked next.
        Intent relaunch = shadowOf(facade).getNextStartedActivity();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, relaunch).setup().get();
        settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        settle();

        // Main's first started activity must be the outer print page.
        Intent print = shadowOf(main).getNextStartedActivity();
        assertEquals(IbonServiceWebOuterPrintActivity.class.getName(), print.getComponent().getClassName());
        GoPageModel page = print.getParcelableExtra("intent_key_go_page");
        assertEquals("IBOAAOUTPRIN", page.getCode());
        // One shared file gives one item, a file path to the app's copy.
        assertEquals(1, page.getItems().size());
        File copy = new File(page.getItems().get(0));
        // startsWith rather than equals, since the copy's name may carry more after "ticket".
        assertTrue(copy.getName().startsWith("ticket"));
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void scannedMemberBenefitShowsItsPageAndItsButtonOpensTheTarget() throws Exception {
        signIn("M100");
        server.gidConfig.setting("GIDADB20", "GIDADB20P0S0R01",
                "{\"allscan\":[{\"featrue_id\":\"GIDADB20\",\"param_1\":\"\",\"is_decrypt\":\"N\","
                        + "\"rule\":\"openpoint://MemberBenefits/.*\",\"note\":\"benefit\",\"sn\":1}]}");
        // page returns the page's JSON so the test can add to it; the page is built with 4 and
        // given an action_4_data block, just as the free-print test pairs 3 with action_3_data.
        JsonObject page = server.activityPages.page("MemberBenefits", "CAKE50", "Cake day", 4);
        JsonObject button = new JsonObject();
        button.addProperty("control_kind", "button");
        button.addProperty("control_enable", true);
        button.addProperty("control_color", "blue");
        button.addProperty("control_text", "See my vouchers");
        button.addProperty("event_content", "<p>50 off</p>");
        // The button's feature id; the test expects it to open MyVoucherActivity.
        button.addProperty("feature_id", "IDP01B01P1S0");
        button.addProperty("activity_param", "");
        page.add("action_4_data", button);
        Application app = RuntimeEnvironment.getApplication();
        // With the camera already granted, the scanner sets up without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        IbonScanBarcodeActivity scanner = Robolectric.buildActivity(IbonScanBarcodeActivity.class,
                IbonScanBarcodeActivity.createIntent(app, "scan_home_ibon_and_pay")).setup().get();
        settle();

        // The camera is a device: the decoded text goes to the scanner's callback.
        Field callback = IbonScanBarcodeActivity.class.getDeclaredField("scanCallback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner)).barcodeResult(
                new BarcodeResult(new Result("openpoint://MemberBenefits/CAKE50", null, null, BarcodeFormat.QR_CODE), null));
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<ActivityPageActivity> screen = Robolectric.buildActivity(ActivityPageActivity.class, opened).setup();
        ActivityPageActivity benefit = screen.get();
        settle();

        // The benefit page is loaded through the gateway call GLB002, which the server's call log
        // must show.
        assertTrue(server.calls().contains("gateway GLB002"));
        // The title bar shows the web bar that the page's web view feeds.
        assertTrue(benefit.findViewById(R.id.include_title_web).isShown());
        // next_btn is the ButtonBottom; the button actually clicked is its inner
        // btn_bottom_single.
        ButtonBottom next = benefit.findViewById(R.id.next_btn);
        assertEquals(View.VISIBLE, next.getVisibility());
        benefit.findViewById(R.id.btn_bottom_single).performClick();
        Intent target = shadowOf(benefit).getNextStartedActivity();
        assertEquals(MyVoucherActivity.class.getName(), target.getComponent().getClassName());
        // The web bar's back button shows its image; pressed, it closes the page.
        assertTrue(((android.widget.ImageButton) benefit.findViewById(R.id.layout_title_web_back_btn)).getDrawable() != null);
        touch(benefit.findViewById(R.id.layout_title_web_back_btn));
        assertTrue(benefit.isFinishing());
        // Leaving the page pauses its web view.
        screen.pause();
        // findView searches the tree under R.id.web for the WebView; wasOnPauseCalled shows the
        // activity's pause reached the web view.
        assertTrue(shadowOf(WalletIdentityTest.findView(benefit.findViewById(R.id.web), WebView.class)).wasOnPauseCalled());
    }

    @Test
    public void freePrintEventShowsItsTextAndOpensTheFilePrint() {
        signIn("M100");
        JsonObject action = new JsonObject();
        action.addProperty("activity_id", "FP1");
        server.activityPages.page("MemberBenefits", "PRINT1", "Free print", 3).add("action_3_data", action);
        // The event's window runs from day(-1) at 000000 to day(1) at 235959, so the current time
        // falls inside it, which the button's behaviour below depends on.
        server.activityPages.freePrint("FP1", "1", "<p>免費列印一張</p>", day(-1) + "000000", day(1) + "235959");
        Application app = RuntimeEnvironment.getApplication();
        // The benefit's code travels in the model's store-name field, as a GIDADB20 scan would
        // leave it.
        GoPageModel scanned = new GoPageModel("GIDADB20", null);
        scanned.setStoreName("PRINT1");
        Navigator.getInstance().goMemberBenefit(app, scanned);
        ActivityPageActivity page = Robolectric.buildActivity(ActivityPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();

        // FPT001: the event's button; the event is on, so it opens the file print with the event.
        android.widget.Button button = page.findViewById(R.id.btn_bottom_single);
        // The event button's label must read 下一步.
        assertEquals("下一步", button.getText().toString());
        button.performClick();
        settle();
        Intent print = shadowOf(page).getNextStartedActivity();
        assertEquals(tw.net.zalratec.m.openpoint.activity_ibon.IbonServiceWebActivity.class.getName(), print.getComponent().getClassName());
        // The benefit page closes itself as it opens the print page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void benefitWithoutAPageShowsTheServersMessage() {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        GoPageModel scanned = new GoPageModel("GIDADB20", null);
        // No page is seeded for OLD2019, so the server's reply carries only a message.
        scanned.setStoreName("OLD2019");
        Navigator.getInstance().goMemberBenefit(app, scanned);
        ActivityPageActivity page = Robolectric.buildActivity(ActivityPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();

        // GLB002's page carries action 0: its message (mt_msg) is shown, the web bar shows from the start, and OK closes the screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the server's message text unchanged.
        assertEquals("查無此活動", shadowOf(dialog).getMessage().toString());
        assertTrue(page.findViewById(R.id.include_title_web).isShown());
        // Pressing OK is what closes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void c2cPlatformOpensTheMembersAddressOrSaysItHasNone() {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        // The same started intent is used below to build the platform screen twice, once without
        // an address and once with one.
        Navigator.getInstance().goPage(app, new GoPageModel("IBOAA005P0S0", null));
        Intent started = shadowOf(app).getNextStartedActivity();

        C2CPlatformActivity none = Robolectric.buildActivity(C2CPlatformActivity.class, started).setup().get();
        settle();
        // Before c2cPlatform is given a value the member's address comes back empty and this
        // dialog shows.
        assertEquals("網址為空!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The web view opens https pages only; the platform is a site of its own.
        server.activityPages.c2cPlatform = "https://c2c.example/entry?from=app";
        C2CPlatformActivity platform = Robolectric.buildActivity(C2CPlatformActivity.class, started).setup().get();
        settle();
        String url = shadowOf((WebView) platform.findViewById(R.id.view_web_webView)).getLastLoadedUrl();
        // The loaded address keeps the entry's own from=app query and adds gid=GM100 for the
        // member signed in as M100.
        assertTrue(url, url.startsWith("https://c2c.example/entry?") && url.contains("gid=GM100") && url.contains("from=app"));
    }

    @Test
    public void shippingPageAskingForTheAccountsHearsTheUsersAnswer() throws Exception {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        server.activityPages.c2cPlatform = "https://shipping.store.example/entry";
        Navigator.getInstance().goPage(app, new GoPageModel("IBOAA005P0S0", null));
        C2CPlatformActivity platform = Robolectric.buildActivity(C2CPlatformActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        server.activityPages.c2cPlatform = null;
        WebView inner = platform.findViewById(R.id.view_web_webView);
        // The bridge object the activity registered under OPJsInterface; its methods are invoked
        // by name through reflection, as the page's script would call them.
        Object bridge = shadowOf(inner).getJavascriptInterface("OPJsInterface");

        // The page asks whether it may use the accounts (OpQueryContactsStatus); the user allows them.
        bridge.getClass().getMethod("OpQueryContactsStatus").invoke(bridge);
        settle();
        // The bridge call leads to a runtime request for GET_ACCOUNTS.
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(platform).getLastRequestedPermission().requestedPermissions[0]);
        // The user's grant is delivered straight to onRequestPermissionsResult with
        // PermissionHelper.REQUEST_CODE.
        platform.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new String[] {Manifest.permission.GET_ACCOUNTS}, new int[] {PackageManager.PERMISSION_GRANTED});
        settle();
        // The answer reaches the page as a javascript: call evaluated in the web view.
        assertEquals("javascript:OpQueryContactsResult('allow')", shadowOf(inner).getLastEvaluatedJavascript());

        // Asked again, the user refuses (the system may ask once more): the page hears so.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, true);
        bridge.getClass().getMethod("OpQueryContactsStatus").invoke(bridge);
        settle();
        // This time the user's answer is a refusal.
        platform.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new String[] {Manifest.permission.GET_ACCOUNTS}, new int[] {PackageManager.PERMISSION_DENIED});
        settle();
        // The page now hears disallow instead of allow.
        assertEquals("javascript:OpQueryContactsResult('disallow')", shadowOf(inner).getLastEvaluatedJavascript());
    }

    @Test
    public void webPageScanOfFourBarcodeRulesReturnsAfterTheThirdBarcode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A web page's scanner (OPOpenScanner), opened as MyWebView opens it, with four barcode rules.
        String rules = "{\"code_regex_list\":[{\"regex_order\":\"1\",\"regex_content\":\"A\\\\d{3}\"},"
                + "{\"regex_order\":\"2\",\"regex_content\":\"B\\\\d{3}\"},{\"regex_order\":\"3\",\"regex_content\":\"C\\\\d{3}\"},"
                + "{\"regex_order\":\"4\",\"regex_content\":\"D\\\\d{3}\"}]}";
        IbonScanBarcodeActivity scanner = Robolectric.buildActivity(IbonScanBarcodeActivity.class,
                IbonScanBarcodeActivity.createIntentWithArgs(app, "scan_web_open_common", "Barcode", rules)).setup().get();
        settle();
        Field callback = IbonScanBarcodeActivity.class.getDeclaredField("scanCallback");
        callback.setAccessible(true);
        // A123, B456 and C789 match rules 1 to 3 in turn; no D code is scanned.
        for (String code : new String[] {"A123", "B456", "C789"}) {
            ((BarcodeCallback) callback.get(scanner)).barcodeResult(
                    new BarcodeResult(new Result(code, null, null, BarcodeFormat.CODE_128), null));
            settle();
        }
        // The screen has three barcode slots: the third barcode hands the page its result.
        assertTrue(scanner.isFinishing());
        // The result's content must hold all three scanned codes.
        String content = shadowOf(scanner).getResultIntent().getStringExtra("result_key_s_content");
        assertTrue(content, content.contains("A123") && content.contains("B456") && content.contains("C789"));
    }

    @Test
    public void cameraRefusedForGoodAnswersThePagesOwnRequest() {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        IbonServiceWebActivity page = Robolectric.buildActivity(IbonServiceWebActivity.class,
                IbonServiceWebActivity.createIntent(app, new GoPageModel("IBO01A01P0S0", null))).setup().get();
        settle();
        WebView inner = WalletIdentityTest.findView(page.findViewById(R.id.web_view), WebView.class);

        // The page asks for the camera while it is refused for good, and the user cancels the dialog.
        boolean[] denied = {false};
        // The page asks for video capture from an https origin; grant does nothing, since the test
        // only expects deny.
        shadowOf(inner).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://mobile.kiosk.example"); }
            @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { }
            @Override public void deny() { denied[0] = true; }
        });
        settle();
        // The camera refusal is delivered by hand; cancelling the dialog that follows must deny
        // the page's pending request.
        page.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(denied[0]);

        // A page's file input while the camera is refused for good: the dialog leads to the app's settings.
        shadowOf(inner).getWebChromeClient().onShowFileChooser(inner, uris -> { }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        page.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        settle();
        // Earlier intents are cleared so the next read is the one the dialog's positive button
        // starts.
        shadowOf(page).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = shadowOf(page).getNextStartedActivity();

        // The camera is allowed there; back on the page, the file chooser opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Coming back from settings arrives as a canceled result; the camera grant made just
        // before is what the page now sees.
        shadowOf(page).receiveResult(settings, Activity.RESULT_CANCELED, null);
        settle();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // Checking for null keeps a missing chooser a plain assertion failure instead of a
        // NullPointerException.
        assertEquals(Intent.ACTION_CHOOSER, chooser == null ? null : chooser.getAction());
    }
}
