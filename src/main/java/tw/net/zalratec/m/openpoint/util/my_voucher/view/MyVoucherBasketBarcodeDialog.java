/*
 * Shows a full-screen dialog with the redemption codes for a voucher basket. Pickup baskets get a
 * CODE_128 barcode and a QR code of the raw value. Exchange baskets get a QR code of the POS
 * payload serialized by Gson. bind must run after construction and before show: it inflates the
 * layout, stores the basket lists, draws the codes, wires the buttons and starts an 11-minute
 * countdown. The countdown's formatted text feeds both the details view and any open zoom dialog.
 * Dismissing also closes the zoom dialog and stops the timer, while the helpers at the end send
 * analytics whose quantity is summed from item counts.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import app.common.PaymentLabels;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.voucher2.BarcodeZoomDialog;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherExchangeBasketItem;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherPosQrcode;

public class MyVoucherBasketBarcodeDialog extends Dialog {

    /**
     * Callback for the "go to payment" button; the dialog itself does nothing else on that tap, so
     * the caller decides what to show next.
     */
    public interface BarcodeActionListener {
        void onPaymentCodeRequested();
    }

    /**
     * Held weakly so the running timer does not keep the Activity alive; the expiry alert is built
     * only while this reference still resolves to a non-finishing Activity.
     */
    private WeakReference<Activity> activityRef;

    private ImageView barcodeImage;
    private TextView barcodeText;
    private View detailScrollContainer;
    /**
     * Two copies of the description text exist; updateDescriptionVisibility shows exactly one of
     * them depending on how much room the detail list leaves.
     */
    private View descriptionInScroll;
    private View descriptionFixedAtBottom;
    private MyVoucherBasketDetailsView basketDetailView;

    /**
     * Created on the first tap of the barcode and reused for later taps.
     */
    private BarcodeZoomDialog zoomDialog;

    private CountDownTimer countDownTimer;
    /**
     * Last countdown text shown, padded with spaces; it stays null until the first tick, and
     * updateZoomDialogTime skips pushing it while it is empty.
     */
    private String time;

    private String barcodeValue;
    private boolean isPickup;
    private List<PickupBasketItem> pickupItems;
    private List<MyVoucherExchangeBasketItem> exchangeItems;
    private BarcodeActionListener listener;

    public MyVoucherBasketBarcodeDialog(Context context) {
        super(context, R.style.DialogStatusBarColorTheme_White);
    }

    public void bind(Activity activity,
                     String barcodeValue,
                     MyVoucherPosQrcode data,
                     boolean isPickup,
                     List<PickupBasketItem> pickupItems,
                     List<MyVoucherExchangeBasketItem> exchangeItems,
                     BarcodeActionListener listener) {
        // The layout must be set before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(R.layout.dialog_my_voucher_basket_barcode);
        this.activityRef = new WeakReference<>(activity);
        this.barcodeValue = barcodeValue;
        this.isPickup = isPickup;
        this.pickupItems = pickupItems;
        // These fields must be assigned before trackScreenView runs further down, because it reads
        // isPickup and the item lists.
        this.exchangeItems = exchangeItems;

        if (getWindow() != null) {
            // The window fills the screen, and its background is made transparent so only the
            // layout's own drawing is visible.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);

            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
        }

        this.listener = listener;

        barcodeImage = findViewById(R.id.barcode);
        barcodeText = findViewById(R.id.barcode_text);
        ImageView presaleQrcodeImg = findViewById(R.id.presale_qrcode_img);
        ImageView exchangeQrcodeImg = findViewById(R.id.exchange_qrcode_img);
        detailScrollContainer = findViewById(R.id.detail_scroll_container);
        descriptionInScroll = findViewById(R.id.description_in_scroll);
        descriptionFixedAtBottom = findViewById(R.id.description_fixed_at_bottom);
        basketDetailView = findViewById(R.id.basket_detail_view);
        View presaleBarcodeArea = findViewById(R.id.presale_barcode_area);
        View exchangeBarcodeArea = findViewById(R.id.exchange_barcode_area);
        TextView voucherTypeTitle = findViewById(R.id.dialog_voucher_type_title);

        // 追蹤欄位
        trackScreenView();

        if (isPickup) {
            presaleBarcodeArea.setVisibility(View.VISIBLE);
            exchangeBarcodeArea.setVisibility(View.GONE);
            voucherTypeTitle.setText(R.string.my_voucher_presale_basket_barcode_title);

            barcodeImage.setOnClickListener(this::onBarcodeClicked);
            findViewById(R.id.barcode_zoom).setOnClickListener(this::onBarcodeZoomClicked);
            // Posted so the barcode view has been laid out; showBarcode reads its width, which is
            // 0 before layout.
            barcodeImage.post(() -> showBarcode(barcodeValue));

            // 產生 QRCode
            if (barcodeValue != null) {
                try {
                    // QR code is drawn at 180dp square; an encoding failure is only logged and
                    // leaves the image empty.
                    Bitmap qrcodeBitmap = CommonUtils.encodeAsBitmap(barcodeValue, BarcodeFormat.QR_CODE, CommonUtils.dpToPx(180), CommonUtils.dpToPx(180));
                    presaleQrcodeImg.setImageBitmap(qrcodeBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            presaleBarcodeArea.setVisibility(View.GONE);
            exchangeBarcodeArea.setVisibility(View.VISIBLE);
            voucherTypeTitle.setText(R.string.my_voucher_exchange_basket_barcode_title);

            // 製作 QRCode
            if (data != null) {
                try {
                    Gson gson = new Gson();
                    // The whole POS payload object becomes a JSON string, and that string is what
                    // the QR code encodes.
                    String json = gson.toJson(data, MyVoucherPosQrcode.class);

                    // 產生 QRCode
                    Bitmap qrcodeBitmap = CommonUtils.encodeAsBitmap(json, BarcodeFormat.QR_CODE, CommonUtils.dpToPx(180), CommonUtils.dpToPx(180));
                    exchangeQrcodeImg.setImageBitmap(qrcodeBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Passes scheduleDescriptionLayout as a callback so the description placement is
        // recomputed once the detail view has its content.
        basketDetailView.bindData(isPickup, pickupItems, exchangeItems, this::scheduleDescriptionLayout);

        // 11分鐘有效期限
        this.countDownTimer = new CountDownTimer(660000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 659000 ms left gives 659 seconds, so 10 minutes and 59 seconds, shown
                // as " 10:59 ".
                int sec = (int) (millisUntilFinished / 1000);

                int minutes = sec / 60;
                int seconds = sec % 60;
                time = String.format(Locale.CHINESE, " %02d:%02d ", minutes, seconds);
                basketDetailView.setTime(time);
                updateZoomDialogTime();
            }

            @Override
            public void onFinish() {
                // The final tick is not guaranteed to read zero, so the display is forced to "
                // 00:00 " here.
                time = String.format(Locale.CHINESE, " %02d:%02d ", 0, 0);
                basketDetailView.setTime(time);
                updateZoomDialogTime();

                try {
                    // The expiry alert cannot be cancelled; its confirm button dismisses this
                    // dialog, which in turn closes the zoom dialog and cancels the timer.
                    if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                        new AlertDialog.Builder(activityRef.get())
                                .setCancelable(false)
                                .setMessage("兌換條碼已過期。")
                                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> MyVoucherBasketBarcodeDialog.this.dismiss()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();

        // 前往付款
        findViewById(R.id.to_barcode).setOnClickListener(this::onPaymentCodeClicked);

        // 回上頁
        findViewById(R.id.dialog_close).setOnClickListener(this::onPreviousPageClicked);
    }

    /**
     * 計算顯示的條碼
     *
     * @param barcodeValue 條碼的數值
     */
    private void showBarcode(String barcodeValue) {

        final float barcodeDisplayWidthDp = 60;
        // A physical 60 mm width converted to pixels for this screen; the barcode is never drawn
        // wider than this or wider than its view.
        float barcodeTargetWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 60, GlobalApplication.getAppContext().getResources().getDisplayMetrics());

        int parentWidth = Math.min(barcodeImage.getWidth(), (int) barcodeTargetWidth);
        int height = CommonUtils.dpToPx(60);

        try {
            // to keep ratio
            Bitmap bm1 = CommonUtils.encodeBarcodeBitmap(barcodeDisplayWidthDp, barcodeValue, BarcodeFormat.CODE_128, 1, height);
            // The first bitmap is requested at width 1 so its actual width tells the smallest
            // width the encoder produces; its height is the 60dp computed above.
            int bmwidth1 = bm1.getWidth();
            // Integer division gives a whole multiple, e.g. parentWidth 600 and bmwidth1 143 give
            // ratio 4, so the second barcode is requested at 572 pixels.
            int ratio = parentWidth / bmwidth1;
            Bitmap bm2 = CommonUtils.encodeBarcodeBitmap(barcodeDisplayWidthDp, barcodeValue, BarcodeFormat.CODE_128,
                    bmwidth1 * ratio, height);

            // scale to the display size
            Bitmap scaleBitmap = scaleBitmap(bm2, parentWidth, height);

            // The image gets the barcode stretched to exactly parentWidth by 60dp, and the
            // readable value is shown underneath.
            barcodeImage.setImageBitmap(scaleBitmap);
            barcodeText.setText(barcodeValue);
            // Only the width of the probe bitmap was needed, so it is released right away.
            bm1.recycle();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the requested size with the source stretched into it from
     * the top-left corner; e.g. 572 to 600 pixels gives scaleX of about 1.049, and the filter flag
     * smooths the resampling.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float scaleX = newWidth / (float) bitmap.getWidth();
        float scaleY = newHeight / (float) bitmap.getHeight();
        float pivotX = 0;
        float pivotY = 0;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * 點選條碼
     *
     * @param v View
     */
    private void onBarcodeClicked(View v) {
        // Tapping the barcode and tapping the zoom icon both open the same enlarged view.
        showZoomedBarcode();
    }

    /**
     * 點選圖示
     *
     * @param v View
     */
    private void onBarcodeZoomClicked(View v) {
        showZoomedBarcode();
    }

    /**
     * 點選「前往付款」
     *
     * @param v View
     */
    private void onPaymentCodeClicked(View v) {
        // Logs both an analytics event and a coupon-click event before handing control to the
        // listener.
        trackEvent("顯示兌換條碼視窗_付款碼");
        trackCouponClick(GlobalApplication.getAppContext().getString(R.string.wallet_payment_code));

        this.listener.onPaymentCodeRequested();
    }

    /**
     * 點選「回上頁」
     *
     * @param v View
     */
    private void onPreviousPageClicked(View v) {
        // Logs the back action, then closes the dialog through the overridden dismiss.
        trackEvent("顯示兌換條碼視窗_回上頁");
        trackCouponClick(GlobalApplication.getAppContext().getString(R.string.my_voucher_fa_previous_page));
        dismiss();
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, so isShowing is already false when the zoom dialog's
        // dismiss listener fires and onZoomDismissed logs nothing.
        super.dismiss();

        try {
            if (zoomDialog != null && zoomDialog.isShowing()) {
                zoomDialog.dismiss();
            }
        } catch (Exception ignored) {
        }

        // The timer is cleared so a second dismiss, such as from the expiry alert, does not cancel
        // it again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Dialog 上的 "時間" 與放大條碼視窗的 "時間" 是同步顯示
     */
    private void updateZoomDialogTime() {
        // Keeps the enlarged view's clock in step with this dialog; it does nothing before the
        // first tick or while the enlarged view is closed.
        if (!TextUtils.isEmpty(time) && zoomDialog != null && zoomDialog.isShowing()) {
            zoomDialog.setTimeText(time);
        }
    }

    /**
     * 顯示條碼放大視窗
     */
    private void showZoomedBarcode() {
        // Tracking happens before the enlarged view opens, even if opening it later fails.
        trackEvent("顯示兌換條碼視窗_條碼放大圖示");
        trackBarcodeDisplay();
        try {
            if (zoomDialog == null) {
                zoomDialog = new BarcodeZoomDialog(getContext());
            }
            // A view that is already open is closed first, so it is shown again with fresh
            // content.
            if (zoomDialog.isShowing()) {
                zoomDialog.dismiss();
            }

            // The enlarged code is always CODE_128 of the same barcode value, even for exchange
            // baskets whose main code here is the JSON QR code.
            zoomDialog.showBarcode(barcodeValue, BarcodeFormat.CODE_128, isPickup);

            // Full brightness helps scanners read the enlarged code.
            zoomDialog.setBrightnessDelayed(1.f);
            zoomDialog.show();
            zoomDialog.setOnDismissListener(this::onZoomDismissed);

            // Pushes the current time at once instead of waiting up to a second for the next tick.
            updateZoomDialogTime();
        } catch (Exception ignored) {
        }
    }

    /**
     * 關閉條碼放大視窗後，追蹤「頁面瀏覽」中{screen_name}的「{c_quantity}」
     *
     * @param dialogInterface 介面
     */
    private void onZoomDismissed(DialogInterface dialogInterface) {
        // Logs the basket screen view again only when the user returns to this still-visible
        // dialog.
        if (!isShowing()) {
            return;
        }

        trackScreenView();
    }

    @Override
    public void show() {
        super.show();

        // Brightness is applied after show, once the window is attached.
        setBrightnessDelayed(1.f);
    }

    public void setBrightnessDelayed(final float brightness) {
        // The no-argument Handler runs on the calling thread's Looper, and the 1 ms delay moves
        // the change to after the current message finishes.
        new Handler().postDelayed(() -> setWindowBrightness(brightness), 1);
    }

    private void setWindowBrightness(float brightness) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A value of 1.0 requests full screen brightness for this window only.
            layoutParams.screenBrightness = brightness;
            window.setAttributes(layoutParams);
        }
    }

    private void scheduleDescriptionLayout() {
        // Posted so the heights read in updateDescriptionVisibility come from a completed layout.
        basketDetailView.post(this::updateDescriptionVisibility);
    }

    private void updateDescriptionVisibility() {
        int scrollHeight = detailScrollContainer.getHeight();
        int contentHeight = basketDetailView.getHeight() + descriptionFixedAtBottom.getHeight();
        // Example: scroll 1200, details 800 and fixed description 200 leave 200, so the fixed copy
        // is used; an exact fit leaves 0, so the copy inside the scroll area is used. INVISIBLE
        // still reserves space for the hidden copy.
        int availableScroll = Math.max(scrollHeight - contentHeight, 0);

        if (availableScroll > 0) {
            descriptionInScroll.setVisibility(View.INVISIBLE);
            descriptionFixedAtBottom.setVisibility(View.VISIBLE);
        } else {
            descriptionInScroll.setVisibility(View.VISIBLE);
            descriptionFixedAtBottom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Google Analytics 事件
     *
     * @param eventName 字串
     */
    private void trackEvent(String eventName) {
        // The event carries one pair holding the action name, and the category is picked by
        // voucher type.
        List<Pair<String, String>> params = new ArrayList<>();
        Pair<String, String> pair1 = new Pair<>("行為", eventName);
        params.add(pair1);

        final String category = this.isPickup
                ? "提貨券"
                : "兌換券";

        GlobalApplication.sendEvent(category, params);
    }

    /**
     * 頁面瀏覽-{提貨券}兌換籃_{商店}
     * 頁面瀏覽-{兌換券}兌換籃
     */
    private void trackScreenView() {
        // Nothing is logged when the relevant list is null, and any exception is swallowed so
        // tracking never affects the dialog.
        try {
            String screenName;
            int price = 0;

            if (this.isPickup) {
                if (this.pickupItems == null) {
                    return;
                }

                List<String> stores = new ArrayList<>();
                for (PickupBasketItem basketItem : this.pickupItems) {
                    // The reported quantity is the sum of item counts, not of prices.
                    price += basketItem.getCount();

                    PickupVolume.CouponGroup couponGroup = basketItem.getCouponGroup();
                    if (couponGroup != null) {
                        // Store names are collected once per item, so two items from the same
                        // store add that store twice.
                        String store = CommonUtils.getStoreName(couponGroup.getStoreId());
                        stores.add(store);
                    }
                }

                screenName = String.format(Locale.US, "%s兌換籃", "提貨券");

                int n = stores.size();
                if (n > 0) {
                    StringBuilder builder = new StringBuilder(screenName);
                    builder.append("_");
                    // Joins the stores with "+" after an underscore, e.g. stores A and B give
                    // "提貨券兌換籃_A+B"; with no stores the plain name is kept.
                    for (int i = 0; i < n; i++) {
                        builder.append(stores.get(i));
                        if (i < n - 1) {
                            builder.append("+");
                        }
                    }
                    screenName = builder.toString();
                }
            } else {
                if (exchangeItems == null) {
                    return;
                }

                for (MyVoucherExchangeBasketItem basketItem : exchangeItems) {
                    price += basketItem.getCount();
                }

                // Exchange baskets get no store suffix, only the summed count.
                screenName = String.format(Locale.US, "%s兌換籃", "兌換券");
            }

            JSONObject json = new JSONObject();
            json.put("screen_name", screenName);
            json.put("c_business_unit", "OP APP");
            json.put("c_content_group1", "N/A");
            json.put("c_quantity", price);

            GlobalApplication.logScreenEvent("screen_view", json);
        } catch (Exception ignored) {
        }
    }

    /**
     * 頁面瀏覽-{提貨券}顯示兌換條碼
     * 頁面瀏覽-{兌換券}顯示兌換條碼
     */
    private void trackBarcodeDisplay() {
        // Same quantity rule as trackScreenView, but the screen name never carries store names.
        try {
            String screenName;
            int price = 0;
            if (this.isPickup) {
                if (this.pickupItems == null) {
                    return;
                }

                for (PickupBasketItem basketItem : this.pickupItems) {
                    price += basketItem.getCount();
                }

                screenName = String.format(Locale.US, "%s顯示兌換條碼", "提貨券");
            } else {
                if (exchangeItems == null) {
                    return;
                }

                for (MyVoucherExchangeBasketItem basketItem : exchangeItems) {
                    price += basketItem.getCount();
                }

                screenName = String.format(Locale.US, "%s顯示兌換條碼", "兌換券");
            }

            JSONObject json = new JSONObject();
            json.put("screen_name", screenName);
            json.put("c_business_unit", "OP APP");
            json.put("c_content_group1", "N/A");
            json.put("c_quantity", price);

            GlobalApplication.logScreenEvent("screen_view", json);
        } catch (Exception ignored) {
        }
    }

    /**
     * {提貨券}兌換籃-按鈕點選
     * {兌換券}兌換籃-按鈕點選
     *
     * @param clickName 字串
     */
    private void trackCouponClick(String clickName) {
        // Uses the basket screen name for the voucher type, plus the click label passed through
        // PaymentLabels.orNotAvailable; c_item_name is always "N/A".
        try {
            String screenName = this.isPickup
                    ? String.format(Locale.US, "%s兌換籃", "提貨券")
                    : String.format(Locale.US, "%s兌換籃", "兌換券");

            JSONObject json = new JSONObject();
            json.put("screen_name", screenName);
            json.put("c_business_unit", "OP APP");
            json.put("c_content_group1", "N/A");
            json.put("c_item_name", "N/A");
            json.put("c_click_name", PaymentLabels.orNotAvailable(clickName));

            GlobalApplication.logScreenEvent("click_coupon_button", json);
        } catch (Exception ignored) {
        }
    }
}
