/*
 * Shows one notification record passed in by the notification list. When the record has a function
 * id, category id or URL, it offers a link that hands those values to Navigator and closes with
 * RESULT_OK, which makes the list screen close too.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_model.NotifyCenterUIModel;
import app.link.Navigator;

/**
 * UIUX Activity - 通知中心頁面
 */

public class UiuxNotifyCenterDetailActivity extends BaseActivity implements View.OnClickListener {

    private NotifyCenterUIModel.Record record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.uiux_activity_notify_center_detail);

        titleBar.setMyTitle(getString(R.string.notify_center_single_title));

        // The record arrives as the "key_single_record" parcelable set by the list screen's
        // openRecordDetail.
        record = getIntent().getParcelableExtra("key_single_record");

        TextView goNextText = (TextView) findViewById(R.id.go_next_text);
        TextView contentText = (TextView) findViewById(R.id.content_text);

        contentText.setText(record.getPushPayload());

        goNextText.setOnClickListener(this);

        // The link is hidden only when all three targets are empty; any one of them being set
        // keeps it shown.
        if (TextUtils.isEmpty(record.getFunctionId())
                && TextUtils.isEmpty(record.getCataId())
                && TextUtils.isEmpty(record.getUrl())) {
            goNextText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_next_text:
                String functionId = record.getFunctionId();
                String cataId = record.getCataId();
                String url = record.getUrl();
                Navigator.getInstance().navigate(this, functionId, cataId, url, getString(R.string.notify_center_single_title), true);
                // RESULT_OK tells the list screen to finish as well, so going back after
                // navigation skips it.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
