/*
 * Request body holding a scanned merchant QR string. Its toJson fills the same device, OS, time
 * and app fields as BaseRequest.toJson, but it first writes a debug log line and returns
 * pretty-printed JSON through JsonUtil.toJsonPretty.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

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

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * QRCODE(掃描條碼)API
 */
public class ReqGetQRCodeInfo extends BaseRequest {
    public String MerchantQRcode;
    @Override
    public String toJson(Context context) {
        try {
            Log.d("KAI toRawJson", "toRawJson: ");
            DeviceInfo = Build.MODEL;
            DeviceID = AppUtils.getAndroidId(context);
            IsSimulator = AppUtils.isEmulator() ? "1" : "0";
            OS = "2";
            OSVersion = String.valueOf(Build.VERSION.RELEASE);
            Date date = new Date();
            DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // As in BaseRequest, the fixed GMT+08:00 offset turns 00:00:00 UTC into 08:00:00 the
            // same day.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            Timestamp = formatter.format(date);
            Vers = "1.4.21.200166";
            AppName = PreferenceStore.getLabel(context);
        } catch (Exception e) {
            int level = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }
        return JsonUtil.toJsonPretty(this);
    }
    public ReqGetQRCodeInfo(String MerchantQRcode) {
        this.MerchantQRcode = MerchantQRcode;
    }
}
