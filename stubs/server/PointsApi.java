/*
 * Stand-in for the gateway's point calls (see OpenPointStandInServer and GatewayApi), built from
 * the point records the server holds for each member:
 *  - PO2005, the OpenPoint history of one month, and PO2004, the store points card's history of
 *    one reward (reward_id, or "All"): type "1" added, "2" used, "0" both, PAGE records a page,
 *    newest first;
 *  - PO2001's expiring points: op_points_list, op_points_group_list and expiring_info;
 *  - the content file eff_reward_list.json, the store card's rewards, encrypted as the app reads it;
 *  - ITC003, an i-gift code (pincode, encrypted with key 1) redeemed once for its coupon;
 *    /jalleNexApi/Query/QueryInfo_Muti tells each redeemed code's state (no store has used one, so
 *    no pincode_prefix), when its mask is right;
 *  - CLC003, a cloud-card serial redeemed once: result "1", and the member holds its exchange
 *    voucher; an unknown serial gives result "2";
 *  - CLC002, the member's stored-value cloud cards of one search_card_type ("1" happy cards, "2"
 *    digital vouchers): type_list of card_type, card_sn and total_balance;
 *  - GID002, the member benefit banners held, in their order;
 *  - the member goods: GIDT01 lists the events (button_status "2" to get, "1" got, "3" ended),
 *    GIDT04 gets one: the member holds its exchange voucher (is_receive "Y"), once;
 *  - the mission wall: /hub/authorize gives an approval for a token made of its time (bodies
 *    AES-encrypted with a zero key and IV, quoted), /hub/register turns an approval into the
 *    wall's address for the member's vcode.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PointsApi {
    static final int PAGE = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** One record of a member's history: "" for OpenPoint, else the store card's reward id. */
    private static final class Record {
        final String rewardId;
        final boolean added;
        final String time;
        final JsonObject detail = new JsonObject();

        Record(String rewardId, boolean added, String time) {
            this.rewardId = rewardId;
            this.added = added;
            this.time = time;
        }
    }

    private final Map<String, List<Record>> records = new HashMap<>();
    /** Points that expire on a day: {what, yyyyMMdd, points}. */
    private final Map<String, List<String[]>> expiring = new HashMap<>();
    private final JsonArray rewards = new JsonArray();
    /** i-gift codes not yet redeemed: code to {gift name, end}. */
    private final Map<String, String[]> giftCodes = new HashMap<>();
    private final Map<String, String[]> cloudCards = new HashMap<>();
    private final java.util.Set<String> redeemedCodes = new java.util.HashSet<>();
    private final java.util.Set<String> approvals = new java.util.HashSet<>();
    /** Member goods: event id to {name, end}; and who got each. */
    private final Map<String, String[]> goods = new java.util.LinkedHashMap<>();
    private final java.util.Set<String> gotGoods = new java.util.HashSet<>();
    private final JsonArray benefitBanners = new JsonArray();

    synchronized JsonObject record(String mid, String rewardId, boolean added, String time, String what, int points) {
        Record record = new Record(rewardId, added, time);
        LocalDateTime at = LocalDateTime.parse(time, TIME);
        record.detail.addProperty("feild_1", what);
        record.detail.addProperty("feild_4", at.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")));
        record.detail.addProperty("points_symbol", added ? "1" : "2");
        record.detail.addProperty("points_desc", String.valueOf(points));
        records.computeIfAbsent(mid, k -> new ArrayList<>()).add(record);
        return record.detail;
    }

    synchronized void expiring(String mid, String what, String day, int points) {
        expiring.computeIfAbsent(mid, k -> new ArrayList<>()).add(new String[] {what, day, String.valueOf(points)});
    }

    synchronized void reward(String rewardId, String name, String end) {
        JsonObject reward = new JsonObject();
        reward.addProperty("reward_id", rewardId);
        reward.addProperty("name", name);
        reward.addProperty("exchange_date_end", end);
        rewards.add(reward);
    }

    synchronized void giftCode(String code, String giftName, String end) {
        giftCodes.put(code, new String[] {giftName, end});
    }

    synchronized void cloudCard(String serial, String giftName, String end) {
        cloudCards.put(serial, new String[] {giftName, end});
    }

    /** ITC003: the coupon of an i-gift code and its notice; a code redeems once. */
    synchronized JsonObject redeemGiftCode(JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        String pincode = GatewayApi.string(request, "pincode");
        String code = Ciphers.decryptGateway(pincode, Ciphers.FIELD_KEY);
        String[] gift = code == null ? null : giftCodes.remove(code.toUpperCase());
        if (gift == null) {
            return GatewayApi.envelope("F", "查無此 i-gift 序號", result);
        }
        redeemedCodes.add(code.toUpperCase());
        String eventId = "E" + Ciphers.randomText(8);
        String giftNo = Ciphers.randomText(10);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("exchange_bucket_type", "1");
        coupon.addProperty("coupon_source", "2");
        coupon.addProperty("event_id", eventId);
        coupon.addProperty("gift_no", giftNo);
        coupon.addProperty("gift_name", gift[0]);
        coupon.addProperty("exchange_date_start", LocalDateTime.now(OpenPointStandInServer.ZONE).format(TIME));
        coupon.addProperty("exchange_date_end", gift[1]);
        coupon.addProperty("pincode", Ciphers.encryptGateway(code.toUpperCase(), Ciphers.FIELD_KEY));
        JsonObject notice = new JsonObject();
        notice.addProperty("coupon_source", "2");
        notice.addProperty("event_id", eventId);
        notice.addProperty("gift_no", giftNo);
        notice.addProperty("description_back", gift[0]);
        JsonArray coupons = new JsonArray();
        coupons.add(coupon);
        JsonArray notices = new JsonArray();
        notices.add(notice);
        result.add("coupon_list", coupons);
        result.add("coupon_notice_list", notices);
        return GatewayApi.envelope("S", "", result);
    }

    /** QueryInfo_Muti: {apid, querystr: URL-encoded {traceid, pincodes[{pincode, mask}]}}. */
    synchronized String pincodeInfo(String body) {
        com.google.gson.JsonElement parsed = com.google.gson.JsonParser.parseString(body.trim());
        JsonObject request = (parsed.isJsonPrimitive() ? com.google.gson.JsonParser.parseString(parsed.getAsString()) : parsed).getAsJsonObject();
        JsonObject query = com.google.gson.JsonParser.parseString(java.net.URLDecoder.decode(GatewayApi.string(request, "querystr"),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        String traceId = GatewayApi.string(query, "traceid");
        JsonArray results = new JsonArray();
        for (com.google.gson.JsonElement e : query.getAsJsonArray("pincodes")) {
            String code = GatewayApi.string(e.getAsJsonObject(), "pincode");
            boolean masked = Ciphers.md5("YOUR_PINCODE_MASK_PREFIX" + traceId + code + "YOUR_PINCODE_MASK_SUFFIX")
                    .equalsIgnoreCase(GatewayApi.string(e.getAsJsonObject(), "mask"));
            if (masked && redeemedCodes.contains(code)) {
                JsonObject item = new JsonObject();
                item.addProperty("coupon_code", code);
                item.addProperty("status", "S");
                item.addProperty("pincode_prefix", "");
                item.addProperty("pincode_suffix", "");
                results.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("traceid", traceId);
        reply.addProperty("status", "S");
        reply.addProperty("message", "");
        reply.add("results", results);
        return reply.toString();
    }

    /** Each member's stored-value cloud cards: {card_type, card_sn, total_balance}. */
    private final Map<String, List<JsonObject>> balanceCards = new HashMap<>();

    synchronized void balanceCard(String mid, int cardType, String serial, int balance) {
        JsonObject card = new JsonObject();
        card.addProperty("card_type", cardType);
        card.addProperty("card_sn", serial);
        card.addProperty("total_balance", balance);
        balanceCards.computeIfAbsent(mid, k -> new ArrayList<>()).add(card);
    }

    /** CLC002 of a signed-in member. */
    synchronized JsonObject cloudCardBalances(JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        int type = request.has("search_card_type") ? request.get("search_card_type").getAsInt() : 0;
        JsonArray list = new JsonArray();
        balanceCards.getOrDefault(member.mid, new ArrayList<>()).stream()
                .filter(c -> c.get("card_type").getAsInt() == type).forEach(list::add);
        result.add("type_list", list);
        result.addProperty("my_custom_request_type", type);
        return GatewayApi.envelope("S", "", result);
    }

    /** CLC003: a held serial becomes the member's exchange voucher. */
    JsonObject redeemCloudCard(JsonObject request, OpenPointStandInServer.Member member, VoucherApi vouchers) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        String[] card;
        synchronized (this) {
            card = cloudCards.remove(GatewayApi.string(request, "cardsn"));
        }
        if (card == null) {
            result.addProperty("result", "2");
            result.addProperty("resultMsg", "查無此卡片");
        } else {
            vouchers.exchange(member.mid, "1", card[0], card[1]);
            result.addProperty("result", "1");
            result.addProperty("resultMsg", "");
        }
        return GatewayApi.envelope("S", "", result);
    }

    /** PO2004 / PO2005 of a signed-in member. */
    synchronized JsonObject history(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        String type = GatewayApi.string(request, "type");
        String month = GatewayApi.string(request, "month");
        String rewardId = apiId.equals("PO2005") ? "" : GatewayApi.string(request, "reward_id");
        String pageText = GatewayApi.string(request, "page");
        int page = pageText.isEmpty() ? 1 : Integer.parseInt(pageText);
        if (!type.equals("2")) {
            result.add("reward_month_list", months(member.mid, rewardId, true, month, page));
        }
        if (!type.equals("1")) {
            result.add("used_month_list", months(member.mid, rewardId, false, month, page));
        }
        return GatewayApi.envelope("S", "", result);
    }

    private JsonArray months(String mid, String rewardId, boolean added, String month, int page) {
        List<Record> found = new ArrayList<>();
        for (Record record : records.getOrDefault(mid, new ArrayList<>())) {
            boolean ofReward = rewardId.equals("All") ? !record.rewardId.isEmpty() : rewardId.equals(record.rewardId);
            if (ofReward && record.added == added && record.time.startsWith(month)) {
                found.add(record);
            }
        }
        found.sort(Comparator.comparing((Record r) -> r.time).reversed());
        JsonArray months = new JsonArray();
        int pages = (found.size() + PAGE - 1) / PAGE;
        if (page > pages) {
            return months;
        }
        JsonArray details = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            JsonObject detail = found.get(i).detail.deepCopy();
            detail.addProperty("sort", i + 1);
            detail.addProperty("page", String.valueOf(page));
            detail.addProperty("total_pages", String.valueOf(pages));
            details.add(detail);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("year", Integer.parseInt(month.substring(0, 4)));
        entry.addProperty("month", Integer.parseInt(month.substring(4, 6)));
        entry.add("point_details", details);
        months.add(entry);
        return months;
    }

    /** PO2001's expiring points of the member, soonest first; within 30 days in red ("2"). */
    synchronized void addExpiring(String mid, JsonObject result) {
        List<String[]> lots = new ArrayList<>(expiring.getOrDefault(mid, new ArrayList<>()));
        lots.sort(Comparator.comparing((String[] lot) -> lot[1]));
        JsonArray list = new JsonArray();
        JsonArray sums = new JsonArray();
        String soon = LocalDate.now(OpenPointStandInServer.ZONE).plusDays(30).format(DAY);
        for (int i = 0; i < lots.size(); i++) {
            String date = LocalDate.parse(lots.get(i)[1], DAY).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            JsonObject detail = new JsonObject();
            detail.addProperty("sort", i + 1);
            detail.addProperty("feild_1", lots.get(i)[0]);
            detail.addProperty("feild_2", date);
            detail.addProperty("expired_points", lots.get(i)[2]);
            list.add(detail);
            JsonObject sum = new JsonObject();
            sum.addProperty("font_color", lots.get(i)[1].compareTo(soon) <= 0 ? "2" : "1");
            sum.addProperty("expired_date", date);
            sum.addProperty("expired_points", lots.get(i)[2]);
            sums.add(sum);
        }
        JsonArray groups = new JsonArray();
        if (!lots.isEmpty()) {
            JsonObject group = new JsonObject();
            group.addProperty("group_sort", 1);
            group.addProperty("group_name", "OPENPOINT");
            group.add("expired_sum_list", sums);
            groups.add(group);
            result.addProperty("expiring_info", lots.get(0)[2] + " 點將於 " + list.get(0).getAsJsonObject().get("feild_2").getAsString() + " 到期");
        }
        result.add("op_points_group_list", groups);
        result.add("op_points_list", list);
    }

    synchronized void memberGood(String eventId, String name, String end) {
        goods.put(eventId, new String[] {name, end});
    }

    synchronized void benefitBanner(String title, String featureId, String activityParam, String imageUrl) {
        JsonObject banner = new JsonObject();
        banner.addProperty("ibo_s_homebanner_id", benefitBanners.size() + 1);
        banner.addProperty("title", title);
        banner.addProperty("feature_id", featureId);
        banner.addProperty("activity_param", activityParam);
        banner.addProperty("external_url", "");
        banner.addProperty("sort", benefitBanners.size() + 1);
        banner.addProperty("img_url", imageUrl);
        benefitBanners.add(banner);
    }

    /** GIDT01 and GIDT04 of a signed-in member; GID002. */
    synchronized JsonObject memberGoods(String apiId, JsonObject request, OpenPointStandInServer.Member member, VoucherApi vouchers) {
        JsonObject result = new JsonObject();
        if (apiId.equals("GID002")) {
            result.add("list", benefitBanners.deepCopy());
            return GatewayApi.envelope("S", "", result);
        }
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        String now = LocalDateTime.now(OpenPointStandInServer.ZONE).format(TIME);
        if (apiId.equals("GIDT01")) {
            JsonArray list = new JsonArray();
            int sort = 0;
            for (Map.Entry<String, String[]> good : goods.entrySet()) {
                JsonObject event = new JsonObject();
                event.addProperty("event_id", good.getKey());
                event.addProperty("event_name", good.getValue()[0]);
                event.addProperty("event_date_e", good.getValue()[1]);
                event.addProperty("event_sort", ++sort);
                event.addProperty("button_status", gotGoods.contains(member.mid + good.getKey()) ? "1"
                        : good.getValue()[1].compareTo(now) < 0 ? "3" : "2");
                list.add(event);
            }
            result.add("list", list);
            return GatewayApi.envelope("S", "", result);
        }
        String eventId = GatewayApi.string(request, "event_id");
        String[] good = goods.get(eventId);
        boolean first = good != null && good[1].compareTo(now) >= 0 && gotGoods.add(member.mid + eventId);
        if (first) {
            vouchers.exchange(member.mid, "1", good[0], good[1]);
        }
        result.addProperty("is_receive", first ? "Y" : "N");
        result.addProperty("alert_title", first ? "領取成功" : "無法領取");
        result.addProperty("alert_msg", first ? good[0] + " 已存入我的票券" : "已領取過或活動已結束");
        // MemberGoodActivity's dialogs read the text as the result's message (mt_msg).
        result.addProperty("mt_msg", GatewayApi.string(result, "alert_msg"));
        result.addProperty("feature_id", first ? "IDP01B01P1S0" : "");
        return GatewayApi.envelope("S", "", result);
    }

    /** POST /hub/authorize and /hub/register of the mission wall. */
    synchronized void missionWall(HttpExchange ex, String path, String body, String address) throws IOException {
        String quoted = body.trim().replaceAll("^\"|\"$", "");
        JsonObject request;
        try {
            request = com.google.gson.JsonParser.parseString(new String(Ciphers.aes(javax.crypto.Cipher.DECRYPT_MODE,
                    java.util.Base64.getDecoder().decode(quoted), new byte[16], new byte[16]), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            OpenPointStandInServer.send(ex, 400, "text/plain", "body cannot be read");
            return;
        }
        JsonObject reply = new JsonObject();
        if (path.endsWith("/authorize")) {
            String dt = GatewayApi.string(request, "dt");
            boolean valid = Ciphers.md5("TOKEN_PREFIX_PLACEHOLDER" + dt + "TOKEN_SUFFIX_PLACEHOLDER").equals(GatewayApi.string(request, "token"));
            String approval = valid ? Ciphers.randomText(20) : "";
            if (valid) {
                approvals.add(approval);
            }
            reply.addProperty("approval", approval);
            reply.addProperty("status_code", valid ? "0000" : "9001");
            try {
                OpenPointStandInServer.send(ex, 200, "application/json", "\"" + java.util.Base64.getEncoder().encodeToString(Ciphers.aes(javax.crypto.Cipher.ENCRYPT_MODE,
                        reply.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), new byte[16], new byte[16])) + "\"");
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
            return;
        }
        boolean approved = approvals.remove(GatewayApi.string(request, "approval"));
        reply.addProperty("status", approved ? 1 : 0);
        reply.addProperty("url", approved ? address + "/hub/wall?destination=" + GatewayApi.string(request, "destination")
                + "&vcode=" + GatewayApi.string(request, "vcode") : "");
        OpenPointStandInServer.send(ex, 200, "application/json", reply.toString());
    }

    /** eff_reward_list.json: every reward held, encrypted with the gateway's body key. */
    synchronized void rewardList(HttpExchange ex) throws IOException {
        JsonObject file = new JsonObject();
        file.add("eff_reward_list", rewards);
        OpenPointStandInServer.send(ex, 200, "application/json; charset=utf-8", Ciphers.encryptGateway(file.toString(), Ciphers.BODY_KEY));
    }
}
