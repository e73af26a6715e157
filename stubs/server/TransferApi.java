/*
 * Stand-in for the gateway's voucher transfer (see GatewayApi): CUN111 gives a member's mall
 * voucher (gift_no, one the member holds and may still use) to another member the server knows
 * (receive_mid), as VoucherApi's CUN102 does: the voucher shows as transferred and the receiver
 * holds it. Each transfer, this one and VoucherApi's, gets its own transaction id (transation_id,
 * the gateway's spelling) and the day it was shared; the server keeps the transfers it made.
 * The e-cards a transfer's message may carry: ECD002 lists the card images of a business_type
 * (e_card_m with its img_data), ECD001 makes a card of one image (img_id) with the sender's
 * nick_name and content, kept by the server, and answers its address (e_card_url).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class TransferApi {
    /** The transfers made: {transation_id, sender mid, receive_mid, gift_no}. */
    private final List<String[]> transfers = new ArrayList<>();
    /** The e-card images: {business_type, img_id}. */
    private final List<String[]> images = new ArrayList<>();
    /** The e-cards made: card id to {mid, img_id, nick_name, content}. */
    public final java.util.Map<String, String[]> cards = new java.util.HashMap<>();

    /** An e-card image of a business type. */
    public synchronized void image(String businessType, String imageId) {
        images.add(new String[] {businessType, imageId});
    }

    public synchronized List<String[]> transfers() {
        return new ArrayList<>(transfers);
    }

    /** Keeps a transfer the server made (CUN111 here, CUN102, CUN105 and CUN112 in VoucherApi): its new transation_id. */
    synchronized String keep(String sender, String receiver, String voucher) {
        String id = Ciphers.randomText(12);
        transfers.add(new String[] {id, sender, receiver, voucher});
        return id;
    }

    /** The reply to a transfer of a signed-in member (null: a new login is asked for). */
    synchronized JsonObject reply(String apiId, JsonObject request, OpenPointStandInServer.Member member, OpenPointStandInServer server) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        if (apiId.equals("ECD002")) {
            String type = GatewayApi.string(request, "business_type");
            JsonArray data = new JsonArray();
            for (String[] image : images) {
                if (image[0].equals(type)) {
                    JsonObject img = new JsonObject();
                    img.addProperty("sort", data.size() + 1);
                    img.addProperty("img_id", image[1]);
                    img.addProperty("app_img_url", server.address() + "/content/images/" + image[1] + ".png");
                    data.add(img);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("business_type", type);
            group.add("img_data", data);
            JsonArray groups = new JsonArray();
            groups.add(group);
            result.add("e_card_m", groups);
            return GatewayApi.envelope("S", "", result);
        }
        if (apiId.equals("ECD001")) {
            String imageId = GatewayApi.string(request, "img_id");
            if (images.stream().noneMatch(i -> i[1].equals(imageId))) {
                return GatewayApi.envelope("F", "查無此賀卡圖片", result);
            }
            String id = Ciphers.randomText(12);
            cards.put(id, new String[] {member.mid, imageId, GatewayApi.string(request, "nick_name"), GatewayApi.string(request, "content")});
            result.addProperty("e_card_url", server.address() + "/content/ecard/" + id);
            return GatewayApi.envelope("S", "", result);
        }
        String receiver = GatewayApi.string(request, "receive_mid");
        String giftNo = GatewayApi.string(request, "gift_no");
        if (receiver.equals(member.mid) || server.member(receiver) == null) {
            return GatewayApi.envelope("F", "查無此受贈人", result);
        }
        String shared = server.vouchers.give(member, "gift_no", giftNo, receiver);
        if (shared == null) {
            return GatewayApi.envelope("F", "查無此票券", result);
        }
        result.addProperty("transation_id", keep(member.mid, receiver, giftNo));
        result.addProperty("share_date", shared);
        return GatewayApi.envelope("S", "", result);
    }
}
