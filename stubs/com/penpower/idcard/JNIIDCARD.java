// Stand-in for the ID-card recognition engine com.penpower.idcard (a native library, not served
// by the registry): it recognises nothing. Recognition returns a negative status and leaves the
// result buffer empty.
package com.penpower.idcard;

public class JNIIDCARD {

    private static final int NOT_RECOGNISED = -1;

    private JNIIDCARD() {
    }

    public static int Init(byte[] libraryPath) {
        return 0;
    }

    public static int IDCard_Understanding_Jpeg_Buffer(byte[] jpeg, int jpegLength, short[] result, int resultLength, byte[] licenseKey) {
        return NOT_RECOGNISED;
    }
}
