/*
 * Shows a barcode enlarged and turned 90 degrees in a full-screen dialog, with its text and a time
 * label. The constructor inflates and binds the views, and onCreate fills the screen with a
 * transparent window and sizes the box and image from the screen height. showBarcode posts
 * rendering to the image view's queue so its measured height is known. Taps on the close button or
 * backdrop log an analytics event under a category chosen by pickupMode, then dismiss.
 */
package app.voucher2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.RotateTextView;

public class BarcodeZoomDialog extends Dialog implements View.OnClickListener {

    private ViewGroup boxContainer;
    private ImageView barcodeImage;
    private RotateTextView barcodeText;
    private TextView timeText;

    private int barcodeHeight;
    private boolean pickupMode;

    public BarcodeZoomDialog(Context context) {
        super(context, R.style.DialogStatusBarColorTheme_Grey);
        initViews();
    }

    /**
     * Stretches each axis independently by drawing through a scale matrix with bitmap filtering
     * onto a new ARGB_8888 bitmap; e.g. 380x225 to 400x225 gives scaleX about 1.05 and scaleY 1.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float scaleX = newWidth / (float) bitmap.getWidth();
        float scaleY = newHeight / (float) bitmap.getHeight();

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, 0, 0);

        final Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    private void initViews() {
        setContentView(R.layout.dialog_my_voucher_basket_barcode_zoom);

        findViewById(R.id.barcode_close).setOnClickListener(this);
        findViewById(R.id.dialog_root_view).setOnClickListener(this);

        boxContainer = findViewById(R.id.box_container);
        barcodeImage = findViewById(R.id.barcode_barcode);
        barcodeText = findViewById(R.id.barcode_text);
        timeText = findViewById(R.id.time);

        // The box is registered too, so taps inside it are consumed without matching the dismiss
        // ids in onClick.
        boxContainer.setOnClickListener(this);
    }

    private void generateBarcode(String barcodeString, com.google.zxing.BarcodeFormat barcodeFormat) {
        barcodeText.setText(barcodeString);
        // 60 millimetres, converted to pixels through the display metrics, caps the barcode length
        // on tall screens.
        int textHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 60, GlobalApplication.getInstance().getResources().getDisplayMetrics());
        int barcodeMaxWidth = Math.min(barcodeImage.getHeight(), textHeight); // bitmap未經旋轉的話，字串和圖片的寬高相反。
        // This local shadows the field; it is the fixed 75dp bar length, which becomes the
        // on-screen width once rotated.
        int barcodeHeight = CommonUtils.dpToPx(75);
        try {
            // The first render at requested width 1 only supplies a base width. Integer division
            // then gives the largest whole multiple that fits: base 95px and max 400px give scale
            // 4, so the second render asks for 380px. A base wider than the max gives scale 0.
            Bitmap barcodeBitmap = CommonUtils.createBarcodeBitmap(60, barcodeString, barcodeFormat, 1, barcodeHeight);
            int barcodeScale = barcodeMaxWidth / barcodeBitmap.getWidth();
            Bitmap sizedBitmap = CommonUtils.createBarcodeBitmap(60, barcodeString, barcodeFormat, barcodeBitmap.getWidth() * barcodeScale, barcodeHeight);

            // Stretches the whole-multiple render to exactly barcodeMaxWidth, 380 to 400px in the
            // example above.
            Bitmap scaledBitmap = scaleBitmap(sizedBitmap, barcodeMaxWidth, barcodeHeight);

            Matrix matrix = new Matrix();
            // Turning by 90 degrees lays the bars along the image view's height, which is why that
            // height bounds the maximum width.
            matrix.postRotate(90);
            Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            barcodeImage.setImageBitmap(rotatedBitmap);

            // Only the three intermediates are recycled; the rotated bitmap stays because the
            // image view still draws it.
            barcodeBitmap.recycle();
            sizedBitmap.recycle();
            scaledBitmap.recycle();
        } catch (WriterException e) {
            // On failure the text is already set, but the image keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    private void setScreenBrightness(float brightness) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = brightness;
            window.setAttributes(layoutParams);
        }
    }

    public void showBarcode(String barcodeString, com.google.zxing.BarcodeFormat barcodeFormat, boolean pickup) {
        pickupMode = pickup;
        barcodeImage.post(() -> generateBarcode(barcodeString, barcodeFormat));
    }

    /**
     * The no-argument Handler binds to the calling thread's looper, so the brightness change runs
     * as a separate message at least 1ms later rather than inline.
     */
    public void setBrightnessDelayed(float brightness) {
        Handler handler = new Handler();
        handler.postDelayed(() -> setScreenBrightness(brightness), 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.barcode_close || id == R.id.dialog_root_view) {
            List<Pair<String, String>> analyticsInfoList = new ArrayList<>();
            analyticsInfoList.add(new Pair<>("行為", "顯示條碼放大轉向視窗_關閉視窗"));
            GlobalApplication.sendEvent(pickupMode ? "提貨券" : "兌換券", analyticsInfoList);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // 以螢幕中心對齊顯示圖片
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);

            // 外層背景透明
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));

            ViewGroup.LayoutParams layoutParams = boxContainer.getLayoutParams();
            // Box height is screen height minus 132dp. A 2000px screen with dpToPx(132) of 396
            // gives 1604px, and dpToPx(2) of 6 leaves 1598px for the image.
            layoutParams.height = CommonUtils.getScreenHeight() - CommonUtils.dpToPx(132);
            barcodeHeight = layoutParams.height - CommonUtils.dpToPx(2);
            boxContainer.setLayoutParams(layoutParams);

            barcodeImage.getLayoutParams().height = barcodeHeight;
        }
    }

    public void setTimeText(String timeText) {
        this.timeText.setText(timeText);
    }

}
