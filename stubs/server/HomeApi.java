/*
 * Stand-in for the gateway's home-page calls (see OpenPointStandInServer and GatewayApi), built
 * from what the server holds:
 *  - HOMS01, the home configuration: the blocks switched off for a time (block_off_records of
 *    block_type, date_s, date_e), and no settings of home types (records);
 *  - HOM002, the member's in-app notices: push_id_records of the notices NoticeApi holds for the
 *    member (push_id, push_date);
 *  - OI2001, the member's badge: its image (image_url) and the greetings of its times of day
 *    (greetings_list of time_s, time_e, greetings); a member who holds none gets neither.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HomeApi {
    private final OpenPointStandInServer server;
    private final JsonArray blockOffs = new JsonArray();
    /** Each member's badge: its image and its greetings. */
    private final Map<String, String> badges = new HashMap<>();
    private final Map<String, List<JsonObject>> greetings = new HashMap<>();

    HomeApi(OpenPointStandInServer server) {
        this.server = server;
    }

    /** A home block switched off from one time to another (yyyyMMddHHmmss). */
    public synchronized void blockOff(String blockType, String from, String to) {
        JsonObject record = new JsonObject();
        record.addProperty("block_type", blockType);
        record.addProperty("date_s", from);
        record.addProperty("date_e", to);
        blockOffs.add(record);
    }

    /** A member's badge, with a greeting shown from one time of day to another (HHmmss). */
    public synchronized void badge(String mid, String imageUrl, String greeting, String from, String to) {
        badges.put(mid, imageUrl);
        JsonObject record = new JsonObject();
        record.addProperty("time_s", from);
        record.addProperty("time_e", to);
        record.addProperty("greetings", greeting);
        greetings.computeIfAbsent(mid, k -> new ArrayList<>()).add(record);
    }

    synchronized JsonObject reply(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        JsonArray records = new JsonArray();
        switch (apiId) {
            case "HOMS01":
                result.add("records", records);
                result.add("block_off_records", blockOffs.deepCopy());
                result.add("scrollingtext_records", new JsonArray());
                return GatewayApi.envelope("S", "", result);
            default:
                break;
        }
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        if (apiId.equals("HOM002")) {
            for (JsonObject notice : server.notices.notices(member.mid)) {
                JsonObject record = new JsonObject();
                record.addProperty("push_id", GatewayApi.string(notice, "push_id"));
                record.addProperty("push_date", GatewayApi.string(notice, "push_date"));
                records.add(record);
            }
            result.add("push_id_records", records);
            result.add("notice_records", new JsonArray());
            return GatewayApi.envelope("S", "", result);
        }
        // OI2001: a member with no badge gets none.
        if (badges.containsKey(member.mid)) {
            result.addProperty("image_url", badges.get(member.mid));
        }
        greetings.getOrDefault(member.mid, new ArrayList<>()).forEach(records::add);
        result.add("greetings_list", records);
        return GatewayApi.envelope("S", "", result);
    }
}
