/*
 * Sends a single string under the mixed-case JSON key mobilebarCode, which must match exactly
 * because JSON keys are case-sensitive.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileBarcodeRequest extends ApiRequest
{
    @Expose
    @SerializedName("mobilebarCode")
    private String mobileBarCode;

    public void setMobileBarCode(String mobileBarCode)
    {
        this.mobileBarCode = mobileBarCode;
    }
}
