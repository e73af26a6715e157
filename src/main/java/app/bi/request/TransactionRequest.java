package app.bi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the transaction query: the store whose transaction is asked for.
 */
public class TransactionRequest {
    @Expose
    @SerializedName("store_code")
    private String storeCode;

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
