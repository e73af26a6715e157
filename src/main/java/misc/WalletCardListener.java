package misc;

import android.content.Context;

import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MyBarcodeActivity.RedeemState;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * The host of the payment barcode pages (WalletBarcodeFragment and WalletBarcodeRightFragment):
 * MyBarcodeActivity, or BarcodeWalletFragment inside the main screen's pay tab. The pages report
 * the barcode's state and the trade's outcome through it.
 */
public interface WalletCardListener {

    void onBarcodeVisibilityChanged(boolean show);

    void onTitleTypeChanged(int type);

    void onBiTradeSuccess(Context context, PaymentBarcodeTradeDetail detail, BiTransaction biTransaction);

    void onTradeSuccess(Context context, PaymentBarcodeTradeDetail detail);

    void onTradeFail(Context context, PaymentBarcodeTradeDetail detail);

    void openChooseWalletPayment(Context context, boolean goPageFast, WalletPayment payment,
                                 CloudCardMergeCard.Result defaultPayment, GetLittleWalletSetting.Result littleWallet);

    RedeemState getRedeemState();

    void setRedeemState(RedeemState redeemState);

    boolean isRedeemPending();

    void setRedeemPending(boolean value);

    /**
     * The bottom margin that the pages leave for the host's own bar.
     */
    int getPageIndex();

    boolean isBarcodeShown();

    void close();

    void onFinishRequested();
}
