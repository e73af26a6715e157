/*
 * Stand-in for the other version's exchange lists (its CaseExchangeGetDetail and
 * CaseExchangeUpdateSingle), built from the exchange vouchers the server holds for each member:
 *  - OAF402 (gateway): the member's game ("opgame") or gift ("membergift") vouchers in one state,
 *    exchange_type and coupon_status ("00" unused, "01" used, "02" expired); OAF403 marks one (its
 *    voucher code, ech_pincode) used (use_status "Y") or unused again ("N");
 *  - the mall's FrontendVoucher/GetMemberVoucher and CheckSingleVoucher, asked with the member's
 *    opMall auth_v (LGN003) in the Authorization header; another token is refused with the mall's
 *    credential message. The list names VoucherType ("0" or "1") and VoucherStatus ("0" unused,
 *    "1" used, "2" expired, past its ExchangeEndDate); the check tells one PinCode's use, SetUsed
 *    marks it (IsUsed "Y"/"N") and ShareToFriend gives it to another member (ReceiveMid), who then
 *    holds it;
 *  - the gift pin-code service's QueryInfo: when one game or gift voucher's pin code was exchanged
 *    (exchange_date yyyyMMdd, exchange_time HHmmss; empty while unused).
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExchangeApi {
    private static final DateTimeFormatter MALL_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    /** Each member's game and gift vouchers (OAF402 records, with their exchange_type and state). */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** Each member's mall vouchers (MemberVoucher fields, with the list's ListType). */
    private final Map<String, List<JsonObject>> mallVouchers = new HashMap<>();

    /**
     * A game or gift voucher of the member, unused, its pin code a number of 13 digits; the caller
     * may set its other fields (type_code "14" a CODE_128 barcode, "3x" a gift code, ...).
     */
    public synchronized JsonObject record(String mid, String exchangeType, String title, String typeCode) {
        JsonObject record = new JsonObject();
        record.addProperty("exchange_type", exchangeType);
        record.addProperty("state", "00");
        record.addProperty("voucher_no", Ciphers.randomText(10));
        record.addProperty("voucher_code", Ciphers.randomDigits(13));
        record.addProperty("type_code", typeCode);
        record.addProperty("content", Ciphers.randomDigits(13));
        record.addProperty("title", title);
        record.addProperty("date_time", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        record.addProperty("time", record.get("date_time").getAsString());
        record.addProperty("remain_volume", "1");
        record.addProperty("transfer_flag", "N");
        records.computeIfAbsent(mid, k -> new ArrayList<>()).add(record);
        return record;
    }

    /** A mall voucher of the member in list "0" or "1", unused until its end (yyyy/MM/dd HH:mm:ss). */
    public synchronized JsonObject mallVoucher(String mid, String listType, int voucherType, String name, String end) {
        JsonObject voucher = new JsonObject();
        voucher.addProperty("ListType", listType);
        voucher.addProperty("ActivityItemName", name);
        voucher.addProperty("ExchangeStartDate", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(MALL_TIME));
        voucher.addProperty("ExchangeEndDate", end);
        voucher.addProperty("IsUsed", false);
        voucher.addProperty("PinCode", Ciphers.randomDigits(16));
        voucher.addProperty("VoucherType", voucherType);
        voucher.addProperty("VoucherBarcodeType", "0");
        voucher.addProperty("BarCode1", Ciphers.randomDigits(13));
        mallVouchers.computeIfAbsent(mid, k -> new ArrayList<>()).add(voucher);
        return voucher;
    }

    /** A voucher used now: its state "01", its exchange time kept for the pin-code query. */
    public synchronized void use(JsonObject record) {
        record.addProperty("state", "01");
        record.addProperty("used_at", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
    }

    /** OAF402 and OAF403 for a signed-in member (null: a new login is asked for). */
    synchronized JsonObject reply(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        if (apiId.equals("OAF403")) {
            for (JsonObject record : records.getOrDefault(member.mid, new ArrayList<>())) {
                if (GatewayApi.string(record, "voucher_code").equals(GatewayApi.string(request, "ech_pincode"))) {
                    if (GatewayApi.string(request, "use_status").equals("Y")) {
                        use(record);
                    } else {
                        record.addProperty("state", "00");
                        record.remove("used_at");
                    }
                    return GatewayApi.envelope("S", "", result);
                }
            }
            return GatewayApi.envelope("F", "查無此票券", result);
        }
        String type = GatewayApi.string(request, "exchange_type");
        String state = GatewayApi.string(request, "coupon_status");
        JsonArray list = new JsonArray();
        for (JsonObject record : records.getOrDefault(member.mid, new ArrayList<>())) {
            if (type.equals(GatewayApi.string(record, "exchange_type")) && state.equals(GatewayApi.string(record, "state"))) {
                list.add(record);
            }
        }
        result.add("records", list);
        return GatewayApi.envelope("S", "", result);
    }

    /** The mall's voucher calls; reply holds IsSuccess and Message, payload the decrypted MID_V. */
    synchronized void mall(OpenPointStandInServer server, String path, String token, String payload, JsonObject request, JsonObject reply) {
        OpenPointStandInServer.Member member = server.member(GatewayApi.string(JsonParser.parseString(payload).getAsJsonObject(), "MID"));
        if (member == null || token == null || !token.equals(member.authV.get("opMall"))) {
            reply.addProperty("IsSuccess", false);
            reply.addProperty("Message", "登入憑證驗證失敗");
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (request.has("Parameters") && request.get("Parameters").isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray("Parameters")) {
                params.put(GatewayApi.string(e.getAsJsonObject(), "Key"), GatewayApi.string(e.getAsJsonObject(), "Value"));
            }
        }
        String now = ZonedDateTime.now(OpenPointStandInServer.ZONE).format(MALL_TIME);
        if (path.endsWith("/SetUsed") || path.endsWith("/ShareToFriend")) {
            JsonObject voucher = null;
            for (JsonObject v : mallVouchers.getOrDefault(member.mid, new ArrayList<>())) {
                if (GatewayApi.string(v, "PinCode").equals(params.get("PinCode")) && !(v.has("IsShared") && v.get("IsShared").getAsBoolean())) {
                    voucher = v;
                }
            }
            boolean share = path.endsWith("/ShareToFriend");
            String receiver = params.getOrDefault("ReceiveMid", "");
            if (voucher == null || share && (receiver.equals(member.mid) || server.member(receiver) == null)) {
                reply.addProperty("IsSuccess", false);
                reply.addProperty("Message", voucher == null ? "查無此兌換券" : "查無此會員");
                return;
            }
            if (share) {
                JsonObject copy = voucher.deepCopy();
                mallVouchers.computeIfAbsent(receiver, k -> new ArrayList<>()).add(copy);
                voucher.addProperty("IsShared", true);
                voucher.addProperty("SharedDate", now);
            } else {
                boolean used = "Y".equals(params.get("IsUsed"));
                voucher.addProperty("IsUsed", used);
                voucher.addProperty("UsedDate", used ? now : "");
            }
            JsonObject element = new JsonObject();
            element.addProperty("Result", true);
            element.addProperty("ExcuteTime", now);
            reply.add("Element", element);
            return;
        }
        if (path.endsWith("/CheckSingleVoucher")) {
            for (JsonObject voucher : mallVouchers.getOrDefault(member.mid, new ArrayList<>())) {
                if (GatewayApi.string(voucher, "PinCode").equals(params.get("PinCode"))) {
                    JsonObject element = new JsonObject();
                    element.add("IsUsed", voucher.get("IsUsed"));
                    element.addProperty("UsedTime", GatewayApi.string(voucher, "UsedDate").replaceAll("[^0-9]", ""));
                    reply.add("Element", element);
                }
            }
            if (!reply.has("Element")) {
                reply.addProperty("IsSuccess", false);
                reply.addProperty("Message", "查無此兌換券");
            }
        } else if (path.endsWith("/GetMemberVoucher")) {
            JsonArray list = new JsonArray();
            for (JsonObject voucher : mallVouchers.getOrDefault(member.mid, new ArrayList<>())) {
                boolean used = voucher.get("IsUsed").getAsBoolean() || voucher.has("IsShared") && voucher.get("IsShared").getAsBoolean();
                String state = used ? "1" : GatewayApi.string(voucher, "ExchangeEndDate").compareTo(now) < 0 ? "2" : "0";
                if (GatewayApi.string(voucher, "ListType").equals(params.get("VoucherType")) && state.equals(params.get("VoucherStatus"))) {
                    list.add(voucher);
                }
            }
            reply.add("Element", list);
        } else {
            reply.addProperty("IsSuccess", false);
            reply.addProperty("Message", "unknown call " + path);
        }
    }

    /** QueryInfo: {apid, querystr: URL-encoded {traceid, pincodes[{pincode, mask}]}}, one pin code. */
    synchronized String pincode(String body) {
        JsonElement parsed = JsonParser.parseString(body.trim());
        JsonObject request = (parsed.isJsonPrimitive() ? JsonParser.parseString(parsed.getAsString()) : parsed).getAsJsonObject();
        JsonObject query = JsonParser.parseString(URLDecoder.decode(GatewayApi.string(request, "querystr"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject asked = query.getAsJsonArray("pincodes").get(0).getAsJsonObject();
        String code = GatewayApi.string(asked, "pincode");
        boolean masked = Ciphers.md5("YOUR_PINCODE_MASK_PREFIX" + GatewayApi.string(query, "traceid") + code + "YOUR_PINCODE_MASK_SUFFIX")
                .equalsIgnoreCase(GatewayApi.string(asked, "mask"));
        JsonObject reply = new JsonObject();
        reply.addProperty("traceid", GatewayApi.string(query, "traceid"));
        reply.addProperty("status", "F");
        reply.addProperty("message", "查無此序號");
        for (List<JsonObject> list : records.values()) {
            for (JsonObject record : list) {
                if (masked && code.equals(GatewayApi.string(record, "voucher_code"))) {
                    String usedAt = GatewayApi.string(record, "used_at");
                    reply.addProperty("status", "S");
                    reply.addProperty("message", "");
                    reply.addProperty("pincode", code);
                    reply.addProperty("exchange_date", usedAt.isEmpty() ? "" : usedAt.substring(0, 8));
                    reply.addProperty("exchange_time", usedAt.isEmpty() ? "" : usedAt.substring(8));
                }
            }
        }
        return reply.toString();
    }
}
