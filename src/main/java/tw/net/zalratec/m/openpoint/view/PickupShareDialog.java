/*
 * Shows a full-screen dialog that lets the user turn sharing of a pickup coupon on or off and then
 * reports the result. The int field mode picks one of five screens: 1 asks to enable sharing, 2
 * asks to disable it, 3 confirms it was enabled, 4 confirms it was enabled and asks for group
 * setup, and 5 confirms it was disabled. setCoupon picks mode 1 or 2 from the coupon, updateStatus
 * moves to mode 3, 4 or 5 from a server result, and refreshViews redraws whatever mode is current.
 * Button clicks go back through ShareDialogListener, and the caller decides what happens next.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC401_get_shared_pickup_volume_status_lambda_api.SharedPickupVolumeStatus;

public class PickupShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Callbacks the host implements. onChangeShare fires for confirm in mode 1 (true) or mode 2
     * (false), onGroupSetting fires for confirm in mode 4, and onSuccessAcknowledged fires for the
     * cancel button in mode 3 or 5.
     */
    public interface ShareDialogListener {
        void onChangeShare(PickupVolume.CouponInPV coupon, boolean shouldShare);
        void onGroupSetting();
        void onSuccessAcknowledged();
    }

    private enum ShareButtonsType {
        ONLY_CANCEL,        // 只顯示取消按鈕
        CANCEL_AND_CONFIRM  // 顯示取消、確認兩個按鈕
    }

    private enum ShareContentType {
        PRODUCT,            // 顯示商品
        MESSAGE             // 顯示訊息文字
    }

    private Context context;
    private int[] screenSize;
    private ShareDialogListener listener;
    private TextView titleView;
    private TextView productView;
    private TextView productTipView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;
    private View dividerView;

    private PickupVolume.CouponInPV coupon;
    /**
     * Starts at 1, so a dialog shown before setCoupon draws the enable-sharing screen.
     */
    private int mode = 1;   // 分享模式

    public PickupShareDialog(Context context) {
        super(context);
        this.context = context;
        // Read once here; onCreate takes the smaller of the first two entries to size the content
        // panel.
        screenSize = CommonUtils.getScreenSize();
    }

    /**
     * 設定分享的 Listener
     * @param listener Listener
     */
    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 獲得需要顯示的優惠券文字
     * @param coupon 優惠券資訊
     * @return 優惠券文字
     */
    private String getCouponText(PickupVolume.CouponInPV coupon) {
        // Coupons whose source is "3" take their name from the first coupon group, and all other
        // coupons use their own product name. For example, source "1" with product name "A" gives
        // "A", and source "3" with groups [B, C] gives B's product name. Source "3" with a null or
        // empty group list, or a null coupon, gives "".
        if (coupon != null) {
            if (!"3".equals(coupon.getSource())) {
                return coupon.getProductName();
            }
            else if (coupon.getCouponGroups() != null && coupon.getCouponGroups().size() > 0) {
                return coupon.getCouponGroups().get(0).getProductName();
            }
        }

        return "";
    }

    /**
     * 設定 Button 顯示
     * @param type Button 的模式
     */
    private void updateButtons(ShareButtonsType type) {
        // The divider sits between the two buttons, so it is hidden together with the confirm
        // button.
        if (type == ShareButtonsType.ONLY_CANCEL) {
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        else if (type == ShareButtonsType.CANCEL_AND_CONFIRM) {
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 設定 Content 顯示內容
     * @param type Content 顯示模式
     */
    private void updateContent(ShareContentType type) {
        // PRODUCT and MESSAGE exclude each other: the product name and its tip are never shown
        // together with the message text.
        if (type == ShareContentType.MESSAGE) {
            messageView.setVisibility(View.VISIBLE);
            productView.setVisibility(View.GONE);
            productTipView.setVisibility(View.GONE);
        }
        else if (type == ShareContentType.PRODUCT) {
            messageView.setVisibility(View.GONE);
            productView.setVisibility(View.VISIBLE);
            productTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新畫面顯示
     */
    private void refreshViews() {
        // setCoupon and updateStatus may run before onCreate has looked up the views. In that case
        // this returns without drawing, and the refreshViews call at the end of onCreate draws the
        // current mode instead.
        if (null == titleView || null == productView || null == productTipView || null == cancelButton || null == confirmButton)
            return;

        String couponText = getCouponText(coupon);
        // A mode outside 1 to 5 matches no case and leaves the views as they are.
        switch (mode) {

            // 顯示是否開啟分享
            case 1:
                updateContent(ShareContentType.PRODUCT);
                updateButtons(ShareButtonsType.CANCEL_AND_CONFIRM);

                titleView.setText(context.getString(R.string.pickup_volume_dialog_share_open_title));
                productView.setText(couponText);
                productTipView.setText(context.getString(R.string.pickup_volume_dialog_share_open_product_tip));
                cancelButton.setText(context.getString(R.string.btn_cancel));
                confirmButton.setText(context.getString(R.string.pickup_volume_dialog_share_btn_open_share));
                break;

            // 顯示關閉分享提示
            case 2:
                updateContent(ShareContentType.PRODUCT);
                updateButtons(ShareButtonsType.CANCEL_AND_CONFIRM);

                titleView.setText(context.getString(R.string.pickup_volume_dialog_share_close_title));
                productView.setText(couponText);
                productTipView.setText(context.getString(R.string.pickup_volume_dialog_share_close_product_tip));
                cancelButton.setText(context.getString(R.string.btn_cancel));
                confirmButton.setText(context.getString(R.string.pickup_volume_dialog_share_btn_close_share));
                break;

            // 開啟分享結果 - 開啟成功
            case 3:
                // Result screens hide the product and leave only the cancel button, relabelled
                // with acknowledgement text, so the only way out is the cancel path in onClick.
                updateContent(ShareContentType.MESSAGE);
                updateButtons(ShareButtonsType.ONLY_CANCEL);

                titleView.setText(context.getString(R.string.pickup_volume_dialog_share_open_success_title));
                messageView.setText(context.getString(R.string.pickup_volume_dialog_share_open_success_msg));
                cancelButton.setText(context.getString(R.string.pickup_volume_dialog_share_btn_i_see));
                break;

            // 開啟分享結果 - 開啟成功，需設定群組
            case 4:
                // Mode 4 keeps the confirm button, which onClick maps to onGroupSetting.
                updateContent(ShareContentType.MESSAGE);
                updateButtons(ShareButtonsType.CANCEL_AND_CONFIRM);

                titleView.setText(context.getString(R.string.pickup_volume_dialog_share_open_success_group_setting_title));
                messageView.setText(context.getString(R.string.pickup_volume_dialog_share_open_success_group_setting_msg));
                cancelButton.setText(context.getString(R.string.btn_cancel));
                confirmButton.setText(context.getString(R.string.pickup_volume_dialog_share_btn_group_setting));
                break;

            // 顯示關閉分享結果 - 關閉成功
            case 5:
                updateContent(ShareContentType.MESSAGE);
                updateButtons(ShareButtonsType.ONLY_CANCEL);

                titleView.setText(context.getString(R.string.pickup_volume_dialog_share_close_success_title));
                messageView.setText(context.getString(R.string.pickup_volume_dialog_share_close_success_msg));
                cancelButton.setText(context.getString(R.string.pickup_volume_dialog_share_btn_i_see));
                break;
        }
    }

    /**
     * 設定 Coupon
     * @param coupon 優惠券資訊
     */
    public void setCoupon(PickupVolume.CouponInPV coupon) {
        this.coupon = coupon;

        // Dereferences coupon, so it must not be null. "Y" means sharing is on, so the dialog
        // offers to turn it off (mode 2), and "N" offers to turn it on (mode 1). Any other value
        // keeps the previous mode.
        String status = coupon.getIsAllowShare();
        if ("Y".equals(status)) {
            mode = 2;
        }
        else if ("N".equals(status)) {
            mode = 1;
        }

        this.refreshViews();
    }

    /**
     * 更新目前分享狀態
     * @param result 分享狀態結果
     * @param isConfirmed 是否為開啟分享確認結果
     */
    public void updateStatus(SharedPickupVolumeStatus.Result result, boolean isConfirmed) {
        // isConfirmed tells which request the result answers. After an enable request, share code
        // "0" or "2" gives mode 3 and "1" gives mode 4; after a disable request, only "0" gives
        // mode 5. Any other code leaves mode unchanged, so the dialog stays on the question
        // screen.
        String result_code = result.getShareCode();

        // 如果為開啟分享的回傳結果
        if (isConfirmed) {
            // 分享成功
            if ("0".equals(result_code) || "2".equals(result_code)) {
                mode = 3;
            }
            // 分享成功，需設定群組
            else if ("1".equals(result_code)) {
                mode = 4;
            }
        }
        // 否則為關閉分享的回傳結果
        else {
            // 分享關閉成功
            if ("0".equals(result_code)) {
                mode = 5;
            }
        }

        this.refreshViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on the background and on the content panel are registered but handled as no-ops.
        if (id == R.id.dialog_pickup_share_root ||
            id == R.id.dialog_pickup_share_content) {
            // 空實作
        }
        else if (id == R.id.dialog_pickup_share_btn_cancel) {
            // 開啟分享成功或關閉分享成功後的按鈕
            if (this.mode == 3 || this.mode == 5) {
                // Only the success screens of modes 3 and 5 report the acknowledgement before
                // closing.
                listener.onSuccessAcknowledged();
            }

            // Cancel closes the dialog in every mode, including mode 4, where it skips group setup
            // without any callback.
            dismiss();
        }
        else if (id == R.id.dialog_pickup_share_btn_confirm) {
            // Confirm does nothing when no listener is set. In modes 1 and 2 the dialog stays open
            // after onChangeShare, so a later updateStatus call can switch it to a result screen;
            // only mode 4 closes it here. Confirm is hidden in modes 3 and 5.
            if (listener != null) {
                if (this.mode == 1) {
                    listener.onChangeShare(coupon, true);
                }
                else if (this.mode == 2) {
                    listener.onChangeShare(coupon, false);
                }
                else if (this.mode == 4) {
                    listener.onGroupSetting();
                    dismiss();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pickup_share);

        titleView = findViewById(R.id.dialog_pickup_share_title);

        productView = findViewById(R.id.dialog_pickup_share_product);
        productTipView = findViewById(R.id.dialog_pickup_share_product_tip);

        messageView = findViewById(R.id.dialog_pickup_share_message);

        cancelButton = findViewById(R.id.dialog_pickup_share_btn_cancel);
        confirmButton = findViewById(R.id.dialog_pickup_share_btn_confirm);
        dividerView = findViewById(R.id.dialog_pickup_share_btn_divider);

        // With both set to false, neither the back key nor a touch outside closes the dialog. It
        // closes only through dismiss in onClick or a dismiss call from the caller.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (getWindow() != null) {
            // The window fills the screen and shows a translucent background drawable, while the
            // inner content panel is sized separately below.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams lp = getWindow().getAttributes();

            int screenMinSize = Math.min(screenSize[0], screenSize[1]); //看找哪一個比較小

            //以下為dialog主要內容的設定
            LinearLayout dialogContent = findViewById(R.id.dialog_pickup_share_content);
            RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams)dialogContent.getLayoutParams();
            // Width is 90% of the shorter screen side, so it does not change with orientation; for
            // 1080 by 1920 that is 1080 * 0.9 = 972 pixels. The cast needs the panel's parent in
            // the layout to be a RelativeLayout.
            contentParam.width = (int)((float)screenMinSize * 0.9f); //寬度為螢幕的90%
            contentParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogContent.setLayoutParams(contentParam);

            //以下為dialog在螢幕中的位置
            lp.gravity = Gravity.CENTER;
            getWindow().setAttributes(lp);

            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(),R.color.transparent_grey_5)));
        }

        // 設定 Click
        findViewById(R.id.dialog_pickup_share_root).setOnClickListener(this);
        findViewById(R.id.dialog_pickup_share_content).setOnClickListener(this);
        findViewById(R.id.dialog_pickup_share_btn_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_pickup_share_btn_confirm).setOnClickListener(this);

        // Draws whatever mode setCoupon or updateStatus set before the dialog was created.
        refreshViews();
    }
}
