/*
 * Holds one image's recognition data: the bitmap, the detected rectangle, a result string,
 * detection settings, an index, an orientation and a validity flag, with plain getters and
 * setters. getByteArray is the one method that does work, turning the bitmap into JPEG bytes.
 */
package com.miterio.cgimagerecognitioncore.control;

import android.graphics.Bitmap;

import com.miterio.cgimagerecognitioncore.model.cgrect.CGRect;

import java.io.ByteArrayOutputStream;

public class CGImage {
    private int index;
    private CGRect detectPoints;
    private Bitmap detectBitmap;
    private String result;
    /**
     * Defaults: the three detect settings start at 1, mode at 0, valid at false, and index and
     * orientation at 0 until set.
     */
    private int detectType = 1;
    private int detectMode = 1;
    private int detectCore = 1;
    private int mode = 0;
    private int orientation;
    private boolean valid = false;

    /**
     * Compresses detectBitmap to JPEG at quality 100 anew on each call. The bitmap must be set
     * first, since a null bitmap throws NullPointerException here.
     */
    public byte[] getByteArray() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        detectBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap getDetectBitmap() {
        return detectBitmap;
    }

    public int getDetectCore() {
        return detectCore;
    }

    public int getDetectMode() {
        return detectMode;
    }

    public CGRect getDetectPoints() {
        return detectPoints;
    }

    public int getDetectType() {
        return detectType;
    }

    public int getIndex() {
        return index;
    }

    public int getMode() {
        return mode;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getResult() {
        return result;
    }

    public boolean isValid() {
        return valid;
    }

    public void setDetectBitmap(Bitmap detectBitmap) {
        this.detectBitmap = detectBitmap;
    }

    public void setDetectCore(int detectCore) {
        this.detectCore = detectCore;
    }

    public void setDetectMode(int detectMode) {
        this.detectMode = detectMode;
    }

    public void setDetectPoints(CGRect detectPoints) {
        this.detectPoints = detectPoints;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
