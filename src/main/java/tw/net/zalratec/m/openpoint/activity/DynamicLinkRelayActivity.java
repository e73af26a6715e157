/*
 * Resolves an incoming dynamic link and relaunches the app's launcher activity with the link's
 * function id and parameter as extras. onCreate asks DynamicLinkClient for the link carried by the
 * starting intent. Success goes to handleDynamicLinkData and failure goes to onLinkFailure. Both
 * paths end in startMainWithParams, which starts the launcher and finishes this activity. Before
 * the relay, one of three known function ids is also reported as a click event through
 * reportClickEvent.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.PaymentLabels;
import app.misc.CommonUtils;

import java.util.HashMap;

import dynamiclink.DynamicLinkClient;
import dynamiclink.DynamicLinkData;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class DynamicLinkRelayActivity extends BaseActivity {

    /**
     * NEW_TASK together with CLEAR_TASK discards any existing task, so the launcher activity
     * becomes the root of a fresh one. Every other notification-style extra is an empty string,
     * and the origin extra marks the dynamic-link relay as the source. finish() keeps the relay
     * out of the back stack.
     */
    private void startMainWithParams(String gcmFunctionId, String gcmParam) {
        final Intent mainIntent = new Intent();
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setComponent(new ComponentName(this, CommonUtils.getLauncherActivity()));
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mainIntent.putExtra("com.openpoint.gcm", 998);
        mainIntent.putExtra("gcm_function_id", gcmFunctionId);
        mainIntent.putExtra("gcm_param", gcmParam);
        mainIntent.putExtra("gcm_hyper_link", "");
        mainIntent.putExtra("gcm_title", "");
        mainIntent.putExtra("gcm_message", "");
        mainIntent.putExtra("gcm_type", "");
        mainIntent.putExtra("gcm_date", "");
        mainIntent.putExtra("gcm_apply_item", "");
        mainIntent.putExtra("gcm_id", "");
        mainIntent.putExtra("gcm_pl_id", "");
        mainIntent.putExtra("gcm_custom_from_where", "gcm_custom_from_dynamic_link_relay");

        startActivity(mainIntent);
        finish();
    }

    private void handleDynamicLinkData(DynamicLinkData data) {

        // A null result, or a result without a link, leaves both values empty, so the app still
        // opens but has no target function.
        Uri deepLink = null;

        if (data != null) {
            deepLink = data.getLink();
        }
        String gcmFunctionId = "";
        String gcmParam = "";

        if (deepLink != null) {
            // The function id and parameter are decoded before use. The raw extras are used only
            // for analytics.
            CommonUtils.LinkParts parts = CommonUtils.parseDynamicLink(deepLink);
            gcmFunctionId = CommonUtils.decodeValue(parts.getFunctionId());
            gcmParam = CommonUtils.decodeValue(parts.getParam());
            reportClickEvent(gcmFunctionId, parts.getExtras());
        }

        startMainWithParams(gcmFunctionId, gcmParam);
    }

    /**
     * A failed lookup is logged and the app opens with empty values, the same as for a result with
     * no link.
     */
    private void onLinkFailure(Exception e) {
        e.printStackTrace();
        startMainWithParams("", "");
    }

    /**
     * Public and static, so other code can log the same event. An empty or null id returns at
     * once, and any id other than the three listed falls through the switch and logs nothing.
     */
    public static void reportClickEvent(String gcmFunctionId, HashMap<String, String> extras) {
        if (TextUtils.isEmpty(gcmFunctionId)) return;

        // A null map is replaced by an empty one, so each lookup below returns null instead of
        // throwing.
        if (extras == null) {
            extras = new HashMap<>();
        }

        switch (gcmFunctionId) {
            case "HOMABB01P1S1":
            case "GIDADB06P4S0":
            case "HOMABB01P2S0":
                // Any exception while building or sending the event is swallowed, so tracking
                // never stops the relay that follows.
                try {
                    JSONObject data = new JSONObject();
                    data.put("screen_name", "裝置");
                    data.put("c_business_unit", "OP APP");
                    data.put("c_content_group1", "N/A");
                    data.put("c_utm_medium", PaymentLabels.orNotAvailable(extras.get("utm_medium")));
                    data.put("c_utm_node_id", PaymentLabels.orNotAvailable(extras.get("utm_node_id")));
                    data.put("c_utm_source", PaymentLabels.orNotAvailable(extras.get("utm_source")));
                    data.put("c_utm_campaign", PaymentLabels.orNotAvailable(extras.get("utm_campaign")));
                    GlobalApplication.logScreenEvent("click_message", data);
                } catch (Exception ignore) {
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_link_relay);

        // The listener methods run only when the lookup completes; until then only the layout set
        // above is shown.
        DynamicLinkClient
                .getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this::handleDynamicLinkData)
                .addOnFailureListener(this::onLinkFailure);
    }
}
