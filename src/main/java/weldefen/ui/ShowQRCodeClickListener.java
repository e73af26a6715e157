/*
 * Click listener that opens the large QR code screen from the host's activity, passing a marker
 * extra, the host's value as total coins and the activity's paycode number.
 */
package weldefen.ui;

import android.content.Intent;
import android.view.View;

import tw.com.quanodex.weldefen.framework.topup.ShowBigQRCodeActivity;
import tw.com.quanodex.weldefen.framework.topup.TopupQRCodeCreateCallback;

public final class ShowQRCodeClickListener implements View.OnClickListener {
    public final TopupQRCodeCreateCallback host;

    public ShowQRCodeClickListener(TopupQRCodeCreateCallback host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        final Intent i = new Intent(host.topupQRCodeActivity, ShowBigQRCodeActivity.class);
        i.putExtra("TOPUP_CASH_QRCODE", "TOPUP_CASH_QRCODE");
        i.putExtra("TOPUP_CASH_TotalCoins", host.value);
        i.putExtra("TOPUP_AMOUNT_QRCODE", host.topupQRCodeActivity.paycodeNumber);
        // Request code 1111 lets the launching activity recognize this screen's result when it
        // returns.
        host.topupQRCodeActivity.startActivityForResult(i, 1111);
    }
}
