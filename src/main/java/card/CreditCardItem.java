package card;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCreditPaymentMethod;

/**
 * A bound credit card as the payment-tool list shows it: the bank, the card's nickname, its last
 * digits and expiry, its brand (type 1 Visa, 2 Mastercard, 3 JCB, 0 other) and whether it is the
 * default card.
 */
public class CreditCardItem {
    public String title;
    public String cardName;
    public String cardNumber;
    public String description;
    public int type;
    public boolean selected;
    public String panId;

    public CreditCardItem(ResDecCreditPaymentMethod card) {
        this.title = card.getBankShortName();
        this.cardName = card.getCreditCardAbbr();
        this.cardNumber = card.getLast4Pan();
        this.description = card.getExpDate();
        this.panId = card.getPanID();
        this.selected = "1".equals(card.getIsDefault());
        String first = card.getFirst6Pan();
        if (first != null && first.startsWith("4")) {
            this.type = 1;
        } else if (first != null && first.startsWith("5")) {
            this.type = 2;
        } else if (first != null && first.startsWith("3")) {
            this.type = 3;
        }
    }
}
