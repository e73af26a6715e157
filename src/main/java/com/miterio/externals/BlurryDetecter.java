/*
 * Static native bindings that load a model, release it, and return a boolean for a native address.
 */
package com.miterio.externals;

public class BlurryDetecter {
    public static native void LoadModel(String model);

    public static native void ReleaseModel();

    public static native boolean Detect(long matAddr);
}
