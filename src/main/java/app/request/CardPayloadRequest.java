/*
 * Collects four strings for one request body, which Gson writes beside the inherited click_source;
 * each setter only stores its value, with no checks.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardPayloadRequest extends ClickSourceRequest
{
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;
    @Expose
    @SerializedName("payload")
    private String payload;
    /**
     * The Java name is cardId but the JSON key is cardid, all lower case, so only the annotation
     * controls the wire name.
     */
    @Expose
    @SerializedName("cardid")
    private String cardId;

    public void setCardId(String cardId)
    {
        this.cardId = cardId;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setPayload(String payload)
    {
        this.payload = payload;
    }

    public void setWalletMid(String walletMid)
    {
        this.walletMid = walletMid;
    }
}
