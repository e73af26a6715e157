package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.preferences.AppSession;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.TransferLv2Activity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.storage.TransferData;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** Giving a voucher to another member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class VoucherTransferTest extends StartHarness {

    @Test
    public void transferKeepsTheTransactionIdTheServerGave() {
        signIn("M100");
        server.member("M200");
        JsonObject voucher = server.voucher("M100", "1", "Iced latte", day(30) + "235959");
        voucher.addProperty("share_api_id", "CUN111");
        // What the voucher list hands to the transfer screens, and what the first of them adds:
        // the receiver's phone and member id.
        TransferData data = new TransferData();
        data.setStatus(1);
        data.setMallCoupon(new Gson().fromJson(voucher, ExchangePtcVoucher.MallCoupon.class));
        data.setQuantity(2);
        data.setName("0987654321");
        data.setCode("M200");
        data.setDescription("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferLv2Activity.class)
                .putExtra("transferData", data).putExtra("saveToCommData", false);
        TransferLv2Activity transfer = Robolectric.buildActivity(TransferLv2Activity.class, intent).setup().get();

        transfer.findViewById(R.id.card_confirm).performClick();
        settle();

        String[] made = server.transfers.transfers().get(0);
        assertEquals("M200", made[2]);
        assertEquals(voucher.get("gift_no").getAsString(), made[3]);
        assertEquals(made[0], AppSession.transferTransactionId);
    }
}
