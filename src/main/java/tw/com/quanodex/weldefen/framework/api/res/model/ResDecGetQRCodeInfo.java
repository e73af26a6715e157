/*
 * Response model for a QR code info call, holding a merchant ID and name as strings.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecGetQRCodeInfo extends BaseDecRes {
    public String MerchantID;
    public String MerchantName;
}
