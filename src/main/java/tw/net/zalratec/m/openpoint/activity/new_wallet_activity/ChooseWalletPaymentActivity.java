/*
 * Lists payment rows starting from the payment the caller passed, or from the stored default when
 * none was passed. It handles a single tap, after which the screen finishes. goBarcode and
 * fromWhere are kept as fields because the tap arrives after onCreate has read them.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.misc.EventPoster;
import app.preferences.AppPreferences;
import app.preferences.AppSession;
import notify.ChooseWalletPaymentFragment;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW022_get_online_trade_detail.WalletApiGetOnlineTradeDetail;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * The screen form of ChooseWalletPaymentFragment, for the barcode screen and the online checkout.
 * From the barcode screen (goBarcode) the chosen payment goes to its passcode and a new barcode;
 * otherwise the choice is handed back as AppSession.pendingPayment with paymentSelectedEvent.
 */
public class ChooseWalletPaymentActivity extends BaseActivity {
    private boolean goBarcode;
    private int fromWhere;

    /**
     * showCards, fromOutside, tradeDetail and syncMode are what the callers know of the payment
     * being made; the rows come from the wallet's last sync.
     */
    public static Intent buildIntent(Context context, boolean showCards, boolean goBarcode, boolean fromOutside, int fromWhere,
                                     WalletApiGetOnlineTradeDetail tradeDetail, WalletPayment payment,
                                     CloudCardMergeCard.Result cloudCardResult, GetLittleWalletSetting.Result littleWalletResult,
                                     WalletHelper.SyncMode syncMode) {
        // The keys written here must match the ones onCreate reads: goBarcode, fromWhere,
        // selectedWalletPayment, cloudCardResult and littleWalletResult.
        Intent intent = new Intent(context, ChooseWalletPaymentActivity.class);
        intent.putExtra("goBarcode", goBarcode);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("selectedWalletPayment", payment);
        intent.putExtra("cloudCardResult", cloudCardResult);
        intent.putExtra("littleWalletResult", littleWalletResult);
        return intent;
    }

    /**
     * Only delegates to buildIntent, so both entry points always produce the same intent.
     */
    public static Intent newIntent(Context context, boolean showCards, boolean goBarcode, boolean fromOutside, int fromWhere,
                                   WalletApiGetOnlineTradeDetail tradeDetail, WalletPayment payment,
                                   CloudCardMergeCard.Result cloudCardResult, GetLittleWalletSetting.Result littleWalletResult,
                                   WalletHelper.SyncMode syncMode) {
        return buildIntent(context, showCards, goBarcode, fromOutside, fromWhere, tradeDetail, payment,
                cloudCardResult, littleWalletResult, syncMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.fragment_choose_wallet_payment);
        titleBar.setMyTitle(getString(R.string.wallet_choose_payment_title));
        titleBar.setLeftButton(3, null, v -> finish());
        Intent intent = getIntent();
        goBarcode = intent.getBooleanExtra("goBarcode", false);
        // fromWhere defaults to 0. When goBarcode is set, only the value 1 makes the passcode
        // screen's fourth argument true.
        fromWhere = intent.getIntExtra("fromWhere", 0);
        // When the extra is absent this is null, and AppPreferences.getDefaultPayment() stands in
        // when the rows are built below.
        WalletPayment payment = intent.getParcelableExtra("selectedWalletPayment");
        // The shared layout's single default row is hidden; the rows go into the list container
        // instead.
        findViewById(R.id.choose_wallet_payment_default).setVisibility(android.view.View.GONE);
        ChooseWalletPaymentFragment.addPaymentRows((LinearLayout) findViewById(R.id.choose_wallet_payment_list),
                payment != null ? payment : AppPreferences.getDefaultPayment(),
                intent.getParcelableExtra("cloudCardResult"), intent.getParcelableExtra("littleWalletResult"),
                this::onPaymentSelected);
    }

    /**
     * Opened with goBarcode true and fromWhere 1, a tap starts EnterBarcodePasscodeActivity with
     * the chosen payment and true. With goBarcode false, the choice is stored in
     * AppSession.pendingPayment before paymentSelectedEvent is posted, so listeners can read it.
     * Both paths then finish.
     */
    private void onPaymentSelected(WalletPayment chosen) {
        if (goBarcode) {
            startActivity(EnterBarcodePasscodeActivity.newIntent(this, chosen, 0, fromWhere == 1, 0));
        } else {
            AppSession.pendingPayment = chosen;
            EventPoster.postCode(AppSession.paymentSelectedEvent);
        }
        finish();
    }
}
