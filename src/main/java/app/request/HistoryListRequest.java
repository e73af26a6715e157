/*
 * Request body with three strings: type, month and page. page is a string rather than a number, so
 * the caller formats it and Gson sends it quoted.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryListRequest extends ApiRequest {
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("month")
    private String month;

    @Expose
    @SerializedName("page")
    private String page;

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }
}
