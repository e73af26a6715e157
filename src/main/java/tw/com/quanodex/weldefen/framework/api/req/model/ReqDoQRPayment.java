/*
 * Request body for a QR payment, carrying a merchant ID, an amount and a pay ID; the amount is an
 * int, so it holds whole numbers only.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqDoQRPayment extends BaseRequest {
    public String MerchantID;
    public int Amount;
    public String PayID;

    public ReqDoQRPayment(String MerchantID, int Amount, String PayID) {
        this.MerchantID = MerchantID;
        this.Amount = Amount;
        this.PayID = PayID;
    }
}
