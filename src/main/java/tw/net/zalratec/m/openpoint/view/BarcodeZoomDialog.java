/*
 * Shows a barcode enlarged in a full-screen, transparent dialog, drawn sideways so it runs along
 * the tall axis of the screen. onCreate sizes the content box from the screen and derives
 * barcodeSize from its height. showBarcode then encodes the code at that length, rotates the
 * bitmap 90 degrees and sets it along with the code text. The close button or a tap on the root
 * dismisses the dialog, and setScreenBrightness changes only this dialog's window.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import tw.net.zalratec.m.openpoint.R;

public class BarcodeZoomDialog extends Dialog implements View.OnClickListener {
    private View infoContent;
    private ImageView barcodeImage;
    private RotateTextView barcodeText;
    private int barcodeSize;

    public BarcodeZoomDialog(@NonNull Context context) {
        super(context, R.style.PagerPopupDialogStyle);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.view_barcode_zoom);
        infoContent = findViewById(R.id.dialog_info_content);
        barcodeImage = findViewById(R.id.barcode_barcode);
        barcodeText = findViewById(R.id.barcode_text);
        findViewById(R.id.barcode_close).setOnClickListener(this);
        findViewById(R.id.dialog_info_root).setOnClickListener(this);
        infoContent.setOnClickListener(this);
        // Together with the root click handler, this closes the dialog on taps outside the content
        // box.
        setCanceledOnTouchOutside(true);
    }

    public void setScreenBrightness(final float brightness) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The 1 ms delay queues the change behind messages already posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // WindowManager brightness runs from 0 to 1; a negative value returns the
                    // window to the user's system setting.
                    lp.screenBrightness = brightness;
                    window.setAttributes(lp);
                }
            }
        }, 1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.barcode_close) {
            dismiss();
        } else if (id == R.id.dialog_info_root) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The content box is the screen minus 80dp of width and 64dp of height; for example, a
            // 1080x2000 px screen at density 3 gives 840x1808 px.
            int width = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(80);
            int height = CommonUtils.getScreenHeight() - CommonUtils.dpToPx(64);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoContent.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            infoContent.setLayoutParams(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            // barcodeSize is 2dp less than the box height, 1802 px in that example. It becomes
            // both the image height and the encoded barcode length.
            barcodeSize = height - CommonUtils.dpToPx(2);
            barcodeImage.getLayoutParams().height = barcodeSize;
        }
    }

    public void showBarcode(final String code, final BarcodeFormat barcodeFormat) {
        // Posting onto the image view waits until the view is attached, so a call made before
        // show() still runs after onCreate has set barcodeSize.
        barcodeImage.post(new Runnable() {
            @Override
            public void run() {
                barcodeText.setText(code);
                try {
                    // The barcode is encoded barcodeSize wide and 75dp tall, then turned 90
                    // degrees so its long side matches the image view's height.
                    Bitmap bitmap = CommonUtils.encodeBarcode(code, barcodeFormat, barcodeSize, CommonUtils.dpToPx(75));
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    barcodeImage.setImageBitmap(rotateBitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
