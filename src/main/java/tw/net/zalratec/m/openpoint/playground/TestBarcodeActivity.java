/*
 * Lays out a test screen that draws one Code 128 value three ways and two other values four ways.
 * This lets bitmaps built from measured view widths be compared side by side with ones built from
 * a computed fraction of the screen width. onCreate looks up the views, fixes the widths of two
 * test views, then queues one runnable that builds every bitmap and writes the widths and the 60
 * mm pixel length into the info text. All drawing waits for that runnable, because measured widths
 * are still zero before layout.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import app.misc.CommonUtils;

public class TestBarcodeActivity extends BaseActivity {
    private TextView infoText;
    private ImageView barcode6cm;
    private ImageView barcodeNormal;
    private ImageView barcodeRightUp;

    /**
     * Content of the three top barcodes; the info text reports widths for these three views only,
     * not for the four test images.
     */
    private String barcodeValue = "IC196XC77EUAW9DWWL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_barcode);

        infoText = (TextView) findViewById(R.id.info);
        barcode6cm = (ImageView) findViewById(R.id.barcode_6cm);
        barcodeNormal = (ImageView) findViewById(R.id.barcode_normal);
        barcodeRightUp = (ImageView) findViewById(R.id.barcode_rightup);

        // 6CM (60mm) 換算成 px
        float cmPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 60, GlobalApplication.getAppContext().getResources().getDisplayMetrics());

        // 測試畫條碼演算法
        ImageView testImage_1 = (ImageView) findViewById(R.id.barcode_test1);
        ImageView testImage_2 = (ImageView) findViewById(R.id.barcode_test2);
        ImageView testImage_3 = (ImageView) findViewById(R.id.barcode_test3);
        ImageView testImage_4 = (ImageView) findViewById(R.id.barcode_test4);

        // Set through the layout params before the first layout, so the view is laid out at five
        // sixths of the screen. Multiplying before dividing keeps integer precision: a 1000 px
        // screen gives 5000 / 6 = 833, whereas 1000 / 6 * 5 would give 830.
        testImage_1.getLayoutParams().width = CommonUtils.getScreenWidth() * 5 / 6;
        testImage_2.getLayoutParams().width = CommonUtils.getScreenWidth() * 5 / 6;

        // The drawing is queued on a view, so it runs after the view is attached and the first
        // layout pass has measured it.
        barcode6cm.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the width that layout measured, and a height of 75 dp.
                    barcode6cm.setImageBitmap(CommonUtils.createBarcodeBitmap(barcodeValue, BarcodeFormat.CODE_128, barcode6cm.getMeasuredWidth(), CommonUtils.dpToPx(75)));
                    // Same value and sizes as the row above but drawn by
                    // createFittedBarcodeBitmap, so the two rows differ only in the drawing
                    // routine.
                    barcodeNormal.setImageBitmap(CommonUtils.createFittedBarcodeBitmap(barcodeValue, BarcodeFormat.CODE_128, barcodeNormal.getMeasuredWidth(), CommonUtils.dpToPx(75)));
                    // Width computed from the screen rather than measured, e.g. 900 px on a 1080
                    // px wide screen.
                    barcodeRightUp.setImageBitmap(CommonUtils.createBarcodeBitmap(barcodeValue, BarcodeFormat.CODE_128, CommonUtils.getScreenWidth() * 5 / 6, CommonUtils.dpToPx(75)));

                    // cmPx appears only here, next to the three widths, so the 60 mm target can be
                    // checked against what each barcode got.
                    infoText.setText("取得系統螢幕寬(px) = " + CommonUtils.getScreenWidth() + "\n三個view的寬度(px) 由上往下 =\n" + barcode6cm.getMeasuredWidth() + "\n" + barcodeNormal.getMeasuredWidth() + "\n" + CommonUtils.getScreenWidth() * 5 / 6 + "\n6CM換算長度(px) = " + cmPx);

                    // Test images 1 and 2 get the five-sixths width minus 40 dp. On a 1080 px
                    // screen at density 2 that is 900 − 80 = 820 px, and each is 50 dp tall.
                    testImage_1.setImageBitmap(CommonUtils.drawBarcode("199186000000009980000012", false, BarcodeFormat.CODE_128, CommonUtils.getScreenWidth() * 5 / 6 - CommonUtils.dpToPx(40), CommonUtils.dpToPx(50)));
                    testImage_2.setImageBitmap(CommonUtils.drawBarcode("42700100000012", false, BarcodeFormat.CODE_128, CommonUtils.getScreenWidth() * 5 / 6 - CommonUtils.dpToPx(40), CommonUtils.dpToPx(50)));
                    // Test images 3 and 4 take their own laid-out width, which is read only now
                    // that layout has run.
                    testImage_3.setImageBitmap(CommonUtils.drawBarcode("199186000000009980000012", false, BarcodeFormat.CODE_128, testImage_3.getWidth(), CommonUtils.dpToPx(50)));
                    testImage_4.setImageBitmap(CommonUtils.drawBarcode("42700100000012", false, BarcodeFormat.CODE_128, testImage_4.getWidth(), CommonUtils.dpToPx(50)));

                } catch (WriterException e) {
                    // A WriterException from any call skips every assignment after it, so the
                    // later views and the info text keep their previous content.
                    e.printStackTrace();
                }
            }
        });
    }
}
