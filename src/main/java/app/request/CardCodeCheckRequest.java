/*
 * Request body holding two strings under card_no and code_2, each set by its own setter. It has
 * the same field layout as CardCodeRequest and CardCodeVerifyRequest.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardCodeCheckRequest extends ApiRequest {
    @Expose
    @SerializedName("card_no")
    private String cardNo;

    @Expose
    @SerializedName("code_2")
    private String code2;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

}
