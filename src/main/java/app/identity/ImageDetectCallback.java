/*
 * Turns detection SDK callbacks into Message objects for IdCardRecognizer.pendingItems, clearing
 * the queue first so it holds only the newest outcome. Images arrive with what 1, and errors with
 * what -1 plus code and text. Error code 25999 instead goes straight to handleRecognitionError
 * with the recognizer's callback and leaves the queue untouched.
 */
package app.identity;

import android.os.Message;

import com.miterio.cgimagerecognitioncore.control.CGImage;
import com.miterio.cgimagerecognitionsdk.sdk.DetectCallBack;

public final class ImageDetectCallback implements DetectCallBack {

    public final IdCardRecognizer recognizer;

    @Override
    public final void detectResult(CGImage[] cgImages) {

        this.recognizer.pendingItems.clear();

        Message msg = Message.obtain();

        msg.what = 1;
        msg.obj = cgImages;

        this.recognizer.pendingItems.offer(msg);
    }

    @Override
    public final void error(int iResult, String errMsg) {

        if (iResult == 25999) {

            this.recognizer.handleRecognitionError(this.recognizer.callback, iResult);
        } else {

            this.recognizer.pendingItems.clear();

            Message msg = Message.obtain();

            msg.what = -1;
            msg.arg1 = iResult;
            msg.obj = errMsg;

            this.recognizer.pendingItems.offer(msg);
        }
    }

    public ImageDetectCallback(IdCardRecognizer recognizer) {
        this.recognizer = recognizer;
    }
}
