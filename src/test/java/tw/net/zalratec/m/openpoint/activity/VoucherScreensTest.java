/*
 * Drives the my-vouchers screens, voucher cards, friend transfers, the pickup basket and gift
 * cards against the test server, seeding data first and then tapping real views. Most tests take
 * the per-instance member and reach MyVoucherActivity through myVouchers, which signs in and taps
 * from the main screen. openCard, pickBasket, pickupTab and exchangeList then find the tab
 * fragments and their rows. The server's JsonObjects are the data the app reads, so tests change
 * them between fetches and read them back after taps, for example coupon_status or remaining_cnt.
 * texts, dialogText and loadedUrl read back what was shown.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.coupon.ShopCardStore;
import app.link.Navigator;
import app.preferences.AppPreferences;
import app.realm.model.CardEntry;
import app.preferences.AppSession;
import app.common.ApiUrls;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import api.opxas.CryptoUtil2;
import notify.MyVoucherExchangeFragment;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD002_connect_card.CardConnect;
import notify.PresaleVoucherFragment;
import tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup.PresaleDescDialog;
import tw.net.zalratec.m.openpoint.view.MyWebView;
import tw.net.zalratec.m.openpoint.view.PickupShareDialog;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.CardManagementActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.TransferLv1Activity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonScanBarcodeActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.WebNormalActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.TransferLv2Activity;
import tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup.VoucherPopupDialog;
import tw.net.zalratec.m.openpoint.util.my_voucher.view.MyVoucherBasketBarcodeDialog;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MessageNewActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** My vouchers, opened by its page code and by the screens that return to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class VoucherScreensTest extends StartHarness {
    /**
     * Counts test instances, and each test runs on a new instance; with the pre-increment the
     * first member is V1, the next V2.
     */
    private static int members;
    /** A member of its own for each test: the server keeps its data for the whole class. */
    private final String member = "V" + ++members;

    @Test
    public void voucherPageListsTheMembersVouchers() {
        // Uses the fixed member M100, not the per-instance field.
        signIn("M100");
        // Every voucher here ends at 235959 on day(30), so all of them are still running when the
        // list is fetched.
        String month = day(30) + "235959";
        server.voucher("M100", "1", "Iced latte", month);
        server.voucher("M100", "2", "Moon cake", month);
        // A pickup voucher with 3 to collect, which belongs on the presale tab rather than the
        // exchange tab.
        server.pickupVoucher("M100", "Green tea", 3, month);
        Application app = RuntimeEnvironment.getApplication();
        // Navigator starts the screen from the application context, so the intent is read from the
        // application's queue and not from an activity's.
        Navigator.getInstance().goPage(app, new GoPageModel("IDP01B01P1S0", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyVoucherActivity.class.getName(), started.getComponent().getClassName());

        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, started).setup().get();
        settle();

        // The exchange tab shows the member's exchange voucher, not the pre-order one.
        assertTrue(server.calls().contains("gateway CUN007"));
        // texts collects every TextView on the screen, including those on the neighbouring presale
        // page the pager has already built, which is why Green tea turns up in this same list.
        List<String> shown = texts(vouchers.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Iced latte"));
        // Moon cake was seeded with 2 where the latte has 1, and the exchange tab must leave it
        // out.
        assertTrue(!shown.contains("Moon cake"));
        // The presale tab beside it asks for the pickup vouchers, then fetches the answer by its id.
        assertTrue(server.calls().contains("POST /agw/lbd/api/asyncresult"));
        assertTrue(shown.contains("Green tea"));
    }

    @Test
    public void exchangeSuccessMessageReturnsToMyVouchers() {
        signIn("M100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageNewActivity.class)
                .putExtra("type", "OP2_IN_1_EXCHANGE_SUCCESS").putExtra("arg0", "A123");
        MessageNewActivity message = Robolectric.buildActivity(MessageNewActivity.class, intent).setup().get();
        // The message's right title button is the one that leads back to the vouchers.
        message.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        Intent back = shadowOf(message).getNextStartedActivity();

        // Named by class: the name resolves to the screen, which comes forward over the stack.
        assertEquals(MyVoucherActivity.class.getName(), back.getComponent().getClassName());
        // The flags must be exactly these two, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, back).setup().get();
        // The screen built from that intent has all four tab pages.
        assertEquals(4, ((ViewPager) vouchers.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void sharedPickupPageOpensThePresaleTabOnTheSharedList() {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        Navigator.getInstance().goPage(app, new GoPageModel("IDP01B01P2S2", null));
        Intent started = shadowOf(app).getNextStartedActivity();

        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, started).setup().get();
        settle();

        // P2 is the presale tab; S2 makes its list ask for the vouchers friends share, once.
        assertEquals(1, ((ViewPager) vouchers.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(server.calls().contains("gateway PUC004"));
        // No tab model is left on the screen after opening with this page code.
        assertEquals(null, vouchers.getTabModel());
    }

    @Test
    public void voucherCardShowsItsBarcodeAndIsMarkedUsedThenUnused() {
        JsonObject latte = server.voucher(member, "1", "Iced latte", day(30) + "235959");
        // Kind 14 together with the set-used flag and its api id lets the card offer to mark the
        // voucher used.
        latte.addProperty("gift_category", "14");
        latte.addProperty("is_can_set_used", "Y");
        latte.addProperty("set_used_api_id", "CUN202");
        server.voucherNotice(latte, "Show the barcode at the counter");
        VoucherPopupDialog card = openCard(myVouchers());

        // The voucher's notice tells how it is used.
        assertTrue(texts(card.getWindow().getDecorView()).contains("Show the barcode at the counter"));
        // The barcode's number, decrypted, under its image.
        assertTrue(texts(card.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("\\d{13}")));
        ImageView barcode = card.findViewById(R.id.card_barcode);
        assertNotNull(barcode.getDrawable());
        assertTrue(barcode.isShown() && barcode.getWidth() > 0 && barcode.getHeight() > 0);
        // The mark button is scrolled into sight first, because a touch needs it on screen;
        // afterwards the server's coupon_status is 2.
        touch(scrolledTo(card.findViewById(R.id.card_mark_redeem)));
        assertEquals("2", latte.get("coupon_status").getAsString());
        // The card now offers to take the mark back.
        TextView mark = card.findViewById(R.id.card_mark_redeem);
        assertEquals(card.getContext().getString(R.string.wallet_mark_as_not_redeemed), mark.getText().toString());
        touch(scrolledTo(mark));
        // The second touch takes the mark back, and the server's status returns to 1.
        assertEquals("1", latte.get("coupon_status").getAsString());
    }

    /** An i-gift voucher (kind 51) shows its 19-digit code in groups of four under the barcode. */
    @Test
    public void iGiftCodeIsShownInGroupsOfFour() {
        JsonObject gift = server.voucher(member, "1", "i-gift", day(30) + "235959");
        gift.addProperty("gift_category", "51");
        // The pincode is stored encrypted, the way the server sends it, and the card must decrypt
        // it before grouping.
        gift.addProperty("pincode", CryptoUtil2.encryptFirstKey("1234567890123456789"));
        VoucherPopupDialog card = openCard(myVouchers());
        // The 19 digits split 4+4+4+4+3, and each group is followed by a space, which gives the
        // trailing space after 789.
        assertEquals("1234 5678 9012 3456 789 ", ((TextView) card.findViewById(R.id.card_barcode_text)).getText().toString());
    }

    @Test
    public void voucherIsGivenToAFriendFoundByPhoneAndVerifyCode() {
        // The friend's account, found by this phone on step one.
        server.account("0922333444", "friend12");
        JsonObject latte = server.voucher(member, "1", "Iced latte", day(30) + "235959");
        // Shareable, with CUN102 named as the api the transfer has to call.
        latte.addProperty("is_can_share", "Y");
        latte.addProperty("share_api_id", "CUN102");
        TransferLv2Activity lv2 = giveFromTheCard("0922333444");
        // CUN102 moved it: the member's voucher shows as given away, and the result page follows.
        assertEquals("3", latte.get("coupon_status").getAsString());
        assertEquals("OP2_IN_1_EXCHANGE_SUCCESS", shadowOf(lv2).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void mallVoucherTransferKeepsTheTransactionIdTheServerGave() {
        // mid is the friend's member id, which the transfer records as its receiver.
        String friend = server.account("0922333555", "friend12").mid;
        JsonObject latte = server.voucher(member, "1", "Iced latte", day(30) + "235959");
        latte.addProperty("is_can_share", "Y");
        latte.addProperty("share_api_id", "CUN111");
        giveFromTheCard("0922333555");
        // CUN111, the member mall's transfer: the server's transaction id is kept for the result.
        List<String[]> made = server.transfers.transfers();
        // The newest transfer is this test's. By index, field 0 is the server's transaction id, 2
        // is the receiver and 3 is the gift number.
        String[] last = made.get(made.size() - 1);
        assertEquals(friend, last[2]);
        assertEquals(latte.get("gift_no").getAsString(), last[3]);
        // The app keeps that same transaction id in AppSession for the result page.
        assertEquals(last[0], AppSession.transferTransactionId);
    }

    /** From the first exchange voucher's card: the friend found by phone and verify code, then sent. */
    private TransferLv2Activity giveFromTheCard(String friendPhone) {
        MyVoucherActivity vouchers = myVouchers();
        VoucherPopupDialog card = openCard(vouchers);
        // The card's transfer icon starts step one, from the vouchers screen and not from the
        // dialog.
        touch(card.getTransferIcon());
        Intent step1 = shadowOf(vouchers).getNextStartedActivity();
        TransferLv1Activity lv1 = Robolectric.buildActivity(TransferLv1Activity.class, step1).setup().get();
        settle();

        ((EditText) lv1.findViewById(R.id.card_phone_input)).setText(friendPhone);
        ((EditText) lv1.findViewById(R.id.card_verify_input)).setText(server.member(member).verifyCode);
        // Confirming with the member's current verify code looks up the friend and starts step
        // two.
        lv1.findViewById(R.id.card_confirm).performClick();
        settle();
        Intent step2 = shadowOf(lv1).getNextStartedActivity();
        TransferLv2Activity lv2 = Robolectric.buildActivity(TransferLv2Activity.class, step2).setup().get();
        // Step two's confirm calls the voucher's share api, then starts the result page, which
        // callers read from lv2.
        lv2.findViewById(R.id.card_confirm).performClick();
        settle();
        return lv2;
    }

    @Test
    public void aContactPickedOnTheDeviceBecomesTheFriendsPhone() {
        // Only is_can_share is set; the test stops once the phone is filled in, so no transfer api
        // is needed.
        server.voucher(member, "1", "Iced latte", day(30) + "235959").addProperty("is_can_share", "Y");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // Registers the test contacts provider under the contacts authority, so the picker's query
        // reaches it.
        Robolectric.setupContentProvider(testsupport.DeviceContacts.class, android.provider.ContactsContract.AUTHORITY);
        MyVoucherActivity vouchers = myVouchers();
        touch(openCard(vouchers).getTransferIcon());
        TransferLv1Activity lv1 = Robolectric.buildActivity(TransferLv1Activity.class, shadowOf(vouchers).getNextStartedActivity()).setup().get();
        settle();
        touch(lv1.findViewById(R.id.card_to_contacts));
        // The contacts screen is built from the intent step one started when its contacts button
        // was touched.
        FragmentActivity contacts = Robolectric.buildActivity(tw.net.zalratec.m.openpoint.activity.new_wallet_activity.SearchContactsActivity.class,
                shadowOf(lv1).getNextStartedActivity()).setup().get();
        settle();
        // The row shows the contact's name and number; a touch on it hands the number over, without 886.
        View row = ((RecyclerView) contacts.findViewById(R.id.contacts_list)).getChildAt(0).findViewById(R.id.item_container);
        assertTrue(texts(row).contains(testsupport.DeviceContacts.NAME));
        touch(row);
        // Touching the row finishes the picker, and its number arrives in step one's phone field.
        assertTrue(contacts.isFinishing());
        assertEquals("922333555", ((EditText) lv1.findViewById(R.id.card_phone_input)).getText().toString());
    }

    @Test
    public void voucherIsGivenToAPhoneThatIsNoMembersYet() {
        JsonObject latte = server.voucher(member, "1", "Iced latte", day(30) + "235959");
        latte.addProperty("is_can_share", "Y");
        // nom_share_api_id names the api for giving a voucher to a number that holds no account.
        latte.addProperty("nom_share_api_id", "CUN105");
        MyVoucherActivity vouchers = myVouchers();
        touch(openCard(vouchers).getTransferIcon());
        TransferLv1Activity lv1 = Robolectric.buildActivity(TransferLv1Activity.class, shadowOf(vouchers).getNextStartedActivity()).setup().get();
        settle();
        ((EditText) lv1.findViewById(R.id.card_phone_input)).setText("0933444555");
        ((EditText) lv1.findViewById(R.id.card_verify_input)).setText(server.member(member).verifyCode);
        // No account holds 0933444555, so confirm brings up a dialog instead of starting step two.
        lv1.findViewById(R.id.card_confirm).performClick();
        settle();
        // No member has the number: the app offers to give the voucher to it.
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting the dialog is what starts step two for the number.
        TransferLv2Activity lv2 = Robolectric.buildActivity(TransferLv2Activity.class, shadowOf(lv1).getNextStartedActivity()).setup().get();
        lv2.findViewById(R.id.card_confirm).performClick();
        settle();
        // CUN105 moved it to the number, and the result page follows.
        assertEquals("3", latte.get("coupon_status").getAsString());
        assertEquals("OP2_IN_1_EXCHANGE_SUCCESS", shadowOf(lv2).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void giftCardHeldOnTheServerIsListedThenDeletedAndGone() {
        signIn(member);
        // The card is held for the member on the server only, so the list can only get it from
        // there.
        server.giftCardHeld(member, "GC00000000000002", "AB12CD35", "T1", 200);
        // The main file puts event ET1 from yesterday to a year ahead, so the card is not shown as
        // expired.
        server.publish("CRDS01.json", "{\"last_update_date\":\"" + day(0) + "000000\",\"card_main_record\":[{\"event_id\":\"ET1\","
                + "\"event_name\":\"Coffee card\",\"card_type\":\"1\",\"event_s\":\"" + day(-1) + "000000\",\"event_e\":\"" + day(365) + "235959\"}]}");
        // A static switch; the finally block turns it off again, so later tests do not run with it
        // on.
        ApiUrls.debugEnabled = true;
        try {
            CardManagementActivity cards = Robolectric.buildActivity(CardManagementActivity.class,
                    CardManagementActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            settle();
            // CRD004 brought the member's card to this device.
            RecyclerView list = cards.findViewById(R.id.management_gift_list);
            assertEquals(1, list.getAdapter().getItemCount());
            // Delete first asks for confirmation, and the positive button goes ahead with it.
            list.getChildAt(0).findViewById(R.id.item_delete).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            // CRD003 removed it from the member, and the list.
            assertTrue(!server.holdsGiftCard(member, "GC00000000000002"));
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            ApiUrls.debugEnabled = false;
        }
    }

    @Test
    public void anOldGiftCardListKeepsTheCodeOfTheCardStoredForIt() {
        signIn(member);
        // The store is closed in finally, whether or not the asserts pass.
        ShopCardStore store = new ShopCardStore();
        try {
            // Keeps card GC00000000000003 with its code AB12CD35 in the store.
            store.saveConnectResult(new CardConnect.Result(), "GC00000000000003", "AB12CD35");
            // A card list an older version left in the preferences, with the card and no code 2.
            JsonObject card = new JsonObject();
            card.addProperty("card_no", "GC00000000000003");
            card.addProperty("type", "T1");
            JsonArray old = new JsonArray();
            old.add(card);
            JsonObject giftCards = new JsonObject();
            // The list is stored encrypted under the member's id as key, the form the preferences
            // hold.
            giftCards.addProperty(member, AppPreferences.encrypt(old.toString()));
            // commit writes synchronously, so getCards can read the entry right after.
            RuntimeEnvironment.getApplication().getSharedPreferences("tw.net.zalratec.m.openpoint.uiux.infinity", 0)
                    .edit().putString("giftCard", giftCards.toString()).commit();

            // The old entry has no code 2, so it has to come back with the code stored for the
            // same card number, and with its type kept.
            List<CardEntry> cards = store.getCards();
            assertEquals(1, cards.size());
            assertEquals("AB12CD35", cards.get(0).getCode2());
            assertEquals("T1", cards.get(0).getType());
        } finally {
            store.close();
        }
    }

    @Test
    public void exchangeBasketShowsOneQrCodeForThePos() {
        // Two exchange vouchers of kind 4 to put in the basket together.
        for (String name : new String[] {"Iced latte", "Bagel"}) {
            server.voucher(member, "1", name, day(30) + "235959").addProperty("gift_category", "4");
        }
        MyVoucherActivity vouchers = myVouchers();
        View list = exchangeList(vouchers);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Every row that has an add area is pressed, putting both vouchers in the basket; rows
        // without one are passed over.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View add = rows.getChildAt(i).findViewById(R.id.exchange_item_info_left_click_area);
            if (add != null) {
                add.performClick();
            }
        }
        // The basket bar's barcode button appears once the basket holds something.
        pressShown(list, R.id.wallet_pickup_basket_barcode);
        settle();
        // The latest dialog is the basket's QR dialog.
        MyVoucherBasketBarcodeDialog qr = (MyVoucherBasketBarcodeDialog) ShadowDialog.getLatestDialog();
        // One QR code for both vouchers; no server call makes it.
        assertNotNull(((ImageView) qr.findViewById(R.id.exchange_qrcode_img)).getDrawable());
        // The dialog's total names both vouchers, 2 of them.
        assertTrue(texts(qr.getWindow().getDecorView()).contains("共 2 張"));
        // The bar opens the basket, whose rows run to the vouchers' end date.
        qr.dismiss();
        touch(list.findViewById(R.id.wallet_pickup_basket_click_to_expand_area));
        // Builds the date as the rows write it: the first four, the next two and the remaining
        // characters of day(30), joined by slashes.
        String end = day(30).substring(0, 4) + "/" + day(30).substring(4, 6) + "/" + day(30).substring(6);
        // Some row's text must end with a range that closes on that date.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith(" ~ " + end)));
    }

    @Test
    public void pickupBasketIsGivenToAFriend() {
        // The account that receives the basket.
        server.account("0922333555", "friend12");
        JsonObject tea = server.pickupVoucher(member, "Green tea", 3, day(30) + "235959");
        MyVoucherActivity vouchers = myVouchers();
        // pickBasket puts the tea in the basket, and the basket bar's transfer button starts step
        // one.
        pressShown(pickBasket(vouchers), R.id.wallet_pickup_basket_transfer_friend);
        Intent step1 = shadowOf(vouchers).getNextStartedActivity();
        TransferLv1Activity lv1 = Robolectric.buildActivity(TransferLv1Activity.class, step1).setup().get();
        settle();
        ((EditText) lv1.findViewById(R.id.card_phone_input)).setText("0922333555");
        ((EditText) lv1.findViewById(R.id.card_verify_input)).setText(server.member(member).verifyCode);
        lv1.findViewById(R.id.card_confirm).performClick();
        settle();
        TransferLv2Activity lv2 = Robolectric.buildActivity(TransferLv2Activity.class, shadowOf(lv1).getNextStartedActivity()).setup().get();
        // Step two names one item, because the basket holds the one voucher.
        assertEquals("1 件", ((TextView) lv2.findViewById(R.id.card_basket_transfer)).getText().toString());
        // Its data does not mark it transferable: PUC203 refuses it, and nothing leaves; marked, it goes.
        lv2.findViewById(R.id.card_confirm).performClick();
        settle();
        assertEquals("此商品無法轉贈", dialogText());
        // The refused transfer leaves all 3 still to collect.
        assertEquals(3, tea.get("remaining_cnt").getAsInt());
        tea.addProperty("is_can_share", "Y");
        lv2.findViewById(R.id.card_confirm).performClick();
        settle();
        // One of the three went to the friend, and the success page follows.
        assertEquals(2, tea.get("remaining_cnt").getAsInt());
        // The transfer count records the one that went.
        assertEquals(1, tea.get("transfer_cnt").getAsInt());
        assertEquals("OP2_IN_1_EXCHANGE_SUCCESS", shadowOf(lv2).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void aWrongImageCodeIsToldAndANonMemberReceiverIsAskedToConfirm() {
        // The receiver's number holds no account at first; later steps add one and change the
        // number.
        JsonObject tea = server.pickupVoucher(member, "Green tea", 3, day(30) + "235959");
        MyVoucherActivity vouchers = myVouchers();
        pressShown(pickBasket(vouchers), R.id.wallet_pickup_basket_transfer_friend);
        TransferLv1Activity lv1 = Robolectric.buildActivity(TransferLv1Activity.class, shadowOf(vouchers).getNextStartedActivity()).setup().get();
        settle();
        ((EditText) lv1.findViewById(R.id.card_phone_input)).setText("0900000001");
        ((EditText) lv1.findViewById(R.id.card_verify_input)).setText("0000");
        // 0000 is not the code of the image shown, so the check fails before any lookup.
        lv1.findViewById(R.id.card_confirm).performClick();
        settle();
        assertEquals("驗證碼錯誤", dialogText());
        // A new image came; with its code, the phone of no member asks to confirm.
        ((EditText) lv1.findViewById(R.id.card_verify_input)).setText(server.member(member).verifyCode);
        // The member's code now passes, and the unknown number brings up a confirmation instead of
        // step two.
        lv1.findViewById(R.id.card_confirm).performClick();
        settle();
        assertTrue(dialogText(), dialogText().contains("尚未成為 OPEN POINT 會員"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // nextScreen reads the intent lv1 started after the confirmation was accepted.
        Intent toPhone = WalletIdentityTest.nextScreen(lv1);
        assertEquals(TransferLv2Activity.class.getName(), toPhone.getComponent().getClassName());
        // The number's owner joins before 確認: PUC204 refuses a member's number, and nothing leaves.
        server.account("0900000001", "friend14");
        // Step two for the number is built only after the number has got an account.
        TransferLv2Activity lv2 = Robolectric.buildActivity(TransferLv2Activity.class, toPhone).setup().get();
        lv2.findViewById(R.id.card_confirm).performClick();
        settle();
        assertEquals("受贈人手機號碼有誤", dialogText());
        // The refused transfer moved nothing: 3 are still left.
        assertEquals(3, tea.get("remaining_cnt").getAsInt());
        // No result page follows the refusal.
        assertNull(WalletIdentityTest.nextScreen(lv2));
        // Back on this page, the same picture's code finds a member for the next number.
        server.account("0922333666", "friend13");
        ((EditText) lv1.findViewById(R.id.card_phone_input)).setText("0922333666");
        // Only the phone changes; the verify code typed before is used again.
        lv1.findViewById(R.id.card_confirm).performClick();
        settle();
        assertEquals(TransferLv2Activity.class.getName(), WalletIdentityTest.nextScreen(lv1).getComponent().getClassName());
    }

    /** The message of the last dialog shown that has one (the loading dialog may come after it). */
    private static String dialogText() {
        // Every dialog shown is kept, oldest first, so walking back from the end finds the newest
        // one with a message view and skips a later loading dialog that has none.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = shown.get(i).findViewById(android.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        // null when no dialog shown has a message view.
        return null;
    }

    @Test
    public void pickupIsSharedWithFriends() {
        JsonObject tea = server.pickupVoucher(member, "Green tea", 3, day(30) + "235959");
        // Shareable but not yet opened to friends; confirming has to turn is_open_shared to Y.
        tea.addProperty("is_can_share", "Y");
        tea.addProperty("is_open_shared", "N");
        View list = pickBasket(myVouchers());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The row's share icon, scrolled above the basket bar.
        rows.scrollBy(0, rows.getHeight());
        settle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View share = rows.getChildAt(i).findViewById(R.id.exchange_item_share_image);
            // Only a shown icon is touched, since a hidden one would not take the touch.
            if (share != null && share.isShown()) {
                touch(share);
            }
        }
        PickupShareDialog dialog = (PickupShareDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_pickup_share_btn_confirm).performClick();
        settle();
        assertEquals("Y", tea.get("is_open_shared").getAsString());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(dialog.getContext().getString(R.string.pickup_volume_dialog_share_open_success_title)));
        // A friend's list of shared pickups (PUC004) now holds it.
        signIn("F" + member);
        Application app = RuntimeEnvironment.getApplication();
        // The same page code as in sharedPickupPageOpensThePresaleTabOnTheSharedList, which opens
        // the list of shared pickups.
        Navigator.getInstance().goPage(app, new GoPageModel("IDP01B01P2S2", null));
        MyVoucherActivity friend = Robolectric.buildActivity(MyVoucherActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        assertTrue(texts(friend.getWindow().getDecorView()).contains("Green tea"));
    }

    @Test
    public void pickupCardTellsWhatIsLeftAndOpensTheStoreStock() {
        JsonObject tea = server.pickupVoucher(member, "Green tea", 3, day(30) + "235959");
        // Stock checking is on, which gives the card its stock button.
        tea.addProperty("is_check_inventory", "Y");
        // Not grouped, so the card's button goes straight to the stock page for the single product
        // instead of the group picker.
        tea.addProperty("is_group", "N");
        JsonObject product = new JsonObject();
        product.addProperty("product_no", "P778");
        product.addProperty("product_name", "Green tea 600ml");
        product.addProperty("product_price", "35");
        // The product goes into the product list of the voucher's first group.
        tea.getAsJsonArray("coupon_group_list").get(0).getAsJsonObject().getAsJsonArray("product_list").add(product);
        MyVoucherActivity vouchers = myVouchers();
        RecyclerView rows = pickBasket(vouchers).findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's description area opens its card; only rows that have one are pressed.
            View about = rows.getChildAt(i).findViewById(R.id.exchange_item_unused_description);
            if (about != null) {
                about.performClick();
            }
        }
        settle();
        // PUC303 describes the voucher on its card, whose button opens the stock of its product.
        PresaleDescDialog card = (PresaleDescDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(card.getWindow().getDecorView()).contains("尚餘 3 份可於門市取貨"));
        touch(card.findViewById(R.id.card_mark_redeem));
        Intent stock = shadowOf(vouchers).getNextStartedActivity();
        ExchangeInventoryActivity page = Robolectric.buildActivity(ExchangeInventoryActivity.class, stock).setup().get();
        String url = loadedUrl(page.findViewById(R.id.web_view));
        // The product's name and code go into the query, with the spaces in the name encoded as
        // %20.
        assertTrue(url, url.contains("iMap/pages/home?businessno=02&itemname=Green%20tea%20600ml&itemcode=P778"));
    }

    @Test
    public void sharedExchangeRecordOpensThePageOfTheVoucher() {
        JsonObject tea = server.pickupVoucher(member, "Green tea", 3, day(30) + "235959");
        // is_shareable makes the card show its shared exchange record button.
        tea.addProperty("is_shareable", "Y");
        MyVoucherActivity vouchers = myVouchers();
        RecyclerView rows = pickBasket(vouchers).findViewById(R.id.recycler_view);
        // Touches the description area of the row at adapter position 1.
        touch(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.exchange_item_unused_description));
        // The card's 共享兌換紀錄 opens the shared pack's exchange record of this voucher.
        View record = ShadowDialog.getLatestDialog().findViewById(R.id.card_detail_button_share_exchange);
        assertTrue(record.isShown());
        touch(record);
        settle();
        WebNormalActivity page = Robolectric.buildActivity(WebNormalActivity.class, shadowOf(vouchers).getNextStartedActivity()).setup().get();
        // The page's address is the record popup URL with the voucher's transation_id passed as
        // TransactionID.
        assertEquals(ApiUrls.getExchangeRecordPopupUrl() + "?TransactionID=" + tea.get("transation_id").getAsString(), loadedUrl(page.findViewById(R.id.web)));
    }

    @Test
    public void usedPickupShowsUnderTheUsedFilter() {
        JsonObject tea = server.pickupVoucher(member, "Green tea", 3, day(30) + "235959");
        // None left to collect, so the only place the voucher can appear is under the used status.
        tea.addProperty("remaining_cnt", 0);
        // All 3 have been used.
        tea.addProperty("used_cnt", 3);
        MyVoucherActivity vouchers = myVouchers();
        // Touches the second tab's view, the way a finger switches pages.
        touch(((com.edgecase.lib.OpTabLayout) vouchers.findViewById(R.id.sliding_tabs)).getTabAt(1).view);
        // Draws a frame so the newly selected page is laid out before its views are read.
        drawFrame(vouchers);
        View list = vouchers.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PresaleVoucherFragment).findFirst().get().requireView();
        // The status filter, then 已使用: the pickups used up are asked for (PUC003 "01") and listed.
        touch(list.findViewById(R.id.wallet_filter_type));
        touch(WalletIdentityTest.byWord(list.findViewById(R.id.wallet_filter_container), vouchers.getString(R.string.my_voucher_status_used)));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The row at adapter position 1 of the filtered list.
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.findViewById(R.id.exchange_item_title).isShown());
        assertEquals("Green tea", ((TextView) row.findViewById(R.id.exchange_item_title)).getText().toString());
        // The count text as the row writes it, including its two trailing spaces.
        assertEquals("兌換：3  ", ((TextView) row.findViewById(R.id.exchange_item_count_2)).getText().toString());
        assertEquals(vouchers.getString(R.string.voucher_tag_exchanged), ((TextView) row.findViewById(R.id.exchange_item_alert)).getText().toString());
    }

    @Test
    public void pickupOfGroupsListsEachGroupsStock() {
        JsonObject tea = server.pickupVoucher(member, "Tea set", 3, day(30) + "235959");
        tea.addProperty("is_check_inventory", "Y");
        tea.addProperty("is_group", "Y");
        // The voucher's first group, which becomes the template for the second.
        JsonObject green = tea.getAsJsonArray("coupon_group_list").get(0).getAsJsonObject();
        // deepCopy gives the second group lists of its own, so adding a product to it leaves the
        // first group's list unchanged.
        JsonObject black = green.deepCopy();
        // group_seq 2 and its own name set the copy apart from the first group.
        black.addProperty("group_seq", 2);
        black.addProperty("group_name", "Black tea");
        JsonObject product = new JsonObject();
        product.addProperty("product_no", "P779");
        product.addProperty("product_name", "Black tea 600ml");
        product.addProperty("product_price", "30");
        black.getAsJsonArray("product_list").add(product);
        tea.getAsJsonArray("coupon_group_list").add(black);
        MyVoucherActivity vouchers = myVouchers();
        RecyclerView rows = pickBasket(vouchers).findViewById(R.id.recycler_view);
        touch(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.exchange_item_unused_description));
        // The card's 查門市庫存 lists the voucher's groups; a group's header shows its products.
        PresaleDescDialog card = (PresaleDescDialog) ShadowDialog.getLatestDialog();
        touch(card.findViewById(R.id.card_mark_redeem));
        ExchangeInventoryPickUpSelectActivity select = Robolectric.buildActivity(ExchangeInventoryPickUpSelectActivity.class,
                shadowOf(vouchers).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView groups = select.findViewById(R.id.rv_product_group);
        // Two group rows, one for each entry in coupon_group_list.
        assertEquals(2, groups.getChildCount());
        // Touching the second group's header opens its products, which is what brings Black tea
        // 600ml into view.
        touch(groups.getChildAt(1).findViewById(R.id.ll_group_container));
        View chosen = WalletIdentityTest.byWord(groups, "Black tea 600ml");
        assertTrue(chosen.isShown());
        touch(chosen);
        // The stock page opens for the product chosen (its address: pickupCardTellsWhatIsLeftAndOpensTheStoreStock).
        Intent stock = shadowOf(select).getNextStartedActivity();
        assertEquals(ExchangeInventoryActivity.class.getName(), stock.getComponent().getClassName());
        // The extras carry the chosen product's name, and the next line checks its code.
        assertEquals("Black tea 600ml", stock.getStringExtra("key_item_name"));
        assertEquals("P779", stock.getStringExtra("key_item_code"));
    }

    @Test
    public void presaleRefundPageIsFetchedForItsSendId() throws Exception {
        signIn(member);
        // Seeds a refund of 120 for Moon cake under a send id, for the member's id with G in
        // front.
        server.refund("85ea0689-bea3-416d-a500-98c64002e250", "G" + member, "Moon cake", 120);
        TestFacadeActivity tests = Robolectric.buildActivity(TestFacadeActivity.class).setup().get();
        // onTestPresaleRefund takes a View argument and is passed null here.
        tests.onTestPresaleRefund(null);
        // The controller is kept so the screen can be paused later.
        org.robolectric.android.controller.ActivityController<PresaleRefundInfoActivity> screen = Robolectric.buildActivity(PresaleRefundInfoActivity.class,
                shadowOf(tests).getNextStartedActivity()).setup();
        PresaleRefundInfoActivity refund = screen.get();
        // The page's POST reaches the app's interceptor, which sends it again to the server.
        WebResourceResponse page = refund.interceptRequest(null, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://refund-info.example/RefundInfo"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "POST"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        // The body is decoded as UTF-8 so the Chinese text can be matched.
        String html = new String(page.getData().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Moon cake 退款 120 元"));
        // Leaving the page pauses its web view.
        screen.pause();
        // findView finds the platform WebView inside the web_view view, and its shadow records
        // whether onPause was called.
        assertTrue(shadowOf(WalletIdentityTest.findView(refund.findViewById(R.id.web_view), android.webkit.WebView.class)).wasOnPauseCalled());
    }

    @Test
    public void giftCardIsAddedByItsTwoBarcodesAndShowsItsBalance() throws Exception {
        signIn(member);
        // Seeds the card number, its second code, its kind and a balance of 500.
        server.giftCard("GC00000000000001", "AB12CD34", "T1", 500);
        // The card kinds' main file: the kind of event ET1 sells until next year.
        String mainFile = "{\"last_update_date\":\"" + day(0) + "000000\",\"card_main_record\":[{\"event_id\":\"ET1\","
                + "\"event_name\":\"Coffee card\",\"card_type\":\"1\",\"type_name\":\"商品卡\",\"event_s\":\"" + day(-1) + "000000\",\"event_e\":\"" + day(365) + "235959\"}]}";
        // The event's main file, published before the screen opens so the card's kind has a name.
        server.publish("CRDS01.json", mainFile);
        ApiUrls.debugEnabled = true;
        try {
            CardManagementActivity cards = Robolectric.buildActivity(CardManagementActivity.class,
                    CardManagementActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            settle();
            // Adding opens a notice whose box must be ticked before its add button starts the
            // scanner.
            cards.findViewById(R.id.management_add_gift_card).performClick();
            android.app.Dialog notice = ShadowDialog.getLatestDialog();
            notice.findViewById(R.id.dialog_check_box).performClick();
            notice.findViewById(R.id.card_add_button).performClick();
            Intent scanner = shadowOf(cards).getNextStartedActivity();
            IbonScanBarcodeActivity scan = Robolectric.buildActivity(IbonScanBarcodeActivity.class, scanner).setup().get();
            settle();
            // The scanner's callback is a private field, so it is fetched by reflection and fed
            // results, since there is no camera.
            Field field = IbonScanBarcodeActivity.class.getDeclaredField("scanCallback");
            field.setAccessible(true);
            BarcodeCallback camera = (BarcodeCallback) field.get(scan);
            // The card number is scanned first.
            camera.barcodeResult(new BarcodeResult(new Result("GC00000000000001", null, null, BarcodeFormat.CODE_128), null));
            settle();
            // The second code follows after the first has settled, so the screen takes them one at
            // a time in this order.
            camera.barcodeResult(new BarcodeResult(new Result("AB12CD34", null, null, BarcodeFormat.CODE_128), null));
            settle();
            // CRD002 connected the card; it is kept on the device and the success page opens.
            Intent added = shadowOf(scan).getNextStartedActivity();
            assertEquals(ShopCardAddedSuccessActivity.class.getName(), added.getComponent().getClassName());
            // Refreshing asks the card service for the balances of the cards kept.
            server.giftCard("GC00000000000001", "AB12CD34", "T1", 320);
            cards.findViewById(R.id.management_refresh).performClick();
            settle();
            List<String> shown = texts(cards.getWindow().getDecorView());
            // The balance is now 320, the event name is shown, and nothing reads as expired, since
            // ET1 runs to day(365).
            assertTrue(shown.contains("餘額 $ 320 元") && shown.contains("Coffee card") && !shown.contains("逾期失效"));
            // The card's range moves to another kind (CRDS02): the screen asks CRD006 for it.
            server.giftCard("GC00000000000001", "AB12CD34", "T2", 320);
            // ET2, Tea card, is added to the main file so the new kind has a name to show.
            server.publish("CRDS01.json", mainFile.replace("]}", ",{\"event_id\":\"ET2\",\"event_name\":\"Tea card\",\"card_type\":\"1\",\"event_e\":\"" + day(365) + "235959\"}]}"));
            // Two days on: the card was stamped at the server's time (GMT+8), a day ahead of UTC from 16:00.
            server.publish("CRDS02.json", "{\"CRDS02_update_date\":\"" + day(2) + "000000\",\"distance_chagne_list\":[{\"sort\":1,\"distance_id\":\"D1\",\"status\":\"C\","
                    + "\"distance_s\":\"" + CryptoUtil2.encryptFirstKey("GC000000000000") + "\",\"distance_e\":\"" + CryptoUtil2.encryptFirstKey("GC000000000009")
                    + "\",\"update_date\":\"" + day(2) + "000000\"}]}");
            // A new screen is built, and the lookup of the moved range happens as it opens.
            CardManagementActivity again = Robolectric.buildActivity(CardManagementActivity.class,
                    CardManagementActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            settle();
            assertTrue(texts(again.getWindow().getDecorView()).contains("Tea card"));
        } finally {
            ApiUrls.debugEnabled = false;
        }
    }

    /** My vouchers opened again at its pickup tab, drawn. */
    private View pickupTab() {
        // Unlike pickBasket it adds nothing; building the screen again fetches the list again with
        // the server's changed data.
        MyVoucherActivity vouchers = myVouchers();
        ((ViewPager) vouchers.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        drawFrame(vouchers);
        return vouchers.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PresaleVoucherFragment).findFirst().get().requireView();
    }

    @Test
    public void aLockedGroupsCountIsClearedByMinusInTheBasket() {
        JsonObject tea = server.pickupVoucher(member, "Green tea", 3, day(30) + "235959");
        pickBasket(myVouchers());
        // The group loses its exchange end date; the list fetched again locks it in the basket, which shows it at 0.
        tea.getAsJsonArray("coupon_group_list").get(0).getAsJsonObject().addProperty("exchange_date_end", "");
        View list = pickupTab();
        // The basket kept in the preferences still counts 1 after the fetch.
        assertEquals(1, app.preferences.AppPreferences.getPickupBasket().get(0).getCount());
        touch(list.findViewById(R.id.wallet_pickup_basket_click_to_expand_area));
        View basket = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The basket dialog shows 0 for the locked group, even though 1 is stored.
        assertEquals("0", ((TextView) basket.findViewById(R.id.item_count)).getText().toString());
        // Minus takes the locked count out of the basket.
        touch(basket.findViewById(R.id.item_minus));
        // After the minus, the stored count is 0 as well.
        assertEquals(0, app.preferences.AppPreferences.getPickupBasket().get(0).getCount());
    }

    @Test
    public void anExpiredGroupsCountIsClearedByAValueTypedOnItsRow() {
        JsonObject tea = server.pickupVoucher(member, "Green tea", 3, day(30) + "235959");
        pickBasket(myVouchers());
        // The group's exchange has ended when the list is fetched again: its row shows 0, and a value typed there takes its count out.
        tea.getAsJsonArray("coupon_group_list").get(0).getAsJsonObject().addProperty("exchange_date_end", day(-2) + "235959");
        View list = pickupTab();
        assertEquals(1, app.preferences.AppPreferences.getPickupBasket().get(0).getCount());
        // The group's row is scrolled into sight before its count field is used.
        EditText count = scrolledTo(list.findViewById(R.id.exchange_item_group_1)).findViewById(R.id.item_count);
        assertEquals("0", count.getText().toString());
        // Typing 1 and then pressing Done is what makes the row act on the basket.
        count.setText("1");
        count.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        settle();
        // Even though 1 was typed, the stored count goes to 0 because the group's exchange has
        // ended.
        assertEquals(0, app.preferences.AppPreferences.getPickupBasket().get(0).getCount());
    }

    /** The address a web page of the app was asked to load (the host's web view renders nothing). */
    static String loadedUrl(MyWebView web) {
        try {
            // currentUrl is private to MyWebView, so it is read by reflection.
            Field url = MyWebView.class.getDeclaredField("currentUrl");
            url.setAccessible(true);
            return (String) url.get(web);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion rather than as an unexpected
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The presale tab with the first pickup voucher put in its basket. */
    static View pickBasket(MyVoucherActivity vouchers) {
        ((ViewPager) vouchers.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Lets the page switch and its fetch finish before the list is drawn.
        settle();
        drawFrame(vouchers);
        View list = vouchers.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PresaleVoucherFragment).findFirst().get().requireView();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Only the first row that has an add area is pressed, then the loop stops, so exactly one
        // voucher goes in.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View add = rows.getChildAt(i).findViewById(R.id.exchange_item_info_add_basket_click_area);
            if (add != null) {
                add.performClick();
                break;
            }
        }
        settle();
        return list;
    }

    /** Presses a button of the basket bar, which shows it once the basket holds something. */
    static void pressShown(View list, int id) {
        // The bar must already be showing; pickBasket, which fills the basket, runs first in every
        // caller.
        touch(list.findViewById(id));
    }

    /** The view, brought into sight on its card as a finger scrolls the card. */
    private static View scrolledTo(View view) {
        // Passing true asks the parents to scroll without animation, so the view is already in
        // place when this returns.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view;
    }

    private static View exchangeList(MyVoucherActivity vouchers) {
        // The first attached fragment that is the exchange tab; get throws if there is none.
        return vouchers.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyVoucherExchangeFragment).findFirst().get().requireView();
    }

    /** The card of the first voucher of the exchange list, from its row. */
    private static VoucherPopupDialog openCard(MyVoucherActivity vouchers) {
        RecyclerView rows = exchangeList(vouchers).findViewById(R.id.recycler_view);
        // The first row that has an open area belongs to the first voucher; header rows without
        // one are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View open = rows.getChildAt(i).findViewById(R.id.exchange_item_info_right_click_area);
            if (open != null) {
                open.performClick();
                break;
            }
        }
        settle();
        // Among all dialogs shown, picks the first VoucherPopupDialog still showing; get fails if
        // no card opened.
        return (VoucherPopupDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof VoucherPopupDialog && d.isShowing()).findFirst().get();
    }

    /** My vouchers, from the points tab's ticket button. */
    private MyVoucherActivity myVouchers() {
        settle(); // what an earlier test left running ends first
        // Signs in the per-instance member before the main screen is built, so the screen starts
        // signed in.
        signIn(member);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The points tab; its right title button is the voucher button.
        tap(main, R.id.RelGroupMy);
        main.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        settle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MyVoucherActivity.class.getName(), started.getComponent().getClassName());
        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, started).setup().get();
        settle();
        return vouchers;
    }

    /**
     * Depth first, with a view's own text before its children's. EditTexts and buttons count as
     * TextViews, and a null text becomes the word null.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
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
