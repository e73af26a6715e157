package app.request;

import java.util.List;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The notices (their push ids) that the member deletes from the notice centre. */
public class NoticeDeleteRequest extends ApiRequest
{
    @Expose
    @SerializedName("push_ids")
    private List<String> pushIds;

    public void setPushIds(List<String> pushIds)
    {
        this.pushIds = pushIds;
    }
}
