package tw.com.quanodex.weldefen.framework.api.res.model;

/**
 * Decrypted e-invoice line: description, quantity, unit price and amount as ints.
 */
public class ResDecEinvoiceItemDetail extends BaseDecRes {
    public String description;
    public int quantity;
    public int unitPrice;
    public int amount;
}
