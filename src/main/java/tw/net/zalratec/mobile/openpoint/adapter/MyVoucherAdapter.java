/*
 * Feeds a RecyclerView with a header row followed by voucher rows, each row wrapping either a
 * pickup coupon or a mall coupon in a CouponSelection. Data passed to setPickupVouchers or
 * setMallVouchers is split by groupVouchers into per-status lists that keep growing until
 * clearAll. refresh then copies one of those lists into displayVouchers through applyListFilter,
 * sorts it, notifies the view and reports emptiness to the host. Row binding reads the baskets
 * persisted in AppPreferences, and taps add or remove coupons there before calling refreshAdapter,
 * which also rebuilds the in-memory basket maps behind the header's select-all text. The host
 * screen supplies filter, sort, tab and error state through VoucherActionListener and receives the
 * user actions through it.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.misc.CenteredImageSpan;
import app.misc.CommonUtils;
import imageload.ImageLoadOptions;
import app.voucher.CouponSelection;
import app.preferences.AppPreferences;
import app.pickup.ui.PickupBasketView;
import app.pickup.ui.PickupVolumeItemHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherExchangeBasketItem;
import tw.net.zalratec.m.openpoint.view.MyVoucherFilterView;
import tw.net.zalratec.m.openpoint.view.MyVoucherSourceFilter;
import tw.net.zalratec.m.openpoint.view.button.ButtonSegment;

/**
 * Position 0 is the header, so every data row sits one position below its index in displayVouchers
 * and getItemCount is one more than the list size. With no vouchers the list still shows the
 * header row alone.
 */
public class MyVoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared for equality with a pickup coupon's end date when binding pickup rows; a match
     * shows the no-time-limit text instead of a formatted date.
     */
    public static String ENDLESS_DATE = "99991231235959";
    /**
     * Limit on the summed counts of listener.getPickupBasketItems: addPickupToBasket refuses a new
     * coupon once that total is 30 or more, e.g. items with counts 20 and 10 give 30 and trigger
     * the limit alert.
     */
    public static int MAX_PICKUP_COUNT = 30;
    /**
     * Limit for the exchange basket, checked the same way in addExchangeToBasket: counts 4 and 6
     * sum to 10, which already blocks another add.
     */
    public static int MAX_EXCHANGE_COUNT = 10;

    /**
     * Source lists, split by voucher status
     */
    private List<CouponSelection> allVouchers = new ArrayList<>();
    /**
     * Each status list is filled by groupVouchers with addAll, so it keeps earlier batches until
     * clearAll replaces it; applyListFilter only ever reads copies of these lists.
     */
    private List<CouponSelection> exchangedVouchers = new ArrayList<>();
    private List<CouponSelection> transferredVouchers = new ArrayList<>();
    private List<CouponSelection> expiredVouchers = new ArrayList<>();
    /**
     * Holds pickup coupons within seven days of their end date (under status filter 1 or 6) and
     * mall coupons of status 6; the mall ones are also put into allVouchers, so a row can be in
     * both lists.
     */
    private List<CouponSelection> usedVouchers = new ArrayList<>();

    /**
     * The display value of this adapter
     */
    private List<CouponSelection> displayVouchers = new ArrayList<>();

    /**
     * Rebuilt by rebuildBasketMaps for list type 1 only, keyed by
     * CommonUtils.getPickupBasketKey(coupon number, group id). It holds just the persisted basket
     * entries that match a group of a displayed coupon, and its emptiness picks the select-all or
     * unselect-all header text.
     */
    private HashMap<String, PickupBasketItem> pickupBasketMap = new HashMap<>();

    /**
     * Counterpart for list type 2, keyed by CommonUtils.getExchangeBasketKey and holding only the
     * persisted exchange entries that match a displayed mall coupon.
     */
    private HashMap<String, MyVoucherExchangeBasketItem> exchangeBasketMap = new HashMap<>();


    /**
     * Used to inflate rows, load images with Glide and resolve strings, colors and drawables.
     */
    private final Context context;
    /**
     * Selects the behaviour: 1 shows pickup rows with the presale segment and pickup basket, 2
     * shows mall coupons with checkboxes and the exchange basket, 3 and 4 show mall coupons
     * without checkboxes. A mall coupon under any other type gets view type -1.
     */
    private final int listType;
    private final VoucherActionListener listener;

    /**
     * Callbacks and data supplied by the hosting screen
     */
    public interface VoucherActionListener {

        /**
         * Forwarded from PickupGroupListener.onItemQuantityChanged with the quantity a group row
         * reports.
         */
        void addPickupBasketItem(PickupBasketItem item, int quantity);

        /**
         * Read on every header bind and passed to the filter view as its source label.
         */
        String getSourceLabel();

        /**
         * Forwarded when a group row's editor reports it is done.
         */
        void onGroupEditDone();

        /**
         * 1 = purchase tab, 2 = share tab
         */
        int getPresaleTab();

        void onPurchaseTabSelected();

        /**
         * Only BARCODE and TRANSFER modes can raise the different-store warning in
         * bindPickupDetails.
         */
        PickupBasketView.PickupMode getPickupActionType();

        /**
         * Read on every header bind to mark the filter view's type filter as selected.
         */
        boolean isFilterActive();

        /**
         * Called when a tapped mall coupon's key is already in the persisted exchange basket; the
         * adapter then returns without adding.
         */
        void removeExchangeItem(ExchangePtcVoucher.MallCoupon coupon);

        /**
         * Called when at least one group of a tapped pickup coupon is already in the basket,
         * instead of adding the remaining groups.
         */
        void removePickupItem(PickupVolume.CouponInPV coupon);

        /**
         * Each detail tap in this adapter calls this and then showItemDetail with the same
         * position and CouponSelection.
         */
        void onItemSelected(int position, CouponSelection selection);

        void onShareTabSelected();

        /**
         * Receives the filter view's height and the header's top at the moment the filter is
         * clicked.
         */
        void onFilterLayoutChanged(int filterHeight, int filterTop);

        /**
         * Its summed counts are checked against MAX_PICKUP_COUNT, and group rows read the same
         * list through PickupGroupListener.getBasketItems.
         */
        List<PickupBasketItem> getPickupBasketItems();

        /**
         * Triggered by the filter view's refresh and by tapping the partial-data warning in the
         * header.
         */
        void onReload();

        void showAlert(String message);

        /**
         * Its summed counts are checked against MAX_EXCHANGE_COUNT before a mall coupon is added.
         */
        List<MyVoucherExchangeBasketItem> getExchangeBasketItems();

        void onSortChanged();

        /**
         * A value above 1 is one of the conditions for the different-store warning on pickup rows.
         */
        int getBasketStoreCount();

        /**
         * Receives the accumulated unused list for status filter 1, the used list for 6 and an
         * empty list for anything else, only for list types 2 to 4.
         */
        void updateSourceList(List<CouponSelection> list);

        /**
         * Called only after a successful add, once the basket has been saved and the adapter
         * refreshed.
         */
        void onBasketChanged();

        void onAdvancedQuery();

        /**
         * 1 = unused, 2 = exchanged, 3 = transferred, 5 = expired, 6 = remain expired
         */
        String getStatusFilter();

        /**
         * Called after each add or remove started from a row tap.
         */
        void refreshSelection();

        void onSelectAllClicked();

        /**
         * Receives the coupon title and a group type from 0 to 3; exchange adds always pass 0.
         */
        void setPickupGroupType(String volumeName, int groupType);

        /**
         * Consulted only while isPartialLoaded is true; true suppresses the partial-data warning.
         */
        boolean isPartialWarningHidden();

        void showToast(String message);

        /**
         * Embedded in the analytics text sent when pickup coupons are added.
         */
        String getEventName();

        /**
         * Shown in the header only when data is not partially loaded and the text is non-empty.
         */
        String getErrorText();

        /**
         * Called when the share tag image of an unused pickup row is tapped.
         */
        void onSharePickup(PickupVolume.CouponInPV coupon);

        void showItemDetail(int position, CouponSelection selection);

        void onShareSetting();

        /**
         * 1 end date ascending, 2 end date descending, 3 start date descending, 4 start date
         * ascending; any other value leaves the filtered order.
         */
        int getSortType();

        /**
         * When true, the partial-data warning takes the error area and getErrorText is not read.
         */
        boolean isPartialLoaded();

        /**
         * A null item or one whose id is ALL disables source filtering; otherwise mall coupons are
         * matched on getName.
         */
        MyVoucherSourceFilter.FilterItem getSourceFilter();

        /**
         * Receives true when displayVouchers is empty after a refresh, even though the header row
         * is still shown.
         */
        void setEmptyState(boolean isEmpty);

        /**
         * Together with getStartDate, both must be non-empty for the header's advanced-query
         * range; each is cut by formatDateTime and needs at least 12 characters.
         */
        String getEndDate();

        String getStartDate();
    }


    /**
     * Starts with all lists empty, so getItemCount is 1 and only the header is shown until data
     * arrives.
     */
    public MyVoucherAdapter(Context context, int type, VoucherActionListener listener) {
        this.context = context;
        this.listType = type;
        this.listener = listener;
    }

    /**
     * Trims the name and appends the store suffix unless it already ends with it, e.g. "Central "
     * becomes "Central" plus the suffix; null or empty input is returned unchanged.
     */
    private String appendStoreSuffix(String s) {
        if (s != null && !TextUtils.isEmpty(s)) {
            s = s.trim();
            if (!s.endsWith("門市"))
                s += "門市";
        }
        return s;
    }


    /**
     * ViewHolder - for used presale vouchers
     */
    public static class UsedExchangeHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the views of the row layout for pickup coupons shown under any status filter other
         * than 1 and 6.
         */
        TextView title;
        TextView exchangeDate;
        TextView countPurchased;
        TextView countExchanged;
        TextView countTransferred;
        TextView countRefunded;
        TextView storeName;
        ImageView image;
        TextView statusTag;
        ImageView transferredIcon;
        ImageView subscribeIcon;


        UsedExchangeHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.exchange_item_title);
            exchangeDate = itemView.findViewById(R.id.exchange_item_exchange_date);
            // The four numbered count views show purchased, exchanged, transferred and returned
            // counts, in that order, as filled by bindPresaleUsedItem.
            countPurchased = itemView.findViewById(R.id.exchange_item_count_1);
            countExchanged = itemView.findViewById(R.id.exchange_item_count_2);
            countTransferred = itemView.findViewById(R.id.exchange_item_count_3);
            countRefunded = itemView.findViewById(R.id.exchange_item_count_4);
            storeName = itemView.findViewById(R.id.exchange_item_store_name);
            image = itemView.findViewById(R.id.exchange_item_image);
            // The alert view of this layout is used as the status tag, whose text and colors
            // follow the screen's status filter.
            statusTag = itemView.findViewById(R.id.exchange_item_alert);
            transferredIcon = itemView.findViewById(R.id.exchange_is_transferred_image);
            subscribeIcon = itemView.findViewById(R.id.exchange_is_subscribe_image);
        }
    }


    /**
     * ViewHolder - for exchange vouchers
     */
    public static class ExchangeItemHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row views for mall coupons, used by list types 2, 3 and 4.
         */
        ImageView checkboxImage;
        ImageView transferredIcon;
        /**
         * A tap on the left area toggles the basket in list type 2 for status 1 or 6 coupons and
         * otherwise opens details; the right area always opens details.
         */
        View leftClickArea;
        View rightClickArea;
        TextView title;
        TextView date;
        TextView type;
        ImageView image;
        TextView alert;
        TextView groupWarningText;
        /**
         * Shown over rows whose coupon status is 2, 3 or 5, together with the status tag.
         */
        View mask;

        ExchangeItemHolder(View itemView) {
            super(itemView);
            checkboxImage = itemView.findViewById(R.id.basket_checkbox_image);
            transferredIcon = itemView.findViewById(R.id.exchange_is_transferred_image);
            leftClickArea = itemView.findViewById(R.id.exchange_item_info_left_click_area);
            rightClickArea = itemView.findViewById(R.id.exchange_item_info_right_click_area);
            title = itemView.findViewById(R.id.exchange_item_title);
            date = itemView.findViewById(R.id.exchange_item_date);
            type = itemView.findViewById(R.id.exchange_item_type);
            image = itemView.findViewById(R.id.exchange_item_image);
            alert = itemView.findViewById(R.id.exchange_item_alert);
            groupWarningText = itemView.findViewById(R.id.exchange_item_group_warning_text);
            mask = itemView.findViewById(R.id.exchange_item_mask);
        }
    }


    /**
     * ViewHolder - for unused presale vouchers
     */
    public static class UnusedPresaleHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row views for pickup coupons under status filter 1 or 6, including up to three
         * group rows.
         */
        ImageView checkboxImage;
        View infoContainer;
        View addBasketArea;
        TextView title;
        TextView exchangeDate;
        TextView countPurchased;
        TextView storeName;
        TextView remainCountText;
        TextView remainCount;
        TextView remainUnit;
        ImageView image;
        TextView alert;
        ImageView transferredIcon;
        ImageView subscribeIcon;
        View unusedDescription;
        View groupWarningContainer;
        TextView groupWarningText;
        View groupTopShadow;
        /**
         * Only three group rows exist, so bindPickupDetails shows groups with index 0 to 2 and
         * skips any further groups.
         */
        PickupVolumeItemHolder group1;
        PickupVolumeItemHolder group2;
        PickupVolumeItemHolder group3;
        View groupBottomMargin;
        ImageView shareImage;

        UnusedPresaleHolder(View itemView) {
            super(itemView);
            checkboxImage = itemView.findViewById(R.id.basket_checkbox_image);
            infoContainer = itemView.findViewById(R.id.exchange_item_info_container);
            addBasketArea = itemView.findViewById(R.id.exchange_item_info_add_basket_click_area);
            title = itemView.findViewById(R.id.exchange_item_title);
            exchangeDate = itemView.findViewById(R.id.exchange_item_exchange_date);
            countPurchased = itemView.findViewById(R.id.exchange_item_count_1);
            storeName = itemView.findViewById(R.id.exchange_item_store_name);
            remainCountText = itemView.findViewById(R.id.exchange_item_remain_count_text);
            remainCount = itemView.findViewById(R.id.exchange_item_remain_count);
            remainUnit = itemView.findViewById(R.id.exchange_item_remain_unit);
            image = itemView.findViewById(R.id.exchange_item_image);
            alert = itemView.findViewById(R.id.exchange_item_alert);
            transferredIcon = itemView.findViewById(R.id.exchange_is_transferred_image);
            subscribeIcon = itemView.findViewById(R.id.exchange_is_subscribe_image);
            unusedDescription = itemView.findViewById(R.id.exchange_item_unused_description);
            groupWarningContainer = itemView.findViewById(R.id.exchange_item_group_warning_container);
            groupWarningText = itemView.findViewById(R.id.exchange_item_group_warning_text);
            groupTopShadow = itemView.findViewById(R.id.exchange_item_group_top_shadow);
            group1 = new PickupVolumeItemHolder(itemView.findViewById(R.id.exchange_item_group_1));
            group2 = new PickupVolumeItemHolder(itemView.findViewById(R.id.exchange_item_group_2));
            group3 = new PickupVolumeItemHolder(itemView.findViewById(R.id.exchange_item_group_3));
            groupBottomMargin = itemView.findViewById(R.id.exchange_item_group_bottom_margin);
            shareImage = itemView.findViewById(R.id.exchange_item_share_image);

            // The first group row always sits directly below the group shadow view, so its top
            // line is hidden once here instead of on every bind.
            group1.hideTopLine();
        }
    }


    /**
     * ViewHolder - if no match item type is found
     */
    public static class NotFoundHolder extends RecyclerView.ViewHolder {
        /**
         * Used for view type -1, e.g. a mall coupon under list type 1 or a selection that holds
         * neither coupon kind; it is never bound.
         */
        NotFoundHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     *  ViewHolder - position 0
     *
     *  Filter bar, presale segment, select all texts, error / advanced query hints
     */
    public class TopHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Inner, not static, so the constructor can reach the adapter's listType and listener.
         */
        MyVoucherFilterView filterView;

        /**
         * Three segments with the centre unlabeled and disabled; bindTopHeader re-enables or
         * disables the right one per status filter.
         */
        ButtonSegment presaleSegment;

        /**
         * "Select All" areas
         */
        TextView unusedSelectAllText;
        /**
         * Contains presaleSelectAllText and shareSettingText and is shown only for list type 1
         * under status filter 1 or 6.
         */
        View unusedSelectAllLayout;
        TextView presaleSelectAllText;
        TextView shareSettingText;

        View errorContainer;
        TextView errorText;

        View advancedQueryContainer;
        TextView advancedQueryAgain;
        TextView advancedQueryDate;
        /**
         * Shown only for list types 3 and 4 when the filter is 1 or 6 and the error area or the
         * date range was shown.
         */
        View errorBottomSpace;

        View keepDaysWarningContainer;
        TextView keepDaysWarningText;


        /**
         * Listeners are attached once per holder here; bindTopHeader only changes texts,
         * visibility and selection, so the callbacks stay valid across rebinds.
         */
        public TopHeaderHolder(View itemView) {
            super(itemView);

            Context context = itemView.getContext();

            filterView = itemView.findViewById(R.id.item_top_filter);

            presaleSegment = itemView.findViewById(R.id.item_top_presale_segment);

            unusedSelectAllText = itemView.findViewById(R.id.item_top_unused_only_select_all_text);

            unusedSelectAllLayout = itemView.findViewById(R.id.item_top_presale_unused_only_selectAll_and_shareSetting_layout);

            presaleSelectAllText = itemView.findViewById(R.id.item_top_presale_unused_only_select_all_text);
            shareSettingText = itemView.findViewById(R.id.item_top_presale_unused_only_share_setting);

            errorContainer = itemView.findViewById(R.id.item_top_error_container);
            errorText = itemView.findViewById(R.id.item_top_error_text);

            advancedQueryContainer = itemView.findViewById(R.id.item_top_advanced_query_container);
            advancedQueryAgain = itemView.findViewById(R.id.item_top_advanced_query_again);
            advancedQueryDate = itemView.findViewById(R.id.item_top_advanced_query_date);

            errorBottomSpace = itemView.findViewById(R.id.item_top_error_and_advanced_bottom_space);

            keepDaysWarningContainer = itemView.findViewById(R.id.item_top_used_only_keep_n_days_warning_container);
            keepDaysWarningText = itemView.findViewById(R.id.item_top_used_only_keep_n_days_warning_text);

            filterView.bind(listType, new MyVoucherFilterView.FilterListener() {
                @Override
                public void onFilterClick() {
                    // Heights and positions are read at click time, after layout, so they reflect
                    // the current header.
                    listener.onFilterLayoutChanged(filterView.getHeight(), itemView.getTop());
                }

                @Override
                public void onRefresh() {
                    listener.onReload();
                }

                @Override
                public void onSortChanged() {
                    listener.onSortChanged();
                }
            });

            unusedSelectAllText.setOnClickListener(this);

            presaleSelectAllText.setOnClickListener(this);

            shareSettingText.setOnClickListener(this);

            advancedQueryAgain.setOnClickListener(this);

            // The null centre label with setSegmentsEnabled(true, false, true) leaves only the
            // purchase and share segments selectable.
            presaleSegment.setLabels(context.getString(R.string.pickup_volume_segment_purchase), null, context.getString(R.string.pickup_volume_segment_share));
            presaleSegment.setSegmentsEnabled(true, false, true);
            presaleSegment.setCenterVisible(true, new ButtonSegment.SegmentListener() {
                @Override
                public void onLeftSelected() {
                    listener.onPurchaseTabSelected();
                }

                @Override
                public void onRightSelected() {
                    listener.onShareTabSelected();
                }

                @Override
                public void onCenterSelected() { }
            });
        }


        /**
         * Called at the start of each header bind, since a recycled holder may still show a
         * previous error.
         */
        private void hideError() {
            errorContainer.setVisibility(View.GONE);
            errorText.setText("");
        }

        /**
         * Shows a warning whose "C" at index 13 (counting the characters before it, 0 to 12) is
         * replaced by the refresh icon through a span from 13 to 14. If the drawable cannot be
         * loaded, nothing is shown and the container stays hidden.
         */
        private void showPartialWarning(Context context) {
            SpannableString ss = new SpannableString("部份票券資料未取回，請點選C重新整理，載入完整資料");
            Drawable btnDraw = ContextCompat.getDrawable(context, R.drawable.btn_refresh_24_n);
            if (btnDraw != null) {
                errorContainer.setVisibility(View.VISIBLE);
                // Makes the whole warning tappable; onClick maps the container id to
                // listener.onReload.
                errorContainer.setOnClickListener(this);
                // The image span draws nothing sensible without bounds, so they are set to the
                // drawable's intrinsic size.
                btnDraw.setBounds(0, 0, btnDraw.getIntrinsicWidth(), btnDraw.getIntrinsicHeight());
                // the "C" placeholder is replaced by the refresh icon
                ss.setSpan(new CenteredImageSpan(btnDraw), 13, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                errorText.setText(ss);
            }
        }


        private void showErrorText(String errorString) {
            errorContainer.setVisibility(View.VISIBLE);
            // Removes the reload tap that showPartialWarning may have installed on the same
            // recycled container, so a plain error is not tappable.
            errorContainer.setOnClickListener(null);
            errorText.setText(errorString);
            // Plain errors use 13sp, smaller than the 16sp of the partial-data warning.
            errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        }


        @Override
        public void onClick(View v) {
            // Both select-all texts lead to the same callback; which one is visible depends on the
            // list type.
            int id = v.getId();

            if (id == R.id.item_top_unused_only_select_all_text || id == R.id.item_top_presale_unused_only_select_all_text) {
                listener.onSelectAllClicked();
            } else if (id == R.id.item_top_presale_unused_only_share_setting) {
                listener.onShareSetting();
            } else if (id == R.id.item_top_advanced_query_again) {
                listener.onAdvancedQuery();
            } else if (id == R.id.item_top_error_container) {
                listener.onReload();
            }
        }

    }


    private void refreshTopFilterPlaceholder() {
        // Judged on displayVouchers rather than getItemCount, which is never below 1 because of
        // the header.
        boolean hasNoData = displayVouchers.size() == 0;

        listener.setEmptyState(hasNoData);
    }


    /**
     * yyyyMMddHHmm... -> yyyy/MM/dd 上午/下午h:mm
     */
    private String formatDateTime(String dateTime) {
        // Needs at least 12 characters with digits for the hour; shorter input throws
        // StringIndexOutOfBoundsException and a non-numeric hour throws NumberFormatException,
        // which bindTopHeader catches.
        String year = dateTime.substring(0,4); // 年
        String month = dateTime.substring(4,6); // 月
        String day = dateTime.substring(6,8); // 日
        int time = Integer.parseInt(dateTime.substring(8,10)); // 時
        // Hour 9 gives the morning prefix with 9, hour 14 gives the afternoon prefix with 2; hour
        // 12 stays 12 with the afternoon prefix because the subtraction below only runs above 12.
        String hour = time < 12 ? "上午" + time : "下午" + time;
        if (time > 12) {
            hour = "下午" + (time - 12);
        }
        String minute = dateTime.substring(10,12); // 分
        return year + "/" + month + "/" + day + " " + hour + ":" + minute;
    }


    /**
     * Picks the source list by status filter, then filters exchange vouchers by source
     */
    private void applyListFilter() {

        // The status must not be null, since a switch on a null String throws
        // NullPointerException.
        String status = listener.getStatusFilter();
        switch (status) {
            case "2": { // exchanged
                // Each case copies its list, so the removals below never change the status lists
                // that groupVouchers keeps.
                displayVouchers = new ArrayList<>(exchangedVouchers);
                break;
            }
            case "3": { // transferred
                displayVouchers = new ArrayList<>(transferredVouchers);
                break;
            }
            case "5": { // expired
                displayVouchers = new ArrayList<>(expiredVouchers);
                break;
            }
            case "6": {
                displayVouchers = new ArrayList<>(usedVouchers);
                break;
            }
            // Covers filter 1 and also any value not listed above, which all show allVouchers.
            default: { // 1 : unused only
                displayVouchers = new ArrayList<>(allVouchers);
                break;
            }
        }

        // List 2-4 with status 1 or 6 also filter by source
        if (listType == 2 || listType == 3 || listType == 4) {
            String statusFilter = listener.getStatusFilter();
            if ("1".equals(statusFilter) || "6".equals(statusFilter)) {
                MyVoucherSourceFilter.FilterItem source = listener.getSourceFilter();
                // With a concrete source, mall coupons whose source name is null or differs from
                // the filter's name are removed; pickup rows have no mall coupon and are kept.
                if (source != null && !source.getId().equals("ALL")) {
                    for (int i = 0; i < displayVouchers.size(); i++) {
                        CouponSelection couponSelection = displayVouchers.get(i);
                        ExchangePtcVoucher.MallCoupon v = couponSelection.getMallCoupon();
                        if (v != null && (v.getSourceName() == null || !v.getSourceName().equals(source.getName()))) {
                            displayVouchers.remove(i);
                            // Stepping back re-examines index i, which now holds the element that
                            // followed the removed one.
                            i--;
                        }
                    }
                }
            }
        }
    }


    /**
     * Pickup coupons use their start date and mall coupons their start time; a selection with
     * neither yields an empty key, which the comparators replace with their letsAssume value.
     */
    private String getStartKey(CouponSelection selection) {
        if (selection.getPickupCoupon() != null) {
            return selection.getPickupCoupon().getStartDate();
        } else if (selection.getMallCoupon() != null) {
            return selection.getMallCoupon().getStartTime();
        }
        return "";
    }

    /**
     * Same pattern for the end key; both coupon kinds use an end date.
     */
    private String getEndKey(CouponSelection selection) {
        if (selection.getPickupCoupon() != null) {
            return selection.getPickupCoupon().getEndDate();
        } else if (selection.getMallCoupon() != null) {
            return selection.getMallCoupon().getEndDate();
        }
        return "";
    }

    /**
     * Image of the first group for status 3, else the coupon image
     */
    private String getPickupImageUrl(PickupVolume.CouponInPV coupon) {
        // For a coupon of status 3 with at least one group, the first group's image replaces the
        // coupon image; otherwise, including status 3 with no groups, the coupon image is used.
        String url = coupon.getImageUrl();
        String status = coupon.getStatus();
        List<PickupVolume.CouponGroup> list = coupon.getGroups();
        boolean multiGroup = status != null && status.equals("3") && list != null && !list.isEmpty();
        return multiGroup ? list.get(0).getImageUrl() : url;
    }


    /**
     * Groups of the coupon that are not in the basket yet
     */
    private List<PickupVolume.CouponGroup> getAvailableGroups(PickupVolume.CouponInPV coupon, List<PickupBasketItem> basket) {
        // Returns the coupon's groups whose basket key does not match the display name of any
        // persisted basket item, e.g. groups A and B with B already in the basket give [A]. Null
        // groups or a null coupon number give an empty list.
        List<PickupVolume.CouponGroup> availableGroups = new ArrayList<>();
        List<PickupVolume.CouponGroup> groups = coupon.getGroups();
        String couponNumber = coupon.getCouponNumber();
        if (groups != null && couponNumber != null) {
            for (PickupVolume.CouponGroup group : groups) {
                String key = CommonUtils.getPickupBasketKey(couponNumber, group.getGroupId());
                boolean found = false;
                // Each group is added first and taken out again if a basket entry carries its key,
                // so the result keeps the coupon's group order.
                availableGroups.add(group);
                for (PickupBasketItem item : basket) {
                    if (key.equals(item.getDisplayName())){
                        found = true;
                        break;
                    }
                }
                if (found)
                    availableGroups.remove(group);
            }
        }
        return availableGroups;
    }

    /**
     * Title of the first group for status 3, else the coupon title
     */
    private String getPickupTitle(PickupVolume.CouponInPV coupon) {
        // Mirrors getPickupImageUrl: status 3 with groups takes the first group's title.
        String title = coupon.getTitle();
        String status = coupon.getStatus();
        List<PickupVolume.CouponGroup> list = coupon.getGroups();
        boolean multiGroup = status != null && status.equals("3") && list != null && !list.isEmpty();
        return multiGroup ? list.get(0).getTitle() : title;
    }


    /**
     * ViewHolder - for bind exchange vouchers
     */
    private void bindExchangeItem(ExchangeItemHolder holder, int position) {

        // Set default view
        holder.alert.setVisibility(View.GONE);
        holder.alert.setText("");
        // Every optional view is reset first because holders are recycled across rows of different
        // status.
        holder.mask.setVisibility(View.GONE);
        holder.groupWarningText.setVisibility(View.GONE);
        holder.groupWarningText.setText("");


        // Set checkbox visibility
        if (listType == 2) {
            holder.checkboxImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkboxImage.setVisibility(View.GONE);
        }

        holder.transferredIcon.setVisibility(View.GONE);


        // Prepare data
        CouponSelection couponSelection = displayVouchers.get(position);
        ExchangePtcVoucher.MallCoupon coupon = couponSelection.getMallCoupon();
        // Taken from the selection flag given to setMallVouchers and stored with the basket item
        // if this row is added.
        boolean localJalleNex = couponSelection.getSelected();

        // 60*60*24*7*1000 is 604,800,000 ms, seven days, and still fits in an int; remainExpired
        // becomes true once now is within seven days of the end time or past it.
        long endTime = CommonUtils.parseDateTime(coupon.getEndDate()).getTime();
        Date now = new Date();
        // within 7 days of the end date
        boolean remainExpired = now.getTime() > (endTime - 60 * 60 * 24 * 7 * 1000);


        // bind icon image
        Glide.with(context)
                .load(coupon.getImageUrl())
                .placeholder(R.drawable.voucher_no_default)
                .apply(new ImageLoadOptions().applyDefaults())
                .into(holder.image);


        // bind title text
        holder.title.setText(coupon.getTitle());

        // bind type text
        holder.type.setText(coupon.getSourceName());

        // bind end date text (end date text is not empty)
        if (!TextUtils.isEmpty(coupon.getEndDate())) {
            holder.date.setVisibility(View.VISIBLE);
            // An end date ending in 235959 shows the period from start to end; any other end date
            // shows only the deadline, formatted by CommonUtils.formatEndDate.
            if (coupon.getEndDate() != null && coupon.getEndDate().endsWith("235959")) {
                String convertDateRange = String.format(Locale.getDefault(), "兌換期間：%s ~ %s",
                        CommonUtils.formatDate(coupon.getStartDate()), CommonUtils.formatDate(coupon.getEndDate()));

                holder.date.setText(convertDateRange);

            } else {
                String endValue = String.format(Locale.getDefault(), "兌換期限：%s 止", CommonUtils.formatEndDate(coupon.getEndDate()));
                holder.date.setText(endValue);

            }


        } else {
            holder.date.setVisibility(View.GONE);
        }


        if ("Y".equals(coupon.getTransferred()))
            holder.transferredIcon.setVisibility(View.VISIBLE);

        // bind voucher status tag - 1 = unused, 2 = exchanged, 3 = transferred, 5 = expired
        if (coupon.getStatus().equals("2")) { // exchanged
            holder.checkboxImage.setVisibility(View.GONE);
            holder.alert.setVisibility(View.VISIBLE);
            holder.mask.setVisibility(View.VISIBLE);
            holder.alert.setText(R.string.voucher_tag_exchanged);
            holder.alert.setTextColor(ContextCompat.getColor(context, R.color.text_tag_exchanged));
            holder.alert.setBackgroundResource(R.drawable.my_voucher_tag_rounded_rectangle_green);
        } else {
            if (coupon.getStatus().equals("3")) { // transferred
                holder.checkboxImage.setVisibility(View.GONE);
                holder.alert.setVisibility(View.VISIBLE);
                holder.mask.setVisibility(View.VISIBLE);
                holder.alert.setText(R.string.voucher_tag_transferred);
                holder.alert.setTextColor(ContextCompat.getColor(context, R.color.text_tag_exchanged));
                holder.alert.setBackgroundResource(R.drawable.my_voucher_tag_rounded_rectangle_green);
            } else if (coupon.getStatus().equals("5")) {
                holder.checkboxImage.setVisibility(View.GONE);
                holder.alert.setVisibility(View.VISIBLE);
                holder.mask.setVisibility(View.VISIBLE);
                holder.alert.setText(R.string.voucher_tag_expired);
                holder.alert.setTextColor(ContextCompat.getColor(context, R.color.text_input_error));
                holder.alert.setBackgroundResource(R.drawable.my_voucher_tag_rounded_rectangle_red);
            } else if (coupon.getStatus().equals("6") || remainExpired) {
                holder.groupWarningText.setVisibility(View.VISIBLE);
                holder.groupWarningText.setText(R.string.my_voucher_pickup_volume_remain_expired);
            }
        }


        // bind basket view
        List<MyVoucherExchangeBasketItem> basketList = AppPreferences.getExchangeBasket();
        boolean isOriginInBasket = false;

        String savingString = CommonUtils.getExchangeBasketKey(coupon);
        for (MyVoucherExchangeBasketItem item : basketList) {
            String exchangeString = item.getCouponName();
            if (savingString.equals(exchangeString)) {
                isOriginInBasket = true;
                break;
            }
        }

        if (isOriginInBasket) {
            holder.checkboxImage.setImageResource(R.drawable.icon_my_voucher_checkbox_t);
        } else {
            holder.checkboxImage.setImageResource(R.drawable.icon_my_voucher_checkbox_n);
        }

        // The lambdas capture the coupon, flag and position of this bind; a basket change calls
        // notifyDataSetChanged, which rebinds rows and replaces these captures.
        holder.leftClickArea.setOnClickListener(v -> onExchangeItemClick(coupon, localJalleNex, position, v));

        holder.rightClickArea.setOnClickListener(v -> onExchangeRightClick(position, v));

    }


    private void onExchangeItemClick(ExchangePtcVoucher.MallCoupon coupon, boolean localJalleNex, int position, View v) {

        // Only list type 2 with a status 1 or 6 coupon toggles the basket; every other case opens
        // the item's details.
        if (listType == 2 && (coupon.getStatus().equals("1") || coupon.getStatus().equals("6"))) {
            addExchangeToBasket(coupon, localJalleNex);
        } else {
            listener.onItemSelected(position, displayVouchers.get(position));
            listener.showItemDetail(position, displayVouchers.get(position));
        }

    }


    private void onExchangeRightClick(int position, View v) {
        // Used by the right-hand area of mall coupon rows regardless of list type or status.
        listener.onItemSelected(position, displayVouchers.get(position));
        listener.showItemDetail(position, displayVouchers.get(position));
    }


    /**
     * ViewHolder - for bind unused presale vouchers
     */
    private void bindPresaleUnusedItem(UnusedPresaleHolder holder, int position) {

        // Set default view
        holder.transferredIcon.setVisibility(View.GONE);
        // Both icons are hidden first because only one of them may be shown below.
        holder.subscribeIcon.setVisibility(View.GONE);


        // Prepare data
        PickupVolume.CouponInPV coupon = displayVouchers.get(position).getPickupCoupon();


        // Bind title text
        holder.title.setText(getPickupTitle(coupon));


        // Bind image url
        Glide.with(context)
                .load(getPickupImageUrl(coupon))
                .placeholder(R.drawable.voucher_no_default)
                .apply(new ImageLoadOptions().applyDefaults())
                .into(holder.image);


        // Set icon visibility
        if (coupon.getSubscribe() == 1) {
            // A subscribed coupon shows the subscribe icon and never the transferred icon, even
            // with status 3.
            holder.subscribeIcon.setVisibility(View.VISIBLE);
        } else if ("3".equals(coupon.getStatus())) {
            holder.transferredIcon.setVisibility(View.VISIBLE);
        }

        // Sets the basket checkbox, warnings, alerts, share tag, group rows and counts; the date
        // and store views bound next are separate views.
        bindPickupDetails(holder, coupon);


        // bind end date text
        if (coupon.getEndDate() != null) {
            holder.exchangeDate.setVisibility(View.VISIBLE);
            // The end date is compared exactly, so only the ENDLESS_DATE value gets the
            // no-time-limit text.
            if (coupon.getEndDate().equals(ENDLESS_DATE)) {
                holder.exchangeDate.setText("兌換期限：無使用期限");
            } else {
                holder.exchangeDate.setText(String.format(Locale.getDefault(), "兌換期限：%s", CommonUtils.formatDate(coupon.getEndDate())));
            }
        } else {
            holder.exchangeDate.setText("");
            holder.exchangeDate.setVisibility(View.GONE);
        }


        // bind store name text
        if ("Y".equals(coupon.getShowStore())) {
            holder.storeName.setVisibility(View.VISIBLE);
            // This line uses the raw store name, while the warning texts in bindPickupDetails use
            // the name with the store suffix.
            holder.storeName.setText(String.format(Locale.getDefault(), "兌換門市：%s", CommonUtils.getStoreName(coupon.getStoreCode())));
        } else {
            holder.storeName.setVisibility(View.GONE);
        }


        // The add area toggles the coupon in the pickup basket; the description area opens
        // details.
        holder.addBasketArea.setOnClickListener(v -> onPickupItemClick(coupon, v));

        holder.unusedDescription.setOnClickListener(v -> onPresaleUnusedRightClick(position, v));

    }


    private void onPickupItemClick(PickupVolume.CouponInPV coupon, View v) {
        // Statuses 0 and 2 are refused with an alert; any other status, including null, goes on to
        // addPickupToBasket.
        if ("0".equals(coupon.getStatus())) {// generated, unable to select
            listener.showAlert(context.getString(R.string.pickup_volume_click_status_generated));
        } else if ("2".equals(coupon.getStatus())) {// returned, unable to select
            listener.showAlert(context.getString(R.string.pickup_volume_click_status_returned));
        } else {
            addPickupToBasket(coupon);
        }
    }


    private void onPresaleUnusedRightClick(int position, View v) {
        // Opens details the same way as the other detail taps.
        listener.onItemSelected(position, displayVouchers.get(position));
        listener.showItemDetail(position, displayVouchers.get(position));
    }

    /**
     * ViewHolder - for used presale vouchers
     */
    private void bindPresaleUsedItem(UsedExchangeHolder holder, int position) {

        // Icons are reset because a recycled holder may still show one from another coupon.
        holder.transferredIcon.setVisibility(View.GONE);
        holder.subscribeIcon.setVisibility(View.GONE);


        // Prepare data
        PickupVolume.CouponInPV coupon = displayVouchers.get(position).getPickupCoupon();


        // Bind title text
        holder.title.setText(getPickupTitle(coupon));


        // Bind image url
        Glide.with(context)
                .load(getPickupImageUrl(coupon))
                .placeholder(R.drawable.voucher_no_default)
                .apply(new ImageLoadOptions().applyDefaults())
                .into(holder.image);


        // Set icon visibility
        if (coupon.getSubscribe() == 1) {
            holder.subscribeIcon.setVisibility(View.VISIBLE);
        } else if ("3".equals(coupon.getStatus())) {
            holder.transferredIcon.setVisibility(View.VISIBLE);
        }



        // bind end date text
        if (coupon.getEndDate() != null) {
            holder.exchangeDate.setVisibility(View.VISIBLE);
            if (coupon.getEndDate().equals(ENDLESS_DATE)) {
                holder.exchangeDate.setText("兌換期限：無使用期限");
            } else {
                holder.exchangeDate.setText(String.format(Locale.getDefault(), "兌換期限：%s", CommonUtils.formatDate(coupon.getEndDate())));
            }
        } else {
            holder.exchangeDate.setText("");
            holder.exchangeDate.setVisibility(View.GONE);
        }


        // bind store name text
        if ("Y".equals(coupon.getShowStore())) {
            holder.storeName.setVisibility(View.VISIBLE);
            holder.storeName.setText(String.format(Locale.getDefault(), "兌換門市：%s", CommonUtils.getStoreName(coupon.getStoreCode())));
        } else {
            holder.storeName.setVisibility(View.GONE);
        }


        // bind count text (purchased / exchanged / transferred / refund)
        holder.countPurchased.setText(String.format(Locale.US, "購買：%d  ", coupon.getPurchaseCount()));
        // Locale.US fixes the digit formatting of these counts, and the trailing spaces separate
        // them when shown side by side.
        holder.countExchanged.setText(String.format(Locale.US, "兌換：%d  ", coupon.getExchangeCount()));
        holder.countTransferred.setText(String.format(Locale.US, "轉贈：%d  ", coupon.getTransferCount()));
        holder.countRefunded.setText(String.format(Locale.US, "退貨：%d  ", coupon.getReturnCount()));


        // Bind voucher status tag
        holder.statusTag.setText(R.string.voucher_tag_exchanged);
        holder.statusTag.setTextColor(ContextCompat.getColor(context, R.color.text_tag_exchanged));
        holder.statusTag.setBackgroundResource(R.drawable.my_voucher_tag_rounded_rectangle_green);

        // The tag follows the screen's status filter, not the coupon's own status; filters other
        // than 2, 3 and 5 keep the exchanged tag set just above.
        String status = listener.getStatusFilter();
        if ("2".equals(status)) { // exchanged
            holder.statusTag.setText(R.string.voucher_tag_exchanged);
            holder.statusTag.setTextColor(ContextCompat.getColor(context, R.color.text_tag_exchanged));
            holder.statusTag.setBackgroundResource(R.drawable.my_voucher_tag_rounded_rectangle_green);
        } else if ("5".equals(status)) { // expired
            holder.statusTag.setText(R.string.voucher_tag_expired);
            holder.statusTag.setTextColor(ContextCompat.getColor(context, R.color.text_input_error));
            holder.statusTag.setBackgroundResource(R.drawable.my_voucher_tag_rounded_rectangle_red);
        } else if ("3".equals(status)) { // transferred
            holder.statusTag.setText(R.string.voucher_tag_transferred);
            holder.statusTag.setTextColor(ContextCompat.getColor(context, R.color.text_tag_exchanged));
            holder.statusTag.setBackgroundResource(R.drawable.my_voucher_tag_rounded_rectangle_green);
        }
        // The whole row is the detail tap target for these rows.
        holder.itemView.setOnClickListener(v -> onPresaleUsedClick(position, v));

    }

    private void onPresaleUsedClick(int position, View v) {
        listener.onItemSelected(position, displayVouchers.get(position));
        listener.showItemDetail(position, displayVouchers.get(position));
    }



    /**
     * ViewHolder - bind top header holder
     */
    private void bindTopHeader(TopHeaderHolder holder) {

        // Set default view
        holder.hideError();

        // Both views are hidden first because a recycled header may still show them.
        holder.advancedQueryContainer.setVisibility(View.GONE);
        holder.errorBottomSpace.setVisibility(View.GONE);


        // Prepare data
        String status = listener.getStatusFilter();

        // Filters 1 and 6 count as unused lists here, matching the unused row type chosen in
        // getItemViewType.
        boolean unused = "1".equals(status) || "6".equals(status);
        String startDate = listener.getStartDate();
        String endDate = listener.getEndDate();
        boolean hasError;


        // advanced query date range
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            hasError = false;
            try {
                holder.advancedQueryContainer.setVisibility(View.VISIBLE);
                // The flag is raised before the range is formatted, so a malformed date leaves the
                // container visible with its earlier text and the flag still set; the exception is
                // only printed.
                hasError = true;

                String s = formatDateTime(startDate) + " ~ " + formatDateTime(endDate);
                holder.advancedQueryDate.setText(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hasError = false;
        }


        // partial data warning or error text
        if (listener.isPartialLoaded()) {
            if (!listener.isPartialWarningHidden()) {
                holder.showPartialWarning(context);
                hasError = true;
            }
        } else {
            String error = listener.getErrorText();
            if (!TextUtils.isEmpty(error)) {
                holder.showErrorText(error);
                hasError = true;
            }
        }


        // keep days warning for non-unused lists
        if (unused) {
            holder.keepDaysWarningContainer.setVisibility(View.GONE);
        } else {
            // Lists that are not unused show a retention warning; list type 1 uses the fixed-days
            // text and other types the range text.
            holder.keepDaysWarningContainer.setVisibility(View.VISIBLE);

            if (listType == 1) {
                holder.keepDaysWarningText.setText(R.string.my_voucher_used_only_keep_60_days);
            } else {
                holder.keepDaysWarningText.setText(R.string.my_voucher_used_only_keep_range_days);
            }
        }


        if (listType == 1) {

            holder.presaleSegment.setVisibility(View.VISIBLE);
            holder.unusedSelectAllText.setVisibility(View.GONE);

            int tab = listener.getPresaleTab();

            // Tab values other than 1 and 2 leave the segment's current selection unchanged.
            if (tab == 1) {
                holder.presaleSegment.applyLeftSelection();
            } else if (tab == 2) {
                holder.presaleSegment.applyRightSelection();
            }

            if (unused) {
                // The share segment is enabled only for unused lists; used lists can select only
                // the purchase segment.
                holder.presaleSegment.setSegmentsEnabled(true, false, true);
                holder.unusedSelectAllLayout.setVisibility(View.VISIBLE);
                // pickupBasketMap only contains basket entries that match displayed coupons, so
                // entries for coupons not shown do not switch the text to unselect-all.
                if (pickupBasketMap.isEmpty()) {
                    holder.presaleSelectAllText.setText(R.string.pickup_volume_select_all);
                } else {
                    holder.presaleSelectAllText.setText(R.string.pickup_volume_unselect_all);
                }
            } else {
                holder.presaleSegment.setSegmentsEnabled(true, false, false);
                holder.unusedSelectAllLayout.setVisibility(View.GONE);
            }

        } else if (listType == 2) {

            holder.presaleSegment.setVisibility(View.GONE);
            holder.unusedSelectAllLayout.setVisibility(View.GONE);

            // The select-all text needs both an unused filter and at least one displayed row.
            if (unused && displayVouchers.size() > 0) {
                holder.unusedSelectAllText.setVisibility(View.VISIBLE);
                if (exchangeBasketMap.isEmpty()) {
                    holder.unusedSelectAllText.setText(R.string.pickup_volume_select_all);
                } else {
                    holder.unusedSelectAllText.setText(R.string.pickup_volume_unselect_all);
                }
            } else {
                holder.unusedSelectAllText.setVisibility(View.GONE);
            }
        } else {
            holder.presaleSegment.setVisibility(View.GONE);
            holder.unusedSelectAllText.setVisibility(View.GONE);
            holder.unusedSelectAllLayout.setVisibility(View.GONE);
            // This extra space is used only by list types 3 and 4.
            if (hasError && unused) {
                holder.errorBottomSpace.setVisibility(View.VISIBLE);
            }
        }


        holder.filterView.setSourceType(listener.getSourceLabel());

        // Reapplied on every header bind so the filter view follows the host state after
        // refreshes.
        holder.filterView.setTypeFilterSelected(listener.isFilterActive());

    }


    /**
     * ViewHolder - basket state, warnings, share tag and groups of an unused presale voucher
     */
    private void bindPickupDetails(UnusedPresaleHolder holder, PickupVolume.CouponInPV coupon) {

        // Set default view
        holder.alert.setVisibility(View.GONE);
        holder.alert.setText("");
        // INVISIBLE keeps the layout space of the count views, unlike GONE used for the other
        // defaults.
        holder.remainCount.setVisibility(View.INVISIBLE);
        holder.remainCount.setText("");
        holder.remainCountText.setVisibility(View.INVISIBLE);
        holder.remainUnit.setVisibility(View.INVISIBLE);
        holder.groupWarningContainer.setVisibility(View.GONE);
        holder.groupWarningText.setText("");
        holder.groupTopShadow.setVisibility(View.GONE);
        holder.group1.getRootView().setVisibility(View.GONE);
        holder.group2.getRootView().setVisibility(View.GONE);
        holder.group3.getRootView().setVisibility(View.GONE);
        holder.groupBottomMargin.setVisibility(View.GONE);
        holder.shareImage.setVisibility(View.GONE);


        // Prepare data
        String storeName = appendStoreSuffix(CommonUtils.getStoreName(coupon.getStoreCode()));
        boolean showStore = "Y".equals(coupon.getShowStore());
        PickupBasketView.PickupMode actionType = listener.getPickupActionType();
        int storeCount = listener.getBasketStoreCount();
        boolean shareEnabled = "Y".equals(coupon.getShareEnabled());
        int presaleTab = listener.getPresaleTab();
        // The flag is derived from the presale tab and given to placeholder basket items for
        // groups not in the basket.
        boolean isDigital = PickupBasketItem.isDigitalVoucherType(presaleTab);

        long endTime = CommonUtils.parseDateTime(coupon.getEndDate()).getTime();
        // Same seven-day window as in bindExchangeItem: 604,800,000 ms before the end time.
        boolean remainExpired = new Date().getTime() > (endTime - 60 * 60 * 24 * 7 * 1000);

        List<PickupBasketItem> basketList = AppPreferences.getPickupBasket();
        List<PickupVolume.CouponGroup> groups = coupon.getGroups();
        String couponNumber = coupon.getCouponNumber();
        HashMap<String, PickupBasketItem> basketItems = new HashMap<>();
        boolean notTransferable;
        boolean multiGroup;
        // notTransferable stays true only when no group has transferable Y; multiGroup means more
        // than one group. Each group's key is looked up in the persisted basket and the first
        // match is stored in basketItems.
        if (groups != null && couponNumber != null) {
            multiGroup = groups.size() > 1;
            notTransferable = true;
            for (PickupVolume.CouponGroup group : groups) {
                if ("Y".equals(group.getTransferable())) {
                    notTransferable = false;
                }
                String key = CommonUtils.getPickupBasketKey(couponNumber, group.getGroupId());
                for (PickupBasketItem item : basketList) {
                    if (key.equals(item.getDisplayName())) {
                        basketItems.put(key, item);
                        break;
                    }
                }
            }
        } else {
            // Without groups or a coupon number the coupon counts as a single, non-transferable
            // group and can never be shown as in the basket.
            notTransferable = true;
            multiGroup = false;
        }


        // warn when the basket holds vouchers of other stores
        boolean storeMismatch = (actionType == PickupBasketView.PickupMode.BARCODE || actionType == PickupBasketView.PickupMode.TRANSFER)
                && basketItems.size() > 0 && storeCount > 1 && showStore;

        // Example: mode BARCODE, at least one of this coupon's groups in the basket, 2 basket
        // stores and showStore Y give a mismatch; near the end date the combined text is used,
        // otherwise the store text, and the expiry text alone applies without a mismatch.
        if (storeMismatch && remainExpired) {
            holder.groupWarningContainer.setVisibility(View.VISIBLE);
            holder.groupWarningText.setText(String.format(Locale.US,
                    context.getString(R.string.my_voucher_pickup_volume_store_name_not_same_hint_also_remain_expired_format),
                    storeName));
        } else if (storeMismatch) {
            holder.groupWarningContainer.setVisibility(View.VISIBLE);
            holder.groupWarningText.setText(String.format(Locale.US,
                    context.getString(R.string.pickup_volume_store_name_not_same_hint_format), storeName));
        } else if (remainExpired) {
            holder.groupWarningContainer.setVisibility(View.VISIBLE);
            holder.groupWarningText.setText(R.string.my_voucher_pickup_volume_remain_expired);
        }


        // not transferable hint
        if (!multiGroup) {
            // A single-group coupon uses the coupon's own transferable flag; a multi-group coupon
            // shows the alert only when all groups are non-transferable.
            if ("N".equals(coupon.getTransferable())) {
                holder.alert.setVisibility(View.VISIBLE);
                holder.alert.setText(context.getString(R.string.pickup_volume_not_transferable));
            }
        } else if (notTransferable) {
            holder.alert.setVisibility(View.VISIBLE);
            holder.alert.setText(context.getString(R.string.pickup_volume_not_transferable));
        }


        // share tag
        if (presaleTab == 1) {
            // On the purchase tab a share-enabled coupon shows the normal tag for share status N
            // and the active tag for Y, nothing for other values; on the share tab the friend tag
            // needs a non-empty sharedBy.
            if (shareEnabled) {
                String shareStatus = coupon.getShareStatus();
                if ("N".equals(shareStatus)) {
                    holder.shareImage.setVisibility(View.VISIBLE);
                    holder.shareImage.setImageResource(R.drawable.ic_share_tag_normal);
                } else if ("Y".equals(shareStatus)) {
                    holder.shareImage.setVisibility(View.VISIBLE);
                    holder.shareImage.setImageResource(R.drawable.ic_share_tag_active);
                }
            }
        } else if (presaleTab == 2 && !TextUtils.isEmpty(coupon.getSharedBy())) {
            holder.shareImage.setVisibility(View.VISIBLE);
            holder.shareImage.setImageResource(R.drawable.ic_share_tag_friend_share);
        }


        // groups (up to three) when the coupon is in the basket
        if (basketItems.size() > 0) {
            // basketItems is only filled when groups is non-null, so groups.size() is safe here.
            // Groups not in the basket get a placeholder item with quantity 0, and only indices 0
            // to 2 are bound.
            holder.checkboxImage.setImageResource(R.drawable.icon_my_voucher_checkbox_t);
            int size = groups.size();
            for (int i = 0; i < size; i++) {
                PickupVolume.CouponGroup group = groups.get(i);
                PickupBasketItem item = basketItems.get(CommonUtils.getPickupBasketKey(couponNumber, group.getGroupId()));
                if (item == null) {
                    item = new PickupBasketItem(null, group, 0, coupon.getTransactionNo(), isDigital);
                }
                if (i == 0) {
                    holder.groupTopShadow.setVisibility(View.VISIBLE);
                    holder.groupBottomMargin.setVisibility(View.VISIBLE);
                    holder.group1.getRootView().setVisibility(View.VISIBLE);
                    // The first row receives the real multiGroup flag while the second and third
                    // always receive true.
                    holder.group1.bind(new PickupGroupListener(), coupon, group, item, multiGroup, notTransferable);
                } else if (i == 1) {
                    holder.group2.getRootView().setVisibility(View.VISIBLE);
                    holder.group2.bind(new PickupGroupListener(), coupon, group, item, true, notTransferable);
                } else if (i == 2) {
                    holder.group3.getRootView().setVisibility(View.VISIBLE);
                    holder.group3.bind(new PickupGroupListener(), coupon, group, item, true, notTransferable);
                }
            }
        } else {
            holder.checkboxImage.setImageResource(R.drawable.icon_my_voucher_checkbox_n);
        }


        // count text by status
        StringBuilder builder = new StringBuilder();
        // Status 0 shows the generated text, 1 the remaining count and purchase count, 2 the
        // purchase count and the returned alert, 3 only the remaining count; with an empty builder
        // the purchase text is hidden.
        if ("0".equals(coupon.getStatus())) {
            builder.append(context.getString(R.string.pickup_volume_buy_ticket_generated));
        } else if ("1".equals(coupon.getStatus())) {
            holder.remainCount.setVisibility(View.VISIBLE);
            holder.remainCountText.setVisibility(View.VISIBLE);
            holder.remainUnit.setVisibility(View.VISIBLE);
            holder.remainCount.setText(String.format(Locale.getDefault(), "%d", coupon.getRemainCount()));
            builder.append(String.format(Locale.getDefault(), "購買：%d  ", coupon.getPurchaseCount()));
        } else if ("2".equals(coupon.getStatus())) {
            builder.append(String.format(Locale.getDefault(), "購買：%d  ", coupon.getPurchaseCount()));
            holder.alert.setVisibility(View.VISIBLE);
            // The returned alert replaces any non-transferable alert text set above.
            holder.alert.setText(context.getString(R.string.pickup_volume_returned));
        } else if ("3".equals(coupon.getStatus())) {
            holder.remainCount.setVisibility(View.VISIBLE);
            holder.remainCountText.setVisibility(View.VISIBLE);
            holder.remainUnit.setVisibility(View.VISIBLE);
            holder.remainCount.setText(String.format(Locale.getDefault(), "%d", coupon.getRemainCount()));
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            holder.countPurchased.setText(builder.toString());
            holder.countPurchased.setVisibility(View.VISIBLE);
        } else {
            holder.countPurchased.setVisibility(View.GONE);
        }

        // Tapping the share tag passes this coupon to the host.
        holder.shareImage.setOnClickListener(v -> onPickupShareClick(coupon, v));
    }


    public void setPickupVouchers(List<PickupVolume.CouponInPV> list) {
        // Every pickup coupon starts unselected; groupVouchers appends to the existing status
        // lists, so the caller must clearAll first to avoid showing a batch twice.
        List<CouponSelection> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            newList.add(new CouponSelection(
                    list.get(i),
                    null, false));
        }
        groupVouchers(newList);
    }

    public void setMallVouchers(List<ExchangePtcVoucher.MallCoupon> list, boolean select) {
        // All mall coupons of this batch get the same selection flag, which later becomes the
        // basket item's flag.
        List<CouponSelection> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            newList.add(new CouponSelection(null,
                    list.get(i),
                    select));
        }
        groupVouchers(newList);
    }

    public void clearAll() {
        // New lists replace the old ones, and refresh rebuilds the basket maps from the now empty
        // display list.
        displayVouchers = new ArrayList<>();
        allVouchers = new ArrayList<>();
        exchangedVouchers = new ArrayList<>();
        transferredVouchers = new ArrayList<>();
        expiredVouchers = new ArrayList<>();
        usedVouchers = new ArrayList<>();
        refresh();
    }


    /**
     * Splits new data into the status lists
     */
    private void groupVouchers(List<CouponSelection> newList) {

        List<CouponSelection> all = new ArrayList<>();
        List<CouponSelection> exchange = new ArrayList<>();
        List<CouponSelection> transferred = new ArrayList<>();
        List<CouponSelection> expired = new ArrayList<>();
        List<CouponSelection> used = new ArrayList<>();


        // Pickup coupons are sorted by the screen's status filter, mall coupons by their own
        // status field.
        String type = listener.getStatusFilter();

        for (int i = 0; i < newList.size(); i++) {
            CouponSelection selection = newList.get(i);
            PickupVolume.CouponInPV pickupCoupon = selection.getPickupCoupon();
            ExchangePtcVoucher.MallCoupon exchangeCoupon = selection.getMallCoupon();

            if (pickupCoupon != null) {
                // Under filter 1 or 6 each pickup coupon goes into all, and those within seven
                // days of the end date also go into used, so filter 6 shows that subset.
                if ("1".equals(type) || "6".equals(type)) {

                    long endTime = CommonUtils.parseDateTime(pickupCoupon.getEndDate()).getTime();
                    Date now = new Date();
                    boolean remainExpired = now.getTime() > (endTime - 60 * 60 * 24 * 7 * 1000);
                    if (remainExpired) {
                        used.add(selection);
                    }
                    all.add(selection);
                } else if ("2".equals(type) || "5".equals(type)) {
                    // Under filter 2 or 5 an expired end date puts the coupon into expired and any
                    // other into exchange; filter 3 puts it into transferred, and other filters
                    // drop pickup coupons.
                    if (!TextUtils.isEmpty(pickupCoupon.getEndDate()) && CommonUtils.isExpired(pickupCoupon.getEndDate())) { // expired
                        expired.add(selection);
                    } else {
                        exchange.add(selection);
                    } // exchanged

                } else if ("3".equals(type)) {
                    transferred.add(selection); // transferred
                }
            }

            else if (exchangeCoupon != null) {
                String status = exchangeCoupon.getStatus();

                if ("1".equals(status)) {
                    if (!TextUtils.isEmpty(exchangeCoupon.getEndDate()) && CommonUtils.isExpired(exchangeCoupon.getEndDate())) { // expired
                        // The coupon object itself is changed to status 5 but stays in the unused
                        // list, so its row shows the expired tag and mask.
                        exchangeCoupon.setStatus("5");
                    }
                    all.add(selection);
                } else if ("2".equals(status)) {
                    exchange.add(selection); // exchanged
                } else if ("3".equals(status)) {
                    transferred.add(selection); // transferred
                } else if ("5".equals(status)) {
                    expired.add(selection); // expired
                } else if ("6".equals(status)) {
                    if (!TextUtils.isEmpty(exchangeCoupon.getEndDate()) && CommonUtils.isExpired(exchangeCoupon.getEndDate())) { // expired
                        exchangeCoupon.setStatus("5");
                    }
                    // A status 6 coupon goes into both used and all; statuses not handled here are
                    // dropped.
                    used.add(selection);
                    all.add(selection);
                }
            }

        }

        // Appending means the status lists hold all batches loaded since the last clearAll.
        allVouchers.addAll(all);
        exchangedVouchers.addAll(exchange);
        transferredVouchers.addAll(transferred);
        expiredVouchers.addAll(expired);
        usedVouchers.addAll(used);

        if (listType == 2 || listType == 3 || listType == 4) {
            if ("1".equals(type)) {
                // The host receives the whole accumulated list, not only this batch.
                listener.updateSourceList(allVouchers);
            } else if ("6".equals(type)) {
                listener.updateSourceList(usedVouchers);
            } else {
                listener.updateSourceList(new ArrayList<>());
            }
        }

        // Applies filter and sort to the updated lists and notifies the view.
        refresh();
    }


    /**
     * sort by end date / start date
     */
    private void sortVouchers() {

        // Collections.sort is stable, so vouchers with equal keys keep their filtered order.
        int sortType = listener.getSortType();

        switch (sortType) {
            case 1: {
                Collections.sort(displayVouchers, (o1, o2) -> compareByEndAsc(o1, o2));
                break;
            }
            case 2: {
                Collections.sort(displayVouchers, (o1, o2) -> compareByEndDesc(o1, o2));
                break;
            }
            case 3: {
                Collections.sort(displayVouchers, (o1, o2) -> compareByStartDesc(o1, o2));
                break;
            }
            case 4: {
                Collections.sort(displayVouchers, (o1, o2) -> compareByStartAsc(o1, o2));
                break;
            }
        }
    }

    private int compareByEndAsc(CouponSelection o1, CouponSelection o2) {
        // Keys are fixed-width digit strings, so string order equals time order; an empty key
        // becomes letsAssume, all nines, which places it after every real date in ascending order.
        String letsAssume = "99999999999999";
        String first = CommonUtils.defaultIfEmpty(letsAssume, getEndKey(o1));
        String second = CommonUtils.defaultIfEmpty(letsAssume, getEndKey(o2));
        return first.compareTo(second);
    }

    private int compareByEndDesc(CouponSelection o1, CouponSelection o2) {
        // Descending order with all zeros for an empty key places such vouchers last as well.
        String letsAssume = "00000000000000";
        String first = CommonUtils.defaultIfEmpty(letsAssume, getEndKey(o1));
        String second = CommonUtils.defaultIfEmpty(letsAssume, getEndKey(o2));
        return second.compareTo(first);
    }

    private int compareByStartDesc(CouponSelection o1, CouponSelection o2) {
        // Same descending pattern on start keys; empty keys sort last.
        String letsAssume = "00000000000000";
        String first = CommonUtils.defaultIfEmpty(letsAssume, getStartKey(o1));
        String second = CommonUtils.defaultIfEmpty(letsAssume, getStartKey(o2));
        return second.compareTo(first);
    }

    private int compareByStartAsc(CouponSelection o1, CouponSelection o2) {
        // Same ascending pattern on start keys; empty keys sort last.
        String letsAssume = "99999999999999";
        String first = CommonUtils.defaultIfEmpty(letsAssume, getStartKey(o1));
        String second = CommonUtils.defaultIfEmpty(letsAssume, getStartKey(o2));
        return first.compareTo(second);
    }


    /**
     * rebuild basket maps of the displayed vouchers
     */
    private void rebuildBasketMaps() {

        // pickup only
        if (listType == 1) {
            // A new map is created on each call, so a map obtained earlier from getPickupBasketMap
            // no longer changes.
            pickupBasketMap = new HashMap<>();
            List<PickupBasketItem> basketList = AppPreferences.getPickupBasket();
            for (int i = 0; i < displayVouchers.size(); i++) {
                PickupVolume.CouponInPV coupon = displayVouchers.get(i).getPickupCoupon();
                if (coupon != null) {
                    List<PickupVolume.CouponGroup> groups = coupon.getGroups();
                    // The key is built from the coupon number, the same value bindPickupDetails
                    // and getAvailableGroups use, so the keys agree.
                    String transactionNumber = coupon.getCouponNumber();
                    if (groups != null && transactionNumber != null) {
                        for (PickupVolume.CouponGroup group : groups) {
                            String key = CommonUtils.getPickupBasketKey(transactionNumber, group.getGroupId());
                            for (PickupBasketItem item : basketList) {
                                if (key.equals(item.getDisplayName())) {
                                    pickupBasketMap.put(key, item);
                                    if (pickupBasketMap.size() == basketList.size()) { // all basket items found
                                        // Once every persisted basket item has been matched, no
                                        // later row can add to the map, so scanning stops.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (listType == 2) {
            // List types 3 and 4 leave both maps as they were.
            exchangeBasketMap = new HashMap<>();
            List<MyVoucherExchangeBasketItem> basketList = AppPreferences.getExchangeBasket();
            for (int i = 0; i < displayVouchers.size(); i++) {
                ExchangePtcVoucher.MallCoupon coupon = displayVouchers.get(i).getMallCoupon();
                if (coupon != null) {
                    String key = CommonUtils.getExchangeBasketKey(coupon);
                    for (MyVoucherExchangeBasketItem item : basketList) {
                        if (key.equals(item.getCouponName())) {
                            exchangeBasketMap.put(key, item);
                            // Same early stop as the pickup branch once all exchange basket
                            // entries are matched.
                            if (exchangeBasketMap.size() == basketList.size()) {// all basket items found
                                return;
                            }
                        }
                    }
                }
            }
        }
    }


    private void addExchangeToBasket(ExchangePtcVoucher.MallCoupon coupon, boolean isJalleNex) {
        // Membership is checked on the persisted basket while the limit uses the host's item
        // counts.
        List<MyVoucherExchangeBasketItem> basketList = AppPreferences.getExchangeBasket();
        List<MyVoucherExchangeBasketItem> aboutToBeSaved = listener.getExchangeBasketItems();

        int aboutToBeSavedTotal = 0;
        for (int i = 0; i < aboutToBeSaved.size(); i++) {
            aboutToBeSavedTotal += aboutToBeSaved.get(i).getCount();
        }

        // reach_limit : 是否已達上限
        boolean reachLimit = aboutToBeSavedTotal >= MAX_EXCHANGE_COUNT;

        String newKey = CommonUtils.getExchangeBasketKey(coupon);
        // exist : Whether the item to be added already exists in the shopping cart
        boolean exist = false;
        for (MyVoucherExchangeBasketItem item : basketList) {
            String existingKey = item.getCouponName();
            if (newKey.equals(existingKey)) {
                exist = true;
                break;
            }
        }
        // Removal runs before the limit check, so a coupon can still be removed when the basket is
        // full.
        if (exist) {
            listener.removeExchangeItem(coupon);
            listener.refreshSelection();
            return;
        }
        if (reachLimit) {
            listener.showAlert(context.getString(R.string.my_voucher_exchange_volume_reach_limit));
            return;
        }
        // expired : has the expiration date been exceeded?
        boolean expired = CommonUtils.isExpired(coupon.getEndDate());
        boolean added = false;
        if (!expired) {
            basketList.add(new MyVoucherExchangeBasketItem(coupon, 1, isJalleNex));
            added = true;

            boolean isCallItem = "N".equals(coupon.getTransferable()) && "Y".equals(coupon.getTransferred());
        }
        if (added) {
            // Exchange adds always report group type 0.
            listener.setPickupGroupType(coupon.getTitle(), 0);
            List<Pair<String, String>> dimension = new ArrayList<>();
            dimension.add(new Pair<>("行為", String.format(Locale.getDefault(), "兌換券清單_加入兌換籃_%s", coupon.getTitle())));
            GlobalApplication.sendEvent("兌換券", dimension);
            AppPreferences.setExchangeBasket(basketList);
            // The adapter refreshes before the host callbacks, so the rebuilt basket maps are in
            // place when those run.
            refreshAdapter();
            listener.onBasketChanged();
            listener.refreshSelection();
        } else {
            listener.showAlert(context.getString(R.string.pickup_volume_add_fail_other_reason));
        }
    }

    private void addPickupToBasket(PickupVolume.CouponInPV coupon) {

        List<PickupBasketItem> basketList = AppPreferences.getPickupBasket();
        List<PickupBasketItem> aboutToBeSaved = listener.getPickupBasketItems();

        int aboutToBeSavedTotal = 0;
        for (int i = 0; i < aboutToBeSaved.size(); i++) {
            aboutToBeSavedTotal += aboutToBeSaved.get(i).getCount();
        }
        boolean reachLimit = aboutToBeSavedTotal >= MAX_PICKUP_COUNT;
        // Example: a coupon with 3 groups, one already in the basket, leaves 2 available groups,
        // so alreadyInBasket is true and the whole coupon is removed.
        List<PickupVolume.CouponGroup> groups = getAvailableGroups(coupon, basketList);
        List<PickupVolume.CouponGroup> allGroups = coupon.getGroups();
        // some groups already in the basket: remove the coupon instead
        boolean alreadyInBasket = allGroups != null && allGroups.size() > groups.size();
        if (alreadyInBasket) {
            listener.removePickupItem(coupon);
            listener.refreshSelection();
        } else {
            // The limit is checked only when adding, after the removal branch.
            if (reachLimit) {
                listener.showAlert(context.getString(R.string.pickup_volume_reach_limit));
            } else {
                boolean added = false;
                boolean hasNotTransferable = false;
                boolean hasPresale = false;
                boolean hasJalleNex = false;

                // Add group to basket
                for (int i = 0; i < groups.size(); i++) {
                    PickupVolume.CouponGroup group = groups.get(i);
                    boolean expired = CommonUtils.isExpired(group.getEndDate());
                    int usableQuantity = group.getUsableQuantity();
                    // Only groups that are not expired and have a usable quantity above zero are
                    // added, each with count 1; if none qualify, the add-failure alert follows.
                    if (!expired && usableQuantity > 0) {
                        boolean isJalleNexVoucher = PickupBasketItem.isDigitalVoucherType(listener.getPresaleTab());
                        basketList.add(new PickupBasketItem(
                                null,
                                group,
                                1,
                                coupon.getTransactionNo(),
                                isJalleNexVoucher));
                        boolean notTransferable = "N".equals(group.getTransferable());

                        // Once one added group is non-transferable the flag stays true for the
                        // rest of the loop.
                        if (hasNotTransferable || notTransferable)
                            hasNotTransferable = true;
                        // The presale and jalleNex flags only count groups that are not transferable.
                        if (notTransferable) {
                            if (hasPresale || group.getPresale() == 1)
                                hasPresale = true;
                            if (hasJalleNex || "Y".equals(group.getJalleNex()))
                                hasJalleNex = true;
                        }
                        added = true;
                    }
                }
                if (added) {
                    // The group type has a fixed priority: presale non-transferable gives 1, then
                    // jalleNex non-transferable gives 2, then any other non-transferable group gives
                    // 3, and otherwise 0. PickupGroupListener uses the same ranking.
                    int groupType = 0;
                    if (hasPresale) {
                        groupType = 1;
                    } else {
                        if (hasJalleNex) {
                            groupType = 2;
                        } else {
                            if (hasNotTransferable) {
                                groupType = 3;
                            }
                        }
                    }
                    // Example: two added groups, one transferable and one non-transferable with
                    // jalleNex Y and presale 0, give hasJalleNex and group type 2.
                    listener.setPickupGroupType(coupon.getTitle(), groupType);

                    // pickup_volume - 加入提貨籃
                    List<Pair<String, String>> dimension = new ArrayList<>();
                    dimension.add(new Pair<>("行為", String.format(Locale.getDefault(), "提貨券清單_%s_加入兌換籃_%s", listener.getEventName(), coupon.getTitle())));
                    GlobalApplication.sendEvent("提貨券", dimension);
                    // The basket is saved only when at least one group was added.
                    AppPreferences.setPickupBasket(basketList);
                    refreshAdapter();
                    listener.onBasketChanged();
                    listener.refreshSelection();
                } else {
                    listener.showAlert(context.getString(R.string.pickup_volume_add_fail_other_reason));
                }
            }
        }
    }


    /**
     * filter, sort and rebuild basket state of the displayed list
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        // Filtering must come first because sorting works on the fresh display copy, and the
        // basket maps and empty state are built from the filtered, sorted list.
        applyListFilter();
        sortVouchers();
        refreshAdapter();
        refreshTopFilterPlaceholder();
    }


    /**
     * 0 = top header, 2 = presale used, 3 = presale unused, 4-6 = exchange, -1 = not found
     */
    @Override
    public int getItemViewType(int position) {
        // The view type uses the status filter at layout time, so the filter must match the one
        // used when the list was filtered.
        if (position == 0)
            return 0; // top header
        int couponIndex = toDataIndex(position);
        // A mall coupon under list type 1 or another unknown type falls through to -1.
        if (displayVouchers.get(couponIndex).getMallCoupon() != null) {
            if (listType == 2)
                return 4;
            else if (listType == 3) {
                return 5;
            } else if (listType == 4) {
                return 6;
            }
        } else {
            if (displayVouchers.get(couponIndex).getPickupCoupon() != null) {
                // Pickup coupons are unused rows for filters 1 and 6 and used rows for any other
                // filter.
                if (listener.getStatusFilter().equals("1") || listener.getStatusFilter().equals("6")) {
                    return 3; // presale unused
                } else
                    return 2; // presale used
            }
        }
        return -1; // not found
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For the header the index is -1 and is not used; NotFoundHolder rows are left unbound.
        int couponIndex = toDataIndex(position);
        if (holder instanceof TopHeaderHolder) {
            bindTopHeader((TopHeaderHolder) holder);
        } else if (holder instanceof UsedExchangeHolder) {
            bindPresaleUsedItem((UsedExchangeHolder) holder, couponIndex);
        } else if (holder instanceof UnusedPresaleHolder) {
            bindPresaleUnusedItem((UnusedPresaleHolder) holder, couponIndex);
        } else if (holder instanceof ExchangeItemHolder) {
            bindExchangeItem((ExchangeItemHolder) holder, couponIndex);
        }
    }


    /**
     * total list count + header
     */
    @Override
    public int getItemCount() {
        // Never returns less than 1 because the header is always present.
        return displayVouchers.size() + 1;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types 4, 5 and 6 share the exchange layout and holder, and any unknown type,
        // including -1, gets the not-found layout.
        if (viewType == 0) {      // top header
            View layout = LayoutInflater.from(context).inflate(R.layout.item_my_voucher_top, parent, false);
            holder = new TopHeaderHolder(layout);
        } else if (viewType == 2) {      // pickup used
            View layout = LayoutInflater.from(context).inflate(R.layout.item_my_voucher_presale_used, parent, false);
            holder = new UsedExchangeHolder(layout);
        } else if (viewType == 3) {       // pickup unused
            View layout = LayoutInflater.from(context).inflate(R.layout.item_my_voucher_presale_unused, parent, false);
            holder = new UnusedPresaleHolder(layout);
        } else if (viewType == 4 || viewType == 5 || viewType == 6) {        // exchange
            View layout = LayoutInflater.from(context).inflate(R.layout.item_my_voucher_exchange, parent, false);
            holder = new ExchangeItemHolder(layout);
        } else {       // not found
            View layout = LayoutInflater.from(context).inflate(R.layout.item_my_voucher_not_found, parent, false);
            holder = new NotFoundHolder(layout);
        }
        return holder;
    }


    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapter() {
        // notifyDataSetChanged only schedules rebinding, so the maps rebuilt next are in place
        // before rows and header are bound again.
        super.notifyDataSetChanged();
        rebuildBasketMaps();
        // Lists 1 and 2 mark the header changed because its select-all text depends on the maps.
        if ((listType == 1 || listType == 2) && getItemCount() > 0) {
            super.notifyItemChanged(0);
        }
    }


    /**
     * basket changed: rebuild maps and refresh the header only
     */
    public void rebuildBasketState() {
        // Used when the basket changed without a full rebind; data rows keep their checkbox state
        // until their next bind.
        rebuildBasketMaps();
        if ((listType == 1 || listType == 2) && getItemCount() > 0) {
            super.notifyItemChanged(0);
        }
    }


    /**
     * Callbacks of the group rows of an unused presale voucher
     */
    public class PickupGroupListener implements PickupVolumeItemHolder.Listener {
        /**
         * Does not add anything to the basket itself; it only computes the group type from the
         * coupon's live groups and sends the analytics event.
         */
        @Override
        public void addCouponToBasket(PickupVolume.CouponInPV coupon) {
            List<PickupVolume.CouponGroup> groups = coupon.getGroups();
            boolean isSharing = false;
            boolean other = false;
            boolean isJalleNexCoupon = false;
            if (groups != null) {
                for (PickupVolume.CouponGroup group : groups) {
                    boolean expired = CommonUtils.isExpired(group.getEndDate());
                    int usableQuantity = group.getUsableQuantity();
                    if (!expired && usableQuantity > 0) {
                        boolean notTransferable = "N".equals(group.getTransferable());
                        // These flags play the roles of hasNotTransferable, hasPresale and
                        // hasJalleNex in addPickupToBasket, but cover every live group of the
                        // coupon, not only newly added ones.
                        if (isSharing || notTransferable)
                            isSharing = true;
                        if (notTransferable) {
                            if (other || group.getPresale() == 1)
                                other = true;
                            if (isJalleNexCoupon || "Y".equals(group.getJalleNex()))
                                isJalleNexCoupon = true;
                        }
                    }
                }
            }
            int groupType = 0;
            if (other) {
                groupType = 1;
            } else {
                if (isJalleNexCoupon) {
                    groupType = 2;
                } else {
                    if (isSharing) {
                        groupType = 3;
                    }
                }
            }
            listener.setPickupGroupType(coupon.getTitle(), groupType);

            // pickup_volume - 加入提貨籃
            List<Pair<String, String>> dimension = new ArrayList<>();
            dimension.add(new Pair<>("行為", String.format(Locale.getDefault(), "提貨券清單_%s_加入兌換籃_%s", listener.getEventName(), coupon.getTitle())));
            GlobalApplication.sendEvent("提貨券", dimension);
        }

        @Override
        public List<PickupBasketItem> getBasketItems() {
            // Group rows read the host's basket items, the same list whose counts are checked
            // against MAX_PICKUP_COUNT.
            return listener.getPickupBasketItems();
        }
        @Override
        public void onItemQuantityChanged(PickupBasketItem item, int quantity) {
            // Quantity edits from group rows go to the host, not to AppPreferences directly.
            listener.addPickupBasketItem(item, quantity);
        }
        @Override
        public void showMessage(String message) {
            // Messages from group rows are shown as toasts by the host.
            listener.showToast(message);
        }
        @Override
        public void onEditorDone() {
            listener.onGroupEditDone();
        }
    }


    private int toDataIndex(int position) {
        // Position 0 maps to -1, which is only produced for the header.
        return position - 1;
    }

    private void onPickupShareClick(PickupVolume.CouponInPV coupon, View v) {
        // The view is not used; only the coupon is passed on.
        listener.onSharePickup(coupon);
    }


    public List<CouponSelection> getDisplayVouchers() {
        // Returns the live list, which refresh replaces with a new copy each time.
        return displayVouchers;
    }


    public HashMap<String, MyVoucherExchangeBasketItem> getExchangeBasketMap() {
        // Returns the current map; rebuildBasketMaps replaces it with a new one for list type 2.
        return exchangeBasketMap;
    }


    public HashMap<String, PickupBasketItem> getPickupBasketMap() {
        // Returns the current map; rebuildBasketMaps replaces it with a new one for list type 1.
        return pickupBasketMap;
    }

}
