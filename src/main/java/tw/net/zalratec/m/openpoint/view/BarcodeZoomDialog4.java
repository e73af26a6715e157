/*
 * Shows two barcodes enlarged in one dialog, each rotated 90 degrees so it runs along the tall
 * side of the window. The constructor calls init, which sizes and centres the window and sets both
 * image views to barcodeHeight. showBarcodes then passes a fixed scale to renderBarcodes, which
 * posts the drawing to the first image view. Both captions and both bitmaps come from passing the
 * given codes through CryptoUtil2.decryptFirstKey. Brightness and the visibility of the second
 * barcode can be changed on their own at any time.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import api.opxas.CryptoUtil2;
import app.misc.CommonUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import tw.net.zalratec.m.openpoint.R;

public class BarcodeZoomDialog4 extends Dialog implements View.OnClickListener {

	private ImageView barcodeImage;
	private RotateTextView barcodeText;
	private ImageView barcodeImage2;
	private RotateTextView barcodeText2;


	/**
	 * Window height less 2 dp, computed once in init. It is the height of each image view and a
	 * size argument to every createBarcodeBitmap call, so both barcodes share it.
	 */
	private int barcodeHeight;


	public BarcodeZoomDialog4(Context context) {
		super(context);
		init();
	}

	public void init() {
		setContentView(R.layout.view_double_barcode_zoom);
		// Width and height are the screen size less fixed dp margins, so the dialog leaves a
		// border on every side.
		getWindow().getAttributes().width = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(80);
		getWindow().getAttributes().height = CommonUtils.getScreenHeight() - CommonUtils.dpToPx(64);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rounded_background_for_barcode_zoom));

		findViewById(R.id.barcode_close).setOnClickListener(this);
		barcodeImage = (ImageView) findViewById(R.id.barcode_barcode);
		barcodeText = (RotateTextView) findViewById(R.id.barcode_text);
		barcodeImage2 = (ImageView) findViewById(R.id.barcode_barcode2);
		barcodeText2 = (RotateTextView) findViewById(R.id.barcode_text2);
		// 留空間防止clip
		barcodeHeight = getWindow().getAttributes().height - CommonUtils.dpToPx(2);
		barcodeImage.getLayoutParams().height = barcodeHeight;
		barcodeImage2.getLayoutParams().height = barcodeHeight;


	}

	/**
	 * Posted with a 1 ms delay on a Handler bound to the calling thread's Looper. The window is
	 * read again when the task runs, and nothing changes if it is null; the value follows the
	 * meaning of WindowManager.LayoutParams.screenBrightness.
	 */
	public void setScreenBrightness(final float brightness) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Window window = getWindow();
				if (window != null) {
					WindowManager.LayoutParams layout = window.getAttributes();
					layout.screenBrightness = brightness;
					window.setAttributes(layout);
				}
			}
		}, 1);
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden barcode and its caption give up their space in the
	 * layout.
	 */
	public void setSecondBarcodeVisible(boolean visible) {
		barcodeText2.setVisibility(visible ? View.VISIBLE : View.GONE);
		barcodeImage2.setVisibility(visible ? View.VISIBLE : View.GONE);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.barcode_close) dismiss();
	}

	public void showBarcodes(final String code, final String code2, final BarcodeFormat format) {
		final float scale = 6.0f;
		renderBarcodes(scale, code, code2, format);
	}

	/**
	 * View.post runs the work on the UI thread, after the image view is attached if it is not
	 * attached yet. By then init has set barcodeHeight.
	 */
	public void renderBarcodes(final float scale, final String code, final String code2, final BarcodeFormat format) {
		barcodeImage.post(new Runnable() {
			@Override
			public void run() {
				barcodeText.setText(CryptoUtil2.decryptFirstKey(code));
				barcodeText2.setText(CryptoUtil2.decryptFirstKey(code2));

				try {
					Bitmap bitmap = CommonUtils.createBarcodeBitmap(scale, CryptoUtil2.decryptFirstKey(code), format, barcodeHeight, CommonUtils.dpToPx(75));
					Matrix matrix = new Matrix();
					// Rotating through the matrix and copying with createBitmap swaps the bitmap's
					// width and height.
					matrix.postRotate(90);
					Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

					barcodeImage.setImageBitmap(rotated);

					// Encoded only if the first barcode succeeded. A WriterException from either
					// one stops the rest, leaving both captions set and any image already
					// assigned.
					Bitmap bitmap2 = CommonUtils.createBarcodeBitmap(scale, CryptoUtil2.decryptFirstKey(code2), format, barcodeHeight, CommonUtils.dpToPx(75));
					Matrix matrix2 = new Matrix();
					matrix2.postRotate(90);
					Bitmap rotated2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix2, true);

					barcodeImage2.setImageBitmap(rotated2);

				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
