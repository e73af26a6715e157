/*
 * Builds the JSON request body for a card-number query. Each card number is paired with a mask
 * computed from salted input. One timestamp-based trace id is generated per call and used both
 * inside every mask and as the traceid field. The inner JSON is encoded and placed under querystr
 * beside a fixed apid.
 */
package app.pincode.query;

import app.misc.CommonUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.api.api_jallenex.model.JalleNexModelBase;

public class CardnoQuery extends JalleNexModelBase {
    private List<String> cardnos;

    public CardnoQuery(List<String> cardnos) {
        this.cardnos = cardnos;
    }

    // Each card number is sent together with a mask computed from the salted card number and the trace id.
    private JSONArray buildMaskArray(String prefix, String postfix, String traceId) {
        JSONArray jArray = new JSONArray();
        try {
            // A null list yields an empty array, so the request still goes out with no card
            // numbers.
            if (cardnos == null) return jArray;

            for (String cardno : cardnos) {
                // The mask input is prefix, trace id, card number, then postfix, in that order.
                // Changing the order changes every mask.
                String mask = CommonUtils.mask(prefix + traceId + cardno + postfix);
                JSONObject json = new JSONObject();
                json.put("cardno", cardno);
                json.put("mask", mask);
                jArray.put(json);
            }
        } catch (JSONException e) {
            // On a JSON error, the entries added so far are kept and the partial array is
            // returned.
            e.printStackTrace();
        }
        return jArray;
    }

    public String buildRequest() {
        // The current millisecond count is zero-padded to 26 digits. A 13-digit count gets 13
        // leading zeros.
        String traceId = String.format(Locale.US, "%026d", System.currentTimeMillis());
        JSONArray maskArray = buildMaskArray("YOUR_CARD_MASK_PREFIX", "YOUR_CARD_MASK_SUFFIX", traceId);

        JSONObject queryString = new JSONObject();
        String queryStr = "";
        try {
            queryString.put("traceid", traceId);
            queryString.put("cardnos", maskArray);
            // The whole inner object, including the trace id and masks, is encoded as one string.
            queryStr = CommonUtils.encodeQuery(queryString.toString());

            JSONObject query = new JSONObject();
            query.put("apid", "YOUR_CARD_APP_ID");
            query.put("querystr", queryStr);
            return query.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON failure while building the outer object makes the request an empty string.
            return "";
        }
    }
}
