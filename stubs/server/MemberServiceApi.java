/*
 * Stand-in for the app's member service (see OpenPointStandInServer). It speaks the protocol of
 * api.member.MemberApi: a form with client_id and v, v being the call's JSON encrypted with
 * CryptoUtil2's key 3; the reply is the plain JSON of the call's OP model, with errorCode and
 * errorMessage set when the call fails. A member signs in with phone and password (Auth gives a
 * one-time code, AccessToken trades it for an access token); QueryMemberAll carries no member, so
 * it answers for the member who last got an access token. GetVerifyCode draws a new code as an
 * image; InputTermiNo takes that code and a serial the server holds (serial(...)) and credits its
 * points, a wrong code answering HTTP 700. QueryMemberVcode answers a member's vcode;
 * DeleteMember, with the member's password, removes the member; BiometricAuth answers a signed-in
 * member's id. A call not served here answers an error.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

final class MemberServiceApi {
    static final String KEY = "YOUR_AES_KEY_3";

    private final OpenPointStandInServer server;
    private final Map<String, OpenPointStandInServer.Member> codes = new HashMap<>();
    private OpenPointStandInServer.Member lastSignedIn;
    private int status;

    MemberServiceApi(OpenPointStandInServer server) {
        this.server = server;
    }

    void handle(HttpExchange ex, String path, String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String plain = form.containsKey("v") ? Ciphers.decryptGateway(form.get("v"), KEY) : null;
        String call = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        server.called("member " + call);
        if (server.memberData.page(ex, call, form)) {
            return;
        }
        JsonObject reply;
        status = 200;
        if (plain == null || form.get("client_id") == null || form.get("client_id").isEmpty()) {
            reply = error("400", "request cannot be read");
        } else {
            reply = reply(call, JsonParser.parseString(plain).getAsJsonObject());
        }
        reply.addProperty("request_id", Ciphers.randomText(16));
        OpenPointStandInServer.send(ex, status, "application/json; charset=utf-8", reply.toString());
    }

    /** The member of this id when it is the one who last got an access token, else null. */
    synchronized OpenPointStandInServer.Member signedIn(String mid) {
        return lastSignedIn != null && lastSignedIn == server.member(mid) ? lastSignedIn : null;
    }

    private synchronized JsonObject reply(String call, JsonObject request) {
        JsonObject reply = new JsonObject();
        switch (call) {
            case "Auth": {
                OpenPointStandInServer.Member member = server.memberByPhone(GatewayApi.string(request, "phone"));
                if (member == null || member.password == null || !member.password.equals(GatewayApi.string(request, "password"))) {
                    return error("E01", "手機號碼或密碼錯誤");
                }
                String code = Ciphers.randomText(24);
                codes.put(code, member);
                reply.addProperty("code", code);
                reply.addProperty("request_time", OpenPointStandInServer.day(java.time.ZonedDateTime.now(OpenPointStandInServer.ZONE)));
                return reply;
            }
            case "AccessToken": {
                OpenPointStandInServer.Member member = codes.remove(GatewayApi.string(request, "code"));
                if (member == null) {
                    return error("E02", "授權碼無效");
                }
                member.accessToken = Ciphers.randomText(32);
                lastSignedIn = member;
                reply.addProperty("access_token", member.accessToken);
                reply.addProperty("expires", 3600);
                return reply;
            }
            case "QueryMemberAll": {
                if (lastSignedIn == null) {
                    return error("E03", "尚未登入會員");
                }
                reply.addProperty("mid", lastSignedIn.mid);
                reply.addProperty("gid", lastSignedIn.gid);
                reply.addProperty("vcode", Ciphers.md5(lastSignedIn.mid).substring(0, 8));
                return reply;
            }
            case "QueryMemberPhone": {
                String mid = GatewayApi.string(request, "mid");
                OpenPointStandInServer.Member member = mid.isEmpty() ? null : server.member(mid);
                if (member == null || member.phone == null) {
                    return error("E04", "查無此會員");
                }
                reply.addProperty("mid", member.mid);
                reply.addProperty("phone", member.phone);
                reply.addProperty("phone_country", "886");
                return reply;
            }
            case "GetVerifyCode": {
                // The app sends the access token in the slot of the member id.
                OpenPointStandInServer.Member member = server.memberByAccessToken(GatewayApi.string(request, "mid"));
                if (member == null) {
                    return error("E05", "請重新登入會員");
                }
                member.verifyCode = String.valueOf(1000 + new java.util.Random().nextInt(9000));
                reply.addProperty("verify_img", image(member.verifyCode));
                return reply;
            }
            case "InputTermiNo": {
                OpenPointStandInServer.Member member = server.memberByAccessToken(GatewayApi.string(request, "accessToken"));
                if (member == null) {
                    return error("E05", "請重新登入會員");
                }
                if (member.verifyCode == null || !member.verifyCode.equals(GatewayApi.string(request, "verifyCode"))) {
                    status = 700;
                    return error("E06", "驗證碼錯誤");
                }
                member.verifyCode = null;
                Integer points = server.redeem(GatewayApi.string(request, "termiNo"));
                if (points == null) {
                    return error("E07", "序號無效或已使用");
                }
                synchronized (server) {
                    member.points += points;
                }
                server.pointRecord(member.mid, "", true, ZonedDateTime.now(OpenPointStandInServer.ZONE)
                        .format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")), "序號兌換點數", points);
                reply.addProperty("point", String.valueOf(points));
                return reply;
            }
            case "QueryMember":
                return server.vouchers.queryMember(server, request);
            case "QueryMemberCard":
                return server.member(GatewayApi.string(request, "mid")) == null ? error("E04", "查無此會員")
                        : server.cardQuery.memberCards(GatewayApi.string(request, "mid"));
            case "QueryMemberData":
            case "QueryBiometric":
            case "QueryMobileBarcode":
            case "ModifyMobileBarcode":
            case "CheckMemberLimit":
            case "ExtendPwTime":
            case "AuthOut":
                return server.memberData.reply(call, request);
            case "DeleteMemberCard":
                return server.cardQuery.deleteMemberCard(server.memberByAccessToken(GatewayApi.string(request, "accessToken")),
                        GatewayApi.string(request, "password"));
            case "QueryMemberVcode": {
                String mid = GatewayApi.string(request, "mid");
                OpenPointStandInServer.Member member = mid.isEmpty() ? null : server.member(mid);
                if (member == null || member.gid == null) {
                    return error("E04", "查無此會員");
                }
                reply.addProperty("mid", member.mid);
                reply.addProperty("vcode", Ciphers.md5(member.mid).substring(0, 8));
                return reply;
            }
            case "DeleteMember": {
                OpenPointStandInServer.Member member = server.memberByAccessToken(GatewayApi.string(request, "accessToken"));
                if (member == null) {
                    return error("E05", "請重新登入會員");
                } else if (member.password == null || !member.password.equals(GatewayApi.string(request, "password"))) {
                    return error("E08", "密碼錯誤");
                }
                server.remove(member);
                reply.addProperty("mid", member.mid);
                return reply;
            }
            case "BiometricAuth": {
                OpenPointStandInServer.Member member = server.memberByAccessToken(GatewayApi.string(request, "accessToken"));
                if (member == null) {
                    return error("E05", "請重新登入會員");
                }
                reply.addProperty("mid", member.mid);
                return reply;
            }
            default:
                return error("E99", "unknown call " + call);
        }
    }

    /** Base64 of a PNG that shows the digits as seven-segment figures (no font needed). */
    private static String image(String digits) {
        // Segments a..g of each digit, as bits 0..6.
        int[] masks = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] rects = {{2, 0, 12, 3}, {14, 2, 3, 13}, {14, 17, 3, 13}, {2, 30, 12, 3}, {0, 17, 3, 13}, {0, 2, 3, 13}, {2, 15, 12, 3}};
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(24 * digits.length() + 8, 44, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.BLACK);
        for (int i = 0; i < digits.length(); i++) {
            int mask = masks[digits.charAt(i) - '0'];
            for (int seg = 0; seg < 7; seg++) {
                if ((mask >> seg & 1) != 0) {
                    g.fillRect(6 + 24 * i + rects[seg][0], 5 + rects[seg][1], rects[seg][2], rects[seg][3]);
                }
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static JsonObject error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", code);
        reply.addProperty("errorMessage", message);
        return reply;
    }
}
