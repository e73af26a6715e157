/*
 * Forwards taps on the inflated layout's check_detail view to a DetailCallback set through
 * setCallback; each constructor inflates the same layout.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import tw.net.zalratec.m.openpoint.R;

public class ChooseWalletPaymentGoLittleWalletDetail extends RelativeLayout implements View.OnClickListener {
    private DetailCallback callback;

    public ChooseWalletPaymentGoLittleWalletDetail(final Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_choose_wallet_payment_go_little_wallet_detail, this);
        findViewById(R.id.check_detail).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps before setCallback, or after it was given null, are dropped instead of forwarded.
        if (callback == null) {
            return;
        }

        if (view.getId() == R.id.check_detail) {
            callback.onCheckDetailClick();
        }
    }

    public ChooseWalletPaymentGoLittleWalletDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChooseWalletPaymentGoLittleWalletDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setCallback(DetailCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host to react to the check-detail tap; the call carries no data about the
     * tapped view.
     */
    public interface DetailCallback {
        void onCheckDetailClick();
    }
}
