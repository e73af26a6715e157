/*
 * Shows the pickup-voucher basket as a bottom sheet, where the user reviews the vouchers they have
 * picked and chooses either barcode redemption or transfer to a friend. The host supplies the
 * basket through PickupBasketCallback, and each method reads the items from it on demand rather
 * than keeping its own copy. updateSummary turns those items into a total count and decides which
 * button of each enabled/disabled pair is visible. Rows edit or remove entries in the basket saved
 * in AppPreferences through BasketItemListener, and each edit ends by recomputing the summary. The
 * host must call setProvider and setMode before the view is created.
 */
package app.pickup.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.CommonUtils;

import app.preferences.AppPreferences;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;

/**
 * 提貨券購物籃對話框
 */
public class PickupBasketDialog extends BottomSheetDialogFragment {
    /**
     * Holds both action buttons; it is null until onViewCreated runs, so setBottomVisible only
     * works after that.
     */
    private View bottomContainer;
    private TextView countText;
    /**
     * Each action has an enabled view and a disabled view; updateSummary makes exactly one of each
     * pair visible, and the disabled ones ignore taps.
     */
    private TextView transferButton;
    private TextView transferDisabledButton;
    private TextView barcodeButton;
    private TextView barcodeDisabledButton;

    /**
     * Supplies the basket and receives the user's choices; most methods use it without a null
     * check, so it must be set before the view is created.
     */
    private PickupBasketCallback basketProvider;
    /**
     * Decides which rule gates the barcode button in updateSummary and is passed to every row;
     * showBarcode and showTransfer overwrite it.
     */
    private PickupBasketView.PickupMode mode;
    private BasketAdapter adapter;
    /**
     * Store names of same-store-pickup entries with a count above zero. It is cleared and rebuilt
     * on each updateSummary, and rows read its size through getStoreCount.
     */
    private final HashSet<String> couponCodes = new HashSet<>();

    public interface PickupBasketCallback {
        List<PickupBasketItem> getItems();

        /**
         * The flag says whether the barcode action may proceed, the count is the total quantity
         * picked, and the set holds the distinct store names.
         */
        void onBarcodeSelected(boolean enabled, int count, HashSet<String> groupCodeList);

        void showMessage(String msg);

        void notifyChanged();

        /**
         * The list holds only entries with a count above zero, in basket order.
         */
        void onTransferSelected(boolean enabled, int quantity, List<PickupBasketItem> items, HashSet<String> groupCode);

        void onModeChanged(PickupBasketView.PickupMode status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.dialog_my_voucher_presale_basket,
                container,
                false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView closeButton = view.findViewById(R.id.dialog_pickup_basket_close);
        View closeArea = view.findViewById(R.id.dialog_pickup_basket_to_close_click_area);

        RecyclerView groupList = view.findViewById(R.id.dialog_pickup_basket_group_list);
        countText = view.findViewById(R.id.dialog_pickup_basket_count_text);
        bottomContainer = view.findViewById(R.id.dialog_pickup_basket_bottom_container);

        transferButton = view.findViewById(R.id.dialog_pickup_basket_transfer_friend);
        transferDisabledButton = view.findViewById(R.id.dialog_pickup_basket_transfer_friend_disable);
        barcodeButton = view.findViewById(R.id.dialog_pickup_basket_barcode);
        barcodeDisabledButton = view.findViewById(R.id.dialog_pickup_basket_barcode_disable);

        closeButton.setOnClickListener(this::onCloseClick);
        closeArea.setOnClickListener(this::onCloseAreaClick);

        adapter = new BasketAdapter();
        groupList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        groupList.setItemAnimator(new DefaultItemAnimator());
        groupList.setAdapter(adapter);

        if (basketProvider != null) {
            List<PickupBasketItem> items = basketProvider.getItems();
            adapter.setItems(items);
            updateSummary();
            // Passes the number of basket entries, not the sum of their counts.
            if (items != null)
                trackViewCart(items.size());
        }

        transferButton.setOnClickListener(this::onTransferClick);
        transferDisabledButton.setOnClickListener(PickupBasketDialog::onTransferDisabledClick);
        barcodeButton.setOnClickListener(this::onBarcodeClick);
        barcodeDisabledButton.setOnClickListener(PickupBasketDialog::onBarcodeDisabledClick);

        // 沒有資料來源時直接關閉
        if (basketProvider == null) {
            dismiss();
        }
    }

    /**
     * Recomputes the buttons and reloads the rows from the provider. It needs both a provider and
     * a created view.
     */
    public void refresh() {
        updateSummary();
        List<PickupBasketItem> items = basketProvider.getItems();
        adapter.setItems(items);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onCloseAreaClick(View view) {
        dismiss();
    }

    private void onTransferClick(View v) {
        showTransfer();
    }

    private static void onTransferDisabledClick(View v) {
    }

    private void onBarcodeClick(View v) {
        showBarcode();
    }

    private static void onBarcodeDisabledClick(View v) {
    }

    /**
     * Sums the counts and derives the button states. A null list is treated as empty, and an entry
     * without a coupon group is skipped entirely, adding nothing to the total. Each flag starts
     * true and turns false at the first entry that fails its check.
     */
    private void updateSummary() {
        List<PickupBasketItem> items = basketProvider.getItems();
        if (items == null)
            items = new ArrayList<>();
        couponCodes.clear();

        int quantity = 0;
        boolean totalRedeem = true;
        boolean totalTransferEnable = true;
        boolean totalShareable = true;
        for (PickupBasketItem item : items) {
            PickupVolume.CouponGroup cg = item.getCouponGroup();
            if (cg == null)
                continue;
            quantity += item.getCount();
            if (totalRedeem && !isWithinLimit(item.getCount(), cg))
                totalRedeem = false;
            // For example, counts 2 and 3 with remaining counts 5 and 2 give a quantity of 5, but
            // the second entry exceeds its remaining count, so both actions become disabled.
            if (totalTransferEnable && !isEligibleForTransfer(item.getCount(), cg))
                totalTransferEnable = false;
            if (totalShareable && !isQuantityAllowed(item.getCount(), cg))
                totalShareable = false;
            // An entry adds a store only if it has a count above zero, is marked "Y" for
            // same-store pickup and has a non-empty store name. Duplicates collapse in the set.
            if (item.getCount() > 0 && "Y".equals(cg.getSameStorePickup())) {
                String shopCode = cg.getExchangeStoreName();
                if (!TextUtils.isEmpty(shopCode))
                    couponCodes.add(shopCode);
            }
        }

        boolean hasMultipleMerchants = couponCodes.size() > 1;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        countText.setText(String.format(Locale.US, " %d ", quantity));
        switch (mode) {
            case NONE:
            case TRANSFER:
                // In NONE and TRANSFER mode the barcode button needs only transfer eligibility and
                // a non-zero quantity.
                if (totalTransferEnable && quantity != 0) {
                    barcodeButton.setVisibility(View.VISIBLE);
                    barcodeDisabledButton.setVisibility(View.GONE);
                } else {
                    barcodeButton.setVisibility(View.GONE);
                    barcodeDisabledButton.setVisibility(View.VISIBLE);
                }

                // The transfer button also needs every entry to pass the share check, so a single
                // non-shareable entry disables it.
                if (totalTransferEnable && totalShareable && quantity != 0) {
                    transferButton.setVisibility(View.VISIBLE);
                    transferDisabledButton.setVisibility(View.GONE);
                } else {
                    transferButton.setVisibility(View.GONE);
                    transferDisabledButton.setVisibility(View.VISIBLE);
                }
                break;
            case BARCODE:
                // Barcode mode adds one condition. For example, two same-store entries from stores
                // A and B give two store names, which disables the barcode button even when every
                // count is valid.
                if (totalTransferEnable && !hasMultipleMerchants && quantity != 0) {
                    barcodeButton.setVisibility(View.VISIBLE);
                    barcodeDisabledButton.setVisibility(View.GONE);
                } else {
                    barcodeButton.setVisibility(View.GONE);
                    barcodeDisabledButton.setVisibility(View.VISIBLE);
                }

                if (totalTransferEnable && totalShareable && quantity != 0) {
                    transferButton.setVisibility(View.VISIBLE);
                    transferDisabledButton.setVisibility(View.GONE);
                } else {
                    transferButton.setVisibility(View.GONE);
                    transferDisabledButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 檢查數量是否在限制內
     */
    private boolean isWithinLimit(int quantity, PickupVolume.CouponGroup couponGroup) {
        // A zero count always passes. Otherwise the count must not exceed the remaining count: 3
        // against a remaining 2 fails, while 2 against 2 passes.
        if (quantity == 0)
            return true;
        if (quantity > couponGroup.getRemainingCount())
            return false;
        return true;
    }

    /**
     * 檢查數量是否允許轉贈
     */
    private boolean isQuantityAllowed(int quantity, PickupVolume.CouponGroup couponGroup) {
        // Fails when the group's share flag is exactly "N" or the count exceeds the remaining
        // count. A null share flag does not block sharing.
        if (quantity == 0)
            return true;
        String shareable = couponGroup.getCanShare();
        if (shareable != null && shareable.equals("N") && quantity > 0)
            return false;
        if (quantity > couponGroup.getRemainingCount())
            return false;
        return true;
    }

    /**
     * Fails when the group is restricted, judged from its giveaway flag, or when the count exceeds
     * the remaining count. A zero count passes before either check runs.
     */
    private boolean isEligibleForTransfer(int quantity, PickupVolume.CouponGroup couponGroup) {
        if (quantity == 0)
            return true;
        if (isRestricted(couponGroup))
            return false;
        if (quantity > couponGroup.getRemainingCount())
            return false;
        return true;
    }

    private boolean isRestricted(PickupVolume.CouponGroup couponGroup) {
        // The decision rests entirely on CommonUtils.isRestrictedStatus applied to the group's
        // giveaway value.
        return CommonUtils.isRestrictedStatus(couponGroup.isGiveaway());
    }

    /**
     * Switches to barcode mode, then refreshes the buttons and rebinds the rows so they see the
     * new mode. After that it recomputes the totals over entries with a count above zero. The host
     * learns of the mode before it receives the selection.
     */
    private void showBarcode() {
        HashSet<String> shops = new HashSet<>();
        mode = PickupBasketView.PickupMode.BARCODE;
        updateSummary();
        adapter.notifyDataSetChanged();

        int available = 0;
        boolean anyShareable = true;
        boolean allowRedeem = true;

        List<PickupBasketItem> items = basketProvider.getItems();
        for (PickupBasketItem item : items) {
            PickupVolume.CouponGroup cg = item.getCouponGroup();
            if (cg == null)
                continue;
            if (item.getCount() > 0) {
                available += item.getCount();
                if (anyShareable && !isWithinLimit(item.getCount(), cg))
                    anyShareable = false;
                if (allowRedeem && !isEligibleForTransfer(item.getCount(), cg))
                    allowRedeem = false;
            }
            if (item.getCount() > 0 && "Y".equals(cg.getSameStorePickup())) {
                String shopCode = cg.getExchangeStoreName();
                if (!TextUtils.isEmpty(shopCode))
                    shops.add(shopCode);
            }
        }

        basketProvider.onModeChanged(mode);
        // Barcode proceeds only when every positive entry is eligible for transfer and the total
        // is above zero.
        basketProvider.onBarcodeSelected(allowRedeem && available != 0, available, shops);
    }

    /**
     * Switches to transfer mode and refreshes the buttons and rows. It then gathers every entry
     * with a count above zero, together with their total and store names, for the host.
     */
    private void showTransfer() {
        List<PickupBasketItem> list = new ArrayList<>();
        HashSet<String> shops = new HashSet<>();
        mode = PickupBasketView.PickupMode.TRANSFER;
        updateSummary();
        adapter.notifyDataSetChanged();

        int available = 0;
        boolean withinLimit = true;
        boolean anyAvailableRedeemable = true;
        boolean allowRedeem = true;
        List<PickupBasketItem> items = basketProvider.getItems();
        for (PickupBasketItem item : items) {
            PickupVolume.CouponGroup cg = item.getCouponGroup();
            if (cg == null)
                continue;
            if (item.getCount() > 0) {
                list.add(item);
                available += item.getCount();
                if (withinLimit && !isWithinLimit(item.getCount(), cg))
                    withinLimit = false;
                if (anyAvailableRedeemable && !isEligibleForTransfer(item.getCount(), cg))
                    anyAvailableRedeemable = false;
                if (allowRedeem && !isQuantityAllowed(item.getCount(), cg))
                    allowRedeem = false;
            }
            if (item.getCount() > 0 && "Y".equals(cg.getSameStorePickup())) {
                String shopCode = cg.getExchangeStoreName();
                if (!TextUtils.isEmpty(shopCode))
                    shops.add(shopCode);
            }
        }

        basketProvider.onModeChanged(mode);
        // The flag requires every positive entry to pass both the eligibility check and the share
        // check.
        basketProvider.onTransferSelected(anyAvailableRedeemable && allowRedeem, available, list, shops);
    }

    private void trackRemoveFromCart() {
        // Builds and logs a remove event. Any exception from building the JSON or logging is
        // caught and dropped, so a removal goes ahead either way.
        try {
            String screenName = String.format(Locale.US, "%s-轉贈/兌換籃", "提貨券");
            JSONObject analyticsData = new JSONObject();
            analyticsData.put("screen_name", screenName);
            analyticsData.put("c_business_unit", "OP APP");
            analyticsData.put("c_content_group1", "N/A");
            analyticsData.put("c_remove_method", "X");

            GlobalApplication.logEvent("remove_from_coupon_cart", analyticsData);
        } catch (Exception e) {
        }
    }

    private void trackViewCart(int quantity) {
        // Logs a view-cart event with the given quantity. Failures are caught and dropped in the
        // same way as for removals.
        try {
            String screenName = String.format(Locale.US, "%s-轉贈/兌換籃", "提貨券");
            JSONObject analyticsData = new JSONObject();
            analyticsData.put("screen_name", screenName);
            analyticsData.put("c_business_unit", "OP APP");
            analyticsData.put("c_content_group1", "N/A");
            analyticsData.put("c_quantity", quantity);

            GlobalApplication.logEvent("view_coupon_cart", analyticsData);
        } catch (Exception e) {
        }
    }

    /**
     * 對話框顯示時設定底部面板的行為，高度上限取兩個高度中較大者
     */
    private static void configureSheet(DialogInterface dialog) {
        // Runs when the dialog is shown and caps the sheet at the larger of the two heights from
        // CommonUtils. For example, heights 800 and 1200 give a peek height of 1200.
        final int[] safeHeight = CommonUtils.getSheetHeights();

        final int maxExpandedHeight = Math.max(safeHeight[0], safeHeight[1]);

        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in
        // onCreateDialog.
        BottomSheetDialog sheet = (BottomSheetDialog) dialog;
        // Skipping the collapsed state lets the sheet go straight between open and hidden, and
        // being hideable lets it be swiped away.
        sheet.getBehavior().setSkipCollapsed(true);
        sheet.getBehavior().setFitToContents(true);
        sheet.getBehavior().setPeekHeight(maxExpandedHeight);
        sheet.getBehavior().setHideable(true);
        sheet.getBehavior().setState(3);
    }

    /**
     * Takes no arguments, so the provider and mode must be set through their setters before the
     * dialog is shown.
     */
    public static PickupBasketDialog newInstance() {
        return new PickupBasketDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sheet behaviour is set up in the show listener, so it is applied each time the dialog is
        // shown.
        dialog.setOnShowListener(PickupBasketDialog::configureSheet);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the adjust-resize bottom-sheet theme.
        setStyle(1, R.style.CustomBottomSheetDialogTheme_AdjustResize);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Dialog dialog = getDialog();
        final Context context = requireContext();

        if (dialog == null || context == null)
            return;

        // Lets a tap outside the sheet cancel it, in addition to the close button and the close
        // area.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setProvider(PickupBasketCallback provider) {
        this.basketProvider = provider;
    }

    /**
     * Read by updateSummary when the view is created, so it must be set first.
     */
    public void setMode(PickupBasketView.PickupMode mode) {
        this.mode = mode;
    }

    public void setBottomVisible(boolean visible) {
        // Hides or shows both action buttons together.
        bottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Connects each row to the dialog. A new instance is made on every bind, but all of them share
     * the dialog's provider, mode and store set.
     */
    public class BasketItemListener implements ExchangeGroupViewHolder.ExchangeGroupListener {
        @Override
        public void showMessage(String msg) {
            PickupBasketDialog.this.basketProvider.showMessage(msg);
        }

        @Override
        public int getStoreCount() {
            // Returns the store count as of the last updateSummary, so it is stale until that next
            // runs.
            return couponCodes.size();
        }

        @Override
        public List<PickupBasketItem> getItems() {
            return PickupBasketDialog.this.basketProvider.getItems();
        }

        @Override
        public void notifyChanged() {
            PickupBasketDialog.this.basketProvider.notifyChanged();
        }

        @Override
        public void updateItem(PickupBasketItem voucher, int countNow) {
            // 更新已儲存兌換籃中此券的數量
            List<PickupBasketItem> items = AppPreferences.getPickupBasket();
            for (int i = 0; i < items.size(); ++i) {
                if (voucher.getDisplayName().equals(items.get(i).getDisplayName())) {
                    items.get(i).setCount(countNow);
                    break;
                }
            }
            AppPreferences.setPickupBasket(items);

            PickupBasketDialog.this.basketProvider.onModeChanged(mode);
            updateSummary();
        }

        @Override
        public void removeItem(PickupBasketItem voucher) {
            // 從已儲存的兌換籃中刪除此券
            List<PickupBasketItem> items = AppPreferences.getPickupBasket();
            for (int i = 0; i < items.size(); ++i) {
                if (voucher.getDisplayName().equals(items.get(i).getDisplayName())) {
                    List<Pair<String, String>> parameterList = new ArrayList<>();
                    parameterList.add(new Pair<>("行為", "顯示兌換籃_刪除票冊"));
                    GlobalApplication.logCategoryEvent("提貨券", parameterList);

                    trackRemoveFromCart();

                    items.remove(i);
                    break;
                }
            }
            AppPreferences.setPickupBasket(items);

            ((BasketAdapter) adapter).setItems(items);
            PickupBasketDialog.this.basketProvider.onModeChanged(mode);
            updateSummary();
        }
    }

    /**
     * Shows the basket rows, one view holder per entry, and binds each one with the current mode.
     */
    private class BasketAdapter extends RecyclerView.Adapter<ExchangeGroupViewHolder> {
        private List<PickupBasketItem> items = new ArrayList<>();

        public void setItems(List<PickupBasketItem> items) {
            // A null list becomes an empty one, so getItemCount never fails. Every call rebinds
            // all rows.
            this.items = items != null ? items : new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public ExchangeGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_voucher_presale_basket_dialog_list, parent, false);
            return new ExchangeGroupViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ExchangeGroupViewHolder holder, int position) {
            PickupBasketItem item = items.get(position);
            // Only the final row gets true; with three entries that is position 2.
            boolean isLast = position == items.size() - 1;
            holder.bind(new BasketItemListener(), item, mode, isLast);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
