/*
 * Builds a search body from six strings plus the inherited click_source; setters store values as
 * given, so the format of start_time and end_time is up to the caller.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardSearchRequest2 extends ClickSourceRequest
{
    @SerializedName("mid")
    @Expose
    private String mid;

    @SerializedName("wallet_mid")
    @Expose
    private String walletMid;

    @SerializedName("search_type")
    @Expose
    private String searchType;

    @SerializedName("cardid")
    @Expose
    private String cardId;

    /**
     * Both time bounds are plain strings passed through untouched; a field never set stays null
     * and Gson leaves it out by default.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    public void setCardId(String cardId)
    {
        this.cardId = cardId;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setSearchType(String searchType)
    {
        this.searchType = searchType;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public void setWalletMid(String walletMid)
    {
        this.walletMid = walletMid;
    }
}
