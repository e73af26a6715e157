package app.misc;

import android.content.Context;

import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MyBarcodeActivity.RedeemState;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * The host of the payment barcode pages (the barcode tab or its own screen): the pages report
 * trades, page and title changes to it and read the barcode state from it.
 */
public interface TitleBarCallback {

    int getPagerIndex();

    void close();

    boolean isHomeEnabled();

    boolean shouldShowTitle();

    void onTypeChanged(int type);

    void onTabChanged(int position);

    void onBarcodeSuccess(Context context, PaymentBarcodeTradeDetail detail, BiTransaction biTransaction);

    void onBarcodeFailed(Context context, PaymentBarcodeTradeDetail detail);

    void onTradeFailed(Context context, PaymentBarcodeTradeDetail detail);

    void onCloudCardOpened(Context context, boolean isOpen, WalletPayment payment, CloudCardMergeCard.Result result,
                           GetLittleWalletSetting.Result smallResult);

    void openPendingPayment();

    RedeemState getBarcodeMode();

    void setBarcodeMode(RedeemState barcodeMode);

    boolean isBarcodeSelected();

    void setBarcodeSelected(boolean selected);
}
