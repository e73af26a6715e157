/*
 * Groups payment rows under a title: views added with the one-argument addView land in an inner
 * container, and getPaymentCount reports how many rows that container holds. hideTitle hides the
 * title, and setTitle only changes its text without showing it again.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

public class ChooseWalletPaymentItem extends LinearLayout {
    private LinearLayout container;
    private TextView titleView;

    public ChooseWalletPaymentItem(final Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_choose_wallet_payment_item, this);

        titleView = (TextView)findViewById(R.id.title);
        container = (LinearLayout)findViewById(R.id.container);
    }

    public ChooseWalletPaymentItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ChooseWalletPaymentItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public void hideTitle() {
        titleView.setVisibility(GONE);
    }

    @Override
    public void addView(View child) {
        // Other addView overloads are not redirected, so views added through them are not counted
        // by getPaymentCount.
        container.addView(child);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public int getPaymentCount() {
        return container.getChildCount();
    }
}
