/*
 * Gson model for a list of scan entries under the JSON key "allscan"; each ScanItem holds only
 * string fields.
 */
package tw.net.zalratec.m.openpoint.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScanResponse {
    @SerializedName("allscan")
    @Expose
    private List<ScanItem> scans = null;

    public List<ScanItem> getScans() {
        return scans;
    }

    public static class ScanItem {
        /**
         * The key is spelled "featrue_id" as it stands; changing that spelling breaks the mapping
         * from the JSON.
         */
        @SerializedName("featrue_id")
        @Expose
        String featureId;
        @SerializedName("param_1")
        @Expose
        String param1;
        /**
         * is_decrypt is kept as a raw string, not a boolean.
         */
        @SerializedName("is_decrypt")
        @Expose
        String decrypt;
        @SerializedName("rule")
        @Expose
        String rule;
        @SerializedName("note")
        @Expose
        String note;
        @SerializedName("sn")
        @Expose
        String serialNumber;

        public String getFeatureId() {
            return featureId;
        }

        public String getDecrypt() {
            return decrypt;
        }

        public String getParam1() {
            return param1;
        }

        public String getRule() {
            return rule;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }
}
