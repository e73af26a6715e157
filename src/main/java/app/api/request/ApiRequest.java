/*
 * Builds the signed envelope sent with each API request, and Gson serializes the exposed fields
 * under their JSON names. The setters feed the API id and token into populate. populate normalizes
 * the ids, falls back to the session token when none is set, and stamps the date, time, random
 * code, device id, source and app version. It then hashes those values into verifyCode. Fields
 * that go into the hash must be set before populate runs, and a featureId set after populate is
 * sent without normalization.
 */
package app.api.request;

import android.text.TextUtils;

import app.misc.CommonUtils;

import app.network.CryptoUtils;

import app.preferences.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiRequest {
    @Expose
    @SerializedName("apiId")
    private String apiId;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("rCode")
    private String rCode;
    @Expose
    @SerializedName("verifyCode")
    private String verifyCode;
    @Expose
    @SerializedName("device_id")
    private String deviceId;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("app_ver")
    private String appVersion;
    @Expose
    @SerializedName("feature_id")
    private String featureId;

    /**
     * Both values are assigned before populate so the verify code is computed over this API id and
     * token.
     */
    public void setApiIdAndToken(String apiId2, String token2) {
        this.apiId = apiId2;
        this.token = token2;
        populate();
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setFeatureId(String featureId2) {
        this.featureId = featureId2;
    }

    /**
     * The token always comes from the session here, so populate's empty-token fallback only fires
     * when the session returns an empty token.
     */
    public void setApiId(String apiId2) {
        setApiIdAndToken(apiId2, UserSession.getToken());
    }

    /**
     * Each call restamps the time, picks a new random code and recomputes verifyCode, so calling
     * it twice gives different values.
     */
    public void populate() {
        this.apiId = CommonUtils.normalize(this.apiId);
        this.featureId = CommonUtils.normalize(this.featureId);
        if (TextUtils.isEmpty(this.token)) {
            this.token = UserSession.getToken();
        }
        Date now = new Date();
        // A fixed UTC+8 zone is used whatever the device zone is: 23:30 UTC on the 1st formats as
        // date of the 2nd and time 073000.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.US);
        dateFormat.setTimeZone(timeZone);
        timeFormat.setTimeZone(timeZone);
        String strDate = dateFormat.format(now);
        String strTime = timeFormat.format(now);
        // The random code must be at least 20 characters long, or the substring below throws
        // StringIndexOutOfBoundsException.
        String rCode2 = CryptoUtils.randomAlphanumeric();
        // Double hash over time, date, source, token, part of the random code and the API id
        this.verifyCode = CryptoUtils.md5(CryptoUtils.md5(strTime + strDate + "01" + this.token + rCode2.substring(5, 20) + this.apiId));
        this.deviceId = CommonUtils.getDeviceId();
        this.date = strDate;
        this.time = strTime;
        // This literal must stay equal to the "01" inside the hashed string, so that the source
        // sent matches what verifyCode covers.
        this.source = "01";
        this.rCode = rCode2;
        this.appVersion = "5.49.0";
    }
}
