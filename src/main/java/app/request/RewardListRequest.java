/*
 * Request body with four strings: type, month, page and reward_id. It is HistoryListRequest's
 * layout plus reward_id. page is a string, so the caller formats it and Gson sends it quoted.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardListRequest extends ApiRequest {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("month")
    private String month;

    @Expose
    @SerializedName("page")
    private String page;

    @Expose
    @SerializedName("reward_id")
    private String rewardId;

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setType(String type) {
        this.type = type;
    }


}
