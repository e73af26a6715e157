/*
 * Relays a launch carrying gcm extras to the app's launcher activity. It copies the int gcm code
 * and thirteen string extras under the same keys onto a new MAIN/LAUNCHER intent, starts that
 * intent in a fresh task, and finishes itself. No logic runs on the values; the receiving activity
 * interprets them.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.misc.CommonUtils;

public class WelcomeRelayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent source = this.getIntent();
        // A missing code defaults to 0, and missing strings are put on the new intent as null
        // extras.
        final int gcm_type = source.getIntExtra("com.openpoint.gcm", 0);
        final String gcm_message = source.getStringExtra("gcm_message");
        final String gcm_function_id = source.getStringExtra("gcm_function_id");
        final String gcm_hyper_link = source.getStringExtra("gcm_hyper_link");
        final String gcm_title = source.getStringExtra("gcm_title");
        final String gcm_type_item_id = source.getStringExtra("gcm_type");
        final String gcm_date = source.getStringExtra("gcm_date");
        final String gcm_apply_item = source.getStringExtra("gcm_apply_item");
        final String gcm_id = source.getStringExtra("gcm_id");
        final String gcm_pl_id = source.getStringExtra("gcm_pl_id");
        final String gcm_param = source.getStringExtra("gcm_param");
        final String gcm_custom_shortcut_func = source.getStringExtra("gcm_custom_shortcut_func");
        final String gcm_custom_appwidget_type = source.getStringExtra("gcm_custom_appwidget_type");
        final String gcm_custom_from_where = source.getStringExtra("gcm_custom_from_where");
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // The target class comes from CommonUtils.getLauncherActivityName rather than a fixed
        // class, and the MAIN action with LAUNCHER category matches a normal app start.
        intent.setComponent(new ComponentName(this, CommonUtils.getLauncherActivityName()));
        // NEW_TASK with CLEAR_TASK clears any existing activities in the task, so the launcher
        // activity starts fresh and reads these extras from its own intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("com.openpoint.gcm", gcm_type);
        intent.putExtra("gcm_function_id", gcm_function_id);
        intent.putExtra("gcm_hyper_link", gcm_hyper_link);
        intent.putExtra("gcm_param", gcm_param);
        intent.putExtra("gcm_title", gcm_title);
        intent.putExtra("gcm_message", gcm_message);
        intent.putExtra("gcm_type", gcm_type_item_id);
        intent.putExtra("gcm_date", gcm_date);
        intent.putExtra("gcm_apply_item", gcm_apply_item);
        intent.putExtra("gcm_id", gcm_id);
        intent.putExtra("gcm_pl_id", gcm_pl_id);
        intent.putExtra("gcm_custom_shortcut_func", gcm_custom_shortcut_func);
        intent.putExtra("gcm_custom_appwidget_type", gcm_custom_appwidget_type);
        intent.putExtra("gcm_custom_from_where", gcm_custom_from_where);
        startActivity(intent);
        finish();
    }

}
