/*
 * Sizes the envelope frame at a 1000 to 705 aspect. Landscape uses 80% of the view height, and
 * portrait uses 95% of the width with padding zeroed. For example, a portrait width of 1000 gives
 * 950 by 669, since 950*705/1000 = 669.75 truncates.
 */
package com.miterio.cgimagerecognitionsdk.detect;

import android.util.Size;

import com.miterio.cgimagerecognitioncore.model.DetectOrientation;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;

/**
 * The strategy for detecting and managing envelope objects.
 */
public class EnvelopeStrategy extends AbstractDetector {

    @Override
    Size computeDetectSize(int width, int height) {
        Size size;
        int detectWidth = 0, detectHeight = 0;
        if (DetectSdk.strategy.config.getOrientation() == DetectOrientation.Landscape) {
            detectHeight = height * 80 / 100;
            detectWidth = (int) (detectHeight * 1000 / 705);
        } else {
            padding = 0;
            detectWidth = width * 95 / 100;
            detectHeight = (int) (detectWidth * 705 / 1000);
        }
        size = new Size(detectWidth, detectHeight);
        return size;
    }
}
