package tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF403_mark_exchange_volume_redeemed;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;

/**
 * OAF403's reply: a game or gift voucher marked used or unused again (its return code and message).
 */
public class ExchangeVolumeMarkRedeemed extends OpxasBaseResponse {
    @SerializedName("rc")
    @Expose
    private String returnCode;
    @SerializedName("rm")
    @Expose
    private String returnMessage;

    @Override
    public String getReturnCode() {
        return returnCode;
    }

    @Override
    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    @Override
    public String getReturnMessage() {
        return returnMessage;
    }

    @Override
    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    @Override
    public MaintainResult getMaintainResult() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeString(returnMessage);
    }
}
