/*
 * Stand-in for the member service's invoice carrier calls (see MemberServiceApi): each member's
 * mobile barcode carrier, as the server holds it. QueryMobileBarcode answers the member's carrier
 * (none: no mobile_barcode); ModifyMobileBarcode with action "I" stores the carrier, "D" removes it.
 */
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class CarrierApi {
    private final Map<String, String> carriers = new HashMap<>();

    /** Gives the member a mobile barcode carrier, as if set earlier. */
    public synchronized void carrier(String mid, String barcode) {
        carriers.put(mid, barcode);
    }

    synchronized JsonObject query(String mid) {
        JsonObject reply = new JsonObject();
        reply.addProperty("mid", mid);
        if (carriers.containsKey(mid)) {
            reply.addProperty("mobile_barcode", carriers.get(mid));
        }
        return reply;
    }

    synchronized JsonObject modify(String mid, String action, String barcode) {
        if ("I".equals(action)) {
            carriers.put(mid, barcode);
        } else if ("D".equals(action)) {
            carriers.remove(mid);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("mid", mid);
        return reply;
    }
}
