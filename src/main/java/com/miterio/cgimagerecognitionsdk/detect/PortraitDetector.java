/*
 * Sizes the portrait detect box from the preview surface, scaling from the height in landscape and
 * from the width otherwise.
 */
package com.miterio.cgimagerecognitionsdk.detect;

import android.util.Size;

import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;

/**
 * Detect strategy whose detect box has a 67:93 aspect ratio.
 * */
public class PortraitDetector extends AbstractDetector {

	@Override
	Size computeDetectSize(int surfaceWidth,int surfaceHeight) {
		SDKConfig config = DetectSdk.strategy.config;
		int width, height;
        if(config.getOrientation() == 1){
            // Landscape (1) uses 80% of the height, e.g. 1080 gives a box 864 tall and 622 wide.
            height = surfaceHeight * 80 / 100;
            width = height * 67 / 93;
        }else{
            // Only this branch sets the shared padding, to 50, widening the search rect around the
            // box.
            padding = 50;
            width = surfaceWidth * 85 / 100;
            // Multiplies first, so width 918 gives 918 * 93 / 67 = 1274.
            height = width * 93 / 67;
        }
		return new Size(width, height);
	}

}
