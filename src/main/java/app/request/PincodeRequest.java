/*
 * Request body with one pincode string, stored by its setter as given.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PincodeRequest extends ApiRequest {
    @Expose
    @SerializedName("pincode")
    private String pincode;

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

}
