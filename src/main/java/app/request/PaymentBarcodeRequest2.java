/*
 * Sends mid and payment_barcode strings plus the click_source inherited from ClickSourceRequest,
 * which callers set through setExtra.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentBarcodeRequest2 extends ClickSourceRequest
{
    @Expose
    @SerializedName("mid")
    private String mid;

    /**
     * The barcode text goes through as a plain string, so any leading zeros are kept.
     */
    @SerializedName("payment_barcode")
    @Expose
    private String paymentBarcode;

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setPaymentBarcode(String paymentBarcode)
    {
        this.paymentBarcode = paymentBarcode;
    }
}
