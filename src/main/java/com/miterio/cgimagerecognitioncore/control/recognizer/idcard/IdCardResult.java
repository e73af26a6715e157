/*
 * Holds the fields parsed from one recognition, and resultCode stays -1 unless the status was
 * nonnegative.
 */
package com.miterio.cgimagerecognitioncore.control.recognizer.idcard;

import java.util.ArrayList;

public class IdCardResult {
    public ArrayList<IdCardField> fields = new ArrayList<>();
    public int resultCode = -1;

    public IdCardResult(){}
}
