/*
 * Turns raw orientation sensor angles into one of four device directions and then updates the
 * rotate guide and the detection layouts. It rereads the configured orientation from
 * DetectSdk.strategy on every sample. Orientation 0 pairs the guide's landscape arrangement with
 * applyPortraitDirection, and orientation 1 pairs the portrait arrangement with
 * applyLandscapeDirection. Both direction handlers map the upright direction 3 to hiding the guide
 * and showing the layouts, and the other three directions to a rotate hint with the layouts
 * hidden. Samples are throttled to at most one every 500 ms, and the UI is touched only when the
 * direction changes.
 */
package com.miterio.cgimagerecognitionsdk.ui.orientation;

import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;

public class OrientationDispatcher {
    private OrientationGuide  guide;
    private LayoutVisibilityController layouts;
    /**
     * Starts at -1, so the first valid direction always triggers an update, and angles that fall
     * in a gap return -1 until then.
     */
    private int lastDirection = -1;
    private long lastChangeTime = 0;
    private int debounceMillis = 500;

    private int orientation;

    public OrientationDispatcher(OrientationGuide guide, LayoutVisibilityController layouts) {
        this.guide = guide;
        this.layouts = layouts;
    }

    public void onAngleChanged(int angle) {

        if(DetectSdk.strategy == null)
            return;

        // Read before the throttle check because directionFromAngle depends on it.
        orientation = DetectSdk.strategy.config.getOrientation();

        // Every accepted sample restarts the 500 ms window, including samples that do not change
        // the direction. An angle of -1, which OrientationEventListener reports when the device
        // lies flat, is dropped without restarting the window.
        if (System.currentTimeMillis() - lastChangeTime < debounceMillis) return;
        if(angle == -1) return;

        int dir = directionFromAngle(angle);
        if (dir != lastDirection) {
            // Orientation values other than 0 and 1 change nothing in the UI, but they still
            // record the direction.
            switch (orientation){
                case 0:
                    guide.setLandscapeLayout();
                    applyPortraitDirection(dir);
                    break;

                case 1:
                    guide.setPortraitLayout();
                    applyLandscapeDirection(dir);
                    break;
            }

            lastDirection = dir;
        }

        lastChangeTime = System.currentTimeMillis();
    }

    // Maps the sensor angle to a direction: 3 upright, 0/1/2 rotated, gaps keep the last direction
    private int directionFromAngle(int angle) {

        // In orientation 1 the angle is shifted by 90 degrees so that the same bands apply. For
        // example, a raw 0 becomes 90 and maps to direction 2.
        if (orientation == 1)
            angle = (angle + 90) % 360;

        // From 321 to 39 degrees the result is 3 (upright). The bands are 51 to 130 for 2, 141 to
        // 219 for 1 and 231 to 309 for 0. Angles in the gaps, such as 45 or 135, keep the previous
        // direction to avoid flicker at the borders.
        if (angle <= 320 && angle >= 40) {
            if (angle > 50 && angle <= 130)
                return 2;
            else if (angle > 140 && angle < 220)
                return 1;
            else if (angle > 230 && angle < 310)
                return 0;
            else
                return lastDirection;
        }

        return 3;
    }



    private void applyLandscapeDirection(int dir){

        switch (dir) {
            case 3: // normal
                guide.hideGuide();
                layouts.showLayouts();
                break;

            case 2:
                guide.showRotate270Hint();
                layouts.hideLayoutsThird();
                break;

            case 1:
                guide.showRotate180Hint();
                layouts.hideLayoutsSecond();
                break;

            case 0:
                guide.showRotate90Hint();
                layouts.hideLayoutsFirst();
                break;

        }
    }

    private void applyPortraitDirection(int dir) {
        switch (dir) {
            case 3: // normal
                guide.hideGuide();
                layouts.showLayouts();
                break;

            case 2:
                guide.showRotate270Hint();
                layouts.hideLayoutsThird();
                break;

            case 1:
                guide.showRotate180Hint();
                layouts.hideLayoutsSecond();
                break;

            case 0:
                guide.showRotate90Hint();
                layouts.hideLayoutsFirst();
                break;
        }
    }
}
