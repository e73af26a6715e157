/*
 * Shows a card-binding success screen; its left button closes it, and the use button returns to
 * MainActivity and finishes this screen.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;

public class UiuxBindCardSuccessActivity extends BaseActivity {

    private Button useButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.bind_card_success_activity);

        titleBar.setMyBackground(R.drawable.bg_blue_96);

        titleBar.setMyTitle(getString(R.string.wallet_add_card));

        titleBar.setLeftButton(2,"", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        useButton = (Button)findViewById(R.id.uiux_bind_card_use);
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.setClass(UiuxBindCardSuccessActivity.this,MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task:
                // activities above it are closed and it receives the intent in onNewIntent rather
                // than being recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                // Finishing here also covers the case where no MainActivity was in the stack and a
                // new one was started.
                finish();
            }
        });

    }
}
