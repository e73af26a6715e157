/*
 * Describes one stored credit card: bank names, card abbreviation, logo, first six and last four
 * PAN digits, expiry, default flag and status. Every field is a private String behind a bean
 * getter and setter. The class does not extend BaseDecRes.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecCreditPaymentMethod {
    private String BankCode;
    private String BankName;
    private String BankShortName;
    private String CreditCardAbbr;
    /**
     * Starts as an empty string, unlike the other fields, which start null.
     */
    private String CreditCardHint = "";
    private String CreditCardLogoImage;
    /**
     * ExpDate and ExpireFlag are both kept as strings; no date parsing happens in this class.
     */
    private String ExpDate;
    private String ExpireFlag;
    private String First6Pan;
    /**
     * IsDefault is text, not a boolean, so callers compare its string value.
     */
    private String IsDefault;
    private String Last4Pan;
    private String PanID;
    private String PayID;
    private String Status;

    public String getBankCode() {
        return BankCode;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBankShortName() {
        return BankShortName;
    }

    public String getCreditCardAbbr() {
        return CreditCardAbbr;
    }

    public String getCreditCardHint() {
        return CreditCardHint;
    }

    public String getCreditCardLogoImage() {
        return CreditCardLogoImage;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public String getExpireFlag() {
        return ExpireFlag;
    }

    public String getFirst6Pan() {
        return First6Pan;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public String getLast4Pan() {
        return Last4Pan;
    }

    public String getPanID() {
        return PanID;
    }

    public String getPayID() {
        return PayID;
    }

    public String getStatus() {
        return Status;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBankShortName(String bankShortName) {
        BankShortName = bankShortName;
    }

    public void setCreditCardAbbr(String creditCardAbbr) {
        CreditCardAbbr = creditCardAbbr;
    }

    public void setCreditCardHint(String creditCardHint) {
        CreditCardHint = creditCardHint;
    }

    public void setCreditCardLogoImage(String creditCardLogoImage) {
        CreditCardLogoImage = creditCardLogoImage;
    }

    public void setExpDate(String expDate) {
        ExpDate = expDate;
    }

    public void setExpireFlag(String expireFlag) {
        ExpireFlag = expireFlag;
    }

    public void setFirst6Pan(String first6Pan) {
        First6Pan = first6Pan;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public void setLast4Pan(String last4Pan) {
        Last4Pan = last4Pan;
    }

    public void setPanID(String panID) {
        PanID = panID;
    }

    public void setPayID(String payID) {
        PayID = payID;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
