/*
 * Builds one OPW017 transaction from JSON with Gson, opens RecordDetailActivity through its
 * createIntent factory, and checks the bank (CUB) and merchant transaction ids and the refund
 * rows. The JSON keys must match the model's serialized names, including the spelling
 * "bussiness_type". Gson skips keys it does not recognize, so a misspelled key would silently
 * leave its field unset rather than fail.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW017_transaction_history.WalletApiTransactionHistory;

/** One wallet transaction (OPW017 row): its bank and merchant ids, and one row per refund. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailActivityTest {

    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void showsTheTransactionAndEachRefund() {
        // Two refunds (50 and 20) are given, so the detail screen must add exactly two rows to the
        // refund container.
        WalletApiTransactionHistory.TransactionHistory history = new Gson().fromJson(
                "{\"title\":\"7-ELEVEN\",\"cardid\":\"C1\",\"cub_transaction_id\":\"CUB9\","
                        + "\"merchant_transaction_id\":\"M77\",\"bussiness_type\":\"02\",\"invoice_carrier\":\"\","
                        + "\"refund_histories\":[{\"refund_amt\":50},{\"refund_amt\":20}]}",
                WalletApiTransactionHistory.TransactionHistory.class);

        // The third createIntent argument is passed as null; this test does not cover what it
        // carries.
        RecordDetailActivity activity = Robolectric.buildActivity(RecordDetailActivity.class,
                RecordDetailActivity.createIntent(RuntimeEnvironment.getApplication(), history, null)).setup().get();

        assertEquals("CUB9", ((TextView) activity.findViewById(R.id.detail_cub_transaction_id)).getText().toString());
        assertEquals("M77", ((TextView) activity.findViewById(R.id.detail_transaction_id)).getText().toString());
        LinearLayout refunds = activity.findViewById(R.id.other_refund_container);
        // With a non-empty refund list the container must be visible and hold one child per
        // refund: 2 here.
        assertEquals(View.VISIBLE, refunds.getVisibility());
        assertEquals(2, refunds.getChildCount());
    }
}
