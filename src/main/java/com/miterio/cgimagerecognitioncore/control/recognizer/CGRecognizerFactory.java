/*
 * Maps a numeric detect type to a recognizer bound to the given image: 1 yields the cloud
 * recognizer, 2 the local ID card recognizer, and any other value null, so callers must check for
 * null before calling init.
 */
package com.miterio.cgimagerecognitioncore.control.recognizer;

import com.miterio.cgimagerecognitioncore.control.CGImage;
import com.miterio.cgimagerecognitioncore.control.recognizer.cloud.CloudRecognizer;
import com.miterio.cgimagerecognitioncore.control.recognizer.idcard.IdCardRecognizer;

public class CGRecognizerFactory {
    private CGRecognizerFactory() {}

    public static CGRecognizer getInstance(CGImage image, int detectType) {
        switch (detectType) {
            // cloud recognition
            case 1 :
                return new CloudRecognizer(image);
            // local ID card recognition
            case 2 :
                return new IdCardRecognizer(image);
            default :
                return null;
        }
    }
}
