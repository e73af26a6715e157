package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.link.Navigator;
import app.preferences.AppPreferences;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MessageNewActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.RecordActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.TransferMessageActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;

/** The wallet's record screen and its result page, each opened from the route that starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class WalletRecordTest extends StartHarness {

    @Test
    public void recordButtonOpensTheRecordsAndItsReply() {
        signIn("M100");
        SSSyncDataVO synced = new SSSyncDataVO();
        synced.setCardList(new ArrayList<>());
        // The card wallet was set up and synced earlier in this process (the card kit is a stand-in).
        AppPreferences.setWalletMid("W100");
        AppPreferences.setWalletSyncResult(synced);
        AppPreferences.setWeldefenEPaymentAccount("A1");
        WalletHelper.walletReady = true;
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        server.walletTransaction("W100", "A1", today + "101500").addProperty("title", "7-ELEVEN");
        server.walletTransaction("W100", "A1", day(-200) + "101500").addProperty("title", "too old");
        WalletPaymentActivity payment = Robolectric.buildActivity(WalletPaymentActivity.class).setup().get();
        payment.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        Intent started = shadowOf(payment).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());

        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, started).setup().get();
        settle();

        // OPW017 answers the payments of the last month: one row.
        WalletHelper.walletReady = false;
        assertTrue(server.calls().contains("gateway OPW017"));
        androidx.recyclerview.widget.RecyclerView list = record.findViewById(R.id.record_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, record.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void exchangeResultNamesTheFriendAndSharesTheCard() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.getInstance().openResultPage(app, "OP2_IN_1_EXCHANGE_SUCCESS",
                "A123", "轉贈", "轉贈成功", "line", "咖啡", "Amy", "", "M9");
        Intent started = shadowOf(app).getNextStartedActivity();

        MessageNewActivity message = Robolectric.buildActivity(MessageNewActivity.class, started).setup().get();
        assertEquals("已轉贈至 A123 會員帳戶中", ((TextView) message.findViewById(R.id.message_message)).getText().toString());
        message.findViewById(R.id.message_center_button).performClick();
        Intent share = shadowOf(message).getNextStartedActivity();
        assertEquals(TransferMessageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("咖啡", share.getStringExtra("itemName"));
        assertEquals("M9", share.getStringExtra("mid"));
    }
}
