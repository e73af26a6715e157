/*
 * Shows one check-all link for a kind of stored card and reports taps on it along with the card
 * type it was bound to. bind sets both the shown text and the callback, so until it runs the link
 * keeps the layout's own text and taps are ignored.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

public class ChooseWalletPaymentGoOtherCloudCard extends RelativeLayout implements View.OnClickListener {
    private TextView checkAllView;
    private CardCallback callback;
    /**
     * Holds the value last given to bind, starting at 0, and is passed back unchanged to
     * onCheckAllClick.
     */
    private int cardType;

    public ChooseWalletPaymentGoOtherCloudCard(final Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_choose_wallet_payment_go_other_cloud_card, this);
        checkAllView = (TextView)findViewById(R.id.check_all_card);
        checkAllView.setOnClickListener(this);
    }

    public void bind(int cardType, CardCallback callback) {
        this.cardType = cardType;
        this.callback = callback;

        // Type 1 picks the happy-card text and 2 the digital voucher text; any other value leaves
        // whatever text the previous bind or the layout set.
        switch (cardType) {
            case 1:
                checkAllView.setText(R.string.check_all_happy_card);
                break;
            case 2:
                checkAllView.setText(R.string.check_all_digital_commodity_voucher);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (callback == null) {
            return;
        }

        if (view.getId() == R.id.check_all_card) {
            callback.onCheckAllClick(cardType);
        }
    }

    public ChooseWalletPaymentGoOtherCloudCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChooseWalletPaymentGoOtherCloudCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public interface CardCallback {
        void onCheckAllClick(int cardType);
    }
}
