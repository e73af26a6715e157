/*
 * Builds one ApiRequest body from five strings under the keys mid, MID_V, Transaction_ID,
 * share_group_id and Enable.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareGroupRequest extends ApiRequest
{
    @Expose
    @SerializedName("mid")
    private String mid;

    /**
     * The keys mix upper and lower case, and JSON keys are case-sensitive, so MID_V,
     * Transaction_ID and Enable must stay spelled exactly as they are.
     */
    @Expose
    @SerializedName("MID_V")
    private String midV;

    @Expose
    @SerializedName("Transaction_ID")
    private String transactionId;

    @Expose
    @SerializedName("share_group_id")
    private String shareGroupId;

    /**
     * enable is a string, not a boolean, so its value is sent as quoted text.
     */
    @Expose
    @SerializedName("Enable")
    private String enable;

    public void setEnable(String enable)
    {
        this.enable = enable;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setMidV(String midV)
    {
        this.midV = midV;
    }

    public void setShareGroupId(String shareGroupId)
    {
        this.shareGroupId = shareGroupId;
    }

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }
}
