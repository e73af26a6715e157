/*
 * Binds one pickup-volume row and keeps its quantity in step with a basket owned by a Listener.
 * bind wipes all state and views, stores the new coupon, group and PickupBasketItem, and marks an
 * expired group unavailable. Plus, minus and IME Done each change quantity, write it to the item,
 * report it through onItemQuantityChanged and call refreshUi. refreshUi redraws counts, button
 * images and the error line from quantity and the group's remaining count. Plus and typed input
 * also enforce the basket-wide MAX_PICKUP_COUNT and add the coupon when no basket item has its
 * display name yet.
 */
package app.pickup.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.MyVoucherAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;

public class PickupVolumeItemHolder {

    private final Context context;
    private final View root;
    private final View topLine;
    private final TextView nameText;
    private final TextView errorText;
    private final TextView remainingLabel;
    private final TextView remainingText;
    private final ImageView minusButton;
    private final ImageView plusButton;
    private final AppCompatEditText countInput;

    /**
     * Null after reset. While it is null, the click and edit handlers only redraw or restore the
     * shown count and change nothing.
     */
    private Listener listener;

    private PickupVolume.CouponInPV coupon;
    private PickupVolume.CouponGroup couponGroup;
    /**
     * When false, the remaining label and count stay hidden unless quantity exceeds remaining, and
     * the not-transferable message is suppressed.
     */
    private boolean showRemaining;
    /**
     * Suppresses only the not-transferable message; the over-remaining warning still shows.
     */
    private boolean hideErrors;
    private PickupBasketItem item;
    /**
     * Set when the group's exchange end date has passed. The row then shows 0 and accepts no
     * increase.
     */
    private boolean isUnavailable;
    /**
     * Shown count. It starts from item.getCount(), except on an unavailable row, where it starts
     * at 0 while the item keeps its stored count until commitQuantity clears it.
     */
    private int quantity;
    /**
     * Not cleared by reset, so once it is set the top line stays invisible on every later bind of
     * this holder.
     */
    private boolean topLineHidden;

    /**
     * Looks up each child view once; all later methods assume every lookup found its view.
     */
    public PickupVolumeItemHolder(View root) {
        context = root.getContext();
        this.root = root;
        topLine = root.findViewById(R.id.exchange_group_item_top_line);
        nameText = root.findViewById(R.id.exchange_group_item_name);
        errorText = root.findViewById(R.id.exchange_group_item_error);
        remainingLabel = root.findViewById(R.id.exchange_group_item_remaining_colon);
        remainingText = root.findViewById(R.id.exchange_group_item_remaining_text);
        minusButton = root.findViewById(R.id.item_minus);
        plusButton = root.findViewById(R.id.item_plus);
        countInput = root.findViewById(R.id.item_count);
    }

    public void bind(
            Listener listener,
            PickupVolume.CouponInPV coupon,
            PickupVolume.CouponGroup couponGroup,
            PickupBasketItem item,
            boolean showRemaining,
            boolean hideErrors) {
        // Clearing state and views before assigning the new values keeps a recycled holder from
        // showing anything of its previous row.
        reset();
        resetViews();

        this.listener = listener;

        this.coupon = coupon;
        this.couponGroup = couponGroup;
        this.item = item;
        this.showRemaining = showRemaining;
        this.hideErrors = hideErrors;

        quantity = item.getCount();
        String couponGroupName = couponGroup.getGroupName();
        // Only quantity is zeroed here. The item's own count is left unchanged, which is why
        // commitQuantity checks item.getCount() for unavailable rows.
        if (CommonUtils.isExpired(couponGroup.getExchangeDateEnd())) {
            isUnavailable = true;
            quantity = 0;
        }

        nameText.setText(couponGroupName);

        // The handlers read the fields rather than captured values, so they act on whichever row
        // was bound last.
        plusButton.setOnClickListener(this::onPlusClicked);
        minusButton.setOnClickListener(this::onMinusClicked);
        countInput.setOnEditorActionListener(this::onEditorAction);

        refreshUi();
    }

    /**
     * Applies the number typed into countInput. Empty, unparsable or negative input restores the
     * shown quantity, and an unchanged number does nothing. A number above remaining, or one whose
     * increase would push the basket total past MAX_PICKUP_COUNT, is refused with a message.
     * Otherwise the item is updated, the change is reported and the coupon may be added.
     */
    private void commitQuantity() {
        if (listener == null) {
            countInput.setText(String.valueOf(quantity));
            return;
        }

        // -1 stands for no usable number, so every parse failure and every negative entry falls
        // into the restore branch below.
        int inputCount = -1;
        try {
            if (countInput.getText() != null) {
                String temp = countInput.getText().toString();
                if (!TextUtils.isEmpty(temp)) {
                    inputCount = Integer.parseInt(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (inputCount < 0) {
            countInput.setText(String.valueOf(quantity));
            return;
        }

        // An unavailable row accepts only 0. A non-zero stored count is cleared and reported
        // whatever number was typed.
        if (isUnavailable) {
            if (item.getCount() == 0) {
                countInput.setText(String.valueOf(quantity));
            } else {
                quantity = 0;
                item.setCount(quantity);
                listener.onItemQuantityChanged(item, quantity);
                refreshUi();
            }
            return;
        }

        if (inputCount == quantity) {
            return;
        }

        // The sum covers every basket item's count, so only the increase (delta) is tested against
        // the limit, and membership is matched by display name.
        List<PickupBasketItem> basketItems = listener.getBasketItems();
        int total = 0;
        boolean hasAdded = false;
        for (int i = 0; i < basketItems.size(); i++) {
            PickupBasketItem basketItem = basketItems.get(i);
            total += basketItem.getCount();
            if (item.getDisplayName().equals(basketItem.getDisplayName())) {
                hasAdded = true;
            }
        }

        // The remaining check comes first, so an entry that breaks both rules gets the
        // exceed-remaining message.
        if (inputCount > getRemaining()) {
            countInput.setText(String.valueOf(quantity));
            listener.showMessage(context.getString(R.string.pickup_volume_exceed_remaining));
            return;
        }

        // Example, if MAX_PICKUP_COUNT were 10: total 8, quantity 2 and input 5 give delta 3, and
        // 8 + 3 > 10, so the entry is refused. A lower entry (delta ≤ 0) always passes this check.
        int delta = inputCount - quantity;
        if (delta > 0 && (total + delta > MyVoucherAdapter.MAX_PICKUP_COUNT)) {
            countInput.setText(String.valueOf(quantity));
            listener.showMessage(context.getString(R.string.pickup_volume_reach_limit));
            return;
        }

        quantity = inputCount;
        item.setCount(quantity);
        listener.onItemQuantityChanged(item, quantity);

        // hasAdded was computed before onItemQuantityChanged ran, so the coupon is added only when
        // the basket had no item with this display name beforehand.
        if (!hasAdded && quantity > 0) {
            listener.addCouponToBasket(coupon);
        }

        refreshUi();
    }

    /**
     * Redraws the row from state alone. Plus is drawn disabled at or above remaining or when
     * unavailable, and minus at 0. These are images only; the handlers do their own checks.
     */
    private void refreshUi() {

        int remaining = getRemaining();
        boolean isTransferable = isTransferable();
        boolean isGiveaway = isGiveaway();

        if (showRemaining) {
            remainingLabel.setVisibility(View.VISIBLE);
            remainingText.setVisibility(View.VISIBLE);
            remainingText.setText(String.valueOf(remaining));
        } else {
            remainingLabel.setVisibility(View.GONE);
            remainingText.setVisibility(View.GONE);
        }

        // Overwrites the field's text, so an edit not confirmed with Done is lost on every redraw.
        countInput.setText(String.valueOf(quantity));
        if (quantity >= remaining || isUnavailable) {
            plusButton.setImageResource(R.drawable.btn_my_voucher_plus_disable);
        } else {
            plusButton.setImageResource(R.drawable.btn_my_voucher_plus_enable);
        }
        if (quantity <= 0) {
            minusButton.setImageResource(R.drawable.btn_my_voucher_minus_disable);
        } else {
            minusButton.setImageResource(R.drawable.btn_my_voucher_minus_enable);
        }

        // Error styling is cleared first. Quantity above remaining wins over the not-transferable
        // note; for example, quantity 3 with remaining 2 tints the row and shows 2 in the error
        // color even when showRemaining is false.
        resetErrorViews();
        if (quantity > remaining) {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_my_voucher_card_warning));
            remainingLabel.setVisibility(View.VISIBLE);
            remainingLabel.setTextColor(ContextCompat.getColor(context, R.color.text_input_error));
            remainingText.setVisibility(View.VISIBLE);
            remainingText.setTextColor(ContextCompat.getColor(context, R.color.text_input_error));
            remainingText.setText(String.valueOf(remaining));
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(context.getString(R.string.pickup_volume_remaining_not_enough));
        } else if (!isTransferable && showRemaining && !hideErrors) {
            errorText.setVisibility(View.VISIBLE);
            if (isGiveaway) {
                errorText.setText(context.getString(R.string.pickup_volume_giveaway_not_transferable));
            } else {
                errorText.setText(context.getString(R.string.pickup_volume_commodity_not_transferable));
            }
        }
    }

    // region __CLICK_EVENTS_____________________________________________________________________________________

    private void onPlusClicked(View view) {
        // Plus is refused with a message once the basket total has reached MAX_PICKUP_COUNT.
        // Otherwise it adds one only while quantity is below remaining and the row is available.
        if (listener == null) {
            refreshUi();
            return;
        }
        List<PickupBasketItem> basketItems = listener.getBasketItems();
        int total = 0;
        boolean hasAdded = false;
        for (int i = 0; i < basketItems.size(); i++) {
            PickupBasketItem item = basketItems.get(i);
            total += item.getCount();
            if (this.item.getDisplayName().equals(item.getDisplayName())) {
                hasAdded = true;
            }
        }

        // The test uses the total before the increment: with a limit of 10 and a total of 9 the
        // click is allowed and the total becomes 10.
        if (total >= MyVoucherAdapter.MAX_PICKUP_COUNT) {
            listener.showMessage(context.getString(R.string.pickup_volume_reach_limit));
            return;
        }

        if (quantity < getRemaining() && !isUnavailable) {
            if (listener != null) {
                quantity++;
                item.setCount(quantity);
                listener.onItemQuantityChanged(item, quantity);

                if (!hasAdded && quantity > 0) {
                    listener.addCouponToBasket(coupon);
                }
            }
        }

        refreshUi();
    }

    private void onMinusClicked(View view) {
        // Minus needs no basket-limit check and stops at 0. It does not itself take the coupon out
        // of the basket.
        if (quantity > 0) {
            if (listener != null) {
                quantity--;
                item.setCount(quantity);
                listener.onItemQuantityChanged(item, quantity);
            }
        }

        refreshUi();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME Done commits. commitQuantity runs before onEditorDone so the listener sees the
        // updated count, and returning false reports the action as not consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            commitQuantity();
            if (listener != null) {
                listener.onEditorDone();
            }
        }
        return false;
    }

    // endregion ______________________________________________________________________________________

    // region __HELPERS_____________________________________________________________________________________

    private void reset() {
        listener = null;
        coupon = null;
        couponGroup = null;
        item = null;
        showRemaining = false;
        hideErrors = false;
        isUnavailable = false;
        quantity = 0;
    }

    private void resetViews() {
        // Puts every view in its neutral state (white background, black remaining text, both
        // buttons disabled, count 0) before a new row is drawn.
        root.setBackgroundColor(ContextCompat.getColor(root.getContext(), R.color.white));
        nameText.setText("");
        topLine.setVisibility(topLineHidden ? View.INVISIBLE : View.VISIBLE);

        errorText.setVisibility(View.GONE);
        errorText.setText("");
        remainingLabel.setVisibility(View.VISIBLE);
        remainingLabel.setTextColor(ContextCompat.getColor(root.getContext(), R.color.black));
        remainingText.setVisibility(View.VISIBLE);
        remainingText.setTextColor(ContextCompat.getColor(root.getContext(), R.color.black));
        remainingText.setText("");
        minusButton.setImageResource(R.drawable.btn_my_voucher_minus_disable);
        plusButton.setImageResource(R.drawable.btn_my_voucher_plus_disable);
        countInput.setText("0");
    }

    private void resetErrorViews() {
        // Undoes only the styling the error branches of refreshUi apply. It leaves the visibility
        // of the remaining views as refreshUi has just set it.
        root.setBackgroundColor(ContextCompat.getColor(root.getContext(), R.color.white));

        errorText.setVisibility(View.GONE);
        errorText.setText("");
        remainingLabel.setTextColor(ContextCompat.getColor(root.getContext(), R.color.black));
        remainingText.setTextColor(ContextCompat.getColor(root.getContext(), R.color.black));
    }

    // endregion ______________________________________________________________________________________

    // region __UTILITIES__________________________________________________________________

    private int getRemaining() {
        // couponGroup is null between reset and the assignment in bind, so these helpers work only
        // on a bound holder.
        return couponGroup.getRemainingCount();
    }

    private boolean isTransferable() {
        // Flags compare with the string "Y"; any other value, including null, counts as false.
        return "Y".equals(couponGroup.getCanShare());
    }

    private boolean isGiveaway() {
        return "Y".equals(couponGroup.isGiveaway());
    }

    // endregion ______________________________________________________________________________________

    // region ___PUBLIC_APIs_____________________________________________________________________________________

    public View getRootView() {
        return root;
    }

    public void hideTopLine() {
        // Takes effect at the next bind, when resetViews reads the flag; the line currently shown
        // is not changed.
        topLineHidden = true;
    }

    // endregion __________________________________________________________________________

    public interface Listener {
        /**
         * Called after item.setCount with the new count, from plus, minus and committed edits.
         */
        void onItemQuantityChanged(PickupBasketItem item, int quantity);

        /**
         * Read on each plus click and each committed edit to sum the basket total and to see
         * whether this item is already present.
         */
        List<PickupBasketItem> getBasketItems();

        void onEditorDone();

        /**
         * Called when a row gets a non-zero count and no basket item has its display name.
         */
        void addCouponToBasket(PickupVolume.CouponInPV coupon);

        void showMessage(String message);
    }

}
