/*
 * Request body with eight string values for a card, extending ClickSourceRequest so that whatever
 * that class adds is serialized along with them. Callers fill each field through its setter before
 * serialization. No setter validates or transforms its input, and fields that are never set stay
 * null.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardBindRequest extends ClickSourceRequest {
    /**
     * Gson writes this value under masked_pan. The setter neither masks nor checks the string, so
     * it goes out exactly as passed in.
     */
    @Expose
    @SerializedName("masked_pan")
    private String maskedPan;

    @Expose
    @SerializedName("card_nickname")
    private String cardNickname;

    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("card_issuer_name")
    private String cardIssuerName;

    /**
     * Stored and sent as given under card_v_token; nothing here derives it from the other fields.
     */
    @Expose
    @SerializedName("card_v_token")
    private String cardVToken;

    @Expose
    @SerializedName("identify_info")
    private String identifyInfo;

    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;

    /**
     * card_id is set independently of card_v_token and masked_pan, and the class does not require
     * any of them.
     */
    @Expose
    @SerializedName("card_id")
    private String cardId;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardIssuerName(String cardIssuerName) {
        this.cardIssuerName = cardIssuerName;
    }

    public void setCardNickname(String cardNickname) {
        this.cardNickname = cardNickname;
    }

    public void setCardVToken(String cardVToken) {
        this.cardVToken = cardVToken;
    }

    public void setIdentifyInfo(String identifyInfo) {
        this.identifyInfo = identifyInfo;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setWalletMid(String walletMid) {
        this.walletMid = walletMid;
    }
}
