/*
 * Response model for a member's payment methods: two lists of account-link methods, a credit-card
 * list, one ResDecWeldeFenPaymentMethod and a note string. All fields are private and are reached
 * only through plain getters and setters. Getters hand back the stored objects themselves, and
 * setters store the given references without copying them.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.util.ArrayList;
import java.util.List;

public class ResDecGetMemberPaymentInfo extends BaseDecRes {


    /**
     * Starts as an empty list, so getAcctLinkList returns a non-null list until a setter stores
     * something else. AccLinkDataShareList and CreditCardList start the same way.
     */
    private List<ResDecAccountPaymentMethod> AcctLinkList = new ArrayList<>();
    private List<ResDecCreditPaymentMethod> CreditCardList = new ArrayList<>();
    /**
     * Despite its name, this holds one payment method object, not a list. It stays null until
     * setWeldefenList is called.
     */
    private ResDecWeldeFenPaymentMethod  WeldefenList;
    private List<ResDecAccountPaymentMethod> AccLinkDataShareList = new ArrayList<>();

    private String CreditCardNote;

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this response.
     */
    public List<ResDecAccountPaymentMethod> getAccLinkDataShareList() {
        return AccLinkDataShareList;
    }

    public List<ResDecAccountPaymentMethod> getAcctLinkList() {
        return AcctLinkList;
    }

    public List<ResDecCreditPaymentMethod> getCreditCardList() {
        return CreditCardList;
    }

    public String getCreditCardNote() {
        return CreditCardNote;
    }

    public ResDecWeldeFenPaymentMethod getWeldefenList() {
        return WeldefenList;
    }

    /**
     * Stores the reference as given; passing null makes getAccLinkDataShareList return null from
     * then on.
     */
    public void setAccLinkDataShareList(List<ResDecAccountPaymentMethod> accLinkDataShareList) {
        AccLinkDataShareList = accLinkDataShareList;
    }

    public void setAcctLinkList(List<ResDecAccountPaymentMethod> acctLinkList) {
        AcctLinkList = acctLinkList;
    }

    public void setCreditCardList(List<ResDecCreditPaymentMethod> creditCardList) {
        CreditCardList = creditCardList;
    }

    public void setCreditCardNote(String creditCardNote) {
        CreditCardNote = creditCardNote;
    }

    public void setWeldefenList(ResDecWeldeFenPaymentMethod weldefenList) {
        WeldefenList = weldefenList;
    }
}
