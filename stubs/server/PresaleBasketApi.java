/*
 * Stand-in for the mall's presale basket barcode (POST .../api/FrontendVoucherBarcode/
 * GetPresalePickedBasketBarcode; see OpenPointStandInServer's mall replies), for the member that
 * MID_V names with the member's vcode: the PickList of
 * {TransactionID, GroupID, Qty} is checked against the member's pickup vouchers (VoucherApi), and
 * the Element answers one barcode for the whole basket, IsEnoughOfVoucher when every group has
 * that many pickups left, and each item's ActuallyQty.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

final class PresaleBasketApi {
    private final OpenPointStandInServer server;

    PresaleBasketApi(OpenPointStandInServer server) {
        this.server = server;
    }

    /** Whether the decrypted MID_V names a member (MID) with the vcode the member service gives it (VCode). */
    boolean member(String payload) {
        JsonObject sent = JsonParser.parseString(payload).getAsJsonObject();
        String mid = GatewayApi.string(sent, "MID");
        return server.member(mid) != null && Ciphers.md5(mid).substring(0, 8).equals(GatewayApi.string(sent, "VCode"));
    }

    /** payload: the decrypted MID_V of the request, which names the member (MID). */
    JsonObject barcode(String payload, JsonObject request) {
        String mid = GatewayApi.string(JsonParser.parseString(payload).getAsJsonObject(), "MID");
        JsonArray picked = request.has("PickList") && request.get("PickList").isJsonArray() ? request.getAsJsonArray("PickList") : new JsonArray();
        boolean enough = picked.size() > 0;
        String name = "";
        JsonArray volumes = new JsonArray();
        for (JsonElement e : picked) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int qty = item.get("Qty").getAsInt();
            JsonObject group = group(mid, GatewayApi.string(item, "TransactionID"), GatewayApi.string(item, "GroupID"));
            int left = group == null ? 0 : group.get("remaining_cnt").getAsInt();
            enough &= qty <= left;
            name = group == null ? name : GatewayApi.string(group, "group_name");
            item.addProperty("ActuallyQty", Math.min(qty, left));
            volumes.add(item);
        }
        JsonObject element = new JsonObject();
        element.addProperty("ActivityItemName", name);
        element.addProperty("ExchangeDate", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
        element.addProperty("BarCode1", enough ? "PB" + Ciphers.randomText(14).toUpperCase() : "");
        element.addProperty("ActivityItemType", 1);
        element.addProperty("VoucherType", 1);
        element.addProperty("VoucherDisplayType", 1);
        element.add("VolumeList", volumes);
        element.addProperty("IsEnoughOfVoucher", enough);
        element.addProperty("VoucherBarcodeType", "1");
        return element;
    }

    private JsonObject group(String mid, String transactionId, String groupId) {
        for (JsonObject coupon : server.vouchers.pickups(mid)) {
            for (JsonElement g : coupon.getAsJsonArray("coupon_group_list")) {
                JsonObject group = g.getAsJsonObject();
                if (transactionId.equals(GatewayApi.string(group, "transation_id")) && groupId.equals(GatewayApi.string(group, "group_seq"))) {
                    return group;
                }
            }
        }
        return null;
    }
}
