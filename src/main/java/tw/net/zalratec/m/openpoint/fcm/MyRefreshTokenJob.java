/*
 * Background job that keeps the server-side push registration in step with the latest Firebase
 * token. enqueue packs the token into an intent. onHandleWork stores it as the current token and
 * compares it with the last token recorded as registered. Only when they differ does it call
 * registerToken, and only on success does it call saveToken, so a failed or skipped registration
 * is retried the next time the same token arrives.
 */
package tw.net.zalratec.m.openpoint.fcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import app.misc.DebugLog;

import app.openpoint.ui.ServiceRegistry;

import app.preferences.AppPreferences;
import app.preferences.UserSession;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;

public class MyRefreshTokenJob extends JobIntentService {
    /**
     * Returns true only for a non-null response whose isSuccess() holds; a logged-out user, an
     * empty token or any Throwable from the blocking call all give false.
     */
    private boolean registerToken(String token) {
        try {
            if (UserSession.isLoggedIn() && !TextUtils.isEmpty(token)) {
                OpxasBaseResponse resp = ServiceRegistry.getInstance(getApplicationContext()).getHttpClient().getOpxasApi()
                        .setAccessToken(token)
                        .execute()
                        .body();
                if (resp != null && resp.isSuccess()) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void enqueue(Context context, String token) {
        Intent intent = new Intent();
        intent.putExtra("key_token", token);
        // JobIntentService groups work for a class by this job id, so every enqueue for this class
        // reuses 1000.
        JobIntentService.enqueueWork(context, MyRefreshTokenJob.class, 1000, intent);
    }

    public static void saveToken(String token) {
        AppPreferences.setPushTokenRegistered(token);
        DebugLog.log("DEBUG_OP_LOG", "FCM token is saved. ");
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            String token = intent.getStringExtra("key_token");
            DebugLog.log("DEBUG_OP_LOG", "FCM registerToken, token: " + token);
            if (!TextUtils.isEmpty(token)) {
                // Stored before the comparison so the newest token is kept even when registration
                // fails.
                AppPreferences.setPushToken(token);

                // 取得 snapshot
                String snapshot = AppPreferences.getPushTokenRegistered();
                // Example: snapshot "A", new token "B" leads to registerToken("B"); on success the
                // snapshot becomes "B", so a later run with "B" stops here.
                if (snapshot.equals(token)) {
                    DebugLog.log("DEBUG_OP_LOG", "FCM token is same. ");
                    // 狀態一致, 不需做事
                } else {
                    DebugLog.log("DEBUG_OP_LOG", "FCM token is not same. (or not exist before)");
                    if (!TextUtils.isEmpty(snapshot)) {
                        DebugLog.log("DEBUG_OP_LOG", "FCM token should remove first, then register. ");
                        if (registerToken(token)) {
                            saveToken(token);
                        }
                    } else {
                        // 有不一致且 snapshot 不存在, 進行 register
                        DebugLog.log("DEBUG_OP_LOG", "FCM token should register. ");
                        if (registerToken(token)) {
                            saveToken(token);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
