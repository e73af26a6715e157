/*
 * Request body that sends gid as a JSON string and search_card_type as a JSON number.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardSearchRequest extends ApiRequest {
    @Expose
    @SerializedName("gid")
    private String gid;

    /**
     * This is a primitive int, so it is never null. If the setter is never called, Gson still
     * writes 0.
     */
    @Expose
    @SerializedName("search_card_type")
    private int searchCardType;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setSearchCardType(int searchCardType) {
        this.searchCardType = searchCardType;
    }
}
