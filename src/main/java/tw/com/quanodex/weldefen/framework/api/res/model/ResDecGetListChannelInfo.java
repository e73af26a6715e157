/*
 * Response model with an untyped channel list, plus the coin total, top-up limit and available
 * top-up as ints.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecGetListChannelInfo extends BaseDecRes {
    public Object ChannelList;
    public int TotalCoins;
    public int TopUpLimit;
    public int AvailableTopUp;
}
