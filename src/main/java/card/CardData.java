package card;

/**
 * A credit card as typed into the add-card form: the holder's ID number, card number, CVC,
 * expiry (yyyyMM) and the name given to the card. ReqAddCreditCard reads it through the getters.
 */
public class CardData {
    public String idno;
    public String cardNumber;
    public String cvc;
    public String expiry;
    public String name;

    public String getCustId() {
        return idno;
    }

    public String getPan() {
        return cardNumber;
    }

    public String getExpDate() {
        return expiry;
    }

    public String getCvv2() {
        return cvc;
    }

    public String getCreditCardAbbr() {
        return name;
    }
}
