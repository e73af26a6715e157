/*
 * Receives encoded card images and stores them in IdCardRecognizer's static slots.
 * IdnoUploadFunction later reads those slots as the img1 and img2 parts.
 */
package app.identity;

import java.util.List;

import image.EncodeCallback;
import tw.com.quanodex.weldefen.framework.util.miterio.CGImgRecognitionResult;

public final class CardImageCallback implements EncodeCallback {
    public final CGImgRecognitionResult result;

    public CardImageCallback(CGImgRecognitionResult cGImgRecognitionResult) {
        this.result = cGImgRecognitionResult;
    }

    @Override
    public final void onEncoded(Object encoded) {
        setCardImages((List<byte[]>) encoded);
    }

    public final void setCardImages(List<byte[]> list) {
        for (byte[] image : list) {
            boolean isFront = true;
            // The side is checked for each image but does not depend on the image. Every image in
            // the list therefore goes to the same slot, and the last one wins. A null result
            // counts as not front, so its images go to cachedBytesAlt.
            if (this.result == null || !"front".equals(this.result.getCardSide())) {
                isFront = false;
            }
            if (isFront) {
                IdCardRecognizer.cachedBytes = image;
            } else {
                IdCardRecognizer.cachedBytesAlt = image;
            }
        }
    }
}
