/*
 * Maps the relay's JSON reply through Gson's exposed fields rc, rm and result, serving the code
 * and message through the base response's accessors and the wallet's own answer as the text in
 * result.data. When parcelled it flattens to three strings in a fixed order, with the nested
 * result reduced to its data.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._PAY000_wallet_server;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;

/**
 * The wallet-server relay's reply (PAY000): the wallet's own answer (statusCode, statusMessage,
 * payload) as text in result.data.
 */
public class WalletServer extends OpxasBaseResponse {

    @Expose
    @SerializedName("rc")
    private String returnCode;
    @Expose
    @SerializedName("rm")
    private String returnMessage;
    @Expose
    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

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
        // The order is return code, return message, then data; any reader of this parcel must take
        // the three strings in that same order.
        dest.writeString(returnCode);
        dest.writeString(returnMessage);
        // A reply without a result object is written as a null string instead of failing on
        // result.data.
        dest.writeString(result == null ? null : result.data);
    }

    public static class Result {
        @Expose
        @SerializedName("data")
        private String data;

        public String getData() {
            return data;
        }
    }
}
