/*
 * Pairs mid with a decrypt_mac_key string in one ApiRequest body; both setters store the strings
 * untouched, with no encoding or checks.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MacKeyRequest extends ApiRequest
{
    @SerializedName("mid")
    @Expose
    private String mid;

    @SerializedName("decrypt_mac_key")
    @Expose
    private String decryptMacKey;

    public void setDecryptMacKey(String decryptMacKey)
    {
        this.decryptMacKey = decryptMacKey;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }
}
