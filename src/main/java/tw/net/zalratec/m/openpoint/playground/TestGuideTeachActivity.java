/*
 * A debug screen with two actions. One sets the "teached" flags for the home, exchange, ibon and
 * wallet sections in AppPreferences to false. The other builds a twelve-key push payload from the
 * text fields and passes it to PushNotifier, which shows it as a local notification. onCreate must
 * run first: it binds every view and registers the activity as the shared click listener, and
 * onClick then picks the action by the id of the clicked view.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import app.preferences.AppPreferences;
import app.push.PushNotifier;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * 目的：開啟 新手教學
 */
public class TestGuideTeachActivity extends BaseActivity implements View.OnClickListener {


    private Button openGuideButton;
    private Button pushButton;

    private EditText titleEdit;
    private EditText messageEdit;
    private EditText pushTypeEdit;
    private EditText pushDateEdit;
    private EditText applyItemEdit;
    private EditText pushIdEdit;
    private EditText plPushIdEdit;
    private EditText funEdit;
    private EditText urlEdit;
    private EditText badgeEdit;
    private EditText imgEdit;
    private EditText paramEdit;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Sets the four flags to false one after another, then confirms with a toast; nothing here
        // can fail partway, so the toast always follows.
        if (viewId == R.id.button2) {
            AppPreferences.saveHomeShowTeached(false);
            AppPreferences.saveExchangeShowTeached(false);
            AppPreferences.saveIbonShowTeached(false);
            AppPreferences.saveWalletShowTeached(false);
            Toast.makeText(TestGuideTeachActivity.this, "開啟教學頁面success", Toast.LENGTH_SHORT).show();
        } else if (viewId == R.id.button3) {
            try {
                // Every field is trimmed and always put under its key, so an empty field sends an
                // empty string rather than leaving the key out of the payload.
                Map<String, String> data = new HashMap<>();
                data.put("title", titleEdit.getText().toString().trim());
                data.put("message", messageEdit.getText().toString().trim());
                data.put("push_type", pushTypeEdit.getText().toString().trim());
                data.put("push_date", pushDateEdit.getText().toString().trim());
                data.put("apply_item", applyItemEdit.getText().toString().trim());
                data.put("push_id", pushIdEdit.getText().toString().trim());
                data.put("pl_push_id", plPushIdEdit.getText().toString().trim());
                data.put("fun", funEdit.getText().toString().trim());
                data.put("url", urlEdit.getText().toString().trim());
                data.put("badge", badgeEdit.getText().toString().trim());
                data.put("img", imgEdit.getText().toString().trim());
                data.put("param", paramEdit.getText().toString().trim());

                PushNotifier pusher = new PushNotifier();
                pusher.showPushNotification(TestGuideTeachActivity.this, data);
                Toast.makeText(TestGuideTeachActivity.this, "設定推播success", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_guide_teach);

        openGuideButton = findViewById(R.id.button2);
        pushButton = findViewById(R.id.button3);

        titleEdit = findViewById(R.id.edit_title);
        messageEdit = findViewById(R.id.edit_message);
        pushTypeEdit = findViewById(R.id.edit_type);
        pushDateEdit = findViewById(R.id.edit_date);
        applyItemEdit = findViewById(R.id.edit_apply_item);
        pushIdEdit = findViewById(R.id.edit_id);
        plPushIdEdit = findViewById(R.id.edit_pl_id);
        funEdit = findViewById(R.id.edit_fun);
        urlEdit = findViewById(R.id.edit_url);
        badgeEdit = findViewById(R.id.edit_badge);
        imgEdit = findViewById(R.id.edit_img);
        paramEdit = findViewById(R.id.edit_param);

        // Prefilled so the payload carries a badge value of "1" unless the tester edits it.
        badgeEdit.setText("1");

        // Both buttons share this activity as their listener, which is why onClick compares view
        // ids.
        openGuideButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);
    }

}
