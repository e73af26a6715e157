/*
 * Sizes the ID card frame at 8.5 by 5.4 using floating-point math and then truncates. Landscape
 * takes 75% of the height, and portrait takes 95% of the width with padding zeroed. For example, a
 * portrait width of 1000 gives 950 by 603, since 950/8.5*5.4 = 603.5.
 */
package com.miterio.cgimagerecognitionsdk.detect;

import android.util.Size;

import com.miterio.cgimagerecognitioncore.model.DetectOrientation;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;

/**
 * The strategy for detecting and managing ID card objects.
 */
public class IdCardStrategy extends AbstractDetector {

    @Override
    Size computeDetectSize(int width, int height) {
        Size size;
        int detectWidth = 0, detectHeight = 0;
        if (DetectSdk.strategy.config.getOrientation() == DetectOrientation.Landscape) {
            detectHeight = height * 75 / 100;
            detectWidth = (int) (detectHeight * 8.5 / 5.4);
        } else {
            padding = 0;
            detectWidth = width * 95 / 100;
            detectHeight = (int) (detectWidth / 8.5 * 5.4);
        }
        size = new Size(detectWidth, detectHeight);
        return size;
    }
}
