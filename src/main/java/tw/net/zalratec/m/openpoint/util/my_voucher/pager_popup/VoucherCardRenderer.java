/*
 * Builds the pager adapter for presale voucher description cards and fills each card when the
 * adapter binds it. The constructor gives PresaleDescPagerAdapter a callback whose onBindCard
 * reads the dialog's pager height and then calls bindCard. bindCard resets and sets each card view
 * from the description result and the coupon: text, image, corner icon, tags, dates, store,
 * sender, product groups, the inventory button and the share or subscribe buttons. Button clicks
 * go through tracking helpers that send analytics events before opening another screen. The share
 * and subscribe paths first pass through the activity's goPageSecure check.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import com.bumptech.glide.Glide;

import app.link.Navigator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.common.PaymentLabels;

import api.opxas.CryptoUtil2;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.ExchangeInventoryActivity;
import tw.net.zalratec.m.openpoint.activity.ExchangeInventoryPickUpSelectActivity;
import tw.net.zalratec.m.openpoint.activity.MyOrderActivity;
import tw.net.zalratec.mobile.openpoint.adapter.MyVoucherAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC303_get_pickup_coupon_unused_common_description_info.PickupCouponUnusedCommonDescriptionInfo;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class VoucherCardRenderer {
    private final Context context;
    private final PresaleDescDialog dialog;
    private final PresaleDescPagerAdapter adapter;
    public VoucherCardRenderer(Context context,
                               PresaleDescDialog dialog,
                               List<PickupCouponUnusedCommonDescriptionInfo.Result> couponDescList,
                               PickupVolume.CouponInPV couponInPv,
                               boolean canExchange,
                               int type) {
        this.context = context;
        this.dialog = dialog;
        adapter = new PresaleDescPagerAdapter(context, couponDescList, couponInPv, canExchange, type, new PresaleDescPagerAdapter.PresaleDescCallback() {
            @Override
            public void onBindCard(View cardRoot, PickupCouponUnusedCommonDescriptionInfo.Result descInfo, PickupVolume.CouponInPV couponInPV, boolean canExchange, int type, int position) {
                // bind bigger width
                int newWidth = CommonUtils.getScreenWidth() * 5 / 6;
                // Returns 0 until the dialog's pager has been measured, and the dialog caches the
                // first non-zero height.
                int pagerHeight = dialog.getPagerHeight();
                onBindHeight(cardRoot, newWidth, pagerHeight);
                bindCard(cardRoot, descInfo, couponInPV, canExchange, type);
            }

            @Override
            public void onViewAttached(View cardRoot) {
            }

            @Override
            public void onPageRemoved() {
            }
        });
    }

    private void onBindHeight(View cardRoot, int newWidth, int pagerHeight) {
    }

    /**
     * Writes each product as name, space, price and the currency suffix, with " / " between items
     * but not after the last. Two products give "A 30 元 / B 45 元". A null list leaves sb
     * unchanged.
     */
    private void appendProducts(List<PickupVolume.Product> products, StringBuilder sb) {
        if (products != null) {
            int size = products.size();
            for (int i = 0; i < size; i++) {
                PickupVolume.Product product = products.get(i);
                sb.append(product.getProductName());
                sb.append(" ");
                sb.append(product.getProductPrice());
                sb.append(" 元");
                if (i < size - 1) {
                    sb.append(" / ");
                }
            }
        }
    }

    private void bindCard(View root, PickupCouponUnusedCommonDescriptionInfo.Result descInfo, PickupVolume.CouponInPV couponInPV, boolean canExchange, int type) {
        // Volume status "3" drives the corner icon, the received section and, in getCouponTitle,
        // which image is used.
        boolean _isReceivedFromGiftExchange = ("3".equals(couponInPV.getVolumeStatus()));

        // check if gift is sharable
        boolean isSharable;

        List<PickupVolume.CouponGroup> groupList = couponInPV.getCouponGroupList();
        boolean isMultipleGroup = groupList != null && groupList.size() > 1;

        int saleType = couponInPV.getPresaleSaleType();
        // With a group list, the voucher counts as sharable if any group has CanShare "Y"; for
        // groups "N" and "Y" the result is true. With no list it defaults to sharable.
        if (groupList != null) {
            boolean allGroupsUnsharable = true;
            for (PickupVolume.CouponGroup group : groupList) {
                if ("Y".equals(group.getCanShare())) {
                    allGroupsUnsharable = false;
                }
            }
            isSharable = !allGroupsUnsharable;
        } else {
            isSharable = true;
        }
        // For no list, an empty list or a single group, the coupon-level flag replaces the group
        // result: any value other than "N", null included, means sharable.
        if (!isMultipleGroup) // 單一群組才取CanShare欄位
            isSharable = !"N".equals(couponInPV.getCanShare());

        // 使用說明
        TextView useExplain = root.findViewById(R.id.card_use_explain_content);
        // Cleared first so that an empty description leaves the field blank instead of keeping the
        // text the view held before.
        useExplain.setText("");

        String explainContent = descInfo.getDescriptionBack();
        if (!TextUtils.isEmpty(explainContent)) {
            // FROM_HTML_MODE_COMPACT needs API 24; older devices use the single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                useExplain.setText(Html.fromHtml(explainContent, Html.FROM_HTML_MODE_COMPACT));
            } else {
                useExplain.setText(Html.fromHtml(explainContent));
            }
        }
        useExplain.setLinkTextColor(ContextCompat.getColor(context, R.color.text_info_blue));
        // LinkMovementMethod makes the links in the HTML description tappable.
        useExplain.setMovementMethod(LinkMovementMethod.getInstance());

        TextView title = root.findViewById(R.id.card_title);
        // 商品名稱
        title.setText(descInfo.getGiftName());

        // 商品圖
        String itemImageUrl = getCouponTitle(couponInPV);
        ImageView itemImg = root.findViewById(R.id.card_item_image);
        // Glide loads asynchronously into the image view and shows the error drawable when the
        // load fails.
        Glide.with(context).load(itemImageUrl)
                .error(R.drawable.no_default_240_x_150)
                .into(itemImg);

        // 快到期時 顯示
        boolean _shouldNotShow = !TextUtils.isEmpty(couponInPV.getExchangeDateEnd()) && CommonUtils.isNoExpiry(couponInPV.getExchangeDateEnd());
        // expiring once fewer than 7 days are left before the end time
        long endTime = CommonUtils.parseDate(couponInPV.getExchangeDateEnd()).getTime();
        // Seven days is 604,800,000 ms, which still fits in an int. With an end of the 10th at
        // 00:00, the card counts as expiring from the 3rd at 00:00 on, and an end date already
        // past also counts.
        boolean _isExpiring = (new Date().getTime() > (endTime - 7 * 24 * 3600 * 1000));

        // 左上角兩張角標, 調貨券，預購券
        ImageView imageIcon = root.findViewById(R.id.card_left_top_icon);
        // Only one corner icon shows, and a status "3" voucher takes priority over a presale sale
        // type of 1.
        if (_isReceivedFromGiftExchange) {
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.setImageResource(R.drawable.my_voucher_transfer_large_mark);
        } else if (saleType == 1) {
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.setImageResource(R.drawable.my_voucher_subscribe_large_mark);
        }
        else {
            imageIcon.setVisibility(View.GONE);
        }

        // 標籤包含可否調貨, 是否到期
        View tagContainer = root.findViewById(R.id.card_tag_container);
        View expiringMark = root.findViewById(R.id.card_mark_expiring);
        View notTransferMark = root.findViewById(R.id.card_mark_not_transferable);
        // default
        tagContainer.setVisibility(View.GONE);
        expiringMark.setVisibility(View.GONE);
        notTransferMark.setVisibility(View.GONE);
        // The expiring mark is suppressed when _shouldNotShow finds a no-expiry end date, even
        // though _isExpiring is still computed from that date.
        if ((_isExpiring && !_shouldNotShow) || !isSharable) {
            tagContainer.setVisibility(View.VISIBLE);
            if (_isExpiring && !_shouldNotShow) {
                expiringMark.setVisibility(View.VISIBLE);
            }
            if (!isSharable) {
                notTransferMark.setVisibility(View.VISIBLE);
            }
        }

        TextView endDate = root.findViewById(R.id.card_exchange_date_end_content);
        endDate.setText("");
        String strEndDate = couponInPV.getExchangeDateEnd();
        if (!TextUtils.isEmpty(strEndDate)) {
            // The raw string is compared with MyVoucherAdapter.ENDLESS_DATE before any formatting,
            // so the no-limit text replaces a date.
            if (MyVoucherAdapter.ENDLESS_DATE.equals(strEndDate)) {
                endDate.setText("無使用期限");
            } else {
                endDate.setText(CommonUtils.formatDate(strEndDate));
            }
        }

        TextView startDate = root.findViewById(R.id.card_exchange_date_content);
        startDate.setText("");
        String exchangeDateStart = descInfo.getExchangeDate();
        if (!TextUtils.isEmpty(exchangeDateStart)) {
            startDate.setText(CommonUtils.formatExchangeDate(exchangeDateStart));
        }

        TextView exchangeStoreNameTitle = root.findViewById(R.id.card_exchange_store_name_title);
        TextView exchangeStoreName = root.findViewById(R.id.card_exchange_store_name_content);
        // The store name and its title show only for same-store pickup "Y"; any other value hides
        // both and clears the text.
        if ("Y".equals(couponInPV.getSameStorePickup())) {
            exchangeStoreNameTitle.setVisibility(View.VISIBLE);
            exchangeStoreName.setVisibility(View.VISIBLE);
            exchangeStoreName.setText(couponInPV.getExchangeStoreName());
        } else {
            exchangeStoreNameTitle.setVisibility(View.GONE);
            exchangeStoreName.setVisibility(View.GONE);
            exchangeStoreName.setText("");
        }

        TextView remainingCntTxt = root.findViewById(R.id.card_exchange_remaining_cnt_content);
        // The remaining count is shown as it is, 0 included.
        remainingCntTxt.setText(String.valueOf(couponInPV.getRemainingCount()));

        // received
        View viewReceived = root.findViewById(R.id.layout_type_received);
        TextView receiveSenderTxt = root.findViewById(R.id.card_receive_sender);
        TextView receiveDateTxt = root.findViewById(R.id.card_receive_date);

        receiveSenderTxt.setText("");
        receiveDateTxt.setText("");

        // The sender's phone is decrypted with CryptoUtil2.decryptFirstKey before display; the
        // sender and date each stay blank when their value is empty.
        if (_isReceivedFromGiftExchange) {
            viewReceived.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(descInfo.getSendPhone())) {
                receiveSenderTxt.setText(String.format(Locale.getDefault(), "好友 [%s]", CryptoUtil2.decryptFirstKey(descInfo.getSendPhone())));
            }
            if (!TextUtils.isEmpty(descInfo.getReceiveDate())) {
                receiveDateTxt.setText(CommonUtils.formatDate(descInfo.getReceiveDate()));
            }
        } else {
            viewReceived.setVisibility(View.GONE);
        }

        /* use couponGroupList */
        View viewSharableProduct = root.findViewById(R.id.layout_product_info);
        LinearLayout sharableProduct = root.findViewById(R.id.card_product_container);
        // The product section starts hidden and emptied, so a voucher without groups shows none
        // and a rebind does not repeat earlier boxes.
        viewSharableProduct.setVisibility(View.GONE);
        sharableProduct.removeAllViews();

        if (groupList != null && !groupList.isEmpty()) {
            viewSharableProduct.setVisibility(View.VISIBLE);

            int groupCnt = groupList.size();
            // One box is inflated per group, in list order, so two groups give two boxes, each
            // with a dp10 top margin. Inflating with attachToRoot false lets addView attach the
            // box with these params.
            for (int i = 0; i < groupCnt; i++) {
                PickupVolume.CouponGroup group = groupList.get(i);
                View sharableProductBox = LayoutInflater
                        .from(context)
                        .inflate(R.layout.view_my_voucher_card_product_box, sharableProduct, false);

                TextView box_title = sharableProductBox.findViewById(R.id.view_product_box_title);
                TextView box_content = sharableProductBox.findViewById(R.id.view_product_box_content);

                // set titles
                box_title.setText(String.format(Locale.US, "【%s】可任選：", group.getGroupName()));

                // set products of the group
                StringBuilder sb = new StringBuilder();
                appendProducts(group.getProductList(), sb);
                box_content.setText(sb);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp10);
                sharableProduct.addView(sharableProductBox, layoutParams);
            }
        }

        // check inventory button
        View checkInventoryBtn = root.findViewById(R.id.card_mark_redeem);
        // Hidden and stripped of its click handler first, so the button shows only when a branch
        // below sets it up.
        checkInventoryBtn.setVisibility(View.GONE);
        checkInventoryBtn.setOnClickListener(null);

        if (canExchange) {
            // The button appears only when exchange is allowed, CheckInventory is "Y" and there is
            // at least one group. IsGroup "Y" opens a store picker with every group, "N" opens
            // inventory for a single product, and any other IsGroup value leaves the button
            // hidden.
            String strCheckInventory = couponInPV.getCheckInventory();
            String strIsGroup = couponInPV.getIsGroup();
            // product reference check
            if ("Y".equals(strCheckInventory) && groupList != null && !groupList.isEmpty()) {
                // condition for multiple group
                if ("Y".equals(strIsGroup)) {
                    checkInventoryBtn.setVisibility(View.VISIBLE);
                    checkInventoryBtn.setOnClickListener(v -> openPickUpSelect(couponInPV, groupList, v));
                }
                // condition for one group
                else if ("N".equals(strIsGroup)) {
                    // Only the first group is read here, and openInventoryDetail later uses just
                    // its first product.
                    List<PickupVolume.Product> products = groupList.get(0).getProductList();
                    // no product, hide button
                    if (products != null && !products.isEmpty()) {
                        checkInventoryBtn.setVisibility(View.VISIBLE);
                        checkInventoryBtn.setOnClickListener(v -> openInventoryDetail(couponInPV, products, v));
                    }
                }
            }
        }

        // Type 1 with presale sale type 1 enables the subscribe-details button, and Shareable "Y"
        // enables the share-exchange button. This isShareable is separate from the isSharable
        // computed above for the tag.
        boolean isShareExchanged = (type == 1 && saleType == 1);

        boolean isShareable = "Y".equals(couponInPV.getShareable());

        View viewShareExchangeContainer = root.findViewById(R.id.layout_detail_button);
        View cardShareExchangeButton = root.findViewById(R.id.card_detail_button_share_exchange_container);
        TextView tvShareExchange = root.findViewById(R.id.card_detail_button_share_exchange);
        TextView tvSubscribeDetails = root.findViewById(R.id.card_detail_button_subscribe);
        // on single button, the gravity would be "Center horizontal"
        int tvShareExchangeGravity = Gravity.NO_GRAVITY;
        int tvSubscribeDetailsGravity = Gravity.NO_GRAVITY;

        // Four cases: both flags show both buttons without centering; only isShareable centers the
        // share button and hides subscribe; only isShareExchanged hides the share button and
        // centers subscribe; neither hides the whole row.
        viewShareExchangeContainer.setVisibility(View.GONE);
        // 共享兌換紀錄
        // for no share exchange contents, hide "share exchange"
        if (isShareExchanged && isShareable) {
            viewShareExchangeContainer.setVisibility(View.VISIBLE);
            cardShareExchangeButton.setVisibility(View.VISIBLE);
            tvSubscribeDetails.setVisibility(View.VISIBLE);
        } else if (isShareable) {
            viewShareExchangeContainer.setVisibility(View.VISIBLE);
            cardShareExchangeButton.setVisibility(View.VISIBLE);
            tvSubscribeDetails.setVisibility(View.GONE);
            tvShareExchangeGravity = Gravity.CENTER_HORIZONTAL;
        } else if (isShareExchanged) {
            viewShareExchangeContainer.setVisibility(View.VISIBLE);
            cardShareExchangeButton.setVisibility(View.GONE);
            tvSubscribeDetails.setVisibility(View.VISIBLE);
            tvSubscribeDetailsGravity = Gravity.CENTER_HORIZONTAL;
        }

        // 場景：只有一個「共享兌換紀錄」按鈕 
        FrameLayout.LayoutParams tvShareExchangeParams = (FrameLayout.LayoutParams) tvShareExchange.getLayoutParams();
        // The share text is placed by its FrameLayout parent's gravity, while the subscribe text
        // sets its own text gravity. Both stay NO_GRAVITY unless a single-button case chose
        // CENTER_HORIZONTAL.
        tvShareExchangeParams.gravity = tvShareExchangeGravity;
        tvShareExchange.setLayoutParams(tvShareExchangeParams);

        // 場景：只有一個「購買明細」按鈕
        tvSubscribeDetails.setGravity(tvSubscribeDetailsGravity);

        // The listeners are set in every case, even when their buttons are hidden.
        tvShareExchange.setOnClickListener(v -> onShareClick(couponInPV, type, v));
        tvSubscribeDetails.setOnClickListener(v -> onSubscribeClick(couponInPV, v));
    }

    public PresaleDescPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns an image URL: the gift image, or the first group's image when the status is "3" and
     * there is at least one group.
     */
    private String getCouponTitle(PickupVolume.CouponInPV order) {
        String imageUrl = order.getGiftImageUrl();
        String volumeStatus = order.getVolumeStatus();

        List<PickupVolume.CouponGroup> couponGroupList = order.getCouponGroupList();
        // 調貨：use the image of the first group
        if (volumeStatus != null && volumeStatus.equals("3") && couponGroupList != null && couponGroupList.size() > 0) {
            imageUrl = couponGroupList.get(0).getGroupImageUrl();
        }
        return imageUrl;
    }

    private void onShareExchange(PickupVolume.CouponInPV couponInPV, int type) {
        // For a type other than 1 or 2, getActionLabel returns "", so the screen name has two
        // underscores in a row.
        String screenName = "提貨券清單_"+getActionLabel(type)+"_共享兌換紀錄";
        String title = GlobalApplication.getInstance().getString(R.string.wallet_share_exchange_detail);
        trackAndShow(couponInPV.getGiftName(), title, screenName);
        String pageCode = null;
        // Only types 1 and 2 map to a page code. Any other type is still tracked, but the null
        // check below skips navigation.
        if (type == 1) {
            // 購票本
            pageCode = "IDP01B01P2S4";
        } else if (type == 2) {
            // 贈票
            pageCode = "IDP01B01P2S6";
        }
        String transactionId = couponInPV.getTransationId();
        BaseActivity activity = (BaseActivity) context;
        // goPageSecure passes a GoPageModel result to the callback, and shareExchangeDetail then
        // decides whether to navigate.
        if (activity != null && pageCode != null)
            activity.goPageSecure(new GoPageModel(pageCode, null), (success)->{
                shareExchangeDetail(activity, transactionId, success);
            });
    }

    private void onSubscribe(PickupVolume.CouponInPV couponInPV) {
        String title = GlobalApplication.getInstance().getString(R.string.wallet_subscribe_detail);
        trackAndShow(couponInPV.getGiftName(), title,"提貨券清單_購買票本_訂閱紀錄");
        String pageCode = "IDP01B01P2S5";
        String transactionId = couponInPV.getTransationId();
        BaseActivity activity = (BaseActivity) context;
        if (activity != null)
            activity.goPageSecure(new GoPageModel(pageCode, null), (success)->{
                openMyOrder(activity, transactionId, success);
            });
    }

    private String getActionLabel(int type) {
        if (type == 1) {
            return "購買票本";
        } else if (type == 2) {
            return "好友共享";
        }
        return "";
    }

    private void openPickUpSelect(PickupVolume.CouponInPV couponInPV, List groupList, View v) {
        String title = couponInPV.getGiftName();
        trackCheckInventory(title);
        // Both inventory paths send exchange type "02".
        String exchangeType = "02";
        Intent intent = ExchangeInventoryPickUpSelectActivity.createIntent(context, exchangeType, groupList);
        context.startActivity(intent);
    }

    private void openInventoryDetail(PickupVolume.CouponInPV couponInPV, List products, View v) {
        String title = couponInPV.getGiftName();
        trackCheckInventory(title);
        // The only caller passes a non-empty list, so index 0 exists.
        PickupVolume.Product product = (PickupVolume.Product) products.get(0);
        String exchangeType = "02";
        String productName = product.getProductName();
        String productNo = product.getProductNo();
        Intent intent = ExchangeInventoryActivity.createIntent(context, exchangeType, productName, productNo);
        context.startActivity(intent);
    }

    private static void shareExchangeDetail(BaseActivity activity, String transactionId, GoPageModel pageModel) {
        // Navigation is skipped if the activity is finishing or if CommonUtils.checkStatus rejects
        // the returned page code.
        if (activity.isFinishing() || !CommonUtils.checkStatus(activity, pageModel.getCode()))
            return;
        Navigator.getInstance().goPage(activity, "MALL_PRESALE_SHARE_EXCHANGE_DETAIL", false, 0, false, 0, transactionId);
    }

    private static void openMyOrder(BaseActivity activity, String transactionId, GoPageModel pageModel) {
        if (activity.isFinishing() || !CommonUtils.checkStatus(activity, pageModel.getCode()))
            return;
        // Request code 101 goes into the intent builder, and the activity is started with
        // startActivity.
        int requestCode = 101;
        Intent intent = MyOrderActivity.createIntent(activity, requestCode, transactionId);
        activity.startActivity(intent);
    }

    /**
     * Sends two events: a category event keyed by the action screen name, then the click event
     * from trackClick.
     */
    private void trackAndShow(String giftName, String giftAction, String fa_screen_name) {
        List<Pair<String, String>> eventProperties = new ArrayList<>();
        eventProperties.add(new Pair<>("行為", fa_screen_name));
        GlobalApplication.sendEvent("提貨券", eventProperties);
        trackClick(giftName, giftAction);
    }

    /**
     * Uses the same two-event pattern as trackAndShow, with a fixed screen name and the
     * check-inventory label as the action.
     */
    private void trackCheckInventory(String title) {
        String fa_screen_name = "提貨券清單_提貨券說明_查門市庫存";
        List<Pair<String, String>> eventProperties = new ArrayList<>();
        eventProperties.add(new Pair<>("行為", fa_screen_name));
        GlobalApplication.sendEvent("提貨券", eventProperties);
        String check_inventory = GlobalApplication.getInstance().getString(R.string.wallet_check_inventory);
        trackClick(title, check_inventory);
    }

    /**
     * The second argument is the action label the caller passes (share, subscribe or check
     * inventory), stored as c_click_name. JSONObject.put can throw JSONException, and any
     * exception is dropped so that tracking never blocks the click.
     */
    private void trackClick(String title, String checkInventory) {
        try {
            String screenName = String.format(Locale.US, "%s說明", "提貨券") + "_" + title;
            JSONObject data = new JSONObject();
            data.put("screen_name", screenName); // 瀏覽頁面名稱
            data.put("c_business_unit", "OP APP"); // 業務單位：固定值
            data.put("c_content_group1", "N/A"); // 內容分組1：固定值
            data.put("c_item_name", PaymentLabels.orNotAvailable(title)); // 點擊元件：券名
            data.put("c_click_name", PaymentLabels.orNotAvailable(checkInventory)); // 功能：如共享兌換紀錄，查門市庫存
            GlobalApplication.logScreenEvent("click_coupon_button", data);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * These wrappers ignore the clicked view and forward to the action methods.
     */
    private void onShareClick(PickupVolume.CouponInPV couponInPV, int type, View v) {
        onShareExchange(couponInPV, type);
    }

    private void onSubscribeClick(PickupVolume.CouponInPV couponInPV, View v) {
        onSubscribe(couponInPV);
    }
}
