/*
 * Shows one or two barcodes enlarged in a dialog, each drawn rotated by 90 degrees into its own
 * image view, with a title and the first barcode's value as text. The constructor inflates the
 * layout, so showBarcodes can be called before the dialog is shown. Rendering is posted to each
 * image view and runs after layout, once onCreate has sized both images to nearly the window
 * height. Callers may set a tracking screen name so that closing sends an event, and may change
 * screen brightness through setBrightnessDelayed.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class BarcodeZoomDialog2 extends Dialog implements View.OnClickListener {

    private ImageView barcodeImage1;
    private ImageView barcodeImage2;
    private RotateTextView barcodeText;
    private TextView titleText;
    /**
     * Screen name for the close event; when null, closing the dialog sends no event.
     */
    private String trackingScreen;
    /**
     * Window height minus 2 dp, computed in onCreate and used as the height of both barcode
     * images.
     */
    private int contentHeight = 0;

    public BarcodeZoomDialog2(Context context) {

        super(context);
        initViews();
    }

    /**
     * Draws the source onto a new ARGB_8888 bitmap of exactly newWidth by newHeight, scaling each
     * axis separately from the top-left corner with filtering, so the aspect ratio is not kept.
     */
    private Bitmap scaleBitmap(Bitmap mBitmapImg, int newWidth, int newHeight) {
        Bitmap dstBmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        int width = mBitmapImg.getWidth();
        int height = mBitmapImg.getHeight();
        float sx = (float) newWidth / (float) width;
        float sy = (float) newHeight / (float) height;
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy, 0, 0);

        Canvas canvas = new Canvas(dstBmp);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(mBitmapImg, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return dstBmp;
    }

    /**
     * Called from the constructor, so every view field is set before any public method can run.
     */
    private void initViews() {

        setContentView(R.layout.view_barcode_zoom_for_exchange);
        titleText = findViewById(R.id.tv_title);
        barcodeImage1 = findViewById(R.id.barcode_barcode_1);
        barcodeImage2 = findViewById(R.id.barcode_barcode_2);
        barcodeText = findViewById(R.id.barcode_text);

        findViewById(R.id.barcode_close).setOnClickListener(this);
    }

    /**
     * The barcode's width is fitted to the view's height because the bitmap is rotated 90 degrees
     * before display, which puts its width along the view's vertical axis.
     */
    private void renderBarcode(boolean needBarcodeText, String barcode, ImageView barcodeImage, BarcodeFormat barcodeFormat) {
        if (needBarcodeText) {
            barcodeText.setText(barcode);
        }

        float realWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 60, GlobalApplication.getAppContext().getResources().getDisplayMetrics());

        // Caps the width at the smaller of the view height and 60 mm in pixels; e.g. a 1722 px
        // view on a screen where 60 mm is 472 px gives 472.
        int barcodeMaxWidth = Math.min(barcodeImage.getHeight(), (int) realWidth);
        int barcodeHeight = CommonUtils.dp(75);
        try {
            Bitmap barcodeBitmap = CommonUtils.encodeBarcode(60, barcode, barcodeFormat, 1, barcodeHeight);
            // Integer division counts how many whole multiples of the first bitmap's width fit;
            // e.g. 472 / 95 = 4, so the second encode asks for 380 px, and scaleBitmap then
            // stretches that to 472.
            int scaleTime = barcodeMaxWidth / barcodeBitmap.getWidth();
            Bitmap barcodeBitmap2 = CommonUtils.encodeBarcode(60, barcode, barcodeFormat, barcodeBitmap.getWidth() * scaleTime, barcodeHeight);
            Bitmap barcodeBitmap3 = scaleBitmap(barcodeBitmap2, barcodeMaxWidth, barcodeHeight);

            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Rotating through createBitmap produces a new bitmap, so the three intermediate
            // bitmaps can be recycled below; only the rotated one stays referenced by the view.
            Bitmap rotateBarcodeBitmap = Bitmap.createBitmap(barcodeBitmap3, 0, 0, barcodeBitmap3.getWidth(), barcodeBitmap3.getHeight(), matrix, true);
            barcodeImage.setImageBitmap(rotateBarcodeBitmap);
            barcodeBitmap.recycle();
            barcodeBitmap2.recycle();
            barcodeBitmap3.recycle();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * The attributes are written back with setAttributes so the brightness change takes effect;
     * without a window nothing happens.
     */
    private void setScreenBrightness(float brightness) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = brightness;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Nothing is shown unless the first barcode has non-empty text and a format; the second image
     * appears only when both qualify, so a second barcode given alone is ignored. Whenever the
     * first qualifies, the text view shows its value.
     */
    public void showBarcodes(String barcode1, BarcodeFormat barcodeFormat1, String barcode2, BarcodeFormat barcodeFormat2) {
        boolean b1Exists = !TextUtils.isEmpty(barcode1) && barcodeFormat1 != null;
        boolean b2Exists = !TextUtils.isEmpty(barcode2) && barcodeFormat2 != null;
        boolean needBarcodeText = b1Exists && b2Exists;
        if (b1Exists) {
            barcodeImage1.setVisibility(View.VISIBLE);
            barcodeImage2.setVisibility(needBarcodeText ? View.VISIBLE : View.GONE);
            barcodeText.setVisibility(View.VISIBLE);
            loadBarcode(barcodeImage1, barcode1, barcodeFormat1, true);
            if (needBarcodeText) {
                loadBarcode(barcodeImage2, barcode2, barcodeFormat2, false);
            }
        } else {
            barcodeImage1.setVisibility(View.GONE);
            barcodeImage2.setVisibility(View.GONE);
            barcodeText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses a Handler on the calling thread's looper with a 1 ms delay, so the brightness is set
     * after the messages already queued on that looper.
     */
    public void setBrightnessDelayed(float brightness) {
        new Handler().postDelayed(() -> {
            setScreenBrightness(brightness);
        }, 1);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, in initViews.
        if (v.getId() == R.id.barcode_close) {
            if (trackingScreen != null) {
                List<Pair<String, String>> trackingEvent = new ArrayList<>();
                trackingEvent.add(new Pair<>("行為", "顯示條碼放大轉向視窗_關閉視窗"));
                GlobalApplication.sendEvent(trackingScreen, trackingEvent);
            }
            dismiss();
        }
    }

    /**
     * Dialog runs onCreate on first show, before the window is added, so assigning fields of
     * getAttributes() directly is enough for size and gravity to apply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            // E.g. on a 1080 x 1920 screen where dp(60) is 180 px and dp(64) is 192 px, the window
            // is 900 wide and 1728 high, and contentHeight becomes 1722.
            getWindow().getAttributes().width = CommonUtils.getScreenWidth() - CommonUtils.dp(60);
            getWindow().getAttributes().height = CommonUtils.getScreenHeight() - CommonUtils.dp(64);
            getWindow().getAttributes().gravity = Gravity.CENTER;
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rounded_background_for_barcode_zoom));
            contentHeight = getWindow().getAttributes().height - CommonUtils.dp(2);

            barcodeImage1.getLayoutParams().height = contentHeight;
            barcodeImage2.getLayoutParams().height = contentHeight;
        }
    }

    /**
     * A null barcode is skipped. Posting to the image view defers renderBarcode until the view is
     * attached and laid out, so getHeight() is read after measuring rather than returning 0.
     */
    private void loadBarcode(ImageView barcodeImage, String barcode, BarcodeFormat barcodeFormat, boolean needBarcodeText) {
        if (barcode == null) return;
        barcodeImage.post(() -> renderBarcode(needBarcodeText, barcode, barcodeImage, barcodeFormat));
    }

    public void setTrackingScreen(String trackingScreen) {
        this.trackingScreen = trackingScreen;
    }

    public void setTitleText(String titleText) {
        this.titleText.setText(titleText);
    }
}
