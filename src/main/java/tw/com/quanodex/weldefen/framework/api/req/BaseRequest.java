/*
 * Base for the request bodies in this package. Just before serializing, toJson stamps device, OS,
 * time and app fields onto the object, so subclasses declare only their own fields and inherit the
 * stamping.
 */
package tw.com.quanodex.weldefen.framework.api.req;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.auth.AppUtils;
import app.auth.JsonUtil;
import app.auth.PreferenceStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BaseRequest {
    public String DeviceInfo;
    public String DeviceID;
    public String AppName;
    public String OSVersion;
    public String IsSimulator;
    public String OS;
    public String Timestamp;
    public String Vers;

    public String toJson(Context context) {
        try {
            DeviceInfo = Build.MODEL;
            DeviceID = AppUtils.getAndroidId(context);
            IsSimulator = AppUtils.isEmulator() ? "1" : "0";
            OS = "2";
            OSVersion = String.valueOf(Build.VERSION.RELEASE);
            // The timestamp uses a fixed GMT+08:00 offset whatever the device zone is, so 00:00:00
            // UTC on a day is written as 08:00:00 that day.
            Date date = new Date();
            DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            Timestamp = formatter.format(date);
            Vers = "1.4.21.200166";
            AppName = PreferenceStore.getLabel(context);
        } catch (Exception e) {
            int level = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }
        return JsonUtil.toJson(this);
    }
}
