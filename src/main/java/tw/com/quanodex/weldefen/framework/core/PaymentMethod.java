/*
 * Normalizes one payment option from one of three decoded response models, bank account, credit
 * card or weldeFen wallet, into a single flat object. Each constructor copies only the fields its
 * source has, passes any account or card tail through CardMasker, and picks a drawable id for
 * bankIcon; fields a source lacks keep their defaults. Account icons come from bankCodeToIcon,
 * card icons from the first digit of the card number, and wallet entries use one fixed icon.
 * Setters let callers overwrite any field afterwards.
 */
package tw.com.quanodex.weldefen.framework.core;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecAccountPaymentMethod;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCreditPaymentMethod;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecWeldeFenPaymentMethod;

import app.bank.CardMasker;
import app.res.DrawableIds;

/**
 *  付款方式。
 *  包含帳戶連結提示 AccountLinkHint、信用卡提示 CreditCardHint，以及是否維護中 Maintain。
 * */
public class PaymentMethod {

    /**
     * Each constructor maps one source type and fixes paymentType: 0 for card, 1 for the weldeFen
     * wallet, 2 for a bank account.
     */
    public String payID;
    /**
     * Set only by the account constructor; card and wallet entries leave it null.
     */
    public String bankCode;
    /**
     * Holds the bank name for an account source, but the bank short name for a card source.
     */
    public String bankName;
    /**
     * Filled only from an account source; a card's short name goes into bankName instead.
     */
    public String bankShortName;
    public String linkAccount;
    public String accountLastNo;
    /**
     * Card abbreviation, set only by the card constructor.
     */
    public String cardName;
    /**
     * Set only from a wallet source; stays 0 for accounts and cards.
     */
    public int availableCash;
    public int paymentType;
    /**
     * Set to 0 for accounts and cards; copied from the source for the wallet.
     */
    public int isAutoTopUp;
    /**
     * No constructor sets this, so it is 0 until setCash runs.
     */
    public int cash;
    /**
     * Drawable resource id; stays 0 when a card number starts with any digit other than 3, 4 or 5.
     */
    public int bankIcon;
    /**
     * Bank logo for accounts, card logo for cards; the wallet constructor leaves it null.
     */
    public String iconUrl;
    /**
     * Defaults to an empty string; only the card constructor replaces it with the source's hint.
     */
    public String creditCardHint = "";
    /**
     * Copied from the source only for accounts; cards and the wallet keep false.
     */
    public boolean maintain = false;
    /**
     * Empty by default; the account constructor overwrites it with the source's hint.
     */
    public String accountLinkHint = "";

    public PaymentMethod(ResDecAccountPaymentMethod prodMethod) {

        // A null source leaves every field at its default, including the empty hint strings.
        if (prodMethod != null) {
            this.payID = prodMethod.getPayID();
            this.bankCode = prodMethod.getBankCode();
            this.bankName = prodMethod.getBankName();
            this.bankShortName = prodMethod.getBankShortName();
            this.linkAccount = prodMethod.getLinkAccount();
            // The tail passes through CardMasker.mask before it is stored; the raw value is not
            // kept in the object.
            String accountLastNo = prodMethod.getAccountLastNo();
            accountLastNo = CardMasker.mask(accountLastNo);
            this.accountLastNo = accountLastNo;
            this.paymentType = 2;
            this.isAutoTopUp = 0;
            // Must run after bankCode is assigned, since the icon is looked up from that field.
            this.bankIcon = bankCodeToIcon(this.bankCode);
            this.iconUrl = prodMethod.getBankLogoImage();
            this.maintain = prodMethod.isMaintain();
            this.accountLinkHint = prodMethod.getAccountLinkHint();
        }
    }

    /**
     * Unlike the other two constructors this one has no null check, so it needs a non-null source.
     */
    public PaymentMethod(ResDecCreditPaymentMethod prodMethod) {
        this.payID = prodMethod.getPayID();
        this.paymentType = 0;
        this.bankName = prodMethod.getBankShortName();
        this.cardName = prodMethod.getCreditCardAbbr();
        String accountLastNo = prodMethod.getLast4Pan();
        accountLastNo = CardMasker.mask(accountLastNo);
        this.accountLastNo = accountLastNo;
        this.isAutoTopUp = 0;
        // 依卡號開頭決定卡別圖示
        String leftestStr = prodMethod.getFirst6Pan();
        // Only the first character counts: "412345" gives ic_card_4, while "601234" matches no
        // branch and bankIcon stays 0.
        if(leftestStr.startsWith("3")){
            this.bankIcon = DrawableIds.ic_card_3;
        }else if(leftestStr.startsWith("4")){
            this.bankIcon = DrawableIds.ic_card_4;
        }else if(leftestStr.startsWith("5")){
            this.bankIcon = DrawableIds.ic_card_5;
        }
        this.iconUrl = prodMethod.getCreditCardLogoImage();

        // Replaces the default empty string with whatever the source holds.
        this.creditCardHint = prodMethod.getCreditCardHint();
    }

    public PaymentMethod(ResDecWeldeFenPaymentMethod prodMethod) {

        // A null source leaves the wallet entry with every field at its default.
        if (prodMethod != null) {
            this.payID = prodMethod.getPayID();
            this.isAutoTopUp = prodMethod.getIsAutoTopUp();
            this.availableCash = prodMethod.getAvailableCash();
            this.paymentType = 1;
            // Every wallet entry uses the same icon regardless of the source's contents.
            this.bankIcon = DrawableIds.ic_icash_pay;
        }
    }

    /**
     * 依銀行代碼取得對應的銀行 Icon 圖片。
     *
     * @param bankCode 銀行代碼
     * @return Icon 圖片資源
     */
    public final int bankCodeToIcon(String bankCode) {
        // Start from the default icon so any unlisted code, such as "999", falls through the
        // switch unchanged.
        int tmp = DrawableIds.ic_bank_default;
        // Codes match as exact strings: "822" gives ic_bank_822 but "12" does not match "012"; a
        // null bankCode throws NullPointerException, as for any switch on a String.
        switch (bankCode) {
            case "700"://中華郵政
                tmp = DrawableIds.ic_bank_700;
                break;
            case "012":
                tmp = DrawableIds.ic_bank_012;
                break;
            case "807"://永豐銀行
                tmp = DrawableIds.ic_bank_807;
                break;
            case "822"://中國信託
                tmp = DrawableIds.ic_bank_822;
                break;
            // Codes 806 and 814 share one icon.
            case "806"://元大銀行
            case "814"://大眾銀行
                tmp = DrawableIds.ic_bank_806;
                break;
            case "812"://台新銀行
                tmp = DrawableIds.ic_bank_812;
                break;
            case "007":
                tmp = DrawableIds.ic_bank_007;
                break;
            case "103"://新光銀行
                tmp = DrawableIds.ic_bank_103;
                break;
            case "050"://臺灣企銀
                tmp = DrawableIds.ic_bank_050;
                break;
            case "013"://國泰世華
                tmp = DrawableIds.ic_bank_013;
                break;
            case "008"://華南銀行
                tmp = DrawableIds.ic_bank_008;
                break;
            case "005"://台灣土地銀行
                tmp = DrawableIds.ic_bank_005;
                break;
            case "004"://台灣銀行
                tmp = DrawableIds.ic_bank_004;
                break;
        }
        return tmp;
    }

    /**
     * 帳戶號碼。
     */
    public String getAccountLastNo() {
        return accountLastNo;
    }

    /**
     * 帳戶連結提示訊息。
     */
    public String getAccountLinkHint() {
        return this.accountLinkHint;
    }

    /**
     * 可用餘額。
     */
    public int getAvailableCash() {
        return availableCash;
    }

    /**
     * 銀行代碼。
     */
    public String getBankCode() {
        return bankCode;
    }


    /**
     * 銀行 Icon 圖片資源。
     */
    public int getBankIcon() {
        return bankIcon;
    }

    /**
     * 銀行名稱。
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * 銀行簡稱。
     */
    public String getBankShortName() {
        return bankShortName;
    }

    /**
     * 信用卡簡稱。
     */
    public String getCardName() {
        return cardName;
    }

    public int getCash() {
        return cash;
    }

    /**
     * 信用卡提示訊息，有值時電子錢包需跳出訊息詢問消費者。
     */
    public String getCreditCardHint() {
        return creditCardHint;
    }

    /**
     * 回傳 Icon圖片網址
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 是否自動儲值。
     */
    public int getIsAutoTopUp() {
        return isAutoTopUp;
    }

    /**
     * 連結帳號。
     */
    public String getLinkAccount() {
        return linkAccount;
    }

    /**
     * 回傳該帳號是否為維護中
     *
     * @return true 代表維護中無法使用，false 表示正常
     */
    public boolean isMaintain() {
        return this.maintain;
    }

    /**
     * 付款編號。
     */
    public String getPayID() {
        return payID;
    }

    /**
     * 付款類型。
     *
     * @return 0=信用卡/1=IcashPay電子錢包/2=銀行帳戶
     */
    public int getPaymentType() {
        return paymentType;
    }

    public void setAccountLastNo(String accountLastNo) {
        this.accountLastNo = accountLastNo;
    }

    public void setAccountLinkHint(String accountLinkHint) {
        this.accountLinkHint = accountLinkHint;
    }

    public void setAvailableCash(int availableCash) {
        this.availableCash = availableCash;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankIcon(int bankIcon) {
        this.bankIcon = bankIcon;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setCreditCardHint(String creditCardHint) {
        this.creditCardHint = creditCardHint;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsAutoTopUp(int isAutoTopUp) {
        this.isAutoTopUp = isAutoTopUp;
    }

    public void setLinkAccount(String linkAccount) {
        this.linkAccount = linkAccount;
    }

    public void setMaintain(boolean maintain) {
        this.maintain = maintain;
    }

    public void setPayID(String payID) {
        this.payID = payID;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
