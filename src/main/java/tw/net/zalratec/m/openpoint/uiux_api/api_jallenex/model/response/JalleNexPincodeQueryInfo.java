package tw.net.zalratec.m.openpoint.uiux_api.api_jallenex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_jallenex.model.JalleNexBaseResponse;

/**
 * QueryInfo's reply for one pin code: when and at what time it was exchanged (empty while unused).
 * Its status and message are the return code and message.
 */
public class JalleNexPincodeQueryInfo extends JalleNexBaseResponse {
    @SerializedName("pincode")
    @Expose
    private String pinCode;

    @SerializedName("exchange_date")
    @Expose
    private String exchangeDate;

    @SerializedName("exchange_time")
    @Expose
    private String exchangeTime;

    public String getReturnCode() {
        return status;
    }

    public String getReturnMessage() {
        return message;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getExchangeDate() {
        return exchangeDate;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }
}
