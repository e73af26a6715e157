package tw.com.quanodex.weldefen.framework.api.res.model;

/**
 * Decrypted e-invoice summary with number, sale amount, date, store name and address, and an
 * integer CarrierType.
 */
public class ResDecEinvoiceData extends BaseDecRes {

    public String EinvoiceNum;
    public int EinvoiceSaleAmount;
    public String EinvoiceCreateDate;
    public String EinvoiceStoreAddress;
    public String EinvoiceStoreName;
    public int CarrierType;
}
