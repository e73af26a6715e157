/*
 * Holds one string, business_type, on top of whatever ApiRequest contributes to the serialized
 * body.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessTypeRequest extends ApiRequest
{
    @SerializedName("business_type")
    @Expose
    private String businessType;

    public void setBusinessType(String businessType)
    {
        this.businessType = businessType;
    }
}
