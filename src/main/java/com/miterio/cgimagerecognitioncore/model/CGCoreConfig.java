/*
 * Holds detection settings as plain int fields with getters and setters and default values. None
 * of the setters checks that a value is one of the DetectCore or DetectType constants.
 */
package com.miterio.cgimagerecognitioncore.model;

public class CGCoreConfig {
    private int detectMode = 1;
    /**
     * Defaults to the Changing1 core and the ID card type until the setters change them.
     */
    private int detectCore = DetectCore.Changing1;
    private int detectType = DetectType.IDCard;
    private int mode = 0;
    /**
     * Starts at 85, and the setter accepts any int without a range check.
     */
    private int autoDetectThreshold = 85;


    public void setDetectMode(int mode) {
        detectMode = mode;
    }

    public int getDetectMode() {
        return detectMode;
    }

    public void setDetectCore(int core) {
        detectCore = core;
    }

    public int getDetectCore() {
        return detectCore;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getDetectType() {
        return detectType;
    }

    public int getMode() {
        return mode;
    }

    public int getAutoDetectThreshold() {
        return autoDetectThreshold;
    }

    public void setAutoDetectThreshold(int autoDetectThreshold) {
        this.autoDetectThreshold = autoDetectThreshold;
    }
}
