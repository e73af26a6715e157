/*
 * Holds one recognition request as write-only fields. Callers set each value through its setter,
 * and the object is read only by whatever serializes it, so nothing here checks or defaults a
 * value.
 */
package com.miterio.cgimagerecognitioncore.control.recognizer.cloud;

/**
 * Body of the card recognition request; the field names are the JSON keys, as in ResponseContent.
 */
public class OCRContent {
    private String CardType;

    private String CardSide;

    private String ScanDevice;

    private String ImageType;

    /**
     * Timeout and the three flags below are primitives, so any that are never set hold 0 or false
     * instead of null.
     */
    private int Timeout;

    /**
     * The image travels as a String, so the caller must encode the image bytes to text first.
     */
    private String Image;

    private boolean AutoRotateDirection;

    private boolean ValidateFullColor;

    private boolean AutoCut;

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public void setCardSide(String cardSide) {
        CardSide = cardSide;
    }

    public void setScanDevice(String scanDevice) {
        ScanDevice = scanDevice;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    public void setTimeout(int timeout) {
        Timeout = timeout;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setAutoRotateDirection(boolean autoRotateDirection) {
        AutoRotateDirection = autoRotateDirection;
    }

    public void setValidateFullColor(boolean validateFullColor) {
        ValidateFullColor = validateFullColor;
    }

    public void setAutoCut(boolean autoCut) {
        AutoCut = autoCut;
    }
}
