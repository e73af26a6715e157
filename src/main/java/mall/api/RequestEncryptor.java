/*
 * Turns a small JSON payload of member ids, a verify code and the current GMT+08:00 time into an
 * encrypted, URL-encoded string. encodeRequest fills MID_V and VCode and uses AES-CBC;
 * encodeEmptyRequest leaves them empty and uses AES-GCM. Both go through buildEncodedPayload,
 * which stamps the time, reads MID and GID from the stored session and preferences, serialises
 * with Gson, encrypts, and URL-encodes the Base64 text.
 */
package mall.api;

import android.util.Base64;

import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import app.preferences.UserSession;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RequestEncryptor {

    /**
     * Encodes a request with MID_V.
     */
    public static String encodeRequest(String midV) {
        // The verify code comes from stored preferences, not from the caller.
        String vCode = AppPreferences.getMemberVCode();
        return buildEncodedPayload(midV, vCode, false);
    }

    /**
     * Encodes an empty request.
     */
    public static String encodeEmptyRequest() {
        // MID_V and VCode are empty, but buildEncodedPayload still reads MID and GID from the
        // session and preferences.
        return buildEncodedPayload("", "", true);
    }

    private static String buildEncodedPayload(String midV, String vCode, boolean encryptSecond) {
        Date nowDate = new Date();
        TimeZone gmtPlus8 = TimeZone.getTimeZone("GMT+08:00");
        // A new SimpleDateFormat is made on each call because that class is not thread-safe. With
        // the zone set, an instant of 16:30:00 UTC is written as 00:30:00 on the following day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(gmtPlus8);
        String formattedDate = dateFormat.format(nowDate);

        RequestPayload payload = new RequestPayload();
        payload.setMidV(CommonUtils.safeString(midV));
        payload.setTimeStamp(formattedDate);
        payload.setMid(UserSession.getMemberId());
        payload.setGid(AppPreferences.getMemberGid());
        payload.setVCode(CommonUtils.safeString(vCode));

        String payloadJson = new GsonBuilder().disableHtmlEscaping()
                .create()
                .toJson(payload, RequestPayload.class);

        String payloadString = encryptSecond ? encryptAesGcm(payloadJson) : encryptWithDefaultKey(payloadJson);

        // The CBC output is standard Base64 and can contain '+', '/' and '=', which URLEncoder
        // turns into %2B, %2F and %3D. If the encoding throws, an empty string is returned.
        String encoded = "";
        try {
            encoded = URLEncoder.encode(payloadString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    private static String encryptAesCbc(String request, String encryptKey) {
        try {
            byte[] keyBytes = encryptKey.getBytes("US-ASCII");
            // Arrays.copyOf truncates a longer key to 32 bytes or pads a shorter one with zero
            // bytes, so the AES key is always 256 bits long.
            byte[] keyBytes32 = Arrays.copyOf(keyBytes, 32);
            // The IV is taken from the first 16 bytes of the key
            byte[] ivBytes16 = Arrays.copyOf(keyBytes, 16);
            IvParameterSpec iv = new IvParameterSpec(ivBytes16);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes32, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            // The padded ciphertext is the input length rounded up to the next multiple of 16. For
            // example, a 50-byte payload encrypts to 64 bytes.
            byte[] raw = cipher.doFinal(request.getBytes("UTF-8"));
            return Base64.encodeToString(raw, Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.printStackTrace();
            return request;
        }
    }

    private static String encryptAesGcm(String payload) {
        String value = "";

        final String keyString = "REPLACE_WITH_ENCRYPTION_KEY";

        final int gcmIvLength = 12;
        // doFinal appends the 128-bit (16-byte) tag, so the output is 16 bytes longer than the
        // UTF-8 payload.
        final int gcmTagLength = 128;

        try {
            byte[] dataInBytes = payload.getBytes(StandardCharsets.UTF_8);
            byte[] key = Arrays.copyOf(keyString.getBytes(StandardCharsets.UTF_8), 32);
            byte[] iv = Arrays.copyOf(keyString.getBytes(StandardCharsets.UTF_8), gcmIvLength);

            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(gcmTagLength, iv);
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gcmParameterSpec);

            byte[] encrypted = cipher.doFinal(dataInBytes);
            // URL-safe Base64 without padding uses '-' and '_', so a 116-byte result becomes 155
            // characters. If encryption throws, an empty string is returned.
            value = Base64.encodeToString(encrypted, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String encryptWithDefaultKey(String request) {
        return encryptAesCbc(request, "REPLACE_WITH_ENCRYPTION_KEY");
    }

    public static class RequestPayload {
        @Expose
        @SerializedName(value = "MID_V")
        private String midV;

        @Expose
        @SerializedName(value = "TimeStamp")
        private String timeStamp;

        @Expose
        @SerializedName(value = "MID")
        private String mid;

        @Expose
        @SerializedName(value = "GID")
        private String gid;

        @Expose
        @SerializedName(value = "VCode")
        private String vCode;

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMidV(String midV) {
            this.midV = midV;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setVCode(String vCode) {
            this.vCode = vCode;
        }
    }
}
