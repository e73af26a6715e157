/*
 * Shows one of three messages for a voucher list with nothing to display: a countdown notice, a
 * failure title, or a maintenance title with caller-supplied text. Each show method sets the title
 * and decides which of the content text and the countdown block is visible, so the last call made
 * wins.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.net.zalratec.m.openpoint.R;

public class MyVoucherEmptyFailView extends ConstraintLayout {

    private TextView titleView;
    private TextView contentView;
    private View countdownView;

    public MyVoucherEmptyFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyVoucherEmptyFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself, then hides the content text and countdown block,
     * so only the title shows until a show method runs.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_voucher_empty_fail, this);
        titleView = findViewById(R.id.view_empty_title);
        contentView = findViewById(R.id.view_empty_content);
        countdownView = findViewById(R.id.view_empty_countdown_later_content);

        contentView.setVisibility(GONE);
        countdownView.setVisibility(GONE);
    }

    public void showCountdownLater() {
        titleView.setText(R.string.voucher_message_countdown_later_title);

        contentView.setVisibility(GONE);
        countdownView.setVisibility(VISIBLE);
    }

    /**
     * Hides both extra parts; text left in the content view by setMaintain stays set but out of
     * sight.
     */
    public void showFail() {
        titleView.setText(R.string.voucher_message_fail_title);
        contentView.setVisibility(GONE);
        countdownView.setVisibility(GONE);
    }

    public void setMaintain(String content) {
        titleView.setText(R.string.voucher_message_maintain_title);

        contentView.setVisibility(VISIBLE);
        contentView.setText(content);

        countdownView.setVisibility(GONE);
    }
}
