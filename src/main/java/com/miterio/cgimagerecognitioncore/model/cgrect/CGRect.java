/*
 * Describes a shape in two independent ways: four separately typed corner points and public x, y,
 * width and height bounds. The corner fields start null. Setting a corner never updates the
 * bounds, and the bounds never update the corners, so a caller has to keep them consistent.
 */
package com.miterio.cgimagerecognitioncore.model.cgrect;

public class CGRect {
    private RightUpPoint rightUpPoint;
    private LeftUpPoint leftUpPoint;
    private LeftDownPoint leftDownPoint;
    private RightDownPoint rightDownPoint;

    /**
     * The bounds fields are public and read and written directly, with no accessors.
     */
    public double x;

    public double y;

    public double width;

    public double height;

    public LeftDownPoint getLeftDownPoint() {
        return leftDownPoint;
    }

    public LeftUpPoint getLeftUpPoint() {
        return leftUpPoint;
    }

    public RightDownPoint getRightDownPoint() {
        return rightDownPoint;
    }

    public RightUpPoint getRightUpPoint() {
        return rightUpPoint;
    }

    public void setLeftDownPoint(LeftDownPoint leftDownPoint) {
        this.leftDownPoint = leftDownPoint;
    }

    public void setLeftUpPoint(LeftUpPoint leftUpPoint) {
        this.leftUpPoint = leftUpPoint;
    }

    public void setRightDownPoint(RightDownPoint rightDownPoint) {
        this.rightDownPoint = rightDownPoint;
    }

    public void setRightUpPoint(RightUpPoint rightUpPoint) {
        this.rightUpPoint = rightUpPoint;
    }
}
