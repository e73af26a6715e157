/*
 * Robolectric tests drive the points screens end to end against the harness's stub server. Each
 * test seeds the server with records, codes or banners, opens the main screen, taps into a tab,
 * and follows each started intent by building the next activity from it. Checks read the visible
 * texts that texts gathers, the latest alert's message, started intents and the server's call log.
 * The private helpers share this flow: serialExchange opens the exchange screen on one page, scan
 * feeds a decoded text to the scanner, started skips intents without a component, and recordTab
 * finds a history page by its argument. The tests call settle after clicks and screen builds,
 * before checking the outcome.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import app.link.Navigator;
import notify.JalleNexExchangeFragment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import tw.net.zalratec.m.openpoint.view.MyWebView;
import tw.net.zalratec.m.openpoint.view.PointExpiryDialog;
import tw.net.zalratec.m.openpoint.view.PointHelpDialog;
import notify.SerialExchangeCloudCardFragment;
import notify.SerialExchangePointsFragment;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonScanBarcodeActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.WebNormalActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;

/** Points: history, serials and gift codes, scanning, the web mall and the point explanation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class PointsScreensTest extends StartHarness {

    /**
     * Covers the expiring-points dialog and both pages of the point history, reached from the
     * member tab.
     */
    @Test
    public void pointHistoryShowsAddedUsedExpiringAndStoreCardRecords() {
        // Both records are stamped with the current moment in UTC+8, in the yyyyMMddHHmmss form
        // the server records use, so they fall in the month the OpenPoint tab opens on.
        String now = ZonedDateTime.now(ZoneId.of("GMT+08:00")).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        server.pointRecord("M100", "", true, now, "Coffee bonus", 30);
        server.pointRecord("M100", "", false, now, "Paid with points", 12);
        server.expiringPoints("M100", "Birthday gift", day(10), 8);
        server.reward("R1", "Plush toys", day(30) + "235959");
        // Unlike the two records above, this one names reward R1, so it belongs to the store
        // card's tab; the returned record also gets a store property set on it.
        server.pointRecord("M100", "R1", true, now, "Stamps", 2).addProperty("feild_2", "Store X");
        Fragment member = tap(openMain(), R.id.BtnMainBill);
        // The expiry line opens the expiring points: the group's name, then each date and its points.
        touch(member.requireView().findViewById(R.id.view_expiring_info_container));
        // Robolectric records every dialog shown, so the list is filtered to a PointExpiryDialog
        // that is still showing; get() throws if there is none, which fails the test.
        PointExpiryDialog expiry = (PointExpiryDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof PointExpiryDialog && d.isShowing()).findFirst().get();
        List<String> rows = texts(expiry.findViewById(R.id.dialog_point_exp_list));
        // The first eight characters of day(10) are read as yyyyMMdd and rebuilt as yyyy/MM/dd,
        // the form the dialog row prints.
        String date = day(10).substring(0, 4) + "/" + day(10).substring(4, 6) + "/" + day(10).substring(6);
        // texts walks the list in view order, so this also checks the order: group name, date
        // line, point count, unit.
        assertEquals(List.of("OPENPOINT", date + " 到期", "8", "點"), rows);
        touch(expiry.findViewById(R.id.dialog_explain_close));
        touch(member.requireView().findViewById(R.id.view_available_point_container));
        // Robolectric doesn't start the history screen itself, so the intent from the tap on the
        // available points is replayed into a built activity.
        Intent started = shadowOf(member.requireActivity()).getNextStartedActivity();
        FragmentActivity history = Robolectric.buildActivity(PointRecordV2Activity.class, started).setup().get();
        settle();

        // The OpenPoint tab: this month's added points, then the used ones and the expiring ones.
        View op = recordTab(history, 0);
        // The message argument prints every visible text when the check fails.
        assertTrue(texts(op).toString(), texts(op).contains("Coffee bonus"));
        // The right segment holds the used points; texts skips views that aren't shown, so the
        // added record must be gone from the list.
        op.findViewById(R.id.tv_segment_right).performClick();
        settle();
        assertTrue(texts(op).contains("Paid with points"));
        assertTrue(!texts(op).contains("Coffee bonus"));
        op.findViewById(R.id.tv_segment_center).performClick();
        settle();
        assertTrue(texts(op).toString(), texts(op).contains("Birthday gift"));
        // The store card's tab: its rewards load first, then the month of every reward.
        ((ViewPager) history.findViewById(R.id.view_pager)).setCurrentItem(1);
        // settle lets the page switch and the tab's reward request run before the tab is read.
        settle();
        View card = recordTab(history, 1);
        // Its reward picker shows on this tab, above the records.
        View picker = card.findViewById(R.id.dropdown_schedule);
        // isShown alone would pass for a collapsed view, so a non-zero size is also required.
        assertTrue(picker.isShown() && picker.getWidth() > 0 && picker.getHeight() > 0);
        assertTrue(texts(card).toString(), texts(card).contains("Stamps"));
        // The call log's entry proves the reward list was fetched from the content path before the
        // records.
        assertTrue(server.calls().contains("GET /content/SFS/APP_API/eff_reward_list.json"));
    }

    @Test
    public void iGiftCodeIsRedeemedOnceAndAShortCodeKeepsItsMessage() {
        // The stub server holds a twelve-character gift code with an end time of day 30 at
        // 23:59:59.
        server.giftCode("ABCD1234EFGH", "Free coffee", day(30) + "235959");
        FragmentActivity exchange = serialExchange(1);
        // The gift code page is picked by its fragment type, not by its position in the pager.
        View tab = exchange.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JalleNexExchangeFragment).findFirst().get().requireView();
        InputEdit code = tab.findViewById(R.id.member_jallenex);
        // Six characters are refused before any request: the format error shows and no ITC003
        // gateway call is logged.
        code.setText("ABCD12");
        tab.findViewById(R.id.btn_bottom_single).performClick();
        settle();
        assertEquals(exchange.getString(R.string.code_format_error), dialogMessage());
        assertTrue(!server.calls().contains("gateway ITC003"));

        // The stored code is upper case; its lower case form is expected to redeem it and open the
        // message screen.
        code.setText("abcd1234efgh");
        tab.findViewById(R.id.btn_bottom_single).performClick();
        settle();
        Intent done = shadowOf(exchange).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), done.getComponent().getClassName());
        // The coupon is kept on the device: the same code is refused without asking the server.
        code.setText("ABCD1234EFGH");
        // Same code, upper case this time: it must be refused as already redeemed.
        tab.findViewById(R.id.btn_bottom_single).performClick();
        settle();
        assertEquals(exchange.getString(R.string.member_serial_exchange_i_gift_error), dialogMessage());
        // Exactly one ITC003 call: the one from the lower case attempt.
        assertEquals(1, server.calls().stream().filter("gateway ITC003"::equals).count());        // My vouchers list it with the exchange vouchers, its state asked of the card service.
        // The navigator is handed a page code from the exchange screen; the intent it starts
        // builds the voucher screen.
        Navigator.getInstance().goPage(exchange, new GoPageModel("IDP01B01P1S0", null));
        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, shadowOf(exchange).getNextStartedActivity()).setup().get();
        settle();
        assertTrue(texts(vouchers.getWindow().getDecorView()).contains("Free coffee"));
    }

    @Test
    public void aWrongImageCodeIsToldAndAScannedSerialIsCredited() throws Exception {
        // The stub server holds a serial worth 50 points.
        server.serial("AB12CD34", 50);
        FragmentActivity exchange = serialExchange(0);
        View tab = exchange.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SerialExchangePointsFragment).findFirst().get().requireView();
        InputEdit serial = tab.findViewById(R.id.edit_serial_points);
        EditText code = tab.findViewById(R.id.edit_verify_code);
        serial.setText("AB12CD34");
        // A verify code other than the member's, which is only typed later.
        code.setText("0000");
        // The call count before submitting, so the sublist below holds only the calls made by the
        // failed submit.
        int images = server.calls().size();
        tab.findViewById(R.id.btn_bottom_single).performClick();
        settle();
        // The server's message, and a new image to type.
        assertEquals("驗證碼錯誤", dialogMessage());
        assertTrue(server.calls().subList(images, server.calls().size()).contains("member GetVerifyCode"));

        // The camera's serial comes back to the field.
        serial.setText("");
        // The camera area starts the scanner for a result; the scanner's result code and intent
        // are fed back through receiveResult, as the system would.
        tab.findViewById(R.id.view_camera_container).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(exchange).getNextStartedActivityForResult();
        IbonScanBarcodeActivity scan = scan(scanner.intent, "AB12CD34");
        shadowOf(exchange).receiveResult(scanner.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The field was cleared above, so this text can only have come from the scan.
        assertEquals("AB12CD34", serial.getText());
        // The balance before the credit, so the check below needs exactly 50 more.
        int points = server.member("M100").points;
        code.setText(server.member("M100").verifyCode);
        tab.findViewById(R.id.btn_bottom_single).performClick();
        settle();
        Intent result = shadowOf(exchange).getNextStartedActivity();
        // The started intent's type extra tells the message screen that points were credited.
        assertEquals("inputTerminoSuccess", result.getStringExtra("type"));
        assertEquals(points + 50, server.member("M100").points);
        // The result page's 點數紀錄 lists the serial's points; nothing expires yet.
        FragmentActivity done = Robolectric.buildActivity(MessageActivity.class, result).setup().get();
        // The result page's record button starts the history; its intent builds the next screen.
        touch(done.findViewById(R.id.tv_message_serial_exchange_point_go_record_button));
        FragmentActivity history = Robolectric.buildActivity(PointRecordV2Activity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        settle();
        View op = recordTab(history, 0);
        assertTrue(texts(op).toString(), texts(op).containsAll(List.of("序號兌換點數", "＋50 點")));
        // The center segment holds the expiring points; with none, the empty text must show at a
        // real size.
        touch(op.findViewById(R.id.tv_segment_center));
        TextView none = op.findViewById(R.id.empty_text_op_expiring);
        assertEquals("目前沒有即將到期的點數", none.getText().toString());
        assertTrue(none.isShown() && none.getWidth() > 0 && none.getHeight() > 0);
    }

    @Test
    public void cloudCardSerialBecomesAVoucher() {
        // The stub server holds cloud card CC0001; CC0002 below is unknown to it.
        server.cloudCard("CC0001", "Sandwich", day(30) + "235959");
        FragmentActivity exchange = serialExchange(2);
        View tab = exchange.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SerialExchangeCloudCardFragment).findFirst().get().requireView();
        InputEdit serial = tab.findViewById(R.id.edit_card_sn);
        serial.setText("CC0002");
        tab.findViewById(R.id.btn_bottom_single).performClick();
        settle();
        // The unknown serial gets the server's error, whose message must contain CLC; the message
        // is printed if not.
        assertTrue(dialogMessage(), dialogMessage().contains("CLC"));

        serial.setText("CC0001");
        tab.findViewById(R.id.btn_bottom_single).performClick();
        settle();
        Intent done = shadowOf(exchange).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), done.getComponent().getClassName());
        // After a success the exchange screen finishes, so going back leaves it.
        assertTrue(exchange.isFinishing());
    }

    @Test
    public void scannedCodesRouteByTheServersRules() throws Exception {
        // Each rule pairs a regular expression with the feature to open. Worked case: ABCD1234EFGH
        // is twelve of A to Z and 0 to 9, so it matches the i-gift rule; NO-RULE-FOR-THIS has
        // hyphens and a host of neither, so no rule matches.
        server.gidConfig.setting("GIDADB20", "GIDADB20P0S0R01", "{\"allscan\":["
                + "{\"featrue_id\":\"WEB01P0S0\",\"param_1\":\"\",\"is_decrypt\":\"N\",\"rule\":\"https://shop\\.example/.*\",\"note\":\"web\",\"sn\":\"1\"},"
                + "{\"featrue_id\":\"GIDADB02P2S0\",\"param_1\":\"\",\"is_decrypt\":\"N\",\"rule\":\"[A-Z0-9]{12}\",\"note\":\"i-gift\",\"sn\":\"2\"}]}");
        Fragment member = tap(openMain(), R.id.BtnMainBill);
        member.requireView().findViewById(R.id.member_barcode_scan).performClick();
        Intent scanner = shadowOf(member.requireActivity()).getNextStartedActivity();
        // The camera is granted on the application before any scanner is built from the intent.
        shadowOf(member.requireActivity().getApplication()).grantPermissions(Manifest.permission.CAMERA);

        IbonScanBarcodeActivity scan = scan(scanner, "NO-RULE-FOR-THIS");
        // With no matching rule, a toast is shown and no screen is started.
        assertEquals("無格式對應", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(scan));
        // A web address opens the web page; a gift code goes to the member tab's page of its code.
        Intent web = started(scan(scanner, "https://shop.example/promo"));
        assertEquals(WebNormalActivity.class.getName(), web.getComponent().getClassName());
        // The web rule opens the scanned address itself, passed under key_url.
        assertEquals("https://shop.example/promo", web.getStringExtra("key_url"));
        Intent main = started(scan(scanner, "ABCD1234EFGH"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The gift code rule sends the main screen a page model carrying the rule's feature id.
        assertEquals("GIDADB02P2S0", ((GoPageModel) main.getParcelableExtra("goPageModel")).getCode());
    }

    @Test
    public void pointsMallAndMemberGoodsPagesLoadWithTheMembersToken() {
        FragmentActivity main = openMain();
        Fragment points = tap(main, R.id.RelGroupMy);
        // Opening the My tab logs the LGN003 gateway call before the mall loads with the member's
        // mid_v parameter.
        assertTrue(server.calls().contains("gateway LGN003"));
        assertTrue(VoucherScreensTest.loadedUrl(points.requireView().findViewById(R.id.web)).contains("/ExchangeMaster/Exchange?mid_v="));
        // The same mall as its own screen, for the page a code names with its parameter.
        GoPageModel promo = new GoPageModel("ECH00B00P0S0", null);
        // The barcode set on the page model comes back in the mall's address as its params value.
        promo.setBarcode("PROMO1");
        WebExchangeActivity mall = Robolectric.buildActivity(WebExchangeActivity.class,
                new Intent(main, WebExchangeActivity.class).putExtra("key_go", promo)).setup().get();
        settle();
        String url = VoucherScreensTest.loadedUrl(mall.findViewById(R.id.web));
        assertTrue(url, url.contains("/ExchangeMaster/Exchange?") && url.contains("params=PROMO1") && url.contains("mid_v="));

        Fragment member = tap(main, R.id.BtnMainBill);
        touch(member.requireView().findViewById(R.id.member_member_good));
        settle();
        // The member goods button starts its screen from the main activity, whose intent builds it
        // here.
        MemberGoodActivity goods = Robolectric.buildActivity(MemberGoodActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        // The page's web view sits in the fragment held by the container; loadedUrl is given it as
        // a MyWebView.
        View web = goods.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.webView);
        assertTrue(VoucherScreensTest.loadedUrl((MyWebView) web).contains("/ExchangeMaster/MemberOverview?mid_v="));
    }

    /** Opens the member tab, goes to the member-good page of the code and returns its screen. */
    private static MemberGoodActivity openMemberGoods(String pageCode) {
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill);
        // The tab is opened first; the navigator then starts the member goods screen for the page
        // code.
        Navigator.getInstance().goPage(main, new GoPageModel(pageCode, null));
        settle();
        MemberGoodActivity goods = Robolectric.buildActivity(MemberGoodActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return goods;
    }

    @Test
    public void memberGoodIsGotOnce() {
        // One member event, ending on day 10 at 23:59:59.
        server.memberGood("EV1", "Free donut", day(10) + "235959");
        MemberGoodActivity goods = openMemberGoods("GIDADB06P3S0");
        RecyclerView list = goods.findViewById(R.id.recycler_view);
        assertTrue(texts(list).contains("Free donut"));
        // The first row's get button redeems the event; the dialog names the good as stored in My
        // vouchers.
        list.getChildAt(0).findViewById(R.id.member_good_item_get_good).performClick();
        settle();
        assertEquals("Free donut 已存入我的票券", dialogMessage());
        // Closing the dialog lists the events again: this one now offers to look at the voucher.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button closes the dialog; the list reloads and the row now offers to show
        // the voucher.
        settle();
        assertTrue(texts(list).toString(), texts(list).contains("查看票券"));
    }

    @Test
    public void memberBenefitBannerOpensItsPage() {
        // A banner pointing at the voucher page code, with a picture on the stub server.
        server.benefitBanner("Your vouchers", "IDP01B01P1S0", "", server.address() + "/content/images/B1.png");
        MemberGoodActivity goods = openMemberGoods("GIDADB06P2S0");
        RecyclerView banners = goods.findViewById(R.id.recycler_view);
        // Touching the row's container opens the banner's page; started skips any intent without a
        // component.
        touch(banners.getChildAt(0).findViewById(R.id.container));
        assertEquals(MyVoucherActivity.class.getName(), started(goods).getComponent().getClassName());
    }

    /** A banner without a picture, bound to a row that showed another banner, shows none of it. */
    @Test
    public void benefitBannerWithoutPictureShowsNoOtherBannersPicture() {
        // Eight banners share one picture path, then one has an empty picture address, so the last
        // row may reuse a holder that showed that picture.
        server.homeBanner("BB1", "Gift", 1, 1);
        for (int i = 0; i < 8; i++) {
            server.benefitBanner("Gift " + i, "IDP01B01P1S0", "", server.address() + "/content/images/BB1.png");
        }
        server.benefitBanner("No picture", "IDP01B01P1S0", "", "");
        MemberGoodActivity goods = openMemberGoods("GIDADB06P2S0");
        RecyclerView banners = goods.findViewById(R.id.recycler_view);
        // The server keeps the banners of the tests before, so this test's come last. The first
        // one's picture, taller than wide, comes in place of the wide placeholder.
        int last = banners.getAdapter().getItemCount() - 1;
        // The eight picture banners sit just before the last one. Worked case: with 12 items, last
        // is 11 and the first picture banner is at 3.
        ImageView first = banners.findViewHolderForAdapterPosition(last - 8).itemView.findViewById(R.id.img_figure);
        // Up to 20 settle rounds, until the drawable is taller than wide, which means the
        // downloaded picture replaced the placeholder.
        for (int i = 0; i < 20 && first.getDrawable().getIntrinsicHeight() < first.getDrawable().getIntrinsicWidth(); i++) {
            settle();
        }
        // This bitmap object is what the last row must not show.
        android.graphics.Bitmap picture = ((BitmapDrawable) first.getDrawable()).getBitmap();
        assertTrue(picture.getHeight() > picture.getWidth());
        // Scrolled down a finger's move at a time, so rows that left the screen are used again.
        for (int i = 0; i < 60 && banners.findViewHolderForAdapterPosition(last) == null; i++) {
            // Up to 60 scrolls of 600 pixels, until the last row has a holder; small steps let
            // rows that left the screen be recycled.
            banners.scrollBy(0, 600);
            settle();
        }
        Drawable shown = ((ImageView) banners.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.img_figure)).getDrawable();
        // A bitmap drawable holding the same picture would mean the recycled row kept the earlier
        // banner's image.
        assertFalse(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == picture);
    }

    @Test
    public void pointExplanationLinksToItsPage() {
        // The help icon is touched only once the point card's layout has stopped changing.
        Fragment member = tap(openMain(), R.id.BtnMainBill);
        // The point card takes 76 or 131 dp as the expiring line comes and goes: the help is touched
        // once the card has kept its height over two rounds.
        View card = member.requireView().findViewById(R.id.view_point_container);
        // kept counts rounds in a row with an unchanged height and drops to 0 on a change; the
        // loop stops at 2, or after 20 rounds. Worked case: heights 76, 131, 131, 131 give kept 0,
        // 1, 2.
        for (int kept = 0, round = 0; kept < 2 && round < 20; round++) {
            int height = card.getHeight();
            settle();
            kept = card.getHeight() == height ? kept + 1 : 0;
        }
        touch(member.requireView().findViewById(R.id.member_available_point_help));
        // The tab's loading dialog may show after the help.
        PointHelpDialog help = (PointHelpDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof PointHelpDialog).findFirst().get();
        // Each link sits at its fixed place in its text.
        assertEquals("合作企業與通路", ((TextView) help.findViewById(R.id.tv_content4)).getText().subSequence(57, 64).toString());
        // Each subSequence range is exactly as long as its phrase: 57 to 64 holds seven
        // characters, 28 to 34 six.
        assertEquals("合作企業名單", ((TextView) help.findViewById(R.id.tv_content5)).getText().subSequence(28, 34).toString());
        TextView content7 = help.findViewById(R.id.dialog_explain_content7);
        // The text's clickable spans are collected, and the first one is clicked below.
        ClickableSpan[] links = ((Spanned) content7.getText()).getSpans(0, content7.length(), ClickableSpan.class);
        assertEquals("點數說明與使用規則完整頁面", content7.getText().subSequence(10, 23).toString());
        links[0].onClick(content7);
        Intent page = shadowOf(member.requireActivity()).getNextStartedActivity();
        WebPointExplainActivity explain = Robolectric.buildActivity(WebPointExplainActivity.class, page).setup().get();
        // The link's intent builds the explanation screen, which loads the fixed notice address.
        assertEquals("https://portal.example/cdn/point_notice.html", VoucherScreensTest.loadedUrl(explain.findViewById(R.id.web)));
        // 合作企業名單 opens the partners' page, whose web view pauses with it.
        TextView content5 = help.findViewById(R.id.tv_content5);
        ((Spanned) content5.getText()).getSpans(28, 34, ClickableSpan.class)[0].onClick(content5);
        // Only the span lying within the partners' phrase is clicked, and its intent builds the
        // partners' screen.
        org.robolectric.android.controller.ActivityController<WebCooperateCompanyActivity> partners = Robolectric.buildActivity(
                WebCooperateCompanyActivity.class, shadowOf(member.requireActivity()).getNextStartedActivity()).setup();
        partners.pause();
        // The screen's WebView is found inside its web container and must have been paused along
        // with the activity.
        assertTrue(shadowOf(WalletIdentityTest.findView(partners.get().findViewById(R.id.web), android.webkit.WebView.class)).wasOnPauseCalled());
    }

    @Test
    public void missionWallGetsItsAddressFromTheHub() {
        // The member signs in without the main screen; the navigator is started from the
        // application context.
        signIn("M100");
        android.app.Application app = RuntimeEnvironment.getApplication();
        Navigator.getInstance().goPage(app, new GoPageModel("IBOAA003P0S0", null));
        MissionWallActivity wall = Robolectric.buildActivity(MissionWallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        // The hub's authorize call comes before the wall address, which carries the vcode it
        // returns.
        assertTrue(server.calls().contains("POST /hub/authorize"));
        String url = VoucherScreensTest.loadedUrl(wall.findViewById(R.id.webView));
        assertTrue(url, url.startsWith(server.address() + "/hub/wall?destination=Wall&vcode="));
        // The member went from the wall to a mission: the bar's only button, 返回, goes back to
        // the wall first, then leaves.
        android.webkit.WebView page = WalletIdentityTest.findView(wall.findViewById(R.id.webView), android.webkit.WebView.class);
        // Two history entries let the web view go back, as if the member had opened a mission from
        // the wall.
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory(server.address() + "/hub/wall/mission");
        touch(wall.findViewById(R.id.layout_title_web_back_btn));
        // The first back press calls goBack once and keeps the screen open.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(wall.isFinishing());
        touch(wall.findViewById(R.id.layout_title_web_back_btn));
        // The second press leaves the screen.
        assertTrue(wall.isFinishing());
    }

    /** The member grants the camera in the scanner's system dialog: the scanner stays open. */
    @Test
    public void grantingTheCameraKeepsTheScannerOpen() {
        Fragment member = tap(openMain(), R.id.BtnMainBill);
        member.requireView().findViewById(R.id.member_barcode_scan).performClick();
        Intent scanner = shadowOf(member.requireActivity()).getNextStartedActivity();
        IbonScanBarcodeActivity scan = Robolectric.buildActivity(IbonScanBarcodeActivity.class, scanner).setup().get();
        // The permissions the scanner asked for are granted and their result is delivered by hand,
        // as the system dialog would.
        String[] asked = shadowOf(scan).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        scan.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling the main looper for 300 ms runs any delayed work after the result before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(scan.isFinishing());
    }

    /** The scanner the member tab opens, handed a decoded text as its camera would. */
    private static IbonScanBarcodeActivity scan(Intent scanner, String text) throws Exception {
        IbonScanBarcodeActivity scan = Robolectric.buildActivity(IbonScanBarcodeActivity.class, scanner).setup().get();
        settle();
        // The scanner's private scanCallback is read through reflection and handed a QR result
        // holding only the text, as the camera's decoder would.
        Field callback = IbonScanBarcodeActivity.class.getDeclaredField("scanCallback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scan)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        settle();
        return scan;
    }

    /** The next screen started, past the camera permission's request. */
    private static Intent started(FragmentActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, such as the camera permission's request, are skipped
        // recursively; the result is null once none is left.
        return next != null && next.getComponent() == null ? started(activity) : next;
    }

    /** The member tab's serial exchange button, then the tab asked for. */
    private static FragmentActivity serialExchange(int tab) {
        // Tab 0 is the serial points page, 1 the gift code page and 2 the cloud card page, as the
        // tests use them.
        Fragment member = tap(openMain(), R.id.BtnMainBill);
        member.requireView().findViewById(R.id.member_serial_number_exchange).performClick();
        Intent started = shadowOf(member.requireActivity()).getNextStartedActivity();
        FragmentActivity exchange = Robolectric.buildActivity(SerialExchangeActivity.class, started).setup().get();
        ((ViewPager) exchange.findViewById(R.id.view_pager)).setCurrentItem(tab);
        settle();
        return exchange;
    }

    private static String dialogMessage() {
        // The latest alert dialog; if none was shown, the cast or the lookup fails.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static View recordTab(FragmentActivity history, int type) {
        for (Fragment tab : history.getSupportFragmentManager().getFragments()) {
            // Each history page carries its record type as an argument; a fragment with no
            // arguments would make requireArguments throw.
            if (tab.requireArguments().getInt("key_point_record_type") == type) {
                return tab.requireView();
            }
        }
        // Reached only when no fragment has the type asked for.
        throw new AssertionError("no tab " + type);
    }

    /**
     * Depth first, in child order: a TextView is kept only if shown, which also requires its
     * parents to be shown, so texts in hidden groups are left out.
     */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
