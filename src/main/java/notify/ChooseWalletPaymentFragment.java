/*
 * A pay-tab page that lists the payments the user may switch to and routes the pick to the next
 * page. newInstance packs the payment, cloud-card result and little-wallet result into the
 * arguments. onViewCreated reads them back, sets the title bar and builds the rows through
 * addPaymentRows. A tapped row comes back to onPaymentSelected through the row listener. Every
 * navigation goes through the HomeCallback host, which onAttach demands and onDetach clears, so
 * late taps and back presses check it first.
 */
package notify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import app.preferences.AppPreferences;
import home.BannerListener;
import home.HomeCallback;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.WalletPaymentView;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * The pay tab's choice of another payment for this one payment, opened from the barcode page: the
 * wallet's cards, and the cloud cards and little wallet that the barcode page passed on. The
 * choice is not saved as the default (that is ChooseDefaultPaymentFragment, opened from here):
 * a card goes back to the passcode page, a cloud card straight to its barcode.
 */
public class ChooseWalletPaymentFragment extends BaseFragment implements BannerListener {
    /**
     * The bundle keys shared by newInstance and onViewCreated; a value stored under one key and
     * read under another comes back null.
     */
    private static final String KEY_PAYMENT = "KEY_WALLET_PAYMENT";
    private static final String KEY_CLOUD_CARD = "KEY_CLOUD_CARD_RESULT";
    private static final String KEY_LITTLE_WALLET = "KEY_LITTLE_WALLET_RESULT";

    /**
     * Set in onAttach and cleared in onDetach; row taps and back presses can arrive after detach,
     * so they test it for null.
     */
    private HomeCallback homeCallback;
    /**
     * The payment this page was opened with; goBack returns to its passcode page whichever row was
     * tapped.
     */
    private WalletPayment payment;
    private CloudCardMergeCard.Result cloudCardResult;
    private GetLittleWalletSetting.Result littleWalletResult;

    /**
     * Any of the three values may be null; onViewCreated replaces a null payment with the saved
     * default, and null cloud-card or little-wallet results add no rows.
     */
    public static ChooseWalletPaymentFragment newInstance(WalletPayment payment,
                                                          CloudCardMergeCard.Result cloudCardResult,
                                                          GetLittleWalletSetting.Result littleWalletResult) {
        ChooseWalletPaymentFragment fragment = new ChooseWalletPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PAYMENT, payment);
        args.putParcelable(KEY_CLOUD_CARD, cloudCardResult);
        args.putParcelable(KEY_LITTLE_WALLET, littleWalletResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host lacks the callback, since the title, navigation and inset
        // all come from it.
        if (!(context instanceof HomeCallback)) {
            throw new IllegalArgumentException("activity should extends OnHomeFragmentCallBack");
        }
        homeCallback = (HomeCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        homeCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_wallet_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        payment = args != null ? args.getParcelable(KEY_PAYMENT) : null;
        // Falls back to the stored default so the rows have a payment to mark as checked.
        if (payment == null) {
            payment = AppPreferences.getDefaultPayment();
        }
        cloudCardResult = args != null ? args.getParcelable(KEY_CLOUD_CARD) : null;
        littleWalletResult = args != null ? args.getParcelable(KEY_LITTLE_WALLET) : null;
        // Only the first title button has an action, goBack; the other three get type 0 and no
        // listener.
        homeCallback.setTitleConfig(getString(R.string.wallet_choose_payment_title), 0,
                new Title.ButtonSpec(3, null, v -> goBack()),
                new Title.ButtonSpec(0, null, null),
                new Title.ButtonSpec(0, null, null),
                new Title.ButtonSpec(0, null, null));
        // Passes the same three values on, so the default-payment page offers the same choices.
        view.findViewById(R.id.choose_wallet_payment_default).setOnClickListener(v ->
                homeCallback.setFragmentIfNeeded(ChooseDefaultPaymentFragment.newInstance(payment, cloudCardResult, littleWalletResult)));
        // Applies the host's current inset now, because onBottomInsetChanged only pads a view that
        // already exists.
        onBottomInsetChanged(homeCallback.getBottomExtraHeight());
        showPayments(view.findViewById(R.id.choose_wallet_payment_list));
    }

    private void showPayments(LinearLayout list) {
        addPaymentRows(list, payment, cloudCardResult, littleWalletResult, this::onPaymentSelected);
    }

    /**
     * One row for each of the wallet's synced cards, each cloud card of the result and the
     * little wallet, the given payment checked; also the rows of ChooseWalletPaymentActivity.
     */
    public static void addPaymentRows(LinearLayout list, WalletPayment payment, CloudCardMergeCard.Result cloudCardResult,
                                      GetLittleWalletSetting.Result littleWalletResult,
                                      WalletPaymentView.PaymentListener listener) {
        // Rows go in a fixed order: synced wallet cards, then one per cloud-card type, then the
        // little wallet. A null source adds nothing.
        Context context = list.getContext();
        SSSyncDataVO syncData = WalletHelper.getSyncDataNow();
        List<SSCardVO> cards = syncData != null ? syncData.getCardList() : null;
        if (cards != null) {
            for (SSCardVO card : cards) {
                // A card is checked only for a credit-card payment whose unique id equals the
                // card's non-empty id. For example, payment id "A1" checks card "A1" but no card
                // with an empty id.
                boolean selected = WalletPayment.PaymentType.CREDIT_CARD.equals(payment.getPaymentType())
                        && !TextUtils.isEmpty(card.getCardId()) && card.getCardId().equals(payment.getUniqueId());
                WalletPaymentView row = new WalletPaymentView(context);
                row.bindCreditCard(card.getStatus(), card.getMaskedPAN(), card.getIssuerName(), card.getExpiryDate(),
                        selected, card.getCardId(), listener);
                list.addView(row);
            }
        }
        if (cloudCardResult != null && cloudCardResult.getTypeList() != null) {
            for (CloudCardMergeCard.Type type : cloudCardResult.getTypeList()) {
                WalletPaymentView row = new WalletPaymentView(context);
                // Whether this type's row is checked is left to WalletPayment.matchesMergeResult.
                row.bindCloudCard(cloudCardResult, type, WalletPayment.matchesMergeResult(payment, cloudCardResult, type), listener);
                list.addView(row);
            }
        }
        if (littleWalletResult != null) {
            WalletPaymentView row = new WalletPaymentView(context);
            // Checked whenever the payment is of the little-wallet type; the result yields at most
            // one such row.
            row.bindLittleWallet(littleWalletResult,
                    WalletPayment.PaymentType.LITTLE_WALLET.equals(payment.getPaymentType()), listener);
            list.addView(row);
        }
    }

    private void onPaymentSelected(WalletPayment chosen) {
        if (homeCallback == null) {
            return;
        }
        WalletPayment.PaymentType type = chosen.getPaymentType();
        // The two cloud-card merge types skip the passcode page and open their barcode, passing
        // the saved OP-point redeem flag. Cards and the little wallet go to the passcode page.
        if (WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD.equals(type)
                || WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER.equals(type)) {
            homeCallback.setFragmentIfNeeded(BarcodeWalletFragment.newInstance(chosen, AppPreferences.isOpPointRedeem()));
        } else {
            homeCallback.setFragmentIfNeeded(PaymentMethodFragment.newInstance(chosen));
        }
    }

    private void goBack() {
        if (homeCallback != null) {
            homeCallback.setFragmentIfNeeded(PaymentMethodFragment.newInstance(payment));
        }
    }

    /**
     * Back returns to the passcode page of the payment this page was opened with.
     */
    @Override
    public boolean isCancelable() {
        // Navigates back first, then reports true.
        goBack();
        return true;
    }

    @Override
    public void onBottomInsetChanged(int bottomInset) {
        View view = getView();
        if (view != null) {
            // Replaces only the bottom padding and keeps the other three sides as laid out.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomInset);
        }
    }
}
