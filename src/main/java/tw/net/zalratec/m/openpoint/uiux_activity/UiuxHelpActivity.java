/*
 * Shows two help entries: one opens the QueryQA.html page through Navigator, the other starts the
 * contact-us form. A key_btn extra can jump straight to either target when the screen is created,
 * with this screen left underneath.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import app.link.Navigator;

public class UiuxHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_help_activity);
        titleBar.setMyTitle(getString(R.string.wallet_online_help));
        titleBar.setMyBackground(R.drawable.bg_green_64);
        titleBar.setLeftButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiuxHelpActivity.this.finish();
            }
        });

        findViewById(R.id.member_help_normal_q).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().goWebPage(UiuxHelpActivity.this, "QueryQA.html", null, false, 0, false, 0);
            }
        });
        findViewById(R.id.member_help_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UiuxHelpActivity.this, UiuxContactUsActivity.class);
                startActivity(intent);
            }
        });

        // "btn_qa" opens the QA page and "btn_contact" opens the contact form; a missing, empty or
        // other value leaves the user on this screen.
        String helpButton = getIntent().getStringExtra("key_btn");
        if(!TextUtils.isEmpty(helpButton)) {
            switch (helpButton) {
                case "btn_qa":
                    Navigator.getInstance().goWebPage(this, "QueryQA.html", null, false, 0, false, 0);
                    break;
                case "btn_contact":
                    startActivity(new Intent(this, UiuxContactUsActivity.class));
                    break;
            }
        }
    }
}
