/*
 * Sizes the card detection frame at a 1712 to 1198 aspect. Landscape uses 80% of the view height
 * and leaves padding unchanged, while portrait uses 85% of the width and sets padding to 0. For
 * example, a portrait width of 1000 gives 850 by 594 after integer division.
 */
package com.miterio.cgimagerecognitionsdk.detect;

import android.util.Size;

import com.miterio.cgimagerecognitioncore.model.DetectOrientation;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;

/**
 * The strategy for detecting and managing card objects.
 */
public class CardStrategy extends AbstractDetector {

    @Override
    Size computeDetectSize(int width, int height) {
        Size size;
        int detectWidth = 0, detectHeight = 0;
        if (DetectSdk.strategy.config.getOrientation() == DetectOrientation.Landscape) {
            detectHeight = height * 80 / 100;
            detectWidth = (int) (detectHeight * 1712 / 1198);
        } else {
            padding = 0;
            detectWidth = width * 85 / 100;
            detectHeight = (int) (detectWidth * 1198 / 1712);
        }
        size = new Size(detectWidth, detectHeight);
        return size;
    }
}
