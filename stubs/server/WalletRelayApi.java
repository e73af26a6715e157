/*
 * Stand-in for the gateway's wallet-server relay (PAY000; see OpenPointStandInServer and
 * GatewayApi). The request names the wallet's call (wallet_api WA001 init, WA002 bind card, WA003
 * OTP, WA004 resend OTP, WA005 sync, WA010 remove card) and carries the card kit's payload; the
 * wallet's work is the gateway's wallet call of the same number (PaymentApi's OPW001-OPW010 for
 * the signed-in member), and its answer goes back as the wallet speaks it (statusCode "0000" and
 * the payload for the kit, or the call's failure) as text in result.data.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WalletRelayApi {
    private final OpenPointStandInServer server;

    WalletRelayApi(OpenPointStandInServer server) {
        this.server = server;
    }

    JsonObject reply(JsonObject request, OpenPointStandInServer.Member member) {
        String api = GatewayApi.string(request, "wallet_api");
        if (!api.matches("WA0(0[1-5]|10)")) {
            return GatewayApi.envelope("F", "unknown wallet api " + api, new JsonObject());
        }
        JsonObject answer = server.payments.reply("OPW" + api.substring(2), request, member);
        String rc = GatewayApi.string(answer, "rc");
        if (rc.equals("L")) {
            return answer;
        }
        JsonElement result = answer.get("result");
        JsonObject wallet = new JsonObject();
        wallet.addProperty("statusCode", rc.equals("S") ? "0000" : "9999");
        wallet.addProperty("statusMessage", GatewayApi.string(answer, "rm"));
        wallet.addProperty("payload", result == null ? "" : GatewayApi.string(result.getAsJsonObject(), "payload"));
        JsonObject relayed = new JsonObject();
        relayed.addProperty("data", wallet.toString());
        return GatewayApi.envelope("S", "", relayed);
    }
}
