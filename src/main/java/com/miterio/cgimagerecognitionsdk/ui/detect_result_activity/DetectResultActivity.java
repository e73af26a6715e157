/*
 * Shows the cropped detection result from the shared DetectSdk.strategy.cropMat and lets the user
 * continue, cancel or retake. onCreate inflates the layout and creates the click guard before
 * setupViews copies the Mat into a bitmap and wires the buttons. Each button handler first asks
 * the guard whether to ignore the click. Continue hands the bitmap to strategy.processImage and,
 * when the config asks, also stores it in the device gallery; cancel defers to
 * strategy.onActivityStop; retake restarts the capture screen for the configured orientation. The
 * back key is swallowed, and the shared Mat is released when the screen finishes.
 */
package com.miterio.cgimagerecognitionsdk.ui.detect_result_activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitioncore.control.CGImage;
import com.miterio.cgimagerecognitionsdk.R;
import com.miterio.cgimagerecognitionsdk.SdkUtils;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;
import com.miterio.cgimagerecognitionsdk.ui.ViewRegistry;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.LandscapeDetectActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.PortraitDetectActivity;
import com.miterio.loggercore.CGLogger;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;

import org.opencv.android.Utils;

public class DetectResultActivity extends AppCompatActivity {
    /**
     * Created in onCreate and consulted at the top of every button handler.
     */
    private ViewRegistry clickGuard;
    /**
     * Read when the activity object is constructed, before onCreate, so DetectSdk.strategy must
     * already be set by then.
     */
    private SDKConfig config = DetectSdk.strategy.config;
    /**
     * Pixel copy of cropMat shared by the image view, processImage and the gallery save, so it
     * stays usable after the Mat is released in onDestroy.
     */
    private Bitmap resultBitmap;

    private void setupViews() {
        ImageView imageView = findViewById(R.id.detect_result_imageView);

        // Show result image
        CGLogger.d("DetectResultActivity", "result mat: " + DetectSdk.strategy.cropMat);
        // Utils.matToBitmap needs a bitmap with the Mat's exact width and height in ARGB_8888 or
        // RGB_565, hence the size taken from the Mat.
        resultBitmap = Bitmap.createBitmap(DetectSdk.strategy.cropMat.width(), DetectSdk.strategy.cropMat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(DetectSdk.strategy.cropMat, resultBitmap);
        imageView.setImageBitmap(resultBitmap);

        // Next step button
        Button nextButton = (Button) findViewById(R.id.finish_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from the guard means this click is dropped.
                if (clickGuard.register(view)) {
                    return;
                }

                CGImage image = new CGImage();
                image.setDetectBitmap(resultBitmap);
                // Processing runs before any save, so the save happens whatever processImage does
                // unless it throws.
                DetectSdk.strategy.processImage(image, DetectResultActivity.this);

                if (config.isSaveImage()) {
                    // API 29 and later write through a pending MediaStore row and a file
                    // descriptor; older versions use the legacy insertImage call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentValues values = new ContentValues();
                        // The display name is the current time in milliseconds with a .jpg
                        // extension.
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        // Keeps the new row pending, hidden from other apps, until it is reset to
                        // 0 after the write.
                        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

                        ContentResolver resolver = getContentResolver();
                        Set<String> volumes = MediaStore.getExternalVolumeNames(DetectResultActivity.this);
                        if (volumes.isEmpty()) {
                            CGLogger.e("Can't save debug image: can't get volume name");
                        } else {
                            // Takes whichever volume name the set yields first; a null Uri from
                            // insert is logged below and nothing is written.
                            Uri imageUri = resolver.insert(MediaStore.Images.Media.getContentUri((String) volumes.toArray()[0]), values);
                            if (imageUri != null) {
                                try (ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(imageUri, "w", null)) {
                                    if (parcelFileDescriptor == null) {
                                        CGLogger.e("Can't save debug image: open fileDescriptor failed");
                                        // Returning here leaves onClick entirely, so the pending
                                        // flag reset below does not run.
                                        return;
                                    }
                                    try (FileOutputStream fos = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        // Encodes into memory first and writes the whole array in
                                        // one call; the quality 100 has no effect on PNG, which is
                                        // lossless.
                                        resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        fos.write(stream.toByteArray());
                                    }
                                } catch (IOException e) {
                                    CGLogger.e("Can't save debug image: " + e.getMessage());
                                }

                                // Clearing drops the name and type so the update touches only
                                // IS_PENDING; it runs even after an IOException was logged.
                                values.clear();
                                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                resolver.update(imageUri, values, null, null);
                            } else {
                                CGLogger.e("Can't save debug image: resolver insert failed");
                            }
                        }
                    } else {
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                resultBitmap,
                                "",
                                "");
                    }
                }
            }
        });
        nextButton.setText(config.getNextStepButtonText());

        // Cancel button
        ImageButton cancelButton = (ImageButton) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickGuard.register(view)) {
                    return;
                }

                // Cancel leaves closing or navigating to the strategy; this screen does not call
                // finish here.
                DetectSdk.strategy.onActivityStop(DetectResultActivity.this);
            }
        });

        // Reshot button
        Button reshotButton = (Button) findViewById(R.id.reshot_button);
        reshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickGuard.register(view)) {
                    return;
                }

                Intent intent = new Intent();
                // 0 selects the portrait capture screen and 1 the landscape one; any other value
                // leaves the intent with no target class.
                if (config.getOrientation() == 0) {
                    intent.setClass(DetectResultActivity.this, PortraitDetectActivity.class);
                }
                if (config.getOrientation() == 1) {
                    intent.setClass(DetectResultActivity.this, LandscapeDetectActivity.class);
                }
                startActivity(intent);
                // Finishing makes onDestroy see isFinishing and release cropMat.
                finish();
            }
        });

        // Warning hint
        final TextView warningHintTextView = findViewById(R.id.warningHintTextView);
        warningHintTextView.setText(config.getWarningHint());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_result);

        // Created before setupViews because every button handler calls it.
        clickGuard = new ViewRegistry();

        // Init operations
        SdkUtils.initActivity(this);
        SdkUtils.hideSystemUi(this);

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared native Mat once this screen is finished. The displayed bitmap already
        // holds the pixels; a screen recreated after a configuration change reads the Mat again.
        if (isFinishing()) {
            DetectSdk.strategy.cropMat.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes Back, so the user leaves this screen only through the
            // buttons; other keys get default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
