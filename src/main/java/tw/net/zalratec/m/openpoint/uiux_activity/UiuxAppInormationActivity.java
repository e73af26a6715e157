/*
 * Shows device and app facts on a read-only screen: phone model, the fixed system name "Android",
 * the OS release and the app version. The screen sits under a green title bar whose left button
 * just closes the activity.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;

public class UiuxAppInormationActivity extends BaseActivity {

    private TextView phoneModel;
    private TextView phoneSystem;
    private TextView phoneVersion;
    private TextView appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates into the BaseActivity content area; the findViewById lookups below depend on
        // this having run first.
        setContentLayout(R.layout.uiux_app_inormation_activity);

        titleBar.setMyTitle(getString(R.string.wallet_app_info));

        titleBar.setLeftButton(2,"", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setMyBackground(R.drawable.bg_green_96);

        phoneModel = (TextView)findViewById(R.id.member_help_phone_model);
        phoneSystem = (TextView)findViewById(R.id.member_help_phone_system);
        phoneVersion = (TextView)findViewById(R.id.member_help_phone_version);
        appVersion = (TextView)findViewById(R.id.member_help_phone_app_version);

        phoneModel.setText(Build.MODEL);
        phoneSystem.setText("Android");
        phoneVersion.setText(Build.VERSION.RELEASE);
        // The version text comes from CommonUtils, not from this activity's own package info.
        appVersion.setText(CommonUtils.getAppVersion());

    }

}
