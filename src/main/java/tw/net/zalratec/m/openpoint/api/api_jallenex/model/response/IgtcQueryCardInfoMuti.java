/*
 * Parses the multi-card query reply. Gson turns the "results" array into Result objects whose
 * status, card_no and balance stay strings as sent, so any numeric use of balance needs its own
 * parsing. getResults returns null when the key is absent. Each Result extends JalleNexModelBase,
 * so every entry also carries whatever that base declares.
 */
package tw.net.zalratec.m.openpoint.api.api_jallenex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_jallenex.model.JalleNexBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.JalleNexModelBase;

/**
 * Reply of QueryCardInfo_Muti: one result per gift card asked for, with its status and balance.
 */
public class IgtcQueryCardInfoMuti extends JalleNexBaseResponse {
    @Expose
    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result extends JalleNexModelBase {
        @Expose
        @SerializedName("status")
        private String status;

        @Expose
        @SerializedName("card_no")
        private String cardNo;

        @Expose
        @SerializedName("balance")
        private String balance;

        public String getStatus() {
            return status;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBalance() {
            return balance;
        }
    }
}
