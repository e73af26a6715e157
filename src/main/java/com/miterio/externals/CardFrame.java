package com.miterio.externals;

/**
 * Native methods of the CardFrame library. Their library must be loaded before any call, or an
 * UnsatisfiedLinkError is thrown.
 */
public class CardFrame {
    public static native int[] SearchLine(long matAddr, int detectType);

    public static native void KeystoneCorrection(long matAddr, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int detectType);
}
