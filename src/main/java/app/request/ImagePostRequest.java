/*
 * Holds four strings, img_id, nick_name, content and business_type, written as top-level JSON keys
 * beside whatever ApiRequest contributes.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImagePostRequest extends ApiRequest
{
    @Expose
    @SerializedName("img_id")
    private String imgId;
    @Expose
    @SerializedName("nick_name")
    private String nickName;
    /**
     * content is free text stored unchanged; Gson escapes any quotes or newlines when it writes
     * the JSON.
     */
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("business_type")
    private String businessType;

    public void setBusinessType(String businessType)
    {
        this.businessType = businessType;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setImgId(String imgId)
    {
        this.imgId = imgId;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }
}
