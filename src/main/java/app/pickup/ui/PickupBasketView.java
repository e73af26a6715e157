/*
 * Drives the bottom panel that sums up the pickup basket and offers the transfer and barcode
 * actions. On each call, updateView recomputes the selected total, the validity flags and the set
 * of same-store pickup store names from listener.getItems(). It then shows either the enabled or
 * the disabled version of each button, depending on the current PickupMode. Tapping an enabled
 * button sets the mode, redraws, scans the items again and passes the result to onBarcodeReady or
 * onTransferReady. A release inside the expand area logs an event and calls onReportRequested when
 * anything is selected. setPanelVisible fades the panel in, or hides it together with its anchor.
 */
package app.pickup.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;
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
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;

/***
 * 提貨籃頁面
 */
public class PickupBasketView
{
    private final View rootView, expandArea, anchorView;        // 外框、展示區、錨點
    private final TextView upText, notSelectedText, countLeft, countText, countRight;       // 文字 - 分別為：筆數在上、沒有選擇任何提貨券、左括號、數量、右括號
    private final TextView transferButton, transferDisabledButton, barcodeButton, barcodeDisabledButton;    // 按鈕 - 分別為：轉贈、轉贈（停用）、條碼、條碼（停用）
    private final View upArrow, notSelectedMarginBottom, twoButtonsLayout;  // 向上箭頭、沒有選擇任何提貨券下方空間、轉贈和條碼按鈕區
    /**
     * Filled by captureBounds, posted after setPanelVisible(true), so it holds the expand area's
     * box after layout.
     */
    private final Rect bounds = new Rect();  // 展開區域範圍
    /**
     * Rebuilt on every updateView call from the items that have a count and a same-store pickup
     * flag; getStoreCount reports its size.
     */
    private final HashSet<String> storeNames = new HashSet<>();  // 門市名稱清單
    /**
     * Starts as NONE; the button handlers and setMode change it, and updateView's switch reads it.
     */
    private PickupMode mode;  // 提貨模式
    private final PickupBasketListener listener;  // 提貨籃事件監聽器
    /**
     * Checked by the fade-in end callback, so hiding during a fade keeps the anchor from being
     * shown afterwards.
     */
    private boolean shown = true;  // 是否顯示

    /***
     * 建構子
     *
     * @param rootView 根目錄
     * @param anchorView 錨點
     * @param listener 提貨籃事件監聽器
     */
    public PickupBasketView(View rootView, View anchorView, PickupBasketListener listener)
    {
        // Apart from storeNames, every count and flag here is worked out from listener.getItems()
        // at the moment it is needed, not cached.
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.listener = listener;

        // 提貨模式 - 無畫面
        mode = PickupMode.NONE;

        expandArea = rootView.findViewById(R.id.wallet_pickup_basket_click_to_expand_area); // 展開區域
        upText = rootView.findViewById(R.id.wallet_pickup_basket_up_text);   // 筆數在上
        upArrow = rootView.findViewById(R.id.wallet_pickup_basket_up_arrow); // 向上箭頭
        notSelectedText = rootView.findViewById(R.id.wallet_pickup_basket_not_selected_text);    // 沒有選擇任何提貨券
        countLeft = rootView.findViewById(R.id.wallet_pickup_basket_count_left); // 左括號
        countText = rootView.findViewById(R.id.wallet_pickup_basket_count_text); // 數量
        countRight = rootView.findViewById(R.id.wallet_pickup_basket_count_right);   // 右括號
        transferButton = rootView.findViewById(R.id.wallet_pickup_basket_transfer_friend);   // 轉贈
        transferDisabledButton = rootView.findViewById(R.id.wallet_pickup_basket_transfer_friend_disable);   // 轉贈（停用）
        barcodeButton = rootView.findViewById(R.id.wallet_pickup_basket_barcode);    // 條碼
        barcodeDisabledButton = rootView.findViewById(R.id.wallet_pickup_basket_barcode_disable);    // 條碼（停用）
        notSelectedMarginBottom = rootView.findViewById(R.id.wallet_pickup_basket_not_selected_margin_bottom);   // 沒有選擇任何提貨券下方空間
        twoButtonsLayout = rootView.findViewById(R.id.wallet_pickup_basket_two_buttons_layout);   // 轉贈和條碼按鈕區

        // 設定點擊事件 - 轉贈
        transferButton.setOnClickListener(v -> onTransferClick(v));

        // 設定點擊事件 - 轉贈（停用）
        transferDisabledButton.setOnClickListener(PickupBasketView::onTransferDisabledClick);

        // 設定點擊事件 - 條碼
        barcodeButton.setOnClickListener(v -> onBarcodeClick(v));

        // 設定點擊事件 - 條碼（停用）
        barcodeDisabledButton.setOnClickListener(PickupBasketView::onBarcodeDisabledClick);

        // 設定點擊事件 - 回報兌換
        expandArea.setOnTouchListener(new ExpandTouchListener());
    }

    /***
     * 取得選取總數量
     *
     * @return 選取總數量
     */
    private int totalSelectedCount()
    {
        // Items without a coupon group are left out, which matches how updateView totals the
        // basket.
        int sum = 0;

        // 呼叫提貨籃事件監聽器取得選取項目
        List<PickupBasketItem> items = listener.getItems();

        for (PickupBasketItem item : items)
        {
            // 有券群組
            if (null != item.getCouponGroup())
            {
                sum += item.getCount();
            }
        }

        return sum;
    }

    /***
     * 是否可轉贈且不超過剩餘數量
     *
     * @param number 數量
     * @param couponGroup 券群組
     *
     * @return true：數量為零，或可轉贈且不超過剩餘數量，false：其他
     */
    private boolean isWithinLimit(int number, PickupVolume.CouponGroup couponGroup)
    {
        // 數量為零
        if (number == 0)
        {
            // A zero count passes regardless of the group's flags.
            return true;
        }

        // 不可轉贈
        String canShare = couponGroup.getCanShare();

        // Only an explicit "N" blocks. A null or other canShare value falls through to the
        // remaining check, so canShare null, number 2 and remaining 5 give true.
        if (null != canShare && canShare.equals("N") && number > 0)
        {
            return false;
        }

        // 是否超過剩餘數量
        if (number > couponGroup.getRemainingCount())
        {
            // Reached only for an allowed share; a count above what remains fails, for example 4
            // against 3.
            return false;
        }

        return true;
    }

    /***
     * 啟用條碼模式
     */
    private void enterBarcodeMode()
    {
        // The store set is local and built only from selected same-store pickup items; updateView
        // fills the separate storeNames field on its own.
        HashSet<String> stores = new HashSet<>();
        boolean withinRemaining = true;     // 是否在剩餘數量內
        boolean canTransfer = true;     // 是否可轉贈
        int totalSelectedCount = 0;     // 總選擇數量

        // 條碼模式
        mode = PickupMode.BARCODE;

        // 更新畫面
        updateView();

        // By this point updateView has already redrawn the buttons for barcode mode; this loop
        // only computes what is passed to the listener.
        for (PickupBasketItem item : listener.getItems())
        {
            PickupVolume.CouponGroup couponGroup = item.getCouponGroup();

            if (null != couponGroup)
            {
                // 有選取數量
                if (item.getCount() > 0)
                {
                    totalSelectedCount += item.getCount();
                    // withinRemaining is worked out here, but only canTransfer and the total
                    // decide the result.
                    withinRemaining = (withinRemaining && isWithinRemaining(item.getCount(), couponGroup));

                    // canTransfer stays true only while every selected item passes. One failing
                    // item keeps it false, because of the leading canTransfer && check.
                    if (canTransfer && canTransfer(item.getCount(), couponGroup))
                    {
                        canTransfer = true;
                    }
                    else
                    {
                        canTransfer = false;
                    }
                }

                // 有選取數量且同店提貨
                if (item.getCount() > 0 && "Y".equals(couponGroup.getSameStorePickup()))
                {
                    // 門市名稱
                    String exchangeStoreName = couponGroup.getExchangeStoreName();
                    if (!TextUtils.isEmpty(exchangeStoreName))
                    {
                        stores.add(exchangeStoreName);
                    }
                }
            }
        }

        // 可提貨
        boolean enabled = (canTransfer && totalSelectedCount != 0);

        // allowed means every selected item passed canTransfer and something is selected. The
        // store set does not decide it; it is passed on for the listener to use.
        listener.onBarcodeReady(enabled, totalSelectedCount, stores);
    }

    /***
     * 回報兌換
     */
    private void reportExchange()
    {
        int selected = totalSelectedCount();

        // With nothing selected the release does nothing: no event is sent and no callback is
        // made.
        if (selected > 0)
        {
            int n = listener.getItems().size();
            List<Pair<String, String>> params = new ArrayList<>();
            // The label carries the number of basket items, including ones with zero count or no
            // group, and the selected total. For example, 3 items with 5 selected give
            // 提貨券清單_兌換籃_3_5.
            params.add(new Pair<>("行為", String.format(Locale.getDefault(), "提貨券清單_兌換籃_%d_%d", n, selected)));
            GlobalApplication.sendEvent("提貨券", params);

            // 事件監聽器 - 回報兌換
            listener.onReportRequested();
        }
    }

    /***
     * 啟用轉贈模式
     */
    private void enterTransferMode()
    {
        // Collects only items that have a group and a count above zero, in basket order, for
        // onTransferReady.
        List<PickupBasketItem> transferItems = new ArrayList<>();
        HashSet<String> stores = new HashSet<>();
        boolean withinRemaining = true;     // 是否在剩餘數量內
        boolean canTransfer = true;     // 是否可轉贈
        boolean withinLimit = true;     // 是否在領券數量內
        int totalSelectedCount = 0;     // 總選擇數量

        // 啟用轉贈模式
        mode = PickupMode.TRANSFER;

        // 更新畫面
        updateView();

        for (PickupBasketItem item : listener.getItems())
        {
            PickupVolume.CouponGroup couponGroup = item.getCouponGroup();

            if (null != couponGroup)
            {
                // 有選取數量
                if (item.getCount() > 0)
                {
                    transferItems.add(item);
                    totalSelectedCount += item.getCount();
                    withinRemaining = (withinRemaining && isWithinRemaining(item.getCount(), couponGroup));

                    if (canTransfer && canTransfer(item.getCount(), couponGroup))
                    {
                        canTransfer = true;
                    }
                    else
                    {
                        canTransfer = false;
                    }

                    // isWithinLimit adds the canShare "N" rule on top of the remaining-count test
                    // that canTransfer already applies.
                    withinLimit = (withinLimit && isWithinLimit(item.getCount(), couponGroup));
                }

                // 有選取數量且同店提貨
                if (item.getCount() > 0 && "Y".equals(couponGroup.getSameStorePickup()))
                {
                    // 門市名稱
                    String exchangeStoreName = couponGroup.getExchangeStoreName();
                    if (!TextUtils.isEmpty(exchangeStoreName))
                    {
                        stores.add(exchangeStoreName);
                    }
                }
            }
        }

        // 可轉贈
        boolean enabled = (withinLimit && canTransfer);

        listener.onTransferReady(enabled, totalSelectedCount, transferItems, stores);
    }

    /***
     * 設定是否顯示
     *
     * @param visible true：顯示，false：不顯示
     */
    public void setPanelVisible(boolean visible)
    {
        // Stops any fade still running from an earlier call before the views are changed again.
        rootView.animate().cancel();

        if (visible)
        {
            shown = true;
            // Alpha starts at zero, so the panel fades from transparent to opaque over the
            // animation below.
            rootView.setAlpha(0.0f);
            rootView.setVisibility(View.VISIBLE);
            anchorView.setVisibility(View.INVISIBLE);

            // The panel is VISIBLE while it fades in; the anchor becomes VISIBLE only when the
            // 200 ms fade ends and the panel is still meant to be shown.
            rootView.animate()
                .alpha(1.0f)
                .setDuration(200)
                .setStartDelay(0)
                .setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        if (shown)
                        {
                            rootView.setVisibility(View.VISIBLE);
                            anchorView.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .start();
        }
        else
        {
            // Hiding is immediate, with no animation; GONE takes both the panel and the anchor out
            // of layout.
            shown = false;
            rootView.setVisibility(View.GONE);
            anchorView.setVisibility(View.GONE);
        }

        // Posting defers captureBounds until after the expand area's next layout, so its left,
        // top, right and bottom are current.
        if (visible)
        {
            // 版面配置後記錄展開區域範圍
            expandArea.post(this::captureBounds);
        }
    }

    /***
     * 更新提貨籃顯示
     */
    public void updateView()
    {
        // The same flags are computed in the mode methods, but this pass includes items with a
        // zero count; each check returns true for zero, so those items leave the flags unchanged.
        int totalSelectedCount = 0;
        boolean withinRemaining = true;     // 是否在剩餘數量內
        boolean canTransfer = true;     // 是否可轉贈
        boolean withinLimit = true;     // 是否在領券數量內

        // 呼叫提貨籃事件監聽器取得選取項目
        List<PickupBasketItem> items = listener.getItems();

        // 清除門市名稱清單
        storeNames.clear();

        for (PickupBasketItem item : items)
        {
            PickupVolume.CouponGroup couponGroup = item.getCouponGroup();

            if (null != couponGroup)
            {
                // Counts from items that have a group, which gives the same total as
                // totalSelectedCount.
                totalSelectedCount += item.getCount();
                withinRemaining = (withinRemaining && isWithinRemaining(item.getCount(), couponGroup));

                if (canTransfer && canTransfer(item.getCount(), couponGroup))
                {
                    canTransfer = true;
                }
                else
                {
                    canTransfer = false;
                }

                withinLimit = (withinLimit && isWithinLimit(item.getCount(), couponGroup));

                // 有選取數量且同店提貨
                if (item.getCount() > 0 && "Y".equals(couponGroup.getSameStorePickup()))
                {
                    // 門市名稱
                    String exchangeStoreName = couponGroup.getExchangeStoreName();
                    if (!TextUtils.isEmpty(exchangeStoreName))
                    {
                        // Only names of selected same-store pickup items count. Empty names are
                        // skipped, so a group with no store name never adds a store.
                        storeNames.add(exchangeStoreName);
                    }
                }
            }
        }

        // sameStore means at most one distinct store. Store names A, A and B give a set of 2, so
        // sameStore is false.
        boolean sameStore = storeNames.size() <= 1;

        // 無選取項目
        if (totalSelectedCount == 0)
        {
            // With nothing selected the count line and both buttons are hidden, and only the
            // not-selected text and its spacing show.
            upText.setVisibility(View.GONE);
            upArrow.setVisibility(View.GONE);
            countLeft.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            countRight.setVisibility(View.GONE);
            notSelectedText.setVisibility(View.VISIBLE);
            notSelectedMarginBottom.setVisibility(View.VISIBLE);
            twoButtonsLayout.setVisibility(View.GONE);
        }
        else
        {
            upText.setVisibility(View.VISIBLE);
            upArrow.setVisibility(View.VISIBLE);
            countLeft.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            countRight.setVisibility(View.VISIBLE);
            notSelectedText.setVisibility(View.GONE);
            notSelectedMarginBottom.setVisibility(View.GONE);
            twoButtonsLayout.setVisibility(View.VISIBLE);
            // Locale.US keeps ASCII digits; the surrounding spaces separate the number from the
            // bracket views.
            countText.setText(String.format(Locale.US, " %d ", totalSelectedCount));
        }

        // 依提貨模式切換按鈕
        switch (mode)
        {
            // NONE falls through to TRANSFER, so before any mode is chosen the buttons follow
            // transfer rules, where the number of stores does not matter.
            case NONE:
            case TRANSFER:
                // 可轉贈
                if (canTransfer && totalSelectedCount != 0)
                {
                    barcodeButton.setVisibility(View.VISIBLE);      // 條碼
                    barcodeDisabledButton.setVisibility(View.GONE); // 條碼（停用）
                }
                else
                {
                    barcodeButton.setVisibility(View.GONE);          // 條碼
                    barcodeDisabledButton.setVisibility(View.VISIBLE); // 條碼（停用）
                }

                // 可轉贈且在領券數量內
                if (canTransfer && withinLimit && totalSelectedCount != 0)
                {
                    transferButton.setVisibility(View.VISIBLE);     // 轉贈
                    transferDisabledButton.setVisibility(View.GONE); // 轉贈（停用）
                }
                else
                {
                    transferButton.setVisibility(View.GONE);         // 轉贈
                    transferDisabledButton.setVisibility(View.VISIBLE); // 轉贈（停用）
                }
                break;
            // In barcode mode the barcode button also needs sameStore, so selections from two or
            // more same-store pickup stores disable it; the transfer rule is the same as above.
            case BARCODE:
                // 可轉贈且門市不超過一間
                if (canTransfer && sameStore && totalSelectedCount != 0)
                {
                    barcodeButton.setVisibility(View.VISIBLE);      // 條碼
                    barcodeDisabledButton.setVisibility(View.GONE); // 條碼（停用）
                }
                else
                {
                    barcodeButton.setVisibility(View.GONE);          // 條碼
                    barcodeDisabledButton.setVisibility(View.VISIBLE); // 條碼（停用）
                }

                // 可轉贈且在領券數量內
                if (canTransfer && withinLimit && totalSelectedCount != 0)
                {
                    transferButton.setVisibility(View.VISIBLE);     // 轉贈
                    transferDisabledButton.setVisibility(View.GONE); // 轉贈（停用）
                }
                else
                {
                    transferButton.setVisibility(View.GONE);         // 轉贈
                    transferDisabledButton.setVisibility(View.VISIBLE); // 轉贈（停用）
                }
                break;
        }
    }

    /***
     * 是否不超過剩餘數量
     *
     * @param number 數量
     * @param couponGroup 券群組
     *
     * @return true：數量為零或不超過剩餘數量，false：超過剩餘數量
     */
    private boolean isWithinRemaining(int number, PickupVolume.CouponGroup couponGroup)
    {
        // Zero always passes; otherwise the number may not be above the group's remaining count.
        if (number == 0)
        {
            return true;
        }

        if (number > couponGroup.getRemainingCount())
        {
            return false;
        }

        return true;
    }

    /***
     * 是否可轉贈
     *
     * @param number 數量
     * @param couponGroup 券群組
     *
     * @return true：數量為零，或有效期限非空值且不超過剩餘數量，false：其他
     */
    private boolean canTransfer(int number, PickupVolume.CouponGroup couponGroup)
    {
        if (number == 0)
        {
            return true;
        }

        // 有效期限為空值或超過剩餘數量
        if (hasNoExpiry(couponGroup) || number > couponGroup.getRemainingCount())
        {
            return false;
        }

        return true;
    }

    /***
     * 有效期限是否為空值
     *
     * @param couponGroup 券群組
     * @return true：空值，false：非空值
     */
    private boolean hasNoExpiry(PickupVolume.CouponGroup couponGroup)
    {
        return CommonUtils.isEmptyValue(couponGroup.getExchangeDateEnd());
    }

    /***
     * 轉贈事件
     *
     * @param v 檢視
     */
    private void onTransferClick(View v)
    {
        enterTransferMode();
    }

    /***
     * 轉贈（停用）事件
     *
     * @param v 檢視
     */
    private static void onTransferDisabledClick(View v)
    {

    }

    /**
     * 條碼事件
     *
     * @param v 檢視
     */
    private void onBarcodeClick(View v)
    {
        enterBarcodeMode();
    }

    /**
     * 條碼（停用）事件
     *
     * @param v 檢視
     */
    private static void onBarcodeDisabledClick(View v)
    {

    }

    /***
     * 捕捉範圍
     */
    private void captureBounds()
    {
        // Uses the expand area's own left, top, right and bottom, which Android gives relative to
        // its parent.
        bounds.set(expandArea.getLeft(), expandArea.getTop(),
            expandArea.getRight(), expandArea.getBottom());
    }

    /***
     * 設定提貨模式
     *
     * @param mode 提貨模式
     */
    public void setMode(PickupMode mode)
    {
        // Only stores the mode; call updateView afterwards so the buttons reflect it.
        this.mode = mode;
    }

    /***
     * 取得提貨模式
     *
     * @return 提貨模式
     */
    public PickupMode getMode()
    {
        return mode;
    }

    /***
     * 取得門市數量
     *
     * @return 門市數量
     */
    public int getStoreCount()
    {
        // Reflects the last updateView call, not the items as they are right now.
        return storeNames.size();
    }

    /***
     * 提貨籃事件監聽器
     */
    public interface PickupBasketListener
    {
        /***
         * 取得選取項目
         *
         * @return 選取項目
         */
        List<PickupBasketItem> getItems();

        /***
         * 回報兌換
         */
        void onReportRequested();

        /***
         * 條碼模式結果
         *
         * @param allowed true：可前往提貨，false：不可前往提貨
         * @param quantity 數量
         * @param stores 門市名稱
         */
        void onBarcodeReady(boolean allowed, int quantity, HashSet<String> stores);

        /***
         * 轉贈模式結果
         *
         * @param allowed true：可前往轉贈，false：不可前往轉贈
         * @param quantity 數量
         * @param transferItems 選取項目
         * @param stores 門市名稱
         */
        void onTransferReady(boolean allowed, int quantity, List<PickupBasketItem> transferItems, HashSet<String> stores);
    }

    /**
     * Turns a press and release inside the expand area into reportExchange; returning true
     * consumes each event, so the view receives the whole gesture.
     */
    private class ExpandTouchListener implements View.OnTouchListener
    {
        /**
         * Set on ACTION_DOWN; an ACTION_UP is acted on only once this has been set.
         */
        boolean pressed;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // getAction is compared directly, so only ACTION_DOWN and ACTION_UP are handled; moves
            // and cancels fall through unchanged.
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    break;

                case MotionEvent.ACTION_UP:
                    // The bounds test uses the event's view-local coordinates. A release at x
                    // equal to the view width is outside, because the right edge is excluded.
                    if (pressed)
                    {
                        // A release reports the exchange only when it lands inside the view,
                        // using the view's own coordinates.
                        if (event.getX() >= 0 && event.getX() < v.getWidth()
                            && event.getY() >= 0 && event.getY() < v.getHeight())
                        {
                            reportExchange();
                        }
                    }
                    break;
            }

            return true;
        }
    }

    /***
     * 提貨模式
     */
    public enum PickupMode
    {
        /**
         * NONE is the starting mode; TRANSFER and BARCODE are set when the matching enabled button
         * is tapped, or through setMode.
         */
        NONE, TRANSFER, BARCODE
    }
}
