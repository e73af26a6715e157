/*
 * Stand-in for the gateway's voucher lists (see OpenPointStandInServer and GatewayApi), built from
 * the vouchers the server holds for each member:
 *  - CUN007, the exchange vouchers of one bucket (exchange_bucket_type "1" exchange, "2" pre-order,
 *    "3" other) and one state group (coupon_status "00" usable, "01" used, transferred or expired);
 *  - PUC003, the pickup vouchers: asked (coupon_status "00" with pickups left, "01" used up or
 *    expired, "02" given away), answered with a message id, then fetched by that id once.
 * A voucher's state comes from what is stored and the clock: an unused voucher past its end is
 * expired ("5"), one within seven days of it expiring ("6").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class VoucherApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Map<String, List<JsonObject>> exchange = new HashMap<>();
    private final Map<String, List<JsonObject>> pickup = new HashMap<>();
    /** Pickup queries asked and not yet fetched: message id to {mid, coupon_status}. */
    private final Map<String, String[]> queries = new HashMap<>();

    synchronized JsonObject exchange(String mid, String bucketType, String giftName, String end) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("exchange_bucket_type", bucketType);
        coupon.addProperty("gift_name", giftName);
        coupon.addProperty("gift_no", Ciphers.randomText(10));
        coupon.addProperty("exchange_date_start", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(TIME));
        coupon.addProperty("exchange_date_end", end);
        coupon.addProperty("coupon_status", "1");
        exchange.computeIfAbsent(mid, k -> new ArrayList<>()).add(coupon);
        return coupon;
    }

    synchronized JsonObject pickup(String mid, String giftName, int count, String end) {
        String id = Ciphers.randomText(12);
        JsonObject group = new JsonObject();
        group.addProperty("transation_id", id);
        group.addProperty("group_seq", 1);
        group.addProperty("group_name", giftName);
        group.addProperty("remaining_cnt", count);
        group.addProperty("exchange_date_end", end);
        group.add("product_list", new JsonArray());
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("transation_id", id);
        coupon.addProperty("gift_name", giftName);
        coupon.addProperty("exchange_date_start", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(TIME));
        coupon.addProperty("exchange_date_end", end);
        coupon.addProperty("pack_cnt", count);
        coupon.addProperty("remaining_cnt", count);
        coupon.add("coupon_group_list", groups);
        pickup.computeIfAbsent(mid, k -> new ArrayList<>()).add(coupon);
        return coupon;
    }

    /** The member's pickup vouchers (for the presale basket barcode, PresaleBasketApi). */
    synchronized List<JsonObject> pickups(String mid) {
        return new ArrayList<>(pickup.getOrDefault(mid, new ArrayList<>()));
    }

    /** The reply to a voucher list call of a signed-in member (null: a new login is asked for). */
    synchronized JsonObject reply(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "login required", result);
        }
        String now = ZonedDateTime.now(OpenPointStandInServer.ZONE).format(TIME);
        if (apiId.equals("CUN007")) {
            boolean usable = !"01".equals(GatewayApi.string(request, "coupon_status"));
            String bucket = GatewayApi.string(request, "exchange_bucket_type");
            JsonArray list = new JsonArray();
            for (JsonObject coupon : exchange.getOrDefault(member.mid, new ArrayList<>())) {
                JsonObject shown = coupon.deepCopy();
                shown.addProperty("coupon_status", state(coupon, now));
                boolean isUsable = "16".contains(GatewayApi.string(shown, "coupon_status"));
                if (bucket.equals(GatewayApi.string(coupon, "exchange_bucket_type")) && isUsable == usable) {
                    list.add(shown);
                }
            }
            result.addProperty("result_code", "1");
            result.add("mall_coupon_list", list);
            result.add("mall_coupon_notice_list", new JsonArray());
            return GatewayApi.envelope("S", "", result);
        }
        String messageId = GatewayApi.string(request, "message_id");
        if (messageId.isEmpty()) {
            messageId = Ciphers.randomText(16);
            queries.put(messageId, new String[] {member.mid, GatewayApi.string(request, "coupon_status")});
            result.addProperty("message_id", messageId);
            return GatewayApi.envelope("S", "", result);
        }
        String[] query = queries.remove(messageId);
        if (query == null || !query[0].equals(member.mid)) {
            return GatewayApi.envelope("F", "no such query", result);
        }
        JsonArray list = new JsonArray();
        for (JsonObject coupon : pickup.getOrDefault(member.mid, new ArrayList<>())) {
            boolean expired = GatewayApi.string(coupon, "exchange_date_end").compareTo(now) < 0;
            boolean left = coupon.get("remaining_cnt").getAsInt() > 0;
            boolean given = coupon.has("transfer_cnt") && coupon.get("transfer_cnt").getAsInt() > 0;
            String group = given && query[1].equals("02") ? "02" : left && !expired ? "00" : "01";
            if (group.equals(query[1])) {
                list.add(coupon);
            }
        }
        result.add("coupon_list", list);
        return GatewayApi.envelope("S", "", result);
    }

    /** The coupon_status an exchange voucher shows now. */
    private static String state(JsonObject coupon, String now) {
        String status = GatewayApi.string(coupon, "coupon_status");
        String end = GatewayApi.string(coupon, "exchange_date_end");
        if (!status.equals("1") || end.isEmpty()) {
            return status;
        }
        if (end.compareTo(now) < 0) {
            return "5";
        }
        String week = ZonedDateTime.now(OpenPointStandInServer.ZONE).plusDays(7).format(TIME);
        return end.compareTo(week) < 0 ? "6" : "1";
    }
}
