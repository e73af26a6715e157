/*
 * Binds one coupon group from the pickup basket to a list row and lets the user change how many of
 * it are selected. bind clears the previous binding, copies the count from the PickupBasketItem,
 * marks the row locked when the group has no exchange end date, and attaches the delete, plus,
 * minus and keyboard-done handlers. Each accepted change updates three things together: the local
 * count, the item, and the listener through ExchangeGroupListener.updateItem. refreshUi then
 * redraws the buttons, the warnings and the store hints. The basket-wide limit is checked by
 * summing counts over listener.getItems(), so that list has to contain the whole basket, this item
 * included.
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
import androidx.recyclerview.widget.RecyclerView;

import app.misc.CommonUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.MyVoucherAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;

/***
 * 換領籃 - 券群組 ViewHolder
 */
public class ExchangeGroupViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Icons are swapped between enable and disable drawables by refreshUi; the click handlers stay
     * attached either way, and each handler checks the limits itself.
     */
    private final ImageView deleteButton, plusButton, minusButton;  // 按鈕
    private final TextView nameText, errorText, remainingText, expiryText;    // 文字 - 分別為：券種名稱、錯誤訊息、剩餘數量、有效期限
    private final View rootView, bottomLine;         // 外框、底線
    private final AppCompatEditText countInput;         // 數量
    /**
     * Set on each bind after clearBinding has nulled it, so a recycled holder never reports to the
     * listener of an earlier binding.
     */
    private ExchangeGroupListener listener;    // 事件監聽器、數量異動回傳
    private PickupBasketItem item;        // 選取項目
    /**
     * True when the bound group's exchange end date is empty; a locked row is shown with count
     * zero, and plus never raises it.
     */
    private boolean locked;    // 已鎖定之券群組
    /**
     * Working copy of the selected quantity; every accepted change writes it back to the item, and
     * refreshUi writes it into countInput.
     */
    private int count;
    private final Context context;         // 上下文
    /**
     * Decides which store hint refreshUi adds, transfer or barcode; it is replaced on every bind.
     */
    private PickupBasketView.PickupMode mode;   // 提貨模式

    /***
     * 建構子
     * @param itemView 券群組 XML
     */
    ExchangeGroupViewHolder(View itemView)
    {
        super(itemView);

        // Views are looked up once here and reused across rebinds, because RecyclerView recycles
        // holders; only bind changes what they show.
        context = itemView.getContext();
        rootView = itemView.findViewById(R.id.exchange_group_item_root_view);  // 外框
        deleteButton = itemView.findViewById(R.id.exchange_group_item_delete);   // 移除換領籃
        nameText = itemView.findViewById(R.id.exchange_group_item_name);   // 券種名稱
        errorText = itemView.findViewById(R.id.exchange_group_item_error);   // 錯誤訊息
        remainingText = itemView.findViewById(R.id.exchange_group_item_remaining);  // 剩餘數量
        expiryText = itemView.findViewById(R.id.exchange_group_item_exchange_date_end); // 有效期限
        minusButton = itemView.findViewById(R.id.item_minus);    // 數量減少
        plusButton = itemView.findViewById(R.id.item_plus);  // 數量增加
        countInput = itemView.findViewById(R.id.item_count);   // 數量
        bottomLine = itemView.findViewById(R.id.exchange_group_item_bottom_line);
    }

    /***
     * 顯示券群組
     * @param listener 事件監聽器、數量異動回傳
     * @param item 選取項目
     * @param mode 提貨模式
     * @param hideBottomLine 展示項目最後一項
     */
    public void bind(ExchangeGroupListener listener, PickupBasketItem item, PickupBasketView.PickupMode mode, boolean hideBottomLine)
    {
        // 清除資料
        clearBinding();

        // 重置畫面
        resetViews();

        // 初始化
        this.listener = listener;
        // The item must not be null; it is read straight away, and the helper getters below use it
        // without a check.
        this.item = item;
        // INVISIBLE rather than GONE keeps the line's space, so the last row keeps the same height
        // as the others.
        bottomLine.setVisibility(hideBottomLine ? View.INVISIBLE : View.VISIBLE);
        // Starts from the stored count; for a locked group this is overridden to zero just below,
        // and the zero is not written back to the item.
        count = item.getCount();
        this.mode = mode;

        // Defaults used when the item has no coupon group: empty name, zero remaining and an empty
        // date. The empty date then locks the row.
        String groupName = "";
        int remainingNumber = 0;
        String dateEnd = "";

        if (null != item.getCouponGroup())
        {
            groupName = item.getCouponGroup().getGroupName();
            remainingNumber = item.getCouponGroup().getRemainingCount();
            dateEnd = item.getCouponGroup().getExchangeDateEnd();
        }

        // 已鎖定之券群組
        if (CommonUtils.isEmptyValue(dateEnd))
        {
            // Locking depends only on CommonUtils.isEmptyValue for the end date; with count at
            // zero the plus icon shows disabled, and onPlusClick refuses to increment.
            locked = true;
            count = 0;
        }

        nameText.setText(groupName);    // 券種名稱
        // The format comes from application resources through GlobalApplication, while the other
        // messages use the holder's own context; Locale.US keeps the number in ASCII digits.
        remainingText.setText(String.format(Locale.US, GlobalApplication.getAppContext().getString(R.string.pickup_volume_remaining_number_colon_format), remainingNumber));   // 剩餘數量
        // A date equal to MyVoucherAdapter.ENDLESS_DATE shows a fixed no-expiry label instead of
        // going through formatDate; the null check keeps a missing date away from equals.
        if (null != dateEnd && dateEnd.equals(MyVoucherAdapter.ENDLESS_DATE))
        {
            expiryText.setText("兌換期限：無使用期限");
        }
        else
        {
            expiryText.setText(String.format(Locale.US, GlobalApplication.getAppContext().getString(R.string.pickup_volume_exchange_date_end_format), CommonUtils.formatDate(dateEnd))); // 有效期限
        }

        // 設定點擊事件 - 移除換領籃
        deleteButton.setOnClickListener(v -> onRemoveClick(v));

        // 設定點擊事件 - 數量增加
        plusButton.setOnClickListener(v -> onPlusClick(v));

        // 設定點擊事件 - 數量減少
        minusButton.setOnClickListener(v -> onMinusClick(v));

        // 設定點擊事件 - 數量輸入
        countInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        // 畫面顯示色彩更新
        refreshUi();
    }

    /***
     * 移除換領籃
     * @param v 檢視
     */
    private void onRemoveClick(View v)
    {
        // Removal is left entirely to the listener; this holder does not change its own fields or
        // redraw here.
        listener.removeItem(item);
    }

    /***
     * 數量增加
     * @param v 檢視
     */
    private void onPlusClick(View v)
    {
        // The limit applies to the whole basket, not to this group. For example, if
        // MAX_PICKUP_COUNT were 10 and the other rows held 4 and 6, the sum is 10, and the tap
        // only shows the limit message.
        List<PickupBasketItem> items = listener.getItems();
        int sum = 0;

        // 總數
        for (int i = 0; i < items.size(); i++)
        {
            sum += items.get(i).getCount();
        }

        // 已達數量上限
        if (sum >= MyVoucherAdapter.MAX_PICKUP_COUNT)
        {
            // Returns before refreshUi, so the row keeps exactly what it showed before the tap.
            listener.showMessage(context.getString(R.string.pickup_volume_reach_limit));
            return;
        }

        // 未達領券數量上限
        if (count < getRemainingVolume() && !locked && null != listener)
        {
            // Local count, item and listener are updated together, so the basket sum seen by the
            // next tap already includes this increment.
            count++;
            item.setCount(count);
            listener.updateItem(item, count);
        }

        // 畫面顯示色彩更新
        refreshUi();
    }
    /***
     * 數量減少
     * @param v 檢視
     */
    private void onMinusClick(View v)
    {
        // 大於零
        if (item.getCount() > 0 && null != listener)
        {
            // Minus never takes the count below 0. A locked group goes straight to 0.
            count = locked ? 0 : count - 1;
            // The guard reads item.getCount() while the new value comes from the local count; for
            // a locked group the value is forced to zero instead of being decremented.
            item.setCount(count);
            listener.updateItem(item, count);
        }

        // 畫面顯示色彩更新
        refreshUi();
    }

    /***
     * 數量輸入
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // 編輯完成時
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            // 輸入完成後處理
            commitCount();

            // The listener is told after commitCount, whether the typed value was accepted or the
            // text was restored.
            if (null != listener)
            {
                listener.notifyChanged();
            }
        }

        // Returning false leaves the action unconsumed, so the system still applies its default
        // handling for the done key.
        return false;
    }

    /***
     * 輸入完成後處理
     */
    private void commitCount()
    {
        // 無監聽器時
        if (null == listener)
        {
            // With no listener nothing can be reported, so the typed text is simply replaced by
            // the held count.
            countInput.setText(String.valueOf(count));
            return ;
        }

        // 無法解析時維持 -1
        int itemCount = -1;

        // A parse failure, such as letters or a number beyond int range, is caught and leaves
        // itemCount at -1, which the next check rejects.
        try
        {
            if (countInput.getText() != null)
            {
                String c = countInput.getText().toString();

                if (!TextUtils.isEmpty(c))
                {
                    itemCount = Integer.parseInt(c);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Empty, unparsable or negative input puts the held count back in the field. For example,
        // typing -2 parses to -2 and is rejected here.
        if (itemCount < 0)
        {
            countInput.setText(String.valueOf(count));
            return ;
        }

        // 已鎖定之券不可提貨
        if (locked)
        {
            // 無數量時
            if (item.getCount() == 0)
            {
                // A locked group already at zero has nothing to report, so only the text is
                // restored.
                countInput.setText(String.valueOf(count));
            }
            else
            {
                // Any count held by a locked group is forced to zero and reported, whatever number
                // was typed.
                count = 0;
                item.setCount(count);
                listener.updateItem(item, count);

                // 畫面顯示色彩更新
                refreshUi();
            }

            // Locked groups never reach the remaining-count and basket-limit checks below.
            return ;
        }

        // 數量相等
        if (itemCount == count)
        {
            // The value matches the held count, so nothing is reported and no redraw is needed.
            return ;
        }

        // The sum still includes this item's old count, so only the difference c is added to it
        // below.
        List<PickupBasketItem> items = listener.getItems();
        int sum = 0;

        for (int i = 0; i < items.size(); i++)
        {
            sum += items.get(i).getCount();
        }

        // 超過券剩餘數量
        if (itemCount > getRemainingVolume())
        {
            // Above the group's remaining count: the old value is shown again, and the listener
            // displays the exceed message.
            countInput.setText(String.valueOf(count));
            listener.showMessage(context.getString(R.string.pickup_volume_exceed_remaining));
        }
        else
        {
            // c is the requested change. For example, count 2 typed as 5 gives c 3; with a basket
            // sum of 8 and a limit of 10, the new total 11 is refused.
            int c = itemCount - count;

            // 超過領券數量上限
            if (c > 0 && (sum + c) > MyVoucherAdapter.MAX_PICKUP_COUNT)
            {
                countInput.setText(String.valueOf(count));
                listener.showMessage(context.getString(R.string.pickup_volume_reach_limit));
                return ;
            }

            // Accepted: local count, item and listener move to the typed value together, as in the
            // plus and minus handlers.
            count = itemCount;
            item.setCount(count);
            listener.updateItem(item, count);

            // 畫面顯示色彩更新
            refreshUi();
        }
    }

    /***
     * 畫面顯示色彩更新
     */
    private void refreshUi()
    {
        // All five values come from the bound coupon group; with no group they fall back to zero
        // remaining and false flags.
        int remainingNumber = getRemainingVolume();     // 剩餘數量
        boolean transferable = isTransferable();        // 是否可轉贈

        boolean giveaway = isGiveaway();    // 是否贈品
        boolean subscription = isSubscription();    // 是否預購

        boolean sameStore = isSameStore();  // 是否同店提貨

        // 重置樣式
        resetStyles();

        // Rewriting the text here also discards any typed value that was not accepted.
        countInput.setText(String.valueOf(count));  // 數量

        // 未達剩餘數量且未鎖定
        if (count < remainingNumber && !locked)
        {
            // The plus icon is enabled under the same two per-group conditions that onPlusClick
            // checks; the basket-wide limit does not change the icon.
            plusButton.setImageResource(R.drawable.btn_my_voucher_plus_enable);
        }
        else
        {
            plusButton.setImageResource(R.drawable.btn_my_voucher_plus_disable);
        }

        if (count > 0)
        {
            minusButton.setImageResource(R.drawable.btn_my_voucher_minus_enable);
        }
        else
        {
            minusButton.setImageResource(R.drawable.btn_my_voucher_minus_disable);
        }

        // 有效期限七天內以錯誤色顯示
        if(false == TextUtils.isEmpty(this.getExpiryDate()))
        {
            // The threshold is the expiry instant minus seven days, which is 604,800,000 ms. Any
            // current time after it turns the expiry text red, including dates already past.
            long end_date_ts = CommonUtils.parseDate(this.getExpiryDate()).getTime();
            long start_ts_of_seven_days_before_expiry = (Long)end_date_ts - (1000L * 60 * 60 * 24 * 7);
            Date today = new Date();
            if(today.getTime() > start_ts_of_seven_days_before_expiry)
            {
                this.expiryText.setTextColor(ContextCompat.getColor(this.rootView.getContext(), R.color.text_input_error));
            }
        }

        // 剩餘數量小於領用數量
        if (count > remainingNumber)
        {
            // Reached when the stored count is above what the group has left, for example count 5
            // with remaining 3; the pink background and red remaining text mark the row.
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_my_voucher_warning_pink));
            remainingText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_input_error));
        }

        // 不可轉贈
        if (!transferable)
        {
            // When choosing the generic not-transferable message, a subscription is checked before
            // a giveaway, and anything else gets the commodity text.
            errorText.setVisibility(View.VISIBLE);

            if(true == subscription)
            {
                errorText.setText(context.getString(R.string.pickup_volume_subscribe_not_transferable));
            }
            else if(true == giveaway)
            {
                errorText.setText(context.getString(R.string.pickup_volume_giveaway_not_transferable));
            }
            else
            {
                errorText.setText(context.getString(R.string.pickup_volume_commodity_not_transferable));
            }
        }

        // 依提貨模式顯示提示
        switch (mode)
        {
            // A same-store pickup group that cannot be transferred and has a count gets a pink
            // background. Its store-specific message replaces the generic one set above.
            case TRANSFER:
                // 不可轉贈
                if (!transferable && count > 0 && sameStore)
                {
                    rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_my_voucher_warning_pink));
                    // The name is first normalised by CommonUtils and then suffixed by
                    // appendStoreSuffix before it is formatted into the message.
                    String normalizedStoreName = CommonUtils.normalizeStoreName(getStoreName());
                    normalizedStoreName = appendStoreSuffix(normalizedStoreName);
                    String errorMsg = String.format(Locale.US, context.getString(R.string.pickup_basket_same_store_pickup_cannot_transfer_hint_format), normalizedStoreName);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(errorMsg);
                }
                break;
            // Shown only when listener.getStoreCount() is above one and this group is a same-store
            // pickup with a count.
            case BARCODE:
                // 不同門市
                if (null != listener && listener.getStoreCount() > 1 && count > 0 && sameStore)
                {
                    rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_my_voucher_warning_pink));
                    String normalizedStoreName = CommonUtils.normalizeStoreName(getStoreName());
                    normalizedStoreName = appendStoreSuffix(normalizedStoreName);
                    String errorMsg = String.format(Locale.US, context.getString(R.string.pickup_basket_store_name_not_same_hint_format), normalizedStoreName);
                    errorText.setVisibility(View.VISIBLE);

                    // 不同門市，也不可轉贈
                    if (!transferable)
                    {
                        if(subscription)
                        {
                            errorText.setText(String.format(Locale.US, context.getString(R.string.pickup_basket_store_name_not_same_hint_also_not_trans_subscribe_format), normalizedStoreName));
                        }
                        else if(giveaway)
                        {
                            errorText.setText(String.format(Locale.US, context.getString(R.string.pickup_basket_store_name_not_same_hint_also_not_trans_giveaway_format), normalizedStoreName));
                        }
                        else
                        {
                            errorText.setText(String.format(Locale.US, context.getString(R.string.pickup_basket_store_name_not_same_hint_also_not_trans_other_format), normalizedStoreName));
                        }
                    }
                    else
                    {
                        errorText.setText(errorMsg);
                    }
                }
                break;
        }
    }

    /***
     * 取得有效期限
     *
     * @return 有效期限
     */
    private String getExpiryDate()
    {
        // Returns an empty string when there is no group; the group's own value may still be null,
        // and refreshUi's TextUtils.isEmpty check treats null as empty.
        PickupVolume.CouponGroup couponGroup = item.getCouponGroup();

        if (null != couponGroup)
        {
            return couponGroup.getExchangeDateEnd();
        }

        return "";
    }

    /***
     * 取得門市名稱
     *
     * @return 門市名稱
     */
    private String getStoreName()
    {
        // Returns an empty string without a group; appendStoreSuffix then returns it unchanged.
        PickupVolume.CouponGroup couponGroup = item.getCouponGroup();

        if (null != couponGroup)
        {
            return couponGroup.getExchangeStoreName();
        }

        return "";
    }

    /***
     * 取得剩餘數量
     *
     * @return 剩餘數量
     */
    private int getRemainingVolume()
    {
        // Zero without a group, which disables plus and fails every count check above zero.
        PickupVolume.CouponGroup couponGroup = item.getCouponGroup();

        if (null != couponGroup)
        {
            return couponGroup.getRemainingCount();
        }

        return 0;
    }

    /***
     * 是否可轉贈
     *
     * @return 是否可轉贈
     */
    private boolean isTransferable()
    {
        PickupVolume.CouponGroup couponGroup = item.getCouponGroup();

        if (null != couponGroup)
        {
            // Only the exact string "Y" counts as transferable; null or any other value gives
            // false.
            return "Y".equals(couponGroup.getCanShare());
        }

        return false;
    }

    /***
     * 是否贈品
     *
     * @return 是否贈品
     */
    private boolean isGiveaway()
    {
        PickupVolume.CouponGroup couponGroup = item.getCouponGroup();

        if (null != couponGroup)
        {
            // True only when the group's value equals the string "Y".
            return "Y".equals(couponGroup.isGiveaway());
        }

        return false;
    }

    /***
     * 是否預購
     *
     * @return 是否預購
     */
    private boolean isSubscription()
    {
        PickupVolume.CouponGroup couponGroup = item.getCouponGroup();

        if (null != couponGroup)
        {
            // A subscription means a presale sale type of exactly 1.
            return (couponGroup.getPresaleSaleType() == 1);
        }

        return false;
    }

    /***
     * 是否同店提貨
     *
     * @return 是否同店提貨
     */
    private boolean isSameStore()
    {
        PickupVolume.CouponGroup couponGroup = item.getCouponGroup();

        if (null != couponGroup)
        {
            // Same-store pickup needs the exact string "Y".
            return "Y".equals(couponGroup.getSameStorePickup());
        }

        return false;
    }

    // 門市名稱去除前後空白，未以「門市」結尾時補上
    private String appendStoreSuffix(String storeName)
    {
        // Null and empty names are returned unchanged. Otherwise " 中山 " becomes "中山門市", and "中山門市"
        // stays as it is.
        if (storeName != null && !TextUtils.isEmpty(storeName))
        {
            storeName = storeName.trim();
            if (!storeName.endsWith("門市"))
            {
                storeName = storeName + "門市";
            }
        }

        return storeName;
    }

    /***
     * 清空資料
     */
    private void clearBinding()
    {
        // Runs first in bind, so nothing from the previous item survives recycling, in particular
        // the locked flag and the listener.
        listener = null;
        item = null;
        locked = false;
        count = 0;
    }

    /***
     * 重置畫面
     */
    private void resetViews()
    {
        // Also clears the texts and button icons. resetStyles undoes only the colours and the
        // error line, so refreshUi can call it without wiping the bound text.
        rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
        nameText.setText("");
        remainingText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_gray_3));
        remainingText.setText("");
        expiryText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_gray_3));
        expiryText.setText("");
        errorText.setVisibility(View.GONE);
        errorText.setText("");
        minusButton.setImageResource(R.drawable.btn_my_voucher_minus_disable);
        plusButton.setImageResource(R.drawable.btn_my_voucher_plus_disable);
        // The field shows "0" until refreshUi writes the real count at the end of bind.
        countInput.setText("0");
    }

    /***
     * 重置樣式
     */
    private void resetStyles()
    {
        // Called by refreshUi on every redraw, so warnings from an earlier count disappear when
        // their condition no longer holds.
        rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
        errorText.setVisibility(View.GONE);
        errorText.setText("");
        remainingText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_gray_3));
        expiryText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_gray_3));
    }

    /***
     * 換領籃事件監聽器
     */
    public interface ExchangeGroupListener
    {
        /***
         * 取得換領列表
         *
         * @return 換領列表
         */
        List<PickupBasketItem> getItems();

        /***
         * 更新換領列表
         *
         * @param item 選取項目
         * @param count 領用數量
         */
        void updateItem(PickupBasketItem item, int count);

        /***
         * 顯示提示訊息
         *
         * @param message 提示訊息
         */
        void showMessage(String message);

        /***
         * 數量輸入完成通知
         */
        void notifyChanged();

        /***
         * 取得門市數量
         *
         * @return 門市數量
         */
        int getStoreCount();

        /***
         * 移除選取項目
         *
         * @param item 選取項目
         */
        void removeItem(PickupBasketItem item);
    }
}
