/*
 * Stand-in for the app's gateway server (see OpenPointStandInServer). It speaks the protocol of
 * api.opxas.OpenPointApi: the body is the request JSON encrypted with CryptoUtil2's key 5 (quoted
 * for the token clients), member fields inside it with key 1; app.api.request.ApiRequest's
 * verifyCode is checked; the reply {rc, rm, result} goes back encrypted the same way. rc "S" is
 * success, "L" asks for a new login, "M" reports maintenance (result.mt_*), "F" a failure.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Strips one pair of surrounding quotes from each gateway request body and decrypts it with the
 * body key; if decryption gives null, the text is parsed and answered as plain JSON. The reply
 * method checks verifyCode only when the request has one. With an rCode shorter than 20
 * characters, only an empty verifyCode passes. It then looks up maintenance by feature_id, falling
 * back to apiId, and answers M with the third entry of the server's maintenance record. LGN001,
 * LGN003, PO2001, OPW011 and OPW017 are answered here, with changes to the member's gid, phone,
 * access token and auth_v made under the server's lock. Every other known apiId goes to an area
 * object on the server, given the member found by the session token, and an unknown one gets F.
 */
final class GatewayApi {
    private final OpenPointStandInServer server;

    GatewayApi(OpenPointStandInServer server) {
        this.server = server;
    }

    void handle(HttpExchange ex, String body) throws IOException {
        String text = body.trim();
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        // CryptoUtil2 sends the plain text when its cipher fails; the reply then goes plain too.
        String plain = Ciphers.decryptGateway(text, Ciphers.BODY_KEY);
        boolean encrypted = plain != null;
        JsonObject request = JsonParser.parseString(encrypted ? plain : text).getAsJsonObject();
        String apiId = string(request, "apiId");
        server.called("gateway " + apiId);
        String reply = reply(apiId, request).toString();
        OpenPointStandInServer.send(ex, 200, "text/plain; charset=utf-8",
                encrypted ? Ciphers.encryptGateway(reply, Ciphers.BODY_KEY) : reply);
    }

    private JsonObject reply(String apiId, JsonObject request) {
        JsonObject result = new JsonObject();
        // md5(md5(time + date + source + token + rCode[5..20) + apiId)), a null token written as "null"
        String rCode = string(request, "rCode");
        String token = request.has("token") ? string(request, "token") : "null";
        String expected = rCode.length() < 20 ? "" : Ciphers.md5(Ciphers.md5(string(request, "time") + string(request, "date")
                + string(request, "source") + token + rCode.substring(5, 20) + apiId));
        if (request.has("verifyCode") && !expected.equals(string(request, "verifyCode"))) {
            return envelope("F", "檢查碼錯誤", result);
        }
        String[] maintenance = server.maintenanceNow(string(request, "feature_id"));
        if (maintenance == null) {
            maintenance = server.maintenanceNow(apiId);
        }
        if (maintenance != null) {
            result.addProperty("mt_msg", maintenance[2]);
            result.addProperty("mt_feature_id", string(request, "feature_id"));
            result.addProperty("mt_param", "");
            result.addProperty("mt_external_url", "");
            return envelope("M", maintenance[2], result);
        }
        switch (apiId) {
            case "LGN001": {
                // mid, mid_phone and mid_gid are encrypted with key 1 (OpenPointApi.encodeParam);
                // the member is the one the member service signed in just before.
                String mid = field(request, "mid");
                OpenPointStandInServer.Member member = server.signedIn(mid);
                if (member == null) {
                    return envelope("F", "會員尚未登入", result);
                }
                synchronized (server) {
                    if (!field(request, "mid_gid").isEmpty()) {
                        member.gid = field(request, "mid_gid");
                    }
                    if (!field(request, "mid_phone").isEmpty()) {
                        member.phone = field(request, "mid_phone");
                    }
                }
                result.addProperty("login_token", server.login(member));
                result.addProperty("non_member_coupon", "");
                return envelope("S", "", result);
            }
            case "LGN003": {
                // The session of LGN001 holds: the token stays, and the member gets a new access
                // token and the auth_v of the client asked for.
                String mid = field(request, "mid");
                OpenPointStandInServer.Member member = server.memberByToken(token);
                if (member == null || !mid.isEmpty() && !mid.equals(member.mid)) {
                    return envelope("L", "", result);
                }
                synchronized (server) {
                    member.accessToken = Ciphers.randomText(32);
                    member.authV.put(string(request, "auth_client"), Ciphers.randomText(32));
                    result.addProperty("access_token", member.accessToken);
                    result.addProperty("auth_v", member.authV.get(string(request, "auth_client")));
                }
                return envelope("S", "", result);
            }
            case "PO2001": {
                OpenPointStandInServer.Member member = server.memberByToken(token);
                if (member == null) {
                    return envelope("L", "", result);
                }
                String points = String.valueOf(member.points);
                result.addProperty("op_points", points);
                result.addProperty("op_points1", points);
                result.addProperty("expired_date1", OpenPointStandInServer.day(
                        java.time.ZonedDateTime.now(OpenPointStandInServer.ZONE).plusYears(1)));
                result.addProperty("reward_points", "0");
                server.points.addExpiring(member.mid, result);
                return envelope("S", "", result);
            }
            case "PO2004":
            case "PO2005":
                return server.points.history(apiId, request, server.memberByToken(token));
            case "CUN102":
                return server.vouchers.transfer(request, server.memberByToken(token), server);
            case "CUN105":
            case "CUN112":
                return server.vouchers.giveToPhone(apiId, request, server.memberByToken(token), server);
            case "CUN202":
            case "CUN206":
                return server.vouchers.markUsed(apiId, request, server.memberByToken(token));
            case "PUC203":
            case "PUC303":
            case "PUC401":
            case "PUC204":
                return server.vouchers.pickupAction(apiId, request, server.memberByToken(token), server);
            case "CRD002":
            case "CRD005":
            case "CRD006":
            case "CRD003":
            case "CRD004":
                return server.giftCards.reply(apiId, request, server.memberByToken(token));
            case "GID002":
            case "GIDT01":
            case "GIDT04":
                return server.points.memberGoods(apiId, request, server.memberByToken(token), server.vouchers);
            case "ITC003":
                return server.points.redeemGiftCode(request, server.memberByToken(token));
            case "CLC003":
                return server.points.redeemCloudCard(request, server.memberByToken(token), server.vouchers);
            case "CLC002":
                return server.points.cloudCardBalances(request, server.memberByToken(token));
            case "OPW011": {
                // The wallet's app token: the member's wallet id, for the auth_v that LGN003 gave.
                OpenPointStandInServer.Member member = server.memberByToken(token);
                if (member == null || !member.authV.containsValue(string(request, "auth_v"))) {
                    return envelope("L", "", result);
                }
                result.addProperty("wallet_mid", "W" + member.mid);
                result.addProperty("is_policy_agree", server.payments.policyAgree(member.mid));
                return envelope("S", "", result);
            }
            case "OPW017": {
                // The wallet's payment history for the dates asked: the session's own wallet only.
                OpenPointStandInServer.Member member = server.memberByToken(token);
                if (member == null || !("W" + member.mid).equals(string(request, "wallet_mid"))) {
                    return envelope("F", "查無此錢包", result);
                }
                result.add("histories", server.walletHistories(string(request, "wallet_mid"),
                        string(request, "cardid"), string(request, "start_time"), string(request, "end_time")));
                return envelope("S", "", result);
            }
            case "OPW002": case "OPW003": case "OPW004": case "OPW008": case "OPW010": case "OPW018": case "OPW021":
            case "OPW000": case "OPW001": case "OPW005": case "OPW007": case "OPW012": case "OPW013": case "OPW014": case "OPW020": case "OPW022":
            case "OPW028": case "OPW029": case "OPW030": case "OPW032": case "OPWA23": case "LMW000": case "LMW001": case "LMW003":
                return server.payments.reply(apiId, request, server.memberByToken(token));
            case "LGN100":
            case "APP001":
            case "GIDC03":
            case "GIDC04":
            case "GIDC01":
            case "GIDC02":
            case "GIDP02":
            case "GIDU01":
            case "LGN002":
            case "ECH001":
                return server.memberData.gateway(apiId, request, server.memberByToken(token));
            case "IBO004":
            case "IBO005":
            case "DES001":
            case "DES002":
            case "GID001":
                return server.services.reply(apiId, request, server.memberByToken(token));
            case "GIDS01":
                return server.gidConfig.reply(request);
            case "NTC001":
            case "NTC005":
                return server.notices.reply(server.memberByToken(token));
            case "HOM002":
            case "HOMS01":
            case "OI2001":
                return server.home.reply(apiId, request, server.memberByToken(token));
            case "GLBS04":
                // A page that is not under maintenance (answered above) may open.
                return envelope("S", "", result);
            case "GLB002":
            case "SCV001":
            case "FPT001":
                return server.activityPages.reply(apiId, request, server.memberByToken(token));
            case "FIN001":
            case "FIN002":
                return server.einvoice.reply(apiId, request, server.memberByToken(token));
            case "CUN007":
            case "PUC003":
            case "PUC004":
                return server.vouchers.reply(apiId, request, server.memberByToken(token));
            case "CUN111":
            case "ECD001":
            case "ECD002":
                return server.transfers.reply(apiId, request, server.memberByToken(token), server);
            case "PAY000":
                return server.walletRelay.reply(request, server.memberByToken(token));
            case "OAF402":
            case "OAF403":
                return server.exchanges.reply(apiId, request, server.memberByToken(token));
            default:
                // A call this server does not serve is refused.
                return envelope("F", "not served: " + apiId, result);
        }
    }

    static JsonObject envelope(String rc, String rm, JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rc", rc);
        reply.addProperty("rm", rm);
        reply.add("result", result);
        return reply;
    }

    /** A member field, encrypted with key 1 by the app; "" when absent. */
    private static String field(JsonObject request, String name) {
        String value = string(request, name);
        String plain = value.isEmpty() ? null : Ciphers.decryptGateway(value, Ciphers.FIELD_KEY);
        return plain != null ? plain : value;
    }

    static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
