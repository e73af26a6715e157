/*
 * Stand-in for the gateway's voucher lists (see OpenPointStandInServer and GatewayApi), built from
 * the vouchers the server holds for each member:
 *  - CUN007, the exchange vouchers of one bucket (exchange_bucket_type "1" exchange, "2" pre-order,
 *    "3" other) and one state group (coupon_status "00" usable, "01" used, transferred or expired),
 *    with the notices of the vouchers listed (their use explained);
 *  - PUC003, the pickup vouchers: asked (coupon_status "00" with pickups left, "01" used up or
 *    expired, "02" given away), answered with a message id, then fetched by that id once.
 * A voucher's state comes from what is stored and the clock: an unused voucher past its end is
 * expired ("5"), one within seven days of it expiring ("6").
 * Acting on them:
 *  - CUN102 gives an exchange voucher (its pincode) to another member: it shows as transferred
 *    ("3"), and the receiver holds it as received; CUN105 (by pincode) and CUN112 (by gift_no) give
 *    one to a phone number (receive_phone, key 1) that is no member's yet, kept for that number;
 *    CUN111 (TransferApi) gives one by gift_no to another member;
 *  - CUN202 / CUN206 mark an exchange voucher (its pincode) used ("Y") or unused again ("N");
 *  - PUC303 describes a pickup voucher; PUC401 turns its sharing on or off (share_code "0": done), and
 *    PUC004 lists the pickups other members share; PUC203 gives counts of pickups to a member, PUC204 to a phone number (receive_phone,
 *    key 1) that is no member's, kept for that number, each pickup one marked transferable (is_can_share "Y");
 *  - /RefundInfo, the refund page of a presale order (its SendId, with the member's Gid, encrypted
 *    with key 3): what is refunded, as HTML;
 *  - the member service's QueryMember finds the member of a phone number for a transfer, once the
 *    verify code of the asking member's image is typed (errorCode "09": no such member).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
    /** The notices of exchange vouchers (CUN007's mall_coupon_notice_list), by voucher. */
    private final Map<JsonObject, JsonObject> notices = new java.util.IdentityHashMap<>();
    /** Refunds of presale orders: SendId to {gid, gift name, amount}. */
    private final Map<String, String[]> refunds = new HashMap<>();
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
        coupon.addProperty("event_id", "M" + Ciphers.randomText(6));
        coupon.addProperty("pincode", Ciphers.encryptGateway(Ciphers.randomDigits(13), Ciphers.FIELD_KEY));
        coupon.addProperty("key_1", Ciphers.encryptGateway(Ciphers.randomDigits(16), Ciphers.FIELD_KEY));
        exchange.computeIfAbsent(mid, k -> new ArrayList<>()).add(coupon);
        return coupon;
    }

    synchronized void notice(JsonObject coupon, String text) {
        JsonObject notice = new JsonObject();
        for (String key : new String[] {"coupon_source", "event_id", "gift_no"}) {
            notice.addProperty(key, GatewayApi.string(coupon, key));
        }
        notice.addProperty("description_back", text);
        notice.addProperty("long_notice", text);
        notices.put(coupon, notice);
    }

    synchronized JsonObject pickup(String mid, String giftName, int count, String end) {
        String id = Ciphers.randomText(12);
        // A day back (the device's zone may lag the server's): the stock check lists a group only once begun.
        String start = ZonedDateTime.now(OpenPointStandInServer.ZONE).minusDays(1).format(TIME);
        JsonObject group = new JsonObject();
        group.addProperty("transation_id", id);
        group.addProperty("group_seq", 1);
        group.addProperty("group_name", giftName);
        group.addProperty("remaining_cnt", count);
        group.addProperty("exchange_date_start", start);
        group.addProperty("exchange_date_end", end);
        group.add("product_list", new JsonArray());
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("transation_id", id);
        coupon.addProperty("gift_name", giftName);
        coupon.addProperty("exchange_date_start", start);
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
            return GatewayApi.envelope("L", "", result);
        }
        String now = ZonedDateTime.now(OpenPointStandInServer.ZONE).format(TIME);
        if (apiId.equals("CUN007")) {
            boolean usable = !"01".equals(GatewayApi.string(request, "coupon_status"));
            String bucket = GatewayApi.string(request, "exchange_bucket_type");
            JsonArray list = new JsonArray();
            JsonArray noticeList = new JsonArray();
            for (JsonObject coupon : exchange.getOrDefault(member.mid, new ArrayList<>())) {
                JsonObject shown = coupon.deepCopy();
                shown.addProperty("coupon_status", state(coupon, now));
                boolean isUsable = "16".contains(GatewayApi.string(shown, "coupon_status"));
                if (bucket.equals(GatewayApi.string(coupon, "exchange_bucket_type")) && isUsable == usable) {
                    list.add(shown);
                    if (notices.containsKey(coupon)) {
                        noticeList.add(notices.get(coupon));
                    }
                }
            }
            result.addProperty("result_code", "S");
            result.add("mall_coupon_list", list);
            result.add("mall_coupon_notice_list", noticeList);
            return GatewayApi.envelope("S", "", result);
        }
        if (apiId.equals("PUC004")) {
            JsonArray list = new JsonArray();
            pickup.forEach((mid, coupons) -> coupons.stream().filter(c -> !mid.equals(member.mid)
                    && GatewayApi.string(c, "is_open_shared").equals("Y")).forEach(c -> {
                        JsonObject shared = c.deepCopy();
                        shared.addProperty("purchase_nickname", mid);
                        list.add(shared);
                    }));
            result.add("coupon_list", list);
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
            return GatewayApi.envelope("F", "查無此筆查詢", result);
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

    /** CUN202 / CUN206 of a signed-in member: the voucher of the pincode marked used or not. */
    synchronized JsonObject markUsed(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        String pincode = GatewayApi.string(request, apiId.equals("CUN202") ? "ech_pincode" : "pincode");
        boolean used = GatewayApi.string(request, "use_status").equals("Y");
        for (JsonObject coupon : exchange.getOrDefault(member.mid, new ArrayList<>())) {
            if (GatewayApi.string(coupon, "pincode").equals(pincode)) {
                ZonedDateTime now = ZonedDateTime.now(OpenPointStandInServer.ZONE);
                coupon.addProperty("coupon_status", used ? "2" : "1");
                coupon.addProperty("used_time", used ? now.format(TIME) : "");
                result.addProperty("use_date", used ? now.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")) + " 已使用" : "");
                return GatewayApi.envelope("S", "", result);
            }
        }
        return GatewayApi.envelope("F", "查無此票券", result);
    }

    /** CUN102 of a signed-in member. */
    synchronized JsonObject transfer(JsonObject request, OpenPointStandInServer.Member member, OpenPointStandInServer server) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        String receiver = GatewayApi.string(request, "receive_mid");
        if (receiver.equals(member.mid) || server.member(receiver) == null) {
            return GatewayApi.envelope("F", "查無此受贈人", result);
        }
        String shared = give(member, "pincode", GatewayApi.string(request, "ech_pincode"), receiver);
        if (shared != null) {
            result.addProperty("share_date", shared);
            result.addProperty("transation_id", server.transfers.keep(member.mid, receiver, GatewayApi.string(request, "ech_pincode")));
            return GatewayApi.envelope("S", "", result);
        }
        return GatewayApi.envelope("F", "查無此票券", result);
    }

    /**
     * The member's usable exchange voucher whose field (pincode or gift_no) is value, given to the
     * holder receiver (a member id, or a phone number for one who is no member): it shows as
     * transferred, and the receiver holds a copy as received. Null when there is no such voucher.
     */
    synchronized String give(OpenPointStandInServer.Member member, String field, String value, String receiver) {
        String now = ZonedDateTime.now(OpenPointStandInServer.ZONE).format(TIME);
        for (JsonObject coupon : exchange.getOrDefault(member.mid, new ArrayList<>())) {
            if (!value.isEmpty() && GatewayApi.string(coupon, field).equals(value) && "16".contains(state(coupon, now))) {
                JsonObject received = coupon.deepCopy();
                coupon.addProperty("coupon_status", "3");
                coupon.addProperty("transfer_time", now);
                received.addProperty("is_receive_coupon", "Y");
                received.addProperty("sender_name", Ciphers.encryptGateway(member.phone == null ? member.mid : member.phone, Ciphers.FIELD_KEY));
                received.addProperty("receive_date", now);
                exchange.computeIfAbsent(receiver, k -> new ArrayList<>()).add(received);
                return now;
            }
        }
        return null;
    }

    /** CUN105 / CUN112 of a signed-in member: a voucher given to a phone number that is no member's. */
    JsonObject giveToPhone(String apiId, JsonObject request, OpenPointStandInServer.Member member, OpenPointStandInServer server) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        String phone = plain(GatewayApi.string(request, "receive_phone"));
        if (!phone.matches("09\\d{8}") || server.memberByPhone(phone) != null) {
            return GatewayApi.envelope("F", "受贈人手機號碼有誤", result);
        }
        String shared = apiId.equals("CUN105") ? give(member, "pincode", GatewayApi.string(request, "ech_pincode"), phone)
                : give(member, "gift_no", GatewayApi.string(request, "gift_no"), phone);
        if (shared == null) {
            return GatewayApi.envelope("F", "查無此票券", result);
        }
        result.addProperty("share_date", shared);
        result.addProperty("transation_id", server.transfers.keep(member.mid, phone,
                GatewayApi.string(request, apiId.equals("CUN105") ? "ech_pincode" : "gift_no")));
        return GatewayApi.envelope("S", "", result);
    }

    private static String plain(String value) {
        String plain = value.isEmpty() ? null : Ciphers.decryptGateway(value, Ciphers.FIELD_KEY);
        return plain != null ? plain : value;
    }

    /** A pickup voucher of the member by its transation_id, or null. */
    private JsonObject pickupOf(String mid, String transactionId) {
        for (JsonObject coupon : pickup.getOrDefault(mid, new ArrayList<>())) {
            if (GatewayApi.string(coupon, "transation_id").equals(transactionId)) {
                return coupon;
            }
        }
        return null;
    }

    /** PUC303, PUC401 and PUC203 of a signed-in member, on the pickup vouchers it names. */
    synchronized JsonObject pickupAction(String apiId, JsonObject request, OpenPointStandInServer.Member member, OpenPointStandInServer server) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        String now = ZonedDateTime.now(OpenPointStandInServer.ZONE).format(TIME);
        if (apiId.equals("PUC203") || apiId.equals("PUC204")) {
            String receiver = apiId.equals("PUC203") ? GatewayApi.string(request, "receive_mid")
                    : plain(GatewayApi.string(request, "receive_phone"));
            JsonArray items = new JsonArray();
            boolean known = apiId.equals("PUC203") ? !receiver.equals(member.mid) && server.member(receiver) != null
                    : receiver.matches("09\\d{8}") && server.memberByPhone(receiver) == null;
            boolean enough = known;
            boolean shareable = true;
            for (com.google.gson.JsonElement e : request.getAsJsonArray("share_item_list")) {
                JsonObject coupon = pickupOf(member.mid, GatewayApi.string(e.getAsJsonObject(), "transation_id"));
                int count = e.getAsJsonObject().get("share_cnt").getAsInt();
                enough &= coupon != null && count > 0 && coupon.get("remaining_cnt").getAsInt() >= count;
                shareable &= coupon == null || GatewayApi.string(coupon, "is_can_share").equals("Y");
            }
            enough &= shareable;
            for (com.google.gson.JsonElement e : request.getAsJsonArray("share_item_list")) {
                JsonObject coupon = pickupOf(member.mid, GatewayApi.string(e.getAsJsonObject(), "transation_id"));
                int count = e.getAsJsonObject().get("share_cnt").getAsInt();
                if (enough) {
                    int left = coupon.get("remaining_cnt").getAsInt() - count;
                    coupon.addProperty("remaining_cnt", left);
                    coupon.getAsJsonArray("coupon_group_list").get(0).getAsJsonObject().addProperty("remaining_cnt", left);
                    coupon.addProperty("transfer_cnt", (coupon.has("transfer_cnt") ? coupon.get("transfer_cnt").getAsInt() : 0) + count);
                    pickup(receiver, GatewayApi.string(coupon, "gift_name"), count, GatewayApi.string(coupon, "exchange_date_end"));
                }
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("remaining_cnt", coupon == null ? 0 : coupon.get("remaining_cnt").getAsInt());
                items.add(item);
            }
            result.addProperty("share_date", now);
            result.addProperty("is_enouph_voucher", enough);
            result.add("item_list", items);
            String refusal = !known ? apiId.equals("PUC204") ? "受贈人手機號碼有誤" : "查無此受贈人" : !shareable ? "此商品無法轉贈" : "提貨券數量不足";
            return GatewayApi.envelope(enough ? "S" : "F", enough ? "" : refusal, result);
        }
        String transactionId = GatewayApi.string(request, apiId.equals("PUC401") ? "Transaction_ID" : "transation_id");
        JsonObject coupon = pickupOf(member.mid, transactionId);
        if (coupon == null) {
            return GatewayApi.envelope("F", "查無此票券", result);
        }
        if (apiId.equals("PUC401")) {
            boolean on = GatewayApi.string(request, "Enable").equals("1");
            coupon.addProperty("is_open_shared", on ? "Y" : "N");
            result.addProperty("share_code", "0");
            return GatewayApi.envelope("S", "", result);
        }
        result.addProperty("transation_id", transactionId);
        result.addProperty("gift_name", GatewayApi.string(coupon, "gift_name"));
        result.addProperty("volume_status", GatewayApi.string(request, "coupon_status"));
        result.addProperty("exchange_date", GatewayApi.string(coupon, "exchange_date_end"));
        result.addProperty("receive_date", GatewayApi.string(coupon, "exchange_date_start"));
        result.addProperty("send_phone", "");
        result.addProperty("description_back", "尚餘 " + coupon.get("remaining_cnt").getAsInt() + " 份可於門市取貨");
        return GatewayApi.envelope("S", "", result);
    }

    /** QueryMember: the member of memberPhone (country code and number), for the member whose verify code was typed. */
    JsonObject queryMember(OpenPointStandInServer server, JsonObject request) {
        JsonObject reply = new JsonObject();
        OpenPointStandInServer.Member asking = server.memberByAccessToken(GatewayApi.string(request, "accessToken"));
        if (asking == null || asking.verifyCode == null || !asking.verifyCode.equals(GatewayApi.string(request, "otp"))) {
            reply.addProperty("errorCode", asking == null ? "E05" : "E06");
            reply.addProperty("errorMessage", asking == null ? "請重新登入會員" : "驗證碼錯誤");
            return reply;
        }
        String phone = GatewayApi.string(request, "memberPhone");
        OpenPointStandInServer.Member found = phone.length() < 9 ? null : server.memberByPhone("0" + phone.substring(phone.length() - 9));
        if (found == null) {
            // The code stays for the same picture: the member may confirm a gift to the number.
            reply.addProperty("errorCode", "09");
            reply.addProperty("errorMessage", "受贈人非會員");
            return reply;
        }
        asking.verifyCode = null;
        reply.addProperty("phone_mid", found.mid);
        return reply;
    }

    synchronized void refund(String sendId, String gid, String giftName, int amount) {
        refunds.put(sendId, new String[] {gid, giftName, String.valueOf(amount)});
    }

    /** POST /RefundInfo: {"data": key-3 text of {"Gid", "SendId"}}; the page of that refund. */
    synchronized String refundPage(String body) {
        String data = Ciphers.decryptGateway(GatewayApi.string(JsonParser.parseString(body).getAsJsonObject(), "data"), "YOUR_AES_KEY_3");
        JsonObject asked = data == null ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
        String[] refund = refunds.get(GatewayApi.string(asked, "SendId"));
        String text = refund == null || !refund[0].equals(GatewayApi.string(asked, "Gid")) ? "查無退貨資訊"
                : refund[1] + " 退款 " + refund[2] + " 元";
        return "<html><body><p>" + text + "</p></body></html>";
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
