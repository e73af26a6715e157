/*
 * Response model with an untyped ACLinkList, plus the coin total, top-up limit and available
 * top-up as ints.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecGetTopUpByAccountLinkInfo extends BaseDecRes {
    public Object ACLinkList;
    public int TotalCoins;
    public int TopUpLimit;
    public int AvailableTopUp;
}
