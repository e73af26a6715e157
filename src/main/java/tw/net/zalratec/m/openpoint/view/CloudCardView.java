/*
 * Presents one cloud-card slot in the wallet card row, in one of two variants chosen by cardType.
 * When built, it inflates its layout into itself and shows the variant's icon and hint. It shows
 * the default badge only when the stored default payment matches the variant, and it sets its
 * width on a posted runnable. Taps on the top card or on the more-service button both log an
 * analytics event tagged with the variant and then pass cardType to the CloudCardListener. The
 * range callbacks do nothing.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

public class CloudCardView extends BaseCardView implements View.OnClickListener {
    private View topCard;
    private ImageView defaultTag;
    private View happyCardView;
    private View voucherTitle;
    private TextView hintText;
    private boolean initialized;
    private long animationTime;
    // 1: happy card, 2: digital voucher
    private int cardType;
    /**
     * This field is public and never null-checked, so it must be set before any tap reaches
     * onClick.
     */
    public CloudCardListener listener;

    public CloudCardView(Context context,
                         int cardType,
                         int numberViewRatio,
                         int ratio,
                         long animationTime,
                         CloudCardListener listener) {
        super(context);
        this.listener = listener;
        this.cardType = cardType;
        init(numberViewRatio, ratio, animationTime);
    }

    private void init(int numberViewRatio, int ratio, long animationTime) {
        LinearLayout.inflate(getContext(), R.layout.small_cloud_card_card_view, this);
        setOnTouchListener(this);
        this.ratio = ratio;
        this.animationTime = animationTime;
        topCard = findViewById(R.id.top_card);
        defaultTag = findViewById(R.id.card_default_tag);
        happyCardView = findViewById(R.id.imageView10);
        voucherTitle = findViewById(R.id.card_digital_voucher_title);
        hintText = findViewById(R.id.card_hint);
        initialized = true;
        topCard.setOnClickListener(this);
        findViewById(R.id.card_more_service).setOnClickListener(this);
        // Both helpers must run after the findViewById calls above, since they use those views.
        // The badge is computed only here, once.
        updateHintAndIcons();
        getDefaultTag();
        // numberViewRatio is used as the width in pixels. Posting lets it replace the parent's
        // LayoutParams once the queue runs.
        post(() -> setCardWidth(numberViewRatio));
        requestLayout();
    }

    private void updateHintAndIcons() {
        // Any other cardType leaves the layout's default visibility and hint text untouched.
        switch (cardType) {
            case 1:
                happyCardView.setVisibility(View.VISIBLE);
                voucherTitle.setVisibility(View.INVISIBLE);
                hintText.setText(R.string.wallet_card_hint_happy_card);
                break;
            case 2:
                happyCardView.setVisibility(View.INVISIBLE);
                voucherTitle.setVisibility(View.VISIBLE);
                hintText.setText(R.string.wallet_card_hint_digital_voucher);
                break;
        }
    }

    private void getDefaultTag() {
        WalletPayment.PaymentType paymentType = AppPreferences.getDefaultPayment().getPaymentType();

        // Calling equals on the enum constant keeps a null payment type from throwing; it just
        // hides the badge. Example: cardType 2 with a stored
        // CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER shows the badge, while cardType 1 with that
        // same value hides it.
        if ((cardType == 1 &&
                WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD.equals(paymentType)) ||
            (cardType == 2 &&
                    WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER.equals(paymentType)))
        {
            defaultTag.setVisibility(View.VISIBLE);
        } else {
            defaultTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        List<Pair<String, String>> param = new ArrayList<>();
        int id = view.getId();
        if (id == R.id.top_card || id == R.id.card_more_service) {
            // For a cardType other than 1 or 2 no pair is added. The event is still sent with an
            // empty parameter list, and the listener is still called.
            switch (cardType) {
                case 1:
                    param.add(new Pair<>("行為", "雲端開心卡"));
                    break;
                case 2:
                    param.add(new Pair<>("行為", "數位商品禮券"));
                    break;
            }
            GlobalApplication.sendEvent("支付首頁_卡片功能", param);
            listener.onCardAction(cardType);
        }
    }

    public interface CloudCardListener {
        void onCardAction(int cardType);
    }

    private void setCardWidth(int width) {
        // MATCH_PARENT height fills the row; the new LayoutParams carry no margins or weight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
    }

    @Override
    public void onRangeChanged(long inTime, long playTime) {
    }

    @Override
    public void onRangeFinished(long orgPlayTime, long playTime) {
    }

    @Override
    public long getAnimationTime() {
        return animationTime;
    }
}
