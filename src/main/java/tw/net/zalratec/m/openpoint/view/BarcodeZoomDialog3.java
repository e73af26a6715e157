/*
 * Shows a barcode enlarged and turned sideways in a dialog sized just inside the screen. The
 * constructor inflates the layout and finds the views, so showBarcode and setTitleText work even
 * before show. onCreate sizes the window and gives the barcode view a height 2 dp short of the
 * window's height. showBarcode posts generation to the image view, which uses that height as the
 * barcode's length, draws the barcode wide, stretches it and rotates it 90 degrees. The close
 * button logs an analytics event before dismissing.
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
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import com.google.zxing.WriterException;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * barcode放大轉向視窗
 */
public class BarcodeZoomDialog3 extends Dialog implements View.OnClickListener{

    private ImageView barcodeImage;
    private RotateTextView barcodeText;
    private int imageHeight;
    private TextView title;

    public BarcodeZoomDialog3(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap of exactly newWidth by newHeight, stretching
     * each axis on its own with bitmap filtering, so the aspect ratio is not kept; the caller owns
     * both bitmaps.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float scaleX = newWidth / (float) bitmap.getWidth();
        float scaleY = newHeight / (float) bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, 0, 0);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    private void initViews() {
        setContentView(R.layout.view_barcode_zoom_for_member);
        title = findViewById(R.id.tv_title);
        barcodeImage = findViewById(R.id.barcode_barcode);
        barcodeText = findViewById(R.id.barcode_text);
        findViewById(R.id.barcode_close).setOnClickListener(this);
    }

    private void generateBarcode(String data, BarcodeFormat barcodeFormat) {
        barcodeText.setText(data);
        Context appContext = GlobalApplication.getAppContext();
        float barcodeTextHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 60, appContext.getResources().getDisplayMetrics());
        // The barcode is rotated later, so its width comes from the image view's height, capped at
        // 60 mm of the display.
        int barcodeMaxWidth = Math.min(barcodeImage.getHeight(), (int) barcodeTextHeight);
        int barcodeMaxHeight = CommonUtils.dpToPx(75);
        try {
            Bitmap barcode = CommonUtils.createBarcodeBitmap(60, data, barcodeFormat, 1, barcodeMaxHeight);
            // Integer division keeps a whole-number multiple: with a 900 px limit and a 200 px
            // base width, scale is 4, the barcode is redrawn 800 px wide, and scaleBitmap then
            // stretches it to the full 900 px.
            int scale = barcodeMaxWidth / barcode.getWidth();
            Bitmap barcodeXScale = CommonUtils.createBarcodeBitmap(60, data, barcodeFormat, barcode.getWidth() * scale, barcodeMaxHeight);
            Bitmap scaled = scaleBitmap(barcodeXScale, barcodeMaxWidth, barcodeMaxHeight);
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap rotated = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
            barcodeImage.setImageBitmap(rotated);
            // Only the rotated copy stays referenced by the ImageView; the three intermediate
            // bitmaps are recycled right away.
            barcode.recycle();
            barcodeXScale.recycle();
            scaled.recycle();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * screenBrightness in the window attributes overrides brightness for this window only, on a 0
     * to 1 scale, and a negative value hands control back to the user setting; with no window
     * nothing changes.
     */
    private void setBrightness(float brightness){
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = brightness;
            window.setAttributes(layoutParams);
        }
    }

    public void showBarcode(String data, BarcodeFormat barcodeFormat){
        if (data == null) {
            barcodeText.setText("");
            barcodeImage.setImageResource(R.drawable.ic_logo_item);
            return;
        }
        // Posting defers generation to the view's queue so getHeight can report the height applied
        // in onCreate; null data skips this and shows the logo drawable with empty text instead.
        barcodeImage.post(() -> generateBarcode(data, barcodeFormat));
    }

    public void setBrightnessLater(float brightness){
        // The Handler binds to the calling thread's looper, so setBrightness runs 1 ms later on
        // that thread, after the rest of the current message has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBrightness(brightness);
            }
        }, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==R.id.barcode_close) {
            List<Pair<String, String>> pairList = new ArrayList<>();
            pairList.add(new Pair<>("行為", "顯示條碼放大轉向視窗_關閉視窗"));
            GlobalApplication.sendEvent("OPENPOINT會員條碼", pairList);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().getAttributes().width = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(80);
            getWindow().getAttributes().height = CommonUtils.getScreenHeight() - CommonUtils.dpToPx(64);
            getWindow().getAttributes().gravity = Gravity.CENTER;
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rounded_background_for_barcode_zoom));
            // This height, 2 dp less than the window height, becomes the barcode's length after
            // the rotation in generateBarcode.
            imageHeight = getWindow().getAttributes().height - CommonUtils.dpToPx(2);
            barcodeImage.getLayoutParams().height = imageHeight;
        }
    }

    public void setTitleText(String titleText){
        title.setText(titleText);
    }
}
