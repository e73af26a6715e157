/*
 * Request body that adds a card nickname to the PanID inherited from ReqBaseCreditCard; both are
 * set through setters, since there is no constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

public class ReqEditCreditCardName extends ReqBaseCreditCard {
    private String CreditCardAbbr;

    public String getCreditCardAbbr() {
        return CreditCardAbbr;
    }

    public void setCreditCardAbbr(String creditCardAbbr) {
        CreditCardAbbr = creditCardAbbr;
    }
}
