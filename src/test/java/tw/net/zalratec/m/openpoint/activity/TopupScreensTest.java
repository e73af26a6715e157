/*
 * Drives the top-up method list under Robolectric. Each test builds TopupMethodActivity, taps a
 * row by its shown title through tapRow, and builds the next screen from the intent that tap
 * started. The cash path goes on through AmountTopupActivity to the code page, then redeems the
 * shown code on the test server and checks the account's balance. iconOf binds a single ItemInfo
 * through ItemListAdapter and reads back the row's icon. The server, settle and the login helpers
 * come from StartHarness and the sibling tests.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import model.ItemInfo;
import model.ItemLayout;
import server.PaymentApi;
import testsupport.NewProcess;
import tw.com.quanodex.weldefen.framework.topup.AmountTopupActivity;
import tw.com.quanodex.weldefen.framework.topup.EventGuideActivity;
import tw.com.quanodex.weldefen.framework.topup.TopupMethodActivity;
import tw.com.quanodex.weldefen.framework.topup.Topup_ShowQRCodeActivity;
import tw.net.zalratec.m.openpoint.R;
import ui.list.ItemListAdapter;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The framework's top-up: the method list and what each row opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class TopupScreensTest extends StartHarness {

    @Test
    @SuppressWarnings("unchecked")
    public void eachTopupRowOpensItsScreen() {
        TopupMethodActivity topup = Robolectric.buildActivity(TopupMethodActivity.class).setup().get();
        // The two arrays pair by index: tapping the row titled titles[i] must start opened[i], so
        // adding a row means adding to both arrays at the same position.
        String[] titles = {"連結帳戶儲值", "中獎發票儲值"};
        Class<?>[] opened = {EventGuideActivity.class, Topup_ShowQRCodeActivity.class};
        for (int i = 0; i < titles.length; i++) {
            tapRow(topup, titles[i]);
            // getNextStartedActivity removes the intent it returns from the queue, so each pass of
            // the loop reads only what its own tap started.
            Intent started = shadowOf(topup).getNextStartedActivity();
            assertEquals(opened[i].getName(), started.getComponent().getClassName());
            // Each screen opens on what the row gave it.
            Robolectric.buildActivity((Class<? extends android.app.Activity>) opened[i], started).setup();
        }
    }

    @Test
    public void cashTopupIssuesAStoreBarcode() throws Exception {
        NewProcess.noFrameworkKeys();
        // The account starts with 200, which is both the figure the amount screen must show and
        // the base of the balance checked at the end.
        PaymentApi.Account account = PaymentFrameworkTest.frameworkLogin("wallet50", 200);
        TopupMethodActivity topup = Robolectric.buildActivity(TopupMethodActivity.class).setup().get();
        tapRow(topup, "現金儲值");
        AmountTopupActivity amount = Robolectric.buildActivity(AmountTopupActivity.class, shadowOf(topup).getNextStartedActivity()).setup().get();
        // Lets the lookup the amount screen starts on opening finish, so the balance text is
        // filled before it is read.
        settle();
        // GetListChannelInfo: the account's balance and the store's channel.
        assertEquals("200", amount.totalCoinsText.getText().toString());
        // 500 is typed straight into the field and becomes the amount the store code carries.
        amount.amountInput.setText("500");
        PaymentFrameworkTest.tapRow(WalletIdentityTest.byWord(amount.getWindow().getDecorView(), "確認儲值"));
        Intent shown = shadowOf(amount).getNextStartedActivity();
        assertEquals(Topup_ShowQRCodeActivity.class.getName(), shown.getComponent().getClassName());
        // The code page shows the code within the window, and the store takes 500 for the code it reads there.
        Topup_ShowQRCodeActivity page = Robolectric.buildActivity(Topup_ShowQRCodeActivity.class, shown).setup().get();
        settle();
        TextView code = page.findViewById(R.id.paycodeText);
        int[] at = new int[2];
        code.getLocationOnScreen(at);
        // The code must be laid out, shown, and fully inside the window: its top on screen plus
        // its height may not pass the decor view's bottom.
        assertTrue(code.isShown() && code.getHeight() > 0 && at[1] + code.getHeight() <= page.getWindow().getDecorView().getHeight());
        assertTrue(server.payments.payTopUp(code.getText().toString()));
        // Redeeming the code read from the page adds its 500 to the starting 200: 200 + 500 = 700.
        assertEquals(700, account.cash);
    }

    @Test
    public void anAmountTooLongForANumberIsNotSent() throws Exception {
        NewProcess.noFrameworkKeys();
        PaymentFrameworkTest.frameworkLogin("wallet51", 200);
        TopupMethodActivity topup = Robolectric.buildActivity(TopupMethodActivity.class).setup().get();
        tapRow(topup, "現金儲值");
        AmountTopupActivity amount = Robolectric.buildActivity(AmountTopupActivity.class, shadowOf(topup).getNextStartedActivity()).setup().get();
        settle();
        // Empties the started-intent queue so the assertNull below is about the confirm tap alone.
        while (shadowOf(amount).getNextStartedActivity() != null) {
            // what the login and the pay tab opened before
        }
        // Eleven digits exceed the int maximum 2147483647, which has ten digits, so this amount
        // cannot be held as an int, and the tap must then start no screen.
        amount.amountInput.setText("99999999999");
        PaymentFrameworkTest.tapRow(WalletIdentityTest.byWord(amount.getWindow().getDecorView(), "確認儲值"));
        assertNull(shadowOf(amount).getNextStartedActivity());
    }

    @Test
    public void theIconRowsShowTheirItemsIcon() {
        // Both icon layouts must put a drawable on the row's icon view.
        assertNotNull(iconOf(ItemLayout.iconLayout));
        assertNotNull(iconOf(ItemLayout.iconDescriptionLayout));
    }

    /** The icon a method-list row of the given layout shows for an item with an icon, once bound. */
    static android.graphics.drawable.Drawable iconOf(ItemLayout layout) {
        TopupMethodActivity topup = Robolectric.buildActivity(TopupMethodActivity.class).setup().get();
        ItemInfo item = new ItemInfo();
        item.name = "連結帳戶儲值";
        item.layout = layout;
        // Any drawable id works here, because the check is only that the layout binds the icon at
        // all.
        item.icon = app.res.DrawableIds.iconSuccess;
        // With a null convertView, getView inflates a fresh row for position 0 of the one-item
        // list; the FrameLayout only serves as the parent for its layout params.
        ViewGroup row = (ViewGroup) new ItemListAdapter(topup, Arrays.asList(item), topup.presenter).getView(0, null, new FrameLayout(topup));
        // Runs work posted to the main looper, so an icon set after binding is in place before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The row's second child is read as the icon view.
        return ((ImageView) row.getChildAt(1)).getDrawable();
    }

    /** Taps the row of the method list that shows a title; the tap lands on the row's clickable layout. */
    static void tapRow(TopupMethodActivity topup, String title) {
        // Settle first so the adapter's rows exist before they are searched.
        settle();
        ArrayList<View> shown = new ArrayList<>();
        ((ListView) topup.findViewById(R.id.itemList)).findViewsWithText(shown, title, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any text that contains the title, ignoring case, and can
        // return views that are not on screen. Only shown views count, and exactly one must
        // remain, so a title that matches two visible rows fails the test.
        shown.removeIf(v -> !v.isShown());
        assertEquals(1, shown.size());
        PaymentFrameworkTest.tapRow(shown.get(0));
    }
}
