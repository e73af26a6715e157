/*
 * Binds one basket row: the coupon title, a date line built from the coupon's start and end
 * strings, a delete button and a bottom divider. bind resets the recycled views, stores the
 * listener and item for the delete click, fills the texts and finally colours the date when the
 * end is less than a week away. Item, listener and mode are replaced on every bind, so a delete
 * click acts on the entry bound at that moment.
 */
package app.voucher.basket;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.CommonUtils;

import java.util.Date;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher.MallCoupon;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherExchangeBasketItem;

public class ExchangeItemHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final View rootView;
    private final ImageView deleteButton;
    private final TextView nameText;
    private final TextView dateText;
    private final View bottomLine;

    private OnDeleteListener listener;
    private MyVoucherExchangeBasketItem item;

    private PickupBasketView.BasketMode mode;

    ExchangeItemHolder(View v) {
        super(v);
        context = v.getContext();
        rootView = v.findViewById(R.id.exchange_group_item_root_view);
        deleteButton = v.findViewById(R.id.exchange_group_item_delete);
        nameText = v.findViewById(R.id.exchange_group_item_name);
        dateText = v.findViewById(R.id.exchange_group_item_exchange_date_end);
        bottomLine = v.findViewById(R.id.exchange_group_item_bottom_line);
    }

    /**
     * Returns the coupon's end date string, or an empty string when the item has no coupon;
     * highlightIfExpiringSoon treats the empty string as nothing to check.
     */
    private String getCouponCode() {
        MallCoupon info = item.getMallCoupon();
        if (info != null) {
            return info.getEndDate();
        }
        return "";
    }

    private void clearBindings() {
        listener = null;
        item = null;
    }

    /**
     * Views are recycled, so the background, title, date text and date colour are reset before new
     * data is applied.
     */
    private void resetViews() {
        rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
        nameText.setText("");
        dateText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_gray_3));
        dateText.setText("");
    }

    private void resetBackground() {
        rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
        dateText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_gray_3));
    }

    // Shows the date in the error colour once the end is less than seven days away.
    private void highlightIfExpiringSoon() {
        // The colour is reset before the check, so a recycled row that was highlighted goes back
        // to gray.
        resetBackground();
        if (!TextUtils.isEmpty(getCouponCode())) {
            Date end = CommonUtils.parseDate(getCouponCode());
            // Seven days is 604,800,000 ms, which fits in an int. An end of the 10th at 23:59:59
            // turns the date red from the 3rd at 23:59:59, and it stays red after the end passes.
            if (new Date().getTime() > end.getTime() - (7 * 24 * 60 * 60 * 1000)) {
                dateText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_input_error));
            }
        }

        switch (mode) {
            case TRANSFER:
                break;
            case BARCODE:
            case NONE:
            default:
                break;
        }
    }

    public void bind(OnDeleteListener listener, MyVoucherExchangeBasketItem item, PickupBasketView.BasketMode mode, final boolean last) {
        String name = "", code = "", date = "";
        clearBindings();
        resetViews();
        this.listener = listener;
        this.item = item;

        bottomLine.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        this.mode = mode;
        MallCoupon info = item.getMallCoupon();
        if (info != null) {
            name = info.getTitle();
            code = info.getEndDate();
            date = info.getStartDate();
        }

        nameText.setText(name);
        // An end string ending in 235959 is shown as a period, with start and end formatted by
        // formatDate. Any other end string is shown alone via formatDisplayDate, and a null or
        // empty end leaves the date blank.
        if (code != null && !TextUtils.isEmpty(code)) {
            if (code.endsWith("235959")) {
                String couponDate = String.format(Locale.US, "兌換期間：%s ~ %s", CommonUtils.formatDate(date), CommonUtils.formatDate(code));
                dateText.setText(couponDate);
            } else {
                String unlimitDate = String.format(Locale.US, "兌換期限：%s 止", CommonUtils.formatDisplayDate(code));
                dateText.setText(unlimitDate);
            }
        }

        // Registered on every bind; onDeleteClicked passes whichever item is held when the click
        // happens.
        deleteButton.setOnClickListener(this::onDeleteClicked);
        highlightIfExpiringSoon();
    }

    private void onDeleteClicked(View view) {
        listener.onDelete(item);
    }

    public interface OnDeleteListener {
        void onDelete(MyVoucherExchangeBasketItem item);
    }
}
