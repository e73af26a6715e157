/*
 * Holds the recognition service's reply, which Gson fills by matching JSON keys to the capitalized
 * field names, so renaming a field changes the expected key. CloudRecognizer logs it through
 * toString and serializes it straight back to JSON, with the same keys, for its callback.
 */
package com.miterio.cgimagerecognitioncore.control.recognizer.cloud;

import java.util.ArrayList;

/**
 * 返回辨識的结果
 */

public class ResponseContent {
    private String ImageID;

    private String CardType;

    private String CardSide;

    private String Direction;

    /**
     * Stays null when the reply has no FieldList, and getFieldList returns the stored list itself.
     */
    private ArrayList<Field> FieldList;

    /**
     * This is an int, so a reply without Code reads as 0, the same value the ID card path writes
     * on success.
     */
    private int Code;

    private String Describe;

    public String getCardSide() {
        return CardSide;
    }

    public String getCardType() {
        return CardType;
    }

    public int getCode() {
        return Code;
    }

    public String getDescribe() {
        return Describe;
    }

    public String getDirection() {
        return Direction;
    }

    public ArrayList<Field> getFieldList() {
        return FieldList;
    }

    public String getImageID() {
        return ImageID;
    }

    public void setCardSide(String cardSide) {
        CardSide = cardSide;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public void setFieldList(ArrayList<Field> fieldList) {
        FieldList = fieldList;
    }

    public void setImageID(String imageID) {
        ImageID = imageID;
    }

    @Override
    public String toString() {
        return "ResponseContent{" +
                "ImageID='" + ImageID + '\'' +
                ", CardType='" + CardType + '\'' +
                ", CardSide='" + CardSide + '\'' +
                ", Direction='" + Direction + '\'' +
                ", FieldList=" + FieldList +
                ", Code=" + Code +
                ", Describe='" + Describe + '\'' +
                '}';
    }
}
