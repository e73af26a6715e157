/*
 * Stand-in for the payment framework's server (see OpenPointStandInServer), speaking the protocol
 * of app.keyexchange, netrequest and app.net.signature with the ciphers of crypto.IcpCrypto:
 *  - GetDefaultPucCert hands out the server's default RSA public key;
 *  - ExchangePucCert takes the app's public key (RSA-encrypted with the default key) and answers
 *    with a session key pair's public key, as Base64 of JSON;
 *  - GenerateAES (RSA with the session key, or AES with the current key for a refresh) answers
 *    with a new AES key, IV and EncKeyID, as Base64 of JSON;
 *  - every other call carries EncData (AES/CBC with that key and IV), X-iCP-EncKeyID,
 *    X-iCP-ServerPubCertID and X-iCP-Signature (SHA256withRSA over EncData with the app's key);
 *    the reply {RtnCode, RtnMsg, EncData} is AES-encrypted and signed (X-iCP-Signature over the
 *    body with the session key).
 * RtnCode 1 is success; 1007 (unknown server key or bad signature) and 1009/1010 (unknown or
 * expired AES key) go back unsigned, which the app raises and answers with a new key exchange.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PublicKey;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class WalletApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final int DEFAULT_CERT_ID = 1;

    private final OpenPointStandInServer server;
    private final KeyPair defaultKeys = Ciphers.rsaKeyPair();
    private final Map<Long, Session> sessions = new HashMap<>();
    private long lastId = 100;

    /** One app's keys: the server key pair handed to it, its public key, its current AES key. */
    private static final class Session {
        long certId;
        KeyPair keys;
        PublicKey client;
        long encKeyId;
        String aesKey;
        String aesIv;
        ZonedDateTime aesExpire;
    }

    WalletApi(OpenPointStandInServer server) {
        this.server = server;
    }

    void handle(HttpExchange ex, String path, String body) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals("GetDefaultPucCert")) {
            JsonObject reply = status(1, "");
            reply.addProperty("DefaultPubCertID", DEFAULT_CERT_ID);
            reply.addProperty("DefaultPubCert", Ciphers.publicKeyText(defaultKeys.getPublic()));
            send(ex, reply, null);
            return;
        }
        String encData = encData(ex, body);
        try {
            if (name.equals("ExchangePucCert")) {
                exchange(ex, encData);
                return;
            }
            Session session;
            synchronized (this) {
                session = sessions.get(header(ex, "X-iCP-ServerPubCertID"));
            }
            if (session == null || encData == null
                    || !Ciphers.verify(session.client, encData.getBytes(StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("X-iCP-Signature"))) {
                send(ex, status(1007, "RSA key unknown"), null);
            } else if (name.equals("GenerateAES")) {
                generateAes(ex, session, encData);
            } else if (header(ex, "X-iCP-EncKeyID") != session.encKeyId) {
                send(ex, status(1009, "AES key unknown"), null);
            } else if (ZonedDateTime.now(OpenPointStandInServer.ZONE).isAfter(session.aesExpire)) {
                send(ex, status(1010, "AES key expired"), null);
            } else {
                byte[] plain = Ciphers.aes(javax.crypto.Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encData),
                        session.aesKey.getBytes(), session.aesIv.getBytes());
                JsonObject request = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject decrypted = result(name, request, session.certId);
                // A refused call carries its RtnCode and RtnMsg (PaymentApi).
                JsonElement code = decrypted.remove("RtnCode");
                JsonElement message = code == null ? null : decrypted.remove("RtnMsg");
                JsonObject reply = status(code == null ? 1 : code.getAsInt(), message == null ? "" : message.getAsString());
                String result = decrypted.toString();
                reply.addProperty("EncData", Base64.getEncoder().encodeToString(Ciphers.aes(javax.crypto.Cipher.ENCRYPT_MODE,
                        result.getBytes(StandardCharsets.UTF_8), session.aesKey.getBytes(), session.aesIv.getBytes())));
                send(ex, reply, session);
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            send(ex, status(1009, "cannot decrypt: " + e), null);
        }
    }

    private void exchange(HttpExchange ex, String encData) throws IOException, GeneralSecurityException {
        if (header(ex, "X-iCP-DefaultPubCertID") != DEFAULT_CERT_ID || encData == null) {
            send(ex, status(1007, "default key unknown"), null);
            return;
        }
        JsonObject request = JsonParser.parseString(new String(Ciphers.rsaDecrypt(defaultKeys.getPrivate(), encData),
                StandardCharsets.UTF_8)).getAsJsonObject();
        Session session = new Session();
        session.client = Ciphers.publicKey(GatewayApi.string(request, "ClientPubCert"));
        session.keys = Ciphers.rsaKeyPair();
        synchronized (this) {
            session.certId = ++lastId;
            sessions.put(session.certId, session);
        }
        ZonedDateTime now = ZonedDateTime.now(OpenPointStandInServer.ZONE);
        JsonObject dec = new JsonObject();
        dec.addProperty("ServerPubCertID", session.certId);
        dec.addProperty("ServerPubCert", Ciphers.publicKeyText(session.keys.getPublic()));
        dec.addProperty("ExpireDate", now.plusDays(1).format(TIME));
        dec.addProperty("Timestamp", now.format(TIME));
        JsonObject reply = status(1, "");
        reply.addProperty("EncData", Base64.getEncoder().encodeToString(dec.toString().getBytes(StandardCharsets.UTF_8)));
        send(ex, reply, null);
    }

    private void generateAes(HttpExchange ex, Session session, String encData) throws IOException, GeneralSecurityException {
        byte[] plain;
        try {
            plain = Ciphers.rsaDecrypt(session.keys.getPrivate(), encData);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            if (session.aesKey == null) {
                throw e;
            }
            // The refresh (EncryptingRequestMapper) sends the request under the current AES key.
            plain = Ciphers.aes(javax.crypto.Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encData),
                    session.aesKey.getBytes(), session.aesIv.getBytes());
        }
        JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        ZonedDateTime now = ZonedDateTime.now(OpenPointStandInServer.ZONE);
        synchronized (this) {
            session.encKeyId = ++lastId;
            session.aesKey = Ciphers.randomText(32);
            session.aesIv = Ciphers.randomText(16);
            session.aesExpire = now.plusDays(1);
        }
        JsonObject dec = new JsonObject();
        dec.addProperty("EncKeyID", session.encKeyId);
        dec.addProperty("AES_Key", session.aesKey);
        dec.addProperty("AES_IV", session.aesIv);
        dec.addProperty("ExpireDate", session.aesExpire.format(TIME));
        dec.addProperty("Timestamp", now.format(TIME));
        JsonObject reply = status(1, "");
        reply.addProperty("EncData", Base64.getEncoder().encodeToString(dec.toString().getBytes(StandardCharsets.UTF_8)));
        send(ex, reply, session);
    }

    /**
     * Forgets the AES key IDs handed out: a call under one gets 1009 until the app asks for a new
     * key (the renewal, sent under the old key, is still read).
     */
    public synchronized void forgetAesKeys() {
        sessions.values().forEach(session -> session.encKeyId = 0);
    }

    /** Signs the replies of every key session with a new key pair that no app was given. */
    public synchronized void changeSigningKeys() {
        sessions.values().forEach(session -> session.keys = Ciphers.rsaKeyPair());
    }

    /** What an app encrypted with the AES key of its key session (ServerPubCertID), as JSON; null when it is not. */
    synchronized JsonObject decrypt(long certId, String encData) {
        Session session = sessions.get(certId);
        try {
            return session == null || session.aesKey == null ? null : JsonParser.parseString(new String(Ciphers.aes(javax.crypto.Cipher.DECRYPT_MODE,
                    Base64.getDecoder().decode(encData), session.aesKey.getBytes(), session.aesIv.getBytes()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** The decrypted reply (ResDec*) of a call, built from its request. */
    private JsonObject result(String name, JsonObject request, long certId) {
        JsonObject paid = server.payments.framework(name, request, certId);
        if (paid != null) {
            return paid;
        }
        JsonObject result = new JsonObject();
        result.addProperty("Timestamp", ZonedDateTime.now(OpenPointStandInServer.ZONE).format(TIME));
        if (name.equals("getAppXmlSetting")) {
            // c001/c002: the socket's address and JWT key; c003 "0" turns the socket off, as this
            // stand-in has no Socket.IO server.
            result.addProperty("xml", "<root><conf id=\"c001\">" + server.address() + "</conf><conf id=\"c002\">"
                    + Ciphers.randomText(32) + "</conf><conf id=\"c003\">0</conf>" + server.walletIdentity.appXml(server.address()) + "</root>");
        } else if (name.equals("GetMaintainStatus")) {
            JsonArray items = new JsonArray();
            for (String featureId : server.maintenanceIds()) {
                String[] now = server.maintenanceNow(featureId);
                JsonObject item = new JsonObject();
                item.addProperty("ItemID", featureId);
                item.addProperty("ItemName", featureId);
                item.addProperty("Status", now != null ? 2 : 1);
                item.addProperty("Description", now != null ? now[2] : "");
                items.add(item);
            }
            items.addAll(server.payments.maintainItems());
            result.add("ItemList", items);
        }
        JsonObject identity = server.walletIdentity.reply(name, request);
        identity = identity != null ? identity : WalletSecurityApi.reply(server, name, request, certId);
        if (name.equals("UserCodeLogin") && identity != null && !identity.has("RtnCode")) {
            // The payment calls on this key session act for the account that logged in.
            server.payments.signIn(certId, server.payments.account(GatewayApi.string(request, "UserCode")));
            WalletSecurityApi.loggedIn(server.walletIdentity, request, certId);
        }
        if (identity != null) {
            identity.addProperty("Timestamp", result.get("Timestamp").getAsString());
            return identity;
        }
        if (!name.equals("getAppXmlSetting") && !name.equals("GetMaintainStatus")) {
            // A call no part serves is refused.
            result.addProperty("RtnCode", 9001);
            result.addProperty("RtnMsg", "不支援的功能：" + name);
        }
        return result;
    }

    private static JsonObject status(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("RtnCode", code);
        reply.addProperty("RtnMsg", message);
        return reply;
    }

    private static void send(HttpExchange ex, JsonObject reply, Session signer) throws IOException {
        String body = reply.toString();
        if (signer == null) {
            OpenPointStandInServer.send(ex, 200, "application/json; charset=utf-8", body);
        } else {
            OpenPointStandInServer.send(ex, 200, "application/json; charset=utf-8", body,
                    "X-iCP-Signature", Ciphers.sign(signer.keys.getPrivate(), body.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static long header(HttpExchange ex, String name) {
        try {
            return Long.parseLong(ex.getRequestHeaders().getFirst(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The EncData field of a form body, or of a multipart body's part of that name. */
    private static String encData(HttpExchange ex, String body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            int name = body.indexOf("name=\"EncData\"");
            if (name < 0) {
                return null;
            }
            int start = body.indexOf("\r\n\r\n", name) + 4;
            return body.substring(start, body.indexOf("\r\n--", start)).trim();
        }
        for (String pair : body.split("&")) {
            if (pair.startsWith("EncData=")) {
                return URLDecoder.decode(pair.substring("EncData=".length()), "UTF-8");
            }
        }
        return null;
    }
}
