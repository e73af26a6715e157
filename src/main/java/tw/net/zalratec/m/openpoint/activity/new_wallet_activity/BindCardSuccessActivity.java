/*
 * Shows the confirmation screen after a card is added, sending analytics events under the
 * card-adding event name. The back button in the title bar and the use button both close the
 * screen, and the use button logs its action first.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class BindCardSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.bind_card_success_activity);
        titleBar.setMyTitle(getString(R.string.wallet_add_card));
        titleBar.setLeftButton(2, "", v -> {
            finish();
        });


        Button useBtn = findViewById(R.id.uiux_bind_card_use);


        // Logs the "start using" action before closing the screen.
        useBtn.setOnClickListener(v -> {
            List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("行為", "開始使用"));
            GlobalApplication.sendEvent("支付_新增信用卡", params);
            finish();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(this, "支付_新增信用卡");
        // Runs on every resume, so the completion event is sent again each time the screen returns
        // to the foreground.
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("行為", "新增完成"));
        GlobalApplication.sendEvent("支付_新增信用卡", params);
    }
}
