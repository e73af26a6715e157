/*
 * Stand-in for the gift cards (shop cards) of the gateway and of the card balance service (see
 * OpenPointStandInServer and GatewayApi), built from the physical cards the server holds: a
 * 16-character number on the top barcode, an 8-character code on the bottom one, a kind and a
 * balance. The card numbers and codes come encrypted with key 1, as the app sends them.
 *  - CRD002 connects a card to the member who scanned both codes (once; a card of another member
 *    is refused); CRD005 recovers a card the member already holds; the result carries the card's
 *    kind and its balance (key 1);
 *  - CRD006 tells the kind of a card of the member;
 *  - CRD003 removes a card (card_no) from the member, who may connect it again; CRD004 lists the
 *    cards the member holds (card_record: card_no with key 1, type, kind, event_id, distance_id);
 *  - /jalleNexApi/Query/QueryCardInfo_Muti gives the balance of each card number asked for, when
 *    its mask (md5 of prefix, trace id, number, suffix) is right.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

final class GiftCardApi {
    /** Card number to {code, type, kind, balance, event id, owner mid}. */
    private final Map<String, String[]> cards = new HashMap<>();

    /** A card, or a card's new kind and balance (its owner stays). */
    synchronized void card(String number, String code, String type, int balance) {
        String owner = cards.containsKey(number) ? cards.get(number)[5] : "";
        cards.put(number, new String[] {code, type, "1", String.valueOf(balance), "E" + type, owner});
    }

    /** A card connected to a member already (on another device, say). */
    synchronized void holder(String number, String mid) {
        cards.get(number)[5] = mid;
    }

    /** Whether a member holds the card. */
    synchronized boolean holds(String mid, String number) {
        return cards.containsKey(number) && cards.get(number)[5].equals(mid);
    }

    synchronized JsonObject reply(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        String now = ZonedDateTime.now(OpenPointStandInServer.ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        if (apiId.equals("CRD004")) {
            JsonArray records = new JsonArray();
            cards.forEach((no, held) -> {
                if (held[5].equals(member.mid)) {
                    JsonObject record = new JsonObject();
                    record.addProperty("card_no", Ciphers.encryptGateway(no, Ciphers.FIELD_KEY));
                    record.addProperty("type", held[1]);
                    record.addProperty("kind", held[2]);
                    record.addProperty("event_id", held[4]);
                    record.addProperty("distance_id", "");
                    records.add(record);
                }
            });
            result.addProperty("last_update_date", now);
            result.add("card_record", records);
            return GatewayApi.envelope("S", "", result);
        }
        String number = plain(GatewayApi.string(request, "card_no"));
        String[] card = cards.get(number);
        if (apiId.equals("CRD003")) {
            if (card == null || !card[5].equals(member.mid)) {
                return GatewayApi.envelope("F", "查無此卡片", result);
            }
            card[5] = "";
            return GatewayApi.envelope("S", "", result);
        }
        if (card == null || !card[0].equals(plain(GatewayApi.string(request, "code_2")))) {
            return GatewayApi.envelope("F", "查無此卡片，請確認條碼", result);
        }
        boolean owned = card[5].equals(member.mid);
        if (apiId.equals("CRD002") ? !card[5].isEmpty() && !owned : !owned) {
            return GatewayApi.envelope("F", "此卡片已由其他會員綁定", result);
        }
        card[5] = member.mid;
        result.addProperty("last_update_date", now);
        result.addProperty("value", card[3]);
        if (!apiId.equals("CRD006")) {
            result.addProperty("balance", Ciphers.encryptGateway(card[3], Ciphers.FIELD_KEY));
        }
        if (!apiId.equals("CRD005")) {
            result.addProperty("type", card[1]);
            result.addProperty("kind", card[2]);
            result.addProperty("event_id", card[4]);
            result.addProperty("distance_id", "");
        }
        return GatewayApi.envelope("S", "", result);
    }

    /** QueryCardInfo_Muti: {apid, querystr: URL-encoded {traceid, cardnos[{cardno, mask}]}}. */
    synchronized String balances(String body) {
        String text = body.trim();
        JsonElement parsed = JsonParser.parseString(text);
        JsonObject request = (parsed.isJsonPrimitive() ? JsonParser.parseString(parsed.getAsString()) : parsed).getAsJsonObject();
        JsonObject query = JsonParser.parseString(URLDecoder.decode(GatewayApi.string(request, "querystr"), StandardCharsets.UTF_8)).getAsJsonObject();
        String traceId = GatewayApi.string(query, "traceid");
        JsonArray results = new JsonArray();
        for (JsonElement e : query.getAsJsonArray("cardnos")) {
            String number = GatewayApi.string(e.getAsJsonObject(), "cardno");
            String[] card = cards.get(number);
            boolean masked = Ciphers.md5("YOUR_CARD_MASK_PREFIX" + traceId + number + "YOUR_CARD_MASK_SUFFIX")
                    .equalsIgnoreCase(GatewayApi.string(e.getAsJsonObject(), "mask"));
            JsonObject item = new JsonObject();
            item.addProperty("status", card != null && masked ? "S" : "F");
            item.addProperty("card_no", number);
            item.addProperty("balance", card != null && masked ? card[3] : "");
            results.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("traceid", traceId);
        reply.addProperty("status", "S");
        reply.addProperty("message", "");
        reply.add("results", results);
        return reply.toString();
    }

    private static String plain(String value) {
        String plain = value.isEmpty() ? null : Ciphers.decryptGateway(value, Ciphers.FIELD_KEY);
        return plain != null ? plain : value;
    }
}
