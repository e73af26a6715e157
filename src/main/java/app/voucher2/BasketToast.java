/*
 * Drives two overlay views, both hidden at construction. showNotice always flashes a gift toast
 * with an optional name, and picks the not-transferable toast's message by mode. Each flash stays
 * fully shown for one second, fades over 500ms, then becomes invisible.
 */
package app.voucher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

/**
 * 維護「新增提貨籃」、「尚未開放轉贈」的綁定view。
 */
public class BasketToast {

    private final View giftToast;
    private final TextView giftNameText;
    private final View notTransferableToast;
    private final TextView notTransferableText;

    public BasketToast(View giftToast,
                       View notTransferableToast) {
        this.giftToast = giftToast;
        this.giftNameText = giftToast.findViewById(R.id.wallet_pickup_toast_addBasket_giftName_text);

        this.notTransferableToast = notTransferableToast;
        this.notTransferableText = notTransferableToast.findViewById(R.id.wallet_pickup_toast_not_transferable_message_text);

        giftToast.setVisibility(View.GONE);
        notTransferableToast.setVisibility(View.GONE);
    }

    /**
     * Cancelling before resetting alpha and visibility makes a repeated call restart from fully
     * shown instead of continuing a half-finished fade.
     */
    private void fadeOutToast(final View toast) {
        toast.animate().cancel();
        toast.setAlpha(1f);
        toast.setVisibility(View.VISIBLE);
        toast.animate().alpha(0f)
                .setDuration(500)
                .setStartDelay(1 * 1000L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // INVISIBLE rather than GONE keeps the toast's layout space after the
                        // fade, unlike the GONE state set in the constructor.
                        toast.setVisibility(View.INVISIBLE);
                    }
                }).start();
    }

    // notifyMode: 0 hides the message, 1 subscribe, 2 giveaway, 3 other
    public void showNotice(String giftName, int notifyMode) {
        // Both toasts are stopped first, so an earlier run cannot finish and hide a notice that is
        // being shown again.
        cancelAnimation(this.giftToast);
        cancelAnimation(this.notTransferableToast);

        // An empty or null name hides the name line and clears its text, while the toast itself
        // still flashes.
        if (!TextUtils.isEmpty(giftName)) {
            this.giftNameText.setVisibility(View.VISIBLE);
            this.giftNameText.setText(giftName);
        } else {
            this.giftNameText.setVisibility(View.GONE);
            this.giftNameText.setText("");
        }
        fadeOutToast(this.giftToast);

        // Any mode outside 0 to 3 leaves the second toast as the cancel left it, with its text
        // unchanged.
        switch (notifyMode) {
            case 0:
                // Mode 0 hides the second toast at once, without a fade.
                this.notTransferableToast.setVisibility(View.INVISIBLE);
                this.notTransferableText.setText("");
                break;
            case 1:
                this.notTransferableToast.setVisibility(View.VISIBLE);
                this.notTransferableText.setText(R.string.pickup_basket_toast_not_transferable_subscribe);
                fadeOutToast(this.notTransferableToast);
                break;
            case 2:
                this.notTransferableToast.setVisibility(View.VISIBLE);
                this.notTransferableText.setText(R.string.pickup_basket_toast_not_transferable_giveaway);
                fadeOutToast(this.notTransferableToast);
                break;
            case 3:
                this.notTransferableToast.setVisibility(View.VISIBLE);
                this.notTransferableText.setText(R.string.pickup_basket_toast_not_transferable_other);
                fadeOutToast(this.notTransferableToast);
                break;
        }
    }

    private void cancelAnimation(View toast) {
        toast.animate().cancel();
    }
}
