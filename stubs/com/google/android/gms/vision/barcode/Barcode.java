// Stand-in for Google Play services vision (not usable here: the served play-services versions need
// androidx.core 1.9+, whose resources Debian's aapt cannot compile). The value a barcode reads as.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String displayValue;
}
