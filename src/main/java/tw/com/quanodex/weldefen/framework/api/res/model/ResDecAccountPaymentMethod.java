/*
 * Describes one account payment method: bank names, logo, account tail, default flag, maintenance
 * flag and link data. It does not extend BaseDecRes. Most fields are private with bean accessors.
 * ICPMID, URL and MID are also public, so they can be read or written either directly or through
 * their accessors.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecAccountPaymentMethod {
    /**
     * Boxed so a missing value can stay null; the getter maps that null to -1.
     */
    private Long AccountID;
    private String AccountLastNo;
    private String BankCode;
    private String BankLogoImage;
    private String BankName;
    private String BankShortName;
    /**
     * IsDefaultBank is a String, not a boolean, so callers compare its text.
     */
    private String IsDefaultBank;
    public String ICPMID;
    private String INDTAccount;
    public String URL;
    private String PayID;
    /**
     * The accessor pair is isMaintain and setMaintain, so as a bean property it is named maintain,
     * not IsMaintain.
     */
    private boolean IsMaintain;
    private String LinkAccount;
    public String MID;

    /**
     * Starts as an empty string, so the getter returns "" unless a caller explicitly sets null.
     */
    private  String accountLinkHint = "";

    /**
     * A null AccountID comes back as -1; for example, an unset account yields -1L and a stored 42
     * yields 42L. Callers can test for -1 instead of null, but the return type stays Long.
     */
    public Long getAccountID() {
        return AccountID != null ? AccountID : -1L;
    }

    public String getAccountLastNo() {
        return AccountLastNo;
    }

    public String getAccountLinkHint() {
        return accountLinkHint;
    }

    public String getBankCode() {
        return BankCode;
    }

    public String getBankLogoImage() {
        return BankLogoImage;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBankShortName() {
        return BankShortName;
    }

    public String getICPMID() {
        return ICPMID;
    }

    public String getINDTAccount() {
        return INDTAccount;
    }

    public String getIsDefaultBank() {
        return IsDefaultBank;
    }

    public String getLinkAccount() {
        return LinkAccount;
    }

    public String getMID() {
        return MID;
    }

    public String getPayID() {
        return PayID;
    }

    public String getURL() {
        return URL;
    }

    public boolean isMaintain() {
        return IsMaintain;
    }

    /**
     * Stores null as given; only the getter substitutes -1.
     */
    public void setAccountID(Long accountID) {
        AccountID = accountID;
    }

    public void setAccountLastNo(String accountLastNo) {
        AccountLastNo = accountLastNo;
    }

    public void setAccountLinkHint(String accountLinkHint) {
        this.accountLinkHint = accountLinkHint;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public void setBankLogoImage(String bankLogoImage) {
        BankLogoImage = bankLogoImage;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBankShortName(String bankShortName) {
        BankShortName = bankShortName;
    }

    public void setICPMID(String ICPMID) {
        this.ICPMID = ICPMID;
    }

    public void setINDTAccount(String INDTAccount) {
        this.INDTAccount = INDTAccount;
    }

    public void setIsDefaultBank(String isDefaultBank) {
        IsDefaultBank = isDefaultBank;
    }

    public void setLinkAccount(String linkAccount) {
        LinkAccount = linkAccount;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public void setMaintain(boolean maintain) {
        IsMaintain = maintain;
    }

    public void setPayID(String payID) {
        PayID = payID;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
