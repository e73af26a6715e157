package com.miterio.cgimagerecognitioncore.model.cgrect;

/**
 * One corner of a CGRect.
 */
public class RightDownPoint {
    public double x;

    public double y;
}
