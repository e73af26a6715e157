// Stand-in for Google Play services basement (not usable here: the served play-services versions
// need androidx.core 1.9+, whose resources Debian's aapt cannot compile). A Parcelable marker.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
