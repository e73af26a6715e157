/*
 * Builds the JSON request body for a pincode query. Each pincode is paired with a mask computed
 * from salted input. One timestamp-based trace id is generated per call and reused both inside
 * every mask and as the traceid field. The inner JSON is URL-encoded and placed under querystr
 * alongside a fixed apid.
 */
package app.pincode.query;

import app.misc.CommonUtils;
import app.misc.UrlUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.api.api_jallenex.model.JalleNexModelBase;

public class PincodeQuery extends JalleNexModelBase {
    private List<String> pincodes;

    public PincodeQuery(List<String> pincodes) {
        this.pincodes = pincodes;
    }

    // Each pincode is sent together with a mask computed from the salted pincode and the trace id.
    private JSONArray buildMaskArray(String prefix, String postfix, String traceId) {
        JSONArray jArray = new JSONArray();
        try {
            // A null list gives an empty pincodes array rather than an error.
            if (pincodes == null) return jArray;

            for (String pincode : pincodes) {
                // The mask input is prefix, trace id, pincode, then postfix. The trace id ties
                // every mask to this request's traceid field.
                String mask = CommonUtils.mask(prefix + traceId + pincode + postfix);
                JSONObject json = new JSONObject();
                json.put("pincode", pincode);
                json.put("mask", mask);
                jArray.put(json);
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, and the entries built so far are returned.
            e.printStackTrace();
        }
        return jArray;
    }

    public String buildRequest() {
        // The millisecond clock is zero-padded to 26 digits. A 13-digit count gets 13 leading
        // zeros.
        String traceId = String.format(Locale.US, "%026d", System.currentTimeMillis());
        JSONArray maskArray = buildMaskArray("YOUR_PINCODE_MASK_PREFIX", "YOUR_PINCODE_MASK_SUFFIX", traceId);

        JSONObject queryString = new JSONObject();
        String queryStr = "";
        try {
            queryString.put("traceid", traceId);
            queryString.put("pincodes", maskArray);
            // The encoding here is URL encoding of the serialized inner object.
            queryStr = UrlUtils.encode(queryString.toString());

            JSONObject query = new JSONObject();
            query.put("apid", "YOUR_PINCODE_APP_ID");
            query.put("querystr", queryStr);
            return query.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty string is returned whenever any JSON put fails.
            return "";
        }
    }
}
