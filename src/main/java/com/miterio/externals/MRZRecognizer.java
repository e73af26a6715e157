/*
 * Static native bindings that load features from an AssetManager, return a String for a native
 * address, and release them.
 */
package com.miterio.externals;

import android.content.res.AssetManager;

public class MRZRecognizer {
    public static native void LoadPassportMRZFeature(AssetManager mgr);

    public static native String PassportMRZRecognize(long matAddr);

    public static native void ReleasePassportMRZFeature();
}
