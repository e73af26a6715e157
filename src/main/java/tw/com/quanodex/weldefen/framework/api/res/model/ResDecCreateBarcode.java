/*
 * Decrypted result carrying one Barcode string.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecCreateBarcode extends BaseDecRes {
    public String Barcode;
}
