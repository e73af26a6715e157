/*
 * Request body for creating a barcode, holding an integer payment type and a pay ID, both stored
 * unchanged by the constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqCreateBarcode extends BaseRequest {
    public int PaymentType;
    public String PayID;

    public ReqCreateBarcode(int paymentType, String PayID) {
        this.PaymentType = paymentType;
        this.PayID = PayID;
    }
}
