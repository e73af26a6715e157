/*
 * Drives the basket bar shown over the voucher list. It reads basket items from a
 * PickupBasketCallback and shows either a not-selected hint or the total count with an up arrow.
 * It enables or disables the barcode button according to expiry and the current mode. A tap on the
 * expand area logs the basket contents and calls onBasketChanged, while the enabled barcode button
 * switches to BARCODE mode and reports the exchangeable flag and total through updateBasketState.
 * setExpanded fades the bar in or hides it at once, and records the expand area's bounds after
 * layout for the touch handling.
 */
package app.voucher.basket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher.MallCoupon;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherExchangeBasketItem;

public class PickupBasketView {
    private final View container;
    private final View backgroundView;
    private final View expandArea;
    private final View notSelectedMarginBottom;
    private final View twoButtonsLayout;
    private final View upArrow;
    private final TextView upText;
    private final TextView barcodeButton;
    private final TextView barcodeDisableButton;
    private final TextView countLeft;
    private final TextView countText;
    private final TextView countRight;
    private final TextView notSelectedText;
    private final PickupBasketCallback listener;
    /**
     * Filled by updateExpandBounds after an expand; until then all its edges are zero.
     */
    private final Rect expandBounds = new Rect();
    private final HashSet<String> selectedCodes = new HashSet<>();
    /**
     * Read by the fade-in's end listener, so a collapse that happens during the fade is not undone
     * when the fade finishes.
     */
    private boolean expanded = true;
    private BasketMode mode;

    public PickupBasketView(View view, View backgroundView, PickupBasketCallback listener) {
        this.container = view;
        this.backgroundView = backgroundView;
        this.listener = listener;
        // Starts as NONE so refreshState can switch on it before any setMode call.
        this.mode = BasketMode.NONE;
        expandArea = view.findViewById(R.id.wallet_pickup_basket_click_to_expand_area);
        upText = view.findViewById(R.id.wallet_pickup_basket_up_text);
        upArrow = view.findViewById(R.id.wallet_pickup_basket_up_arrow);
        notSelectedText = view.findViewById(R.id.wallet_pickup_basket_not_selected_text);
        countLeft = view.findViewById(R.id.wallet_pickup_basket_count_left);
        countText = view.findViewById(R.id.wallet_pickup_basket_count_text);
        countRight = view.findViewById(R.id.wallet_pickup_basket_count_right);
        barcodeButton = view.findViewById(R.id.wallet_pickup_basket_barcode);
        barcodeDisableButton = view.findViewById(R.id.wallet_pickup_basket_barcode_disable);
        notSelectedMarginBottom = view.findViewById(R.id.wallet_pickup_basket_not_selected_margin_bottom);
        twoButtonsLayout = view.findViewById(R.id.wallet_pickup_basket_two_buttons_layout);
        barcodeButton.setOnClickListener(this::onBarcodeClicked);
        barcodeDisableButton.setOnClickListener(PickupBasketView::onDisabledBarcodeClicked);
        expandArea.setOnTouchListener(new ExpandTouchListener());
    }

    /**
     * Sums the counts of entries that have a coupon, e.g. counts 1 and 2 plus a coupon-less 5 give
     * 3.
     */
    private int getTotalCount() {
        int count = 0;
        for (MyVoucherExchangeBasketItem item : listener.getItems()) {
            MallCoupon info = item.getMallCoupon();
            if (info != null) {
                count += item.getCount();
            }
        }
        return count;
    }

    private boolean isCouponExpired(MallCoupon coupon) {
        return CommonUtils.isExpired(coupon.getEndDate());
    }

    /**
     * A zero count never blocks; only counted entries are checked against their end date.
     */
    private boolean isRedeemable(int count, MallCoupon coupon) {
        if (count == 0) {
            return true;
        }
        return !isCouponExpired(coupon);
    }

    /**
     * Only status "N" with a positive count fails; a zero count or a null status passes.
     */
    private boolean isCouponAllowed(int count, MallCoupon coupon) {
        if (count == 0) {
            return true;
        }
        String status = coupon.getStatus();
        if (status == null) {
            return true;
        }
        if (status.equals("N") && count > 0) {
            return false;
        }
        return true;
    }

    private void onBarcodeClicked(View view) {
        submitBasket();
    }

    private static void onDisabledBarcodeClicked(View view) {
    }

    private void submitBasket() {
        HashSet<String> cs = new HashSet<>();
        // Forcing BARCODE before refreshState means the button is recomputed under the BARCODE
        // rules; the host can read the mode back through getMode.
        mode = PickupBasketView.BasketMode.BARCODE;
        refreshState();
        boolean allRedeemable = true;
        int count = 0;
        // Counts only entries with a coupon and a positive count. Any expired one makes the
        // reported flag false, and an empty total reports false with 0.
        for (MyVoucherExchangeBasketItem item : listener.getItems()) {
            MallCoupon info = item.getMallCoupon();
            if (info != null && item.getCount() > 0) {
                count += item.getCount();
                if (allRedeemable && isRedeemable(item.getCount(), info)) {
                    allRedeemable = true;
                } else {
                    allRedeemable = false;
                }
            }
        }

        listener.updateBasketState(allRedeemable && count != 0, count, cs);
    }

    /**
     * Does nothing on an empty basket. Otherwise it logs the number of entries and the total, e.g.
     * three entries with counts 1, 2 and 2 give 3 and 5, and then notifies the host.
     */
    private void logBasketList() {
        int count = getTotalCount();
        if (count > 0) {
            int type = listener.getItems().size();
            List<Pair<String, String>> values = new ArrayList<>();
            values.add(new Pair("行為", String.format(Locale.getDefault(), "兌換券清單_兌換籃_%d_%d", type, count)));
            GlobalApplication.sendEvent("兌換券", values);
            listener.onBasketChanged();
        }
    }

    /**
     * Reads the laid-out position, which is why setExpanded posts this call instead of running it
     * directly.
     */
    private void updateExpandBounds() {
        expandBounds.set(expandArea.getLeft(), expandArea.getTop(), expandArea.getRight(), expandArea.getBottom());
    }

    private class ExpandTouchListener implements View.OnTouchListener {
        boolean pressed;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            // pressed is set on DOWN and checked on UP; a release at or below the stored bottom
            // edge does nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (pressed) {
                        if (event.getY() < expandBounds.bottom) {
                            logBasketList();
                        }
                    }
                    break;
            }
            // Consuming every event, including DOWN, is what makes the view deliver the matching
            // UP to this listener.
            return true;
        }
    }

    public BasketMode getMode() {
        return mode;
    }

    public void setMode(BasketMode mode) {
        this.mode = mode;
    }

    /**
     * Recomputes count and expiry from the host's items on every call, so it must be called after
     * any change to the basket.
     */
    public void refreshState() {
        List<MyVoucherExchangeBasketItem> list = listener.getItems();
        selectedCodes.clear();
        int count = 0;
        boolean allRedeemable = true;
        // status check result, not used for the buttons
        boolean allowed = true;
        for (MyVoucherExchangeBasketItem item : list) {
            MallCoupon info = item.getMallCoupon();
            if (info != null) {
                count += item.getCount();
                if (allRedeemable && isRedeemable(item.getCount(), info)) {
                    allRedeemable = true;
                } else {
                    allRedeemable = false;
                }
                if (allowed && isCouponAllowed(item.getCount(), info)) {
                    allowed = true;
                } else {
                    allowed = false;
                }
            }
        }
        boolean same = selectedCodes.size() <= 1;
        // A zero total shows the not-selected hint with its spacer and hides the count, arrow and
        // button row; a positive total does the reverse.
        if (count == 0) {
            upText.setVisibility(View.GONE);
            upArrow.setVisibility(View.GONE);
            countLeft.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            countRight.setVisibility(View.GONE);
            notSelectedText.setVisibility(View.VISIBLE);
            notSelectedMarginBottom.setVisibility(View.VISIBLE);
            twoButtonsLayout.setVisibility(View.GONE);
        } else {
            upText.setVisibility(View.VISIBLE);
            upArrow.setVisibility(View.VISIBLE);
            countLeft.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            countRight.setVisibility(View.VISIBLE);
            notSelectedText.setVisibility(View.GONE);
            notSelectedMarginBottom.setVisibility(View.GONE);
            twoButtonsLayout.setVisibility(View.VISIBLE);
            countText.setText(String.format(Locale.US, " %d ", count));
        }
        // TRANSFER and NONE enable the button when all counted entries are unexpired and the total
        // is positive; BARCODE also requires `same`.
        switch (mode) {
            case TRANSFER:
            case NONE:
                if (allRedeemable && count > 0) {
                    barcodeButton.setVisibility(View.VISIBLE);
                    barcodeDisableButton.setVisibility(View.GONE);
                } else {
                    barcodeButton.setVisibility(View.GONE);
                    barcodeDisableButton.setVisibility(View.VISIBLE);
                }
                break;
            case BARCODE:
                if (allRedeemable && same && count > 0) {
                    barcodeButton.setVisibility(View.VISIBLE);
                    barcodeDisableButton.setVisibility(View.GONE);
                } else {
                    barcodeButton.setVisibility(View.GONE);
                    barcodeDisableButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void setExpanded(boolean expand) {
        // Cancelling first stops a running fade from overlapping the new change.
        container.animate().cancel();
        if (expand) {
            expanded = true;
            container.setAlpha(0.0f);
            container.setVisibility(View.VISIBLE);
            // The background stays invisible during the fade and appears only at its end, and only
            // if the bar is still expanded.
            backgroundView.setVisibility(View.INVISIBLE);
            container.animate().alpha(1.0f).setDuration(200L).setStartDelay(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (expanded) {
                        container.setVisibility(View.VISIBLE);
                        backgroundView.setVisibility(View.VISIBLE);
                    }
                }
            }).start();
        } else {
            expanded = false;
            // Collapse is immediate, with no animation, and uses GONE so the bar takes no space in
            // the layout.
            container.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
        }
        if (expand) {
            // Posted so the bounds are read after the next layout pass, once the view has real
            // edges.
            expandArea.post(this::updateExpandBounds);
        }
    }

    /**
     * The host implements this to supply items, receive the exchangeable flag and total, and be
     * told when the basket area is tapped with items in it.
     */
    public interface PickupBasketCallback {
        void updateBasketState(boolean exchangeable, int count, HashSet<String> x);

        void onBasketChanged();

        List<MyVoucherExchangeBasketItem> getItems();
    }

    /**
     * NONE is the starting mode, and submitBasket switches to BARCODE. TRANSFER uses the same
     * button rule as NONE.
     */
    public enum BasketMode {
        NONE, TRANSFER, BARCODE
    }
}
