/*
 * Stand-in for the app's notice and bill servers (see OpenPointStandInServer and GatewayApi),
 * built from what tests give the server:
 *  - NTC001, a member's notices: records[{push_id, push_date (yyyyMMddHHmmss), push_title,
 *    push_content, push_type, feature_id, activity_param, url, img, sn}], newest first; NTC005
 *    (the notices' content) answers the same records;
 *  - POST /api_cp/paytime/, the ibon bills of the member whose gid the Authorization header names
 *    (cpid, cpsec, gid as a query string): {Status "0000", Message, TraceID, ResponseID,
 *    Result[{BusinessType, BusinessID, Title, Image, CreateDate, Amount, InfoData, EntryID,
 *    TradeID}]}; an unknown gid is refused. BusinessType names the business the bill is from,
 *    CreateDate comes as the bill row shows it (yyyy/MM/dd HH:mm), and InfoData, which the row
 *    shows in its amount line, tells the amount.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NoticeApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final OpenPointStandInServer server;
    private final Map<String, List<JsonObject>> notices = new HashMap<>();
    private final Map<String, List<JsonObject>> bills = new HashMap<>();
    private int serial;

    NoticeApi(OpenPointStandInServer server) {
        this.server = server;
    }

    /** A notice to a member, sent now; it opens the page featureId (with its parameter and address). */
    public JsonObject notice(String mid, String title, String content, String featureId, String activityParam, String url) {
        return notice(mid, null, title, content, featureId, activityParam, url);
    }

    /** A notice of a push type (the app counts "推播類型:廣發" and "推播類型:偏好設定" as activity notices). */
    public synchronized JsonObject notice(String mid, String pushType, String title, String content, String featureId, String activityParam, String url) {
        JsonObject record = new JsonObject();
        record.addProperty("push_id", "N" + Ciphers.randomText(10));
        record.addProperty("push_date", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(TIME));
        record.addProperty("push_title", title);
        record.addProperty("push_content", content);
        record.addProperty("push_type", pushType);
        record.addProperty("feature_id", featureId);
        record.addProperty("activity_param", activityParam);
        record.addProperty("url", url);
        record.addProperty("img", server.address() + "/content/images/notice.png");
        record.addProperty("sn", ++serial);
        notices.computeIfAbsent(mid, k -> new ArrayList<>()).add(0, record);
        return record;
    }

    /** A bill of a member (by gid) from a business (its name) to pay at ibon, created now; its trade id is returned in the object. */
    public synchronized JsonObject bill(String gid, String business, String title, int amount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("BusinessType", business);
        bill.addProperty("BusinessID", "B" + Ciphers.randomText(6));
        bill.addProperty("Title", title);
        bill.addProperty("Image", server.address() + "/content/images/bill.png");
        bill.addProperty("CreateDate", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")));
        bill.addProperty("Amount", String.valueOf(amount));
        bill.addProperty("InfoData", "應繳金額 $" + amount);
        bill.addProperty("EntryID", "E" + Ciphers.randomText(10));
        bill.addProperty("TradeID", "T" + Ciphers.randomText(12));
        bills.computeIfAbsent(gid, k -> new ArrayList<>()).add(bill);
        return bill;
    }

    /** The member's notices, newest first. */
    synchronized List<JsonObject> notices(String mid) {
        return new ArrayList<>(notices.getOrDefault(mid, new ArrayList<>()));
    }

    /** NTC001 of a signed-in member (null: a new login is asked for). */
    synchronized JsonObject reply(OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        JsonArray records = new JsonArray();
        notices.getOrDefault(member.mid, new ArrayList<>()).forEach(records::add);
        result.add("records", records);
        return GatewayApi.envelope("S", "", result);
    }

    void payTime(HttpExchange ex) throws IOException {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        String gid = "";
        for (String pair : authorization == null ? new String[0] : authorization.split("&")) {
            if (pair.startsWith("gid=")) {
                gid = pair.substring(4);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("TraceID", Ciphers.randomText(12));
        reply.addProperty("ResponseID", Ciphers.randomText(12));
        if (server.memberByGid(gid) == null) {
            reply.addProperty("Status", "0401");
            reply.addProperty("Message", "查無此會員");
        } else {
            JsonArray result = new JsonArray();
            synchronized (this) {
                bills.getOrDefault(gid, new ArrayList<>()).forEach(result::add);
            }
            reply.addProperty("Status", "0000");
            reply.addProperty("Message", "");
            reply.add("Result", result);
        }
        OpenPointStandInServer.send(ex, 200, "application/json; charset=utf-8", reply.toString());
    }
}
