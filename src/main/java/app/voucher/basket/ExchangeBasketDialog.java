/*
 * Presents the voucher exchange basket as a bottom sheet with a list of basket entries, a total
 * count and an enabled or disabled barcode button. Items always come from the BasketCallback given
 * to setCallback, which must be set before the view is created or the sheet closes itself. setMode
 * must also run first, because the button logic switches on the mode. Deleting a row goes through
 * RemoveItemListener, which rewrites the basket stored in AppPreferences and then recomputes the
 * button state. Tapping the enabled barcode button switches to BARCODE mode and reports the
 * exchangeable flag and total back through the callback, and dismissal is forwarded to the
 * callback as well.
 */
package app.voucher.basket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.CommonUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher.MallCoupon;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherExchangeBasketItem;

public class ExchangeBasketDialog extends BottomSheetDialogFragment {
    private TextView countText;
    private View bottomContainer;
    private TextView barcodeText;
    private TextView barcodeDisableText;
    private BasketCallback callback;
    private ExchangeBasketAdapter adapter;
    /**
     * Shared with every row holder through onBindViewHolder; submitBasket overwrites it with
     * BARCODE.
     */
    private PickupBasketView.BasketMode mode;
    private final HashSet<String> selectedCodes = new HashSet<>();

    // Sizes the sheet from the larger screen dimension and opens it expanded.
    private static void configureBottomSheet(DialogInterface dialog) {
        // A 1080 by 2340 screen yields 2340 in portrait and landscape alike, because the larger of
        // the two values is always taken.
        int pickHeight = 0;
        int[] displaySize = CommonUtils.getScreenSize();
        if (displaySize[0] > displaySize[1]) {
            pickHeight = displaySize[0];
        } else {
            pickHeight = displaySize[1];
        }
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        // With skipCollapsed and hideable both on, a downward drag goes from expanded straight to
        // hidden instead of stopping at the peek height.
        d.getBehavior().setSkipCollapsed(true);
        d.getBehavior().setFitToContents(true);
        d.getBehavior().setPeekHeight(pickHeight);
        d.getBehavior().setHideable(true);
        d.getBehavior().setState(3);
    }

    public static ExchangeBasketDialog newInstance() {
        return new ExchangeBasketDialog();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onCloseAreaClicked(View view) {
        dismiss();
    }

    private void onBarcodeClicked(View view) {
        submitBasket();
    }

    private static void onDisabledBarcodeClicked(View view) {
    }

    private boolean isCouponExpired(MallCoupon coupon) {
        return CommonUtils.isExpired(coupon.getEndDate());
    }

    /**
     * An entry with a count of zero never blocks redemption, even when expired; only counted
     * entries are checked against their end date.
     */
    private boolean isRedeemable(int count, MallCoupon coupon) {
        if (count == 0) {
            return true;
        }
        return !isCouponExpired(coupon);
    }

    private void refreshBarcodeState() {
        // Only entries with a coupon are counted, e.g. counts 2 and 1 plus a coupon-less entry of
        // 4 give 3. allRedeemable turns false at the first counted expired entry and stays false
        // for the rest of the loop.
        List<MyVoucherExchangeBasketItem> list = callback.getItems();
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
        // The count is padded with a space on each side.
        countText.setText(String.format(Locale.US, " %d ", count));
        // Switching on a null mode throws, so setMode must run before any refresh. TRANSFER and
        // NONE enable the button when every counted entry is unexpired and the total is above
        // zero; BARCODE also requires `same`.
        switch (mode) {
            case TRANSFER:
            case NONE:
                if (allRedeemable && count > 0) {
                    barcodeText.setVisibility(View.VISIBLE);
                    barcodeDisableText.setVisibility(View.GONE);
                } else {
                    barcodeText.setVisibility(View.GONE);
                    barcodeDisableText.setVisibility(View.VISIBLE);
                }
                break;
            case BARCODE:
                if (allRedeemable && same && count > 0) {
                    barcodeText.setVisibility(View.VISIBLE);
                    barcodeDisableText.setVisibility(View.GONE);
                } else {
                    barcodeText.setVisibility(View.GONE);
                    barcodeDisableText.setVisibility(View.VISIBLE);
                }
                break;
        }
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

    private void submitBasket() {
        HashSet<String> cs = new HashSet<>();
        // Setting BARCODE before the refresh means the button is recomputed under the BARCODE
        // rules, and notifyDataSetChanged rebinds every row so each holder receives the new mode.
        mode = PickupBasketView.BasketMode.BARCODE;
        refreshBarcodeState();
        adapter.notifyDataSetChanged();
        boolean allRedeemable = true;
        int count = 0;
        // Unlike refreshBarcodeState, this loop skips zero-count entries, which gives the same
        // total. Counts 2 (expired) and 0 report false with count 2, and an all-zero basket
        // reports false with count 0.
        for (MyVoucherExchangeBasketItem item : callback.getItems()) {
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
        // The mode is pushed before the state, so the receiver already sees BARCODE when it
        // handles the update.
        callback.setMode(mode);
        callback.updateBasketState(allRedeemable && count != 0, count, cs);
    }

    private void trackViewEvent(int count) {
        // Any exception while building or sending the event is caught and ignored, so analytics
        // does not break opening the sheet.
        try {
            String viewName = String.format(Locale.US, "%s-兌換籃", "兌換券");
            JSONObject data = new JSONObject();
            data.put("screen_name", viewName);
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            data.put("c_quantity", count);
            GlobalApplication.logScreenEvent("view_coupon_cart", data);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same fixed fields as the view event, but records the removal method instead of a
     * quantity.
     */
    private void trackRemoveEvent() {
        try {
            String viewName = String.format(Locale.US, "%s-兌換籃", "兌換券");
            JSONObject data = new JSONObject();
            data.put("screen_name", viewName);
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            data.put("c_remove_method", "X");
            GlobalApplication.logScreenEvent("remove_from_coupon_cart", data);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Context context = getContext();
        // Lets a tap outside the sheet cancel it; this is applied only when both the dialog and
        // the context exist.
        if (dialog != null && context != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Needs onViewCreated to have run, since it uses the adapter and the bound text views.
     */
    public void refreshItems() {
        refreshBarcodeState();
        List<MyVoucherExchangeBasketItem> items = callback.getItems();
        adapter.setItems(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_my_voucher_exchange_basket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView close = view.findViewById(R.id.dialog_pickup_basket_close);
        View closeArea = view.findViewById(R.id.dialog_pickup_basket_to_close_click_area);
        RecyclerView list = view.findViewById(R.id.dialog_pickup_basket_group_list);
        countText = view.findViewById(R.id.dialog_pickup_basket_count_text);
        bottomContainer = view.findViewById(R.id.dialog_pickup_basket_bottom_container);
        barcodeText = view.findViewById(R.id.dialog_pickup_basket_barcode);
        barcodeDisableText = view.findViewById(R.id.dialog_pickup_basket_barcode_disable);
        close.setOnClickListener(this::onCloseClicked);
        closeArea.setOnClickListener(this::onCloseAreaClicked);
        adapter = new ExchangeBasketAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        // With a callback, the list is filled and the button state computed before the click
        // listeners are attached. The view event reports the number of entries, not the summed
        // counts.
        if (callback != null) {
            List<MyVoucherExchangeBasketItem> items = callback.getItems();
            adapter.setItems(items);
            refreshBarcodeState();
            if (items != null) {
                trackViewEvent(items.size());
            }
        }
        barcodeText.setOnClickListener(this::onBarcodeClicked);
        barcodeDisableText.setOnClickListener(ExchangeBasketDialog::onDisabledBarcodeClicked);
        // Without a callback there is nothing to show, so the sheet closes right after setup.
        if (callback == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet is sized and expanded each time the dialog is shown.
        dialog.setOnShowListener(ExchangeBasketDialog::configureBottomSheet);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwarded so the owner learns the sheet closed, whether through the close button, the
        // close area or a tap outside.
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomBottomSheetDialogTheme_AdjustResize);
    }

    public void setCallback(BasketCallback callback) {
        this.callback = callback;
    }

    public void setMode(PickupBasketView.BasketMode mode) {
        this.mode = mode;
    }

    private class ExchangeBasketAdapter extends RecyclerView.Adapter<ExchangeItemHolder> {

        private List<MyVoucherExchangeBasketItem> items = new ArrayList<>();

        /**
         * A null list becomes an empty one, so getItemCount needs no null check. The given list is
         * kept by reference, and later changes to it appear after the next notify.
         */
        public void setItems(List<MyVoucherExchangeBasketItem> items) {
            if (items == null) {
                items = new ArrayList<>();
            }
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ExchangeItemHolder holder, int pos) {
            MyVoucherExchangeBasketItem item = items.get(pos);
            // On the last row the divider is made INVISIBLE, which hides it while keeping its
            // space.
            boolean last = pos == getItemCount() - 1;
            // A fresh RemoveItemListener is created on each bind, and every holder receives the
            // dialog's current mode.
            holder.bind(new RemoveItemListener(), item, mode, last);
        }

        @Override
        public ExchangeItemHolder onCreateViewHolder(ViewGroup parent, int type) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_voucher_exchange_basket_dialog_list, parent, false);
            return new ExchangeItemHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * The host implements this to supply items, receive the computed exchangeable flag, total and
     * keys, and learn of mode changes and dismissal.
     */
    public interface BasketCallback {
        void updateBasketState(boolean exchangeable, int count, HashSet<String> keys);

        List<MyVoucherExchangeBasketItem> getItems();

        void setMode(PickupBasketView.BasketMode mode);

        void onDismiss();
    }

    public class RemoveItemListener implements ExchangeItemHolder.OnDeleteListener {
        @Override
        public void onDelete(MyVoucherExchangeBasketItem item) {
            // Works on the basket stored in AppPreferences, not the adapter's list. Only the first
            // stored entry with the same coupon name is removed, so entries sharing a name lose
            // one per tap.
            List<MyVoucherExchangeBasketItem> items = AppPreferences.getExchangeBasket();

            for (int i = 0; i < items.size(); i++) {
                if (item.getCouponName().equals(items.get(i).getCouponName())) {
                    // Both analytics events fire only when a match is found, just before it is
                    // removed.
                    List<Pair<String, String>> logValues = new ArrayList<>();
                    logValues.add(new Pair("行為", "兌換券顯示兌換籃_刪除票冊"));
                    GlobalApplication.sendEvent("兌換券", logValues);
                    trackRemoveEvent();
                    items.remove(i);
                    break;
                }
            }

            // The list is written back even when nothing matched. The adapter then shows the
            // stored list, while refreshBarcodeState recounts from callback.getItems(), so the
            // count follows the host's list.
            AppPreferences.setExchangeBasket(items);
            adapter.setItems(items);
            callback.setMode(mode);
            refreshBarcodeState();
        }
    }
}
