/*
 * Builds a small view for an expired wallet credit card, showing the issuer name and the formatted
 * masked number, an icon, background and text color picked by the card brand, a stored nickname,
 * and a default-card tag from app preferences. The constructor stores the card and listener before
 * initView, which reads both. The remove button sends a tracking event and then passes the card to
 * OnRemoveListener, leaving removal to the caller; the range callbacks are left empty.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import app.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.OPWCardNicknameModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

public class SmallExpiredCreditCardView extends BaseCardView implements View.OnClickListener {

    private static final int cardWidth = CommonUtils.dp(240);
    private static final int cardHeight = CommonUtils.dp(80);

    private boolean visible;
    private long animationTime;
    private SSCardVO card;
    private OnRemoveListener listener;
    private View bottomView;
    private View topCardView;
    private TextView issuerBankText;
    private TextView maskedText;
    private ImageView issuerImage;

    /**
     * width becomes the layout width applied after a post, ratio goes into the inherited field,
     * and animationTime is what getAnimationTime returns.
     */
    public SmallExpiredCreditCardView(Context context, int width, int ratio, long animationTime, SSCardVO card, OnRemoveListener listener) {
        super(context);
        this.card = card;
        this.listener = listener;
        initView(width, ratio, animationTime);
    }

    private void initView(final int width, int ratio, long animationTime) {
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // own children.
        LinearLayout.inflate(getContext(), R.layout.small_expired_credit_card_view, this);
        setOnTouchListener(this);
        this.ratio = ratio;
        this.animationTime = animationTime;
        bottomView = findViewById(R.id.card_bottom);
        topCardView = findViewById(R.id.top_card);

        visible = true;
        issuerBankText = findViewById(R.id.card_issuer_bank);
        maskedText = findViewById(R.id.card_masked);
        issuerImage = findViewById(R.id.card_issuer);
        TextView nicknameText = findViewById(R.id.card_nickname);
        ImageView defaultTagImage = findViewById(R.id.card_default_tag);
        TextView removeButton = findViewById(R.id.card_remove);

        issuerBankText.setText(card.getIssuerName());
        maskedText.setText(CommonUtils.formatMaskedPan(card.getMaskedPAN()));
        // The brand derived from the masked PAN selects the issuer icon, the bottom background and
        // the nickname color, so all three follow the same card brand.
        issuerImage.setImageResource(CommonUtils.getIssuerIconRes(CommonUtils.getCardBrand(card.getMaskedPAN())));

        removeButton.setOnClickListener(this);
        bottomView.setBackground(ContextCompat.getDrawable(getContext(), CommonUtils.getCardBackgroundRes(CommonUtils.getCardBrand(card.getMaskedPAN()))));
        nicknameText.setTextColor(ContextCompat.getColor(getContext(), CommonUtils.getCardTextColorRes(CommonUtils.getCardBrand(card.getMaskedPAN()))));

        // The nickname shows only when a stored entry exists and its nickname is non-empty; in
        // every other case the text view is hidden.
        OPWCardNicknameModel cardNicknameModel = AppPreferences.getOPWCardNickname(card.getCardId());
        if (cardNicknameModel != null) {
            String nickname = cardNicknameModel.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                nicknameText.setText(nickname);
                nicknameText.setVisibility(View.VISIBLE);
            } else {
                nicknameText.setVisibility(View.GONE);
            }
        } else {
            nicknameText.setVisibility(View.GONE);
        }

        String thisCardId = card.getCardId();
        WalletPayment payment = AppPreferences.getDefaultPayment();
        WalletPayment.PaymentType paymentType = payment.getPaymentType();
        String defaultCardId = payment.getUniqueId();
        // The tag shows only when the default payment is a credit card whose unique id equals this
        // card's id, with both ids non-empty; any other payment type hides it even when the ids
        // match.
        if (WalletPayment.PaymentType.CREDIT_CARD.equals(paymentType) &&
                !TextUtils.isEmpty(thisCardId) &&
                !TextUtils.isEmpty(defaultCardId) &&
                thisCardId.equals(defaultCardId)) {
            defaultTagImage.setVisibility(View.VISIBLE);
        } else {
            defaultTagImage.setVisibility(View.GONE);
        }

        // Posted so the fixed width with wrapped height is applied on a later loop pass, replacing
        // layout params a parent assigns when it adds this view during the current pass.
        post(new Runnable() {
            @Override
            public void run() {
                setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });

        requestLayout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The remove button is the only view registered here. The event is sent before the
        // listener call, and the listener must be non-null.
        if (id == R.id.card_remove) {
            List<Pair<String, String>> trackingEvent = new ArrayList<>();
            trackingEvent.add(new Pair<String, String>("行為", "OPEN錢包信用卡_移除卡片"));
            GlobalApplication.sendEvent("支付首頁_卡片功能", trackingEvent);
            listener.onRemove(card);
        }
    }

    @Override
    public void onRangeChanged(long elapsedMills, long totalMills) {}

    @Override
    public void onRangeFinished(long elapsedMills, long totalMills) {}

    @Override
    public long getAnimationTime() {
        return animationTime;
    }

    public interface OnRemoveListener {
        void onRemove(SSCardVO card);
    }
}
