/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): one bound card, as
 * the wallet lists it (the app stores lists of it as JSON).
 */
package my.com.elnefen.SSMobileWalletKit.vo;

import java.io.Serializable;

public class SSCardVO implements Serializable {
    private String cardId;
    private String maskedPAN;
    private String issuerName;
    private String expiryDate;
    private String status;
    private String vToken;
    private String isInvVhcMember;
    private String cobrandCCInfo;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getvToken() {
        return vToken;
    }

    public void setvToken(String vToken) {
        this.vToken = vToken;
    }

    public String getIsInvVhcMember() {
        return isInvVhcMember;
    }

    public void setIsInvVhcMember(String isInvVhcMember) {
        this.isInvVhcMember = isInvVhcMember;
    }

    public String getCobrandCCInfo() {
        return cobrandCCInfo;
    }

    public void setCobrandCCInfo(String cobrandCCInfo) {
        this.cobrandCCInfo = cobrandCCInfo;
    }
}
