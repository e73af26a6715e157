/*
 * Extends BankInfo with a web address for the bank.
 */
package tw.com.quanodex.weldefen.framework.api.res.model.item;

public class OnlineBankInfo extends BankInfo {
    private static final long serialVersionUID = 6022231816509238447L;

    public String BankURL;
}
