/*
 * Request body with two strings, app_score_id and score_type, each filled by its own setter. A
 * field left unset stays null, and Gson leaves it out of the JSON unless it is configured to
 * serialize nulls.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppScoreRequest extends ApiRequest {
    @Expose
    @SerializedName("app_score_id")
    private String appScoreId;

    @Expose
    @SerializedName("score_type")
    private String scoreType;

    public void setAppScoreId(String appScoreId) {
        this.appScoreId = appScoreId;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }
}
