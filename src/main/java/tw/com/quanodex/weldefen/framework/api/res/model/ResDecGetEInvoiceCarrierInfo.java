/*
 * Response model holding one e-invoice carrier's int type code and its number string.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecGetEInvoiceCarrierInfo extends BaseDecRes {
    public int CarrierType;
    public String CarrierNumber;
}
