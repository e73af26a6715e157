package app.network

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back a value that writeParcelable wrote, with the class loader and class of the expected
 * type; a null that was written comes back as null.
 */
class ParcelableReader {
    companion object {
        @JvmStatic
        fun <T : Parcelable> readParcelable(parcel: Parcel, loader: ClassLoader?, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= 33) {
                parcel.readParcelable(loader, clazz)
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable<T>(loader)
            }
        }

        @JvmStatic
        fun <T : Parcelable> read(parcel: Parcel, loader: ClassLoader?, clazz: Class<T>): T? {
            return readParcelable(parcel, loader, clazz)
        }
    }
}
