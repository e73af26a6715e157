/*
 * Maps a tapped item's title to a top-up screen. Two titles build an intent with fixed extras and
 * start it from activity. A third title hands off to EventGuideActivity.launch with
 * parentActivity, and any other title is ignored. Both fields start as the constructor argument
 * and are public, so either can be replaced later.
 */
package app.topup;

import android.app.Activity;
import android.content.Intent;

import app.events.TypeEventHandler;

import model.ItemInfo;

import tw.com.quanodex.weldefen.framework.topup.AmountTopupActivity;
import tw.com.quanodex.weldefen.framework.topup.EventGuideActivity;
import tw.com.quanodex.weldefen.framework.topup.Topup_ShowQRCodeActivity;

public final class TopupActionHandler extends TypeEventHandler {
    public Activity activity;
    /**
     * 用於啟動EventGuideActivity的Activity
     */
    public Activity parentActivity;

    public TopupActionHandler(Activity activity) {
        this.activity = activity;
        this.parentActivity = activity;
    }

    @Override
    public final void onTypeEvent(ItemInfo info) {
        Intent intent;
        // The rows carry no type but the invoice row's, so the switch reads the title. Titles not
        // listed here do nothing.
        switch (info.title) {
            case "現金儲值":
                intent = new Intent(activity, AmountTopupActivity.class);
                intent.putExtra("TOPUP_UI", "TOPUP_CASH_AMOUNT");
                intent.putExtra("TOPUP_CASH_TotalCoins", -1);
                intent.putExtra("TOPUP_CASH_AvailableTopUp", -1);
                intent.putExtra("TOPUP_CASH_TopUpLimit", -1);
                intent.putExtra("TOPUP_CASH_MerchantName", "範例店家");
                break;

            case "中獎發票儲值":
                intent = new Intent(activity, Topup_ShowQRCodeActivity.class);
                intent.putExtra("TOPUP_INVOICE_QRCODE", "TOPUP_INVOICE_QRCODE");
                intent.putExtra("TOPUP_AMOUNT_QRCODE", "145256224455");
                break;

            case "連結帳戶儲值":
                // This returns instead of breaking, so the startActivity call below only runs for
                // the cases that assigned intent.
                EventGuideActivity.launch(parentActivity, "ACLTopUp", false);
                return;

            default:
                return;
        }

        // The intent is always started from activity, never from parentActivity.
        activity.startActivity(intent);
    }

}
