/*
 * Shows one shop card with its name, expiry date, balance and up to two barcodes, and saves the
 * card area as an image. onCreate reads the extras that createIntent packs and looks up a stored
 * entry by event id in ShopCardStore, falling back to the card type from the intent when none is
 * found. The balance and both barcode values go through CryptoUtil2.decryptFirstKey, and the
 * barcode bitmaps are drawn in a task posted to the view queue. A tap on the save button runs
 * onCaptureClicked, which asks for storage permission below API 33. It then runs captureScreenShot
 * and startScreenShotTask, whose PhotoSaveTask reports back to play a fade-out success overlay.
 * The store and any running task are released in onDestroy.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;

import app.coupon.ShopCardStore;
import api.opxas.CryptoUtil2;
import app.misc.CommonUtils;
import app.misc.SafeClickListener;
import app.realm.model.EventEntry;
import app.task.PhotoSaveTask;

import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.MyVoucherAdapter;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;

public class ShopCardScreenShotActivity extends BaseActivity {

    /**
     * The view whose bounds are captured; captureScreenShot measures and lays it out itself when
     * it still has no size.
     */
    private View screenShotContainer;
    private ImageView barcode1View;
    private ImageView barcode2View;
    private View successBackground;
    /**
     * These overlay views all start GONE and are only shown by showSuccessMessage, which fades
     * each of them out on the same timing.
     */
    private View successToast;
    private View successBorder1;
    private View successBorder2;
    private View successBorder3;
    private View successBorder4;
    private View successBorder5;
    private View successBorder6;
    private View successBorder7;
    private View successBorder8;
    // 來自intent
    private String eventId;
    private String cardType;
    private String cardBalance;
    /**
     * The barcode and balance strings are kept as received and are only passed through
     * CryptoUtil2.decryptFirstKey when the screen is filled in.
     */
    private String barcode1Value;
    private String barcode2Value;
    /**
     * At most one task is kept here: startScreenShotTask cancels the previous one before replacing
     * it, and onDestroy cancels the last one.
     */
    private PhotoSaveTask screenShotTask;
    /**
     * Created in onCreate and closed in onDestroy, so it is only usable between those two calls.
     */
    private ShopCardStore cardRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 讀取傳入參數
        readIntentExtras(getIntent());

        // View
        inflateContent(R.layout.activity_shop_card_screen_shot);
        // Left button finishes the activity through onBackClick.
        titleBar.setMyTitle(getString(R.string.card_gift_title_screenshot));
        titleBar.setLeftButton(2, null, this::onBackClick);
        screenShotContainer = findViewById(R.id.screen_shot_container);
        ImageView cardHorizontalView = findViewById(R.id.img_gift_card_horizontal);
        ImageView cardVerticalView = findViewById(R.id.img_gift_card_vertical);
        TextView cardTypeView = findViewById(R.id.tv_card_type_value);
        TextView cardBalanceView = findViewById(R.id.tv_card_balance_value);
        TextView cardDateEndView = findViewById(R.id.tv_card_date_end_value);
        barcode1View = findViewById(R.id.card_barcode_1);
        barcode2View = findViewById(R.id.card_barcode_2);
        TextView barcode1TextView = findViewById(R.id.card_barcode_1_text);
        TextView screenShotTextView = findViewById(R.id.btn_screen_shot);
        // 初始化
        cardHorizontalView.setVisibility(View.INVISIBLE);
        // Both card images start hidden; the branches below make exactly one of them visible.
        cardVerticalView.setVisibility(View.INVISIBLE);
        // The success overlay views are looked up once here so showSuccessMessage can reuse them
        // on every save.
        successBackground = findViewById(R.id.screen_shot_success_background);
        successToast = findViewById(R.id.screen_shot_success_toast);
        successBorder1 = findViewById(R.id.screen_shot_success_border_1);
        successBorder2 = findViewById(R.id.screen_shot_success_border_2);
        successBorder3 = findViewById(R.id.screen_shot_success_border_3);
        successBorder4 = findViewById(R.id.screen_shot_success_border_4);
        successBorder5 = findViewById(R.id.screen_shot_success_border_5);
        successBorder6 = findViewById(R.id.screen_shot_success_border_6);
        successBorder7 = findViewById(R.id.screen_shot_success_border_7);
        successBorder8 = findViewById(R.id.screen_shot_success_border_8);
        // 初始化
        successBackground.setVisibility(View.GONE);
        successToast.setVisibility(View.GONE);
        successBorder1.setVisibility(View.GONE);
        successBorder2.setVisibility(View.GONE);
        successBorder3.setVisibility(View.GONE);
        successBorder4.setVisibility(View.GONE);
        successBorder5.setVisibility(View.GONE);
        successBorder6.setVisibility(View.GONE);
        successBorder7.setVisibility(View.GONE);
        successBorder8.setVisibility(View.GONE);

        // 資料
        cardRepository = new ShopCardStore();

        // A stored entry is preferred; when the lookup returns null, the name comes from the card
        // type in the intent and only a local image resource is shown horizontally.
        EventEntry eventEntry = cardRepository.getCardMainByEventId(eventId);
        if (eventEntry != null) {
            cardTypeView.setText(eventEntry.snapshotEventName()); // 名稱
            String date = eventEntry.snapshotEventE(); // 有效日期
            // The ENDLESS_DATE marker shows the fixed "no expiry" text instead of a formatted
            // date.
            if (date.equals(MyVoucherAdapter.ENDLESS_DATE)) {
                cardDateEndView.setText("無使用期限");
            } else {
                cardDateEndView.setText(CommonUtils.formatDate(date));
            }
            // Only layout "V" selects the vertical image view and vertical placeholder (flag
            // true); any other value, including null, uses the horizontal view.
            if ("V".equals(eventEntry.snapshotCardLayout())) {
                cardHorizontalView.setVisibility(View.GONE);
                cardVerticalView.setVisibility(View.VISIBLE);
                Glide.with(this).load(
                        eventEntry.snapshotImageO()
                ).placeholder(
                        CommonUtils.getCardImageRes(eventEntry.snapshotCardType(), true)
                ).into(cardVerticalView);
            } else {
                cardHorizontalView.setVisibility(View.VISIBLE);
                cardVerticalView.setVisibility(View.GONE);
                Glide.with(this).load(
                        eventEntry.snapshotImageO()
                ).placeholder(
                        CommonUtils.getCardImageRes(eventEntry.snapshotCardType(), false)
                ).into(cardHorizontalView);
            }
        } else {
            cardTypeView.setText(CommonUtils.getCardTypeName(cardType));
            cardHorizontalView.setVisibility(View.VISIBLE);
            cardVerticalView.setVisibility(View.GONE);
            Glide.with(this).load(
                    CommonUtils.getCardImageRes(cardType, false)
            ).into(cardHorizontalView);
        }
        // The balance is decrypted, then formatted by formatAmount and followed by the 元 suffix.
        cardBalanceView.setText(String.format(
                Locale.US,
                "%s元",
                CommonUtils.formatAmount(CryptoUtil2.decryptFirstKey(cardBalance))
        ));

        // 將條碼轉換成圖片
        String barcode1 = CryptoUtil2.decryptFirstKey(barcode1Value);
        // Both values are decrypted here, but only the first one is also shown as text under its
        // barcode.
        String barcode2 = CryptoUtil2.decryptFirstKey(barcode2Value);
        barcode1TextView.setText(barcode1);
        // Posting to the view queue delays the barcode drawing until after onCreate returns; it
        // runs on the main thread.
        barcode1View.post(() -> ShopCardScreenShotActivity.this.onLocationRefresh(barcode1, barcode2));

        // 截圖
        screenShotTextView.setOnClickListener(new SafeClickListener(1500) {
            @Override
            public void onSafeClick(View view) {
                // Clicks are routed through the static helper into onCaptureClicked.
                ShopCardScreenShotActivity.handleCaptureClick(ShopCardScreenShotActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the store opened in onCreate.
        cardRepository.close();
        super.onDestroy();
        // Clearing the listener and cancelling keeps a late save result from calling back into
        // this destroyed activity.
        cancelScreenShotTask();
    }

    private void onBackClick(View view) {
        finish();
    }

    // 產生兩個條碼圖片
    private void onLocationRefresh(String barcode1, String barcode2) {
        // Each barcode is 5/6 of the screen width minus 40dp. For example, a 1080 px screen at
        // density 3 gives 900 − 120 = 780 px wide and 150 px tall.
        int barcodeWidth = CommonUtils.getScreenWidth() * 5 / 6;
        // 設定第一個條碼
        try {
            // An empty or null value hides the view but keeps its space (INVISIBLE, not GONE).
            if (!TextUtils.isEmpty(barcode1)) {
                Bitmap barcodeImage = CommonUtils.createBarcode(
                        barcode1,
                        BarcodeFormat.CODE_128,
                        barcodeWidth - CommonUtils.dpToPx(40),
                        CommonUtils.dpToPx(50));
                barcode1View.setImageBitmap(barcodeImage);
            } else {
                barcode1View.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 設定第二個條碼
        try {
            if (!TextUtils.isEmpty(barcode2)) {
                Bitmap barcodeImage = CommonUtils.createBarcode(
                        barcode2,
                        BarcodeFormat.CODE_128,
                        barcodeWidth - CommonUtils.dpToPx(40),
                        CommonUtils.dpToPx(50));
                barcode2View.setImageBitmap(barcodeImage);
            } else {
                barcode2View.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is cleared before cancelling so that neither onSaved nor onSaveFailed reaches
     * this activity afterwards.
     */
    private void cancelScreenShotTask() {
        if (screenShotTask != null) {
            screenShotTask.setListener(null);
            screenShotTask.cancel(true);
        }
    }

    /**
     * Loading stays on until the task calls either onSaved or onSaveFailed; a cancelled task with
     * a cleared listener leaves it to the activity teardown.
     */
    private void startScreenShotTask(View view, int width, int height) {
        cancelScreenShotTask();
        setLoading(true);
        screenShotTask = new PhotoSaveTask(view, width, height);
        screenShotTask.setListener(new PhotoSaveTask.SaveListener() {
            @Override
            public void onSaved() {
                ShopCardScreenShotActivity.this.setLoading(false);
                // Only a successful save plays the overlay, with the "saved to pictures" string as
                // its text.
                ShopCardScreenShotActivity.showSuccessFromTask(
                        ShopCardScreenShotActivity.this,
                        getString(R.string.card_gift_have_saved_to_pictures)
                );
            }

            @Override
            public void onSaveFailed() {
                ShopCardScreenShotActivity.this.setLoading(false);
            }
        });
        screenShotTask.execute();
    }

    /**
     * The view is shown fully opaque, waits 1000 ms, fades over 500 ms and is then set GONE. The
     * whole effect lasts 1.5 s, and each call resets alpha so repeated saves replay it.
     */
    private void fadeOutView(View targetView) {
        targetView.setAlpha(1f);
        targetView.setVisibility(View.VISIBLE);
        targetView.animate().alpha(0f).setDuration(500).setStartDelay(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                targetView.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * The keys must match those written by createIntent; a missing extra leaves the field null.
     */
    private void readIntentExtras(Intent intent) {
        eventId = intent.getStringExtra("key_event_id");
        cardType = intent.getStringExtra("key_type");
        cardBalance = intent.getStringExtra("key_balance");
        barcode1Value = intent.getStringExtra("key_barcode_1");
        barcode2Value = intent.getStringExtra("key_barcode_2");
    }

    /**
     * Builds the launch intent; the balance and barcode arguments are stored as given and
     * decrypted by this screen.
     */
    public static Intent createIntent(
            Context context,
            String eventId,
            String cardType,
            String cardBalance,
            String barcode1,
            String barcode2) {
        Intent intent = new Intent(context, ShopCardScreenShotActivity.class);
        intent.putExtra("key_event_id", eventId);
        intent.putExtra("key_type", cardType);
        intent.putExtra("key_balance", cardBalance);
        intent.putExtra("key_barcode_1", barcode1);
        intent.putExtra("key_barcode_2", barcode2);
        return intent;
    }

    // 開始執行抓圖
    private void captureScreenShot() {
        // 知道物件的大小嗎 ?
        if (screenShotContainer.getWidth() + screenShotContainer.getHeight() == 0) {
            // 先執行測試排版
            screenShotContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // A width plus height of 0 means the container was never laid out. Measuring with
            // UNSPECIFIED lets it take its natural size, and layout at (0,0) gives the task a
            // non-zero width and height.
            screenShotContainer.layout(0, 0, screenShotContainer.getMeasuredWidth(), screenShotContainer.getMeasuredHeight());
        }
        int pageCurrentWidth = screenShotContainer.getWidth();
        int pageCurrentHeight = screenShotContainer.getHeight();
        // The current width and height are passed along so the task captures exactly the
        // container's laid-out area.
        startScreenShotTask(screenShotContainer, pageCurrentWidth, pageCurrentHeight);
    }

    // 當被點擊
    private void onCaptureClicked() {

        // API 33 and above capture at once. Below that, the request returns true only if
        // permission is already held; otherwise the capture happens later from the onGranted
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // >= 33
            // Android 13 不需要權限步驟即可使用
            captureScreenShot();
        } else {
            // Android 12 以下需要權限步驟
            boolean isGranted = requestStoragePermission();
            if (isGranted) {
                captureScreenShot();
            }
        }
    }

    private void showSuccessMessage(String text) {
        // An empty text keeps whatever text the toast layout already has.
        TextView toastTextView = successToast.findViewById(R.id.tv_toast_text);
        if (!TextUtils.isEmpty(text)) {
            toastTextView.setText(text);
        }
        // The title bar mask, background, toast and all eight borders start together, so they
        // appear and disappear as one overlay.
        fadeOutView(titleBar.getViewScreenShopSuccessMask());
        fadeOutView(successBackground);
        fadeOutView(successToast);
        fadeOutView(successBorder1);
        fadeOutView(successBorder2);
        fadeOutView(successBorder3);
        fadeOutView(successBorder4);
        fadeOutView(successBorder5);
        fadeOutView(successBorder6);
        fadeOutView(successBorder7);
        fadeOutView(successBorder8);
    }


    /**
     * 請求儲存空間權限
     */
    private boolean requestStoragePermission() {
        // Asks for write and read storage together; the message string is shown to the user when
        // permission must be granted in settings.
        boolean alreadyGranted = permissionManager.request(
                this,
                new PermissionHelper.Permission[]{
                        PermissionHelper.Permission.WriteStorage,
                        PermissionHelper.Permission.ReadStorage
                },
                "請開啟儲存權限後再重新操作存入相簿",

                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // Permission granted after the prompt continues straight into the capture.
                        captureFromPermission(ShopCardScreenShotActivity.this);
                    }

                    // A plain denial does nothing; the user can tap the button again to be asked
                    // again.
                    @Override
                    public void onDenied(List<String> permissions) {
                    }

                    @Override
                    public void onPermanentlyDenied(List<String> permissions) {
                        // On permanent denial, a non-cancelable dialog shows the helper's message,
                        // and its positive button opens this app's settings page.
                        newDialog()
                                .setCancelable(false)
                                .setMessage(permissionManager.message)
                                .setNegativeText(R.string.dialog_btn_cancel)
                                .setPositiveText(R.string.dialog_btn_go_setting)
                                .setPositiveListener((di, i) -> openAppSettings(di, i))
                                .show();
                    }

                    private void openAppSettings(DialogInterface di, int i) {
                        // The package URI points the settings screen at this app's own details
                        // page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 26393);
                    }
                });
        return alreadyGranted;
    }

    /**
     * 取得權限後進行截圖
     */
    static void captureFromPermission(ShopCardScreenShotActivity activity) {
        // Static helpers only forward to the private instance methods, so callbacks and listeners
        // can reach them.
        activity.captureScreenShot();
    }

    static void handleCaptureClick(ShopCardScreenShotActivity activity) {
        activity.onCaptureClicked();
    }

    static void showSuccessFromTask(ShopCardScreenShotActivity activity, String message) {
        activity.showSuccessMessage(message);
    }

}
