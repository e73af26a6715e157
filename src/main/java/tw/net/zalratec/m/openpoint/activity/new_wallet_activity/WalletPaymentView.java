/*
 * A LinearLayout row that shows one wallet payment choice (credit card, gift card, merged cloud
 * card, little wallet, resource card or the WeldeFen summary) and reports taps as a WalletPayment.
 * The three constructors inflate the layout and cache child views through initViews, and one bind
 * method is then called for each use of the row. Each bind stores the listener, sets the radio
 * image, switches which icon is shown, fills the name and amount text and decides whether a state
 * badge appears. Default badges come from comparing AppPreferences.getDefaultPayment against the
 * row's own identifier. Taps on a usable row build a WalletPayment of the matching PaymentType and
 * pass it to the listener stored by the most recent bind.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import api.opxas.CryptoUtil2;

import app.preferences.AppPreferences;

import app.realm.model.CardEntry;

import java.util.Locale;

import tw.com.quanodex.weldefen.framework.core.PaymentMethod;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.MyVoucherAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.m.openpoint.model.OPWCardNicknameModel;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * The row can be bound again with different data, so every bind sets the icon visibility itself
 * instead of relying on the state left by an earlier bind.
 */
public class WalletPaymentView extends LinearLayout {

    /**
     * Receives the payment a user picks by tapping a usable row; rows that are expired, inactive
     * or have a zero cloud-card balance never call it.
     */
    public interface PaymentListener {
        public void onPaymentSelected(WalletPayment payment);
    }

    /**
     * Replaced on every bind call; the click handlers read this field when the tap happens, not
     * when they are created, so the listener from the latest bind is the one that gets called.
     */
    private PaymentListener listener;
    private View mask, bottomLine;
    private View paymentContainer, weldeFenImage, iconCardContainer;
    private ImageView radioImage, iconCard, iconLittleWallet, iconCloudCard;
    private TextView nameBig, nameSmall, stateText, cardNo;
    /**
     * Original text colours, captured once in initViews before any bind can grey the text, so
     * bindCreditCard can put them back on a usable card.
     */
    private ColorStateList nameBigColors, nameSmallColors, cardNoColors;

    public WalletPaymentView(Context context) {
        super(context);
        initViews();
    }

    public WalletPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WalletPaymentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Called once by each constructor. It attaches the inflated layout to this view, so the
     * findViewById lookups below resolve inside it. The small name, state badge and bottom line
     * start hidden; binds show them only when there is content.
     */
    public void initViews() {
        inflate(getContext(), R.layout.wallet_payment_view, this);
        paymentContainer = findViewById(R.id.payment_container);
        radioImage = (ImageView) findViewById(R.id.img_payment_use);
        weldeFenImage = findViewById(R.id.payment_weldefen_image);
        iconCardContainer = findViewById(R.id.payment_icon_card_container);
        iconCard = (ImageView) findViewById(R.id.payment_icon_card_icon);
        iconLittleWallet = (ImageView) findViewById(R.id.payment_icon_little_wallet_icon);
        iconCloudCard = (ImageView) findViewById(R.id.payment_icon_cloud_card_icon);
        nameBig = (TextView) findViewById(R.id.payment_card_name_big);
        nameSmall = (TextView) findViewById(R.id.payment_card_name_small);
        stateText = (TextView) findViewById(R.id.payment_card_state);
        cardNo = (TextView) findViewById(R.id.payment_card_no);
        bottomLine = findViewById(R.id.bottom_line);
        mask = findViewById(R.id.mask);
        // Must run before any bind changes the colours, otherwise the grey expired colour would be
        // saved as the original.
        nameBigColors = nameBig.getTextColors();
        nameSmallColors = nameSmall.getTextColors();
        cardNoColors = cardNo.getTextColors();

        nameSmall.setVisibility(View.GONE);
        stateText.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
    }

    /**
     * Swaps between the two radio-button drawables: the _t image when selected, the _n image
     * otherwise.
     */
    private void setImgSelected(boolean isSelected) {
        int resId = R.drawable.icon_radio_button_n;
        if (isSelected) {
            resId = R.drawable.icon_radio_button_t;
        }
        radioImage.setImageResource(resId);
    }

    public void hideBottomLine() {
        bottomLine.setVisibility(View.GONE);
    }

    public void showBottomLine() {
        bottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * cardState is read only when the card is not expired, so it must be non-null in that case.
     * The accountNo parameter serves three purposes: it is the lookup key for the stored nickname,
     * it is matched against the default payment, and it becomes the id of the WalletPayment sent
     * on tap.
     */
    public void bindCreditCard(final String cardState, String cardNum, String chName, String distinguish,
            boolean isSelected, final String accountNo, final PaymentListener listener) {

        this.listener = listener;

        setImgSelected(isSelected);
        cardNo.setText(CommonUtils.formatCardNumber(cardNum));

        int resId = CommonUtils.getCardIconRes(CommonUtils.getCardBrand(cardNum));
        iconCard.setImageResource(resId);
        iconCard.setVisibility(VISIBLE);
        iconLittleWallet.setVisibility(GONE);
        iconCloudCard.setVisibility(GONE);
        weldeFenImage.setVisibility(GONE);
        iconCardContainer.setVisibility(VISIBLE);

        // A non-empty stored nickname becomes the big name, and the bank card name moves to the
        // small line. With no nickname, the card name alone fills the big line.
        OPWCardNicknameModel opw_card_nickname = AppPreferences.getOPWCardNickname(accountNo);
        if (null != opw_card_nickname) {
            String myNickname = opw_card_nickname.getNickname();
            if (!TextUtils.isEmpty(myNickname)) {
                nameSmall.setVisibility(VISIBLE);
                nameBig.setText(myNickname);
                nameSmall.setText(chName);
            } else {
                nameSmall.setVisibility(View.GONE);
                nameBig.setText(chName);
                nameSmall.setText("");
            }
        } else {
            nameSmall.setVisibility(View.GONE);
            nameBig.setText(chName);
            nameSmall.setText("");
        }
        // The expiry check comes first, so an expired card that is also PENDING_ACTIVATION shows
        // the expired badge. Both greyed branches install a click handler with an empty body,
        // which replaces any handler from an earlier bind so taps on the row select nothing.
        if (CommonUtils.isCardExpired(distinguish)) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.wallet_choose_payment_expire);
            stateText.setBackgroundResource(R.drawable.bg_choose_payment_expire_text);
            nameBig.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
            nameSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
            cardNo.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
            paymentContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else if (cardState.equals("PENDING_ACTIVATION")) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.wallet_choose_payment_activate);
            stateText.setBackgroundResource(R.drawable.bg_choose_payment_activate_text);
            nameBig.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
            nameSmall.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
            cardNo.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
            paymentContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            stateText.setVisibility(View.GONE);

            //判定是否為預設付款方式
            WalletPayment defaultPayment = AppPreferences.getDefaultPayment();
            WalletPayment.PaymentType paymentType = defaultPayment.getPaymentType();
            String uniqueId = defaultPayment.getUniqueId();
            // Restores the colours captured in initViews, undoing grey left by an earlier bind of
            // this row to an expired or pending card.
            nameBig.setTextColor(nameBigColors);
            nameSmall.setTextColor(nameSmallColors);
            cardNo.setTextColor(cardNoColors);
            // The badge needs all of these: the default type is CREDIT_CARD and both ids are
            // non-empty and equal. For example, accountNo "A1" with default (CREDIT_CARD, "A1")
            // shows the badge, while an empty uniqueId never does.
            if (WalletPayment.PaymentType.CREDIT_CARD.equals(paymentType)
                    && !TextUtils.isEmpty(accountNo)
                    && !TextUtils.isEmpty(uniqueId)
                    && accountNo.equals(uniqueId)) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(R.string.wallet_choose_payment_default);
                stateText.setBackgroundResource(R.drawable.bg_choose_payment_default_text);
            } else {
                stateText.setVisibility(View.GONE);
            }

            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WalletPaymentView.this.listener != null) {
                        WalletPayment payment = new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, accountNo);
                        WalletPaymentView.this.listener.onPaymentSelected(payment);
                    }
                }
            };
            paymentContainer.setOnClickListener(onClickListener);
        }
    }

    /**
     * The amount line shows the balance from card.snapshotBalance after it passes through
     * CryptoUtil2.decryptFirstKey and CommonUtils.formatAmount, with "$ " in front. The expiry
     * line is hidden when expireDate is empty, uses fixed wording for
     * MyVoucherAdapter.ENDLESS_DATE, and otherwise shows the formatted date.
     */
    public void bindGiftCard(final CardEntry card, boolean isSelected, String name, String expireDate, String cardKey, final PaymentListener listener) {

        this.listener = listener;

        setImgSelected(isSelected);
        cardNo.setText(String.format("$ %s", CommonUtils.formatAmount(CryptoUtil2.decryptFirstKey(card.snapshotBalance()))));

        // A caller-supplied cardKey overrides the card's own snapshot type when picking the icon.
        // The fallback name below always uses the snapshot type.
        final String typeCardKey = TextUtils.isEmpty(cardKey)
                ? card.snapshotType()
                : cardKey;

        int resId = CommonUtils.getGiftCardIconRes(typeCardKey);
        iconCard.setImageResource(resId);
        iconCard.setVisibility(VISIBLE);
        iconLittleWallet.setVisibility(GONE);
        iconCloudCard.setVisibility(GONE);
        weldeFenImage.setVisibility(GONE);
        iconCardContainer.setVisibility(VISIBLE);

        nameBig.setText(TextUtils.isEmpty(name) ? CommonUtils.getGiftCardName(card.snapshotType()) : name);

        if (!TextUtils.isEmpty(expireDate)) {
            nameSmall.setVisibility(VISIBLE);
            if (expireDate.equals(MyVoucherAdapter.ENDLESS_DATE)) {
                nameSmall.setText("無使用期限");
            } else {
                nameSmall.setText(String.format(Locale.US, "%s 到期", CommonUtils.formatExpireDate(expireDate)));
            }
        } else {
            nameSmall.setVisibility(View.GONE);
        }

        // Gift cards never show a state badge, and this clears any badge left from a previous
        // bind.
        stateText.setVisibility(View.GONE);

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WalletPaymentView.this.listener != null) {
                    // The card number and code2 are read from the CardEntry when the tap happens,
                    // not when the row is bound.
                    WalletPayment payment = new WalletPayment(WalletPayment.PaymentType.GIFT_CARD, card.snapshotCardNo(), card.snapshotCode2());
                    WalletPaymentView.this.listener.onPaymentSelected(payment);
                }
            }
        };
        paymentContainer.setOnClickListener(onClickListener);
    }

    /**
     * The listener for taps on a little wallet row with status "I"; its empty body means no
     * payment is reported.
     */
    private static void onInactiveClick(View v) {
    }

    /**
     * The listener for taps on a cloud card with zero balance; like onInactiveClick it reports no
     * payment.
     */
    private static void onExpiredClick(View v) {
    }

    /**
     * Shows the merged cloud card's total balance. The icon and the reported PaymentType both
     * depend on the result's custom request type, and a zero balance greys the row and blocks
     * selection.
     */
    public void bindCloudCard(final CloudCardMergeCard.Result result, final CloudCardMergeCard.Type data, boolean isSelected, final PaymentListener listener) {

        this.listener = listener;

        setImgSelected(isSelected);

        int totalBalance = data.getTotalBalance();
        String cardSn = data.getCardSn();

        cardNo.setText(String.format(Locale.US, "$ %s", CommonUtils.formatBalance(totalBalance)));

        // Stays 0 when the result is neither request type one nor type two, so the cloud icon gets
        // resource id 0.
        int iconRes = 0;
        if (result.isCustomRequestTypeOne()) {
            iconRes = R.drawable.icon_service_happycard_40;
        } else if (result.isCustomRequestTypeTwo()) {
            iconRes = R.drawable.icon_service_evoucher_40;
        }
        iconCloudCard.setImageResource(iconRes);
        iconCard.setVisibility(GONE);
        iconLittleWallet.setVisibility(GONE);
        iconCloudCard.setVisibility(VISIBLE);
        weldeFenImage.setVisibility(GONE);
        iconCardContainer.setVisibility(VISIBLE);

        int resName = WalletPayment.getInvoiceHintRes(data.getCardType());
        nameSmall.setVisibility(GONE);
        // A 0 from getInvoiceHintRes means there is no string, and passing 0 to setText(int) would
        // throw Resources.NotFoundException, so the name is cleared instead.
        if (resName == 0) {
            nameBig.setText("");
        } else {
            nameBig.setText(resName);
        }

        nameSmall.setText("");
        stateText.setVisibility(GONE);

        // A zero balance greys only the name and amount; the colours are not restored here for a
        // non-zero balance.
        if (totalBalance == 0) {
            nameBig.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
            cardNo.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
        }

        WalletPayment defaultPayment = AppPreferences.getDefaultPayment();
        // Whether this card is the default is decided by WalletPayment.matchesMergeResult from the
        // result and data, not by comparing ids here.
        if (WalletPayment.matchesMergeResult(defaultPayment, result, data)) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.wallet_choose_payment_default);
            stateText.setBackgroundResource(R.drawable.bg_choose_payment_default_text);
        } else {
            stateText.setVisibility(View.GONE);
        }

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // cardSn is captured at bind time and passed as the account id of the reported
                // payment.
                handleCloudCardMerge(result, cardSn, data, v);
            }
        };
        if (totalBalance == 0) {
            paymentContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExpiredClick(v);
                }
            });
        } else {
            paymentContainer.setOnClickListener(onClickListener);
        }
    }

    /**
     * The balance string from the wallet settings is shown as given, with "$ " in front and no
     * formatting. An empty balance hides the amount line entirely.
     */
    public void bindLittleWallet(final GetLittleWalletSetting.Result result, boolean isSelected, final PaymentListener listener) {

        this.listener = listener;

        setImgSelected(isSelected);

        String accountId = result.getWalletAccountId();
        String balance = result.getWalletTotalBalance();
        String status = result.getWalletAccountStatus();

        if (!TextUtils.isEmpty(balance)) {
            cardNo.setVisibility(VISIBLE);
            cardNo.setText(String.format(Locale.US, "$ %s", balance));
        } else {
            cardNo.setVisibility(GONE);
            cardNo.setText("");
        }
        iconCard.setVisibility(GONE);
        iconLittleWallet.setVisibility(VISIBLE);
        iconCloudCard.setVisibility(GONE);
        weldeFenImage.setVisibility(GONE);
        iconCardContainer.setVisibility(VISIBLE);

        nameBig.setText(R.string.wallet_card_little_wallet);
        nameSmall.setVisibility(GONE);
        nameSmall.setText("");

        // Status "I" shows the activation badge, greys the text and routes taps to
        // onInactiveClick. Every other status, including null, counts as usable.
        if ("I".equals(status)) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.little_wallet_choose_payment_need_activate);
            stateText.setBackgroundResource(R.drawable.bg_choose_payment_activate_text);
            nameBig.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
            cardNo.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
            paymentContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInactiveClick(v);
                }
            });

        } else {
            stateText.setVisibility(View.GONE);

            //判定是否為預設付款方式
            WalletPayment defaultPayment = AppPreferences.getDefaultPayment();
            WalletPayment.PaymentType paymentType = defaultPayment.getPaymentType();

            // Only the type is compared here, with no id check, so whenever the default payment is
            // of type LITTLE_WALLET this row gets the default badge.
            if (WalletPayment.PaymentType.LITTLE_WALLET.equals(paymentType)) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(R.string.wallet_choose_payment_default);
                stateText.setBackgroundResource(R.drawable.bg_choose_payment_default_text);
            } else {
                stateText.setVisibility(View.GONE);
            }

            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleLittleWalletClick(accountId, v);
                }
            };
            paymentContainer.setOnClickListener(onClickListener);
        }
    }

    /**
     * The cardNo parameter shadows the field of the same name, which is why the field is written
     * through this.cardNo below. paymentId is both the id matched against the default and the id
     * reported on tap.
     */
    public void bindResourceCard(boolean isSelected, boolean isShowBigName, int iconResId,
                                 String name, String cardNo, final String paymentId, String bigName, final PaymentListener listener) {

        this.listener = listener;

        setImgSelected(isSelected);

        iconCard.setImageResource(iconResId);
        iconCard.setVisibility(VISIBLE);
        iconLittleWallet.setVisibility(GONE);
        iconCloudCard.setVisibility(GONE);
        // The two-line layout is used only when isShowBigName is true and bigName is non-empty. In
        // every other case name alone fills the big line.
        if (isShowBigName) {
            if (!TextUtils.isEmpty(bigName)) {
                nameSmall.setVisibility(VISIBLE);
                nameBig.setText(bigName);
                nameSmall.setText(name);
            } else {
                nameSmall.setVisibility(View.GONE);
                nameBig.setText(name);
                nameSmall.setText("");
            }
        } else {
            nameSmall.setVisibility(View.GONE);
            nameBig.setText(name);
            nameSmall.setText("");
        }
        this.cardNo.setText(cardNo);
        weldeFenImage.setVisibility(GONE);
        iconCardContainer.setVisibility(VISIBLE);

        //判定是否為預設付款方式
        WalletPayment defaultPayment = AppPreferences.getDefaultPayment();

        //預設與上次付款皆為 icash Pay 時，以上次付款為準
        WalletPayment lastPayment = AppPreferences.getLastPayment();
        // If default is (ICASH_PAY, "P1") and last is (ICASH_PAY, "P2"), "P2" is the value
        // compared. If last is of any other type, the default's "P1" is kept.
        if (WalletPayment.PaymentType.ICASH_PAY.equals(defaultPayment.getPaymentType())
                && WalletPayment.PaymentType.ICASH_PAY.equals(lastPayment.getPaymentType())) {
            defaultPayment = lastPayment;
        }

        String uniqueId = defaultPayment.getUniqueId();
        // The badge appears only when the resolved payment type is ICASH_PAY and its non-empty
        // uniqueId equals the non-empty paymentId.
        if (WalletPayment.PaymentType.ICASH_PAY.equals(defaultPayment.getPaymentType())
                && !TextUtils.isEmpty(paymentId)
                && !TextUtils.isEmpty(uniqueId)
                && paymentId.equals(uniqueId)) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.wallet_choose_payment_default);
            stateText.setBackgroundResource(R.drawable.bg_choose_payment_default_text);
        } else {
            stateText.setVisibility(View.GONE);
        }

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WalletPaymentView.this.listener != null) {
                    WalletPayment payment = new WalletPayment(WalletPayment.PaymentType.ICASH_PAY, paymentId);
                    WalletPaymentView.this.listener.onPaymentSelected(payment);
                }
            }
        };
        paymentContainer.setOnClickListener(onClickListener);
    }

    /**
     * Binds the icash Pay summary row. It shows the brand image instead of the card icon container
     * and ties its default badge to the method selected in WeldeFenHelper.
     */
    public void bindWeldeFen(boolean isSelected, String name, final PaymentListener listener) {

        // The cardNo view holds the supplied name, and the brand image replaces the icon
        // container.
        this.listener = listener;

        setImgSelected(isSelected);

        cardNo.setText(name);
        weldeFenImage.setVisibility(VISIBLE);
        iconCardContainer.setVisibility(GONE);

        // The static WeldeFenHelper.selectedPaymentMethod is read here for the badge and read
        // again in the click handler. A change between bind and tap therefore affects the tap but
        // not the badge.
        PaymentMethod paymentMethod = WeldeFenHelper.selectedPaymentMethod;
        // With no selected method, stateText is hidden.
        if (paymentMethod != null) {
            String payId = paymentMethod.getPayID();

            //判定是否為預設付款方式
            WalletPayment defaultPayment = AppPreferences.getDefaultPayment();

            //預設與上次付款皆為 icash Pay 時，以上次付款為準
            WalletPayment lastPayment = AppPreferences.getLastPayment();
            if (WalletPayment.PaymentType.ICASH_PAY.equals(defaultPayment.getPaymentType())
                    && WalletPayment.PaymentType.ICASH_PAY.equals(lastPayment.getPaymentType())) {
                defaultPayment = lastPayment;
            }

            String uniqueId = defaultPayment.getUniqueId();
            // Uses the same default/last resolution and id comparison as bindResourceCard, with
            // the selected method's pay id in place of paymentId.
            if (WalletPayment.PaymentType.ICASH_PAY.equals(defaultPayment.getPaymentType())
                    && !TextUtils.isEmpty(payId)
                    && !TextUtils.isEmpty(uniqueId)
                    && payId.equals(uniqueId)) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(R.string.wallet_choose_payment_default);
                stateText.setBackgroundResource(R.drawable.bg_choose_payment_default_text);
            } else {
                stateText.setVisibility(View.GONE);
            }
        } else {
            stateText.setVisibility(View.GONE);
        }

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when no method is selected at the time of the tap, even if
                // one was selected when the row was bound.
                if (WalletPaymentView.this.listener != null && WeldeFenHelper.selectedPaymentMethod != null) {
                    WalletPayment payment = new WalletPayment(WalletPayment.PaymentType.ICASH_PAY, WeldeFenHelper.selectedPaymentMethod.getPayID());
                    WalletPaymentView.this.listener.onPaymentSelected(payment);
                }
            }
        };
        paymentContainer.setOnClickListener(onClickListener);
    }

    /**
     * A result matching neither request type leaves payment null, and no callback is made.
     * Otherwise the payment also carries the card type from data, so the receiver can tell which
     * merged card type was picked. The View argument is not used.
     */
    private void handleCloudCardMerge(CloudCardMergeCard.Result result, String accountId, CloudCardMergeCard.Type data, View v) {
        if (listener != null) {
            WalletPayment payment = null;
            if (result.isCustomRequestTypeOne()) {
                payment = new WalletPayment(WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD, accountId);
            } else if (result.isCustomRequestTypeTwo()) {
                payment = new WalletPayment(WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER, accountId);
            }
            if (payment != null) {
                payment.setCloudCardType(data.getCardType());
                listener.onPaymentSelected(payment);
            }
        }
    }

    /**
     * Reports a LITTLE_WALLET payment under the wallet account id captured at bind time, but only
     * when a listener is set.
     */
    private void handleLittleWalletClick(String accountId, View v) {
        if (listener != null) {
            WalletPayment payment = new WalletPayment(WalletPayment.PaymentType.LITTLE_WALLET, accountId);
            listener.onPaymentSelected(payment);
        }
    }
}
