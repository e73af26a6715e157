/*
 * Reports an OCR outcome to IdCardRecognizer, running each report on the activity's UI thread. An
 * error, a non-zero result code, or a showResultDialog flag already set all lead to
 * onRecognitionResult with true. Only a zero code encodes the image, fills
 * recognizer.recognitionResult from the parsed result and reports false. retry is passed through
 * unchanged.
 */
package app.identity;

import android.app.Activity;
import android.graphics.Bitmap;

import com.miterio.cgimagerecognitioncore.control.recognizer.CGRecognizerCallback;

import idcard.IdCardParser;

import image.BitmapEncoder;

import tw.com.quanodex.weldefen.framework.util.miterio.CGImgRecognitionResult;

public final class OcrResultCallback implements CGRecognizerCallback {
    public final IdCardRecognizer recognizer;

    public final Activity activity;

    public final boolean retry;

    public final Bitmap image;

    @Override
    public final void error(final int errorCode, final String errorMessage) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                // The flag is set before reporting, so later successes on this recognizer are also
                // reported with true.
                recognizer.showResultDialog = true;
                recognizer.onRecognitionResult(activity, true, retry);
            }
        });
    }

    @Override
    public final void success(final String json) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                // Once an earlier error or a non-zero code has set the flag, this success is
                // reported with true without parsing json.
                if (recognizer.showResultDialog) {
                    recognizer.onRecognitionResult(activity, true, retry);
                } else {
                    CGImgRecognitionResult result = CGImgRecognitionResult.fromJson(json);
                    if (result.getCode() != 0) {
                        recognizer.showResultDialog = true;
                        recognizer.onRecognitionResult(activity, true, retry);
                    } else {

                        // The encoded image goes to a CardImageCallback built around the same
                        // parsed result.
                        BitmapEncoder.encode(new Bitmap[]{image},
                                new CardImageCallback(result));
                        IdCardParser.fillIdCardInfo(recognizer.recognitionResult,
                                new CGImgRecognitionResult[]{result});
                        recognizer.onRecognitionResult(activity, false, retry);
                    }
                }
            }
        });
    }

    public OcrResultCallback(IdCardRecognizer recognizer, Activity activity,
                      boolean retry, Bitmap image) {
        this.recognizer = recognizer;
        this.activity = activity;
        this.retry = retry;
        this.image = image;
    }
}
