/*
 * Holds sender and receiver phone strings, a receive_mid, and a list of ShareItem objects that
 * Gson serializes as the JSON array share_item_list.
 */
package app.request;

import java.util.List;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.input.ShareItem;

public class CouponTransferRequest extends ApiRequest
{
    @SerializedName("receive_mid")
    @Expose
    private String receiveMid;

    @SerializedName("send_phone")
    @Expose
    private String sendPhone;

    @SerializedName("receive_phone")
    @Expose
    private String receivePhone;

    /**
     * Gson writes each ShareItem by that class's own field rules; a null list is left out by
     * default and an empty one becomes [].
     */
    @SerializedName("share_item_list")
    @Expose
    private List<ShareItem> shareItemList;

    public void setReceiveMid(String receiveMid)
    {
        this.receiveMid = receiveMid;
    }

    public void setReceivePhone(String receivePhone)
    {
        this.receivePhone = receivePhone;
    }

    public void setSendPhone(String sendPhone)
    {
        this.sendPhone = sendPhone;
    }

    /**
     * Keeps the caller's list reference, so edits made to it before serialization still appear in
     * the JSON.
     */
    public void setShareItemList(List<ShareItem> shareItemList)
    {
        this.shareItemList = shareItemList;
    }
}
