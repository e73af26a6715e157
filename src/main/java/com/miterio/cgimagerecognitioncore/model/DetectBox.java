/*
 * Holds a detection rectangle's position and size next to the width and height of the view it is
 * measured in, all as doubles with plain accessors. Every field starts at 0.0 until it is set, and
 * the class does no scaling or bounds checking of its own.
 */
package com.miterio.cgimagerecognitioncore.model;

public class DetectBox {
    private double detectBoxX;
    private double detectBoxY;
    private double detectBoxWidth;
    private double detectBoxHeight;
    /**
     * These are the dimensions of the surface that the box coordinates refer to. Nothing checks
     * that the box lies inside them.
     */
    private double viewWidth;
    private double viewHeight;


    public double getDetectBoxHeight() {
        return detectBoxHeight;
    }

    public double getDetectBoxWidth() {
        return detectBoxWidth;
    }

    public double getDetectBoxX() {
        return detectBoxX;
    }

    public double getDetectBoxY() {
        return detectBoxY;
    }

    public double getViewHeight() {
        return viewHeight;
    }

    public double getViewWidth() {
        return viewWidth;
    }

    public void setDetectBoxHeight(double detectBoxHeight) {
        this.detectBoxHeight = detectBoxHeight;
    }

    public void setDetectBoxWidth(double detectBoxWidth) {
        this.detectBoxWidth = detectBoxWidth;
    }

    public void setDetectBoxX(double detectBoxX) {
        this.detectBoxX = detectBoxX;
    }

    public void setDetectBoxY(double detectBoxY) {
        this.detectBoxY = detectBoxY;
    }

    public void setViewHeight(double viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(double viewWidth) {
        this.viewWidth = viewWidth;
    }

}
