/*
 * Turns an incoming link into a fresh start of the launcher activity that carries push-style
 * extras, then closes itself. The link's authority becomes the function id and its first path
 * segment becomes the parameter. Auth-refresh links are mapped to page codes and flagged with a
 * different marker value.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.misc.CommonUtils;

import java.util.List;

public class SchemeTransActivity
        extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no data URI, both values stay null and the link is forwarded with marker 998.
        Uri uri = getIntent().getData();
        String gcmFunctionId = null;
        String gcmParam = null;
        if (uri != null) {
            gcmFunctionId = uri.getAuthority();
            List<String> params = uri.getPathSegments();
            if (params != null && params.size() > 0) {
                gcmParam = params.get(0);
            }
        }
        boolean isRefreshMemberAuth = false;

        // Auth refresh links are forwarded to the page code of the given target
        if ("RefreshAuthV".equals(gcmFunctionId) && gcmParam != null) {
            isRefreshMemberAuth = true;
            // Example: authority RefreshAuthV with first segment IOM gives function id
            // IBOAA008P0S0, an empty parameter and marker 997. An unlisted segment keeps
            // RefreshAuthV as the function id but is still flagged and its parameter cleared.
            switch (gcmParam) {
                case "7FS":
                    gcmFunctionId = "IBOAA009P0S0";
                    break;
                case "IOM":
                    gcmFunctionId = "IBOAA008P0S0";
                    break;
                case "XTO":
                    gcmFunctionId = "IBOAA007P0S0";
                    break;
            }
            gcmParam = "";
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(this, CommonUtils.getLauncherActivityClass()));
        // NEW_TASK together with CLEAR_TASK drops the existing task, so the launcher activity
        // starts fresh as its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (isRefreshMemberAuth) {
            intent.putExtra("com.openpoint.gcm", 997);
        } else {
            intent.putExtra("com.openpoint.gcm", 998);
        }
        intent.putExtra("gcm_function_id", gcmFunctionId);
        // The other push fields are sent as empty strings, and the from-where value marks the link
        // as the source.
        intent.putExtra("gcm_hyper_link", "");
        intent.putExtra("gcm_param", gcmParam);
        intent.putExtra("gcm_title", "");
        intent.putExtra("gcm_message", "");
        intent.putExtra("gcm_type", "");
        intent.putExtra("gcm_date", "");
        intent.putExtra("gcm_apply_item", "");
        intent.putExtra("gcm_id", "");
        intent.putExtra("gcm_pl_id", "");
        intent.putExtra("gcm_custom_from_where", "gcm_custom_from_scheme");

        startActivity(intent);
        // Finishing at once keeps this relay screen off the back stack.
        finish();
    }
}
