/*
 * Pairs one library field type code with its decoded, trimmed text.
 */
package com.miterio.cgimagerecognitioncore.control.recognizer.idcard;

public class IdCardField {
    public int type;
    public String value = "";
    public IdCardField(){}
}
