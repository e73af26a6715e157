package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.InputStream;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.model.InAppNoticeMsgCDNJson;

/**
 * Reads the in-app notice messages (the bundled inapp_notice_msg file or its CDN copy).
 */
public final class InAppNoticeLoader {

    private InAppNoticeLoader() {
    }

    /**
     * Returns null for an empty stream.
     */
    public static InAppNoticeMsgCDNJson parseNotice(InputStream inputStream) {
        String content = CommonUtils.readString(inputStream);
        if (!TextUtils.isEmpty(content)) {
            return new Gson().fromJson(content, InAppNoticeMsgCDNJson.class);
        }
        return null;
    }
}
