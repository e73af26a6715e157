/*
 * Carries sender and receiver phone strings and a ShareItem list, written as the JSON array
 * share_item_list on the ApiRequest base.
 */
package app.request;

import java.util.List;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.input.ShareItem;

public class ShareTransferRequest extends ApiRequest
{
    @SerializedName("send_phone")
    @Expose
    private String sendPhone;

    @SerializedName("receive_phone")
    @Expose
    private String receivePhone;

    @SerializedName("share_item_list")
    @Expose
    private List<ShareItem> shareItemList;

    public void setReceivePhone(String receivePhone)
    {
        this.receivePhone = receivePhone;
    }

    public void setSendPhone(String sendPhone)
    {
        this.sendPhone = sendPhone;
    }

    /**
     * The list is kept by reference and not copied, so changes made to it before serialization
     * reach the JSON; a null list is omitted by default.
     */
    public void setShareItemList(List<ShareItem> shareItemList)
    {
        this.shareItemList = shareItemList;
    }
}
