/*
 * Response model for one e-invoice: carrier, invoice number, date, sale amount, period and store
 * details. The item detail is an untyped Object.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecQueryEinvoiceDetail extends BaseDecRes {
    public int CarrierType;
    public String CarrierNumber;
    public String EinvoiceNum;
    public String EinvoiceCreateDate;
    public int EinvoiceSaleAmount;
    public String EinvoicePeriod;
    public String EinvoiceStoreName;
    public String EinvoiceStoreAddress;
    public Object EinvoiceItemDetail;
}
