/*
 * Log record that does not extend ApiRequest and carries its own time, source, device and version
 * fields. initDefaults fills date, source, deviceId and appVer. gid, msgContent and wsCodeName
 * come only from their setters, so both initDefaults and those setters must run before
 * serialization to produce a full record.
 */
package app.request;

import app.misc.CommonUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceLogRequest {
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("gid")
    private String gid;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("ws_code_name")
    private String wsCodeName;

    @Expose
    @SerializedName("device_id")
    private String deviceId;

    @Expose
    @SerializedName("app_ver")
    private String appVer;

    @Expose
    @SerializedName("msg_content")
    private String msgContent;

    /**
     * Calling this again overwrites the date with the new current time and reads the device id
     * afresh.
     */
    public void initDefaults() {
        Date currentDate = new Date();
        // A fixed offset of eight hours ahead of UTC, so the stamp does not follow the device's
        // own time zone.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
        // Locale.US keeps the digits ASCII whatever the device locale. The result is 14 digits:
        // four for the year, then two each for month, day, hour on a 24-hour clock, minute and
        // second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        dateFormat.setTimeZone(timeZone);
        this.date = dateFormat.format(currentDate);
        // source and appVer are literals fixed in code, not taken from the caller.
        this.source = "01";
        this.deviceId = CommonUtils.getDeviceId();
        this.appVer = "5.49.0";
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setWsCodeName(String wsCodeName) {
        this.wsCodeName = wsCodeName;
    }
}
