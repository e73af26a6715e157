/*
 * Parses the pincode query reply. Gson turns "results" into Result objects that are read through
 * getters only. The JSON key "status" is stored in statusCode and read with getStatusCode, so the
 * key and the getter carry different names. The prefix and suffix stay separate strings, and
 * joining them is left to the caller. Either one is null when the reply leaves it out.
 */
package tw.net.zalratec.m.openpoint.api.api_jallenex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_jallenex.model.JalleNexBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.JalleNexModelBase;

/**
 * Reply of QueryInfo_Muti: one result per pincode asked for, with the coupon it belongs to and,
 * once it is issued (status "S"), the pincode in two parts.
 */
public class JalleNexPincodeQueryInfoMuti extends JalleNexBaseResponse {
    @Expose
    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result extends JalleNexModelBase {
        @Expose
        @SerializedName("coupon_code")
        private String couponCode;

        @Expose
        @SerializedName("status")
        private String statusCode;

        @Expose
        @SerializedName("pincode_prefix")
        private String pincodePrefix;

        @Expose
        @SerializedName("pincode_suffix")
        private String pincodeSuffix;

        public String getCouponCode() {
            return couponCode;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getPincodePrefix() {
            return pincodePrefix;
        }

        public String getPincodeSuffix() {
            return pincodeSuffix;
        }
    }
}
