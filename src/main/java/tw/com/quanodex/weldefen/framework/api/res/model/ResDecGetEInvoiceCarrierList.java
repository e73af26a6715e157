/*
 * Response model whose carrier list is kept as an untyped Object field.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecGetEInvoiceCarrierList extends BaseDecRes {
    public Object CarrierList;
}
