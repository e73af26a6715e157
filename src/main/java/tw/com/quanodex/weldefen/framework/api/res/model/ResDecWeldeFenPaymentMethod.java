/*
 * Payment method model with a pay ID, an auto top-up flag and two cash amounts, all private and
 * reached through getters and setters.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

/**
 * A single payment method entry, held as WeldefenList by ResDecGetMemberPaymentInfo.
 */
public class ResDecWeldeFenPaymentMethod extends BaseDecRes {

    private String PayID;
    private int IsAutoTopUp;
    /**
     * AvailableCash and AccountCash are separate ints, and nothing in this class ties one to the
     * other.
     */
    private int AvailableCash;
    private int AccountCash;

    /**
     * This is the only constructor, so the class has no no-argument constructor. IsAutoTopUp stays
     * 0 until setIsAutoTopUp is called.
     */
    public ResDecWeldeFenPaymentMethod(String payID, int availableCash, int accountCash) {
        PayID = payID;
        AvailableCash = availableCash;
        AccountCash = accountCash;
    }

    public int getAccountCash() {
        return AccountCash;
    }

    public int getAvailableCash() {
        return AvailableCash;
    }

    public int getIsAutoTopUp() {
        return IsAutoTopUp;
    }

    public String getPayID() {
        return PayID;
    }

    public void setAccountCash(int accountCash) {
        AccountCash = accountCash;
    }

    public void setAvailableCash(int availableCash) {
        AvailableCash = availableCash;
    }

    /**
     * Replaces the int flag as given; no range check is made.
     */
    public void setIsAutoTopUp(int isAutoTopUp) {
        IsAutoTopUp = isAutoTopUp;
    }

    public void setPayID(String payID) {
        PayID = payID;
    }
}
