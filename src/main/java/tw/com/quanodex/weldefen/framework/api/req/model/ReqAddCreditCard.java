/*
 * Request body for adding a credit card. The constructor copies the customer ID, card number,
 * expiry, CVV2 and card nickname from a CardData, and the getters and setters work on those
 * private copies afterwards.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import card.CardData;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqAddCreditCard extends BaseRequest {
    private String CustID;
    private String Pan;
    private String ExpDate;
    private String CVV2;
    private String CreditCardAbbr;

    /**
     * Each value is read once here, so later changes inside the CardData are not reflected.
     * cardData must not be null, since every getter call dereferences it.
     */
    public ReqAddCreditCard(CardData cardData) {
        CustID = cardData.getCustId();
        Pan = cardData.getPan();
        ExpDate = cardData.getExpDate();
        CVV2 = cardData.getCvv2();
        CreditCardAbbr = cardData.getCreditCardAbbr();
    }

    public String getCustID() {
        return CustID;
    }

    public void setCustID(String custID) {
        this.CustID = custID;
    }

    public String getPan() {
        return Pan;
    }

    public void setPan(String pan) {
        this.Pan = pan;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public void setExpDate(String expDate) {
        this.ExpDate = expDate;
    }

    public String getCVV2() {
        return CVV2;
    }

    public void setCVV2(String CVV2) {
        this.CVV2 = CVV2;
    }

    public String getCreditCardAbbr() {
        return CreditCardAbbr;
    }

    public void setCreditCardAbbr(String creditCardAbbr) {
        this.CreditCardAbbr = creditCardAbbr;
    }
}
