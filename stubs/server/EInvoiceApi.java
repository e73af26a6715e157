/*
 * Stand-in for the e-invoice services the app reaches (see OpenPointStandInServer and
 * GatewayApi), built from the carriers tests give the server:
 *  - the government's phone barcode carriers through the gateway: FIN001 looks a carrier up by
 *    phone and verification code (phoneNo, verificationCode, encrypted as member fields) and
 *    answers its mobilebarCode; FIN002 accepts a barcode that is a carrier (mobilebarCode);
 *  - the invoice platform of the invoice library (under /e-invoice/), for the member whose gid the
 *    GID value (the app's openRequest, JSON) names, any other GID refused: api/scan?invoice=&GID=
 *    keeps a paper invoice's QR text for the member, api/captcha?GID= gives a new code as an image,
 *    api/nfc-bind?GID= binds a transit card (carrierCardType, carrierCardCode) when the form's
 *    captcha is that code; another path is refused. Each answers {statusCode, title, msg}; "200"
 *    is success.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EInvoiceApi {
    /** The left QR code of an e-invoice: number, ROC date, random code, amounts, buyer, seller. */
    private static final String INVOICE_QR = "[A-Z]{2}\\d{8}\\d{7}\\d{4}[0-9a-fA-F]{16}\\d{8}\\d{8}.{24}.*";

    private final OpenPointStandInServer server;
    private final Map<String, String[]> phoneCarriers = new HashMap<>();
    private final Map<String, List<String>> invoices = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** The transit cards bound as carriers, by requester (GID): type and card code. */
    private final Map<String, List<String>> cards = new LinkedHashMap<>();

    EInvoiceApi(OpenPointStandInServer server) {
        this.server = server;
    }

    /** A phone barcode carrier of the government platform: phone, its verification code, the barcode. */
    public synchronized void phoneCarrier(String phone, String verificationCode, String barcode) {
        phoneCarriers.put(barcode, new String[] {phone, verificationCode});
    }

    /** The paper invoices kept for a member (by gid). */
    public synchronized List<String> invoices(String gid) {
        return new ArrayList<>(invoices.getOrDefault(gid, new ArrayList<>()));
    }

    /** The code of the last captcha image a member (by gid) got. */
    public synchronized String captcha(String gid) {
        return captchas.get(gid);
    }

    public synchronized List<String> cards(String gid) {
        return new ArrayList<>(cards.getOrDefault(gid, new ArrayList<>()));
    }

    synchronized JsonObject reply(String apiId, JsonObject request, OpenPointStandInServer.Member member) {
        JsonObject result = new JsonObject();
        if (member == null) {
            return GatewayApi.envelope("L", "", result);
        }
        if (apiId.equals("FIN002")) {
            boolean known = phoneCarriers.containsKey(GatewayApi.string(request, "mobilebarCode"));
            return GatewayApi.envelope(known ? "S" : "F", known ? "" : "查無此手機條碼載具", result);
        }
        String phone = field(request, "phoneNo");
        String code = field(request, "verificationCode");
        for (Map.Entry<String, String[]> carrier : phoneCarriers.entrySet()) {
            if (carrier.getValue()[0].equals(phone) && carrier.getValue()[1].equals(code)) {
                result.addProperty("mobilebarCode", carrier.getKey());
                return GatewayApi.envelope("S", "", result);
            }
        }
        return GatewayApi.envelope("F", "手機號碼或驗證碼錯誤", result);
    }

    void handle(HttpExchange ex, String path, String body) throws IOException {
        Map<String, String> query = OpenPointStandInServer.query(ex);
        OpenPointStandInServer.Member member;
        try {
            member = server.memberByGid(GatewayApi.string(JsonParser.parseString(query.getOrDefault("GID", "")).getAsJsonObject(), "gid"));
        } catch (RuntimeException notJson) {
            member = null;
        }
        String gid = member == null ? null : member.gid;
        JsonObject reply = new JsonObject();
        if (member == null || !path.matches("/e-invoice/api/(captcha|scan|nfc-bind)")) {
            OpenPointStandInServer.send(ex, 404, "text/plain", member == null ? "no such member" : "no such path on the stand-in server");
            return;
        }
        if (path.endsWith("/api/captcha")) {
            String code = Ciphers.randomText(4);
            synchronized (this) {
                captchas.put(gid, code);
            }
            OpenPointStandInServer.sendPng(ex, OpenPointStandInServer.picture(80, 30, Color.WHITE, Color.BLACK, code, 10, 20));
            return;
        }
        synchronized (this) {
            if (path.endsWith("/api/scan")) {
                String invoice = query.getOrDefault("invoice", "");
                List<String> kept = invoices.computeIfAbsent(gid, k -> new ArrayList<>());
                if (!invoice.matches(INVOICE_QR)) {
                    answer(reply, "400", "登錄失敗", "發票資料格式有誤，請手動輸入！");
                } else if (kept.stream().anyMatch(i -> i.startsWith(invoice.substring(0, 17)))) {
                    answer(reply, "409", "登錄失敗", "發票 " + invoice.substring(0, 10) + " 已登錄");
                } else {
                    kept.add(invoice);
                    answer(reply, "200", "登錄成功", "發票 " + invoice.substring(0, 10) + " 已存入");
                }
            } else {
                Map<String, String> form = new HashMap<>();
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                String card = form.getOrDefault("carrierCardCode", "");
                if (card.isEmpty() || !form.getOrDefault("captcha", "").equalsIgnoreCase(captchas.remove(gid))) {
                    answer(reply, "400", "綁定失敗", "圖形驗證碼錯誤");
                } else {
                    cards.computeIfAbsent(gid, k -> new ArrayList<>()).add(form.get("carrierCardType") + ":" + card);
                    answer(reply, "200", "綁定成功", form.getOrDefault("carrierCardName", "") + "載具歸戶完成");
                }
            }
        }
        OpenPointStandInServer.send(ex, 200, "application/json; charset=utf-8", reply.toString());
    }

    private static void answer(JsonObject reply, String status, String title, String msg) {
        reply.addProperty("statusCode", status);
        reply.addProperty("title", title);
        reply.addProperty("msg", msg);
    }

    /** A member field, encrypted with key 1 by the app. */
    private static String field(JsonObject request, String name) {
        String value = GatewayApi.string(request, name);
        String plain = value.isEmpty() ? null : Ciphers.decryptGateway(value, Ciphers.FIELD_KEY);
        return plain != null ? plain : value;
    }
}
