/*
 * Sizes the form frame at a 1000 to 635 aspect. Landscape takes 75% of the height, and portrait
 * takes 95% of the width with padding zeroed. For example, a landscape height of 1000 gives 750
 * tall by 1181 wide, since 750*1000/635 truncates from 1181.1.
 */
package com.miterio.cgimagerecognitionsdk.detect;

import android.util.Size;

import com.miterio.cgimagerecognitioncore.model.DetectOrientation;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;

/**
 * The strategy for detecting and managing form objects.
 */
public class FormStrategy extends AbstractDetector {

    @Override
    Size computeDetectSize(int width, int height) {
        Size size;
        int detectWidth = 0, detectHeight = 0;
        if (DetectSdk.strategy.config.getOrientation() == DetectOrientation.Landscape) {
            detectHeight = height * 75 / 100;
            detectWidth = (int) (detectHeight * 1000 / 635);
        } else {
            padding = 0;
            detectWidth = width * 95 / 100;
            detectHeight = (int) (detectWidth * 635 / 1000);
        }
        size = new Size(detectWidth, detectHeight);
        return size;
    }
}
