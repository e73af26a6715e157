/*
 * Stand-in for the gateway's voucher transfer (see GatewayApi): CUN111 gives a member's mall
 * voucher (gift_no) to another member (receive_mid). Each transfer gets its own transaction id
 * (transation_id, the gateway's spelling) and the day it was shared; the server keeps the
 * transfers it made.
 */
package server;

import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class TransferApi {
    /** The transfers made: {transation_id, sender mid, receive_mid, gift_no}. */
    private final List<String[]> transfers = new ArrayList<>();

    public synchronized List<String[]> transfers() {
        return new ArrayList<>(transfers);
    }

    /** The reply to a transfer of a signed-in member (null: a new login is asked for). */
    synchronized JsonObject reply(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "login required", result);
        }
        String receiver = GatewayApi.string(request, "receive_mid");
        String giftNo = GatewayApi.string(request, "gift_no");
        if (receiver.isEmpty() || giftNo.isEmpty() || receiver.equals(member.mid)) {
            return GatewayApi.envelope("F", "no such transfer", result);
        }
        String id = Ciphers.randomText(12);
        transfers.add(new String[] {id, member.mid, receiver, giftNo});
        result.addProperty("transation_id", id);
        result.addProperty("share_date", ZonedDateTime.now(OpenPointStandInServer.ZONE)
                .format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        return GatewayApi.envelope("S", "", result);
    }
}
