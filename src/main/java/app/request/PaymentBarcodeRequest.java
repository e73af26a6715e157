/*
 * Request body extending ClickSourceRequest with payment_barcode, wallet_mid and mid strings. The
 * barcode is stored and sent exactly as passed; nothing here parses or checks its format.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentBarcodeRequest extends ClickSourceRequest {
    @Expose
    @SerializedName("payment_barcode")
    private String paymentBarcode;

    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;

    @Expose
    @SerializedName("mid")
    private String mid;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPaymentBarcode(String paymentBarcode) {
        this.paymentBarcode = paymentBarcode;
    }

    public void setWalletMid(String walletMid) {
        this.walletMid = walletMid;
    }
}
