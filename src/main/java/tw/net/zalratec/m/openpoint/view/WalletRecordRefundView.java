/*
 * Row view showing one refund record. It shows the time, the refunded amount, the redeemed amount
 * with its debited points, the final amount, and a refund-channel label. bindRefund inflates the
 * layout into this view and fills it. showTitle and hideDivider must therefore be called after it,
 * since their view fields are assigned there.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.misc.CommonUtils;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW017_transaction_history.WalletApiTransactionHistory;

/**
 * 退款紀錄
 */
public class WalletRecordRefundView extends LinearLayout {

    private TextView titleView;
    private TextView timeView;
    private TextView priceView;
    private TextView redeemPriceView;
    private TextView creditPriceView;
    private TextView typeView;
    private View divider;

    public WalletRecordRefundView(final Context context) {
        super(context);

    }

    public WalletRecordRefundView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletRecordRefundView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindRefund(final WalletApiTransactionHistory.RefundHistory refund, final boolean isWeldeFen) {
        // Attaches the layout as children of this view; every lookup below depends on it.
        inflate(getContext(), R.layout.wallet_record_refund_view, this);

        titleView = findViewById(R.id.uiux_refund_title);
        timeView = findViewById(R.id.uiux_refund_time);
        priceView = findViewById(R.id.uiux_refund_price);
        redeemPriceView = findViewById(R.id.uiux_refund_redeem_price);
        creditPriceView = findViewById(R.id.uiux_refund_credit_price);
        typeView = findViewById(R.id.uiux_refund_type);
        divider = findViewById(R.id.line);

        timeView.setText(CommonUtils.formatDateTime(refund.getRefundTime()));

        // Amounts are printed as whole numbers using the default locale; for example, 150 becomes
        // "$ 150".
        priceView.setText(String.format(Locale.getDefault(),
                "$ %d",
                refund.getRefundAmt())
        );
        // The redeem amount and the debited points share one line; for example, 30 and 300 show as
        // "$ 30 (300)".
        redeemPriceView.setText(String.format(Locale.getDefault(),
                "$ %d (%d)",
                refund.getRefundRedeemAmount(),
                refund.getRefundDebitPoint())
        );
        creditPriceView.setText(String.format(Locale.getDefault(),
                "$ %d",
                refund.getRefundFinalAmt())
        );

        // The flag chooses between the two fixed refund-channel labels.
        if (isWeldeFen) {
            typeView.setText("icash Pay退款金額");
        } else {
            typeView.setText("信用卡退款金額：");
        }

    }

    /**
     * The title keeps its layout visibility until this is called.
     */
    public void showTitle() {
        titleView.setVisibility(VISIBLE);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }
}
