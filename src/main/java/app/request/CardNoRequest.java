/*
 * Request body with one string sent under card_no. The setter stores it as passed, without any
 * checks.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardNoRequest extends ApiRequest {
    /**
     * card_no	string  卡號
     */

    @Expose
    @SerializedName("card_no")
    private String cardNo;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
