package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.link.Navigator;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MessageNewActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** My vouchers, opened by its page code and by the screens that return to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class VoucherScreensTest extends StartHarness {

    @Test
    public void voucherPageListsTheMembersVouchers() {
        signIn("M100");
        String month = day(30) + "235959";
        server.voucher("M100", "1", "Iced latte", month);
        server.voucher("M100", "2", "Moon cake", month);
        server.pickupVoucher("M100", "Green tea", 3, month);
        Application app = RuntimeEnvironment.getApplication();
        Navigator.getInstance().goPage(app, new GoPageModel("IDP01B01P1S0", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyVoucherActivity.class.getName(), started.getComponent().getClassName());

        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, started).setup().get();
        settle();

        // The exchange tab shows the member's exchange voucher, not the pre-order one.
        assertTrue(server.calls().contains("gateway CUN007"));
        List<String> shown = texts(vouchers.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Iced latte"));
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
        message.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        Intent back = shadowOf(message).getNextStartedActivity();

        // Named by class: the name resolves to the screen, which comes forward over the stack.
        assertEquals(MyVoucherActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, back).setup().get();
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
        assertEquals(null, vouchers.getTabModel());
    }

    @Test
    public void explore() {
        String month = day(30) + "235959";
        server.voucher("M100", "1", "Iced latte", month);
        MyVoucherActivity vouchers = myVouchers();
        View list = vouchers.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof notify.MyVoucherExchangeFragment).findFirst().get().requireView();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recycler_view);
        System.out.println("ROWS " + rows.getAdapter().getItemCount() + " " + rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.exchange_item_info_right_click_area).performClick();
        settle();
        System.out.println("TEXTS " + texts(vouchers.getWindow().getDecorView()));
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) System.out.println("DLG " + d + texts(d.getWindow().getDecorView()));
        System.out.println("CALLS " + server.calls());
    }

    /** My vouchers, from the points tab's ticket button. */
    static MyVoucherActivity myVouchers() {
        FragmentActivity main = openMain();
        tap(main, R.id.RelGroupMy);
        signIn("M100"); // TEMP until main's sessions fix: LGN003 moved the server's token
        main.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        settle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MyVoucherActivity.class.getName(), started.getComponent().getClassName());
        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, started).setup().get();
        settle();
        return vouchers;
    }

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
