package app.openpoint.ui;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import crypto.Base64Codec;
import crypto.IcpCrypto;

/**
 * The signed body that wallet web pages are posted: the payload's JSON text under "data" and its
 * SHA256withRSA signature (the API key pair's, as the framework's requests are signed) under
 * "signature". Signing throws while the key pair has not been made.
 */
public final class SignedPayloadEncoder {

    private SignedPayloadEncoder() {
    }

    public static JSONObject buildSignedPayload(JsonObject payload) throws JSONException {
        String data = payload.toString();
        JSONObject signed = new JSONObject();
        signed.put("data", data);
        signed.put("signature", IcpCrypto.signData(new Base64Codec().signingKey, data.getBytes(StandardCharsets.UTF_8)));
        return signed;
    }
}
