/*
 * Stand-in for the icash card query service (see OpenPointStandInServer), as the older card
 * screens (DrawerICC1-4Activity) speak it. GET /Card/GetMappingDataBank lists the issuing banks
 * (CaDpt, BankName). POST /Login/AppAuth takes a form with AuthCode, the text "icash" + five
 * digits + "666666" encrypted with the zero key; it opens a session and answers RC, RCMsg, SesID
 * and NextIV, the session's key (32 hex digits) encrypted with the zero key. POST /Card/QueryCard
 * takes SesID, CardNo (the card number encrypted with the session's key) and Period (1 the last
 * week, 2 the last month, else every record); it answers the card's balance and transactions, and
 * moves the session to a new key, sent as NextIV encrypted with the key just used. Ciphers are
 * AES/CBC/PKCS#7 with a zero IV and Base64 text; a key of 32 hex digits stands for its 16 bytes.
 * The member service's QueryMemberCard lists a member's cards from here (memberCards), and its
 * DeleteMemberCard removes one (deleteMemberCard). Another path is refused.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public final class CardQueryApi {
    /** How many cards a member may hold. */
    static final int MAX_CARDS = 5;
    private static final String ZERO_KEY = "00000000000000000000000000000000";

    private final OpenPointStandInServer server;
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<String, String> banks = new LinkedHashMap<>();
    /** Session id to the key its next query uses. */
    private final Map<String, String> sessions = new HashMap<>();

    private static final class Card {
        final String mid;
        final int balance;
        final List<String[]> transactions = new ArrayList<>();
        final List<ZonedDateTime> times = new ArrayList<>();

        Card(String mid, int balance) {
            this.mid = mid;
            this.balance = balance;
        }
    }

    CardQueryApi(OpenPointStandInServer server) {
        this.server = server;
    }

    /** A member's icash card and its balance. */
    public synchronized void card(String mid, String cardNo, int balance) {
        cards.put(cardNo, new Card(mid, balance));
    }

    /** A transaction of a card: when, where (merchant and store), the amount (negative paid). */
    public synchronized void transaction(String cardNo, ZonedDateTime time, String merchant, String store, int amount) {
        cards.get(cardNo).transactions.add(new String[] {merchant, store, (amount > 0 ? "+" : "") + amount});
        cards.get(cardNo).times.add(time);
    }

    /** An issuing bank: the card number's first two digits and its name. */
    public synchronized void bank(String code, String name) {
        banks.put(code, name);
    }

    /** QueryMemberCard's answer: the member's cards and how many more the member may add. */
    synchronized JsonObject memberCards(String mid) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Card> e : cards.entrySet()) {
            if (e.getValue().mid.equals(mid)) {
                JsonObject card = new JsonObject();
                card.addProperty("card_no", e.getKey());
                card.addProperty("card_type", "icash");
                list.add(card);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("card_list", list);
        reply.addProperty("card_remaining", MAX_CARDS - list.size());
        return reply;
    }

    /** DeleteMemberCard's answer: the member's card (its number sent as password) is given up. */
    synchronized JsonObject deleteMemberCard(OpenPointStandInServer.Member member, String cardNo) {
        JsonObject reply = new JsonObject();
        Card card = cards.get(cardNo);
        if (member == null || card == null || !card.mid.equals(member.mid)) {
            reply.addProperty("errorCode", "E05");
            reply.addProperty("errorMessage", "查無此卡");
        } else {
            cards.remove(cardNo);
        }
        return reply;
    }

    void handle(HttpExchange ex, String path, String body) throws IOException {
        server.called("icash " + path.substring(path.lastIndexOf('/') + 1));
        String reply;
        if (path.endsWith("/GetMappingDataBank")) {
            reply = bankList().toString();
        } else if (path.equals("/Login/AppAuth")) {
            reply = appAuth(form(body)).toString();
        } else if (path.equals("/Card/QueryCard")) {
            reply = queryCard(form(body)).toString();
        } else {
            OpenPointStandInServer.send(ex, 404, "text/plain", "no such path on the stand-in server");
            return;
        }
        OpenPointStandInServer.send(ex, 200, "application/json; charset=utf-8", reply);
    }

    /** The form's fields; a '+' stays a '+', as the Base64 values are sent unencoded. */
    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private synchronized JsonArray bankList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : banks.entrySet()) {
            JsonObject bank = new JsonObject();
            bank.addProperty("CaDpt", e.getKey());
            bank.addProperty("BankName", e.getValue());
            list.add(bank);
        }
        return list;
    }

    private synchronized JsonObject appAuth(Map<String, String> form) {
        String code = decrypt(form.get("AuthCode"), ZERO_KEY);
        if (code == null || !code.matches("icash\\d{5}666666")) {
            return result("900001", "驗證失敗");
        }
        String sesId = Ciphers.randomText(20);
        String key = newKey();
        sessions.put(sesId, key);
        JsonObject reply = result("000000", "成功");
        reply.addProperty("SesID", sesId);
        reply.addProperty("NextIV", encrypt(key, ZERO_KEY));
        return reply;
    }

    private synchronized JsonObject queryCard(Map<String, String> form) {
        String key = sessions.remove(String.valueOf(form.get("SesID")));
        if (key == null) {
            return result("900002", "連線逾時，請重新查詢");
        }
        String cardNo = decrypt(form.get("CardNo"), key);
        Card card = cardNo == null ? null : cards.get(cardNo);
        if (card == null) {
            return result("900003", "查無此卡");
        }
        ZonedDateTime now = ZonedDateTime.now(OpenPointStandInServer.ZONE);
        String period = String.valueOf(form.get("Period"));
        ZonedDateTime from = period.equals("1") ? now.minusWeeks(1) : period.equals("2") ? now.minusMonths(1) : null;
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
        JsonArray log = new JsonArray();
        for (int i = 0; i < card.transactions.size(); i++) {
            if (from == null || card.times.get(i).isAfter(from)) {
                String[] t = card.transactions.get(i);
                JsonObject record = new JsonObject();
                record.addProperty("Merchant", t[0]);
                record.addProperty("Store", t[1]);
                record.addProperty("TransDateTxLog", card.times.get(i).withZoneSameInstant(OpenPointStandInServer.ZONE).format(format));
                record.addProperty("TransAmt", t[2]);
                record.addProperty("TransType", t[2].startsWith("-") ? "Pay" : "Load");
                log.add(record);
            }
        }
        String sesId = Ciphers.randomText(20);
        String next = newKey();
        sessions.put(sesId, next);
        JsonObject reply = result("000000", "成功");
        reply.addProperty("SesID", sesId);
        reply.addProperty("NextIV", encrypt(next, key));
        reply.addProperty("BalanceAmt", String.valueOf(card.balance));
        reply.addProperty("TransDateTxLog", now.format(format));
        reply.add("ImIsetTxlogAppList", log);
        return reply;
    }

    private static JsonObject result(String rc, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("RC", rc);
        reply.addProperty("RCMsg", message);
        return reply;
    }

    private static String newKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            key.append("0123456789ABCDEF".charAt(new java.security.SecureRandom().nextInt(16)));
        }
        return key.toString();
    }

    private static byte[] keyBytes(String hex) {
        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    private static String encrypt(String text, String key) {
        try {
            return Base64.getEncoder().encodeToString(
                    Ciphers.aes(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), keyBytes(key), new byte[16]));
        } catch (Exception e) {
            return "";
        }
    }

    private static String decrypt(String text, String key) {
        try {
            return new String(Ciphers.aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text), keyBytes(key), new byte[16]),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
