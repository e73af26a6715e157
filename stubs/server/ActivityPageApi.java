/*
 * Stand-in for the gateway's activity pages (see OpenPointStandInServer and GatewayApi), built
 * from the pages tests give the server:
 *  - GLB002, the page of an event (event_type such as "MemberBenefits" or "QRCMdd", event_data its
 *    code): {mt_msg, action_type, action_1_data..action_4_data, event_name}; an event with no
 *    page answers action 0 with a message;
 *  - SCV001, the member's address on the C2C platform ({url}), empty while the platform has none;
 *  - FPT001, a free-print event (activity_id): its text, button and upload rules, and its
 *    event_status from its dates (action_date_s, action_date_e): "1" on, "2" not yet, "3" ended.
 */
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class ActivityPageApi {
    private final Map<String, JsonObject> pages = new HashMap<>();
    /** The C2C platform's entry address (with its query), or null while there is none. */
    public volatile String c2cPlatform;
    private final Map<String, JsonObject> freePrints = new HashMap<>();

    /** A free-print event from one time to another (yyyyMMddHHmmss), event_type "1" files, "2" cards; the caller adds its other fields. */
    public synchronized JsonObject freePrint(String id, String eventType, String content, String from, String to) {
        JsonObject event = new JsonObject();
        event.addProperty("event_type", eventType);
        event.addProperty("event_content", content);
        event.addProperty("button_text", "下一步");
        event.addProperty("action_date_s", from);
        event.addProperty("action_date_e", to);
        event.addProperty("upload_limit", 1);
        freePrints.put(id, event);
        return event;
    }

    /**
     * The page of an event: action 1 a serial button, 2 a web address, 3 a free print, 4 a page
     * button; the caller adds its action_N_data.
     */
    public synchronized JsonObject page(String eventType, String eventData, String eventName, int actionType) {
        JsonObject page = new JsonObject();
        page.addProperty("mt_msg", "");
        page.addProperty("action_type", actionType);
        page.addProperty("event_name", eventName);
        pages.put(eventType + "\n" + eventData, page);
        return page;
    }

    synchronized JsonObject reply(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        if (apiId.equals("FPT001")) {
            JsonObject event = freePrints.get(GatewayApi.string(request, "activity_id"));
            if (event == null) {
                return GatewayApi.envelope("F", "查無此活動", result);
            }
            String now = java.time.ZonedDateTime.now(OpenPointStandInServer.ZONE).format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            JsonObject shown = event.deepCopy();
            shown.addProperty("event_status", now.compareTo(GatewayApi.string(event, "action_date_s")) < 0 ? "2"
                    : now.compareTo(GatewayApi.string(event, "action_date_e")) > 0 ? "3" : "1");
            return GatewayApi.envelope("S", "", shown);
        }
        if (apiId.equals("SCV001")) {
            String platform = c2cPlatform;
            result.addProperty("url", platform == null ? "" : platform + (platform.contains("?") ? "&" : "?") + "gid=" + member.gid);
            return GatewayApi.envelope("S", "", result);
        }
        JsonObject page = pages.get(GatewayApi.string(request, "event_type") + "\n" + GatewayApi.string(request, "event_data"));
        if (page == null) {
            result.addProperty("mt_msg", "查無此活動");
            result.addProperty("action_type", 0);
            return GatewayApi.envelope("S", "", result);
        }
        return GatewayApi.envelope("S", "", page.deepCopy());
    }
}
