/*
 * Shows one usage notice: the title as plain text and the content rendered from HTML with tappable
 * links, both read from the title and content intent extras.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class UsageNoticeDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_usage_notice_detail);

        this.titleBar.setMyTitle(this.getString(R.string.member_v3_usage_notice));
        this.titleBar.setLeftButton(3, null, UsageNoticeDetailActivity.this::onBackClick);

        String title = this.getIntent().getStringExtra("title");
        String content = this.getIntent().getStringExtra("content");

        TextView titleText = (TextView) this.findViewById(R.id.usage_notice_detail_title);
        TextView contentText = (TextView)this.findViewById(R.id.usage_notice_detail_content);

        titleText.setText(title);
        contentText.setText(CommonUtils.parseHtml(this, content, false));
        // Highlight color 0 is fully transparent, so tapped links don't flash a highlight;
        // LinkMovementMethod makes the parsed links respond to taps.
        contentText.setHighlightColor(0);
        contentText.setMovementMethod(new LinkMovementMethod());
    }

    private void onBackClick(View v) {
        // The title-bar back button sets RESULT_OK before closing.
        this.setResult(RESULT_OK);
        this.finish();
    }

}
