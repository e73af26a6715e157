/*
 * Decodes Base64 text with the NO_WRAP flag and returns the bytes as a String in the platform
 * default charset.
 */
package com.miterio.cgimagerecognitioncore;

import android.util.Base64;

public class Base64Util {
    public static String decodeBase64(String base64) {
        return new String(Base64.decode(base64, Base64.NO_WRAP));
    }
}
