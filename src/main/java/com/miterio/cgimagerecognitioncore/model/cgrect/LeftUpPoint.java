package com.miterio.cgimagerecognitioncore.model.cgrect;

/**
 * One corner of a CGRect.
 */
public class LeftUpPoint {
    public double x;

    public double y;
}
