/*
 * Request body with memberid and cardsn strings. The fields are public and also have setters, so
 * either route sets the same value.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberCardRequest extends ApiRequest {
    @Expose
    @SerializedName("memberid")
    public String memberId;

    @Expose
    @SerializedName("cardsn")
    public String cardSn;

    public void setCardSn(String cardSn) {
        this.cardSn = cardSn;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

}
