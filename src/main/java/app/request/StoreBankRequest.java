/*
 * Request body extending ClickSourceRequest with mid and store_bank strings. store_bank is sent as
 * a string, not as a boolean or number.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreBankRequest extends ClickSourceRequest {
    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("store_bank")
    private String storeBank;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setStoreBank(String storeBank) {
        this.storeBank = storeBank;
    }
}
