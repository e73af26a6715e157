/*
 * Response model with the e-invoice total count and amount as ints, and untyped invoice data.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecQueryEinvoiceList extends BaseDecRes {
    public int EinvoiceTotalCount;
    public int EinvoiceTotalAmount;
    public Object EinvoiceData;
}
